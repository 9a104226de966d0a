/*
 * Holds one place's station name; AbhiBus keeps a list of these.
 */
package com.zensavel.mobile.hireBus.datamodel;

public class PlaceAutoCompleteModel {

  private String stationName;

  public String getStationName() {
    return stationName;
  }
}
