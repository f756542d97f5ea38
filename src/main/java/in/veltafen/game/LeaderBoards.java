/*
 * Keeps per-level leaderboard lists keyed by the cloud-sync level prefix plus the level number,
 * and computes from them a player's rank and the first player that a score beats. Both lookups
 * scan a list from its last element to its first, and the game's ascending-scoring flag reverses
 * which score counts as better. A level with no list is treated as having no rows.
 */
package in.veltafen.game;

import com.badlogic.gdx.Game;

import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.games.LeaderBoardRow;

import java.util.Hashtable;
import java.util.List;

public class LeaderBoards {
	
	/**
	 * Only getMap exposes this table; nothing in this class adds entries.
	 */
	private Hashtable<String, List<LeaderBoardRow>> leaderBoards = new Hashtable<String, List<LeaderBoardRow>>();
	SpiceGame game;
	LeaderBoards(Game game){
		this.game = (SpiceGame)game;
	}
	
	public Hashtable<String, List<LeaderBoardRow>> getMap()
	{
		return leaderBoards;
	}
	
	
	/*
	 * This will return the rank of the player compare to other players
	 */

	public int getRankInLeaderBoard(int score, int level) {
		
		int myRank = 0;

		// A zero score has no rank and yields 0.
		if(score == 0)
			return 0;

		int rank=0;

		boolean selfDone=false;
		List<LeaderBoardRow> scores = leaderBoards.get(CloudSyncConstats.LEVEL_NUMBER_PREFIX + level);
		
		if(scores!=null){
		// Rank counts the positive-score rows visited before the first row this score beats, and
		// rows scoring zero are skipped. Example with descending scoring, rows [90, 50, 30] and
		// score 40: index 2 holds 30, and 30 < 40, so rank becomes 1 and 1 is returned.
		for (int i = scores.size() - 1; i >= 0; i--) {

			LeaderBoardRow row = scores.get(i);
			System.out.println("Row i=" + i + " UserName="+ row.userName+ " Score" + row.score + " My Score=" + score+"Rank");
			if(!game.isScoringAscending()){
			if (row.score > 0 && score > 0 && row.score < score && !selfDone) {
				rank++;
				myRank = rank;
				System.out.println("my rank " + myRank);
				return myRank;
			}
			else if(row.score > 0){
				rank++;
			}
			System.out.println("Rank "+rank);
			}
			else{
				if (row.score > 0 && score > 0 && row.score > score && !selfDone) {
					rank++;
						myRank = rank;
						System.out.println("my rank " + myRank);
						return myRank;
					
				}
				else if(row.score > 0){
					rank++;
				}
				System.out.println("Rank "+rank);
				}
			
		}
	}

		// Reached when no row is beaten or the level has no list, so the rank is one past the
		// counted rows and an empty level gives 1.
		if (!selfDone) {

			rank++;
			myRank = rank;
		}
		
		System.out.println("Final rank "+myRank);
return myRank;

	}
	
	
	/**
	 * Returns the first row from the end with a positive score that the given score beats: lower
	 * when scoring is descending, higher when ascending. Returns null for a zero score, a missing
	 * list or no such row.
	 */
	public LeaderBoardRow getFBUserBeatenId(int score,int level){
		if(score == 0)
			return null;

		LeaderBoardRow user=null;
		List<LeaderBoardRow> scores = leaderBoards.get(CloudSyncConstats.LEVEL_NUMBER_PREFIX + level);
		if(scores!=null){
		for (int i = scores.size() - 1; i >= 0; i--) {

			user = scores.get(i);
			
			if(!game.isScoringAscending()){
			if ((user.score < score && user.score > 0) ) {
				return user;
			}
			
			}
			else{
				if ((user.score > score && user.score > 0) && score>0) {

					return user;
				}
			}
			
		
			
		}
		}
		
		return null;
	}
	
	
	
	/**
	 * True only when getRankInLeaderBoard returns 1.
	 */
	private boolean checkIfTheScoreIsHighest(int score, int level) {

		int rank = getRankInLeaderBoard(score, level);
		if (rank == 1)
			return true;
		return false;
	}

}
