// Stand-in for the AppsFlyer install-tracking SDK: accepts its calls and does nothing else.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
	public static void setAppsFlyerKey(String key) {
	}

	/**
	 * Sends nothing, unlike AppsFlyer, which reports the install.
	 */
	public static void sendTracking(Context context) {
	}
}
