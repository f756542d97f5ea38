/*
 * Wraps a Hashtable whose keys are MitrInteger or String and whose values are MitrObjects, and
 * encodes it in the shared tagged format. toBytes writes the tag, then each key and value as
 * tagged objects, and ends with the demarcator byte; fromBytes reads pairs until it meets that
 * byte. String keys travel as MitrString and are turned back into strings on decode. put and
 * remove mark the table changed, which the next encoding reports and clears.
 */
package com.weltalin.mitr.framework.ds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class to do client/server Communication Since we are making our own data
 * structures to connect to server the hashtable is named as MitrHashtable
 */
public class MitrHashtable extends MitrObject {
	private Hashtable hashtable;

	public MitrHashtable() {
		hashtable = new Hashtable();
	}

	public MitrHashtable(int capacity) {
		hashtable = new Hashtable(capacity);
	}

	/**
	 * 
	 * @return hashtable size as int
	 */
	public int getSize() {
		return hashtable.size();
	}

	/**
	 * To reuse MitrHashtable
	 */
	public void clear() {
		hashtable.clear();
	}

	/**
	 * @return the keys, with String keys wrapped as MitrString
	 */
	public MitrVector keyVector() {
		// Each call wraps String keys in new MitrString objects; the order follows the Hashtable
		// enumeration.
		Enumeration e = hashtable.keys();
		Object o;
		MitrVector keys = new MitrVector();
		while (e.hasMoreElements()) {
			o = e.nextElement();
			if (o instanceof MitrInteger) {
				keys.addElement((MitrObject) o);
			} else if (o instanceof String) {
				keys.addElement(new MitrString((String) o));
			}
		}
		return keys;
	}

	public void put(MitrInteger key, MitrObject value) {
		changed();
		hashtable.put(key, value);
	}

	public void put(String key, MitrObject value) {
		changed();
		hashtable.put(key, value);
	}

	public MitrObject get(MitrInteger key) {
		return (MitrObject) hashtable.get(key);
	}

	public MitrObject get(String key) {
		return (MitrObject) hashtable.get(key);
	}

	public MitrObject remove(MitrInteger key) {
		changed();
		return (MitrObject) hashtable.remove(key);
	}

	public MitrObject remove(String key) {
		changed();
		return (MitrObject) hashtable.remove(key);
	}

	/**
	 * Entry order follows the Hashtable enumeration. Each String key is wrapped in a new
	 * MitrString, which takes an id in the reference table just as the decoder's MitrString key
	 * does, keeping ids aligned.
	 */
	protected boolean toBytes(DataOutputStream dout, MitrStructHelper ms,
			Hashtable table) throws Throwable {
		dout.writeByte(MITR_DS_HASHTABLE); // ID
		Enumeration enumer = hashtable.keys();
		while (enumer.hasMoreElements()) {
			Object key = enumer.nextElement();
			if (key instanceof MitrInteger) {
				toBytesInternal((MitrObject) key, dout, ms, table);
			} else if (key instanceof String) {
				toBytesInternal(new MitrString((String) key), dout, ms, table);
			}

			MitrObject value = (MitrObject) hashtable.get(key);
			toBytesInternal(value, dout, ms, table);
		}
		// Ends the entries; fromBytes stops when it reads this byte where a key tag would be.
		dout.writeByte(MITR_DS_DEMARCATOR);
		return getChangedStatus(true);
	}

	/**
	 * Reads key/value pairs until the demarcator byte is reached
	 */
	protected void fromBytes(DataInputStream din, MitrStructHelper ms,
			Hashtable table) throws Throwable {
		// The first byte of each entry is either the demarcator or the key's tag, so it is read
		// here and handed to makeObjectInternal instead of being read again.
		while (true) {
			byte b = din.readByte();
			if (b == MITR_DS_DEMARCATOR) {
				break;
			}
			MitrObject key = makeObjectInternal(b, din, ms, table);
			MitrObject value = makeObjectInternal(din, ms, table);
			// Keys of any other decoded type, including null, are dropped together with their
			// value.
			if (key instanceof MitrInteger) {
				hashtable.put(key, value);
			} else if (key instanceof MitrString) {
				hashtable.put(key.toString(), value);
			}
		}
	}
}
