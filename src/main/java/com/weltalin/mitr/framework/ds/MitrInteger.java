package com.weltalin.mitr.framework.ds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

/**
 * Wraps an int and serializes it with type tag 1 followed by the four bytes of writeInt. Equal
 * values are equal objects, so integers key hashtables and back references by value.
 */
public class MitrInteger extends MitrObject {
	/**
	 * Fixed at construction; equals and hashCode both read it, so changing it while the object
	 * keys a hashtable would lose the entry.
	 */
	private int value;

	public MitrInteger(int value) {
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	/**
	 * Surrounding spaces are trimmed, so " 42 " gives 42. Empty or non-numeric text still throws
	 * NumberFormatException.
	 */
	public static int parseInt(String s) {
		return Integer.parseInt(s.trim());
	}

	/**
	 * Equal values give equal hashes, which equals needs for lookups by value.
	 */
	public int hashCode() {
		return value;
	}

	public boolean equals(Object o) {
		return o instanceof MitrInteger && ((MitrInteger) o).value == value;
	}

	public String toString() {
		return Integer.toString(value);
	}

	/**
	 * Five bytes in all: the tag, then the value big-endian. For example, 258 is written as 1, 0,
	 * 0, 1, 2.
	 */
	protected boolean toBytes(DataOutputStream dout, MitrStructHelper ms, Hashtable table) throws Exception {
		dout.writeByte(MITR_DS_INTEGER);
		dout.writeInt(value);
		return getChangedStatus(true);
	}

	protected void fromBytes(DataInputStream din, MitrStructHelper ms, Hashtable table) throws Exception {
		// Reads only the four value bytes, so the tag must already have been consumed before this
		// is called.
		value = din.readInt();
		if (printMitrObject) System.out.print("MitrInteger" + ":" + value + PRINT_SEPARATOR);
	}
}
