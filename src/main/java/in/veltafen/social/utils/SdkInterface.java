/*
 * Groups access to the shared game services: games SDK, ads handler, feedback helper and share
 * helper each have a getter and setter, while the FB utility is only read.
 */
package in.veltafen.social.utils;

import in.veltafen.ads.AdsHandler;
import in.veltafen.feedbackHelper.FeedBackHelper;
import in.veltafen.feedbackHelper.ShareAppHelper;
import in.veltafen.games.FBUtil;
import in.veltafen.games.GamesSDK;

public interface SdkInterface {
	public void setGameSDK(GamesSDK gameSDK);
	public void setAdsHandler(AdsHandler adsHandler);
	public FBUtil getFbUtils();
	public GamesSDK getGamesSDK();
	public AdsHandler getAdsHandler();
	public void setFeedBackHelper(FeedBackHelper feedBackHelper);
	public FeedBackHelper getFeedBackHelper();
	/**
	 * Returns the share helper, the same object that setShareAppHelper stores.
	 */
	public ShareAppHelper getShareBackHelper();
	public void setShareAppHelper(ShareAppHelper shareAppInter);

}
