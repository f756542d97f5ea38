package in.veltafen.maputils;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Loads a TMX map with its objects, keeps the camera that shows it and draws its tile layers.
 * Level buttons are the map's button objects, named by their level number.
 */
public class TiledMapHelper {
	private final ButtonHandler buttonHandler;
	private String packerDirectory;
	private TiledMap map;
	private OrthogonalTiledMapRenderer renderer;
	private OrthographicCamera camera;
	private float screenWidth, screenHeight;
	public MapObjectHelper mapObjectsHelper;

	public TiledMapHelper(ButtonHandler buttonHandler) {
		this.buttonHandler = buttonHandler;
	}

	public void setPackerDirectory(String packerDirectory) {
		this.packerDirectory = packerDirectory;
	}

	/** The map's first tile set gives the sheet that the map objects are cut from. */
	public void loadMap(String path) {
		map = new TmxMapLoader().load(path);
		renderer = new OrthogonalTiledMapRenderer(map);
		// Takes the texture of the first tile in the first tile set. Every map object is cut from
		// that one texture, and a tile set with no tiles throws here.
		Sprite sheet = new Sprite(map.getTileSets().getTileSet(0).iterator().next().getTextureRegion().getTexture());
		// packerDirectory must be set before loadMap, because it is passed on here.
		mapObjectsHelper = new MapObjectHelper(map, sheet, packerDirectory, buttonHandler);
	}

	private TiledMapTileLayer baseLayer() {
		// Layer 0 must be a tile layer, and the map size comes from it. For example, 30 tiles of
		// 32 pixels give a width of 960.
		return (TiledMapTileLayer) map.getLayers().get(0);
	}

	public int getMapWidth() {
		return baseLayer().getWidth() * baseLayer().getTileWidth();
	}

	public int getMapHeight() {
		return baseLayer().getHeight() * baseLayer().getTileHeight();
	}

	public int getWidth() {
		return getMapWidth();
	}

	public void setScreenSize(float width, float height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void prepareCamera() {
		// setScreenSize must come first, because the viewport is built from those values. render
		// needs this camera to exist.
		camera = new OrthographicCamera(screenWidth, screenHeight);
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	/** The button actor of the given level, or null when the map has none. */
	public Actor getLevel(int level) {
		// Counts only button objects, so the count indexes buttons in objectsList order. This
		// relies on buttons holding one actor per button object, in that same order.
		int button = 0;
		for (MapObject object : mapObjectsHelper.objectsList) {
			if (object.type == MapObject.OBJECT_TYPE_BUTTON) {
				// The level is compared as plain decimal text, so an object named "07" does not
				// match level 7.
				if (String.valueOf(level).equals(object.objectName))
					return mapObjectsHelper.buttons.get(button);
				button++;
			}
		}
		return null;
	}

	public void render() {
		renderer.setView(camera);
		renderer.render();
	}
}
