package in.veltafen.popbrick.game;

import in.veltafen.game.AbstractGameScreenFactory;
import in.veltafen.game.SpiceGame;
import in.veltafen.popbrick.screens.GameScreen;
import in.veltafen.screens.SpiceGameScreen;

/**
 * Game screen factory
 *
 */
public class GameScreenFactory implements AbstractGameScreenFactory {


	@Override
	public SpiceGameScreen createGameScreen(SpiceGame game, String gameScreenName, int level) {

        /* Define new game screen here with the levels */
        SpiceGameScreen gameScreen = new GameScreen(game, gameScreenName, level);


		// Every screen name and level produces a plain GameScreen.
		return gameScreen;
	}
}
