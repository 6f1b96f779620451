package platforms.media;

import android.media.MediaPlayer;

/**
 * Error listener for players created by {@link PlayerLoader}.
 *
 * <p>When a playback error occurs, finds the player's slot, releases the
 * player, clears the slot and asks {@link GameResources} to load the slot
 * again.
 *
 * @see PlayerLoader
 */
class ErrorHandler implements MediaPlayer.OnErrorListener {
    final PlayerLoader owner;

    ErrorHandler(PlayerLoader loader) {
        this.owner = loader;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        synchronized (GameResources.lock) {
            for (int k = 0; k < GameResources.slotObjects.length; k++) {
                if (GameResources.slotObjects[k] == mediaPlayer) {
                    mediaPlayer.release();
                    // The slot is cleared before reloading so no handler matches the released
                    // player.
                    GameResources.slotObjects[k] = null;
                    // Only the low 16 bits of the stored id are passed on; the slot index and the
                    // loader's track are reused.
                    GameResources.loadSlot(GameResources.slotIds[k] & 0xffff, owner.track, k);
                    break;
                }
            }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    }
}
