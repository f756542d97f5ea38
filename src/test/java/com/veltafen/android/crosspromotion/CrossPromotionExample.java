/*
 * Runs the whole cross-promotion path once and prints what each step produced instead of
 * asserting; its fetch helper is shared with CrossPromotionTest, which asserts on the same steps.
 */
package com.veltafen.android.crosspromotion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import in.veltafen.host.PromotionServerStandIn;
import in.veltafen.popBrick.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The library's caller: serves a campaign from the promotion server stand-in, asks for it, shows
 * it as a popup and posts it as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossPromotionExample {
	/** Starts the library's request and waits for the popup data, at most the given seconds. */
	static PopupData fetch(Context context, double seconds) throws InterruptedException {
		CrossPromotion.getInstance().init(context, "popBrick", "1.0", "play", 1280, 720, R.drawable.ic_launcher, 1);
		// Polls every 50 ms until seconds × 1000 ms have passed, so 10 seconds allows up to 200
		// polls.
		for (int waited = 0; waited < seconds * 1000; waited += 50) {
			PopupData data = CrossPromotion.getInstance().getPopupData();
			if (data != null) {
				// Handed back to the singleton before returning; both this class and
				// CrossPromotionTest call showPopup only after fetch.
				CrossPromotion.getInstance().setPopUpData(data);
				return data;
			}
			Thread.sleep(50);
		}
		// Null when no data arrived in time, which the server-error test relies on.
		return null;
	}

	@Test
	public void example() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The server is closed by try-with-resources at the end of the block; the last argument is
		// the status it answers with, 200 here.
		try (PromotionServerStandIn server = new PromotionServerStandIn("New from us", "Try Brick Blast today",
				"http://games.example/brickblast?x=1&spice_account=DEMO", 200)) {
			PopupData data = fetch(app, 10);
			System.out.println("request: " + server.requests);
			CrossPromotion.getInstance().showPopup(Robolectric.buildActivity(Activity.class).setup().get(), "Try now", "Later");
			// Runs the main looper's pending work so what showPopup queued has happened before the
			// latest dialog is read.
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / "
					+ ((TextView) shadowOf(dialog).getView()).getText() + " / " + data.getLink());

			new NotificationHandler().showNotification(data, app, R.drawable.ic_launcher, true);
			// The notification is looked up by id 12, the same id the tests read after
			// showNotification.
			Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
					.getNotification(12);
			System.out.println("notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
					+ posted.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}
}
