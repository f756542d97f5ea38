package in.veltafen.games;

/**
 * Callback: Called when a fetch has been done from parse.
 */
public interface LeaderBoardListener {

	/**
	 * Completion signal only; rows are read through getLeaderBoard afterwards.
	 */
	public void done();
}
