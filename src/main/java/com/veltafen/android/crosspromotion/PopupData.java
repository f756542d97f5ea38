package com.veltafen.android.crosspromotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 *  Wrapper class of NotificationData, used for getting notification data specific to popups.
 *  
 */
public class PopupData {

	/**
	 * Constant signifying when the link for the notification has to 
	 * be opened in the app. 
	 */
	public static final String ACTION_OPEN_APP = "openapp";
	
	/**
	 * Constant signifying when the link for the notification has to 
	 * be opened in a browser. 
	 */
	public static final String ACTION_OPEN_LINK = "browser";
	
	/**
	 * Every getter reads through this field, so a null data makes each call throw
	 * NullPointerException.
	 */
	NotificationData notificationData;
	
	public PopupData(NotificationData  data){
		notificationData = data;
	}
	
	/**
	 * Get the action to perform. 
	 *  Value can be ACTION_OPEN_APP or ACTION_OPEN_LINK
	 * @return action to perform.  
	 */
	public String getAction(){
		return notificationData.getEmailActionType();
	}
	
	/**
	 * Returns a boolean for showing popup
	 * 
	 * @return boolean; true - show the popup; false - don't show the popup. 
	 */
	public boolean showNotification(){
		return notificationData.showEmail();
	}
	
	/**
	 * Get the header text for the popup.  
	 * @return the header text
	 */
	public String getHeader(){
		return notificationData.getTitle();
	}
	
	/**
	 * Get the message text for the popup.  
	 * @return the message text
	 */
	public String getMessage(){
		return notificationData.getSubject();
	}
	
	/**
	 * Returns a link. 
	 * @return link to be used for action (depending on the action selected)
	 */
	public String getLink(){
		// The link is carried in the notification's message field, while getMessage above reads
		// its subject.
		return notificationData.getMessage();
	}
	
	/**
	 * Returns the android drawable for the new email icon.
	 * 
	 * @param c  Context object to use for drawable creation
	 * @return   An instance of android.graphics.drawable.Drawable
	 */
	public Drawable  getIconDrawable(Context c){
		// Icon order: image bytes carried by the notification first, then the configured resource
		// id, else null when that id is -1.
		byte[] bytes = notificationData.getNewEmailIcon();
		BitmapDrawable bd;
		if (bytes != null){
			// decodeByteArray returns null for bytes it cannot decode.
			Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			bd = new BitmapDrawable(bmp);
		}
		else if (CrossPromotion.getInstance().properties.icon == -1){
				bd = null;
		}
		else {
			Bitmap bmp = BitmapFactory.decodeResource(c.getResources(), CrossPromotion.getInstance().properties.icon);
			bd = new BitmapDrawable(bmp);
		}
		return bd;
	}
}
