/*
 * Main menu screen, kept as one shared instance that getInstance builds with the common
 * background. The constructor lays out three level buttons and a settings button, starts the music
 * and adds the title. The Facebook connect button is added later, from render, on the first frame
 * where the game reports its SDK as initialized. It is hidden at once if the current user is
 * already connected. Each button runs an Action that asks ScreenManager to load the target screen
 * and then clears itself from the button. A back press closes an open accept-request pop-up first
 * and otherwise calls ScreenManager.end.
 */
package in.veltafen.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.audio.AudioManager;
import in.veltafen.facebook.FbHandler;
import in.veltafen.facebook.PopUpManager;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceGraphicsUtils;

public class HomeScreen extends BasicScreen {

	private SmartModel playButton, hardButton , insaneButton,connectWithFbButton,settingBtn;
	private SpiceButton messageButton;
	private Label messageNumberLabel;
	private boolean acceptPopUpShown;
	private static HomeScreen homeScreenInstance;
	/**
	 * Guards the one-time attempt in render. It is set even when social features are off, so the
	 * attempt is made at most once per instance.
	 */
	boolean hasAddedFB = false;
	SpiceGame game ;

	/**
	 * True only while a visible connect button is on the stage; AddFBButtonIfPossible sets it back
	 * to false when the user is already connected.
	 */
	boolean connectWithFBButtonAdded;

	private HomeScreen(SpiceGame game, String name, TextureRegion texture) {
		super(game, name, texture);
		// Must be assigned before setUpHomeScreenButtons, which reads game.
		this.game = game;
		System.out.println("Spice hasAddedFB="+hasAddedFB+"game.isSdkInitialized() "+game.isSdkInitialized());
		if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() !=null){
			System.out.println("Spice game.isSdkInitialized() "+game.isSdkInitialized()+" loggedin="+game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected());
		}
		connectWithFBButtonAdded = false;
		
		
		setUpHomeScreenButtons();
		
		
		enableSound();
		// Centers the title horizontally: SCREEN_W 720, region width 400 and ratio 1 give x = 360
		// - 200 = 160.
		float gameTitleX = AppSettings.SCREEN_W/2 -
				CommonAssets.gameTitleTexture.getRegionWidth()*AppSettings.getWorldSizeRatio()/2;			
		float gameTitleY =
				994f*AppSettings.getWorldSizeRatio();		

