package app.schedule;

import android.util.Log;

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
import app.core.KeyEnumeration;
import app.level.LevelBuilder;
import java.util.Enumeration;

import platforms.media.GameResources;

/**
 * Each pass pairs entries of one registry list with entries of another and asks resolveState for a
 * state per pair. Results reach ScheduleUpdater and GameFacade through the shared ids in
 * GameProgress (sourceId, targetId, memberId).
 */
public final class TileScheduler implements Updatable {

    // flag codes
	// Pair states; always compared by identity, so each is a distinct instance.
    public static final Integer KIND_FIRST = new Integer(1);
    /**
     * These flags are built with new Integer, so each is its own object and differs from any
     * autoboxed value. Every process method tests the result of resolveState with ==, which
     * matches only these exact instances. A numerically equal Integer from anywhere else never
     * matches.
     */
    /**
     * Where resolveState yields an object, != compares identity, so a match needs these exact
     * instances. An equal Integer made elsewhere would not match.
     */
    /**
     * Returned by resolveState and compared by identity, so these instances must stay the ones in
     * use.
     */
    /**
     * These are created with new Integer, so each is a distinct object. Code that compares against
     * them with == depends on that identity.
     */
  // Compared by identity with the results of resolveState.
    public static final Integer TWO = new Integer(2);
    public static final Integer THREE = new Integer(3);
    public static final Integer FOUR = new Integer(4);
    public static final Integer KIND_FIFTH = new Integer(5);


    /**
     * Used only as the value placed in pendingSet; lookups test the key alone.
     */
    /**
     * This object is never read for its contents. It only fills the value slot of pendingSet
     * entries.
     */
    private static Object lock = new Object(); // marker value stored in pendingSet

    // singleton mechanism
    private static TileScheduler instance = null;


    private SpriteManager config;
    /**
     * This instance field is not read by any of the static rules shown.
     */
    private GameScreen world;

    /**
     * Two-slot array that unpackPair fills with the two sides of a packed pair. It is reused for
     * every key in update, so its contents hold only until the next unpackPair call.
     */
    private static SpriteObject[] pairSprites = new SpriteObject[2];

	/**
	 * All four maps are keyed by packPair. deferredCache and activeSet2 hold pair states,
	 * actionCache holds an Effect with the tick at which a pair was first seen in FOUR, and
	 * pendingSet maps marked pairs to lock as a placeholder value.
	 */
    private static IntMap deferredCache;
    private static IntList2 activeSet;
    /**
     * Holds packPair keys whose FOUR contact has lasted at least 100 ticks.
     */
    /**
     * Keys of pairs whose timer fired during this update. The values are only the lock marker,
     * since update reads the keys alone and then clears the map.
     */
    private static IntMap pendingSet;
    /**
     * Maps a packPair key to a pooled Effect holding the tick at which that pair first returned
     * FOUR.
     */
	// tick of the first contact of each pair key
    /**
     * Maps a packed pair key to a LongValue holding the tick at which the eighth pass first saw
     * the pair.
     */
    private static IntMap actionCache;
    private static IntMap activeSet2;

