package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.SpriteObject;
import app.core.Updatable;
import app.core.pool.Effect;

import java.util.Enumeration;

import platforms.media.GameResources;

// Timed passes that pair the entries of two registry groups and update their shared state.
public final class TileScheduler implements Updatable {
    /**
     * Compared against the difference between tickCounter and the tick stored for a pair.
     */
    private static final int TIMEOUT_TICKS = 100;
    private static final int EVENT_TYPE_PRODUCE = 9;
    private static final int EVENT_TYPE_BUILD = 23;
    private static final int EVENT_TYPE_CONSUME = 22;
    private static final int COMPLETE_STATE = 94;
    /**
     * Used only as the value placed in deferredCache; lookups test the key alone.
     */
    private static Object lock = new Object();
    private static TileScheduler instance = null;
    private static int tickCounter = 0;
    private static IntList itemList;
    private static int index;
    private static int itemIndex;
    private static int innerIndex;
    private static IntList2 innerList;
    private static int newAngle;
    private static IntMap pendingSet;
    private static IntMap actionCache;
    private static IntMap activeSet2;
    /**
     * Returned by resolveState and compared by identity, so these instances must stay the ones in
     * use.
     */
    public static final Integer TWO = new Integer(2);
    public static final Integer THREE = new Integer(3);
    public static final Integer FOUR = new Integer(4);
    private static IntMap deferredCache;
    private static IntList2 activeSet;
    private static IntList2 currentList;
    private SpriteManager registry;
    private GameScreen world;
    private static IntList2 altList;
    private static int savedFk;
    private static int savedFl;
    private static int savedFn;
    private static IntList cachedCounter;
    private static IntList buffer;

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

    // Bits above bit 16 of a packed value.
    private static int unpackHigh(int packed) {
        // The shift is arithmetic, so a negative packed value gives a negative result. Packed
        // (5<<17)|(300<<1)|1 = 655961 gives 5 here.
        return packed >> 17;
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
                                                    if (!pendingSet.contains(slot)) {
                                                        // Each map owns the Effect it holds. put returns the
                                                        // Effect it replaced, and that one goes back to
                                                        // soundPool. Every Effect map in this class follows
                                                        // the same rule.
                                                        GameResources.soundPool.release(((Effect) pendingSet.put(slot, GameResources.getSoundPool().obtain(tickCounter))));
                                                    } else {
                                                        if (tickCounter - ((Effect) pendingSet.get(slot)).value >= TIMEOUT_TICKS) {
                                                            // Only the key's presence in deferredCache is
                                                            // tested. lock is a shared marker value, and the
                                                            // slot is recorded once.
                                                            if (!deferredCache.contains(slot)) {
                                                                deferredCache.put(slot, lock);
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

    // Bits 1 to 16 of a packed value.
    private static int unpackLow(int packed) {
        // Packed 655961 gives 300 here. Bit 0 belongs to neither unpackHigh nor unpackLow.
        return packed >> 1 & 0xffff;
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
                                                    if (!pendingSet.contains(slot)) {
                                                        GameResources.soundPool.release(((Effect) pendingSet.put(slot, GameResources.getSoundPool().obtain(tickCounter))));
                                                    } else {
                                                        if (tickCounter - ((Effect) pendingSet.get(slot)).value >= TIMEOUT_TICKS) {
                                                            if (!deferredCache.contains(slot)) {
                                                                deferredCache.put(slot, lock);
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
                                                    if (!pendingSet.contains(slot)) {
                                                        GameResources.soundPool.release(((Effect) pendingSet.put(slot, GameResources.getSoundPool().obtain(tickCounter))));
                                                    } else {
                                                        if (tickCounter - ((Effect) pendingSet.get(slot)).value >= TIMEOUT_TICKS) {
                                                            if (!deferredCache.contains(slot)) {
                                                                deferredCache.put(slot, lock);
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
                                                            // passed to computeOffset as the first point and the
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
                                                                            ScheduleUpdater.computeOffset(GameProgress.spare2, (int) (long) ((Effect) GameProgress.xOffsets.get(GameProgress.spare0)).value, (int) (long) ((Effect) GameProgress.yOffsets.get(GameProgress.spare0)).value, Geometry.originX(registry, GameProgress.spare1), Geometry.originY(registry, GameProgress.spare1), (int) (long) ((Effect) GameProgress.xTargets.get(GameProgress.spare0)).value, (int) (long) ((Effect) GameProgress.zOffsets.get(GameProgress.spare0)).value);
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
                                                                            ScheduleUpdater.computeOffset(GameProgress.spare2, Geometry.originX(registry, GameProgress.spare1), Geometry.originY(registry, GameProgress.spare1), (int) (long) ((Effect) GameProgress.xOffsets.get(GameProgress.spare0)).value, (int) (long) ((Effect) GameProgress.yOffsets.get(GameProgress.spare0)).value, (int) (long) ((Effect) GameProgress.xTargets.get(GameProgress.spare0)).value, (int) (long) ((Effect) GameProgress.zOffsets.get(GameProgress.spare0)).value);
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
                                                // advanceTurn, progress[78] += 2880, awardBonus. A
                                                // negative remainingOf additionally requires the
                                                // target's stateMap value to be zero. This runs once
                                                // for each matching target, so a source with several
                                                // TWO targets advances several times in one pass.
                                                if (Geometry.remainingOf(registry, GameProgress.spare0) >= 0L) {
                                                    GameResources.soundPool.release(((Effect) GameProgress.delayMap.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880))));
                                                    ScheduleUpdater.advanceTurn(GameProgress.spare0);
                                                    GameProgress.progress[78] = GameProgress.progress[78] + 2880;
                                                    ScheduleUpdater.awardBonus(GameProgress.spare0);
                                                } else {
                                                    if (((Effect) GameProgress.stateMap.get(GameProgress.spare1)).value == 0L) {
                                                        GameResources.soundPool.release(((Effect) GameProgress.delayMap.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880))));
                                                        ScheduleUpdater.advanceTurn(GameProgress.spare0);
                                                        GameProgress.progress[78] = GameProgress.progress[78] + 2880;
                                                        ScheduleUpdater.awardBonus(GameProgress.spare0);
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

}
