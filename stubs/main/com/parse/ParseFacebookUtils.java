// Stand-in for ParseFacebookUtils (Facebook sign-in through Parse, not rebuilt): no account is ever linked and no session opens.
package com.parse;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;

import java.util.Collection;

public class ParseFacebookUtils {
	public static void initialize(String appId) {
	}

	public static boolean isLinked(ParseUser user) {
		return false;
	}

	/**
	 * Fails at once, where Parse would open Facebook sign-in.
	 */
	public static void logIn(Collection<String> permissions, Activity activity, int activityCode, LogInCallback callback) {
		callback.done(null, new ParseException(ParseException.OTHER_CAUSE, "Facebook sign-in is not available"));
	}

	public static void finishAuthentication(int requestCode, int resultCode, Intent data) {
	}

	public static Session getSession() {
		return null;
	}
}
