package net.duohuo.magapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.duohuo.forums.shanshui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor";
  public static final int VERSION_CODE = 59;
  public static final String VERSION_NAME = "4.0.0";
  public static final String appUrlBase = "http://forum-site.example/";
  public static final String applicationId = "net.duohuo.forums.shanshui";
  public static final Boolean circleIndexFind = false;
}
