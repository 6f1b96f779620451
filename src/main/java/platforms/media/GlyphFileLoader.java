package platforms.media;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Loads a sound file's raw bytes into the mixer.
 *
 * <p>Reads the file from the app's internal storage into a direct
 * {@link ByteBuffer}, hands it to {@link GameResources#mixer} and stores
 * this loader in {@link GameResources#slotObjects}.
 *
 * @see GameResources#getSoundName(int)
 */
final class GlyphFileLoader implements Runnable {

    final int fileId;
    final int slot;

    /**
     * Constructs a new GlyphFileLoader.
     *
     * @param fileId the sound file ID
     * @param slot   the target slot index
     */
    GlyphFileLoader(int fileId, int slot) {
        this.fileId = fileId;
        this.slot = slot;
    }

    @Override
    public void run() {
        FileInputStream fileInputStream = null;
        try {
            // Open the sound file from internal storage by its resource name
            fileInputStream = GameResources.appContext.openFileInput(GameResources.getSoundName(fileId));
            // Read entire file into byte array
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            // Copy byte array into a direct ByteBuffer
            ByteBuffer directBuffer = ByteBuffer.allocateDirect(bytes.length);
            // put leaves the position at the end without flipping; the byte length is passed to
            // the mixer separately.
            directBuffer.put(bytes);
            // Pass raw audio data to the mixer
            GameResources.mixer.loadBuffer(slot, directBuffer, bytes.length);
            // Store this loader reference in the slot (not a MediaPlayer)
            GameResources.slotObjects[slot] = this;
        } catch (Throwable e) {
            // Any failure, Errors included, is rethrown unchecked with only its message, and the
            // slot keeps its previous object.
            throw new RuntimeException(e.getMessage());
        } finally {
            if (fileInputStream != null) {
                try {
                    // Close failures are ignored so they cannot replace an exception thrown in the
                    // try block.
                    fileInputStream.close();
                } catch (IOException ex) {
                }
            }
        }
    }
}
