/*
 * Runs the game loop on the GL thread that setRenderer starts. onSurfaceCreated stores the new GL
 * handle, onSurfaceChanged sets the projection and builds a Canvas2 for the surface size, and
 * onDrawFrame updates the game and then paints it through that canvas. Touch events arrive on the
 * UI thread and are scaled from view pixels to design pixels before they reach ViewportManager.
 */
package platforms.Android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import app.core.ScreenState;
import app.level.GameScreen;
import app.level.Settings;
import app.schedule.ViewportManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import platforms.media.GameResources;

/**
 * The GL surface and its renderer: each frame updates the game and paints it. Touches go to the
 * touch panels, in design pixels.
 */
public class Screen extends GLSurfaceView implements GLSurfaceView.Renderer {

    /** The surface shown; the paint code flushes its frame through it. */
    public static Screen flusher;

    private Canvas2 canvas;
    private long lastFrame;

    public Screen(Context context) {
        super(context);
        // setRenderer starts the GL thread; onSurfaceCreated, onSurfaceChanged and onDrawFrame
        // then run there, not on the UI thread.
        setRenderer(this);
        flusher = this;
    }

    /** A new GL context: what the old one held is gone. */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLState.gl = (GL11) gl;
        GameResources.disposeListeners();
        Log.i("Screen", "surface created");
    }

    /** Maps the design size onto the whole surface, y downwards. */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // Bottom is screenHeight and top is 0, which flips GL's y so that design y grows downward,
        // like the touch and clip coordinates.
        gl.glOrthof(0f, Settings.screenWidth, Settings.screenHeight, 0f, -1f, 1f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        canvas = new Canvas2(width, height, Settings.screenWidth, Settings.screenHeight);
        ScreenState.screenInfo = canvas;
        // Restarting the clock here keeps the first frame's elapsed time from counting the time
        // before this surface existed.
        lastFrame = SystemClock.uptimeMillis();
    }

    /** Loads what the game asked for, updates it by the time passed, and paints it. */
    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        GameResources.loadAnimations();
        // Passes the milliseconds since the previous frame, for example 16 at 60 frames per
        // second.
        GameScreen.instance.update(now - lastFrame);
        lastFrame = now;
        // The clip is reset every frame because clipRect calls during paint only narrow it.
        canvas.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);
        GameScreen.instance.paint(canvas);
    }

    /** Ends the frame's drawing. */
    public void flush() {
        GLState.gl.glFlush();
    }

    /** Each pointer (up to 8) to its touch panel: 1 press, 2 drag, 4 release. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        for (int i = 0; i < event.getPointerCount(); i++) {
            // ACTION_MOVE reports every pointer as a drag. For other actions only the pointer at
            // getActionIndex counts: a press on DOWN or POINTER_DOWN, a release on anything else.
            // All other pointers get 0 and are skipped.
            int type = action == MotionEvent.ACTION_MOVE ? 2 : i != event.getActionIndex() ? 0
                    : action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ? 1 : 4;
            if (type != 0) {
                // View pixels scale to design pixels: with screenWidth 800 on a 1600-wide view, x
                // 400 becomes 400*800/1600 = 200.
                ViewportManager.getInstance().onTouch((int) (event.getX(i) * Settings.screenWidth / getWidth()),
                        (int) (event.getY(i) * Settings.screenHeight / getHeight()), type, event.getPointerId(i));
            }
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }
}
