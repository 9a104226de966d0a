/*
 * Holds the bus-make list and the amenity list from one filter JSON object; the activity parses an
 * array of these. A key missing from the JSON leaves its list null, since nothing here initialises
 * them.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.util.ArrayList;

public class ABHireBusFilterModel {

  private ArrayList<ABHireBusBusMakeFilterModel> busMakeFilterList;
  private ArrayList<ABHireBusAmenities> amenitiesFilterList;

  public ArrayList<ABHireBusBusMakeFilterModel> getBusMakeFilterList() {
    return busMakeFilterList;
  }

  public ArrayList<ABHireBusAmenities> getAmenitiesFilterList() {
    return amenitiesFilterList;
  }
}
