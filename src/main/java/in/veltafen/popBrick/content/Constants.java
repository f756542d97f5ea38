/*
 * Shared game definitions: enums for block side, status, colour and type; integer level ids that
 * match the screen level; storage keys for per-mode best scores; and static board geometry with
 * public getters and protected setters.
 */
package in.veltafen.popbrick.content;

/**
 * Application related constants
 *
 *
 */
public class Constants {
	
	
	/** Enums for side of the peace **/
	public enum Side {
		
		LEFT, RIGHT , TOP , BOTTOM , NONE
	}
	
	
	/** Enums for status of the peace **/
	public enum Status {
		
		 BLAST , NONE , READY , SHIFTED , SKIP_BLAST ,BLOCKED
	}
	
	/** Enums for color of the peace **/
	public enum BlockColorType {
			
			RED , YELLOW , MAGENTA , BLUE , PINK , BLACK , ORANGE , GREEN , WHITE , JALLEY 
		}
	
	public enum BlockType{
		
		CONUTER_STONE,NORMAL , JALLEY
	}
	
	/**
	 * These ids are compared with the screen's getLevel value to pick which best-score key is read
	 * and written.
	 */
	public static final int ARACDE_LEVEL = 1 ;
	public static final int HARD_LEVEL = 2 ;
	public static final int INSANE_LEVEL = 3 ;
	
	
	public static final int BLOCKED = 1 ;
	public static final int JALLEY = 3 ;
	public static final int STONE = 4 ;
	
	
	/**
	 * Keys for Storage integer entries, one best score per mode.
	 */
	public static String ARCADE = "ARCADE_SCORE" ;
	public static String HARD = "HARD_SCORE" ;
	public static String INSANE = "INSANE_SCORE" ;
	
	   /**
	    * Zero until a setter runs. The setters are protected, so only code in this package or a
	    * subclass can change the geometry.
	    */
	   private static float xOffSet , yOffSet , bordWidth , bordHeight , blockSize;
	 	   /**
	 	    * Only getters exist here for row and column. They are written by direct field access,
	 	    * which protected allows from this package or from subclasses.
	 	    */
	 	   protected  static int  row , column ;



	public static float getxOffSet() {
		return xOffSet;
	}



	protected static void setxOffSet(float xOffSet) {
		Constants.xOffSet = xOffSet;
	}



	public static float getyOffSet() {
		return yOffSet;
	}



	protected static void setyOffSet(float yOffSet) {
		Constants.yOffSet = yOffSet;
	}



	public static float getBordWidth() {
		return bordWidth;
	}



	protected static void setBordWidth(float bordWidth) {
		Constants.bordWidth = bordWidth;
	}



	public static float getBordHeight() {
		return bordHeight;
	}



	protected static void setBordHeight(float bordHeight) {
		Constants.bordHeight = bordHeight;
	}



	public static float getBlockSize() {
		return blockSize;
	}
	


	protected static void setBlockSize(float blockSize) {
		Constants.blockSize = blockSize;
	}

	public static int getRow() {
		return row;
	}

	public static int getColumn() {
		return column;
	}
	 

}
