/*
 * Loads the atlases, texture regions and label styles used across screens into static fields that
 * other code reads directly. Each atlas is created lazily by its getter on first use and reused
 * afterwards, so the region loaders can call a getter repeatedly without reading the file again.
 * loadImages fills home, button, level and popup regions in turn, and loadFont builds four scaled
 * label styles; sound and animation loading do nothing. Atlas and font creation read internal
 * files through Gdx, so the libGDX application must already be running when these methods are
 * called.
 */
package in.veltafen.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * This class is responsible for loading assets which are common to
 * all the screens.
 */

public class CommonAssets implements AssetsInterface{

    /**
     * Single shared instance; the asset fields themselves are static and shared regardless of it.
     */
    static private CommonAssets instance;

    /* Atlas file names */
    private static final String FILE_BG_ATLAS = "common/bg.atlas";
    private static final String FILE_HOME_ATLAS = "common/home.atlas";
    private static final String FILE_BUTTONS_ATLAS = "common/buttons.atlas";
    private static final String FILE_LEVEL_ATLAS="common/levels.atlas";
 
   
    private static final String FILE_POPUPS_ATLAS = "common/popups.atlas";
    
 
    //Home Screen Assets
    public static TextureAtlas homeAtlas;
    /**
     * Regions from the home atlas, assigned by loadHomeScreenAssets.
     */
    public static TextureRegion  backGroundTexture, playButtonTexture, gameTitleTexture, hardButtonTexture, insaneButtonTexture;


  
    //Background Atlas
    public static TextureAtlas backGroundAtlas;
    /**
     * Like the other atlas fields, this stays null until its lazy getter first loads it.
     */
    public static TextureAtlas levelsAtlas;
    //Button Atlas
    public static TextureAtlas buttonsAtlas;
   //popup Atlas
    public static TextureAtlas popUpsAtlas;
    
    



    
    //BUTTON_ASSETS
    public static TextureRegion  playOnButtonTexture, levelButtonTexture, replayButtonTexture,
						         nextButtonTexture, feedbackButtonTexture , onButtonTexture,
						         offButtonTexture ,leaveButtonTexture,backButtonTexture,shareButtonTexture,
						         laterButtonTexture,closeButtonTexture,noAdsButtonTexture;

   

    //POPUP_ASSETS
    public static TextureRegion  popUpBlackBgTexture, popUpBoardTexture, 
            						img_level_dot_next,img_level_dot_selected,img_obj_text_Levels;
    
    /**
     * Level-select regions, assigned by loadLevelsAssets together with the dot and text regions
     * declared above.
     */
    public static TextureRegion  img_new_level_bg,img_new_level_locked_image,img_new_level_unlocked_image;
    
    /**
     * Star regions for both states, assigned from the popups atlas by loadPopUpAssets.
     */
    public static TextureRegion  blackStar,YellowStar;
    
  
    //LABEL_ASSETS
    public static Label.LabelStyle popUp48;
    public static Label.LabelStyle popUp40;
    public static Label.LabelStyle popUp72;
    public static Label.LabelStyle popUp24;
  



    /**
     * Only creates new instance at the first call
     * and after that always return same instance.
     * @return the instance of CommonAssets
     */
    static public CommonAssets getInstance() {

        if (instance == null){
            instance = new CommonAssets();
        }

        return instance;
    }
    
    /**
     * Loads the popups atlas on the first call and returns the cached one afterwards; every atlas
     * getter here follows the same pattern.
     */
    public static TextureAtlas getPopUpsAtlas() {

		if (popUpsAtlas == null) {

			popUpsAtlas = new TextureAtlas(Gdx.files.internal(FILE_POPUPS_ATLAS));
		}
		
		return popUpsAtlas;
	}
    public static TextureAtlas  getLevelsAtlas() {

		if (levelsAtlas == null) {
			
			levelsAtlas = new TextureAtlas(
					Gdx.files.internal(FILE_LEVEL_ATLAS));
		}
		
		return levelsAtlas;
	}
   
    public static TextureAtlas getButtonsAtlas() {

		if (buttonsAtlas == null) {
			
			buttonsAtlas = new TextureAtlas(Gdx.files.internal(FILE_BUTTONS_ATLAS));
		}
		
		return buttonsAtlas;
	}
    
    public static TextureAtlas getHomeAtlas() {

    	if (homeAtlas == null) {
    		
    		homeAtlas = new TextureAtlas(Gdx.files.internal(FILE_HOME_ATLAS));
    	}
    	
    	return homeAtlas;
    }
    
    private static TextureAtlas getBackGroundAtlas() {

    	if (backGroundAtlas == null) {
    		backGroundAtlas = new TextureAtlas(Gdx.files.internal(FILE_BG_ATLAS));
    	}
    	
    	return backGroundAtlas;
    }
    
