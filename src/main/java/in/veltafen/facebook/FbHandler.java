/*
 * Static helpers linking the game's Facebook features to its SDK object, popups and screens:
 * login, logout, sending app requests, pulling incoming requests and refreshing per-level
 * leaderboards. Most entry points first pass isFBAllowed, which needs social features on, Facebook
 * utilities present and a connected user. Results arrive in callbacks. These update popups, swap
 * the login and logout buttons and chain further fetches, such as the friends list followed by the
 * leaderboard.
 */
package in.veltafen.facebook;

import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.FBAppRequest;
import in.veltafen.games.FBRequestCallback;
import in.veltafen.games.FBRequestlistener;
import in.veltafen.games.FriendsListListener;
import in.veltafen.games.GameUser;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.GameUserLogoutCallback;
import in.veltafen.games.LeaderBoardListener;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.ScreenManager;
import in.veltafen.screens.SettingsScreen;

import java.util.List;

import org.json.JSONException;

public class FbHandler {

	/**
	 * Holds -1 until a notification batch arrives, then the size of the latest batch, so 0 means a
	 * batch came with no requests.
	 */
	static int noOfMessagesReceived = -1;
	
	/**
	 * Builds the request id from the request name and the friend id, e.g. "ask_life" and "42" give
	 * "ask_life_42". Does nothing when isFBAllowed fails.
	 */
	public static void sendFbNotification(SpiceGame game, String fbId ,String userName, String notifMessage, String requestName){
		if(isFBAllowed(game)){
			SpiceLoggerAgent.logCustomEvent("Send_fb_notif", "fbID:" + fbId + "-message:" + notifMessage + "-requestname:" + requestName);
			String requestId = requestName + "_" + fbId;
			FBAppRequest req = new FBAppRequest(requestName, notifMessage, userName, fbId,requestId);
			// For "ask_life", success, failure and cancel all close the ask-life popup; other
			// request names ignore the outcome.
			game.getSdkObject().getFbUtils().sendFriendRequest(req, new FBRequestCallback() {

				@Override
				public void success(int reqId) {
					if("ask_life".equals(requestName))
						PopUpManager.getInstance().closeAskLifePopUp();
				}

				@Override
				public void failure(String error) {
					if("ask_life".equals(requestName))
						PopUpManager.getInstance().closeAskLifePopUp();
				}

				@Override
				public void cancelled() {
					if("ask_life".equals(requestName))
						PopUpManager.getInstance().closeAskLifePopUp();
				}
			});
		}
	}

	/**
	 * Returns true once a login is started, not when it finishes, and false when social features
	 * are off or the SDK or its Facebook utilities are missing. Level -1 marks an automatic login:
	 * no progress popup and no SDK login call, just the friends, leaderboard and request fetches.
	 * Other negative levels log in without popups, while level 0 or more shows progress and result
	 * popups.
	 */
	public static boolean loginWithfb(final SpiceGame game, final int level){
		if(!game.isSocialEnabled())
			return false;
			if(game.getSdkObject() != null && game.getSdkObject().getFbUtils() != null)
			{
				if(level>=0)
					PopUpManager.getInstance().showProgressPopUp();
				if(level == -1){
					SpiceLoggerAgent.logCustomEvent("FB_login_success", "auto login");
					fetchFriendsAndLeaderBoard(game);
					getFBNotificationRequests(game);
				}
				else{
					game.getSdkObject().getFbUtils().initiateFBLogin(new GameUserLoginCallBack() {

						@Override
						public void done(GameUser gameUser) {
							HomeScreen.getInstance(game, ScreenManager.homeScreenName).hideLoginButton();
							SettingsScreen.getInstance(game, ScreenManager.settingsScreenName).showLogoutButton();
							showWelcomePopUpWithProfilePic(game,level);	
							SpiceLoggerAgent.logCustomEvent("FB_login_success", "FB button clicked");
							fetchFriendsAndLeaderBoard(game);
							if(game.isFbNotificationEnabled())
								getFBNotificationRequests(game);
						}

						@Override
						public void cancelled() {
							// Cancel is silent for negative levels.
							if(level>=0)
							{
							SpiceLoggerAgent.logCustomEvent("FB_login_cancelled", "User cancelled");
							PopUpManager.getInstance().hideProgressPopUp();
							PopUpManager.getInstance().showFailedFBLoginPopUp();
							}
						}
					});
				}				
			}
			else{
				if(level>=0)
				PopUpManager.getInstance().showFailedFBLoginPopUp();
				SpiceLoggerAgent.logCustomEvent("FB_login_failed", "failed due to sdk not initialized");
				return false;
			}
	
		return true;
	}

