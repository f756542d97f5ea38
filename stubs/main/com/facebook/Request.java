// Stand-in for the Facebook SDK 3.x: sign-in is not rebuilt; no session ever opens and requests and dialogs answer with an error.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.Collection;
import java.util.List;

/** A Graph API request; executing it answers its callback with a "no session" error. */
public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted(null, response);
			}
		});
	}

	public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
		return new Request(session, "me/friends", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted(null, response);
			}
		});
	}

	public void setParameters(Bundle parameters) {
	}

	/**
	 * Calls back at once on the calling thread with an error; the SDK sends the request in the
	 * background.
	 */
	public void executeAsync() {
		if (callback != null) {
			callback.onCompleted(new Response(new FacebookRequestError("No open Facebook session")));
		}
	}

	public static void executeBatchAsync(Request... requests) {
		for (Request request : requests) {
			request.executeAsync();
		}
	}

	public static void executeBatchAsync(Collection<Request> requests) {
		for (Request request : requests) {
			request.executeAsync();
		}
	}
}
