/*
 * Shows the end-of-game pop-up over the black backdrop: two large-font lines on the board, a
 * replay button on the left and a levels button on the right. The level number taken by the
 * constructor is only forwarded to the replay listener, which the listener factory builds around
 * this pop-up.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.ui.SpiceButton;

public class GameCompletePopUp extends PopUp
{
    SpiceButton replayButton;
    SpiceButton levelsButton;


    private static final int CONGRATS_LABEL_Y = 320;
    private static final int CONGRATS_LABEL_X = 0;

    private static final int WIN_LABEL_Y = 200;
    private static final int WIN_LABEL_X = 0;

    private static final int REPLAY_BUTTON_Y = 85;
    private static final int REPLAY_BUTTON_X = 40;
    private static final int LEVELS_BUTTON_Y = 85;
    private static final int LEVELS_BUTTON_X = 305;

    public GameCompletePopUp(Stage stage, float popGroupPosX, float popUpGroupPosY, int level, EntryAnimationType entryAnimationType, ExitAnimationType exitAnimationType)
    {
        super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
        addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);
        // Both labels start at x 0 and span the full board width, so they share the board's
        // horizontal extent.
        float textWidth = CommonAssets.popUpBoardTexture.getRegionWidth();
        addLabelToPopUpGroup("Congrats!!", CONGRATS_LABEL_X, CONGRATS_LABEL_Y, textWidth, CommonAssets.popUp72);
        addLabelToPopUpGroup("You Win", WIN_LABEL_X, WIN_LABEL_Y, textWidth, CommonAssets.popUp72);
        replayButton = addButtonToPopUpGroup(CommonAssets.replayButtonTexture, REPLAY_BUTTON_X, REPLAY_BUTTON_Y);
        levelsButton = addButtonToPopUpGroup(CommonAssets.levelButtonTexture, LEVELS_BUTTON_X, LEVELS_BUTTON_Y);
        addButtonListeners(level);
    }

    /**
     * Listeners are attached only after both buttons exist; calling this earlier would dereference
     * null fields.
     */
    private void addButtonListeners(int level)
    {
        replayButton.addListener(PopUpButtonListenersFactory.createReplayButtonListener(this, level));
        levelsButton.addListener(PopUpButtonListenersFactory.createLevelsButtonListener(this));
    }
}
