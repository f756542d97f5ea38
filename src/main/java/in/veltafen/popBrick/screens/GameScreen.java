/*
 * Runs one play session of the block game for a mode chosen by level 1 to 3. The constructor sets
 * the pop-up texts and a start message showing the stored best score for that mode. show builds
 * the root group, the board bounds and the grid view, then attaches a click listener to the grid's
 * children. onStart puts that group on the stage, so show must run first. gameEnd saves a new best
 * score and ends the session as a loss, while win and lose play the grid's end animation before
 * their follow-up step.
 */
package in.veltafen.popbrick.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.game.SpiceGame;
import in.veltafen.popUps.PopUp;
import in.veltafen.popbrick.Assets.GameScreenAssets;
import in.veltafen.popbrick.content.Constants;
import in.veltafen.popbrick.storage.Storage;
import in.veltafen.popbrick.ui.GameGridView;
import in.veltafen.popbrick.util.CustomClickListener;
import in.veltafen.popbrick.util.LevelDefination;
import in.veltafen.popbrick.util.SoundUtils;
import in.veltafen.screens.SpiceGameScreen;

/**
 * The Game screen, the game is rendered here. Note: Refrain from any
 * calculations other than rendering and taking input here.
 *
 */
public class GameScreen extends SpiceGameScreen {

	private GameGridView view;

	
	/**
	 * Set to true by resume and to false by pause, and read through isContinue.
	 */
	private boolean isContinue;
	private Group mainGroup;
	
	
	private LevelDefination levelDefination;
	

	public GameScreen(SpiceGame game, String screenName, int level) {
		super(game, screenName, level);
		setBackgroundTexture(CommonAssets.backGroundTexture);
		setPopUpEntryAnimation(PopUp.EntryAnimationType.SWING_FROM_TOP);
		setPopUpExitAnimation(PopUp.ExitAnimationType.SWING_TOWARDS_BOTTOM);
		setHighestScoreBeatenFBWallPostCaption("Caption");
		setHighestScoreFBWallPostDescription("Description");
		setHighestScorePopUpAchievedHighestScoreText("Achevied highest score...");
		setHighestScorePopUpEncouragementText("Awesome !!");

		setScoreBeatenPopUpFBNotificationString("Challenge ");
		
		setStartText1("");
		
		
		setStartText2("");
		if(getLevel() == Constants.ARACDE_LEVEL)
		{
			 
			// A stored best of 0, which is the default when the key is absent, counts as no score
			// yet and shows the generic message instead.
			if(Storage.getInstance().getInteger(Constants.ARCADE, 0) > 0){
				setStartText3("Best Score "+Storage.getInstance().getInteger(Constants.ARCADE, 0));
			}else{
				setStartText3("Play and enjoy");
			}
			
		}else if(getLevel() == Constants.HARD_LEVEL){
			if(Storage.getInstance().getInteger(Constants.HARD, 0) > 0){
				
				setStartText3("Best Score "+Storage.getInstance().getInteger(Constants.HARD, 0));
			}else{
				setStartText3("Play and enjoy");
			}
		
		}else if(getLevel() == Constants.INSANE_LEVEL){
			if(Storage.getInstance().getInteger(Constants.INSANE, 0) > 0){
				
				setStartText3("Best Score "+Storage.getInstance().getInteger(Constants.INSANE, 0));
			}else{
				setStartText3("Play and enjoy");
			}
		}
	}

	/**
	 * Levels 1, 2 and 3 all show the same tutorial image; any other level shows nothing.
	 */
	private void showUserExp(final int level) {

		switch (level) {
		case 1:
			addExpImage(GameScreenAssets.getTutorialTexture());
			break;

		case 2:
			addExpImage(GameScreenAssets.getTutorialTexture());
			break;

		case 3:
			addExpImage(GameScreenAssets.getTutorialTexture());
			break;
		}

	}

