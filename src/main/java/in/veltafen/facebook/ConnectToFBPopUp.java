/*
 * Shows a small board that invites the player to see how friends are doing, with a connect button
 * that starts a Facebook login for the level given to the constructor.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.popUps.PopUp;
import in.veltafen.ui.SpiceButton;

public class ConnectToFBPopUp extends PopUp {

	/**
	 * The button is centred on the board: half the board width minus half the button width, so a
	 * 400-wide board and a 200-wide button give X = 100.
	 */
	private static final int CONNECT_BUTTON_X = SocialAssets
			.secondaryPopUpBoard.getRegionWidth()/2 - SocialAssets
			.connectFBButtonTexture.getRegionWidth()/2;
	
	private static final int CONNECT_BUTTON_Y = 40;
	
	private static final int HIGHSCORE_LABEL_X  = 15;
	
	private static final int HIGHSCORE_LABEL_Y = 160;

	ScrollPane leadersScrollPane;
	SpiceButton connectButton;
	SpiceGame game;
	int level;



	public ConnectToFBPopUp(Stage stage, float popGroupPosX, float popUpGroupPosY, EntryAnimationType entryAnimationType, ExitAnimationType exitAnimationType, SpiceGame game, int level) {
		super(stage, popGroupPosX, popUpGroupPosY, true, entryAnimationType, exitAnimationType);
		this.game = game;
		this.level = level;
		addIconToPopUpGroup(SocialAssets.secondaryPopUpBoard, 0.0f, 0.0f);
		String highScoreText = "See how your friends\n are doing!";
		// With X at 15, a width 30 less than the board leaves 15 units free on each side of the
		// text.
		float textWidth = SocialAssets.secondaryPopUpBoard.getRegionWidth() - 30;
	    addLabelToPopUpGroup(highScoreText,HIGHSCORE_LABEL_X,HIGHSCORE_LABEL_Y, textWidth, CommonAssets.popUp48);
		connectButton = addButtonToPopUpGroup(SocialAssets.connectFBButtonTexture, CONNECT_BUTTON_X, CONNECT_BUTTON_Y);
	    addConnectButtonListener();
	}
	
	private void addConnectButtonListener(){
		connectButton.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The level stored at construction is passed on to the login call.
				FbHandler.loginWithfb(game, level);
			}
		});
		

	}

}
