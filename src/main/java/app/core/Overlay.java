/*
 * Pairs a layer Bounds with a visibility flag. Offset changes and each frame's delta pass straight
 * to the layer, and release hands the layer to GameResources under pool index 0 while this overlay
 * still holds the reference.
 */
package app.core;

import platforms.media.GameResources;

/** Background layer in SpriteManager's slot 0, drawn before all sprites. */
public final class Overlay implements Updatable {
    private final Bounds layer;
    private final boolean visible;

    /** visible tells whether the sky colour shows around the layer. */
    public Overlay(Bounds layer, boolean visible) {
        this.layer = layer;
        this.visible = visible;
    }

    public Bounds getLayer() {
        return this.layer;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setOffset(int x, int y) {
        this.layer.setOffset(x, y);
    }

    @Override
    public void update(long delta) {
        this.layer.advance(delta);
    }

    /** Returns the layer to its pool. */
    public void release() {
        GameResources.recycleObject(this.layer, 0);
    }
}
