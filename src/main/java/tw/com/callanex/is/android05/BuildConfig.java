package tw.com.callanex.is.android05;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tw.com.callanex.is.android05";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.7.35";
  public static final int VERSION_CODE = 2025111301;
}
