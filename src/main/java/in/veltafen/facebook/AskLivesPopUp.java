/*
 * Builds a pop-up telling the player they have no lives left, with a countdown to the next life, a
 * close button and an ask button. The ask button sends an ask-life notification and closes the
 * pop-up when FbHandler reports the user as connected (a result of 1); otherwise it starts a
 * Facebook login with level 0. On every frame, act re-reads the formatted time from
 * game.livesUtils and updates the labels from it.
 */
package in.veltafen.facebook;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.PopUpButtonListenersFactory;
import in.veltafen.ui.SpiceButton;

public class AskLivesPopUp extends PopUp {

	private static final int CLOSE_BUTTON_X = 570;
	private static final int CLOSE_BUTTON_Y = 690;

	private static final int NO_MORE_LABEL_X = 0;
	private static final int NO_MORE_LABEL_Y = 600;
	SpiceButton closeButton;
	SpiceButton askButton;

	private static final int ASK_BUTTON_X = 210;
	private static final int ASK_BUTTON_Y = 125;

	private static final int TIMER_LABEL_X = 0;
	private static final int TIMER_LABEL_Y = 350;
	
	private static final int TIME_TO_NEXT_LIFE_X = 0;
	private static final int TIME_TO_NEXT_LIFE_Y = 500;
    
	Label noMoreLivesLabel;
	Label timerLabel;
	Label timeToNextLifeLabel;
	
	SpiceGame game;
	
	String askLifeFBString = "I am stuck! Send me a new life";
	String noLivesText = "No more lives";
	String timeToNextLife = "Time to next life";
	
	public AskLivesPopUp(Stage stage, float popGroupPosX, 
			float popUpGroupPosY,
			EntryAnimationType entryAnimationType, 
			ExitAnimationType exitAnimationType,
			SpiceGame game) {
		super(stage, popGroupPosX, popUpGroupPosY, true, 
				entryAnimationType, exitAnimationType);
		
		this.game = game;
		
		/*
         * Parts of this popUp :
         * Background image
         * Label stating there are no more lives
         * Time to next life label and timer
         * Close button
         * Button for asking lives 
         */
		 	addIconToPopUpGroup(SocialAssets.noLifePopUpTexture, 0.0f, 0.0f);
	        // Each label is given the full background width, so it spans the whole board.
	        float textWidth = SocialAssets.noLifePopUpTexture.getRegionWidth();
	        noMoreLivesLabel = addLabelToPopUpGroup(
	        		noLivesText
	        		,NO_MORE_LABEL_X,NO_MORE_LABEL_Y, textWidth, 
	        		CommonAssets.popUp48);
	        timeToNextLifeLabel = addLabelToPopUpGroup(
	        		timeToNextLife
	        		,TIME_TO_NEXT_LIFE_X,TIME_TO_NEXT_LIFE_Y, 
	        		textWidth, 
	        		CommonAssets.popUp48);
			
			closeButton = addButtonToPopUpGroup
					(CommonAssets.closeButtonTexture
							, CLOSE_BUTTON_X
							, CLOSE_BUTTON_Y);
			// The close button reuses the factory's play-on listener, bound to this pop-up.
			closeButton.addListener(PopUpButtonListenersFactory
					.createPlayOnButtonListener(this));
			
			askButton = addButtonToPopUpGroup
					(SocialAssets.askButtonTexture, 
							ASK_BUTTON_X, ASK_BUTTON_Y);
			addAskButtonListener();
			
	        Label.LabelStyle labelStyle = CommonAssets.popUp48;
	        // Lives are updated before the timer label is created, so the label's first text comes
	        // from the refreshed state.
	        game.livesUtils.updateLives();
			timerLabel = addLabelToPopUpGroup
					(game.livesUtils.getCurrentFormatedTime(), 
							TIMER_LABEL_X,
							TIMER_LABEL_Y, textWidth, CommonAssets.popUp48);

	}
	
	 
	
	private void addAskButtonListener(){
		
		askButton.addListener(new ActorGestureListener(){

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(FbHandler.isUserFBConnected(game) == 1)
				{
					// Recipients are passed as null, so no friend ids are chosen here.
					FbHandler.sendFbNotification(game, null, null, askLifeFBString,FBConstants.ASK_LIFE);
					PopUpManager.getInstance().closeAskLifePopUp();
				}
				else
				{
					// Level 0 is passed when the login is started from this pop-up.
					FbHandler.loginWithfb(game, 0);
				}	
				
			}
		});
		
	}



	@Override
	public void act(float delta) {
		
		// The formatted time "Full" means lives are full: the two upper labels are blanked and the
		// timer shows "Lives full" instead of a time.
		if(game.livesUtils.getCurrentFormatedTime().equals
				("Full")){
			noMoreLivesLabel.setText("");
			timeToNextLifeLabel.setText("");
			timerLabel.setText("Lives full");
		}else{
			timerLabel.setText(game.livesUtils.getCurrentFormatedTime());
		}
		
		// When the countdown reads "00:00", the no-more-lives text is cleared.
		if(game.livesUtils.getCurrentFormatedTime().equals("00:00")){
			noMoreLivesLabel.setText("");	
		}
		if(game.livesUtils.getCurrentFormatedTime().equals("00:00")){
			noMoreLivesLabel.setText("");	
		}
		// The parent act runs after the label updates, so the pop-up's own actions still advance
		// every frame.
		super.act(delta);
	}
}
