/*
 * Plain mutable holder of a size, timestamp, enabled flag, owner and index, whose update step does
 * nothing.
 */
package app.data;

import app.core.SpriteObject;
import platforms.media.Updatable;

public final class Record implements Updatable {

    public int size;
    public long timestamp;
    public boolean enabled;
    public SpriteObject owner;
    public int index;

    public Record() {
    }

    @Override
    public void update() {
    }
}
