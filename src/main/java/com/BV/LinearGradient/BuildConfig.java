package com.BV.LinearGradient;

import strings.StringTable;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String BUILD_TYPE = null;

  static {
    // Hands this class to the string table, starting at index 388.
    StringTable.init(BuildConfig.class, 388);
  }
}
