/*
 * A popup that tells the player they lack coins, with a get-coins button and a close button laid
 * out at fixed offsets on the common popup board. The get-coins button hands the flow over to
 * InAppPopUpManager: it removes the popup the manager last stored as the insufficient-coins one,
 * then opens the get-coins popup for the same game and item.
 */
package in.veltafen.inapp.popUps;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.InAppAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.PopUpButtonListenersFactory;
import in.veltafen.ui.SpiceButton;

public class InsufficientCoinsPopUp extends PopUp {
	private static final int GET_COINS_BUTTON_Y = 80;
	private static final int GET_COINS_BUTTON_X = 180;
	private static final int CLOSE_BUTTON_Y = 440;
	private static final int CLOSE_BUTTON_X = 480;
	SpiceGame game;
	private static final int MESSAGE_LABEL_Y = 290;
	private static final int MESSAGE_LABEL_X = 0;
	SpiceButton getCoinsButton;
	SpiceButton closeButton;
	String appItem;

	public InsufficientCoinsPopUp(Stage stage, float popGroupPosX,
			float popUpGroupPosY,
			EntryAnimationType entryAnimationType, ExitAnimationType exitAnimationType, SpiceGame game,String appItem) {
		super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
		this.game = game;
		this.appItem = appItem;
		addIconToPopUpGroup(CommonAssets.popUpBoardTexture,0,0);
		float textWidth =  CommonAssets.popUpBoardTexture.getRegionWidth();
		String message = "Not Enough Coins!";
		// The label starts at x 0 and is given the board's full region width.
		addLabelToPopUpGroup(message,MESSAGE_LABEL_X,MESSAGE_LABEL_Y, textWidth, CommonAssets.popUp48);
		getCoinsButton =  addButtonToPopUpGroup(InAppAssets.getCoinsTexture ,GET_COINS_BUTTON_X,GET_COINS_BUTTON_Y);
		closeButton =  addButtonToPopUpGroup(InAppAssets.closeButtonTexture ,CLOSE_BUTTON_X,CLOSE_BUTTON_Y);
		addButtonListeners();
	}
	private void addButtonListeners() {
		addGetButtonListener();
		closeButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
	}
	private void addGetButtonListener() {
		getCoinsButton.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Closes through the manager's static field, which points to this instance only
				// when it was created by showInSufficientCoinsPopUp.
				InAppPopUpManager.closeInsufficientCoinsPopUp();
				InAppPopUpManager.showGetCoinsPopUp(game,appItem);
			}
		});
	}
}
