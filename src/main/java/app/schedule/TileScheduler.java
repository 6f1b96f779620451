package app.schedule;

import app.level.GameScreen;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.SpriteObject;
import app.core.Updatable;
import app.core.pool.Effect;

import platforms.media.GameResources;

/**
 * Each pass pairs entries of one registry list with entries of another and asks resolveState for a
 * state per pair. Results reach ScheduleUpdater and GameFacade through the shared ids in
 * GameProgress (sourceId, targetId, memberId).
 */
public final class TileScheduler implements Updatable {

    // flag codes
    public static final Integer KIND_FIRST = new Integer(1);
    /**
     * These flags are built with new Integer, so each is its own object and differs from any
     * autoboxed value. Every process method tests the result of resolveState with ==, which
     * matches only these exact instances. A numerically equal Integer from anywhere else never
     * matches.
     */
    public static final Integer TWO = new Integer(2);
    public static final Integer THREE = new Integer(3);
    public static final Integer FOUR = new Integer(4);
    public static final Integer KIND_FIFTH = new Integer(5);


    private static Object lock = new Object();

    // singleton mechanism
    private static TileScheduler instance = null;


    private SpriteManager config;
    private GameScreen world;

    private static SpriteObject[] scratch = new SpriteObject[2];

    private static IntMap deferredCache;
    private static IntList2 activeSet;
    /**
     * Holds packPair keys whose FOUR contact has lasted at least 100 ticks.
     */
    private static IntMap pendingSet;
    /**
     * Maps a packPair key to a pooled Effect holding the tick at which that pair first returned
     * FOUR.
     */
    private static IntMap contactTicks;
    private static IntMap linkCache;

    // loop controls, buffers and counters
    private static int tickCounter = 0;
    /**
     * The loop cursors and lists are static and shared by every process method. None of these
     * passes may therefore run inside another's loop, for example from a ScheduleUpdater or
     * GameFacade callback, or the outer position and list would be overwritten.
     */
    private static IntList2 currentList;
    private static int index;
    private static int innerIndex;
    private static IntList2 innerList;
    private static IntList itemList;
    private static int savedTargetId;
    /**
     * This is also reused as the previous Effect value in processLinks and processMerges, so it
     * holds nothing meaningful between passes.
     */
    private static int itemIndex;
    private static IntList2 altList;
    /**
     * This is the new value written in processLinks and processMerges, not only an angle.
     */
    private static int newAngle;
    private static int newOffset;
    private static int oldOffset;
    private static IntList editList;
    private static IntList buffer;
    private static IntList cursorB;

    public TileScheduler(GameScreen world, SpriteManager config) {
        this.config = config;
        this.world = world;
        deferredCache = new IntMap(100, 75, 1000);
        contactTicks = new IntMap(100, 75, 1000);
        linkCache = new IntMap(100, 75, 1000);
        activeSet = new IntList2();
        pendingSet = new IntMap(100, 75, 1000);
        // Only one scheduler may exist, and a second construction throws a RuntimeException. The
        // static maps are created before this check.
        if (instance != null)
            throw new RuntimeException("Only one instance is allowed");
        instance = this;
    }

