/*
 * Exposes the current player's Facebook id, name and connection state, plus friend-list fetching
 * and logout reported through callbacks.
 */
package in.veltafen.games;

import java.util.List;

public interface GameUser {

	public void fetchFriendsList(FriendsListListener listener);
	
	public List<String> getFriendsFBIds();
	
	public boolean isUserFbConnected();
	
	public void logoutFacebookUser(GameUserLogoutCallback callback);
	
	public String getUserFBId();
	
	public String getUserName();
	
}
