/*
 * Keeps a count for each achievement name in one Achievements record per Facebook user, stored
 * locally under a key built from the current user's Facebook id. Earning an achievement increments
 * its count and saves the state at once. findLocalObject rebuilds the record from the locally
 * saved JSON.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.ParseObject;

import org.json.JSONObject;

public class AchievementParseObject extends SocialSdkParseObject {

	protected static final String PARSE_CLASS_ACHIEVEMENTS = "Achievements";

	// Object which was fetched using a parse call
	public AchievementParseObject(ParseObject achObject) {
		super(achObject);
	}

	/**
	 * Reads the current count, which is 0 when unset, and writes it back plus one (2 becomes 3),
	 * then saves.
	 */
	public void earnAchievement(String ac)
	{
		int ach = getAchievement(ac);
		super.setIntObject(ac, ach + 1);
		saveState();
	}
	
	public int getAchievement(String ac)
	{
		return super.getIntValue(ac, 0);
	}
	
	
	@Override
	protected String getKey() {
		return getAchObjectKey();
	}

	// Object which was persisted locally.
	public static AchievementParseObject findLocalObject() {
		String key = getAchObjectKey();
		AchievementParseObject parseObject = null;
		try {
			JSONObject localObject = SocialSdkParseObject
					.getLocalStateObject(key);
			parseObject = localObject == null ? null
					: new AchievementParseObject(localObject);
		} catch (Exception e) {
			// A record that fails to parse is logged and gives null, the same result as no saved
			// record.
			Log.e(GamesSDKImpl.TAG_SOCIAL_SDK,
					"Error in parsing localObject for " + key, e);
		}
		return parseObject;
	}

	/**
	 * The key is Achievements_ followed by the Facebook id, so each user has a separate record; a
	 * current game user must exist.
	 */
	private static String getAchObjectKey() {
		return PARSE_CLASS_ACHIEVEMENTS + "_"
				+ ParseGamesUser.getCurrentGameUser().getUserFBId();
	}

	protected AchievementParseObject(JSONObject jsonObj) throws Exception {
		super(PARSE_CLASS_ACHIEVEMENTS, jsonObj);
	}

	@Override
	public AchievementParseObject cloneObject() throws Exception {
		JSONObject jsonObj = cloneLocalState();
		return new AchievementParseObject(jsonObj);
	}

}
