/*
 * Holds one payment source as the strings title, pgMode, type and amount, read-only here; amount
 * must be parsed before any arithmetic.
 */
package com.zensavel.mobile.datamodel;

public class FarePaymentSourcesResponse {

  private String title;
  private String pgMode;
  private String type;
  private String amount;

  public String getTitle() {
    return title;
  }

  public String getPgMode() {
    return pgMode;
  }

  public String getType() {
    return type;
  }

  public String getAmount() {
    return amount;
  }
}
