package platforms.media;

/** Slot state record with a creation timestamp. */
public class Slot {
    public int index;
    public int count;
    public int size;
    /**
     * Package-private, unlike the other fields, so only platforms.media classes can read it.
     */
    boolean dirty;
    /** Millisecond timestamp taken when this object was created. */
    public long createdAt = System.currentTimeMillis();
}
