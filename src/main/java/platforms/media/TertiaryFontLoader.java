package platforms.media;

import app.core.pool.Effect;
import app.core.pool.ObjectPool;

/** Pool of {@link Effect} objects. */
final class TertiaryFontLoader extends ObjectPool {
    TertiaryFontLoader(int capacity) {
        super(capacity);
    }

    /**
     * Creates a new Effect instance.
     */
    @Override
    protected Updatable create() {
        // Effect must implement Updatable to be returned here; each call makes a new one.
        return new Effect();
    }
}