	private void addExpImage(final TextureRegion texture) {
		Image image = new Image(texture);
		image.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
		// Requires mainGroup, so this only works after show has created it.
		mainGroup.addActor(image);
		image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Fades the overlay to transparent over a quarter second, then removes it from its
				// group, so one tap dismisses the tutorial.
				event.getListenerActor().addAction(
						Actions.sequence(Actions.alpha(0, .25f), Actions.removeActor()));
			}

		});

	}

	public Group getMainGroup() {
		return mainGroup;
	}

	@Override
	public void show() {
		mainGroup = new Group();
		// The level definition is created before the grid view, so it already exists when
		// GameGridView is constructed with this screen.
		initializeLevelDefenation();
		drawGameScreen(getMainGroup());
		addListener(view);

	}

	private void addListener(GameGridView view) {
		CustomClickListener clickListener = new CustomClickListener();
		// Only children present at this moment get the listener, and one CustomClickListener
		// instance is shared by all of them.
		for (Actor sprite : view.getChildren()) {
			sprite.addListener(clickListener);
		}
		CustomClickListener.touchEnable();
	}

	private void drawGameScreen(Group group) {
		
		view = new GameGridView(this);
		setBackground(group);
		group.addActor(view);
	}

	private void setBackground(Group group) {

	}

	private void initializeLevelDefenation() {
		levelDefination = new LevelDefination(this);
		// The board spans from the origin to 80 percent of each screen dimension. On a 480 by 800
		// screen that is 384 wide by 640 high.
		levelDefination.setBordBound(AppSettings.SCREEN_W * 0, AppSettings.SCREEN_H * (0)
				, AppSettings.SCREEN_W * (0.80f),
				AppSettings.SCREEN_H * (0.80f));

	}

	@Override
	public void onStart() {
		getStage().addActor(mainGroup);
		resume();
		super.onStart();
		
		// The SHOW counter is one shared key, not one per mode, so the tutorial appears on the
		// first three starts in total. The counter is raised before the tutorial is shown.
		if(Storage.getInstance().getInteger("SHOW", 0) < 3){
			System.out.println("Tutorials SHOW");
			int value = Storage.getInstance().getInteger("SHOW", 0)+1;
			 Storage.getInstance().setInteger("SHOW",value);
			showUserExp(getLevel());
		}
		
	}

	@Override
	public void render(float delta) {
		// Caps each frame step at one thirtieth of a second, so a 0.1 s stall advances the game by
		// only about 0.033 s.
		super.render(Math.min(delta, 1 / 30f));
	}

	@Override
	public void pause() {
		isContinue = false;
	}

	@Override
	public void resume() {
		isContinue = true;
	}

	public void win() {

		view.gameEndAnimation(new Action() {
			@Override
			public boolean act(float delta) {
				// Returning true below tells scene2d the action is complete, so end is not
				// repeated on later frames.
				end(true, "You Win !", "");
				return true;
			}
		});

	}

	public LevelDefination getLevelDefination() {
		return levelDefination;
	}

	public void lose() {

		view.gameEndAnimation(new Action() {
			@Override
			public boolean act(float delta) {
				setStartText1("");
				return true;
			}
		});

	}

	public boolean isContinue() {
		return isContinue;
	}

	public void gameEnd() {
		if(getLevel() == Constants.ARACDE_LEVEL){
			// The >= test means a tie rewrites the same best and a higher score replaces it, so
			// this method never lowers the stored value.
			if (view.getScore() >= Storage.getInstance().getInteger(Constants.ARCADE, 0)) {
				Storage.getInstance().setInteger(Constants.ARCADE, view.getScore());

			}
		}else if(getLevel() == Constants.HARD_LEVEL){
			if (view.getScore() >= Storage.getInstance().getInteger(Constants.HARD, 0)) {
				Storage.getInstance().setInteger(Constants.HARD, view.getScore());

			}
		}else if(getLevel() == Constants.INSANE_LEVEL){
			if (view.getScore() >= Storage.getInstance().getInteger(Constants.INSANE, 0)) {
				Storage.getInstance().setInteger(Constants.INSANE, view.getScore());

			}
		}
		
		setLoseText2("Score : " + view.getScore());
		SoundUtils.getInstance().looseSound();
		// Every call ends as a loss, with the final score shown in the second lose text.
		end(false, "You Lose !", "");

	}

}
