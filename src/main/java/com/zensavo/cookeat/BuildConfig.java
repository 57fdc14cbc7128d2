package com.zensavo.cookeat;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zensavo.cookingconnect";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cookingconnectProdCdn";
  public static final int VERSION_CODE = 457;
  public static final String VERSION_NAME = "9.2.1-RC457";
  public static final String FLAVOR_domain = "cookingconnect";
  public static final String FLAVOR_environment = "prod";
  public static final String FLAVOR_cdn = "cdn";
}
