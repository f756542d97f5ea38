/*
 * Reads the level file for the game screen's current level and turns it into settings the game
 * reads through getters: board rows and columns, a per-cell block grid, the objective text, color
 * count, move limit, stone and jalley settings, a score goal and block randomness flags. The
 * constructor parses first and only then sizes blocks, because the block size depends on the rows
 * and columns the file sets. Rows and columns live in static fields of Constants, so each parse
 * changes them for all code that reads Constants. Each file section is parsed in its own try
 * block, so a bad section leaves that setting at its default and parsing goes on.
 */
package in.veltafen.popbrick.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.popbrick.content.Constants;
import in.veltafen.popbrick.screens.GameScreen;

public class LevelDefination extends Constants {

	private GameScreen gameScreen;
	
	/**
	 * Stays 4 only when there is no file or no "||" in it; a section 3 that fails to parse sets 7
	 * instead.
	 */
	private int colorCount  = 4;
	
	/**
	 * Indexed [row][column], with row 0 built from the last line of cells in the file; stays null
	 * if the file or its cell section is missing.
	 */
	private BlockInfo [][] levelBlocksInfo;
	
	private int moveCount;
	
	/**
	 * True only when the parsed move count is above zero; it is set together with moveCount in
	 * setMoveCount.
	 */
	private boolean ismovesEnable;
	
	private boolean isInitialBlockTypeRandom;

	private boolean isNewBlockTypeRandom;
	
	private boolean isStoneEnable;
	
	private int jalleyCount;
	
	/**
	 * Set to 2 when the jalley section enables jalleys, and read back through
	 * getAtATimeJalleyCount.
	 */
	private int currentJalleyCount;
	
	private boolean isJalleyEnabled;
	
	private int scoreToWin;
	
	private boolean isScoreToWinEnable;
	
	private String objectMessage;
	
	/**
	 * The stone and jalley values stay 0 unless their section's fourth field is 1.
	 */
	private int stoneCount,stoneFr1,stoneFr2,jalleyFr1,jalleyFr2;

	public LevelDefination(GameScreen gameScreen) {
		
		this.gameScreen = gameScreen;
		
		initialiseLevelDefinition();
		
		
		// Fits the grid inside 80% of the screen by starting from the height and shrinking to the
		// width if the grid would be too wide. With SCREEN_H 800, SCREEN_W 480 and an 8 by 6 grid,
		// 640/8 gives 80, but 80*6 = 480 is more than 384, so the size becomes 384/6 = 64.
		float blockSize=AppSettings.SCREEN_H*0.8f / Constants.row;
		if(blockSize*Constants.column>AppSettings.SCREEN_W*0.8f){
			blockSize=AppSettings.SCREEN_W*0.8f/Constants.column;
		}
		
		setBlockSize(blockSize);
	}
	
	/**
	 * Passes the board position and size on to the inherited Constants setters in one call.
	 */
	public void setBordBound(float xOffSet,float yOffSet,float bordWidth,float bordHeight){
		setBordHeight(bordHeight);
		setBordWidth(bordWidth);
		setxOffSet(xOffSet);
		setyOffSet(yOffSet);
	}

	public boolean isStoneEnable() {
	
		return isStoneEnable;
	}

	public void setStoneEnable(boolean isStoneEnable) {
		this.isStoneEnable = isStoneEnable;
	}
	
	public boolean isNewBlockTypeRandom(){
		return isNewBlockTypeRandom;
	}

	/**
	 * Sets both randomness flags at once; section 9 of the level file picks the pair.
	 */
	public void setNewBlockTypeRandom(boolean isInitialBlockRandom,boolean isNewBlockTypeRandom){
		this.isInitialBlockTypeRandom = isInitialBlockRandom;
		this.isNewBlockTypeRandom = isNewBlockTypeRandom;
	}
	
	public boolean isInitialBlockTypeRandom(){
		return isInitialBlockTypeRandom;
	}

	public boolean isJalleyEnabled() {
	
		return isJalleyEnabled;
	}

	/**
	 * Enabling also sets the current jalley count, so the flag and the count change together here.
	 */
	public void setJalleyEnabled(boolean isJalleyEnabled,int currentJalleyCount) {
		this.isJalleyEnabled = isJalleyEnabled;
		setCurrentJalleyCount(currentJalleyCount);
	}

