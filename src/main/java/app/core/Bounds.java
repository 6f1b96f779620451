/*
 * Keeps one sprite's position, size, motion, drawing order and orientation, and draws its current
 * image. A pooled instance is bound with init, attach or place, which all go through setView. Each
 * tick, advance integrates acceleration into velocity and velocity into position. draw turns that
 * position into screen pixels relative to SpriteManager's view origin, and caches one QuadBatch
 * per image. update resets the instance for reuse. Its image comes from the body's shown
 * animation, so Body and Bounds share state through the body field.
 */
package app.core;

import app.level.GameScreen;
import app.schedule.SpriteManager;
import platforms.Android.Canvas2;
import platforms.Android.SpriteView;
import platforms.Android.tools.QuadBatch;
import platforms.Android.tools.Texture;
import platforms.media.GameResources;
import platforms.media.GlyphLayout;
import platforms.media.GlyphPosition;

/**
 * A sprite's renderer (pool 0): where the sprite is, how big, how it moves, in which order and
 * orientation it is drawn, the hit test, and the drawing of its current image. Positions and sizes
 * are in units (2880 per logical pixel), velocities in units per second and accelerations in units
 * per second per second.
 *
 * <p>Orientations are the eight codes 0 to 7: 0, 5, 3 and 6 turn by 0, 1, 2 and 3 quarters; 2, 7,
 * 1 and 4 are the same turns of the mirrored image.
 */
public final class Bounds implements platforms.media.Updatable {
    /**
     * Index i holds the code turned by i quarters, which lets rotate add quarters modulo 4. The
     * two tables line up under mirror: 0, 5, 3, 6 XOR 2 gives 2, 7, 1, 4.
     */
    private static final int[] TURNS = {0, 5, 3, 6};
    private static final int[] MIRRORED_TURNS = {2, 7, 1, 4};

    /**
     * The animation body the sprite was attached with, else an unbound one: SpriteManager.setSpriteFlag
     * reads isLinked of every drawn sprite's body, and spawnMarker draws on a sprite made without one.
     */
    public Body body;
    /**
     * One shared instance backs every renderer set up without a body. Its owner is never bound, so
     * isLinked is false, but anything set on it is seen by all such sprites.
     */
    private static final Body UNBOUND = new Body();
    /** The view the renderer was attached to; its graphic is what draw shows. */
    private SpriteView view;
    private boolean mirrored;
    private int x;
    private int y;
    private int width;
    private int height;
    /** Velocity: setScale sets both, setDepth x and setAlpha y. */
    private int velocityX;
    private int velocityY;
    /** Acceleration: setOffset sets both, setSpeed x and setRate y (gravity). */
    private int accelX;
    private int accelY;
    /** Drawing order; Integer.MAX_VALUE puts the sprite after all others. */
    private int frame;
    private int orientation;
    private boolean visible;
    /**
     * The batch and the image it was built for form a cache; draw rebuilds the batch only when the
     * image object changes.
     */
    private QuadBatch batch;
    private GlyphPosition batchImage;

    /** The same orientation with the image mirrored. */
    public static int mirror(int orient) {
        // Flipping bit 1 undoes itself, so mirror(mirror(o)) == o. For example, 5 becomes 7 and 7
        // becomes 5.
        return orient ^ 2;
    }

    /** The orientation turned clockwise by quarter quarters. */
    public static int rotate(int orient, int quarter) {
        // The tables cover all of 0..7, so only a code outside that range reaches the throw. & 3
        // also wraps negative turns: rotate(0, -1) gives index 3, which is code 6, and rotate(5,
        // 3) gives index 0, which is code 0.
        for (int i = 0; i < 4; i++) {
            if (TURNS[i] == orient) {
                return TURNS[(i + quarter) & 3];
            }
            if (MIRRORED_TURNS[i] == orient) {
                return MIRRORED_TURNS[(i + quarter) & 3];
            }
        }
        throw new IllegalArgumentException("orientation " + orient);
    }

