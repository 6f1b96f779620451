/*
 * Answers script queries by reading shared state without changing it: the static view origin on
 * SpriteManager, fixed screen dimensions, fields of a GameScreen, and the renderer (Bounds) of the
 * sprite at a slot. Each value has one method with a body, followed by one-line aliases that
 * forward to it, so changing a body changes every alias. Some alias names are overloaded across
 * families, and Java picks the family from the argument list. The random helper draws from one
 * static generator, and labelOf finds its sprite through GameScreen.instance rather than an
 * argument.
 */
package app.core;

import java.util.Random;

import app.level.GameScreen;
import app.schedule.SpriteManager;
import platforms.Android.SolonGame;
import platforms.media.GameResources;

/**
 * Read-only accessors the scripts use: the view origin and size, a sprite's renderer values (all in
 * units, 2880 per logical pixel; velocities per second), random ranges and the cross-promotion
 * strings. Each family has one body; the other names are the same read under the names the
 * scripts call it by.
 */
public final class Geometry {

    /**
     * One generator serves every randomRange call, so draws made anywhere advance the same
     * sequence.
     */
    private static final Random random = new Random();

    public static int viewX(SpriteManager m) {
        // viewX is static on SpriteManager, so every manager shares one view origin. Bounds.draw
        // subtracts the same value from a sprite's x.
        return SpriteManager.viewX;
    }
    /**
     * Aliases of viewX; each returns the same static origin.
     */
    public static int getViewX(SpriteManager m) { return viewX(m); }
    public static int cameraX(SpriteManager m) { return viewX(m); }
    public static int getCameraX(SpriteManager m) { return viewX(m); }
    public static int sceneX(SpriteManager m) { return viewX(m); }
    public static int spawnX(SpriteManager m) { return viewX(m); }
    public static int originX(SpriteManager m) { return viewX(m); }
    public static int centerX(SpriteManager m) { return viewX(m); }
    public static int getCenterX(SpriteManager m) { return viewX(m); }
    public static int viewLeft(SpriteManager m) { return viewX(m); }
    public static int viewOriginX(SpriteManager m) { return viewX(m); }
    public static int worldX(SpriteManager m) { return viewX(m); }
    public static int currentX(SpriteManager m) { return viewX(m); }
    /**
     * spanX is overloaded: spanX(m) here gives the view origin, while spanX(m, slot) below gives
     * the sprite's width.
     */
    public static int spanX(SpriteManager m) { return viewX(m); }

    public static int viewY(SpriteManager m) {
        // Same shared origin as viewX, on the y axis.
        return SpriteManager.viewY;
    }
    public static int getViewY(SpriteManager m) { return viewY(m); }
    public static int cameraY(SpriteManager m) { return viewY(m); }
    public static int getCameraY(SpriteManager m) { return viewY(m); }
    public static int sceneY(SpriteManager m) { return viewY(m); }
    public static int spawnY(SpriteManager m) { return viewY(m); }
    public static int originY(SpriteManager m) { return viewY(m); }
    public static int centerY(SpriteManager m) { return viewY(m); }
    public static int getCenterY(SpriteManager m) { return viewY(m); }
    public static int viewTop(SpriteManager m) { return viewY(m); }
    public static int viewOriginY(SpriteManager m) { return viewY(m); }
    public static int worldY(SpriteManager m) { return viewY(m); }
    public static int currentY(SpriteManager m) { return viewY(m); }
    /**
     * spanY has three overloads: spanY(m) is the view's y origin, spanY(g) is the screen height
     * and spanY(m, slot) is the sprite's height.
     */
    public static int spanY(SpriteManager m) { return viewY(m); }

