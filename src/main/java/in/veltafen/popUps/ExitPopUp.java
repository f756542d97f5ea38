/*
 * Builds a confirmation pop-up with a question label and two buttons on the shared board texture,
 * always over the black backdrop. The base constructor has already put the pop-up on the stage and
 * started its entry slide before the board, label and buttons are added. Because they join the
 * sliding inner group, they move with it.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.ui.SpiceButton;

public class ExitPopUp extends PopUp
{
    SpiceButton playOnButton;
    SpiceButton leaveButton;

    private static final float LEAVE_LABEL_Y = 270;
    private static final float LEAVE_LABEL_X = 0;

    private static final float PLAYON_BUTTON_Y = 110;
    private static final float PLAYON_BUTTON_X = 40;

    private static final float LEAVE_BUTTON_Y = 110;
    private static final float LEAVE_BUTTON_X = 305;

    String exitText = "Really want to leave ?";
    public ExitPopUp(Stage stage, float popGroupPosX, float popUpGroupPosY, EntryAnimationType entryAnimationType, ExitAnimationType exitAnimationType)
    {
        super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
        addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);
        // Label width equals the board width and x is 0, so the text spans the whole board.
        float textWidth = CommonAssets.popUpBoardTexture.getRegionWidth();
        addLabelToPopUpGroup(exitText, LEAVE_LABEL_X, LEAVE_LABEL_Y, textWidth, CommonAssets.popUp48);
        leaveButton = addButtonToPopUpGroup(CommonAssets.leaveButtonTexture, LEAVE_BUTTON_X, LEAVE_BUTTON_Y);
        playOnButton = addButtonToPopUpGroup(CommonAssets.playOnButtonTexture, PLAYON_BUTTON_X, PLAYON_BUTTON_Y);
        addButtonListeners();
    }

    private void addButtonListeners()
    {
        playOnButton.addListener(PopUpButtonListenersFactory.createExitPlayOnButtonListener(this));
        leaveButton.addListener(PopUpButtonListenersFactory.createLeaveButtonListener(this));
    }
}
