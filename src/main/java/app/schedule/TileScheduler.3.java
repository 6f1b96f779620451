package app.schedule;

import app.level.GameScreen;
import app.core.Geometry;
import app.core.GameProgress;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.SpriteObject;
import app.core.Updatable;
import app.core.pool.Effect;
import platforms.media.GameResources;

// Passes that walk the sprite groups and link, shift or retime their members, along with
// the helpers that pack and unpack sprite pairs and track the state of each pair.
public final class TileScheduler implements Updatable {

	/**
	 * Read by the timing passes as the current tick when measuring the 100-tick wait.
	 */
	private static int tickCounter = 0;

	/**
	 * All four maps are keyed by packPair. deferredCache and activeSet2 hold pair states,
	 * actionCache holds an Effect with the tick at which a pair was first seen in FOUR, and
	 * pendingSet maps marked pairs to lock as a placeholder value.
	 */
	private static IntMap deferredCache;
	private static IntMap activeSet2;
	private static IntMap pendingSet;
	private static IntMap actionCache;
	private static Object lock = new Object();

	/**
	 * These loop fields are shared by every pass, so no pass may run inside another or on a second
	 * thread. A nested pass would overwrite the outer loop's index and lists.
	 */
	private static int index;
	private static int innerIndex;
	private static int savedFn;
	private static int itemIndex;
	private static int newAngle;
	private static IntList cachedCounter;
	private static IntList2 currentList;
	private static IntList2 innerList;
	private static IntList2 auxList;
	private static IntList itemList;
	private static IntList buffer;

	// Pair states; always compared by identity, so each is a distinct instance.
	public static final Integer KIND_FIRST = new Integer(1);
	public static final Integer TWO = new Integer(2);
	public static final Integer THREE = new Integer(3);
	public static final Integer FOUR = new Integer(4);
	public static final Integer KIND_FIFTH = new Integer(5);

private GameScreen world;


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
                ScheduleUpdater.handleGroup566Link(GameProgress.spare0);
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
                ScheduleUpdater.handleGroup566Link(GameProgress.spare0);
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
                ScheduleUpdater.handleGroup568Link(GameProgress.spare0);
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
    // handleGroup568Link.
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
                ScheduleUpdater.handleGroup568Link(GameProgress.spare0);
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
                        // computeOffset2 only when counters[0] is zero or more.
                        ScheduleUpdater.computeOffset2(GameProgress.spare0, (int)((long)Geometry.originX(spriteManager, GameProgress.spare1) - ((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value), (int)((long)Geometry.originY(spriteManager, GameProgress.spare1) - ((Effect)GameProgress.offsetY.get(GameProgress.spare0)).value), Geometry.originX(spriteManager, GameProgress.spare1), Geometry.originY(spriteManager, GameProgress.spare1), (int)((long)Geometry.originX(spriteManager, GameProgress.spare0) + Geometry.width(spriteManager, GameProgress.spare0)), (int)((long)Geometry.originY(spriteManager, GameProgress.spare0) - Geometry.height(spriteManager, GameProgress.spare1)));
                        if (GameProgress.counters[0] >= 0L) {
                            ScheduleUpdater.refreshPositions(GameProgress.spare0);
                        }
                        continue;
                    }
                    if (((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value > 0L) {
                        // Partner at a larger grid x: positions are refreshed only when
                        // counters[0] is zero or below after computeOffset2.
                        ScheduleUpdater.computeOffset2(GameProgress.spare0, (int)((long)Geometry.originX(spriteManager, GameProgress.spare1) - ((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value), (int)((long)Geometry.originY(spriteManager, GameProgress.spare1) - ((Effect)GameProgress.offsetY.get(GameProgress.spare0)).value), Geometry.originX(spriteManager, GameProgress.spare1), Geometry.originY(spriteManager, GameProgress.spare1), (int)((long)Geometry.originX(spriteManager, GameProgress.spare0) - Geometry.width(spriteManager, GameProgress.spare1)), (int)((long)Geometry.originY(spriteManager, GameProgress.spare0) - Geometry.height(spriteManager, GameProgress.spare1)));
                        if (GameProgress.counters[0] > 0L) {
                            continue;
                        }
                        ScheduleUpdater.refreshPositions(GameProgress.spare0);
                        continue;
                    }
                    // Equal grid x refreshes positions without computeOffset2.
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
}
