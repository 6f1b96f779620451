/*
 * Tests IntMap. put returns null for a new key, set and remove hand back the value they displace,
 * and keys yields each of 600 keys, negatives included, exactly once.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IntMapTest {
    @Test
    public void putAndRemoveHandBackTheDisplacedValue() {
        IntMap map = new IntMap(100, 75, 1000);
        Object first = new Object();
        Object second = new Object();

        assertNull(map.put(-7, first));
        // set replaces an existing key's value and returns the old one, first.
        assertSame(first, map.set(-7, second));
        assertSame(second, map.get(-7));
        assertSame(second, map.remove(-7));
        assertNull(map.remove(-7));
        assertFalse(map.contains(-7));
    }

    @Test
    public void keysEnumeratesEveryKeyOnce() {
        IntMap map = new IntMap();
        for (int k = -300; k < 300; k++) {
            map.put(k, "v");
        }
        KeyEnumeration keys = map.keys();
        long sum = 0;
        int n = 0;
        while (keys.hasMoreElements()) {
            sum += keys.nextKey();
            n++;
        }
        assertEquals(600, n);
        // Keys -300 to 299 sum to -300, so a skipped or repeated key changes either n or the sum.
        assertEquals(-300, sum);
    }
}
