/*
 * Splash screen that animates a loading bar while it waits for assets and the SDK, then hands over
 * to the home screen. render() loads all assets once after half a second. After more than one
 * second, once the assets are loaded and the SDK is ready, cloud sync is off, or MaxWaitTime
 * seconds have passed, it performs a one-time setup guarded by spiceLoad. The second half of the
 * bar animation then ends in an action that starts the stores, retries the Facebook login if
 * needed, and loads the home screen.
 */
package in.veltafen.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.AssetsLoader;
import in.veltafen.Assets.SplashAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.facebook.FbHandler;
import in.veltafen.game.SpiceGame;
import in.veltafen.inapp.SpiceGameStore;
import in.veltafen.inapp.VirtualStore;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.store.PersistenceData;
import in.veltafen.ui.SpiceUIUtils;
import in.veltafen.utils.SpiceStringUtils;
import in.veltafen.utils.SpiceUtils;

public class SpiceSplashScreen extends BasicScreen {


	/**
	 * Set once the one-time setup has run, so render() does not repeat it on later frames.
	 */
	boolean spiceLoad=false;
	boolean connectionAttempted=false;
	int isUserFbConnected=-1;
	int MaxWaitTime;
	Image  greenLineImage ;

	public SpiceSplashScreen(Game game, String screenName) {
		super(game,screenName,  SplashAssets.splashBackGroundTexture);
		float x = AppSettings.SCREEN_W / 2.0f - ((SplashAssets.logoTexture.getRegionWidth() * AppSettings.getWorldSizeRatio()) / 2.0f);
		float y = 579* AppSettings.getWorldSizeRatio();

		setSecondsTime(0);
		MaxWaitTime=10;
		Boolean FirstInstall=PersistenceData.getInstance().getBoolean(PersistanceStoreConstants.FIRST_INSTALL, true);
		if(FirstInstall)
			MaxWaitTime=50;//waiting for sdk if it is first install
		
		greenLineImage = new Image(SplashAssets.loadingTexture);
		greenLineImage.setPosition(0, SpiceUIUtils.convertFromTargetToActualDevice(562));
		greenLineImage.setSize(SpiceUIUtils.convertFromTargetToActualDevice(6), SpiceUIUtils.convertFromTargetToActualDevice(7));
		getStage().addActor(greenLineImage);
		// First half of the bar: each scaleBy adds SCREEN_W/(2·width) to the horizontal scale. For
		// example, with width 6 and SCREEN_W 480, each half adds 40, and the bar ends at scale 81.
		greenLineImage.addAction(Actions.sequence(Actions.scaleBy(AppSettings.SCREEN_W/(greenLineImage.getWidth() * 2), 0, ScreenManager.splashTime / 2f)));
		
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// The SDK condition is bypassed when cloud sync is off or the wait passes MaxWaitTime, so
		// a slow SDK delays the splash but never blocks it.
		if(getSecondsTime()>1 && AssetsLoader.isAssetLoadComplete && (((SpiceGame)game).isSdkInitialized()|| !((SpiceGame)game).isCloudSyncOn() || getSecondsTime()>MaxWaitTime) && !spiceLoad){
			if(((SpiceGame)game).isSocialEnabled()){
				isUserFbConnected=FbHandler.isUserFBConnected((SpiceGame)game);
				if(isUserFbConnected==1){
					connectionAttempted=FbHandler.loginWithfb((SpiceGame)game,-1);
				}

			}
			Action loadAction = new Action() {

				@Override
				public boolean act(float delta) {
									
					if(((SpiceGame)game).isInAppEnabled()){
						VirtualStore.getInstance().initialize((SpiceGame)game);
						SpiceGameStore.getInstance().initialize((SpiceGame)game);
					}

					// Retries the login only if the attempt in render() returned false.
					if(((SpiceGame)game).isSocialEnabled() && !connectionAttempted && isUserFbConnected==1){
						FbHandler.loginWithfb((SpiceGame)game,-1);
					}
					ScreenManager.loadHomeScreen();
					return false;
				}
			};
			// If the wait timed out, it only logs the time waited. Otherwise it stores a random
			// value from 1 to 1000 under NOTIFICATION_PERCENTAGE, unless one already exists.
			if(!((SpiceGame)game).isSdkInitialized()){
			if(SpiceLoggerAgent.store!=null)
				SpiceLoggerAgent.logCustomEvent("Sdk_NOT_Intialized", "TimeWaited="+getSecondsTime());
			}			
			else {
				if(CloudSynchronizer.getInstance().fetch(CloudSyncConstats.NOTIFICATION_PERCENTAGE) == null){
					CloudSynchronizer.getInstance().push(CloudSyncConstats.NOTIFICATION_PERCENTAGE,SpiceStringUtils.getNStringForInt(SpiceUtils.getRandomNumberBetweenRange(1, 1000), 4));}
			}
			
			// Cleared after the first launch, so later launches wait at most 10 seconds.
			PersistenceData.getInstance().setBoolean(PersistanceStoreConstants.FIRST_INSTALL, false);
			
			
			// Second half of the bar; loadAction runs only after it finishes.
			greenLineImage.addAction(Actions.sequence(Actions.scaleBy(AppSettings.SCREEN_W/(greenLineImage.getWidth() * 2), 0, ScreenManager.splashTime / 2f),loadAction));
			SettingsScreen.getInstance((SpiceGame)game,ScreenManager.settingsScreenName );
			spiceLoad=true;
		}
		// Assets load synchronously on this frame, and the flag lets the setup block above proceed
		// on a later frame.
		if( getSecondsTime()>0.5 && !AssetsLoader.isAssetLoadComplete  ){
			AssetsLoader.getInstance(game).loadAllAssets();
			AssetsLoader.isAssetLoadComplete=true;
		}

	}

}
