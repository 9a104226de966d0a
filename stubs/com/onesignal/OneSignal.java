package com.onesignal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the OneSignal SDK's class with its obfuscated static x1; no served package has that
 * name. It sends nothing: each key and value it is given is kept in tags, the latest value per key.
 */
public class OneSignal {
  public static final Map<String, String> tags = new LinkedHashMap<>();

  public static void x1(String key, String value) {
    tags.put(key, value);
  }
}
