/*
 * Keeps a growable array of int ids whose used length is slots, and lets removals happen while
 * walks run. beginIteration, endIteration and all their paired aliases move refCount. While
 * refCount is above zero, remove turns a match into a -1 hole, and the last endIteration packs the
 * holes out. Readers walk indices below size() and test isSet, or call first and count, which skip
 * holes themselves. Begin and end calls must balance, because a count left above zero makes every
 * later removal a hole.
 */
package app.core;

/**
 * Id list of one instance. While refCount is above 0 a walk is running: a removed id leaves a -1
 * hole so slot indices hold, and the holes are dropped when the last walk ends. Callers that
 * change a list under a walk clone it first.
 */
public final class IntList {
    /** Number of walks running over this list. */
    public int refCount;
    /**
     * Starts with room for four ids; add doubles the array when it is full, so 4 becomes 8, then
     * 16.
     */
    private int[] ids = new int[4];
    private int slots;

    public void beginIteration() {
        refCount++;
    }

    public void endIteration() {
        // Only the end that brings the count to zero packs the array, so an inner walk that ends
        // leaves its holes for the outer one. For example [5, -1, 7] with three slots becomes [5,
        // 7] with two, in the same order.
        if (--refCount == 0) {
            int n = 0;
            for (int i = 0; i < slots; i++) {
                if (ids[i] != -1) {
                    ids[n++] = ids[i];
                }
            }
            slots = n;
        }
    }

    /** Number of slots, holes included; equals count() outside a walk. */
    public int size() {
        return slots;
    }

    public boolean isSet(int i) {
        // i must be below size(); only the array length is checked, so a larger index can read a
        // stale value left behind by clear or by packing.
        return ids[i] != -1;
    }

    public int get(int i) {
        return ids[i];
    }

    /** First live id, or -1 if there is none. */
    public int first() {
        for (int i = 0; i < slots; i++) {
            if (ids[i] != -1) {
                return ids[i];
            }
        }
        return -1;
    }

    /** Number of live ids. */
    public int count() {
        int n = 0;
        for (int i = 0; i < slots; i++) {
            if (ids[i] != -1) {
                n++;
            }
        }
        return n;
    }

    /** Appends id; duplicates are allowed. */
    public void add(int id) {
        if (slots == ids.length) {
            int[] grown = new int[slots * 2];
            System.arraycopy(ids, 0, grown, 0, slots);
            ids = grown;
        }
        // A stored -1 reads back as a hole to isSet, first, count and clone, so -1 cannot be kept
        // as a live id.
        ids[slots++] = id;
    }

    /** Removes the first occurrence of id: a -1 hole during a walk, else the later ids shift down. */
    public void remove(int id) {
        for (int i = 0; i < slots; i++) {
            if (ids[i] == id) {
                // A walker holding slot indices would skip or repeat ids if later entries moved,
                // so a hole takes the id's place.
                if (refCount > 0) {
                    ids[i] = -1;
                } else {
                    // --slots runs before the length is taken. Removing 7 from [5, 7, 9] sets
                    // slots to 2 and moves 2 - 1 = 1 id, giving [5, 9]. An absent id leaves the
                    // list as it is.
                    System.arraycopy(ids, i + 1, ids, i, --slots - i);
                }
                return;
            }
        }
    }

    public void clear() {
        // Keeps the array and leaves refCount as it is.
        slots = 0;
    }

    /** Copy of the live ids with no walk running on it. */
    public IntList clone() {
        // The copy has refCount 0, so removals on it shift at once, and add sizes its array up
        // from four.
        IntList copy = new IntList();
        for (int i = 0; i < slots; i++) {
            if (ids[i] != -1) {
                copy.add(ids[i]);
            }
        }
        return copy;
    }

    /**
     * These aliases only forward and share one count, so a lock or open must be matched by one
     * end-type call, just as beginIteration is.
     */
    public void lock() { beginIteration(); }
    public void unlock() { endIteration(); }
    public void open() { beginIteration(); }
    public void close() { endIteration(); }
    public void beginScan() { beginIteration(); }
    public void endScan() { endIteration(); }
    public void beginUse() { beginIteration(); }
    public void endUse() { endIteration(); }
    public void beginRead() { beginIteration(); }
    public void endRead() { endIteration(); }
    public int capacity() { return size(); }
    public int slotCount() { return size(); }
    public int length() { return size(); }
    public boolean isUsed(int i) { return isSet(i); }
    public boolean isOccupied(int i) { return isSet(i); }
    public boolean isValid(int i) { return isSet(i); }
    public boolean has(int i) { return isSet(i); }
    public boolean isMarked(int i) { return isSet(i); }
    public boolean isActive(int i) { return isSet(i); }
    public int valueAt(int i) { return get(i); }
    public int peek() { return first(); }
    public int parent() { return first(); }
    public int firstValue() { return first(); }
    public int firstId() { return first(); }
    public int headIndex() { return first(); }
    public int total() { return count(); }
    public int getTotal() { return count(); }
    public int activeCount() { return count(); }
    public int totalWeight() { return count(); }
    public void push(int id) { add(id); }
    public void addId(int id) { add(id); }
    public void appendLink(int id) { add(id); }
    public void addEntry(int id) { add(id); }
    public void clearAll() { clear(); }
}
