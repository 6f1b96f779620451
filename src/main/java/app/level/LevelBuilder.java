package app.level;

import app.core.GameProgress;
import app.core.Geometry;
import app.core.SpriteObject;
import app.schedule.RegionManager;
import app.schedule.SpriteManager;

/**
 * Creates game objects from their type and builds a screen's level from GameProgress.levelData.
 *
 * A type's row in GameProgress.mapData[TYPES] is { template, image, width, height, params, anim }:
 * the index of its group list in tileData, its image id, its size in logical pixels, the index of
 * its body parameters in spriteData (-1 for none) and the animation used when the caller names
 * none.
 *
 * A level, levelData[screen], is { world width, world height } in logical pixels followed by one
 * record per object: { type, x, y, anim, mirrored }, x and y in logical pixels, anim -1 for the
 * type's own, mirrored 0 or 1. Objects are made in file order, each on top of the ones before.
 *
 * Handler tables: runEvents and changed below name, per type, the ScheduleUpdater handlers run when
 * an object of that type is created and when one of its watched values changes.
 */
public final class LevelBuilder {

    public static LevelBuilder instance;
    public static LevelBuilder current;

    private static final int TYPES = 0;

    /**
     * Makes an object of the type at x, y (units) with the given depth (Integer.MAX_VALUE puts it
     * on top) and returns its slot. Without a renderer (drawn false) only the group list is used.
     */
    public static int create(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        int[] row = GameProgress.mapData[TYPES][type];
        short[] template = GameProgress.tileData[row[0]];
        SpriteObject sprite = drawn
                ? SpriteObject.obtainPositioned(template, row[1], anim, row[2], row[3], x, y, depth,
                        row[4] < 0 ? null : GameProgress.spriteData[row[4]], mirrored)
                : SpriteObject.obtain(template);
        int slot = GameScreen.instance.spriteManager.addSprite(sprite);
        RegionManager.getInstance().cacheGroup(slot);
        return slot;
    }

    public static int create(int type, int x, int y, int depth, boolean mirrored, boolean drawn) {
        return create(type, x, y, depth, mirrored, GameProgress.mapData[TYPES][type][5], drawn);
    }

    public static int create(int type, boolean drawn) {
        SpriteManager sm = GameScreen.instance.spriteManager;
        return create(type, Geometry.viewX(sm), Geometry.viewY(sm), Integer.MAX_VALUE, false, drawn);
    }

    public static int dispatchCommand(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int queueEvent(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int addLink(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int spawnLayered(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int openWidgetAtDepth(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int openWidget(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int spawn(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int publishEvent(int type, int x, int y, int depth, boolean mirrored, int anim, boolean drawn) {
        return create(type, x, y, depth, mirrored, anim, drawn);
    }

    public static int openWidget(int type, int x, int y, int depth, boolean mirrored, boolean drawn) {
        return create(type, x, y, depth, mirrored, drawn);
    }

    public static int dispatchCommandDefault(int type, int x, int y, int depth, boolean mirrored, boolean drawn) {
        return create(type, x, y, depth, mirrored, drawn);
    }

    public static int spawn(int type, int x, int y, int depth, boolean mirrored, boolean drawn) {
        return create(type, x, y, depth, mirrored, drawn);
    }

    public static int dispatchPlainCommand(int type, int x, int y, int depth, boolean mirrored, boolean drawn) {
        return create(type, x, y, depth, mirrored, drawn);
    }

    public static int openWidgetByCode(int type, boolean drawn) {
        return create(type, drawn);
    }

    /**
     * Runs the create handlers of every type of the object in slot, last type first, as
     * SpriteManager runs its per-type handlers.
     */
    public static void runEvents(int slot) {
        short[] types = GameScreen.instance.spriteManager.getSprite(slot).data;
        for (int i = types.length - 1; i >= 0; i--) {
            switch (types[i]) {
                default:
                    break;
            }
        }
    }

    public static void getItemLabel(int slot) {
        runEvents(slot);
    }

    public static void runEventQueue(int slot) {
        runEvents(slot);
    }

    public static void activate(int slot) {
        runEvents(slot);
    }

    public static void init(int slot) {
        runEvents(slot);
    }

    public static void setup(int slot) {
        runEvents(slot);
    }

    public static void executeSlotPass(int slot) {
        runEvents(slot);
    }

    /**
     * The change handlers of one type for eventId (GameScreen.handleEvent calls this for each type
     * of the changed object).
     */
    static void changed(short type, int eventId, int slot) {
        switch (type) {
            default:
                break;
        }
    }

    /**
     * Per-type variables of a new object (SpriteManager.addSprite, types with flag bit 1).
     */
    public static void applyTypeSettings(short type, int slot, SpriteObject sprite) {
        switch (type) {
            default:
                break;
        }
    }

    /**
     * Releases what applyTypeSettings set (SpriteManager.removeSprite, types with flag bit 1).
     */
    public static void dispatch(short type, int slot, SpriteObject sprite) {
        switch (type) {
            default:
                break;
        }
    }

    /**
     * Builds levelData[screen]: sets the world size, then makes each object and runs its create
     * handlers in file order.
     */
    static void build(int screen) {
        short[] level = GameProgress.levelData[screen];
        GameScreen gs = GameScreen.instance;
        gs.mapWidth = gs.timeEnd = level[0] * 2880;
        gs.mapHeight = gs.dayEnd = gs.viewHeight = level[1] * 2880;
        for (int i = 2; i + 4 < level.length; i += 5) {
            int slot = level[i + 3] < 0
                    ? create(level[i], level[i + 1] * 2880, level[i + 2] * 2880, Integer.MAX_VALUE, level[i + 4] != 0, true)
                    : create(level[i], level[i + 1] * 2880, level[i + 2] * 2880, Integer.MAX_VALUE, level[i + 4] != 0, level[i + 3], true);
            runEvents(slot);
        }
    }
}
