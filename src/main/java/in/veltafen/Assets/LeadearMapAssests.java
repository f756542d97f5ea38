/*
 * Loads the map-style level screen's tiles, frames, star images, its layout text file and a grid
 * font into static fields. AssetsLoader adds this group when the game's level screen type is MAP,
 * and it calls loadFont before loadImages.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LeadearMapAssests  implements AssetsInterface {
	
	private static LeadearMapAssests instance;


	 /**
	  * Whole-texture regions for the map background, the grid, level states, stars and photo
	  * frames, assigned by loadImages.
	  */
	 public static TextureRegion Mag_bg_region,dottedLine,emptyblock,playedLevel,lockedLevel,star,diabledstar,photoFrame,
	 photoFrameFriends,defaultImage;
	
	 /**
	  * Raw text of the map file; null until loadImages runs.
	  */
	 public static String mapString;
	 
	 public static Label.LabelStyle leaderBoardFont;

	public static LeadearMapAssests getInstance() {
		if (instance == null) {
			instance = new LeadearMapAssests();
		}
		return instance;
	}
	@Override
	public void loadImages() {

		Mag_bg_region=new TextureRegion(new Texture("newmap/map_bg_middle.png"));
		dottedLine=new TextureRegion(new Texture("newmap/grid_border.png"));
		emptyblock=new TextureRegion(new Texture("newmap/grid_block.png"));
		playedLevel=new TextureRegion(new Texture("newmap/Level_Unlocked.png"));
		lockedLevel=new TextureRegion(new Texture("newmap/Level_Locked.png"));
		star=new TextureRegion(new Texture("newmap/star.png"));
		diabledstar=new TextureRegion(new Texture("newmap/star_blank.png"));
		photoFrame=new TextureRegion(new Texture("newmap/photo_frame.png"));
		photoFrameFriends=new TextureRegion(new Texture("newmap/photo_frame_friends.png"));
		defaultImage=new TextureRegion(new Texture("newmap/userIcon.png"));
		
		// readString reads the whole internal file in one go and throws if the file is missing.
		mapString=(Gdx.files.internal("newmap/map.txt")).readString();
		

	}

	@Override
	public void loadFont() {

		// Unlike the common styles, this font is not scaled by the world size ratio, so it draws
		// at the size stored in the font file.
		leaderBoardFont =new Label.LabelStyle();
		leaderBoardFont.font=new BitmapFont(Gdx.files.internal("newmap/gameGridFont.fnt"),false);
		
		
	}

	/**
	 * This group has no sound or animation assets.
	 */
	@Override
	public void loadSound() {
		
	}

	@Override
	public void loadAnimations() {
		
	}

}
