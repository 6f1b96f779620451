package platforms.media;

import app.core.pool.AnimationPoolItem;
import app.core.pool.ObjectPool;

/** Pool of {@link AnimationPoolItem} objects. */
final class PrimaryFontLoader extends ObjectPool {
    PrimaryFontLoader(int capacity) {
        super(capacity);
    }

    /**
     * Creates a new AnimationPoolItem instance.
     */
    @Override
    protected Updatable create() {
        // AnimationPoolItem must implement Updatable to be returned here; each call makes a new
        // one.
        return new AnimationPoolItem();
    }
}
