/*
 * Reads a TiledMap's object layers into drawable MapObjects and an optional background image, then
 * draws them each frame. The constructor takes tile sizes from layer 0, parses each object on the
 * layer named "Objects" from its string properties, loads the image named by the "Background"
 * object on "BGImage", and finally maps each object's tiles to map cells. drawBgImage and
 * drawObjects then share the tileset sprite passed in, whose region is changed per tile. dispose
 * frees only the background texture.
 */
package in.veltafen.maputils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class MapObjectHelper
{
 String packDirectory;
    /**
     * Objects in layer order; buttons are kept here too but skipped when drawing.
     */
    ArrayList<MapObject> objectsList = new ArrayList<MapObject>();
    /**
     * Actors returned by the ButtonHandler, one per button object, in map order.
     */
    public Array<Actor> buttons = new Array<Actor>();
    TiledMap map;
    int tileHeight, tileWidth, spacing, spriteWidth, mapHeightInTiles;
    Sprite mapSprite;
    ButtonHandler buttonHandler;
    Sprite bgSprite;
    Texture bgTexture;
    
    public MapObjectHelper(TiledMap map, Sprite mapSprite, String packDirectory, ButtonHandler buttonHandler)
    {
        this.buttonHandler = buttonHandler;
        this.packDirectory = packDirectory;
        this.map = map;
        this.mapSprite = mapSprite;
        // Layer 0 must be a TiledMapTileLayer; its tile size and height serve for the whole map.
        tileHeight = ((TiledMapTileLayer) map.getLayers().get(0)).getTileHeight();
        tileWidth = ((TiledMapTileLayer) map.getLayers().get(0)).getTileWidth();
        // Tiles in the tileset image are taken as packed with no gap, so getObjectCoords steps by
        // exact tile size.
        spacing = 0;
        spriteWidth = mapSprite.getRegionWidth();
        mapHeightInTiles = ((TiledMapTileLayer) map.getLayers().get(0)).getHeight();

        for (int i = 0; i < map.getLayers().getCount(); i++)
        {
            MapLayer currLayer = map.getLayers().get(i);
            if ("Objects".equals(currLayer.getName()))
            {
                MapObjects mapObjs = currLayer.getObjects();
                for (int j = 0; j < mapObjs.getCount(); j++)
                {
                    com.badlogic.gdx.maps.MapObject mapObj = mapObjs.get(j);
                    MapObject value = new MapObject();
                    value.objectName = mapObj.getName();

                    value.frame = 0;
                    // ROWS, COLS and the other numeric properties are parsed from strings, so a
                    // missing or non-numeric one makes Integer.parseInt throw.
                    value.rows = Integer.parseInt((String) mapObj.getProperties().get("ROWS"));
                    value.cols = Integer.parseInt((String) mapObj.getProperties().get("COLS"));
                    value.collectible = "true".equalsIgnoreCase((String) mapObj.getProperties().get("Collectible"));
                    // A "Static" object has a single frame read from the comma-separated "Tiles"
                    // ids, e.g. "5,6,13,14" for a 2x2 block.
                    if ("Static".equals((String) mapObj.getProperties().get("type")))
                    {
                        int[][] frameVals = new int[1][];
                        String[] frameTiles = ((String) mapObj.getProperties().get("Tiles")).split(",");
                        int[] frames = new int[frameTiles.length];
                        for (int frameCounter = 0; frameCounter < frames.length; frameCounter++)
                        {
                            frames[frameCounter] = Integer.parseInt(frameTiles[frameCounter]);
                        }
                        frameVals[0] = frames;
                        value.frames = frameVals;
                        value.type = MapObject.OBJECT_TYPE_STATIC;
                    } else if ("Animation".equals((String) mapObj.getProperties().get("type"))) {
                        value.type = MapObject.OBJECT_TYPE_ANIM;
                        String frames = (String) mapObj.getProperties().get("Frames");
                        int[][] framesVal = new int[Integer.parseInt(frames)][];
                        for (int frameCounter = 0; frameCounter < framesVal.length; frameCounter++)
                        {
                            String propKey = "Frame" + (frameCounter + 1);
                            String propVal = (String) mapObj.getProperties().get(propKey);

                            String[] frameTiles = propVal.split(",");
                            framesVal[frameCounter] = new int[frameTiles.length];
                            for (int frameTileCounter = 0; frameTileCounter < frameTiles.length; frameTileCounter++) {
                                framesVal[frameCounter][frameTileCounter] = Integer.parseInt(frameTiles[frameTileCounter]);
                            }
                        }
                        value.frames = framesVal;
                        value.period = Integer.parseInt((String) mapObj.getProperties().get("Period"));
                    } else { //button
                        value.type = MapObject.OBJECT_TYPE_BUTTON;
                        buttons.add(buttonHandler.handleButton(value.objectName, ((Float) mapObj.getProperties().get("x")).intValue(), ((Float) mapObj.getProperties().get("y")).intValue()));
                    }
                    // Pixel position is turned into tiles, and positionY adds rows so it points
                    // just above the object's top; e.g. y 64, tile height 32, ROWS 2 gives
                    // positionY 4, and the tiles fill rows 3 and 2.
                    value.positionX = ((Float) mapObj.getProperties().get("x")).intValue() / tileWidth;
                    int rows = value.rows;
                    value.positionY = ((Float) mapObj.getProperties().get("y")).intValue() / tileHeight + rows;

                    objectsList.add(value);
                }
            } else if ("BGImage".equals(currLayer.getName())) {
                MapObjects mapObjs = currLayer.getObjects();
                for (int j = 0; j < mapObjs.getCount(); j++)
                {
                    com.badlogic.gdx.maps.MapObject mapObj = mapObjs.get(j);
                    // Each object named Background loads its ImageName from packDirectory, and the
                    // last one found is the one kept.
                    if ("Background".equals(mapObj.getName()))
                    {
                        String imageName = (String) mapObj.getProperties().get("ImageName");
                        bgTexture = new Texture(Gdx.files.internal(packDirectory + "/" + imageName));
                        bgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        bgSprite = new Sprite(bgTexture);
                    }
                }
            }
        }
        // Runs after all layers are read, since it needs every object's frames, rows and cols.
        placeObjectsOnMap(map);
    }

    public void drawObjects(SpriteBatch batch, long now, float screenX, float screenY, float cameraWidth, float cameraHeight)
    {
        for (int i = 0; i < objectsList.size(); i++)
        {
            MapObject obj = objectsList.get(i);
            // Only horizontal visibility is tested, and strictly: an object whose left edge is at
            // or before screenX, or whose first tile ends at or past the right edge of the view,
            // is not drawn.
            if (obj.type != MapObject.OBJECT_TYPE_BUTTON && obj.positionX * (tileWidth + spacing) > screenX && obj.positionX * (tileWidth + spacing) + tileWidth < screenX + cameraWidth)
            {
                obj.drawObject(batch, now, mapSprite, tileHeight, tileWidth, spacing, spriteWidth, mapHeightInTiles);
            }
        }

    }

    /**
     * Stretches the background to the given rectangle; does nothing when the map had no Background
     * object.
     */
    public void drawBgImage(SpriteBatch spriteBatch, float x, float y, float width, float height)
    {
        if (bgSprite != null)
        {
            bgSprite.setPosition(x, y);
            bgSprite.setSize(width, height);
            bgSprite.draw(spriteBatch);
        }
    }

    private void placeObjectsOnMap(TiledMap map)
    {

        for (int i = 0; i < objectsList.size(); i++)
        {
            MapObject anim = objectsList.get(i);
            anim.createTileToMapMapping(map);
        }
    }
    
    public void dispose(){
        if (bgTexture != null)
            bgTexture.dispose();
    }
}
