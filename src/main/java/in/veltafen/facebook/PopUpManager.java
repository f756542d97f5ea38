/*
 * Lazily created singleton that places and opens the game's pop-ups on ScreenManager's current
 * stage, mostly positioned with SpiceUIUtils' pop-up-board helpers. Message and welcome pop-ups
 * are built and not kept. Pop-ups that must be closed or queried later are kept in fields: the
 * progress pop-up, the accept-request and ask-lives pop-ups (a non-null reference means "shown"),
 * and the level-start pair. In that pair, primaryPopUp is the game-start board and secondaryPopUp
 * is an optional board placed below it, which is a leaderboard or a Facebook-connect prompt.
 * refreshLeaderBoard rebuilds that pair in place, and hideGameStartPopUp closes both.
 */
package in.veltafen.facebook;

import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.Assets.CommonAssets;
import in.veltafen.Assets.SocialAssets;
import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.game.SpiceGame;
import in.veltafen.popUps.GameStartPopUp;
import in.veltafen.popUps.MessagePopUp;
import in.veltafen.popUps.PopUp;
import in.veltafen.popUps.ProgressPopUp;
import in.veltafen.screens.ScreenManager;
import in.veltafen.ui.SpiceUIUtils;

public class PopUpManager {
	
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static PopUpManager instance;
	/**
	 * The game-start board, which hideGameStartPopUp closes together with secondaryPopUp.
	 */
	PopUp primaryPopUp;
	PopUp secondaryPopUp;
	private ProgressPopUp progressPopUp;
	private HighestScorePopUp highestScorePopUp;
	private AcceptRequestPopUp acceptRequestPopUp;
	GameStartPopUp gameStartPopUp;
	AskLivesPopUp askLivesPopUp;
	
	public static PopUpManager getInstance()
	{
		if(instance==null)
			instance=new PopUpManager();
		return instance;
	}
	
	public void showSuccesfulFBLoginPopUp(SpiceGame game,int level)
	{
		float popUpPosX,popUpPosY;
		
		popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		// No reference is kept, so this manager cannot close the welcome pop-up later.
		new WelcomeFBUserPopUp(ScreenManager.getCurrentStage(),popUpPosX,popUpPosY,PopUp.EntryAnimationType.NONE,PopUp.ExitAnimationType.SWING_TOWARDS_TOP,game,level);

	}
	
	public void showFailedFBLoginPopUp()
	{
		String str;
		float popUpPosX,popUpPosY;
		str = "Facebook login failed!";
		popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		new MessagePopUp(ScreenManager.getCurrentStage(),popUpPosX,popUpPosY,PopUp.EntryAnimationType.NONE,PopUp.ExitAnimationType.NONE,str,true);

	}
	
	public void showSuccesfulFBLogoutPopUp()
	{
		String str;
		float popUpPosX,popUpPosY;
		str = "Successfully logged out!";
		popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		new MessagePopUp(ScreenManager.getCurrentStage(),popUpPosX,popUpPosY,PopUp.EntryAnimationType.NONE,PopUp.ExitAnimationType.NONE,str,true);

	}
	
	public void showFailedFBLogoutPopUp()
	{
		String str;
		float popUpPosX,popUpPosY;
		str = "Logout failed!";
		popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		new MessagePopUp(ScreenManager.getCurrentStage(),popUpPosX,popUpPosY,PopUp.EntryAnimationType.NONE,PopUp.ExitAnimationType.NONE,str,true);

	}
	
	/**
	 * Call only after showProgressPopUp, because progressPopUp starts null and is dereferenced
	 * here.
	 */
	public boolean hideProgressPopUp()
	{
		boolean isHidden;
		if(progressPopUp.isDisplayed())
		{
			progressPopUp.close(null);
			isHidden = true;
		}
		else
		{
			isHidden = false;
		}
		return isHidden;
		
	}
	
	public void showProgressPopUp()
	{
		String str;
		float popUpPosX,popUpPosY;
		str = "Please Wait...";
		popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		// Replaces any earlier reference, so only the most recent progress pop-up can be hidden
		// through this manager.
		progressPopUp = new ProgressPopUp(ScreenManager.getCurrentStage(),popUpPosX,popUpPosY,PopUp.EntryAnimationType.NONE,PopUp.ExitAnimationType.NONE,str,true);

	}
	
	public boolean isLeaderBoardAllowed(SpiceGame game)
	{
		// All three conditions must hold; short-circuiting keeps getGamesSDK from being called
		// when there is no SDK object.
		return game.isSocialEnabled() && game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null;
	}
	
