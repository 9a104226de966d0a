/*
 * Holds one recent search's description, the text its row shows.
 */
package com.zensavel.mobile.hireBus.datamodel;

public class ABHireBusRecentSearchesDataModel {

  private String description;

  public String getDescription() {
    return description;
  }
}
