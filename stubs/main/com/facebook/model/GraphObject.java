// Stand-in for the Facebook SDK 3.x: sign-in is not rebuilt; no session ever opens and requests and dialogs answer with an error.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
	Object getProperty(String propertyName);

	JSONObject getInnerJSONObject();
}
