/*
 * Keeps a player's per-level high scores and per-day scores for a game, stored as Parse objects.
 * High scores live on one HighScoreParseObject held by the current game user. Posting changes a
 * level only when the new score is better: higher for postHighScore, lower but positive for
 * postHighScoreAscending. Leaderboards come from friends' HighScoreObject records, which
 * fetchLeaderBoard queries in the background and stores in static caches keyed by the FRIENDS_LIST
 * property string, and the get methods only read those caches. Daily scores sit in a nested
 * in-memory table and are filled from a local lookup, a server query or a new object.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import in.veltafen.games.DailyScoreListListener;
import in.veltafen.games.DailyScoreListener;
import in.veltafen.games.LeaderBoardListener;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.games.ScoreHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class ScoreHandlerImpl implements ScoreHandler {
	public static final String HIGH_SCORE_KEY = "HIGH_SCORE_KEY";
	public static final String LEVEL_KEY = "LEVEL_KEY";

	/**
	 * Parse column names; the user id key filters both HighScoreObject and DailyScoreObject
	 * queries, while the date and category keys filter only the daily ones.
	 */
	public static final String ParseDailyGameDatekey = "GameDate";
	public static final String ParseDailyGameScorekey = "GameScore";
	public static final String ParseDailyGameCatkey = "GameCategory";
	public static final String ParseUserIdKey = "ParseUserId";
	public static final String ParseUserNameKey = "ParseUserName";

	/**
	 * Shared by all instances and keyed by the whole friend-list string, so a changed friend list
	 * finds nothing until it is fetched again. fetchLeaderBoard puts the same result list into
	 * both tables, and each table is locked on itself when read or written.
	 */
	static Hashtable<String, List<ParseObject>> highScoreCache = new Hashtable<String, List<ParseObject>>();
	static Hashtable<String, List<ParseObject>> highScoreCacheAscending = new Hashtable<String, List<ParseObject>>();

	// Cached daily scores, keyed by user id, then category, then date
	private class DailyScore {
		/**
		 * Mirrors scoreObject.getScore() when the entry is loaded and is updated together with it
		 * by setDailyScore.
		 */
		public int score;
		public DailyScoreParseObject scoreObject;
	}

	/**
	 * Keyed first by the current user's FB id, so entries for different users stay apart in this
	 * instance.
	 */
	Hashtable<String, Hashtable<String, Hashtable<String, DailyScore>>> scores = new Hashtable<String, Hashtable<String, Hashtable<String, DailyScore>>>();

	@Override
	public int getHighScore(String level) {
		HighScoreParseObject gameScore = ParseGamesUser.getCurrentGameUser()
				.getHighScoreParseObject();
		// A user who has never posted gets 0 for every level.
		return gameScore == null ? 0 : gameScore.getLevelHighScore(level);
	}

	@Override
	public void postHighScore(String level, int score) {
		HighScoreParseObject gameScore = ParseGamesUser.getCurrentGameUser()
				.getHighScoreParseObject();
		// The first post creates the high-score object, starts the level at 0 and attaches it to
		// the current game user before the comparison below.
		if (gameScore == null) {
			gameScore = new HighScoreParseObject(new ParseObject(
					"HighScoreObject"));
			gameScore.setUserId(ParseGamesUser.getCurrentGameUser()
					.getUserFBId());
			gameScore.setUserName(ParseGamesUser.getCurrentGameUser()
					.getUserName());
			gameScore.setLevelHighScore(level, 0);
			ParseGamesUser.getCurrentGameUser().setHighScoreParseObject(
					gameScore);
			GamesUtilImpl.saveParseObject(ParseUser.getCurrentUser(), null);
		}

		int oldScore = gameScore.getLevelHighScore(level);
		// Only a strictly higher score is stored; with 120 stored, posting 120 saves nothing and
		// posting 150 saves 150.
		if (score > oldScore) {
			gameScore.setLevelHighScore(level, score);
			GamesUtilImpl.saveParseObject(gameScore.getParseObject(), gameScore);
		}
	}

	@Override
	public void postHighScoreAscending(String level, int score) {
		System.out
				.println("postHighScoreAscending level=" + level + " score="+score);
		HighScoreParseObject gameScore = ParseGamesUser.getCurrentGameUser()
				.getHighScoreParseObject();
		if (gameScore == null) {
			gameScore = new HighScoreParseObject(new ParseObject(
					"HighScoreObject"));
			gameScore.setUserId(ParseGamesUser.getCurrentGameUser()
					.getUserFBId());
			gameScore.setUserName(ParseGamesUser.getCurrentGameUser()
					.getUserName());
			gameScore.setLevelHighScore(level, 0);
			ParseGamesUser.getCurrentGameUser().setHighScoreParseObject(
					gameScore);
			GamesUtilImpl.saveParseObject(ParseUser.getCurrentUser(), null);
		}

		System.out
				.println("postHighScoreAscending level=" + level + " score=" + score);
		
		int oldScore = gameScore.getLevelHighScore(level);
		System.out
		.println("postHighScoreAscending level=" + level + " score=" + score + " oldScore="+oldScore);
		// Lower is better here, and 0 means no score yet. With 0 stored, 45 is taken; with 45
		// stored, 50 is ignored and 40 is taken; 0 or a negative score is never stored.
		if ((score < oldScore || oldScore == 0) && score > 0) {
			System.out
			.println("postHighScoreAscending 2 level=" + level + " score=" + score + " oldScore="+oldScore);
			gameScore.setLevelHighScore(level, score);
			GamesUtilImpl.saveParseObject(gameScore.getParseObject(), gameScore);
			System.out
			.println("postHighScoreAscending 3 level=" + level + " score=" + score + " oldScore="+oldScore);
		}
	}

	/**
	 * Turns raw HighScoreObject records into leaderboard rows for one level, skipping records that
	 * lack a user id or name or have a negative score for that level.
	 */
	private ArrayList<LeaderBoardRow> handleHighScoreList(
			List<ParseObject> scoreList, String level) {

		ArrayList<LeaderBoardRow> scoreboardEntriesList = new ArrayList<LeaderBoardRow>();

		Log.d("SocialSDK: ", "score: Retrieved " + scoreList.size()
				+ " scores : level: " + level);

		for (int i = 0; i < scoreList.size(); i++) {
			HighScoreParseObject currScoreObj = new HighScoreParseObject(
					scoreList.get(i));
			if (currScoreObj != null) {
				String userID = currScoreObj.getUserId();
				String userName = currScoreObj.getUserName();
				int userScore = currScoreObj.getLevelHighScore(level);

				if (userID != null && userName != null && userScore >= 0) {
					LeaderBoardRow currentUserScoreboardEntry = new LeaderBoardRow(
							userName, userID, userScore);
					scoreboardEntriesList.add(currentUserScoreboardEntry);
				}
			}
		}

		// Sorts by score with the lowest first, so scores 30, 10, 20 come out as 10, 20, 30.
		Comparator<LeaderBoardRow> comparator = new Comparator<LeaderBoardRow>() {
			public int compare(LeaderBoardRow lhs, LeaderBoardRow rhs) {
				return lhs.score - rhs.score;
			}
		};

		Collections.sort(scoreboardEntriesList, comparator);
		return scoreboardEntriesList;
	}

	@Override
	public ArrayList<LeaderBoardRow> getLeaderBoard(String level) {
		// Stays null, and is returned as null, when there is no current user or the user is not
		// FB-connected.
		ArrayList<LeaderBoardRow> list = null;
		if (ParseGamesUser.getCurrentGameUser() != null
				&& ParseGamesUser.getCurrentGameUser().isUserFbConnected()) {
			String friendListStr = GamesSDKImpl.getGamesSdk()
					.getGamesUtil().getPropertyString("FRIENDS_LIST");
			// With no FRIENDS_LIST property, or no cached fetch for it, the result is an empty
			// list rather than null.
			if (friendListStr != null) {
				List<ParseObject> scoreList = null;
				synchronized (highScoreCache) {
					scoreList = highScoreCache.get(friendListStr);
				}
				if (scoreList == null) {
					scoreList = new ArrayList<ParseObject>();
				}
				list = handleHighScoreList(scoreList, level);
			} else {
				List<ParseObject> scoreList = new ArrayList<ParseObject>();
				list = handleHighScoreList(scoreList, level);
			}
		}
		return list;
	}

	/**
	 * Filters records the same way as handleHighScoreList but sorts in the opposite direction.
	 */
	private ArrayList<LeaderBoardRow> handleHighScoreListAscending(
			List<ParseObject> scoreList, String level) {

		ArrayList<LeaderBoardRow> scoreboardEntriesList = new ArrayList<LeaderBoardRow>();

		Log.d("SocialSDK: ", "score: Retrieved " + scoreList.size()
				+ " scores : level: " + level);

		for (int i = 0; i < scoreList.size(); i++) {
			HighScoreParseObject currScoreObj = new HighScoreParseObject(
					scoreList.get(i));
			if (currScoreObj != null) {
				String userID = currScoreObj.getUserId();
				String userName = currScoreObj.getUserName();
				int userScore = currScoreObj.getLevelHighScore(level);

				if (userID != null && userName != null && userScore >= 0) {
					LeaderBoardRow currentUserScoreboardEntry = new LeaderBoardRow(
							userName, userID, userScore);
					scoreboardEntriesList.add(currentUserScoreboardEntry);
				}
			}
		}

		// Sorts with the highest score first, so scores 30, 10, 20 come out as 30, 20, 10.
		Comparator<LeaderBoardRow> comparator = new Comparator<LeaderBoardRow>() {
			public int compare(LeaderBoardRow lhs, LeaderBoardRow rhs) {
				return rhs.score - lhs.score;
			}
		};

		Collections.sort(scoreboardEntriesList, comparator);
		return scoreboardEntriesList;
	}

	@Override
	public ArrayList<LeaderBoardRow> getLeaderBoardAscending(String level) {
		ArrayList<LeaderBoardRow> list = null;
		if (ParseGamesUser.getCurrentGameUser() != null
				&& ParseGamesUser.getCurrentGameUser().isUserFbConnected()) {
			String friendListStr = GamesSDKImpl.getGamesSdk()
					.getGamesUtil().getPropertyString("FRIENDS_LIST");
			if (friendListStr != null) {
				List<ParseObject> scoreList = null;
				synchronized (highScoreCacheAscending) {
					scoreList = highScoreCacheAscending.get(friendListStr);
				}
				if (scoreList == null) {
					scoreList = new ArrayList<ParseObject>();
				}
				list = handleHighScoreListAscending(scoreList, level);
			} else {
				List<ParseObject> scoreList = new ArrayList<ParseObject>();
				list = handleHighScoreListAscending(scoreList, level);
			}
		}
		return list;
	}

	@Override
	public void fetchLeaderBoard(final LeaderBoardListener cbk) {
		final String friendListStr = GamesSDKImpl.getGamesSdk()
				.getGamesUtil().getPropertyString("FRIENDS_LIST");
		final List<String> friends = ParseGamesUser.getCurrentGameUser()
				.getFriendsFBIds();
		if (friends != null) {
			GamesUtilApp.runInBgWithLock(new Runnable() {
				@Override
				public void run() {
					ParseQuery<ParseObject> query = ParseQuery
							.getQuery("HighScoreObject");
					query.whereContainedIn(
							ScoreHandlerImpl.ParseUserIdKey, friends);

					// Execute the find asynchronously
					query.findInBackground(new FindCallback<ParseObject>() {
						public void done(List<ParseObject> scoreList,
								ParseException e) {
							if (e == null) {
								synchronized (highScoreCache) {
									highScoreCache.put(friendListStr,
											scoreList);
								}
								synchronized (highScoreCacheAscending) {
									highScoreCacheAscending.put(
											friendListStr, scoreList);
								}
							}
							GamesUtilApp.runInBgWithLock(new Runnable() {
								public void run() {
									cbk.done();
								}
							});
						}
					});
				}
			});
		} else {
			cbk.done();
		}
	}

	/**
	 * Sets the score for a particular category and date and saves the score
	 * object.
	 */
	@Override
	public void setDailyScore(String date, String category, int score) {
		// getDailyScoreObject always gives back an entry whose scoreObject is set, either found
		// locally or newly built, so the entry can be updated and saved directly.
		DailyScore ds = getDailyScoreObject(category, date);
		ds.scoreObject.setDailyScore(score);
		ds.score = score;
		GamesUtilImpl.saveParseObject(ds.scoreObject.getParseObject(),
				ds.scoreObject);
	}

	private ArrayList<String> getStringList(String arr[]) {
		ArrayList<String> arrList = new ArrayList<String>();
		for (int i = 0; i < arr.length; i++) {
			arrList.add(arr[i]);
		}
		return arrList;
	}

	/**
	 * Asks for the current user's DailyScoreObject records matching any of the given dates and any
	 * of the given categories. Two dates and two categories can therefore return up to four
	 * records, which are passed to cbk unchanged.
	 */
	private void getDailyScoreFromServer(final String date[],
			final String category[], final FindCallback<ParseObject> cbk) {
		ParseQuery<ParseObject> dailyScoreObjQuery = ParseQuery
				.getQuery("DailyScoreObject");
		dailyScoreObjQuery.whereEqualTo(ScoreHandlerImpl.ParseUserIdKey,
				ParseGamesUser.getCurrentGameUser().getUserFBId());
		dailyScoreObjQuery.whereContainedIn(ScoreHandlerImpl.ParseDailyGameDatekey,
				getStringList(date));
		dailyScoreObjQuery.whereContainedIn(ScoreHandlerImpl.ParseDailyGameCatkey,
				getStringList(category));

		// Execute the find asynchronously
		dailyScoreObjQuery.findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> results, ParseException exception) {
				cbk.done(results, exception);
			}

		});
	}

	/**
	 * Builds any missing level of the nested table on demand, so it never returns null. A key seen
	 * for the first time gets an empty DailyScore with no score object and a score of 0.
	 */
	private DailyScore getDailyScoreObjectFromCache(String category, String date) {
		Hashtable<String, Hashtable<String, DailyScore>> userScores = scores
				.get(ParseGamesUser.getCurrentGameUser().getUserFBId());
		if (userScores == null) {
			userScores = new Hashtable<String, Hashtable<String, DailyScore>>();
			scores.put(ParseGamesUser.getCurrentGameUser().getUserFBId(),
					userScores);
		}

		Hashtable<String, DailyScore> catScores = userScores.get(category);
		if (catScores == null) {
			catScores = new Hashtable<String, DailyScore>();
			userScores.put(category, catScores);
		}

		DailyScore ds = catScores.get(date);
		if (ds == null) {
			ds = new DailyScore();
			catScores.put(date, ds);
		}
		return ds;
	}

	private DailyScore getDailyScoreObject(String category, String date) {
		DailyScore ds = getDailyScoreObjectFromCache(category, date);

		// The score object is resolved once for each key: first by findLocalObject, and if that
		// finds nothing, by a new, unsaved DailyScoreObject tagged with the user, date and
		// category.
		if (ds.scoreObject == null) {
			DailyScoreParseObject scoreObj = DailyScoreParseObject
					.findLocalObject(ParseGamesUser.getCurrentGameUser()
							.getUserFBId(), date, category);

			if (scoreObj == null) {
				scoreObj = new DailyScoreParseObject(new ParseObject(
						"DailyScoreObject"));

				scoreObj.setUserId(ParseGamesUser.getCurrentGameUser()
						.getUserFBId());
				scoreObj.setGameDate(date);
				scoreObj.setGameCat(category);
			}
			ds.scoreObject = scoreObj;
			ds.score = scoreObj.getScore();
		}

		return ds;
	}

	/**
	 * Returns the cached daily score for a category and date.
	 */
	@Override
	public int getDailyScore(String category, String date) {
		// A first call for a key may create a score object without saving it; only setDailyScore
		// saves it.
		DailyScore ds = getDailyScoreObject(category, date);
		return ds.score;
	}

	@Override
	public void fetchDailyScore(final String[] dates, final String[] category,
			final DailyScoreListListener scoreListener) {
		// The per-user "Daily_Fetched" flag means the server is asked only until a fetch succeeds;
		// later calls reuse the cache whatever dates or categories are requested.
		String fetched = GamesUtilApp.getApp().getStringProperty(
				ParseGamesUser.getCurrentGameUser().getUserFBId()
						+ "Daily_Fetched");
		if (fetched != null) {
			Log.d("SocialSDK: ", "Not going to server");
			GamesUtilApp.runInBgWithLock(new Runnable() {
				public void run() {
					Log.d("SocialSDK: ", "Callback calling");
					scoreListener.done();
				}
			});
		} else {
			Log.d("SocialSDK: ", "going to server");
			getDailyScoreFromServer(dates, category,
					new FindCallback<ParseObject>() {
						public void done(List<ParseObject> results,
								ParseException exception) {
							// The flag is set only when the fetch succeeds, so a failed first
							// fetch is tried again.
							if (exception == null) {
								GamesUtilApp.getApp().setStringProperty(
										ParseGamesUser.getCurrentGameUser()
												.getUserFBId() + "Daily_Fetched",
										"YES");
								// Each server record replaces the cached entry for its own
								// category and date, including any object found locally or created
								// earlier.
								for (int i = 0; results != null
										&& i < results.size(); i++) {
									DailyScoreParseObject dailyScoreObj = new DailyScoreParseObject(
											results.get(i));
									DailyScore ds = getDailyScoreObjectFromCache(
											dailyScoreObj.getGameCategory(),
											dailyScoreObj.getGameDate());
									ds.scoreObject = dailyScoreObj;
									ds.score = dailyScoreObj.getScore();
								}
							}

							GamesUtilApp.runInBgWithLock(new Runnable() {
								public void run() {
									scoreListener.done();
								}
							});
						}
					});
		}
	}

	@Override
	public void fetchDailyScore(final String date, final String category,
			final DailyScoreListener scoreListener) {
		DailyScore ds = getDailyScoreObject(category, date);
		if (ds.scoreObject == null) {
			final DailyScore dsObject = ds;
			getDailyScoreFromServer(new String[] { date },
					new String[] { category },
					new FindCallback<ParseObject>() {
						public void done(List<ParseObject> results,
								ParseException exception) {
							if (exception == null) {
								// On success, one record is adopted and its state persisted
								// through done(). No record leads to a new object with score 0
								// that is saved. If the query fails, the listener is not called.
								if (results.size() > 1) {
									System.err
											.println("Error: the score should have less than 2 elements");
								}
								DailyScoreParseObject scoreObj = null;
								if (results.size() == 1) {
									scoreObj = new DailyScoreParseObject(
											results.get(0));
									scoreObj.done();
								} else {
									scoreObj = new DailyScoreParseObject(
											ParseGamesUser.getCurrentGameUser()
													.getUserFBId(), date,
											category);
									scoreObj.setDailyScore(0);
									GamesUtilImpl
											.saveParseObject(
													scoreObj.getParseObject(),
													scoreObj);
								}
								dsObject.scoreObject = scoreObj;
								dsObject.score = scoreObj.getScore();
								scoreListener.done(dsObject.score);
							}
						}
					});
		} else {
			scoreListener.done(ds.score);
		}
	}
}
