/*
 * Holds one fare line as the strings title, type, amount and fareType, read-only here; amount must
 * be parsed before any arithmetic.
 */
package com.zensavel.mobile.datamodel;

public class ABFareInfoResponse {

  private String title;
  private String type;
  private String amount;
  private String fareType;

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public String getAmount() {
    return amount;
  }

  public String getFareType() {
    return fareType;
  }
}
