package com.google.firebase.perf.metrics;

/**
 * Stand-in for Firebase Performance's Trace (see FirebasePerformance). It measures and sends
 * nothing: it counts how often it was started and stopped.
 */
public class Trace {
  public final String name;
  public int starts;
  public int stops;

  public Trace(String name) {
    this.name = name;
  }

  public void start() {
    starts++;
  }

  public void stop() {
    stops++;
  }
}
