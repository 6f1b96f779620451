/*
 * Wraps a HashMap with boxed Integer keys, so any int, negatives included, can be a key; put, get
 * and remove are also offered under forwarding names. put and remove return the old value so a
 * caller can pool it, while release and clear drop values without returning them. keys and
 * elements copy the map first, so the map may change while either enumeration is read.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

/** Map from any int key (negative ones included) to an object; grows without bound. */
public final class IntMap {
    private final HashMap<Integer, Object> map;

    public IntMap() {
        map = new HashMap<Integer, Object>();
    }

    public IntMap(int initialCapacity) {
        map = new HashMap<Integer, Object>(initialCapacity);
    }

    /** The third argument is a growth hint; the map grows on its own, so it sets no limit. */
    public IntMap(int initialCapacity, int loadPercent, int growStep) {
        // loadPercent becomes the HashMap load factor, so 75 gives 0.75; HashMap rejects a factor
        // of zero or below with IllegalArgumentException.
        map = new HashMap<Integer, Object>(initialCapacity, loadPercent / 100f);
    }

    /** Stores value under key and returns the value it displaced, or null, so callers can recycle it. */
    public Object put(int key, Object value) {
        return map.put(key, value);
    }

    public Object set(int key, Object value) {
        return put(key, value);
    }

    public Object replace(int key, Object value) {
        return put(key, value);
    }

    public Object attach(int key, Object value) {
        return put(key, value);
    }

    /** Returns the value stored under key, or null. */
    public Object get(int key) {
        // A stored null and a missing key both give null here; containsKey tells them apart.
        return map.get(key);
    }

    public boolean containsKey(int key) {
        return map.containsKey(key);
    }

    public boolean contains(int key) {
        return containsKey(key);
    }

    /** Removes key and returns the value it held, or null. */
    public Object remove(int key) {
        return map.remove(key);
    }

    /** Frees the entry under key, if any; the value is not recycled. */
    public void release(int key) {
        map.remove(key);
    }

    /** Drops every entry; the values are not recycled. */
    public void clear() {
        map.clear();
    }

    /** Enumerates a snapshot of the keys, in no particular order. */
    public KeyEnumeration keys() {
        // The array is sized before the loop and filled in the map's own order, so three keys fill
        // exactly three slots.
        int[] keys = new int[map.size()];
        int i = 0;
        for (Integer key : map.keySet()) {
            keys[i++] = key;
        }
        return new KeyEnumeration(keys);
    }

    /** Enumerates a snapshot of the values, in no particular order. */
    public Enumeration elements() {
        return Collections.enumeration(new ArrayList<Object>(map.values()));
    }
}
