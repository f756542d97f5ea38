/*
 * A plain Android activity that provides FBUtil by handing every call to an
 * InternalFBUtilActivityHelper bound to this activity. The helper is created in onCreate, so the
 * FBUtil methods and onActivityResult work only after the activity has been created; before that
 * the helper field is null. Activity results reach the helper only after the superclass has
 * handled them. This class itself holds no state apart from the helper.
 */
package in.veltafen.games.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import in.veltafen.games.FBAppRequest;
import in.veltafen.games.FBFeedShareCallback;
import in.veltafen.games.FBRequestCallback;
import in.veltafen.games.FBRequestlistener;
import in.veltafen.games.FBUtil;
import in.veltafen.games.FriendsListListener;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.ProfilePicDownloadListener;

import org.json.JSONObject;

public class FBUtilAndroidActivity extends Activity implements FBUtil {

	InternalFBUtilActivityHelper fbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper receives this activity and lives as long as it does.
		fbHelper = new InternalFBUtilActivityHelper(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code and result is forwarded without filtering.
		fbHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void initiateFBLogin(GameUserLoginCallBack cbk) {
		fbHelper.initiateFBLogin(cbk);
	}

	@Override
	public void fetchFriendsList(FriendsListListener cbk) {
		fbHelper.fetchFriendsList(cbk);
	}

	@Override
	public void sendFriendRequest(FBAppRequest fbApprequest,
			FBRequestCallback requestCbk) {
		fbHelper.sendFriendRequest(fbApprequest, requestCbk);

	}

	@Override
	public void publishOnFBFeed(String picUrl, String text, String name,
			String description, FBFeedShareCallback requestCbk) {
		fbHelper.publishOnFBFeed(picUrl, text, name, description, requestCbk);

	}

	@Override
	public JSONObject getNotificationData() {
		return fbHelper.getNotificationData();
	}

	@Override
	public boolean getFBNotificationData(FBRequestlistener listener) {
		return fbHelper.getFBNotificationData(listener);
	}

	@Override
	public byte[] getFBProfileImgBytes(String userId, int width, int height,
			ProfilePicDownloadListener profilePicListener) {
		// The byte array and the listener call both come from the helper; nothing is cached here.
		return fbHelper.getFBProfileImgBytes(userId, width, height, profilePicListener);
	}
	
}
