/*
 * Entry point that hands out the current user, the game-data helper and the score handler.
 */
package in.veltafen.games;

public interface GamesSDK {

	public GameUser getCurrentGameUser();
	
	public GamesUtil getGamesUtil();
	
	public ScoreHandler getScoreHandler();
}
