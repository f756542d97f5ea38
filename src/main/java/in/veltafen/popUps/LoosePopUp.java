/*
 * Shows the game-over pop-up over the black backdrop: an empty top line, a large "Game Over!"
 * title, a score line, and two buttons wired to the factory's replay listener for the given level
 * and its levels listener. The three labels are kept so callers can rewrite the score and title
 * lines after construction.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.ui.SpiceButton;

public class LoosePopUp extends PopUp
{
    SpiceButton replayButton;
    SpiceButton levelsButton;

    private static final int GAME_LOOSE_LABEL_Y = 350;
    private static final int GAME_LOOSE_LABEL_X = 0;
    private static final int REPLAY_BUTTON_Y = 85;
    private static final int REPLAY_BUTTON_X = 40;
    private static final int LEVELS_BUTTON_Y = 85;
    private static final int LEVELS_BUTTON_X = 300;

    private static final int LEVEL_LABEL_Y = 390;
    private static final int LEVEL_LABEL_X = 0;
    private static final int SCORE_LABEL_Y = 240;
    private static final int SCORE_LABEL_X = 0;

    Label text1;
    Label text2;
    Label text3;


    public LoosePopUp(Stage stage, float popGroupPosX, float popUpGroupPosY, int level, int score, EntryAnimationType entryAnimationType, ExitAnimationType exitAnimationType)
    {
        super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
        addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);
        // Labels start at x 0 with the full board width, so they span the board.
        float textWidth = CommonAssets.popUpBoardTexture.getRegionWidth();

        // Created empty; it sits at y 390, above the title at 350 and the score line at 240.
        text1=addLabelToPopUpGroup("", LEVEL_LABEL_X, LEVEL_LABEL_Y, textWidth, CommonAssets.popUp48);
        System.out.println("Game Lose Pop up : "+score);
        text2=addLabelToPopUpGroup("Score " + score, SCORE_LABEL_X, SCORE_LABEL_Y, textWidth, CommonAssets.popUp48);

        text3=addLabelToPopUpGroup("Game Over!", GAME_LOOSE_LABEL_X, GAME_LOOSE_LABEL_Y, textWidth, CommonAssets.popUp72);


        replayButton = addButtonToPopUpGroup(CommonAssets.replayButtonTexture, REPLAY_BUTTON_X, REPLAY_BUTTON_Y);
        // The right button uses the leave texture but carries the levels listener from the
        // factory.
        levelsButton = addButtonToPopUpGroup(CommonAssets.leaveButtonTexture, LEVELS_BUTTON_X, LEVELS_BUTTON_Y);
        addButtonListeners(level);
    }

    private void addButtonListeners(int level)
    {
        replayButton.addListener(PopUpButtonListenersFactory.createReplayButtonListener(this, level));
        levelsButton.addListener(PopUpButtonListenersFactory.createLevelsButtonListener(this));

    }

    public void setLoseText1(String Text)
    {
        text1.setText("");
    }

    /**
     * Replaces the whole score line, so callers must include any "Score " prefix themselves.
     */
    public void setLoseText2(String Text)
    {
        text2.setText(Text);
    }

    public void setLoseText3(String Text)
    {
        text3.setText(Text);
    }
}
