/*
 * Tests IntList, whose remove depends on open walks. While beginIteration holds a walk, remove
 * leaves an unset hole: first and count skip it, but size still includes it. The hole is dropped
 * only when the last walk ends. Outside a walk, remove shifts at once and takes only the first
 * match.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class IntListTest {
    private static IntList of(int... ids) {
        IntList list = new IntList();
        for (int id : ids) {
            list.add(id);
        }
        return list;
    }

    @Test
    public void removeDuringWalkLeavesHoleUntilLastWalkEnds() {
        IntList list = of(4, 5, 6);
        list.beginIteration();
        list.lock();
        list.remove(4);

        assertEquals(3, list.size());
        assertFalse(list.isSet(0));
        assertEquals(5, list.first());
        assertEquals(2, list.count());

        // unlock alone does not compact; only endIteration, closing the walk, drops the hole.
        list.unlock();
        assertEquals(3, list.size());
        list.endIteration();
        assertEquals(2, list.size());
        assertEquals(5, list.get(0));
        assertEquals(6, list.get(1));
    }

    @Test
    public void removeOutsideWalkShiftsAtOnce() {
        IntList list = of(4, 5, 4);
        // Only the first 4 goes; the later duplicate stays at the end.
        list.remove(4);
        assertEquals(2, list.size());
        assertEquals(5, list.get(0));
        assertEquals(4, list.get(1));
    }

    @Test
    public void firstIsMinusOneWhenEmpty() {
        IntList list = of(9);
        list.remove(9);
        assertEquals(-1, list.first());
    }

    @Test
    public void cloneKeepsLiveIdsWithoutTheWalk() {
        IntList list = of(1, 2, 3);
        list.beginIteration();
        list.remove(2);

        // The clone drops the hole and starts with no walk. Adding to it leaves the source's size
        // of 3 and walk count of 1 unchanged.
        IntList copy = list.clone();
        assertEquals(0, copy.refCount);
        assertEquals(2, copy.size());
        copy.add(8);
        assertEquals(3, list.size());
        assertEquals(1, list.refCount);
    }
}
