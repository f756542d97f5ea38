/*
 * Keeps one promotion state per process and turns fetched promotion data into a popup. init stores
 * the application context, builds Properties from the host app's details, saves them to
 * preferences and starts a ServiceHandler request, while setContextFromReceivers restores
 * Properties from those saved preferences instead. Data comes in through setPopUpData and is taken
 * out once by showPopup, which logs a view, shows a two-button dialog through AlertHandler and
 * logs a click before opening the promotion link.
 */
package com.veltafen.android.crosspromotion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import in.veltafen.logger.SpiceLoggerAgent;

public class CrossPromotion {

	public static final String LOG_TAG = "SPICE_CROSS_PROMOTION";
	public static final String PROMOTION_SERVICE_IP = "promo.example";
	public static final String PROMOTION_SERVICE_URL = "/NotificationServiceV2/getNotifications";

	public static final int ACTIVITY_REQUEST_PLUSONE_ACTIVITY = 1;
	public static final int ACTIVITY_REQUEST_PLUSONE_LOGIN = 2;

	/**
	 * Created on the first getInstance call; context and properties stay null until init or
	 * setContextFromReceivers runs.
	 */
	private static CrossPromotion instance = null;
	
	/**
	 * Pending promotion; null when nothing has arrived or the last one was already taken by
	 * getPopupData.
	 */
	private PopupData appPopupData;
	private Context context;
	public Properties properties;


	
	public static CrossPromotion getInstance() {
		if (instance == null) {
			instance = new CrossPromotion();
		}
		return instance;
	}
	
	private CrossPromotion() {
		
	}

	public void setContextFromReceivers(Context context) {
		this.context = context;
		// Properties are rebuilt from preferences, so they hold only the values an earlier init
		// saved.
		properties = new Properties();
		properties.updateFromPreferences(context);
	}
	
	public void init(Context mContext, String appName, 
					  String appVersion, String storeName, int height, int width, int icon, int durationInDays)
	{
		// Only the application context is kept, so the shared instance does not hold on to the
		// caller's activity.
		context = mContext.getApplicationContext();
		properties = new Properties(context, appName, storeName, appVersion, height, width, icon, durationInDays);
		properties.saveToPreferences(context);
		
		requestPopupData();
	}

	private void requestPopupData() {
		ServiceHandler serviceHandler = new ServiceHandler("getPopupData",
				properties.getPostData());

		// init returns right after start(); until setPopUpData supplies data, showPopup returns
		// false.
		serviceHandler.start();
	}
		
	public void setPopUpData(PopupData data)
	{
		appPopupData = data;
	}
	
	/** Returns the pending popup data once, then clears it. */
	public PopupData getPopupData()
	{
		PopupData p = appPopupData;
		appPopupData = null;
		return p;
	}


	
	/** Extracts the value of the spice_account parameter from the link, or null if absent. */
	private static String getCampaignName(String url)
	{
		
		// The parameter is matched only after an '&', so a link where it follows '?' gives null.
		// For '...&spice_account=DEMO_CAMPAIGN&appname=TEST' the split gives the prefix and
		// 'DEMO_CAMPAIGN&appname=TEST', which is cut at its first '&' to 'DEMO_CAMPAIGN'.
		if(url == null || url.length() == 0)
			return null;
		if(url.indexOf("&spice_account=") == -1)
			return null;
		String[] linkParts = url.split("&spice_account=");
		// split drops trailing empty strings, so a link ending in '&spice_account=' gives one part
		// and returns null rather than an empty name; if the parameter repeats, only the first
		// value is used.
		if(linkParts.length >= 2)
		{
			String campaignName = linkParts[1];
			if(campaignName.indexOf("&") != -1)
			{
				campaignName = campaignName.substring(0, campaignName.indexOf("&"));
			}
			return campaignName;
		}
		return null;
	}
	
	public boolean showPopup(final Context context, String tryNowMessage, String laterText) {
		
		// Reading the data clears it, so a second call shows nothing until new data is set.
		PopupData data = getPopupData();
		if(data == null)
			return false;
		final String title = data.getHeader();
		final String message = data.getMessage();
		final String link = data.getLink();

		Log.d(LOG_TAG,"Campaign Link: "+link);
		
		final String campignName = getCampaignName(link);
		Log.d(LOG_TAG,"Campaign Name: "+campignName);
		
		// The view event is logged as the dialog is built, with a null campaign name when the link
		// carries none.
		SpiceLoggerAgent.logCustomEvent("PROMO_VIEW", campignName);
		
		Drawable icon = data.getIconDrawable(context);
				
		DialogInterface.OnClickListener leftClickListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SpiceLoggerAgent.logCustomEvent("PROMO_CLICK", campignName);
				
				dialog.cancel();
				
            	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            	context.startActivity(browserIntent);
			}
		};
		
		DialogInterface.OnClickListener rightClickListener = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		};
		
		AlertHandler.showAlert(context, title, message, tryNowMessage, laterText, null, icon, 
				leftClickListener, rightClickListener, null);
		
		return true;
	}
	
	
	
	public static void main(String[] args)
	{
		System.out.println(getCampaignName("http://ads.example:8080/AdvertiserServiceV1/getAd?clickurl=http%3A%2F%2Fgames.example%2Fcrosspromote%3Freferrer%3DDEMO_CAMPAIGNTEST_APP_popup&spice_account=DEMO_CAMPAIGN&appname=TEST_APP_popup&requa=Dalvik%2F1.6.0+%28Linux%3B+U%3B+Android+4.4.2%3B+Nexus+4+Build%2FKOT49H%29&countrycode=cc&deviceid=0000000000000000"));
		System.out.println(getCampaignName("http://ads.example:8080/AdvertiserServiceV1/getAd?clickurl=http%3A%2F%2Fgames.example%2Fcrosspromote%3Freferrer%3DDEMO_CAMPAIGNTEST_APP_popup&spice_account=DEMO_CAMPAIGN&"));
		System.out.println(getCampaignName("http://ads.example:8080/AdvertiserServiceV1/getAd?clickurl=http%3A%2F%2Fgames.example%2Fcrosspromote%3Freferrer%3DDEMO_CAMPAIGNTEST_APP_popup&spice_account=DEMO_CAMPAIGN"));
		System.out.println(getCampaignName("http://ads.example:8080/AdvertiserServiceV1/getAd?clickurl=http%3A%2F%2Fgames.example%2Fcrosspromote%3Freferrer%3DDEMO_CAMPAIGNTEST_APP_popup&spice_account="));
		System.out.println(getCampaignName("http://ads.example:8080/AdvertiserServiceV1/getAd?clickurl=http%3A%2F%2Fgames.example%2Fcrosspromote%3Freferrer%3DDEMO_CAMPAIGNTEST_APP_popup&spice_account"));
		System.out.println(getCampaignName("http://ads.example:8080/AdvertiserServiceV1/getAd?clickurl=http%3A%2F%2Fgames.example%2Fcrosspromote%3Freferrer%3DDEMO_CAMPAIGNTEST_APP_popup"));
	}
}
