/*
 * Walks a fixed int array handed over by IntMap.keys, giving each key once, either plain through
 * nextKey or boxed through nextElement.
 */
package app.core;

import java.util.Enumeration;

/** Enumeration over the int keys of an {@link IntMap}. */
public final class KeyEnumeration implements Enumeration {
    private final int[] keys;
    private int next;

    KeyEnumeration(int[] keys) {
        this.keys = keys;
    }

    public boolean hasMoreElements() {
        return next < keys.length;
    }

    public int nextKey() {
        // Past the end this throws ArrayIndexOutOfBoundsException, since only the array bound is
        // checked.
        return keys[next++];
    }

    public Object nextElement() {
        return Integer.valueOf(nextKey());
    }
}
