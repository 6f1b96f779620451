/*
 * Tests ObjectPool with a free list of one slot, where create makes new Effect objects. A recycled
 * object comes back from obtain with its value reset, recycle ignores null, and a release beyond
 * capacity is not kept.
 */
package app.core.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import platforms.media.Updatable;

public class ObjectPoolTest {
    private final ObjectPool pool = new ObjectPool(1) {
        @Override
        protected Updatable create() {
            return new Effect();
        }
    };

    @Test
    public void recycledObjectComesBackReset() {
        // The box is given 2880 before recycling; a value of 0 on the next obtain shows the pool
        // reset it.
        Effect box = ((Effect) pool.obtain()).obtain(2880);
        pool.recycle(box);

        Effect again = (Effect) pool.obtain();
        assertSame(box, again);
        assertEquals(0, again.value);
    }

    @Test
    public void nullIsIgnoredAndCapacityBoundsTheFreeList() {
        Effect a = new Effect();
        Effect b = new Effect();
        pool.recycle(null);
        pool.release(a);
        pool.release(b);

        // a filled the single slot, so obtain returns it first.
        assertSame(a, pool.obtain());
        // b was dropped because the list was full, so this obtain creates a new Effect.
        Updatable fresh = pool.obtain();
        assertNotSame(b, fresh);
        assertNotSame(a, fresh);
    }
}
