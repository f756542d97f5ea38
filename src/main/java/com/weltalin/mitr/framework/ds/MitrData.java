/*
 * Carries one client/server message: session and user ids, target names, a request body and a
 * second byte array, plus integer metadata. toBytes writes the MITR_DS_DATA tag and then each
 * field in a fixed order, with the two byte arrays as length-prefixed blocks; fromBytes reads the
 * same order back, so the two lists must change together. An optional ByteStreamReader, set only
 * through one constructor, replaces the default readBytes for both arrays.
 */
package com.weltalin.mitr.framework.ds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

/**
 * This is the class for client/server Communication
 */
public class MitrData extends MitrObject {

	/**
	 * Request kinds run from -1 to 1 and response kinds from 2 to 6, so the two sets never
	 * overlap.
	 */
	public static final int REQUEST_TYPE_CANCEL = -1;
	public static final int REQUEST_TYPE_NORMAL = 0;
	public static final int REQUEST_TYPE_CONTINUE = 1;
	public static final int RESPONSE_TYPE_NORMAL = 2;
	public static final int RESPONSE_TYPE_PUSH = 3;
	public static final int RESPONSE_TYPE_CONTINUE = 4;
	public static final int RESPONSE_TYPE_DONE = 5;
	public static final int RESPONSE_TYPE_PUSH_INITIMATION = 6;	
	private static final long serialVersionUID = -4374343908017383473L;

	private ByteStreamReader byteStreamReader = null;
	
	/**
	 * Objects built by makeObjectInternal use the no-argument constructor, so only instances made
	 * here decode with a custom reader.
	 */
	public MitrData(ByteStreamReader byteStreamReader) {
		isSecure = new MitrInteger(0);
		this.byteStreamReader = byteStreamReader;
	}
	
	public MitrData() {
		isSecure = new MitrInteger(0);
	}
	
	/**
	 * Fields not passed here, such as type, version, userId and jadId, stay null and are written
	 * as null tags.
	 */
	public MitrData(MitrInteger id, MitrString mobiletName, 
			MitrString subUrl, MitrString callName, byte[] postByte, 
				MitrInteger length) {
		
		this.mobiletName = mobiletName;
		this.id = id;
		this.callName = callName;
		this.postByte = postByte;
		this.length = length;
		isSecure = new MitrInteger(0);
	}
	
    /**
     * Writes the information in this object to the stream as bytes
     */
    protected boolean toBytes(DataOutputStream dout, 
    		MitrStructHelper ms, Hashtable table) throws Throwable {
        dout.writeByte(MITR_DS_DATA);
        toBytesInternal(id, dout, ms, table);
        toBytesInternal(serverDirective, dout, ms, table);
        toBytesInternal(mobiletName, dout, ms, table);
        toBytesInternal(callName, dout, ms, table);
        // A null postByte is written as length 0 and reads back as an empty array, not null.
        writeBytes(dout, postByte);
        toBytesInternal(length, dout, ms, table);
        toBytesInternal(type, dout, ms, table);
        toBytesInternal(version, dout, ms, table);
        toBytesInternal(isSecure, dout, ms, table);
        toBytesInternal(userId, dout, ms, table);
        toBytesInternal(jadId, dout, ms, table);
        writeBytes(dout, byteArray);
        
        // Returns whether changed() was called since the last encoding, then clears that flag.
        return getChangedStatus(true);
    }
    
    /**
     * Decodes straight into this instance; the caller must have read the MITR_DS_DATA tag already,
     * and table must be the one used for the rest of the message so references resolve.
     */
    public void makeObject(DataInputStream din, 
    		MitrStructHelper ms, Hashtable table) throws Throwable {
    	fromBytes(din, ms, table);
    }
    
    protected void fromBytes(DataInputStream din, 
    		MitrStructHelper ms, Hashtable table) throws Throwable {
        id = (MitrInteger)makeObjectInternal(din, ms, table);
        serverDirective = (MitrInteger)makeObjectInternal(din, ms, table);
        mobiletName = (MitrString)makeObjectInternal(din, ms, table);
        callName = (MitrString)makeObjectInternal(din, ms, table);
        // A custom reader must consume exactly the block writeBytes produced, or every later field
        // is misread.
        if(byteStreamReader != null)
        	postByte = byteStreamReader.readBytes(din);
        else
        	postByte = readBytes(din);
        length = (MitrInteger)makeObjectInternal(din, ms, table);
        type = (MitrInteger) makeObjectInternal(din, ms, table);
        version = (MitrInteger) makeObjectInternal(din, ms, table);
        // A null tag here replaces the default 0 with null.
        this.isSecure = (MitrInteger)makeObjectInternal(din, ms, table);
        userId = (MitrInteger)makeObjectInternal(din, ms, table);
        jadId = (MitrInteger)makeObjectInternal(din, ms, table);
        
        if(byteStreamReader != null)
        	byteArray = byteStreamReader.readBytes(din);
        else
        	byteArray = readBytes(din);
    }
    
    /**
     * Unique id for each session
     */
    public MitrInteger id;

    /**
     * MIDlet name 
     */
    public MitrString mobiletName;
        
    /**
     * call name
     */
    public MitrString callName;
    
    /**
     * Data to send to server
     */
    public byte[] postByte;
    
    /* Number of bytes in postByte */
    public MitrInteger length;

    public MitrInteger type;

    public MitrInteger version;

    public MitrInteger isSecure;
    
    /**
     * unique(particular site/user) user id
     */
    public MitrInteger userId;
    
    /**
     * Jad id
     */
    public MitrInteger jadId;
    
    /**
     * byte array for client/server communication other than postByte
     */
    public byte byteArray[];
    
    public MitrInteger serverDirective;
    
	/**
	 * Adds a fixed 48 to both byte array lengths and the two names' lengths in the platform
	 * default charset; a 100-byte postByte, no byteArray and two names of 3 bytes each give 48 +
	 * 100 + 3 + 3 = 154.
	 */
	public long getDataLength() {
		long length = 24 * 2;
		if (this.byteArray != null) {
			length += this.byteArray.length;
		}
		if (this.postByte != null) {
			length += this.postByte.length;
		}
		if (this.mobiletName != null) {
			length += this.mobiletName.getString().getBytes().length;
		}
		if (this.callName != null) {
			length += this.callName.getString().getBytes().length;
		}
		
		return length;
	}
}
