/*
 * Keeps one shared registry of asset groups and drives their loading. The constructor seeds the
 * registry with the common group. loadAllAssets appends optional groups chosen from the game's
 * configuration, then runs every group's loaders. loadSplashAssets loads the splash group on its
 * own, outside the registry. getInstance must have been given a SpiceGame before loadAllAssets
 * runs, because that method casts the stored game.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Game;

import in.veltafen.game.SpiceGame;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the asset groups the game needs and loads them.
 */

public class AssetsLoader {

	static private AssetsLoader instance;
	static private Game game;

	/**
	 * Becomes true once loadAllAssets has gone through every group; nothing here resets it.
	 */
	public static boolean isAssetLoadComplete = false;

	public List<AssetsInterface> assetsToLoadList = null;

	private AssetsLoader() {
		assetsToLoadList = new ArrayList<AssetsInterface>();
		assetsToLoadList.add(CommonAssets.getInstance());
	}

	/**
	 * 
	 * @return the AssetLoader instance
	 */
	static public AssetsLoader getInstance(Game game) {

		if (instance == null) {

			instance = new AssetsLoader();

		}

		// The game is replaced on every call, not only the first, so the most recent caller's game
		// drives loadAllAssets.
		AssetsLoader.game = game;

		return instance;
	}

	public void addToAssetsToLoadList(AssetsInterface assetsToLoad) {
		assetsToLoadList.add(assetsToLoad);
	}

	/**
	 * The splash group is loaded directly rather than through the registry, so it does not depend
	 * on loadAllAssets.
	 */
	public void loadSplashAssets() {

		SplashAssets.getInstance().loadImages();
		SplashAssets.getInstance().loadFont();
		SplashAssets.getInstance().loadAnimations();
		SplashAssets.getInstance().loadSound();
	}

	public void loadAllAssets() {
		// Comparing ordinals matches comparing the enum constants: MAP adds the map group and
		// StairMap adds the tiled level group.
		if (((SpiceGame) game).getLevelScreenType().ordinal() == SpiceGame.LevelScreenType.MAP
				.ordinal())
			assetsToLoadList.add(LeadearMapAssests.getInstance());
		if (((SpiceGame) game).isSocialEnabled())
			assetsToLoadList.add(SocialAssets.getInstance());

		// While isInAppEnabled returns false, the in-app group is never added.
		if (isInAppEnabled())
			assetsToLoadList.add(InAppAssets.getInstance());
		if (((SpiceGame) game).getLevelScreenType().ordinal() == SpiceGame.LevelScreenType.StairMap
				.ordinal())
			assetsToLoadList.add(TiledLevelAssets.getInstance());

		if(((SpiceGame) game).isCouponSystemActive()) assetsToLoadList.add(CouponAssets.getInstance());

		// Groups load in list order, common first. Each group finishes animations, fonts, sounds
		// and images, in that order, before the next group starts.
		for (AssetsInterface assets : assetsToLoadList) {
			
			assets.loadAnimations();
			assets.loadFont();
			assets.loadSound();
			assets.loadImages();
			
			
		}
		isAssetLoadComplete = true;
	}

	private boolean isInAppEnabled() {
		return false;
	}
}
