/*
 * Defines the tagged binary format shared by the data structures here and the static entry points
 * that encode and decode it. Every encoded object starts with a one-byte tag; makeObjectInternal
 * switches on it to create the right subclass, each subclass's toBytes writes its tag and fields,
 * and its fromBytes reads the fields back. A Hashtable carried through one whole encode or decode
 * gives each object a sequential id, so an object met again is written as MITR_DS_REF plus its id;
 * encoder and decoder assign ids in the same order, which keeps references aligned.
 */
package com.weltalin.mitr.framework.ds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/*
 * Base Class for all mitr data structures
 */
public abstract class MitrObject {


	/**
	 * Tags that lead each encoded object; makeObjectInternal decodes 0, the demarcator and unknown
	 * tags as null.
	 */
	protected static final byte MITR_DS_NULL = 0;

	protected static final byte MITR_DS_INTEGER = 1;

	protected static final byte MITR_DS_STRING = 2;

	public static final byte MITR_DS_VECTOR = 4;

	protected static final byte MITR_DS_HASHTABLE = 5;

	/**
	 * Used for delimiting Hashtables
	 */
	public static final byte MITR_DS_DEMARCATOR = 6;

	protected static final byte MITR_DS_RESOURCE = 7;

	protected static final byte MITR_DS_RESPONSE = 8;

	public static final byte MITR_DS_DATA = 9;
	
	protected static final byte MITR_DS_STRUCT = 10;
	
	public static final byte MITR_DS_REF = 11;
	
	protected static final byte MITR_GRAPHICS = 12;
	
	protected static final byte MITR_DS_ADSTRUCT = 13;
	
	public static final int SERVER_DIRECTIVES_NORMAL = 1;
	
	public static final int SERVER_DIRECTIVES_RESOURCE = 2;
	
	public static final int SERVER_DIRECTIVES_RESOURCE_ARCHIVE = 3;
	
	public static final int SERVER_DIRECTIVES_PUSH = 4;
	
	protected static final String PRINT_SEPARATOR = ":#:";
	
	protected static boolean printMitrObject = false;
	
	/**
	 * Set by changed() and cleared when an encoding reads it through getChangedStatus(true).
	 */
	protected boolean changeStatus = false;	
	
	protected void changed() {
		changeStatus = true;
	}
	
	/**
	 * With reset true this reads and clears the flag in one step; with false it only reads.
	 */
	protected boolean getChangedStatus(boolean reset) {
		boolean retval = changeStatus;
		changeStatus = (reset)?false:changeStatus;
		return retval;
	}
	
	public static MitrObject makeObject(byte b[], MitrStructHelper ms) {
		return makeObject(b, 0, b.length, ms);
	}

