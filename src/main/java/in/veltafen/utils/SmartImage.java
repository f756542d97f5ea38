/*
 * Draws three texture regions as one strip that fills the group's size. The first and last regions
 * keep their region height when stacked vertically, or their region width when laid out
 * horizontally, and the middle region stretches over what remains. The constructor measures the
 * end regions once and stores their sizes and the leftover length. Each frame, draw combines these
 * stored values with the actor's current position, origin, scale and rotation.
 */
package in.veltafen.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

public class SmartImage extends Group{

	/**
	 * Regions as given; draw renders them directly each frame.
	 */
	private TextureRegion topleft, center, bottomright;
	private boolean toClubVertically;
	/**
	 * Sizes along the stacking axis plus the length left for the middle, fixed at construction and
	 * not recomputed if the actor is later resized.
	 */
	private float totalEndOffset, topleftOffset, bottomrightOfsset, remainingOffset;
	
	/**
	 * toClubVertically stacks top, middle and bottom; otherwise left, middle and right. tiled
	 * selects Scaling.fill instead of stretch for the middle Image.
	 */
	public SmartImage(float width, float height, TextureRegion leftTopSideImage, TextureRegion centerImage, TextureRegion rightBottomSideImage, boolean tiled, boolean toClubVertically){
		setSize(width, height);
		topleft = leftTopSideImage;
		center = centerImage;
		bottomright = rightBottomSideImage;
		this.toClubVertically = toClubVertically;
		
		Drawable dl = new TextureRegionDrawable(leftTopSideImage);
		Drawable dr = new TextureRegionDrawable(rightBottomSideImage);
		Drawable dc = new TextureRegionDrawable(centerImage);
		Image il = new Image(dl);
		Scaling s;
		if(tiled)
			s=Scaling.fill;
		else
			s=Scaling.stretch;
		Image ir = new Image(dr);
		Image ic = new Image(dc, s);
		
		float endOffset;

		if(toClubVertically) {
			// An Image starts at its drawable's preferred size, here the region size, so this
			// matches the region sums used below.
			endOffset = il.getHeight() + ir.getHeight();
			totalEndOffset = topleft.getRegionHeight()+bottomright.getRegionHeight();
			topleftOffset = topleft.getRegionHeight();
			bottomrightOfsset = bottomright.getRegionHeight();

		} else {
			endOffset = il.getWidth() + ir.getWidth();
			totalEndOffset = topleft.getRegionWidth()+bottomright.getRegionWidth();
			topleftOffset = topleft.getRegionWidth();
			bottomrightOfsset = bottomright.getRegionWidth();
		}
		
		float remainingOffset;

		// Example: width 200 with ends of 40 and 30 gives 130. If the ends exceed the size, the
		// result is negative.
		if(toClubVertically)
			remainingOffset = height - endOffset;
		else
			remainingOffset = width - endOffset;

		this.remainingOffset = remainingOffset;

		if(toClubVertically) {
			ic.setHeight(this.remainingOffset);
			ic.setWidth(width);
			il.setWidth(width);
			il.setHeight(leftTopSideImage.getRegionHeight());
			ir.setWidth(width);
			ir.setHeight(rightBottomSideImage.getRegionHeight());
			il.setPosition(0, getHeight()-il.getHeight());
			ic.setPosition(0, il.getY()-ic.getHeight());
			ir.setPosition(0, 0);
		} else {
			// The middle is widened by 10 and placed 5 to the left so that it overlaps each end by
			// 5.
			ic.setWidth(10 + this.remainingOffset);
			ic.setHeight(height);
			il.setHeight(height);
			il.setWidth(leftTopSideImage.getRegionWidth());
			ir.setHeight(height);
			ir.setWidth(rightBottomSideImage.getRegionWidth());
			il.setPosition(0, 0);
			ic.setPosition(il.getWidth() - 5f, 0);
			ir.setPosition(width-ir.getWidth(), 0);
		}
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Children and regions are drawn in this actor's colour times the parent alpha, so fades
		// show.
		super.draw(batch, parentAlpha);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		if(toClubVertically) {
			// The top piece is flush with the top edge and spans the full width.
			batch.draw(topleft, getX(), getHeight()-topleftOffset+getY(), getOriginX(), getOriginY(), getWidth(), topleftOffset, getScaleX(), getScaleY(), getRotation());
			float offset = 1.0f;
			// The middle is grown by 1 on each side to overlap its neighbours. Example: height
			// 100, top 20, bottom 10, so remaining is 70 and the middle is drawn from y 9 to 81.
			batch.draw(center, getX(), getY()+(getHeight()-topleftOffset)-remainingOffset-offset, getOriginX(), getOriginY(), getWidth(),  remainingOffset+2*offset, getScaleX(), getScaleY(), getRotation());
			batch.draw(bottomright, getX(), getY(), getOriginX(), getOriginY(), getWidth(), bottomrightOfsset, getScaleX(), getScaleY(), getRotation());


		} else {
			batch.draw(topleft, getX(), getY(), getOriginX(), getOriginY(), topleftOffset, getHeight(), getScaleX(), getScaleY(), getRotation());
			// With the numbers above, the middle covers x 35 to 175, while the ends cover 0 to 40
			// and 170 to 200.
			batch.draw(center, getX()+topleftOffset-5f, getY(), getOriginX(), getOriginY(), 10 + remainingOffset,  getHeight(), getScaleX(), getScaleY(), getRotation());
			// Flush with the right edge, whatever the left and middle widths.
			batch.draw(bottomright, getX()+getWidth()-bottomrightOfsset, getY(), getOriginX(), getOriginY(), bottomrightOfsset, getHeight(), getScaleX(), getScaleY(), getRotation());

			}

	}
	
}
