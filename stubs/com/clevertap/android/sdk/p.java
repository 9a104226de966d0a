package com.clevertap.android.sdk;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CleverTap SDK's obfuscated client class p; no served package has these names.
 * It sends nothing: it keeps each event (name and attributes) and each profile map it is handed,
 * per method, so that callers and tests can read them.
 */
public class p {
  public final List<Pair<String, Map<String, Object>>> g0Events = new ArrayList<>();
  public final List<Pair<String, Map<String, Object>>> pushEvents = new ArrayList<>();
  public final List<Map<String, Object>> i0Profiles = new ArrayList<>();
  public final List<Map<String, Object>> b0Profiles = new ArrayList<>();

  public void g0(String eventName, Map<String, Object> attributes) {
    g0Events.add(Pair.create(eventName, attributes));
  }

  public void pushEvent(String eventName, Map<String, Object> attributes) {
    pushEvents.add(Pair.create(eventName, attributes));
  }

  public void i0(Map<String, Object> profile) {
    i0Profiles.add(profile);
  }

  public void b0(Map<String, Object> profile) {
    b0Profiles.add(profile);
  }
}
