/*
 * Puts GL into the state the 2D drawing assumes: no depth test, textures and blending on, and
 * vertex and texture-coordinate arrays enabled for QuadBatch's pointers.
 */
package platforms.Android.tools;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import platforms.Android.GLState;

/**
 * The GL state the drawing relies on.
 */
public final class GraphicsTools {

    /** Sets the state again; a new GL context (after the old one was lost) starts without it. */
    public static void reset() {
        GL11 gl = GLState.gl;
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // Android decodes bitmaps with premultiplied alpha.
        gl.glEnable(GL10.GL_BLEND);
        // The source factor is ONE because the colour is already multiplied by alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }

    private GraphicsTools() {
    }
}
