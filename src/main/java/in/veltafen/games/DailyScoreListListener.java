package in.veltafen.games;

/**
 * Callback: Called when calls to fetch daily scores for specified set of (date, facebook_users)
 */
public interface DailyScoreListListener {

	/**
	 * Fired once after every requested user and date pair has been fetched; scores are read
	 * locally afterwards.
	 */
	public void done();
}