	public boolean isIsmovesEnable() {
		
		return ismovesEnable;
	}

	public int getJalleyCount() {
		return jalleyCount;
	}
	
	public int getAtATimeJalleyCount(){
		return currentJalleyCount;
	}

	public void setCurrentJalleyCount(int currentJalleyCount) {
		this.currentJalleyCount = currentJalleyCount;
	}

	public int getMoveCount() {
		return moveCount;
	}

	public void setMoveCount(int moveCount) {
		// A count of zero or below turns the move limit off but is still stored.
		this.ismovesEnable = moveCount > 0?true:false;
		this.moveCount = moveCount;
	}

	private String getFileNameToRead(int level) {
		return "data/levels/level_" + level + ".txt";
	}
	
	/**
	 * Builds the path from the game screen's level number, so level 3 reads
	 * data/levels/level_3.txt. A missing file only prints a message and leaves every field at its
	 * default.
	 */
	private void initialiseLevelDefinition(){
		try{
			String readFileName = getFileNameToRead(gameScreen.getLevel());
			
			FileHandle file = Gdx.files.internal(readFileName);

			if(!file.exists()){
				System.out.print("No File " + readFileName + " found at given location");
			}else {
				byte[] data = file.readBytes();

				String fileString = new String(data);
				
				// Line breaks are dropped so sections and cells can span many lines, leaving only
				// "||" and "!!" as separators. Removing "\r\n" before "\n" keeps a lone "\r" from
				// being left behind by Windows line endings.
				fileString = fileString.replaceAll("\r\n", "");
				fileString = fileString.replaceAll("\n", "");
					
				StringBuffer allLevelsBuf = new StringBuffer(fileString.trim());
				allLevelsBuf.append("\n");
				String levelStr = allLevelsBuf.toString();
				
				// Text without any "||" is ignored, so all defaults stay, including a null grid.
				if(levelStr.indexOf("||") != -1){
					String [] levelStringParts = levelStr.split("\\|\\|");
					try{
						
						// Section 0 reads "rows,columns". Rows below 2 are raised to 2 and columns
						// below 1 to 1, and any parse failure falls back to 8 rows and 6 columns.
						String [] strings = levelStringParts[0].trim().split(",");
						int temp = Integer.parseInt(strings[0]);
						if(temp <=2) {temp = 2;}
						Constants.row = temp;
						temp = Integer.parseInt(strings[1]);
						if(temp <=1) {temp = 1;}
						Constants.column = temp;
					}catch (Exception e) {
						Constants.row = 8;
						Constants.column = 6;
						e.printStackTrace();
					}
					
					try{
						// Section 1 holds cells separated by "!!", each written as
						// "count,type,color", with spaces removed. If this section is missing, the
						// grid is never allocated.
						String [] patternStrings = levelStringParts[1].replaceAll(" ", "").split("!!");
						
						levelBlocksInfo = new BlockInfo[getRow()][getColumn()];
						
						for(int row = 0; row<getRow();row++){
							for(int column = 0; column < getColumn();column++){
								int color = 0,type=0,count=0;
								try{
									// Cells are listed from the top line down while row 0 is the
									// bottom, so the index flips the row. With 8 rows and 6
									// columns, row 0 column 0 reads cell 42, and row 7 column 0
									// reads cell 0.
									int index = (getRow() -  row - 1)*getColumn() + column;
									
									String [] cellParts = patternStrings[index].split(",");
									
								 	// Fields are parsed in the order color, type, count. A failure
								 	// keeps the fields already read and leaves the rest at 0, and
								 	// a missing cell gives BlockInfo(0, 0, 0).
								 	color = Integer.parseInt(cellParts[2].trim());
								 	
									type = Integer.parseInt(cellParts[1].trim());
									
									count = Integer.parseInt(cellParts[0].trim());
									
								}catch (Exception e) {
									e.printStackTrace();
								}
								levelBlocksInfo[row][column] = new BlockInfo(color,type,count);
								
							}
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					try{
						// Section 2 is the objective text; an empty string replaces a missing
						// section.
						objectMessage = levelStringParts[2].trim();
					}catch (Exception e) {
						objectMessage = "";
						e.printStackTrace();
					}
					
					try{
						// Section 3 is the number of colors, with 7 used when it is missing or not
						// a number.
						colorCount = Integer.parseInt(levelStringParts[3].trim());
					}catch (Exception e) {
					    colorCount = 7;
						e.printStackTrace();
					}
					
					try {
						// setMoveCount also turns the move limit on when the count is positive.
						setMoveCount(Integer.parseInt(levelStringParts[4].trim()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try{
						// Section 5 reads "count,fr1,fr2,flag". The values are kept only when the
						// flag is 1; otherwise stones stay off and the values stay 0.
						String [] strings = levelStringParts[5].trim().split(",");
						if(Integer.parseInt(strings[3]) == 1){
							setStoneEnable(true);
							stoneCount = Integer.parseInt(strings[0]);
							stoneFr1 = Integer.parseInt(strings[1]);
							stoneFr2 = Integer.parseInt(strings[2]);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
			
					try{
						// Section 6 uses the same four-field layout for jalleys, and enabling them
						// puts the current count at 2.
						String [] strings = levelStringParts[6].trim().split(",");
						if(Integer.parseInt(strings[3]) == 1){
							setJalleyEnabled(true,2);
							setJalleyCount(Integer.parseInt(strings[0]));
							
							jalleyFr1 = Integer.parseInt(strings[1]);
							jalleyFr2 = Integer.parseInt(strings[2]);
							
							setCurrentJalleyCount(2);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					try{
						// Section 7 reads "score,flag". The score is stored whenever both fields
						// parse, but only a flag of 1 turns the score goal on.
						String [] strings = levelStringParts[7].trim().split(",");
						if(Integer.parseInt(strings[1]) == 1){
							setScoreEnable(true);
						}
						scoreToWin =  Integer.parseInt(strings[0].trim());
					}catch (Exception e) {
						e.printStackTrace();
					}
				
					try{
						// Section 9 picks both randomness flags: 0 sets neither, 1 the initial
						// flag only, 2 the new flag only and 3 both. Any other number leaves them
						// unchanged.
						String string = levelStringParts[9].trim();
						int blockTypeConfig = Integer.parseInt(string);
						
						switch(blockTypeConfig){
						case 0:
							setNewBlockTypeRandom(false, false);
							break;
						case 1:
							setNewBlockTypeRandom(true, false);
							break;
						case 2:
							setNewBlockTypeRandom(false, true);
							break;
						case 3:
							setNewBlockTypeRandom(true, true);
							break;
						}
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	private void setScoreEnable(boolean isScoreToWinEnable) {
		this.isScoreToWinEnable = isScoreToWinEnable;
	}
	
	public boolean isScoreToWinEnable() {
		return isScoreToWinEnable;
	}
	public String getObjectMessage() {
		
		return objectMessage;
	}

	private void setJalleyCount(int jalleyCount) {
		this.jalleyCount = jalleyCount;
	}
	
	public int getStoneCount() {
		return stoneCount;
	}
	
	public int getStoneFr1() {
		return stoneFr1;
	}
	
	public int getStoneFr2() {
		return stoneFr2;
	}
	
	public int getJalleyFr1() {
		return jalleyFr1;
	}
	
	public int getJalleyFr2() {
		return jalleyFr2;
	}

	public int getScoreToWin() {
		return scoreToWin;
	}

	/**
	 * Holds one cell's color, type and count as read from the level file. It is an inner class, so
	 * each instance is tied to a LevelDefination.
	 */
	public class BlockInfo {
		private int color,type,count;

		public BlockInfo(int color, int type, int count) {
			this.color = color;
			this.type = type;
			this.count = count;
		}
		
		public int getColor() {
			return color;
		}
		
		public int getType() {
			return type;
		}
		
		public int getCount() {
			return count;
		}
	}
	
	public BlockInfo getBlockInfo(int row,int column){
		// Returns null when no grid was built; a row or column out of range throws instead of
		// returning null.
		return levelBlocksInfo==null?null:levelBlocksInfo[row][column];
	}
	
	public int getColorCount() {
		return colorCount;
	}
}
