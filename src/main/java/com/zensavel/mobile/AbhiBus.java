package com.zensavel.mobile;

import android.app.Application;
import android.content.Context;

import com.clevertap.android.sdk.p;
import com.google.android.gms.analytics.Tracker;
import com.orm.SugarContext;
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel;

import java.util.ArrayList;

/**
 * The application: holds the process-wide instance and the analytics clients that AppHelper reads,
 * and starts Sugar ORM's database.
 */
public class AbhiBus extends Application {

  private static AbhiBus instance;
  private static Tracker tracker;
  public static p cleverTapApi;
  public static p cleverTapInstance;
  /** Places that findPlaceByStationName searches. */
  public ArrayList<PlaceAutoCompleteModel> placeAutoCompleteList = new ArrayList<>();

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    SugarContext.init(this);
    cleverTapApi = new p();
    cleverTapInstance = cleverTapApi;
  }

  @Override
  public void onTerminate() {
    SugarContext.terminate();
    super.onTerminate();
  }

  public static AbhiBus getInstance() {
    return instance;
  }

  public static Context getAppContext() {
    return instance.getApplicationContext();
  }

  /** The analytics tracker, made on first use. */
  public static synchronized Tracker getTracker() {
    if (tracker == null) {
      tracker = new Tracker();
    }
    return tracker;
  }
}
