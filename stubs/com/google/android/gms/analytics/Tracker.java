package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker (the only served version clashes with the Play services
 * that sign-in needs). It sends nothing: each hit it is given is kept in hits, carrying the screen
 * name set at the time under "screenName", as the screen name stays set for later hits.
 */
public class Tracker {
  public final List<Map<String, String>> hits = new ArrayList<>();
  public String screenName;

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> hit) {
    Map<String, String> sent = new HashMap<>(hit);
    if (screenName != null) {
      sent.put("screenName", screenName);
    }
    hits.add(sent);
  }
}