    /** Sets up a renderer without a view, width by height units. */
    public void init(int width, int height, Body body, boolean mirrored) {
        // Without a view, draw returns at once, so such a sprite takes part only in movement and
        // hit tests.
        this.setView(null, width, height, body, mirrored);
    }

    /** Attaches the renderer to a view, width by height units. */
    public void attach(SpriteView view, int width, int height, Body body, boolean mirrored) {
        this.setView(view, width, height, body, mirrored);
    }

    /**
     * Same as attach.
     */
    public void place(SpriteView view, int width, int height, Body body, boolean mirrored) {
        this.setView(view, width, height, body, mirrored);
    }

    private void setView(SpriteView view, int width, int height, Body body, boolean mirrored) {
        this.view = view;
        this.width = width;
        this.height = height;
        // A null body becomes UNBOUND, so setView never leaves body null.
        this.body = body != null ? body : UNBOUND;
        this.mirrored = mirrored;
    }

    /**
     * Moves the sprite by time milliseconds: the velocity gains the acceleration first, then the
     * position the velocity. The animations of a sprite run in its body, which SpriteManager's
     * timers advance.
     */
    public void advance(long time) {
        // time is a long, so each product is computed in long before the division by 1000. The
        // sums are truncated: with velocityY 500 units/s and a 1 ms tick, y gains 500 * 1 / 1000 =
        // 0. Velocity is updated first, so the new velocity already moves this tick.
        this.velocityX += (int) (this.accelX * time / 1000);
        this.velocityY += (int) (this.accelY * time / 1000);
        this.x += (int) (this.velocityX * time / 1000);
        this.y += (int) (this.velocityY * time / 1000);
    }

    /** Drops the batch built for the last image drawn; the next draw builds it again. */
    public void refresh() {
        // The null check makes repeated calls harmless; dispose runs once for each batch built.
        if (this.batch != null) {
            this.batch.dispose();
            this.batch = null;
            this.batchImage = null;
        }
    }

    /**
     * Draws the first image of the view's graphic (gridX) in the animation the body last set or
     * started, else the one the view was placed with (gridY), at the sprite's place on screen; an
     * animation the data has no images for shows the one the view was placed with. Then the body's
     * texts, at the same place and wrapped to the sprite's width. Nothing is drawn while hidden or
     * without a view, and no image for a graphic without images.
     */
    public void draw(Canvas2 g) {
        // A hidden sprite and one without a view draw neither an image nor texts.
        if (!this.visible || this.view == null) {
            return;
        }
        // The body's shown animation, when set (>= 0), picks the effect within the view's graphic
        // gridX; otherwise gridY does.
        GlyphLayout graphic = GameResources.getEffect(this.view.gridX,
                this.body != null && this.body.shown >= 0 ? this.body.shown : this.view.gridY);
        if (graphic == null) {
            graphic = GameResources.getEffect(this.view.gridX, this.view.gridY);
        }
        // World units minus the view origin, scaled with rounding up into screen pixels. For
        // example, x 288000 with viewX 0 is 100 logical pixels before scaling.
        int left = ScreenState.scaleXCeil(this.x - SpriteManager.viewX, false);
        int top = ScreenState.scaleYCeil(this.y - SpriteManager.viewY, false);
        if (graphic != null && graphic.rows != null) {
            GlyphPosition image = graphic.rows[0];
            Texture texture = GameResources.getImage(image.imageId, "images", true);
            // Images are compared by identity, so an unchanged image reuses its batch and no new
            // QuadBatch is made each frame.
            if (this.batchImage != image) {
                this.refresh();
                this.batch = new QuadBatch(1, null);
                int quad = this.batch.addQuad(image.offsetX, image.offsetY, image.texX, image.texY);
                this.batch.setCrop(quad, (short) 0, (short) 0, image.width, image.height);
                this.batchImage = image;
            }
            // The texture is taken with getImage each frame and handed back after the draw, so it
            // is set on the batch again every time.
            this.batch.texture = texture;
            // The GameScreen offsets are added here for the image, but not for the texts.
            this.batch.setPosition(left + GameScreen.offsetX, top + GameScreen.offsetY);
            this.batch.draw();
            GameResources.releaseImage(image.imageId);
        }
        if (this.body != null) {
            // Font.drawText adds the screen offsets itself.
            this.body.drawTexts(g, left, top, ScreenState.scaleXCeil(this.width, false));
        }
    }

