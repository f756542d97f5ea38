// Stand-in for the Facebook SDK 3.x: sign-in is not rebuilt; no session ever opens and requests and dialogs answer with an error.
package com.facebook;

/** A Facebook session; none is ever active. */
public class Session {
	public static Session getActiveSession() {
		return null;
	}

	public boolean isOpened() {
		return false;
	}

	public void closeAndClearTokenInformation() {
	}
}
