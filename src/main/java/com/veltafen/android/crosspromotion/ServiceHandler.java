/*
 * Runs one cross-promotion request on its own thread: run builds a query string from the shared
 * Properties, POSTs a binary serialized request to port 8080 of the promotion host, and on HTTP
 * 200 decodes the reply and hands it to PromotionCallBacks. The request body and the query string
 * are built by separate helper methods. All settings are read from
 * CrossPromotion.getInstance().properties while the thread runs, so they must be filled before
 * start is called. Failures are logged and swallowed, and no callback fires then or on a non-200
 * status.
 */
package com.veltafen.android.crosspromotion;

import android.util.Log;

import com.weltalin.mitr.framework.ds.MitrData;
import com.weltalin.mitr.framework.ds.MitrInteger;
import com.weltalin.mitr.framework.ds.MitrObject;
import com.weltalin.mitr.framework.ds.MitrString;
import com.weltalin.mitr.framework.ds.MitrVector;
import com.veltafen.android.crosspromotion.callbacks.PromotionCallBacks;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 * This class handles the network communication with the server and is used for any
 * http communications.
 *  
 */
public class ServiceHandler extends Thread
{
    /**
     * Codec helper passed to every MitrObject serialize and parse call in this class.
     */
    PromotionCallBacks helper;
    String platparams;
    MitrVector postData;
    String callName;
    String URL = "";
    PromotionCallBacks callBack;
    
	public static final int NOTIFICATION_DATA_REQUEST = 1001;
	public static final int POPUP_DATA_REQUEST = 1002;

	public static final String REQUEST_PARAM_MIDletNAME = "appname";
	public static final String REQUEST_PARAM_MIDletVersion = "appversion";
	public static final String REQUEST_PARAM_JAD_ID = "jadid";
	public static final String REQUEST_PARAM_APP_ID = "appid";
	public static final String REQUEST_PARAM_STORE = "store";

	/**
	 * callName selects the route given to the callback and whether appname gets the popup suffix.
	 */
	public ServiceHandler(String callName,MitrVector postData)	{
		this.callName = callName;
		this.postData = postData;
		this.URL = CrossPromotion.PROMOTION_SERVICE_IP + CrossPromotion.PROMOTION_SERVICE_URL;
		helper = new PromotionCallBacks();
	}
   
    public void run()
    {
		try 
        {
			Log.d(CrossPromotion.LOG_TAG, "Creating connection ");
			
			// getfinalURL("") yields a query starting with "?", so the path becomes the service
			// path followed by the parameters.
			final java.net.URL serverUrl = new java.net.URL("http", CrossPromotion.PROMOTION_SERVICE_IP, 8080, CrossPromotion.PROMOTION_SERVICE_URL + getfinalURL(""));
	        HttpURLConnection connection = (HttpURLConnection) serverUrl.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty( "Content-Type", "application/binary");
			connection.setDoOutput(true);
			
			connection.connect();
    		int response = 0;
			// Writing the body after connect works because setDoOutput(true) was set beforehand;
			// getResponseCode below then waits for the server's reply.
			OutputStream out = connection.getOutputStream();
		  
			DataOutputStream dout = new DataOutputStream(out);
			byte[] dataBytes = getData();
			dout.write(dataBytes);
			dout.flush();			
			
			response = connection.getResponseCode();
			Log.d(CrossPromotion.LOG_TAG, "Got a response" + response);
			
 		    // Only a 200 reply is parsed; any other code ends the thread without a callback.
 		    if( response == HttpURLConnection.HTTP_OK )
            {
       			InputStream in = connection.getInputStream();
    			DataInputStream dis = new DataInputStream( in );
    			
    			// The reply is a MitrData envelope whose byteArray holds the actual payload, which
    			// callBack unpacks.
    			MitrData obj = (MitrData)MitrObject.makeObject(dis, helper);
    			callBack(obj);
            }
        } 
		catch(Exception e) 
        {
			Log.d(CrossPromotion.LOG_TAG, "Creating connection Got Exception");
			e.printStackTrace();
        }
		catch(Throwable e) 
        {
			Log.d(CrossPromotion.LOG_TAG, "Creating connection Got Error");
			e.printStackTrace();
        }
	}
   
	/**
	 * Decodes the envelope's inner bytes into a second object and passes it with callName so the
	 * receiver can tell which request answered.
	 */
	private void callBack(MitrData vector) {
		callBack = new PromotionCallBacks();
		callBack.connectionInterrupt(callName, MitrObject.makeObject(vector.byteArray,helper));
	}

