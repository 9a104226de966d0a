package com.zensavel.mobile.utils;

/**
 * The app's side of the Jalrono SDK session.
 */
public class JalronoSDKUtil {

  /**
   * Forgets the SDK login screen's tab, so the next SDK login starts as if none was stored (-1).
   * The SDK's auth key is cleared by the caller, clearUserSession.
   */
  public static void logout() {
    AppHelper.getInstance().setFromJalronoLoginActivityTab(-1);
  }
}
