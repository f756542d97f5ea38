/*
 * Abstract libGDX Game base that wires a concrete game's data, screens, cloud sync, leaderboards
 * and purchase handling. The constructor takes GameData from the subclass's getGameUtilities, then
 * sets up ScreenManager, CloudSynchronizer, LeaderBoards and the purchase listener. create then
 * queues asset sets chosen by the social and in-app flags and shows the splash screen, so those
 * flags must be set before create runs. Level progress, sound and notification settings go through
 * the CloudSynchronizer singleton, while the other feature flags are plain fields.
 */
package in.veltafen.game;

import com.badlogic.gdx.Game;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.AssetsLoader;
import in.veltafen.Assets.InAppAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.biller.PurchaseFinishedListener;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.facebook.FBAppRequestManager;
import in.veltafen.facebook.LivesUtils;
import in.veltafen.inapp.popUps.InAppPopUpManager;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.logging.MISLogger;
import in.veltafen.screens.ScreenManager;
import in.veltafen.social.utils.SdkInterface;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SpiceGame extends Game {

	/**
	 * Read in create only when social is enabled, to decide whether the Facebook app-request
	 * manager is initialized.
	 */
	private boolean isFbNotificationEnabled;
	private boolean isEnabledBackButton=false;
	/**
	 * When true, leaderboard comparisons treat a lower score as better.
	 */
	private boolean isScoringInAscendingOrder = false;

	private boolean sdkInitialized = false;

	public enum LevelScreenType {
		GRID, MAP, StairMap
	}

	private boolean isCouponActive=false;


	
	/**
	 * Set to GRID by the constructor.
	 */
	private LevelScreenType levelScreenType;

	public boolean isFbNotificationEnabled() {
		return isFbNotificationEnabled;
	}

	public void setFbNotificationEnabled(boolean isFbNotificationEnabled) {
		this.isFbNotificationEnabled = isFbNotificationEnabled;
	}

	public boolean isScoringAscending(){
		return isScoringInAscendingOrder;
	}

	public void enableScoringInAscendingOrder(boolean value){
		this.isScoringInAscendingOrder=value;
	}

	public boolean isBackButtonEnabled(){
		return isEnabledBackButton;
	}

	public void enableBackButton(boolean value){
		this.isEnabledBackButton=value;
	}

	private SdkInterface sdkObject;
	int lives;
	private PurchaseFinishedListener purchaseFinishedListener;

	private String iconPath;

	private JSONObject abPropObject;

	private boolean cloudSyncOn;

	public final LivesUtils livesUtils;

	public LevelScreenType getLevelScreenType() {
		return levelScreenType;
	}

	public void setLevelScreenType(LevelScreenType levelScreenType) {
		this.levelScreenType = levelScreenType;
	}



	private boolean inAppEnabled;


	private boolean socialEnabled;

	private int currentLevel;

	GameData gameData;
	AssetsLoader resourceManager;
	private LeaderBoards leaderBoards;	
	/**
	 * getGameUtilities is called while this constructor runs, so a subclass implementation
	 * executes before the subclass's own field initializers. LeaderBoards receives this
	 * still-constructing instance.
	 */
	public SpiceGame()
	{
		setLevelScreenType(LevelScreenType.GRID);
		this.gameData = getGameUtilities();
		ScreenManager.setUp(this);
		CloudSynchronizer.initialize(this);
		this.setLeaderBoards(new LeaderBoards(this));
		setPurchaseFinishedListener();
		livesUtils = new LivesUtils();
	}

	public int getTotalLevels()
	{
		return gameData.getMAxLevels();	
	}

	public AbstractGameScreenFactory getGameScreenFactory() {

		return gameData.getGameFactory();
	}

	@Override
	public void create() {

		MISLogger.logSettings();

		AppSettings.setUp();
		// All asset sets are queued before loadSplashAssets and the splash screen below.
		AssetsLoader.getInstance(this).addToAssetsToLoadList(gameData.getGameAssets());

		//Load social Assets
		if(isSocialEnabled()){
			AssetsLoader.getInstance(this).addToAssetsToLoadList(SocialAssets.getInstance());
			if(isFbNotificationEnabled) {
				try {
					// A JSONException here is printed and create carries on.
					FBAppRequestManager.getInstance().initialize();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		//load In-App Data
		if(isInAppEnabled()){
			AssetsLoader.getInstance(this).addToAssetsToLoadList(InAppAssets.getInstance());
		}
		AssetsLoader.getInstance(this).loadSplashAssets();
		ScreenManager.loadSplashScreen();
		String adsEnabled = null;
		CloudSynchronizer.getInstance().fetch(CloudSyncConstats.no_ads);
		if (adsEnabled != null) {
			System.out.println("Ads disabled ..........." + adsEnabled);
			if(adsEnabled.equals("true")){
				getSdkObject().getAdsHandler().disableAds();
			}
		}
	}

	@Override
	public void dispose() {


		super.dispose();
	}

	@Override
	public void resume() {
		super.resume();
	}


	@Override
	public void render() {
		super.render();

	}

	/**
	 * Marks the SDK ready, then reads the notification and sound settings through
	 * CloudSynchronizer.
	 */
	public void setSdkInitialized()
	{
		System.out.println("SpiceGame setSdkInitialized");
		sdkInitialized = true;
		CloudSynchronizer.getInstance().isNotificationEnabled();
		CloudSynchronizer.getInstance().isSoundEnabled();




	}

	public boolean isSdkInitialized()
	{
		return sdkInitialized;
	}

	public abstract GameData getGameUtilities();

	
public boolean isCloudSyncOn() {
		return cloudSyncOn;
	}

public void setCloudSyncOn(boolean cloudSyncOn) {
	this.cloudSyncOn = cloudSyncOn;
}	
	/**
	 * With all levels open this returns the total level count; otherwise it returns the stored
	 * level, and a negative stored value is reset to 1 and written back. Example: stored -1 gives
	 * 1, and 1 is saved.
	 */
	public int getMaxLevelReached()
	{

		int level ;

		if(isAllLevelsOpen())
			level = getTotalLevels();
		else
		{
			level = CloudSynchronizer.getInstance().getLevelReached();
			
			if(level < 0)
			{
				level = 1;
				CloudSynchronizer.getInstance().setLevelReached(1);
			}
		}
		return level;


	}
	
	/**
	 * A false result stores the given level. A true result stores level+1 only while level is
	 * below the total. Example with 10 levels: winning level 9 stores 10, and winning level 10
	 * stores nothing.
	 */
	public void setMaxLevelReached(boolean result, int level)
	{
		if(result == false)
		{

			CloudSynchronizer.getInstance().setLevelReached(level);
		}
		else if(result == true && getTotalLevels() > level)
		{
			CloudSynchronizer.getInstance().setLevelReached(level+1);
		}


	}

	
	public SdkInterface getSdkObject() {
		return sdkObject;
	}

	public void setSdkObject(SdkInterface sdk) {
		sdkObject = sdk;
	}

	/**
	 * Not cached; each call asks CloudSynchronizer.
	 */
	public boolean isSoundEnabled()
	{

		return CloudSynchronizer.getInstance().isSoundEnabled();
	}

	public boolean isNotificationenabled()
	{

		return CloudSynchronizer.getInstance().isNotificationEnabled();
	}

	public LeaderBoards getLeaderBoards() {
		return leaderBoards;
	}

	public void setLeaderBoards(LeaderBoards leaderBoards) {
		this.leaderBoards = leaderBoards;
	}
	/**
	 * Called once from the constructor; game captures this instance for use inside the anonymous
	 * listener.
	 */
	public void setPurchaseFinishedListener(){

		final SpiceGame game = this;
		purchaseFinishedListener = new PurchaseFinishedListener() {

			@Override
			public void cancelledPurchase() {
				InAppPopUpManager.showCancelledPurchasePopUp();
				InAppPopUpManager.hideGetCoinsPopUp();
			}

			@Override
			public void successfulPurchase(String purchaseItem) {

				// A no_ads purchase only persists the flag, while any other item hides the coins
				// popup and shows the item popup.
				if(purchaseItem.equals("no_ads"))
					game.disableAds();
				else {
					InAppPopUpManager.hideGetCoinsPopUp();
					if(purchaseItem!=null){
						InAppPopUpManager.showBuyAppItemPopUp(purchaseItem, game);
					}
				}
			}

			@Override
			public void failedPurchase() {

				InAppPopUpManager.hideGetCoinsPopUp();
				InAppPopUpManager.showPurchaseFailedPopUp();
			}
		};
	}

	/**
	 * Persists no_ads as the string "true" through cloud sync and logs a matching event; the ads
	 * handler is not called here.
	 */
	public void disableAds()
	{

		CloudSynchronizer.getInstance().push(CloudSyncConstats.no_ads , "true");
		SpiceLoggerAgent.logCustomEvent("NO_ADS", "true");
	}

	public PurchaseFinishedListener getPurchaseFinishedListener()
	{

		return purchaseFinishedListener;
	}

	public boolean isInAppEnabled() {
		return inAppEnabled;
	}

	public void setInAppEnabled(boolean inApp) {
		inAppEnabled = inApp;
	}

	public boolean isSocialEnabled() {
		return socialEnabled;
	}

	public void setSocialEnabled(boolean social) {
		socialEnabled = social;
	}

	public void setAbPropObject(JSONObject abPropObject) {
		this.abPropObject = abPropObject;

	}

	public JSONObject getAbPropObject(){
		return abPropObject;
	}



	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String _iconPath) {
		iconPath = _iconPath;
	}

	private boolean allLevelOpen;

	/**
	 * Private; getMaxLevelReached is its only reader here.
	 */
	private boolean isAllLevelsOpen()
	{
		return allLevelOpen;
	}

	public void setAllLevelsOpen(boolean value)
	{
		allLevelOpen = value;
	}

	public boolean isCouponSystemActive() {
		return isCouponActive;
	}

	public void enableCouponSystem(boolean value) {
		this.isCouponActive = value;
	}


	
	/**
	 * Plain field, not synced through CloudSynchronizer.
	 */
	public void setCurrentLevel(int level)
	{
		currentLevel = level;
	}

	public int getCurrentLevel()
	{
		return currentLevel;
	}

	/**
	 * setSdkObject must have been called first, since this dereferences the SDK object to reach
	 * its ads handler.
	 */
	public boolean isAdsEnabled() {
		return getSdkObject().getAdsHandler().isAdsEnabled();
	}
}
