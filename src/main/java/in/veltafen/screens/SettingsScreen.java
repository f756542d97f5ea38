/*
 * Builds a settings screen with sound and notification on/off toggles, an optional back button
 * and, once the game's SDK is ready, a Facebook logout button. Each toggle's stored state lives in
 * the CloudSynchronizer singleton: it is read when the toggle is drawn and flipped on every tap,
 * with the button texture swapped to match. The constructor lays out the labels and toggles and
 * wires their listeners. render later adds the logout button on the first frame after the SDK
 * reports initialized, then hides it when the current user is not Facebook-connected.
 */
package in.veltafen.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.audio.AudioManager;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.facebook.FbHandler;
import in.veltafen.facebook.PopUpManager;
import in.veltafen.game.SpiceGame;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.ui.SpiceUIUtils;

public class SettingsScreen extends BasicScreen{
	
	/**
	 * Shared screen created lazily by getInstance.
	 */
	private static SettingsScreen instance;
	SpiceButton soundOnOffButton;
	SpiceButton notificationOnOffButton;
	SpiceButton fbLogoutButton;
	
	/**
	 * Guards render so the Facebook button setup is attempted only once.
	 */
	boolean hasAddedFB = false;

	

	private boolean logOutButtonShown;
	SmartModel backButton ;	
	
	SpiceGame game;
	public SettingsScreen(SpiceGame game, String screenName) {
		super(game,screenName);
		
		this.game = game;
		setBackgroundTexture(CommonAssets.backGroundTexture);
		
	    setUpScreenElements();
	    
	    if (game.isBackButtonEnabled()){
		    addBackButton();
	    }
	    
	  
	}
		
	/**
	 * The first call's game and screenName build the screen; later calls return that same instance
	 * and ignore their arguments.
	 */
	public static SettingsScreen getInstance(SpiceGame game, String screenName)
	{
		if(instance==null)
			instance=new SettingsScreen(game, screenName);
		return instance;
	}

		
	void addBackButton()
	{
			
		
		// In libGDX, act returning false keeps the action attached, so clearActions removes it to
		// stop the home screen from loading again on the next frame.
		Action HomeAction = new Action() {
			
			@Override
			public boolean act(float delta) {
				ScreenManager.loadHomeScreen();
				backButton.clearActions();
				return false;
			}
		};
		
		backButton 	= SpiceGraphicsUtils.getSmartImage(CommonAssets.backButtonTexture, HomeAction);
		// Stage y grows upward, so the stage height minus the button height puts the button's top
		// edge at the top-left corner.
		backButton.setPosition(0, getStage().getHeight() - backButton.getHeight());
		getStage().addActor(backButton);
	}
	
	
	void addBannerAd()
	{
		if (game.getSdkObject()!=null && game.getSdkObject().getAdsHandler() != null){
		
			game.getSdkObject().getAdsHandler().showAdds(12, 14);	
		}

	}
	
	private void setUpScreenElements()
	{
		
		// Labels sit at one sixth of the width and toggles at three fifths; for example, on a
		// 480-wide screen that is x=80 and x=288. Sound uses a quarter of the height and
		// notification half, leaving three quarters for the logout button.
		float soundLabelX = AppSettings.SCREEN_W/6;   
		float soundLabelY = AppSettings.SCREEN_H/4; 
		
		float notificationLabelX = AppSettings.SCREEN_W/6; 
		float notificationLabelY = 2*AppSettings.SCREEN_H/4;
		
		float soundOnOffButtonX = 3*AppSettings.SCREEN_W/5 ;
		float soundOnOffButtonY = AppSettings.SCREEN_H/4;
	
		
		float notificationOnOffButtonX = 3*AppSettings.SCREEN_W/5;
		float notificationOnOffButtonY = 2*AppSettings.SCREEN_H/4;
		
		addLabel("Sound", soundLabelX, soundLabelY, CommonAssets.popUp48);
		drawOnOffButton(soundOnOffButtonX, soundOnOffButtonY, "sound");
		
		addLabel("Notification", notificationLabelX, notificationLabelY, CommonAssets.popUp48);
		drawOnOffButton(notificationOnOffButtonX, notificationOnOffButtonY, "notification");
		
		// Must run after both drawOnOffButton calls, since the listeners attach to the button
		// fields they assign.
		addButtonListeners();
		
	}
	

	
	private void addButtonListeners() 
	{
		EventListener soundOnOffButtonListener = new ActorGestureListener()
		{
		    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		        toggleSound();
		    }
		    
		 
		};
		
		soundOnOffButton.addListener(soundOnOffButtonListener);
		
