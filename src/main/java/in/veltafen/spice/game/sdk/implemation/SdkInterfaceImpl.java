/*
 * Holds the shared game services (FB utility, games SDK, ads handler, feedback and share helpers)
 * passed to the constructor, and hands them back through plain getters and setters. No argument is
 * checked, so a service passed as null stays null until its setter is called.
 */
package in.veltafen.spice.game.sdk.implemation;

import in.veltafen.ads.AdsHandler;
import in.veltafen.feedbackHelper.FeedBackHelper;
import in.veltafen.feedbackHelper.ShareAppHelper;
import in.veltafen.games.FBUtil;
import in.veltafen.games.GamesSDK;
import in.veltafen.social.utils.SdkInterface;

public class SdkInterfaceImpl implements SdkInterface {

	FBUtil fbUtil = null;
	GamesSDK gameSDK = null;
	AdsHandler adsHandler = null;
	FeedBackHelper feedBackHelper = null;
	ShareAppHelper shareHelper=null;
	public SdkInterfaceImpl(FBUtil fb,GamesSDK gS,AdsHandler adsHandler,FeedBackHelper feedBackHelper,ShareAppHelper shareHelper)
	{
		this.fbUtil=fb;
		this.gameSDK=gS;
		this.adsHandler=adsHandler;
		this.feedBackHelper=feedBackHelper;
		this.shareHelper=shareHelper;
	}

	/**
	 * Not declared in SdkInterface, so only callers holding this concrete type can replace the FB
	 * utility.
	 */
	public void setFbUtil(FBUtil fbUtil) {
		this.fbUtil = fbUtil;
	}

	@Override
	public void setGameSDK(GamesSDK gameSDK) {
		this.gameSDK = gameSDK;
	}
	@Override
	public void setAdsHandler(AdsHandler adsHandler) {
		this.adsHandler = adsHandler;
	}

	@Override
	public FBUtil getFbUtils() {
		return this.fbUtil;
	}

	@Override
	public GamesSDK getGamesSDK() {
		return this.gameSDK;
	}

	@Override
	public AdsHandler getAdsHandler() {

		return this.adsHandler;
	}

	@Override
	public void setFeedBackHelper(FeedBackHelper feedBackHelper) {
		this.feedBackHelper=feedBackHelper;
	}

	@Override
	public FeedBackHelper getFeedBackHelper() {
		return this.feedBackHelper;
	}

	/**
	 * Returns the object from the constructor's last argument or from the latest setShareAppHelper
	 * call.
	 */
	@Override
	public ShareAppHelper getShareBackHelper() {
		return this.shareHelper;
	}

	@Override
	public void setShareAppHelper(ShareAppHelper shareAppInter) {
       this.shareHelper=shareAppInter;
		
	}
}
