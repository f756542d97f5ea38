/*
 * Holds the app, device and popup settings that the cross-promotion requests send, and keeps them
 * in the app's private SharedPreferences file named after the package. The full constructor fills
 * the fields from its arguments and the Context. updateFromPreferences reloads them and
 * saveToPreferences writes them, and each of the two raises the stored counter by one. getPostData
 * packs the identifying strings into a vector for a request body.
 */
package com.veltafen.android.crosspromotion;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltalin.mitr.framework.ds.MitrString;
import com.weltalin.mitr.framework.ds.MitrVector;

import java.util.Locale;

/**
 * Holds all the properties of the notification service. 
 *  
 */
public class Properties {
	public String appName;
	public String packageName; 
	public String deviceId = "";
	public String storeName;
	public String networkOperator = "";
	/**
	 * Default returned by getJadId until setJadId replaces it.
	 */
	public String jadId = "12345";
	public String appVersion;
	
	public int height = 1;
	public int width = 1;
	/**
	 * -1 means no icon resource; PopupData.getIconDrawable then returns null when the notification
	 * carries no icon bytes.
	 */
	public int icon = -1;
	public int durationInDays = 1;
	/**
	 * Holds the stored counter as read before the latest increment, so it trails the persisted
	 * value by one.
	 */
	public int counter = 0;

	public Properties(){
	}

	/**
	 * 
	 * @param context for the Android application. 
	 * @param appName name of the application.
	 * @param storeName name of the store through which the application is released.
	 * @param appVersion version of the app. 
	 * @param height height of the popup.
	 * @param width width of the popup.
	 * @param icon icon of the notification.
	 * @param durationInDays duration post which a repeat notification will be sent. 
	 */
	public Properties(Context context, String appName, String storeName, String appVersion, int height, int width, int icon, int durationInDays){
		this.durationInDays = durationInDays;
		this.icon = icon;
		this.height = height;
		this.width = width;
		this.appName = appName;
		this.appVersion = appVersion;
		this.storeName = storeName;
		packageName = context.getPackageName();
		
		deviceId = getDeviceId(context);
		networkOperator = getNetworkOperator(context);
	}
	
	public String getJadId(){
		return jadId;
	}
	
	public void setJadId(String jadId){
		this.jadId = jadId;
	}
	
	public String getNetworkOperator(Context context){
		return "NOT_SUPPORTED"; 
	}
	
	public String getDeviceId(Context context){
		String deviceId = null;
		
		// The local starts as null, so the ANDROID_ID lookup always runs; a null or empty result
		// falls back to the literal "simulator".
		if (deviceId == null|| deviceId.equals("")){
			deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		}

		if(deviceId == null || deviceId.equals("")){
			deviceId = "simulator";
		}
		return deviceId;
	}
	
	public void updateFromPreferences(Context context){
		String pn = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
		
		// Defaults differ per field: height and width keep their current values when absent, while
		// icon resets to -1, durationInDays to 1 and the strings to empty.
		durationInDays = prefs.getInt("durationInDays", 1);
		appName = prefs.getString("appNameNotification", ""); 
		appVersion = prefs.getString("appVersion", "");
		storeName = prefs.getString("storeName", "");

		packageName = pn;
		// The device id is recomputed from the system rather than read back, although
		// saveToPreferences stores it.
		deviceId = getDeviceId(context);
		networkOperator = prefs.getString("networkOperator", "");
		height = prefs.getInt("height", height);
		width = prefs.getInt("width", width);
		icon = prefs.getInt("icon", -1);

		// Example: a stored counter of 4 leaves this field at 4 and persists 5; commit writes
		// synchronously before the method returns.
		counter = prefs.getInt("counter", 0);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("counter", counter+1);
		editor.commit();
	}
	
	public void saveToPreferences(Context context){
		String pn = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(pn, Context.MODE_PRIVATE);
		// Reads the stored counter first, so the save continues the existing count instead of
		// restarting from the field value.
		counter = prefs.getInt("counter", 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("durationInDays", durationInDays);
		editor.putString("appNameNotification", appName);
		editor.putString("appVersion", appVersion);

		editor.putString("storeName", storeName);
		editor.putString("packageName", pn);
		editor.putString("deviceId", deviceId);
		editor.putString("networkOperator", networkOperator);
		editor.putInt("height", height);
		editor.putInt("width", width);
		editor.putInt("icon", icon);
		
		editor.putInt("counter", counter+1);
		editor.commit();
	}
    
	/**
	 * The seven strings carry no keys, so their order (name, version, package, device, operator,
	 * language, store) is the layout a reader has to follow.
	 */
	public MitrVector getPostData(){
		MitrVector postData = new MitrVector();
		
		postData.addElement(new MitrString(appName));
		postData.addElement(new MitrString(appVersion));
		
		postData.addElement(new MitrString(packageName));
		postData.addElement(new MitrString(deviceId));
		postData.addElement(new MitrString(networkOperator));
		postData.addElement(new MitrString(Locale.getDefault().getLanguage()));

		postData.addElement(new MitrString(storeName));
		
		return postData;
	}
}
