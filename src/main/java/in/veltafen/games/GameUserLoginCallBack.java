package in.veltafen.games;

/**
 * Callbacks for facebook login for user
 */
public interface GameUserLoginCallBack {

	/**
	 * Receives the logged-in user; cancelled is called instead when login is abandoned.
	 */
	public void done(GameUser currentGameUser);
	
	public void cancelled();
}