	public void showGameStartPopUp(SpiceGame game,int level)
	{
		float popUpPosX;
		float gameStartPopUpY;
		PopUp popUp = null;
		popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		// Cleared first so that, with social features off, hideGameStartPopUp does not close a
		// board left from an earlier level.
		secondaryPopUp = null;
		if(isLeaderBoardAllowed(game))
		{
			boolean fbConnected = false;
			// fbConnected stays false when there is no current game user, which selects the
			// connect prompt.
			if(game.getSdkObject().getGamesSDK()!=null && game.getSdkObject().getGamesSDK().getCurrentGameUser()!=null)
				fbConnected = game.getSdkObject().getGamesSDK().getCurrentGameUser().isUserFbConnected();
			
			float leaderPopUpX,leaderPopUpY;
			
			leaderPopUpX = SpiceUIUtils.calculatePosXForPopUpBoard(SocialAssets.secondaryPopUpBoard);

			// Centres the lower board at a quarter of the screen height by subtracting half its
			// converted height.
			leaderPopUpY = AppSettings.SCREEN_H/4 - SpiceUIUtils.convertFromTargetToActualDevice(SocialAssets.secondaryPopUpBoard.getRegionHeight()/2);
			if(fbConnected)
			{
				/*
				 * Whenever the fb User is connected in game the leader board will be shown.
				 */
				popUp = new LeaderBoardPopUp(ScreenManager.getCurrentStage(),leaderPopUpX,leaderPopUpY,PopUp.EntryAnimationType.SWING_FROM_BOTTOM,PopUp.ExitAnimationType.SWING_TOWARDS_BOTTOM,game, level);
			}
			else
			{
				popUp = new ConnectToFBPopUp(ScreenManager.getCurrentStage(),leaderPopUpX,leaderPopUpY,PopUp.EntryAnimationType.SWING_FROM_BOTTOM,PopUp.ExitAnimationType.SWING_TOWARDS_BOTTOM,game, level);
			}
			secondaryPopUp = popUp;
		}
		// With a lower board present, the start board is centred at two thirds of the height so
		// the two do not overlap; otherwise it is centred at half the height.
		if(isLeaderBoardAllowed(game))
		{
			gameStartPopUpY = (2*AppSettings.SCREEN_H)/3 - SpiceUIUtils.convertFromTargetToActualDevice(CommonAssets.popUpBoardTexture.getRegionHeight()/2);
		}
		else
		{
			gameStartPopUpY = AppSettings.SCREEN_H/2 - SpiceUIUtils.convertFromTargetToActualDevice(CommonAssets.popUpBoardTexture.getRegionHeight()/2);
		}
		// The level's best score comes from the cloud store and is shown on the start board.
		int score = CloudSynchronizer.getInstance().getHighScore(level);
		String objective = ScreenManager.getCurrentGameScreen().getObjective();
		// popUp, which is null when social features are off, is handed to the start board along
		// with the level data.
		gameStartPopUp = new GameStartPopUp(ScreenManager.getCurrentStage(),popUpPosX,gameStartPopUpY,level,score,PopUp.EntryAnimationType.SWING_FROM_TOP, PopUp.ExitAnimationType.SWING_TOWARDS_TOP,objective,popUp);
		gameStartPopUp.setStartText1(ScreenManager.getCurrentGameScreen().getStartText1());
		gameStartPopUp.setStartText2(ScreenManager.getCurrentGameScreen().getStartText2());
		gameStartPopUp.setStartText3(ScreenManager.getCurrentGameScreen().getStartText3());
		primaryPopUp = gameStartPopUp;

	}
	
	public GameStartPopUp getStartPopup()
	{
	    return gameStartPopUp;	
	}
	
	
	
	public void showShareHighestScorePopUp(SpiceGame game)
	{
		
		float popUpPosX,popUpPosY;
		popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		highestScorePopUp = new HighestScorePopUp(ScreenManager.getCurrentStage(),popUpPosX,popUpPosY,PopUp.EntryAnimationType.NONE,PopUp.ExitAnimationType.NONE,game);

	}
	
