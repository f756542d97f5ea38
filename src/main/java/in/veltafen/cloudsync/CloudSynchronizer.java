/*
 * Keeps settings and progress under string keys. Writes go to the games SDK when it is present and
 * always go to local PersistenceData. Reads try the SDK first, cache any usable result locally,
 * and fall back to the local store. initialize must run before any method that reads game, or that
 * method throws NullPointerException. The level, star, score and flag methods build on push and
 * fetch, and they only keep a value that improves on the stored one.
 */
package in.veltafen.cloudsync;

import in.veltafen.constants.CloudSyncConstats;
import in.veltafen.constants.PersistanceStoreConstants;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GamesSDK;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.store.PersistenceData;
import in.veltafen.utils.SpiceStringUtils;

public class CloudSynchronizer {
	private static CloudSynchronizer instance;
	private static SpiceGame game;
	private CloudSynchronizer(){
		
	}
	
	/**
	 * Must be called before pushInt, push, fetch, fetchInt or the progress methods, all of which
	 * dereference game.
	 */
	public static void initialize(SpiceGame spiceGame){
		game = spiceGame;
	}
	
	public static CloudSynchronizer getInstance(){
		if(instance == null)
			instance = new CloudSynchronizer();
		return instance;
	}
	
	/**
	 * When an SDK object exists without GamesSDK, the write is logged as an event if the logger
	 * store is set. The local write happens in every case.
	 */
	public void pushInt(String key, int value){
		if(game.getSdkObject() != null){
			if(game.getSdkObject().getGamesSDK() != null){
				game.getSdkObject().getGamesSDK().getGamesUtil().setPropertyInt(key, value);
			}
			else if(SpiceLoggerAgent.store != null)
			{
				SpiceLoggerAgent.logCustomEvent("SetPropertyWithoutSdk","Key="+key+"Vaue="+value);
			}
		}
		PersistenceData.getInstance().setInteger(key, value);
	}
	
	
	public void push(String key, String value){
		if(game.getSdkObject() != null){
			if(game.getSdkObject().getGamesSDK() != null){
				game.getSdkObject().getGamesSDK().getGamesUtil().setPropertyString(key, value);
			}else if(SpiceLoggerAgent.store != null)
			{
				SpiceLoggerAgent.logCustomEvent("SetPropertyWithoutSdk","Key="+key+"Vaue="+value);
			}
		}
		PersistenceData.getInstance().setString(key, value);
	}
	

	/**
	 * 0 means "not found" here. If the SDK returns 0 and the local value is 7, the method returns
	 * 7; a real stored value of 0 cannot be told apart from a missing one.
	 */
	public int fetchInt(String key){
		int res=0;
		if(game.getSdkObject() !=  null){
			GamesSDK obj = game.getSdkObject().getGamesSDK();
			if(obj != null){
				res = game.getSdkObject().getGamesSDK().getGamesUtil().getPropertyInt(key);
				
			}
			if(res != 0)
				PersistenceData.getInstance().setInteger(key, res);
		}
		
		if(res == 0 )
		{
			if(PersistenceData.getInstance() != null)
				res= PersistenceData.getInstance().getInteger(key, 0);
		}

			
		return res;
		
	}
	
	/**
	 * Same layering as fetchInt, with null as "not found". Non-null SDK values overwrite the local
	 * copy.
	 */
	public String fetch(String key){
		String result=null;
		if(game.getSdkObject() !=  null){
			GamesSDK obj = game.getSdkObject().getGamesSDK();
			if(obj != null){
				result = game.getSdkObject().getGamesSDK().getGamesUtil().getPropertyString(key);
			}
			if(result != null) 
				PersistenceData.getInstance().setString(key, result);
		}
		
		if(result == null )
		{
			if(PersistenceData.getInstance() != null)
				result = PersistenceData.getInstance().getString(key, null);
		}
			
			
		return result;
	}

	/**
	 * Ignores levels above getTotalLevels(). The method returns true only when an existing stored
	 * value is raised. For example, stored "3" with level 5 pushes and returns true, while level 2
	 * returns false. A first write and an unparsable stored value both return false, and the
	 * unparsable value is left unchanged. First writes store plain digits, and raises use
	 * getNStringForInt with width 4.
	 */
	public boolean setLevelReached(int levelNumber){
		boolean changeSuccessful = false;
		if(levelNumber<=game.getTotalLevels())
		{
			String value = fetch(CloudSyncConstats.MAX_LEVELS_REACHED);
			if(value!=null)
			{
				try
				{
					int oldValue = Integer.parseInt(value);
					if(levelNumber > oldValue)
					{
						value = SpiceStringUtils.getNStringForInt(levelNumber, 4);
						push(CloudSyncConstats.MAX_LEVELS_REACHED,value);
						changeSuccessful = true;
					}
				}
				catch(NumberFormatException e)
				{
				}
			}
			else
			{
				value = levelNumber+ "";
				push(CloudSyncConstats.MAX_LEVELS_REACHED,value);
			}
		}
		return changeSuccessful;
	}
	
	/**
	 * Returns -1 when nothing is stored or the stored value is not a number.
	 */
	public int getLevelReached(){
		int result =-1;
		String s = fetch(CloudSyncConstats.MAX_LEVELS_REACHED);
		if(s != null)
		{
			try{
				result = Integer.parseInt(s);
			}catch(NumberFormatException e){
			}
		}
		return result;
	}
	
