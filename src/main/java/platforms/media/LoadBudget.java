package platforms.media;

import platforms.Android.tools.CacheListener;

/**
 * Listener for a font's run cache.
 *
 * <p>Tracks the total glyph count of the cached runs and reports the cache
 * as full once that count reaches 500. When an entry is removed, its
 * batch is disposed.
 */
class LoadBudget implements CacheListener {
    /**
     * Kept but never read here; the count below is all this listener tracks.
     */
    final Font owner;
    private int loadedWeight;

    /**
     * Creates a listener bound to a specific font instance.
     *
     * @param font the {@link Font} whose run cache this listener watches
     */
    LoadBudget(Font font) {
        owner = font;
        loadedWeight = 0;
    }

    /**
     * Called when the cache is cleared; resets the loaded weight.
     */
    @Override
    public void onCleared() {
        // Only the count is reset here; this method disposes no batches.
        loadedWeight = 0;
    }

    /**
     * Records a cache insertion and increases the loaded weight.
     *
     * @param glyphIndex the cache key being filled
     * @param run        the {@link CachedRun} being added
     */
    public void add(int glyphIndex, CachedRun run) {
        // Weight counts characters, not entries: caching runs of 3 and 4 characters adds 7.
        loadedWeight = loadedWeight + run.glyphCount;
    }

    /**
     * Delegates to {@link #accepts(int, CachedRun)}.
     *
     * @param glyphIndex the cache key being considered
     * @param object     the cached object (cast to {@link CachedRun} internally)
     * @return the result of {@link #accepts(int, CachedRun)}
     */
    @Override
    public boolean canStore(int glyphIndex, Object object) {
        // The cast throws ClassCastException if the cache passes anything but a CachedRun.
        return accepts(glyphIndex, (CachedRun) object);
    }

    /**
     * Removal hook that delegates to {@link #remove(int, CachedRun)}.
     *
     * @param glyphIndex the cache key being removed
     * @param object     the cached object (cast to {@link CachedRun} internally)
     */
    @Override
    public void onRemoved(int glyphIndex, Object object) {
        remove(glyphIndex, (CachedRun) object);
    }

    /**
     * Decreases the loaded weight by the entry's glyph count and disposes
     * the associated {@link CachedRun#batch} if present.
     *
     * @param glyphIndex the cache key being removed
     * @param run        the {@link CachedRun} being removed, may be null
     */
    public void remove(int glyphIndex, CachedRun run) {
        if (run != null) {
            // Subtracts the same glyphCount that add counted, so the weight returns to its earlier
            // value; a null run changes nothing.
            loadedWeight = loadedWeight - run.glyphCount;
            if (run.batch != null) {
                // Once removed from the cache, the run's batch is disposed and must not be drawn
                // again.
                run.batch.dispose();
            }
        }
    }

    /**
     * @return {@code true} if the loaded weight is at least 500
     */
    @Override
    public boolean isFull() {
        // The limit is on total characters, not entry count; a single 500-character run fills it
        // alone.
        return loadedWeight >= 500;
    }

    /**
     * Insertion hook that delegates to {@link #add(int, CachedRun)}.
     *
     * @param glyphIndex the cache key being populated
     * @param object     the cached object (cast to {@link CachedRun} internally)
     */
    @Override
    public void onAdded(int glyphIndex, Object object) {
        add(glyphIndex, (CachedRun) object);
    }

    /**
     * @param glyphIndex the cache key being considered
     * @param run        the {@link CachedRun} to evaluate
     * @return always {@code true}
     */
    public boolean accepts(int glyphIndex, CachedRun run) {
        // Never rejects a run; the limit comes only from isFull.
        return true;
    }
}
