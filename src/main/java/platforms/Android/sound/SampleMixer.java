/*
 * Mixes preloaded PCM sounds in software. loadBuffer copies a sound into a slot; play marks the
 * slot playing and, on first use, starts the single daemon mixer thread. That thread loops: it
 * waits for a playing voice, sums a buffer with mix, and writes the buffer to an AudioTrack. All
 * shared state is guarded by the mixer's monitor, and play's notifyAll wakes the thread from
 * waitForVoice. Listener callbacks run while that monitor is held.
 */
package platforms.Android.sound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A software mixer: each voice holds a whole sound as 16-bit PCM (little-endian, channels
 * interleaved) and a thread sums the playing voices into one {@link AudioTrack} stream. Positions
 * and durations are in milliseconds, as with MediaPlayer.
 */
public class SampleMixer implements Runnable {

    private final int sampleRate;
    private final int channels;
    private final short[][] samples;
    /** Next sample to mix, per voice, counted in samples (channels times frames). */
    private final int[] positions;
    private final boolean[] playing;
    private final boolean[] looping;
    private float volumeLeft = 1f;
    private float volumeRight = 1f;
    private PlaybackListener listener;
    private Thread thread;

    /**
     * @param sampleRate frames per second
     * @param bits       bits per sample; only 16 is read
     * @param channels   1 or 2
     * @param voices     number of slots
     */
    public SampleMixer(int sampleRate, int bits, int channels, int voices) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        samples = new short[voices][];
        positions = new int[voices];
        playing = new boolean[voices];
        looping = new boolean[voices];
    }

    public synchronized void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /** Takes the first length bytes of data (read from 0, whatever its position) as the slot's sound. */
    public synchronized void loadBuffer(int slot, ByteBuffer data, int length) {
        // duplicate lets position and limit change without touching the caller's buffer, and the
        // byte order is set on the copy only.
        ByteBuffer bytes = data.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        bytes.position(0);
        bytes.limit(length);
        // Two bytes per sample; an odd length drops its last byte.
        short[] pcm = new short[length / 2];
        bytes.asShortBuffer().get(pcm);
        samples[slot] = pcm;
        positions[slot] = 0;
        // A reload stops the slot and rewinds it, so play must follow before the sound is heard.
        playing[slot] = false;
        if (listener != null) {
            listener.onPrepared(slot);
        }
    }

    public synchronized void play(int slot, boolean loop) {
        looping[slot] = loop;
        playing[slot] = true;
        // The mixer thread is created once, on the first play; as a daemon it does not keep the
        // process alive.
        if (thread == null) {
            thread = new Thread(this, "SampleMixer");
            thread.setDaemon(true);
            thread.start();
        }
        // Wakes the mixer thread if it is waiting for a voice in waitForVoice.
        notifyAll();
    }

    /** Stops the voice where it is; play goes on from there. */
    public synchronized void pause(int slot) {
        playing[slot] = false;
    }

    public synchronized void setPosition(int slot, int ms) {
        // Converts milliseconds to frames, then to interleaved samples: 500 ms at 44100 Hz stereo
        // is 22050 frames, or 44100 samples. The long product keeps ms*sampleRate from overflowing
        // int past about 48 seconds at 44100 Hz.
        positions[slot] = (int) ((long) ms * sampleRate / 1000) * channels;
    }

    public synchronized int getPosition(int slot) {
        // The inverse of setPosition: 44100 stereo samples at 44100 Hz read back as 500 ms.
        return (int) ((long) positions[slot] / channels * 1000 / sampleRate);
    }

    public synchronized int getDuration(int slot) {
        // 88200 stereo samples at 44100 Hz are 44100 frames, which is 1000 ms.
        return (int) ((long) samples[slot].length / channels * 1000 / sampleRate);
    }

    /** Volume of the whole mix, 0 to 1 per side. */
    public synchronized void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
    }

    /** Frees the slot's sound. */
    public synchronized void release(int slot) {
        playing[slot] = false;
        samples[slot] = null;
    }

    /**
     * Sums the playing voices into out, clipped to 16 bits. A voice that is not looping stops
     * at its end and the listener hears of it.
     */
    synchronized void mix(short[] out) {
        // One int per output sample lets the voices add up past 16 bits before the single clamp
        // below.
        int[] sum = new int[out.length];
        for (int v = 0; v < samples.length; v++) {
            short[] s = samples[v];
            for (int i = 0; i < out.length && playing[v]; i++) {
                // At its end a voice rewinds. A looping voice keeps filling this buffer from its
                // start; any other voice stops and leaves the rest of the buffer to the other
                // voices.
                if (positions[v] == s.length) {
                    positions[v] = 0;
                    if (!looping[v]) {
                        playing[v] = false;
                        if (listener != null) {
                            listener.onStopped(v);
                        }
                        continue;
                    }
                }
                sum[i] += s[positions[v]++];
            }
        }
        for (int i = 0; i < out.length; i++) {
            // In stereo the odd samples are right and the even ones left; mono uses the left
            // volume throughout. Two voices at 30000 sum to 60000, which clamps to 32767.
            int value = (int) (sum[i] * (channels == 2 && (i & 1) == 1 ? volumeRight : volumeLeft));
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, value));
        }
    }

    private synchronized void waitForVoice() throws InterruptedException {
        while (true) {
            for (int v = 0; v < playing.length; v++) {
                if (playing[v]) {
                    return;
                }
            }
            // Sleeps until play's notifyAll; the loop checks again because waking up does not
            // prove that a voice is playing.
            wait();
        }
    }

    /** The mixer thread: mixes and writes while any voice plays, and sleeps otherwise. */
    @Override
    public void run() {
        int config = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        // getMinBufferSize is in bytes, so out holds size/2 16-bit samples and each write is one
        // minimal buffer.
        int size = AudioTrack.getMinBufferSize(sampleRate, config, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, config,
                AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
        short[] out = new short[size / 2];
        byte[] bytes = new byte[out.length * 2];
        track.play();
        try {
            while (true) {
                // The monitor is released between waitForVoice and mix, so a voice may stop in
                // between; mix then writes silence.
                waitForVoice();
                mix(out);
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(out);
                // In stream mode this write blocks, which paces the loop at the playback rate.
                track.write(bytes, 0, bytes.length);
            }
        } catch (InterruptedException e) {
            track.release();
        }
    }
}
