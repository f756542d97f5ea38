/*
 * Holds shared, mutable text for score-related pop-ups in static fields; each setter overwrites
 * the value for every reader at once.
 */
package in.veltafen.popUps;

public class PopUpStrings
{
    /**
     * All default to the empty string except scoreBeatenString, which keeps its fixed default
     * until its setter replaces it.
     */
    public static String encouragementText = "";
    public static String highestScoreText = "";
    public static String description = "";
    public static String caption = "";
    public static String scoreBeatenString = "I have beaten your score :P";

    /**
     * Each setter stores its argument as given, including null.
     */
    public static void setHighestScorePopUpEncouragementText(String encouragementText)
    {
        PopUpStrings.encouragementText = encouragementText;
    }
    public static void setHighestScorePopUpAchievedHighestScoreText(String highestScoreText)
    {
        PopUpStrings.highestScoreText = highestScoreText;
    }
    public static void setHighestScoreFBWallPostDescription(String description)
    {
        PopUpStrings.description = description;
    }
    public static void setHighestScoreBeatenFBWallPostCaption(String caption)
    {
        PopUpStrings.caption = caption;
    }
    public static void setScoreBeatenPopUpFBNotificationString(String scoreBeatenString)
    {
        PopUpStrings.scoreBeatenString = scoreBeatenString;

    }
}
