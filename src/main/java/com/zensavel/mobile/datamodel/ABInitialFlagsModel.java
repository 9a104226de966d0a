/*
 * Holds the card types as a list of CardDetailsModel entries, each a name, regex and image URL.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABInitialFlagsModel {

  private ArrayList<CardDetailsModel> cardRegx;

  public ArrayList<CardDetailsModel> getCardRegx() {
    return cardRegx;
  }
}
