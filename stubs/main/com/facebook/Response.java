// Stand-in for the Facebook SDK 3.x: sign-in is not rebuilt; no session ever opens and requests and dialogs answer with an error.
package com.facebook;

import com.facebook.model.GraphObject;

/** The answer to a Graph request: here always an error without a graph object. */
public class Response {
	private final FacebookRequestError error;

	Response(FacebookRequestError error) {
		this.error = error;
	}

	public GraphObject getGraphObject() {
		return null;
	}

	public FacebookRequestError getError() {
		return error;
	}
}
