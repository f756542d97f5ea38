/*
 * Base screen for a playable level. Construction starts the session: it shows ads, records the
 * current and last-played level and the play date, logs the start, and reads the starting
 * leaderboard rank. Subclasses call end() when a round finishes. end() logs the result, stores the
 * high score and stars through CloudSynchronizer, and chooses the popups to show: win, lose or
 * game complete, review or share prompts, Facebook rank prompts and coupons. Popups are built on
 * first use and then reused, and they take whatever animations and custom texts were set before
 * that. The back key toggles an exit popup that pauses the screen and routes input to the stage.
 */
package in.veltafen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.CouponAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.coupons.system.CouponGenerationCallback;
import in.veltafen.coupons.system.CouponManger;
import in.veltafen.coupons.system.popup.AskCouponPopup;
import in.veltafen.coupons.system.popup.CongratsCouponPopup;
import in.veltafen.facebook.FbHandler;
import in.veltafen.facebook.PopUpManager;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GameUser;
import in.veltafen.games.LeaderBoardRow;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.logging.MISLogger;
import in.veltafen.popUps.ExitPopUp;
import in.veltafen.popUps.GameCompletePopUp;
import in.veltafen.popUps.LoosePopUp;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.PopUpStrings;
import in.veltafen.popUps.ReviewPopUp;
import in.veltafen.popUps.SharePopUp;
import in.veltafen.popUps.WinPopUp;
import in.veltafen.store.PersistenceData;
import in.veltafen.ui.SpiceGraphicsUtils;
import in.veltafen.ui.SpiceUIUtils;
import in.veltafen.utils.SpiceStringUtils;
import in.veltafen.utils.SpiceTimeUtils;

public abstract class SpiceGameScreen extends BasicScreen {
	protected SpiceGame game;
	private int level;
	private int score;
	private int stars;
	private int moves;
	private int currentStar;
	/**
	 * Start time in whole seconds since the epoch, set once by start().
	 */
	private long screenStartTime;
	/**
	 * Rank held before this round, read with the stored high score; showSocialPopUps treats 0 as
	 * not ranked.
	 */
	private int currentRank;
	private String mode;
	private String modeData;
	private String objective;
	private String puzzleIdentifier;

	private WinPopUp winPopUp;
	private LoosePopUp loosePopUp;
	private ExitPopUp exitPopUp;
	private ReviewPopUp reviewPopUp;
	private SharePopUp sharePopUp;
	private GameCompletePopUp gameCompletePopUp;

	private PopUp.EntryAnimationType popUpEntryAnimation;
	private PopUp.ExitAnimationType popUpExitAnimation;

	private SmartModel backButton;
	/**
	 * Custom popup texts; null leaves the popup's own text in place. They only take effect if set
	 * before the matching popup is first built.
	 */
	private String WinText1 = null;
	private String WinText2 = null;
	private String WinText3 = null;
	private String LoseText1 = null;
	private String LoseText2 = null;
	private String LoseText3 = null;
	private String StartText1 = null;
	private String StartText2 = null;
	private String StartText3 = null;

	/**
	 * Uses the fixed identifier "puzzle_identifier" when the caller supplies none.
	 */
	public SpiceGameScreen(SpiceGame game, String screenName, int level) {
		super(game, screenName);
		initiateGame(game, screenName, level,"puzzle_identifier");
	}

	public SpiceGameScreen(SpiceGame game, String screenName, int level,String Puzzleid) {
		super(game, screenName);
		initiateGame(game, screenName, level, Puzzleid);
	}
	
	public void setPopUpExitAnimation(PopUp.ExitAnimationType animation) {
		popUpExitAnimation = animation;
	}

