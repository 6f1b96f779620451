/*
 * Drives the launched game for tests without a GL thread. open builds the launcher and hands its
 * renderer an 800 by 480 surface. frames advances the main looper's clock 33 ms and draws, once
 * per frame. send turns design pixels into a MotionEvent on the surface. start plays on to a given
 * screen, restart closes and reopens the launcher within the process, and touch and tap pair
 * touches with frames.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.MessageDispatcher;
import app.level.GameScreen;
import app.level.Settings;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import platforms.Android.Screen;
import platforms.Android.SolonGame;

/** Plays the game for a test as the host run does: 33 ms frames, touches in design pixels. */
public final class Player {

    private static final GL11 GL = GlStandIn.create();

    /** Starts the launcher and plays on to the main menu (screen 4). */
    public static ActivityController<SolonGame> start() {
        return start(4, new ServicesStandIn());
    }

    /** Starts the launcher with these services and plays on to the given screen. */
    public static ActivityController<SolonGame> start(int screen, ServicesStandIn services) {
        ActivityController<SolonGame> game = open(services);
        // Gives up after 400 frames and returns even if the screen never showed, so the caller's
        // own assertion on timeIndex is what fails.
        for (int frame = 0; frame < 400 && GameScreen.instance.timeIndex != screen; frame++)
            frames(1);
        return game;
    }

    /**
     * A restart within the process: the launcher is closed (onPause saves), the volumes are back at
     * their defaults as in a new process, the start's load reads the saved progress back over the
     * defaults, and a new launcher shows the running game.
     */
    public static ActivityController<SolonGame> restart(ActivityController<SolonGame> game) {
        game.pause().stop().destroy();
        Settings.effectsVolume = Settings.musicVolume = 100;
        SolonGame.loadProgress();
        return open();
    }

    /** Starts the launcher with these services and gives it its surface, playing no frame. */
    public static ActivityController<SolonGame> open(ServicesStandIn services) {
        // The services are set before the launcher is built. As a static field they stay in place
        // for later opens, such as restart's.
        MessageDispatcher.service = services;
        return open();
    }

    private static ActivityController<SolonGame> open() {
        // setup takes the activity through its lifecycle to resumed. The surface callbacks then
        // stand in for those the GL thread would make.
        ActivityController<SolonGame> game = Robolectric.buildActivity(SolonGame.class).setup();
        Screen.flusher.onSurfaceCreated(GL, null);
        Screen.flusher.onSurfaceChanged(GL, 800, 480);
        return game;
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Idling the main looper 33 ms advances Robolectric's clock and runs whatever became
            // due, so posted work keeps pace with about 30 frames a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Screen.flusher.onDrawFrame(GL);
        }
    }

    /** A touch of the given action (MotionEvent.ACTION_DOWN, _MOVE, _UP) and two frames. */
    public static void touch(int x, int y, int action) {
        send(x, y, action);
        frames(2);
    }

    /** A touch of the given action at design pixels X, Y, with no frame after it. */
    public static void send(int x, int y, int action) {
        long now = SystemClock.uptimeMillis();
        // Coordinates scale from the 800 by 480 design space to the surface's size, which is a
        // scale of 1 with the surface set in open. Down time and event time are both now, and meta
        // state is 0.
        Screen.flusher.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                x * Screen.flusher.getWidth() / 800f, y * Screen.flusher.getHeight() / 480f, 0));
    }

    public static void tap(int x, int y) {
        // Press then release at the same point, each followed by two frames, so a tap takes four
        // frames in all.
        touch(x, y, MotionEvent.ACTION_DOWN);
        touch(x, y, MotionEvent.ACTION_UP);
    }

    private Player() {
    }
}
