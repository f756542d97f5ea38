/*
 * Loads the map screen's texture regions from one texture atlas, which is created on first request
 * and cached in a static field. loadImages pulls two named regions from that atlas into static
 * fields, and the other loader hooks do nothing. Because the singleton and all fields are static,
 * every caller shares the same atlas and regions.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Class to load asset files for Map Screen
 */
public class TiledLevelAssets implements AssetsInterface {
	public static TiledLevelAssets instance;
	public static TextureRegion wizardCatgory_ui_bar;
	public static TextureRegion wizardBackButton;
	public static TextureAtlas wizardCategoryAtlas;

	public static TiledLevelAssets getInstance() {
		if (instance == null)
			instance = new TiledLevelAssets();
		return instance;
	}

	@Override
	public void loadImages() {

		wizardCatgory_ui_bar = getWizardCategoryScreenAtlas().findRegion(
				"ui_bar");

		wizardBackButton = getWizardCategoryScreenAtlas().findRegion(
				"back_button");

	}

	@Override
	public void loadAnimations() {
	}

	@Override
	public void loadFont() {
	}

	@Override
	public void loadSound() {
	}
	
	/**
	 * Builds the atlas from the internal file on the first call and returns the cached one after
	 * that, so both regions in loadImages come from a single atlas object.
	 */
	public static TextureAtlas getWizardCategoryScreenAtlas() {
		if(null == wizardCategoryAtlas) {
			wizardCategoryAtlas = new TextureAtlas(Gdx.files
					.internal("mapLevels/wizardCategoryAtlas.txt"));
		}
		return wizardCategoryAtlas;
	}

}
