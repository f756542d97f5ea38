/*
 * Draws a tiled map through TiledMapHelper, with one stage that scrolls with the map camera and a
 * second stage drawn unmoved on top of it. A subclass must call one of the initialize methods
 * before the first render. initialize reads the screen size, loads the map, sizes the camera from
 * a share of the map width or height, builds the input chain and finally lets the subclass place
 * the camera through setCamera. Each frame, render clamps the camera to the map, then draws the
 * background, map layers, map objects, the superclass render and last the fixed stage. Subclasses
 * supply the player icon and the level number that anchors it.
 */
package in.veltafen.maputils.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.AbstractScreen;

import in.veltafen.maputils.AnimCompleteCallback;
import in.veltafen.maputils.ButtonHandler;
import in.veltafen.maputils.TiledMapHelper;

/**
 * Abstract map screen: a tiled map drawn under a scrolling stage, with a second stage kept fixed
 * over it. The fixed stage and then the gesture detector get input before this class does.
 */
public abstract class MapBasedScreen extends AbstractScreen implements InputProcessor {
	
	int PIXELS_PER_METER = 60;
	
	TiledMapHelper tiledMapHelper;
	
	
	SpriteBatch spriteBatch;
	/**
	 * Visible extent of the map camera in map units, set by initialize; render and the touch
	 * handlers convert screen pixels with cameraWidth/screenWidth and cameraHeight/screenHeight.
	 */
	float cameraWidth, cameraHeight;

	
	/**
	 * dragging is true from touchDown until touchUp; dragStart holds the touch's screen pixel and
	 * dragStartCamerPos the camera position at that moment.
	 */
	boolean dragging = false;
	Vector2 dragStart = new Vector2(), dragStartCamerPos = new Vector2();
	/**
	 * Picks which camera side is taken from the map; initialize derives the other side from the
	 * screen ratio.
	 */
	public static enum CameraReference {refereToWidth, referToHeight}

	int screenWidth;
	int screenHeight;
	/**
	 * Supplied by the caller; its camera is never replaced here, so its actors stay put while the
	 * map scrolls.
	 */
	protected Stage stableStage;
	private CameraControllerV4 cameraController;
	private GestureDetector detector;
	private FPSLogger fpsLogger;
	private Actor playerIcon;

	
	
	/**
	 * Only stores the fixed stage and makes the FPS logger; map, camera, batch and input exist
	 * only after initialize.
	 */
	public MapBasedScreen(Game game, String screenName, Stage stage) {
		super(game, screenName);
		stableStage = stage;
		fpsLogger = new FPSLogger();
	}
	
	
	/**
	 * 
	 * @param cameraReference
	 *            the independant dimension based on which the ratio of the
	 *            other dimension will be adjusted to match the screen ratio.
	 *            i.e if the independant dimension is the width, the height is
	 *            made dependant on it according to screen ratio, vice versa.
	 * @param percentage
	 *            percent visible width (or height).
	 * 
	 */
	public void initialize(CameraReference cameraReference, int percentage, ButtonHandler b, String tiledMapDir, String tmxFileName, boolean withUserIcon) {

		// Read once here; later touch and drag math divides by these values.
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();

		// The packer directory is set before loadMap, which gets the path as dir + "/" + tmx name.
		tiledMapHelper = new TiledMapHelper(b);
		tiledMapHelper.setPackerDirectory(tiledMapDir);
		tiledMapHelper.loadMap(tiledMapDir + "/" + tmxFileName);
		
				
		// Width reference example: map 1000 wide, percentage 50, screen 1280x720 gives cameraWidth
		// 500 and cameraHeight 720/1280*500 = 281.25, keeping the screen's aspect; the else branch
		// works the same way from the map height.
		if (cameraReference.ordinal() == CameraReference.refereToWidth.ordinal()) {

			cameraWidth = (float) tiledMapHelper.getMapWidth() * percentage / 100;
			cameraHeight = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth() * cameraWidth;

		} else {
			cameraHeight = (float) tiledMapHelper.getMapHeight() * percentage / 100;
			cameraWidth = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight() * cameraHeight;
		}
		
		tiledMapHelper.setScreenSize(cameraWidth, cameraHeight);

		tiledMapHelper.prepareCamera();
		spriteBatch = new SpriteBatch();
		
		
		// Starts at the origin; unless setCamera moves it, render's clamp pulls it in to half a
		// view from the map's lower-left corner.
		tiledMapHelper.getCamera().position.x = 0;
		tiledMapHelper.getCamera().position.y = 0;

		// Built only once the camera exists, since it is handed that camera and then wrapped by
		// the gesture detector.
		cameraController = new CameraControllerV4(tiledMapHelper.getCamera());
		
		setInputProcessorToTiledMap();
		
		
		// The scrolling stage now shares the map camera, so actors added through addMovingActor
		// move with the map.
		getStage().getViewport().setCamera(tiledMapHelper.getCamera());
		
		if (withUserIcon)
			addUserIcon();
		
		// Runs last so a subclass can rely on map, camera, stage and input being ready.
		setCamera();
	}
	
