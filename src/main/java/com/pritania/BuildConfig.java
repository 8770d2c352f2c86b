package com.pritania;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.swpf.dh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SkinTycoon";
  public static final int VERSION_CODE = 214;
  public static final String VERSION_NAME = "v2.1.4";
}
