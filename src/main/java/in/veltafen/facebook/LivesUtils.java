/*
 * Tracks a stock of lives that refills over time and keeps it in CloudSynchronizer under the keys
 * "Lives" and "LastTimeLifeUsed". Every read goes back to the store, so the lives field only
 * caches the last value read. updateLives credits one life for each full NEXT_LIFELINE_DURATION
 * since the stored timestamp, caps the stock at MAXIMUM_LIVES and carries the leftover time
 * forward. The public methods that change or report lives call it first, and a missing stored
 * count is treated as a first run that grants FIRST_TIME_LIVES.
 */
package in.veltafen.facebook;

import in.veltafen.cloudsync.CloudSynchronizer;

/**
 * Utility class for taking care of the user's lives.
 * 
 */

public class LivesUtils {
	
	private int eventCount;
	
	private int FIRST_TIME_LIVES = 5;
	/**
	 * 1 * 30 * 60 * 1000 = 1,800,000 ms, which is one life every 30 minutes.
	 */
	private long NEXT_LIFELINE_DURATION = 1 * 30 * 60 * 1000;	// duration in milli second.
	public int MAXIMUM_LIVES = 5;
	/**
	 * Integer.MIN_VALUE is the sentinel for "no stored count yet".
	 */
	private int lives = Integer.MIN_VALUE;
	private String LIFE_FULL_MSG = "Full";
	
	/**
	 * To set the constant parameters specific to a game.
	 * @param firstTimeLives
	 * @param nextLifeLineDuration
	 * @param maximumLives
	 */
	public void setConstantParameters(int firstTimeLives,long nextLifeLineDuration,int maximumLives){
		FIRST_TIME_LIVES = firstTimeLives;
		NEXT_LIFELINE_DURATION = nextLifeLineDuration;
		MAXIMUM_LIVES = maximumLives;
		// Recomputes at once so the stored stock obeys the new limits.
		updateLives();
	}
	/**
	 * To refresh the number of lives according to elapsed time.
	 */
	public void updateLives(){
		int livesAvailable = getLivesFromStore();
		if (livesAvailable == Integer.MIN_VALUE) {
			setLives(FIRST_TIME_LIVES);
			setLastTimeLifeUsed(System.currentTimeMillis());
		} else if (livesAvailable == MAXIMUM_LIVES) {
			setLastTimeLifeUsed(System.currentTimeMillis());
		} else {
			long lastTimeWhenLifeUsed = getLastTimeLifeUsed();
			long currentTime = System.currentTimeMillis();
			// If the stored time is not in the past, nothing is credited; this covers the
			// Long.MAX_VALUE seed from getLastTimeLifeUsed.
			if (currentTime > lastTimeWhenLifeUsed) {
				long timeElapsed = currentTime - lastTimeWhenLifeUsed;
				// Example with 30-minute lives: 75 minutes elapsed gives 2 lives, and the
				// timestamp becomes now minus 15 minutes, so the next life arrives in 15 minutes.
				int noOfLives = (int) (timeElapsed / NEXT_LIFELINE_DURATION);
				int currentNoOfLives = getLives();
				if (currentNoOfLives + noOfLives <= MAXIMUM_LIVES) {
					setLives(currentNoOfLives + noOfLives);
					setLastTimeLifeUsed(System.currentTimeMillis()
							- timeElapsed % NEXT_LIFELINE_DURATION);
				} else {
					// When the credit would pass the cap, the stock is set to the cap and the
					// clock restarts from now.
					setLives(MAXIMUM_LIVES);
					setLastTimeLifeUsed(System.currentTimeMillis());
				}
			}
		}
	}
	/**
	 * To get the remaining time until the next life is added.
	 * @return the remaining time in milliseconds.
	 */
	private long getRemainingTimeInMillis() {
		long remainingTime = 0;
		long lastTimeWhenLifeUsed = getLastTimeLifeUsed();
		long currentTime = System.currentTimeMillis();
		if (getLives() < MAXIMUM_LIVES) {
			// Once a full interval has passed, lives are credited first, so the countdown is
			// measured from the moved timestamp.
			if (NEXT_LIFELINE_DURATION - (currentTime - lastTimeWhenLifeUsed) < 0) {
				updateLives();
				lastTimeWhenLifeUsed = getLastTimeLifeUsed();
				currentTime = System.currentTimeMillis();
			}
			// A negative remainder leaves the result at 0.
			if (NEXT_LIFELINE_DURATION - (currentTime - lastTimeWhenLifeUsed) >= 0) {
				remainingTime = NEXT_LIFELINE_DURATION
						- (currentTime - lastTimeWhenLifeUsed);
			}
		}
		return remainingTime;
	}

