/*
 * Holds the enable value as a string, not a boolean, read-only here.
 */
package com.zensavel.mobile.datamodel;

public class ABResumeBookingConfig {

  private String enable;

  public String getEnable() {
    return enable;
  }
}
