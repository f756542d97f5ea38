/*
 * Round-trips Mitr values through their byte form, then checks growth of empty vectors and hashing
 * of equal doubles.
 */
package com.weltalin.mitr.framework.ds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;

import org.junit.Test;

public class MitrFormatTest {
	@Test
	public void anObjectGraphWithABackReferenceSurvivesTheRoundTrip() throws Throwable {
		// 258 is 0x00000102, so writeInt gives 0, 0, 1, 2 after the integer tag 1.
		assertArrayEquals(new byte[] { 1, 0, 0, 1, 2 }, new MitrInteger(258).toBytes(null));

		MitrString shared = new MitrString("campaign");
		MitrVector list = new MitrVector();
		list.addElement(new MitrInteger(-5));
		list.addElement(shared);
		list.addElement(shared);
		MitrHashtable table = new MitrHashtable();
		table.put("title", new MitrString("Play more"));
		table.put(new MitrInteger(7), list);

		byte[] bytes = table.toBytes(null);
		assertTrue(bytes.length > 0 && bytes[0] == MitrObject.MITR_DS_HASHTABLE);
		boolean hasReference = false;
		// Stops two short of the end so bytes[i + 1] stays in range; it looks for a MITR_DS_REF
		// tag followed by a zero byte, which the repeated shared string should produce.
		for (int i = 0; i < bytes.length - 2; i++) {
			hasReference |= bytes[i] == MitrObject.MITR_DS_REF && bytes[i + 1] == 0;
		}
		assertTrue(hasReference);

		MitrHashtable read = (MitrHashtable) MitrObject.makeObject(bytes, null);
		assertEquals("Play more", read.get("title").toString());
		MitrVector readList = (MitrVector) read.get(new MitrInteger(7));
		assertEquals(3, readList.size());
		assertEquals(new MitrInteger(-5), readList.elementAt(0));
		// Reading builds a new MitrInteger, equal by value but not the same instance.
		assertNotSame(readList.elementAt(0), new MitrInteger(-5));
		assertEquals(shared, readList.elementAt(1));
		// The back reference resolves to the very object read for the first occurrence.
		assertSame(readList.elementAt(1), readList.elementAt(2));
		assertEquals(42, MitrInteger.parseInt(" 42 "));
	}

	/**
	 * The timeout fails the test if growing a zero-capacity FastVector never ends.
	 */
	@Test(timeout = 5000)
	public void anEmptyVectorGrowsAndEqualNumbersHashAlike() {
		FastVector sized = new FastVector(0);
		sized.setSize(3);
		assertEquals(3, sized.size());
		FastVector grown = new FastVector(0);
		grown.addElement("first");
		assertEquals("first", grown.elementAt(0));

		HashSet<VMDouble> keys = new HashSet<VMDouble>();
		keys.add(new VMDouble(2L));
		// VMDouble built from a long and from a double of the same value must be equal and hash
		// alike for the set lookup to succeed.
		assertTrue(keys.contains(new VMDouble(2.0)));
	}
}