	/**
	 * To decrease a life from the current stock of lives.
	 */
	public void decreaseLifeByOne() {
		updateLives();		
		// Spending from a full stock starts the refill clock at this moment.
		if (getLives() == MAXIMUM_LIVES) {
			setLastTimeLifeUsed(System.currentTimeMillis());
		}
		setLives(getLives()-1);
	}
	
	/**
	 * To add a life to the user.
	 */
	public void addLifeByOne() {
		updateLives();
		int currentNoOfLives = getLives();
		if (currentNoOfLives + 1 <= MAXIMUM_LIVES) {
			setLives(currentNoOfLives + 1);
		} else {
			setLives(MAXIMUM_LIVES);
		}
		if (getLives() == MAXIMUM_LIVES) {
			setLastTimeLifeUsed(System.currentTimeMillis());
		}
	}
	
	public int getLives(){
		int lives = getLivesFromStore();
		// A negative stored count, including the sentinel, triggers an update before the count is
		// read again.
		if (lives < 0) {
			updateLives();
		}
		return getLivesFromStore();
	}
	
	private int getLivesFromStore() {
		// An absent key reads as "-1", which maps to the sentinel; a non-numeric value makes
		// parseInt throw NumberFormatException.
		lives = Integer.parseInt(CloudSynchronizer.getInstance().fetch("Lives") != null ? CloudSynchronizer
				.getInstance().fetch("Lives") : "-1");
		if (lives == -1)
			lives = Integer.MIN_VALUE;
		return lives;
	}


	private void setLives(int lives) {
		this.lives = lives;
		CloudSynchronizer.getInstance().push("Lives", Integer.toString(lives));
	}
	
	private long getLastTimeLifeUsed() {
		String lastTimeStr = CloudSynchronizer.getInstance().fetch(
				"LastTimeLifeUsed");
		// A missing timestamp is seeded with Long.MAX_VALUE, so no lives are credited until a
		// later call stores a real time.
		if (lastTimeStr == null) {
			setLastTimeLifeUsed(Long.MAX_VALUE);
			lastTimeStr = CloudSynchronizer.getInstance().fetch(
					"LastTimeLifeUsed");
		}

		return Long.parseLong(lastTimeStr);
	}

	private void setLastTimeLifeUsed(long lastTimeLifeUsed) {
		CloudSynchronizer.getInstance().push("LastTimeLifeUsed",
				Long.toString(lastTimeLifeUsed));
	}
	/**
	 * Method to calculate a readable format of time from seconds.
	 * @param SECONDS_TIME
	 * @param inHours
	 * @param inMinutes
	 * @param inSeconds
	 * @return the formatted time.
	 */
	private static String getScreenTime(final float SECONDS_TIME,
			boolean inHours, boolean inMinutes, boolean inSeconds) {
		// Example: 3725 seconds gives SEC 5, MIN 2 and HR 1, and with only minutes and seconds
		// enabled the result is "02:05".
		final int SEC = (int) (SECONDS_TIME % 60), MIN = (int) ((SECONDS_TIME / 60) % 60), HR = (int) ((SECONDS_TIME / 3600) % 24);

		String seconds = inSeconds ? ((SEC < 10) ? "0" : "") + SEC : "";
		String minutes = inMinutes ? ((MIN < 10) ? "0" : "") + MIN + ":" : "";
		String hours = inHours ? ((HR < 10) ? "0" : "") + HR + ":" : "";

		return new String(hours + minutes + seconds);
	}
	
	public String getCurrentFormatedTime()
	{
		// The cast applies to the millisecond value before the division, so 905,000 ms becomes 905
		// s, shown as "15:05".
		int remainingTimeInSec = (int) getRemainingTimeInMillis() / 1000;
		// The full message appears only when no countdown remains and the stock is at or above the
		// cap.
		if (remainingTimeInSec <= 0 && getLives() >= MAXIMUM_LIVES) {
			return LIFE_FULL_MSG;
		} else {
			return getScreenTime(remainingTimeInSec, false, true, true);
		}
	}

	public String getLIFE_FULL_MSG() {
		return LIFE_FULL_MSG;
	}

	public void setLIFE_FULL_MSG(String lIFE_FULL_MSG) {
		// A null message is stored as an empty string.
		LIFE_FULL_MSG = lIFE_FULL_MSG == null ? "" : lIFE_FULL_MSG ;
	}
	
	 public void resetCloud()	 
	    {
	    	// Stores the sentinel as text; getLivesFromStore parses it back, so the next update
	    	// treats the player as new.
	    	setLives(Integer.MIN_VALUE);
	    }
}
