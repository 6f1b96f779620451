package platforms.media;

import android.media.MediaPlayer;

/**
 * Seek-complete listener for players created by {@link PlayerLoader}.
 *
 * <p>Restores the looping mode of the matching slot and starts playback if
 * the loader's slot entry in {@link GameResources#slotPositions} is positive.
 *
 * @see PlayerLoader
 */
class SeekHandler implements MediaPlayer.OnSeekCompleteListener {
    final PlayerLoader owner;

    SeekHandler(PlayerLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        synchronized (GameResources.lock) {
            for (int i = 0; i < GameResources.slotObjects.length; i++) {
                if (GameResources.slotObjects[i] == mediaPlayer) {
                    // Looping is reapplied from the slot's flag after every seek.
                    mediaPlayer.setLooping(GameResources.slotLooping[i]);
                    break;
                }
            }

            // Uses owner.slot, so the start decision follows the loader's slot whether or not the
            // player was found above.
            if (GameResources.slotPositions[owner.slot] > 0) {
                mediaPlayer.start();
            }
        }
    }
}