		// Added after the buttons, so it is drawn above them in stage order.
		addIcon(CommonAssets.gameTitleTexture, gameTitleX, gameTitleY);
		setAcceptPopUpShown(false);
	}
	
	private void enableSound() {
		AudioManager.getInstance().playMusic();
		
	}


	public static HomeScreen getInstance(Game game,String name){
		// The cast requires a SpiceGame. Later calls return the existing instance and ignore both
		// arguments.
		if(homeScreenInstance == null)
			homeScreenInstance = new HomeScreen((SpiceGame)game, name, CommonAssets.backGroundTexture);
		return homeScreenInstance;
	}

	public void setUpHomeScreenButtons() {
		
		
		// Each button action returns false, meaning not finished, so scene2d would keep calling it
		// every frame. It therefore removes itself with clearActions on its own button after
		// requesting the screen change.
		Action LevelScreenAction = new Action() {
			@Override
			public boolean act(float delta) {
				AudioManager.getInstance().tapSound();
				ScreenManager.loadGameScreen(1);
				playButton.clearActions();
				return false;

			}
		};

		Action LevelScreenAction2 = new Action() {
			@Override
			public boolean act(float delta) {
				AudioManager.getInstance().tapSound();
				ScreenManager.loadGameScreen(2);
				hardButton.clearActions();
				return false;

			}
		};
		Action LevelScreenAction3 = new Action() {
			@Override
			public boolean act(float delta) {
				AudioManager.getInstance().tapSound();
				ScreenManager.loadGameScreen(3);
				insaneButton.clearActions();
				return false;

			}
		};
		
		Action SettingAction = new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadSettingsScreen();
				settingBtn.clearActions();
				return false;

			}
		};
		
		// All level buttons share this x, centered using the play texture's width. Their y values
		// of 700, 450 and 200 are scaled by the world size ratio.
		float ButtonX = AppSettings.SCREEN_W/2 -
				CommonAssets.playButtonTexture.getRegionWidth()*AppSettings.getWorldSizeRatio()/2;
		float ButtonY = 700f*AppSettings.getWorldSizeRatio();
		
		float setBtnX = AppSettings.SCREEN_W/2 -
		CommonAssets.playButtonTexture.getRegionWidth()*AppSettings.getWorldSizeRatio()/2;
		float setBtnY = 150f*AppSettings.getWorldSizeRatio();
		
		
		

		/*
		 * Play Button
		 */
		playButton = SpiceGraphicsUtils.getSmartImageWithPostion
				(CommonAssets.playButtonTexture,ButtonX,ButtonY,LevelScreenAction);
		
		getStage().addActor(playButton);
		
		
		float ButtonY2 = 450f*AppSettings.getWorldSizeRatio();
		
		hardButton = SpiceGraphicsUtils.getSmartImageWithPostion
				(CommonAssets.hardButtonTexture,ButtonX,ButtonY2,LevelScreenAction2);
		
		getStage().addActor(hardButton);
		
		float ButtonY3 = 200f*AppSettings.getWorldSizeRatio();
		insaneButton = SpiceGraphicsUtils.getSmartImageWithPostion
				(CommonAssets.insaneButtonTexture,ButtonX,ButtonY3,LevelScreenAction3);
		
		getStage().addActor(insaneButton);
		
		// The settings button reuses the play texture and sits at 150, scaled.
		settingBtn = SpiceGraphicsUtils.getSmartImageWithPostion
				(CommonAssets.playButtonTexture,setBtnX,setBtnY,SettingAction);
		getStage().addActor(settingBtn);
		

		
		
		game.isCouponSystemActive();
		Action buttonColorChangeAction = new Action() {
			@Override
			public boolean act(float delta) {
				return true;
				}
			};
		
		float noAdsButtonX = AppSettings.SCREEN_W/2 -
				CommonAssets.noAdsButtonTexture.getRegionWidth()*AppSettings.getWorldSizeRatio()/2;
		float noAdsButtonY = 100f*AppSettings.getWorldSizeRatio();
	}

	private void AddFBButtonIfPossible() {
		if(game.isSocialEnabled()){
		Action fbButtonListener = new Action() {
			@Override
			public boolean act(float delta) {
				
				FbHandler.loginWithfb(game,0);
				connectWithFbButton.clearActions();
				
				
				return false;

			}
		};
		
		float fbButtonX = AppSettings.SCREEN_W/2 -
						SocialAssets.connectFBButtonTexture.getRegionWidth()*AppSettings.getWorldSizeRatio()/2;
		float fbButtonY;
		// The vertical spot depends on whether the coupon system is active: 185 scaled if it is,
		// 37 scaled if not.
		if(game.isCouponSystemActive())
				fbButtonY = 185f*AppSettings.getWorldSizeRatio();
			else
				fbButtonY = 37f*AppSettings.getWorldSizeRatio();
		connectWithFbButton = SpiceGraphicsUtils.getSmartImageWithPostion(SocialAssets.connectFBButtonTexture,fbButtonX, fbButtonY,fbButtonListener);
		connectWithFBButtonAdded = true;
		getStage().addActor(connectWithFbButton);
		
		
		// The button is created even for connected users and then hidden, so showLoginButton can
		// reveal it later.
		if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() !=null){
			boolean loggedin = game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected();
			if(loggedin){
				connectWithFbButton.setVisible(false);
				connectWithFBButtonAdded = false;
							
			}
			}
	
		
		}
		
		
	}

	public void hideMessagesButton(){
		if (game.isFbNotificationEnabled()) {
		// messageButton and messageNumberLabel are assigned nowhere in this class, so there may be
		// nothing to hide.
		if(hasAddedFB && messageButton != null){
			messageNumberLabel.setVisible(false);
		messageButton.setVisible(false);
		}
		}
	}	
	

	@Override
	public void keyBackPressed() {
		// The super call comes first so the ignore flag reflects this press before it is read.
		super.keyBackPressed();
		if(ScreenManager.isIgnoreKeyBackEvent() == false){
			if(PopUpManager.getInstance().isAcceptRequestPopUpShown()){
				PopUpManager.getInstance().closeAcceptRequestPopUp();
			}
			else{
				ScreenManager.end();
				}
		}
	}
	
	public void showLoginButton(){
		// The button exists only after AddFBButtonIfPossible has run with social features enabled.
		connectWithFbButton.setVisible(true);
	}
	public void hideLoginButton(){
		connectWithFbButton.setVisible(false);
	}
	
	public void hideAdsButton(){
	}
	
	@Override
	public void render(float deltaTime) {
		super.render(deltaTime);

		
		// Checked on every frame until the SDK reports initialized; the null check covers a
		// missing game reference.
		if ((!hasAddedFB) && game != null && game.isSdkInitialized()){
			AddFBButtonIfPossible();
			hasAddedFB = true;	
		}
		
		Gdx.input.isKeyPressed(64);
		
	}	

	

	public boolean isAcceptPopUpShown() {
		return acceptPopUpShown;
	}

	public void setAcceptPopUpShown(boolean acceptPopUpShown) {
		this.acceptPopUpShown = acceptPopUpShown;
	}

	

}
