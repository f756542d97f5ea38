/*
 * Delivers pushes as package-scoped broadcasts and checks the notification they raise, its
 * immutable tap intent, the click activity that relaunches MainActivity and keeps the payload, and
 * that bad payloads raise nothing.
 */
package in.veltafen.games.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import in.veltafen.popbrick.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * The payload travels as a JSON string under com.parse.Data; idling the main looper lets the
	 * receiver finish before the test reads notifications.
	 */
	private void push(String data) {
		Intent push = new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName());
		push.putExtra("com.parse.Data", data);
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theLatestPushShowsANotificationWhoseTapRelaunchesTheGameWithItsPayload() throws Exception {
		push(new JSONObject().put("notif_type", "daily").put("notif_title", "Bricks!").put("notif_msg", "Come back").toString());

		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Bricks!", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("Come back", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

		// The tap intent must be created immutable.
		assertTrue((shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

		push(new JSONObject().put("notif_type", "event").put("notif_title", "Weekend").put("notif_msg", "Double score").toString());
		// Still one notification after a second push: the later one replaces the first instead of
		// being added beside it.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Weekend", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
		Intent click = shadowOf(notification.contentIntent).getSavedIntent();
		// Tapping goes through NotifClickListenerActivity, not straight to the game.
		assertEquals(NotifClickListenerActivity.class.getName(), click.getComponent().getClassName());
		// Built with the notification's own saved intent and only created, which is enough for it
		// to start MainActivity and finish.
		NotifClickListenerActivity clicked = Robolectric.buildActivity(NotifClickListenerActivity.class, click).create().get();
		Intent relaunch = shadowOf(clicked).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue(clicked.isFinishing());
		// The payload of the tapped notification stays readable through the static getter after
		// the activity has finished.
		assertEquals("event", new JSONObject(NotifClickListenerActivity.getNotificationData()).getString("notif_type"));
	}

	@Test
	public void aPayloadThatIsNotJsonOrLacksATitleShowsNothing() throws Exception {
		// Neither a non-JSON payload nor JSON without notif_title may raise a notification.
		push("not json");
		push(new JSONObject().put("notif_type", "daily").put("notif_msg", "Come back").toString());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

		// A malformed notif_data extra still relaunches the game, and the getter returns it
		// unparsed.
		Intent click = new Intent(app, NotifClickListenerActivity.class).putExtra("notif_data", "{broken");
		NotifClickListenerActivity clicked = Robolectric.buildActivity(NotifClickListenerActivity.class, click).create().get();
		assertEquals(MainActivity.class.getName(), shadowOf(clicked).getNextStartedActivity().getComponent().getClassName());
		assertEquals("{broken", NotifClickListenerActivity.getNotificationData());
	}
}
