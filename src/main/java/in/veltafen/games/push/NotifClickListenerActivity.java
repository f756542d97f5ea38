/*
 * Bridge activity opened by tapping a push notification: it reads the JSON string in the
 * "notif_data" extra, logs its notif_type, keeps the raw string in a static field, then starts the
 * app's launch activity and finishes itself. The stored string can be read once through
 * getNotificationData, which clears it, so a second call returns null until another tap.
 */
package in.veltafen.games.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import in.veltafen.logger.SpiceLoggerAgent;

import org.json.JSONObject;

public class NotifClickListenerActivity extends Activity {
	
	/**
	 * Static, so it outlives this short-lived activity and can be read later by other code through
	 * getNotificationData.
	 */
	private static String notifDataString = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.d("SocialSDK: ", "launched by nitif clicked");

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // CLEAR_TOP with SINGLE_TOP makes the launch brings an existing instance of the launch
        // activity forward instead of stacking a new copy.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        
        if (getIntent().getExtras() != null && 
        		getIntent().getExtras().getString("notif_data") != null &&
        		getIntent().getExtras().getString("notif_data").length() != 0) {
        	
        	try {
        		
        		// Stored before parsing, so the raw string is kept even when it is not valid JSON
        		// or has no notif_type.
        		notifDataString = getIntent().getExtras().getString("notif_data");
        		JSONObject notifJson = new JSONObject(notifDataString);
        		String notif_type = notifJson.getString("notif_type");
        		SpiceLoggerAgent.internalLogNotifClicked(notif_type);
        		Log.d("SocialSDK: ", "notif clicked: " + notif_type);
        
        	} catch (Exception e) {
            	e.printStackTrace();
            }
        }
	
        startActivity(launchIntent);
        finish();
    }
    
    /**
     * Read-once: returns the last stored payload and resets it to null.
     */
    public static String getNotificationData() {

    	String ret = notifDataString;
    	notifDataString = null;
    	
    	return ret;

    }
}
