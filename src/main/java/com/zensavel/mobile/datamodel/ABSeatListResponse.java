/*
 * Holds the amenities as a list of ABAmenities entries, read-only here.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABSeatListResponse {

  private ArrayList<ABAmenities> amenities;

  public ArrayList<ABAmenities> getAmenities() {
    return amenities;
  }
}
