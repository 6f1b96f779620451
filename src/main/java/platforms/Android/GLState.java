/*
 * Holds the one GL11 handle shared by every drawing class; Screen replaces it for each new
 * context.
 */
package platforms.Android;

import javax.microedition.khronos.opengles.GL11;

/**
 * The GL object of the current surface, for the drawing code.
 */
public final class GLState {

    /** Set by {@link Screen#onSurfaceCreated} on the GL thread; only that thread may use it. */
    public static GL11 gl;

    private GLState() {
    }
}
