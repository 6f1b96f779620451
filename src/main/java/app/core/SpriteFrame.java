package app.core;

/** A generated frame image of a sprite, cached by GameResources per frame and orientation. */
public final class SpriteFrame {
}
