/*
 * Pooled sprite pairing a short[] of codes with an optional renderer, animation Body and view. The
 * factories take an instance from GameResources pool kind 2 and give it a new serial. The
 * positioned factory attaches a view and configures the renderer through applyState, while the
 * animated factory sets up the renderer without a view. advance forwards time to the renderer
 * unless the sprite is hidden, and update clears references so the pool can reuse the object.
 */
package app.core;

import platforms.Android.SpriteView;
import platforms.media.GameResources;

public final class SpriteObject implements Animatable, platforms.media.Updatable {

    /**
     * References are cleared because a pooled instance may still hold earlier ones. With no
     * renderer, advance does nothing for this sprite.
     */
    public static SpriteObject obtain(short[] slotData) {
        SpriteObject slot = (SpriteObject) GameResources.obtainObject(2);
        slot.assignSerial();
        slot.view = null;
        slot.animation = null;
        slot.data = slotData;
        slot.renderer = null;
        return slot;
    }

    /**
     * A Body is created only when params is non-null. Grid position and the mirrored flag are set
     * before applyState, which reads them. Width and height are converted to units.
     */
    public static SpriteObject obtainPositioned(short[] slotData, int x, int y, int width, int height, int frameX, int frameY, int prevFrame, int[] params, boolean hasTileDescriptor) {
        SpriteObject slot = (SpriteObject) GameResources.obtainObject(2);
        slot.assignSerial();
        slot.data = slotData;
        Body def = null;
        if (params != null) {
            def = (Body) GameResources.obtainObject(3);
            def.bind(slot, params);
        }
        slot.renderer = (Bounds) GameResources.obtainObject(0);
        SpriteView view = (SpriteView) GameResources.obtainObject(1);
        slot.animation = def;
        slot.view = view;
        slot.gridY = y;
        slot.mirrored = hasTileDescriptor;
        slot.gridX = x;
        applyState(slot, frameX, frameY, prevFrame, width * 2880, height * 2880, false);
        return slot;
    }

    /**
     * The view stays null, so applyState, which dereferences the view, cannot be used on this
     * sprite. The width and height arguments become the renderer position.
     */
    public static SpriteObject obtainAnimated(short[] slotData, int frameX, int frameY, int width, int height, int prevFrame, int[] animData, boolean hasTileDescriptor) {
        SpriteObject slot = (SpriteObject) GameResources.obtainObject(2);
        slot.assignSerial();
        slot.data = slotData;
        Body def = (Body) GameResources.obtainObject(3);
        def.bind(slot, animData);
        Bounds renderer = (Bounds) GameResources.obtainObject(0);
        slot.renderer = renderer;
        renderer.init(frameX * 2880, frameY * 2880, def, hasTileDescriptor);
        slot.view = null;
        slot.animation = def;
        renderer.setPosition(width, height);
        renderer.setFrame(prevFrame);
        renderer.setDepth(0);
        renderer.setAlpha(0);
        return slot;
    }

    // With rotation set, the renderer's current transform replaces the given position and frame.
    public static void applyState(SpriteObject slot, int frameX, int frameY, int prevFrame, int width, int height, boolean rotation) {
        // The view must be non-null. Without rotation, scale, offset and orientation are reset to
        // 0.
        slot.view.place(slot.gridX, slot.gridY, slot);
        SpriteView view = slot.view;
        int toX = 0;
        int toY = 0;
        int width1 = 0;
        int height1 = 0;
        int orientation = 0;
        if (rotation) {
            toX = slot.renderer.getScaleX();
            toY = slot.renderer.getScaleY();
            width1 = slot.renderer.getOffsetX();
            height1 = slot.renderer.getOffsetY();
            frameX = slot.renderer.getX();
            frameY = slot.renderer.getY();
            prevFrame = slot.renderer.getFrame();
            orientation = slot.renderer.getOrientation();
        }
        // Attaching comes first, so the settings that follow apply to the newly attached renderer.
        slot.renderer.attach(view, width, height, slot.animation, slot.mirrored);
        slot.renderer.setPosition(frameX, frameY);
        slot.renderer.setFrame(prevFrame);
        slot.renderer.setScale(toX, toY);
        slot.renderer.setOffset(width1, height1);
        slot.renderer.setOrientation(orientation);
    }

    @Override
    public final void advance(long time) {
        if (this.renderer != null) {
            if (this.hidden) {
                return;
            }
            this.renderer.advance(time);
        }
    }

    @Override
    public void setHidden(boolean b) {
        this.hidden = b;
    }

    @Override
    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Linear scan. data is null after update, and a call then would throw NullPointerException.
     */
    public final boolean containsCode(short code) {
        for (int i = 0; i < this.data.length; i++) {
            if (this.data[i] == code) {
                return true;
            }
        }
        return false;
    }

    public Bounds renderer;
    public Body animation;
    public SpriteView view;
    private int gridX = -1;
    private int gridY = -1;
    public Object tag;
    private boolean mirrored = false;
    public short[] data;
    private boolean hidden = false;
    public boolean active = false;
    /**
     * Taken from ScreenState's shared counter and replaced on every obtain, so serials increase
     * across reuses.
     */
    public int serial;

    public SpriteObject() {
        this.assignSerial();
    }

    /**
     * Resets the sprite for pool reuse. Grid position, mirrored and serial keep their old values
     * until the next factory call.
     */
    @Override
    public void update() {
        this.active = false;
        this.data = null;
        this.view = null;
        this.animation = null;
        this.renderer = null;
        this.tag = null;
        this.hidden = false;
    }

    /**
     * The counter is incremented before it is read, so the first serial is 1.
     */
    public void assignSerial() {
        ++ScreenState.serialCounter;
        this.serial = ScreenState.serialCounter;
    }
}
