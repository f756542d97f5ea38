/*
 * Declares the Facebook operations the game relies on: login, fetching friends, sending app
 * requests, posting to the feed, reading notification data and loading profile pictures. Results
 * come back through the callback or listener object passed to each call.
 */
package in.veltafen.games;

import org.json.JSONObject;

/**
 * Interface for Android specific implementation of Facebook actions, implemented by the FBUtilAndroidActivity & FBUtilLibGdxActivity classes.
 */
public interface FBUtil {

	public void initiateFBLogin(GameUserLoginCallBack cbk);

	public void fetchFriendsList(FriendsListListener friendsListListener);
	
	public void sendFriendRequest(FBAppRequest request, FBRequestCallback fbReqCbk);

	public void publishOnFBFeed(String picUrl, String text, String name,
			String description, FBFeedShareCallback callback);
	
	public JSONObject getNotificationData();
	
	public boolean getFBNotificationData(FBRequestlistener listener);
	
	public byte[] getFBProfileImgBytes(String userId, int width, int height, ProfilePicDownloadListener profilePicListener);
	
}
