// Stand-in for the Facebook SDK 3.x: sign-in is not rebuilt; no session ever opens and requests and dialogs answer with an error.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();

	String getName();
}
