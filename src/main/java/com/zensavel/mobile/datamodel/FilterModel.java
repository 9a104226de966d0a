package com.zensavel.mobile.datamodel;

public class FilterModel {

  private String filterName;

  public String getFilterName() {
    return filterName;
  }

  public void setFilterName(String filterName) {
    this.filterName = filterName;
  }

  /** The recent lists drop an older entry of the same name, ignoring case, through this. */
  @Override
  public boolean equals(Object other) {
    return other instanceof FilterModel && filterName != null
        && filterName.equalsIgnoreCase(((FilterModel) other).filterName);
  }

  @Override
  public int hashCode() {
    return filterName == null ? 0 : filterName.toLowerCase().hashCode();
  }
}
