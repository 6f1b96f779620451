package app.schedule;

import app.level.GameScreen;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.KeyEnumeration;
import app.core.SpriteObject;
import app.core.Updatable;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Runs a fixed sequence of scheduling passes on every update over shared registry lists and
 * GameProgress state. It never reports finished, and pausing has no effect on it.
 */
public final class TileScheduler implements Updatable {

    private static Object lock = new Object();
    private static TileScheduler instance = null;

    /**
     * Two-slot array that unpackPair fills with the two sides of a packed pair. It is reused for
     * every key in update, so its contents hold only until the next unpackPair call.
     */
    private static SpriteObject[] actionCache = new SpriteObject[2];

    private static IntList2 activeSet;
    /**
     * Keys of pairs whose timer fired during this update. The values are only the lock marker,
     * since update reads the keys alone and then clears the map.
     */
    private static IntMap pendingSet;

    /**
     * Copy of the screen's current time, taken in update. The 100-tick checks in moveMergedPairs
     * compare against it.
     */
    private static int tickCounter = 0;

    /**
     * Where classifyPair yields an object, != compares identity, so a match needs these exact
     * instances. An equal Integer made elsewhere would not match.
     */
    public static final Integer TWO = new Integer(2);
    public static final Integer THREE = new Integer(3);
    public static final Integer FOUR = new Integer(4);

    private SpriteManager config;