    public static int screenWidth(GameScreen g) {
        // A constant 1152000 units, which at 2880 units per logical pixel is 400 pixels. It does
        // not read g.
        return 1152000;
    }
    public static int getScreenWidth(GameScreen g) { return screenWidth(g); }
    public static int gameWidth(GameScreen g) { return screenWidth(g); }
    public static int contentWidth(GameScreen g) { return screenWidth(g); }
    public static int viewWidth(GameScreen g) { return screenWidth(g); }
    /**
     * focusY and scaleFactor also return the 1152000-unit width, like the lines above.
     */
    public static int focusY(GameScreen g) { return screenWidth(g); }
    public static int scaleFactor(GameScreen g) { return screenWidth(g); }

    public static int screenHeight(GameScreen g) {
        // A constant 691200 units, 240 pixels at 2880 per pixel, so the screen is 400 by 240
        // logical pixels.
        return 691200;
    }
    public static int getScreenHeight(GameScreen g) { return screenHeight(g); }
    public static int gameLength(GameScreen g) { return screenHeight(g); }
    public static int contentHeight(GameScreen g) { return screenHeight(g); }
    public static int viewHeight(GameScreen g) { return screenHeight(g); }
    public static int focusSpan(GameScreen g) { return screenHeight(g); }
    /**
     * The GameScreen overload of spanY, which returns the height.
     */
    public static int spanY(GameScreen g) { return screenHeight(g); }
    public static int screenOriginY(GameScreen g) { return screenHeight(g); }

    public static int screenX(GameScreen g) {
        // Unlike the constant width and height, this reads the GameScreen passed in, so callers
        // must pass a non-null screen.
        return g.viewOffsetX;
    }
    public static int screenLeft(GameScreen g) { return screenX(g); }

    public static int currentTime(GameScreen g) {
        // Scales g.currentTime by 2880 in long arithmetic. The cast to int stays exact while
        // g.currentTime is at most 745654, since 745654 * 2880 = 2147483520.
        return (int) (2880L * g.currentTime);
    }

    public static int x(SpriteManager m, int slot) {
        // World x of the sprite's renderer in units, before the view origin is subtracted;
        // Bounds.advance moves it every tick.
        return m.getSprite(slot).renderer.getX();
    }
    public static int getX(SpriteManager m, int slot) { return x(m, slot); }
    public static int spriteX(SpriteManager m, int slot) { return x(m, slot); }
    public static int posX(SpriteManager m, int slot) { return x(m, slot); }
    public static int positionX(SpriteManager m, int slot) { return x(m, slot); }
    public static int slotX(SpriteManager m, int slot) { return x(m, slot); }
    public static int getLeft(SpriteManager m, int slot) { return x(m, slot); }
    public static int getObjectX(SpriteManager m, int slot) { return x(m, slot); }
    public static int objectX(SpriteManager m, int slot) { return x(m, slot); }
    public static int instanceX(SpriteManager m, int slot) { return x(m, slot); }
    public static int xOf(SpriteManager m, int slot) { return x(m, slot); }
    public static int tileX(SpriteManager m, int slot) { return x(m, slot); }
    public static int gridX(SpriteManager m, int slot) { return x(m, slot); }
    public static int originX(SpriteManager m, int slot) { return x(m, slot); }
    public static int getStartX(SpriteManager m, int slot) { return x(m, slot); }
    public static int getStoredX(SpriteManager m, int slot) { return x(m, slot); }
    /**
     * colorOf and startOf return the x position as well.
     */
    public static int colorOf(SpriteManager m, int slot) { return x(m, slot); }
    public static int startOf(SpriteManager m, int slot) { return x(m, slot); }

