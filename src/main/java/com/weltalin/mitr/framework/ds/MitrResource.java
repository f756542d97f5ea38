package com.weltalin.mitr.framework.ds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

/**
 * This is the data structure for storing resources such as code, images and
 * audio.
 */
public class MitrResource extends MitrObject {
        
    /**
     * Name of the resource
     */
    private String name;

    /**
     * Type of data present in the resource array indicates code and images
     */
    private int type;

    /**
     * data for the resource
     */
    private byte[] data;
    
    /**
     * Alternative text for the resource
     */
    private String altText;
    
    /**
     * Constant values for types of resources
     */
    public static final int MITR_RES_CODE = 1;
    /**
     * Type values for the type field; this class does not check them.
     */
    public static final int MITR_RES_IMG = 2;
    public static final int MITR_RES_AUDIO = 3;

    /**
     * default constructor
     */
    public MitrResource() {
    }

    /**
     * Construct a MitrResource using a resource and
     * resource name.
     * 
     * @param b -
     *            Resource for this object.
     * @param resName -
     *            Name of this resource
     *
     */
    public MitrResource(String resName, String type, byte[] b) {
        // The type parameter is not stored, so type stays 0.
        name = resName;
        data = b;
        altText = "";
    }

    /**
     * Sets the data of this resource.
     * 
     * @param b -
     *            data to set
     */
    public void setData(byte[] b) {
    	changed();
        data = b;
    }

    /**
     * Sets the name of this resource
     * 
     * @param s -
     *            name for the resource
     */
    public void setName(String s) {
    	changed();
        name = s;
    }

    /**
     * Returns the resource data as array of bytes
     *  
     * @return data as array of bytes
     */
    public byte[] getData() {
        return data;
    }
    
    /**
     * Writes the information in this object to the stream as bytes
     */
    protected boolean toBytes(DataOutputStream dout, MitrStructHelper ms, Hashtable table) throws Throwable {
        dout.writeByte(MITR_DS_RESOURCE);
        // Null name and altText are replaced by empty strings before writing, since writeUTF
        // cannot take null.
        if (name == null) {
        	name = "";
        }
        dout.writeUTF(name);
        dout.writeInt(type);
        if (altText == null) {
        	altText = "";
        }
        dout.writeUTF(altText);
        writeBytes(dout, data);
        
        return getChangedStatus(true);
    }

    /**
     * Create resource from DataInputStream
     * 
     * @param din
     */
    protected void fromBytes(DataInputStream din, MitrStructHelper ms, Hashtable table) throws Throwable {
        // Field order must mirror toBytes: name, type, altText, then length-prefixed data.
        name = din.readUTF();
        type = din.readInt();
        altText = din.readUTF();
        data = readBytes(din);

        if (printMitrObject) {
        	System.out.print("MitrResource" + PRINT_SEPARATOR);
	        System.out.print("name="+name+ ":type=" + type +
	        	":length="+ (data == null ? 0 : data.length) +
	        	PRINT_SEPARATOR);
	    }               
    }

	/**
	 * @return the altText
	 */
	public String getAltText() {
		return altText;
	}

	/**
	 * @return name of the resource
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return type of the resource
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * @return Bytes of data
	 */
	public int getSize() {
		int size = 0;
		if(data != null) {
			size = data.length;
		}
		return size;
	}
}
