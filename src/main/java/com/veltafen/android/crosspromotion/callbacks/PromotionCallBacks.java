/*
 * Turns incoming network structures into notification data and passes popup payloads to the
 * cross-promotion singleton. The framework calls makeStruct to build typed structures from raw
 * vectors. connectionInterrupt then receives the finished vector. For the popup exchange, it hands
 * a PopupData to CrossPromotion, but only when that data says it should be shown.
 */
package com.veltafen.android.crosspromotion.callbacks;

import android.util.Log;

import com.weltalin.mitr.framework.ds.MitrObject;
import com.weltalin.mitr.framework.ds.MitrStruct;
import com.weltalin.mitr.framework.ds.MitrStructHelper;
import com.weltalin.mitr.framework.ds.MitrVector;
import com.veltafen.android.crosspromotion.CrossPromotion;
import com.veltafen.android.crosspromotion.NotificationData;
import com.veltafen.android.crosspromotion.PopupData;

public class PromotionCallBacks extends MitrStructHelper implements NetworkCallback {

	
	/**
	 * Only the notification type id produces an object; every other mtype yields null.
	 */
	@Override
	public MitrStruct makeStruct(int mtype,MitrVector netData) {
		if(mtype==NotificationData.STRUCT_TYPE) {
			return new NotificationData(netData);
		} 
		
		return null;
	}

	@Override
	public void connectionInterrupt(String exchange, MitrObject netdata) {
		Log.d(CrossPromotion.LOG_TAG,"Got to the Notification Function " +exchange);
		// The payload must be a MitrVector whose first element is a NotificationData, or these
		// casts throw ClassCastException.
		NotificationData data=(NotificationData) ((MitrVector)netdata).elementAt(0);
		if(data!=null){
		PopupData popupData=new PopupData(data);
		
		
		// Nothing is forwarded unless showNotification is true, and then only the getPopupData
		// exchange stores the popup.
		if(popupData.showNotification()){
		// notification responses are not handled here
		if(exchange.equals("getNotificationData"))
			;

		else if(exchange.equals("getPopupData")){
		 Log.d(CrossPromotion.LOG_TAG,"Got to the Pop Up Function " +((data!=null)?"NOT NULL":"NULL"));
		CrossPromotion.getInstance().setPopUpData(popupData);
		
		}
	}}
		else Log.i(CrossPromotion.LOG_TAG, "Data is null");
	}

	
	
	
}
