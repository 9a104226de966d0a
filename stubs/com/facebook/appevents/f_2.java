package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's obfuscated app-events logger class f_2; no served package has
 * these names. It sends nothing: every logger made by i keeps its context, and all loggers add the
 * events (name and bundle) they are given to the shared list events, so a caller can read them
 * whichever logger it holds.
 */
public class f_2 {
  public static final List<Pair<String, Bundle>> events = new ArrayList<>();
  public final Context context;

  private f_2(Context context) {
    this.context = context;
  }

  public static f_2 i(Context context) {
    return new f_2(context);
  }

  public void g(String eventName, Bundle parameters) {
    events.add(Pair.create(eventName, parameters));
  }
}
