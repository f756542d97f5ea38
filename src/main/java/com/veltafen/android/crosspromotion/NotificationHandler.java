/*
 * Decides whether fetched promotion data becomes a status-bar notification and posts it.
 * showNotification checks the scheduler flag and the promotion's action, override flag and the
 * app's last-open day; mNotify then builds the tap intent and posts under a fixed id.
 * isAppAlreadyOpen reads a LAST_TIME string from the preferences named after the package and
 * compares it with today's date.
 */
package com.veltafen.android.crosspromotion;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotificationHandler
{
	
	public void showNotification(PopupData data, Context context, int drawableImageResID, boolean isSchedulerON)
	{
		Log.d(CrossPromotion.LOG_TAG, "Got to the Notification Function ... almost");
	
		// The condition short-circuits left to right: browser actions post without reading
		// preferences, forced ones skip the last-open check, and the rest post only when the app
		// was not opened today.
		if(data != null && isSchedulerON && (data.getAction().compareToIgnoreCase(NotificationData.EMAIL_ACTION_TYPE_BROWSER) == 0 || overrideUsage(data) || !isAppAlreadyOpen(context)))
			mNotify(data, context, drawableImageResID);
	}
	
	private boolean overrideUsage(PopupData data)
	{
		return data.notificationData.displayForcedNotification();
	}
	
	private void mNotify(PopupData data, Context context, int drawableImageResID)
	{
		Log.d(CrossPromotion.LOG_TAG, "Got to the Notification Function");
		Intent i = null;
		if(data.getAction().compareToIgnoreCase(NotificationData.EMAIL_ACTION_TYPE_APP) == 0)
			i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		else if(data.getAction().compareToIgnoreCase(NotificationData.EMAIL_ACTION_TYPE_BROWSER) == 0)
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getLink()));
		
		// For any action other than "openapp" or "browser", the intent stays null and a tap only
		// dismisses the notification.
		PendingIntent detailsIntent = i == null ? null : PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 12 is cancelled and reused, so a new promotion replaces any earlier one and
		// at most one is shown.
		nm.cancel(12);

		Notification notification = new Notification(drawableImageResID, data.getHeader(), System.currentTimeMillis());

		// Access to the light settings
		notification.defaults |= Notification.DEFAULT_LIGHTS;

		// VIBRATE - Requires VIBRATE permission
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// Access to the default notification sound
		notification.defaults |= Notification.DEFAULT_SOUND;

		// Dismiss the notification once it is tapped
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		CharSequence from = data.getHeader();
		CharSequence message = data.getMessage();

		// 'detailsIntent' is the PendingIntent using which the activity
		// corresponding to the notification will be called
		notification.setLatestEventInfo(context, from, message, detailsIntent);

		nm.notify(12, notification);
	}

	
	private boolean isAppAlreadyOpen(Context context)
	{
		boolean alreadyOpen = false;
		
		String pkgName = context.getPackageName();
		// Restore preferences
		SharedPreferences settings = context.getSharedPreferences(pkgName, Context.MODE_PRIVATE);
		String LAST_SAVE_OPEN_DATE = settings.getString("LAST_TIME","");
		Log.d(CrossPromotion.LOG_TAG, "LAST_SAVE_OPEN_DATE: " + LAST_SAVE_OPEN_DATE);
		Calendar c = Calendar.getInstance();
		// The comparison is by day: the stored value must use the same dd-MMM-yyyy pattern and
		// default locale to match. A missing key gives an empty string, which never matches, so
		// the app counts as not open.
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		String formattedDate = df.format(c.getTime());
		Log.d(CrossPromotion.LOG_TAG, "CURRENT_DATE: " + formattedDate);
		if(LAST_SAVE_OPEN_DATE != null)
		{
			alreadyOpen = formattedDate.equals(LAST_SAVE_OPEN_DATE);
		}

		return alreadyOpen;
	}
}