    /** The key SpriteManager keeps its draw lists sorted by. */
    public int sortKey() {
        return this.frame;
    }

    /**
     * Hit test: true when the two rectangles share at least one unit. There are no pixel masks,
     * so a pixel-level test uses the rectangles too.
     */
    public boolean overlaps(Bounds other, boolean pixelLevel) {
        // Each edge is exclusive: a sprite at x 0 with width 10 and one at x 10 do not overlap,
        // while one at x 9 does. A zero width or height never overlaps anything.
        return this.left() < other.left() + other.width() && other.left() < this.left() + this.width()
                && this.top() < other.top() + other.height() && other.top() < this.top() + this.height();
    }

    /**
     * Same result as overlaps for both values of pixelLevel.
     */
    public boolean combine(Bounds other, boolean pixelLevel) {
        return this.overlaps(other, pixelLevel);
    }

    public int left() {
        return this.x;
    }

    public int top() {
        return this.y;
    }

    public int width() {
        return this.width;
    }

    public int height() {
        return this.height;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    /** X acceleration (what setOffset and setSpeed set). */
    public int getOffsetX() {
        return this.accelX;
    }

    /** Y acceleration (what setOffset and setRate set). */
    public int getOffsetY() {
        return this.accelY;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getFrame() {
        return this.frame;
    }

    public int getOrientation() {
        return this.orientation;
    }

    /** X velocity (what setScale and setDepth set). */
    public int getScaleX() {
        return this.velocityX;
    }

    /** Y velocity (what setScale and setAlpha set). */
    public int getScaleY() {
        return this.velocityY;
    }

    /** Whether the sprite is shown (what setFlag sets). */
    public boolean isActive() {
        return this.visible;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Changes only the position; velocity and acceleration carry on.
     */
    public void moveTo(int x, int y) {
        this.setPosition(x, y);
    }

    /** Sets the acceleration. */
    public void setOffset(int x, int y) {
        this.accelX = x;
        this.accelY = y;
    }

    /** Sets the velocity. */
    public void setScale(int x, int y) {
        this.velocityX = x;
        this.velocityY = y;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    /** Sets the x velocity. */
    public void setDepth(int velocityX) {
        this.velocityX = velocityX;
    }

    /** Sets the y velocity. */
    public void setAlpha(int velocityY) {
        this.velocityY = velocityY;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** Sets the x acceleration. */
    public void setSpeed(int accelX) {
        this.accelX = accelX;
    }

    /** Sets the y acceleration (gravity). */
    public void setRate(int accelY) {
        this.accelY = accelY;
    }

    /** Shows (true) or hides the sprite. */
    public void setFlag(boolean visible) {
        this.visible = visible;
    }

    /** Pool reset: no view or body, everything 0, visible. */
    @Override
    public void update() {
        // The cached batch is disposed before the view is dropped, so no native batch outlives the
        // pooled use.
        this.refresh();
        // A null body here stores UNBOUND, not null.
        this.setView(null, 0, 0, null, false);
        this.setPosition(0, 0);
        this.setOffset(0, 0);
        this.setScale(0, 0);
        this.frame = 0;
        this.orientation = 0;
        // A reused renderer starts out shown; a sprite that must stay hidden has to call
        // setFlag(false) again.
        this.visible = true;
    }
}
