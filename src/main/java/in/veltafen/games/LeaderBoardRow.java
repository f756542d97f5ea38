package in.veltafen.games;

/**
 * Bean Object which holds the name, score properties of a LeaderBoard player
 */
public class LeaderBoardRow {

	public String userName;

	public String fbUserId;
	
	public int score;
	
	/**
	 * The second argument is stored as fbUserId, not used as an image address.
	 */
	public LeaderBoardRow(String name, String userImgUrl, int score)
	{
		userName = name;
		fbUserId = userImgUrl;
		this.score = score;
	}
	
	
}
