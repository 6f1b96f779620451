package platforms.media;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * MediaPlayer loader.
 *
 * <p>Creates and prepares a {@link MediaPlayer} from a sound file's
 * resource name, wiring completion, seek and error listeners before
 * calling {@code prepare()}. On success, volume is set to 0 and the
 * player is stored in its slot; if setting the volume fails, the player
 * is released.
 *
 * @see GameResources#loadSlot(int, int, int)
 */
final class PlayerLoader implements Runnable {
    final int fileId;
    final int slot;
    final int track;

    /**
     * Creates a loader for the given file.
     *
     * @param fileId the sound file ID
     * @param slot   the target slot index
     * @param track  the track index passed on when the slot is reloaded
     */
    PlayerLoader(int fileId, int slot, int track) {
        this.fileId = fileId;
        this.slot = slot;
        this.track = track;
    }

    @Override
    public void run() {
        FileInputStream fileInputStream = null;
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();

            fileInputStream = GameResources.appContext.openFileInput(GameResources.getSoundName(fileId));
            mediaPlayer.setDataSource(fileInputStream.getFD());
            // Listeners are attached before prepare() so callbacks during or after preparation
            // reach the handlers.
            mediaPlayer.setOnCompletionListener(new CompletionHandler(this));
            mediaPlayer.setOnSeekCompleteListener(new SeekHandler(this));
            mediaPlayer.setOnErrorListener(new ErrorHandler(this));
            mediaPlayer.prepare();
            try {
                // The player starts silent; its volume has to be raised elsewhere to be heard.
                mediaPlayer.setVolume(0.0F, 0.0F);
            } catch (IllegalStateException e) {
                // A player that rejects the volume call is released and never stored, leaving the
                // slot unchanged.
                mediaPlayer.release();
                return;
            }
            // The slot is filled only after prepare() and setVolume() both succeed.
            GameResources.slotObjects[slot] = mediaPlayer;
        } catch (Exception e) {
            // Loading failures leave the slot empty
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Throwable e) {
            // Only non-Exception throwables such as Errors get here; they are rethrown unchecked
            // with just the message.
            throw new RuntimeException(e.getMessage());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                }
            }
        }
    }
}
