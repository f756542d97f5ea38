/*
 * Checks the cross-promotion flow in three cases: a served campaign gives popup data, a popup
 * whose positive button opens the link and logs the account, and a notification; a failing or
 * absent server gives no data and no dialog; a hand-built record whose action opens nothing is
 * posted without a tap intent.
 */
package com.veltafen.android.crosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.weltalin.mitr.framework.ds.MitrString;
import com.weltalin.mitr.framework.ds.MitrVector;

import in.veltafen.host.PromotionServerStandIn;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.popBrick.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
	/**
	 * The account parameter sits between two others, so the check on the logged value shows DEMO
	 * is read out even when that parameter is not last.
	 */
	private static final String LINK = "http://games.example/brickblast?x=1&spice_account=DEMO&y=2";

	@Test
	public void aServedCampaignShowsAPopupThatOpensItsLinkAndANotification() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		try (PromotionServerStandIn server = new PromotionServerStandIn("New from us", "Try Brick Blast", LINK, 200)) {
			PopupData data = CrossPromotionExample.fetch(activity, 10);
			assertEquals("New from us", data.getHeader());
			assertEquals("Try Brick Blast", data.getMessage());
			assertEquals(LINK, data.getLink());
			// The first request must name the app with a _popup suffix added to the name given to
			// init.
			assertTrue(server.requests.get(0).contains("appname=popBrick_popup"));

			assertTrue(CrossPromotion.getInstance().showPopup(activity, "Try now", "Later"));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("New from us", shadowOf(dialog).getTitle().toString());
			assertEquals("Try Brick Blast", ((TextView) shadowOf(dialog).getView()).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The click's work runs on the main looper, so it is idled before the started activity
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(LINK, opened.getDataString());
			assertEquals("DEMO", SpiceLoggerAgent.events.get(SpiceLoggerAgent.events.size() - 1).get("value"));
			// Once a popup has been shown, a second showPopup for the same data is expected to
			// return false.
			assertFalse(CrossPromotion.getInstance().showPopup(activity, "Try now", "Later"));

			new NotificationHandler().showNotification(data, activity, R.drawable.ic_launcher, true);
			Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
					.getNotification(12);
			assertEquals("New from us", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)));
			// The tap intent must be immutable and carry the campaign link as its data.
			assertTrue((shadowOf(posted.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
			assertEquals(LINK, shadowOf(posted.contentIntent).getSavedIntent().getDataString());
		}
	}

	@Test
	public void aServerErrorOrNoServerGivesNoPopup() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		try (PromotionServerStandIn server = new PromotionServerStandIn("x", "y", LINK, 500)) {
			assertNull(CrossPromotionExample.fetch(activity, 2));
			// Exactly one request within the 2-second wait: a 500 answer is not retried during
			// that time.
			assertEquals(1, server.requests.size());
		}
		// With the server closed the fetch must also come back null, and neither attempt may have
		// created a dialog.
		assertNull(CrossPromotionExample.fetch(activity, 2));
		assertFalse(CrossPromotion.getInstance().showPopup(activity, "Try now", "Later"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aForcedCampaignWhoseActionOpensNothingIsPostedWithoutATapAction() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A positional record of 21 fields; nulls stay null elements and every other entry is
		// wrapped as a MitrString in the loop below.
		String[] fields = { "0", "0", "1", "Call us", "Free lives", "", "", "1", NotificationData.EMAIL_ACTION_TYPE_CALL, "0", "0",
				null, null, null, null, null, null, "", "1", "0", "0" };
		MitrVector record = new MitrVector();
		for (String field : fields) {
			record.addElement(field == null ? null : new MitrString(field));
		}
		new NotificationHandler().showNotification(new PopupData(new NotificationData(record)), activity, R.drawable.ic_launcher, true);
		Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(12);
		assertEquals("Call us", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)));
		// The action opens nothing, so the notification is expected to have no content intent at
		// all.
		assertNull(posted.contentIntent);
	}
}
