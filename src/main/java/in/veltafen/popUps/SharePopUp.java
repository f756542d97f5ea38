/*
 * Pop-up on a dark backdrop that invites the player to share the game, with a share button and a
 * later button on the board. Its text defaults to a built-in message. The text is replaced by the
 * SDK share helper's popup text only when the SDK object, the helper and that text are all
 * non-null. Pressing share closes the pop-up, stores a "SharedApp" flag, logs an event and asks
 * the helper to share through every channel. The later button uses the shared play-on listener
 * from PopUpButtonListenersFactory.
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

public class SharePopUp extends PopUp {

	SpiceButton ShareButton;
	SpiceButton laterButton;
	SpiceGame game;

	private static final int REVIEW_LABEL_X = 0;
	private static final int REVIEW_LABEL_Y = 200;

	/**
	 * Both buttons sit at y 90, ten units higher than in ReviewPopUp; share goes at x 40 and later
	 * at x 305.
	 */
	private static final int NOW_BUTTON_X = 40;
	private static final int NOW_BUTTON_Y = 90;
	private static final int LATER_BUTTON_X = 305;
	private static final int LATER_BUTTON_Y = 90;

	String shareText =  "POWER OF 2\nWould you like to Share\n this game with your\n friends.";

	public SharePopUp(Stage stage, float popGroupPosX, float popUpGroupPosY,
			EntryAnimationType type, ExitAnimationType exitAnimationType, SpiceGame game) {

		super(stage, popGroupPosX, popUpGroupPosY,true, type,exitAnimationType);
		this.game = game;

		addIconToPopUpGroup(CommonAssets.popUpBoardTexture,0,0);
		float width = CommonAssets.popUpBoardTexture.getRegionWidth();
		// If any link in this null-checked chain is missing, the default shareText is kept.
		if(game.getSdkObject() != null && game.getSdkObject().getShareBackHelper() != null
				&& game.getSdkObject().getShareBackHelper().getShareTextOnPopup() != null)
		shareText = game.getSdkObject().getShareBackHelper().getShareTextOnPopup();
		addLabelToPopUpGroup(shareText, REVIEW_LABEL_X, REVIEW_LABEL_Y, width, CommonAssets.popUp48);
		laterButton = addButtonToPopUpGroup(CommonAssets.laterButtonTexture, LATER_BUTTON_X, LATER_BUTTON_Y);
		ShareButton =  addButtonToPopUpGroup(CommonAssets.shareButtonTexture, NOW_BUTTON_X, NOW_BUTTON_Y);
		// Attached only after both buttons are created, since the listener setup uses both fields.
		addButtonListeners();
	}

	private void addButtonListeners() {
		ShareButton.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				// Closing comes first, so the pop-up goes away even when no share helper exists
				// and nothing else runs.
				close(null);
				if(game.getSdkObject() != null && game.getSdkObject().getShareBackHelper() != null){
					// "SharedApp" is written before the share is attempted.
					PersistenceData.getInstance().setBoolean("SharedApp", true);
					
					// Repeats the outer null checks on the SDK object and the share helper before
					// the event is logged and the share starts.
					if(game.getSdkObject() != null && game.getSdkObject().getShareBackHelper() != null){
						SpiceLoggerAgent.logCustomEvent("Share_App_Initiated","Share_App_Initiated" );
						game.getSdkObject().getShareBackHelper().ShareAppThroughAllMeduim();
						
					}
				}
			}
		});
		// The later button reuses the factory's play-on listener, which is the same choice
		// ReviewPopUp makes.
		laterButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
	}
}