    public static final void processTransfers() {
        // The static passes reach the registry through GameScreen.instance, not through this
        // object's fields, so GameScreen.instance must be set before any pass runs.
        final SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[369];
        // The depth count for a list is raised while that list is being walked. Each ++ is matched
        // by a -- at the end of the same method and clamped at zero. A return or exception between
        // them would leave the count raised.
        SpriteManager.groupCounters[369] ++;
        for (index = 0; index < currentList.size; index++) {
            // A slot of -1 is empty. Removed and inactive ids are skipped the same way in every
            // outer and inner loop.
            if (currentList.values[index] == -1 || SpriteManager.activeSet.contains(currentList.values[index])) {
                continue;
            }
            if (registry.getSprite(currentList.values[index]).isHidden()) {
                continue;
            }
            GameProgress.spare0 = currentList.values[index];
            innerList = SpriteManager.groups[507];
            SpriteManager.groupCounters[507]++;
            for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
                if (innerList.values[innerIndex] == -1 || SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                    continue;
                }
                if (registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = innerList.values[innerIndex];
                // This is the same pair rule as in the other passes, written positively. A pair is
                // dropped for self-pairs, or only when pairFilter is on and both sides are
                // filtered.
                if (GameProgress.spare1 != GameProgress.spare0 && (!registry.updating || !registry.getSprite(GameProgress.spare1).active || !registry.getSprite(GameProgress.spare0).active)) {
                    final Integer flag = resolveState(registry, GameProgress.spare0, GameProgress.spare1, true, false);
                    // A non-2880 target is negated once for every matching falling source in a
                    // pass, so two such sources in the same pass leave it as it was.
                    if (flag == TWO && Geometry.getFallSpeed(registry, GameProgress.spare0) > 0L) {
                        if (((Effect) GameProgress.typeValues.get(GameProgress.spare1)).value == 2880L) {
                            // 2880 / 5760 halves the height, so this compares vertical midpoints.
                            // The multiply comes before the divide, in long. Example: y 100 with
                            // height 40 gives 120.
                            if (Geometry.getY(registry, GameProgress.spare0) + Geometry.getHeight(registry, GameProgress.spare0) * 2880L / 5760L < Geometry.getY(registry, GameProgress.spare1) + Geometry.getHeight(registry, GameProgress.spare1) * 2880L / 5760L) {
                                altList = SpriteManager.groups[520];
                                SpriteManager.groupCounters[520]++;
                                for (itemIndex = 0; itemIndex < altList.size; itemIndex++) {
                                    if (altList.values[itemIndex] == -1) {
                                        continue;
                                    }
                                    if (registry.getSprite(altList.values[itemIndex]).isHidden()) {
                                        continue;
                                    }
                                    GameProgress.spare2 = altList.values[itemIndex];
                                    // Each member is moved to the source's horizontal midpoint.
                                    // Example: x 10 with width 30 gives 25.
                                    ScheduleUpdater.moveTo(GameProgress.spare2, (int) (Geometry.getX(registry, GameProgress.spare0) + Geometry.getWidth(registry, GameProgress.spare0) * 2880L / 5760L), 2880L, 1440L, 2880L);
                                }
                                SpriteManager.groupCounters[520]--;
                                if (SpriteManager.groupCounters[520] < 0) {
                                    SpriteManager.groupCounters[520] = 0;
                                }
                                // This runs once per matching pair, after every member of list 520
                                // has been moved.
                                ScheduleUpdater.markTransferred(GameProgress.spare0);
                            }
                        } else {
                            final int targetId = GameProgress.spare1;

                            oldOffset = ((Effect) GameProgress.offsetValues.get(GameProgress.spare1)).value;
                            // Negating goes through long, then back to int. A zero offset stays
                            // zero and Integer.MIN_VALUE casts back to itself. In both cases old
                            // equals new and no change is notified. Example: 500 becomes -500 and
                            // is notified.
                            newOffset = (int) (0L - ((Effect) GameProgress.offsetValues.get(GameProgress.spare1)).value);
                            // put returns the displaced Effect, which goes straight back to the
                            // pool, while the newly obtained one stays in the map.
                            GameResources.soundPool.release(
                                    (Effect) GameProgress.offsetValues.put(GameProgress.spare1, GameResources.getSoundPool().obtain(newOffset)));

                            if (oldOffset != newOffset)
                            {
                                GameScreen.instance.notifyChange(13, targetId);
                            }

                            ScheduleUpdater.markOffset(GameProgress.spare0);
                        }
                    }
                }
            }
            SpriteManager.groupCounters[507]--;
            if (SpriteManager.groupCounters[507] < 0) {
                SpriteManager.groupCounters[507] = 0;
            }
        }
        SpriteManager.groupCounters[369]--;
        if (SpriteManager.groupCounters[369] < 0) {
            SpriteManager.groupCounters[369] = 0;
        }
    }

