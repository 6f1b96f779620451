package platforms.media;

import android.media.MediaPlayer;

/**
 * Completion listener for players created by {@link PlayerLoader}.
 *
 * <p>When playback completes, finds the player's slot in the
 * {@link GameResources} static arrays and sets the slot's playing flag to
 * its looping flag.
 */
class CompletionHandler implements MediaPlayer.OnCompletionListener {
    final PlayerLoader owner;

    /**
     * Constructs a new CompletionHandler for the given {@code PlayerLoader}.
     *
     * @param loader the owning {@code PlayerLoader}
     */
    CompletionHandler(PlayerLoader loader) {
        this.owner = loader;
    }

    /**
     * Searches the {@link GameResources} slots for the completed
     * {@link MediaPlayer} and copies the slot's looping flag into its
     * playing flag.
     *
     * @param mediaPlayer the MediaPlayer that completed
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The same lock is taken by the seek and error handlers, so slot arrays are not scanned
        // while another handler changes them.
        synchronized (GameResources.lock) {
            for (int i = 0; i < GameResources.slotObjects.length; i++) {
                // Matches by identity; a player not found in any slot, for example one the error
                // handler already cleared, changes nothing.
                if (GameResources.slotObjects[i] == mediaPlayer) {
                    // A looping slot stays true; a non-looping slot becomes false once playback
                    // ends.
                    GameResources.slotLoaded[i] = GameResources.slotLooping[i];
                    break;
                }
            }
        }
    }
}
