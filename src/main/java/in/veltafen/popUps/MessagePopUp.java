/*
 * Shows a single message label on the board with a close button near its top-right corner, and
 * draws the backdrop only if the caller asks for it. The close button gets the factory's play-on
 * listener built around this pop-up.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.ui.SpiceButton;

public class MessagePopUp extends PopUp
{
    SpiceButton closeButton;
    String message;
    private static final int LABEL_Y = 270;
    private static final int LABEL_X = 15;
    private static final int CLOSE_BUTTON_Y = 440;
    private static final int CLOSE_BUTTON_X = 480;

    public MessagePopUp(Stage stage, float popGroupPosX, float popUpGroupPosY, EntryAnimationType entryAnimationType, ExitAnimationType exitAnimationType, String message, boolean blackBackGroundNeeded)
    {
        super(stage, popGroupPosX, popUpGroupPosY, blackBackGroundNeeded, entryAnimationType, exitAnimationType);
        addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);
        // Label sits at x 15 with a width 30 less than the board's, leaving 15 on each side.
        float textWidth = CommonAssets.popUpBoardTexture.getRegionWidth() - 30;
        addLabelToPopUpGroup(message, LABEL_X, LABEL_Y, textWidth, CommonAssets.popUp48);
        closeButton = addButtonToPopUpGroup(CommonAssets.closeButtonTexture, CLOSE_BUTTON_X, CLOSE_BUTTON_Y);
        closeButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
    }
}
