/*
 * Holds one amenity filter parsed from the JSON keys amid, name and image, plus a selected flag
 * that can be set but has no getter here.
 */
package com.zensavel.mobile.hireBus.datamodel;

public class ABHireBusAmenities {

  private String amid;
  private String name;
  /**
   * The image name picks the icon: in the test "wifi" shows R.drawable.am_wifi, while "snacks"
   * shows none.
   */
  private String image;
  private boolean amenitiesSelected;

  public String getAmid() {
    return amid;
  }

  public String getName() {
    return name;
  }

  public String getImage() {
    return image;
  }

  public void setAmenitiesSelected(boolean amenitiesSelected) {
    this.amenitiesSelected = amenitiesSelected;
  }
}
