/*
 * Builds a level map as a scene2d group from a level layout parsed from a text grid, a tiled
 * background, tappable markers for unlocked levels, a player icon and leaderboard friend icons.
 * The constructor's order matters: the grid is parsed before positions are computed, the size
 * comes from the background before setGridPositions reads getHeight, positionarr exists before
 * generateLevels places cells, and gridCell exists before friends are placed. The last level the
 * player was shown at is persisted under Level_Played and kept in a static field, so
 * animateUserFromPreviousLevelToNextLevel can move the icon from there.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.Assets.LeadearMapAssests;
import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.screens.ScreenManager;
import in.veltafen.store.PersistenceData;

import java.util.ArrayList;
import java.util.List;

public class ChallengeMap extends Group {

	private final Vector2 CROSSWORD_GRID_CELL_SIZE = new Vector2(58, 58);
	private Group[][] gridCell;
	private int totalOpenedLevels;
	private ChallengeUserIcon[] friendsIcon;
	private ChallengeUserIcon userIcon;
	Group responseCharacterContainer;
	public int[][] challengeMapGrid;
	float UserPosX, UserPosY;
	private int currentChallengeUserIndex;
	/**
	 * Static, so it is shared by every map instance; the constructor reloads it from storage,
	 * defaulting to 1.
	 */
	private static int positionOfUser=1;
	public int[][] positionarr;

	protected ChallengeMapBackground bg;

	protected SpiceGame game;
	ChallengeMapGrid mapGrid;

	public ChallengeMap(int unlockedvels, Game game) {
		positionOfUser = PersistenceData.getInstance().getInteger("Level_Played",1);
		this.game = (SpiceGame) game;
		this.totalOpenedLevels = unlockedvels;
		
		readMapFromFile();

		bg = new ChallengeMapBackground();
		addActor(bg);
		this.setSize(bg.getWidth(), bg.getHeight());
		mapGrid = new ChallengeMapGrid(bg.getWidth(), bg.getHeight(),
				challengeMapGrid, totalOpenedLevels);
		addActor(mapGrid);
		
		setGridPositions();
		generateLevels();

		showFriendsOnMap();


	}

	boolean callHome = false;
	void setGridPositions() {
		float cellSize = CROSSWORD_GRID_CELL_SIZE.x;
		TextureRegion dottedLine = LeadearMapAssests.dottedLine;
		float posX = 0;
		// Rows start three cells below the top: with the 2100-pixel-high background, row 0 sits at
		// y 1926 and row 1 at 1870.
		float posY = getHeight() - 3 * cellSize;
		// one (x, y) entry per level number
		positionarr = new int[game.getTotalLevels()][2];

		for (int i = 0; i < challengeMapGrid.length; i++) {
			for (int j = 0; j < challengeMapGrid[i].length; j++) {

				// Zero cells and numbers above the level count get no position, and if a number
				// appears twice, the later cell wins. The -7 shifts each marker left and down from
				// its cell corner.
				if (challengeMapGrid[i][j] <= game.getTotalLevels() && challengeMapGrid[i][j] > 0) {
					positionarr[challengeMapGrid[i][j] - 1][0] = (int) (getX() + posX - 7);
					positionarr[challengeMapGrid[i][j] - 1][1] = (int) (getY() + posY - 7);
				}
				// Columns advance by the dotted line's width minus 2, not by the cell size used
				// for rows.
				posX += dottedLine.getRegionWidth() - 2;

			}
			posX = 0;
			posY -= (cellSize-2);
		}
	}

	// parses the map text of the form "{a, b, ...},{c, d, ...}" into a grid of level numbers
	private void readMapFromFile() {
		int mapArrayInt[][];

		String s = LeadearMapAssests.mapString;

		String[] stringFromTxtFile = s.split("\\},");
		// Each row is as wide as the first chunk's character count, which is at least its number
		// of entries, so trailing columns stay 0 and are skipped as empty cells. For "{1, 2},{0,
		// 3}" the chunks are "{1, 2" and "{0, 3}", giving 5 columns with rows [1,2,0,0,0] and
		// [0,3,0,0,0].
		mapArrayInt = new int[stringFromTxtFile.length][stringFromTxtFile[0]
		                                                                  .length()];

		for (int i = 0; i < stringFromTxtFile.length; i++) {
			stringFromTxtFile[i] = stringFromTxtFile[i]
			                                         .substring(stringFromTxtFile[i].indexOf('{') + 1);

			// After the split on "},", only the last chunk still carries a closing brace, so only
			// it needs trimming.
			if (i == stringFromTxtFile.length - 1)
				stringFromTxtFile[i] = stringFromTxtFile[i].substring(0,
						stringFromTxtFile[i].indexOf('}'));

			String[] oneRowof2Array = stringFromTxtFile[i].split(",");

			for (int j = 0; j < oneRowof2Array.length; j++) {
				// Any entry that is not an integer after trimming throws NumberFormatException.
				mapArrayInt[i][j] = Integer.parseInt(oneRowof2Array[j].trim());
			}

		}

		challengeMapGrid = mapArrayInt;
	}

	private void generateLevels() {

		responseCharacterContainer = new Group();
		float cellSize = CROSSWORD_GRID_CELL_SIZE.x;
		gridCell = new Group[challengeMapGrid.length][challengeMapGrid[0].length];
		responseCharacterContainer.setSize(gridCell[0].length * cellSize,
				gridCell.length * cellSize);
		float x = 0;
		float y = getHeight() - 3 * cellSize;
		for (int i = 0; i < gridCell.length; i++) {
			for (int j = 0; j < gridCell[i].length; j++) {
				
				// Unlocked levels get a touch handler; locked levels, handled below, only get a
				// placeholder; zero cells and cells above the level count stay null.
				if ((challengeMapGrid[i][j] > 0) && (challengeMapGrid[i][j] <= totalOpenedLevels)) {

					gridCell[i][j] = new Group();
					final int levelnum=challengeMapGrid[i][j];
					final int indexi = i;
					final int indexj = j;

					gridCell[i][j].addListener(new ActorGestureListener() {
						@Override
						public void touchUp(InputEvent event, float x, float y,
								int pointer, int button) {
							System.out.println("LevelScreen touchUp");
							super.touchUp(event, x, y, pointer, button);
							CallGameScreen(levelnum, indexi, indexj);
						}
					});
					gridCell[i][j].setWidth(LeadearMapAssests.playedLevel.getRegionWidth());
					gridCell[i][j].setHeight(LeadearMapAssests.playedLevel.getRegionHeight());
					gridCell[i][j]
							.setPosition(
									(float) positionarr[challengeMapGrid[i][j] - 1][0],
									(float) positionarr[challengeMapGrid[i][j] - 1][1]);

					// Assigned for every unlocked cell, but always to the last opened level's
					// position; like the lookups above, it needs totalOpenedLevels between 1 and
					// getTotalLevels().
					UserPosX = (float) positionarr[totalOpenedLevels - 1][0];
					UserPosY = (float) positionarr[totalOpenedLevels - 1][1];
					
					responseCharacterContainer.addActor(gridCell[i][j]);
				} else if (challengeMapGrid[i][j] > totalOpenedLevels && challengeMapGrid[i][j] <= game.getTotalLevels()) {
					gridCell[i][j] = new Group();
					gridCell[i][j].setWidth(LeadearMapAssests.playedLevel
							.getRegionWidth());
					gridCell[i][j].setHeight(LeadearMapAssests.playedLevel
							.getRegionHeight());
					gridCell[i][j]
							.setPosition(
									(float) positionarr[challengeMapGrid[i][j] - 1][0],
									(float) positionarr[challengeMapGrid[i][j] - 1][1]);

					responseCharacterContainer.addActor(gridCell[i][j]);
				}
				x += cellSize -2 ;
			
			}
			y -= (cellSize-2);
			x = 0;
		}
		addActor(responseCharacterContainer);
	}

	public float getUserPositionX() {
		return (float) positionarr[totalOpenedLevels - 1][0];
	}

	public float getUserPositionY() {
		return (float) positionarr[totalOpenedLevels - 1][1];
	}

	private void CallGameScreen(int levelnum, int i, int j) {
		System.out.println("Load game screen");
		callHome = true;
		ScreenManager.loadGameScreen(levelnum);
		gridCell[i][j].clearActions();
	}

	public void setUserPosition(int challengeNumberIndex) {
		currentChallengeUserIndex = challengeNumberIndex;
		// Each call creates and adds a new icon, and touch is disabled on it so it takes no taps.
		userIcon = new ChallengeUserIcon(game);

		userIcon.setTouchable(Touchable.disabled);
		for (int i = 0; i < gridCell.length; i++) {
			for (int j = 0; j < gridCell[i].length; j++) {
				// If no cell holds the number, the previous UserPosX and UserPosY are kept. The
				// icon sits half a dotted line left of the marker and one dotted-line height above
				// it.
				if (challengeMapGrid[i][j] == challengeNumberIndex) {
					UserPosX = ((float) positionarr[challengeNumberIndex - 1][0] - (LeadearMapAssests.dottedLine
							.getRegionWidth()/2));
					UserPosY = (float) positionarr[challengeNumberIndex - 1][1]
							+ (LeadearMapAssests.dottedLine
									.getRegionHeight() );

				}
			}
		}

		userIcon.setPosition(UserPosX, UserPosY);
		responseCharacterContainer.addActor(userIcon);
	}

	public void showFriendsOnMap() {

		// Friends are placed when there is no SDK object or games SDK at all, or when
		// isUserFbConnected() is true; only a present but unconnected user skips them.
		if ((game.getSdkObject() == null)
				|| (game.getSdkObject().getGamesSDK() == null)
				|| game.getSdkObject().getGamesSDK().getCurrentGameUser()
						.isUserFbConnected()) {

			int levels = game.getTotalLevels();
			friendsIcon = new ChallengeUserIcon[levels];

			populateLeaderBoard();
		}
	}
	private void populateLeaderBoard(){
		ArrayList<String> allfRiendIds = new ArrayList<String>(); 
		
		// Walks from the highest level down to 1 and stops at the first level with no leaderboard
		// entry, so levels below such a gap get no friend icons.
		for (int i = friendsIcon.length-1 ; i >=1; i--) {
			float postionOfimg = 73;
			
			int level=i;
			// Scores for level i are read under LEVEL_NUMBER_PREFIX + i, but the icon goes on the
			// cell numbered i + 1, so scores for level 5 show on level 6's marker.
			List<LeaderBoardRow> scores =  game.getLeaderBoards().getMap().get(CloudSyncConstats.LEVEL_NUMBER_PREFIX + level);
			boolean isFriendAdded=false;
			ArrayList<LeaderBoardRow> newUsers = new ArrayList<LeaderBoardRow>();
			if(scores == null)
				break;
			// each friend is shown only once, at the highest level they have scored on
			for (LeaderBoardRow leaderBoardRow : scores) {
				if(leaderBoardRow.score > 0){
					for (int j = 0; j < allfRiendIds.size(); j++) {
						if(leaderBoardRow.fbUserId.equals(allfRiendIds.get(j))){
							isFriendAdded=true;
							break;
						}
					}
					if(!isFriendAdded){
						System.out.println("newUsers add" + leaderBoardRow.userName  + " row="+ leaderBoardRow.score);
						newUsers.add(leaderBoardRow);
						allfRiendIds.add(leaderBoardRow.fbUserId);
					}
					isFriendAdded=false;
				}
			}
			if(newUsers.size() !=0){
				friendsIcon[i] = new ChallengeUserIcon(newUsers, game);
				
				if (friendsIcon[i].getParent() == null) {
					for (int m = 0; m < gridCell.length; m++) {
						for (int n = 0; n < gridCell[m].length; n++) {
							if (challengeMapGrid[m][n] == i+1) {
								// Placed 73 pixels right of and 20 below the marker; gridCell is
								// non-null here because the matched number lies between 2 and the
								// level count, and every such number got a Group.
								friendsIcon[i].setPosition(
										gridCell[m][n].getX()+postionOfimg , gridCell[m][n]
												.getY()-20 );
								responseCharacterContainer
								.addActor(friendsIcon[i]);
							}
						}
					}
					postionOfimg = postionOfimg + 10;
				}
			}

		}

	}

	public void animateUserFromPreviousLevelToNextLevel() {

		int nextIndex = totalOpenedLevels;
		System.out.println("Spice animateUserFromPreviousLevelToNextLevel positionOfUser "+positionOfUser+"nextIndex "+nextIndex );
		// Animates only when a level was stored (not -1) and it differs from the newest unlocked
		// level. For Level_Played 3 and 4 opened levels, the icon starts at level 3, waits 0.5 s,
		// slides to level 4 over 1 s, and then loads level 4's game screen.
		if((positionOfUser != -1) && ((nextIndex - positionOfUser)>=1 || (positionOfUser - nextIndex) >=1)){
		if ((positionOfUser > 0)) {
			setUserPosition(positionOfUser);
		}

		float userPosX = UserPosX;
		float userPosY = UserPosY;

		for (int i = 0; i < gridCell.length; i++) {
			for (int j = 0; j < gridCell[i].length; j++) {
				if (challengeMapGrid[i][j] == totalOpenedLevels) {
					// The target is shifted left by a full dotted-line width, while
					// setUserPosition shifts by only half.
					userPosX = gridCell[i][j].getX()
							- (LeadearMapAssests.dottedLine.getRegionWidth());
					userPosY = gridCell[i][j]
							.getY()
							+ (LeadearMapAssests.dottedLine
									.getRegionHeight() );

				}
			}
		}

		UserPosX = userPosX;
		UserPosY = userPosY;

		Action LevelScreenAction = new Action() {

			@Override
			public boolean act(float delta) {
				System.out.println("Spice animateUserFromPreviousLevelToNextLevel Act loadGameScreen "+totalOpenedLevels);
				ScreenManager.loadGameScreen(totalOpenedLevels);

				return false;

			}
		};

		userIcon.addAction(Actions.sequence(Actions.delay(0.5f), Actions
				.moveTo(userPosX, userPosY, 1), LevelScreenAction));
		// The new level is stored as soon as the animation is queued, not when it ends, so the
		// next map with the same opened count just places the icon without moving it.
		positionOfUser = nextIndex;
		PersistenceData.getInstance().setInteger("Level_Played", positionOfUser);
		}else
		{

			setUserPosition(positionOfUser);

		}

	}
}
