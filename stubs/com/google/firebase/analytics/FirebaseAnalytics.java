package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (served, but its dependencies need androidx.core 1.7+, which does
 * not link here, and a Firebase project to start). It sends nothing: the one instance keeps the
 * last context it was asked for and each event (name and bundle) in events.
 */
public class FirebaseAnalytics {
  private static FirebaseAnalytics instance;
  public final List<Pair<String, Bundle>> events = new ArrayList<>();
  public Context context;

  public static FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    instance.context = context;
    return instance;
  }

  public void logEvent(String name, Bundle params) {
    events.add(Pair.create(name, params));
  }
}
