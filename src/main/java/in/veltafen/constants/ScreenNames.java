/*
 * Holds screen name strings; the fields are static but not final, so any code can reassign them.
 */
package in.veltafen.constants;

public class ScreenNames {
  // Screen Names
  public static String splashScreenName = "Splash_screen";
  public static String homeScreenName = "Home_screen";
  public static String gameScreenName = "Game_screen";
  public static String levelScreenName = "Levels_screen";
  public static String settingsScreenName = "Settings_screen";
}