	/**
	 * Puts the icon just left of the current level's actor, its right edge at that actor's x and
	 * at the same y, on the scrolling stage.
	 */
	private void addUserIcon() {
		Actor icon = getPlayerIcon();
		
		Actor level = tiledMapHelper.getLevel(getCurrentLevelNo());
		
		icon.setPosition(level.getX() - icon.getWidth(), level.getY());
		
		getStage().addActor(icon);

	}
	
	public void addStableActor(Actor actor){
		stableStage.addActor(actor);
	}

	public void addMovingActor(Actor actor){
		getStage().addActor(actor);
	}

	/**
	 * 
	 * @param cameraReference
	 * @param percentage
	 * @param b
	 * @param tiledMapDir
	 * @param tmxFileName
	 * @param withUserIcon
	 * @param fromLevel - origin level
	 * @param toLevel - destination level
	 */
	public void initialize(CameraReference cameraReference, int percentage, ButtonHandler b, String tiledMapDir, String tmxFileName, boolean withUserIcon, int fromLevel, int toLevel, final AnimCompleteCallback callback) {
		
		// Full setup runs first, because translateUserIcon reads level actors from the loaded map.
		initialize(cameraReference, percentage, b, tiledMapDir, tmxFileName, withUserIcon);
				
			translateUserIcon(fromLevel, toLevel, callback);
		

	}


	/**
	 * Created once through the subclass and cached, so addUserIcon and translateUserIcon act on
	 * one actor.
	 */
	private Actor getPlayerIcon() {
		if (playerIcon == null)
			playerIcon = createPlayerIcon();
		return playerIcon;
	}


	/**
	 * Jumps the icon to fromLevel's actor, waits one second, slides to toLevel's actor over one
	 * second, then calls callback if it is not null; that last action returns true, so it runs
	 * once.
	 */
	public void translateUserIcon(int fromLevel, int toLevel, AnimCompleteCallback callback) {
		Actor fromActor = tiledMapHelper.getLevel(fromLevel);
		Actor toActor = tiledMapHelper.getLevel(toLevel);
		
		getPlayerIcon().setPosition(fromActor.getX(), fromActor.getY());
		
		Action actions = 
				Actions.delay(1,
						Actions.sequence(Actions.moveTo(toActor.getX(), toActor.getY(), 1), 
								new Action() { 	@Override public boolean act(float delta) { if (callback != null) callback.onAnimComplete(); return true;} }
						));
		
		getPlayerIcon().addAction(actions);
	}

	
    public void setInputProcessorToTiledMap() {
		// A new detector is made on each call, wrapping the single camera controller.
		detector = new GestureDetector(cameraController);
		// The fixed stage comes first, so its buttons get their taps; the detector is next, so this
		// class's touch handlers only see events the gesture detector does not consume.
		InputMultiplexer mulitplexer = new InputMultiplexer(stableStage, detector, this);
		Gdx.input.setInputProcessor(mulitplexer);
	}

