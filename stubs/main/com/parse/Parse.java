// Stand-in for the Parse SDK 1.x (the game's server, not rebuilt): objects, users and the installation are kept in memory for the process.
package com.parse;

import android.content.Context;

public class Parse {
	static String applicationId;

	public static void initialize(Context context, String applicationId, String clientKey) {
		Parse.applicationId = applicationId;
	}
}
