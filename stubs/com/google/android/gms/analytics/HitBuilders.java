package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' HitBuilders (the only served version clashes with the Play
 * services that sign-in needs). Each builder gathers its fields in a map that build hands to
 * Tracker.send; "hitType" tells a screen view from an event.
 */
public class HitBuilders {

  public static class ScreenViewBuilder {
    public Map<String, String> build() {
      Map<String, String> hit = new HashMap<>();
      hit.put("hitType", "screenview");
      return hit;
    }
  }

  public static class EventBuilder {
    private final Map<String, String> hit = new HashMap<>();

    public EventBuilder() {
      hit.put("hitType", "event");
    }

    public EventBuilder setCategory(String category) {
      hit.put("category", category);
      return this;
    }

    public EventBuilder setAction(String action) {
      hit.put("action", action);
      return this;
    }

    public EventBuilder setLabel(String label) {
      hit.put("label", label);
      return this;
    }

    public EventBuilder setValue(long value) {
      hit.put("value", Long.toString(value));
      return this;
    }

    public Map<String, String> build() {
      return new HashMap<>(hit);
    }
  }
}
