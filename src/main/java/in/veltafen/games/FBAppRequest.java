/*
 * Holds one Facebook app request sent to or received from a friend, as plain public fields.
 */
package in.veltafen.games;

/**
 * Bean Object to denote facebook request object
 */
public class FBAppRequest {

	public String requestName;

	public String friendName;

	public String msg;
	
	public String requestId;

	public String friendId;
	
	/**
	 * The message comes second, before the friend's name and id, so arguments don't follow the
	 * field order.
	 */
	public FBAppRequest(String requestName,String msg, String friendName, String friendId, String reqId)
	{
		this.msg = msg;
		this.requestName = requestName;
		
		this.friendName = friendName;
		this.friendId = friendId;
		this.requestId = reqId;
	}
}
