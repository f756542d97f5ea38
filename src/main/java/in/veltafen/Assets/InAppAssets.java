/*
 * Loads in-app purchase images as individual whole-texture regions into static fields.
 * AssetsLoader adds this group only when its isInAppEnabled check returns true.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class InAppAssets implements AssetsInterface {

	/**
	 * Created lazily by getInstance; the regions themselves are static.
	 */
	static private InAppAssets instance;

	/* Atlas file name */
	private static final String FILE_IN_APP_ATLAS = "inapp/inapp.atlas";

	//In-app Assets
	public static TextureRegion buyButtonTexture, dollarButtonTexture, 
	hundredCoinsTexture, twoFiftyCoinsTexture, thousandCoinsTexture, jellyBombTexture, livesTexture;
	/**
	 * Assigned by loadImages from separate PNG files; each one is null before that runs.
	 */
	public static TextureRegion closeButtonTexture, coinsTexture, popUpBoardTexture, getCoinsTexture;
	
	
	
	//In-app Atlas
	public static TextureAtlas inAppAtlas;




	/**
	 * Only creates new instance at the first call
	 * and after that always return same instance.
	 * @return the instance of InAppAssets
	 */
	static public InAppAssets getInstance() {

		if (instance == null) {

			instance = new InAppAssets();
		}

		return instance;
	}
	
	
	/**
	 * Each region wraps a whole texture, and repeated calls create new textures every time.
	 */
	@Override
	public void loadImages() {

		buyButtonTexture= new TextureRegion(new Texture("inapp/buy.png"));
		closeButtonTexture= new TextureRegion(new Texture("inapp/close.png"));
		coinsTexture= new TextureRegion(new Texture("inapp/coin.png"));
		popUpBoardTexture= new TextureRegion(new Texture("inapp/popUpBoard.png"));
		getCoinsTexture= new TextureRegion(new Texture("inapp/getCoins.png"));
		hundredCoinsTexture= new TextureRegion(new Texture("inapp/100.png"));
		twoFiftyCoinsTexture= new TextureRegion(new Texture("inapp/250.png"));
		thousandCoinsTexture= new TextureRegion(new Texture("inapp/1000.png"));
		dollarButtonTexture= new TextureRegion(new Texture("inapp/dollarButton.png"));
	}

	/**
	 * Fonts, sounds and animations are not part of this group.
	 */
	@Override
	public void loadFont() {

	}

	@Override
	public void loadSound() {

	}

	@Override
	public void loadAnimations() {

	}

}
