package in.veltafen.games;

/**
 * Callbacks: After friends list is fetched
 * @see GameUser#fetchFriendsList(FriendsListListener)
 */
public interface FriendsListListener {

	/**
	 * @param success Returns <code>true</code> if friends list call succeeded
	 * otherwise returns <code>false</code>
	 */
	public void done(boolean success);
}
