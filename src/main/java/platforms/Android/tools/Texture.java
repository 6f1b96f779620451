/*
 * Decodes an asset image to a Bitmap that stays in memory, so prepare can upload it to GL again
 * each time a context is lost. load only decodes. QuadBatch's draw calls prepare whenever name is
 * 0, which invalidate sets for a new context. dispose frees both the GL name and the bitmap and
 * unregisters the texture from GameResources.
 */
package platforms.Android.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import platforms.Android.GLState;
import platforms.Android.SolonGame;
import platforms.media.GameResources;

/**
 * An image from the assets as a GL texture. The decoded image is kept, so the texture can be
 * uploaded again after the GL context was lost.
 */
public class Texture {

    /** GL texture name, 0 while not uploaded. */
    public int name;
    public int width;
    public int height;
    private Bitmap bitmap;

    /**
     * Reads and decodes a PNG.
     *
     * @param path a path such as "/images/12.png" (the asset images/12.png)
     */
    public static Texture load(String path) throws IOException {
        byte[] data = SolonGame.readAsset(path);
        Texture texture = new Texture();
        texture.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // BitmapFactory returns null for data it cannot decode, and that null becomes an
        // IOException naming the path.
        if (texture.bitmap == null) {
            throw new IOException("Not an image: " + path);
        }
        texture.width = texture.bitmap.getWidth();
        texture.height = texture.bitmap.getHeight();
        return texture;
    }

    /** Uploads the image under a new texture name. On the GL thread only. */
    public void prepare() {
        GL11 gl = GLState.gl;
        int[] names = new int[1];
        // Each call takes a fresh name and leaves any former one alone; after a context loss the
        // old name no longer exists.
        gl.glGenTextures(1, names, 0);
        name = names[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, name);
        // Linear filtering smooths the image when it is drawn scaled to the surface.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        // Clamping keeps samples at one edge from wrapping to the opposite side.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        // Uploads the bitmap to the bound name at mip level 0, in the bitmap's own format.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    /** Forgets the texture name: the GL context that held it is gone. The next draw uploads again. */
    public void invalidate() {
        name = 0;
    }

    /** Deletes the texture and the image; the texture is not used again. */
    public void dispose() {
        if (name != 0) {
            GLState.gl.glDeleteTextures(1, new int[] { name }, 0);
            name = 0;
        }
        // After recycle the bitmap cannot be uploaded again, so prepare must not follow dispose.
        bitmap.recycle();
        GameResources.removeListener(this);
    }
}
