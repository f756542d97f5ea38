/*
 * Wraps one DailyScoreObject record holding a user id, game date, category and score. Records are
 * saved locally under DailyScoreObject_<user>_<date>_<category>. findLocalObject builds that key
 * from its arguments, while getKey builds it from the stored fields. Both must join the parts in
 * the same order, or a saved record would not be found again. Only setDailyScore saves the state;
 * the three field setters do not.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.ParseObject;

import org.json.JSONObject;

public class DailyScoreParseObject extends SocialSdkParseObject {

	protected static final String PARSE_CLASS_DAILY = "DailyScoreObject";

	// Object which was fetched using a parse call
	public DailyScoreParseObject(ParseObject dailyScoreObject) {
		super(dailyScoreObject);
	}

	// Object which was persisted locally.
	public static DailyScoreParseObject findLocalObject(String userId,
			String date, String gameCat) {
		// For user u1, date d1 and category best, the key is DailyScoreObject_u1_d1_best.
		String key = getDailyScoreObjectKey(userId + "_" + date + "_"
				+ gameCat);
		DailyScoreParseObject parseObject = null;
		try {
			JSONObject localObject = SocialSdkParseObject
					.getLocalStateObject(key);
			parseObject = localObject == null ? null
					: new DailyScoreParseObject(localObject);
		} catch (Exception e) {
			// A record that fails to parse is logged and gives null, the same result as no saved
			// record.
			Log.e(GamesSDKImpl.TAG_SOCIAL_SDK,
					"Error in parsing localObject for " + key, e);
		}
		return parseObject;
	}

	private static String getDailyScoreObjectKey(String timeStamp) {
		return PARSE_CLASS_DAILY + "_" + timeStamp;
	}

	/**
	 * Starts a new server-side record; nothing is saved locally until setDailyScore runs.
	 */
	public DailyScoreParseObject(String userId, String date, String gameCat) {
		super(new ParseObject(PARSE_CLASS_DAILY));
		this.setUserId(userId);
		this.setGameDate(date);
		this.setGameCat(gameCat);
	}

	public void setUserId(String userId) {
		super.setStringObject("ParseUserId", userId);
	}

	public void setGameDate(String date) {
		super.setStringObject("GameDate", date);
	}

	public void setGameCat(String gameCat) {
		super.setStringObject("GameCategory", gameCat);
	}

	public void setDailyScore(int score) {
		super.setIntObject("GameScore", Integer.valueOf(score));
		saveState();
	}

	public int getScore() {
		// Gives 0 when no score has been set.
		return super.getIntValue("GameScore", 0);
	}

	public String getUserId() {
		return super.getStringValue("ParseUserId", null);
	}

	public String getGameDate() {
		return super.getStringValue("GameDate", null);
	}

	public String getGameCategory() {
		return super.getStringValue("GameCategory", null);
	}

	protected DailyScoreParseObject(JSONObject jsonObj) throws Exception {
		super(PARSE_CLASS_DAILY, jsonObj);
	}

	@Override
	public DailyScoreParseObject cloneObject() throws Exception {
		JSONObject jsonObj = cloneLocalState();
		return new DailyScoreParseObject(jsonObj);
	}

	@Override
	protected String getKey() {
		// A missing field reads as null, which string concatenation writes into the key as the
		// text null.
		String key = getUserId() + "_" + getGameDate() + "_"
				+ getGameCategory();
		return getDailyScoreObjectKey(key);
	}

}
