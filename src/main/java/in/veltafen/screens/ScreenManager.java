/*
 * Static switchboard for moving between screens. Each load method records the outgoing and
 * incoming screen names and logs the change, then hands a screen to the game. Home and settings
 * reuse one instance from getInstance and also route input to its stage, while splash, level and
 * game screens are built anew on each call. setUp must run before any load, since every load uses
 * the static game. getCurrentStage maps currentScreen's name back to a stage, so a screen must
 * have been loaded first.
 */
package in.veltafen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.facebook.PopUpManager;
import in.veltafen.game.SpiceGame;
import in.veltafen.logging.MISLogger;

abstract public class ScreenManager {
    static Stage stage;
    static protected SpiceGame game;
    private static String previousScreen;
    private static String currentScreen;
    public static float splashTime = 5f;
    /**
     * Names stored in currentScreen and passed to screen constructors; getCurrentStage compares
     * against them.
     */
    public static String splashScreenName = "Splash_screen";
    public static String homeScreenName = "Home_screen";
    public static String gameScreenName = "Game_screen";
    public static String levelScreenName = "Levels_screen";
    public static String MaplevelScreenName = "MapLevels_screen";
    public static String settingsScreenName = "Settings_screen";
    private static long lastKeyBackTime;
    private static boolean ignoreKeyBackEvent;
    private static boolean autoFbLoginDone;
    /**
     * Holds whichever level screen type loadLevelsScreen built last.
     */
    private static BasicScreen levelScreen;
    private static InputProcessor gameScreenInputProcessor;
    private static SpiceGameScreen currentGameScreen;

    public static InputProcessor getGameScreenInputProcessor() {
        return gameScreenInputProcessor;
    }

    public static void setGameScreenInputProcessor(
            InputProcessor gameInputProcessor) {
        ScreenManager.gameScreenInputProcessor = gameInputProcessor;
    }

    public static SpiceGameScreen getCurrentGameScreen() {
        return currentGameScreen;
    }

    public static void setCurrentGameScreen(SpiceGameScreen gameScreen) {
        ScreenManager.currentGameScreen = gameScreen;
    }

    public static long getLastKeyBackTime() {
        return lastKeyBackTime;
    }

    public static void setLastKeyBackTime(long lastKeyBackTime) {
        ScreenManager.lastKeyBackTime = lastKeyBackTime;
    }

    public static void setUp(SpiceGame game) {
        ScreenManager.game = game;
        lastKeyBackTime = -1;
    }

    public static Stage getCurrentStage() {
        // Splash and map names match no branch, so the stage cached by the previous call is
        // returned; a map level screen is still named levelScreenName here, since loadLevelsScreen
        // stores that name for both types.
        if (currentScreen.equals(homeScreenName)) {
            stage = HomeScreen.getInstance(game, homeScreenName).getStage();
        } else if (currentScreen.equals(gameScreenName)) {
            stage = getCurrentGameScreen().getStage();

        } else if (currentScreen.equals(settingsScreenName)) {
            stage = SettingsScreen.getInstance(game, settingsScreenName).getStage();
        } else if (currentScreen.equals(levelScreenName)) {
            stage = levelScreen.getStage();
        }
        return stage;
    }

    public static void loadHomeScreen() {
        previousScreen = currentScreen;
        currentScreen = homeScreenName;
        MISLogger.logScreenChange(previousScreen, currentScreen);
        game.setScreen(HomeScreen.getInstance(game, homeScreenName));
        // Input goes to the home stage; the splash, game and level loaders here set no input
        // processor.
        Gdx.input.setInputProcessor(HomeScreen.getInstance(game,
                homeScreenName).getStage());
    }

    public static void loadSplashScreen() {
        previousScreen = currentScreen;
        currentScreen = splashScreenName;
        MISLogger.logScreenChange(previousScreen, currentScreen);
        game.setScreen(new SpiceSplashScreen(game, splashScreenName));
    }

    public static void loadGameScreen(int level) {
        // With notifications on, a player with no lives and social features enabled gets the
        // ask-lives pop-up instead; coming from the game screen, the levels screen is loaded
        // first.
        if (game.isFbNotificationEnabled()) {


            System.out.println("Loading the game screen ... number of lives ..."
                    + game.livesUtils.getLives());

            if (game.livesUtils.getLives() <= 0 && game.isSocialEnabled()) {
                System.out.println("Showing the ask lives pop up........");
                if (ScreenManager.currentScreen.equals(gameScreenName)) {
                    ScreenManager.loadLevelsScreen();
                }
                PopUpManager.getInstance().showAskLivesPopUp(game);
                // Returns before currentScreen changes, so no game screen is created.
                return;
            }
        }

        previousScreen = currentScreen;
        currentScreen = gameScreenName;
        MISLogger.logScreenChange(previousScreen, currentScreen);
        // A new game screen per call from the game's factory, kept so getCurrentStage can reach
        // its stage.
        currentGameScreen = game.getGameScreenFactory().createGameScreen(game, currentScreen, level);
        game.setScreen(currentGameScreen);
        // The start pop-up is shown first, then getStartPopup returns it to take
        // CloudSynchronizer's star value for this level.
        PopUpManager.getInstance().showGameStartPopUp(game, level);
        PopUpManager.getInstance().getStartPopup().setStar(CloudSynchronizer.getInstance().getStar(level));
    }

    public static void loadLevelsScreen() {
        previousScreen = currentScreen;
        currentScreen = levelScreenName;
        MISLogger.logScreenChange(previousScreen, currentScreen);

        // A new level screen each time; if the type is neither GRID nor MAP, the previous
        // levelScreen is set again.
        if (game.getLevelScreenType() == SpiceGame.LevelScreenType.GRID) {
            levelScreen = new LevelsScreen(game, levelScreenName);
        } else if (game.getLevelScreenType() == SpiceGame.LevelScreenType.MAP) {
            levelScreen = new LeaderBoardMapScreen(game, MaplevelScreenName);
        }

        game.setScreen(levelScreen);
    }

    public static void loadSettingsScreen() {
        previousScreen = currentScreen;
        currentScreen = settingsScreenName;
        MISLogger.logScreenChange(previousScreen, currentScreen);
        game.setScreen(SettingsScreen.getInstance(game,
                settingsScreenName));
        Gdx.input.setInputProcessor(SettingsScreen.getInstance(game,
                settingsScreenName).getStage());
    }

    public static void end() {
        // Exits the whole process with status 0.
        System.exit(0);
    }

    public static boolean isIgnoreKeyBackEvent() {
        return ignoreKeyBackEvent;
    }

    public static void setIgnoreKeyBackEvent(boolean ignoreKeyBackEvent) {
        ScreenManager.ignoreKeyBackEvent = ignoreKeyBackEvent;
    }
}
