/*
 * Draws a level-select map as a grid of tiles, then overlays level markers, level numbers and
 * earned stars. draw walks blockPositons row by row from the top in two passes that share the same
 * start point and step sizes, so markers land on the tiles from the first pass. Cells holding -1
 * get the empty-block tile and all others the dotted tile. Positive cells are level numbers: they
 * show as played up to levelOpen and locked above it, and their star counts are fetched from
 * CloudSynchronizer on every frame.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

import in.veltafen.Assets.LeadearMapAssests;
import in.veltafen.cloudsync.CloudSynchronizer;

public class ChallengeMapGrid extends Group{
	
	public static final Vector2 CROSSWORD_GRID_CELL_SIZE = new Vector2(58f,
			58f);

	float cellSize = CROSSWORD_GRID_CELL_SIZE.x;
	private TextureRegion dottedLine;
	private TextureRegion emptyblock;
	private TextureRegion playedLevel,lockedLevel;
	private TextureRegion star,diabledstar;
	private BitmapFont font;
	
	
	/**
	 * Highest unlocked level; level numbers at or below it draw as played and can show stars.
	 */
	private int levelOpen;
	/**
	 * Held by reference, not copied, so changes the caller makes show on the next frame.
	 */
	private int [][] blockPositons;
	
	public ChallengeMapGrid(float width,float height,int blockPositons[][],int levelOpen) {
		
		this.levelOpen = levelOpen;
		this.blockPositons = blockPositons;
		dottedLine = LeadearMapAssests.dottedLine;
		emptyblock = LeadearMapAssests.emptyblock;
		playedLevel = LeadearMapAssests.playedLevel;
		lockedLevel = LeadearMapAssests.lockedLevel;
		star = LeadearMapAssests.star;
		diabledstar = LeadearMapAssests.diabledstar;
		
		setSize(width, height);
		font = LeadearMapAssests.leaderBoardFont.font;
	}
	
	public void draw (Batch batch, float parentAlpha) {
		
		
		
		// Children are drawn first, so the grid and markers appear on top of them.
		super.draw(batch, parentAlpha);
		
		// Drawing starts three cell heights below the top edge. Each row then steps down cellSize
		// less 2, so with 58-pixel cells the rows are 56 pixels apart and overlap by 2.
		float posX = 0,posY = getHeight()-cellSize*3;
		
		// First pass: grid cells, -1 marks an empty block
		for (int i = 0; i < blockPositons.length; i++) {
			for (int j = 0; j < blockPositons[i].length; j++) {
				
				if (blockPositons[i][j] == -1) {
					
					batch.draw(emptyblock, (getX() + posX),
							(getY() + posY), posX + getOriginX(), posY + getOriginY(),
							cellSize, cellSize, getScaleX(), getScaleY(), getRotation());
				}else{
					
					batch.draw(dottedLine, (getX() + posX),
							(getY() + posY), posX + getOriginX(), posY + getOriginY(),
							cellSize, cellSize, getScaleX(), getScaleY(), getRotation());
					
				}

				// Columns step by the dotted tile's width less 2, not by cellSize, so the
				// horizontal spacing follows the texture.
				posX += dottedLine.getRegionWidth()-2;
			}
			posX = 0;
			posY -=(cellSize-2);
		}

		// Second pass: level markers, numbers and stars for positive entries
		posX = 0;posY = getHeight()-cellSize*3;
		for (int i = 0; i < blockPositons.length; i++) {
			for (int j = 0; j < blockPositons[i].length; j++) {
				
				if (blockPositons[i][j] >0) {
					
					if(blockPositons[i][j] <= levelOpen){

						// Both marker textures are drawn 7 pixels left of and below the cell, at
						// lockedLevel's size.
						batch.draw(playedLevel, (getX() + posX)-7,
								(getY() + posY)-7, posX + getOriginX(), posY + getOriginY(),
								lockedLevel.getRegionWidth(), lockedLevel.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
					}else{
						batch.draw(lockedLevel, (getX() + posX)-7,
								(getY() + posY)-7, posX + getOriginX(), posY + getOriginY(),
								lockedLevel.getRegionWidth(), lockedLevel.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
					}
					
					// Single-digit numbers are shifted 15 pixels right to sit roughly centred;
					// longer numbers start at the cell's left edge.
					if(blockPositons[i][j] <= 9){
						
						font.draw(batch, blockPositons[i][j]+"", getX() + posX+15, getY() + posY+cellSize*1.2f);
					}else{
						
						font.draw(batch, blockPositons[i][j]+"", getX() + posX, getY() + posY+cellSize*1.2f);
						
					}
					
					int noOFStar = CloudSynchronizer.getInstance().getStar(blockPositons[i][j]);
					// The first test equals level <= levelOpen, so stars appear only on unlocked
					// levels with at least one star.
					if((blockPositons[i][j]-1 <= levelOpen-1) && ((blockPositons[i][j] >0) && (noOFStar >0))){
						
						int posStar = 0,posStar_x = 17,posStar_y = 11;
					
						// Three slots are always drawn. For a count of 2, slots 0 and 1 use star
						// and slot 2 uses diabledstar.
						for (int j2 = 0; j2 < 3; j2++) {
							
							if(j2 == 1){
								
								// The middle slot sits 8 pixels higher (y offset 19 instead of
								// 11).
								posStar_y = 19;
							}else if(j2 == 2){
								
								posStar_y = 11;
							}
							
							if((noOFStar-1) < j2){
								
								batch.draw(diabledstar, posStar+(getX() + posX-posStar_x),
										(getY() + posY)-posStar_y, posStar+(getOriginX() + posX), posY + getOriginY(),
										diabledstar.getRegionWidth(), diabledstar.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
							}else{
								
								batch.draw(star, posStar+(getX() + posX-posStar_x),
										(getY() + posY)-posStar_y, posStar+(getOriginX() + posX), posY + getOriginY(),
										star.getRegionWidth(), star.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
							}

							// Each slot starts one star width right of the previous one; the first
							// starts 17 pixels left of the cell.
							posStar = star.getRegionWidth()*(j2+1);
						}
						
					}
					
				}
				posX += dottedLine.getRegionWidth()-2;
			}
			posX = 0;
			posY -=(cellSize-2);
		}
	}

}