    /**
     * Runs the four region loaders in a fixed order; each one fetches its own atlas through a
     * getter, so no atlas has to be loaded beforehand.
     */
    @Override
    public void loadImages() {
        loadHomeScreenAssets();
        loadButtonAssets();      
        loadLevelsAssets();
        loadPopUpAssets();
    }
    
    /**
     * Calling getHomeAtlas once per region is cheap after the first call, because the atlas is
     * cached.
     */
    public static void loadHomeScreenAssets() {
    	// findRegion returns null when the atlas has no region with that name, so a renamed region
    	// leaves its field null instead of failing here.
    	backGroundTexture = getHomeAtlas().findRegion("bg");
        playButtonTexture = getHomeAtlas().findRegion("arcade");
        hardButtonTexture = getHomeAtlas().findRegion("hard");
        insaneButtonTexture = getHomeAtlas().findRegion("insane");
        gameTitleTexture = getHomeAtlas().findRegion("gametitle");
        
    }
    
    
    /**
     * Calling this again reassigns every button field from the same cached atlas.
     */
    public static void loadButtonAssets() {

        replayButtonTexture = getButtonsAtlas().findRegion("replay");
        nextButtonTexture = getButtonsAtlas().findRegion("next");
        levelButtonTexture= getButtonsAtlas().findRegion("levels");
        leaveButtonTexture= getButtonsAtlas().findRegion("leave");
        playOnButtonTexture = getButtonsAtlas().findRegion("playon");
        onButtonTexture= getButtonsAtlas().findRegion("on");
        offButtonTexture = getButtonsAtlas().findRegion("off");
        feedbackButtonTexture = getButtonsAtlas().findRegion("feedback");
        backButtonTexture= getButtonsAtlas().findRegion("back");
        laterButtonTexture= getButtonsAtlas().findRegion("later");
        shareButtonTexture= getButtonsAtlas().findRegion("share");
        closeButtonTexture= getButtonsAtlas().findRegion("close");
        noAdsButtonTexture=getButtonsAtlas().findRegion("no_ads");

    }

    
    /**
     * The board, the locked and unlocked states, the dots and the text region all come from the
     * levels atlas.
     */
    public static void loadLevelsAssets(){
    img_new_level_bg=getLevelsAtlas().findRegion("level_board");
    img_new_level_locked_image=getLevelsAtlas().findRegion("locked_level");
    img_new_level_unlocked_image=getLevelsAtlas().findRegion("unlock_box");
    img_level_dot_next=getLevelsAtlas().findRegion("level_dot");
    img_level_dot_selected=getLevelsAtlas().findRegion("level_selected_dot");
    img_obj_text_Levels=getLevelsAtlas().findRegion("level_text");
    }

    /**
     * The popup background, the board and both star states come from the popups atlas.
     */
    public static void loadPopUpAssets(){
        popUpBlackBgTexture= getPopUpsAtlas().findRegion("black_bg");
        popUpBoardTexture= getPopUpsAtlas().findRegion("pop_up_board");
        blackStar=getPopUpsAtlas().findRegion("star_disable");
        YellowStar=getPopUpsAtlas().findRegion("star");

    }
    
    /**
     * Builds four label styles, each with a freshly loaded BitmapFont, so every call creates new
     * font objects and replaces the fields.
     */
    public void loadFont() {

        popUp48=new Label.LabelStyle();
        popUp48.font=new BitmapFont(Gdx.files.internal("common/BELGOTH48.fnt"),false);
        // The scale multiplies glyph size: with a world size ratio of 0.5, a glyph 40 pixels tall
        // in the font file draws 20 pixels tall.
        popUp48.font.getData().setScale(AppSettings.getWorldSizeRatio());

        popUp72=new Label.LabelStyle();
        popUp72.font=new BitmapFont(Gdx.files.internal("common/BELGOTH72.fnt"),false);
        popUp72.font.getData().setScale(AppSettings.getWorldSizeRatio());
        
        popUp24=new Label.LabelStyle();
        popUp24.font=new BitmapFont(Gdx.files.internal("common/font24.fnt"),false);
        popUp24.font.getData().setScale(AppSettings.getWorldSizeRatio());
        
        popUp40=new Label.LabelStyle();
        popUp40.font=new BitmapFont(Gdx.files.internal("common/font38.fnt"),false);
        popUp40.font.getData().setScale(AppSettings.getWorldSizeRatio());


    }

	/**
	 * This group loads no sound or animation assets, so both steps are empty.
	 */
	@Override
	public void loadSound() {
		



	}

	@Override
	public void loadAnimations() {
		



	}
                
}
