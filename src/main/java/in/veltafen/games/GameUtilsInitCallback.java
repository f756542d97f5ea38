package in.veltafen.games;

/**
 * Callbacks: When facebook, ParseObjects gets fetched
 * @see GamesUtil#appLaunched(Object, GameUtilsInitCallback, boolean)
 */
public interface GameUtilsInitCallback {

	/**
	 * Called once initialisation started by appLaunched has finished.
	 */
	public void done();
}
