// Stand-in for the Parse SDK 1.x (the game's server, not rebuilt): objects, users and the installation are kept in memory for the process.
package com.parse;

/** This device's installation, one for the process. */
public class ParseInstallation extends ParseObject {
	private static ParseInstallation current;

	private ParseInstallation() {
		super("_Installation");
	}

	public static synchronized ParseInstallation getCurrentInstallation() {
		if (current == null) {
			current = new ParseInstallation();
		}
		return current;
	}
}
