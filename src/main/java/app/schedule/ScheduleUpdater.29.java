package app.schedule;

import app.level.AchievementTracker;
import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.pool.Effect;
import app.core.pool.ObjectPool;
import platforms.media.GameResources;

// Range and branch update routines: they pass changes down child lists, widen start and
// end bounds, and refresh time slots and counters for the active item.
public final class ScheduleUpdater {

    /**
     * Walks child lists down from index and hands each childless entry to applyToChildrenC. Every
     * routine here saves activeIndex, activeItem and scope on entry and restores them on exit, so
     * a recursive call leaves its caller's globals as they were.
     */
    public static final void applyToChildrenA(int index, long time) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;

        // An empty child list makes the product zero, so a childless entry goes to
        // applyToChildrenC instead of the child loop.
        if (((IntList) GameProgress.childLists.get(GameProgress.spare0)).count() * 2880 == 0L) {
            applyToChildrenC(GameProgress.spare0, (int) time);
        } else {
            int prevItem = GameProgress.spare1;

            IntList list = (IntList) GameProgress.childLists.get(GameProgress.spare0);
            // Iteration is bracketed by beginIteration and endIteration, and only occupied slots
            // are visited.
            list.beginIteration();

            for (int i = 0; i < list.slotCount(); i++) {
                if (list.isOccupied(i)) {
                    GameProgress.spare1 = list.get(i);
                    // time is cut to int on each recursive call, so values outside int range wrap.
                    applyToChildrenA(GameProgress.spare1, (int) time);
                }
            }

            list.endIteration();
            GameProgress.spare1 = prevItem;
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

    /**
     * Widens minStart and maxStart of index to cover start and end, then appends each child index
     * to groupSlotsA for index.
     */
    public static final void clampRangeA(int index, long start, long end) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;

        // Only a lower start replaces the minimum and only a higher end replaces the maximum;
        // equal bounds keep the stored entry. Whatever put hands back is released to the pool, so
        // each slot holds one pooled Effect.
        if (start < ((Effect) GameProgress.minStart.get(GameProgress.spare0)).value) {
            GameResources.soundPool.release(
                    (Effect) GameProgress.minStart.put(
                            GameProgress.spare0,
                            GameResources.getSoundPool().obtain((int) start)));
        }

        if (end > ((Effect) GameProgress.maxStart.get(GameProgress.spare0)).value) {
            GameResources.soundPool.release(
                    (Effect) GameProgress.maxStart.put(
                            GameProgress.spare0,
                            GameResources.getSoundPool().obtain((int) end)));
        }

        int prevItem = GameProgress.spare1;

        IntList list = (IntList) GameProgress.childIndexes.get(GameProgress.spare0);
        list.beginIteration();

        for (int i = 0; i < list.slotCount(); i++) {
            if (list.isOccupied(i)) {
                GameProgress.spare1 = list.get(i);

                // A shared list is copied before it is changed.
                IntList childList = (IntList) GameProgress.groupSlotsA.get(GameProgress.spare0);
                if (childList.refCount > 0) {
                    GameProgress.groupSlotsA.put(GameProgress.spare0, childList.clone());
                    childList = (IntList) GameProgress.groupSlotsA.get(GameProgress.spare0);
                }
                // add runs for every occupied child, with no check for an entry already present.
                childList.add(GameProgress.spare1);
            }
        }

        list.endIteration();
        GameProgress.spare1 = prevItem;

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

    /**
     * Raises each listed progress slot that holds 2880 to 5760; other values, and unlisted slots
     * such as 70 or 72, stay as they are.
     */
    public static final void clampDefaults(int index) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;

        if (GameProgress.progress[45] == 2880L) GameProgress.progress[45] = 5760;
        if (GameProgress.progress[46] == 2880L) GameProgress.progress[46] = 5760;
        if (GameProgress.progress[47] == 2880L) GameProgress.progress[47] = 5760;
        if (GameProgress.progress[48] == 2880L) GameProgress.progress[48] = 5760;
        if (GameProgress.progress[49] == 2880L) GameProgress.progress[49] = 5760;
        if (GameProgress.progress[50] == 2880L) GameProgress.progress[50] = 5760;
        if (GameProgress.progress[51] == 2880L) GameProgress.progress[51] = 5760;
        if (GameProgress.progress[52] == 2880L) GameProgress.progress[52] = 5760;
        if (GameProgress.progress[53] == 2880L) GameProgress.progress[53] = 5760;
        if (GameProgress.progress[54] == 2880L) GameProgress.progress[54] = 5760;
        if (GameProgress.progress[55] == 2880L) GameProgress.progress[55] = 5760;
        if (GameProgress.progress[56] == 2880L) GameProgress.progress[56] = 5760;
        if (GameProgress.progress[57] == 2880L) GameProgress.progress[57] = 5760;
        if (GameProgress.progress[58] == 2880L) GameProgress.progress[58] = 5760;
        if (GameProgress.progress[59] == 2880L) GameProgress.progress[59] = 5760;
        if (GameProgress.progress[60] == 2880L) GameProgress.progress[60] = 5760;
        if (GameProgress.progress[61] == 2880L) GameProgress.progress[61] = 5760;
        if (GameProgress.progress[62] == 2880L) GameProgress.progress[62] = 5760;
        if (GameProgress.progress[63] == 2880L) GameProgress.progress[63] = 5760;
        if (GameProgress.progress[64] == 2880L) GameProgress.progress[64] = 5760;
        if (GameProgress.progress[65] == 2880L) GameProgress.progress[65] = 5760;
        if (GameProgress.progress[66] == 2880L) GameProgress.progress[66] = 5760;
        if (GameProgress.progress[67] == 2880L) GameProgress.progress[67] = 5760;
        if (GameProgress.progress[68] == 2880L) GameProgress.progress[68] = 5760;
        if (GameProgress.progress[69] == 2880L) GameProgress.progress[69] = 5760;
        if (GameProgress.progress[71] == 2880L) GameProgress.progress[71] = 5760;
        if (GameProgress.progress[76] == 2880L) GameProgress.progress[76] = 5760;
        if (GameProgress.progress[81] == 2880L) GameProgress.progress[81] = 5760;

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

    /**
     * Mirror of applyToChildrenA that reaches end times through applyToChildrenD.
     */
    public static final void applyToChildrenB(int index, long time) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;

        if (((IntList) GameProgress.childLists.get(GameProgress.spare0)).count() * 2880 == 0L) {
            applyToChildrenD(GameProgress.spare0, (int) time);
        } else {
            int prevItem = GameProgress.spare1;

            IntList list = (IntList) GameProgress.childLists.get(GameProgress.spare0);
            list.beginIteration();

            for (int i = 0; i < list.slotCount(); i++) {
                if (list.isOccupied(i)) {
                    GameProgress.spare1 = list.get(i);
                    applyToChildrenB(GameProgress.spare1, (int) time);
                }
            }

            list.endIteration();
            GameProgress.spare1 = prevItem;
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

    /**
     * Same steps as clampRangeA, over minEnd, maxEnd and groupSlotsB.
     */
    public static final void clampRangeB(int index, long start, long end) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;

        if (start < ((Effect) GameProgress.minEnd.get(GameProgress.spare0)).value) {
            GameResources.soundPool.release(
                    (Effect) GameProgress.minEnd.put(
                            GameProgress.spare0,
                            GameResources.getSoundPool().obtain((int) start)));
        }

        if (end > ((Effect) GameProgress.maxEnd.get(GameProgress.spare0)).value) {
            GameResources.soundPool.release(
                    (Effect) GameProgress.maxEnd.put(
                            GameProgress.spare0,
                            GameResources.getSoundPool().obtain((int) end)));
        }

        int prevItem = GameProgress.spare1;

        IntList list = (IntList) GameProgress.childIndexes.get(GameProgress.spare0);
        list.beginIteration();

        for (int i = 0; i < list.slotCount(); i++) {
            if (list.isOccupied(i)) {
                GameProgress.spare1 = list.get(i);

                IntList childList = (IntList) GameProgress.groupSlotsB.get(GameProgress.spare0);
                if (childList.refCount > 0) {
                    GameProgress.groupSlotsB.put(GameProgress.spare0, childList.clone());
                    childList = (IntList) GameProgress.groupSlotsB.get(GameProgress.spare0);
                }
                childList.add(GameProgress.spare1);
            }
        }

        list.endIteration();
        GameProgress.spare1 = prevItem;

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

    /**
     * Builds widget 549 under index, aligns and sizes it from the parent's minEnd, then pushes the
     * parent's minEnd down by the widget's height.
     */
    public static final void rebuildTotals(int index) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;

        LevelBuilder builder = LevelBuilder.instance;
        int builtIndex = LevelBuilder.openWidget(
                549,
                Geometry.originX(spriteManager),
                Geometry.originY(spriteManager),
                Integer.MAX_VALUE, false, true);

        int outerIndex = GameProgress.spare0;
        int savedParent = GameProgress.spare3;

        // activeParent and activeIndex point at the new widget until the restore below, so the
        // reads of minEnd, ownerTimeA and ownerTimeB use the outer index.
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = builtIndex;

        LevelBuilder.runEvents(GameProgress.spare0);

        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setAlignment(GameProgress.store, (int) (long) ((Effect) GameProgress.minEnd.get(GameProgress.spare3)).value);
        GameFacade.setSize(GameProgress.store, 28800, 0);

        applyOwnerTimes(
                GameProgress.spare0,
                (int) (long) ((Effect) GameProgress.ownerTimeA.get(GameProgress.spare3)).value,
                (int) (long) ((Effect) GameProgress.ownerTimeB.get(GameProgress.spare3)).value);

        ObjectPool pool = GameResources.soundPool;
        IntMap minEndMap = GameProgress.minEnd;
        int parent = GameProgress.spare3;
        Effect factory = GameResources.getSoundPool();
        // The height is read after events, size and owner times are applied, so it reflects them;
        // a minEnd of 100 with a height of 40 leaves minEnd at 140.
        int offset = Geometry.getHeight(spriteManager, GameProgress.spare0);
        pool.release(
                (Effect) minEndMap.put(
                        parent, factory.obtain(((Effect) GameProgress.minEnd.get(GameProgress.spare3)).value + offset)));

        spriteManager.getSpriteBody(GameProgress.spare0).setValue(4, GameResources.getAnimationPool().find(GameResources.strings[0]), false);

        GameProgress.spare0 = outerIndex;
        GameProgress.spare3 = savedParent;

        // Only a positive maxEnd goes further: with counters[19] at zero an event is queued,
        // otherwise the frame is processed right here.
        if (((Effect) GameProgress.maxEnd.get(GameProgress.spare0)).value > 0L) {
            if (GameProgress.counters[19] == 0L) {
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.queueEvent(
                        6,
                        GameProgress.spare0,
                        GameProgress.store,
                        500, false);
            } else {
                processFrame(GameProgress.spare0);
            }
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

    /**
     * Sets the start of index to time, bounds each branch by time and the current end, then
     * repeats for every leaf slot.
     */
    public static final void applyToChildrenC(int index, long time) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setStart(GameProgress.store, (int) time + 0);

        int prevItem = GameProgress.spare1;

        IntList listA = (IntList) GameProgress.branchSlots.get(GameProgress.spare0);
        listA.beginIteration();

        for (int i = 0; i < listA.slotCount(); i++) {
            if (listA.isOccupied(i)) {
                GameProgress.spare1 = listA.get(i);
                // The end is read from the sprite after setStart, once per branch.
                setBranchBounds(GameProgress.spare1, (int) time, Geometry.getEnd(spriteManager, GameProgress.spare0));
            }
        }

        listA.endIteration();
        GameProgress.spare1 = prevItem;

        prevItem = GameProgress.spare1;

        IntList listB = (IntList) GameProgress.leafSlots.get(GameProgress.spare0);
        listB.beginIteration();

        for (int i = 0; i < listB.slotCount(); i++) {
            if (listB.isOccupied(i)) {
                GameProgress.spare1 = listB.get(i);
                applyToChildrenC(GameProgress.spare1, (int) time);
            }
        }

        listB.endIteration();
        GameProgress.spare1 = prevItem;

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

    /**
     * Same steps as clampRangeA, over minStartB, maxStartB and groupSlotsC.
     */
    public static final void clampRangeC(int index, long start, long end) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;

        if (start < ((Effect) GameProgress.minStartB.get(GameProgress.spare0)).value) {
            GameResources.soundPool.release(
                    (Effect) GameProgress.minStartB.put(
                            GameProgress.spare0,
                            GameResources.getSoundPool().obtain((int) start)));
        }

        if (end > ((Effect) GameProgress.maxStartB.get(GameProgress.spare0)).value) {
            GameResources.soundPool.release(
                    (Effect) GameProgress.maxStartB.put(
                            GameProgress.spare0,
                            GameResources.getSoundPool().obtain((int) end)));
        }

        int prevItem = GameProgress.spare1;

        IntList list = (IntList) GameProgress.childIndexes.get(GameProgress.spare0);
        list.beginIteration();

        for (int i = 0; i < list.slotCount(); i++) {
            if (list.isOccupied(i)) {
                GameProgress.spare1 = list.get(i);

                IntList childList = (IntList) GameProgress.groupSlotsC.get(GameProgress.spare0);
                if (childList.refCount > 0) {
                    GameProgress.groupSlotsC.put(GameProgress.spare0, childList.clone());
                    childList = (IntList) GameProgress.groupSlotsC.get(GameProgress.spare0);
                }
                childList.add(GameProgress.spare1);
            }
        }

        list.endIteration();
        GameProgress.spare1 = prevItem;

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

    /**
     * Updates tier records from the maxStart, peakA and lowA of index, then derives its
     * childIndexes and fillEvent entries.
     */
    public static final void recomputeSummary(int index) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;

        // Only an ownerTimeA of 2880 updates records here, and ownerTimeB then picks a tier of
        // progress slots: 2880 uses 2, 0 and 1; 5760 uses 5, 3 and 4; 8640 uses 8, 6 and 7. Any
        // other ownerTimeB changes no record, and any other ownerTimeA calls
        // AchievementTracker.updateSlotCounters instead.
        if (((Effect) GameProgress.ownerTimeA.get(GameProgress.spare0)).value == 2880L) {
            if (((Effect) GameProgress.ownerTimeB.get(GameProgress.spare0)).value == 2880L) {
                // This check runs before progress[2] is raised below, so the stamp and the reset
                // of the next tier's slot 5 happen only while the record is still zero.
                if (GameProgress.progress[2] == 0L) {
                    GameResources.soundPool.release(
                            (Effect) GameProgress.stampEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));

                    GameProgress.progress[5] = 0;
                }

                // The diff is taken against the old record before it is overwritten: maxStart 7000
                // over a record of 4000 stores 3000, then the record becomes 7000. An equal
                // maxStart changes nothing.
                if ((long) ((Effect) GameProgress.maxStart.get(GameProgress.spare0)).value > GameProgress.progress[2]) {
                    GameResources.soundPool.release(
                            (Effect) GameProgress.diffEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(
                                            (int) ((long) ((Effect) GameProgress.maxStart.get(GameProgress.spare0)).value - GameProgress.progress[2]))));

                    GameProgress.progress[2] = (int) (long) ((Effect) GameProgress.maxStart.get(GameProgress.spare0)).value;

                    GameResources.soundPool.release(
                            (Effect) GameProgress.resetEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));
                }

                // progress[0] keeps the highest peakA seen and progress[1] the lowest lowA; equal
                // values leave both as they are.
                if ((long) ((Effect) GameProgress.peakA.get(GameProgress.spare0)).value > GameProgress.progress[0]) {
                    GameProgress.progress[0] = (int) (long) ((Effect) GameProgress.peakA.get(GameProgress.spare0)).value;

                    GameResources.soundPool.release(
                            (Effect) GameProgress.peakEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));
                }

                // A new low also replaces this index's minStart entry with 2880.
                if ((long) ((Effect) GameProgress.lowA.get(GameProgress.spare0)).value < GameProgress.progress[1]) {
                    GameProgress.progress[1] = (int) (long) ((Effect) GameProgress.lowA.get(GameProgress.spare0)).value;

                    GameResources.soundPool.release(
                            (Effect) GameProgress.minStart.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));
                }
            } else if (((Effect) GameProgress.ownerTimeB.get(GameProgress.spare0)).value == 5760L) {
                // Same steps as the 2880 tier, one tier up: slot 5 is the record and slot 8 is the
                // one reset.
                if (GameProgress.progress[5] == 0L) {
                    GameResources.soundPool.release(
                            (Effect) GameProgress.stampEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));

                    GameProgress.progress[8] = 0;
                }

                if ((long) ((Effect) GameProgress.maxStart.get(GameProgress.spare0)).value > GameProgress.progress[5]) {
                    GameResources.soundPool.release(
                            (Effect) GameProgress.diffEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(
                                            (int) ((long) ((Effect) GameProgress.maxStart.get(GameProgress.spare0)).value - GameProgress.progress[5]))));

                    GameProgress.progress[5] = (int) (long) ((Effect) GameProgress.maxStart.get(GameProgress.spare0)).value;

                    GameResources.soundPool.release(
                            (Effect) GameProgress.resetEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));
                }

                if ((long) ((Effect) GameProgress.peakA.get(GameProgress.spare0)).value > GameProgress.progress[3]) {
                    GameProgress.progress[3] = (int) (long) ((Effect) GameProgress.peakA.get(GameProgress.spare0)).value;

                    GameResources.soundPool.release(
                            (Effect) GameProgress.peakEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));
                }

                if ((long) ((Effect) GameProgress.lowA.get(GameProgress.spare0)).value < GameProgress.progress[4]) {
                    GameProgress.progress[4] = (int) (long) ((Effect) GameProgress.lowA.get(GameProgress.spare0)).value;

                    GameResources.soundPool.release(
                            (Effect) GameProgress.minStart.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));
                }
            } else if (((Effect) GameProgress.ownerTimeB.get(GameProgress.spare0)).value == 8640L) {
                // Top tier: slot 8 is the record and slot 11 is the one reset.
                if (GameProgress.progress[8] == 0L) {
                    GameResources.soundPool.release(
                            (Effect) GameProgress.stampEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));

                    GameProgress.progress[11] = 0;
                }

                if ((long) ((Effect) GameProgress.maxStart.get(GameProgress.spare0)).value > GameProgress.progress[8]) {
                    GameResources.soundPool.release(
                            (Effect) GameProgress.diffEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(
                                            (int) ((long) ((Effect) GameProgress.maxStart.get(GameProgress.spare0)).value - GameProgress.progress[8]))));

                    GameProgress.progress[8] = (int) (long) ((Effect) GameProgress.maxStart.get(GameProgress.spare0)).value;

                    GameResources.soundPool.release(
                            (Effect) GameProgress.resetEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));
                }

                if ((long) ((Effect) GameProgress.peakA.get(GameProgress.spare0)).value > GameProgress.progress[6]) {
                    GameProgress.progress[6] = (int) (long) ((Effect) GameProgress.peakA.get(GameProgress.spare0)).value;

                    GameResources.soundPool.release(
                            (Effect) GameProgress.peakEvent.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));
                }

                if ((long) ((Effect) GameProgress.lowA.get(GameProgress.spare0)).value < GameProgress.progress[7]) {
                    GameProgress.progress[7] = (int) (long) ((Effect) GameProgress.lowA.get(GameProgress.spare0)).value;

                    GameResources.soundPool.release(
                            (Effect) GameProgress.minStart.put(
                                    GameProgress.spare0,
                                    GameResources.getSoundPool().obtain(2880)));
                }
            }
        } else {
            AchievementTracker.updateSlotCounters();
        }

        // The stored value is five times the diff: diffEvent times 14400 over 2880, worked in long
        // before the cast, so a diff of 3000 gives 15000. When no record was beaten above,
        // diffEvent still holds its earlier value and that is what gets scaled.
        GameResources.soundPool.release(
                (Effect) GameProgress.childIndexes.put(
                        GameProgress.spare0,
                        GameResources.getSoundPool().obtain(
                                (int) (((Effect) GameProgress.diffEvent.get(GameProgress.spare0)).value
                                        * 14400L
                                        / 2880L))));

        // This reads the childIndexes entry written just above, so the two writes must keep this
        // order; counters[43] of 200 with the 15000 above gives 15200.
        GameResources.soundPool.release(
                (Effect) GameProgress.fillEvent.put(
                        GameProgress.spare0,
                        GameResources.getSoundPool().obtain(
                                (int) ((long) GameProgress.counters[43] + ((Effect) GameProgress.childIndexes.get(GameProgress.spare0)).value))));

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

    /**
     * Mirror of applyToChildrenC: sets the end, bounds branches by the current start and time, and
     * recurses through rootSlots.
     */
    public static final void applyToChildrenD(int index, long time) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setEnd(GameProgress.store, (int) time + 0);

        int prevItem = GameProgress.spare1;

        IntList listA = (IntList) GameProgress.branchSlots.get(GameProgress.spare0);
        listA.beginIteration();

        for (int i = 0; i < listA.slotCount(); i++) {
            if (listA.isOccupied(i)) {
                GameProgress.spare1 = listA.get(i);
                setBranchBounds(GameProgress.spare1, Geometry.getStart(spriteManager, GameProgress.spare0), (int) time);
            }
        }

        listA.endIteration();
        GameProgress.spare1 = prevItem;

        prevItem = GameProgress.spare1;

        IntList listB = (IntList) GameProgress.rootSlots.get(GameProgress.spare0);
        listB.beginIteration();

        for (int i = 0; i < listB.slotCount(); i++) {
            if (listB.isOccupied(i)) {
                GameProgress.spare1 = listB.get(i);
                applyToChildrenD(GameProgress.spare1, (int) time);
            }
        }

        listB.endIteration();
        GameProgress.spare1 = prevItem;

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

    /**
     * Hides the sprite for index, plans alarms when one is set, builds a new entry from levelSpec
     * under index, fills its time slots, links it with its parent, locked lists and subgroups,
     * then clears the child list of index.
     */
    public static final void rebuildIndex(int index, long start, long end) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;

        int savedIndex = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedScope = GameProgress.scratchA;

        GameProgress.spare0 = index;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setVisible(GameProgress.store, false);

        clearAlarm(GameProgress.spare0);

        // Night and twilight planning runs only when this index's alarm slot is nonzero, read
        // after clearAlarm has run.
        if (((Effect) GameProgress.alarmSlots.get(GameProgress.spare0)).value != 0L) {
            // The group counter marks the group as being walked while the loop runs.
            IntList2 ids = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for (int i = 0; i < ids.size; i++) {
                // Slots holding -1 and removed sprites are skipped.
                if (ids.values[i] != -1 && !spriteManager.getSprite(ids.values[i]).isHidden()) {
                    GameProgress.spare1 = ids.values[i];
                    planNight(GameProgress.spare1, 0L);
                }
            }
            SpriteManager.groupCounters[118]--;

            // The counter is floored at zero so an unbalanced decrement cannot leave it negative.
            if (SpriteManager.groupCounters[118] < 0) {
                SpriteManager.groupCounters[118] = 0;
            }

            // Every member gets planNight before any member gets planTwilight; merging the two
            // loops would interleave them.
            IntList2 ids2 = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for (int i = 0; i < ids2.size; i++) {
                if (ids2.values[i] != -1 && !spriteManager.getSprite(ids2.values[i]).isHidden()) {
                    GameProgress.spare1 = ids2.values[i];
                    planTwilight(GameProgress.spare1, 0L);
                }
            }
            SpriteManager.groupCounters[118]--;

            if (SpriteManager.groupCounters[118] < 0) {
                SpriteManager.groupCounters[118] = 0;
            }
        }

        LevelBuilder builder = LevelBuilder.instance;
        int builtIndex = LevelBuilder.dispatchCommand(
                ((Effect) GameProgress.levelSpec.get(GameProgress.spare0)).value,
                Geometry.originX(spriteManager),
                Geometry.originY(spriteManager),
                Integer.MAX_VALUE,
                false, 62, true);

        int outerIndex = GameProgress.spare0;
        int savedParent = GameProgress.spare3;

        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = builtIndex;

        // From here until the restore below, activeIndex is the newly built entry and activeParent
        // is index, so the slot writes and links below land on the built entry.
        LevelBuilder.runEvents(builtIndex);
        // timeSlotX takes end, cut to int.
        GameResources.soundPool.release((Effect) GameProgress.timeSlotX.put(
                GameProgress.spare0, GameResources.getSoundPool().obtain((int) end)));
        // Half the parent's width minus start, worked in long and then cast: width 400 and start
        // 50 give 150, and since the division drops the remainder, width 401 also gives 150.
        GameResources.soundPool.release((Effect) GameProgress.timeSlotW.put(
                GameProgress.spare0,
                GameResources.getSoundPool().obtain(
                        (int) (2880L
                                * Geometry.getWidth(spriteManager, GameProgress.spare3)
                                / 5760L
                                - start))));
        // Minus half the parent's height: a height of 300 gives -150.
        GameResources.soundPool.release((Effect) GameProgress.timeSlotV.put(
                GameProgress.spare0,
                GameResources.getSoundPool().obtain(
                        (int) (0L
                                - 2880L
                                        * Geometry.getHeight(spriteManager, GameProgress.spare3)
                                        / 5760L))));
        GameResources.soundPool.release((Effect) GameProgress.timeSlotU.put(
                GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));

        IntList slots = (IntList) GameProgress.sequenceSlots.get(GameProgress.spare0);
        if (slots.refCount > 0) {
            GameProgress.sequenceSlots.put(GameProgress.spare0, slots.clone());
            slots = (IntList) GameProgress.sequenceSlots.get(GameProgress.spare0);
        }
        // The built entry records its parent and the parent's list gains the built entry, so both
        // directions are linked in the same pass.
        slots.add(GameProgress.spare3);

        slots = (IntList) GameProgress.parentMap.get(GameProgress.spare3);
        if (slots.refCount > 0) {
            GameProgress.parentMap.put(GameProgress.spare3, slots.clone());
            slots = (IntList) GameProgress.parentMap.get(GameProgress.spare3);
        }
        slots.add(GameProgress.spare0);
        // Every live member of group 53 also gets the built entry added to its locked list.
        IntList2 ids3 = SpriteManager.groups[53];
        SpriteManager.groupCounters[53]++;
        for (int i = 0; i < ids3.size; i++) {
            if (ids3.values[i] != -1 && !spriteManager.getSprite(ids3.values[i]).isHidden()) {
                GameProgress.spare1 = ids3.values[i];

                slots = (IntList) GameProgress.lockedSlots.get(GameProgress.spare1);
                if (slots.refCount > 0) {
                    GameProgress.lockedSlots.put(GameProgress.spare1, slots.clone());
                    slots = (IntList) GameProgress.lockedSlots.get(GameProgress.spare1);
                }
                slots.add(GameProgress.spare0);
            }
        }
        SpriteManager.groupCounters[53]--;

        if (SpriteManager.groupCounters[53] < 0) {
            SpriteManager.groupCounters[53] = 0;
        }

        // Labels are laid out only after all the links above exist.
        layoutObjectLabels(GameProgress.spare0);

        GameProgress.spare0 = outerIndex;
        GameProgress.spare3 = savedParent;

        int prevItem = GameProgress.spare1;

        // parentMap for index now includes the entry built above, so that entry receives the
        // children too.
        IntList parents = (IntList) GameProgress.parentMap.get(GameProgress.spare0);
        parents.beginIteration();

        for (int p = 0; p < parents.slotCount(); p++) {
            if (parents.isOccupied(p)) {
                GameProgress.spare1 = parents.get(p);

                int savedSub = GameProgress.spare2;

                IntList children = (IntList) GameProgress.childMap.get(GameProgress.spare0);
                children.beginIteration();

                for (int c = 0; c < children.slotCount(); c++) {
                    if (children.isOccupied(c)) {
                        GameProgress.spare2 = children.get(c);
                        slots = (IntList) GameProgress.subGroups.get(GameProgress.spare1);
                        if (slots.refCount > 0) {
                            GameProgress.subGroups.put(GameProgress.spare1, slots.clone());
                            slots = (IntList) GameProgress.subGroups.get(GameProgress.spare1);
                        }
                        slots.add(GameProgress.spare2);
                    }
                }

                children.endIteration();
                GameProgress.spare2 = savedSub;
            }
        }

        parents.endIteration();
        GameProgress.spare1 = prevItem;

        // The child list is cleared only after the loop above has copied it into every subgroup;
        // clearing it first would copy nothing. A shared list is cloned before the clear, so other
        // holders keep their children.
        slots = (IntList) GameProgress.childMap.get(GameProgress.spare0);
        if (slots.refCount > 0) {
            GameProgress.childMap.put(GameProgress.spare0, slots.clone());
            slots = (IntList) GameProgress.childMap.get(GameProgress.spare0);
        }
        slots.clear();

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedScope;
    }

}
