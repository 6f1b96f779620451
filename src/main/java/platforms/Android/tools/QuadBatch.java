/*
 * Collects quads as eight ints each. On draw it turns them into two direct float buffers of
 * triangle vertices and texture coordinates, built lazily and rebuilt after addQuad or when the
 * texture's size changes. addQuad and setCrop fill a quad, setPosition moves the whole batch, and
 * draw binds the texture and translates by the position; count must never pass the capacity.
 */
package platforms.Android.tools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import platforms.Android.GLState;

/**
 * Textured quads drawn in one call, such as the glyphs of a text run. Quads are placed relative to
 * the batch's position; each shows the rectangle left, top, right, bottom (its crop) counted from
 * its texture point, at the same offset from its own point, so a crop trims without moving.
 */
public class QuadBatch {

    /** The texture the quads are cut from; it may change between draws. */
    public Texture texture;

    /** Per quad: x, y, texX, texY, left, top, right, bottom. */
    private final int[] quads;
    private int count;
    private int x;
    private int y;
    private FloatBuffer vertices;
    private FloatBuffer coords;
    private float builtWidth;
    private float builtHeight;

    /** @param capacity the number of quads it holds at most */
    public QuadBatch(int capacity, Texture texture) {
        // A quad's crop stays 0,0,0,0 until setCrop, so until then it draws with no area.
        quads = new int[capacity * 8];
        this.texture = texture;
    }

    /** @return the index of the new quad */
    public int addQuad(int x, int y, int texX, int texY) {
        // Adding past the capacity indexes beyond quads and throws ArrayIndexOutOfBoundsException.
        int q = count * 8;
        quads[q] = x;
        quads[q + 1] = y;
        quads[q + 2] = texX;
        quads[q + 3] = texY;
        // Dropping the vertices makes the next draw rebuild them with the new quad included.
        vertices = null;
        return count++;
    }

    public void setCrop(int index, short left, short top, short right, short bottom) {
        int q = index * 8;
        quads[q + 4] = left;
        quads[q + 5] = top;
        quads[q + 6] = right;
        quads[q + 7] = bottom;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Draws the quads at the position, uploading the texture first when it has no GL name. */
    public void draw() {
        GL11 gl = GLState.gl;
        if (texture.name == 0) {
            texture.prepare();
        }
        // Texture coordinates are divided by the texture size, so a texture swapped for one of
        // another size needs a rebuild.
        if (vertices == null || texture.width != builtWidth || texture.height != builtHeight) {
            build();
        }
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.name);
        // Push and pop keep the batch's translation from affecting later drawing.
        gl.glPushMatrix();
        gl.glTranslatef(x, y, 0f);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, coords);
        // Six vertices per quad: two triangles of three each.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, count * 6);
        gl.glPopMatrix();
    }

    /** Frees the vertex data; the batch is not drawn again. */
    public void dispose() {
        vertices = null;
        coords = null;
    }

    /** Two triangles per quad, with texture coordinates for the current texture's size. */
    private void build() {
        // 6 vertices of 2 floats at 4 bytes each make 48 bytes per quad in both buffers.
        vertices = ByteBuffer.allocateDirect(count * 48).order(ByteOrder.nativeOrder()).asFloatBuffer();
        coords = ByteBuffer.allocateDirect(count * 48).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (int q = 0; q < count * 8; q += 8) {
            float l = quads[q + 4], t = quads[q + 5], r = quads[q + 6], b = quads[q + 7];
            // The triangles l,t r,t l,b and r,t r,b l,b together cover the crop rectangle.
            float[] xs = { l, r, l, r, r, l };
            float[] ys = { t, t, b, t, b, b };
            for (int i = 0; i < 6; i++) {
                vertices.put(quads[q] + xs[i]).put(quads[q + 1] + ys[i]);
                // A quad at 10,20 cut from 64,0 with crop 0,0,8,12 on a 128x128 texture covers
                // 10..18 by 20..32 and samples u 0.5..0.5625 and v 0..0.09375.
                coords.put((quads[q + 2] + xs[i]) / texture.width).put((quads[q + 3] + ys[i]) / texture.height);
            }
        }
        // Rewinds both buffers so GL reads from the first vertex.
        vertices.position(0);
        coords.position(0);
        builtWidth = texture.width;
        builtHeight = texture.height;
    }
}