    /**
     * The loop cursors and saved values below are static and shared by every pass. The passes must
     * therefore run one at a time, and none may start another while iterating.
     */
    private static IntList2 currentList;
    private static int index;
    private static IntList2 innerList;
    private static int innerIndex;
    private static int savedFn;
    private static int savedFl;
    private static int savedFk;
    private static int itemIndex;
    private static IntList itemList;
    private static IntList2 altList;
    private static int newAngle;
    private static IntMap deferredCache;
    private static IntList cachedCounter;
    private static IntList buffer;
    private static IntList cursorB;
    private static IntMap activeSet2;
    private static IntMap scratch;
    private GameScreen world;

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

                        } else if (classifyPair(registry, GameProgress.spare0, GameProgress.spare1, false, false) != THREE) {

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

                        } else if (classifyPair(registry, GameProgress.spare0, GameProgress.spare1, false, true) != FOUR) {

                        } else {
                            // The packed pair keys both the per-pair timer in scratch and the
                            // pendingSet marker.
                            int slot = packPair(GameProgress.spare0, GameProgress.spare1, false);
                            // First sighting starts the pair's timer at tickCounter. Later
                            // sightings fire once 100 or more ticks have passed, and update then
                            // moves the stored time on by 100, so a pair seen every tick fires
                            // once per 100 ticks. Example: stored 500 and tick 600 fire; the time
                            // becomes 600, so the next firing is at tick 700.
                            if (!scratch.containsKey(slot)) {
                                GameResources.soundPool.release((Effect) scratch.put(slot, GameResources.getSoundPool().obtain(tickCounter)));
                            } else if (tickCounter - ((Effect) scratch.get(slot)).value >= 100) {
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
                                                    ScheduleUpdater.refreshMember(GameProgress.spare2);
                                                }
                                            }
                                            cachedCounter.endIteration();
                                            GameProgress.spare2 = newAngle;
                                            ScheduleUpdater.refreshGroup(GameProgress.spare0);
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
                                                    ScheduleUpdater.refreshMember(GameProgress.spare2);
                                                }
                                            }
                                            cachedCounter.endIteration();
                                            GameProgress.spare2 = newAngle;
                                            ScheduleUpdater.refreshGroup(GameProgress.spare0);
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

                        } else if (classifyPair(registry, GameProgress.spare0, GameProgress.spare1, false, false) != TWO) {

                        } else {
                            GameProgress.store = registry.getSprite(GameProgress.spare0);
                            // Places the source so its extent ends at the target's position.
                            // Example: target position 1000 and source extent 300 give offset 700.
                            // Phase and delay restart at 0.
                            GameFacade.setOffset(GameProgress.store, (int) ((long) Geometry.positionOf(registry, GameProgress.spare1) - Geometry.extentOf(registry, GameProgress.spare0)));
                            GameFacade.setPhase(GameProgress.store, 0);
                            GameFacade.setDelay(GameProgress.store, 0);
                            cachedCounter = (IntList) GameProgress.attachments.get(GameProgress.spare0);
                            if (cachedCounter.refCount > 0) {
                                GameProgress.attachments.put(GameProgress.spare0, cachedCounter.clone());
                                cachedCounter = (IntList) GameProgress.attachments.get(GameProgress.spare0);
                            }
                            cachedCounter.clear();
                            ScheduleUpdater.refreshAttachment(GameProgress.spare0);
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
            if (extractHigh(entry) != id && extractLow(entry) != id) {
                continue;
            }
            activeSet.removeValue(entry);
        }
    }

    @Override
    public void update(long time) {
        // processBuildings runs before tickCounter is refreshed, so it sees the time from the
        // previous update.
        processBuildings();
        tickCounter = GameScreen.instance.currentTime;
        // Each pass runs only when every list it reads is non-empty. The order is fixed, and later
        // passes see the changes made by earlier ones.
        if (!(SpriteManager.groups[501].size <= 0 || SpriteManager.groups[492].size <= 0)) processFleets();
        if (!(SpriteManager.groups[503].size <= 0 || SpriteManager.groups[493].size <= 0)) processColonies();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[497].size <= 0)) processTransports();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[499].size <= 0)) processMilitary();
        if (!(SpriteManager.groups[515].size <= 0 || SpriteManager.groups[500].size <= 0)) processPlanets();
        if (SpriteManager.groups[500].size > 0) advanceForward();
        if (!(SpriteManager.groups[480].size <= 0 || SpriteManager.groups[500].size <= 0)) relocateAndShift();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[111].size <= 0)) adjustOffsets();
        if (!(SpriteManager.groups[500].size <= 0 || SpriteManager.groups[506].size <= 0)) adjustTiming();
        if (!(SpriteManager.groups[515].size <= 0 || SpriteManager.groups[509].size <= 0)) clearSelections();
        if (SpriteManager.groups[509].size > 0) clearMarks();
        if (!(SpriteManager.groups[480].size <= 0 || SpriteManager.groups[509].size <= 0)) updateLinks();
        if (!(SpriteManager.groups[515].size <= 0 || SpriteManager.groups[118].size <= 0)) shiftDependentAll();
        if (SpriteManager.groups[118].size > 0) applyFirstPass();
        if (SpriteManager.groups[118].size > 0) applySecondPass();
        if (SpriteManager.groups[118].size > 0) applyThirdPass();
        if (SpriteManager.groups[118].size > 0) applyFourthPass();
        if (SpriteManager.groups[118].size > 0) applyFifthPass();
        if (!(SpriteManager.groups[106].size <= 0 || SpriteManager.groups[118].size <= 0)) applySixthPass();
        if (!(SpriteManager.groups[228].size <= 0 || SpriteManager.groups[118].size <= 0)) applySeventhPass();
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
        if (SpriteManager.groups[375].size > 0) mergeGroupsA();
        if (!(SpriteManager.groups[369].size <= 0 || SpriteManager.groups[395].size <= 0)) moveBetweenGroups();
        if (SpriteManager.groups[395].size > 0) mergeGroupsB();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[294].size <= 0)) resolveConflicts();
        if (SpriteManager.groups[532].size > 0) updateNeighborLinks();
        if (!(SpriteManager.groups[507].size <= 0 || SpriteManager.groups[532].size <= 0)) shiftFlagged();
        if (!(SpriteManager.groups[369].size <= 0 || SpriteManager.groups[370].size <= 0)) removeLinks();
        if (SpriteManager.groups[370].size > 0) pruneLinks();
        if (!(SpriteManager.groups[520].size <= 0 || SpriteManager.groups[533].size <= 0)) adjustPriority();
        if (SpriteManager.groups[548].size > 0) alignPages();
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
            Effect effect = (Effect) scratch.get(id);
            if (effect == null) {
                GameResources.soundPool.release((Effect) scratch.put(id, GameResources.getSoundPool().obtain(0)));
            } else {
                effect.value += 100;
            }
        }
        pendingSet.clear();
        // pairs with a hidden side are kept for the next update
        KeyEnumeration activeKeys = activeSet2.keys();
        while (activeKeys.hasMoreElements()) {
            int id = activeKeys.nextKey();
            unpackPair(id, actionCache, config);
            // Pairs are dropped when either side resolves to null or when both sides are visible.
            if (actionCache[0] != null && actionCache[1] != null && (actionCache[0].isHidden() || actionCache[1].isHidden())) {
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

}
