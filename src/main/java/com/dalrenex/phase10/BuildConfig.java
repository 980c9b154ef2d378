package com.dalrenex.phase10;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.phase10.cardgame";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final int VERSION_CODE = 113;

  public static final String VERSION_NAME = "1.1.3";
}
