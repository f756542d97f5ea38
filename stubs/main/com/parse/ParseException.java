// Stand-in for the Parse SDK 1.x (the game's server, not rebuilt): objects, users and the installation are kept in memory for the process.
package com.parse;

public class ParseException extends Exception {
	public static final int OBJECT_NOT_FOUND = 101;
	public static final int USERNAME_MISSING = 200;
	public static final int USERNAME_TAKEN = 202;
	public static final int OTHER_CAUSE = -1;

	private final int code;

	public ParseException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
