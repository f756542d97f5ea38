package in.veltafen.games;

/**
 * Callback interface: When the daily score is fetched
 */
public interface DailyScoreListener {

	/**
	 * Receives the fetched daily score for the requested user and date.
	 */
	public void done(int score);
}
