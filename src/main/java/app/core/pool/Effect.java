/*
 * Holds one int for pools. obtain, or any of its eight forwarding names, sets the value and
 * returns the box. update, which ObjectPool.obtain calls first, puts the value back to 0.
 */
package app.core.pool;

import platforms.media.Updatable;

/** Pooled mutable int value. */
public final class Effect implements Updatable {
    public int value;

    /** Sets the value of a freshly obtained box and returns it. */
    public Effect obtain(int v) {
        value = v;
        return this;
    }

    public Effect set(int v) { return obtain(v); }
    public Effect withValue(int v) { return obtain(v); }
    public Effect lookup(int v) { return obtain(v); }
    public Effect create(int v) { return obtain(v); }
    public Effect createEffect(int v) { return obtain(v); }
    public Effect withTime(int v) { return obtain(v); }
    public Effect init(int v) { return obtain(v); }
    public Effect of(int v) { return obtain(v); }

    /** Pool reset. */
    @Override
    public void update() {
        value = 0;
    }
}
