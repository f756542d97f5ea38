// Stand-in for the Parse SDK 1.x (the game's server, not rebuilt): objects, users and the installation are kept in memory for the process.
package com.parse;

import java.util.HashMap;
import java.util.Map;

/**
 * A player account. Sign-up keeps the account by user name; log-in checks the password; with
 * automatic users enabled an anonymous user stands in when no one is signed in.
 */
public class ParseUser extends ParseObject {
	private static final Map<String, ParseUser> accounts = new HashMap<String, ParseUser>();
	private static ParseUser currentUser;
	private static boolean automaticUser;

	private String username;
	private String password;
	private boolean isNew;

	public ParseUser() {
		super("_User");
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isNew() {
		return isNew;
	}

	public void signUpInBackground(SignUpCallback callback) {
		ParseException error = null;
		synchronized (accounts) {
			// Unlike the Parse SDK, which rejects a blank password with PASSWORD_MISSING, this
			// stub signs up with no password.
			if (username == null || username.length() == 0) {
				error = new ParseException(ParseException.USERNAME_MISSING, "username is required");
			} else if (accounts.containsKey(username)) {
				error = new ParseException(ParseException.USERNAME_TAKEN, "username " + username + " already taken");
			} else {
				accounts.put(username, this);
			}
		}
		if (error == null) {
			try {
				save();
				isNew = true;
				currentUser = this;
			} catch (ParseException e) {
				error = e;
			}
		}
		callback.done(error);
	}

	public static void logInInBackground(String username, String password, LogInCallback callback) {
		ParseUser user;
		synchronized (accounts) {
			user = accounts.get(username);
		}
		if (user == null || password == null || !password.equals(user.password)) {
			callback.done(null, new ParseException(ParseException.OBJECT_NOT_FOUND, "invalid login parameters"));
			return;
		}
		user.isNew = false;
		currentUser = user;
		callback.done(user, null);
	}

	public static ParseUser getCurrentUser() {
		if (currentUser == null && automaticUser) {
			currentUser = new ParseUser();
		}
		return currentUser;
	}

	public static void enableAutomaticUser() {
		automaticUser = true;
	}

	public static void logOut() {
		currentUser = null;
	}
}
