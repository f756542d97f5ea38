/*
 * Level map screen. It builds a ChallengeMap for the highest level reached, scales it to the
 * device and wraps it in a ScrollPane, which is scrolled to the player's position on the first
 * rendered frame. When social features and notifications are both enabled, it also shows a lives
 * counter with a timer. In that case a message button and count label appear only while
 * FBAppRequestManager holds stored requests. render refreshes lives and timer each frame and hides
 * the message controls once requests run out. A back press closes an open ask-life or
 * accept-request pop-up first and otherwise returns home, as the optional back button does.
 */
package in.veltafen.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.facebook.FBAppRequestManager;
import in.veltafen.facebook.PopUpManager;
import in.veltafen.game.SpiceGame;
import in.veltafen.leaderboard.map.ChallengeMap;
import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.ui.SpiceUIUtils;

public class LeaderBoardMapScreen extends BasicScreen {

	SmartModel backButton , lifeIcon;
	protected ChallengeMap map;
	LivesIconGroup timerGroup;
	/**
	 * These y values are in target-device units and pass through
	 * SpiceUIUtils.convertFromTargetToActualDevice before use.
	 */
	private final int LIVES_ICON_Y = 1100;
	private final int MESSAGES_ICON_Y = 980;
	/**
	 * One-shot flag for the initial scroll done in render.
	 */
	boolean firsttimeScroll = true;
	ScrollPane pane;
	LivesIconGroup livesGroup;
	SpiceButton messageButton ;
	private Label messageNumberLabel;

	public LeaderBoardMapScreen(SpiceGame game, String name) {
		super(game, name);
		
		initMap();
		
		//Setting map coordinates with screen sizes
		map.setScaleX(AppSettings.getWorldPositionXRatio());
		map.setScaleY(AppSettings.getWorldPositionYRatio());
		// For a 1000x3000 map at scale 1 on a 720x1280 stage, the map becomes 964 by 2936. The
		// pane set below is 756 by 1344, slightly larger than the stage.
		map.setSize(map.getScaleX()*map.getWidth() - getStage().getWidth()*0.05f, map.getScaleY()*map.getHeight() - getStage().getHeight()*0.05f);
		

		pane = new ScrollPane(map);

		pane.setBounds(0, 0, getStage().getWidth() + getStage().getWidth()*0.05f,
				getStage().getHeight() + getStage().getHeight()*0.05f);
		// With overscroll off, the pane stops at the map edges.
		pane.setOverscroll(false, false);
		getStage().addActor(pane);
		
		if(game.isBackButtonEnabled()){
		addBackButton();
		}

		if(game.isSocialEnabled() && game.isFbNotificationEnabled()){
		
		  livesGroup = new LivesIconGroup(SocialAssets.lifeIconTexture,CommonAssets.popUp40);
		  livesGroup.setPosition(0, SpiceUIUtils.convertFromTargetToActualDevice(LIVES_ICON_Y));
		  getStage().addActor(livesGroup);
			
		 float messageButtonX = SpiceUIUtils.convertFromTargetToActualDevice(5);
		 float messageButtonY = SpiceUIUtils.convertFromTargetToActualDevice(MESSAGES_ICON_Y);	
			
		 // addButton already puts the button on the stage; it stays hidden until the request count
		 // is checked.
		 messageButton = addButton(SocialAssets.messageButtonTexture, messageButtonX, messageButtonY);
		 addMessageButtonListener();
		 	messageButton.setVisible(false);
			messageNumberLabel = new Label("", CommonAssets.popUp72);
			messageNumberLabel.setColor(Color.DARK_GRAY);
			messageNumberLabel.setPosition(SpiceUIUtils.convertFromTargetToActualDevice(80),
					SpiceUIUtils.convertFromTargetToActualDevice(80));
			messageNumberLabel.setVisible(false);
			getStage().addActor(messageNumberLabel);
			
			
			int noOfMessages = FBAppRequestManager.getInstance().getStoredRequests().size();
			System.out.println("Leader board map No of new messages:"+noOfMessages);
			// The controls are shown only if requests exist when the screen is built. render may
			// hide them later but does not show them again.
			if(noOfMessages >0){
				messageButton.setVisible(true);
				messageNumberLabel.setVisible(true);
			}
		  
		}

	}
	
