/*
 * Turns a broadcast that carries a JSON payload in the "com.parse.Data" extra into a system
 * notification, then passes the same JSON to the subclass through onPushReceived. The notification
 * uses the app's own icon and takes its text from notif_title and notif_msg. Tapping it opens
 * NotifClickListenerActivity with the whole JSON in the "notif_data" extra, which is how the click
 * side gets the payload.
 */
package in.veltafen.games.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.RingtoneManager;
import android.util.Log;

import in.veltafen.logger.SpiceLoggerAgent;

import org.json.JSONObject;

public abstract class PushReceiver extends BroadcastReceiver {
	
	String TAG = "PushReceiver";
	
	public abstract void onPushReceived(JSONObject json);
	
	@Override
	  public void onReceive(Context context, Intent intent) {
		try {
		
		   // Missing extras, bad JSON or a failed package lookup all land in the catch below and
		   // are only logged, so onPushReceived is skipped in those cases.
		   JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
		   
		   Log.v(TAG, json.toString());
		   
		   ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
	       int icon = app.icon;
		   
		   // generateNotification catches its own exceptions, so a payload without notif_msg or
		   // notif_title still reaches onPushReceived.
		   generateNotification(context, icon, json);
		   onPushReceived(json);
		   
		} catch (Exception e) {
		
			Log.d(TAG, "JSONException: " + e.getMessage());
		}
	}
	
	public static void generateNotification(Context context, int icon, JSONObject jsonMsg) {
		
		try {		
						
			// getString throws when the key is absent, which aborts the whole notification; the
			// check below only replaces an empty value with "UNKNOWN".
			String notif_type = jsonMsg.getString("notif_type");
			if (notif_type == null || notif_type.length() == 0) {
				
				notif_type = "UNKNOWN";
			}

			SpiceLoggerAgent.internalLogNotifReceived(notif_type);
			String message = jsonMsg.getString("notif_msg");
			String title = jsonMsg.getString("notif_title");
			long when = System.currentTimeMillis(); // notification time
		  
	        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	        Notification notification = new Notification(icon, message, when);

	        Intent notificationIntent = new Intent(context, NotifClickListenerActivity.class);
	        
	        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
	                Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        
	        notificationIntent.putExtra("notif_data", jsonMsg.toString());

	        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
	        // extras with the newest payload.
	        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
	        notification.setLatestEventInfo(context, title, message, contentIntent);
	        // Pattern of 500 ms wait, then 500 ms vibration.
	        notification.vibrate = new long[]{500, 500};
	        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

	        // Fixed id 0, so each new push replaces the notification already shown instead of
	        // adding another.
	        notificationManager.notify(0, notification);
		
        } catch (Exception e) {
        	
        	e.printStackTrace();
        }
	}

}