	@Override
	public void render(float delta) {
		// Drag offset in world units: pixel distance from dragStart scaled by the view; a
		// 128-pixel drag on a 1280-wide screen with cameraWidth 500 gives 50.
		float dragWorldX = 0;
		float dragWorldY = 0;
		if (dragging) {
			float relDragX = dragStart.x - Gdx.input.getX();
			float relDragY = dragStart.y - Gdx.input.getY();

			dragWorldX = cameraWidth * relDragX / screenWidth;
			dragWorldY = cameraHeight * relDragY / screenHeight;
		}
		

		// Animated objects step their frames by this clock, in nanoseconds.
		long ticks = System.nanoTime();
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		Gdx.gl.glClearColor(84f / 255f, 163f / 255f, 0f / 255f, 1f);
		
		// keep the camera inside the map bounds
		if (tiledMapHelper.getCamera().position.x < cameraWidth * tiledMapHelper.getCamera().zoom / 2)
			tiledMapHelper.getCamera().position.x = cameraWidth * tiledMapHelper.getCamera().zoom / 2;
		// Limits use half the view times zoom; with cameraWidth 500 and zoom 1, x stays between
		// 250 and the helper width minus 250.
		if (tiledMapHelper.getCamera().position.x >= tiledMapHelper.getWidth() - cameraWidth * tiledMapHelper.getCamera().zoom / 2)
			tiledMapHelper.getCamera().position.x = tiledMapHelper.getWidth() - cameraWidth * tiledMapHelper.getCamera().zoom / 2;

		if (tiledMapHelper.getCamera().position.y < cameraHeight * tiledMapHelper.getCamera().zoom / 2)
			tiledMapHelper.getCamera().position.y = cameraHeight * tiledMapHelper.getCamera().zoom / 2;
		if (tiledMapHelper.getCamera().position.y >= tiledMapHelper.getMapHeight() - cameraHeight * tiledMapHelper.getCamera().zoom / 2)
			tiledMapHelper.getCamera().position.y = tiledMapHelper.getMapHeight() - cameraHeight * tiledMapHelper.getCamera().zoom / 2;
	
		// Recomputes the combined matrix after clamping, so the batch and map renderer below use
		// the clamped position.
		tiledMapHelper.getCamera().update();
		
		spriteBatch.begin();
		spriteBatch.setProjectionMatrix(tiledMapHelper.getCamera().combined);
		// The view's lower-left corner is the camera centre minus half the unzoomed view.
		tiledMapHelper.mapObjectsHelper.drawBgImage(spriteBatch, tiledMapHelper.getCamera().position.x - cameraWidth / 2, tiledMapHelper.getCamera().position.y - cameraHeight / 2, (int) (cameraWidth), (int) (cameraHeight));
		spriteBatch.end();
		
		// Map layers go between the two batch passes: above the background, below the objects.
		tiledMapHelper.render();
		
		spriteBatch.begin();
		
		tiledMapHelper.mapObjectsHelper.drawObjects(spriteBatch, ticks, tiledMapHelper.getCamera().position.x - cameraWidth / 2, tiledMapHelper.getCamera().position.y - cameraHeight / 2, cameraWidth, cameraHeight);
		
		spriteBatch.end();
		
		super.render(delta);
		
		// Drawn after everything else, so fixed actors sit on top of the map.
		stableStage.act();
		stableStage.draw();
		
		fpsLogger.log();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Reached only for touches the fixed stage and gesture detector leave unhandled; it records
	 * the drag start, then passes the event to the scrolling stage so its actors' listeners see
	 * it.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		dragging = true;
		float touchX = cameraWidth * Gdx.input.getX() / screenWidth;
		dragStart.set(Gdx.input.getX(), Gdx.input.getY());
		dragStartCamerPos.set(tiledMapHelper.getCamera().position.x, tiledMapHelper.getCamera().position.y);
		float worldX = tiledMapHelper.getCamera().position.x - (cameraWidth / 2) + touchX;
		// Screen y grows downward, so it is flipped: on a 720-high screen, y = 180 gives touchY =
		// cameraHeight * 540 / 720.
		float touchY = cameraHeight * (screenHeight - Gdx.input.getY()) / screenHeight;
		float worldY = tiledMapHelper.getCamera().position.y - (cameraHeight / 2) + touchY;

		return getStage().touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return getStage().touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Ends the drag and passes the release on, so tap listeners on the scrolling stage get
		// their touchUp.
		dragging = false;
		dragStartCamerPos.set(tiledMapHelper.getCamera().position.x, tiledMapHelper.getCamera().position.y);
		float touchX = cameraWidth * Gdx.input.getX() / screenWidth;
			float worldX = tiledMapHelper.getCamera().position.x - (cameraWidth / 2) + touchX;
		float touchY = cameraHeight * (screenHeight - Gdx.input.getY()) / screenHeight;
		float worldY = tiledMapHelper.getCamera().position.y - (cameraHeight / 2) + touchY;

		return getStage().touchUp(screenX, screenY, pointer, button);
	}


	@Override
	public void dispose() {
		super.dispose();
		spriteBatch.dispose();
	}

	/**
	 * Called last in initialize; render then clamps whatever position it sets.
	 */
	protected abstract void setCamera();

	
	/**
	 * Called at most once, by getPlayerIcon.
	 */
	abstract Actor createPlayerIcon(); 
	
	/**
	 * Level whose actor anchors the player icon in addUserIcon.
	 */
	abstract int getCurrentLevelNo(); 
}
