/*
 * Pop-up that shows only a message label, with no board image or buttons of its own, and passes
 * the background flag and the entry and exit animations on to PopUp.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Stage;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.ui.SpiceButton;

public class ProgressPopUp extends PopUp{

	private static final int LABEL_Y = 220;
	private static final int LABEL_X = 15;

	SpiceButton closeButton;
	String message;


	public ProgressPopUp(Stage stage, float popGroupPosX, float popUpGroupPosY,
			EntryAnimationType type, ExitAnimationType exitAnimationType,
			final String message,boolean blackBackGroundNeeded) {

		super(stage, popGroupPosX, popUpGroupPosY,blackBackGroundNeeded, type,exitAnimationType);
		// The label starts 15 units in and is 30 units narrower than the board texture, which
		// leaves an equal 15-unit margin on each side.
		float width = CommonAssets.popUpBoardTexture.getRegionWidth()-30;

		addLabelToPopUpGroup(message, LABEL_X,LABEL_Y, width, CommonAssets.popUp48);
	}

}
