package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Per-object script routines. Each one makes the given object the current one, does its work and
 * restores the previous object context. Stored values use a scale of 2880 per unit.
 */
public final class ScheduleUpdater {
    private SpriteManager world;
    /**
     * Grants the one-time bonuses of progress slots 57, 59 and 60 whose flags are set on the object,
     * creating a new instance for each one granted.
     *
     * @param objectId the object to run for
     */
    public static final void queueBuildTimers(int objectId) {
        // The caller's selfId, iterId and iterList are saved here and restored at the end. The
        // routines call each other, and a caller must find its context unchanged.
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        // Slot 57 is 0 only until this grant runs. It is then set to 2880, so the grant happens at
        // most once no matter how often this is called.
        if (((Effect) GameProgress.rewardFlag57.get(GameProgress.spare0)).value == 2880l && GameProgress.progress[57] == 0l) {
            GameProgress.progress[57] = (2880l);
            // Slot 88 grows by one unit (2880) for every grant. All three grants in one call
            // therefore add 8640.
            GameProgress.progress[88] = (GameProgress.progress[88] + 2880l);
            int newEvent = LevelBuilder.instance.queueEvent((117), Geometry.viewX(world), Geometry.viewY(world), (Integer.MAX_VALUE), (false), (20), (true));
            // selfId and otherId are saved before runEvents. The new instance then runs as self,
            // with this object as other.
            int saved1 = GameProgress.spare0;
            int saved2 = GameProgress.spare3;
            (GameProgress.spare3) = (GameProgress.spare0);
            (GameProgress.spare0) = (newEvent);
            // runEvents runs with selfId set to the new instance. Anything that must act on that
            // instance has to come before selfId is restored.
            LevelBuilder.runEvents(newEvent);
            // selfId is still the new instance here, so resetToTime applies to it and not to the
            // object. 37440 is 13 units at 2880 per unit.
            resetToTime(GameProgress.spare0, 37440);
            (GameProgress.spare0) = (saved1);
            (GameProgress.spare3) = (saved2);
        }
        // This check still reads this object's flag, because selfId was restored after the first
        // grant.
        if (((Effect) GameProgress.rewardFlag59.get(GameProgress.spare0)).value == 2880l && GameProgress.progress[59] == 0l) {
            GameProgress.progress[59] = (2880l);
            GameProgress.progress[88] = (GameProgress.progress[88] + 2880l);
            int newEvent = LevelBuilder.instance.queueEvent((117), Geometry.viewX(world), Geometry.viewY(world), (Integer.MAX_VALUE), (false), (20), (true));
            int saved1 = GameProgress.spare0;
            int saved2 = GameProgress.spare3;
            (GameProgress.spare3) = (GameProgress.spare0);
            (GameProgress.spare0) = (newEvent);
            LevelBuilder.runEvents(newEvent);
            // Same rule as the first grant. 43200 is 15 units.
            resetToTime(GameProgress.spare0, 43200);
            (GameProgress.spare0) = (saved1);
            (GameProgress.spare3) = (saved2);
        }
        if (((Effect) GameProgress.rewardFlag60.get(GameProgress.spare0)).value == 2880l && GameProgress.progress[60] == 0l) {
            GameProgress.progress[60] = (2880l);
            GameProgress.progress[88] = (GameProgress.progress[88] + 2880l);
            int newEvent = LevelBuilder.instance.queueEvent((117), Geometry.viewX(world), Geometry.viewY(world), (Integer.MAX_VALUE), (false), (20), (true));
            int saved1 = GameProgress.spare0;
            int saved2 = GameProgress.spare3;
            (GameProgress.spare3) = (GameProgress.spare0);
            (GameProgress.spare0) = (newEvent);
            LevelBuilder.runEvents(newEvent);
            // Same rule as the first grant. 46080 is 16 units.
            resetToTime(GameProgress.spare0, 46080);
            (GameProgress.spare0) = (saved1);
            (GameProgress.spare3) = (saved2);
        }
        // Restoring all three fields undoes selfId and any iterId or iterList change made by
        // nested calls.
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * When the object's count equals progress slot 74 and slot 58 is not yet set, sets slot 58 and,
     * if achievement "ach_14" is available and not yet unlocked, unlocks it and creates its instance.
     *
     * @param objectId the object to run for
     */
    public static final void unlockAchievement14(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        // The count is widened to long so it compares exactly with the long progress slot. Slot 58
        // then works as a once-only gate, like slots 57, 59 and 60.
        if (((long) ((Effect) GameProgress.matchedCount.get(GameProgress.spare0)).value == GameProgress.progress[74] && GameProgress.progress[58] == 0l)) {
            GameProgress.progress[58] = (2880l);
            GameProgress.progress[88] = (GameProgress.progress[88] + 2880l);
            // Slot 58 and slot 88 are updated even when this test fails. Only the message and the
            // new instance depend on it.
            if (GameFacade.hasFlag("ach_14") && !GameFacade.hasText("ach_14")) {
                GameFacade.logMessage("ach_14");
                int newEvent = LevelBuilder.instance.queueEvent((660), Geometry.viewX(world), Geometry.viewY(world), (Integer.MAX_VALUE), (false), (41), (true));
                int saved1 = GameProgress.spare0;
                int saved2 = GameProgress.spare3;
                (GameProgress.spare3) = (GameProgress.spare0);
                (GameProgress.spare0) = (newEvent);
                LevelBuilder.runEvents(newEvent);
                (GameProgress.store) = (world.getSprite(GameProgress.spare0));
                // store is pointed at the new instance's sprite before drawing, because drawObject
                // uses the sprite passed in.
                GameFacade.drawObject(world, GameProgress.store, (59));
                int temp = GameProgress.spare0;
                {
                    // The old value is read before put(). After put() the previous Effect goes to
                    // the recycler and may be reused, so reading it afterwards is not reliable.
                    int temp2 = (int) ((Effect) GameProgress.range1MinX.get((GameProgress.spare0))).value;
                    // put() returns the Effect it replaces, and that Effect is handed back to the
                    // recycler. Every write in this class follows the same obtain/put/recycle
                    // pattern, so pooled Effects are not leaked.
                    GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MinX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((11520)))));
                    // refreshSlot runs only when the stored value actually changed from 11520 (4
                    // units). Writing the same value again does not trigger a refresh.
                    if (temp2 != 11520) {
                        GameScreen.instance.refreshSlot(1, temp);
                    }
                }
                GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MinY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((5760)))));
                GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MaxX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((0)))));
                (GameProgress.spare0) = (saved1);
                (GameProgress.spare3) = (saved2);
            }
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Sets the primary panel flag, clears the shared one and, unless the object is in phase 23040,
     * dispatches its phase.
     *
     * @param objectId the object to run for
     */
    public static final void refreshPanelsA(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        // Primary is set to one unit and shared to 0. Both writes happen before dispatchPhase, so
        // the dispatch sees the new flags.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.panelFlagPrimary.put(GameProgress.spare0, GameResources.getSoundPool().obtain((2880)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.panelFlagShared.put(GameProgress.spare0, GameResources.getSoundPool().obtain((0)))));
        // Phase 23040 (8 units) skips the dispatch. The flags above are still written in every
        // phase.
        if (((Effect) GameProgress.phase.get(GameProgress.spare0)).value != 23040l) {
            dispatchPhase((GameProgress.spare0));
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Clears the primary and shared panel flags and, unless the object is in phase 23040,
     * dispatches its phase.
     *
     * @param objectId the object to run for
     */
    public static final void refreshPanelsB(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.panelFlagPrimary.put(GameProgress.spare0, GameResources.getSoundPool().obtain((0)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.panelFlagShared.put(GameProgress.spare0, GameResources.getSoundPool().obtain((0)))));
        if (((Effect) GameProgress.phase.get(GameProgress.spare0)).value != 23040l) {
            dispatchPhase((GameProgress.spare0));
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Sets the secondary panel flag, clears the shared one and, unless the object is in phase 23040,
     * dispatches its phase.
     *
     * @param objectId the object to run for
     */
    public static final void refreshPanelsC(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.panelFlagSecondary.put(GameProgress.spare0, GameResources.getSoundPool().obtain((2880)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.panelFlagShared.put(GameProgress.spare0, GameResources.getSoundPool().obtain((0)))));
        if (((Effect) GameProgress.phase.get(GameProgress.spare0)).value != 23040l) {
            dispatchPhase((GameProgress.spare0));
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Clears the secondary and shared panel flags and, unless the object is in phase 23040,
     * dispatches its phase.
     *
     * @param index the object to run for
     */
    public static final void refreshPanelsD(int index) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (index);
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.panelFlagSecondary.put(GameProgress.spare0, GameResources.getSoundPool().obtain((0)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.panelFlagShared.put(GameProgress.spare0, GameResources.getSoundPool().obtain((0)))));
        if (((Effect) GameProgress.phase.get(GameProgress.spare0)).value != 23040l) {
            dispatchPhase((GameProgress.spare0));
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Sets the shared panel flag and, unless the object is in phase 23040, dispatches its phase.
     *
     * @param objectId the object to run for
     */
    public static final void showPanelGroupA(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.panelFlagShared.put(GameProgress.spare0, GameResources.getSoundPool().obtain((2880)))));
        if (((Effect) GameProgress.phase.get(GameProgress.spare0)).value != 23040l) {
            dispatchPhase((GameProgress.spare0));
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Sets the group flag and, unless the object is in phase 23040, dispatches its phase.
     *
     * @param objectId the object to run for
     */
    public static final void showPanelGroupB(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.groupFlag.put(GameProgress.spare0, GameResources.getSoundPool().obtain((2880)))));
        if (((Effect) GameProgress.phase.get(GameProgress.spare0)).value != 23040l) {
            dispatchPhase((GameProgress.spare0));
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Clears the group flag and, unless the object is in phase 23040, dispatches its phase.
     *
     * @param objectId the object to run for
     */
    public static final void showPanelGroupC(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.groupFlag.put(GameProgress.spare0, GameResources.getSoundPool().obtain((0)))));
        if (((Effect) GameProgress.phase.get(GameProgress.spare0)).value != 23040l) {
            dispatchPhase((GameProgress.spare0));
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Sets the alternate group flag and, unless the object is in phase 23040, dispatches its phase.
     *
     * @param objectId the object to run for
     */
    public static final void showPanelGroupD(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.groupFlagAlt.put(GameProgress.spare0, GameResources.getSoundPool().obtain((2880)))));
        if (((Effect) GameProgress.phase.get(GameProgress.spare0)).value != 23040l) {
            dispatchPhase((GameProgress.spare0));
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Starts the harvest once: notifies every live member of group 520, marks the object, creates a
     * new instance placed above the object and facing its way, then restores slot 4.
     *
     * @param index the object to run for
     */
    public static final void collectReadyHarvest(int index) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (index);
        // The routine runs only when holdValue is 0, counters[29] is below 5760 and harvestStarted
        // is 0. Setting harvestStarted below makes later calls skip until something clears it.
        if (((Effect) GameProgress.holdValue.get(GameProgress.spare0)).value == 0l && GameProgress.counters[29] < 5760 && ((Effect) GameProgress.harvestStarted.get(GameProgress.spare0)).value == 0l && (((Effect) GameProgress.phase.get(GameProgress.spare0)).value != 20160l || ((Effect) GameProgress.phase.get(GameProgress.spare0)).value != 31680l)) {
            IntList2 objs = SpriteManager.groups[520];
            // The group's counter is raised for the length of this walk over group 520. It is
            // lowered after the walk, even when the group is empty.
            SpriteManager.groupCounters[520]++;
            for (int i = 0; i < objs.size; i++) {
                // A slot of -1 marks an empty entry and is skipped, as is any member whose sprite
                // is destroyed. Only live members get dispatchStageEvent, with iterId set to that
                // member.
                if (objs.values[i] != -1 && !world.getSprite((objs.values[i])).isHidden()) {
                    (GameProgress.spare1) = (objs.values[i]);
                    dispatchStageEvent((GameProgress.spare1));
                }
            }
            SpriteManager.groupCounters[520]--;
            // The counter is clamped at zero, so an unbalanced decrement never leaves it negative.
            if (SpriteManager.groupCounters[520] < 0) {
                SpriteManager.groupCounters[520] = 0;
            }
            // harvestStarted is set before the new instance is created and run.
            GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.harvestStarted.put(GameProgress.spare0, GameResources.getSoundPool().obtain((2880)))));
            (GameProgress.store) = (world.getSprite(GameProgress.spare0));
            // store is the object's own sprite at this point, and it is queued before the new
            // instance is created.
            GameFacade.queueEvent((30), GameProgress.spare0, GameProgress.store, (250), true);
            // rewardFlag59 is cleared on this object as part of starting the harvest.
            GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.rewardFlag59.put(GameProgress.spare0, GameResources.getSoundPool().obtain((0)))));
            // The new instance is created at the current view position and moved next to the
            // object once it has run.
            int newEvent = LevelBuilder.instance.queueEvent((500), Geometry.viewX(world), Geometry.viewY(world), (Integer.MAX_VALUE), (false), (23), (true));
            int saved1 = GameProgress.spare0;
            int saved2 = GameProgress.spare3;
            (GameProgress.spare3) = (GameProgress.spare0);
            (GameProgress.spare0) = (newEvent);
            LevelBuilder.runEvents(newEvent);
            (GameProgress.store) = (world.getSprite(GameProgress.spare0));
            // The new instance is centred horizontally on the object: otherX + otherWidth/2 −
            // selfWidth/2. The multiply runs in long and the divide truncates. With otherX 100,
            // otherWidth 40 and selfWidth 11: 100 + 20 − 5 = 115. Y is the object's Y plus 23040,
            // which is 8 units at 2880 per unit.
            GameFacade.setPosition(GameProgress.store, (int) (Geometry.objectX(world, (GameProgress.spare3)) + 2880l * Geometry.objectWidth(world, (GameProgress.spare3)) / 5760 - 2880l * Geometry.objectWidth(world, (GameProgress.spare0)) / 5760), (int) (Geometry.objectY(world, (GameProgress.spare3)) + 23040l));
            // The depth sign follows the mirrored flag of otherId, which is the object being run:
            // 0 gives +460800, anything else gives −460800.
            if (((Effect) GameProgress.mirrored.get((GameProgress.spare3))).value == 0l) {
                (GameProgress.store) = (world.getSprite(GameProgress.spare0));
                GameFacade.setDepth(GameProgress.store, 460800);
            } else {
                (GameProgress.store) = (world.getSprite(GameProgress.spare0));
                GameFacade.setDepth(GameProgress.store, -460800);
            }
            (GameProgress.spare0) = (saved1);
            (GameProgress.spare3) = (saved2);
            // By this point selfId has been restored to the object, so slot 4 is restored for the
            // object and not for the new instance.
            restoreSlot4((GameProgress.spare0));
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Copies values from the first linked target (or 0 when there is none) into the object's hold
     * value and offsets, then clears the linked targets.
     *
     * @param objectId the object to run for
     */
    public static final void refreshResourceCounters(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        // hideGroup runs before offsets and ranges are recomputed from the linked target.
        hideGroup((GameProgress.spare0));
        // Each of these four reads uses the first linked target, or 0 when first() returns -1 (an
        // empty list). All of them run before the list is cleared below, so the clear must stay
        // last.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.holdValue.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((((IntList) GameProgress.linkedTargets.get((GameProgress.spare0))).first() == -1 ? 0 : ((Effect) GameProgress.range1MaxX.get((((IntList) GameProgress.linkedTargets.get((GameProgress.spare0))).first()))).value))))));
        // offsetX is the target's range2MaxX minus half this object's width. With range2MaxX 20000
        // and width 1000: 20000 − 500 = 19500. An odd width truncates, so width 1001 also gives
        // 19500.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.offsetX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((((IntList) GameProgress.linkedTargets.get((GameProgress.spare0))).first() == -1 ? 0 : ((Effect) GameProgress.range2MaxX.get((((IntList) GameProgress.linkedTargets.get((GameProgress.spare0))).first()))).value) - 2880l * Geometry.objectWidth(world, (GameProgress.spare0)) / 5760))))));
        // offsetY subtracts the full height, not half of it. With range2MaxY 20000 and height 3000
        // this stores 17000.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.offsetY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((((IntList) GameProgress.linkedTargets.get((GameProgress.spare0))).first() == -1 ? 0 : ((Effect) GameProgress.range2MaxY.get((((IntList) GameProgress.linkedTargets.get((GameProgress.spare0))).first()))).value) - Geometry.objectHeight(world, (GameProgress.spare0))))))));
        propagateOffsets((GameProgress.spare0), (int) (((IntList) GameProgress.linkedTargets.get((GameProgress.spare0))).first() == -1 ? 0 : ((Effect) GameProgress.range2MinX.get((((IntList) GameProgress.linkedTargets.get((GameProgress.spare0))).first()))).value), (int) (((IntList) GameProgress.linkedTargets.get((GameProgress.spare0))).first() == -1 ? 0 : ((Effect) GameProgress.range2MinY.get((((IntList) GameProgress.linkedTargets.get((GameProgress.spare0))).first()))).value));
        // The branch range is reset to 0, 0 after the offsets have been propagated.
        syncBranchRange((GameProgress.spare0), 0, 0);
        {
            // a shared list is copied before it is changed
            IntList temp_matchkey = (IntList) GameProgress.linkedTargets.get((GameProgress.spare0));
            // A shareCount above 0 means another holder uses the same list. It is cloned and the
            // clone is stored under this object before the clear.
            if (temp_matchkey.refCount > 0) {
                GameProgress.linkedTargets.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                // The list is read again so the clear acts on the stored clone and not on the
                // shared original.
                temp_matchkey = (IntList) GameProgress.linkedTargets.get((GameProgress.spare0));
            }
            temp_matchkey.clear();
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Moves the object by its stored offsets, resets its offsets, remembers its position, clears
     * its hold value and enters phase 2880.
     *
     * @param index the object to run for
     */
    public static final void setupStartingLayout(int index) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (index);
        GameProgress.counters[6] = 2880;
        // The Y shift includes one extra unit (2880) on top of the stored offsetY. An offsetY of 0
        // still moves the object by 2880.
        shiftGroupPosition((GameProgress.spare0), (int) ((long) ((Effect) GameProgress.offsetX.get((GameProgress.spare0))).value), (int) (((Effect) GameProgress.offsetY.get((GameProgress.spare0))).value + 2880l));
        // Offsets are zeroed only after the shift has used them.
        propagateOffsets((GameProgress.spare0), 0, 0);
        syncBranchRange((GameProgress.spare0), 0, 0);
        // The position is saved after the shift, so savedX and savedY hold where the object now
        // stands.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.savedX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((Geometry.objectX(world, (GameProgress.spare0)))))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.savedY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((Geometry.objectY(world, (GameProgress.spare0)))))));
        showGroup((GameProgress.spare0));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.holdValue.put(GameProgress.spare0, GameResources.getSoundPool().obtain((0)))));
        // The phase is set to 2880 before dispatchPhase, so the dispatch handles that phase.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.phase.put(GameProgress.spare0, GameResources.getSoundPool().obtain((2880)))));
        dispatchPhase((GameProgress.spare0));
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Resets the first range to its empty bounds and clears its members.
     *
     * @param objectId the object to run for
     */
    public static final void resetEjectorSlotsA(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        // The min bounds start very large and the max bounds very negative, so min > max and the
        // range counts as empty. Any real point merged in then replaces both.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MinX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((144046080)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MinY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((144043200)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MaxX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((-144040320)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MaxY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((-144037440)))));
        {
            IntList temp_matchkey = (IntList) GameProgress.range1Members.get((GameProgress.spare0));
            // Same copy-before-change rule: a shared members list is cloned before it is cleared.
            if (temp_matchkey.refCount > 0) {
                GameProgress.range1Members.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                temp_matchkey = (IntList) GameProgress.range1Members.get((GameProgress.spare0));
            }
            temp_matchkey.clear();
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Resets the second range to its empty bounds and clears its members.
     *
     * @param index the object to run for
     */
    public static final void resetEjectorSlotsB(int index) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (index);
        // Second range: empty bounds, using the same min-above-max rule as the first.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range2MinX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((144034560)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range2MinY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((144031680)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range2MaxX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((-144028800)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range2MaxY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((-144025920)))));
        {
            IntList temp_matchkey = (IntList) GameProgress.range2Members.get((GameProgress.spare0));
            if (temp_matchkey.refCount > 0) {
                GameProgress.range2Members.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                temp_matchkey = (IntList) GameProgress.range2Members.get((GameProgress.spare0));
            }
            temp_matchkey.clear();
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Resets the third range to its empty bounds and clears its members.
     *
     * @param objectId the object to run for
     */
    public static final void resetEjectorSlotsC(int objectId) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (objectId);
        // Third range: empty bounds, using the same min-above-max rule.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range3MinX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((144023040)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range3MinY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((144020160)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range3MaxX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((-144017280)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range3MaxY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((-144014400)))));
        {
            IntList temp_matchkey = (IntList) GameProgress.range3Members.get((GameProgress.spare0));
            if (temp_matchkey.refCount > 0) {
                GameProgress.range3Members.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                temp_matchkey = (IntList) GameProgress.range3Members.get((GameProgress.spare0));
            }
            temp_matchkey.clear();
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Resets the fourth range to its empty bounds and clears its members.
     *
     * @param index the object to run for
     */
    public static final void resetEjectorSlotsD(int index) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (index);
        // Fourth range: empty bounds, using the same min-above-max rule.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range4MinX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((144011520)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range4MinY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((144008640)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range4MaxX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((-144005760)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range4MaxY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((-144002880)))));
        {
            IntList temp_matchkey = (IntList) GameProgress.range4Members.get((GameProgress.spare0));
            if (temp_matchkey.refCount > 0) {
                GameProgress.range4Members.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                temp_matchkey = (IntList) GameProgress.range4Members.get((GameProgress.spare0));
            }
            temp_matchkey.clear();
        }
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Copies the source bounds and members into the first range.
     *
     * @param index the object to run for
     */
    public static final void copyQueueToSlotsA(int index) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (index);
        // Bounds are copied first, then the members are cleared and refilled from the source. The
        // range ends up holding exactly the source's bounds and members.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MinX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMinX.get((GameProgress.spare0))).value)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MinY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMinY.get((GameProgress.spare0))).value)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MaxX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMaxX.get((GameProgress.spare0))).value)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range1MaxY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMaxY.get((GameProgress.spare0))).value)))));
        {
            IntList temp_matchkey = (IntList) GameProgress.range1Members.get((GameProgress.spare0));
            if (temp_matchkey.refCount > 0) {
                GameProgress.range1Members.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                temp_matchkey = (IntList) GameProgress.range1Members.get((GameProgress.spare0));
            }
            temp_matchkey.clear();
        }
        // iterId is the loop variable for the members walk and is put back once the walk ends.
        int saved = GameProgress.spare1;
        {
            IntList findlist = (IntList) GameProgress.sourceMembers.get((GameProgress.spare0));
            // The walk is bracketed by beginIteration and endIteration, and endIteration must
            // still run after the loop.
            findlist.beginIteration();
            // The list is scanned over its full capacity. Only occupied slots hold members, so an
            // empty source adds nothing.
            for (int i = 0; i < findlist.capacity(); i++) {
                if (findlist.isOccupied(i)) {
                    (GameProgress.spare1) = (findlist.valueAt(i));
                    {
                        IntList temp_matchkey = (IntList) GameProgress.range1Members.get((GameProgress.spare0));
                        // The copy-before-change check is repeated before each add, so an add
                        // never writes into a list another holder shares.
                        if (temp_matchkey.refCount > 0) {
                            GameProgress.range1Members.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                            temp_matchkey = (IntList) GameProgress.range1Members.get((GameProgress.spare0));
                        }
                        temp_matchkey.add((GameProgress.spare1));
                    }
                }
            }
            findlist.endIteration();
        }
        (GameProgress.spare1) = (saved);
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Copies the source bounds and members into the second range.
     *
     * @param index the object to run for
     */
    public static final void copyQueueToSlotsB(int index) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (index);
        // Same copy as the first range, into the second range.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range2MinX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMinX.get((GameProgress.spare0))).value)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range2MinY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMinY.get((GameProgress.spare0))).value)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range2MaxX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMaxX.get((GameProgress.spare0))).value)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range2MaxY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMaxY.get((GameProgress.spare0))).value)))));
        {
            IntList temp_matchkey = (IntList) GameProgress.range2Members.get((GameProgress.spare0));
            if (temp_matchkey.refCount > 0) {
                GameProgress.range2Members.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                temp_matchkey = (IntList) GameProgress.range2Members.get((GameProgress.spare0));
            }
            temp_matchkey.clear();
        }
        int saved = GameProgress.spare1;
        {
            IntList findlist = (IntList) GameProgress.sourceMembers.get((GameProgress.spare0));
            findlist.beginIteration();
            for (int i = 0; i < findlist.capacity(); i++) {
                if (findlist.isOccupied(i)) {
                    (GameProgress.spare1) = (findlist.valueAt(i));
                    {
                        IntList temp_matchkey = (IntList) GameProgress.range2Members.get((GameProgress.spare0));
                        if (temp_matchkey.refCount > 0) {
                            GameProgress.range2Members.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                            temp_matchkey = (IntList) GameProgress.range2Members.get((GameProgress.spare0));
                        }
                        temp_matchkey.add((GameProgress.spare1));
                    }
                }
            }
            findlist.endIteration();
        }
        (GameProgress.spare1) = (saved);
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
    /**
     * Copies the source bounds and members into the third range.
     *
     * @param index the object to run for
     */
    public static final void copyQueueToSlotsC(int index) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSelfId = GameProgress.spare0;
        int savedIterId = GameProgress.spare1;
        IntList2 savedIterList = GameProgress.scratchA;
        (GameProgress.spare0) = (index);
        // Same copy as the first range, into the third range.
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range3MinX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMinX.get((GameProgress.spare0))).value)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range3MinY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMinY.get((GameProgress.spare0))).value)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range3MaxX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMaxX.get((GameProgress.spare0))).value)))));
        GameResources.soundPool.recycle((Effect) ((Effect) GameProgress.range3MaxY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.sourceMaxY.get((GameProgress.spare0))).value)))));
        {
            IntList temp_matchkey = (IntList) GameProgress.range3Members.get((GameProgress.spare0));
            if (temp_matchkey.refCount > 0) {
                GameProgress.range3Members.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                temp_matchkey = (IntList) GameProgress.range3Members.get((GameProgress.spare0));
            }
            temp_matchkey.clear();
        }
        int saved = GameProgress.spare1;
        {
            IntList findlist = (IntList) GameProgress.sourceMembers.get((GameProgress.spare0));
            findlist.beginIteration();
            for (int i = 0; i < findlist.capacity(); i++) {
                if (findlist.isOccupied(i)) {
                    (GameProgress.spare1) = (findlist.valueAt(i));
                    {
                        IntList temp_matchkey = (IntList) GameProgress.range3Members.get((GameProgress.spare0));
                        if (temp_matchkey.refCount > 0) {
                            GameProgress.range3Members.put(GameProgress.spare0, (IntList) (temp_matchkey.clone()));
                            temp_matchkey = (IntList) GameProgress.range3Members.get((GameProgress.spare0));
                        }
                        temp_matchkey.add((GameProgress.spare1));
                    }
                }
            }
            findlist.endIteration();
        }
        (GameProgress.spare1) = (saved);
        GameProgress.spare0 = savedSelfId;
        GameProgress.spare1 = savedIterId;
        GameProgress.scratchA = savedIterList;
    }
}
