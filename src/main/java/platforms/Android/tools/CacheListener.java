package platforms.Android.tools;

/**
 * Decides what an {@link ObjectCache} keeps and hears what it adds and drops.
 */
public interface CacheListener {

    /** The cache was emptied as a whole. */
    void onCleared();

    /** @return whether value may be stored under key */
    boolean canStore(int key, Object value);

    /** value left the cache, replaced or evicted. */
    void onRemoved(int key, Object value);

    /** @return whether the cache must drop entries before it takes another */
    boolean isFull();

    /** value was stored under key. */
    void onAdded(int key, Object value);
}
