package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.MessageDispatcher;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host run: starts the launcher under Robolectric, stands in for the GL thread by calling the
 * renderer's callbacks frame by frame (30 a second), feeds the touches of a script, and prints
 * the game's log. Run it with mvn test -Dtest=HostRun -Dhost.script=stubs/start.touch.
 *
 * <p>Script lines: "frames N" (how many frames to run), and "FRAME X Y press|drag|release" (a
 * touch at design pixels X, Y before that frame). '#' starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HostRun {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MessageDispatcher.service = new ServicesStandIn();
        String[] script = Files.readAllLines(Paths.get(System.getProperty("host.script", "stubs/start.touch")))
                .toArray(new String[0]);
        int frames = 0;
        for (String line : script) {
            String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
            frames = w[0].equals("frames") ? Integer.parseInt(w[1]) : frames;
        }

        ActivityController<Activity> game = Robolectric.buildActivity(
                (Class<Activity>) Class.forName("platforms.Android.SolonGame")).setup();
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer)
                Class.forName("platforms.Android.Screen").getField("flusher").get(null);
        View view = (View) renderer;
        GL11 gl = GlStandIn.create();
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 800, 480);
        for (int frame = 0; frame < frames; frame++) {
            for (String line : script) {
                String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
                if (w.length == 4 && Integer.parseInt(w[0]) == frame) {
                    int action = w[3].equals("press") ? MotionEvent.ACTION_DOWN
                            : w[3].equals("drag") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                    long now = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                            Integer.parseInt(w[1]) * view.getWidth() / 800f, Integer.parseInt(w[2]) * view.getHeight() / 480f, 0));
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            renderer.onDrawFrame(gl);
        }
        game.pause().stop().destroy();
    }
}
