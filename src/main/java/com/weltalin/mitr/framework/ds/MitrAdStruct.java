/*
 * Holds one advertisement's text fields, image resource and extra parameters, and encodes them in
 * the shared tagged format that MitrObject reads and writes. toBytes writes a tag byte and then
 * the fields in a fixed order; fromBytes, called after MitrObject has consumed that tag, reads
 * them back in the same order, so the two lists must change together. The action string is also
 * kept as a small integer code by setAction, which decoding goes through as well, so the code is
 * rebuilt on decode rather than sent. Nested objects pass through the shared reference table, so a
 * resource or table met again is written as a reference.
 */
package com.weltalin.mitr.framework.ds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

public class MitrAdStruct extends MitrObject {

	/**
	 * Action strings recognised by setAction; each maps to the same-named *_INT code below, except
	 * richcontent.
	 */
	public static final String OPEN_TYPE_BBAPI = "bbapi";
	public static final String OPEN_TYPE_BROWSER = "browser";
	public static final String OPEN_TYPE_CLICK = "click";
	public static final String OPEN_TYPE_CALL = "call";
	public static final String OPEN_TYPE_SMS = "sms";
	public static final String OPEN_TYPE_EMAIL = "email";
	public static final String OPEN_TYPE_RICH_CONTENT = "richcontent";
	/**
	 * Codes run from 0, for a null or unknown action, up to 7, which is the code setAction gives
	 * to richcontent.
	 */
	public static final int DEFAULT_INT = 0;
	public static final int OPEN_TYPE_BBAPI_INT = DEFAULT_INT + 1;
	public static final int OPEN_TYPE_BROWSER_INT = DEFAULT_INT + 2;
	public static final int OPEN_TYPE_CLICK_INT = DEFAULT_INT + 3;
	public static final int OPEN_TYPE_CALL_INT = DEFAULT_INT + 4;
	public static final int OPEN_TYPE_SMS_INT = DEFAULT_INT + 5;
	public static final int OPEN_TYPE_EMAIL_INT = DEFAULT_INT + 6;
	public static final int OPEN_TYPE_BROWSER_CONTROL_INT = DEFAULT_INT + 7;

	/**
	 * String fields start empty because toBytes writes them with writeUTF, which cannot write
	 * null.
	 */
	public String type = "";
	
	public String imageName = "";
	
	public String displayText = "";
	
	public String adId = "";
	
	public String adUrl = "";
	
	public String action = "";
	
	/**
	 * Derived from action by setAction and never written to the stream.
	 */
	public int actionInt = DEFAULT_INT;
	
	public String contentId = "";
	
	public String imgUrl = "";
	
	public MitrResource imageRes = null;
	
	/**
	 * May be null; it is then written as the null tag and decoded back as null.
	 */
	public MitrHashtable extraParams;
	
	public String serverid = "";
	
	/**
	 * Not written by toBytes or read by fromBytes, so it stays local to this instance.
	 */
	public String userAction = "";
	
	@Override
	protected void fromBytes(DataInputStream din, MitrStructHelper ms,
			Hashtable table) throws Throwable {
		type = din.readUTF();
		imageName = din.readUTF();
		displayText = din.readUTF();
		adId = din.readUTF();
		adUrl = din.readUTF();
		// Goes through setAction so that actionInt matches the decoded string.
		setAction(din.readUTF());
		contentId = din.readUTF();
		imgUrl = din.readUTF();
		// Reads a full tagged object, which may be a reference to one already decoded in this
		// message; any other type at this point fails with ClassCastException.
		imageRes = (MitrResource) makeObjectInternal(din, ms, table);
		serverid = din.readUTF();
		extraParams = (MitrHashtable) makeObjectInternal(din, ms, table);		
	}

	@Override
	protected boolean toBytes(DataOutputStream dout, MitrStructHelper ms,
			Hashtable table) throws Throwable {
		// The tag lets makeObjectInternal choose MitrAdStruct when decoding; fromBytes does not
		// read it because its caller already has.
		dout.writeByte(MITR_DS_ADSTRUCT);
		dout.writeUTF(type);
		dout.writeUTF(imageName);
		dout.writeUTF(displayText);
		dout.writeUTF(adId);
		dout.writeUTF(adUrl);
		dout.writeUTF(action);
		dout.writeUTF(contentId);
		dout.writeUTF(imgUrl);
		// Goes through the reference table, so a resource already written in this message becomes
		// a short reference.
		toBytesInternal(imageRes, dout, ms, table);
		dout.writeUTF(serverid);
		toBytesInternal(extraParams, dout, ms, table);
		return false;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAction() {
		return action;
	}

	/**
	 * Matches exactly and case-sensitively: "sms" gives 5, while "SMS" or null gives 0. The string
	 * itself is stored unchanged, even when null.
	 */
	public void setAction(String action) {
		if (action == null) {
			actionInt = DEFAULT_INT;
		} else if (action.equals(OPEN_TYPE_BBAPI)) {
			actionInt = OPEN_TYPE_BBAPI_INT;
		} else if (action.equals(OPEN_TYPE_BROWSER)) {
			actionInt = OPEN_TYPE_BROWSER_INT;
		} else if (action.equals(OPEN_TYPE_CLICK)) {
			actionInt = OPEN_TYPE_CLICK_INT;
		} else if (action.equals(OPEN_TYPE_CALL)) {
			actionInt = OPEN_TYPE_CALL_INT;
		} else if (action.equals(OPEN_TYPE_SMS)) {
			actionInt = OPEN_TYPE_SMS_INT;
		} else if (action.equals(OPEN_TYPE_EMAIL)) {
			actionInt = OPEN_TYPE_EMAIL_INT;
		} else if (action.equals(OPEN_TYPE_RICH_CONTENT)) {
			actionInt = OPEN_TYPE_BROWSER_CONTROL_INT;
		} else {
			actionInt = DEFAULT_INT;
		}
		this.action = action;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public MitrResource getImageRes() {
		return imageRes;
	}

	public void setImageRes(MitrResource imageRes) {
		this.imageRes = imageRes;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getUserAction() {
		return userAction;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}
	
	/**
	 * Gives null when extraParams is null or has no "impClicks" entry; a value there that is not a
	 * MitrVector throws ClassCastException.
	 */
	public MitrVector getImpClicks() {
		MitrVector impClick = null;
		if (extraParams != null) {
			impClick = (MitrVector) extraParams.get("impClicks");
		}
		return impClick;
	}
	

}
