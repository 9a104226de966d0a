/*
 * Holds an int id and the isSDKFlow value, kept as a string.
 */
package com.zensavel.mobile.datamodel;

public class OtherBusinessOptions {

  private int id;
  private String isSDKFlow;

  public int getId() {
    return id;
  }

  public String getIsSDKFlow() {
    return isSDKFlow;
  }
}