		EventListener notificationOnOffButtonListener = new ActorGestureListener()
		{
		    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		        
		    	toggleNotification();
		    }
		    		    
		};
		
		notificationOnOffButton.addListener(notificationOnOffButtonListener);
	
	}
	
	private void addFBLogoutButtonListener()
	{
		// With social features disabled, no listener is attached.
		if(game.isSocialEnabled()){
			ActorGestureListener listener = new ActorGestureListener(){

				@Override
				public void touchUp(InputEvent event, float x, float y,int pointer, int button) {

					super.touchUp(event, x, y, pointer, button);
					PopUpManager.getInstance().showProgressPopUp();
					FbHandler.doFBLogout(game);
				}
			};
			fbLogoutButton.addListener(listener);
		}
	}
	
	/**
	 * The button exists only after AddFBButtonIfPossible has run with social features enabled, so
	 * it may still be null here.
	 */
	public void hideLogoutButton() {
		if (fbLogoutButton!=null){
			fbLogoutButton.setVisible(false);
			
		}
		
	}
	
	private void drawOnOffButton(float onOffButtonX, float onOffButtonY, String buttonType) 
	{
		TextureRegion buttonTexture;
		boolean buttonState = false;
		
		// A buttonType matching neither branch leaves the state false and assigns no button field.
		if(buttonType == "notification"){
			buttonState = CloudSynchronizer.getInstance().isNotificationEnabled();
		}
		else if(buttonType == "sound"){
			buttonState = CloudSynchronizer.getInstance().isSoundEnabled();
		}
		
		if(buttonState)
			buttonTexture = CommonAssets.onButtonTexture;
		else
			buttonTexture = CommonAssets.offButtonTexture;
		
		if(buttonType == "notification"){
			notificationOnOffButton =  addButton(buttonTexture, onOffButtonX, onOffButtonY);
		}
		
		else if(buttonType == "sound"){
			soundOnOffButton =  addButton(buttonTexture, onOffButtonX, onOffButtonY);
		}
		
		
	}

    /**
     * Reads the stored flag, writes its opposite and shows the texture for the new state.
     */
    protected void toggleNotification() 
    {
    	boolean isNotifEnabled = CloudSynchronizer.getInstance().isNotificationEnabled();
	    
    	if( isNotifEnabled){
	    		
	    	CloudSynchronizer.getInstance().setNotificationEnabled(false);
	    	
	    	notificationOnOffButton.setTextureRegion(CommonAssets.offButtonTexture,true);
	    	
	    }
	    else{
	    	CloudSynchronizer.getInstance().setNotificationEnabled(true);
	    	notificationOnOffButton.setTextureRegion(CommonAssets.onButtonTexture,true);
	    }
	    		
	}

	protected void toggleSound()
	{

		boolean isSoundEnabled = CloudSynchronizer.getInstance().isSoundEnabled();
	    
			// Besides persisting the flag, music is stopped or restarted so the change is heard at
			// once.
			if( isSoundEnabled ){	
		    	
		    	CloudSynchronizer.getInstance().setSoundEnabled(false);
		    	AudioManager.getInstance().stopMusic();
		    	soundOnOffButton.setTextureRegion(CommonAssets.offButtonTexture, true);	    	
		    }
		    else{
		    	CloudSynchronizer.getInstance().setSoundEnabled(true);
		    	AudioManager.getInstance().playMusic();
		    	soundOnOffButton.setTextureRegion(CommonAssets.onButtonTexture,true);
		    }
		    		
		
	}
	
	public void keyBackPressed()
	{

		super.keyBackPressed();
		// The base handler runs first; the home screen loads only when ScreenManager is not
		// ignoring back-key events.
		if (!ScreenManager.isIgnoreKeyBackEvent())
		ScreenManager.loadHomeScreen();
	}

	public void showLogoutButton() {
		
		if (fbLogoutButton!=null){
			fbLogoutButton.setVisible(true);
		}
	}
	
	
	/**
	 * Hides the button only when the SDK and games SDK objects exist and the user is not
	 * Facebook-connected; otherwise its visibility is left unchanged.
	 */
	private void makeLogoutButtonInvisibleIfNeeded() {
		
		

		if (game.getSdkObject()!=null && game.getSdkObject().getGamesSDK()!=null){
			boolean fbConnected = game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected();

			if (!fbConnected && fbLogoutButton!=null){
				fbLogoutButton.setVisible(false);
				logOutButtonShown = false;
			}
		}
	}
	
	@Override
    public void render(float delta) {
		super.render(delta);
		// The flag is set even when social features are disabled, so this check is not repeated on
		// every frame.
		if (!hasAddedFB  && game!=null && game.isSdkInitialized()){
			//ensure everything is there, then add fb button
			AddFBButtonIfPossible();
			hasAddedFB  = true;
		}
	}
	
	private void AddFBButtonIfPossible() {
		if (game.isSocialEnabled()) {
			//add the fb button
			TextureRegion fbLogoutButtonTexture = SocialAssets.logoutFBButtonTexture;
			// Centers the button: for an 800-wide screen and a 200-pixel region, x is 400 minus
			// 100 converted to device units.
			float fbButtonX = AppSettings.SCREEN_W / 2- SpiceUIUtils.convertFromTargetToActualDevice(fbLogoutButtonTexture.getRegionWidth()/2);
			float fbButtonY = 3*AppSettings.SCREEN_H/4;
			fbLogoutButton = addButton(fbLogoutButtonTexture, fbButtonX, fbButtonY);

			// The button must exist before its visibility is checked and its listener is added.
			makeLogoutButtonInvisibleIfNeeded();

			addFBLogoutButtonListener();
		}
	}
	
	
}