	/**
	 * The game and level fields are assigned before start(), because start() logs the level and
	 * the puzzle identifier. The animations are set here, so later popups get these unless a
	 * subclass overrides them afterwards.
	 */
	private void initiateGame(SpiceGame game, String screenName, int level,String Puzzleid) {
		if(game.getSdkObject()!=null && game.getSdkObject().getAdsHandler()!=null){
			game.getSdkObject().getAdsHandler().showAdds(12, 14);
		}
		
		this.game = game;
		this.level = level;

		// Now set the current level that is being played to the game.
		game.setCurrentLevel(level);

		objective = "Lets play and Have fun!! ";

		setPuzzleIdentifier(Puzzleid);
		moves = 0;

		start();

		CloudSynchronizer.getInstance().SetLastDatePlayed(new SpiceTimeUtils().getDate());

		setPopUpEntryAnimation(PopUp.EntryAnimationType.SWING_FROM_TOP);
		setPopUpExitAnimation(PopUp.ExitAnimationType.SWING_TOWARDS_TOP);

		PersistenceData.getInstance().setInteger(PersistanceStoreConstants.LAST_PLAYED_LEVEL, level);

		// The rank comes from the stored high score, not this round's score, so it describes
		// standing before play; it stays 0 when social features are off.
		int score = CloudSynchronizer.getInstance().getHighScore(level);
		if (game.isSocialEnabled()) {
			currentRank = game.getLeaderBoards().getRankInLeaderBoard(score, level);
		}

	}

	protected void setPopUpEntryAnimation(PopUp.EntryAnimationType entryAnimation) {
		this.popUpEntryAnimation = entryAnimation;
	}

	public long getScreenStartTime() {
		return this.screenStartTime;
	}

