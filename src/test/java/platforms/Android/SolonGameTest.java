package platforms.Android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.MessageDispatcher;
import app.level.GameScreen;

import host.GlStandIn;
import host.ServicesStandIn;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SolonGameTest {

    /** Started as the host run starts it, the game passes the loading and splash screens to the main menu. */
    @Test
    public void startReachesMainMenu() {
        MessageDispatcher.service = new ServicesStandIn();
        Robolectric.buildActivity(SolonGame.class).setup();
        GL11 gl = GlStandIn.create();
        Screen.flusher.onSurfaceCreated(gl, null);
        Screen.flusher.onSurfaceChanged(gl, 800, 480);
        for (int frame = 0; frame < 400 && GameScreen.instance.timeIndex != 4; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Screen.flusher.onDrawFrame(gl);
        }
        assertEquals(4, GameScreen.instance.timeIndex);
    }
}
