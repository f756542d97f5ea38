package in.veltafen.games;

/**
 * The interface to be notified about Logout callback
 */
public interface GameUserLogoutCallback {

	/**
	 * Reports whether the Facebook logout succeeded.
	 */
	public void done(boolean success);
}
