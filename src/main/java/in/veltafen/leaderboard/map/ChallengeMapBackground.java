/*
 * A fixed 2200 by 2100 group that fills its area by repeating one texture region in a grid, drawn
 * after its children.
 */
package in.veltafen.leaderboard.map;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

import in.veltafen.Assets.LeadearMapAssests;

public class ChallengeMapBackground extends Group implements Disposable {

	private TextureRegion bg_region =  LeadearMapAssests.Mag_bg_region;
	private ShapeRenderer renderer;
	
	int hRegions; 
	int yRegions;
	
	public ChallengeMapBackground() {
		float width = 2200;
		float height = 2100;
		setSize(width, height);
		// These count the whole tiles that fit, and draw adds one more row and column to cover the
		// remainder. For example, a 512-wide region gives 4, so 5 tiles stepped by 510 reach 2552,
		// past 2200.
		hRegions = (int) (width / bg_region.getRegionWidth());
		yRegions = (int) (height / bg_region.getRegionHeight());
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// tiles the background region, overlapping neighbouring tiles by 2 pixels
		 float posY = 0 ;
		 float posX ;
		 for (int i = 0; i < yRegions+1; i++) {
			 posX = 0;
				for (int j = 0; j < hRegions+1; j++) {
				// The origin is offset by each tile's position so that scale and rotation act
				// around the group's origin rather than around each tile's.
				batch.draw(bg_region, getX() + posX, getY() + posY, posX +getOriginX(), posY +getOriginY(), bg_region.getRegionWidth(), bg_region.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
				posX = posX + bg_region.getRegionWidth()-2;
			}
			posY = posY + bg_region.getRegionHeight()-2;
		}
	}
	

	@Override
	public void dispose() {
		if(renderer != null){
			renderer.dispose();
		}
	}
}
