/*
 * Static command layer. Most methods forward directly to a sprite's renderer, a SpriteManager,
 * GameResources' sound and slot functions, or GameScreen, converting tile counts to fixed-point
 * units of 2880 where needed. Platform requests go through sendLayerFlag: it puts the argument in
 * the shared args array, resets result and resultCode, and sends a message whose ResultHandler
 * writes the reply back into those static fields. Methods needing a reply read result right after
 * send returns, so unless the handler has run by then they see the reset values 0 and 2.
 */
package app.core;

import app.level.GameScreen;
import app.MessageDispatcher;
import app.core.pool.AnimationPoolItem;
import app.data.Record;
import app.schedule.SpriteManager;
import platforms.Android.SolonGame;
import platforms.media.GameResources;

public final class GameFacade {

    private static final Object lock = new Object();

    /**
     * Set to 2 before each request and overwritten by ResultHandler with the reply's code;
     * updateValue accepts only 1.
     */
    static int resultCode;

    /**
     * Reset to an Integer 0 before each request, so the Integer casts in hasText, hasFlag, getTime
     * and isTimeValid still succeed when no reply arrived.
     */
    static Object result;

    /**
     * Multiplies the active count by 2880 to give fixed-point units.
     */
    public static int toUnits(int frameY, int width, boolean frameX) {
        return GameResources.countActive(frameY, width, frameX) * 2880;
    }

    /**
     * A no-op while the platform instance is still null; resumeGame follows the same rule.
     */
    public static final void pauseGame() {
        if (SolonGame.instance != null) {
            SolonGame.instance.pause();
        }
    }

    public static void ignore(int i) {
    }

    /**
     * Sends "key@value" to callee 8. Only when resultCode is 1 is result cast to Float, which the
     * reset Integer would not survive. The reply is stored in units, e.g. 1.5f becomes 4320.
     */
    public static final void updateValue(int index, int value) {
        args[0] = GameProgress.saveKeys[index] + "@" + value;
        sendLayerFlag(0, 8, true);
        if (resultCode == 1) {
            GameProgress.progress[index] = (int) ((float) (Float) result * 2880.0F);
        }
    }

    /**
     * The group goes in the upper 16 bits and the event in the lower 16 bits, e.g. event 3 and
     * group 2 give 131075. An event wider than 16 bits would overlap the group bits.
     */
    public static void sendPacked(int packedEvent, int packedGroup, int ticks) {
        GameResources.stopGroup(packedGroup << 16 | packedEvent, ticks);
    }

    public static void sendPackedFlag(int packedEvent, int packedGroup, int ticks, boolean status) {
        GameResources.playSound(packedGroup << 16 | packedEvent, ticks, status, 0);
    }

    /**
     * Takes a pooled Record of kind 4, fills it, and appends it to GameScreen's pending event
     * list.
     */
    public static void queueEvent(int event, int param, SpriteObject slot, int x, boolean frameX) {
        Record rec = (Record) GameResources.obtainObject(4);
        rec.index = event;
        rec.size = param;
        rec.owner = slot;
        rec.timestamp = x;
        rec.enabled = frameX;
        GameScreen.instance.pendingEvents.addElement(rec);
    }

    /**
     * The text is taken before the item is recycled, because recycling hands it back to the pool
     * for reuse.
     */
    public static final void logEvent(AnimationPoolItem mapEvent) {
        SolonGame.instance.logEvent(mapEvent.toString());
        GameResources.animationPool.recycle(mapEvent);
    }

    public static void setSpeed(SpriteObject slot, int speed) {
        slot.renderer.setSpeed(speed);
    }

    public static void setOffset(SpriteObject slot, int fromX, int toX) {
        slot.renderer.setOffset(fromX, toX);
    }

    /**
     * Without the flag, the value goes to the renderer unchanged. With it, 1, 2, 4 and 7 are first
     * mirrored, and the rotation amount is chosen from the result; for example 3 is not mirrored
     * and is rotated by 2.
     */
    public static void setMode(SpriteObject slot, int prevFrame, boolean hasTileDescriptor) {
        int a = prevFrame;
        if (hasTileDescriptor == true) {
            if (a == 2 || a == 7 || a == 1 || a == 4) {
                a = Bounds.mirror(a);
            }
            int rot;
            switch (a) {
                case 3:
                case 1:
                    rot = 2;
                    break;

                case 5:
                case 7:
                    rot = 1;
                    break;

                case 0:
                case 2:
                    rot = 0;
                    break;

                default:
                    rot = 3;
            }
            a = Bounds.rotate(a, rot);
        }
        slot.renderer.setOrientation(a);
    }

