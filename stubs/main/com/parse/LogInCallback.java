// Stand-in for the Parse SDK 1.x (the game's server, not rebuilt): objects, users and the installation are kept in memory for the process.
package com.parse;

public abstract class LogInCallback {
	public abstract void done(ParseUser user, ParseException e);
}
