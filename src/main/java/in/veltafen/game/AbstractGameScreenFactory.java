/*
 * Factory contract that builds a game screen for one level of a SpiceGame.
 */
package in.veltafen.game;

import in.veltafen.screens.SpiceGameScreen;

public interface AbstractGameScreenFactory {
	
	public SpiceGameScreen createGameScreen(SpiceGame game,String levelNumber,int level);
}
