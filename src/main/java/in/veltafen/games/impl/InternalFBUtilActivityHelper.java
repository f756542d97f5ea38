/*
 * Implements the FBUtil operations for one Activity. Login, friend-list, request and feed calls
 * are forwarded to ParseGamesUser and GamesUtilImpl, and the friend-list, request and feed calls
 * are posted to the Activity's UI thread. Profile pictures are downloaded on a background thread,
 * re-encoded as PNG bytes and kept in a static table keyed by profile id, so a later call for the
 * same id returns at once. The Activity must pass its results to onActivityResult so that the
 * Parse Facebook login started by initiateFBLogin can finish.
 */
package in.veltafen.games.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.parse.ParseFacebookUtils;

import in.veltafen.games.FBAppRequest;
import in.veltafen.games.FBFeedShareCallback;
import in.veltafen.games.FBRequestCallback;
import in.veltafen.games.FBRequestlistener;
import in.veltafen.games.FBUtil;
import in.veltafen.games.FriendsListListener;
import in.veltafen.games.GameUserLoginCallBack;
import in.veltafen.games.ProfilePicDownloadListener;
import in.veltafen.games.push.NotifClickListenerActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import org.json.JSONObject;

public class InternalFBUtilActivityHelper implements FBUtil {

	/**
	 * Cache shared by all instances and keyed by profile id only, so a later request for a cached
	 * id with another width or height returns the size first downloaded. Hashtable is
	 * synchronized, so download threads can write while callers read.
	 */
	static Hashtable<String, byte[]> profileBytes = new Hashtable<String, byte[]>();
	
	private Activity ctx;

	public InternalFBUtilActivityHelper(Activity ctx) {
		this.ctx = ctx;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results carrying the request code passed to ParseFacebookUtils.logIn are forwarded;
		// all others are ignored.
		if (requestCode == ParseGamesUser.REQUEST_CODE_FBUTIL) {
			ParseFacebookUtils.finishAuthentication(requestCode, resultCode, data);
		}
	}

	@Override
	public void initiateFBLogin(final GameUserLoginCallBack cbk) {
		ParseGamesUser.initiateFbLogin(ctx, cbk);
	}

	@Override
	public void fetchFriendsList(final FriendsListListener cbk) {
		ctx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GamesSDKImpl.getGamesSdk().getCurrentGameUser().fetchFriendsList(cbk);
			}
		});
	}

	@Override
	public void sendFriendRequest(FBAppRequest fbApprequest, FBRequestCallback requestCbk) {
		ctx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GamesUtilImpl.sendFBRequest(ctx, fbApprequest, requestCbk);
			}
		});
	}

	@Override
	public void publishOnFBFeed(final String link, final String caption, final String description, final String picture, final FBFeedShareCallback requestCbk) {
		ctx.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GamesUtilImpl.publishOnFBFeed(ctx, link, caption, description, picture, requestCbk);			
			}
		});
	}

	/**
	 * Downloads the image at the URL, decodes it to a Bitmap and re-encodes it as PNG. It returns
	 * null if any step throws, which includes a null Bitmap when the response cannot be decoded.
	 */
	private byte[] getImg(String str) {
		try {
			//Here lies the url to desired image
			URL imageUrl = new URL(str);
			//Then we create our HttpCOnnection
			HttpURLConnection conn= (HttpURLConnection)imageUrl.openConnection();
			//we declare that we want input and set the connection timeout
			conn.setDoInput(true);
			conn.setConnectTimeout(10000);
			//we want to follow redirects (in this case...redirects to the image we want)
			conn.setInstanceFollowRedirects(true);
			//after setting everything we go ahead and connect
			conn.connect();
			//after connection is made, we want to transfer the data to the InputStream
			InputStream is =  conn.getInputStream();
			//so we can use the stream to decode the bitmap
			Bitmap myBitmap = BitmapFactory.decodeStream(is);

			// Initial buffer capacity of two bytes per pixel, e.g. 50x50 gives 5000 bytes; after a
			// failed compress the capacity is raised by half (5000 to 7500) and encoding is tried
			// again.
			int initialBufSize = myBitmap.getWidth()*myBitmap.getHeight()*2;
			while(true){
				ByteArrayOutputStream baos = new ByteArrayOutputStream(initialBufSize);
				// PNG is lossless, so the quality argument 0 does not change the output.
				boolean success = myBitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
				if(success){
					return baos.toByteArray();
				}else{
					initialBufSize = initialBufSize*3/2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public JSONObject getNotificationData() {
		try {
			// Raw text saved by NotifClickListenerActivity; null or empty text yields null, as
			// does text that is not a valid JSON object.
			String dataStr = NotifClickListenerActivity.getNotificationData();
			if (dataStr != null && dataStr.length() != 0) {
				return new JSONObject(dataStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean getFBNotificationData(FBRequestlistener listener) {
		return GamesUtilImpl.checkForFBNotification(ctx, listener);
	}

	@Override
	public byte[] getFBProfileImgBytes(final String profileId, final int width, final int height, final ProfilePicDownloadListener profilePicListener) {
		// A cache hit returns the bytes synchronously. On a miss the method returns null at once,
		// and the result arrives later through profilePicListener on the worker thread.
		final byte[] bytes = profileBytes.get(profileId);
		if (bytes != null) {
			return bytes;
		} else {
			new Thread() {
				@Override
				public void run() {
					// Graph picture URL built from the id and the requested size, e.g. id 42 at
					// 100x100 gives .../42/picture?width=100&height=100.
					byte[] bytes = getImg("https://graph.facebook.com/" + profileId + "/picture?width=" + width + "&height=" + height);
					if (bytes != null) {
						// Only successful downloads are cached, so a failed id is fetched again on
						// the next call; the listener still receives null.
						profileBytes.put(profileId, bytes);
					}
					profilePicListener.done(bytes);
				}
			}.start();
		}
		return null;
	}
}
