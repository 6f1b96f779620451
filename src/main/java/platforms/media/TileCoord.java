package platforms.media;

import app.core.ScreenState;

/**
 * Tile coordinate with precomputed screen positions.
 *
 * <p>The tile position is multiplied by 2880 and then converted with
 * {@link ScreenState#scaleXCeil(int, boolean)} and
 * {@link ScreenState#scaleYCeil(int, boolean)}.
 */
public class TileCoord {
    /** Layer index this tile belongs to. */
    public final int layer;
    /** Tile X position multiplied by 2880. */
    public final int tileX;
    /** Tile Y position multiplied by 2880. */
    public final int tileY;

    /** Screen X coordinate from {@link ScreenState#scaleXCeil(int, boolean)}. */
    public final int screenX;
    /** Screen Y coordinate from {@link ScreenState#scaleYCeil(int, boolean)}. */
    public final int screenY;

    /**
     * Creates a new TileCoord from a layer index and tile position.
     *
     * @param layerIndex the layer index
     * @param x          the tile X position
     * @param y          the tile Y position
     */
    public TileCoord(int layerIndex, int x, int y) {
        layer = layerIndex;
        // Example: tile (3, 2) gives tileX 8640 and tileY 5760; positions beyond ±745654 overflow
        // int.
        tileX = x * 2880;
        tileY = y * 2880;
        // Convert to screen coordinates
        screenX = ScreenState.scaleXCeil(tileX, true);
        screenY = ScreenState.scaleYCeil(tileY, true);
    }
}
