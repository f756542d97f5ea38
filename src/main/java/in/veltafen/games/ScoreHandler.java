package in.veltafen.games;

import java.util.ArrayList;

/**
 * Daily scores are keyed by user and date; high scores are keyed by category and can rank either
 * descending or ascending.
 */
public interface ScoreHandler {

	/**
	 * @param userId The user for which daily score needs to be fetched
	 * @param date The date for which daily score needs to be fetched
	 * @param scoreListener The callback method to be returned once daily score is returned
	 */
	public void fetchDailyScore(String userId, final String date, final DailyScoreListener scoreListener);
	
	/**
	 * @param userId
	 * @param date
	 * @return Return the local value of daily score for the specified userId & date
	 */
	public int getDailyScore(String userId, String date);
	
	/**
	 * @param date The date for which the score needs to be updated
	 * @param score The score for the current date which will be updated on the server
	 */
	public void setDailyScore(String userId, String date, int score);
	
	/**
	 * @param category The score category value, eg. "BestScore", "HighestLevel"
	 * @param score Maximum possible score for the paricular score category
	 */
	public void postHighScore(String category, int score);
	
	/**
	 * @param category The score category, eg. "LowestTime"
	 * @param score Lowest possible score for the particular score category
	 */
	public void postHighScoreAscending(String category, int score);	
	
	/**
	 * @param category Game category for which highest score needs to be retrieved
	 * @return The highest possible score in the particular score category.
	 */
	public int getHighScore(String category);
	
	/**
	 * Fetches the leaderboard from the server
	 * @param gamesUtilCallbacks Invoked once the leaderboard has been fetched
	 */
	public void fetchLeaderBoard(final LeaderBoardListener gamesUtilCallbacks);	
	
	/**
	 * @param category The score category for which to fetch local leaderboard
	 * @return Returns the leaderboard for the particular score category.<br>
	 * Leaderboard ordered by greater(better) scores first.
	 * May be <code>null</code> if leaderboard hasn't been downloaded yet
	 */
	public ArrayList<LeaderBoardRow> getLeaderBoard(String category);
	
	/**
	 * @param category The score category for which to fetch ascending local LeaderBoard
	 * @return Returns the leaderboard for the particular score category.<br>
	 * Leaderboard ordered from lowest(better) value first.
	 * May be <code>null</code> if leaderboard hasn't been downloaded yet
	 */
	public ArrayList<LeaderBoardRow> getLeaderBoardAscending(String category);
	
	/**
	 * @param userIdList Array of Unique User Ids
	 * @param dateList Array of dates for which the daily score needs to be fetched for specified users
	 * @param dailyScoreListListener Interface which is invoked with the result on download complete
	 */
	public void fetchDailyScore(String[] userIdList, final String[] dateList, final DailyScoreListListener dailyScoreListListener);
}
