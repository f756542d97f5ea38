/*
 * A libGDX counterpart of FBUtilAndroidActivity. It is abstract, so a game extends it as its
 * AndroidApplication. It provides FBUtil by passing each call to an InternalFBUtilActivityHelper
 * built around this activity. The helper exists only after onCreate has run, so subclasses must
 * call super.onCreate before using any FBUtil method; calls made earlier find the helper null.
 * onActivityResult lets AndroidApplication handle the result first and then forwards it to the
 * helper.
 */
package in.veltafen.games.impl;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

import in.veltafen.games.FBAppRequest;
import in.veltafen.games.FBFeedShareCallback;
import in.veltafen.games.FBRequestCallback;
import in.veltafen.games.FBRequestlistener;
import in.veltafen.games.FBUtil;
import in.veltafen.games.FriendsListListener;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.ProfilePicDownloadListener;

import org.json.JSONObject;

public abstract class FBUtilLibGdxActivity extends AndroidApplication implements FBUtil{

	
	InternalFBUtilActivityHelper fbHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built after AndroidApplication's own setup has completed.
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
	public void publishOnFBFeed(String picUrl,String text, 
			String name,String description, FBFeedShareCallback requestCbk) {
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