	/**
	 * Ignores scores of zero or below. With the SDK, the score is posted through the ascending or
	 * descending handler, and the SDK's best score is then read back and cached locally. Without
	 * the SDK, descending mode keeps the larger score. Ascending mode keeps the smaller score, or
	 * the first score when the old one is 0. For example, ascending with old 0 and score 40 stores
	 * 40, and then score 30 stores 30.
	 */
	public void setHighScore(int levelNumber, int score){
		if(score>0)
		{
			int oldScore = PersistenceData.getInstance().getInteger(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ levelNumber,0);
			if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null)
			{
				if(!game.isScoringAscending())
					game.getSdkObject().getGamesSDK().getScoreHandler().postHighScore(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ levelNumber, score);
				else
					game.getSdkObject().getGamesSDK().getScoreHandler().postHighScoreAscending(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ levelNumber, score);
				
				oldScore = game.getSdkObject().getGamesSDK().getScoreHandler().getHighScore(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ levelNumber);
				PersistenceData.getInstance().setInteger(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ levelNumber,oldScore);
			}else
			{
				if(score > oldScore && !game.isScoringAscending())
				{
					PersistenceData.getInstance().setInteger(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ levelNumber, score);
				}
				else if(score < oldScore || oldScore==0)
				{
					if(score>0 && game.isScoringAscending())
						PersistenceData.getInstance().setInteger(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ levelNumber, score);
					
				}
			}
		}
	}
	
	/**
	 * With the SDK present, only positive scores are cached locally; otherwise the local value is
	 * returned, defaulting to 0.
	 */
	public int getHighScore(int levelNumber){
		int score = 0;
		if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null){
			score = game.getSdkObject().getGamesSDK().getScoreHandler().getHighScore(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ levelNumber);
			if(score>0)
				PersistenceData.getInstance().setInteger(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ levelNumber, score);
		}else
		{
			score = PersistenceData.getInstance().getInteger(CloudSyncConstats.LEVEL_NUMBER_PREFIX+ levelNumber,score);
		}
		return score;
	}
	
	/**
	 * Only raises the star count. An unparsable stored value is left as it is, and a missing value
	 * is always written.
	 */
	public void setStar(int levelNumber,int numberOfStars){
		String value= fetch(CloudSyncConstats.STAR_PREFIX+levelNumber);
		if(value!=null)
		{
			try{
				int oldNumStar = Integer.parseInt(value);
				if(numberOfStars>oldNumStar)
				{
					push(CloudSyncConstats.STAR_PREFIX+levelNumber,Integer.toString(numberOfStars));
				}
			}catch(NumberFormatException e){
			}
		}
		else
		{
			push(CloudSyncConstats.STAR_PREFIX+levelNumber,Integer.toString(numberOfStars));
		}
	}
	
	/**
	 * Returns 0 when nothing is stored or the stored value is not a number.
	 */
	public int getStar(int levelNumber){
		int no_Star=0;
		String res = fetch(CloudSyncConstats.STAR_PREFIX+levelNumber);
		if(res != null)
		{
			try{
				no_Star = Integer.parseInt(res);
			}catch(NumberFormatException e){
			}
		}
		return no_Star;
	}
	
	public void setNotificationEnabled(boolean value){
		push(CloudSyncConstats.NOTIFICATION_ENABLED,Boolean.toString(value));
	}
	
	/**
	 * A missing value defaults to true and is written back, so the first read also performs a
	 * write.
	 */
	public boolean isNotificationEnabled(){
		boolean result = false;
		String value = fetch(CloudSyncConstats.NOTIFICATION_ENABLED);
		if(value != null)
			result = Boolean.parseBoolean(value);
		else{
			push(CloudSyncConstats.NOTIFICATION_ENABLED,"true");
			result = true;
		}
		return result;
	}
	
	public void setSoundEnabled(boolean value){
		push(CloudSyncConstats.SOUND_ENABLED,Boolean.toString(value));
	}
	
	/**
	 * Like isNotificationEnabled, a missing value defaults to true and is stored. AudioManager
	 * calls this before each gated sound.
	 */
	public boolean isSoundEnabled(){
		boolean result = false;
		String value = fetch(CloudSyncConstats.SOUND_ENABLED);
		if(value != null)
			result = Boolean.parseBoolean(value);
		else
		{
			push(CloudSyncConstats.SOUND_ENABLED,"true");
			result = true;
		}
		return result;
	}
	
	public String NotificationEnabled(String key){
		return fetch(key);
	}
	
	/**
	 * The win count lives only in local storage and is never pushed to the SDK.
	 */
	public void incrementWinCount()
	{
		int winCount = getWinCount();
		winCount++;
		PersistenceData.getInstance().setInteger(PersistanceStoreConstants.GAME_WIN_COUNT, winCount);
	}
	
	public int getWinCount()
	{
		return PersistenceData.getInstance().getInteger(PersistanceStoreConstants.GAME_WIN_COUNT, 0);
	}
	
	/**
	 * Pushes the date string exactly as given, with no parsing or check.
	 */
	public void SetLastDatePlayed(String date)
	{
		push(CloudSyncConstats.LastDatePlayed, date);
	}
	
}