	private byte[] getData(){
		String lastGamePlayed = "NF";
		
		MitrVector data = new MitrVector();
		data.addElement(new MitrString(lastGamePlayed));
		
		// The body is one string vector wrapped under the fixed call name getNotificationDataV2,
		// whatever callName this thread holds; the method returns null if serialization throws.
		MitrData mitrData = getMitrData("getNotificationDataV2", CrossPromotion.getInstance().properties.appName, 1, 1, 1, 1, data);
		
		byte[] byteData = null;
		try {
			byteData = mitrData.toBytes(helper);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return byteData;
		
	}
	 
	
	public MitrData getMitrData(String callname,String mobiletName,
			int id,int version,int userid,int jadid,MitrObject postData) {
		MitrData d = new MitrData();
		d.callName = new MitrString(callname);
		d.mobiletName = new MitrString(mobiletName);
		d.id = new MitrInteger(id);
		d.version = new MitrInteger(version);
		d.userId = new MitrInteger(userid);
		d.jadId = new MitrInteger(jadid);

		// Without postData, postByte stays unset; a serialization failure is printed and likewise
		// leaves it unset.
		if(postData != null){
			try {
				d.postByte = MitrObject.toBytes(postData, helper);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		d.type = new MitrInteger(MitrData.REQUEST_TYPE_NORMAL);
		return d;
	}
	
	/*********************** METHODS FOR FORMING URL AND REQUEST PARAM. ***********************/
	/**
	 * Returns the encoded value of the specified param string, in 
	 * UTF-8 format. If encoding is not successful, it returns the 
	 * raw param itself. 
	 */
	private String getEncodedParam(String param) {
		try {
			// Example: "My App" encodes to "My+App"; the empty catch keeps the raw value if
			// encoding throws.
			param = URLEncoder.encode(param, "UTF-8");
		} catch (Exception e) {
		}
		return param;
	}	
	/**
	 * Returns the hastable with with the request parameters set.
	 * 
	 * @return A Hashtable of request parameters. 
	 */
	private Hashtable<String, String> getParamTable() {
		Hashtable<String, String> requestParams = new Hashtable<String, String>();
		String appName = CrossPromotion.getInstance().properties.appName;
		// The suffix is added before encoding, so "Chess" with callName getPopupData becomes
		// "Chess_popup".
		if (callName.equals("getPopupData")){
			appName = appName + "_popup";
		}
		appName = getEncodedParam(appName);
		requestParams.put(REQUEST_PARAM_MIDletNAME, appName);
		
		String AppVersion = CrossPromotion.getInstance().properties.appVersion;
		// Only appName is URL-encoded; version, jad id and store go in raw. Hashtable rejects null
		// values, so a null appVersion or storeName throws here and run's catch logs it.
		requestParams.put(REQUEST_PARAM_MIDletVersion,AppVersion );

		String appid = "";
 		requestParams.put(REQUEST_PARAM_APP_ID, appid);
 		String JadID = CrossPromotion.getInstance().properties.getJadId();
 		requestParams.put(REQUEST_PARAM_JAD_ID, JadID);
 		requestParams.put("notificationsdkversion", "1.2.4");
 		// Sends the counter field, which trails the stored count by one after a preferences load
 		// or save.
 		requestParams.put("notificationCounter", "" + CrossPromotion.getInstance().properties.counter);
 		
 		requestParams.put(REQUEST_PARAM_STORE, CrossPromotion.getInstance().properties.storeName);
		
 		return requestParams;
	}
	/**
	 * Appends the device, network, time zone and request parameters
	 * as a query string to the specified url.
	 */
	private String getfinalURL(String url) {
		// Forming the complete URL
		StringBuffer buf = new StringBuffer().append(url);
		// run passes an empty string, so this picks "?" for that call.
		if (url.indexOf("?") == -1) {
			buf.append("?");
		} else {
			buf.append("&");
		}
		
		String devicepin = CrossPromotion.getInstance().properties.deviceId;
		String mccmnc = CrossPromotion.getInstance().properties.networkOperator;
		String timezone = getTimeZone();
		String mcc = mccmnc;
		String mnc = "";
		// Operator codes longer than three characters split into a three-character mcc and the
		// rest as mnc, e.g. "310260" gives mcc 310 and mnc 260; shorter or null values go whole
		// into mcc with mnc empty.
		if (mccmnc != null && mccmnc.length() > 3){
			mcc = mccmnc.substring(0, 3);
			mnc = mccmnc.substring(3);
		}
		buf.append("deviceid");
		buf.append("=");
		// deviceid and tz are appended without URL encoding.
		buf.append(devicepin);
		buf.append("&");
		buf.append("mcc");
		buf.append("=");
		buf.append(mcc);
		buf.append("&");
		buf.append("mnc");
		buf.append("=");
		buf.append(mnc);
		buf.append("&");
		buf.append("tz");
		buf.append("=");
		buf.append(timezone);
				


		
		Hashtable<String, String> requestParams = getParamTable();

		// Hashtable key order is unspecified, so the order of these parameters in the URL can
		// vary.
		if (requestParams != null && requestParams.size() > 0) {
			Enumeration<String> e = requestParams.keys();
			while (e.hasMoreElements()) {
				String key = e.nextElement();
				buf.append("&" + key + "=");
				buf.append(requestParams.get(key));
			}
		}
		String finalUrl= buf.toString();
		Log.v(CrossPromotion.LOG_TAG, "URL: " + finalUrl);
		return finalUrl;
		
	}
	/**
	 * Returns the ID of the default zone's calendar, such as "Europe/Paris".
	 */
	private String getTimeZone() {
			Calendar cal = Calendar.getInstance();
			TimeZone timZone =cal.getTimeZone();
			String timeZone = timZone.getID(); 
			return timeZone;
		}

	
	/*********************** METHODS FOR FORMING URL AND REQUEST PARAM. ENDS ***********************/
}
