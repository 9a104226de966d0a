/*
 * Holds the lower-deck and upper-deck seat numbers as string lists; with no setter or initialiser
 * here, each list is null until filled from outside.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABSeatResponse {

  private ArrayList<String> lowerDeck_seat_nos;
  private ArrayList<String> upperDeck_seat_nos;

  public ArrayList<String> getLowerDeck_seat_nos() {
    return lowerDeck_seat_nos;
  }

  public ArrayList<String> getUpperDeck_seat_nos() {
    return upperDeck_seat_nos;
  }
}