	/**
	 * Returns -2 when social features are off, -1 when the SDK object or games SDK is missing, 1
	 * if the current user is Facebook-connected, and 0 otherwise.
	 */
	public static int isUserFBConnected(SpiceGame game){

		if(!game.isSocialEnabled())
			return -2;

		if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null)
			return game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected() ? 1 : 0;
		else
			return -1;
	}

	/**
	 * The success popup appears only for level 0 or above, and only if hiding the progress popup
	 * returns true. A level above 0 also closes the game start popup. The user's own profile
	 * picture loads for any level.
	 */
	private static void showWelcomePopUpWithProfilePic(final SpiceGame game,final int level)
	{
		if(isFBAllowed(game))
		{
			if(level>=0)
			{
				boolean result = PopUpManager.getInstance().hideProgressPopUp();
				
				if(result){
					if(level>0)
						PopUpManager.getInstance().hideGameStartPopUp();
					PopUpManager.getInstance().showSuccesfulFBLoginPopUp(game,level);
				}
			}
			GameUser guser = game.getSdkObject().getGamesSDK().getCurrentGameUser();
			String fbUserId = guser.getUserFBId();
			ProfilePicLoader.createUserProfileImage(game, fbUserId , new FBImageDownloadListener() {

				@Override
				public void done() {					
				}
			});
			
		}
	}

	/**
	 * The leaderboard fetch runs once the friends list arrives, whatever its result flag. After
	 * that, the per-level map and any leaderboard popup are refreshed.
	 */
	private static void fetchFriendsAndLeaderBoard(final SpiceGame game) {
		if(isFBAllowed(game))
		{
			game.getSdkObject().getFbUtils().fetchFriendsList(new FriendsListListener() {

				@Override
				public void done(boolean result) {
					game.getSdkObject().getGamesSDK().getScoreHandler().fetchLeaderBoard(new LeaderBoardListener() {
					
						@Override
						public void done() {
							refreshLeaderBoardMap();
							PopUpManager.getInstance().refreshLeaderBoard(game);
						}
						
						

						// For levels 1 to getTotalLevels, reads the list stored under
						// LEVEL_NUMBER_PREFIX plus the level, in the game's scoring order. It
						// keeps the list only if both the list and the leaderboard holder exist.
						// Profile pictures are preloaded only for the rows of the highest level
						// reached.
						private void refreshLeaderBoardMap() {
							for(int level=1; level<=game.getTotalLevels(); level++)
							{
								List<LeaderBoardRow> usersScore = null;
								if(game.isScoringAscending())
									usersScore= game.getSdkObject().getGamesSDK().getScoreHandler().getLeaderBoardAscending(CloudSyncConstats.LEVEL_NUMBER_PREFIX+level);
								else
									usersScore= game.getSdkObject().getGamesSDK().getScoreHandler().getLeaderBoard(CloudSyncConstats.LEVEL_NUMBER_PREFIX+level);
								if(usersScore != null && game.getLeaderBoards()!= null)
								{
									game.getLeaderBoards().getMap().put(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ level, usersScore);
									if(game.getMaxLevelReached()==level)
										for(LeaderBoardRow user : usersScore)
										{
											String userFbId = user.fbUserId;
											ProfilePicLoader.createUserProfileImage(game, userFbId , null);
											
										}
								}
							}
						}
					});
				}
			});
		}
	}

	public static void doFBLogout(final SpiceGame game) {
		if(isFBAllowed(game))
		{
			/*
			 * if sdk failed to start
			 */
			if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() == null){
				PopUpManager.getInstance().hideProgressPopUp();
				PopUpManager.getInstance().showFailedFBLogoutPopUp();
				SpiceLoggerAgent.logCustomEvent("FB_logout_failed", "failed due to sdk not initialized");
			}
			else
			/*
			 * normal logout 
			 */
			{
				// The progress popup is hidden before either result popup. On success, the
				// settings logout button gives way to the home screen login button.
				game.getSdkObject().getGamesSDK().getCurrentGameUser().logoutFacebookUser(new GameUserLogoutCallback() {

					@Override
					public void done(boolean result) {
						PopUpManager.getInstance().hideProgressPopUp();

						if(result){
							PopUpManager.getInstance().showSuccesfulFBLogoutPopUp();
							SpiceLoggerAgent.logCustomEvent("FB_logout_success", "logout success");
							SettingsScreen.getInstance(game, ScreenManager.settingsScreenName).hideLogoutButton();
							HomeScreen.getInstance(game, ScreenManager.homeScreenName).showLoginButton();
						}
						else{
							SpiceLoggerAgent.logCustomEvent("FB_logout_failed", "logout failed");
							PopUpManager.getInstance().showFailedFBLogoutPopUp();
						}
					}
				});
			}
		}
	}

	/**
	 * The && chain stops at the first failed check, so a null game or SDK object is not
	 * dereferenced. A connected user needs isUserFBConnected to return 1.
	 */
	public static boolean isFBAllowed(SpiceGame game){
		if(game != null &&  game.isSocialEnabled() && game.getSdkObject()!=null && game.getSdkObject().getFbUtils()!=null && isUserFBConnected(game)>0)
				return true;
		else return false;
	}

	public static void getFBNotificationRequests(final SpiceGame game) {
		
		if(isFBAllowed(game) && game.isFbNotificationEnabled()){
			game.getSdkObject().getFbUtils().getFBNotificationData(new FBRequestlistener() {

				@Override
				public void onRequestreceived(List<FBAppRequest> reqs) {

					System.out.println("FBNotif_data: ("+reqs.size()+")");

					int index;
					
					/*
					 * storing notifications and deleting them on the server
					 */
					for(index=0;index<reqs.size();index++)
					{
						// Each request goes into the local store before its server copy is
						// deleted.
						FBAppRequestManager.getInstance().addToStoredRequests(reqs.get(index));
						game.getSdkObject().getGamesSDK().getGamesUtil().deleteRequest(reqs.get(index).requestId);
						System.out.println("From: " +reqs.get(index).friendId 
								+ ":" + reqs.get(index).friendName
								+" Msg"+ reqs.get(index).msg
								+":"+	reqs.get(index).requestName
								+": Req ID" + reqs.get(index).requestId);
					}
					
					/*
					 * saving the stored requests
					 */
					try {
						// All stored requests are saved once, after the loop. A JSON failure is
						// only printed, and the count below is still updated.
						FBAppRequestManager.getInstance().saveRequests();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					setNoOfMessagesReceived(reqs.size());
				}
			});		
		}				
	}

	public static int getNoOfMessagesReceived() {
		return noOfMessagesReceived;
	}

	public static void setNoOfMessagesReceived(int noOfMessagesReceived) {
		FbHandler.noOfMessagesReceived = noOfMessagesReceived;
	}
}