    public static int y(SpriteManager m, int slot) {
        // World y in units; in the renderer, positive velocity and acceleration increase it.
        return m.getSprite(slot).renderer.getY();
    }
    public static int getY(SpriteManager m, int slot) { return y(m, slot); }
    public static int spriteY(SpriteManager m, int slot) { return y(m, slot); }
    public static int posY(SpriteManager m, int slot) { return y(m, slot); }
    public static int getPosY(SpriteManager m, int slot) { return y(m, slot); }
    public static int positionY(SpriteManager m, int slot) { return y(m, slot); }
    public static int slotY(SpriteManager m, int slot) { return y(m, slot); }
    public static int getTop(SpriteManager m, int slot) { return y(m, slot); }
    public static int getObjectY(SpriteManager m, int slot) { return y(m, slot); }
    public static int objectY(SpriteManager m, int slot) { return y(m, slot); }
    public static int instanceY(SpriteManager m, int slot) { return y(m, slot); }
    public static int yOf(SpriteManager m, int slot) { return y(m, slot); }
    public static int tileY(SpriteManager m, int slot) { return y(m, slot); }
    public static int gridY(SpriteManager m, int slot) { return y(m, slot); }
    public static int originY(SpriteManager m, int slot) { return y(m, slot); }
    public static int getStartY(SpriteManager m, int slot) { return y(m, slot); }
    public static int getStoredY(SpriteManager m, int slot) { return y(m, slot); }
    /**
     * alignmentOf and positionOf return the y position as well.
     */
    public static int alignmentOf(SpriteManager m, int slot) { return y(m, slot); }
    public static int positionOf(SpriteManager m, int slot) { return y(m, slot); }

    public static int width(SpriteManager m, int slot) {
        // Width in units; Bounds.draw wraps the body's texts to this width after scaling it to
        // pixels.
        return m.getSprite(slot).renderer.getWidth();
    }
    public static int getWidth(SpriteManager m, int slot) { return width(m, slot); }
    public static int spriteWidth(SpriteManager m, int slot) { return width(m, slot); }
    public static int instanceWidth(SpriteManager m, int slot) { return width(m, slot); }
    public static int objectWidth(SpriteManager m, int slot) { return width(m, slot); }
    public static int slotWidth(SpriteManager m, int slot) { return width(m, slot); }
    public static int sizeX(SpriteManager m, int slot) { return width(m, slot); }
    public static int tileWidth(SpriteManager m, int slot) { return width(m, slot); }
    public static int spanX(SpriteManager m, int slot) { return width(m, slot); }
    public static int spanAt(SpriteManager m, int slot) { return width(m, slot); }
    public static int extent(SpriteManager m, int slot) { return width(m, slot); }
    /**
     * spriteOffsetX, spanOf, lengthOf and spriteRow return the width too.
     */
    public static int spriteOffsetX(SpriteManager m, int slot) { return width(m, slot); }
    public static int spanOf(SpriteManager m, int slot) { return width(m, slot); }
    public static int lengthOf(SpriteManager m, int slot) { return width(m, slot); }
    public static int spriteRow(SpriteManager m, int slot) { return width(m, slot); }

    public static int height(SpriteManager m, int slot) {
        // Height in units.
        return m.getSprite(slot).renderer.getHeight();
    }
    public static int getHeight(SpriteManager m, int slot) { return height(m, slot); }
    public static int spriteHeight(SpriteManager m, int slot) { return height(m, slot); }
    public static int instanceHeight(SpriteManager m, int slot) { return height(m, slot); }
    public static int objectHeight(SpriteManager m, int slot) { return height(m, slot); }
    public static int slotHeight(SpriteManager m, int slot) { return height(m, slot); }
    public static int sizeY(SpriteManager m, int slot) { return height(m, slot); }
    public static int tileHeight(SpriteManager m, int slot) { return height(m, slot); }
    public static int heightOf(SpriteManager m, int slot) { return height(m, slot); }
    public static int spanY(SpriteManager m, int slot) { return height(m, slot); }
    public static int spriteOffsetY(SpriteManager m, int slot) { return height(m, slot); }
    public static int extentOf(SpriteManager m, int slot) { return height(m, slot); }
    public static int offsetOf(SpriteManager m, int slot) { return height(m, slot); }
    /**
     * elapsedB and spriteColumn return the height too.
     */
    public static int elapsedB(SpriteManager m, int slot) { return height(m, slot); }
    public static int spriteColumn(SpriteManager m, int slot) { return height(m, slot); }

