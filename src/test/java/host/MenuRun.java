package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.MessageDispatcher;
import app.level.GameScreen;

import platforms.Android.Screen;
import platforms.Android.SolonGame;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;

/** Starts the game as the host run does and runs frames until the main menu (screen 4) shows. */
public final class MenuRun {

    /** The services the running game asks, answering as ServicesStandIn does until a test says otherwise. */
    public static ServicesStandIn toMenu() {
        ServicesStandIn services = new ServicesStandIn();
        MessageDispatcher.service = services;
        Robolectric.buildActivity(SolonGame.class).setup();
        GL11 gl = GlStandIn.create();
        Screen.flusher.onSurfaceCreated(gl, null);
        Screen.flusher.onSurfaceChanged(gl, 800, 480);
        for (int frame = 0; frame < 400 && GameScreen.instance.timeIndex != 4; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Screen.flusher.onDrawFrame(gl);
        }
        return services;
    }

    private MenuRun() {
    }
}
