/*
 * Pluggable reader that pulls one byte array from a data stream.
 */
package com.weltalin.mitr.framework.ds;

import java.io.DataInputStream;
import java.io.IOException;

public interface ByteStreamReader {
	public byte[] readBytes(DataInputStream din) throws IOException;
}
