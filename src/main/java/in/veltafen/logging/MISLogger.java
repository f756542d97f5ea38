/*
 * Static front for SpiceLoggerAgent that forwards app, screen and game events. init saves the
 * platform dependencies, initialises the agent and logs a launch. Every other forwarding method
 * first checks SpiceLoggerAgent.store and drops the event while it is null. Game end and game quit
 * both go through the agent's logGameEnd and differ only in the action passed.
 */
package in.veltafen.logging;

import in.veltafen.logger.Action;
import in.veltafen.logger.PlatformDependencies;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.logger.StoreInterface;

public class MISLogger {

	
	public static PlatformDependencies platformData;
	
	public static void logSettings(){
	}
	
	public static void logScreenChange(String from, String to) {
		
		if(SpiceLoggerAgent.store != null){
			
			// The agent receives the destination screen first, the reverse of this method's
			// parameter order.
			SpiceLoggerAgent.logScreenEvent(to, from);
		}
	}
	
	
	public static void appLaunched() {
		
		if(SpiceLoggerAgent.store != null){
			
			SpiceLoggerAgent.appLaunched();
		}	
	}
	
	public static void init(PlatformDependencies platformDependencies , StoreInterface storeInterface, String...  platformDatas) {
		
		platformData = platformDependencies;
		SpiceLoggerAgent.init(platformDependencies, storeInterface, platformDatas);
		// Unlike appLaunched(), this launch log runs without the store check.
		SpiceLoggerAgent.appLaunched();
	}
	
	public static void logGameStart(String mode, String modeData, String category, String level, String levelData, boolean generator, 
			String language, String content, String contentMeta, String puzzleIdentifier) {
	
		if(SpiceLoggerAgent.store != null){
			
			SpiceLoggerAgent.logGameStart(Action.START,  mode, modeData,  category,  level, levelData, generator, 
					 language,  content,  contentMeta,  puzzleIdentifier);
		}
	}
	
	public static void logGameEnd(boolean winStatus,  String reason, String mode, String modeData, String category, String level, String levelData, int timeTaken,
				 int score, int[] bonus,  String content, String contentMeta, String puzzleIdentifier, int movesMade) {
	
		if(SpiceLoggerAgent.store != null){
		
			// A true winStatus is logged as Action.WIN and a false one as Action.LOOSE.
			SpiceLoggerAgent.logGameEnd( winStatus ? Action.WIN : Action.LOOSE , reason, mode,  modeData,  category,  level,  levelData,  timeTaken,
					 score,  bonus,  content,  contentMeta,  puzzleIdentifier,  movesMade);
		}
	}
	

	
	
public static void logGameQuit( 
		String reason, String mode,String modeData, String category,String level,String levelData, int timeTaken,int score,int [] bonus,String content
		,String contentMeta,String puzzleIdentifier,int movesMade) {
	
		if(SpiceLoggerAgent.store != null){
		
			// A quit uses the same end-of-game record, with Action.QUIT in place of a win or loss.
			SpiceLoggerAgent.logGameEnd( Action.QUIT , reason, mode,  modeData,  category,  level,  levelData,  timeTaken,
					 score,  bonus,  content,  contentMeta,  puzzleIdentifier,  movesMade);
		}
	}
	
}
