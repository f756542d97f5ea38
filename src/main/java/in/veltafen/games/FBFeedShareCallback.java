package in.veltafen.games;

/**
 * Callback: Specify the success/failure reason after facebook feed is posted
 */
public interface FBFeedShareCallback {

	/**
	 * Exactly one of success, failure or cancelled is expected per publish call.
	 */
	public void success();
	
	public void failure(String reason);
	
	public void cancelled();
}
