/*
 * Ties the Android activity lifecycle to the game. onCreate wires the static context and variable
 * store, then, once per process, the settings, progress, resources and GameScreen, and finally
 * shows a Screen. onPause and onResume stop and restart GL drawing and sound, and onPause also
 * saves. The instance methods are hooks the scripts call, and most of them only log. Static
 * helpers read assets through the running instance, so they work only between onCreate and
 * onDestroy.
 */
package platforms.Android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.core.GameProgress;
import app.core.Rates;
import app.core.ScreenState;
import app.level.GameScreen;
import app.level.Settings;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import norrolio.common.util.FilePref;
import norrolio.common.util.PrefsEditor;
import platforms.media.GameResources;

/**
 * The launcher: sets the game up, shows it on a {@link Screen}, and answers the game's calls to
 * its host.
 */
public class SolonGame extends Activity {

    private static final String TAG = "SolonGame";

    /** The running launcher, null before onCreate and after onDestroy. */
    public static SolonGame instance;

    /** The game's sound as a whole. */
    public static final Audio audio = new Audio();

    /** The host's variables, kept in the private file variables.pref. */
    public static VariableStore variableStore;

    private Screen screen;

    /**
     * Sets the game up in the order its static initialisers need: the data first, then the
     * resources at the 800x480 design size (the only one with tables), then the game screen. The
     * game is built once per process (its managers allow one instance); a launcher created again
     * in the same process shows the running game.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readAsset goes through instance, so instance must be set before anything below loads.
        instance = this;
        PlatformService.context = this;
        // Rebuilt on every onCreate, unlike the game state below, so it always uses this
        // activity's context.
        variableStore = new VariableStore(new FilePref(this, "variables"));
        if (GameScreen.instance == null) {
            Settings.densityDpi = getResources().getDisplayMetrics().densityDpi;
            Settings.referenceDim = Settings.densityDpi;
            Settings.screenWidth = 800;
            Settings.screenHeight = 480;
            ScreenState.initScale();
            loadProgress();
            GameResources.init(this);
            GameResources.loadTables();
            new GameScreen();
        }
        // Each launcher gets its own Screen, which also replaces Screen.flusher and, on its first
        // surface change, ScreenState.screenInfo.
        screen = new Screen(this);
        setContentView(screen);
        Log.i(TAG, "started");
    }

    /**
     * The start's load: the saved progress over the defaults, then the saved effects and music
     * volumes (progress[89] and [90], 2880 per percent) into Rates, which keeps them in Settings;
     * else the channels play at Settings' defaults, which TimerDispatcher's timer 2 would copy back
     * over the saved values.
     */
    public static void loadProgress() {
        GameProgress.initAll();
        // Integer division by 2880: a stored 144000 gives 50 percent, and anything under 2880
        // gives 0.
        Rates.setSoundVolume(GameProgress.progress[89] / 2880);
        Rates.setMusicVolume(GameProgress.progress[90] / 2880);
    }

    /** Stops drawing, then saves and silences the game. */
    @Override
    protected void onPause() {
        super.onPause();
        // GLSurfaceView.onPause waits for the GL thread to pause, so no frame updates the progress
        // while it is saved.
        screen.onPause();
        GameProgress.saveState();
        GameResources.pauseAll();
        GameResources.releaseLock();
        Log.i(TAG, "paused and saved");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the GL thread that onPause stopped.
        screen.onResume();
        GameResources.resumeAll();
        GameResources.acquireLock();
        Log.i(TAG, "resumed");
    }

    @Override
    protected void onDestroy() {
        // Resources are released while instance is still set; instance is cleared only afterwards.
        GameResources.releaseAll();
        instance = null;
        super.onDestroy();
    }

    /**
     * Reads an asset whole.
     *
     * @param path a path such as "/data/levels.bin" (the asset data/levels.bin)
     */
    public static byte[] readAsset(String path) throws IOException {
        // Asset paths are relative, so one leading slash is dropped and paths without one pass
        // unchanged. It needs a running launcher, because it opens the file through instance's
        // asset manager.
        return PlatformService.readAll(instance.getAssets().open(path.startsWith("/") ? path.substring(1) : path));
    }

    /** The same as {@link #readAsset}. */
    public static byte[] readResource(String path) throws IOException {
        return readAsset(path);
    }

    /**
     * The game asks its host to pause: its sound stops until {@link #resume}, and the sprite
     * manager gets the pause request (state 2: GameScreen saves on it, SpriteManager pauses the
     * sprites, the touch panels and the hidden objects' timers); no other code sets that state.
     */
    public void pause() {
        Log.i(TAG, "pause");
        GameResources.pauseAll();
        GameScreen.instance.spriteManager.current_state = 2;
    }

    /** The end of a pause: state 4 resumes what state 2 paused. */
    public void resume() {
        Log.i(TAG, "resume");
        GameResources.resumeAll();
        GameScreen.instance.spriteManager.current_state = 4;
    }

    /** Before a script loads another screen. */
    public void beforeScreenChange() {
        Log.i(TAG, "screen change coming");
    }

    /** Before a script shows another screen or starts a level. */
    public void onScreenChange() {
        Log.i(TAG, "screen change");
    }

    /** Before a script shows another screen, from a level's end. */
    public void reset() {
        Log.i(TAG, "reset");
    }

    /** A script reset its state. */
    public void refresh() {
        Log.i(TAG, "refresh");
    }

    /** A script painted its overlay anew. */
    public void notifyChange() {
        Log.i(TAG, "change");
    }

    /** A script asks for a host effect, by id. */
    public void triggerEffect(int effect) {
        Log.i(TAG, "effect " + effect);
    }

    /** A script posts an event to the host, by code. */
    public void postEvent(int event) {
        Log.i(TAG, "event " + event);
    }

    /** Analytics: a page or event path such as "/custom/Rating\Displayed". */
    public void logEvent(String event) {
        Log.i(TAG, "analytics " + event);
    }

    public void logDebug(String event) {
        Log.d(TAG, event);
    }

    /** The game's sound as a whole. */
    public static final class Audio {

        /** Plays the sound the game paused on. */
        public void play() {
            Log.i(TAG, "audio play");
            // Resumes all paused sound, the same call that the launcher's resume and onResume
            // make.
            GameResources.resumeAll();
        }

        /** Stops the effects and the music. */
        public void stopAll() {
            Log.i(TAG, "audio stop");
            GameResources.stopGroupSlots(0);
            GameResources.stopGroupSlots(1);
        }
    }

    /** The host's variables, "key@1" to an Integer, kept in a private file. */
    public static final class VariableStore {

        private final FilePref file;

        VariableStore(FilePref file) {
            this.file = file;
        }

        /** Stores the variables, merged into those stored before. */
        public void store(Hashtable values, boolean sync) {
            // One editor takes all the puts and apply commits them together; keys absent from
            // values keep their stored ints.
            PrefsEditor editor = file.edit();
            for (Enumeration keys = values.keys(); keys.hasMoreElements();) {
                // Each key must be a String and each value an Integer, or the casts throw before
                // apply is reached.
                String key = (String) keys.nextElement();
                editor.putInt(key, ((Integer) values.get(key)).intValue());
            }
            editor.apply();
            Log.i(TAG, "stored " + values.size() + " variables" + (sync ? ", sync" : ""));
        }
    }
}
