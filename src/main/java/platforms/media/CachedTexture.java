package platforms.media;

import platforms.Android.tools.Texture;

/**
 * Texture reference with a creation timestamp and a page index.
 */
final class CachedTexture {
    /**
     * Set once at construction and not updated by this class.
     */
    public long createdAt = System.currentTimeMillis();
    public int pageIndex;
    public Texture texture;

    /**
     * Creates a new cached texture with the current timestamp.
     *
     * @param texture   the texture being cached
     * @param pageIndex the page index
     */
    public CachedTexture(Texture texture, int pageIndex) {
        this.pageIndex = pageIndex;
        this.texture = texture;
    }
}
