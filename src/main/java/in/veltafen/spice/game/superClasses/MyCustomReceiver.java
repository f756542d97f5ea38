package in.veltafen.spice.game.superClasses;

import android.util.Log;

import in.veltafen.games.push.PushReceiver;

import org.json.JSONObject;

public class MyCustomReceiver extends PushReceiver {
	/**
	 * sample push message handler, logs the received payload
	 * 
	 * @param json
	 *            the push payload
	 */
	@Override
	public void onPushReceived(JSONObject json) {
		// Exceptions are swallowed so a bad or null payload never escapes the receiver.
		try {
			Log.d("XXXXXXXXXXXX", json.toString());
		}
		catch (Exception e) {}
	}
}
