/*
 * Builds a popup that shows a level's leaderboard as a horizontally scrolling row of user icons,
 * with the current player slotted in among the stored scores. Scores come from the game's
 * leaderboard map under LEVEL_NUMBER_PREFIX plus the level. Until that entry exists, only the
 * player's own icon and a loading label are shown.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GameUser;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.popUps.PopUp;
import in.veltafen.ui.SpiceUIUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardPopUp extends PopUp{

	int level;
	private static final int HIGHSCORE_LABEL_Y =280;

	private static final int HIGHSCORE_LABEL_X = 0;
	ScrollPane leadersScrollPane;

	/**
	 * Rank limit for other players' icons; the player's own icon is not held to it.
	 */
	private int maxLeaderBoardUsers=3;

	public LeaderBoardPopUp(Stage stage, float popGroupPosX,
			float popUpGroupPosY, EntryAnimationType entryAnimationType,
			ExitAnimationType exitAnimationType, SpiceGame game, int level) {

		super(stage, popGroupPosX, popUpGroupPosY,true, entryAnimationType, exitAnimationType);
		this.level=level;
		addIconToPopUpGroup(SocialAssets.secondaryPopUpBoard, 0, 0);	
		leadersScrollPane = new ScrollPane(new Label("", CommonAssets.popUp24));

		// Bounds are given in target-screen units and converted to device size.
		leadersScrollPane.setBounds(SpiceUIUtils.convertFromTargetToActualDevice(17), SpiceUIUtils.convertFromTargetToActualDevice(21), SpiceUIUtils.convertFromTargetToActualDevice(601), SpiceUIUtils.convertFromTargetToActualDevice(264));
		// Horizontal scrolling stays on; vertical scrolling is off.
		leadersScrollPane.setScrollingDisabled(false, true);

		GameUser currentUser = game.getSdkObject().getGamesSDK().getCurrentGameUser();
		String currentUsername = currentUser.getUserName();
		String currentUserFbId = currentUser.getUserFBId();

		Table table = new Table();

		int currHighScore = CloudSynchronizer.getInstance().getHighScore(level);

		boolean selfDone=false;

		List<LeaderBoardRow> scores = game.getLeaderBoards().getMap().get(CloudSyncConstats.LEVEL_NUMBER_PREFIX+level);
		
		if(scores != null)
		{
			drawUsersInScrollPane(game, currentUsername,
					currentUserFbId, table, currHighScore, selfDone, scores);
		}
		else{
			float labelPreferredWidth = SocialAssets.secondaryPopUpBoard.getRegionWidth()/2;
			// Rank -1 marks the player's icon while no scores are loaded.
			LeaderBoardUserIcon userIcon = new LeaderBoardUserIcon(currentUserFbId, currentUsername, currHighScore,-1, game);
			popUpGroup.addActor(userIcon);
			userIcon.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(17), SpiceUIUtils.convertFromTargetToActualDevice(24));
			int labelX = SocialAssets.secondaryPopUpBoard.getRegionWidth() / 2;
			int labelY =  SocialAssets.secondaryPopUpBoard.getRegionHeight() / 3;
			
			this.addLabelToPopUpGroup(" Loading....", labelX , labelY, labelPreferredWidth, CommonAssets.popUp48);
		}

	}

	/**
	 * Walks the rows from last to first and skips zero scores; negative scores get neither a rank
	 * nor an icon. The player's icon goes in before the first positive row that ranks below their
	 * positive high score: a lower score for descending scoring, a higher one for ascending. Each
	 * placement and each positive row takes the next rank number. Other players get icons only up
	 * to rank 3 and once per Facebook id. Returns the number of ranks assigned.
	 */
	private int drawUsersInScrollPane(SpiceGame game, String currentUsername,
			String currentUserFbId, Table table, int currHighScore,
			boolean selfDone, List<LeaderBoardRow>  scores) {
		int leaderBoardIndex=0;
		float padding = 6;
		
		ArrayList<String> fbids = new ArrayList<String>();
		int highScore;
		String fbId;
		String userName;
		
		for(int scoreIndex = scores.size()-1; scoreIndex >= 0;scoreIndex--) {
			LeaderBoardRow row =  scores.get(scoreIndex);
			highScore = row.score;
			fbId = row.fbUserId;
			userName = row.userName;
			
			System.out.println("drawUsersInScrollPane score = " + highScore + " fbid=" + fbId + " row.username=" + userName);

			if(highScore!=0){
				
				//Sorting Descending
				if(!game.isScoringAscending()){
					//Current user
					if(row.score < currHighScore && currHighScore>0 && row.score > 0 && !selfDone)
					{
						leaderBoardIndex++;
						LeaderBoardUserIcon self = new LeaderBoardUserIcon(currentUserFbId, currentUsername, currHighScore,leaderBoardIndex, game);
						table.add(self).width(self.getWidth()).pad(SpiceUIUtils.convertFromTargetToActualDevice(padding)); 
						selfDone=true;
					}		
					if(row.score > 0)
						leaderBoardIndex++;

				}
				//Sort Ascending
				else{
					if(row.score > currHighScore && !selfDone &&  currHighScore>0 && row.score >0)
					{
						leaderBoardIndex++;
						LeaderBoardUserIcon self = new LeaderBoardUserIcon(currentUserFbId, currentUsername, currHighScore, leaderBoardIndex, game);
						table.add(self).width(self.getWidth()).pad(SpiceUIUtils.convertFromTargetToActualDevice(padding)); 
						selfDone=true;
					}
					if(row.score > 0)
						leaderBoardIndex++;	
				}
					
				if(row.score > 0  && !fbids.contains(fbId))
				{
					fbids.add(fbId);
					//Show top 3 users only!
					if(leaderBoardIndex<=maxLeaderBoardUsers)
					{
						LeaderBoardUserIcon other = new LeaderBoardUserIcon(fbId,userName, highScore, leaderBoardIndex ,game);
						table.add(other).width(other.getWidth()).pad(SpiceUIUtils.convertFromTargetToActualDevice(padding));
					}
				}
			}
		}
		

		//If current user hasn't been added to the main leaderboard.
		if(!selfDone && currHighScore!=0)
		{	
			leaderBoardIndex ++;	
			LeaderBoardUserIcon self = new LeaderBoardUserIcon(currentUserFbId, currentUsername, currHighScore,leaderBoardIndex, game);
			table.add(self).width(self.getWidth()).pad(SpiceUIUtils.convertFromTargetToActualDevice(padding)); 
			table.setPosition(0,0);
		}

		// A nonzero rank count means at least one icon was added, so the scroll pane is shown;
		// otherwise the "be the first" label takes its place.
		if(leaderBoardIndex!=0)
		{
			table.setPosition(0,0);
			leadersScrollPane.setWidget(table);
			leadersScrollPane.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(17), SpiceUIUtils.convertFromTargetToActualDevice(21));
			popUpGroup.addActor(leadersScrollPane);
		}

		else
		{
			float labelPreferredWidth = SocialAssets.secondaryPopUpBoard.getRegionWidth();
			float highscoreLabelY =100;
			String firstOneString= "Be the first to cross \nthis level!";
			this.addLabelToPopUpGroup(firstOneString, HIGHSCORE_LABEL_X, highscoreLabelY , labelPreferredWidth,CommonAssets.popUp48);
		}
		return leaderBoardIndex;
	}

	public int getLevel(){
		return level;
	}

}