    public static void setFlag(SpriteObject slot, boolean prevFrame) {
        slot.renderer.setFlag(prevFrame);
    }

    public static void setFrame(SpriteManager pool, int prevFrame) {
        pool.setLevel(prevFrame);
    }

    /**
     * Removal is always queued; an update is queued after it only when the flag is set.
     */
    public static void showFrame(SpriteManager pool, int prevFrame, boolean hasTileDescriptor) {
        GameScreen screen = GameScreen.instance;
        pool.queueRemoval(prevFrame);
        if (hasTileDescriptor) {
            pool.queueUpdate(prevFrame);
        }
    }

    public static void drawObject(SpriteManager pool, SpriteObject slot, int prevFrame) {
        pool.setSpriteFlag(slot, prevFrame, false, false);
    }

    /**
     * When the frame is unchanged, both the frame set and the reordering are skipped.
     */
    public static void drawObjectIfChanged(SpriteManager pool, SpriteObject slot, int prevFrame, boolean hasTileDescriptor) {
        if (slot.renderer.getFrame() != prevFrame) {
            slot.renderer.setFrame(prevFrame);
            pool.setSpriteOrder(slot, hasTileDescriptor);
        }
    }

    /**
     * The four static SpriteManager fields are assigned before setFocus runs and stay set for
     * later calls.
     */
    public static void drawWithClip(SpriteManager pool, SpriteObject slot, boolean frameY, int frameX, int prevFrame, int width, int height) {
        SpriteManager.offsetX = frameX;
        SpriteManager.offsetY = prevFrame;
        SpriteManager.marginX = width;
        SpriteManager.marginY = height;
        pool.setFocus(slot, frameY);
    }

    /**
     * Sent to callee 0 with the flag false; no reply is read.
     */
    public static final void logMessage(String msg) {
        args[0] = msg;
        sendLayerFlag(0, 0, false);
    }

    public static final void resumeGame() {
        if (SolonGame.instance != null) {
            SolonGame.instance.resume();
        }
    }

    /**
     * Negative times are ignored. Otherwise t is rounded to a tile index, e.g. 4320 gives 2, and
     * sent to callee 6.
     */
    public static final void showTime(int t) {
        if (t < 0)
            return;
        args[0] = ScreenState.tileIndex(t);

        sendLayerFlag(0, 6, true);
    }

    public static final void setStatus(int value) {
        GameScreen.setStatus(value);
    }

    /**
     * When the special screen is current, the stored requested screen becomes current and the
     * argument is ignored. Otherwise 0 and 1 (and negatives) become current directly, while any
     * value from 2 up goes through the special screen first. For example, switchScreen(5) from
     * screen 0 sets current to special; the next call then sets it to 5.
     */
    public static final void switchScreen(int screen) {
        if (GameScreen.instance.currentScreen == GameScreen.specialScreen) {
            GameScreen.instance.currentScreen = GameScreen.instance.requestedScreen;
        } else {
            GameScreen.instance.requestedScreen = screen;
            GameScreen.instance.previousScreen = GameScreen.instance.currentScreen;

            if (screen < 2) {
                GameScreen.instance.currentScreen = screen;
            } else {
                GameScreen.instance.currentScreen = GameScreen.specialScreen;
            }
        }

        SolonGame.instance.onScreenChange();
        GameScreen.instance.startLevel(GameScreen.instance.currentScreen, GameScreen.instance.previousScreen);
    }

    public static void setViewOffset(int frameY, int frameX) {
        GameScreen.instance.viewOffsetX = frameY * 2880;
        GameScreen.instance.viewOffsetY = frameX * 2880;
    }

    public static final void logEventDebug(AnimationPoolItem event) {
        String eventName = event.toString();
        SolonGame.instance.logDebug(eventName);
        GameResources.animationPool.recycle(event);
    }

    /**
     * Asks the platform services to open a link (a market or rating URL), through hasText's
     * request. The link goes back to the pool, as in logEvent.
     */
    public static final void openLink(AnimationPoolItem link) {
        hasText(link.toString());
        GameResources.animationPool.recycle(link);
    }

    public static void setRate(SpriteObject slot, int speed) {
        slot.renderer.setRate(speed);
    }

