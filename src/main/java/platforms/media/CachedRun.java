package platforms.media;

import platforms.Android.tools.QuadBatch;

/**
 * Cached result for a rendered text run.
 *
 * <p>Stores the run length and the batch used for each cached text run in
 * a {@link Font}'s run cache, so the same text can be drawn again without
 * rebuilding the batch.
 */
class CachedRun {
    /** Number of characters in this text run. */
    public int glyphCount;
    /** Batched quads for this text run, or null if it has no visible glyphs. */
    public QuadBatch batch;

    /**
     * @param glyphCount the number of characters in the run
     * @param batch      the batch built for the run, or null
     */
    public CachedRun(int glyphCount, QuadBatch batch) {
        // Counts every character, whitespace included; LoadBudget sums this against its 500 limit.
        this.glyphCount = glyphCount;
        // Null when the run had no non-whitespace characters.
        this.batch = batch;
    }
}