	public int getLevel() {
		return this.level;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Also pushes the value into an existing win popup so it is updated; otherwise
	 * showGameWinPopUp applies it when building the popup.
	 */
	public void setStar(int star) {
		this.currentStar = star;
		if (winPopUp != null) {
			winPopUp.setStar(this.currentStar);
		}
	}

	public int getScore() {
		return this.score;
	}

	/**
	 * Reads the stored stars for this level from CloudSynchronizer rather than currentStar.
	 */
	public int getStars() {
		return CloudSynchronizer.getInstance().getStar(this.level);
	}

	public int getMoves() {
		return this.moves;
	}

	public void setMoves(final int moves) {
		this.moves = moves;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getModeData() {
		return modeData;
	}

	public void setModeData(String mode_data) {
		this.modeData = mode_data;
	}

	public String getPuzzleIdentifier() {
		return puzzleIdentifier;
	}

	public void setPuzzleIdentifier(String puzzleIdentifier) {
		this.puzzleIdentifier = puzzleIdentifier;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}

	/**
	 * The level is formatted with getNStringForInt at width 4 for the start log, matching the
	 * format used by end().
	 */
	private void start() {
		screenStartTime = System.currentTimeMillis() / 1000;

		String level_string=SpiceStringUtils.getNStringForInt(level, 4);
		MISLogger.logGameStart(null, null, null, level_string, null, false, null, null, null,getPuzzleIdentifier());
		
	}

	/**
	 * Runs the round-end sequence; result is true for a win. The ordering matters: input goes to
	 * the stage before any popup appears, and the win count rises before the review and share
	 * checks read it.
	 */
	protected void end(boolean result, final String end_reason, String new_state) {
		
		if(game.getSdkObject()!=null && game.getSdkObject().getAdsHandler()!=null){
			game.getSdkObject().getAdsHandler().showInterstitial();
		}
		

		// A loss costs a life only when both social and Facebook notifications are enabled.
		if (!result && game.isSocialEnabled() && game.isFbNotificationEnabled()) {
			game.livesUtils.decreaseLifeByOne();
		}

		game.setMaxLevelReached(result, level);
		// From here on, touches go to the screen's stage and its popups instead of the game's own
		// input handler.
		Gdx.input.setInputProcessor(getStage());// to remove the input
												// processing from game screen
		int duration = (int) getSecondsTime();
		String string_level = SpiceStringUtils.getNStringForInt(level, 4);

		MISLogger.logGameEnd(result, end_reason, mode, modeData, null, string_level, new_state, duration,
				score, null, null, null, puzzleIdentifier, moves);

		if (game.isCloudSyncOn() && result) {
			CloudSynchronizer.getInstance().setHighScore(level, score);
		}

		// Winning the last level shows only the game-complete popup. The win popup and the review
		// and share prompts are skipped, so the win count is not incremented for that win.
		if (result && (level == game.getTotalLevels())) {
			CloudSynchronizer.getInstance().setStar(level, currentStar);
			showGameCompletePopUp();
		} else {
			showGameResultPopUp(result);
			showGameReviewAndSharePopUps(result);
		}

		// Rank prompts need a win, social features, and isUserFBConnected returning exactly 1.
		if (game.isSocialEnabled() && result && (FbHandler.isUserFBConnected(game) == 1)) {
			showSocialPopUps();
		}

		// The coupon popup appears asynchronously, only if the callback reports that a coupon was
		// generated for this level.
		if (result && game.isCouponSystemActive()) {
			CouponManger.getInstance().GenerateCouponsForLevelIfPossible(level, new CouponGenerationCallback() {

				@Override
				public void result(boolean couponGenerated) {
					if (couponGenerated) {
						new CongratsCouponPopup(CouponAssets.share_bg, getStage(), game).showPop();
					}
				}
			});
		}

	}

	/**
	 * Compares the new rank (from this round's score) with currentRank. Reaching rank 1 from
	 * unranked or from a lower place shows the highest-score prompt. Improving into the top five
	 * otherwise shows the beaten-user prompt. Example: currentRank 3 and new rank 1 gives the
	 * highest-score prompt; currentRank 0 and new rank 4 gives the beaten-user prompt, if a beaten
	 * row exists.
	 */
	private void showSocialPopUps() {

		if ((game.getSdkObject() != null) && (game.getSdkObject().getGamesSDK() != null)) {
			GameUser user = game.getSdkObject().getGamesSDK().getCurrentGameUser();
			String currentFbId = user.getUserFBId();

			int MAXIMUM_RANKS = 5;
			int rank = game.getLeaderBoards().getRankInLeaderBoard(score, level);

			// Rank 0 means not ranked, so it never triggers a prompt.
			if (rank == 1 && ((rank < currentRank && currentRank != 0) || currentRank == 0)
					&& rank != 0) { // Score is first: user achieved more
									// than the highest score.
				PopUpManager.getInstance().showShareHighestScorePopUp(game);
				String misLogString = "Level_" + level + ",UserFbId_" + currentFbId;
				SpiceLoggerAgent.logCustomEvent("FB_highest_score", misLogString);
			} else if (rank <= MAXIMUM_RANKS && rank != 0) {

				// Only an improvement counts: currentRank 2 and new rank 2 shows nothing.
				boolean flag = (currentRank == 0 || (rank < currentRank)) ? true : false;

				if (flag) {
					LeaderBoardRow row = game.getLeaderBoards().getFBUserBeatenId(score, level);
					if (row != null) {
						String fbId = row.fbUserId;
						String userName = row.userName;
						String misLogString = "Level_" + level + ",UserFbId_" + currentFbId + ",beatenUserFbId_" + fbId;
						PopUpManager.getInstance().showBeatenUserPopUp(fbId, game, level, score, userName);
						SpiceLoggerAgent.logCustomEvent("FB_beaten_user", misLogString);
					}
				}

			}

		}
	}

	/**
	 * Called only for wins that are not the final level. The count is incremented before the
	 * checks, so the first win is checked as count 1.
	 */
	private void showGameReviewAndSharePopUps(boolean result) {
		if (result) {
			CloudSynchronizer.getInstance().incrementWinCount();
			showSharePopUpIfAllowed();
			showReviewPopUpIfAllowed();
		}
	}

	/**
	 * Stars are stored only on a win; a loss leaves the saved stars untouched.
	 */
	private void showGameResultPopUp(boolean result) {
		if (result) {
			CloudSynchronizer.getInstance().setStar(level, currentStar);
			showGameWinPopUp();
		} else {
			showGameLoosePopUp();
		}
	}

	/**
	 * Builds the popup on the first loss; later losses re-add the same instance to the stage only
	 * when it is not already displayed, so it is never added twice.
	 */
	private void showGameLoosePopUp() {
		float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		if (loosePopUp == null) {
			loosePopUp = new LoosePopUp(getStage(), popUpPosX, popUpPosY, level, score, popUpEntryAnimation,
					popUpExitAnimation);
			if (LoseText1 != null) {
				loosePopUp.setLoseText1(LoseText1);
			}
			if (LoseText2 != null) {
				loosePopUp.setLoseText2(LoseText2);
			}
			if (LoseText3 != null) {
				loosePopUp.setLoseText3(LoseText3);
			}
		} else {
			if (!loosePopUp.isDisplayed()) {
				getStage().addActor(loosePopUp);
			}
		}
	}

	/**
	 * Same build-once, re-add-if-hidden pattern as the lose popup, with the custom win texts and
	 * stars applied at construction.
	 */
	private void showGameWinPopUp() {

		if (winPopUp == null) {

			float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
			float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);

			winPopUp = new WinPopUp(getStage(), popUpPosX, popUpPosY, level, score, popUpEntryAnimation,
					popUpExitAnimation);
			if (WinText1 != null) {
				winPopUp.setWinText1(WinText1);
			}
			if (WinText2 != null) {
				winPopUp.setWinText2(WinText2);
			}
			if (WinText3 != null) {
				winPopUp.setWinText3(WinText3);
			}
			winPopUp.setStar(currentStar);
		} else {
			if (!winPopUp.isDisplayed()) {
				getStage().addActor(winPopUp);
			}
		}

	}

	/**
	 * Fires at win counts 3, 9, 15 and so on: multiples of 3 that are not multiples of 6. Those
	 * are exactly the counts where the share prompt is not offered, so the two never appear on the
	 * same win. It stops once the "ReviewApp" flag is true.
	 */
	private void showReviewPopUpIfAllowed() {

		int winCount = CloudSynchronizer.getInstance().getWinCount();
		Boolean isReviewed = PersistenceData.getInstance().getBoolean("ReviewApp", false);
		if (((winCount % 3) == 0) && ((winCount % 6) != 0) && !isReviewed) {

			float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
			float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
			reviewPopUp = new ReviewPopUp(getStage(), popUpPosX, popUpPosY, PopUp.EntryAnimationType.NONE,
					PopUp.ExitAnimationType.NONE, game);
		}

	}

	private void showSharePopUpIfAllowed() {

		// Fires at win counts 6, 12, 18 and so on, until the "SharedApp" flag is true. The zero
		// check excludes a count of 0, which would otherwise pass the modulo test.
		int winCount = CloudSynchronizer.getInstance().getWinCount();
		Boolean isShared = PersistenceData.getInstance().getBoolean("SharedApp", false);
		// share Pop up
		if (winCount != 0 && (winCount % 6) == 0 && !isShared) {

			float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
			float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);

			sharePopUp = new SharePopUp(getStage(), popUpPosX, popUpPosY, PopUp.EntryAnimationType.NONE,
					PopUp.ExitAnimationType.NONE, game);

		}

	}

