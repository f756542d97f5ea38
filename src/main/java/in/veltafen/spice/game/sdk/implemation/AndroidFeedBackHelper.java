/*
 * Sends the player to the app's store page for a review and supplies the rating pop-up text. It
 * first tries a market: link, then the web store page, and shows a toast if neither opens.
 */
package in.veltafen.spice.game.sdk.implemation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import in.veltafen.feedbackHelper.FeedBackHelper;

public class AndroidFeedBackHelper implements FeedBackHelper {
	Context context;

	String popUpText="Enjoying the game?\n\nLeave us a nice review!";
	public AndroidFeedBackHelper(Context context) {
		this.context=context;
	}

	@Override
	public void redirectToAppStore() {
		// The context must be an Activity, or this cast throws ClassCastException.
		final Activity currentActivity=(Activity) context;
		final String appPackageName = context.getPackageName();
		System.out.println(appPackageName);
		String url = "market://details?id=" + appPackageName;
		Intent redirectToAppStoreIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url));
		System.err.println(url);
		// When nothing handles the market: link, the same intent is retried with the https store
		// page.
		if(!startActivity(redirectToAppStoreIntent,currentActivity)) {
			url = "https://play.google.com/store/apps/details?id=" + appPackageName;
			System.err.println(url);
			redirectToAppStoreIntent.setData(Uri.parse(url));
			if(!startActivity(redirectToAppStoreIntent,currentActivity)) {
				Toast.makeText(context, "Connection Failed", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * True only if launching did not throw ActivityNotFoundException; any other exception
	 * propagates to the caller.
	 */
	private boolean startActivity(Intent aIntent,final Activity currentActivity) {
		boolean shouldStartIntent=false;
		try
		{
			currentActivity.startActivity(aIntent);
			shouldStartIntent=true;
		}
		catch (ActivityNotFoundException ignored)
		{
		}
		return shouldStartIntent;
	}

	@Override
	public String getPopupText() {

		return popUpText;
	}
}
