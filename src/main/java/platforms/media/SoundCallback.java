package platforms.media;

import platforms.Android.sound.PlaybackListener;

/**
 * Playback listener that updates {@link GameResources#slotLoaded}.
 *
 * @see GameResources#slotLoaded
 */
final class SoundCallback implements PlaybackListener {

    /**
     * Clears the slot's flag in {@link GameResources#slotLoaded}.
     *
     * @param slot the slot index
     */
    @Override
    public void onStopped(int slot) {
        // No bounds check: slot must be a valid index into slotLoaded or this throws.
        GameResources.slotLoaded[slot] = false;
    }

    /**
     * Does nothing.
     *
     * @param slot the slot index
     */
    @Override
    public void onPrepared(int slot) {
    }
}
