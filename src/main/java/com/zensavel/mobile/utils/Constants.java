package com.zensavel.mobile.utils;

public class Constants {

  /**
   * What getSourceOfSelection gives when setSourceOfSelection has stored nothing.
   */
  public static final String SOURCE_OF_SELECTION_DEFAULT = "default";
}
