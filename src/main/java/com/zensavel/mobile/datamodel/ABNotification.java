/*
 * Holds one notification's home and prime flags, offer and banner types, image URL and priority,
 * all as strings with getters only; the flags are text rather than booleans, and priority needs
 * parsing before any numeric comparison.
 */
package com.zensavel.mobile.datamodel;

public class ABNotification {

  private String isHome;
  private String isPrime;
  private String offerType;
  private String bannerType;
  private String imageUrl;
  private String priority;

  public String getIsHome() {
    return isHome;
  }

  public String getIsPrime() {
    return isPrime;
  }

  public String getOfferType() {
    return offerType;
  }

  public String getBannerType() {
    return bannerType;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getPriority() {
    return priority;
  }
}
