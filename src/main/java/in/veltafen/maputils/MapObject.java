/*
 * Holds one map object made of a rows by cols block of tileset tiles: static, animated through
 * several tile lists, or a button that is not drawn. createTileToMapMapping records which tile id
 * of the first frame sits at each map cell, and drawObject picks the current frame by time and
 * draws each tile by repositioning one shared sprite. createDefaultWorldObject instead captures
 * every cell of every tile layer of a map.
 */
package in.veltafen.maputils;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public class MapObject
{

    public boolean awake = true;
    public boolean collectible = false;
    public String objectName;
    public static int OBJECT_TYPE_STATIC = 0;
    public static int OBJECT_TYPE_ANIM = 1;
    public static int OBJECT_TYPE_BUTTON = 2;
    int type;
    /**
     * Index into frames of the tile list shown now; only animated objects change it.
     */
    int frame;
    /**
     * Milliseconds between animation steps; only read for animated objects.
     */
    int period = Integer.MAX_VALUE;
    /**
     * One array of tile ids per frame, row-major from the object's top row, with cols ids per row.
     */
    int[][] frames;
    boolean clicked = false;
    long prevPaintTime;
    public Coord[] locationOnMap;
    int rows, cols;
    /**
     * positionX is the object's left tile column; positionY is the tile row just above its top
     * row, since rows are laid out downward from it.
     */
    int positionX, positionY;

    public int[] getCurrentFrame(long now)
    {
        int[] out;
        if (type == OBJECT_TYPE_STATIC)
        {
            out = frames[0];
        } else if (type == OBJECT_TYPE_BUTTON) {
            out = (clicked)? frames[1] : frames[0];
        } else
        {
            // period is in milliseconds, now in nanoseconds
            if (now - prevPaintTime > period * 1000000L)
            {
                // Steps at most one frame per call and wraps; with 3 frames, frame 2 becomes 0.
                frame = ++frame % frames.length;
                prevPaintTime = now;
            }
            out = frames[frame];
        }
        return out;
    }

    public void drawObject(SpriteBatch batch, long now, Sprite sprite, int tileHeight, int tileWidth, int spacing, int spriteWidth, int mapHeightInTiles)
    {
        if (awake && type != OBJECT_TYPE_BUTTON)
        {
            int[] frameTiles = getCurrentFrame(now);
            for (int tileCounter = 0; tileCounter < frameTiles.length; tileCounter++)
            {
                Coord coord = getObjectCoords(frameTiles[tileCounter], sprite, tileHeight, tileWidth, spacing, spriteWidth);
                sprite.setRegion(coord.x, coord.y, tileWidth, tileHeight);
                sprite.setBounds(coord.x, coord.y, tileWidth, tileHeight);
                // Tile i goes to column i % cols and to row i / cols + 1 below positionY; e.g.
                // cols 2, positionX 5, positionY 4, 32x32 tiles: tile 3 lands at column 6, row 2,
                // pixel (192, 64). setPosition runs after setBounds, so only the size from
                // setBounds is kept.
                sprite.setPosition((positionX + (tileCounter % cols)) * tileWidth, ((positionY - (tileCounter / cols + 1)) * tileHeight));
                sprite.draw(batch);
            }
        }
    }

    /**
     * Converts a 1-based tile id to the pixel offset of that tile in the tileset texture, whose
     * rows hold spriteWidth / (tileWidth + spacing) tiles. E.g. width 256, 32px tiles, no spacing:
     * 8 per row, so id 10 sits at row 1, column 1, offset (32, 32).
     */
    private Coord getObjectCoords(int tileId, Sprite sprite, int tileHeight, int tileWidth, int spacing, int spriteWidth)
    {
        int cols = spriteWidth / (tileWidth + spacing);
        int tileRow = (tileId - 1) / cols;
        int tileCol = (tileId - 1) % cols;
        Coord coord = new Coord();
        coord.x = (tileWidth + spacing) * tileCol;
        coord.y = (tileHeight + spacing) * tileRow;
        return coord;
    }

    public void createTileToMapMapping(TiledMap map)
    {
        if (type != OBJECT_TYPE_BUTTON)
        {
            int tileCount = rows * cols;
            locationOnMap = new Coord[tileCount];
            for (int j = 0; j < tileCount; j++)
            {
                // Same layout as drawObject, in tile units, so each entry matches the cell where
                // that tile is drawn.
                int row = positionY - (j / cols + 1);
                int col = positionX + j % cols;
                int tileId = frames[0][j];
                locationOnMap[j] = new Coord();
                locationOnMap[j].x = col;
                locationOnMap[j].y = row;
                locationOnMap[j].tileId = tileId;
            }
        }
    }

    /**
     * Builds a bare MapObject whose locationOnMap lists every cell of every tile layer, layer by
     * layer, then row y, then column x, with tile id 0 for an empty cell or a cell without a tile.
     */
    public static MapObject createDefaultWorldObject(TiledMap map)
    {
        MapObject obj = new MapObject();
        int coordsize = 0;
        // First pass only sizes the array, so the second pass can fill it by a running index.
        for (int tileLayerCounter = 0; tileLayerCounter < map.getLayers().getCount(); tileLayerCounter++)
        {
            MapLayer layer = map.getLayers().get(tileLayerCounter);
            if (layer instanceof TiledMapTileLayer)
            {
                TiledMapTileLayer tileLayer = (TiledMapTileLayer) map.getLayers().get(tileLayerCounter);
                coordsize += tileLayer.getHeight() * tileLayer.getWidth();
            }
        }
        Coord[] coords = new Coord[coordsize];
        int tileCounter = 0;
        for (int i = 0; i < map.getLayers().getCount(); i++)
        {
            MapLayer layer = map.getLayers().get(i);
            if (layer instanceof TiledMapTileLayer)
            {
                TiledMapTileLayer tileLayer = (TiledMapTileLayer) map.getLayers().get(i);

                for (int y = 0; y < tileLayer.getHeight(); y++)
                {
                    for (int x = 0; x < tileLayer.getWidth(); x++)
                    {
                        Coord coord = new Coord();
                        coords[tileCounter++] = coord;
                        coord.x = x;
                        coord.y = y;
                        TiledMapTileLayer.Cell tileCell = tileLayer.getCell(x, y);
                        if (tileCell != null)
                        {
                            TiledMapTile tile = tileCell.getTile();
                            if (tile != null)
                            {
                                coord.tileId = tile.getId();
                            }
                            else
                            {
                                coord.tileId = 0;
                            }
                        }
                        else
                        {
                            coord.tileId = 0;
                        }
                    }
                }
            }
        }
        obj.locationOnMap = coords;
        return obj;
    }

}
