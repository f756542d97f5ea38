/*
 * Wraps a Parse high-score object for the current user, storing one integer per level under
 * "HIGH_SCORE_KEY_" plus the level name, with 0 for a level never set. Local state is keyed by the
 * class name and the current user's Facebook id; findLocalObject rebuilds a wrapper from that
 * state, or returns null when none is stored or it fails to parse.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.ParseObject;

import org.json.JSONObject;

public class HighScoreParseObject extends SocialSdkParseObject {
	protected static final String PARSE_CLASS_HIGHSCORE = "HighScoreObject";
	
	public HighScoreParseObject(ParseObject obj){
		super(obj);
	}
	
	public void setUserId(String id){
		super.setStringObject("ParseUserId", id);
	}
	
	public void setUserName(String userName){
		super.setStringObject("ParseUserName", userName);
	}

	/**
	 * The new score replaces any earlier one without comparison, and saveState stores the state at
	 * once.
	 */
	public void setLevelHighScore(String level, int score){
		
		super.setIntObject("HIGH_SCORE_KEY_"+level, score);
		saveState();
	}
	
	public String getUserId(){
		return super.getStringValue("ParseUserId", null);
	}
	
	public String getUserName(){
		return super.getStringValue("ParseUserName", null);
	}
	
	public int getLevelHighScore(String level) {
		return super.getIntValue("HIGH_SCORE_KEY_"+level, 0);
	}

	@Override
	protected String getKey() {
		return getHighScoreObjectKey();
	}
	
	/**
	 * Example: for Facebook id 42 the key is HighScoreObject_42.
	 */
	private static String getHighScoreObjectKey() {
		return PARSE_CLASS_HIGHSCORE + "_" + ParseGamesUser.getCurrentGameUser().getUserFBId();
	}
	
	public static HighScoreParseObject findLocalObject () {
		
		String key = getHighScoreObjectKey();
		try {
			JSONObject localObject = getLocalStateObject(key);
			if(localObject == null){
				Log.d("SocialSDK: ", "local State Not found for " + key);
				return null;
			} else {
				Log.d("SocialSDK: ", "local State found for " + key + " val " + localObject.toString());
				return new HighScoreParseObject(localObject);
			}
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error in parsing localObject for "+key ,e);
			return null;
		}
		

	}
	
	
	protected HighScoreParseObject(JSONObject localObjectState) throws Exception {
		super(PARSE_CLASS_HIGHSCORE, localObjectState);
	}

	@Override
	public HighScoreParseObject cloneObject() throws Exception {
		
		JSONObject jsonObj = cloneLocalState();
		return new HighScoreParseObject(jsonObj);
	}
}
