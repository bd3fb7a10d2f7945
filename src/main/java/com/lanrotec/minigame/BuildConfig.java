package com.lanrotec.minigame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.lanrotec.minigame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mainland";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.8.0_alpha.3";
  public static final String LIBRARY_PACKAGE_NAME = "com.lanrotec.minigame";
  public static final String BASE = "null";
}