    public static int rightBound(SpriteManager m, int slot) {
        // The first unit right of the sprite, matching the exclusive edges of Bounds.overlaps. A
        // sprite at x 0 with width 2880 gives 2880, and a sprite starting at 2880 does not overlap
        // it.
        return x(m, slot) + width(m, slot);
    }

    public static int bottomBound(SpriteManager m, int slot) {
        // Same exclusive edge on the y axis: y + height.
        return y(m, slot) + height(m, slot);
    }
    /**
     * hashBound returns the same sum as bottomBound.
     */
    public static int hashBound(SpriteManager m, int slot) { return bottomBound(m, slot); }

    public static int topBound(SpriteManager m, int slot) {
        // Equal to y; top and bottom together span the sprite's height.
        return y(m, slot);
    }

    public static int layer(SpriteManager m, int slot) {
        // The drawing-order key that SpriteManager sorts by; a sprite with Integer.MAX_VALUE is
        // drawn after all others.
        return m.getSprite(slot).renderer.sortKey();
    }
    public static int getDepth(SpriteManager m, int slot) { return layer(m, slot); }
    public static int posZ(SpriteManager m, int slot) { return layer(m, slot); }
    public static int zOf(SpriteManager m, int slot) { return layer(m, slot); }
    public static int slotZ(SpriteManager m, int slot) { return layer(m, slot); }
    public static int tileDepth(SpriteManager m, int slot) { return layer(m, slot); }
    public static int tileLevel(SpriteManager m, int slot) { return layer(m, slot); }
    public static int getLayer(SpriteManager m, int slot) { return layer(m, slot); }
    public static int spriteLayer(SpriteManager m, int slot) { return layer(m, slot); }
    public static int spriteBottom(SpriteManager m, int slot) { return layer(m, slot); }
    public static int baseOf(SpriteManager m, int slot) { return layer(m, slot); }

    public static int velX(SpriteManager m, int slot) {
        // X velocity in units per second, the field advance integrates into x.
        return m.getSprite(slot).renderer.getScaleX();
    }
    public static int getVelocityX(SpriteManager m, int slot) { return velX(m, slot); }
    public static int getSpeedX(SpriteManager m, int slot) { return velX(m, slot); }
    public static int slotVelocity(SpriteManager m, int slot) { return velX(m, slot); }
    public static int speed(SpriteManager m, int slot) { return velX(m, slot); }
    public static int getStart(SpriteManager m, int slot) { return velX(m, slot); }
    public static int countOf(SpriteManager m, int slot) { return velX(m, slot); }
    public static int timeOf(SpriteManager m, int slot) { return velX(m, slot); }
    public static int getOffset(SpriteManager m, int slot) { return velX(m, slot); }
    public static int spriteDeltaX(SpriteManager m, int slot) { return velX(m, slot); }
    /**
     * spriteDeltaY reads the x velocity too, the same as spriteDeltaX.
     */
    public static int spriteDeltaY(SpriteManager m, int slot) { return velX(m, slot); }

    public static int velY(SpriteManager m, int slot) {
        // Y velocity in units per second.
        return m.getSprite(slot).renderer.getScaleY();
    }
    public static int getVelocityY(SpriteManager m, int slot) { return velY(m, slot); }
    public static int getSpeedY(SpriteManager m, int slot) { return velY(m, slot); }
    public static int getVerticalSpeed(SpriteManager m, int slot) { return velY(m, slot); }
    public static int getFallSpeed(SpriteManager m, int slot) { return velY(m, slot); }
    public static int getEnd(SpriteManager m, int slot) { return velY(m, slot); }
    public static int remainingOf(SpriteManager m, int slot) { return velY(m, slot); }
    public static int elapsedOf(SpriteManager m, int slot) { return velY(m, slot); }

