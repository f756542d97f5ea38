package in.veltafen.facebook;

/*
 * Contains the Facebook request names used by this app
 */
public class FBConstants {

	/**
	 * Request names must match the values stored in requestName, since keys and handling compare
	 * against them.
	 */
	public static final String ASK_LIFE = "ask_life";
	
	public static final String RECEIVE_LIFE = "receive_life";
	
	public static final String USER_BEATEN = "user_beaten";

}
