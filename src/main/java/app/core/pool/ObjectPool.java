/*
 * Subclasses supply create. obtain pops a free object or makes a new one, and calls update on
 * either before handing it out, so every object starts reset. recycle and its forwarding names
 * push onto the same free stack, bounded by capacity.
 */
package app.core.pool;

import java.util.Stack;

import platforms.media.Updatable;

/** Pool of reusable objects keeping at most capacity free ones. */
public abstract class ObjectPool {
    private final Stack free = new Stack();
    private final int capacity;

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }

    /** Makes a new pooled object. */
    protected abstract Updatable create();

    /** Returns a free object, or a new one, after update() has reset it. */
    public Updatable obtain() {
        Updatable object = free.isEmpty() ? create() : (Updatable) free.pop();
        object.update();
        return object;
    }

    /** Puts an object back; null is ignored and objects beyond capacity are dropped. */
    public void recycle(Updatable object) {
        // An object recycled twice sits twice in the stack and can go to two callers, so each
        // obtain pairs with exactly one recycle. With capacity 0 nothing is kept.
        if (object != null && free.size() < capacity) {
            free.push(object);
        }
    }

    public Updatable acquire() { return obtain(); }
    public void release(Updatable object) { recycle(object); }
    public void add(Updatable object) { recycle(object); }
    public void enqueue(Updatable object) { recycle(object); }
    public void addEffect(Updatable object) { recycle(object); }
    public void register(Updatable object) { recycle(object); }
    public void save(Updatable object) { recycle(object); }
}
