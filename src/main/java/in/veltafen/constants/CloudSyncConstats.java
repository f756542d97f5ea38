/*
 * Holds fixed string keys for game settings and progress values, with no logic of its own; two of
 * the keys end in an underscore, so they read as prefixes.
 */
package in.veltafen.constants;

public class CloudSyncConstats {

  public static final String LEVEL_NUMBER_PREFIX = "LevelNumber_";
  public static final String no_ads = "NO_ADS";
  public static final String STAR_PREFIX = "LevelMaxStar_";
  public static final String NOTIFICATION_PERCENTAGE = "NOTIFICATION_PERCENTAGE";
  public static final String LastDatePlayed = "LAST_DATE_PLAYED";
  public static final String NOTIFICATION_ENABLED = "NotifEnabled";
  public static final String SOUND_ENABLED = "SoundEnabled";
  public static final String MAX_LEVELS_REACHED = "MaxLevelReached";

}