    public static final void processLinks() {
        final SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[520];
        SpriteManager.groupCounters[520]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] == -1 || SpriteManager.activeSet.contains(currentList.values[index])) {
                continue;
            }
            if (registry.getSprite(currentList.values[index]).isHidden()) {
                continue;
            }
            GameProgress.spare0 = currentList.values[index];
            // targetId is saved and restored around the per-source scan, so the value seen before
            // this source survives the inner loop.
            savedTargetId = GameProgress.spare1;
            itemList = (IntList) GameProgress.linkData.get(GameProgress.spare0);
            // beginIteration and endIteration must stay paired around the scan. The loop walks the
            // whole capacity and skips slots that isUsed reports empty.
            itemList.beginIteration();
            for (innerIndex = 0; innerIndex < itemList.capacity(); innerIndex++) {
                if (!itemList.isUsed(innerIndex)) {
                    continue;
                }
                GameProgress.spare1 = itemList.valueAt(innerIndex);
                if (GameProgress.spare1 == GameProgress.spare0 || (registry.updating && registry.getSprite(GameProgress.spare1).active && registry.getSprite(GameProgress.spare0).active)) {
                    continue;
                }
                final Integer flag = resolveState(registry, GameProgress.spare0, GameProgress.spare1, true, false);
                if (flag == TWO) {
                    // The source is moved to the target's horizontal midpoint. The link value is
                    // then forced to 2880.
                    ScheduleUpdater.moveTo(GameProgress.spare0, (int) (Geometry.getX(registry, GameProgress.spare1) + Geometry.getWidth(registry, GameProgress.spare1) * 2880L / 5760L), 2880L, 1440L, 0L);
                    final int targetId = GameProgress.spare1;

                    itemIndex = ((Effect) GameProgress.linkValues.get(GameProgress.spare1)).value;
                    newAngle = 2880;
                    GameResources.soundPool.release(
                            (Effect) GameProgress.linkValues.put(GameProgress.spare1, GameResources.getSoundPool().obtain(newAngle)));

                    // A change is notified only when the stored value was not already 2880, so
                    // repeated hits on the same target notify once.
                    if (itemIndex != newAngle)
                    {
                        GameScreen.instance.notifyChange(8, targetId);
                    }

                }
            }
            itemList.endIteration();
            GameProgress.spare1 = savedTargetId;
        }
        SpriteManager.groupCounters[520]--;
        if (SpriteManager.groupCounters[520] < 0) {
            SpriteManager.groupCounters[520] = 0;
        }
    }

    public static final void processDepartures() {
        final SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[520];
        SpriteManager.groupCounters[520]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] == -1 || SpriteManager.activeSet.contains(currentList.values[index])) {
                continue;
            }
            if (registry.getSprite(currentList.values[index]).isHidden()) {
                continue;
            }
            GameProgress.spare0 = currentList.values[index];
            innerList = SpriteManager.groups[108];
            SpriteManager.groupCounters[108]++;
            for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
                if (innerList.values[innerIndex] == -1 || SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                    continue;
                }
                if (registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = innerList.values[innerIndex];
                if (GameProgress.spare1 == GameProgress.spare0 || (registry.updating && registry.getSprite(GameProgress.spare1).active && registry.getSprite(GameProgress.spare0).active)) {
                    continue;
                }
                final Integer flag = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, false);
                if (flag == TWO) {
                    // This flag is cleared before the target's delay is pushed to every member of
                    // list 119.
                    GameProgress.counters[13] = 0;
                    altList = SpriteManager.groups[119];
                    SpriteManager.groupCounters[119]++;
                    for (itemIndex = 0; itemIndex < altList.size; itemIndex++) {
                        if (altList.values[itemIndex] == -1) {
                            continue;
                        }
                        if (registry.getSprite(altList.values[itemIndex]).isHidden()) {
                            continue;
                        }
                        GameProgress.spare2 = altList.values[itemIndex];
                        // The delay is read from the target for each member, so all members get
                        // the same value.
                        ScheduleUpdater.setDelay(GameProgress.spare2, (int) (long) ((Effect) GameProgress.delayValues.get(GameProgress.spare1)).value);
                    }
                    SpriteManager.groupCounters[119]--;
                    if (SpriteManager.groupCounters[119] < 0) {
                        SpriteManager.groupCounters[119] = 0;
                    }
                    GameFacade.setFlag(registry, GameProgress.spare1, true);
                    if (GameProgress.progress[83] == 2880L) {
                        if (GameFacade.checkBounds(10, 0, false)) {
                            GameFacade.sendPackedFlag(10, 520, 0, false);
                        } else {
                            // Both branches send the packed flag. When the bounds check fails, the
                            // layer is sent first, and that order is kept.
                            GameFacade.sendLayer(10, 0);
                            GameFacade.sendPackedFlag(10, 520, 0, false);
                        }
                    }
                }
            }
            SpriteManager.groupCounters[108]--;
            if (SpriteManager.groupCounters[108] < 0) {
                SpriteManager.groupCounters[108] = 0;
            }
        }
        SpriteManager.groupCounters[520]--;
        if (SpriteManager.groupCounters[520] < 0) {
            SpriteManager.groupCounters[520] = 0;
        }
    }

    public static final void processMoves() {
        final SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[313];
        SpriteManager.groupCounters[313]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] == -1 || SpriteManager.activeSet.contains(currentList.values[index])) {
                continue;
            }
            if (registry.getSprite(currentList.values[index]).isHidden()) {
                continue;
            }
            GameProgress.spare0 = currentList.values[index];
            innerList = SpriteManager.groups[520];
            SpriteManager.groupCounters[520]++;
            for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
                if (innerList.values[innerIndex] == -1 || SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                    continue;
                }
                if (registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = innerList.values[innerIndex];
                if (GameProgress.spare1 == GameProgress.spare0 || (registry.updating && registry.getSprite(GameProgress.spare1).active && registry.getSprite(GameProgress.spare0).active)) {
                    continue;
                }
                final Integer flag = resolveState(registry, GameProgress.spare0, GameProgress.spare1, true, false);
                if (flag == TWO) {
                    // Horizontal midpoints are compared. Only a source centre strictly right of
                    // the target's moves members forward, and equal centres move them backward.
                    // Example: source 0/100 (centre 50) against target 20/40 (centre 40) goes
                    // forward.
                    if (Geometry.getX(registry, GameProgress.spare0) + Geometry.getWidth(registry, GameProgress.spare0) * 2880L / 5760L > Geometry.getX(registry, GameProgress.spare1) + Geometry.getWidth(registry, GameProgress.spare1) * 2880L / 5760L) {
                        altList = SpriteManager.groups[118];
                        SpriteManager.groupCounters[118]++;
                        for (itemIndex = 0; itemIndex < altList.size; itemIndex++) {
                            if (altList.values[itemIndex] == -1) {
                                continue;
                            }
                            if (registry.getSprite(altList.values[itemIndex]).isHidden()) {
                                continue;
                            }
                            GameProgress.spare2 = altList.values[itemIndex];
                            ScheduleUpdater.moveForward(GameProgress.spare2, 2880L, 1440L, 2880L);
                        }
                        SpriteManager.groupCounters[118]--;
                        if (SpriteManager.groupCounters[118] < 0) {
                            SpriteManager.groupCounters[118] = 0;
                        }
                    } else {
                        altList = SpriteManager.groups[118];
                        SpriteManager.groupCounters[118]++;
                        for (itemIndex = 0; itemIndex < altList.size; itemIndex++) {
                            if (altList.values[itemIndex] == -1) {
                                continue;
                            }
                            if (registry.getSprite(altList.values[itemIndex]).isHidden()) {
                                continue;
                            }
                            GameProgress.spare2 = altList.values[itemIndex];
                            ScheduleUpdater.moveBackward(GameProgress.spare2, 2880L, 1440L, 2880L);
                        }
                        SpriteManager.groupCounters[118]--;
                        if (SpriteManager.groupCounters[118] < 0) {
                            SpriteManager.groupCounters[118] = 0;
                        }
                    }
                }
            }
            SpriteManager.groupCounters[520]--;
            if (SpriteManager.groupCounters[520] < 0) {
                SpriteManager.groupCounters[520] = 0;
            }
        }
        SpriteManager.groupCounters[313]--;
        if (SpriteManager.groupCounters[313] < 0) {
            SpriteManager.groupCounters[313] = 0;
        }
    }

    public static final void processEvents() {
        final SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[522];
        SpriteManager.groupCounters[522]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] == -1 || SpriteManager.activeSet.contains(currentList.values[index])) {
                continue;
            }
            if (registry.getSprite(currentList.values[index]).isHidden()) {
                continue;
            }
            GameProgress.spare0 = currentList.values[index];
            innerList = SpriteManager.groups[520];
            SpriteManager.groupCounters[520]++;
            for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
                if (innerList.values[innerIndex] == -1 || SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                    continue;
                }
                if (registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = innerList.values[innerIndex];
                if (GameProgress.spare1 == GameProgress.spare0 || (registry.updating && registry.getSprite(GameProgress.spare1).active && registry.getSprite(GameProgress.spare0).active)) {
                    continue;
                }
                final Integer flag = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, false);
                if (flag == TWO) {
                    // The trigger is reset to 0 after the first matching source handles it. Later
                    // sources in the same pass see 0 and skip it.
                    if (((Effect) GameProgress.triggerValues.get(GameProgress.spare1)).value == 2880L) {
                        // The active value is set before activate runs, so a source is activated
                        // only while its value is still 0, once per change.
                        if (((Effect) GameProgress.activeValues.get(GameProgress.spare0)).value == 0L) {
                            GameResources.soundPool.release(
                                    (Effect) GameProgress.activeValues.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                            ScheduleUpdater.activate(GameProgress.spare0);
                        }
                        GameResources.soundPool.release(
                                (Effect) GameProgress.triggerValues.put(GameProgress.spare1, GameResources.getSoundPool().obtain(0)));
                    }
                }
            }
            SpriteManager.groupCounters[520]--;
            if (SpriteManager.groupCounters[520] < 0) {
                SpriteManager.groupCounters[520] = 0;
            }
        }
        SpriteManager.groupCounters[522]--;
        if (SpriteManager.groupCounters[522] < 0) {
            SpriteManager.groupCounters[522] = 0;
        }
    }

    public static final void processMerges() {
        final SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[524];
        SpriteManager.groupCounters[524]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] == -1 || SpriteManager.activeSet.contains(currentList.values[index])) {
                continue;
            }
            if (registry.getSprite(currentList.values[index]).isHidden()) {
                continue;
            }
            GameProgress.spare0 = currentList.values[index];
            innerList = SpriteManager.groups[515];
            SpriteManager.groupCounters[515]++;
            for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
                if (innerList.values[innerIndex] == -1 || SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                    continue;
                }
                if (registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = innerList.values[innerIndex];
                if (GameProgress.spare1 == GameProgress.spare0 || (registry.updating && registry.getSprite(GameProgress.spare1).active && registry.getSprite(GameProgress.spare0).active)) {
                    continue;
                }
                final Integer flag = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, false);
                if (flag == TWO) {
                    // a shared list is copied before it is changed
                    editList = (IntList) GameProgress.mergeLists.get(GameProgress.spare1);
                    // A list with refCount > 0 is shared, so it is cloned into the map before any
                    // mutation. The map entry then holds a private copy and the other holders keep
                    // their contents.
                    if (editList.refCount > 0) {
                        GameProgress.mergeLists.put(GameProgress.spare1, editList.clone());
                        editList = (IntList) GameProgress.mergeLists.get(GameProgress.spare1);
                    }
                    editList.clear();
                    editList = (IntList) GameProgress.mergeLists.get(GameProgress.spare1);
                    // The list is fetched and checked again before the add, so clear and add both
                    // apply to the copy now stored in the map. The target's list ends up holding
                    // only this source.
                    if (editList.refCount > 0) {
                        GameProgress.mergeLists.put(GameProgress.spare1, editList.clone());
                        editList = (IntList) GameProgress.mergeLists.get(GameProgress.spare1);
                    }
                    editList.add(GameProgress.spare0);
                    ScheduleUpdater.refreshMerges(GameProgress.spare1);
                    // This holds the source id: the count changed here and the notification both
                    // belong to the source.
                    final int targetId = GameProgress.spare0;

                    itemIndex = ((Effect) GameProgress.countValues.get(GameProgress.spare0)).value;
                    newAngle = ((Effect) GameProgress.countValues.get(GameProgress.spare0)).value + 2880;
                    GameResources.soundPool.release(
                            (Effect) GameProgress.countValues.put(GameProgress.spare0, GameResources.getSoundPool().obtain(newAngle)));

                    if (itemIndex != newAngle)
                    {
                        GameScreen.instance.notifyChange(9, targetId);
                    }

                } else if (flag == THREE) {
                    // The count drops by 2880 only while the source's lock value is 0. A locked
                    // source keeps its count.
                    if (((Effect) GameProgress.lockValues.get(GameProgress.spare0)).value == 0L) {
                        final int targetId = GameProgress.spare0;

                        itemIndex = ((Effect) GameProgress.countValues.get(GameProgress.spare0)).value;
                        newAngle = ((Effect) GameProgress.countValues.get(GameProgress.spare0)).value - 2880;
                        GameResources.soundPool.release(
                                (Effect) GameProgress.countValues.put(GameProgress.spare0, GameResources.getSoundPool().obtain(newAngle)));

                        if (itemIndex != newAngle)
                        {
                            GameScreen.instance.notifyChange(9, targetId);
                        }

                    }
                }
            }
            SpriteManager.groupCounters[515]--;
            if (SpriteManager.groupCounters[515] < 0) {
                SpriteManager.groupCounters[515] = 0;
            }
        }
        SpriteManager.groupCounters[524]--;
        if (SpriteManager.groupCounters[524] < 0) {
            SpriteManager.groupCounters[524] = 0;
        }
    }

    public static final void processFerries() {
        final SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[524];
        SpriteManager.groupCounters[524]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] == -1 || SpriteManager.activeSet.contains(currentList.values[index])) {
                continue;
            }
            if (registry.getSprite(currentList.values[index]).isHidden()) {
                continue;
            }
            GameProgress.spare0 = currentList.values[index];
            savedTargetId = GameProgress.spare1;
            itemList = (IntList) GameProgress.ferryLists.get(GameProgress.spare0);
            itemList.beginIteration();
            for (innerIndex = 0; innerIndex < itemList.capacity(); innerIndex++) {
                if (!itemList.isUsed(innerIndex)) {
                    continue;
                }
                GameProgress.spare1 = itemList.valueAt(innerIndex);
                if (GameProgress.spare1 == GameProgress.spare0 || (registry.updating && registry.getSprite(GameProgress.spare1).active && registry.getSprite(GameProgress.spare0).active)) {
                    continue;
                }
                final Integer flag = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, false);
                if (flag == TWO) {
                    // The source's bottom edge is pulled back by one tenth of its fall speed (2880
                    // / 28800). Example: y 100, height 50 and fall speed 200 give 150 - 20 = 130,
                    // which is then compared with the target's y.
                    if (Geometry.getY(registry, GameProgress.spare0) + Geometry.getHeight(registry, GameProgress.spare0) - 2880L * Geometry.getFallSpeed(registry, GameProgress.spare0) / 28800L
                            < Geometry.getY(registry, GameProgress.spare1)) {
                        // Motion is reset in both branches before the source object is fetched
                        // into GameProgress.current.
                        ScheduleUpdater.resetMotion(GameProgress.spare0);
                        GameProgress.store = registry.getSprite(GameProgress.spare0);
                        // This passes the y at which the source's bottom edge meets the target's
                        // top.
                        GameFacade.setAlignment(GameProgress.store, (int) ((long) Geometry.getY(registry, GameProgress.spare1) - Geometry.getHeight(registry, GameProgress.spare0)));
                        GameFacade.setAlpha(GameProgress.store, (int) ((long) Geometry.rangeValue(0, -288000L, -144000L) + Geometry.baseValue(0)) + 0);
                        GameFacade.setRate(GameProgress.store, 1152000);
                    } else {
                        ScheduleUpdater.resetMotion(GameProgress.spare0);
                        GameProgress.store = registry.getSprite(GameProgress.spare0);
                        // The other branch passes the source's vertical velocity with its sign
                        // flipped.
                        GameFacade.setDepth(GameProgress.store, Geometry.getVelocityY(registry, GameProgress.spare0) * -1);
                    }
                }
            }
            itemList.endIteration();
            GameProgress.spare1 = savedTargetId;
        }
        SpriteManager.groupCounters[524]--;
        if (SpriteManager.groupCounters[524] < 0) {
            SpriteManager.groupCounters[524] = 0;
        }
    }

    public static final void processCooldowns() {
        final SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[524];
        SpriteManager.groupCounters[524]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] == -1 || SpriteManager.activeSet.contains(currentList.values[index])) {
                continue;
            }
            if (registry.getSprite(currentList.values[index]).isHidden()) {
                continue;
            }
            GameProgress.spare0 = currentList.values[index];
            innerList = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
                if (innerList.values[innerIndex] == -1 || SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                    continue;
                }
                if (registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = innerList.values[innerIndex];
                if (GameProgress.spare1 == GameProgress.spare0 || (registry.updating && registry.getSprite(GameProgress.spare1).active && registry.getSprite(GameProgress.spare0).active)) {
                    continue;
                }
                final Integer flag = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, true);
                if (flag == TWO) {
                    // A link starts only when the source's value equals 2880, and the target is
                    // told after the source.
                    if (((Effect) GameProgress.linkData.get(GameProgress.spare0)).value == 2880L) {
                        ScheduleUpdater.beginLink(GameProgress.spare0);
                        ScheduleUpdater.notifyLinked(GameProgress.spare1);
                    }
                }
                if (flag == FOUR) {
                    final int key = packPair(GameProgress.spare0, GameProgress.spare1, false);
                    // The first FOUR result for a pair records the current tickCounter, and the
                    // record is never refreshed here. Example: a pair first seen at tick 40 is
                    // held back until tick 140 and passes on every later FOUR result.
                    if (!contactTicks.containsKey(key)) {
                        GameResources.soundPool.release(
                                (Effect) contactTicks.put(key, GameResources.getSoundPool().obtain(tickCounter)));
                    } else {
                        if (tickCounter - ((Effect) contactTicks.get(key)).value >= 100) {
                            if (!pendingSet.containsKey(key)) {
                                // pendingSet is used as a set: lock is only a presence marker, and
                                // an existing key is left alone.
                                pendingSet.put(key, lock);
                            }
                            if (((Effect) GameProgress.linkData.get(GameProgress.spare0)).value == 2880L) {
                                ScheduleUpdater.beginLink(GameProgress.spare0);
                                ScheduleUpdater.notifyLinked(GameProgress.spare1);
                            }
                        }
                    }
                }
            }
            SpriteManager.groupCounters[118]--;
            if (SpriteManager.groupCounters[118] < 0) {
                SpriteManager.groupCounters[118] = 0;
            }
        }
        SpriteManager.groupCounters[524]--;
        if (SpriteManager.groupCounters[524] < 0) {
            SpriteManager.groupCounters[524] = 0;
        }
    }

    public static final void processSupplies() {
        final SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[375];
        SpriteManager.groupCounters[375]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] == -1 || SpriteManager.activeSet.contains(currentList.values[index])) {
                continue;
            }
            if (registry.getSprite(currentList.values[index]).isHidden()) {
                continue;
            }
            GameProgress.spare0 = currentList.values[index];
            innerList = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
                if (innerList.values[innerIndex] == -1 || SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                    continue;
                }
                if (registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = innerList.values[innerIndex];
                if (GameProgress.spare1 == GameProgress.spare0 || (registry.updating && registry.getSprite(GameProgress.spare1).active && registry.getSprite(GameProgress.spare0).active)) {
                    continue;
                }
                final Integer flag = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, true);
                // Only the FOUR state is handled here, using the same first-seen tick and 100-tick
                // wait as processCooldowns.
                if (flag == FOUR) {
                    final int key = packPair(GameProgress.spare0, GameProgress.spare1, false);
                    if (!contactTicks.containsKey(key)) {
                        GameResources.soundPool.release(
                                (Effect) contactTicks.put(key, GameResources.getSoundPool().obtain(tickCounter)));
                    } else {
                        if (tickCounter - ((Effect) contactTicks.get(key)).value >= 100) {
                            if (!pendingSet.containsKey(key)) {
                                pendingSet.put(key, lock);
                            }
                            // The target must reach at least 11520 past the source's left edge and
                            // start more than 8640 before its right edge. Example: source x 0,
                            // width 40000 and target x 12000, width 1000 give 13000 >= 11520 and
                            // 12000 < 31360, so contact begins.
                            if ((long) Geometry.getX(registry, GameProgress.spare1) + Geometry.getWidth(registry, GameProgress.spare1) >= Geometry.getX(registry, GameProgress.spare0) + 11520L
                                    && Geometry.getX(registry, GameProgress.spare1) < (long) Geometry.getX(registry, GameProgress.spare0) + Geometry.getWidth(registry, GameProgress.spare0) - 8640L) {
                                ScheduleUpdater.beginContact(GameProgress.spare0);
                                editList = (IntList) GameProgress.contactLists.get(GameProgress.spare0);
                                if (editList.refCount > 0) {
                                    GameProgress.contactLists.put(GameProgress.spare0, editList.clone());
                                    editList = (IntList) GameProgress.contactLists.get(GameProgress.spare0);
                                }
                                editList.add(GameProgress.spare1);
                            } else {
                                // The contact count times 2880 is stored before the removal.
                                // Example: 3 entries store 8640. If the target was present, the
                                // list drops to 2, 5760 differs from 8640, and endContact runs. If
                                // the target was absent, the values match and endContact is
                                // skipped.
                                GameResources.soundPool.release(
                                        (Effect) GameProgress.contactTotals.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((IntList) GameProgress.contactLists.get(GameProgress.spare0)).size() * 2880)));
                                editList = (IntList) GameProgress.contactLists.get(GameProgress.spare0);
                                if (editList.refCount > 0) {
                                    GameProgress.contactLists.put(GameProgress.spare0, editList.clone());
                                    editList = (IntList) GameProgress.contactLists.get(GameProgress.spare0);
                                }
                                // The list is unshared before removal, by the same
                                // clone-on-refCount rule as the add branch.
                                editList.remove(GameProgress.spare1);
                                if ((long) ((Effect) GameProgress.contactTotals.get(GameProgress.spare0)).value != ((IntList) GameProgress.contactLists.get(GameProgress.spare0)).size() * 2880) {
                                    ScheduleUpdater.endContact(GameProgress.spare0);
                                }
                            }
                        }
                    }
                }
            }
            SpriteManager.groupCounters[118]--;
            if (SpriteManager.groupCounters[118] < 0) {
                SpriteManager.groupCounters[118] = 0;
            }
        }
        SpriteManager.groupCounters[375]--;
        if (SpriteManager.groupCounters[375] < 0) {
            SpriteManager.groupCounters[375] = 0;
        }
    }

    public static final void processDeliveries() {
        final SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[375];
        SpriteManager.groupCounters[375]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] == -1 || SpriteManager.activeSet.contains(currentList.values[index])) {
                continue;
            }
            if (registry.getSprite(currentList.values[index]).isHidden()) {
                continue;
            }
            GameProgress.spare0 = currentList.values[index];
            innerList = SpriteManager.groups[369];
            SpriteManager.groupCounters[369]++;
            for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
                if (innerList.values[innerIndex] == -1 || SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                    continue;
                }
                if (registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = innerList.values[innerIndex];
                if (GameProgress.spare1 == GameProgress.spare0 || (registry.updating && registry.getSprite(GameProgress.spare1).active && registry.getSprite(GameProgress.spare0).active)) {
                    continue;
                }
                final Integer flag = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, true);
                if (flag == FOUR) {
                    // The key combines source and target, so each ordered pair has its own timer.
                    final int key = packPair(GameProgress.spare0, GameProgress.spare1, false);
                    if (!contactTicks.containsKey(key)) {
                        GameResources.soundPool.release(
                                (Effect) contactTicks.put(key, GameResources.getSoundPool().obtain(tickCounter)));
                    } else {
                        if (tickCounter - ((Effect) contactTicks.get(key)).value >= 100) {
                            if (!pendingSet.containsKey(key)) {
                                pendingSet.put(key, lock);
                            }
                            // Same overlap rule as in processSupplies, applied to the inner list
                            // 369.
                            if ((long) Geometry.getX(registry, GameProgress.spare1) + Geometry.getWidth(registry, GameProgress.spare1) >= Geometry.getX(registry, GameProgress.spare0) + 11520L
                                    && Geometry.getX(registry, GameProgress.spare1) < (long) Geometry.getX(registry, GameProgress.spare0) + Geometry.getWidth(registry, GameProgress.spare0) - 8640L) {
                                ScheduleUpdater.beginContact(GameProgress.spare0);
                                editList = (IntList) GameProgress.contactLists.get(GameProgress.spare0);
                                if (editList.refCount > 0) {
                                    GameProgress.contactLists.put(GameProgress.spare0, editList.clone());
                                    editList = (IntList) GameProgress.contactLists.get(GameProgress.spare0);
                                }
                                editList.add(GameProgress.spare1);
                            } else {
                                GameResources.soundPool.release(
                                        (Effect) GameProgress.contactTotals.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((IntList) GameProgress.contactLists.get(GameProgress.spare0)).size() * 2880)));
                                editList = (IntList) GameProgress.contactLists.get(GameProgress.spare0);
                                if (editList.refCount > 0) {
                                    GameProgress.contactLists.put(GameProgress.spare0, editList.clone());
                                    editList = (IntList) GameProgress.contactLists.get(GameProgress.spare0);
                                }
                                editList.remove(GameProgress.spare1);
                                if ((long) ((Effect) GameProgress.contactTotals.get(GameProgress.spare0)).value != ((IntList) GameProgress.contactLists.get(GameProgress.spare0)).size() * 2880) {
                                    ScheduleUpdater.endContact(GameProgress.spare0);
                                }
                            }
                        }
                    }
                }
            }
            SpriteManager.groupCounters[369]--;
            if (SpriteManager.groupCounters[369] < 0) {
                SpriteManager.groupCounters[369] = 0;
            }
        }
        SpriteManager.groupCounters[375]--;
        if (SpriteManager.groupCounters[375] < 0) {
            SpriteManager.groupCounters[375] = 0;
        }
    }

}
