/*
 * Wraps a Parse object with a JSON mirror of its string and integer fields, so values can be read
 * offline and kept between runs. Setters write the mirror at once, write the Parse object after a
 * background fetch, and mark the wrapper dirty. done(), called as a save listener, stores the
 * object id and the mirror in app properties named from the subclass's getKey().
 * getLocalStateObject reads them back with the id under "OBJECTID", and the JSON constructor
 * rebuilds a Parse object from that.
 */
package in.veltafen.games.impl;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public abstract class SocialSdkParseObject implements ParseObjectSaveListener {
	private ParseObject localObject;
	/**
	 * Holds only string and int values; it includes "OBJECTID" when the wrapper was built from
	 * saved state.
	 */
	private JSONObject localState = new JSONObject();
	/**
	 * Set by every setter and state load, and cleared only after saveState stores the mirror
	 * alongside an object id.
	 */
	private boolean dirty = false;

	@Override
	public void done() {
		saveState();
	}

	/**
	 * Copies the object's current fields into the mirror; a field that is neither a String nor an
	 * Integer throws a RuntimeException.
	 */
	public SocialSdkParseObject(ParseObject obj) {
		localObject = obj;
		populateLocalState();
	}

	/**
	 * Creates a new object of the given class from a JSON state.
	 */
	public SocialSdkParseObject(String className, JSONObject obj)
			throws Exception {
		localObject = new ParseObject(className);
		initState(obj);
	}

	protected void setStringObject(final String key, final String val) {
		putToLocalState(key, val);
		// The local mirror is updated at once; the Parse object gets the value once its background
		// fetch finishes, or fails, so the two can differ for a while.
		try {
			localObject.fetchIfNeededInBackground(new GetCallback<ParseObject>() {

				@Override
				public void done(ParseObject parseObject, ParseException error) {
					(parseObject != null ? parseObject : localObject).put(key, val);
				}

			});
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error in setStringObject", e);
		}
		// The wrapper is marked dirty whether or not the background fetch succeeds.
		dirty = true;
	}

	protected void setIntObject(final String key, final int val) {
		putToLocalState(key, val);
		try {
			localObject.fetchIfNeededInBackground(new GetCallback<ParseObject>() {

				@Override
				public void done(ParseObject parseObject, ParseException error) {
					(parseObject != null ? parseObject : localObject).put(key, val);
				}

			});
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error in setIntObject", e);
		}
		dirty = true;
	}

	/**
	 * Reads keys from the Parse object only when the network is up and its data is loaded;
	 * otherwise it reads them from the mirror without "OBJECTID".
	 */
	public Vector<String> keyVector() {
		Vector<String> keys = new Vector<String>();
		if (GamesUtilApp.getApp().isNetworkAvailable() && localObject.isDataAvailable()) {
			Iterator<String> iter = localObject.keySet().iterator();
			while (iter.hasNext()) {
				keys.add(iter.next());
			}
		} else {
			Iterator<String> iter = localState.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				if (!key.equals("OBJECTID")) {
					keys.add(key);
				}
			}
		}
		return keys;
	}

	protected abstract String getKey();

	/**
	 * Without an object id nothing is stored and dirty stays set, so a later done() tries again.
	 * For a key "HS", the id goes to "OBJECTID_HS" and the state to "OBJECT_STATEHS".
	 */
	protected void saveState() {
		if (dirty) {
			try {
				String key = getKey();
				String objId = localObject.getObjectId();
				if (objId != null) {
					GamesUtilApp.getApp().setStringProperty("OBJECTID_" + key,
							objId);
					GamesUtilApp.getApp().setStringProperty(
							"OBJECT_STATE" + key, localState.toString());
					Log.d("SocialSDK: ", "Saving object :" + objId + " for " + key + " val " + localState.toString());
					dirty = false;
				} else {
					Log.d("SocialSDK: ", "ObjId null: Not Saving object for " + key);
				}
			} catch (Exception e) {
				Log.e("SocialSDK: ", "Error in persisting", e);
			}
		}
	}

	/**
	 * Returns null when no id is stored for the key or the stored state cannot be parsed as JSON.
	 */
	protected static JSONObject getLocalStateObject(String key) {
		String objectId = GamesUtilApp.getApp().getStringProperty(
				"OBJECTID_" + key);
		JSONObject object;
		if (objectId == null) {
			object = null;
		} else {
			try {
				String localState = GamesUtilApp.getApp().getStringProperty(
						"OBJECT_STATE" + key);
				object = new JSONObject(localState);
				object.put("OBJECTID", objectId);
				Log.d("SocialSDK: ", "Found object " + objectId + " for " + key + "val "
						+ localState);
			} catch (Exception e) {
				Log.e("SocialSDK: ", "Error in retrieving localObject for " + key, e);
				object = null;
			}
		}
		return object;
	}

	/**
	 * Returns def when the mirror lacks the key. The Parse object is consulted only if reading the
	 * mirror throws, and null results when that lookup also gives nothing.
	 */
	protected String getStringValue(String key, String def) {
		String val = null;
		try {
			return getStringFromLocalState(key, def);
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error in getting property from localstate", e);

			if (GamesUtilApp.getApp().isNetworkAvailable() && localObject.isDataAvailable()) {
				try {
					if (localObject.containsKey(key)) {
						return localObject.getString(key);
					}
				} catch (Exception e1) {
					Log.e("SocialSDK: ", "Error in getting string property from parseObject", e1);
				}
			}
		}
		return val;
	}

	/**
	 * Works like getStringValue, except that the value returned when both the mirror and the Parse
	 * object fail is 0.
	 */
	protected int getIntValue(String key, int def) {
		int val = 0;
		try {
			return getIntFromLocalState(key, def);
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error in getting int property from localState", e);

			if (GamesUtilApp.getApp().isNetworkAvailable() && localObject.isDataAvailable()) {
				try {
					if (localObject.containsKey(key)) {
						return localObject.getInt(key);
					}
				} catch (Exception e1) {
					Log.e("SocialSDK: ", "Error in getting property from parseObject", e1);
				}
			}
		}
		return val;
	}

	private void putToLocalState(String key, String val) {
		try {
			localState.put(key, val);
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error in saving local", e);
		}
	}

	private void putToLocalState(String key, int val) {
		try {
			localState.put(key, val);
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error in saving local", e);
		}
	}

	private String getStringFromLocalState(String key, String def) {
		try {
			if (localState.has(key)) {
				return localState.getString(key);
			}
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error in saving local", e);
		}
		return def;
	}

	private int getIntFromLocalState(String key, int def) {
		try {
			if (localState.has(key)) {
				return localState.getInt(key);
			}
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error in saving local", e);
		}
		return def;
	}

	/**
	 * Null fields are skipped. The wrapper is marked dirty so the next done() persists the copied
	 * state.
	 */
	protected void populateLocalState() {
		Iterator<String> iter = localObject.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			Object val = localObject.get(key);
			if (val != null) {
				if (val instanceof String) {
					putToLocalState(key, (String) val);
				} else if (val instanceof Integer) {
					putToLocalState(key, (int) (Integer) val);
				} else {
					throw new RuntimeException("Unsupported type "
							+ val.getClass().getName() + " in "
							+ this.getClass().getName());
				}
			}
		}
		dirty = true;
	}

	public ParseObject getParseObject() {
		return localObject;
	}

	/**
	 * Makes a shallow copy of the fields into a new object of the same class; the copy has no
	 * object id.
	 */
	public static ParseObject cloneObject(ParseObject obj) {
		Iterator<String> keyIter = obj.keySet().iterator();
		ParseObject newObj = new ParseObject(obj.getClassName());
		while (keyIter.hasNext()) {
			String key = keyIter.next();
			newObj.put(key, obj.get(key));
		}
		return newObj;
	}

	/**
	 * Leaves out "OBJECTID", so a wrapper built from the copy starts without the original's object
	 * id.
	 */
	protected JSONObject cloneLocalState() {
		JSONObject cloneState = new JSONObject();
		try {
			Iterator<String> iter = localState.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				if (!"OBJECTID".equals(key)) {
					Object val = localState.get(key);
					cloneState.put(key, val);
				}
			}
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error in clone Local state", e);
		}
		return cloneState;
	}

	/**
	 * Adopts the given JSON object itself as the mirror. "OBJECTID" becomes the Parse object's id
	 * instead of a field, and every other key is copied onto the Parse object.
	 */
	private void initState(JSONObject obj) throws Exception {
		localState = obj;
		if (localState.has("OBJECTID")) {
			localObject.setObjectId(localState.getString("OBJECTID"));
		}
		Iterator<String> iter = localState.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			if (!key.equals("OBJECTID")) {
				Object val = localState.get(key);
				localObject.put(key, val);
			}
		}
		dirty = true;
	}

	public abstract SocialSdkParseObject cloneObject() throws Exception;

}
