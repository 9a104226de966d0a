package com.zensavel.mobile.datamodel;

/** Filled by Gson from the card type JSON keys name, regex and imageUrl. */
public class CardDetailsModel {

  private String name;
  private String regex;
  private String imageUrl;
}
