package in.veltafen.games.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opened from a Facebook app request: keeps the request ids of the link, then relaunches the app's
 * launcher activity and finishes itself.
 */
public class FacebookRequestListenerActivity extends Activity {

	/**
	 * Static so the ids outlive this activity after it finishes. Only the latest set is kept until
	 * it is read.
	 */
	private static String fbRequestIds = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri data = getIntent().getData();
		// A link without request_ids leaves any ids that are still pending unchanged.
		if (data != null && data.getQueryParameter("request_ids") != null) {
			fbRequestIds = data.getQueryParameter("request_ids");
		}
		// Relaunches the app's own launcher activity instead of returning to whatever screen was
		// open before.
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(launchIntent);
		finish();
	}

	/** Returns the pending request ids once and clears them. */
	public static String getFbRequestIds() {
		// Read-and-clear, so a second call returns null until another request link arrives.
		String ret = fbRequestIds;
		fbRequestIds = null;
		return ret;
	}
}