	/*
	 * Adding back button that returns to the home screen
	 */
	void addBackButton(){
		Action HomeAction = new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadHomeScreen();
				backButton.clearActions();
				return false;

			}
		};
		
		backButton = SpiceGraphicsUtils.getShakeButton(CommonAssets.backButtonTexture, HomeAction);
		
		// Places the button in the top-left corner: its y is the stage height minus the button's
		// height.
		backButton.setPosition(0, getStage().getHeight() - backButton.getHeight());
		 getStage().addActor(backButton); 
	}

	private void initMap() {
		((SpiceGame)game).getMaxLevelReached();
		((SpiceGame)game).getTotalLevels();
		map = new ChallengeMap(((SpiceGame)game).getMaxLevelReached(),(SpiceGame)game);
		map.animateUserFromPreviousLevelToNextLevel();
		
	}

	@Override
	public void render(float deltaTime) {
		super.render(deltaTime);
		if (pane != null) {
			if (firsttimeScroll) {
				// Scrolls to the user's map coordinates, scaled like the map, using an area half
				// the stage wide and a tenth of it tall, centered on both axes. updateVisualScroll
				// then jumps straight to that position instead of animating toward it.
				pane.scrollTo(map.getUserPositionX()*map.getScaleX(), 
						map.getUserPositionY()*map.getScaleY(), getStage().getWidth()*0.5f, 
						getStage().getHeight()*0.1f, true, true);
				pane.updateVisualScroll();
				firsttimeScroll = false;
			}
		}
		// livesGroup, messageButton and messageNumberLabel exist only when the constructor saw
		// both flags enabled; this branch checks the same two flags.
		if(((SpiceGame)game).isSocialEnabled() && ((SpiceGame)game).isFbNotificationEnabled()){
		updateTheTimer();
		displayLives();
		if(FBAppRequestManager.getInstance().getStoredRequests().size()==0){
			messageButton.setVisible(false);
			messageNumberLabel.setVisible(false);
		}
		}
	}
	

	private void updateTheTimer() {
		livesGroup.updateTimer(((SpiceGame)game).livesUtils.getCurrentFormatedTime());
	}
	
	private void displayLives(){
		String lives = Integer.toString(((SpiceGame)game).livesUtils.getLives());
		livesGroup.updateLives(lives);
	}
	
	@Override
	public void keyBackPressed() {
		super.keyBackPressed();
		if (ScreenManager.isIgnoreKeyBackEvent() == false) {
			if (((SpiceGame)game).isSocialEnabled() && ((SpiceGame)game).isFbNotificationEnabled()) {
					// The ask-life pop-up takes precedence over the accept-request pop-up; with
					// neither open, the screen returns home.
					if(PopUpManager.getInstance().isAskLifePopUpShown()) {
						System.out.println("Ask life pop up shown");
						PopUpManager.getInstance().closeAskLifePopUp();
					}
					else if (PopUpManager.getInstance().isAcceptRequestPopUpShown()) {
						System.out.println("Accept request pop up shown");
						PopUpManager.getInstance().closeAcceptRequestPopUp();
					}
					else{
						ScreenManager.loadHomeScreen();	
					}
			}
			else {
				ScreenManager.loadHomeScreen();
			}
		}
	}
	
	
	private void addMessageButtonListener() {
		
		messageButton.addListener(new ActorGestureListener(){
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				
				super.touchUp(event, x, y, pointer, button);
				// The pop-up opens when the touch is released on the message button.
				PopUpManager.getInstance().showAcceptRequestPopUp((SpiceGame)game);
				
			}
		});
		
	}
	
}
