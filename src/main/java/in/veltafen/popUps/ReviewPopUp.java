/*
 * Pop-up on a dark backdrop that asks the player to review the game and offers a feedback button
 * and a later button on the board. The text defaults to a built-in prompt. It is replaced by the
 * SDK feedback helper's text when the SDK object, the helper and that text are all non-null.
 * Pressing feedback closes the pop-up, stores a "ReviewApp" flag, logs an event and asks the
 * helper to open the app store. The later button gets the shared play-on listener from
 * PopUpButtonListenersFactory.
 */
package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.store.PersistenceData;
import in.veltafen.ui.SpiceButton;

public class ReviewPopUp extends PopUp {

	SpiceButton feedbackButton;
	SpiceButton laterButton;
	SpiceGame game;

	private static final int HEAR_LABEL_X = 0;
	private static final int HEAR_LABEL_Y = 200;

	private static final int NOW_BUTTON_X = 40;
	private static final int NOW_BUTTON_Y = 80;
	private static final int LATER_BUTTON_X = 305;
	private static final int LATER_BUTTON_Y = 80;

	String hearText =  "Enjoying the game?\n\nLeave us a nice review!";

	public ReviewPopUp(Stage stage, float popGroupPosX, float popUpGroupPosY,
			EntryAnimationType type, ExitAnimationType exitAnimationType, SpiceGame game) {

		super(stage, popGroupPosX, popUpGroupPosY,true, type,exitAnimationType);
		this.game = game;

		addIconToPopUpGroup(CommonAssets.popUpBoardTexture,0,0);
		// Each link in the chain is null-checked in turn; if any link is null, the default
		// hearText stays.
		if(game.getSdkObject() != null && game.getSdkObject().getFeedBackHelper() != null
				&& game.getSdkObject().getFeedBackHelper().getPopupText() != null)
		hearText = game.getSdkObject().getFeedBackHelper().getPopupText();
		
		float width = CommonAssets.popUpBoardTexture.getRegionWidth();

		// The label starts at x 0 and spans the full board width, unlike the inset label in
		// ProgressPopUp.
		addLabelToPopUpGroup(hearText, HEAR_LABEL_X, HEAR_LABEL_Y, width, CommonAssets.popUp48);
		laterButton = addButtonToPopUpGroup(CommonAssets.laterButtonTexture, LATER_BUTTON_X, LATER_BUTTON_Y);
		feedbackButton =  addButtonToPopUpGroup(CommonAssets.feedbackButtonTexture, NOW_BUTTON_X, NOW_BUTTON_Y);

		// Runs last because addButtonListeners dereferences both button fields, which must already
		// exist.
		addButtonListeners();
	}

	private void addButtonListeners() {
		feedbackButton.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				// close(null) runs first, so the pop-up closes even when no SDK object or feedback
				// helper is available and nothing else happens.
				close(null);
				if(game.getSdkObject() != null && game.getSdkObject().getFeedBackHelper() != null){
					// The flag is written before the redirect, so it is recorded even if the
					// redirect throws.
					PersistenceData.getInstance().setBoolean("ReviewApp", true);
					if(game.getSdkObject().getFeedBackHelper() != null){
						SpiceLoggerAgent.logCustomEvent("Review_App_Initiated","Review_App_Initiated" );
						game.getSdkObject().getFeedBackHelper().redirectToAppStore();
					}
				}
			}
		});
		laterButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
	}
}
