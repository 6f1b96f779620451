/*
 * Holds ints in a public array that callers index directly up to size. removeValue leaves -1 holes
 * that compact packs out later, while removeAt, trim and clear change the length. add never makes
 * holes itself, so a stored -1 and a hole look the same to every reader.
 */
package app.core;

/**
 * Group list: a public int array read directly by callers. Removed values may leave -1 holes,
 * so callers walk every slot below size and skip -1.
 */
public final class IntList2 {
    /** The slots; a hole holds -1. */
    public int[] values;
    /** Number of slots used, holes included. */
    public int size;

    public IntList2() {
        this(32);
    }

    public IntList2(int initialCapacity) {
        // Capacity 0 is allowed; the first add then grows the array to 1.
        values = new int[initialCapacity];
    }

    /** Appends v; duplicates are allowed. */
    public void add(int v) {
        if (size == values.length) {
            // Doubling plus one also grows an empty array: 0 becomes 1, and 32 becomes 65.
            int[] grown = new int[size * 2 + 1];
            System.arraycopy(values, 0, grown, 0, size);
            values = grown;
        }
        values[size++] = v;
    }

    public void addAll(int[] v) {
        for (int i = 0; i < v.length; i++) {
            add(v[i]);
        }
    }

    public int get(int i) {
        return values[i];
    }

    public boolean contains(int v) {
        // Holes are compared too, so contains(-1) is true while any hole remains.
        for (int i = 0; i < size; i++) {
            if (values[i] == v) {
                return true;
            }
        }
        return false;
    }

    /** Replaces the first v with a -1 hole; nothing moves, so a running walk keeps its indices. */
    public void removeValue(int v) {
        for (int i = 0; i < size; i++) {
            if (values[i] == v) {
                values[i] = -1;
                return;
            }
        }
    }

    /** Removes slot i, shifting the later slots down. */
    public void removeAt(int i) {
        // i must be below size. With size 5 and i 1, three values move down one place, and indices
        // held by a running walk move with them.
        System.arraycopy(values, i + 1, values, i, size - i - 1);
        size--;
    }

    /** Drops the -1 holes, keeping the order. */
    public void compact() {
        int n = 0;
        for (int i = 0; i < size; i++) {
            if (values[i] != -1) {
                values[n++] = values[i];
            }
        }
        size = n;
    }

    /** Shrinks the array to the used slots. */
    public void trim() {
        // After trim the array is full, so the next add grows it.
        int[] trimmed = new int[size];
        System.arraycopy(values, 0, trimmed, 0, size);
        values = trimmed;
    }

    public void clear() {
        size = 0;
    }

    /** Copy with its own array, so a walk over the original is left undisturbed. */
    public IntList2 clone() {
        // The copy keeps the same capacity and also the holes below size; it is not packed.
        IntList2 copy = new IntList2(values.length);
        System.arraycopy(values, 0, copy.values, 0, size);
        copy.size = size;
        return copy;
    }
}