	public void showBeatenUserPopUp(String fbId,SpiceGame game,int level,int score,String userName)
	{
		String str;
		float popUpPosX,popUpPosY;
		str = "Beaten user "+fbId;
		popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);
		popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(CommonAssets.popUpBoardTexture);
		new ScoreBeatenPopUp(ScreenManager.getCurrentStage(),popUpPosX,popUpPosY,PopUp.EntryAnimationType.NONE,PopUp.ExitAnimationType.NONE,game,level,score,fbId,userName);

	}
	
	public void hideGameStartPopUp()
	{
		// Both references stay set after closing; only showGameStartPopUp or refreshLeaderBoard
		// replaces them.
		if(primaryPopUp!=null)
			primaryPopUp.close(null);
		if(secondaryPopUp!=null)
			secondaryPopUp.close(null);
	}
	
	public void setSecondaryPopUp(PopUp popUp)
	{
		secondaryPopUp = popUp;
	}
	
	public void refreshLeaderBoard(SpiceGame game)
	{
		// Rebuilds only when the lower board is a leaderboard for a level above 0; a connect
		// prompt or no board leaves the screen as it is.
		if(secondaryPopUp!=null && secondaryPopUp instanceof LeaderBoardPopUp)
		{
			int level = ((LeaderBoardPopUp)secondaryPopUp).getLevel();
			if(level>0)
			{
				// Assumes showGameStartPopUp has already set primaryPopUp. Both boards are removed
				// at once instead of closed, and the new ones use entry animation NONE, so a
				// refresh does not replay the swing-in.
				primaryPopUp.remove();
				secondaryPopUp.remove();
				float popUpPosX,leaderPopUpX,leaderPopUpY,gameStartPopUpY;
				leaderPopUpX = SpiceUIUtils.calculatePosXForPopUpBoard(SocialAssets.secondaryPopUpBoard);
				popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(CommonAssets.popUpBoardTexture);

				leaderPopUpY = AppSettings.SCREEN_H/4 - SpiceUIUtils.convertFromTargetToActualDevice(SocialAssets.secondaryPopUpBoard.getRegionHeight()/2);
				PopUp popUp = new LeaderBoardPopUp(ScreenManager.getCurrentStage(),leaderPopUpX,leaderPopUpY,PopUp.EntryAnimationType.NONE,PopUp.ExitAnimationType.SWING_TOWARDS_BOTTOM,game,level);
				secondaryPopUp = popUp;
				// Same two-thirds placement as showGameStartPopUp uses when a lower board is
				// present.
				gameStartPopUpY = (2*AppSettings.SCREEN_H)/3 - SpiceUIUtils.convertFromTargetToActualDevice(CommonAssets.popUpBoardTexture.getRegionHeight()/2);
				int score = CloudSynchronizer.getInstance().getHighScore(level);
				String objective = ScreenManager.getCurrentGameScreen().getObjective();
				gameStartPopUp = new GameStartPopUp(ScreenManager.getCurrentStage(),popUpPosX,gameStartPopUpY,level,score,PopUp.EntryAnimationType.NONE,PopUp.ExitAnimationType.SWING_TOWARDS_TOP,objective,popUp);
				gameStartPopUp.setStartText1(ScreenManager.getCurrentGameScreen().getStartText1());
				gameStartPopUp.setStartText2(ScreenManager.getCurrentGameScreen().getStartText2());
				gameStartPopUp.setStartText3(ScreenManager.getCurrentGameScreen().getStartText3());
				primaryPopUp = gameStartPopUp;
			}
		}
	}
		
	public void showAskLivesPopUp(SpiceGame game)
	{
		float popUpPosX,popUpPosY;
		popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(SocialAssets.noLifePopUpTexture);
		popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(SocialAssets.noLifePopUpTexture);
		askLivesPopUp = new AskLivesPopUp(ScreenManager.getCurrentStage(),popUpPosX,popUpPosY,PopUp.EntryAnimationType.NONE,PopUp.ExitAnimationType.NONE,game);

	}

	public void showAcceptRequestPopUp(SpiceGame game)
	{
		float popUpPosX,popUpPosY;
		popUpPosX = SpiceUIUtils.calculatePosXForPopUpBoard(SocialAssets.acceptBoardTexture);
		popUpPosY = SpiceUIUtils.calculatePosYForPopUpBoard(SocialAssets.acceptBoardTexture);
		acceptRequestPopUp = new AcceptRequestPopUp(ScreenManager.getCurrentStage(),popUpPosX,popUpPosY,PopUp.EntryAnimationType.SWING_FROM_TOP,PopUp.ExitAnimationType.SWING_TOWARDS_TOP,game);

	}
	
	public boolean isAcceptRequestPopUpShown()
	{
		// Prints the reference to standard output on every call.
		System.out.println("is accetp requst pop shown  "+acceptRequestPopUp);
		// Set by showAcceptRequestPopUp and cleared only by closeAcceptRequestPopUp.
		return acceptRequestPopUp != null;
	}
	
	public void closeAcceptRequestPopUp()
	{
		// Requires a shown pop-up, because a null reference throws here, unlike closeAskLifePopUp.
		acceptRequestPopUp.close(null);
		acceptRequestPopUp = null;
	}
	
	public boolean isAskLifePopUpShown()
	{
		return askLivesPopUp != null;
	}
	
	public void closeAskLifePopUp()
	{
		// Guarded, so this can be called when no ask-lives pop-up is shown.
		if(askLivesPopUp != null)
			askLivesPopUp.close(null);
		askLivesPopUp = null;
	}
}
