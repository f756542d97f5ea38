package in.veltafen.games;

import java.util.List;

/**
 * Callbacks: Listen for the FBUtil#getFBNotificationData() api call.
 * <br></br>
 * Called after app requests have been fetched
 */
public interface FBRequestlistener {

	/**
	 * Receives the app requests fetched for the current user as FBAppRequest beans.
	 */
	public void onRequestreceived(List<FBAppRequest> listOfFBRequests);

}
