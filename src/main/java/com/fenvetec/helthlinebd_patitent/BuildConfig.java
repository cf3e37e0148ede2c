package com.fenvetec.helthlinebd_patitent;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fenvetec.helthlinebd_patitent";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final int VERSION_CODE = 3;
  // Field from default config.
  public static final String VERSION_NAME = "1.0.3";
}
