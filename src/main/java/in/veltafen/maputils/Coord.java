/*
 * Plain holder for a tile grid position and the tile id found there.
 */
package in.veltafen.maputils;

public class Coord
{

    public int x, y;
    public int tileId;
}
