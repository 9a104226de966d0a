/*
 * Holds one bus make parsed from the JSON keys busMake and busMakeId, plus a settable selected
 * flag with no getter.
 */
package com.zensavel.mobile.hireBus.datamodel;

public class ABHireBusBusMakeFilterModel {

  private String busMake;
  private String busMakeId;
  private boolean busMakeSelected;

  public String getBusMake() {
    return busMake;
  }

  public String getBusMakeId() {
    return busMakeId;
  }

  public void setBusMakeSelected(boolean busMakeSelected) {
    this.busMakeSelected = busMakeSelected;
  }
}
