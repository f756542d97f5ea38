package in.veltafen.cloudsync;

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
	 * Must run before any other method; every read and write dereferences game and throws while it
	 * is null.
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
	 * Writes to the games SDK when one is present, but always writes the local store too, so a
	 * local copy exists either way.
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
	 * Zero means "no value": a remote 0 is not cached and falls back to the local value, so a
	 * stored 0 cannot be told apart from a missing key.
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
	 * A non-null remote value also refreshes the local copy; a null one falls back to the local
	 * string.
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
	 * Returns true only when an existing record is raised; the first write, a lower level and a
	 * level above getTotalLevels all return false. The raised value is padded to width 4, e.g.
	 * level 7 becomes a 4-character string.
	 */
	public boolean setLevelReached(int levelNumber){
		boolean changeSuccessful = false;
		if(levelNumber<=game.getTotalLevels())
		{
			String value = fetch("MaxLevelReached");
			if(value!=null)
			{
				try
				{
					int oldValue = Integer.parseInt(value);
					if(levelNumber > oldValue)
					{
						value = SpiceStringUtils.getNStringForInt(levelNumber, 4);
						push("MaxLevelReached",value);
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
				push("MaxLevelReached",value);
			}
		}
		return changeSuccessful;
	}
	
	public int getLevelReached(){
		// -1 means no level is recorded or the stored value does not parse.
		int result =-1;
		String s = fetch("MaxLevelReached");
		if(s != null)
		{
			try{
				result = Integer.parseInt(s);
			}catch(NumberFormatException e){
			}
		}
		return result;
	}
	
	public void setHighScore(int levelNumber, int score){
		// Scores of zero or below are ignored.
		if(score>0)
		{
			int oldScore = PersistenceData.getInstance().getInteger("LevelNumber_"+ levelNumber,0);
			if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null)
			{
				if(!game.isScoringAscending())
					game.getSdkObject().getGamesSDK().getScoreHandler().postHighScore("LevelNumber_"+ levelNumber, score);
				else
					game.getSdkObject().getGamesSDK().getScoreHandler().postHighScoreAscending("LevelNumber_"+ levelNumber, score);
				
				// After posting, the local copy is replaced with the SDK's best score, not with
				// the submitted score.
				oldScore = game.getSdkObject().getGamesSDK().getScoreHandler().getHighScore("LevelNumber_"+ levelNumber);
				PersistenceData.getInstance().setInteger("LevelNumber_"+ levelNumber,oldScore);
			}else
			{
				// Without the SDK a higher score wins when scoring is descending and a lower one
				// wins when ascending; a stored 0 counts as empty.
				if(score > oldScore && !game.isScoringAscending())
				{
					PersistenceData.getInstance().setInteger("LevelNumber_"+ levelNumber, score);
				}
				else if(score < oldScore || oldScore==0)
				{
					if(score>0 && game.isScoringAscending())
						PersistenceData.getInstance().setInteger("LevelNumber_"+ levelNumber, score);
					
				}
			}
		}
	}
	
	public int getHighScore(int levelNumber){
		int score = 0;
		if(game.getSdkObject() != null && game.getSdkObject().getGamesSDK() != null){
			score = game.getSdkObject().getGamesSDK().getScoreHandler().getHighScore("LevelNumber_"+ levelNumber);
			if(score>0)
				PersistenceData.getInstance().setInteger("LevelNumber_"+ levelNumber, score);
		}else
		{
			score = PersistenceData.getInstance().getInteger("LevelNumber_"+ levelNumber,score);
		}
		return score;
	}
	
	public void setStar(int levelNumber,int numberOfStars){
		String value= fetch("LevelMaxStar_"+levelNumber);
		if(value!=null)
		{
			try{
				int oldNumStar = Integer.parseInt(value);
				// Only raises the star count; an unparsable stored value blocks every later
				// update.
				if(numberOfStars>oldNumStar)
				{
					push("LevelMaxStar_"+levelNumber,Integer.toString(numberOfStars));
				}
			}catch(NumberFormatException e){
			}
		}
		else
		{
			push("LevelMaxStar_"+levelNumber,Integer.toString(numberOfStars));
		}
	}
	
	public int getStar(int levelNumber){
		int no_Star=0;
		String res = fetch("LevelMaxStar_"+levelNumber);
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
		push("NotifEnabled",Boolean.toString(value));
	}
	
	public boolean isNotificationEnabled(){
		boolean result = false;
		// A missing setting defaults to true and writes that default back.
		String value = fetch("NotifEnabled");
		if(value != null)
			result = Boolean.parseBoolean(value);
		else{
			push("NotifEnabled","true");
			result = true;
		}
		return result;
	}
	
	public void setSoundEnabled(boolean value){
		push("SoundEnabled",Boolean.toString(value));
	}
	
	public boolean isSoundEnabled(){
		boolean result = false;
		String value = fetch("SoundEnabled");
		if(value != null)
			result = Boolean.parseBoolean(value);
		else
		{
			push("SoundEnabled","true");
			result = true;
		}
		return result;
	}
	
	public String NotificationEnabled(String key){
		return fetch(key);
	}
	
	/**
	 * Kept only locally; never sent to the games SDK.
	 */
	public void incrementWinCount()
	{
		int winCount = getWinCount();
		winCount++;
		PersistenceData.getInstance().setInteger("WinCount", winCount);
	}
	
	public int getWinCount()
	{
		int winCount = PersistenceData.getInstance().getInteger("WinCount", 0);
		return winCount;
	}
	
	public void SetLastDatePlayed(String date)
	{
		push("LAST_DATE_PLAYED", date);
	}
	
}