    // loop controls, buffers and counters
    /**
     * Copy of the screen's current time, taken in update. The 100-tick checks in moveMergedPairs
     * compare against it.
     */
	/**
	 * Read by the timing passes as the current tick when measuring the 100-tick wait.
	 */
    private static int tickCounter = 0;
    /**
     * The loop cursors and lists are static and shared by every process method. None of these
     * passes may therefore run inside another's loop, for example from a ScheduleUpdater or
     * GameFacade callback, or the outer position and list would be overwritten.
     */
    /**
     * The loop cursors and saved values below are static and shared by every pass. The passes must
     * therefore run one at a time, and none may start another while iterating.
     */
    private static IntList2 currentList;
	/**
	 * These loop fields are shared by every pass, so no pass may run inside another or on a second
	 * thread. A nested pass would overwrite the outer loop's index and lists.
	 */
  /**
   * These cursors and saved values are static and shared by every method in this class. None of
   * these methods may be entered again from a call made inside one of their loops, because the
   * outer walk would resume from the overwritten position.
   */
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
        actionCache = new IntMap(100, 75, 1000);
        activeSet2 = new IntMap(100, 75, 1000);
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
                                    ScheduleUpdater.refreshAll(GameProgress.spare2, (int) (Geometry.getX(registry, GameProgress.spare0) + Geometry.getWidth(registry, GameProgress.spare0) * 2880L / 5760L), 2880L, 1440L, 2880L);
                                }
                                SpriteManager.groupCounters[520]--;
                                if (SpriteManager.groupCounters[520] < 0) {
                                    SpriteManager.groupCounters[520] = 0;
                                }
                                // This runs once per matching pair, after every member of list 520
                                // has been moved.
                                ScheduleUpdater.onContact(GameProgress.spare0);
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

                            ScheduleUpdater.onContact(GameProgress.spare0);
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
                    ScheduleUpdater.refreshAll(GameProgress.spare0, (int) (Geometry.getX(registry, GameProgress.spare1) + Geometry.getWidth(registry, GameProgress.spare1) * 2880L / 5760L), 2880L, 1440L, 0L);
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
                        ScheduleUpdater.startWindow(GameProgress.spare2, (int) (long) ((Effect) GameProgress.delayValues.get(GameProgress.spare1)).value);
                    }
                    SpriteManager.groupCounters[119]--;
                    if (SpriteManager.groupCounters[119] < 0) {
                        SpriteManager.groupCounters[119] = 0;
                    }
                    GameFacade.showFrame(registry, GameProgress.spare1, true);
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
                    Log.i("TileScheduler", "contact " + GameProgress.spare0 + " with " + GameProgress.spare1);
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
                            ScheduleUpdater.updateState(GameProgress.spare2, 2880L, 1440L, 2880L);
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
                            ScheduleUpdater.startSequence(GameProgress.spare2, 2880L, 1440L, 2880L);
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
                        // The active value is set before activateIfIdle runs, so a source is activated
                        // only while its value is still 0, once per change.
                        if (((Effect) GameProgress.activeValues.get(GameProgress.spare0)).value == 0L) {
                            GameResources.soundPool.release(
                                    (Effect) GameProgress.activeValues.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                            ScheduleUpdater.activateIfIdle(GameProgress.spare0);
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
                    ScheduleUpdater.copyNestedFlags(GameProgress.spare1);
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
                        ScheduleUpdater.collectLinkedItems(GameProgress.spare0);
                        ScheduleUpdater.notifyLinked(GameProgress.spare1);
                    }
                }
                if (flag == FOUR) {
                    final int key = packPair(GameProgress.spare0, GameProgress.spare1, false);
                    // The first FOUR result for a pair records the current tickCounter, and the
                    // record is never refreshed here. Example: a pair first seen at tick 40 is
                    // held back until tick 140 and passes on every later FOUR result.
                    if (!actionCache.containsKey(key)) {
                        GameResources.soundPool.release(
                                (Effect) actionCache.put(key, GameResources.getSoundPool().obtain(tickCounter)));
                    } else {
                        if (tickCounter - ((Effect) actionCache.get(key)).value >= TIMEOUT_TICKS) {
                            if (!pendingSet.containsKey(key)) {
                                // pendingSet is used as a set: lock is only a presence marker, and
                                // an existing key is left alone.
                                pendingSet.put(key, lock);
                            }
                            if (((Effect) GameProgress.linkData.get(GameProgress.spare0)).value == 2880L) {
                                ScheduleUpdater.collectLinkedItems(GameProgress.spare0);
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
                    if (!actionCache.containsKey(key)) {
                        GameResources.soundPool.release(
                                (Effect) actionCache.put(key, GameResources.getSoundPool().obtain(tickCounter)));
                    } else {
                        if (tickCounter - ((Effect) actionCache.get(key)).value >= TIMEOUT_TICKS) {
                            if (!pendingSet.containsKey(key)) {
                                pendingSet.put(key, lock);
                            }
                            // The target must reach at least 11520 past the source's left edge and
                            // start more than 8640 before its right edge. Example: source x 0,
                            // width 40000 and target x 12000, width 1000 give 13000 >= 11520 and
                            // 12000 < 31360, so contact begins.
                            if ((long) Geometry.getX(registry, GameProgress.spare1) + Geometry.getWidth(registry, GameProgress.spare1) >= Geometry.getX(registry, GameProgress.spare0) + 11520L
                                    && Geometry.getX(registry, GameProgress.spare1) < (long) Geometry.getX(registry, GameProgress.spare0) + Geometry.getWidth(registry, GameProgress.spare0) - 8640L) {
                                ScheduleUpdater.activateIfIdle(GameProgress.spare0);
                                editList = (IntList) GameProgress.contactLists.get(GameProgress.spare0);
                                if (editList.refCount > 0) {
                                    GameProgress.contactLists.put(GameProgress.spare0, editList.clone());
                                    editList = (IntList) GameProgress.contactLists.get(GameProgress.spare0);
                                }
                                editList.add(GameProgress.spare1);
                            } else {
                                // The contact count times 2880 is stored before the removal.
                                // Example: 3 entries store 8640. If the target was present, the
                                // list drops to 2, 5760 differs from 8640, and deactivateIfIdle runs. If
                                // the target was absent, the values match and deactivateIfIdle is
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
                                    ScheduleUpdater.deactivateIfIdle(GameProgress.spare0);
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
                    if (!actionCache.containsKey(key)) {
                        GameResources.soundPool.release(
                                (Effect) actionCache.put(key, GameResources.getSoundPool().obtain(tickCounter)));
                    } else {
                        if (tickCounter - ((Effect) actionCache.get(key)).value >= TIMEOUT_TICKS) {
                            if (!pendingSet.containsKey(key)) {
                                pendingSet.put(key, lock);
                            }
                            // Same overlap rule as in processSupplies, applied to the inner list
                            // 369.
                            if ((long) Geometry.getX(registry, GameProgress.spare1) + Geometry.getWidth(registry, GameProgress.spare1) >= Geometry.getX(registry, GameProgress.spare0) + 11520L
                                    && Geometry.getX(registry, GameProgress.spare1) < (long) Geometry.getX(registry, GameProgress.spare0) + Geometry.getWidth(registry, GameProgress.spare0) - 8640L) {
                                ScheduleUpdater.activateIfIdle(GameProgress.spare0);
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
                                    ScheduleUpdater.deactivateIfIdle(GameProgress.spare0);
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


/**
 * Runs a fixed sequence of scheduling passes on every update over shared registry lists and
 * GameProgress state. It never reports finished, and pausing has no effect on it.
 */

    private static int savedFn;
    private static int savedFl;
    private static int savedFk;
    private static IntList cachedCounter;

    /**
     * For each visible group in list 369, adds to the group's member list every other visible group
     * of list 369 that classifies as TWO against it. mergeGroupPairs clears the list again once a
     * member classifies as THREE.
     */
    public static final void linkGroupPairs() {
        SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[369];
        SpriteManager.groupCounters[369]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] != -1 && (!SpriteManager.activeSet.containsKey(currentList.values[index])) && (!registry.getSprite(currentList.values[index]).isHidden())) {
                GameProgress.spare0 = currentList.values[index];
                innerList = SpriteManager.groups[369];
                SpriteManager.groupCounters[369]++;
                for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
                    if (innerList.values[innerIndex] != -1 && (!SpriteManager.activeSet.containsKey(innerList.values[innerIndex])) && (!registry.getSprite(innerList.values[innerIndex]).isHidden())) {
                        GameProgress.spare1 = innerList.values[innerIndex];
                        if (GameProgress.spare1 == GameProgress.spare0) {

                        } else if (registry.updating && (registry.getSprite(GameProgress.spare1).active) && (registry.getSprite(GameProgress.spare0).active)) {

                        } else if (resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, false) != TWO) {

                        } else {
                            cachedCounter = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                            if (cachedCounter.refCount > 0) {
                                GameProgress.groupMembers.put(GameProgress.spare0, cachedCounter.clone());
                                cachedCounter = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                            }
                            cachedCounter.add(GameProgress.spare1);
                        }
                    }
                }
                SpriteManager.groupCounters[369]--;
                if (SpriteManager.groupCounters[369] < 0) {
                    SpriteManager.groupCounters[369] = 0;
                }
            }
        }
        SpriteManager.groupCounters[369]--;
        if (SpriteManager.groupCounters[369] < 0) {
            SpriteManager.groupCounters[369] = 0;
        }
    }

    /**
     * For each visible group in list 369, clears the group's member list when any other member
     * classifies as THREE against it.
     */
    public static final void mergeGroupPairs() {
        SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[369];
        // Marks list 369 as in use for the walk. The matching decrement at the end is clamped so
        // the count never drops below zero.
        SpriteManager.groupCounters[369]++;
        for (index = 0; index < currentList.size; index++) {
            // Slots holding -1, ids pending removal and hidden entities are skipped.
            if (currentList.values[index] != -1 && (!SpriteManager.activeSet.containsKey(currentList.values[index])) && (!registry.getSprite(currentList.values[index]).isHidden())) {
                GameProgress.spare0 = currentList.values[index];
                // targetId is global state, so it is saved here and restored after the inner loop;
                // callers see it unchanged.
                savedFn = GameProgress.spare1;
                itemList = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                // beginIteration and endIteration must stay paired around every slot walk of an
                // IntList.
                itemList.beginIteration();
                // Slots are walked by index up to slotCount, and unused slots are skipped by
                // isUsed.
                for (innerIndex = 0; innerIndex < itemList.slotCount(); innerIndex++) {
                    if (itemList.isUsed(innerIndex)) {
                        GameProgress.spare1 = itemList.get(innerIndex);
                        // self pairs and pairs of two active entities in shared mode are skipped
                        if (GameProgress.spare1 == GameProgress.spare0) {

                        } else if (registry.updating && (registry.getSprite(GameProgress.spare1).active) && (registry.getSprite(GameProgress.spare0).active)) {

                        } else if (resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, false) != THREE) {

                        } else {
                            cachedCounter = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                            // a shared list is copied before it is changed
                            if (cachedCounter.refCount > 0) {
                                GameProgress.groupMembers.put(GameProgress.spare0, cachedCounter.clone());
                                cachedCounter = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                            }
                            cachedCounter.clear();
                        }
                    }
                }
                itemList.endIteration();
                GameProgress.spare1 = savedFn;
            }
        }
        SpriteManager.groupCounters[369]--;
        if (SpriteManager.groupCounters[369] < 0) {
            SpriteManager.groupCounters[369] = 0;
        }
    }

    /**
     * For each visible group in list 369 and each visible entity in list 118, times a FOUR
     * classification per pair. Once the pair has lasted 100 ticks, it may realign a one-member
     * group to its first member and rebuild the member links.
     */
    public static final void moveMergedPairs() {
        SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[369];
        SpriteManager.groupCounters[369]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] != -1 && (!SpriteManager.activeSet.containsKey(currentList.values[index])) && (!registry.getSprite(currentList.values[index]).isHidden())) {
                GameProgress.spare0 = currentList.values[index];
                innerList = SpriteManager.groups[118];
                SpriteManager.groupCounters[118]++;
                for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
                    if (innerList.values[innerIndex] != -1 && (!SpriteManager.activeSet.containsKey(innerList.values[innerIndex])) && (!registry.getSprite(innerList.values[innerIndex]).isHidden())) {
                        GameProgress.spare1 = innerList.values[innerIndex];
                        if (GameProgress.spare1 == GameProgress.spare0) {

                        } else if (registry.updating && (registry.getSprite(GameProgress.spare1).active) && (registry.getSprite(GameProgress.spare0).active)) {

                        } else if (resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, true) != FOUR) {

                        } else {
                            // The packed pair keys both the per-pair timer in actionCache and the
                            // pendingSet marker.
                            int slot = packPair(GameProgress.spare0, GameProgress.spare1, false);
                            // First sighting starts the pair's timer at tickCounter. Later
                            // sightings fire once 100 or more ticks have passed, and update then
                            // moves the stored time on by 100, so a pair seen every tick fires
                            // once per 100 ticks. Example: stored 500 and tick 600 fire; the time
                            // becomes 600, so the next firing is at tick 700.
                            if (!actionCache.containsKey(slot)) {
                                GameResources.soundPool.release((Effect) actionCache.put(slot, GameResources.getSoundPool().obtain(tickCounter)));
                            } else if (tickCounter - ((Effect) actionCache.get(slot)).value >= TIMEOUT_TICKS) {
                                if (!pendingSet.containsKey(slot)) {
                                    pendingSet.put(slot, lock);
                                }
                                // Holds when the group list has one item, its first member's timer
                                // is 0 (an empty list counts as 0), and the source position lies
                                // 2880 short of the target's end. Example: target position 3000
                                // and extent 4880 give 3000 + 4880 - 2880 = 5000, so the source
                                // must sit at 5000.
                                if (((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).count() * 2880 == 2880L && (((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.memberTimers.get(((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first())).value) == 0L && Geometry.positionOf(registry, GameProgress.spare0) == Geometry.positionOf(registry, GameProgress.spare1) + Geometry.extentOf(registry, GameProgress.spare1) - 2880L) {
                                    // A zero delay on the first member leads to the start-based
                                    // realignment; any other delay leads to the end-based one
                                    // below.
                                    if ((((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.memberDelays.get(((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first())).value) == 0L) {
                                        // Runs only when the target starts after the first member.
                                        // An empty member list uses 0 as that start.
                                        if (Geometry.startOf(registry, GameProgress.spare1) > (((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.startOf(registry, ((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first()))) {
                                            savedFl = GameProgress.spare2;
                                            cachedCounter = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                                            cachedCounter.beginIteration();
                                            for (savedFk = 0; savedFk < cachedCounter.slotCount(); savedFk++) {
                                                if (cachedCounter.isUsed(savedFk)) {
                                                    GameProgress.spare2 = cachedCounter.get(savedFk);
                                                    // Every member's timer is replaced with a fresh one
                                                    // at 2880 before the group is moved.
                                                    GameResources.soundPool.release((Effect) GameProgress.memberTimers.put(GameProgress.spare2, GameResources.getSoundPool().obtain(2880)));
                                                    buffer = (IntList) GameProgress.memberLinks.get(GameProgress.spare2);
                                                    if (buffer.refCount > 0) {
                                                        GameProgress.memberLinks.put(GameProgress.spare2, buffer.clone());
                                                        buffer = (IntList) GameProgress.memberLinks.get(GameProgress.spare2);
                                                    }
                                                    buffer.clear();
                                                }
                                            }
                                            cachedCounter.endIteration();
                                            GameProgress.spare2 = savedFl;
                                            cachedCounter = (IntList) GameProgress.groupLinks.get(GameProgress.spare0);
                                            if (cachedCounter.refCount > 0) {
                                                GameProgress.groupLinks.put(GameProgress.spare0, cachedCounter.clone());
                                                cachedCounter = (IntList) GameProgress.groupLinks.get(GameProgress.spare0);
                                            }
                                            cachedCounter.clear();
                                            // Shifts the group so its start meets the first
                                            // member's start. Example: first member start 100 and
                                            // group start 120 give a shift of -20. The difference
                                            // is taken in long and then narrowed to int.
                                            ScheduleUpdater.shiftGroup(GameProgress.spare0, (int) ((long) (((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.startOf(registry, ((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first())) - Geometry.startOf(registry, GameProgress.spare0)), 0L);
                                            // Member links are rebuilt after the shift. groupLinks
                                            // was cleared just above, so only entries present
                                            // after shiftGroup get copied to each member.
                                            newAngle = GameProgress.spare2;
                                            cachedCounter = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                                            cachedCounter.beginIteration();
                                            for (itemIndex = 0; itemIndex < cachedCounter.slotCount(); itemIndex++) {
                                                if (cachedCounter.isUsed(itemIndex)) {
                                                    GameProgress.spare2 = cachedCounter.get(itemIndex);
                                                    savedFk = GameProgress.spare4;
                                                    buffer = (IntList) GameProgress.groupLinks.get(GameProgress.spare0);
                                                    buffer.beginIteration();
                                                    for (savedFl = 0; savedFl < buffer.slotCount(); savedFl++) {
                                                        if (buffer.isUsed(savedFl)) {
                                                            GameProgress.spare4 = buffer.get(savedFl);
                                                            cursorB = (IntList) GameProgress.memberLinks.get(GameProgress.spare2);
                                                            if (cursorB.refCount > 0) {
                                                                GameProgress.memberLinks.put(GameProgress.spare2, cursorB.clone());
                                                                cursorB = (IntList) GameProgress.memberLinks.get(GameProgress.spare2);
                                                            }
                                                            cursorB.add(GameProgress.spare4);
                                                        }
                                                    }
                                                    buffer.endIteration();
                                                    GameProgress.spare4 = savedFk;
                                                }
                                            }
                                            cachedCounter.endIteration();
                                            GameProgress.spare2 = newAngle;
                                            newAngle = GameProgress.spare2;
                                            // Members are refreshed only after all links are in
                                            // place, and the group is refreshed last.
                                            cachedCounter = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                                            cachedCounter.beginIteration();
                                            for (itemIndex = 0; itemIndex < cachedCounter.slotCount(); itemIndex++) {
                                                if (cachedCounter.isUsed(itemIndex)) {
                                                    GameProgress.spare2 = cachedCounter.get(itemIndex);
                                                    ScheduleUpdater.refreshPositions(GameProgress.spare2);
                                                }
                                            }
                                            cachedCounter.endIteration();
                                            GameProgress.spare2 = newAngle;
                                            ScheduleUpdater.refreshPositions(GameProgress.spare0);
                                        }
                                    } else {
                                        // Compares end points: target start plus length against
                                        // first member start plus length, summed in long so they
                                        // do not wrap in int. Runs only when the target ends
                                        // first.
                                        if ((long) Geometry.startOf(registry, GameProgress.spare1) + Geometry.lengthOf(registry, GameProgress.spare1) < (long) (((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.startOf(registry, ((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first())) + (((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.lengthOf(registry, ((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first()))) {
                                            savedFl = GameProgress.spare2;
                                            cursorB = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                                            cursorB.beginIteration();
                                            for (savedFk = 0; savedFk < cursorB.slotCount(); savedFk++) {
                                                if (cursorB.isUsed(savedFk)) {
                                                    GameProgress.spare2 = cursorB.get(savedFk);
                                                    GameResources.soundPool.release((Effect) GameProgress.memberTimers.put(GameProgress.spare2, GameResources.getSoundPool().obtain(2880)));
                                                }
                                            }
                                            cursorB.endIteration();
                                            GameProgress.spare2 = savedFl;
                                            cachedCounter = (IntList) GameProgress.groupLinks.get(GameProgress.spare0);
                                            if (cachedCounter.refCount > 0) {
                                                GameProgress.groupLinks.put(GameProgress.spare0, cachedCounter.clone());
                                                cachedCounter = (IntList) GameProgress.groupLinks.get(GameProgress.spare0);
                                            }
                                            cachedCounter.clear();
                                            newAngle = GameProgress.spare2;
                                            cachedCounter = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                                            cachedCounter.beginIteration();
                                            for (itemIndex = 0; itemIndex < cachedCounter.slotCount(); itemIndex++) {
                                                if (cachedCounter.isUsed(itemIndex)) {
                                                    GameProgress.spare2 = cachedCounter.get(itemIndex);
                                                    buffer = (IntList) GameProgress.memberLinks.get(GameProgress.spare2);
                                                    if (buffer.refCount > 0) {
                                                        GameProgress.memberLinks.put(GameProgress.spare2, buffer.clone());
                                                        buffer = (IntList) GameProgress.memberLinks.get(GameProgress.spare2);
                                                    }
                                                    buffer.clear();
                                                }
                                            }
                                            cachedCounter.endIteration();
                                            GameProgress.spare2 = newAngle;
                                            // Shifts the group so its start meets the end of the
                                            // first member, passing 2880 where the other branch
                                            // passes 0. Example: first member start 100 and length
                                            // 50 with group start 120 give 150 - 120 = 30.
                                            ScheduleUpdater.shiftGroup(GameProgress.spare0, (int) ((long) (((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.startOf(registry, ((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first())) + (((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.lengthOf(registry, ((IntList) GameProgress.groupMembers.get(GameProgress.spare0)).first())) - Geometry.startOf(registry, GameProgress.spare0)), 2880L);
                                            newAngle = GameProgress.spare2;
                                            cachedCounter = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                                            cachedCounter.beginIteration();
                                            for (itemIndex = 0; itemIndex < cachedCounter.slotCount(); itemIndex++) {
                                                if (cachedCounter.isUsed(itemIndex)) {
                                                    GameProgress.spare2 = cachedCounter.get(itemIndex);
                                                    savedFk = GameProgress.spare4;
                                                    buffer = (IntList) GameProgress.groupLinks.get(GameProgress.spare0);
                                                    buffer.beginIteration();
                                                    for (savedFl = 0; savedFl < buffer.slotCount(); savedFl++) {
                                                        if (buffer.isUsed(savedFl)) {
                                                            GameProgress.spare4 = buffer.get(savedFl);
                                                            cursorB = (IntList) GameProgress.memberLinks.get(GameProgress.spare2);
                                                            if (cursorB.refCount > 0) {
                                                                GameProgress.memberLinks.put(GameProgress.spare2, cursorB.clone());
                                                                cursorB = (IntList) GameProgress.memberLinks.get(GameProgress.spare2);
                                                            }
                                                            cursorB.add(GameProgress.spare4);
                                                        }
                                                    }
                                                    buffer.endIteration();
                                                    GameProgress.spare4 = savedFk;
                                                }
                                            }
                                            cachedCounter.endIteration();
                                            GameProgress.spare2 = newAngle;
                                            newAngle = GameProgress.spare2;
                                            cachedCounter = (IntList) GameProgress.groupMembers.get(GameProgress.spare0);
                                            cachedCounter.beginIteration();
                                            for (itemIndex = 0; itemIndex < cachedCounter.slotCount(); itemIndex++) {
                                                if (cachedCounter.isUsed(itemIndex)) {
                                                    GameProgress.spare2 = cachedCounter.get(itemIndex);
                                                    ScheduleUpdater.refreshPositions(GameProgress.spare2);
                                                }
                                            }
                                            cachedCounter.endIteration();
                                            GameProgress.spare2 = newAngle;
                                            ScheduleUpdater.refreshPositions(GameProgress.spare0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Releases list 118 once per outer entity, matching the increment made before the
                // inner loop.
                SpriteManager.groupCounters[118]--;
                if (SpriteManager.groupCounters[118] < 0) {
                    SpriteManager.groupCounters[118] = 0;
                }
            }
        }
        SpriteManager.groupCounters[369]--;
        if (SpriteManager.groupCounters[369] < 0) {
            SpriteManager.groupCounters[369] = 0;
        }
    }

    /**
     * For each visible group in list 369, places it against any attached entity that classifies as
     * TWO, then drops its attachments.
     */
    public static final void attachPairs() {
        SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[369];
        SpriteManager.groupCounters[369]++;
        for (index = 0; index < currentList.size; index++) {
            if (currentList.values[index] != -1 && (!SpriteManager.activeSet.containsKey(currentList.values[index])) && (!registry.getSprite(currentList.values[index]).isHidden())) {
                GameProgress.spare0 = currentList.values[index];
                savedFn = GameProgress.spare1;
                itemList = (IntList) GameProgress.attachments.get(GameProgress.spare0);
                itemList.beginIteration();
                for (innerIndex = 0; innerIndex < itemList.slotCount(); innerIndex++) {
                    if (itemList.isUsed(innerIndex)) {
                        GameProgress.spare1 = itemList.get(innerIndex);
                        if (GameProgress.spare1 == GameProgress.spare0) {

                        } else if (registry.updating && (registry.getSprite(GameProgress.spare1).active) && (registry.getSprite(GameProgress.spare0).active)) {

                        } else if (resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, false) != TWO) {

                        } else {
                            GameProgress.store = registry.getSprite(GameProgress.spare0);
                            // Places the source so its extent ends at the target's position.
                            // Example: target position 1000 and source extent 300 give offset 700.
                            // Phase and delay restart at 0.
                            GameFacade.setAlignment(GameProgress.store, (int) ((long) Geometry.positionOf(registry, GameProgress.spare1) - Geometry.extentOf(registry, GameProgress.spare0)));
                            GameFacade.setAlpha(GameProgress.store, 0);
                            GameFacade.setRate(GameProgress.store, 0);
                            cachedCounter = (IntList) GameProgress.attachments.get(GameProgress.spare0);
                            if (cachedCounter.refCount > 0) {
                                GameProgress.attachments.put(GameProgress.spare0, cachedCounter.clone());
                                cachedCounter = (IntList) GameProgress.attachments.get(GameProgress.spare0);
                            }
                            cachedCounter.clear();
                            ScheduleUpdater.refreshPositions(GameProgress.spare0);
                        }
                    }
                }
                itemList.endIteration();
                GameProgress.spare1 = savedFn;
            }
        }
        SpriteManager.groupCounters[369]--;
        if (SpriteManager.groupCounters[369] < 0) {
            SpriteManager.groupCounters[369] = 0;
        }
    }

    /**
     * Removes from activeSet every packed key in activeSet2 that names id as either half.
     */
    public void removeEntriesFor(int id) {
        KeyEnumeration keys = activeSet2.keys();
        while (keys.hasMoreElements()) {
            int entry = keys.nextKey();
            if (unpackHigh(entry) != id && unpackLow(entry) != id) {
                continue;
            }
            activeSet.removeValue(entry);
        }
    }

    @Override
    public void update(long time) {
        // processBuildings runs before tickCounter is refreshed, so it sees the time from the
        // previous update.
        if (!(SpriteManager.groups[501].size <= 0 || SpriteManager.groups[492].size <= 0)) processBuildings();
        tickCounter = GameScreen.instance.currentTime;
        // Each pass runs only when every list it reads is non-empty. The order is fixed, and later
        // passes see the changes made by earlier ones.
        if (!(SpriteManager.groups[503].size <= 0 || SpriteManager.groups[493].size <= 0)) processFleets();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[497].size <= 0)) processColonies();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[499].size <= 0)) processTransports();
        if (!(SpriteManager.groups[515].size <= 0 || SpriteManager.groups[500].size <= 0)) processMilitary();
        if (SpriteManager.groups[500].size > 0) processPlanets();
        if (!(SpriteManager.groups[480].size <= 0 || SpriteManager.groups[500].size <= 0)) advanceForward();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[111].size <= 0)) relocateAndShift();
        if (!(SpriteManager.groups[500].size <= 0 || SpriteManager.groups[506].size <= 0)) adjustOffsets();
        if (!(SpriteManager.groups[515].size <= 0 || SpriteManager.groups[509].size <= 0)) adjustTiming();
        if (SpriteManager.groups[509].size > 0) clearSelections();
        if (!(SpriteManager.groups[480].size <= 0 || SpriteManager.groups[509].size <= 0)) clearMarks();
        if (!(SpriteManager.groups[515].size <= 0 || SpriteManager.groups[118].size <= 0)) updateLinks();
        if (SpriteManager.groups[118].size > 0) shiftDependentAll();
        if (SpriteManager.groups[118].size > 0) applyFirstPass();
        if (SpriteManager.groups[118].size > 0) applySecondPass();
        if (SpriteManager.groups[118].size > 0) applyThirdPass();
        if (SpriteManager.groups[118].size > 0) applyFourthPass();
        if (!(SpriteManager.groups[106].size <= 0 || SpriteManager.groups[118].size <= 0)) applyFifthPass();
        if (!(SpriteManager.groups[228].size <= 0 || SpriteManager.groups[118].size <= 0)) applySixthPass();
        if (SpriteManager.groups[369].size > 0) applySeventhPass();
        if (SpriteManager.groups[369].size > 0) applyEighthPass();
        if (SpriteManager.groups[369].size > 0) linkGroupPairs();
        if (SpriteManager.groups[369].size > 0) mergeGroupPairs();
        if (!(SpriteManager.groups[118].size <= 0 || SpriteManager.groups[369].size <= 0)) moveMergedPairs();
        if (SpriteManager.groups[369].size > 0) attachPairs();
        if (!(SpriteManager.groups[507].size <= 0 || SpriteManager.groups[369].size <= 0)) processTransfers();
        if (SpriteManager.groups[520].size > 0) processLinks();
        if (!(SpriteManager.groups[108].size <= 0 || SpriteManager.groups[520].size <= 0)) processDepartures();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[313].size <= 0)) processMoves();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[522].size <= 0)) processEvents();
        if (!(SpriteManager.groups[515].size <= 0 || SpriteManager.groups[524].size <= 0)) processMerges();
        if (SpriteManager.groups[524].size > 0) processFerries();
        if (!(SpriteManager.groups[118].size <= 0 || SpriteManager.groups[524].size <= 0)) processCooldowns();
        if (!(SpriteManager.groups[118].size <= 0 || SpriteManager.groups[375].size <= 0)) processSupplies();
        if (!(SpriteManager.groups[369].size <= 0 || SpriteManager.groups[375].size <= 0)) processDeliveries();
        if (SpriteManager.groups[375].size > 0) removeEndedContacts();
        if (!(SpriteManager.groups[369].size <= 0 || SpriteManager.groups[395].size <= 0)) addStartedPairs();
        if (SpriteManager.groups[395].size > 0) removeEndedPairs();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[294].size <= 0)) alignOnContact();
        if (SpriteManager.groups[532].size > 0) syncAttached();
        if (!(SpriteManager.groups[507].size <= 0 || SpriteManager.groups[532].size <= 0)) handleToggle();
        if (!(SpriteManager.groups[369].size <= 0 || SpriteManager.groups[370].size <= 0)) addTracked();
        if (SpriteManager.groups[370].size > 0) removeTracked();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[533].size <= 0)) pushApart();
        if (SpriteManager.groups[548].size > 0) snapNeighbours();
        if (!(SpriteManager.groups[515].size <= 0 || SpriteManager.groups[566].size <= 0)) shiftGroup566Forward();
        if (SpriteManager.groups[566].size > 0) clearGroup566Links();
        if (!(SpriteManager.groups[480].size <= 0 || SpriteManager.groups[566].size <= 0)) clearGroup480Links();
        if (!(SpriteManager.groups[515].size <= 0 || SpriteManager.groups[568].size <= 0)) shiftGroup568Forward();
        if (SpriteManager.groups[568].size > 0) clearGroup568Links();
        if (!(SpriteManager.groups[480].size <= 0 || SpriteManager.groups[568].size <= 0)) clearGroup480LinksAlt();
        if (!(SpriteManager.groups[501].size <= 0 || SpriteManager.groups[573].size <= 0)) shiftGroup573Links();
        if (SpriteManager.groups[573].size > 0) clearGroup573Links();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[448].size <= 0)) adjustGroup448Timing();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[230].size <= 0)) adjustGroup230Timing();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[583].size <= 0)) relaxPairwiseDistances();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[231].size <= 0)) advanceQueuedTargets();
        if (!(SpriteManager.groups[515].size <= 0 || SpriteManager.groups[589].size <= 0)) shiftTargetPositions();
        if (SpriteManager.groups[589].size > 0) removeSelectedEntries();
        if (!(SpriteManager.groups[480].size <= 0 || SpriteManager.groups[589].size <= 0)) clearDoubleMarked();
        if (SpriteManager.groups[590].size > 0) swapCoordinatesPairwise();
        if (SpriteManager.groups[594].size > 0) mirrorPositionsInRange();
        if (!(SpriteManager.groups[118].size <= 0 || SpriteManager.groups[127].size <= 0)) scheduleTimedEvents();
        if (!(SpriteManager.groups[118].size <= 0 || SpriteManager.groups[131].size <= 0)) scheduleLongEvents();
        if (!(SpriteManager.groups[118].size <= 0 || SpriteManager.groups[155].size <= 0)) finalizeMarkedEntries();

        // Fired pairs move their timer on by 100, and a fired key with no timer gets a new one at
        // time 0. The set is emptied so each firing is applied once.
        KeyEnumeration pendingKeys = pendingSet.keys();
        while (pendingKeys.hasMoreElements()) {
            int id = pendingKeys.nextKey();
            Effect effect = (Effect) actionCache.get(id);
            if (effect == null) {
                GameResources.soundPool.release((Effect) actionCache.put(id, GameResources.getSoundPool().obtain(0)));
            } else {
                effect.value += TIMEOUT_TICKS;
            }
        }
        pendingSet.clear();
        // pairs with a hidden side are kept for the next update
        KeyEnumeration activeKeys = activeSet2.keys();
        while (activeKeys.hasMoreElements()) {
            int id = activeKeys.nextKey();
            unpackPair(id, pairSprites, config);
            // Pairs are dropped when either side resolves to null or when both sides are visible.
            if (pairSprites[0] != null && pairSprites[1] != null && (pairSprites[0].isHidden() || pairSprites[1].isHidden())) {
                deferredCache.put(id, activeSet2.get(id));
            }
        }
        // Swapping the two maps keeps the survivors without copying. Clearing the old map leaves
        // deferredCache empty for the next update.
        IntMap tmp = activeSet2;
        activeSet2 = deferredCache;
        deferredCache = tmp;
        deferredCache.clear();
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public boolean isFinished() {
        return false;
    }

// Timed passes that pair the entries of two registry groups and update their shared state.

    /**
     * Compared against the difference between tickCounter and the tick stored for a pair.
     */
    private static final int TIMEOUT_TICKS = 100;
    private static final int EVENT_TYPE_PRODUCE = 9;
    private static final int EVENT_TYPE_BUILD = 23;
    private static final int EVENT_TYPE_CONSUME = 22;
    private static final int COMPLETE_STATE = 94;
    private SpriteManager registry;

    public static final void purgeRemoved() {
        // activeSet holds pair keys. Each key is dropped from actionCache and pendingSet, and its
        // pending Effect goes back to the pool. An empty set skips the work. The scan runs over
        // size because removed entries leave -1 holes.
        if (activeSet.size != 0) {
            for (int pos = 0; pos < activeSet.size; pos++) {
                if (activeSet.values[pos] != -1) {
                    actionCache.remove(activeSet.values[pos]);
                    GameResources.soundPool.release((Effect) pendingSet.remove(activeSet.values[pos]));
                }
            }
            activeSet.clear();
        }
    }

    /**
     * Returns the field as it stands; it is null until something assigns it.
     */
    public static TileScheduler getInstance() {
        return instance;
    }

    /**
     * Each map is null-checked because these statics may not have been assigned yet. Pending
     * Effects are released before the clear so they return to the pool instead of being dropped.
     * deferredCache, tickCounter and the scratch fields are left as they are.
     */
    public static final void resetAll() {
        if (actionCache != null) {
            actionCache.clear();
        }
        if (pendingSet != null) {
            Enumeration enumeration = pendingSet.elements();
            while (enumeration.hasMoreElements()) {
                GameResources.soundPool.release((Effect) enumeration.nextElement());
            }
            pendingSet.clear();
        }
        if (activeSet2 != null) {
            activeSet2.clear();
        }
        if (activeSet != null) {
            activeSet.clear();
        }
    }

    // Bits 16 to 30 of a packed value: the larger id packPair stored.
    private static int unpackHigh(int packed) {
        // Packed (5<<16)|(300<<1)|1 = 328281 gives 5 here.
        return (packed >> 16) & 0x7FFF;
    }

    /**
     * Pairs sources in group 492 with targets in group 501. THREE zeroes the target's effectMap
     * value; FOUR acts after the timeout.
     */
    public static final void processBuildings() {
        SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[492];
        // The scanned group's count stays raised for the whole scan and is lowered afterwards,
        // clamped at zero. The raise and the lowering must stay paired: a return or exception
        // between them leaves the count raised.
        SpriteManager.groupCounters[492]++;
        index = 0;
        // index, innerIndex, itemIndex and newAngle are static and shared by every pass. Anything
        // called inside these loops that starts another pass overwrites them.
        for (; index < currentList.size; index = index + 1) {
            // -1 marks an empty slot. Ids in removedSet and hidden sprites are skipped as well, in
            // both the outer and inner lists.
            if (currentList.values[index] != -1) {
                if (!SpriteManager.activeSet.contains(currentList.values[index])) {
                    if (!registry.getSprite(currentList.values[index]).isHidden()) {
                        GameProgress.spare0 = currentList.values[index];
                        innerList = SpriteManager.groups[501];
                        SpriteManager.groupCounters[501]++;
                        innerIndex = 0;
                        for (; innerIndex < innerList.size; innerIndex = innerIndex + 1) {
                            if (innerList.values[innerIndex] != -1) {
                                if (!SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                                    if (!registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                                        GameProgress.spare1 = innerList.values[innerIndex];
                                        // An entry is never paired with itself.
                                        if (GameProgress.spare1 != GameProgress.spare0) {
                                            // The pair is evaluated unless allowPair is set and
                                            // both sprites are active.
                                            if (!registry.updating || !registry.getSprite(GameProgress.spare1).active || !registry.getSprite(GameProgress.spare0).active) {
                                                Integer state;
                                                state = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, true);
                                                // resolveState's result is compared by reference, so
                                                // only the exact TWO, THREE and FOUR instances
                                                // declared in this class select a branch. An equal
                                                // Integer created anywhere else matches none of
                                                // them.
                                                if (state == THREE) {
                                                    int resetTarget = GameProgress.spare1;
                                                    itemIndex = ((Effect) GameProgress.effectMap.get(GameProgress.spare1)).value;
                                                    newAngle = 0;
                                                    GameResources.soundPool.release(((Effect) GameProgress.effectMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain(newAngle))));
                                                    // The event is raised only when the stored value
                                                    // actually changes, so a target already at 0 stays
                                                    // silent.
                                                    if (itemIndex != newAngle) {
                                                        GameScreen.instance.handleEvent(EVENT_TYPE_BUILD, resetTarget);
                                                    }
                                                }
                                                if (state == FOUR) {
                                                    int slot = packPair(GameProgress.spare0, GameProgress.spare1, false);
                                                    // FOUR starts a timer for each pair. The first pass
                                                    // stores tickCounter under the packed pair key and
                                                    // does nothing else. A later pass acts once at least
                                                    // TIMEOUT_TICKS have passed: stored at 40, it first
                                                    // acts when tickCounter reaches 140. The stored tick
                                                    // is not reset, so the action repeats on every later
                                                    // pass that still yields FOUR for that pair.
                                                    if (!actionCache.containsKey(slot)) {
                                                        // Each map owns the Effect it holds. put returns the
                                                        // Effect it replaced, and that one goes back to
                                                        // soundPool. Every Effect map in this class follows
                                                        // the same rule.
                                                        GameResources.soundPool.release(((Effect) actionCache.put(slot, GameResources.getSoundPool().obtain(tickCounter))));
                                                    } else {
                                                        if (tickCounter - ((Effect) actionCache.get(slot)).value >= TIMEOUT_TICKS) {
                                                            // Only the key's presence in pendingSet is
                                                            // tested. lock is a shared marker value, and the
                                                            // slot is recorded once.
                                                            if (!pendingSet.containsKey(slot)) {
                                                                pendingSet.put(slot, lock);
                                                            }
                                                            int resetTarget = GameProgress.spare1;
                                                            itemIndex = ((Effect) GameProgress.effectMap.get(GameProgress.spare1)).value;
                                                            newAngle = 0;
                                                            GameResources.soundPool.release(((Effect) GameProgress.effectMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain(newAngle))));
                                                            if (itemIndex != newAngle) {
                                                                GameScreen.instance.handleEvent(EVENT_TYPE_BUILD, resetTarget);
                                                            }
                                                            // The source's flagMap value picks which direction
                                                            // of offset is written for the target.
                                                            if (((Effect) GameProgress.flagMap.get(GameProgress.spare0)).value == 0L) {
                                                                // Products are formed in long so that time times
                                                                // 2880 times the distance cannot overflow int; only
                                                                // the final result is cast. Worked example: time
                                                                // 2880, source x 0 with span 5760, and target x 2880
                                                                // give 2880*2880*2880/5760/2880 = 1440, so 59040 is
                                                                // stored. spanOf(source) must be non-zero or the
                                                                // long division throws ArithmeticException.
                                                                GameResources.soundPool.release(((Effect) GameProgress.offsetMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain((int) (57600L + ((Effect) GameProgress.timeMap.get(GameProgress.spare0)).value * 2880L * ((long) Geometry.originX(registry, GameProgress.spare0) + Geometry.spanOf(registry, GameProgress.spare0) - Geometry.originX(registry, GameProgress.spare1)) / Geometry.spanOf(registry, GameProgress.spare0) / 2880L)))));
                                                            } else {
                                                                // This mirrors the branch above with the sign
                                                                // flipped. The distance runs from the target's far
                                                                // edge back to the source origin, and it is still
                                                                // divided by the source's span, not the target's.
                                                                GameResources.soundPool.release(((Effect) GameProgress.offsetMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain((int) (-57600L - ((Effect) GameProgress.timeMap.get(GameProgress.spare0)).value * 2880L * ((long) Geometry.originX(registry, GameProgress.spare1) + Geometry.spanOf(registry, GameProgress.spare1) - Geometry.originX(registry, GameProgress.spare0)) / Geometry.spanOf(registry, GameProgress.spare0) / 2880L)))));
                                                            }
                                                            // This write comes after the reset to 0 above, so it
                                                            // always raises BUILD (0 never equals 5760). A
                                                            // target whose value was non-zero on entry therefore
                                                            // gets two BUILD events in one pass.
                                                            int chargeTarget = GameProgress.spare1;
                                                            itemIndex = ((Effect) GameProgress.effectMap.get(GameProgress.spare1)).value;
                                                            newAngle = 5760;
                                                            GameResources.soundPool.release(((Effect) GameProgress.effectMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain(newAngle))));
                                                            if (itemIndex != newAngle) {
                                                                GameScreen.instance.handleEvent(EVENT_TYPE_BUILD, chargeTarget);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        SpriteManager.groupCounters[501]--;
                        if (SpriteManager.groupCounters[501] < 0) {
                            SpriteManager.groupCounters[501] = 0;
                        }
                    }
                }
            }
        }
        SpriteManager.groupCounters[492]--;
        if (SpriteManager.groupCounters[492] < 0) {
            SpriteManager.groupCounters[492] = 0;
        }
    }

    // Bits 1 to 15 of a packed value: the smaller id packPair stored.
    private static int unpackLow(int packed) {
        // Packed 328281 gives 300 here. Bit 0 belongs to neither unpackHigh nor unpackLow.
        return packed >> 1 & 0x7FFF;
    }

    /**
     * Pairs group 493 with group 503, writing drift and ticks for each target and raising CONSUME
     * on a change.
     */
    public static final void processFleets() {
        SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[493];
        SpriteManager.groupCounters[493]++;
        index = 0;
        for (; index < currentList.size; index = index + 1) {
            if (currentList.values[index] != -1) {
                if (!SpriteManager.activeSet.contains(currentList.values[index])) {
                    if (!registry.getSprite(currentList.values[index]).isHidden()) {
                        GameProgress.spare0 = currentList.values[index];
                        innerList = SpriteManager.groups[503];
                        SpriteManager.groupCounters[503]++;
                        innerIndex = 0;
                        for (; innerIndex < innerList.size; innerIndex = innerIndex + 1) {
                            if (innerList.values[innerIndex] != -1) {
                                if (!SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                                    if (!registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                                        GameProgress.spare1 = innerList.values[innerIndex];
                                        if (GameProgress.spare1 != GameProgress.spare0) {
                                            if (!registry.updating || !registry.getSprite(GameProgress.spare1).active || !registry.getSprite(GameProgress.spare0).active) {
                                                Integer state;
                                                state = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, true);
                                                if (state == TWO) {
                                                    // drift = -(source rate) - (target remaining). For
                                                    // example, rate 100 and remaining 50 store -150.
                                                    GameResources.soundPool.release(((Effect) GameProgress.driftMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain((int) (0L - ((Effect) GameProgress.rateMap.get(GameProgress.spare0)).value - Geometry.remainingOf(registry, GameProgress.spare1))))));
                                                    int consumeTarget = GameProgress.spare1;
                                                    itemIndex = ((Effect) GameProgress.ticksMap.get(GameProgress.spare1)).value;
                                                    newAngle = -2880;
                                                    // TWO leaves ticks at -2880 and THREE leaves it at
                                                    // 0. The FOUR timeout below branches on the -2880
                                                    // value.
                                                    GameResources.soundPool.release(((Effect) GameProgress.ticksMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain(newAngle))));
                                                    if (itemIndex != newAngle) {
                                                        GameScreen.instance.handleEvent(EVENT_TYPE_CONSUME, consumeTarget);
                                                    }
                                                }
                                                if (state == THREE) {
                                                    int consumeTarget = GameProgress.spare1;
                                                    itemIndex = ((Effect) GameProgress.ticksMap.get(GameProgress.spare1)).value;
                                                    newAngle = 0;
                                                    GameResources.soundPool.release(((Effect) GameProgress.ticksMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain(newAngle))));
                                                    if (itemIndex != newAngle) {
                                                        GameScreen.instance.handleEvent(EVENT_TYPE_CONSUME, consumeTarget);
                                                    }
                                                }
                                                if (state == FOUR) {
                                                    int slot = packPair(GameProgress.spare0, GameProgress.spare1, false);
                                                    if (!actionCache.containsKey(slot)) {
                                                        GameResources.soundPool.release(((Effect) actionCache.put(slot, GameResources.getSoundPool().obtain(tickCounter))));
                                                    } else {
                                                        if (tickCounter - ((Effect) actionCache.get(slot)).value >= TIMEOUT_TICKS) {
                                                            if (!pendingSet.containsKey(slot)) {
                                                                pendingSet.put(slot, lock);
                                                            }
                                                            GameResources.soundPool.release(((Effect) GameProgress.driftMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain((int) (0L - ((Effect) GameProgress.rateMap.get(GameProgress.spare0)).value - Geometry.remainingOf(registry, GameProgress.spare1))))));
                                                            // A target at -2880 goes to 2880. Any other value v
                                                            // becomes 8640 - v, so 2880 becomes 5760 and 0
                                                            // becomes 8640. CONSUME fires only on a change, and
                                                            // 8640 - v equals v only at 4320.
                                                            if (((Effect) GameProgress.ticksMap.get(GameProgress.spare1)).value == -2880L) {
                                                                int consumeTarget = GameProgress.spare1;
                                                                itemIndex = ((Effect) GameProgress.ticksMap.get(GameProgress.spare1)).value;
                                                                newAngle = 2880;
                                                                GameResources.soundPool.release(((Effect) GameProgress.ticksMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain(newAngle))));
                                                                if (itemIndex != newAngle) {
                                                                    GameScreen.instance.handleEvent(EVENT_TYPE_CONSUME, consumeTarget);
                                                                }
                                                            } else {
                                                                int consumeTarget = GameProgress.spare1;
                                                                itemIndex = ((Effect) GameProgress.ticksMap.get(GameProgress.spare1)).value;
                                                                newAngle = (int) (8640L - ((Effect) GameProgress.ticksMap.get(GameProgress.spare1)).value);
                                                                GameResources.soundPool.release(((Effect) GameProgress.ticksMap.put(GameProgress.spare1, GameResources.getSoundPool().obtain(newAngle))));
                                                                if (itemIndex != newAngle) {
                                                                    GameScreen.instance.handleEvent(EVENT_TYPE_CONSUME, consumeTarget);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        SpriteManager.groupCounters[503]--;
                        if (SpriteManager.groupCounters[503] < 0) {
                            SpriteManager.groupCounters[503] = 0;
                        }
                    }
                }
            }
        }
        SpriteManager.groupCounters[493]--;
        if (SpriteManager.groupCounters[493] < 0) {
            SpriteManager.groupCounters[493] = 0;
        }
    }

    /**
     * Pairs group 497 with group 520. resolveState and packPair both get true as their third
     * argument here.
     */
    public static final void processColonies() {
        SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[497];
        SpriteManager.groupCounters[497]++;
        index = 0;
        for (; index < currentList.size; index = index + 1) {
            if (currentList.values[index] != -1) {
                if (!SpriteManager.activeSet.contains(currentList.values[index])) {
                    if (!registry.getSprite(currentList.values[index]).isHidden()) {
                        GameProgress.spare0 = currentList.values[index];
                        innerList = SpriteManager.groups[520];
                        SpriteManager.groupCounters[520]++;
                        innerIndex = 0;
                        for (; innerIndex < innerList.size; innerIndex = innerIndex + 1) {
                            if (innerList.values[innerIndex] != -1) {
                                if (!SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                                    if (!registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                                        GameProgress.spare1 = innerList.values[innerIndex];
                                        if (GameProgress.spare1 != GameProgress.spare0) {
                                            if (!registry.updating || !registry.getSprite(GameProgress.spare1).active || !registry.getSprite(GameProgress.spare0).active) {
                                                Integer state;
                                                state = resolveState(registry, GameProgress.spare0, GameProgress.spare1, true, true);
                                                if (state == TWO) {
                                                    // The id is added only while the source list's
                                                    // total() is zero. applyTimedEffects below runs for
                                                    // every TWO result, whether or not the id was added.
                                                    if (((IntList) GameProgress.listMap.get(GameProgress.spare0)).total() * 2880 == 0L) {
                                                        cachedCounter = ((IntList) GameProgress.listMap.get(GameProgress.spare0));
                                                        if (cachedCounter.refCount > 0) {
                                                            // Copy on write: a list with refCount above zero is
                                                            // shared. It is replaced in listMap by a clone
                                                            // before addId, so the shared original is never
                                                            // changed.
                                                            GameProgress.listMap.put(GameProgress.spare0, cachedCounter.clone());
                                                            cachedCounter = ((IntList) GameProgress.listMap.get(GameProgress.spare0));
                                                        }
                                                        cachedCounter.addId(GameProgress.spare1);
                                                    }
                                                    ScheduleUpdater.applyTimedEffects(GameProgress.spare0);
                                                }
                                                if (state == FOUR) {
                                                    int slot = packPair(GameProgress.spare0, GameProgress.spare1, true);
                                                    if (!actionCache.containsKey(slot)) {
                                                        GameResources.soundPool.release(((Effect) actionCache.put(slot, GameResources.getSoundPool().obtain(tickCounter))));
                                                    } else {
                                                        if (tickCounter - ((Effect) actionCache.get(slot)).value >= TIMEOUT_TICKS) {
                                                            if (!pendingSet.containsKey(slot)) {
                                                                pendingSet.put(slot, lock);
                                                            }
                                                            if (((IntList) GameProgress.listMap.get(GameProgress.spare0)).total() * 2880 == 0L) {
                                                                cachedCounter = ((IntList) GameProgress.listMap.get(GameProgress.spare0));
                                                                if (cachedCounter.refCount > 0) {
                                                                    GameProgress.listMap.put(GameProgress.spare0, cachedCounter.clone());
                                                                    cachedCounter = ((IntList) GameProgress.listMap.get(GameProgress.spare0));
                                                                }
                                                                cachedCounter.addId(GameProgress.spare1);
                                                            }
                                                            ScheduleUpdater.applyTimedEffects(GameProgress.spare0);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        SpriteManager.groupCounters[520]--;
                        if (SpriteManager.groupCounters[520] < 0) {
                            SpriteManager.groupCounters[520] = 0;
                        }
                    }
                }
            }
        }
        SpriteManager.groupCounters[497]--;
        if (SpriteManager.groupCounters[497] < 0) {
            SpriteManager.groupCounters[497] = 0;
        }
    }

    public static final void processTransports() {
        SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[499];
        SpriteManager.groupCounters[499]++;
        index = 0;
        for (; index < currentList.size; index = index + 1) {
            if (currentList.values[index] != -1) {
                if (!SpriteManager.activeSet.contains(currentList.values[index])) {
                    if (!registry.getSprite(currentList.values[index]).isHidden()) {
                        GameProgress.spare0 = currentList.values[index];
                        innerList = SpriteManager.groups[520];
                        SpriteManager.groupCounters[520]++;
                        innerIndex = 0;
                        for (; innerIndex < innerList.size; innerIndex = innerIndex + 1) {
                            if (innerList.values[innerIndex] != -1) {
                                if (!SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                                    if (!registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                                        GameProgress.spare1 = innerList.values[innerIndex];
                                        if (GameProgress.spare1 != GameProgress.spare0) {
                                            if (!registry.updating || !registry.getSprite(GameProgress.spare1).active || !registry.getSprite(GameProgress.spare0).active) {
                                                // This pass handles TWO only. resolveState is still
                                                // called for every pair.
                                                Integer state = resolveState(registry, GameProgress.spare0, GameProgress.spare1, true, false);

                                                if (state == TWO) {
                                                    // Only targets with positive remainingOf go further.
                                                    // A count of zero forces counters[0] to 2880 so that
                                                    // the completion step below runs. Any other count
                                                    // leaves counters[0] at whatever value it already
                                                    // held.
                                                    if (Geometry.remainingOf(registry, GameProgress.spare1) > 0L) {
                                                        if (Geometry.countOf(registry, GameProgress.spare1) == 0L) {
                                                            GameProgress.counters[0] = 2880;
                                                        } else {
                                                            // The x offset is target x minus 2880*count/28800,
                                                            // which is count/10 truncated toward zero. Count 300
                                                            // gives 30; count -45 gives -4, so 4 is added.
                                                            GameResources.soundPool.release(((Effect) GameProgress.xOffsets.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (Geometry.originX(registry, GameProgress.spare1) - 2880L * Geometry.countOf(registry, GameProgress.spare1) / 28800L)))));
                                                            GameResources.soundPool.release(((Effect) GameProgress.yOffsets.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (Geometry.originY(registry, GameProgress.spare1) - 2880L * Geometry.remainingOf(registry, GameProgress.spare1) / 28800L)))));
                                                            GameResources.soundPool.release(((Effect) GameProgress.zOffsets.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) Geometry.originY(registry, GameProgress.spare0) + ((Effect) GameProgress.baseOffsets.get(GameProgress.spare0)).value - Geometry.offsetOf(registry, GameProgress.spare1))))));
                                                            // With a negative count, the stored offsets are
                                                            // passed to storeCrossProduct as the first point and the
                                                            // target origin as the second; the else branch swaps
                                                            // these two points. xTargets is derived differently
                                                            // in each branch.
                                                            if (Geometry.countOf(registry, GameProgress.spare1) < 0L) {
                                                                GameResources.soundPool.release(((Effect) GameProgress.xTargets.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) Geometry.originX(registry, GameProgress.spare0) + Geometry.spanOf(registry, GameProgress.spare0) - ((Effect) GameProgress.yTargets.get(GameProgress.spare0)).value)))));
                                                                altList = SpriteManager.groups[53];
                                                                SpriteManager.groupCounters[53]++;
                                                                savedFk = 0;
                                                                // savedFk is this loop's index, and it is reused
                                                                // below to hold the saved entryId.
                                                                for (; savedFk < altList.size; savedFk = savedFk + 1) {
                                                                    if (altList.values[savedFk] != -1) {
                                                                        if (!registry.getSprite(altList.values[savedFk]).isHidden()) {
                                                                            GameProgress.spare2 = altList.values[savedFk];
                                                                            ScheduleUpdater.storeCrossProduct(GameProgress.spare2, (int) (long) ((Effect) GameProgress.xOffsets.get(GameProgress.spare0)).value, (int) (long) ((Effect) GameProgress.yOffsets.get(GameProgress.spare0)).value, Geometry.originX(registry, GameProgress.spare1), Geometry.originY(registry, GameProgress.spare1), (int) (long) ((Effect) GameProgress.xTargets.get(GameProgress.spare0)).value, (int) (long) ((Effect) GameProgress.zOffsets.get(GameProgress.spare0)).value);
                                                                        }
                                                                    }
                                                                }
                                                                SpriteManager.groupCounters[53]--;
                                                                if (SpriteManager.groupCounters[53] < 0) {
                                                                    SpriteManager.groupCounters[53] = 0;
                                                                }
                                                            } else {
                                                                GameResources.soundPool.release(((Effect) GameProgress.xTargets.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) Geometry.originX(registry, GameProgress.spare0) + ((Effect) GameProgress.yTargets.get(GameProgress.spare0)).value - Geometry.spanOf(registry, GameProgress.spare1))))));
                                                                altList = SpriteManager.groups[53];
                                                                SpriteManager.groupCounters[53]++;
                                                                savedFk = 0;
                                                                for (; savedFk < altList.size; savedFk = savedFk + 1) {
                                                                    if (altList.values[savedFk] != -1) {
                                                                        if (!registry.getSprite(altList.values[savedFk]).isHidden()) {
                                                                            GameProgress.spare2 = altList.values[savedFk];
                                                                            ScheduleUpdater.storeCrossProduct(GameProgress.spare2, Geometry.originX(registry, GameProgress.spare1), Geometry.originY(registry, GameProgress.spare1), (int) (long) ((Effect) GameProgress.xOffsets.get(GameProgress.spare0)).value, (int) (long) ((Effect) GameProgress.yOffsets.get(GameProgress.spare0)).value, (int) (long) ((Effect) GameProgress.xTargets.get(GameProgress.spare0)).value, (int) (long) ((Effect) GameProgress.zOffsets.get(GameProgress.spare0)).value);
                                                                        }
                                                                    }
                                                                }
                                                                SpriteManager.groupCounters[53]--;
                                                                if (SpriteManager.groupCounters[53] < 0) {
                                                                    SpriteManager.groupCounters[53] = 0;
                                                                }
                                                            }
                                                        }
                                                        // Reached only when remainingOf(target) > 0.
                                                        // counters[0] may still hold a value from before
                                                        // this pass.
                                                        if (GameProgress.counters[0] >= 0L) {
                                                            GameProgress.store = (registry.getSprite(GameProgress.spare0));
                                                            GameFacade.drawFlagged(registry, GameProgress.store, (int) (COMPLETE_STATE), (boolean) (true));
                                                            altList = SpriteManager.groups[118];
                                                            SpriteManager.groupCounters[118]++;
                                                            // itemIndex is this loop's index, and it is reused
                                                            // below for the id of the newly registered sprite.
                                                            itemIndex = 0;
                                                            for (; itemIndex < altList.size; itemIndex = itemIndex + 1) {
                                                                if (altList.values[itemIndex] != -1) {
                                                                    if (!registry.getSprite(altList.values[itemIndex]).isHidden()) {
                                                                        GameProgress.spare2 = altList.values[itemIndex];
                                                                        ScheduleUpdater.scheduleSlot(GameProgress.spare2, (int) (long) ((Effect) GameProgress.slotMap.get(GameProgress.spare0)).value);
                                                                    }
                                                                }
                                                            }
                                                            SpriteManager.groupCounters[118]--;
                                                            if (SpriteManager.groupCounters[118] < 0) {
                                                                SpriteManager.groupCounters[118] = 0;
                                                            }
                                                            ScheduleUpdater.refreshIndicator(GameProgress.spare0);
                                                            itemIndex = registry.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[554], 508, 16, 44, 20, Geometry.viewOriginX(registry), Geometry.viewOriginY(registry), Integer.MAX_VALUE, null, false));
                                                            // sourceId, prevSourceId and entryId are saved in
                                                            // newAngle, savedFl and savedFk, then pointed at the
                                                            // new sprite while its events run, then restored.
                                                            // Anything in between that writes those three
                                                            // statics loses the saved values.
                                                            newAngle = GameProgress.spare0;
                                                            savedFl = GameProgress.spare3;
                                                            savedFk = GameProgress.spare2;
                                                            GameProgress.spare3 = GameProgress.spare0;
                                                            GameProgress.spare0 = itemIndex;
                                                            GameProgress.spare2 = itemIndex;
                                                            LevelBuilder.runEvents(itemIndex);
                                                            GameProgress.store = (registry.getSprite(GameProgress.spare0));
                                                            // Placement happens after runEvents, so it replaces
                                                            // any position the events set. x is previous x plus
                                                            // half the span difference: previous span 5760 and
                                                            // new span 2880 add 2880*2880/5760 = 1440. y is
                                                            // previous y minus 23040.
                                                            GameFacade.setPosition(GameProgress.store, (int) (Geometry.originX(registry, GameProgress.spare3) + 2880L * ((long) Geometry.spanOf(registry, GameProgress.spare3) - Geometry.spanOf(registry, GameProgress.spare0)) / 5760L), (int) (Geometry.originY(registry, GameProgress.spare3) - 23040L));
                                                            GameProgress.spare0 = newAngle;
                                                            GameProgress.spare3 = savedFl;
                                                            GameProgress.spare2 = savedFk;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        SpriteManager.groupCounters[520]--;
                        if (SpriteManager.groupCounters[520] < 0) {
                            SpriteManager.groupCounters[520] = 0;
                        }
                    }
                }
            }
        }
        SpriteManager.groupCounters[499]--;
        if (SpriteManager.groupCounters[499] < 0) {
            SpriteManager.groupCounters[499] = 0;
        }
    }

    /**
     * Pairs group 500 with group 515. TWO rewires the target's pending list and raises the
     * source's threshold; THREE lowers it.
     */
    public static final void processMilitary() {
        SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[500];
        SpriteManager.groupCounters[500]++;
        index = 0;
        for (; index < currentList.size; index = index + 1) {
            if (currentList.values[index] != -1) {
                if (!SpriteManager.activeSet.contains(currentList.values[index])) {
                    if (!registry.getSprite(currentList.values[index]).isHidden()) {
                        GameProgress.spare0 = currentList.values[index];
                        innerList = SpriteManager.groups[515];
                        SpriteManager.groupCounters[515]++;
                        innerIndex = 0;
                        for (; innerIndex < innerList.size; innerIndex = innerIndex + 1) {
                            if (innerList.values[innerIndex] != -1) {
                                if (!SpriteManager.activeSet.contains(innerList.values[innerIndex])) {
                                    if (!registry.getSprite(innerList.values[innerIndex]).isHidden()) {
                                        GameProgress.spare1 = innerList.values[innerIndex];
                                        if (GameProgress.spare1 != GameProgress.spare0) {
                                            if (!registry.updating || !registry.getSprite(GameProgress.spare1).active || !registry.getSprite(GameProgress.spare0).active) {
                                                Integer state;
                                                state = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, false);
                                                if (state == TWO) {
                                                    // The target's pending list is emptied and then
                                                    // holds only the source. The refCount check runs
                                                    // again before addId because the list is re-read
                                                    // from pendingLists.
                                                    cachedCounter = ((IntList) GameProgress.pendingLists.get(GameProgress.spare1));
                                                    if (cachedCounter.refCount > 0) {
                                                        GameProgress.pendingLists.put(GameProgress.spare1, cachedCounter.clone());
                                                        cachedCounter = ((IntList) GameProgress.pendingLists.get(GameProgress.spare1));
                                                    }
                                                    cachedCounter.clearAll();
                                                    cachedCounter = ((IntList) GameProgress.pendingLists.get(GameProgress.spare1));
                                                    if (cachedCounter.refCount > 0) {
                                                        GameProgress.pendingLists.put(GameProgress.spare1, cachedCounter.clone());
                                                        cachedCounter = ((IntList) GameProgress.pendingLists.get(GameProgress.spare1));
                                                    }
                                                    cachedCounter.addId(GameProgress.spare0);
                                                    ScheduleUpdater.grantBonus(GameProgress.spare1);
                                                    int eventSource = GameProgress.spare0;
                                                    itemIndex = ((Effect) GameProgress.thresholdMap.get(GameProgress.spare0)).value;
                                                    // Adding or subtracting 2880 never yields the old
                                                    // int value, even with wraparound. So PRODUCE fires
                                                    // on every TWO, and on every THREE whose bonusFlag
                                                    // is zero.
                                                    newAngle = ((Effect) GameProgress.thresholdMap.get(GameProgress.spare0)).value + 2880;
                                                    GameResources.soundPool.release(((Effect) GameProgress.thresholdMap.put(GameProgress.spare0, GameResources.getSoundPool().obtain(newAngle))));
                                                    if (itemIndex != newAngle) {
                                                        GameScreen.instance.handleEvent(EVENT_TYPE_PRODUCE, eventSource);
                                                    }
                                                }
                                                if (state == THREE) {
                                                    // THREE lowers the threshold only while the source's
                                                    // bonusFlag is zero.
                                                    if (((Effect) GameProgress.bonusFlag.get(GameProgress.spare0)).value == 0L) {
                                                        int eventSource = GameProgress.spare0;
                                                        itemIndex = ((Effect) GameProgress.thresholdMap.get(GameProgress.spare0)).value;
                                                        newAngle = ((Effect) GameProgress.thresholdMap.get(GameProgress.spare0)).value - 2880;
                                                        GameResources.soundPool.release(((Effect) GameProgress.thresholdMap.put(GameProgress.spare0, GameResources.getSoundPool().obtain(newAngle))));
                                                        if (itemIndex != newAngle) {
                                                            GameScreen.instance.handleEvent(EVENT_TYPE_PRODUCE, eventSource);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        SpriteManager.groupCounters[515]--;
                        if (SpriteManager.groupCounters[515] < 0) {
                            SpriteManager.groupCounters[515] = 0;
                        }
                    }
                }
            }
        }
        SpriteManager.groupCounters[500]--;
        if (SpriteManager.groupCounters[500] < 0) {
            SpriteManager.groupCounters[500] = 0;
        }
    }

    public static final void processPlanets() {
        SpriteManager registry = GameScreen.instance.spriteManager;
        currentList = SpriteManager.groups[500];
        SpriteManager.groupCounters[500]++;
        index = 0;
        for (; index < currentList.size; index = index + 1) {
            if (currentList.values[index] != -1) {
                if (!SpriteManager.activeSet.contains(currentList.values[index])) {
                    if (!registry.getSprite(currentList.values[index]).isHidden()) {
                        GameProgress.spare0 = currentList.values[index];
                        // targetId is saved here and restored after the scan because the inner
                        // loop overwrites it.
                        savedFn = GameProgress.spare1;
                        // Targets come from the source's own entry in groupLists, not from a
                        // registry group. Unlike in the other passes, they are not checked against
                        // removedSet or for being hidden.
                        itemList = ((IntList) GameProgress.groupLists.get(GameProgress.spare0));
                        // beginScan and endScan bracket the loop. slotCount() is re-read on every
                        // iteration.
                        itemList.beginScan();
                        innerIndex = 0;
                        for (; innerIndex < itemList.slotCount(); innerIndex = innerIndex + 1) {
                            if (itemList.isUsed(innerIndex)) {
                                GameProgress.spare1 = itemList.valueAt(innerIndex);
                                if (GameProgress.spare1 != GameProgress.spare0) {
                                    if (!registry.updating || !registry.getSprite(GameProgress.spare1).active || !registry.getSprite(GameProgress.spare0).active) {
                                        Integer state;
                                        state = resolveState(registry, GameProgress.spare0, GameProgress.spare1, false, false);
                                        if (state == TWO) {
                                            if (((Effect) GameProgress.bonusFlag.get(GameProgress.spare0)).value == 0L) {
                                                // Both branches do the same work: delay 2880,
                                                // advanceTurn, progress[78] += 2880, grantBonus. A
                                                // negative remainingOf additionally requires the
                                                // target's stateMap value to be zero. This runs once
                                                // for each matching target, so a source with several
                                                // TWO targets advances several times in one pass.
                                                if (Geometry.remainingOf(registry, GameProgress.spare0) >= 0L) {
                                                    GameResources.soundPool.release(((Effect) GameProgress.delayMap.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880))));
                                                    ScheduleUpdater.advanceTurn(GameProgress.spare0);
                                                    GameProgress.progress[78] = GameProgress.progress[78] + 2880;
                                                    ScheduleUpdater.grantBonus(GameProgress.spare0);
                                                } else {
                                                    if (((Effect) GameProgress.stateMap.get(GameProgress.spare1)).value == 0L) {
                                                        GameResources.soundPool.release(((Effect) GameProgress.delayMap.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880))));
                                                        ScheduleUpdater.advanceTurn(GameProgress.spare0);
                                                        GameProgress.progress[78] = GameProgress.progress[78] + 2880;
                                                        ScheduleUpdater.grantBonus(GameProgress.spare0);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        itemList.endScan();
                        GameProgress.spare1 = savedFn;
                    }
                }
            }
        }
        SpriteManager.groupCounters[500]--;
        if (SpriteManager.groupCounters[500] < 0) {
            SpriteManager.groupCounters[500] = 0;
        }
    }

// Passes that walk the sprite groups and link, shift or retime their members, along with
// the helpers that pack and unpack sprite pairs and track the state of each pair.

	private static IntList2 auxList;


public static final void shiftGroup566Forward() {
    SpriteManager spriteManager = GameScreen.instance.spriteManager;
    currentList = SpriteManager.groups[566];
    // The group counter is raised for the whole walk and lowered at the end, clamped at zero. An
    // inner group gets the same treatment once for each outer sprite that passes the filters, so
    // the counts stay balanced.
    SpriteManager.groupCounters[566]++;
    for (index = 0; index < currentList.size; index++) {
        // -1 marks an empty slot. Sprites that are in activeSet or hidden are left out on both
        // sides of a pair.
        if (currentList.values[index] == -1) {
            continue;
        }
        if (SpriteManager.activeSet.contains(currentList.values[index]) || spriteManager.getSprite(currentList.values[index]).isHidden()) {
            continue;
        }
        GameProgress.spare0 = currentList.values[index];
        innerList = SpriteManager.groups[515];
        SpriteManager.groupCounters[515]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
            if (innerList.values[innerIndex] == -1) {
                continue;
            }
            if (SpriteManager.activeSet.contains(innerList.values[innerIndex]) || spriteManager.getSprite(innerList.values[innerIndex]).isHidden()) {
                continue;
            }
            GameProgress.spare1 = innerList.values[innerIndex];
            // A sprite is never paired with itself. While the manager is updating, pairs whose
            // sprites are both active are skipped.
            if (GameProgress.spare1 != GameProgress.spare0) {
                if (spriteManager.updating && spriteManager.getSprite(GameProgress.spare1).active && spriteManager.getSprite(GameProgress.spare0).active) {
                    continue;
                }
                Integer type = resolveState(spriteManager, GameProgress.spare0, GameProgress.spare1, false, false);
                if (type == TWO) {
                    cachedCounter = (IntList)GameProgress.pendingLists.get(GameProgress.spare1);
                    // Copy on write: a shared list, one with refCount above zero, is replaced in
                    // the map by a clone before it is changed. The check is repeated after clear
                    // because the map entry is read again.
                    if (cachedCounter.refCount > 0) {
                        GameProgress.pendingLists.put(GameProgress.spare1, cachedCounter.clone());
                        cachedCounter = (IntList)GameProgress.pendingLists.get(GameProgress.spare1);
                    }
                    cachedCounter.clear();
                    cachedCounter = (IntList)GameProgress.pendingLists.get(GameProgress.spare1);
                    if (cachedCounter.refCount > 0) {
                        GameProgress.pendingLists.put(GameProgress.spare1, cachedCounter.clone());
                        cachedCounter = (IntList)GameProgress.pendingLists.get(GameProgress.spare1);
                    }
                    // After the clear and append, the partner's pending list holds only currentId.
                    cachedCounter.appendLink(GameProgress.spare0);
                    ScheduleUpdater.copyNestedFlags(GameProgress.spare1);
                    int id = GameProgress.spare0;
                    itemIndex = ((Effect)GameProgress.effects.get(GameProgress.spare0)).value;
                    newAngle = ((Effect)GameProgress.effects.get(GameProgress.spare0)).value + 2880;
                    // put returns the replaced Effect, which goes back to the pool, so no
                    // reference to it may be kept. The step is 2880, so the new value always
                    // differs and event 9 always fires here.
                    GameResources.soundPool.release((Effect)GameProgress.effects.put(GameProgress.spare0, GameResources.getSoundPool().create(newAngle)));
                    if (itemIndex != newAngle) {
                        GameScreen.instance.handleEvent(9, id);
                    }
                }
                if (type == THREE) {
                    // The backward step of 2880 applies only while the sprite's status effect
                    // value is 0, and event 9 then fires as in the forward case.
                    if (((Effect)GameProgress.statusEffects.get(GameProgress.spare0)).value == 0L) {
                        int id = GameProgress.spare0;
                        itemIndex = ((Effect)GameProgress.effects.get(GameProgress.spare0)).value;
                        newAngle = ((Effect)GameProgress.effects.get(GameProgress.spare0)).value - 2880;
                        GameResources.soundPool.release((Effect)GameProgress.effects.put(GameProgress.spare0, GameResources.getSoundPool().create(newAngle)));
                        if (itemIndex != newAngle) {
                            GameScreen.instance.handleEvent(9, id);
                        }
                    }
                }
            }
        }
        SpriteManager.groupCounters[515]--;
        if (SpriteManager.groupCounters[515] < 0) {
            SpriteManager.groupCounters[515] = 0;
        }
    }
    SpriteManager.groupCounters[566]--;
    if (SpriteManager.groupCounters[566] < 0) {
        SpriteManager.groupCounters[566] = 0;
    }
}


public static final void clearGroup566Links() {
    SpriteManager spriteManager = GameScreen.instance.spriteManager;
    currentList = SpriteManager.groups[566];
    SpriteManager.groupCounters[566]++;
    for (index = 0; index < currentList.size; index++) {
        if (currentList.values[index] == -1) {
            continue;
        }
        if (SpriteManager.activeSet.contains(currentList.values[index]) || spriteManager.getSprite(currentList.values[index]).isHidden()) {
            continue;
        }
        GameProgress.spare0 = currentList.values[index];
        // otherId is saved before the walk and restored after it, so the value it had before this
        // sprite is left in place whatever the walk sets.
        savedFn = GameProgress.spare1;
        itemList = (IntList)GameProgress.lockLists.get(GameProgress.spare0);
        // Entries are read between beginIteration and endIteration, and slots where isSet is false
        // are skipped.
        itemList.beginIteration();
        for (innerIndex = 0; innerIndex < itemList.size(); innerIndex++) {
            if (!itemList.isSet(innerIndex)) {
                continue;
            }
            GameProgress.spare1 = itemList.get(innerIndex);
            if (GameProgress.spare1 == GameProgress.spare0) {
                continue;
            }
            if (spriteManager.updating && spriteManager.getSprite(GameProgress.spare1).active && spriteManager.getSprite(GameProgress.spare0).active) {
                continue;
            }
            Integer type = resolveState(spriteManager, GameProgress.spare0, GameProgress.spare1, false, false);
            if (type == TWO) {
                ScheduleUpdater.onContact(GameProgress.spare0);
            }
        }
        itemList.endIteration();
        GameProgress.spare1 = savedFn;
    }
    SpriteManager.groupCounters[566]--;
    if (SpriteManager.groupCounters[566] < 0) {
        SpriteManager.groupCounters[566] = 0;
    }
}


public static final void clearGroup480Links() {
    SpriteManager spriteManager = GameScreen.instance.spriteManager;
    // Outer sprites come from group 566 and partners from group 480. TWO pairs go to the same
    // handler as in clearGroup566Links.
    currentList = SpriteManager.groups[566];
    SpriteManager.groupCounters[566]++;
    for (index = 0; index < currentList.size; index++) {
        if (currentList.values[index] == -1) {
            continue;
        }
        if (SpriteManager.activeSet.contains(currentList.values[index]) || spriteManager.getSprite(currentList.values[index]).isHidden()) {
            continue;
        }
        GameProgress.spare0 = currentList.values[index];
        innerList = SpriteManager.groups[480];
        SpriteManager.groupCounters[480]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
            if (innerList.values[innerIndex] == -1) {
                continue;
            }
            if (SpriteManager.activeSet.contains(innerList.values[innerIndex]) || spriteManager.getSprite(innerList.values[innerIndex]).isHidden()) {
                continue;
            }
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 == GameProgress.spare0) {
                continue;
            }
            if (spriteManager.updating && spriteManager.getSprite(GameProgress.spare1).active && spriteManager.getSprite(GameProgress.spare0).active) {
                continue;
            }
            Integer type = resolveState(spriteManager, GameProgress.spare0, GameProgress.spare1, false, false);
            if (type == TWO) {
                ScheduleUpdater.onContact(GameProgress.spare0);
            }
        }
        SpriteManager.groupCounters[480]--;
        if (SpriteManager.groupCounters[480] < 0) {
            SpriteManager.groupCounters[480] = 0;
        }
    }
    SpriteManager.groupCounters[566]--;
    if (SpriteManager.groupCounters[566] < 0) {
        SpriteManager.groupCounters[566] = 0;
    }
}


/**
 * Same steps as shiftGroup566Forward, with group 568 as the outer group.
 */
public static final void shiftGroup568Forward() {
    SpriteManager spriteManager = GameScreen.instance.spriteManager;
    currentList = SpriteManager.groups[568];
    SpriteManager.groupCounters[568]++;
    for (index = 0; index < currentList.size; index++) {
        if (currentList.values[index] == -1) {
            continue;
        }
        if (SpriteManager.activeSet.contains(currentList.values[index]) || spriteManager.getSprite(currentList.values[index]).isHidden()) {
            continue;
        }
        GameProgress.spare0 = currentList.values[index];
        innerList = SpriteManager.groups[515];
        SpriteManager.groupCounters[515]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
            if (innerList.values[innerIndex] == -1) {
                continue;
            }
            if (SpriteManager.activeSet.contains(innerList.values[innerIndex]) || spriteManager.getSprite(innerList.values[innerIndex]).isHidden()) {
                continue;
            }
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
                if (spriteManager.updating && spriteManager.getSprite(GameProgress.spare1).active && spriteManager.getSprite(GameProgress.spare0).active) {
                    continue;
                }
                Integer type = resolveState(spriteManager, GameProgress.spare0, GameProgress.spare1, false, false);
                if (type == TWO) {
                    cachedCounter = (IntList)GameProgress.pendingLists.get(GameProgress.spare1);
                    if (cachedCounter.refCount > 0) {
                        GameProgress.pendingLists.put(GameProgress.spare1, cachedCounter.clone());
                        cachedCounter = (IntList)GameProgress.pendingLists.get(GameProgress.spare1);
                    }
                    cachedCounter.clear();
                    cachedCounter = (IntList)GameProgress.pendingLists.get(GameProgress.spare1);
                    if (cachedCounter.refCount > 0) {
                        GameProgress.pendingLists.put(GameProgress.spare1, cachedCounter.clone());
                        cachedCounter = (IntList)GameProgress.pendingLists.get(GameProgress.spare1);
                    }
                    cachedCounter.appendLink(GameProgress.spare0);
                    ScheduleUpdater.copyNestedFlags(GameProgress.spare1);
                    int id = GameProgress.spare0;
                    itemIndex = ((Effect)GameProgress.effects.get(GameProgress.spare0)).value;
                    newAngle = ((Effect)GameProgress.effects.get(GameProgress.spare0)).value + 2880;
                    GameResources.soundPool.release((Effect)GameProgress.effects.put(GameProgress.spare0, GameResources.getSoundPool().create(newAngle)));
                    if (itemIndex != newAngle) {
                        GameScreen.instance.handleEvent(9, id);
                    }
                }
                if (type == THREE) {
                    if (((Effect)GameProgress.statusEffects.get(GameProgress.spare0)).value == 0L) {
                        int id = GameProgress.spare0;
                        itemIndex = ((Effect)GameProgress.effects.get(GameProgress.spare0)).value;
                        newAngle = ((Effect)GameProgress.effects.get(GameProgress.spare0)).value - 2880;
                        GameResources.soundPool.release((Effect)GameProgress.effects.put(GameProgress.spare0, GameResources.getSoundPool().create(newAngle)));
                        if (itemIndex != newAngle) {
                            GameScreen.instance.handleEvent(9, id);
                        }
                    }
                }
            }
        }
        SpriteManager.groupCounters[515]--;
        if (SpriteManager.groupCounters[515] < 0) {
            SpriteManager.groupCounters[515] = 0;
        }
    }
    SpriteManager.groupCounters[568]--;
    if (SpriteManager.groupCounters[568] < 0) {
        SpriteManager.groupCounters[568] = 0;
    }
}


public static final void clearGroup568Links() {
    SpriteManager spriteManager = GameScreen.instance.spriteManager;
    currentList = SpriteManager.groups[568];
    SpriteManager.groupCounters[568]++;
    for (index = 0; index < currentList.size; index++) {
        if (currentList.values[index] == -1) {
            continue;
        }
        if (SpriteManager.activeSet.contains(currentList.values[index]) || spriteManager.getSprite(currentList.values[index]).isHidden()) {
            continue;
        }
        GameProgress.spare0 = currentList.values[index];
        // otherId is restored after this sprite's walk, as in clearGroup566Links.
        savedFn = GameProgress.spare1;
        itemList = (IntList)GameProgress.lockLists.get(GameProgress.spare0);
        itemList.beginIteration();
        for (innerIndex = 0; innerIndex < itemList.size(); innerIndex++) {
            if (!itemList.isSet(innerIndex)) {
                continue;
            }
            GameProgress.spare1 = itemList.get(innerIndex);
            if (GameProgress.spare1 == GameProgress.spare0) {
                continue;
            }
            if (spriteManager.updating && spriteManager.getSprite(GameProgress.spare1).active && spriteManager.getSprite(GameProgress.spare0).active) {
                continue;
            }
            Integer type = resolveState(spriteManager, GameProgress.spare0, GameProgress.spare1, false, false);
            if (type == TWO) {
                ScheduleUpdater.onContact(GameProgress.spare0);
            }
        }
        itemList.endIteration();
        GameProgress.spare1 = savedFn;
    }
    SpriteManager.groupCounters[568]--;
    if (SpriteManager.groupCounters[568] < 0) {
        SpriteManager.groupCounters[568] = 0;
    }
}


public static final void clearGroup480LinksAlt() {
    SpriteManager spriteManager = GameScreen.instance.spriteManager;
    // Outer sprites come from group 568 and partners from group 480. TWO pairs go to
    // onContact.
    currentList = SpriteManager.groups[568];
    SpriteManager.groupCounters[568]++;
    for (index = 0; index < currentList.size; index++) {
        if (currentList.values[index] == -1) {
            continue;
        }
        if (SpriteManager.activeSet.contains(currentList.values[index]) || spriteManager.getSprite(currentList.values[index]).isHidden()) {
            continue;
        }
        GameProgress.spare0 = currentList.values[index];
        innerList = SpriteManager.groups[480];
        SpriteManager.groupCounters[480]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
            if (innerList.values[innerIndex] == -1) {
                continue;
            }
            if (SpriteManager.activeSet.contains(innerList.values[innerIndex]) || spriteManager.getSprite(innerList.values[innerIndex]).isHidden()) {
                continue;
            }
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 == GameProgress.spare0) {
                continue;
            }
            if (spriteManager.updating && spriteManager.getSprite(GameProgress.spare1).active && spriteManager.getSprite(GameProgress.spare0).active) {
                continue;
            }
            Integer type = resolveState(spriteManager, GameProgress.spare0, GameProgress.spare1, false, false);
            if (type == TWO) {
                ScheduleUpdater.onContact(GameProgress.spare0);
            }
        }
        SpriteManager.groupCounters[480]--;
        if (SpriteManager.groupCounters[480] < 0) {
            SpriteManager.groupCounters[480] = 0;
        }
    }
    SpriteManager.groupCounters[568]--;
    if (SpriteManager.groupCounters[568] < 0) {
        SpriteManager.groupCounters[568] = 0;
    }
}


/**
 * Encode a sprite-pair (plus a boolean "hideK" flag) into a
 * single int key without allocating. The pair is canonicalized
 * by sorting (so (a, b) and (b, a) collide on the same key).
 * The 15-bit packing means scene sprite ids must stay below
 * 32768.
 */
private static int packPair(int a, int b, boolean hideK) {
    int min = Math.min(a, b);
    int max = Math.max(a, b);
    // The larger id goes to bits 16-30, the smaller to bits 1-15 and the flag to bit 0. For (5, 3,
    // true) the key is (5 << 16) | (3 << 1) | 1 = 327687, the same as for (3, 5, true). Ids are
    // masked, so 32769 packs like 1.
    return ((max & 0x7FFF) << 16)
     | ((min & 0x7FFF) << 1)
     | (hideK ? 1 : 0);
}

private static Integer resolveState(SpriteManager sm,
        int firstId, int secondId,
        boolean hideK, boolean renderK) {
    int pair = packPair(firstId, secondId, hideK);

    SpriteObject first = sm.getSprite(firstId);
    SpriteObject second = sm.getSprite(secondId);

    // Once a pair has an entry here, later calls return it without combining renderers again. Only
    // the active branch below replaces it.
    Integer cached = (Integer) deferredCache.get(pair);

    // Already cached: when either sprite is active, re-read the
    // state from activeSet2 and cache its toggled form, but hand
    // back the state as read.
    if (cached != null) {
        if (first.active || second.active) {
            // The value returned is the untoggled state read from activeSet2, or KIND_FIRST when
            // absent. The cache keeps its toggled form, which is what a later call with both
            // sprites inactive gets back.
            cached = (Integer) activeSet2.get(pair);
            if (cached == null) {
                cached = KIND_FIRST;
            }
            Integer toggled = toggleState(cached, false);
            if (toggled != cached) {
                deferredCache.put(pair, toggled);
            }
        }
        return cached;
    }

    // A pair missing from activeSet2 starts as KIND_FIRST.
    Integer authoritative = (Integer) activeSet2.get(pair);
    if (authoritative == null) {
        authoritative = KIND_FIRST;
    }

    // With either sprite active the renderers are not combined. Toggling with false always yields
    // KIND_FIRST or THREE, which is cached and returned.
    if (first.active || second.active) {
        authoritative = toggleState(authoritative, false);
        deferredCache.put(pair, authoritative);
        return authoritative;
    }

    // A true combine result moves KIND_FIRST or THREE to TWO and the other states to FOUR. A false
    // result moves them to KIND_FIRST or THREE.
    Integer resolved = toggleState(authoritative,
            first.renderer.combine(second.renderer, hideK));

    if (authoritative == resolved && resolved == KIND_FIRST) {
        deferredCache.put(pair, KIND_FIRST);
        return KIND_FIRST;
    }

    // Leaving FOUR or KIND_FIFTH for THREE removes the pair's entry from actionCache, so the next
    // FOUR in the timing passes starts its 100-tick wait again. The removed Effect goes back to
    // the pool.
    if ((authoritative == FOUR || authoritative == KIND_FIFTH)
            && resolved == THREE) {
        GameResources.soundPool.release((Effect) actionCache.remove(pair));
    }

    deferredCache.put(pair, resolved);
    return resolved;
}

/**
 * Maps KIND_FIRST and THREE to TWO (when {@code toTwo}) or
 * KIND_FIRST, and TWO, FOUR and KIND_FIFTH to FOUR (when
 * {@code toTwo}) or THREE; any other state throws.
 */
private static Integer toggleState(Integer state, boolean toTwo) {
    // States are matched by reference, so only the five constants above are accepted. An equal
    // Integer from anywhere else, such as an autoboxed 2, falls through to the exception.
    if (state == KIND_FIRST || state == THREE) {
        return toTwo ? TWO : KIND_FIRST;
    }
    if (state == TWO || state == FOUR || state == KIND_FIFTH) {
        return toTwo ? FOUR : THREE;
    }
    throw new RuntimeException("Unknown state");
}

/**
 * Inverse of {@link #packPair}: write the two sprites
 * encoded in {@code pair} into {@code outputs[0..1]}.
 */
private static void unpackPair(int pair,
                               SpriteObject[] outputs,
                               SpriteManager sm) {
    int maxId = (pair >> 16) & 0x7FFF;
    int minId = (pair >> 1) & 0x7FFF;
    // Sprite order comes from the key, not from the order given to packPair. outputs[0] always
    // receives the larger id and outputs[1] the smaller, and the flag bit is dropped.
    outputs[0] = sm.getSprite(maxId);
    outputs[1] = sm.getSprite(minId);
}

public static final void shiftGroup573Links() {
    SpriteManager spriteManager = GameScreen.instance.spriteManager;
    currentList = SpriteManager.groups[573];
    SpriteManager.groupCounters[573]++;
    for (index = 0; index < currentList.size; index++) {
        if (currentList.values[index] == -1) {
            continue;
        }
        if (SpriteManager.activeSet.contains(currentList.values[index]) || spriteManager.getSprite(currentList.values[index]).isHidden()) {
            continue;
        }
        GameProgress.spare0 = currentList.values[index];
        innerList = SpriteManager.groups[501];
        SpriteManager.groupCounters[501]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
            if (innerList.values[innerIndex] == -1) {
                continue;
            }
            if (SpriteManager.activeSet.contains(innerList.values[innerIndex]) || spriteManager.getSprite(innerList.values[innerIndex]).isHidden()) {
                continue;
            }
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
                if (spriteManager.updating && spriteManager.getSprite(GameProgress.spare1).active && spriteManager.getSprite(GameProgress.spare0).active) {
                    continue;
                }
                Integer type = resolveState(spriteManager, GameProgress.spare0, GameProgress.spare1, false, false);
                if (type == TWO) {
                    // The current sprite's move list is reset to hold only the partner, using the
                    // same copy on write as the pending lists.
                    cachedCounter = (IntList)GameProgress.moveLists.get(GameProgress.spare0);
                    if (cachedCounter.refCount > 0) {
                        GameProgress.moveLists.put(GameProgress.spare0, cachedCounter.clone());
                        cachedCounter = (IntList)GameProgress.moveLists.get(GameProgress.spare0);
                    }
                    cachedCounter.clear();
                    cachedCounter = (IntList)GameProgress.moveLists.get(GameProgress.spare0);
                    if (cachedCounter.refCount > 0) {
                        GameProgress.moveLists.put(GameProgress.spare0, cachedCounter.clone());
                        cachedCounter = (IntList)GameProgress.moveLists.get(GameProgress.spare0);
                    }
                    cachedCounter.appendLink(GameProgress.spare1);
                    // Offsets are the partner's grid position minus the current one, taken in long
                    // and cut to int. Both are stored before any of the checks below, so they stay
                    // set even when the pair is skipped.
                    GameResources.soundPool.release((Effect)GameProgress.offsetX.put(GameProgress.spare0, GameResources.getSoundPool().create((int)((long)Geometry.gridX(spriteManager, GameProgress.spare1) - Geometry.gridX(spriteManager, GameProgress.spare0)))));
                    GameResources.soundPool.release((Effect)GameProgress.offsetY.put(GameProgress.spare0, GameResources.getSoundPool().create((int)((long)Geometry.gridY(spriteManager, GameProgress.spare1) - Geometry.gridY(spriteManager, GameProgress.spare0)))));
                    // Stop when offsetY is negative or the current origin is not below the
                    // partner's vertical middle. 2880 * h / 5760 is h / 2, so for a partner at
                    // originY 1000 with height 400 the current originY must exceed 1200.
                    if (((Effect)GameProgress.offsetY.get(GameProgress.spare0)).value < 0L || Geometry.originY(spriteManager, GameProgress.spare0) <= Geometry.originY(spriteManager, GameProgress.spare1) + 2880L * Geometry.height(spriteManager, GameProgress.spare1) / 5760L) {
                        continue;
                    }
                    if (((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value < 0L) {
                        // Partner at a smaller grid x: positions are refreshed after
                        // storeCrossProduct only when counters[0] is zero or more.
                        ScheduleUpdater.storeCrossProduct(GameProgress.spare0, (int)((long)Geometry.originX(spriteManager, GameProgress.spare1) - ((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value), (int)((long)Geometry.originY(spriteManager, GameProgress.spare1) - ((Effect)GameProgress.offsetY.get(GameProgress.spare0)).value), Geometry.originX(spriteManager, GameProgress.spare1), Geometry.originY(spriteManager, GameProgress.spare1), (int)((long)Geometry.originX(spriteManager, GameProgress.spare0) + Geometry.width(spriteManager, GameProgress.spare0)), (int)((long)Geometry.originY(spriteManager, GameProgress.spare0) - Geometry.height(spriteManager, GameProgress.spare1)));
                        if (GameProgress.counters[0] >= 0L) {
                            ScheduleUpdater.refreshPositions(GameProgress.spare0);
                        }
                        continue;
                    }
                    if (((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value > 0L) {
                        // Partner at a larger grid x: positions are refreshed only when
                        // counters[0] is zero or below after storeCrossProduct.
                        ScheduleUpdater.storeCrossProduct(GameProgress.spare0, (int)((long)Geometry.originX(spriteManager, GameProgress.spare1) - ((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value), (int)((long)Geometry.originY(spriteManager, GameProgress.spare1) - ((Effect)GameProgress.offsetY.get(GameProgress.spare0)).value), Geometry.originX(spriteManager, GameProgress.spare1), Geometry.originY(spriteManager, GameProgress.spare1), (int)((long)Geometry.originX(spriteManager, GameProgress.spare0) - Geometry.width(spriteManager, GameProgress.spare1)), (int)((long)Geometry.originY(spriteManager, GameProgress.spare0) - Geometry.height(spriteManager, GameProgress.spare1)));
                        if (GameProgress.counters[0] > 0L) {
                            continue;
                        }
                        ScheduleUpdater.refreshPositions(GameProgress.spare0);
                        continue;
                    }
                    // Equal grid x refreshes positions without storeCrossProduct.
                    ScheduleUpdater.refreshPositions(GameProgress.spare0);
                }
            }
        }
        SpriteManager.groupCounters[501]--;
        if (SpriteManager.groupCounters[501] < 0) {
            SpriteManager.groupCounters[501] = 0;
        }
    }
    SpriteManager.groupCounters[573]--;
    if (SpriteManager.groupCounters[573] < 0) {
        SpriteManager.groupCounters[573] = 0;
    }
}


public static final void clearGroup573Links() {
    SpriteManager spriteManager = GameScreen.instance.spriteManager;
    currentList = SpriteManager.groups[573];
    SpriteManager.groupCounters[573]++;
    for (index = 0; index < currentList.size; index++) {
        if (currentList.values[index] == -1) {
            continue;
        }
        if (SpriteManager.activeSet.contains(currentList.values[index]) || spriteManager.getSprite(currentList.values[index]).isHidden()) {
            continue;
        }
        GameProgress.spare0 = currentList.values[index];
        savedFn = GameProgress.spare1;
        // itemList stays bound to the list being walked. If that list is shared, the THREE branch
        // puts a copy in the map and adds the entry there, so the addition is not visited by this
        // walk.
        itemList = (IntList)GameProgress.otherLists.get(GameProgress.spare0);
        itemList.beginIteration();
        for (innerIndex = 0; innerIndex < itemList.size(); innerIndex++) {
            if (!itemList.isSet(innerIndex)) {
                continue;
            }
            GameProgress.spare1 = itemList.get(innerIndex);
            if (GameProgress.spare1 == GameProgress.spare0) {
                continue;
            }
            if (spriteManager.updating && spriteManager.getSprite(GameProgress.spare1).active && spriteManager.getSprite(GameProgress.spare0).active) {
                continue;
            }
            Integer type = resolveState(spriteManager, GameProgress.spare0, GameProgress.spare1, false, false);
            if (type == THREE) {
                cachedCounter = (IntList)GameProgress.otherLists.get(GameProgress.spare0);
                if (cachedCounter.refCount > 0) {
                    GameProgress.otherLists.put(GameProgress.spare0, cachedCounter.clone());
                    cachedCounter = (IntList)GameProgress.otherLists.get(GameProgress.spare0);
                }
                cachedCounter.addEntry(GameProgress.spare1);
                int id = GameProgress.spare1;
                // The partner's delay is set to 0, and event 23 fires only when it was nonzero
                // before.
                itemIndex = ((Effect)GameProgress.delays.get(GameProgress.spare1)).value;
                newAngle = 0;
                GameResources.soundPool.release((Effect)GameProgress.delays.put(GameProgress.spare1, GameResources.getSoundPool().create(newAngle)));
                if (itemIndex != newAngle) {
                    GameScreen.instance.handleEvent(23, id);
                }
            }
        }
        itemList.endIteration();
        GameProgress.spare1 = savedFn;
    }
    SpriteManager.groupCounters[573]--;
    if (SpriteManager.groupCounters[573] < 0) {
        SpriteManager.groupCounters[573] = 0;
    }
}


public static final void adjustGroup448Timing() {
    SpriteManager spriteManager = GameScreen.instance.spriteManager;
    currentList = SpriteManager.groups[448];
    SpriteManager.groupCounters[448]++;
    for (index = 0; index < currentList.size; index++) {
        if (currentList.values[index] == -1) {
            continue;
        }
        if (SpriteManager.activeSet.contains(currentList.values[index]) || spriteManager.getSprite(currentList.values[index]).isHidden()) {
            continue;
        }
        GameProgress.spare0 = currentList.values[index];
        innerList = SpriteManager.groups[520];
        SpriteManager.groupCounters[520]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
            if (innerList.values[innerIndex] == -1) {
                continue;
            }
            if (SpriteManager.activeSet.contains(innerList.values[innerIndex]) || spriteManager.getSprite(innerList.values[innerIndex]).isHidden()) {
                continue;
            }
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
                if (spriteManager.updating && spriteManager.getSprite(GameProgress.spare1).active && spriteManager.getSprite(GameProgress.spare0).active) {
                    continue;
                }
                // With hideK true the keys have bit 0 set, so pair states and timers here are kept
                // apart from those of the passes that pass false.
                Integer type = resolveState(spriteManager, GameProgress.spare0, GameProgress.spare1, true, true);
                // Applies only when the partner's bottom edge, originY + height, is no greater
                // than the current sprite's. The x passed is the current sprite's horizontal
                // middle: originX 100 and width 40 give 120.
                if (type == TWO && (long)Geometry.originY(spriteManager, GameProgress.spare1) + Geometry.height(spriteManager, GameProgress.spare1) <= (long)Geometry.originY(spriteManager, GameProgress.spare0) + Geometry.height(spriteManager, GameProgress.spare0)) {
                    ScheduleUpdater.refreshAll(GameProgress.spare1, (int)((long)Geometry.originX(spriteManager, GameProgress.spare0) + Geometry.width(spriteManager, GameProgress.spare0) * 2880L / 5760L), 2880L, 1440L, 0L);
                }
                if (type == FOUR) {
                    int pair = packPair(GameProgress.spare0, GameProgress.spare1, true);
                    // The first FOUR seen for a pair only records tickCounter in actionCache and
                    // does nothing else.
                    if (!actionCache.contains(pair)) {
                        GameResources.soundPool.release((Effect)actionCache.put(pair, GameResources.getSoundPool().create(tickCounter)));
                        continue;
                    }
                    // Later FOUR results wait until 100 ticks have passed since that record.
                    // Recorded at 50, tick 149 still skips and tick 150 goes on.
                    if (tickCounter - ((Effect)actionCache.get(pair)).value < 100) {
                        continue;
                    }
                    // The pair is marked in pendingSet once, with lock serving only as the stored
                    // value.
                    if (!pendingSet.contains(pair)) {
                        pendingSet.put(pair, lock);
                    }
                    if ((long)Geometry.originY(spriteManager, GameProgress.spare1) + Geometry.height(spriteManager, GameProgress.spare1) <= (long)Geometry.originY(spriteManager, GameProgress.spare0) + Geometry.height(spriteManager, GameProgress.spare0)) {
                        ScheduleUpdater.refreshAll(GameProgress.spare1, (int)((long)Geometry.originX(spriteManager, GameProgress.spare0) + Geometry.width(spriteManager, GameProgress.spare0) * 2880L / 5760L), 2880L, 1440L, 0L);
                    }
                }
            }
        }
        SpriteManager.groupCounters[520]--;
        if (SpriteManager.groupCounters[520] < 0) {
            SpriteManager.groupCounters[520] = 0;
        }
    }
    SpriteManager.groupCounters[448]--;
    if (SpriteManager.groupCounters[448] < 0) {
        SpriteManager.groupCounters[448] = 0;
    }
}


public static final void adjustGroup230Timing() {
    SpriteManager spriteManager = GameScreen.instance.spriteManager;
    currentList = SpriteManager.groups[230];
    SpriteManager.groupCounters[230]++;
    for (index = 0; index < currentList.size; index++) {
        if (currentList.values[index] == -1) {
            continue;
        }
        if (SpriteManager.activeSet.contains(currentList.values[index]) || spriteManager.getSprite(currentList.values[index]).isHidden()) {
            continue;
        }
        GameProgress.spare0 = currentList.values[index];
        innerList = SpriteManager.groups[520];
        SpriteManager.groupCounters[520]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
            if (innerList.values[innerIndex] == -1) {
                continue;
            }
            if (SpriteManager.activeSet.contains(innerList.values[innerIndex]) || spriteManager.getSprite(innerList.values[innerIndex]).isHidden()) {
                continue;
            }
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
                if (spriteManager.updating && spriteManager.getSprite(GameProgress.spare1).active && spriteManager.getSprite(GameProgress.spare0).active) {
                    continue;
                }
                Integer type = resolveState(spriteManager, GameProgress.spare0, GameProgress.spare1, true, true);
                // TWO acts only when the current sprite's directionX is 2880, and passes 0 as the
                // last refreshAll argument.
                if (type == TWO && ((Effect)GameProgress.directionX.get(GameProgress.spare0)).value == 2880L) {
                    ScheduleUpdater.refreshAll(GameProgress.spare1, (int)((long)Geometry.originX(spriteManager, GameProgress.spare0) + Geometry.width(spriteManager, GameProgress.spare0) * 2880L / 5760L), 2880L, 1440L, 0L);
                }
                if (type == FOUR) {
                    int pair = packPair(GameProgress.spare0, GameProgress.spare1, true);
                    if (!actionCache.contains(pair)) {
                        GameResources.soundPool.release((Effect)actionCache.put(pair, GameResources.getSoundPool().create(tickCounter)));
                        continue;
                    }
                    if (tickCounter - ((Effect)actionCache.get(pair)).value < 100) {
                        continue;
                    }
                    if (!pendingSet.contains(pair)) {
                        pendingSet.put(pair, lock);
                    }
                    // FOUR needs directionX 2880 and passes 2880 as the last refreshAll argument,
                    // unlike the TWO case.
                    if (((Effect)GameProgress.directionX.get(GameProgress.spare0)).value == 2880L) {
                        // A directionY of 2880 subtracts 2880000 from the current originX and
                        // -2880 adds it. Any other value uses the horizontal middle, as in the TWO
                        // case.
                        if (((Effect)GameProgress.directionY.get(GameProgress.spare0)).value == 2880L) {
                            ScheduleUpdater.refreshAll(GameProgress.spare1, (int)((long)Geometry.originX(spriteManager, GameProgress.spare0) - 2880000L), 2880L, 1440L, 2880L);
                            continue;
                        }
                        if (((Effect)GameProgress.directionY.get(GameProgress.spare0)).value == -2880L) {
                            ScheduleUpdater.refreshAll(GameProgress.spare1, (int)((long)Geometry.originX(spriteManager, GameProgress.spare0) + 2880000L), 2880L, 1440L, 2880L);
                            continue;
                        }
                        ScheduleUpdater.refreshAll(GameProgress.spare1, (int)((long)Geometry.originX(spriteManager, GameProgress.spare0) + Geometry.width(spriteManager, GameProgress.spare0) * 2880L / 5760L), 2880L, 1440L, 2880L);
                    }
                }
            }
        }
        SpriteManager.groupCounters[520]--;
        if (SpriteManager.groupCounters[520] < 0) {
            SpriteManager.groupCounters[520] = 0;
        }
    }
    SpriteManager.groupCounters[230]--;
    if (SpriteManager.groupCounters[230] < 0) {
        SpriteManager.groupCounters[230] = 0;
    }
}

/**
 * Each method scans one sprite group against another group, or against a per-sprite id set in
 * GameProgress, and acts on pairs whose resolveState result matches. Scan indices and groups are
 * static fields shared by all methods, so one scan must not start inside another.
 */

	private static IntList2 spareGroup;
	private static int outerIndex;
	private static IntList2 outerGroup;
	private static IntList2 innerGroup;
	private static IntList iterList;
	private static int savedOther;
	private static int targetIndex;
	private static IntList2 targetGroup;
	private static int savedTarget;
	private static int savedValue;
	private static int auxIndex;
	private static IntList workList;
	private static IntList spareList;
	/**
	 * resolveState results are compared with ==, so only these exact instances match. An autoboxed
	 * or Integer.valueOf value of 2, 3 or 4 would compare unequal.
	 */
	public static final Integer OVERLAP = TWO;
	public static final Integer SAME = THREE;
	public static final Integer CLOSE_BLOCK = FOUR;

	public static final void removeEndedContacts() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[375];
		// mark the group as in use while it is iterated
		SpriteManager.groupCounters[375]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			// -1 marks an empty group slot. Sprites in activeSet or already disposed are skipped.
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				// GameProgress.other is overwritten for each listed sprite and put back once the
				// scan ends.
				savedOther = GameProgress.spare1;
				iterList = (IntList) GameProgress.contacts.get(GameProgress.spare0);
				iterList.beginIteration();
				innerIndex = 0;
				// Slots are scanned up to capacity, not size, and empty slots are skipped with
				// isOccupied. The scan stays on iterList, the set read before the loop, even after
				// a clone below replaces the map entry.
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.spare1 = iterList.valueAt(innerIndex);
						// While the manager is updating, a pair is skipped only when both sprites
						// are frozen. A sprite is never paired with itself.
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == SAME) {
							// Before the removal, contactSpan is set to the contact count times
							// 2880, and the Effect it replaces goes back to the pool. Example: 3
							// contacts store 8640.
							GameResources.soundPool.release((Effect) GameProgress.contactSpan.put(GameProgress.spare0,
									GameResources.getSoundPool().obtain(((IntList) GameProgress.contacts.get(GameProgress.spare0)).size() * 2880)));
							workList = (IntList) GameProgress.contacts.get(GameProgress.spare0);
							// copy a shared list before changing it
							if (workList.refCount > 0) {
								GameProgress.contacts.put(GameProgress.spare0, workList.clone());
								workList = (IntList) GameProgress.contacts.get(GameProgress.spare0);
							}
							workList.remove(GameProgress.spare1);
							// After a real removal the count drops by one, so 8640 is compared
							// with 2 * 2880 = 5760 and deactivateIfIdle runs. If other was already
							// absent, the values match and nothing is reported.
							if ((long) ((Effect) GameProgress.contactSpan.get(GameProgress.spare0)).value
									!= ((IntList) GameProgress.contacts.get(GameProgress.spare0)).size() * 2880) {
								ScheduleUpdater.deactivateIfIdle(GameProgress.spare0);
							}
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.spare1 = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[375]--;
		if (SpriteManager.groupCounters[375] < 0) {
			SpriteManager.groupCounters[375] = 0;
		}
	}

	public static final void addStartedPairs() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[395];
		SpriteManager.groupCounters[395]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				innerGroup = SpriteManager.groups[369];
				SpriteManager.groupCounters[369]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.size) {
					if (innerGroup.values[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.values[innerIndex])
							&& !w.getSprite(innerGroup.values[innerIndex]).isHidden()) {
						GameProgress.spare1 = innerGroup.values[innerIndex];
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == OVERLAP) {
							// pairs and pairedBy are kept as mirrors: subject lists other and
							// other lists subject. Each side is cloned on its own when shared.
							workList = (IntList) GameProgress.pairs.get(GameProgress.spare0);
							if (workList.refCount > 0) {
								GameProgress.pairs.put(GameProgress.spare0, workList.clone());
								workList = (IntList) GameProgress.pairs.get(GameProgress.spare0);
							}
							workList.add(GameProgress.spare1);
							workList = (IntList) GameProgress.pairedBy.get(GameProgress.spare1);
							if (workList.refCount > 0) {
								GameProgress.pairedBy.put(GameProgress.spare1, workList.clone());
								workList = (IntList) GameProgress.pairedBy.get(GameProgress.spare1);
							}
							workList.add(GameProgress.spare0);
						}
					}
					innerIndex++;
				}
				SpriteManager.groupCounters[369]--;
				if (SpriteManager.groupCounters[369] < 0) {
					SpriteManager.groupCounters[369] = 0;
				}
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[395]--;
		if (SpriteManager.groupCounters[395] < 0) {
			SpriteManager.groupCounters[395] = 0;
		}
	}

	public static final void removeEndedPairs() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[395];
		SpriteManager.groupCounters[395]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				savedOther = GameProgress.spare1;
				iterList = (IntList) GameProgress.pairs.get(GameProgress.spare0);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.spare1 = iterList.valueAt(innerIndex);
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == SAME) {
							// Both directions are removed so that pairs and pairedBy stay mirrors
							// of each other.
							workList = (IntList) GameProgress.pairs.get(GameProgress.spare0);
							if (workList.refCount > 0) {
								GameProgress.pairs.put(GameProgress.spare0, workList.clone());
								workList = (IntList) GameProgress.pairs.get(GameProgress.spare0);
							}
							workList.remove(GameProgress.spare1);
							workList = (IntList) GameProgress.pairedBy.get(GameProgress.spare1);
							if (workList.refCount > 0) {
								GameProgress.pairedBy.put(GameProgress.spare1, workList.clone());
								workList = (IntList) GameProgress.pairedBy.get(GameProgress.spare1);
							}
							workList.remove(GameProgress.spare0);
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.spare1 = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[395]--;
		if (SpriteManager.groupCounters[395] < 0) {
			SpriteManager.groupCounters[395] = 0;
		}
	}

	public static final void alignOnContact() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[294];
		SpriteManager.groupCounters[294]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				innerGroup = SpriteManager.groups[520];
				SpriteManager.groupCounters[520]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.size) {
					if (innerGroup.values[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.values[innerIndex])
							&& !w.getSprite(innerGroup.values[innerIndex]).isHidden()) {
						GameProgress.spare1 = innerGroup.values[innerIndex];
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)) {
							Integer integer = resolveState(w, GameProgress.spare0, GameProgress.spare1, true, true);
							// x + width * 2880 / 5760 is the subject's horizontal midpoint.
							// Example: x 1000 and width 400 give 1200.
							if (integer == OVERLAP && ((Effect) GameProgress.pairs.get(GameProgress.spare0)).value == 2880L) {
								ScheduleUpdater.refreshAll(GameProgress.spare1,
										(int) (Geometry.x(w, GameProgress.spare0) + Geometry.width(w, GameProgress.spare0) * 2880L / 5760L),
										2880L, 1440L, 2880L);
							}
							if (integer == CLOSE_BLOCK) {
								int key = packPair(GameProgress.spare0, GameProgress.spare1, true);
								// The first CLOSE_BLOCK contact of a pair records the current
								// tickCounter under its key. Later contacts are measured against
								// that tick.
								if (!actionCache.containsKey(key)) {
									GameResources.soundPool.release((Effect) actionCache.put(key, GameResources.getSoundPool().obtain(tickCounter)));
								} else if (tickCounter - ((Effect) actionCache.get(key)).value >= TIMEOUT_TICKS) {
									// pairs held for 100 ticks become pending
									if (!pendingSet.containsKey(key)) {
										// lock is only a marker value; pendingSet is read by key,
										// and a key is added once.
										pendingSet.put(key, lock);
									}
									if (((Effect) GameProgress.pairs.get(GameProgress.spare0)).value == 2880L) {
										ScheduleUpdater.refreshAll(GameProgress.spare1,
												(int) (Geometry.x(w, GameProgress.spare0) + Geometry.width(w, GameProgress.spare0) * 2880L / 5760L),
												2880L, 1440L, 2880L);
									}
								}
							}
						}
					}
					innerIndex++;
				}
				SpriteManager.groupCounters[520]--;
				if (SpriteManager.groupCounters[520] < 0) {
					SpriteManager.groupCounters[520] = 0;
				}
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[294]--;
		if (SpriteManager.groupCounters[294] < 0) {
			SpriteManager.groupCounters[294] = 0;
		}
	}

	public static final void syncAttached() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[532];
		SpriteManager.groupCounters[532]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				savedOther = GameProgress.spare1;
				iterList = (IntList) GameProgress.attached.get(GameProgress.spare0);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.spare1 = iterList.valueAt(innerIndex);
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == OVERLAP) {
							GameResources.soundPool.release((Effect) GameProgress.attachY.put(GameProgress.spare0,
									GameResources.getSoundPool().obtain(Geometry.y(w, GameProgress.spare1))));
							// attachEnd is the other's y plus the subject's attachOffset minus the
							// subject's height. Example: y 200, offset 10 and height 50 give 160.
							// The sum is done in long and cast back to int.
							GameResources.soundPool.release((Effect) GameProgress.attachEnd.put(GameProgress.spare0,
									GameResources.getSoundPool().obtain((int) ((long) Geometry.y(w, GameProgress.spare1)
											+ ((Effect) GameProgress.attachOffset.get(GameProgress.spare0)).value
											- Geometry.height(w, GameProgress.spare0)))));
							// Every live sprite in group 118 is refreshed once per overlapping
							// attached pair, so several overlaps in one scan refresh it several
							// times.
							targetGroup = SpriteManager.groups[118];
							SpriteManager.groupCounters[118]++;
							targetIndex = 0;
							while (targetIndex < targetGroup.size) {
								// Group 118 entries are not checked against activeSet, unlike the
								// outer and inner groups.
								if (targetGroup.values[targetIndex] != -1 && !w.getSprite(targetGroup.values[targetIndex]).isHidden()) {
									GameProgress.spare2 = targetGroup.values[targetIndex];
									ScheduleUpdater.refreshPositions(GameProgress.spare2);
								}
								targetIndex++;
							}
							SpriteManager.groupCounters[118]--;
							if (SpriteManager.groupCounters[118] < 0) {
								SpriteManager.groupCounters[118] = 0;
							}
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.spare1 = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[532]--;
		if (SpriteManager.groupCounters[532] < 0) {
			SpriteManager.groupCounters[532] = 0;
		}
	}

	public static final void handleToggle() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[532];
		SpriteManager.groupCounters[532]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				innerGroup = SpriteManager.groups[507];
				SpriteManager.groupCounters[507]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.size) {
					if (innerGroup.values[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.values[innerIndex])
							&& !w.getSprite(innerGroup.values[innerIndex]).isHidden()) {
						GameProgress.spare1 = innerGroup.values[innerIndex];
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, true, false) == OVERLAP
								&& Geometry.speed(w, GameProgress.spare0) > 0L) {
							if (((Effect) GameProgress.toggleMode.get(GameProgress.spare1)).value == 2880L) {
								// This runs only when the subject's vertical midpoint has a
								// smaller y than the other's. Example: y 100 and height 40 give
								// 120.
								if (Geometry.y(w, GameProgress.spare0) + Geometry.height(w, GameProgress.spare0) * 2880L / 5760L
										< Geometry.y(w, GameProgress.spare1) + Geometry.height(w, GameProgress.spare1) * 2880L / 5760L) {
									targetGroup = SpriteManager.groups[520];
									SpriteManager.groupCounters[520]++;
									targetIndex = 0;
									while (targetIndex < targetGroup.size) {
										if (targetGroup.values[targetIndex] != -1 && !w.getSprite(targetGroup.values[targetIndex]).isHidden()) {
											GameProgress.spare2 = targetGroup.values[targetIndex];
											ScheduleUpdater.refreshAll(GameProgress.spare2,
													(int) (Geometry.x(w, GameProgress.spare0) + Geometry.width(w, GameProgress.spare0) * 2880L / 5760L),
													2880L, 1440L, 2880L);
										}
										targetIndex++;
									}
									SpriteManager.groupCounters[520]--;
									if (SpriteManager.groupCounters[520] < 0) {
										SpriteManager.groupCounters[520] = 0;
									}
									// GameProgress.target is saved after the centering loop has
									// set it, and restored once the follower scan ends.
									savedValue = GameProgress.spare2;
									workList = (IntList) GameProgress.followers.get(GameProgress.spare0);
									workList.beginIteration();
									auxIndex = 0;
									while (auxIndex < workList.capacity()) {
										if (workList.isOccupied(auxIndex)) {
											GameProgress.spare2 = workList.valueAt(auxIndex);
											ScheduleUpdater.activateIfIdle(GameProgress.spare2);
										}
										auxIndex++;
									}
									workList.endIteration();
									GameProgress.spare2 = savedValue;
								}
							} else {
								// toggled keeps the id that is passed to notifyChange.
								int toggled = GameProgress.spare1;
								// negate the toggle value and report when it changed
								auxIndex = ((Effect) GameProgress.toggleValue.get(GameProgress.spare1)).value;
								// The negation is done in long before the cast. Example: 5 becomes
								// -5 and a change is reported, while 0 stays 0 and nothing is
								// reported.
								savedValue = (int) (0L - ((Effect) GameProgress.toggleValue.get(GameProgress.spare1)).value);
								GameResources.soundPool.release((Effect) GameProgress.toggleValue.put(GameProgress.spare1,
										GameResources.getSoundPool().obtain(savedValue)));
								if (auxIndex != savedValue) {
									GameScreen.instance.notifyChange(13, toggled);
								}
								savedTarget = GameProgress.spare2;
								workList = (IntList) GameProgress.followers.get(GameProgress.spare0);
								workList.beginIteration();
								targetIndex = 0;
								while (targetIndex < workList.capacity()) {
									if (workList.isOccupied(targetIndex)) {
										GameProgress.spare2 = workList.valueAt(targetIndex);
										ScheduleUpdater.deactivateIfIdle(GameProgress.spare2);
									}
									targetIndex++;
								}
								workList.endIteration();
								GameProgress.spare2 = savedTarget;
							}
						}
					}
					innerIndex++;
				}
				SpriteManager.groupCounters[507]--;
				if (SpriteManager.groupCounters[507] < 0) {
					SpriteManager.groupCounters[507] = 0;
				}
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[532]--;
		if (SpriteManager.groupCounters[532] < 0) {
			SpriteManager.groupCounters[532] = 0;
		}
	}

	public static final void addTracked() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[370];
		SpriteManager.groupCounters[370]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				innerGroup = SpriteManager.groups[369];
				SpriteManager.groupCounters[369]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.size) {
					if (innerGroup.values[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.values[innerIndex])
							&& !w.getSprite(innerGroup.values[innerIndex]).isHidden()) {
						GameProgress.spare1 = innerGroup.values[innerIndex];
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == OVERLAP) {
							workList = (IntList) GameProgress.tracked.get(GameProgress.spare0);
							if (workList.refCount > 0) {
								GameProgress.tracked.put(GameProgress.spare0, workList.clone());
								workList = (IntList) GameProgress.tracked.get(GameProgress.spare0);
							}
							workList.add(GameProgress.spare1);
						}
					}
					innerIndex++;
				}
				SpriteManager.groupCounters[369]--;
				if (SpriteManager.groupCounters[369] < 0) {
					SpriteManager.groupCounters[369] = 0;
				}
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[370]--;
		if (SpriteManager.groupCounters[370] < 0) {
			SpriteManager.groupCounters[370] = 0;
		}
	}

	public static final void removeTracked() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[370];
		SpriteManager.groupCounters[370]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				savedOther = GameProgress.spare1;
				iterList = (IntList) GameProgress.tracked.get(GameProgress.spare0);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.spare1 = iterList.valueAt(innerIndex);
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == SAME) {
							workList = (IntList) GameProgress.tracked.get(GameProgress.spare0);
							if (workList.refCount > 0) {
								GameProgress.tracked.put(GameProgress.spare0, workList.clone());
								workList = (IntList) GameProgress.tracked.get(GameProgress.spare0);
							}
							// Only the subject's tracked set changes; there is no reverse map to
							// update.
							workList.remove(GameProgress.spare1);
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.spare1 = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[370]--;
		if (SpriteManager.groupCounters[370] < 0) {
			SpriteManager.groupCounters[370] = 0;
		}
	}

	public static final void pushApart() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[533];
		SpriteManager.groupCounters[533]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				innerGroup = SpriteManager.groups[520];
				SpriteManager.groupCounters[520]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.size) {
					if (innerGroup.values[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.values[innerIndex])
							&& !w.getSprite(innerGroup.values[innerIndex]).isHidden()) {
						GameProgress.spare1 = innerGroup.values[innerIndex];
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)) {
							Integer integer = resolveState(w, GameProgress.spare0, GameProgress.spare1, true, true);
							// Only sprites of type 64 are pushed on overlap, and tracked is set to
							// 2880 before the push.
							if (integer == OVERLAP && Geometry.type(w, GameProgress.spare0) == 64) {
								GameResources.soundPool.release((Effect) GameProgress.tracked.put(GameProgress.spare0,
										GameResources.getSoundPool().obtain(2880)));
								// The midpoints are compared. A subject centred right of the other
								// pushes group 118 left; otherwise, including equal midpoints, the
								// group is pushed right.
								if (Geometry.x(w, GameProgress.spare0) + 2880L * Geometry.width(w, GameProgress.spare0) / 5760L
										> Geometry.x(w, GameProgress.spare1) + 2880L * Geometry.width(w, GameProgress.spare1) / 5760L) {
									targetGroup = SpriteManager.groups[118];
									SpriteManager.groupCounters[118]++;
									auxIndex = 0;
									while (auxIndex < targetGroup.size) {
										if (targetGroup.values[auxIndex] != -1 && !w.getSprite(targetGroup.values[auxIndex]).isHidden()) {
											GameProgress.spare2 = targetGroup.values[auxIndex];
											ScheduleUpdater.updateState(GameProgress.spare2, 2880L, 1440L, 0L);
										}
										auxIndex++;
									}
									SpriteManager.groupCounters[118]--;
									if (SpriteManager.groupCounters[118] < 0) {
										SpriteManager.groupCounters[118] = 0;
									}
								} else {
									targetGroup = SpriteManager.groups[118];
									SpriteManager.groupCounters[118]++;
									auxIndex = 0;
									while (auxIndex < targetGroup.size) {
										if (targetGroup.values[auxIndex] != -1 && !w.getSprite(targetGroup.values[auxIndex]).isHidden()) {
											GameProgress.spare2 = targetGroup.values[auxIndex];
											ScheduleUpdater.startSequence(GameProgress.spare2, 2880L, 1440L, 0L);
										}
										auxIndex++;
									}
									SpriteManager.groupCounters[118]--;
									if (SpriteManager.groupCounters[118] < 0) {
										SpriteManager.groupCounters[118] = 0;
									}
								}
							}
							if (integer == CLOSE_BLOCK) {
								int key = packPair(GameProgress.spare0, GameProgress.spare1, true);
								if (!actionCache.containsKey(key)) {
									GameResources.soundPool.release((Effect) actionCache.put(key, GameResources.getSoundPool().obtain(tickCounter)));
								} else if (tickCounter - ((Effect) actionCache.get(key)).value >= TIMEOUT_TICKS) {
									if (!pendingSet.containsKey(key)) {
										pendingSet.put(key, lock);
									}
									// After 100 ticks of CLOSE_BLOCK, the push happens only while
									// tracked is still 0. The push sets tracked to 2880, so it
									// does not repeat until something else resets it.
									if (Geometry.type(w, GameProgress.spare0) == 64
											&& ((Effect) GameProgress.tracked.get(GameProgress.spare0)).value == 0L) {
										GameResources.soundPool.release((Effect) GameProgress.tracked.put(GameProgress.spare0,
												GameResources.getSoundPool().obtain(2880)));
										if (Geometry.x(w, GameProgress.spare0) + 2880L * Geometry.width(w, GameProgress.spare0) / 5760L
												> Geometry.x(w, GameProgress.spare1) + 2880L * Geometry.width(w, GameProgress.spare1) / 5760L) {
											targetGroup = SpriteManager.groups[118];
											SpriteManager.groupCounters[118]++;
											targetIndex = 0;
											while (targetIndex < targetGroup.size) {
												if (targetGroup.values[targetIndex] != -1 && !w.getSprite(targetGroup.values[targetIndex]).isHidden()) {
													GameProgress.spare2 = targetGroup.values[targetIndex];
													ScheduleUpdater.updateState(GameProgress.spare2, 2880L, 1440L, 0L);
												}
												targetIndex++;
											}
											SpriteManager.groupCounters[118]--;
											if (SpriteManager.groupCounters[118] < 0) {
												SpriteManager.groupCounters[118] = 0;
											}
										} else {
											targetGroup = SpriteManager.groups[118];
											SpriteManager.groupCounters[118]++;
											targetIndex = 0;
											while (targetIndex < targetGroup.size) {
												if (targetGroup.values[targetIndex] != -1 && !w.getSprite(targetGroup.values[targetIndex]).isHidden()) {
													GameProgress.spare2 = targetGroup.values[targetIndex];
													ScheduleUpdater.startSequence(GameProgress.spare2, 2880L, 1440L, 0L);
												}
												targetIndex++;
											}
											SpriteManager.groupCounters[118]--;
											if (SpriteManager.groupCounters[118] < 0) {
												SpriteManager.groupCounters[118] = 0;
											}
										}
									}
								}
							}
						}
					}
					innerIndex++;
				}
				SpriteManager.groupCounters[520]--;
				if (SpriteManager.groupCounters[520] < 0) {
					SpriteManager.groupCounters[520] = 0;
				}
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[533]--;
		if (SpriteManager.groupCounters[533] < 0) {
			SpriteManager.groupCounters[533] = 0;
		}
	}

	public static final void snapNeighbours() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[548];
		SpriteManager.groupCounters[548]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				savedOther = GameProgress.spare1;
				iterList = (IntList) GameProgress.neighbours.get(GameProgress.spare0);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.spare1 = iterList.valueAt(innerIndex);
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)) {
							Integer integer = resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false);
							if (integer == OVERLAP) {
								// place the subject beside the neighbour and stop it
								if (Geometry.x(w, GameProgress.spare1) <= Geometry.x(w, GameProgress.spare0)) {
									// leftEdge is set to 0 while the subject is blocked on that
									// side. The SAME branch below sets it back to 2880.
									GameResources.soundPool.release((Effect) GameProgress.leftEdge.put(GameProgress.spare0,
											GameResources.getSoundPool().obtain(0)));
									// This places the subject on the neighbour's right,
									// overlapping it by 2880. Example: neighbour x 1000 and width
									// 5760 give x 3880.
									ScheduleUpdater.shiftBranch(GameProgress.spare0,
											(int) (Geometry.x(w, GameProgress.spare1) + Geometry.width(w, GameProgress.spare1) - 2880L));
								} else {
									GameResources.soundPool.release((Effect) GameProgress.rightEdge.put(GameProgress.spare0,
											GameResources.getSoundPool().obtain(0)));
									// This places the subject on the neighbour's left, with the
									// same 2880 overlap. Example: neighbour x 10000 and subject
									// width 5760 give 7120.
									ScheduleUpdater.shiftBranch(GameProgress.spare0,
											(int) ((long) Geometry.x(w, GameProgress.spare1) - Geometry.width(w, GameProgress.spare0) + 2880L));
								}
								// Both speed components are cleared so the snapped position is
								// kept.
								ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
								ScheduleUpdater.applyToChildrenB(GameProgress.spare0, 0L);
							}
							// SAME marks the side as free again with 2880, using the same
							// left/right rule as above.
							if (integer == SAME) {
								if (Geometry.x(w, GameProgress.spare1) <= Geometry.x(w, GameProgress.spare0)) {
									GameResources.soundPool.release((Effect) GameProgress.leftEdge.put(GameProgress.spare0,
											GameResources.getSoundPool().obtain(2880)));
								} else {
									GameResources.soundPool.release((Effect) GameProgress.rightEdge.put(GameProgress.spare0,
											GameResources.getSoundPool().obtain(2880)));
								}
							}
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.spare1 = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[548]--;
		if (SpriteManager.groupCounters[548] < 0) {
			SpriteManager.groupCounters[548] = 0;
		}
	}

/**
 * Pairwise interaction rules between object groups. Each rule walks the members
 * of one group against the members of another group (or against a member's linked
 * ids) and, depending on what {@code resolveState} returns for the pair
 * (TWO, THREE or FOUR), applies its effect.
 */

    /**
     * The loop indices, group references and saved ids are shared static fields, not locals. Every
     * rule in this class reuses them, so a rule must finish before another one starts. Running one
     * rule from inside another's loop would overwrite i, j, k or slot mid-walk.
     */
    private static int i;
    private static IntList2 groupOuter;
    private static int j;
    private static IntList2 groupInner;
    private static IntList links;
    private static int savedPartner;
    private static int slot;
    private static IntList2 groupNested;
    private static int held;
    private static int heldSource;
    private static int k;

    /* ==================================================================
       Per-pair behaviours.
       Pattern for each: for (a in groups[outer]): for (b in groups[inner]
       or a's linked ids): resolveState(a, b, ...) decides which effect
       is applied to the pair.
       ================================================================== */

    /**
     * Group 583 × 520.
     */
    public static final void relaxPairwiseDistances() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[583];
        // The group's counter is raised before the walk and lowered after it. The lowering is
        // clamped, so the counter never goes below zero even if it was already zero.
        SpriteManager.groupCounters[583]++;
        i = 0;
        while (i < groupOuter.size) {
            // -1 marks an empty slot. Members in activeSet and hidden sprites are also skipped.
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        // Self-pairs are never processed. While wm.updating is set, a pair is
                        // processed only if at least one of its two sprites is inactive.
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, true, false);
                            // resolveState's result is compared by reference, not by value. It
                            // must return the exact TWO, THREE or FOUR instances declared in this
                            // class. A separately boxed 2, for example from Integer.valueOf(2), is
                            // a different object and would match no branch.
                            if (_ps == TWO) {
                                if ((long) Geometry.getY(wm,GameProgress.spare0) < ((Effect) GameProgress.thresholds.get(GameProgress.spare0)).value) {
                                    // This is the subject's horizontal centre, because 2880 * w /
                                    // 5760 equals w / 2 with truncation. For example, x = 100 and
                                    // width = 40 gives 100 + 2880 * 40 / 5760 = 120.
                                    long d1 = (long) Geometry.getX(wm,GameProgress.spare0) + 2880L * (long) Geometry.getWidth(wm,GameProgress.spare0) / 5760L;
                                    long d2 = Geometry.getX(wm,GameProgress.spare1) + 2880L * (long) Geometry.getWidth(wm,GameProgress.spare1) / 5760L;
                                    // The pair's centres decide the branch: a subject strictly
                                    // right of the partner goes to updateState, otherwise to
                                    // startSequence. Equal centres take the else branch.
                                    if (d1 > d2) {
                                        // The group 118 walk runs once for every matching pair, so
                                        // one call can update the same targets several times.
                                        // Unlike the outer loops, this walk does not skip members
                                        // that are in activeSet.
                                        groupNested = SpriteManager.groups[118];
                                        SpriteManager.groupCounters[118]++;
                                        k = 0;
                                        while (k < groupNested.size) {
                                            if (groupNested.values[k] != -1 && !wm.getSprite(groupNested.values[k]).isHidden()) {
                                                GameProgress.spare2 = groupNested.values[k];
                                                ScheduleUpdater.updateState(GameProgress.spare2, 2880L, 1440L, 0L);
                                            }
                                            k++;
                                        }
                                        SpriteManager.groupCounters[118]--;
                                        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
                                    } else {
                                        groupNested = SpriteManager.groups[118];
                                        SpriteManager.groupCounters[118]++;
                                        k = 0;
                                        while (k < groupNested.size) {
                                            if (groupNested.values[k] != -1 && !wm.getSprite(groupNested.values[k]).isHidden()) {
                                                GameProgress.spare2 = groupNested.values[k];
                                                ScheduleUpdater.startSequence(GameProgress.spare2, 2880L, 1440L, 0L);
                                            }
                                            k++;
                                        }
                                        SpriteManager.groupCounters[118]--;
                                        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
                                    }
                                }
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) SpriteManager.groupCounters[520] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[583]--;
        if (SpriteManager.groupCounters[583] < 0) SpriteManager.groupCounters[583] = 0;
    }

    /**
     * Group 231 × 520.
     */
    public static final void advanceQueuedTargets() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[231];
        SpriteManager.groupCounters[231]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, true);
                            if (_ps == TWO) {
                                // count() * 2880 is zero only when count() is zero, barring int
                                // overflow. So the partner is added only when the subject has no
                                // linked ids yet, which leaves at most one id added here.
                                if (((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).count() * 2880 == 0L) {
                                    editList = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                                    // The list may be shared with other holders, shown by
                                    // shareCount > 0. In that case a clone is stored and edited
                                    // instead, so the other holders do not see the added id.
                                    if (editList.refCount > 0) {
                                        GameProgress.linkedIds.put(GameProgress.spare0, editList.clone());
                                        editList = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                                    }
                                    editList.add(GameProgress.spare1);
                                }
                                // propagateEvents runs on every TWO result, even when the subject
                                // already had a linked id and nothing was added.
                                ScheduleUpdater.propagateEvents(GameProgress.spare0);
                            }
                            if (_ps == FOUR) {
                                // The cache key is built from the ordered pair with the flag set
                                // to false. It must match the key used wherever actionCache and
                                // pendingSet are read.
                                int sidKey = packPair(GameProgress.spare0, GameProgress.spare1, false);
                                if (actionCache.containsKey(sidKey) == false) {
                                    // On the first sighting, the current tickCounter is recorded
                                    // in a pooled Effect. put returns whatever it displaced, and
                                    // that goes back to the pool.
                                    GameResources.soundPool.release((Effect) actionCache.put(sidKey, GameResources.getSoundPool().obtain(tickCounter)));
                                } else if (tickCounter - ((Effect) actionCache.get(sidKey)).value >= TIMEOUT_TICKS) {
                                    if (pendingSet.containsKey(sidKey) == false) {
                                        // pendingSet is used as a set, so only the key's presence
                                        // matters. The stored value is always the shared lock
                                        // marker.
                                        pendingSet.put(sidKey, lock);
                                    }
                                    if (((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).count() * 2880 == 0L) {
                                        editList = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                                        if (editList.refCount > 0) {
                                            GameProgress.linkedIds.put(GameProgress.spare0, editList.clone());
                                            editList = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                                        }
                                        editList.add(GameProgress.spare1);
                                    }
                                    // This runs only once the 100-tick wait has passed. The
                                    // recorded tick is not refreshed here, so every later call
                                    // also qualifies.
                                    ScheduleUpdater.propagateEvents(GameProgress.spare0);
                                }
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) SpriteManager.groupCounters[520] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[231]--;
        if (SpriteManager.groupCounters[231] < 0) SpriteManager.groupCounters[231] = 0;
    }

    /**
     * Group 589 × 515.
     */
    public static final void shiftTargetPositions() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[589];
        SpriteManager.groupCounters[589]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[515];
                SpriteManager.groupCounters[515]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                // attachedIds is copy-on-write. A shared list is cloned into the
                                // map before it is cleared, so other holders keep their ids.
                                editList = (IntList) GameProgress.attachedIds.get(GameProgress.spare1);
                                if (editList.refCount > 0) {
                                    GameProgress.attachedIds.put(GameProgress.spare1, editList.clone());
                                    editList = (IntList) GameProgress.attachedIds.get(GameProgress.spare1);
                                }
                                editList.clear();
                                // The list is re-read and checked again before add. This keeps the
                                // edit on the map's own unshared list, whichever list the first
                                // check left in place.
                                editList = (IntList) GameProgress.attachedIds.get(GameProgress.spare1);
                                if (editList.refCount > 0) {
                                    GameProgress.attachedIds.put(GameProgress.spare1, editList.clone());
                                    editList = (IntList) GameProgress.attachedIds.get(GameProgress.spare1);
                                }
                                // After this, the partner's attachedIds holds exactly one id, the
                                // subject's.
                                editList.add(GameProgress.spare0);
                                ScheduleUpdater.copyNestedFlags(GameProgress.spare1);
                                int cidTmp = GameProgress.spare0;
                                // The old level is saved in slot, so event 9 is raised only when
                                // the stored level actually changed.
                                slot = ((Effect) GameProgress.levels.get(GameProgress.spare0)).value;
                                held = ((Effect) GameProgress.levels.get(GameProgress.spare0)).value + 2880;
                                // put returns the replaced Effect, which is released back to the
                                // pool so pooled levels are not lost.
                                GameResources.soundPool.release((Effect) GameProgress.levels.put(GameProgress.spare0, GameResources.getSoundPool().obtain(held)));
                                if (slot != held) GameScreen.instance.handleEvent(9, cidTmp);
                            }
                            if (_ps == THREE) {
                                // The level is lowered only when the subject's lockStates value is
                                // zero.
                                if (((Effect) GameProgress.lockStates.get(GameProgress.spare0)).value == 0L) {
                                    int cidTmp = GameProgress.spare0;
                                    slot = ((Effect) GameProgress.levels.get(GameProgress.spare0)).value;
                                    held = ((Effect) GameProgress.levels.get(GameProgress.spare0)).value - 2880;
                                    GameResources.soundPool.release((Effect) GameProgress.levels.put(GameProgress.spare0, GameResources.getSoundPool().obtain(held)));
                                    if (slot != held) GameScreen.instance.handleEvent(9, cidTmp);
                                }
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[515]--;
                if (SpriteManager.groupCounters[515] < 0) SpriteManager.groupCounters[515] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[589]--;
        if (SpriteManager.groupCounters[589] < 0) SpriteManager.groupCounters[589] = 0;
    }

    /**
     * Group 589 × each member's contacts.
     */
    public static final void removeSelectedEntries() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[589];
        SpriteManager.groupCounters[589]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                // partnerId is global state that the walk overwrites. It is saved here and
                // restored after the walk, so the caller's partner survives.
                savedPartner = GameProgress.spare1;
                links = (IntList) GameProgress.contacts.get(GameProgress.spare0);
                // beginIteration and endIteration bracket the slot walk. slotCount can exceed the
                // number of ids, and unset slots are skipped through isSet.
                links.beginIteration();
                j = 0;
                while (j < links.slotCount()) {
                    if (links.isSet(j)) {
                        GameProgress.spare1 = links.get(j);
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                ScheduleUpdater.addGroundCover(GameProgress.spare0);
                            }
                        }
                    }
                    j++;
                }
                links.endIteration();
                GameProgress.spare1 = savedPartner;
            }
            i++;
        }
        SpriteManager.groupCounters[589]--;
        // The counter for group 589 is clamped so it never goes below zero, the same as in the
        // other rules.
        if (SpriteManager.groupCounters[589] < 0) {
            SpriteManager.groupCounters[589] = 0;
        }
    }

    /**
     * Group 589 × 480.
     */
    public static final void clearDoubleMarked() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[589];
        SpriteManager.groupCounters[589]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[480];
                SpriteManager.groupCounters[480]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                ScheduleUpdater.addGroundCover(GameProgress.spare0);
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[480]--;
                if (SpriteManager.groupCounters[480] < 0) SpriteManager.groupCounters[480] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[589]--;
        if (SpriteManager.groupCounters[589] < 0) SpriteManager.groupCounters[589] = 0;
    }

    /**
     * Group 590 × each member's linked ids.
     */
    public static final void swapCoordinatesPairwise() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[590];
        SpriteManager.groupCounters[590]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                savedPartner = GameProgress.spare1;
                links = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                links.beginIteration();
                j = 0;
                while (j < links.slotCount()) {
                    if (links.isSet(j)) {
                        GameProgress.spare1 = links.get(j);
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                // A new sprite is created for each matching link. The original
                                // subject is then reached through sourceId, and subjectId and
                                // targetId are pointed at the new sprite so that the helpers below
                                // act on it.
                                slot = wm.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[563], 591, 65, 44, 20, Geometry.getViewX(wm), Geometry.getViewY(wm), 2147483647, null, false));
                                held = GameProgress.spare0;
                                heldSource = GameProgress.spare4;
                                // Here k holds the saved targetId rather than a loop index. It is
                                // restored into targetId after the new sprite is placed.
                                k = GameProgress.spare2;
                                GameProgress.spare4 = GameProgress.spare0;
                                GameProgress.spare0 = slot;
                                GameProgress.spare2 = slot;
                                GameProgress.store = wm.getSprite(GameProgress.spare0);
                                // The new sprite's depth is the source's depth plus 2880.
                                GameFacade.drawObjectIfChanged(wm,GameProgress.store, (int) (Geometry.getDepth(wm,GameProgress.spare4) + 2880L), false);
                                // The placement depends on the source's direction value: 0, -2880,
                                // 2880, or anything else, each with its own mode and anchor.
                                if (((Effect) GameProgress.directions.get(GameProgress.spare4)).value == 0L) {
                                    GameProgress.store = wm.getSprite(GameProgress.spare0);
                                    long _hLeftRef = (long) Geometry.getX(wm,GameProgress.spare4);
                                    int _hRightRef = Geometry.getWidth(wm,GameProgress.spare4);
                                    int _hRightNew = Geometry.getWidth(wm,GameProgress.spare0);
                                    // This centres the new sprite horizontally over the source:
                                    // left = srcX + (srcW - newW) / 2. For example, srcX 1000,
                                    // srcW 400 and newW 200 give 1000 + 2880 * 200 / 5760 = 1100.
                                    // The long division truncates toward zero.
                                    long _hLeftNew = 2880L * ((long) _hRightRef - _hRightNew) / 5760L + (long) _hLeftRef;
                                    // The new sprite's bottom is placed at the first linked
                                    // sprite's top plus 20160. When there is no linked id, first()
                                    // returns -1 and the top is taken as 0.
                                    GameFacade.setPosition(GameProgress.store, (int) _hLeftNew, (int) ((long) (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getY(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first())) - (long) Geometry.getHeight(wm,GameProgress.spare0) + 20160L));
                                } else if (((Effect) GameProgress.directions.get(GameProgress.spare4)).value == -2880L) {
                                    GameProgress.store = wm.getSprite(GameProgress.spare0);
                                    GameFacade.setMode(GameProgress.store, 5, false);
                                    // In this branch, -1 from first() means there is no linked
                                    // sprite, and its x and width are then taken as 0.
                                    int _rightA = (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getX(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first()));
                                    // The new sprite's right edge goes 20160 inside the linked
                                    // sprite's right edge, and it is centred vertically on the
                                    // source. For example, linked x 0 and width 30000 give x =
                                    // 9840.
                                    GameFacade.setPosition(GameProgress.store, (int) (_rightA + (long) (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getWidth(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first())) - 20160L), (int) ((long) Geometry.getY(wm,GameProgress.spare4) + 2880L * ((long) Geometry.getHeight(wm,GameProgress.spare4) - Geometry.getHeight(wm,GameProgress.spare0)) / 5760L));
                                } else if (((Effect) GameProgress.directions.get(GameProgress.spare4)).value == 2880L) {
                                    GameProgress.store = wm.getSprite(GameProgress.spare0);
                                    GameFacade.setMode(GameProgress.store, 6, false);
                                    int _rightA = (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getX(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first()));
                                    // The new sprite's right edge sits 20160 past the linked
                                    // sprite's left edge, and it is centred vertically on the
                                    // source.
                                    GameFacade.setPosition(GameProgress.store, (int) (_rightA + 20160L - (long) Geometry.getWidth(wm,GameProgress.spare0)), (int) ((long) Geometry.getY(wm,GameProgress.spare4) + 2880L * ((long) Geometry.getHeight(wm,GameProgress.spare4) - Geometry.getHeight(wm,GameProgress.spare0)) / 5760L));
                                } else {
                                    GameProgress.store = wm.getSprite(GameProgress.spare0);
                                    GameFacade.setMode(GameProgress.store, 3, false);
                                    long _hLeftRef = (long) Geometry.getX(wm,GameProgress.spare4);
                                    int _hRightRef = Geometry.getWidth(wm,GameProgress.spare4);
                                    int _hRightNew = Geometry.getWidth(wm,GameProgress.spare0);
                                    long _hLeftNew = 2880L * ((long) _hRightRef - _hRightNew) / 5760L + (long) _hLeftRef;
                                    // Despite the name, _rightA holds the linked sprite's y here.
                                    // It falls back to 0 when there is no linked id.
                                    int _rightA = (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getY(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first()));
                                    // The new sprite's top goes 20160 above the linked sprite's
                                    // bottom.
                                    GameFacade.setPosition(GameProgress.store, (int) _hLeftNew, (int) (_rightA + (long) (((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first() == -1 ? 0 : Geometry.getHeight(wm,((IntList) GameProgress.linkedIds.get(GameProgress.spare4)).first())) - 20160L));
                                }
                                GameProgress.store = wm.getSprite(GameProgress.spare0);
                                GameFacade.drawFlagged(wm,GameProgress.store, 65, true);
                                // The saved ids are restored before showFrame, so the frame is
                                // shown for the original subject and not the new sprite.
                                GameProgress.spare0 = held;
                                GameProgress.spare4 = heldSource;
                                GameProgress.spare2 = k;
                                GameFacade.showFrame(wm,GameProgress.spare0, true);
                            }
                        }
                    }
                    j++;
                }
                links.endIteration();
                GameProgress.spare1 = savedPartner;
            }
            i++;
        }
        SpriteManager.groupCounters[590]--;
        if (SpriteManager.groupCounters[590] < 0) SpriteManager.groupCounters[590] = 0;
    }

    /**
     * Group 594 × each member's linked ids.
     */
    public static final void mirrorPositionsInRange() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[594];
        SpriteManager.groupCounters[594]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                savedPartner = GameProgress.spare1;
                links = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                links.beginIteration();
                j = 0;
                while (j < links.slotCount()) {
                    if (links.isSet(j)) {
                        GameProgress.spare1 = links.get(j);
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                GameProgress.store = wm.getSprite(GameProgress.spare0);
                                // The subject's flag is cleared before the new sprite is created.
                                GameFacade.setFlag(GameProgress.store, false);
                                slot = wm.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[564], 595, 24, 36, 24, Geometry.getViewX(wm), Geometry.getViewY(wm), 2147483647, null, false));
                                held = GameProgress.spare0;
                                heldSource = GameProgress.spare4;
                                k = GameProgress.spare2;
                                GameProgress.spare4 = GameProgress.spare0;
                                GameProgress.spare0 = slot;
                                GameProgress.spare2 = slot;
                                // runEvents is called after subjectId and targetId already point
                                // at the new sprite.
                                LevelBuilder.runEvents(slot);
                                GameProgress.store = wm.getSprite(GameProgress.spare0);
                                GameFacade.drawObjectIfChanged(wm,GameProgress.store, (int) (Geometry.getDepth(wm,GameProgress.spare4) + 2880L), false);
                                long _hLeftRef = (long) Geometry.getX(wm,GameProgress.spare4);
                                int _hRightRef = Geometry.getWidth(wm,GameProgress.spare4);
                                int _hRightNew = Geometry.getWidth(wm,GameProgress.spare0);
                                long _hLeftNew = ((long) _hRightRef - _hRightNew) * 2880L / 5760L + (long) _hLeftRef;
                                // The new sprite is centred horizontally on the source and
                                // bottom-aligned with it: y = srcY + srcH - newH. For example,
                                // srcY 500, srcH 300 and newH 100 give 700.
                                GameFacade.setPosition(GameProgress.store, (int) _hLeftNew, (int) ((long) Geometry.getY(wm,GameProgress.spare4) + Geometry.getHeight(wm,GameProgress.spare4) - Geometry.getHeight(wm,GameProgress.spare0)));
                                GameProgress.spare0 = held;
                                GameProgress.spare4 = heldSource;
                                GameProgress.spare2 = k;
                                GameFacade.showFrame(wm,GameProgress.spare0, true);
                            }
                        }
                    }
                    j++;
                }
                // The iteration over the linked ids is closed, and the caller's partnerId is
                // restored.
                links.endIteration();
                GameProgress.spare1 = savedPartner;
            }
            i++;
        }
        SpriteManager.groupCounters[594]--;
        if (SpriteManager.groupCounters[594] < 0) {
            SpriteManager.groupCounters[594] = 0;
        }
    }

    /**
     * Group 127 × 118.
     */
    public static final void scheduleTimedEvents() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[127];
        SpriteManager.groupCounters[127]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[118];
                SpriteManager.groupCounters[118]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                groupNested = SpriteManager.groups[128];
                                SpriteManager.groupCounters[128]++;
                                // slot serves as the index of the nested walk here. This is safe
                                // only because nothing in this branch uses slot as a saved level.
                                slot = 0;
                                while (slot < groupNested.size) {
                                    if (groupNested.values[slot] != -1 && !wm.getSprite(groupNested.values[slot]).isHidden()) {
                                        GameProgress.spare2 = groupNested.values[slot];
                                        // The subject's threshold value is truncated to int for
                                        // setSunTime.
                                        ScheduleUpdater.setSunTime(GameProgress.spare2, (int) ((Effect) GameProgress.thresholds.get(GameProgress.spare0)).value);
                                    }
                                    slot++;
                                }
                                SpriteManager.groupCounters[128]--;
                                if (SpriteManager.groupCounters[128] < 0) SpriteManager.groupCounters[128] = 0;
                            }
                            if (_ps == THREE) {
                                groupNested = SpriteManager.groups[128];
                                SpriteManager.groupCounters[128]++;
                                slot = 0;
                                while (slot < groupNested.size) {
                                    if (groupNested.values[slot] != -1 && !wm.getSprite(groupNested.values[slot]).isHidden()) {
                                        GameProgress.spare2 = groupNested.values[slot];
                                        // THREE hides every visible member of group 128. The walk
                                        // skips members that are already hidden.
                                        ScheduleUpdater.hideAll(GameProgress.spare2);
                                    }
                                    slot++;
                                }
                                SpriteManager.groupCounters[128]--;
                                if (SpriteManager.groupCounters[128] < 0) SpriteManager.groupCounters[128] = 0;
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[118]--;
                if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[127]--;
        if (SpriteManager.groupCounters[127] < 0) SpriteManager.groupCounters[127] = 0;
    }

    /**
     * Group 131 × 118.
     */
    public static final void scheduleLongEvents() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[131];
        SpriteManager.groupCounters[131]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[118];
                SpriteManager.groupCounters[118]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                groupNested = SpriteManager.groups[128];
                                SpriteManager.groupCounters[128]++;
                                slot = 0;
                                while (slot < groupNested.size) {
                                    if (groupNested.values[slot] != -1 && !wm.getSprite(groupNested.values[slot]).isHidden()) {
                                        GameProgress.spare2 = groupNested.values[slot];
                                        // Unlike scheduleTimedEvents, this passes a fixed 14400
                                        // and does not use the subject's threshold.
                                        ScheduleUpdater.setSunTime(GameProgress.spare2, 14400L);
                                    }
                                    slot++;
                                }
                                SpriteManager.groupCounters[128]--;
                                if (SpriteManager.groupCounters[128] < 0) SpriteManager.groupCounters[128] = 0;
                            }
                            if (_ps == THREE) {
                                groupNested = SpriteManager.groups[128];
                                SpriteManager.groupCounters[128]++;
                                slot = 0;
                                while (slot < groupNested.size) {
                                    if (groupNested.values[slot] != -1 && !wm.getSprite(groupNested.values[slot]).isHidden()) {
                                        GameProgress.spare2 = groupNested.values[slot];
                                        ScheduleUpdater.hideAll(GameProgress.spare2);
                                    }
                                    slot++;
                                }
                                SpriteManager.groupCounters[128]--;
                                if (SpriteManager.groupCounters[128] < 0) SpriteManager.groupCounters[128] = 0;
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[118]--;
                if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[131]--;
        if (SpriteManager.groupCounters[131] < 0) SpriteManager.groupCounters[131] = 0;
    }

    /**
     * Group 155 × 118.
     */
    public static final void finalizeMarkedEntries() {
        SpriteManager wm = GameScreen.instance.spriteManager;
        groupOuter = SpriteManager.groups[155];
        SpriteManager.groupCounters[155]++;
        i = 0;
        while (i < groupOuter.size) {
            if (groupOuter.values[i] != -1 && !SpriteManager.activeSet.contains(groupOuter.values[i])
                && !wm.getSprite(groupOuter.values[i]).isHidden()) {
                GameProgress.spare0 = groupOuter.values[i];
                groupInner = SpriteManager.groups[118];
                SpriteManager.groupCounters[118]++;
                j = 0;
                while (j < groupInner.size) {
                    if (groupInner.values[j] != -1 && !SpriteManager.activeSet.contains(groupInner.values[j])
                        && !wm.getSprite(groupInner.values[j]).isHidden()) {
                        GameProgress.spare1 = groupInner.values[j];
                        if (GameProgress.spare1 != GameProgress.spare0
                            && (wm.updating == false || wm.getSprite(GameProgress.spare1).active == false
                                || wm.getSprite(GameProgress.spare0).active == false)) {
                            Integer _ps = resolveState(wm,GameProgress.spare0, GameProgress.spare1, false, false);
                            if (_ps == TWO) {
                                // The subject's frame is shown before the counter changes and the
                                // switches toggle.
                                GameFacade.showFrame(wm,GameProgress.spare0, true);
                                // counters[43] grows by 2880 once per matching pair. A subject
                                // that matches two members of group 118 adds 5760.
                                GameProgress.counters[43] = GameProgress.counters[43] + 2880;
                                groupNested = SpriteManager.groups[156];
                                SpriteManager.groupCounters[156]++;
                                slot = 0;
                                while (slot < groupNested.size) {
                                    if (groupNested.values[slot] != -1 && !wm.getSprite(groupNested.values[slot]).isHidden()) {
                                        GameProgress.spare2 = groupNested.values[slot];
                                        // Every visible member of group 156 is toggled once per
                                        // matching pair. An even number of matches in one call
                                        // therefore leaves a switch in its starting state.
                                        ScheduleUpdater.toggleSwitch(GameProgress.spare2);
                                    }
                                    slot++;
                                }
                                SpriteManager.groupCounters[156]--;
                                if (SpriteManager.groupCounters[156] < 0) SpriteManager.groupCounters[156] = 0;
                            }
                        }
                    }
                    j++;
                }
                SpriteManager.groupCounters[118]--;
                if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            }
            i++;
        }
        SpriteManager.groupCounters[155]--;
        if (SpriteManager.groupCounters[155] < 0) SpriteManager.groupCounters[155] = 0;
    }