    public static void setSize(SpriteObject slot, int fromX, int toX) {
        slot.renderer.setSize(fromX, toX);
    }

    public static void resetFrame(SpriteManager pool, int prevFrame) {
        pool.setLevelY(prevFrame);
    }

    public static void setDepth(SpriteObject slot, int prevFrame) {
        slot.renderer.setDepth(prevFrame);
    }

    public static void drawFlagged(SpriteManager pool, SpriteObject prevFrame, int hasTileDescriptor, boolean width) {
        pool.setSpriteFlag(prevFrame, hasTileDescriptor, true, width);
    }

    public static boolean checkBounds(int frameY, int frameX, boolean prevFrame) {
        return GameResources.hasSlot(frameY, frameX, prevFrame);
    }

    /**
     * Callee 1; true only when the reply is Integer 1.
     */
    public static final boolean hasText(String text) {
        args[0] = text;
        sendLayerFlag(0, 1, true);
        if (((Integer) result).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Callee 7; the reply is converted to units.
     */
    public static final int getTime() {
        sendLayerFlag(0, 7, true);
        return ((Integer) result).intValue() * 2880;
    }

    public static final boolean hasFlag(String flag) {
        args[0] = flag;
        sendLayerFlag(0, 2, true);
        if (((Integer) result).intValue() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the renderer's X and replaces Y. setColor below does the reverse.
     */
    public static void setAlignment(SpriteObject slot, int align) {
        slot.renderer.setPosition(slot.renderer.getX(), align);
    }

    public static void setPosition(SpriteObject slot, int x, int y) {
        slot.renderer.setPosition(x, y);
    }

    /**
     * Negative times return false without sending a request; otherwise the rounded tile index goes
     * to callee 5.
     */
    public static final boolean isTimeValid(int t) {
        boolean ret = false;
        if (t >= 0) {
            args[0] = ScreenState.tileIndex(t);
            sendLayerFlag(0, 5, true);
            if (((Integer) result).intValue() == 1) {
                ret = true;
            }
        }

        return ret;
    }

    public static void sendLayer(int param, int count) {
        GameResources.claimSlot(param, count, false);
    }

    public static void clearLayer(int prevFrame) {
        GameResources.stopGroupSlots(prevFrame);
    }

    private GameFacade() {
    }

    /**
     * Resetting before the send ensures a reply from an earlier request is not mistaken for this
     * one. Each request gets its own ResultHandler.
     */
    private static void sendLayerFlag(int layer, int callee, boolean hasTileDescriptor) {
        result = 0;
        resultCode = 2;
        MessageDispatcher.send(layer, callee, args, new ResultHandler(), hasTileDescriptor);
    }

    /**
     * Shared by every request. Only index 0 is written here, and it keeps its last value between
     * calls.
     */
    private static final Object[] args = new Object[2];

    public static void setAlpha(SpriteObject slot, int alpha) {
        slot.renderer.setAlpha(alpha);
    }

    public static void setGameState(int state) {
        GameScreen.instance.gameState = state;
    }

    public static void setColor(SpriteObject slot, int color) {
        slot.renderer.setPosition(color, slot.renderer.getY());
    }

    public static void setScale(SpriteObject slot, int toX, int toY) {
        slot.renderer.setScale(toX, toY);
    }

    // Names ScheduleUpdater and TimerDispatcher use for the members above.
    public static void setAnimation(SpriteManager pool, SpriteObject slot, int animation) { drawObject(pool, slot, animation); }
    public static void setImage(SpriteManager pool, SpriteObject slot, int animation) { drawObject(pool, slot, animation); }
    public static void playAnimation(SpriteManager pool, SpriteObject slot, int animation, boolean timed) { drawFlagged(pool, slot, animation, timed); }
    public static void destroy(SpriteManager pool, int index, boolean update) { showFrame(pool, index, update); }
    /**
     * Velocity maps onto the renderer's scale, and acceleration onto its offset.
     */
    public static void setVelocity(SpriteObject slot, int x, int y) { setScale(slot, x, y); }
    public static void setAcceleration(SpriteObject slot, int x, int y) { setOffset(slot, x, y); }
    public static void playOnChannel(int sound, int group, int channel, boolean loop) { sendPackedFlag(sound, group, channel, loop); }
    public static void stopChannel(int sound, int channel) { sendLayer(sound, channel); }

}
