/*
 * Base class for the game's screens, built on the mtx AbstractScreen. Both constructors run
 * initScreen, so every subclass starts with a zero time counter and the back button switched on.
 * The add helpers each create an actor, place it, attach it to the screen's stage and return it so
 * callers can keep a reference. keyBackPressed records each back press in ScreenManager and sets a
 * shared ignore flag, which subclass overrides read after they call this method.
 */
package in.veltafen.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.AbstractScreen;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.ui.SpiceButton;
import in.veltafen.ui.SpiceGraphicsUtils;

public class BasicScreen extends AbstractScreen {

	
	public BasicScreen(Game game, String name) {
		super(game, name);
		initScreen();
	}
	
	public BasicScreen(Game game, String name , TextureRegion textureBackGround) {
		super(game, name);
		initScreen();
		// The background is applied after initScreen; the two-argument constructor leaves it
		// unset.
		setBackgroundTexture(textureBackGround);
		
	}
	
	void initScreen(){
		setSecondsTime(0f);
		setBackButtonActive(true);

	}
	
	public EmptyAbstractActorLight addIcon(TextureRegion texture , float width , float height ,float x , float y ){
		EmptyAbstractActorLight im=new EmptyAbstractActorLight(x,y,width,height);
		im.setTextureRegion(texture,true);
		// Size and position given to the constructor are applied again after the texture is set,
		// so the actor ends up at exactly width by height at (x, y).
		im.setSize(width,height);
		im.setPosition(x, y);
		getStage().addActor(im);
		return im;

	}
	
	public EmptyAbstractActorLight addIcon(TextureRegion texture , float x , float y ){
		// Sized to the region's own pixel dimensions with no world-size scaling, so a 200x80
		// region gives a 200x80 actor.
		EmptyAbstractActorLight im=new EmptyAbstractActorLight(texture.getRegionWidth(),texture.getRegionHeight(),true);
		im.setTextureRegion(texture,true);
		im.setPosition(x, y);
		getStage().addActor(im);
		return im;
	}
	public EmptyAbstractActorLight addIcon(TextureRegion texture , float width , float height ,float x , float y, float originX , float originY ){
		EmptyAbstractActorLight im=new EmptyAbstractActorLight(texture.getRegionWidth(),texture.getRegionHeight(),true);
		im.setTextureRegion(texture,true);
		im.setSize(width,height);
		im.setPosition(x, y);
		// The origin is the pivot scene2d uses for rotation and scaling, measured from the actor's
		// lower-left corner.
		im.setOrigin(originX, originY);
		getStage().addActor(im);
		return im;

	}
	public SpiceButton addButton(TextureRegion texture , float width , float height ,float x , float y ){
		SpiceButton im = new SpiceButton(texture, width, height , x , y);
		getStage().addActor(im);
		return im;

	}
	public SmartModel addSmartModel(TextureRegion texture , float width , float height ,float x , float y ){
		SmartModel im = SpiceGraphicsUtils.getSmartImage(texture, width, height , x , y);
		getStage().addActor(im);
		return im;

	}
	public SmartModel addSmartModel(TextureRegion texture  ,float x , float y ){
		SmartModel im = SpiceGraphicsUtils.getSmartImageWithPostion(texture,  x , y);
		getStage().addActor(im);
		return im;

	}
	public SpiceButton addButton(TextureRegion texture  ,float x , float y ){
		SpiceButton im = new SpiceButton(texture, x, y);
		getStage().addActor(im);
		return im;

	}
	
	public Label addLabel(String text,float x, float y,Label.LabelStyle style){
		Label im = new Label(text,style);
		im.setPosition(x, y);
		getStage().addActor(im);
		return im;
	}
	
	@Override
	public void render(float deltaTime) {
		super.render(deltaTime);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}

	
	@Override
	public void keyBackPressed() {
		super.keyBackPressed();
		// Presses at 1000 ms and 1300 ms give a difference of 300, so the flag is set. A third
		// press at 1800 ms is compared with 1300, giving 500, so the flag clears. The stored time
		// is updated on every press, including ignored ones, so a steady run of presses under 400
		// ms apart stays ignored.
		long difference = System.currentTimeMillis()
				- ScreenManager.getLastKeyBackTime();
		ScreenManager.setLastKeyBackTime(System.currentTimeMillis());
		// Back presses in quick succession are ignored
		if (difference < 400 && ScreenManager.getLastKeyBackTime() > 0) {
			ScreenManager.setIgnoreKeyBackEvent(true);
		} else {
			ScreenManager.setIgnoreKeyBackEvent(false);
		}

	}	

}
