/*
 * Presses and releases the sound switch through Player.touch and reads GameResources' static
 * state: the active counts of effect 20, slotStates[0], and what playSound returns once the
 * channel is muted.
 */
package platforms.media;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import host.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SoundTest {

    /**
     * The sound switch's press starts effect 20 on the effects channel at its volume, and the
     * effect ends by itself; the release mutes the channel, which then only queues what it is
     * asked to play.
     */
    @Test
    public void effectPlaysAtItsChannelVolumeUntilMuted() throws Exception {
        Player.start();
        Player.touch(78, 440, MotionEvent.ACTION_DOWN);
        // The sum counts effect 20 under either boolean argument of countActive.
        assertEquals(1, GameResources.countActive(20, 0, true) + GameResources.countActive(20, 0, false));
        assertEquals(100, GameResources.slotStates[0]);
        // Polls up to 40 times 50 ms, two seconds in all, for the effect to finish by itself.
        for (int wait = 0; wait < 40 && GameResources.countActive(20, 0, true) > 0; wait++)
            Thread.sleep(50);
        assertEquals(0, GameResources.countActive(20, 0, true));

        Player.touch(78, 440, MotionEvent.ACTION_UP);
        assertEquals(0, GameResources.slotStates[0]);
        // The low 16 bits, 22, are the id counted on the next line; while muted, the call returns
        // -2 and starts nothing.
        assertEquals(-2, GameResources.playSound(14 << 16 | 22, 0, false, 0));
        assertEquals(0, GameResources.countActive(22, 0, true) + GameResources.countActive(22, 0, false));
        assertEquals(1, GameResources.pendingTasks.size());
    }
}
