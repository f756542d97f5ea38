/*
 * Represents the single current game user on top of Parse and the Facebook SDK. getCurrentGameUser
 * lazily builds a static instance; the login flow discards it and builds a new one after a
 * Facebook login, so later reads use the new Parse user. Name and id come from a profile JSON that
 * makeMeRequest stores on the Parse user; when no Facebook session is open, they fall back to the
 * Parse username or object id. Achievement, high-score and properties objects are cached per user
 * id in a static table and mirrored as pointers on the Parse user. Login copies the pre-login
 * objects onto a new account, and refreshUserFromRemote fetches all three before calling back
 * once.
 */
package in.veltafen.games.impl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.parse.GetCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

import in.veltafen.games.FriendsListListener;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.GameUserLogoutCallback;
import in.veltafen.games.GameUtilsInitCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseGamesUser implements GameUser {

	public static final String USER_PROP_KEY_PROFILE = "profile";
	/**
	 * Request code passed to ParseFacebookUtils.logIn;
	 * InternalFBUtilActivityHelper.onActivityResult matches it to finish authentication.
	 */
	public static final int REQUEST_CODE_FBUTIL = 11000;
	/**
	 * Static singleton; setting it to null makes the next getCurrentGameUser call build a fresh
	 * instance.
	 */
	static ParseGamesUser gameUser = null;

	public static ParseGamesUser getCurrentGameUser() {
		if (gameUser == null) {
			gameUser = new ParseGamesUser();
		}
		return gameUser;
	}

	private ParseGamesUser() { }

	// ////////////////////////////////
	//
	//
	// Implement GameUser methods
	//
	//

	@Override
	public boolean isUserFbConnected() {
		Session session = Session.getActiveSession();
		// Connected means an active Facebook session exists and is open, whatever the state of the
		// Parse user.
		return session != null && session.isOpened();
	}

	@Override
	public String getUserName() {
		if (isUserFbConnected()) {
			JSONObject json = ParseUser.getCurrentUser().getJSONObject(USER_PROP_KEY_PROFILE);
			if (json != null) {
				try {
					return json.getString("name");
				}
				catch (Exception e) {
					System.err.println("ERROR in parsing fb-user-name from profile jsonobject");
				}
			}
			// "Error" marks an open session whose profile cannot be read; initiateFbLoginInternal
			// tests for this value to decide whether the profile must still be fetched.
			return "Error";
		}
		else {
			return "Anonymous";
		}
	}

	@Override
	public String getUserFBId() {
		if (isUserFbConnected()) {
			JSONObject json = ParseUser.getCurrentUser().getJSONObject(USER_PROP_KEY_PROFILE);
			if (json != null) {
				try {
					return json.getString("facebookId");
				}
				catch (Exception e) {
					System.err.println("ERROR in parsing fb-user-id from profile jsonobject");
				}
			}
			return "Error";
		}
		else {
			// When not connected, the fallback order is the Parse username, then the object id,
			// then "Anonymous". This value also keys userPropsTable and the local properties key.
			String userKey = null;
			if(ParseUser.getCurrentUser()!=null){
				userKey = ParseUser.getCurrentUser().getUsername();
				if(userKey == null){
					userKey = ParseUser.getCurrentUser().getObjectId();
				}
			}
			if(userKey==null){
				userKey = "Anonymous";
			}
			return userKey;
		}
	}

	@Override
	public List<String> getFriendsFBIds() {
		// Stored as comma-joined ids by makeMyFriendsRequest; null means the list was never
		// fetched, while an empty stored string gives an empty list.
		String users = getPropertyString("FRIENDS_LIST");
		if(users != null) {
			 ArrayList<String> list = new ArrayList<String>();
			 // Empty pieces are dropped by the check below; for example, splitting "" gives one
			 // empty element.
			 String[] userArr = users.split(",");
			 for(int i = 0; i < userArr.length ; i++) {
				 if(!userArr[i].equals(""))
					 list.add(userArr[i]);
			 }
			 return list;
		 }
		 return null;
	}

	/**
	 * Returns null for a null input or when copying throws, so callers treat a failed copy like an
	 * absent object.
	 */
	private static SocialSdkParseObject cloneObject(SocialSdkParseObject obj) {
		try {
			return obj == null ? null : obj.cloneObject();
		} catch (Exception e) {
			Log.e("SocialSDK: ", "Error while cloning ", e);
			return null;
		}
	}
	
	/**
	 * Wraps the internal login. On success it links the installation to the now-current Parse user
	 * and saves both the installation and the user before the caller's callback runs.
	 */
	public static void initiateFbLogin(final Activity activity, final GameUserLoginCallBack cbk) {
		initiateFbLoginInternal(activity, new GameUserLoginCallBack() {
			
			@Override
			public void done(GameUser user) {
				ParseInstallation.getCurrentInstallation().put("user", ParseUser.getCurrentUser());
				GamesUtilImpl.saveParseObject(ParseInstallation.getCurrentInstallation(),null);
				GamesUtilImpl.saveParseObject(ParseUser.getCurrentUser(),null);
				cbk.done(user);
			}

			@Override
			public void cancelled() {
				cbk.cancelled();
			}
		});
	}
	
	public static void initiateFbLoginInternal(final Activity activity, final GameUserLoginCallBack cbk) {
		// A user already linked to Facebook skips the login dialog and succeeds at once.
		if (ParseFacebookUtils.isLinked(ParseUser.getCurrentUser())) {
			cbk.done(ParseGamesUser.getCurrentGameUser());
		}
		else {
			// Copies are taken before logIn because the login can switch the current Parse user,
			// after which these getters would read the new user's data.
			final AchievementParseObject prop_ach = (AchievementParseObject) cloneObject(getCurrentGameUser().getAchievementParseObject());
			final PropertiesParseObject prop_props = (PropertiesParseObject) cloneObject(getCurrentGameUser().getPropertiesParseObject());
			final HighScoreParseObject prop_highScore = (HighScoreParseObject) cloneObject(getCurrentGameUser().getHighScoreParseObject());
			ParseFacebookUtils.logIn(Arrays.asList(
					 "user_about_me", "user_friends"), activity, REQUEST_CODE_FBUTIL, new LogInCallback() {
				@Override
				public void done(ParseUser user, ParseException e) {
					// A null user, from a cancelled or failed login, goes to cancelled whatever
					// the exception holds.
					if (user == null) {
						cbk.cancelled();
					}
					else if (user.isNew()) {
						// A new Parse account receives the pre-login achievements and properties;
						// makeMeRequest then stores the profile and attaches the carried high
						// score.
						gameUser = null;
						if (prop_ach != null) {
							ParseGamesUser.getCurrentGameUser().setAchievementParseObject(prop_ach);
						}
						if (prop_props != null) {
							ParseGamesUser.getCurrentGameUser().setPropertiesParseObject(prop_props);
						}
						makeMeRequest(cbk, prop_highScore);
					}
					else {
						gameUser = null;
						getCurrentGameUser().refreshUserFromRemote(new GameUtilsInitCallback() {
							@Override
							public void done() {
								// An existing account whose profile was never stored (getUserFBId
								// still returns "Error") is handled like a new one; otherwise the
								// fetched remote objects are kept.
								if (ParseGamesUser.getCurrentGameUser().getUserFBId().equals("Error")) {
									if (prop_ach != null) {
										ParseGamesUser.getCurrentGameUser().setAchievementParseObject(prop_ach);
									}
									if (prop_props != null) {
										ParseGamesUser.getCurrentGameUser().setPropertiesParseObject(prop_props);
									}
									makeMeRequest(cbk, prop_highScore);
								} else {
									cbk.done(ParseGamesUser.getCurrentGameUser());
								}
							}
						});
					}
				}
			});
		}
	}

	private void makeMyFriendsRequest(final FriendsListListener cbk) {

		// Make an API call to get the user's friends
		Request friendsRequest = Request.newMyFriendsRequest(ParseFacebookUtils.getSession(), new Request.GraphUserListCallback() {
			@Override
			public void onCompleted(List<GraphUser> users, Response response) {
				FacebookRequestError error = response.getError();
				if (error == null) {
					StringBuffer friends = new StringBuffer();
					for (int i = 0; i < users.size(); i++) {
						GraphUser user = users.get(i);
						friends.append(user.getId());
						// A comma goes only between ids, e.g. ids 1, 2, 3 give "1,2,3" with no
						// trailing comma; no friends gives "".
						if (i != users.size() - 1) {
							friends.append(",");
						}
					}
					setPropertyString("FRIENDS_LIST", friends.toString());
					cbk.done(true);
				}
				else {
					System.err.println("Error in fetching friends: " + error.getErrorMessage());
					cbk.done(false);
				}
			}
		});

		// Set the fields you need to fetch
		Bundle params = new Bundle();
		params.putString("fields", "name,first_name,last_name");
		friendsRequest.setParameters(params);

		// Execute the request asynchronously.
		friendsRequest.executeAsync();
	}

	/**
	 * Builds the profile JSON from the Graph "me" user and puts it on the Parse user. If a
	 * high-score copy was carried from before login, it stamps that copy with the new id and name
	 * and attaches it. The callback receives the current game user, or null on a JSON or Graph
	 * error.
	 */
	static void makeMeRequest(final GameUserLoginCallBack cbk, final HighScoreParseObject gameScore) {
		Request request = Request.newMeRequest(ParseFacebookUtils.getSession(), new Request.GraphUserCallback() {

			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (user != null) {
					JSONObject userProfile = new JSONObject();
					try {
						userProfile.put("facebookId", user.getId());
						userProfile.put("name", user.getName());
						ParseUser.getCurrentUser().put(USER_PROP_KEY_PROFILE, userProfile);
					}
					catch (JSONException e) {
						System.err.println("ERROR PARSING FB PROFILE JSON");
						cbk.done(null);
						return;
					}
					// Must run after the profile put above, since getUserFBId and getUserName read
					// that profile.
					if (gameScore != null) {
						gameScore.setUserId(ParseGamesUser.getCurrentGameUser().getUserFBId());
						gameScore.setUserName(ParseGamesUser.getCurrentGameUser().getUserName());
						ParseGamesUser.getCurrentGameUser().setHighScoreParseObject(gameScore);
						
					}
					GamesUtilImpl.saveParseObject(ParseUser.getCurrentUser(),null);
					cbk.done(ParseGamesUser.getCurrentGameUser());
				}
				else if (response.getError() != null) {
					// handle error
					cbk.done(null);
				}
			}
		});
		request.executeAsync();
	}

	@Override
	public void fetchFriendsList(FriendsListListener cbk) {
		makeMyFriendsRequest(cbk);
	}

	@Override
	public void logoutFacebookUser(final GameUserLogoutCallback cbk) {
		Log.d("SocialSDK: ", "Before Success logout" + ParseUser.getCurrentUser().getObjectId());
		Session session = Session.getActiveSession();
		if (session != null) {
			// Closing the session makes isUserFbConnected return false and drops the stored token.
			session.closeAndClearTokenInformation();
		}
		ParseUser.logOut();
		// After the Parse logout, GamesUtilImpl.initialize is run with the Android id. Once it
		// reports done, the caller is told and the installation is linked to whichever user is
		// current at that point.
		GamesUtilImpl.initialize(new GameUtilsInitCallback() {
			@Override
			public void done() {
				cbk.done(true);
				ParseInstallation.getCurrentInstallation().put("user", ParseUser.getCurrentUser());
				GamesUtilImpl.saveParseObject(ParseInstallation.getCurrentInstallation(),null);
				Log.d("SocialSDK: ", "Success logout" + ParseUser.getCurrentUser().getObjectId());
			}
		}, GamesUtilApp.getApp().getAndroidId(), true);
	}

	


	private void setPropertyString(String key, String val) {
		GamesSDKImpl.getGamesSdk().getGamesUtil().setPropertyString(key, val);
	}

	private String getPropertyString(String key) {
		return GamesSDKImpl.getGamesSdk().getGamesUtil().getPropertyString(key);
	}
	 
	 
	/**
	 * Per-user cache of the three game objects, keyed by getUserFBId. It is static, so its entries
	 * outlive the singleton reset done at login.
	 */
	static Hashtable<String,ParseUserProps> userPropsTable = new Hashtable<String, ParseUserProps>();
	
	/**
	 * Holder for one user's three cached objects; each field stays null until it is set or loaded.
	 */
	class ParseUserProps {
		PropertiesParseObject propObj;
		HighScoreParseObject hsObj;
		AchievementParseObject achObj;
	}
	
	private ParseUserProps getUserProps() {
		// The key is computed on every call, so a change of identity, such as a login or a newly
		// stored profile, switches to a different entry.
		ParseUserProps userProp = userPropsTable.get(getCurrentGameUser().getUserFBId());
		if(userProp==null){
			userProp = new ParseUserProps();
			userPropsTable.put(getCurrentGameUser().getUserFBId(), userProp);
		}
		return userProp;
	}

	/**
	 * Each setter updates the cache and puts the object's ParseObject on the current user under a
	 * fixed key without saving. The user is saved later, for example by makeMeRequest or
	 * initiateFbLogin.
	 */
	public void setAchievementParseObject(AchievementParseObject parseObj) {
		getUserProps().achObj = parseObj;
		ParseUser.getCurrentUser().put("ACHIEVEMENTS", parseObj.getParseObject());
	}

	public void setHighScoreParseObject(HighScoreParseObject parseObj) {
		getUserProps().hsObj = parseObj;
		ParseUser.getCurrentUser().put("HIGHSCORE", parseObj.getParseObject());
	}

	public void setPropertiesParseObject(PropertiesParseObject parseObj) {
		getUserProps().propObj = parseObj;
		ParseUser.getCurrentUser().put("PROPERTIES", parseObj.getParseObject());
	}

	/**
	 * Wraps the user's ACHIEVEMENTS pointer on first access; the result stays null while the user
	 * has none.
	 */
	public AchievementParseObject getAchievementParseObject() {
		if (getUserProps().achObj == null) {
			ParseObject parseObject = ParseUser.getCurrentUser().getParseObject("ACHIEVEMENTS");
			if (parseObject != null) {
				getUserProps().achObj = new AchievementParseObject(parseObject);
			}
		}
		return getUserProps().achObj;
	}

	public HighScoreParseObject getHighScoreParseObject() {
		if (getUserProps().hsObj == null) {
			ParseObject parseObject = ParseUser.getCurrentUser().getParseObject("HIGHSCORE");
			if (parseObject != null) {
				getUserProps().hsObj = new HighScoreParseObject(parseObject);
			}
		}
		return getUserProps().hsObj;
	}

	public PropertiesParseObject getPropertiesParseObject() {
		if (getUserProps().propObj == null) {

			ParseObject parseObject = ParseUser.getCurrentUser().getParseObject("PROPERTIES");
			if (parseObject != null) {
				getUserProps().propObj = new PropertiesParseObject(parseObject);
			}
		}
		return getUserProps().propObj;
	}

	 /**
	  * Loads the three objects from local state, whose keys derive from the current user id. It
	  * installs each one found, then calls back synchronously.
	  */
	 public static void refreshUserFromLocal(final GameUtilsInitCallback loginCbk) {
		 final HighScoreParseObject hs = HighScoreParseObject.findLocalObject();
		 final AchievementParseObject achObj = AchievementParseObject.findLocalObject();
		 final PropertiesParseObject propObj = PropertiesParseObject.findLocalObject();
		 if (hs != null) {
			 ParseGamesUser.getCurrentGameUser().setHighScoreParseObject(hs);
		 }
		 if (achObj != null) {
			 ParseGamesUser.getCurrentGameUser().setAchievementParseObject(achObj);
		 }
		 if (propObj != null) {
			 ParseGamesUser.getCurrentGameUser().setPropertiesParseObject(propObj);
		 }
		 loginCbk.done();
		 Log.d("SocialSDK: ", "Refresh: "+3+" Objects syncehd from local");
	 }
	 /**
	  * Resets the counter and starts one fetch per pointer; the callback fires when the third one
	  * completes, and a missing pointer counts at once.
	  */
	 public void refreshUserFromRemote(final GameUtilsInitCallback loginCbk) {
		 refreshCounter=0;
		 ParseObject aObj = ParseUser.getCurrentUser().getParseObject("ACHIEVEMENTS");
		 ParseObject hObj = ParseUser.getCurrentUser().getParseObject("HIGHSCORE");
		 ParseObject pObj = ParseUser.getCurrentUser().getParseObject("PROPERTIES");
		 fetchUserProp(aObj, loginCbk, 3);
		 fetchUserProp(hObj, loginCbk, 3);
		 fetchUserProp(pObj, loginCbk, 3);
	 }

	int refreshCounter=0;
	/**
	 * Counts a completion whether or not the fetch failed, since the exception is not checked;
	 * loginCbk.done runs when the count reaches totalCount (3).
	 */
	private void fetchUserProp(final ParseObject pObj, final GameUtilsInitCallback loginCbk,final int totalCount) {
		if(pObj==null){
			incrementRefeshCounter();
			if(refreshCounter==totalCount){
				Log.d("SocialSDK: ", "Refresh: "+totalCount+" Objects syncehd from remote");
				loginCbk.done();
			}
		}else{
			Log.d("SocialSDK: ", "Refresh: "+!pObj.isDataAvailable());
			pObj.fetchIfNeededInBackground(new GetCallback<ParseObject>() {
				@Override
				public void done(ParseObject object, ParseException e) {
					incrementRefeshCounter();
					if(refreshCounter==totalCount){
						Log.d("SocialSDK: ", "Refresh: "+totalCount+" Objects syncehd from remote");
						loginCbk.done();
					}
				}
			});
		}
	}
	
	/**
	 * Holds the instance lock because fetch callbacks arrive asynchronously.
	 */
	synchronized public void incrementRefeshCounter() {
		refreshCounter=refreshCounter+1;
	}
	
}
