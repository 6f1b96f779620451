package app.level;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.MessageDispatcher;
import app.core.GameProgress;

import host.GlStandIn;
import host.ServicesStandIn;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import platforms.Android.Screen;
import platforms.Android.SolonGame;

/** The main menu's Play button, tapped as a player taps it (design pixels, 800x480). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HelpAndCompleteTest {

    private static GL11 gl;

    private static void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Screen.flusher.onDrawFrame(gl);
        }
    }

    private static void tap(int x, int y) {
        float sx = x * Screen.flusher.getWidth() / 800f, sy = y * Screen.flusher.getHeight() / 480f;
        long now = SystemClock.uptimeMillis();
        Screen.flusher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
        frames(2);
        Screen.flusher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, sx, sy, 0));
        frames(3);
    }

    /**
     * Help shows on the first Play only (progress[87]), and after the last level (counters[12]
     * 40320) Play shows the game-complete screen once (progress[82]), then the menu.
     */
    @Test
    public void helpOnFirstPlayAndGameCompleteOnce() {
        MessageDispatcher.service = new ServicesStandIn();
        Robolectric.buildActivity(SolonGame.class).setup();
        gl = GlStandIn.create();
        Screen.flusher.onSurfaceCreated(gl, null);
        Screen.flusher.onSurfaceChanged(gl, 800, 480);
        while (GameScreen.instance.timeIndex != 4) frames(1);
        tap(400, 240);                           // Play
        assertEquals(6, GameScreen.instance.timeIndex);
        assertEquals(2880, GameProgress.progress[87]);
        tap(400, 424);                           // Back
        tap(400, 240);                           // Play again: past the help, the next level
        assertEquals(12, GameScreen.instance.timeIndex);

        GameScreen.instance.showScreen(4, false, true);
        frames(2);
        GameProgress.counters[12] = 40320;       // the last level, 5-3
        tap(400, 240);
        assertEquals(8, GameScreen.instance.timeIndex);
        assertEquals(2880, GameProgress.progress[82]);
        tap(400, 424);                           // Back from game complete
        assertEquals(4, GameScreen.instance.timeIndex);
        GameScreen.instance.lastScreen = -1;
        tap(400, 240);
        assertEquals(4, GameScreen.instance.lastScreen);
        assertEquals(4, GameScreen.instance.timeIndex);
    }
}
