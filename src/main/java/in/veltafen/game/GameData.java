/*
 * Holds the level count, the game-screen asset set and the screen factory given at construction;
 * SpiceGame obtains it once through getGameUtilities and reads it through these getters.
 */
package in.veltafen.game;

import in.veltafen.Assets.AssetsInterface;

public class GameData {
	
	AssetsInterface GameScreenAssets;
	AbstractGameScreenFactory gameScreenFactory;
	int MaxLevels;
	
	public GameData(int MaxLevels, AssetsInterface assets,AbstractGameScreenFactory gamescreenFactory)
	{
		this.GameScreenAssets = assets;
		this.gameScreenFactory = gamescreenFactory;
		this.MaxLevels = MaxLevels;
	}
	
	/**
	 * Returns the constructor's count, which SpiceGame uses as its total number of levels.
	 */
	public int getMAxLevels()
	{
		return MaxLevels;	
		
	}
	
	public AssetsInterface getGameAssets() {
		
		return GameScreenAssets;
	}
	
	public AbstractGameScreenFactory getGameFactory() {
		return gameScreenFactory;
	}

}