    public static int getAccelerationX(SpriteManager m, int slot) {
        // X acceleration in units per second per second; advance adds accelX * time / 1000 to the
        // x velocity each tick.
        return m.getSprite(slot).renderer.getOffsetX();
    }
    public static int getAcceleration(SpriteManager m, int slot) { return getAccelerationX(m, slot); }
    public static int deltaW(SpriteManager m, int slot) { return getAccelerationX(m, slot); }
    public static int offsetX(SpriteManager m, int slot) { return getAccelerationX(m, slot); }

    public static int getAccelerationY(SpriteManager m, int slot) {
        // Y acceleration, the field setRate sets as gravity.
        return m.getSprite(slot).renderer.getOffsetY();
    }
    public static int getVerticalAcceleration(SpriteManager m, int slot) { return getAccelerationY(m, slot); }
    public static int deltaZ(SpriteManager m, int slot) { return getAccelerationY(m, slot); }
    public static int offsetY(SpriteManager m, int slot) { return getAccelerationY(m, slot); }

    public static int getFrame(SpriteManager m, int slot) {
        // Reads the same frame field as layer, so these names and the layer names always agree;
        // labelOf also uses it as a string index.
        return m.getSprite(slot).renderer.getFrame();
    }
    public static int getAnimation(SpriteManager m, int slot) { return getFrame(m, slot); }
    public static int getState(SpriteManager m, int slot) { return getFrame(m, slot); }
    public static int spriteKind(SpriteManager m, int slot) { return getFrame(m, slot); }
    public static int type(SpriteManager m, int slot) { return getFrame(m, slot); }
    public static int spriteTag(SpriteManager m, int slot) { return getFrame(m, slot); }
    public static int spriteDelay(SpriteManager m, int slot) { return getFrame(m, slot); }
    public static int slotSize(SpriteManager m, int slot) { return getFrame(m, slot); }

    public static int randomRange(int stream, long lo, long hi) {
        // Gives a value from lo up to but not including hi. Masking with Long.MAX_VALUE clears the
        // sign bit, so the remainder is never negative. For example, lo 10 and hi 15 give 10 plus
        // 0..4. An empty or inverted range (hi <= lo) returns lo.
        return hi <= lo ? (int) lo : (int) (lo + (random.nextLong() & Long.MAX_VALUE) % (hi - lo));
    }
    public static int randomBetween(int stream, long lo, long hi) { return randomRange(stream, lo, hi); }
    public static int rangeValue(int stream, long lo, long hi) { return randomRange(stream, lo, hi); }
    public static int clampValue(int stream, long lo, long hi) { return randomRange(stream, lo, hi); }

    public static int randomBase(int stream) {
        // Returns 0 for every stream, and so do all its aliases.
        return 0;
    }
    public static int randomOffset(int stream) { return randomBase(stream); }
    public static int randomValue(int stream) { return randomBase(stream); }
    public static int toUnit(int stream) { return randomBase(stream); }
    public static int baseOffset(int stream) { return randomBase(stream); }
    public static int baseValue(int stream) { return randomBase(stream); }

    // A promotion's label is the string its frame names; a sprite whose frame names no string
    // (the promotion data is not part of this program) has an empty label.
    public static String labelOf(int slot) {
        // The sprite is found through GameScreen.instance, so the screen must exist before a label
        // is read.
        int frame = GameScreen.instance.spriteManager.getSprite(slot).renderer.getFrame();
        // The frame is bounds-checked before indexing. For example, a frame of -1 or
        // Integer.MAX_VALUE returns "" instead of throwing.
        return frame >= 0 && frame < GameResources.strings.length ? GameResources.strings[frame] : "";
    }
    /**
     * Aliases of labelOf.
     */
    public static String getLevelId(int slot) { return labelOf(slot); }
    public static String getCampaign(int slot) { return labelOf(slot); }

    public static String getSource() {
        // The host's package name, read from the running SolonGame instance.
        return SolonGame.instance.getPackageName();
    }
}
