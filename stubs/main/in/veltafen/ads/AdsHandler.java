// Stand-in for the maker's ads service interface (in.veltafen.ads): the activity hands on no handler.
package in.veltafen.ads;

/** Shows banner and interstitial ads and turns them off after a no-ads purchase. */
public interface AdsHandler {
	void showAdds(int x, int y);

	void showInterstitial();

	void disableAds();

	boolean isAdsEnabled();
}