	/**
	 * Same build-once, re-add-if-hidden pattern as the other result popups, without custom texts.
	 */
	private void showGameCompletePopUp() {

		if (gameCompletePopUp == null) {
			float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
			float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
			gameCompletePopUp = new GameCompletePopUp(getStage(), popUpPosX, popUpPosY, level, popUpEntryAnimation,
					popUpExitAnimation);
		} else {
			if (!gameCompletePopUp.isDisplayed()) {
				getStage().addActor(gameCompletePopUp);
			}
		}
	}

	/**
	 * Places the button at the top-left: y is the stage height minus the region height. The button
	 * is still created when back is disabled, but hidden.
	 */
	public SmartModel getBackButton(TextureRegion textRegion) {

		Action HomeAction = new Action() {
			@Override
			public boolean act(float delta) {
				// Returning false would keep the action running every frame, so clearing the
				// button's actions here makes each press trigger keyBackPressed once.
				keyBackPressed();
				backButton.clearActions();
				return false;
			}
		};

		backButton = SpiceGraphicsUtils.getSmartImageWithPostion(textRegion, 0,
				getStage().getHeight() - textRegion.getRegionHeight(), HomeAction);

		if (!game.isBackButtonEnabled()) {
			backButton.setVisible(false);
		}
		return backButton;
	}

	@Override
	public void keyBackPressed() {
		super.keyBackPressed();

		// ScreenManager can suppress this so back presses do not open the exit popup.
		if (!ScreenManager.isIgnoreKeyBackEvent()) {
			showExitPopUp();
		}
	}

