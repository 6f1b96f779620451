/*
 * Feeds SampleMixer two constant voices and captures the first buffer it writes to the shadowed
 * AudioTrack through a Robolectric data listener. The buffer is decoded as little-endian 16-bit
 * stereo samples to check the sum, the volume of each channel, and the stop callback of the voice
 * that ran out.
 */
package platforms.Android.sound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class SampleMixerTest {

    /**
     * Capacity 1 keeps only the first written buffer, and offer drops later ones instead of
     * blocking the mixer thread.
     */
    private final BlockingQueue<byte[]> written = new ArrayBlockingQueue<>(1);
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> written.offer(data.clone());

    @After
    public void removeListener() {
        // The listener is registered statically on ShadowAudioTrack, so it is removed after each
        // test.
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    /** A voice of n stereo frames, every sample value v, loaded as a sound file would be. */
    private static void load(SampleMixer mixer, int slot, int frames, short v) {
        // Four bytes a frame: two channels of 16-bit samples.
        ByteBuffer data = ByteBuffer.allocateDirect(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames * 2; i++) {
            data.putShort(v);
        }
        mixer.loadBuffer(slot, data, frames * 4);
    }

    @Test
    public void twoVoicesMixIntoOneBufferAndAShortOneStops() throws Exception {
        ShadowAudioTrack.addAudioDataListener(listener);
        SampleMixer mixer = new SampleMixer(22050, 16, 2, 8);
        final List<Integer> stopped = new Vector<>();
        mixer.setListener(new PlaybackListener() {
            public void onStopped(int slot) { stopped.add(slot); }
            public void onPrepared(int slot) { }
        });
        load(mixer, 2, 1, (short) 1000);
        load(mixer, 5, 3, (short) 32000);
        // Left is at full and right at half. Frame 0 sums 1000 + 32000 = 33000 on the left,
        // clipped to 32767, and (1000 + 32000) / 2 = 16500 on the right. Later frames carry only
        // voice 5: 32000 and 16000.
        mixer.setVolume(1f, 0.5f);
        // Both voices start before the mixer thread's first mix.
        synchronized (mixer) {
            mixer.play(2, false);
            mixer.play(5, true);
        }

        byte[] first = written.poll(10, TimeUnit.SECONDS);
        mixer.pause(5);
        short[] samples = new short[8];
        ByteBuffer.wrap(first).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);

        // Frame 0 sums both voices, clipped on the left; voice 2 then ends while voice 5 loops on.
        assertArrayEquals(new short[] { 32767, 16500, 32000, 16000, 32000, 16000, 32000, 16000 }, samples);
        assertEquals(List.of(2), stopped);
    }
}
