/*
 * Holds one chosen filter: id, name, type and status strings plus bus-make and amenity flags. The
 * test shows status "true" after checking and "false" after unchecking, kept as text.
 */
package com.zensavel.mobile.hireBus.datamodel;

public class ABHireBusSearchFilterModel {

  private String filterId;
  private String filterName;
  /**
   * filterType, busMakeSelected and amenitiesSelected can be set but have no getters in this
   * class.
   */
  private String filterType;
  private String filterStatus;
  private boolean busMakeSelected;
  private boolean amenitiesSelected;

  public String getFilterId() {
    return filterId;
  }

  public void setFilterId(String filterId) {
    this.filterId = filterId;
  }

  public String getFilterName() {
    return filterName;
  }

  public void setFilterName(String filterName) {
    this.filterName = filterName;
  }

  public void setFilterType(String filterType) {
    this.filterType = filterType;
  }

  public String getFilterStatus() {
    return filterStatus;
  }

  public void setFilterStatus(String filterStatus) {
    this.filterStatus = filterStatus;
  }

  public void setBusMakeSelected(boolean busMakeSelected) {
    this.busMakeSelected = busMakeSelected;
  }

  public void setAmenitiesSelected(boolean amenitiesSelected) {
    this.amenitiesSelected = amenitiesSelected;
  }
}
