/*
 * Keeps values by int key in an access-ordered LinkedHashMap and leaves every size decision to its
 * CacheListener, which approves each put, says when to evict, and hears about each addition and
 * removal.
 */
package platforms.Android.tools;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An int-keyed cache whose size its {@link CacheListener} rules; the least recently used entries
 * go first.
 */
public class ObjectCache {

    private final CacheListener listener;
    /**
     * Access order true: get moves an entry to the end, so iteration starts at the least recently
     * used entry.
     */
    private final LinkedHashMap entries = new LinkedHashMap(16, 0.75f, true);

    public ObjectCache(CacheListener listener) {
        this.listener = listener;
    }

    /** @return the value stored under key, or null */
    public Object get(int key) {
        return entries.get(key);
    }

    /**
     * Stores value when the listener accepts it. While the listener reports full, the least
     * recently used entries are dropped first; the new entry itself is never dropped here.
     */
    public void put(int key, Object value) {
        if (!listener.canStore(key, value)) {
            return;
        }
        // Removing the key first means a replaced value is reported as removed, and the key cannot
        // be evicted as the oldest entry before it is stored again.
        Object old = entries.remove(key);
        if (old != null) {
            listener.onRemoved(key, old);
        }
        Iterator i = entries.entrySet().iterator();
        // Stops when the listener is no longer full or no older entry is left, so a listener that
        // stays full empties the cache of everything else.
        while (listener.isFull() && i.hasNext()) {
            Map.Entry e = (Map.Entry) i.next();
            i.remove();
            listener.onRemoved((Integer) e.getKey(), e.getValue());
        }
        entries.put(key, value);
        listener.onAdded(key, value);
    }

    /** Drops every entry; the listener hears only onCleared. */
    public void clear() {
        entries.clear();
        listener.onCleared();
    }
}
