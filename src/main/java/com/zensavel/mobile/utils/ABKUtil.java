package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Reads the signing certificate of an installed package.
 */
public class ABKUtil {

  /**
   * Returns the SHA-256 of the package's first signing certificate as lower-case hex; a package
   * that is not installed or has no signature throws.
   */
  public static String getAppSignature(String packageName, Context context) throws Exception {
    PackageInfo info = context.getPackageManager()
        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    byte[] digest = MessageDigest.getInstance("SHA-256")
        .digest(info.signatures[0].toByteArray());
    return AppHelper.getInstance().toHex(digest);
  }
}
