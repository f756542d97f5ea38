/*
 * Level-complete pop-up on a dark backdrop that shows the level, the score and a win heading. It
 * has replay and next buttons and three star slots that start black. setStar turns stars yellow
 * according to a count, and the setWinText methods replace the three labels after construction.
 * The replay listener is built with the level number, and the next-position button gets the levels
 * listener from PopUpButtonListenersFactory.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.ui.SpiceButton;

public class WinPopUp extends PopUp{
	SpiceButton replayButton;
	SpiceButton levelsButton;
	SpiceButton nextButton;
	SpiceButton star1;
	SpiceButton star2;
	SpiceButton star3;
	Label text1;
	Label text2;
	Label text3;

	int level;
	int score;

	/**
	 * Vertical layout from top to bottom: stars at y 450, level label at 380, win heading at 280,
	 * score at 210, then the buttons at 85.
	 */
	private static final int GAME_WIN_LABEL_Y = 280;
	private static final int GAME_WIN_LABEL_X = 0;
	private static final int LEVEL_LABEL_Y = 380;
	private static final int LEVEL_LABEL_X = 0;
	private static final int SCORE_LABEL_Y = 210;
	private static final int SCORE_LABEL_X = 0;

	private static final int NEXT_BUTTON_Y = 85;
	private static final int NEXT_BUTTON_X = 305;
	private static final int REPLAY_BUTTON_Y = 85;
	private static final int REPLAY_BUTTON_X = 45;
	private static final int LEVELS_BUTTON_X = 175;
	private static final int LEVELS_BUTTON_Y = 25;

	private static final int star_1_X = 75;
	private static final int star_1_Y = 450;
	private static final int star_2_X = 220;
	private static final int star_2_Y = 450;
	private static final int star_3_X = 375;
	private static final int star_3_Y = 450;

	public WinPopUp(Stage stage,
			float popGroupPosX,
			float popUpGroupPosY,
			int level,
			int score,
			EntryAnimationType entryAnimationType,
			ExitAnimationType exitAnimationType
			) {
		super(stage,
				popGroupPosX,
				popUpGroupPosY,true, 
				entryAnimationType,
				exitAnimationType
				);

		this.level = level;
		this.score = score;
		//add board
		addIconToPopUpGroup(CommonAssets.popUpBoardTexture,0,0);
		String levelNumber = "Level " + level;
		String scoreNumber = "Score " + score;
		String winText = "Game Win!!";

		float width = CommonAssets.popUpBoardTexture.getRegionWidth();
		text1 = addLabelToPopUpGroup(levelNumber, LEVEL_LABEL_X,LEVEL_LABEL_Y, width, CommonAssets.popUp48);
		text2 = addLabelToPopUpGroup(scoreNumber, SCORE_LABEL_X,SCORE_LABEL_Y, width, CommonAssets.popUp48);
		text3 = addLabelToPopUpGroup(winText,GAME_WIN_LABEL_X,GAME_WIN_LABEL_Y, width, CommonAssets.popUp72);

		replayButton = addButtonToPopUpGroup(CommonAssets.replayButtonTexture, REPLAY_BUTTON_X, REPLAY_BUTTON_Y);
		// The levelsButton field is drawn with the next-button texture at the next-button
		// position, and it receives the levels listener in addButtonListeners.
		levelsButton = addButtonToPopUpGroup(CommonAssets.nextButtonTexture, NEXT_BUTTON_X, NEXT_BUTTON_Y);

		// Stars are added as buttons so setStar can swap their texture regions later; in this
		// class they get no listeners.
		star1 = addButtonToPopUpGroup(CommonAssets.blackStar,star_1_X,star_1_Y);
		star2 = addButtonToPopUpGroup(CommonAssets.blackStar,star_2_X,star_2_Y);
		star3 = addButtonToPopUpGroup(CommonAssets.blackStar,star_3_X,star_3_Y);

		// Runs after the buttons exist; the replay listener is created with this level number.
		addButtonListeners(level);
	}
	private void addButtonListeners(int level) {

		replayButton.addListener(PopUpButtonListenersFactory.createReplayButtonListener(this, level));
		levelsButton.addListener(PopUpButtonListenersFactory.createLevelsButtonListener(this));
	}
	
	/**
	 * Each setter writes straight to a label made in the constructor: text1 is the level line,
	 * text2 the score line and text3 the win heading.
	 */
	public void setWinText1(String Text){
		text1.setText(Text);
	}
	
	public void setWinText2(String Text){
		text2.setText(Text);
	}
	public void setWinText3(String Text){
		text3.setText(Text);
	}
	
	/**
	 * The thresholds add up, so stars=2 turns star1 and star2 yellow and leaves star3 black. Zero
	 * or less changes nothing, and anything above 3 fills all three. Stars are never turned back
	 * to black, so a later call with a lower count keeps the earlier yellow stars.
	 */
	public void setStar(int stars){
		if(stars >= 1)
			star1.setTextureRegion(CommonAssets.YellowStar, true);
		if(stars >= 2)
			star2.setTextureRegion(CommonAssets.YellowStar, true);
		if(stars >= 3)
			star3.setTextureRegion(CommonAssets.YellowStar, true);
	}
}