	/**
	 * Acts as a toggle: the first press shows the popup and pauses the screen, and a press while
	 * it is displayed closes it and resumes the screen through resumeAction.
	 */
	private void showExitPopUp() {

		if (exitPopUp == null) {
			float popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
			float popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
			exitPopUp = new ExitPopUp(getStage(), popUpPosX, popUpPosY, popUpEntryAnimation,
					popUpExitAnimation);
			pause();
			// The current input processor is saved in ScreenManager before input is switched to
			// the stage, so gameplay input can be handed back after the popup closes.
			ScreenManager.setGameScreenInputProcessor(Gdx.input.getInputProcessor());
			Gdx.input.setInputProcessor(getStage());

		} else {
			if (!exitPopUp.isDisplayed()) {
				exitPopUp.show(getStage());
				pause();
				ScreenManager.setGameScreenInputProcessor(Gdx.input.getInputProcessor());
				Gdx.input.setInputProcessor(getStage());
			} else if (exitPopUp.isDisplayed()) {
				Action resumeAction = new Action() {
					@Override
					public boolean act(float delta) {
						resume();
						return true;
					}
				};
				exitPopUp.close(resumeAction);
			}
		}

	}

	public String getObjective() {
		return objective;
	}

	public void setObjective(String objective) {
		this.objective = objective;
	}

	public void onStart() {

	}

	/* Text set functions */

	protected void setWinText1(String Text) {
		this.WinText1 = Text;
	}

	protected void setWinText2(String Text) {
		this.WinText2 = Text;
	}

	protected void setWinText3(String Text) {
		this.WinText3 = Text;
	}

	protected void setLoseText1(String Text) {
		this.LoseText1 = Text;
	}

	protected void setLoseText2(String Text) {
		this.LoseText2 = Text;
	}

	protected void setLoseText3(String Text) {
		this.LoseText3 = Text;
	}

	/**
	 * Updates the start popup immediately if PopUpManager holds one, and also keeps the text for
	 * getStartText1.
	 */
	protected void setStartText1(String Text) {
		if (PopUpManager.getInstance().getStartPopup() != null) {
			PopUpManager.getInstance().getStartPopup().setStartText1(Text);
		}
		this.StartText1 = Text;
	}

	protected void setStartText2(String Text) {
		if (PopUpManager.getInstance().getStartPopup() != null) {
			PopUpManager.getInstance().getStartPopup().setStartText2(Text);
		}
		this.StartText2 = Text;
	}

	protected void setStartText3(String Text) {
		if (PopUpManager.getInstance().getStartPopup() != null) {
			PopUpManager.getInstance().getStartPopup().setStartText3(Text);
		}
		this.StartText3 = Text;
	}

	public String getStartText1() {
		return StartText1;
	}

	public String getStartText2() {
		return StartText2;
	}

	public String getStartText3() {
		return StartText3;
	}

	// Social
	// Promotion

	public void setHighestScoreBeatenFBWallPostCaption(String caption) {
		// These setters write shared PopUpStrings values, so every screen using them sees the
		// change.
		PopUpStrings.setHighestScoreBeatenFBWallPostCaption(caption);
	}

	public void setHighestScoreFBWallPostDescription(String description) {
		PopUpStrings.setHighestScoreFBWallPostDescription(description);
	}

	public void setHighestScorePopUpAchievedHighestScoreText(String achievedHighestScore) {
		PopUpStrings.setHighestScorePopUpAchievedHighestScoreText(achievedHighestScore);
	}

	public void setHighestScorePopUpEncouragementText(String encouragementText) {
		PopUpStrings.setHighestScorePopUpEncouragementText(encouragementText);
	}

	public void setScoreBeatenPopUpFBNotificationString(String challengeText) {
		PopUpStrings.setScoreBeatenPopUpFBNotificationString(challengeText);
	}

	/**
	 * Does nothing unless the coupon system is active.
	 */
	public void AskCoupon() {

		if (game.isCouponSystemActive()) {
			new AskCouponPopup(CouponAssets.share_bg2, getStage(), game).showPop();
		}

	}
}