/**
 * On each update, every process method pairs the visible sprites of one group that are not in
 * SpriteManager.activeSet with those of a second group, or with a set stored per sprite. It then
 * acts on each pair for which resolveState returns TWO or THREE. The pair is passed to callees
 * through GameProgress.currentTile and GameProgress.targetTile, not as arguments.
 */

  private static IntList2 extraList;
  private static int newValue;
  private static int savedSlot;
  private static IntList stagingList;

  /**
   * This pairs group 500 with group 480. On TWO, and only while the current tile's timeMap value
   * is 0, it sets stateMapA to 2880, then calls advanceTurn, adds 2880 to counters[78] and
   * calls grantBonus, in that order.
   */
  public static final void advanceForward() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[500];
    // The counter is raised while the group is walked and lowered afterwards. Every increment in
    // this class has a matching decrement before its method returns.
    sm.groupCounters[500]++;
    // count is read again on every pass, so entries appended to the group during the walk are
    // visited in this same pass.
    for (index = 0; index < currentList.size; index++) {
      // A -1 entry is skipped before getSprite is called for it.
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[480];
        sm.groupCounters[480]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            // A sprite is never paired with itself.
            if (GameProgress.spare1 != GameProgress.spare0) {
              // The pair is skipped only when the manager is updating and both sprites are active.
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, false,
                    false) == TWO) {
                  if (((Effect) GameProgress.timeMap.get(GameProgress.spare0)).value == 0L) {
                    if (Geometry.tileDepth(sm, GameProgress.spare0) >= 0L) {
                      // The replaced value goes back to the pool.
                      GameResources.soundPool
                          .release((Effect) GameProgress.stateMapA.put(GameProgress.spare0,
                              GameResources.getSoundPool().obtain(2880)));
                      ScheduleUpdater.advanceTurn(GameProgress.spare0);
                      // advanceTurn runs before this increase and grantBonus after it.
                      GameProgress.progress[78] = GameProgress.progress[78] + 2880;
                      ScheduleUpdater.grantBonus(GameProgress.spare0);
                    } else {
                      GameResources.soundPool
                          .release((Effect) GameProgress.stateMapA.put(GameProgress.spare0,
                              GameResources.getSoundPool().obtain(2880)));
                      ScheduleUpdater.advanceTurn(GameProgress.spare0);
                      GameProgress.progress[78] = GameProgress.progress[78] + 2880;
                      ScheduleUpdater.grantBonus(GameProgress.spare0);
                    }
                  }
                }
              }
            }
          }
        }
        sm.groupCounters[480]--;
        // The counter is floored at 0 so that an unmatched decrement cannot leave it negative.
        if (sm.groupCounters[480] < 0) {
          sm.groupCounters[480] = 0;
        }
      }
    }
    sm.groupCounters[500]--;
    if (sm.groupCounters[500] < 0) {
      sm.groupCounters[500] = 0;
    }
  }

  /**
   * This pairs group 111 with group 520 and passes true as resolveState's fourth argument. On TWO
   * it shows the frame and spawns a sprite placed relative to the current tile. It then adds 2880
   * to posMapA for each visible slot of group 118 and to counters[72], and finally calls
   * grantSecondaryBonus.
   */
  public static final void relocateAndShift() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[111];
    sm.groupCounters[111]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[520];
        sm.groupCounters[520]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, true,
                    false) == TWO) {
                  GameFacade.showFrame(sm, GameProgress.spare0, true);
                  ScheduleUpdater.showNotice(GameProgress.spare0);
                  // itemIndex holds the new sprite's id only until the group 118 loop below reuses
                  // it as a cursor.
                  itemIndex =
                      sm.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[543], 512, 16, 52, 20,
                          Geometry.originX(sm), Geometry.originY(sm),
                          Integer.MAX_VALUE, null, false));
                  // Run the new sprite's events as the current tile, then restore the context.
                  savedValue = GameProgress.spare0;
                  newValue = GameProgress.spare3;
                  savedSlot = GameProgress.spare4;
                  GameProgress.spare3 = GameProgress.spare0;
                  GameProgress.spare0 = itemIndex;
                  GameProgress.spare4 = itemIndex;
                  LevelBuilder.runEvents(itemIndex);
                  GameProgress.store = sm.getSprite(GameProgress.spare0);
                  GameFacade.setPosition(GameProgress.store,
                      (int) (Geometry.tileX(sm, GameProgress.spare3) + 2880L
                          * ((long) Geometry.tileWidth(sm, GameProgress.spare3)
                              - Geometry.tileWidth(sm, GameProgress.spare0)) / 5760L),
                      (int) (Geometry.tileY(sm, GameProgress.spare3) - 23040L));
                  // The context is restored before the group 118 loop, so grantSecondaryBonus below
                  // receives the original tile, not the new sprite.
                  GameProgress.spare0 = savedValue;
                  GameProgress.spare3 = newValue;
                  GameProgress.spare4 = savedSlot;
                  altList = sm.groups[118];
                  sm.groupCounters[118]++;
                  for (itemIndex = 0; itemIndex < altList.size; itemIndex++) {
                    if (altList.values[itemIndex] != -1
                        && !sm.getSprite(altList.values[itemIndex]).isHidden()) {
                      GameProgress.spare4 = altList.values[itemIndex];
                      int slot = GameProgress.spare4;
                      savedValue = ((Effect) GameProgress.posMapA.get(GameProgress.spare4)).value;
                      newValue = ((Effect) GameProgress.posMapA.get(GameProgress.spare4)).value
                          + 2880;
                      GameResources.soundPool
                          .release((Effect) GameProgress.posMapA.put(GameProgress.spare4,
                              GameResources.getSoundPool().obtain(newValue)));
                      // An int plus 2880 never equals the old value, so event 24 fires for every
                      // visited slot.
                      if (savedValue != newValue) {
                        GameScreen.instance.handleEvent(24, slot);
                      }
                    }
                  }
                  sm.groupCounters[118]--;
                  if (sm.groupCounters[118] < 0) {
                    sm.groupCounters[118] = 0;
                  }
                  GameProgress.progress[72] = GameProgress.progress[72] + 2880;
                  ScheduleUpdater.grantSecondaryBonus(GameProgress.spare0);
                }
              }
            }
          }
        }
        sm.groupCounters[520]--;
        if (sm.groupCounters[520] < 0) {
          sm.groupCounters[520] = 0;
        }
      }
    }
    sm.groupCounters[111]--;
    if (sm.groupCounters[111] < 0) {
      sm.groupCounters[111] = 0;
    }
  }

  /**
   * This pairs group 506 with group 500, with true as the fourth argument. On TWO it records the
   * target's level and horizontal centre for the current tile, negates the current tile's polarity
   * and calls advanceTurn for the target.
   */
  public static final void adjustOffsets() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[506];
    sm.groupCounters[506]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[500];
        sm.groupCounters[500]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, true,
                    false) == TWO) {
                  GameResources.soundPool
                      .release((Effect) GameProgress.columnMap.put(GameProgress.spare0,
                          GameResources.getSoundPool().obtain(
                              Geometry.tileLevel(sm, GameProgress.spare1))));
                  GameResources.soundPool
                      .release((Effect) GameProgress.anchorXMap.put(
                          GameProgress.spare0,
                          GameResources.getSoundPool().obtain(
                              (int) (Geometry.tileX(sm, GameProgress.spare1)
                                  + 2880L * Geometry.tileWidth(sm, GameProgress.spare1) / 5760L))));
                  int tile = GameProgress.spare0;
                  itemIndex = ((Effect) GameProgress.polarityMap.get(GameProgress.spare0)).value;
                  // The value is negated in long and then cast. 0 stays 0 and Integer.MIN_VALUE
                  // casts back to itself, so event 14 fires only when the value actually changed.
                  savedValue =
                      (int) (0L - ((Effect) GameProgress.polarityMap.get(GameProgress.spare0)).value);
                  GameResources.soundPool
                      .release((Effect) GameProgress.polarityMap.put(GameProgress.spare0,
                          GameResources.getSoundPool().obtain(savedValue)));
                  if (itemIndex != savedValue) {
                    GameScreen.instance.handleEvent(14, tile);
                  }
                  ScheduleUpdater.advanceTurn(GameProgress.spare1);
                }
              }
            }
          }
        }
        sm.groupCounters[500]--;
        if (sm.groupCounters[500] < 0) {
          sm.groupCounters[500] = 0;
        }
      }
    }
    sm.groupCounters[506]--;
    if (sm.groupCounters[506] < 0) {
      sm.groupCounters[506] = 0;
    }
  }

  /**
   * This pairs group 509 with group 515. On TWO the target's attachedMap set is emptied and given
   * the current tile, and invasionMap rises by 2880. On THREE, and only while timeMap is 0,
   * invasionMap falls by 2880. Event 9 follows each change.
   */
  public static final void adjustTiming() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[509];
    sm.groupCounters[509]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[515];
        sm.groupCounters[515]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                // The result is held once so that the TWO and THREE tests see the same value and
                // resolveState runs only once per pair.
                Integer resolveState =
                    resolveState(sm, GameProgress.spare0, GameProgress.spare1, false, false);
                // == compares references. Only the TWO instance itself matches, so a result that
                // is an equal but separately boxed 2 takes neither branch.
                if (resolveState == TWO) {
                  cursorB = (IntList) GameProgress.attachedMap.get(GameProgress.spare1);
                  // A shared set is cloned before it is changed.
                  if (cursorB.refCount > 0) {
                    GameProgress.attachedMap.put(GameProgress.spare1,
                        cursorB.clone());
                    // The set is fetched again after the copy so that the changes land on the set
                    // the map now holds.
                    cursorB =
                        (IntList) GameProgress.attachedMap
                            .get(GameProgress.spare1);
                  }
                  cursorB.clear();
                  cursorB = (IntList) GameProgress.attachedMap.get(GameProgress.spare1);
                  if (cursorB.refCount > 0) {
                    GameProgress.attachedMap.put(GameProgress.spare1,
                        cursorB.clone());
                    cursorB =
                        (IntList) GameProgress.attachedMap
                            .get(GameProgress.spare1);
                  }
                  cursorB.add(GameProgress.spare0);
                  ScheduleUpdater.spawnIfEmpty(GameProgress.spare1);
                  int tile = GameProgress.spare0;
                  itemIndex = ((Effect) GameProgress.invasionMap.get(GameProgress.spare0)).value;
                  savedValue = ((Effect) GameProgress.invasionMap.get(GameProgress.spare0)).value + 2880;
                  GameResources.soundPool
                      .release((Effect) GameProgress.invasionMap.put(GameProgress.spare0,
                          GameResources.getSoundPool().obtain(savedValue)));
                  if (itemIndex != savedValue) {
                    GameScreen.instance.handleEvent(9, tile);
                  }
                }
                if (resolveState == THREE) {
                  if (((Effect) GameProgress.timeMap.get(GameProgress.spare0)).value == 0L) {
                    int tile = GameProgress.spare0;
                    itemIndex = ((Effect) GameProgress.invasionMap.get(GameProgress.spare0)).value;
                    savedValue = ((Effect) GameProgress.invasionMap.get(GameProgress.spare0)).value - 2880;
                    GameResources.soundPool
                        .release((Effect) GameProgress.invasionMap.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(savedValue)));
                    if (itemIndex != savedValue) {
                      GameScreen.instance.handleEvent(9, tile);
                    }
                  }
                }
              }
            }
          }
        }
        sm.groupCounters[515]--;
        if (sm.groupCounters[515] < 0) {
          sm.groupCounters[515] = 0;
        }
      }
    }
    sm.groupCounters[509]--;
    if (sm.groupCounters[509] < 0) {
      sm.groupCounters[509] = 0;
    }
  }

  /**
   * This pairs each sprite of group 509 with the members of its own contactMap set and calls
   * onContact on TWO.
   */
  public static final void clearSelections() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[509];
    sm.groupCounters[509]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        // The walk below overwrites targetTile, so it is restored once the walk is done.
        savedTarget =
            GameProgress.spare1;
        itemList =
            (IntList) GameProgress.contactMap.get(GameProgress.spare0);
        // The set is locked for the walk and unlocked after it. The walk covers every index below
        // capacity() and reads only those that isSet reports.
        itemList.lock();
        for (innerIndex = 0; innerIndex < itemList.capacity(); innerIndex++) {
          if (itemList.isSet(innerIndex)) {
            GameProgress.spare1 = itemList.get(innerIndex);
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, false,
                    false) == TWO) {
                  ScheduleUpdater.onContact(GameProgress.spare0);
                }
              }
            }
          }
        }
        itemList.unlock();
        GameProgress.spare1 = savedTarget;
      }
    }
    sm.groupCounters[509]--;
    if (sm.groupCounters[509] < 0) {
      sm.groupCounters[509] = 0;
    }
  }

  /**
   * This takes the same action as clearSelections, but uses group 480 as the partner list instead
   * of a contactMap set.
   */
  public static final void clearMarks() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[509];
    sm.groupCounters[509]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[480];
        sm.groupCounters[480]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, false,
                    false) == TWO) {
                  ScheduleUpdater.onContact(GameProgress.spare0);
                }
              }
            }
          }
        }
        sm.groupCounters[480]--;
        if (sm.groupCounters[480] < 0) {
          sm.groupCounters[480] = 0;
        }
      }
    }
    sm.groupCounters[509]--;
    if (sm.groupCounters[509] < 0) {
      sm.groupCounters[509] = 0;
    }
  }

  /**
   * This pairs group 118 with group 515. On TWO the target's links are cleared, and on THREE the
   * tables are refreshed. Both cases then clear the current tile's selection state.
   */
  public static final void updateLinks() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[118];
    sm.groupCounters[118]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        innerList = sm.groups[515];
        sm.groupCounters[515]++;
        for (innerIndex = 0; innerIndex < innerList.size; innerIndex++) {
          if (innerList.values[innerIndex] != -1
              && !SpriteManager.activeSet.contains(innerList.values[innerIndex])
              && !sm.getSprite(innerList.values[innerIndex]).isHidden()) {
            GameProgress.spare1 = innerList.values[innerIndex];
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                Integer resolveState =
                    resolveState(sm, GameProgress.spare0, GameProgress.spare1, false, false);
                if (resolveState == TWO) {
                  ScheduleUpdater.clearLinks(GameProgress.spare1);
                  ScheduleUpdater.clearSelectionState(GameProgress.spare0);
                }
                if (resolveState == THREE) {
                  ScheduleUpdater.refreshTables(GameProgress.spare0);
                  ScheduleUpdater.clearSelectionState(GameProgress.spare0);
                }
              }
            }
          }
        }
        sm.groupCounters[515]--;
        if (sm.groupCounters[515] < 0) {
          sm.groupCounters[515] = 0;
        }
      }
    }
    sm.groupCounters[118]--;
    if (sm.groupCounters[118] < 0) {
      sm.groupCounters[118] = 0;
    }
  }

  /**
   * This walks each group 118 sprite's pendingMap set. On TWO with a nonzero modeMap value for the
   * target, the target leaves the pending set, the phase and slot offsets change according to the
   * mode, group 518 accumulates a bonus and activation finishes. With a modeMap value of 0, the
   * target becomes the only entry of targetListMap, its bounds are copied, and a battle either
   * begins or is resolved.
   */
  public static final void shiftDependentAll() {
    SpriteManager sm = GameScreen.instance.spriteManager;
    currentList = sm.groups[118];
    sm.groupCounters[118]++;
    for (index = 0; index < currentList.size; index++) {
      if (currentList.values[index] != -1 && !SpriteManager.activeSet.contains(currentList.values[index])
          && !sm.getSprite(currentList.values[index]).isHidden()) {
        GameProgress.spare0 = currentList.values[index];
        savedTarget = GameProgress.spare1;
        itemList =
            (IntList) GameProgress.pendingMap.get(GameProgress.spare0);
        itemList.lock();
        for (innerIndex = 0; innerIndex < itemList.capacity(); innerIndex++) {
          if (itemList.isSet(innerIndex)) {
            GameProgress.spare1 = itemList.get(innerIndex);
            if (GameProgress.spare1 != GameProgress.spare0) {
              if (!sm.updating || !sm.getSprite(GameProgress.spare1).active
                  || !sm.getSprite(GameProgress.spare0).active) {
                if (resolveState(sm, GameProgress.spare0, GameProgress.spare1, false,
                    false) == TWO) {
                  if (((Effect) GameProgress.modeMap.get(GameProgress.spare1)).value != 0L) {
                    // itemList, the set being walked, came from pendingMap for this same tile. It
                    // holds targetTile, so it is not empty, and the first change here always
                    // stores a copy in the map. The locked itemList therefore stays unchanged for
                    // the rest of the walk.
                    cursorB = (IntList) GameProgress.pendingMap.get(GameProgress.spare0);
                    // A shared set is cloned before it is changed.
                    if (cursorB.refCount > 0) {
                      GameProgress.pendingMap.put(GameProgress.spare0,
                          cursorB.clone());
                      cursorB = (IntList) GameProgress.pendingMap
                          .get(GameProgress.spare0);
                    }
                    cursorB.remove(GameProgress.spare1);
                    // For mode 2880 the phase becomes 5760, members join the pending set, and the
                    // offsets of dependents and members drop by 288000. For any other nonzero mode
                    // the phase becomes 2880, dependents join, and the same offsets rise by
                    // 288000.
                    if (((Effect) GameProgress.modeMap.get(GameProgress.spare1)).value == 2880L) {
                      GameResources.soundPool
                          .release((Effect) GameProgress.phaseMap.put(GameProgress.spare0,
                              GameResources.getSoundPool().obtain(5760)));
                      // Each pass below borrows slotIndex as its cursor and puts it back
                      // afterwards.
                      savedValue = GameProgress.spare4;
                      cursorB = (IntList) GameProgress.memberMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          buffer = (IntList) GameProgress.pendingMap
                              .get(GameProgress.spare0);
                          if (buffer.refCount > 0) {
                            GameProgress.pendingMap.put(GameProgress.spare0,
                                buffer.clone());
                            buffer = (IntList) GameProgress.pendingMap
                                .get(GameProgress.spare0);
                          }
                          buffer.add(GameProgress.spare4);
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                      savedValue = GameProgress.spare4;
                      cursorB = (IntList) GameProgress.dependentMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          GameResources.soundPool
                              .release((Effect) GameProgress.offsetMap.put(GameProgress.spare4,
                                  GameResources.getSoundPool().obtain(
                                      ((Effect) GameProgress.offsetMap.get(GameProgress.spare4)).value
                                          - 288000)));
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                      savedValue = GameProgress.spare4;
                      // A slot present in both the dependentMap and memberMap sets is shifted
                      // twice, once in each pass.
                      cursorB = (IntList) GameProgress.memberMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          GameResources.soundPool
                              .release((Effect) GameProgress.offsetMap.put(GameProgress.spare4,
                                  GameResources.getSoundPool().obtain(
                                      ((Effect) GameProgress.offsetMap.get(GameProgress.spare4)).value
                                          - 288000)));
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                    } else {
                      GameResources.soundPool
                          .release((Effect) GameProgress.phaseMap.put(GameProgress.spare0,
                              GameResources.getSoundPool().obtain(2880)));
                      savedValue = GameProgress.spare4;
                      cursorB = (IntList) GameProgress.dependentMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          buffer = (IntList) GameProgress.pendingMap
                              .get(GameProgress.spare0);
                          if (buffer.refCount > 0) {
                            GameProgress.pendingMap.put(GameProgress.spare0,
                                buffer.clone());
                            buffer = (IntList) GameProgress.pendingMap
                                .get(GameProgress.spare0);
                          }
                          buffer.add(GameProgress.spare4);
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                      savedValue = GameProgress.spare4;
                      cursorB = (IntList) GameProgress.dependentMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          GameResources.soundPool
                              .release((Effect) GameProgress.offsetMap.put(GameProgress.spare4,
                                  GameResources.getSoundPool().obtain(
                                      ((Effect) GameProgress.offsetMap.get(GameProgress.spare4)).value
                                          + 288000)));
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                      savedValue = GameProgress.spare4;
                      cursorB = (IntList) GameProgress.memberMap
                          .get(GameProgress.spare0);
                      cursorB.lock();
                      for (itemIndex = 0; itemIndex < cursorB.capacity(); itemIndex++) {
                        if (cursorB.isSet(itemIndex)) {
                          GameProgress.spare4 = cursorB.get(itemIndex);
                          GameResources.soundPool
                              .release((Effect) GameProgress.offsetMap.put(GameProgress.spare4,
                                  GameResources.getSoundPool().obtain(
                                      ((Effect) GameProgress.offsetMap.get(GameProgress.spare4)).value
                                          + 288000)));
                        }
                      }
                      cursorB.unlock();
                      GameProgress.spare4 = savedValue;
                    }
                    altList = sm.groups[518];
                    sm.groupCounters[518]++;
                    // savedSlot serves only as this loop's cursor here.
                    for (savedSlot = 0; savedSlot < altList.size; savedSlot++) {
                      if (altList.values[savedSlot] != -1
                          && !sm.getSprite(altList.values[savedSlot]).isHidden()) {
                        GameProgress.spare4 = altList.values[savedSlot];
                        ScheduleUpdater.accumulateBonus(GameProgress.spare4,
                            Geometry.tileX(sm, GameProgress.spare0),
                            Geometry.tileY(sm, GameProgress.spare0));
                      }
                    }
                    sm.groupCounters[518]--;
                    if (sm.groupCounters[518] < 0) {
                      sm.groupCounters[518] = 0;
                    }
                    ScheduleUpdater.finishActivation(GameProgress.spare0);
                  } else {
                    // This branch runs when the target's modeMap value is 0.
                    ScheduleUpdater.clearStorage(GameProgress.spare1);
                    if (((Effect) GameProgress.flagMap.get(GameProgress.spare1)).value != 0L) {
                      stagingList = (IntList) GameProgress.queueMap.get(GameProgress.spare0);
                      if (stagingList.refCount > 0) {
                        GameProgress.queueMap.put(GameProgress.spare0,
                            stagingList.clone());
                        stagingList = (IntList) GameProgress.queueMap
                            .get(GameProgress.spare0);
                      }
                      stagingList.clear();
                      int tile = GameProgress.spare1;
                      itemIndex = ((Effect) GameProgress.directionMap.get(GameProgress.spare1)).value;
                      // This negates the value like the polarity in adjustOffsets: 0 and
                      // Integer.MIN_VALUE are left unchanged and raise no event 20.
                      savedValue = (int) (0L
                          - ((Effect) GameProgress.directionMap.get(GameProgress.spare1)).value);
                      GameResources.soundPool
                          .release((Effect) GameProgress.directionMap.put(GameProgress.spare1,
                              GameResources.getSoundPool().obtain(savedValue)));
                      if (itemIndex != savedValue) {
                        GameScreen.instance.handleEvent(20, tile);
                      }
                    }
                    stagingList = (IntList) GameProgress.targetListMap.get(GameProgress.spare0);
                    if (stagingList.refCount > 0) {
                      GameProgress.targetListMap.put(GameProgress.spare0,
                          stagingList.clone());
                      stagingList = (IntList) GameProgress.targetListMap.get(GameProgress.spare0);
                    }
                    // The set is cleared and then given targetTile alone. The second fetch picks
                    // up whichever set the map holds after the clear.
                    stagingList.clear();
                    stagingList = (IntList) GameProgress.targetListMap.get(GameProgress.spare0);
                    if (stagingList.refCount > 0) {
                      GameProgress.targetListMap.put(GameProgress.spare0,
                          stagingList.clone());
                      stagingList = (IntList) GameProgress.targetListMap.get(GameProgress.spare0);
                    }
                    stagingList.add(GameProgress.spare1);
                    GameResources.soundPool
                        .release((Effect) GameProgress.startXMap.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(Geometry.tileX(sm, GameProgress.spare1))));
                    GameResources.soundPool
                        .release((Effect) GameProgress.startYMap.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(Geometry.tileY(sm, GameProgress.spare1))));
                    // This reads the startXMap entry written just above, so startX must be stored
                    // first. The sum is taken in long and then cast to int.
                    GameResources.soundPool
                        .release((Effect) GameProgress.endXMap.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(
                                (int) ((long) ((Effect) GameProgress.startXMap.get(GameProgress.spare0)).value
                                    + Geometry.tileWidth(sm, GameProgress.spare1)))));
                    GameResources.soundPool
                        .release((Effect) GameProgress.endYMap.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(
                                (int) ((long) ((Effect) GameProgress.startYMap.get(GameProgress.spare0)).value
                                    + Geometry.tileHeight(sm, GameProgress.spare1)))));
                    // The first TWO contact, while the flag is 0, sets the flag to 2880 and begins
                    // a battle. Later contacts resolve it.
                    if (((Effect) GameProgress.battleFlagMap.get(GameProgress.spare0)).value == 0L) {
                      GameResources.soundPool
                          .release((Effect) GameProgress.battleFlagMap.put(GameProgress.spare0,
                              GameResources.getSoundPool().obtain(2880)));
                      ScheduleUpdater.beginBattle(GameProgress.spare0);
                    } else {
                      ScheduleUpdater.resolveBattle(GameProgress.spare0);
                    }
                  }
                }
              }
            }
          }
        }
        // Unlocking and restoring targetTile happen once per outer sprite, after all of its
        // pending entries are done.
        itemList.unlock();
        GameProgress.spare1 = savedTarget;
      }
    }
    sm.groupCounters[118]--;
    if (sm.groupCounters[118] < 0) {
      sm.groupCounters[118] = 0;
    }
  }

