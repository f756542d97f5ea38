// Stand-in for the Parse SDK 1.x (the game's server, not rebuilt): objects, users and the installation are kept in memory for the process.
package com.parse;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An object of a class with its fields. Saving gives it an id and stores a copy of its fields on
 * the in-memory server; an object made from an id alone has no data until it is fetched.
 */
public class ParseObject {
	private static final Map<String, Map<String, Map<String, Object>>> server = new HashMap<String, Map<String, Map<String, Object>>>();
	private static int nextId = 1;

	private final String className;
	private String objectId;
	private final Map<String, Object> data = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
	private boolean dataAvailable = true;

	public ParseObject(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
		dataAvailable = false;
	}

	public boolean isDataAvailable() {
		return dataAvailable;
	}

	public void put(String key, Object value) {
		data.put(key, value);
	}

	public Object get(String key) {
		return data.get(key);
	}

	public boolean containsKey(String key) {
		return data.containsKey(key);
	}

	public Set<String> keySet() {
		return data.keySet();
	}

	public String getString(String key) {
		Object value = data.get(key);
		return value instanceof String ? (String) value : null;
	}

	public int getInt(String key) {
		Object value = data.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public JSONObject getJSONObject(String key) {
		Object value = data.get(key);
		return value instanceof JSONObject ? (JSONObject) value : null;
	}

	public ParseObject getParseObject(String key) {
		Object value = data.get(key);
		return value instanceof ParseObject ? (ParseObject) value : null;
	}

	public void save() throws ParseException {
		synchronized (server) {
			if (objectId == null) {
				objectId = className + "_" + (nextId++);
			}
			Map<String, Map<String, Object>> table = server.get(className);
			if (table == null) {
				table = new LinkedHashMap<String, Map<String, Object>>();
				server.put(className, table);
			}
			synchronized (data) {
				table.put(objectId, new HashMap<String, Object>(data));
			}
			dataAvailable = true;
		}
	}

	/**
	 * Saves at once on the calling thread and calls back before returning, unlike Parse, which
	 * queues the save.
	 */
	public void saveEventually(SaveCallback callback) {
		ParseException error = null;
		try {
			save();
		} catch (ParseException e) {
			error = e;
		}
		if (callback != null) {
			callback.done(error);
		}
	}

	/**
	 * Runs on the calling thread, so the callback comes before this returns; Parse fetches in the
	 * background.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ParseObject> void fetchIfNeededInBackground(GetCallback<T> callback) {
		if (!dataAvailable) {
			Map<String, Object> stored = null;
			synchronized (server) {
				Map<String, Map<String, Object>> table = server.get(className);
				if (table != null && objectId != null) {
					stored = table.get(objectId);
				}
			}
			if (stored == null) {
				callback.done(null, new ParseException(ParseException.OBJECT_NOT_FOUND, "object not found for get"));
				return;
			}
			data.putAll(stored);
			dataAvailable = true;
		}
		callback.done((T) this, null);
	}

	/** The saved objects of a class, each with its id and stored fields. */
	static List<ParseObject> findAll(String className) {
		List<ParseObject> found = new ArrayList<ParseObject>();
		synchronized (server) {
			Map<String, Map<String, Object>> table = server.get(className);
			if (table != null) {
				for (Map.Entry<String, Map<String, Object>> row : table.entrySet()) {
					ParseObject object = new ParseObject(className);
					object.objectId = row.getKey();
					object.data.putAll(row.getValue());
					found.add(object);
				}
			}
		}
		return found;
	}
}
