package com.zensavel.mobile;

import com.app.abhibus.R;

/**
 * Amenity icons by image name: AppHelper.getStaticIntField looks up "am_" + name here by
 * reflection, so each field stays public, static and int.
 */
public class DrawableResources {
  public static int am_wifi = R.drawable.am_wifi;
  public static int am_charging_point = R.drawable.am_charging_point;
  public static int am_water_bottle = R.drawable.am_water_bottle;
  public static int am_blanket = R.drawable.am_blanket;
}
