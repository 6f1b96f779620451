/*
 * Holds one long time; obtain sets it and returns this, and the pool's update puts it back to 0.
 */
package app.core.pool;

import platforms.media.Updatable;

/** Pooled mutable time stamp. */
public final class EffectPoolItem implements Updatable {
    public long time;

    public EffectPoolItem obtain(long t) {
        time = t;
        return this;
    }

    /** Pool reset. */
    @Override
    public void update() {
        time = 0;
    }
}
