/*
 * Tests IntList2's removal modes. removeValue marks the slot with -1 and keeps size until compact
 * drops it, removeAt shifts the rest down, and clone gets its own backing array.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class IntList2Test {
    @Test
    public void removeValueLeavesHoleAndCompactDropsIt() {
        IntList2 list = new IntList2(2);
        list.addAll(new int[] {7, 8, 9});
        list.removeValue(8);

        assertEquals(3, list.size);
        // The hole sits at the removed value's index, 1, between 7 and 9.
        assertEquals(-1, list.get(1));
        list.compact();
        assertArrayEquals(new int[] {7, 9}, Arrays.copyOf(list.values, list.size));
    }

    @Test
    public void removeAtShiftsLikeAStackPop() {
        IntList2 list = new IntList2();
        list.addAll(new int[] {3, 4, 5});
        list.removeAt(0);
        // Removing the first and then the last of 3, 4, 5 leaves only 4, now at index 0.
        list.removeAt(list.size - 1);
        assertEquals(1, list.size);
        assertEquals(4, list.values[0]);
    }

    @Test
    public void cloneHasItsOwnArray() {
        IntList2 list = new IntList2();
        list.add(1);
        IntList2 copy = list.clone();
        copy.removeValue(1);
        assertTrue(list.contains(1));
    }
}
