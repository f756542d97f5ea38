/*
 * Builds a popup on a board texture with an encouragement label, a highest-score label, a close
 * button and a button that shares a post to the Facebook feed. The constructor lays out all parts
 * and then attaches the two button listeners.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.FBFeedShareCallback;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.PopUpButtonListenersFactory;
import in.veltafen.popUps.PopUpStrings;
import in.veltafen.ui.SpiceButton;

public class HighestScorePopUp extends PopUp {

	private static final int HIGHEST_LABEL_Y = 255;
	private static final int HIGHEST_LABEL_X = 0;
	private static final int WELCOME_LABEL_Y = 400;
	private static final int WELCOME_LABEL_X = 0;
	private static final int SHARE_BUTTON_Y = 100;
	private static final int SHARE_BUTTON_X = 175;
	private static final int CLOSE_BUTTON_Y = 440;
	private static final int CLOSE_BUTTON_X = 480;

	SpiceButton closeButton;
	SpiceButton	shareOnFbButton;
	
	/**
	 * Game icon path, read once at construction and sent as the picture of the shared feed post.
	 */
	String iconPath;
	
	public HighestScorePopUp(Stage stage,  float popGroupPosX, float popUpGroupPosY,
			EntryAnimationType entryAnimationType,
			ExitAnimationType exitAnimationType, final SpiceGame game) {
		super(stage,  popGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
		
		addIconToPopUpGroup(CommonAssets.popUpBoardTexture, 0, 0);
		
		iconPath = game.getIconPath();
		
		// Both labels take the board texture's width as their preferred width.
		float labelPreferredWidth = CommonAssets.popUpBoardTexture.getRegionWidth();

		
		addLabelToPopUpGroup(PopUpStrings.encouragementText, WELCOME_LABEL_X, WELCOME_LABEL_Y ,
				labelPreferredWidth, CommonAssets.popUp48);

		addLabelToPopUpGroup(PopUpStrings.highestScoreText, HIGHEST_LABEL_X, HIGHEST_LABEL_Y , labelPreferredWidth, CommonAssets.popUp48);

		shareOnFbButton = this.addButtonToPopUpGroup(CommonAssets.shareButtonTexture, SHARE_BUTTON_X, SHARE_BUTTON_Y);

		closeButton = this.addButtonToPopUpGroup(CommonAssets.closeButtonTexture, CLOSE_BUTTON_X, CLOSE_BUTTON_Y);

		
		//add button listeners
		closeButton.addListener(PopUpButtonListenersFactory.createPlayOnButtonListener(this));
		
		// Must follow the addButtonToPopUpGroup calls, because the listener is attached to
		// shareOnFbButton, which is null until then.
		addShareOnFbButtonListener(game);
		
	}

	private void addShareOnFbButtonListener(final SpiceGame game)
	{
		shareOnFbButton.addListener(new ActorGestureListener(){
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				
				super.touchUp(event, x, y, pointer, button);
		
				// The popup is removed before publishing, so it is gone whatever the share result.
				// All three share callbacks are empty.
				HighestScorePopUp.this.remove();
				
				game.getSdkObject().getFbUtils().publishOnFBFeed("http://www.google.com/",
						PopUpStrings.caption, PopUpStrings.description, iconPath, new FBFeedShareCallback() {
					
					@Override
					public void success() {
					}
					
					@Override
					public void failure(String error) {
					}
					
					@Override
					public void cancelled() {
					}
				});
			}
		});
	}

}
