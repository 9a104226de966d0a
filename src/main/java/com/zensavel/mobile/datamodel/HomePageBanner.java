package com.zensavel.mobile.datamodel;

/** Filled by Gson from the banner JSON keys enable, image and redirectUrl. */
public class HomePageBanner {

  private String enable;
  private String image;
  private String redirectUrl;
}
