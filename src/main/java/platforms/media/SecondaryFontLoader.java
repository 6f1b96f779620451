package platforms.media;

import app.core.pool.EffectPoolItem;
import app.core.pool.ObjectPool;

/** Pool of {@link EffectPoolItem} objects. */
final class SecondaryFontLoader extends ObjectPool {
    SecondaryFontLoader(int capacity) {
        super(capacity);
    }

    /**
     * Creates a new EffectPoolItem instance.
     */
    @Override
    protected Updatable create() {
        // EffectPoolItem must implement Updatable to be returned here; each call makes a new one.
        return new EffectPoolItem();
    }
}
