package in.veltafen.popbrick.game;

import in.veltafen.Assets.AssetsInterface;
import in.veltafen.game.AbstractGameScreenFactory;
import in.veltafen.game.GameData;
import in.veltafen.game.SpiceGame;
import in.veltafen.popbrick.Assets.GameScreenAssets;

/**
 * <b>
 * The application starts off from here.
 * </b>
 * 
 */

public class SpiceLibGdxGame extends SpiceGame {

	public SpiceLibGdxGame() {
		setLevelScreenType(SpiceGame.LevelScreenType.GRID);
        // Passed to the base class as the icon path.
        String iconPath = "http://icons.example:8080/images/facebook_banner.png";
        setIconPath(iconPath);
        /* Set Lives parameters here,
		 * maxLives - maximum number of lives that can be held at any point in time
		 * liveRegenerationTime - a life is regenerated after this number of milliseconds, multiple lives can be collected
		 * 						  at once also depending on how much time passed since the last time the game was
		 * 						  closed/ powered off */
        livesUtils.setConstantParameters(3,1*60*1000L,3);

	}

	/**
	 * The data accessed by the game runtime thread. The game data includes -
	 * parameter for total number of levels in the game abstract factory class
	 * for creation of game screen assets and instance for common assets set
	 * which are to be accessed by the runtime.
	 */
	@Override
	public GameData getGameUtilities() {

		// The game reports 50 levels to the runtime; GameScreen only gives start text and best
		// scores for levels 1 to 3.
		int totalLevels = 50;

		AbstractGameScreenFactory gameScreenFactory = new GameScreenFactory();

		// A new assets object is made per call, but its fields are static, so all instances share
		// the loaded images.
		AssetsInterface gameScreenAssets = new GameScreenAssets();

		return new GameData(totalLevels, gameScreenAssets, gameScreenFactory);
	}

}
