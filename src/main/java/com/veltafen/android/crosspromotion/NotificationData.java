/*
 * Carries one promotion notification as a MitrStruct: its texts, flags stored as integers where 1
 * means true, an action type and six icon resources. The vector constructor reads 21 positional
 * elements and toVector writes them back in the same order, so the two lists must change together.
 * isNew gates the content: while it is 1, the entry message and app icons come from the promotion,
 * and after setConsumed they fall back to the default entry message and null icons.
 */
package com.veltafen.android.crosspromotion;

import com.weltalin.mitr.framework.ds.MitrInteger;
import com.weltalin.mitr.framework.ds.MitrResource;
import com.weltalin.mitr.framework.ds.MitrString;
import com.weltalin.mitr.framework.ds.MitrStruct;
import com.weltalin.mitr.framework.ds.MitrVector;

public class NotificationData extends MitrStruct
{

	/**
	 * Action types that NotificationHandler compares case-insensitively against
	 * PopupData.getAction; it acts only on openapp and browser.
	 */
	public static final String EMAIL_ACTION_TYPE_SMS = "sms";
	public static final String EMAIL_ACTION_TYPE_CALL = "call";
	public static final String EMAIL_ACTION_TYPE_BROWSER = "browser";
	public static final String EMAIL_ACTION_TYPE_CLICK = "click";
	public static final String EMAIL_ACTION_TYPE_APP = "openapp";
	public static final String EMAIL_ACTION_TYPE_APP_ALTERNATE = "openapp_alternate";
	public static final String EMAIL_ACTION_TYPE_APPWORLD = "appworld";
	public static int STRUCT_TYPE = -11;

	private String title;
	private String subject;
	private String message;
	private String entryMessage;

	private int showIndicatorNotification;
	private int showIconNotification;
	private int showEmailNotification;
	private int overRideUsage;
	private int updateAppIcons;
	private int updateEmailIcons;
	/**
	 * Starts at 1 so objects from the four-string constructor count as new; that constructor
	 * leaves every other flag at 0 and the action type as openapp.
	 */
	private int isNew = 1;
	private int isEntryMessageHTML;
	private int isDefaultEntryMessageHTML;
	private String emailActionType = "openapp";
	private MitrResource newEmailIcon;
	private MitrResource readEmailIcon;
	private MitrResource appIcon;
	private MitrResource appRollOverIcon;
	private MitrResource notificaionIcon;
	private MitrResource notificaionRollOverIcon;
	private String defaultEntryMessage;
	
	/**
	 * Layout: 0-2 show flags; 3-6 title, subject, message and entry message; 7 override flag; 8
	 * action type; 9-10 icon update flags; 11-16 icon resources; 17 default entry message; 18
	 * isNew; 19-20 HTML flags. Numeric fields arrive as strings and are parsed, and an element of
	 * another type fails its cast.
	 */
	public NotificationData(MitrVector vec)
	{
		showIndicatorNotification = MitrInteger.parseInt(((MitrString)vec.elementAt(0)).toString());
		showIconNotification = MitrInteger.parseInt(((MitrString)vec.elementAt(1)).toString());
		showEmailNotification = MitrInteger.parseInt(((MitrString)vec.elementAt(2)).toString());
		title = ((MitrString)vec.elementAt(3)).toString();
		subject = ((MitrString)vec.elementAt(4)).toString();
		message = ((MitrString)vec.elementAt(5)).toString();
		entryMessage = ((MitrString)vec.elementAt(6)).toString();
		overRideUsage = MitrInteger.parseInt(((MitrString)vec.elementAt(7)).toString());
		emailActionType = ((MitrString)vec.elementAt(8)).toString();
		updateAppIcons = MitrInteger.parseInt(((MitrString)vec.elementAt(9)).toString());
		updateEmailIcons= MitrInteger.parseInt(((MitrString)vec.elementAt(10)).toString());
		newEmailIcon = (MitrResource)vec.elementAt(11);
		readEmailIcon = (MitrResource)vec.elementAt(12);
		appIcon = (MitrResource)vec.elementAt(13);
		appRollOverIcon = (MitrResource)vec.elementAt(14);
		notificaionIcon = (MitrResource)vec.elementAt(15);
		notificaionRollOverIcon = (MitrResource)vec.elementAt(16);
		defaultEntryMessage = ((MitrString)vec.elementAt(17)).toString();
		isNew = MitrInteger.parseInt(((MitrString)vec.elementAt(18)).toString());
		isEntryMessageHTML = MitrInteger.parseInt(((MitrString)vec.elementAt(19)).toString());
		isDefaultEntryMessageHTML = MitrInteger.parseInt(((MitrString)vec.elementAt(20)).toString());
	}
	
