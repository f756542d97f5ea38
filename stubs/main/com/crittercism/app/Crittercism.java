// Stand-in for the Crittercism crash-reporting SDK: accepts its calls and does nothing else.
package com.crittercism.app;

import android.content.Context;

public class Crittercism {
	/**
	 * Starts no crash reporting, unlike the Crittercism SDK.
	 */
	public static void initialize(Context context, String appId) {
	}
}
