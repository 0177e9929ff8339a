package pt.ixvilix.cardscanner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pt.tscg.buddyfight";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "buddyfight";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "2.2.6";
  public static final String FLAVOR_NAME = "buddyfight";
  // Fields from product flavor: buddyfight
  public static final String TCG_PLAYER_URL = "http://partner.tcgplayer.com/x3/vanphl.asmx/";
}