	/**
	 * Uses a fresh reference table; any failure, such as a short or malformed buffer, is printed
	 * and gives null instead of an exception.
	 */
	public static MitrObject makeObject(byte[] b, int off, int len, MitrStructHelper ms) {
		MitrObject retval = null;
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(b, off, len);
			DataInputStream din = new DataInputStream(bin);
			retval = MitrObject.makeObjectInternal(din, ms, new Hashtable());
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	/**
	 * Unlike the array forms, failures here reach the caller.
	 */
	public static MitrObject makeObject(DataInputStream din, MitrStructHelper ms) throws Throwable {
		byte b = din.readByte();
		return makeObjectInternal(b, din, ms, new Hashtable());
	}

	protected static MitrObject makeObjectInternal(DataInputStream din, MitrStructHelper ms, Hashtable table)
			throws Throwable {
		byte b = din.readByte();
		return makeObjectInternal(b, din, ms, table);
	}

	/**
	 * Each case adds the new object to table before reading its contents, so nested objects get
	 * later ids, matching toBytesInternal, which assigns an id before calling toBytes.
	 */
	public static MitrObject makeObjectInternal (byte b, DataInputStream din, MitrStructHelper ms, Hashtable table)
				throws Throwable {
			MitrObject retval = null;
			switch (b) {
			case MITR_DS_NULL:
				retval = null;
				break;
			case MITR_DS_INTEGER:
				MitrInteger mi = new MitrInteger(0);
				table.put(new Integer(table.size()), mi);
				mi.fromBytes(din, ms, table);
				retval = mi;
				break;
			case MITR_DS_STRING:
				MitrString mstr = new MitrString("");
				table.put(new Integer(table.size()), mstr);
				mstr.fromBytes(din, ms, table);
				retval = mstr;
				break;
			case MITR_DS_VECTOR:
				MitrVector mv = new MitrVector();
				table.put(new Integer(table.size()), mv);
				mv.fromBytes(din, ms, table);
				retval = mv;
				break;
			case MITR_DS_HASHTABLE:
				MitrHashtable mh = new MitrHashtable();
				table.put(new Integer(table.size()), mh);
				mh.fromBytes(din, ms, table);
				retval = mh;
				break;
			case MITR_DS_DEMARCATOR:
				retval = null;
				break;
			case MITR_DS_RESOURCE:
				MitrResource mr = new MitrResource();
				table.put(new Integer(table.size()), mr);
				mr.fromBytes(din, ms, table);
				retval = mr;
				break;
			case MITR_DS_DATA:
				MitrData mdata = new MitrData();
				table.put(new Integer(table.size()), mdata);
				mdata.fromBytes(din, ms, table);
				retval = mdata;				
				break;
			case MITR_DS_STRUCT:
				// The slot is reserved with a placeholder before the vector is read, then
				// overwritten with the built struct, or with the vector itself when ms is null, so
				// ids stay in encoder order.
				int size = table.size();
				table.put(new Integer(size), new Integer(0));
				int type = din.readByte();
				MitrVector mvec = (MitrVector)makeObjectInternal(din, ms, table);
				if(ms != null) {
					MitrStruct mstruct = ms.makeStruct(type, mvec);
					table.put(new Integer(size), mstruct);
					
					retval = mstruct;
				} else {
					table.put(new Integer(size), mvec);					
					retval = mvec;
				}
				break;
			case MITR_DS_REF:			
		        // Reads a two-byte unsigned id; an id not yet in the table gives null.
		        int refid = din.readUnsignedShort();
		        retval = (MitrObject)table.get(new Integer(refid));				
				break;
			case MITR_DS_ADSTRUCT:
				MitrAdStruct mAds = new MitrAdStruct();
				table.put(new Integer(table.size()), mAds);
				mAds.fromBytes(din, ms, table);
				retval = mAds;				
				break;
			default:
				retval = null;
				break;
			}			
			return retval;
	}

	/**
	 * Null becomes tag 0; an object already in table becomes MITR_DS_REF and a two-byte id, read
	 * back unsigned, so ids cover 0 to 65535; anything else takes the next id and writes itself in
	 * full. Returns true when toBytes reported a change or the object's flag was set, and clears
	 * that flag.
	 */
	public static boolean toBytesInternal (MitrObject obj, DataOutputStream dout, MitrStructHelper ms, Hashtable table)
			throws Throwable {
		boolean retval = false;
		if (obj == null) {
			dout.write(MITR_DS_NULL);
		} else {
			// Lookup uses the object as the key, so matching follows the subclass's equals and
			// hashCode.
			Integer id = (Integer)table.get(obj);
			if(id != null) {
		        dout.writeByte(MitrObject.MITR_DS_REF);
		        dout.writeShort(id);
			} else {
				int nextid = table.size();
				table.put(obj, new Integer(nextid));
				retval = obj.toBytes(dout, ms, table);
			}
			retval |= obj.getChangedStatus(true);
		}
		return retval;
	}

	
	/**
	 * Each top-level call starts a new table, so references never cross between messages.
	 */
	public final byte[] toBytes(MitrStructHelper ms) throws Throwable {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		toBytesInternal(this, dout, ms, new Hashtable());
		return bout.toByteArray();
	}
	
	public static byte[] toBytes(MitrObject obj, MitrStructHelper ms) throws Throwable {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		toBytesInternal(obj, dout, ms, new Hashtable());
		return bout.toByteArray();
	}
	
	public static byte[] toBytesInternal(MitrObject obj, MitrStructHelper ms) throws Throwable {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		toBytesInternal(obj, dout, ms, new Hashtable());
		return bout.toByteArray();
	}
	

	/**
	 * Writes a four-byte length and then the bytes; null is written as length 0 and so reads back
	 * as an empty array.
	 */
	public static void writeBytes(DataOutputStream dout, byte[] b) throws Throwable {
		if (b == null) {
			dout.writeInt(0);
		} else {
			dout.writeInt(b.length);
			dout.write(b);
		}
	}

	/**
	 * Rejects a negative length and reads in pieces of at most 8192 bytes, so memory grows with
	 * bytes that actually arrive rather than with the declared length; length 20000 takes reads of
	 * up to 8192, 8192 and 3616. An early end of stream throws IOException.
	 */
	public static byte[] readBytes(DataInputStream din) throws Throwable {
		int len = din.readInt();
		if (len < 0) {
			throw new IOException("Invalid length: " + len);
		}
		if (len == 0) {
			return new byte[0];
		}
		int chunk = Math.min(len, 8192);
		ByteArrayOutputStream bout = new ByteArrayOutputStream(chunk);
		byte[] buf = new byte[chunk];
		int read = 0;
		do {
			int dataRead = din.read(buf, 0, Math.min(buf.length, len - read));
			if (dataRead == -1) {
				throw new IOException();
			}
			bout.write(buf, 0, dataRead);
			read += dataRead;
		} while (read < len);
		return bout.toByteArray();
	}
	
	
	/**
	 * Reads the fields after the tag has been consumed and must read exactly what toBytes writes
	 * after its tag.
	 */
	protected abstract void fromBytes(DataInputStream din, MitrStructHelper ms, Hashtable table)
			throws Throwable;

	/**
	 * Writes the information in this object to the stream as bytes
	 */
	protected abstract boolean toBytes(DataOutputStream dout, MitrStructHelper ms, Hashtable table)
			throws Throwable;
}