// Per-frame interaction passes between sprite groups.

    private static IntMap pairStates;
    private static IntList2 extraGroup;
    /**
     * Loop indices, cursors and saved ids are static fields shared by every pass. No pass may run
     * while another is inside its loops. A nested call would overwrite sourceIndex,
     * candidateIndex, staged and the saved ids of the outer walk.
     */
    private static int sourceIndex;
    private static IntList2 gateGroup;
    private static int candidateIndex;
    private static IntList2 cachedPeers;
    private static IntList reactors;
    private static int savedCandidate;
    private static int scratch;
    private static IntList2 cachedHazards;
    private static int savedSource;
    private static int savedLink;
    private static int peerIndex;
    private static IntList staged;
    private static IntList targetLinks;
    private static IntList sourceLinks;
    /**
     * Each constant is a distinct boxed object made with new Integer, and the passes compare
     * resolveState results with == and !=. A match therefore needs resolveState to return these
     * very objects. An equal value boxed elsewhere, such as Integer.valueOf(3), never matches
     * THREE.
     */
    public static final Integer ONE = new Integer(1);
    private GameScreen screen;

    /**
     * Walks each live gate of group 118 through its fromActiveGroup list. A candidate related by
     * THREE is stopped (onContact) and is removed from the list. Once the list is emptied, the
     * gate's timers are handled as below.
     */
    public static final void applyFirstPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            // Slots holding -1 are empty. Ids in activeSet and dead sprites are skipped as well,
            // and these three filters open every group walk in this class.
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            // candidateId is a shared static. It is saved before the walk and restored after, so
            // code that runs after the pass sees its earlier value.
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.fromActiveGroup.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                // While the world is updating, a pair in which both sprites are flagged is passed
                // over.
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                if (resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false) != THREE) continue;

                ScheduleUpdater.onContact(GameProgress.spare1);
                // The list fetched here is the same map entry that reactors is walking. When its
                // count is above zero, it is replaced in the map by a clone and fetched again. The
                // removal is then made on the list now stored in the map, not on the one held in
                // reactors.
                staged = (IntList) GameProgress.fromActiveGroup.get(GameProgress.spare0);
                if (staged.refCount > 0) {
                    GameProgress.fromActiveGroup.put(GameProgress.spare0, staged.clone());
                    staged = (IntList) GameProgress.fromActiveGroup.get(GameProgress.spare0);
                }
                staged.remove(GameProgress.spare1);
                // A nonzero product means entries remain, and the candidate loop simply goes on.
                // The timer handling below runs only for the removal that leaves the gate's list
                // with a zero total.
                if (((IntList) GameProgress.fromActiveGroup.get(GameProgress.spare0)).total() * 2880 != 0L) continue;

                ScheduleUpdater.resetFieldTimer(GameProgress.spare0);
                // A timerA of 2880 only resets timerA to 0. A timerB of 11520 or 23040 leaves the
                // gate unchanged. Every other case turns gravity on (planDay), reloads timerB to 8640 and
                // timerC to 0, and rebuilds the connector tiles.
                if (((Effect) GameProgress.timerA.get(GameProgress.spare0)).value == 2880L) {
                    // put returns the LongValue it displaces, and that value goes straight back to
                    // the pool. Nothing may keep a reference to the old value after this line; the
                    // same holds for every put-and-recycle in this class.
                    GameResources.soundPool.recycle(
                            (Effect) GameProgress.timerA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                }
                else if (((Effect) GameProgress.timerB.get(GameProgress.spare0)).value != 11520L
                        && ((Effect) GameProgress.timerB.get(GameProgress.spare0)).value != 23040L) {
                    // At 17280, the gate is first scored against the candidate's right edge, e.g.
                    // x 500 and width 60 give 560. The x velocity is zeroed here; the reload below
                    // sets timerB to 8640.
                    if (((Effect) GameProgress.timerB.get(GameProgress.spare0)).value == 17280L) {
                        ScheduleUpdater.scoreTarget(GameProgress.spare0,
                                (int) ((long) Geometry.positionX(cm, GameProgress.spare1) + Geometry.width(cm, GameProgress.spare1)));
                        ScheduleUpdater.applyTimerFrame(GameProgress.spare0, Geometry.positionX(cm, GameProgress.spare1));
                        ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
                    }
                    ScheduleUpdater.planDay(GameProgress.spare0, 1152000L);
                    GameResources.soundPool.recycle(
                            (Effect) GameProgress.timerB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
                    GameResources.soundPool.recycle(
                            (Effect) GameProgress.timerC.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                    ScheduleUpdater.rebuildConnectorTiles(GameProgress.spare0);
                }
            }
            // Reached on every path, because the loop body leaves only through continue.
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        // Lowered after the walk and clamped at zero. The raise before the loop and this lowering
        // must stay paired; an exception thrown inside the loop would leave the counter raised.
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * The same walk over fromChainGroup. When the last THREE candidate is removed, statusA is set
     * to -288000, timerA is applied and the connector tiles are rebuilt.
     */
    public static final void applySecondPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.fromChainGroup.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                if (resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false) != THREE) continue;

                ScheduleUpdater.onContact(GameProgress.spare1);
                staged = (IntList) GameProgress.fromChainGroup.get(GameProgress.spare0);
                if (staged.refCount > 0) {
                    GameProgress.fromChainGroup.put(GameProgress.spare0, staged.clone());
                    staged = (IntList) GameProgress.fromChainGroup.get(GameProgress.spare0);
                }
                staged.remove(GameProgress.spare1);
                if (((IntList) GameProgress.fromChainGroup.get(GameProgress.spare0)).total() * 2880 != 0L) continue;

                GameResources.soundPool.recycle(
                        (Effect) GameProgress.statusA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(-288000)));
                ScheduleUpdater.applyTimerA(GameProgress.spare0);
                ScheduleUpdater.rebuildConnectorTiles(GameProgress.spare0);
            }
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * The same walk over fromLinkGroup. On emptying, statusA is set to 288000, the opposite sign
     * of the second pass, and it becomes the x velocity (applyTimerA) before the rebuild.
     */
    public static final void applyThirdPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.fromLinkGroup.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                if (resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false) != THREE) continue;

                ScheduleUpdater.onContact(GameProgress.spare1);
                staged = (IntList) GameProgress.fromLinkGroup.get(GameProgress.spare0);
                if (staged.refCount > 0) {
                    GameProgress.fromLinkGroup.put(GameProgress.spare0, staged.clone());
                    staged = (IntList) GameProgress.fromLinkGroup.get(GameProgress.spare0);
                }
                staged.remove(GameProgress.spare1);
                if (((IntList) GameProgress.fromLinkGroup.get(GameProgress.spare0)).total() * 2880 != 0L) continue;

                GameResources.soundPool.recycle(
                        (Effect) GameProgress.statusA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(288000)));
                ScheduleUpdater.applyTimerA(GameProgress.spare0);
                ScheduleUpdater.rebuildConnectorTiles(GameProgress.spare0);
            }
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * The same walk over fromChainGroupB; emptying the list only clears the gate's connector
     * links.
     */
    public static final void applyFourthPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.fromChainGroupB.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                if (resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false) != THREE) continue;

                ScheduleUpdater.onContact(GameProgress.spare1);
                staged = (IntList) GameProgress.fromChainGroupB.get(GameProgress.spare0);
                if (staged.refCount > 0) {
                    GameProgress.fromChainGroupB.put(GameProgress.spare0, staged.clone());
                    staged = (IntList) GameProgress.fromChainGroupB.get(GameProgress.spare0);
                }
                staged.remove(GameProgress.spare1);
                if (((IntList) GameProgress.fromChainGroupB.get(GameProgress.spare0)).total() * 2880 != 0L) continue;

                ScheduleUpdater.clearConnectorLinks(GameProgress.spare0);
            }
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * Pairs each live gate of 118 with each live member of group 106 rather than with a stored
     * list. candidateId is not restored here, so after this pass it holds the last peer assigned.
     */
    public static final void applyFifthPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            cachedPeers    = SpriteManager.groups[106];
            SpriteManager.groupCounters[106]++;
            for (candidateIndex = 0; candidateIndex < cachedPeers.size; ++candidateIndex) {
                if (cachedPeers.values[candidateIndex] == -1) continue;
                if (SpriteManager.activeSet.contains(cachedPeers.values[candidateIndex])) continue;
                if (cm.getSprite(cachedPeers.values[candidateIndex]).isHidden()) continue;
                GameProgress.spare1 = cachedPeers.values[candidateIndex];
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                Integer relation = resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false);
                // For relation TWO, queueF is emptied and then holds only this candidate. After
                // the walk it names at most the latest TWO peer, unless a later THREE peer emptied
                // it.
                if (relation == TWO) {
                    staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                    if (staged.refCount > 0) {
                        GameProgress.queueF.put(
                            GameProgress.spare0, staged.clone()); staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                    }
                    staged.clear();
                    // The list is fetched again and the copy check is repeated before the add, as
                    // before every change in this class.
                    staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                    if (staged.refCount > 0) {
                        GameProgress.queueF.put(
                            GameProgress.spare0, staged.clone()); staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                    }
                    staged.add(GameProgress.spare1);
                }
                if (relation != THREE) continue;

                staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                if (staged.refCount > 0) {
                    GameProgress.queueF.put(
                        GameProgress.spare0, staged.clone()); staged = (IntList) GameProgress.queueF.get(GameProgress.spare0);
                }
                staged.clear();
            }
            SpriteManager.groupCounters[106]--;
            if (SpriteManager.groupCounters[106] < 0) SpriteManager.groupCounters[106] = 0;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * Pairs each live gate of 118 with each live member of group 228. candidateId is left as the
     * last peer assigned.
     */
    public static final void applySixthPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            cachedPeers    = SpriteManager.groups[228];
            SpriteManager.groupCounters[228]++;
            for (candidateIndex = 0; candidateIndex < cachedPeers.size; ++candidateIndex) {
                if (cachedPeers.values[candidateIndex] == -1) continue;
                if (SpriteManager.activeSet.contains(cachedPeers.values[candidateIndex])) continue;
                if (cm.getSprite(cachedPeers.values[candidateIndex]).isHidden()) continue;
                GameProgress.spare1 = cachedPeers.values[candidateIndex];
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                Integer relation = resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false);
                // Acts only on relation TWO, and only when the candidate's lookupA is 0.
                if (relation == TWO && ((Effect) GameProgress.lookupA.get(GameProgress.spare1)).value == 0L) {
                    // Zeroed before the hazard loop, so the test after the loop cannot act on a
                    // value left from an earlier candidate.
                    GameProgress.counters[13] = 0;
                    cachedHazards    = SpriteManager.groups[119];
                    SpriteManager.groupCounters[119]++;
                    // Unlike the other walks, this one skips only empty and dead ids, not those in
                    // activeSet.
                    for (peerIndex = 0; peerIndex < cachedHazards.size; ++peerIndex) {
                        if (cachedHazards.values[peerIndex] == -1) continue;
                        if (cm.getSprite(cachedHazards.values[peerIndex]).isHidden())
                            continue;
                        GameProgress.spare2 = cachedHazards.values[peerIndex];
                        // Every live hazard of group 119 is rotated by the candidate's timerE,
                        // narrowed to int.
                        ScheduleUpdater.completeWindow(GameProgress.spare2,
                                (int) (long) ((Effect) GameProgress.timerE.get(GameProgress.spare1)).value);
                    }
                    SpriteManager.groupCounters[119]--;
                    if (SpriteManager.groupCounters[119] < 0) SpriteManager.groupCounters[119] = 0;
                    if (GameProgress.counters[13] == 2880L) {
                        ScheduleUpdater.normalizeBranchAngle(GameProgress.spare1);
                    }
                    else if (((IntList) GameProgress.queueE.get(GameProgress.spare0)).total() * 2880 == 0L) {
                        LevelBuilder builder = LevelBuilder.instance;
                        // The returned value is used as the new sprite's id from here on.
                        scratch =
                            LevelBuilder.dispatchCommand(
                                    587,
                                    Geometry.originX(cm), Geometry.originY(cm),
                                    Integer.MAX_VALUE, false, 60, true);
                        // During the spawn steps, the new id becomes sourceId and the gate becomes
                        // anchorId. Both are put back at the end of the block, because the THREE
                        // check below and the rest of the outer walk read sourceId as the gate.
                        savedSource = GameProgress.spare0;
                        savedLink      = GameProgress.spare3;
                        GameProgress.spare3 = GameProgress.spare0;
                        GameProgress.spare0 = scratch;
                        LevelBuilder.runEvents(scratch);
                        ScheduleUpdater.preBuildBranch(GameProgress.spare0,
                                (int) (long) ((Effect) GameProgress.timerE.get(GameProgress.spare1)).value);
                        GameProgress.store = cm.getSprite(GameProgress.spare0);
                        // The new sprite's x is the gate's horizontal centre, e.g. gate x 1000 and
                        // width 200 give 1100. Its y is the gate's y minus the new sprite's height
                        // minus 5760.
                        GameFacade.setPosition(
                            GameProgress.store,
                            (int) (Geometry.positionX(cm, GameProgress.spare3)
                                    + 2880L * Geometry.width(cm, GameProgress.spare3) / 5760L),
                            (int) ((long) Geometry.positionY(cm, GameProgress.spare3)
                                    - Geometry.sizeY(cm, GameProgress.spare0)
                                    - 5760L));
                        ScheduleUpdater.updateCarOffset(
                            GameProgress.spare0, Geometry.positionX(cm, GameProgress.spare3),
                            Geometry.positionY(cm, GameProgress.spare3));
                        ScheduleUpdater.syncBranchRange(
                            GameProgress.spare0, Geometry.offsetX(cm, GameProgress.spare3),
                            Geometry.offsetY(cm, GameProgress.spare3));
                        ScheduleUpdater.relinkActor(GameProgress.spare0,
                                Geometry.spanX(cm, GameProgress.spare3),
                                Geometry.spanY(cm, GameProgress.spare3));
                        // The new id is recorded in both queueD and queueE of the gate, which is
                        // anchorId at this point.
                        staged = (IntList) GameProgress.queueD.get(GameProgress.spare3);
                        if (staged.refCount > 0) {
                            GameProgress.queueD.put(
                                GameProgress.spare3, staged.clone()); staged = (IntList) GameProgress.queueD.get(GameProgress.spare3);
                        }
                        staged.add(GameProgress.spare0);
                        staged = (IntList) GameProgress.queueE.get(GameProgress.spare3);
                        if (staged.refCount > 0) {
                            GameProgress.queueE.put(
                                GameProgress.spare3, staged.clone()); staged = (IntList) GameProgress.queueE.get(GameProgress.spare3);
                        }
                        staged.add(GameProgress.spare0);
                        GameProgress.spare0 = savedSource;
                        GameProgress.spare3 = savedLink;
                    }
                }
                if (relation != THREE) continue;

                // On relation THREE, every entry in the gate's queueE is played with 2880.
                if (((IntList) GameProgress.queueE.get(GameProgress.spare0)).total() * 2880 > 0L) {
                    // savedSource is reused here to hold peerId across this loop. The gate id it
                    // carried during the spawn was already restored above.
                    savedSource = GameProgress.spare2;
                    staged       = (IntList) GameProgress.queueE.get(GameProgress.spare0);
                    staged.beginIteration();
                    // scratch is reused as the loop index; the spawned id it held earlier is no
                    // longer read.
                    for (scratch = 0; scratch < staged.size(); ++scratch) {
                        if (!staged.isSet(scratch)) continue;
                        GameProgress.spare2 = staged.valueAt(scratch);
                        ScheduleUpdater.onPlayBranch(GameProgress.spare2, 2880L);
                    }
                    staged.endIteration();
                    GameProgress.spare2 = savedSource;
                }
            }
            SpriteManager.groupCounters[228]--;
            if (SpriteManager.groupCounters[228] < 0) SpriteManager.groupCounters[228] = 0;
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
    }

    /**
     * Walks each live member of group 369 through its routes list. Relation TWO aligns the sprite
     * once and, once it is aligned, shifts its branch beside the candidate. Relation THREE sets
     * effectA or effectB depending on side.
     */
    public static final void applySeventhPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[369];
        SpriteManager.groupCounters[369]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.routes.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                Integer relation = resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, false);
                if (relation == TWO) {
                    // 144000000 marks an alignValue that has already been applied. The else branch
                    // below applies the stored alignment and then stores 144000000, so the next
                    // TWO relation takes this branch instead.
                    if (((Effect) GameProgress.alignValue.get(GameProgress.spare0)).value == 144000000L) {
                        // Because the test is <=, a candidate at the same x counts as the effectA
                        // side; the THREE branch below uses the same rule.
                        if (Geometry.positionX(cm, GameProgress.spare1)
                                <= Geometry.positionX(cm, GameProgress.spare0)) {
                            GameResources.soundPool.recycle(
                                    (Effect) GameProgress.effectA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                            ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
                            // Candidate on the left: the branch moves to the candidate's right
                            // edge less 2880, e.g. x 10000 and width 5760 give 12880.
                            ScheduleUpdater.shiftBranch(
                                    GameProgress.spare0,
                                    (int)
                                            (Geometry.positionX(cm, GameProgress.spare1)
                                                    + Geometry.width(cm, GameProgress.spare1)
                                                    - 2880L));
                        }
                        else {
                            GameResources.soundPool.recycle(
                                    (Effect) GameProgress.effectB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                            // Candidate on the right: the branch moves to the candidate's x less
                            // the source's width plus 2880, e.g. x 20000 and width 5760 give
                            // 17120.
                            ScheduleUpdater.shiftBranch(
                                    GameProgress.spare0,
                                    (int)
                                            ((long) Geometry.positionX(cm, GameProgress.spare1)
                                                    - Geometry.width(cm, GameProgress.spare0)
                                                    + 2880L));
                            ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
                        }
                    }
                    else {
                        GameProgress.store = cm.getSprite(GameProgress.spare0);
                        GameFacade.setAlignment(
                            GameProgress.store,
                            (int) (long) ((Effect) GameProgress.alignValue.get(GameProgress.spare0)).value);
                        GameFacade.setScale(GameProgress.store, 0, 0);
                        GameFacade.setOffset(GameProgress.store, 0, 0);
                        GameResources.soundPool.recycle(
                                (Effect) GameProgress.alignValue.put(
                                        GameProgress.spare0, GameResources.getSoundPool().obtain(144000000)));
                    }
                }
                if (relation == THREE) {
                    if (Geometry.positionX(cm, GameProgress.spare1)
                            <= Geometry.positionX(cm, GameProgress.spare0)) {
                        GameResources.soundPool.recycle(
                                (Effect) GameProgress.effectA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                    }
                    else {
                        GameResources.soundPool.recycle(
                                (Effect) GameProgress.effectB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                    }
                }
            }
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        SpriteManager.groupCounters[369]--;
        if (SpriteManager.groupCounters[369] < 0) SpriteManager.groupCounters[369] = 0;
    }

    /**
     * Walks each live member of group 369 through routeFlags. It calls resolveState with its last
     * argument true and acts only on FOUR. After 100 ticks, a pair attaches the candidate by its
     * right or left edge, depending on statusB. If the centre is past that edge by less than
     * 23040, the candidate is queued in queueB instead.
     */
    public static final void applyEighthPass() {
        SpriteManager cm = GameScreen.instance.spriteManager;
        gateGroup = SpriteManager.groups[369];
        SpriteManager.groupCounters[369]++;
        for (sourceIndex = 0; sourceIndex < gateGroup.size; ++sourceIndex) {
            if (gateGroup.values[sourceIndex] == -1) continue;
            if (SpriteManager.activeSet.contains(gateGroup.values[sourceIndex])) continue;
            if (cm.getSprite(gateGroup.values[sourceIndex]).isHidden()) continue;
            GameProgress.spare0 = gateGroup.values[sourceIndex];
            savedCandidate = GameProgress.spare1;
            reactors = (IntList) GameProgress.routeFlags.get(GameProgress.spare0);
            reactors.beginIteration();
            for (candidateIndex = 0; candidateIndex < reactors.size(); ++candidateIndex) {
                if (!reactors.isSet(candidateIndex)) continue;
                GameProgress.spare1 = reactors.valueAt(candidateIndex);
                if (GameProgress.spare1 == GameProgress.spare0) continue;
                if (cm.updating && cm.getSprite(GameProgress.spare1).active && cm.getSprite(GameProgress.spare0).active)
                    continue;
                if (resolveState(cm, GameProgress.spare0, GameProgress.spare1, false, true) != FOUR) continue;

                // Key for the pair in actionCache and pendingSet; the boolean is always false in
                // this class.
                int pairKey = packPair(GameProgress.spare0, GameProgress.spare1, false);
                // On first sighting, the current tickCounter is stored. For example, a pair stored
                // at 40 acts from tick 140 on. The entry stays in the map, so the pair acts on
                // every later pass while its relation remains FOUR.
                if (!actionCache.containsKey(pairKey)) {
                    GameResources.soundPool.recycle(
                            (Effect) actionCache.put(
                                    pairKey, GameResources.getSoundPool().obtain(tickCounter)));
                }
                // acts only once the pair has been cached for at least 100 ticks
                else if (tickCounter - ((Effect) actionCache.get(pairKey)).value >= TIMEOUT_TICKS) {
                    if (!pendingSet.containsKey(pairKey)) {
                        // Only the key's presence is tested; the shared lock object is stored as a
                        // placeholder value.
                        pendingSet.put(pairKey, lock);
                    }
                    // Attachment runs only while the candidate's attachState is 0. Attaching sets
                    // it to 2880, which stops further attachment of that candidate.
                    if (((Effect) GameProgress.attachState.get(GameProgress.spare1)).value == 0L) {
                        staged = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                        if (staged.refCount > 0) {
                            GameProgress.queueB.put(
                                    GameProgress.spare0, staged.clone()); staged = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                        }
                        // The source's queueB is emptied for each qualifying candidate, so
                        // afterwards it holds at most the one candidate added below.
                        staged.clear();
                        if (((Effect) GameProgress.statusB.get(GameProgress.spare1)).value == 2880L) {
                            // Compares the source's horizontal centre with the candidate's right
                            // edge. The centre is x plus 2880/5760 of the width, using integer
                            // division, so a width of 45 adds 22. For example, a source at x 100
                            // with width 40 has centre 120, and a candidate at x 110 with width 20
                            // has right edge 130, so it attaches.
                            if (Geometry.positionX(cm, GameProgress.spare0)
                                            + Geometry.width(cm, GameProgress.spare0) * 2880L / 5760L
                                    < (long) Geometry.positionX(cm, GameProgress.spare1)
                                            + Geometry.width(cm, GameProgress.spare1)) {
                                GameResources.soundPool.recycle(
                                        (Effect) GameProgress.attachState.put(GameProgress.spare1, GameResources.getSoundPool().obtain(2880)));
                                sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                                if (sourceLinks.refCount > 0) {
                                    GameProgress.queueC.put(
                                        GameProgress.spare0, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                                }
                                sourceLinks.clear();
                                sourceLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                if (sourceLinks.refCount > 0) {
                                    GameProgress.peerQueue.put(
                                        GameProgress.spare1, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                }
                                sourceLinks.clear();
                                GameProgress.store = cm.getSprite(GameProgress.spare0);
                                // Passes the candidate's right edge less half the source width;
                                // with the numbers above, 130 - 20 = 110.
                                GameFacade.setColor(
                                        GameProgress.store,
                                        (int)
                                                (Geometry.positionX(cm, GameProgress.spare1)
                                                        + Geometry.width(cm, GameProgress.spare1)
                                                        - Geometry.width(cm, GameProgress.spare0)
                                                                * 2880L / 5760L));
                                // Half the source width is passed, with 2880 for a right-edge
                                // attachment and 0 for a left-edge one.
                                ScheduleUpdater.setTimeWindow(GameProgress.spare0,
                                        (int)
                                                (Geometry.width(cm, GameProgress.spare0)
                                                        * 2880L / 5760L),
                                        2880L);
                                savedLink       = GameProgress.spare2;
                                sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                                sourceLinks.beginIteration();
                                for (peerIndex = 0; peerIndex < sourceLinks.size(); ++peerIndex) {
                                    if (!sourceLinks.isSet(peerIndex)) continue;
                                    GameProgress.spare2 =
                                        sourceLinks.valueAt(peerIndex);
                                    targetLinks =
                                        (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                    if (targetLinks.refCount > 0) {
                                        GameProgress.peerQueue.put(
                                            GameProgress.spare1, targetLinks.clone()); targetLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                    }
                                    targetLinks.add(GameProgress.spare2);
                                }
                                sourceLinks.endIteration();
                                GameProgress.spare2 = savedLink;
                                ScheduleUpdater.buildGraphAroundHub(GameProgress.spare1);
                            }
                            else if (Geometry.positionX(cm, GameProgress.spare0)
                                            + Geometry.width(cm, GameProgress.spare0) * 2880L / 5760L
                                    < (long) Geometry.positionX(cm, GameProgress.spare1)
                                            + Geometry.width(cm, GameProgress.spare1)
                                            + 23040L) {
                                // The centre is at or beyond the right edge, but by less than
                                // 23040, so the candidate is only queued.
                                sourceLinks = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                                if (sourceLinks.refCount > 0) {
                                    GameProgress.queueB.put(
                                        GameProgress.spare0, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                                }
                                sourceLinks.add(GameProgress.spare1);
                            }
                        }
                        else if (Geometry.positionX(cm, GameProgress.spare0)
                                        + Geometry.width(cm, GameProgress.spare0) * 2880L / 5760L
                                > Geometry.positionX(cm, GameProgress.spare1)) {
                            // When statusB is not 2880, the left edge decides: a centre past the
                            // candidate's x attaches.
                            GameResources.soundPool.recycle(
                                    (Effect) GameProgress.attachState.put(GameProgress.spare1, GameResources.getSoundPool().obtain(2880)));
                            sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                            if (sourceLinks.refCount > 0) {
                                GameProgress.queueC.put(
                                    GameProgress.spare0, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                            }
                            sourceLinks.clear();
                            sourceLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                            if (sourceLinks.refCount > 0) {
                                GameProgress.peerQueue.put(
                                    GameProgress.spare1, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                            }
                            sourceLinks.clear();
                            GameProgress.store = cm.getSprite(GameProgress.spare0);
                            // Passes the candidate's x less half the source width, e.g. x 110 and
                            // source width 40 give 90.
                            GameFacade.setColor(
                                GameProgress.store,
                                (int)
                                    (Geometry.positionX(cm, GameProgress.spare1)
                                            - Geometry.width(cm, GameProgress.spare0)
                                                    * 2880L / 5760L));
                            ScheduleUpdater.setTimeWindow(GameProgress.spare0,
                                    (int)
                                            (Geometry.width(cm, GameProgress.spare0)
                                                    * 2880L / 5760L),
                                    0L);
                            savedLink       = GameProgress.spare2;
                            sourceLinks = (IntList) GameProgress.queueC.get(GameProgress.spare0);
                            sourceLinks.beginIteration();
                            for (peerIndex = 0; peerIndex < sourceLinks.size(); ++peerIndex) {
                                if (!sourceLinks.isSet(peerIndex)) continue;
                                GameProgress.spare2 =
                                    sourceLinks.valueAt(peerIndex);
                                targetLinks =
                                    (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                if (targetLinks.refCount > 0) {
                                    GameProgress.peerQueue.put(GameProgress.spare1, targetLinks.clone()); targetLinks = (IntList) GameProgress.peerQueue.get(GameProgress.spare1);
                                }
                                targetLinks.add(GameProgress.spare2);
                            }
                            sourceLinks.endIteration();
                            GameProgress.spare2 = savedLink;
                            ScheduleUpdater.buildGraphAroundHub(GameProgress.spare1);
                        }
                        else if (Geometry.positionX(cm, GameProgress.spare0)
                                        + Geometry.width(cm, GameProgress.spare0) * 2880L / 5760L
                                > Geometry.positionX(cm, GameProgress.spare1)
                                        - 23040L) {
                            // The centre is at or before the left edge, but within 23040 of it, so
                            // the candidate is only queued.
                            sourceLinks = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                            if (sourceLinks.refCount > 0) {
                                GameProgress.queueB.put(
                                    GameProgress.spare0, sourceLinks.clone()); sourceLinks = (IntList) GameProgress.queueB.get(GameProgress.spare0);
                            }
                            sourceLinks.add(GameProgress.spare1);
                        }
                    }
                }
            }
            reactors.endIteration();
            GameProgress.spare1 = savedCandidate;
        }
        SpriteManager.groupCounters[369]--;
        if (SpriteManager.groupCounters[369] < 0) SpriteManager.groupCounters[369] = 0;
    }
}
