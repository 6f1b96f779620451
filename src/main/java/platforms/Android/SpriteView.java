/*
 * A pooled holder that pairs a grid cell with the sprite placed on it: place fills it, and update,
 * the pool's reset, clears it.
 */
package platforms.Android;

import app.core.SpriteObject;
import platforms.media.Updatable;

/**
 * The pool-1 object: the grid cell a sprite's renderer is attached to, and the one the touch
 * layout's map view is placed on (then without an owner).
 */
public class SpriteView implements Updatable {

    public int gridX;
    public int gridY;
    /** The sprite placed here, or null. */
    public SpriteObject owner;

    public void place(int gridX, int gridY, SpriteObject owner) {
        this.gridX = gridX;
        this.gridY = gridY;
        this.owner = owner;
    }

    /** Pool reset: no cell, no owner. */
    @Override
    public void update() {
        // The pair -1, -1 marks a view that is on no cell.
        place(-1, -1, null);
    }
}
