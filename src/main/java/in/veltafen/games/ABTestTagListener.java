package in.veltafen.games;

/**
 * Callbacks: When List of Props & Tag are fetched
 */
public interface ABTestTagListener {

	/**
	 * Single completion signal with no payload; results are read back through the utility's own
	 * getters afterwards.
	 */
	public void done();
}