	public NotificationData(String title, String subject, String message, String entryMessage)
	{
		this.title = title;
		this.subject = subject;
		this.message = message;
		this.entryMessage = entryMessage;
	}

	public String getTitle()
	{
		return title;
	}

	public String getSubject()
	{
		return subject;
	}

	public String getMessage()
	{
		return message;
	}

	/**
	 * With isNew at 1 this returns entryMessage; after setConsumed it returns defaultEntryMessage,
	 * and isEntryMessageTypeHTML switches to the matching HTML flag.
	 */
	public String getEntryMessage()
	{
		return isNew == 1 ? entryMessage : defaultEntryMessage;
	}
	
	@Override
	public int getType() {
		return STRUCT_TYPE;
	}

	public String getEmailActionType() {
		return emailActionType;
	}

	@Override
	protected MitrVector toVector() {
		
		MitrVector vec = new MitrVector();
		// Integers are written as decimal strings so that the vector constructor can parse them
		// back, and the order here must match its indices.
		vec.addElement(new MitrString(""+showIndicatorNotification));
		vec.addElement(new MitrString(""+showIconNotification));
		vec.addElement(new MitrString(""+showEmailNotification));
		vec.addElement(new MitrString(title));
		vec.addElement(new MitrString(subject));
		vec.addElement(new MitrString(message));
		vec.addElement(new MitrString(entryMessage));
		vec.addElement(new MitrString(""+overRideUsage));
		vec.addElement(new MitrString(emailActionType));
		vec.addElement(new MitrString(""+updateAppIcons));
		vec.addElement(new MitrString(""+updateEmailIcons));
		vec.addElement(newEmailIcon);
		vec.addElement(readEmailIcon);
		vec.addElement(appIcon);
		vec.addElement(appRollOverIcon);
		vec.addElement(notificaionIcon);
		vec.addElement(notificaionRollOverIcon);
		vec.addElement(new MitrString(defaultEntryMessage));
		vec.addElement(new MitrString(""+isNew));
		vec.addElement(new MitrString(""+isEntryMessageHTML));
		vec.addElement(new MitrString(""+isDefaultEntryMessageHTML));
		return vec;
	}
	
	public boolean showIndicator()
	{
		return showIndicatorNotification == 1;
	}
	
	public boolean showIcon()
	{
		return showIconNotification == 1;
	}

	public boolean showEmail()
	{
		return showEmailNotification == 1;
	}
	
	public boolean displayForcedNotification()
	{
		return overRideUsage == 1;
	}

	public boolean updateEmailIcon()
	{
		return updateEmailIcons == 1;
	}
	
	/**
	 * True only while the data is new, the flag is 1 and both the app and notification icon
	 * resources are present.
	 */
	public boolean updateAppIcons()
	{
		return isNew() && updateAppIcons == 1 && appIcon != null && notificaionIcon != null;
	}
	public byte[] getNewEmailIcon()
	{
		return newEmailIcon != null ? newEmailIcon.getData() : null;
	}
	
	public byte[] getReadEmailIcon()
	{
		return readEmailIcon != null ? readEmailIcon.getData() : null;
	}

	public byte[] getAppIcon()
	{
		return isNew() && appIcon != null ? appIcon.getData() : null;
	}

	public byte[] getAppRollOverIcon()
	{
		return isNew() && appRollOverIcon != null ? appRollOverIcon.getData() : null;
	}
	public byte[] getAppNotificationIcon()
	{
		// Falls back to the app icon: when new, with notificaionIcon null and appIcon set, the app
		// icon's bytes come back; once consumed, both branches give null.
		return isNew() && notificaionIcon != null ? notificaionIcon.getData() : (isNew() && appIcon != null ? appIcon.getData() : null);
	}
	public byte[] getAppNotificationRollOverIcon()
	{
		// Same fallback for the rollover pair.
		return isNew() && notificaionRollOverIcon != null ? notificaionRollOverIcon.getData() : (isNew() && appRollOverIcon != null ? appRollOverIcon.getData() : null);
	}

	/**
	 * Clearing isNew hides every promotion icon except the two email icons and switches the entry
	 * message to its default; only a new vector can set it back to 1.
	 */
	public void setConsumed()
	{
		isNew = 0;
	}
	
	private boolean isNew()
	{
		return isNew == 1;
	}

	public boolean isEntryMessageTypeHTML()
	{
		return isNew == 1 ? isEntryMessageHTML == 1 : isDefaultEntryMessageHTML == 1;
	}

}
