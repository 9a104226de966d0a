package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Performance (served, but its dependencies need androidx.core 1.7+, which
 * does not link here, and a Firebase project to start). It sends nothing: the one instance keeps
 * each trace it made in traces, so a caller can see whether each was started and stopped.
 */
public class FirebasePerformance {
  private static final FirebasePerformance instance = new FirebasePerformance();
  public final List<Trace> traces = new ArrayList<>();

  public static FirebasePerformance getInstance() {
    return instance;
  }

  public Trace newTrace(String name) {
    Trace trace = new Trace(name);
    traces.add(trace);
    return trace;
  }
}
