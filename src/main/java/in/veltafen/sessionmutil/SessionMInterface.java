/*
 * Declares portal, achievement logging, unclaimed-count and icon-visibility calls, plus two
 * negative status codes.
 */
package in.veltafen.sessionmutil;

public interface SessionMInterface 
{
	static final int SESSIONM_NOT_INITIALISED = -1;
	static final int SESSIONM_NOT_SUPPORTED   = -2;

	
	public void openPortal();

	public void logAchievement(String string);

	public int getUnclaimedAchievement();
	public void showIcon(boolean shouldShow);
	

}
