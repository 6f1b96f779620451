/*
 * Runs a touch script against the launched game one frame at a time. A first pass over the script
 * finds how many frames to run. On every frame a second pass sends each touch and lifecycle line
 * whose frame number matches, and then plays that frame through Player. The game's log goes to
 * standard output, and while screen 0 shows, the loading progress is printed each time its whole
 * percent changes.
 */
package host;

import android.view.MotionEvent;

import app.core.GameProgress;
import app.core.IntList2;
import app.core.pool.Effect;
import app.level.GameScreen;
import app.schedule.SpriteManager;

import platforms.Android.SolonGame;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host run: starts the launcher under Robolectric, stands in for the GL thread by calling the
 * renderer's callbacks frame by frame (30 a second), feeds the touches of a script, and prints
 * the game's log and the loading screen's progress. Run it with mvn test -Dtest=HostRun
 * -Dhost.script=stubs/start.touch.
 *
 * <p>Script lines: "frames N" (how many frames to run), "FRAME X Y press|drag|release" (a
 * touch at design pixels X, Y before that frame), and "FRAME pause|resume|restart" (the launcher's
 * lifecycle; restart as {@link Player#restart}). '#' starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HostRun {

    @Test
    public void run() throws Exception {
        // Sending ShadowLog to System.out makes the game's log appear in the run's output.
        ShadowLog.stream = System.out;
        // Every media source gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String[] script = Files.readAllLines(Paths.get(System.getProperty("host.script", "stubs/start.touch")))
                .toArray(new String[0]);
        int frames = 0;
        for (String line : script) {
            String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
            // Only the last "frames" line counts, and a script without one runs no frames. Text
            // after '#' is removed first, so a comment line becomes a single empty word.
            frames = w[0].equals("frames") ? Integer.parseInt(w[1]) : frames;
        }

        ActivityController<SolonGame> game = Player.open(new ServicesStandIn());
        // The last percent printed. It starts at -1 so the first reading always prints.
        int shown = -1;
        for (int frame = 0; frame < frames; frame++) {
            for (String line : script) {
                String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
                // Every frame rescans the whole script. A four-word line is a touch, and its first
                // word must parse as a number.
                if (w.length == 4 && Integer.parseInt(w[0]) == frame) {
                    // Any action word other than press or drag is sent as a release.
                    int action = w[3].equals("press") ? MotionEvent.ACTION_DOWN
                            : w[3].equals("drag") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                    Player.send(Integer.parseInt(w[1]), Integer.parseInt(w[2]), action);
                } else if (w.length == 2 && !w[0].equals("frames") && Integer.parseInt(w[0]) == frame) {
                    game = w[1].equals("restart") ? Player.restart(game) : w[1].equals("pause") ? game.pause() : game.resume();
                }
            }
            // Touches are sent before the frame runs, so that frame already handles them.
            Player.frames(1);
            // The loading screen's progress: its stateVar, 288000 at 100 %.
            IntList2 loading = SpriteManager.groups[652];
            if (GameScreen.instance.timeIndex == 0 && loading != null && loading.size > 0) {
                // stateVar reaches 288000 at 100 %, so dividing by 2880 gives whole percent:
                // 144000 gives 50.
                int percent = (int) (((Effect) GameProgress.stateVar.get(loading.values[0])).value / 2880);
                if (percent != shown) {
                    System.out.println("I/HostRun: frame " + frame + ", loading " + percent + " %");
                    shown = percent;
                }
            }
        }
        game.pause().stop().destroy();
    }
}
