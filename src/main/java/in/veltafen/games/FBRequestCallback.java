package in.veltafen.games;

/**
 * Callbacks for sending facebook requests
 */
public interface FBRequestCallback {

	/**
	 * Called when the request was sent; the meaning of from is set by the implementation.
	 */
	public void success(int from);
	
	public void failure(String reason);
	
	public void cancelled();
}
