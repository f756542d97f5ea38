/*
 * Stores named string and int properties in a Parse object of class "Properties", adding the
 * prefix "PROP_" to each name. Each setter saves state right after writing. Local state is keyed
 * by "Properties_" plus the current user's id, and findLocalObject uses that key to rebuild the
 * object from stored JSON.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.ParseObject;

import org.json.JSONObject;

public class PropertiesParseObject extends SocialSdkParseObject {

	protected static final String PARSE_CLASS_PROPERTIES = "Properties";
	
	public PropertiesParseObject(ParseObject obj) {
		super(obj);
	}

	public void setProperty(String name, String val) {
		setStringObject("PROP_" + name, val);
		saveState();
	}

	public String getProperty(String name) {
		// An absent property reads as null here and as 0 in getPropertyInt; e.g.
		// getProperty("level") reads the key PROP_level.
		return getStringValue("PROP_" + name, null);
	}

	public void setPropertyInt(String name, int val) {
		setIntObject("PROP_" + name, val);
		saveState();
	}
	public int getPropertyInt(String name) {
		return getIntValue("PROP_" + name, 0);
	}

	@Override
	protected String getKey() {
		return getPropObjectKey();
	}
	
	private static String getPropObjectKey() {
		// Computed on each call, so the key follows the current user, e.g. "Properties_Anonymous"
		// before any login.
		return PropertiesParseObject.PARSE_CLASS_PROPERTIES + "_" + ParseGamesUser.getCurrentGameUser().getUserFBId(); 
	}
	
	public static PropertiesParseObject findLocalObject(){
		String _key =  getPropObjectKey();
		try {
			JSONObject localObject = SocialSdkParseObject.getLocalStateObject(_key);
			// Null when no state is stored; a parse failure is logged and also gives null.
			return (localObject == null) ? null : new PropertiesParseObject(localObject);
		} catch (Exception e) {
			Log.e("SocialSDK: ","Error in parsing localObject for "+_key, e);
			return null;
		}
	}
	
	protected PropertiesParseObject(JSONObject jsonObj) throws Exception {
		super(PARSE_CLASS_PROPERTIES, jsonObj);
	}

	@Override
	public PropertiesParseObject cloneObject() throws Exception {
		// The copy is built from the local state JSON; login uses it to carry properties over to a
		// new account.
		JSONObject jsonObj = cloneLocalState();
		return new PropertiesParseObject(jsonObj);
	}
	
}
