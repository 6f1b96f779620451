package app.schedule;

import app.level.AchievementTracker;
import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.FixedMath;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.ScreenState;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Handles scheduling, timing, and time-based state updates for game objects.
 * Each handler saves the current entity context held in {@link GameProgress},
 * works on the given entity and restores the context before it returns.
 */
public final class ScheduleUpdater {

    /**
     * Refreshes the schedule timeline for a specific entity.
     *
     * @param entityIndex The game entity index to refresh schedule for
     */
    public static final void refreshSchedule(int entityIndex) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        // selfId, otherId and currentGroup are saved here and restored at the end, so a caller
        // that is walking a group keeps its own context. Every handler in this class does the
        // same.
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = entityIndex;

        // Only an entity at stage 5760 writes progress, and its duration picks the entry, not in
        // index order: 2880 gives 97, 5760 gives 95, 8640 gives 96, 11520 gives 98, 14400 gives
        // 99. Any other duration writes nothing.
        if (((Effect) GameProgress.stageVar.get(GameProgress.spare0)).value == 5760L) {
            if (((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value == 2880L) {
                GameProgress.progress[97] = 5760;
            }

            if (((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value == 5760L) {
                GameProgress.progress[95] = 5760;
            }

            if (((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value == 8640L) {
                GameProgress.progress[96] = 5760;
            }

            if (((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value == 11520L) {
                GameProgress.progress[98] = 5760;
            }

            if (((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value == 14400L) {
                GameProgress.progress[99] = 5760;
            }
        }

        // A positive bonus is added through addCounter to every live member of group 19. A zero or
        // negative bonus skips the walk.
        if (((Effect) GameProgress.bonusVar.get(GameProgress.spare0)).value > 0L) {
            IntList2 tempEntityList = SpriteManager.groups[19];
            // The group counter is raised for the walk and lowered afterwards, and never left
            // below zero. Every group walk in this class follows this pattern.
            SpriteManager.groupCounters[19]++;

            for (int i = 0; i < tempEntityList.size; i++) {
                // Slots holding -1 and sprites already removed are skipped.
                if (tempEntityList.values[i] != -1 && !engine.getSprite(tempEntityList.values[i]).isHidden()) {
                    GameProgress.spare1 = tempEntityList.values[i];
                    addCounter(GameProgress.spare1, ((Effect) GameProgress.bonusVar.get(GameProgress.spare0)).value);
                }
            }

            SpriteManager.groupCounters[19]--;
            if (SpriteManager.groupCounters[19] < 0) {
                SpriteManager.groupCounters[19] = 0;
            }
        }

        // This is zeroed on every call, whether or not the stage or bonus matched.
        GameProgress.counters[43] = 0;
        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }

    /**
     * Sets a game entity to a specific time in its schedule.
     *
     * @param entityIndex The game entity index to set time for
     * @param targetTime The target time to jump to
     */
    public static final void setScheduleTime(int entityIndex, long targetTime) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = entityIndex;
        // The duration is stored before notifyPhaseChange and fillTimeline so that both read the
        // new value. The long is cut to int first. The value handed back by set is released to the
        // recycler, the same as with every set in this class.
        GameResources.soundPool.release((Effect) GameProgress.durationVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int) targetTime)));
        notifyPhaseChange(GameProgress.spare0);
        fillTimeline(GameProgress.spare0);

        int savedSlotIndex = GameProgress.spare1;
        // The sequence list is walked three times, in this order: windows are placed at this
        // entity's position, then each entry is added to membersVar, then each entry's timers are
        // shifted. The list is read from sequenceVar again before each pass.
        IntList tempLinkedList = (IntList) GameProgress.sequenceVar.get(GameProgress.spare0);
        // The list stays locked for the whole walk. Slots that are not set are skipped.
        tempLinkedList.lock();

        for (int i = 0; i < tempLinkedList.size(); i++) {
            if (tempLinkedList.isSet(i)) {
                GameProgress.spare1 = tempLinkedList.get(i);
                scheduleWindow(GameProgress.spare1, Geometry.getX(engine, GameProgress.spare0), Geometry.getY(engine, GameProgress.spare0));
            }
        }

        tempLinkedList.unlock();
        GameProgress.spare1 = savedSlotIndex;
        savedSlotIndex = GameProgress.spare1;
        tempLinkedList = (IntList) GameProgress.sequenceVar.get(GameProgress.spare0);
        tempLinkedList.lock();

        for (int i = 0; i < tempLinkedList.size(); i++) {
            if (tempLinkedList.isSet(i)) {
                GameProgress.spare1 = tempLinkedList.get(i);
                IntList tempList = (IntList) GameProgress.membersVar.get(GameProgress.spare0);

                // The list is shared: copy it before adding to it.
                if (tempList.refCount > 0) {
                    GameProgress.membersVar.set(GameProgress.spare0, tempList.clone());
                    tempList = (IntList) GameProgress.membersVar.get(GameProgress.spare0);
                }

                tempList.add(GameProgress.spare1);
            }
        }

        tempLinkedList.unlock();
        GameProgress.spare1 = savedSlotIndex;
        savedSlotIndex = GameProgress.spare1;
        tempLinkedList = (IntList) GameProgress.sequenceVar.get(GameProgress.spare0);
        tempLinkedList.lock();

        for (int i = 0; i < tempLinkedList.size(); i++) {
            if (tempLinkedList.isSet(i)) {
                GameProgress.spare1 = tempLinkedList.get(i);
                shiftSlotTimers(GameProgress.spare1);
            }
        }

        tempLinkedList.unlock();
        GameProgress.spare1 = savedSlotIndex;

        // Only a stage of 0, as resetToTime leaves it, is replaced with 1440000000, which still
        // fits in an int. Any other stage is kept.
        if (((Effect) GameProgress.stageVar.get(GameProgress.spare0)).value == 0L) {
            GameResources.soundPool.release((Effect) GameProgress.stageVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(1440000000)));
        }

        // Property 2 comes from lowVar and property 1 from highVar, each through tileIndex.
        // updateTimeSlots runs only after both are in place.
        engine.getSpriteBody(GameProgress.spare0).put(2, GameResources.getAnimationPool().obtain(ScreenState.tileIndex((long) ((Effect) GameProgress.lowVar.get(GameProgress.spare0)).value)), true);
        engine.getSpriteBody(GameProgress.spare0).put(1, GameResources.getAnimationPool().obtain(ScreenState.tileIndex((long) ((Effect) GameProgress.highVar.get(GameProgress.spare0)).value)), true);
        updateTimeSlots(GameProgress.spare0);
        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }

    /**
     * Clears bonus state flags for a tracked level.
     *
     * @param trackedLevelIndex The index of the tracked level
     */
    public static final void clearBonusFlags(int trackedLevelIndex) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = trackedLevelIndex;

        // Durations 2880 to 14400 pick entries 8, 17, 26, 35 and 44, which are nine apart. Taking
        // the max with 0 lifts a negative entry to zero and leaves the others unchanged. Any other
        // duration changes nothing.
        if (((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.progress[8] = (int) FixedMath.max(GameProgress.progress[8], 0L);
        }

        if (((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value == 5760L) {
            GameProgress.progress[17] = (int) FixedMath.max(GameProgress.progress[17], 0L);
        }

        if (((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value == 8640L) {
            GameProgress.progress[26] = (int) FixedMath.max(GameProgress.progress[26], 0L);
        }

        if (((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value == 11520L) {
            GameProgress.progress[35] = (int) FixedMath.max(GameProgress.progress[35], 0L);
        }

        if (((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value == 14400L) {
            GameProgress.progress[44] = (int) FixedMath.max(GameProgress.progress[44], 0L);
        }

        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }

    /**
     * Handles completion of a matching bonus level.
     *
     * @param trackedLevelIndex The index of the tracked level
     * @param bonusTypeId The bonus type ID to match
     */
    public static final void completeMatchingBonus(int trackedLevelIndex, long bonusTypeId) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = trackedLevelIndex;

        // Mode is set only on an exact match of stage and bonusTypeId. Otherwise nothing changes.
        if (((Effect) GameProgress.stageVar.get(GameProgress.spare0)).value == bonusTypeId) {
            GameFacade.setMode(engine, GameProgress.spare0, true);
        }

        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }

    /**
     * Builds round definitions for a tracked level.
     *
     * @param trackedLevelIndex The index of the tracked level
     */
    public static final void buildRounds(int trackedLevelIndex) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = trackedLevelIndex;

        // Each pass adds 2880 before spawning. Starting from 0, the rounds get 2880, 5760, 8640,
        // 11520 and 14400, five in all. A start of 14400 or more spawns nothing. A start that is
        // not a multiple of 2880 ends above 14400.
        while (((Effect) GameProgress.sequenceVar.get(GameProgress.spare0)).value < 14400L) {
            GameResources.soundPool.release((Effect) GameProgress.sequenceVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.sequenceVar.get(GameProgress.spare0)).value + 2880)));

            int alt = LevelBuilder.dispatchCommand(560,
                    Geometry.centerX(engine),
                    Geometry.centerY(engine),
                    Integer.MAX_VALUE,
                    false,
                    41 | 8,
                    true
            );

            // The new round becomes selfId and the level becomes creatorId, so the creatorId reads
            // below are the level's sequence and spacing. Both are put back at the end of each
            // pass.
            int savedEntityIndex2 = GameProgress.spare0;
            int savedRowSlotIndex2 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = alt;
            LevelBuilder.runEvents(alt);
            // This runs with the round as selfId and passes the level's sequence value just raised
            // by this pass.
            setScheduleTime(GameProgress.spare0, ((Effect) GameProgress.sequenceVar.get(GameProgress.spare3)).value);
            // The new x is the round's x plus (sequence - progress[70]) * spacing / 2880. Sequence
            // 8640, page 2880 and spacing 100 give x + 200. Rounds before the current page get a
            // negative shift.
            shiftBranch(GameProgress.spare0, (int) (Geometry.getX(engine, GameProgress.spare0)
                + ((long) ((Effect) GameProgress.sequenceVar.get(GameProgress.spare3)).value - GameProgress.progress[70]) * ((Effect) GameProgress.spacingVar.get(GameProgress.spare3)).value / 2880L));

            IntList tempList = (IntList) GameProgress.spawnedVar.get(GameProgress.spare3);

            // The list is shared: copy it before adding to it.
            if (tempList.refCount > 0) {
                GameProgress.spawnedVar.set(GameProgress.spare3, tempList.clone());
                tempList = (IntList) GameProgress.spawnedVar.get(GameProgress.spare3);
            }

            tempList.add(GameProgress.spare0);
            GameProgress.spare0 = savedEntityIndex2;
            GameProgress.spare3 = savedRowSlotIndex2;
        }

        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }

    /**
     * Applies window mode to a tracked level.
     *
     * @param trackedLevelIndex The index of the tracked level
     * @param modeType The mode type to apply
     */
    public static final void applyWindowMode(int trackedLevelIndex, long modeType) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = trackedLevelIndex;

        // Only 2880 exactly selects offset 17. Every other mode value, 0 included, selects 66.
        if (modeType == 2880L) {
            GameProgress.store = engine.getSprite(GameProgress.spare0);
            GameFacade.setOffset(engine, GameProgress.store, 17);
        } else {
            GameProgress.store = engine.getSprite(GameProgress.spare0);
            GameFacade.setOffset(engine, GameProgress.store, 66);
        }

        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }

    /**
     * Advances the wave order for a tracked level.
     *
     * @param trackedLevelIndex The index of the tracked level
     */
    public static final void advanceWave(int trackedLevelIndex) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = trackedLevelIndex;

        // A nonzero lock means a move was already made since the last recalculateSlots. In that
        // case the call changes nothing.
        if (((Effect) GameProgress.lockVar.get(GameProgress.spare0)).value == 0L) {
            int originalSlot = GameProgress.spare1;
            IntList childList = (IntList) GameProgress.childrenVar.get(GameProgress.spare0);
            childList.lock();

            for (int i = 0; i < childList.size(); i++) {
                if (childList.isSet(i)) {
                    GameProgress.spare1 = childList.get(i);
                    // The second offset is this method's formula for page progress[70] + 2880,
                    // because the + 2880 - 2880 cancels. Page 5760 with spacing 100 gives -200.
                    // The first offset is three screen heights, negated, so a height of 480 gives
                    // -1440.
                    offsetSlot(GameProgress.spare1, (int) (0L - Geometry.screenHeight(GameScreen.instance) * 8640L / 2880L),
                            (int) (0L - (GameProgress.progress[70] + 2880L - 2880L) * ((Effect) GameProgress.spacingVar.get(GameProgress.spare0)).value / 2880L));
                }
            }

            childList.unlock();
            GameProgress.spare1 = originalSlot;
            // While the lock holds 2880, further calls do nothing until recalculateSlots clears
            // it, so there is one move per recalculation. progress[70] is not changed here;
            // recalculateSlots derives it again from the first child's x.
            GameResources.soundPool.release((Effect) GameProgress.lockVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));

            // This is true only when moving onto the last page: 11520 + 2880 = 14400.
            if (GameProgress.progress[70] + 2880L == 14400L) {
                IntList2 tempEntityList = SpriteManager.groups[580];
                SpriteManager.groupCounters[580]++;

                for (int i = 0; i < tempEntityList.size; i++) {
                    if (tempEntityList.values[i] != -1 && !engine.getSprite(tempEntityList.values[i]).isHidden()) {
                        GameProgress.spare1 = tempEntityList.values[i];
                        disableMode(GameProgress.spare1);
                    }
                }

                SpriteManager.groupCounters[580]--;
                if (SpriteManager.groupCounters[580] < 0) {
                    SpriteManager.groupCounters[580] = 0;
                }
            }
        }

        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }

    /**
     * Resets time-of-day to a target time.
     *
     * @param trackedLevelIndex The index of the tracked level
     * @param targetTime The target time to jump to
     */
    public static final void resetToTime(int trackedLevelIndex, long targetTime) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = trackedLevelIndex;
        // Achievements are granted with the target time before the duration is overwritten. The
        // long is cut to int on the way.
        grantAchievements(GameProgress.spare0, (int) targetTime);
        GameResources.soundPool.release((Effect) GameProgress.durationVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int) targetTime)));
        // With stage 0, a later setScheduleTime replaces the stage with 1440000000, and
        // refreshSchedule's stage 5760 branch does not run.
        GameResources.soundPool.release((Effect) GameProgress.stageVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        GameProgress.store = engine.getSprite(GameProgress.spare0);
        // The sprite is parked at (-2880000, -2880000) before sendCode20 and before the group 117
        // handlers run.
        GameFacade.setPosition(GameProgress.store, -2880000, -2880000);
        sendCode20(GameProgress.spare0);
        IntList2 tempEntityList = SpriteManager.groups[117];
        SpriteManager.groupCounters[117]++;

        for (int i = 0; i < tempEntityList.size; i++) {
            if (tempEntityList.values[i] != -1 && !engine.getSprite(tempEntityList.values[i]).isHidden()) {
                GameProgress.spare1 = tempEntityList.values[i];
                processActiveSlots(GameProgress.spare1);
            }
        }

        SpriteManager.groupCounters[117]--;
        if (SpriteManager.groupCounters[117] < 0) {
            SpriteManager.groupCounters[117] = 0;
        }

        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }

    /**
     * Unlocks a stage gate or advances to the next stage.
     *
     * @param trackedLevelIndex The index of the tracked level
     */
    public static final void unlockStageGate(int trackedLevelIndex) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = trackedLevelIndex;

        if (((Effect) GameProgress.lockVar.get(GameProgress.spare0)).value == 0L) {
            int originalSlot = GameProgress.spare1;
            IntList childList = (IntList) GameProgress.childrenVar.get(GameProgress.spare0);
            childList.lock();

            for (int i = 0; i < childList.size(); i++) {
                if (childList.isSet(i)) {
                    GameProgress.spare1 = childList.get(i);
                    // This mirrors advanceWave. The first offset is three screen heights,
                    // positive. The second is the value for page progress[70] - 2880, so page 8640
                    // with spacing 100 gives -(8640 - 5760) * 100 / 2880 = -100.
                    offsetSlot(GameProgress.spare1, (int) (Geometry.screenHeight(GameScreen.instance) * 8640L / 2880L),
                            (int) (0L - (GameProgress.progress[70] - 2880L - 2880L) * ((Effect) GameProgress.spacingVar.get(GameProgress.spare0)).value / 2880L));
                }
            }

            childList.unlock();
            GameProgress.spare1 = originalSlot;
            GameResources.soundPool.release((Effect) GameProgress.lockVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));

            // This is true only when moving onto the first page: 5760 - 2880 = 2880.
            if (GameProgress.progress[70] - 2880L == 2880L) {
                IntList2 tempEntityList = SpriteManager.groups[558];
                SpriteManager.groupCounters[558]++;

                for (int i = 0; i < tempEntityList.size; i++) {
                    if (tempEntityList.values[i] != -1 && !engine.getSprite(tempEntityList.values[i]).isHidden()) {
                        GameProgress.spare1 = tempEntityList.values[i];
                        markInactive(GameProgress.spare1);
                    }
                }

                SpriteManager.groupCounters[558]--;
                if (SpriteManager.groupCounters[558] < 0) {
                    SpriteManager.groupCounters[558] = 0;
                }
            }
        }

        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }

    /**
     * Grants and applies achievement progress for a tracked level.
     *
     * @param trackedLevelIndex The index of the tracked level
     * @param achievementIndex The achievement index to process
     */
    public static final void grantAchievements(int trackedLevelIndex, long achievementIndex) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = trackedLevelIndex;

        // The seven cases each match one multiple of 2880 from 2880 to 20160, so larger indexes
        // skip them all.
        if (achievementIndex <= 20160L) {
            // A case fires only when its flag is set and its text is absent, and logMessage comes
            // first. Each case spawns through command 660, sets duration to the index plus 11520
            // (2880 gives 14400, 20160 gives 31680), and clears reset. Across the seven cases,
            // stage cycles through 2880, 5760 and 8640.
            if (achievementIndex == 2880L && GameFacade.hasFlag("ach_1") && !GameFacade.hasText("ach_1")) {
                GameFacade.logMessage("ach_1");

                int alt = LevelBuilder.dispatchCommand(660,
                        Geometry.centerX(engine),
                        Geometry.centerY(engine),
                        Integer.MAX_VALUE,
                        false,
                        41,
                        true
                );

                int savedEntityIndex2 = GameProgress.spare0;
                int savedRowSlotIndex2 = GameProgress.spare3;
                // Inside a case, the spawned entity is selfId and the tracked level is creatorId.
                // Both are put back at the end of the case.
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = alt;
                LevelBuilder.runEvents(alt);
                GameProgress.store = engine.getSprite(GameProgress.spare0);
                GameFacade.setOffset(engine, GameProgress.store, 41);

                int changedEntity = GameProgress.spare0;
                // handleEvent(1) is sent only when the duration really changed. A spawned entity
                // that already held the new duration raises no event.
                int oldDur = ((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value;
                GameResources.soundPool.release((Effect) GameProgress.durationVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(14400)));
                if (oldDur != 14400) {
                    GameScreen.instance.handleEvent(1, changedEntity);
                }

                GameResources.soundPool.release((Effect) GameProgress.stageVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                GameResources.soundPool.release((Effect) GameProgress.resetVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));

                GameProgress.spare0 = savedEntityIndex2;
                GameProgress.spare3 = savedRowSlotIndex2;
            }

            if (achievementIndex == 5760L && GameFacade.hasFlag("ach_2") && !GameFacade.hasText("ach_2")) {
                GameFacade.logMessage("ach_2");

                int alt = LevelBuilder.dispatchCommand(660,
                        Geometry.centerX(engine),
                        Geometry.centerY(engine),
                        Integer.MAX_VALUE,
                        false,
                        41,
                        true
                );

                int savedEntityIndex2 = GameProgress.spare0;
                int savedRowSlotIndex2 = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = alt;
                LevelBuilder.runEvents(alt);
                GameProgress.store = engine.getSprite(GameProgress.spare0);
                GameFacade.setOffset(engine, GameProgress.store, 104);

                int changedEntity = GameProgress.spare0;
                int oldDur = ((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value;
                GameResources.soundPool.release((Effect) GameProgress.durationVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(17280)));
                if (oldDur != 17280) {
                    GameScreen.instance.handleEvent(1, changedEntity);
                }

                GameResources.soundPool.release((Effect) GameProgress.stageVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
                GameResources.soundPool.release((Effect) GameProgress.resetVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));

                GameProgress.spare0 = savedEntityIndex2;
                GameProgress.spare3 = savedRowSlotIndex2;
            }

            if (achievementIndex == 8640L && GameFacade.hasFlag("ach_3") && !GameFacade.hasText("ach_3")) {
                GameFacade.logMessage("ach_3");

                int alt = LevelBuilder.dispatchCommand(660,
                        Geometry.centerX(engine),
                        Geometry.centerY(engine),
                        Integer.MAX_VALUE,
                        false,
                        41,
                        true
                );

                int savedEntityIndex2 = GameProgress.spare0;
                int savedRowSlotIndex2 = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = alt;
                LevelBuilder.runEvents(alt);
                GameProgress.store = engine.getSprite(GameProgress.spare0);
                GameFacade.setOffset(engine, GameProgress.store, 105);

                int changedEntity = GameProgress.spare0;
                int oldDur = ((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value;
                GameResources.soundPool.release((Effect) GameProgress.durationVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(20160)));
                if (oldDur != 20160) {
                    GameScreen.instance.handleEvent(1, changedEntity);
                }

                GameResources.soundPool.release((Effect) GameProgress.stageVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
                GameResources.soundPool.release((Effect) GameProgress.resetVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));

                GameProgress.spare0 = savedEntityIndex2;
                GameProgress.spare3 = savedRowSlotIndex2;
            }

            if (achievementIndex == 11520L && GameFacade.hasFlag("ach_4") && !GameFacade.hasText("ach_4")) {
                GameFacade.logMessage("ach_4");

                int alt = LevelBuilder.dispatchCommand(660,
                        Geometry.centerX(engine),
                        Geometry.centerY(engine),
                        Integer.MAX_VALUE,
                        false,
                        41,
                        true
                );

                int savedEntityIndex2 = GameProgress.spare0;
                int savedRowSlotIndex2 = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = alt;
                LevelBuilder.runEvents(alt);
                GameProgress.store = engine.getSprite(GameProgress.spare0);
                GameFacade.setOffset(engine, GameProgress.store, 106);

                int changedEntity = GameProgress.spare0;
                int oldDur = ((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value;
                GameResources.soundPool.release((Effect) GameProgress.durationVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(23040)));
                if (oldDur != 23040) {
                    GameScreen.instance.handleEvent(1, changedEntity);
                }

                GameResources.soundPool.release((Effect) GameProgress.stageVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                GameResources.soundPool.release((Effect) GameProgress.resetVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));

                GameProgress.spare0 = savedEntityIndex2;
                GameProgress.spare3 = savedRowSlotIndex2;
            }

            if (achievementIndex == 14400L && GameFacade.hasFlag("ach_5") && !GameFacade.hasText("ach_5")) {
                GameFacade.logMessage("ach_5");

                int alt = LevelBuilder.dispatchCommand(660,
                        Geometry.centerX(engine),
                        Geometry.centerY(engine),
                        Integer.MAX_VALUE,
                        false,
                        41,
                        true
                );

                int savedEntityIndex2 = GameProgress.spare0;
                int savedRowSlotIndex2 = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = alt;
                LevelBuilder.runEvents(alt);
                GameProgress.store = engine.getSprite(GameProgress.spare0);
                GameFacade.setOffset(engine, GameProgress.store, 107);

                int changedEntity = GameProgress.spare0;
                int oldDur = ((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value;
                GameResources.soundPool.release((Effect) GameProgress.durationVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(25920)));
                if (oldDur != 25920) {
                    GameScreen.instance.handleEvent(1, changedEntity);
                }

                GameResources.soundPool.release((Effect) GameProgress.stageVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
                GameResources.soundPool.release((Effect) GameProgress.resetVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));

                GameProgress.spare0 = savedEntityIndex2;
                GameProgress.spare3 = savedRowSlotIndex2;
            }

            if (achievementIndex == 17280L && GameFacade.hasFlag("ach_6") && !GameFacade.hasText("ach_6")) {
                GameFacade.logMessage("ach_6");

                int alt = LevelBuilder.dispatchCommand(660,
                        Geometry.centerX(engine),
                        Geometry.centerY(engine),
                        Integer.MAX_VALUE,
                        false,
                        41,
                        true
                );

                int savedEntityIndex2 = GameProgress.spare0;
                int savedRowSlotIndex2 = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = alt;
                LevelBuilder.runEvents(alt);
                GameProgress.store = engine.getSprite(GameProgress.spare0);
                GameFacade.setOffset(engine, GameProgress.store, 108);

                int changedEntity = GameProgress.spare0;
                int oldDur = ((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value;
                GameResources.soundPool.release((Effect) GameProgress.durationVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(28800)));
                if (oldDur != 28800) {
                    GameScreen.instance.handleEvent(1, changedEntity);
                }

                GameResources.soundPool.release((Effect) GameProgress.stageVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
                GameResources.soundPool.release((Effect) GameProgress.resetVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));

                GameProgress.spare0 = savedEntityIndex2;
                GameProgress.spare3 = savedRowSlotIndex2;
            }

            if (achievementIndex == 20160L && GameFacade.hasFlag("ach_7") && !GameFacade.hasText("ach_7")) {
                GameFacade.logMessage("ach_7");

                int alt = LevelBuilder.dispatchCommand(660,
                        Geometry.centerX(engine),
                        Geometry.centerY(engine),
                        Integer.MAX_VALUE,
                        false,
                        41,
                        true
                );

                int savedEntityIndex2 = GameProgress.spare0;
                int savedRowSlotIndex2 = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = alt;
                LevelBuilder.runEvents(alt);
                GameProgress.store = engine.getSprite(GameProgress.spare0);
                GameFacade.setOffset(engine, GameProgress.store, 109);

                int changedEntity = GameProgress.spare0;
                int oldDur = ((Effect) GameProgress.durationVar.get(GameProgress.spare0)).value;
                GameResources.soundPool.release((Effect) GameProgress.durationVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(31680)));
                if (oldDur != 31680) {
                    GameScreen.instance.handleEvent(1, changedEntity);
                }

                GameResources.soundPool.release((Effect) GameProgress.stageVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                GameResources.soundPool.release((Effect) GameProgress.resetVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));

                GameProgress.spare0 = savedEntityIndex2;
                GameProgress.spare3 = savedRowSlotIndex2;
            }
        }

        // This runs for every index, including ones above 20160 and ones no case matched.
        AchievementTracker.unlockTimedAchievements(achievementIndex);
        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }

    /**
     * Recalculates time slot allocation for a schedule.
     *
     * @param trackedLevelIndex The index of the tracked level
     */
    public static final void recalculateSlots(int trackedLevelIndex) {
        SpriteManager engine = GameScreen.instance.spriteManager;
        int savedEntityIndex = GameProgress.spare0;
        int savedRowSlotIndex = GameProgress.spare1;
        IntList2 savedParentGroupList = GameProgress.scratchA;
        GameProgress.spare0 = trackedLevelIndex;

        // Clearing the lock lets the next advanceWave or unlockStageGate call move the children
        // again. Both of them set the lock after one move.
        GameResources.soundPool.release((Effect) GameProgress.lockVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        // Page position from the first child's x, rounded down to a multiple of 2880 and clamped below.
        GameProgress.progress[70] = (int) ((0L - 2880L * (((IntList) GameProgress.childrenVar.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getX(engine, ((IntList) GameProgress.childrenVar.get(GameProgress.spare0)).first()))
                / ((Effect) GameProgress.spacingVar.get(GameProgress.spare0)).value) / 2880L * 2880L + 2880L);

        // The page value computed above, worked through with first child x = -250 and spacing 100:
        // -2880 * -250 / 100 = 7200, then 7200 / 2880 * 2880 = 5760, plus 2880 gives 8640. An
        // empty child list counts as x = 0 and gives 2880. A spacing of zero makes the long
        // division throw ArithmeticException.
        if (GameProgress.progress[70] < 2880L) {
            GameProgress.progress[70] = 2880;
        } else if (GameProgress.progress[70] > 14400L) {
            // After clamping, progress[70] is always one of 2880, 5760, 8640, 11520 or 14400. The
            // equality tests below and in advanceWave and unlockStageGate expect one of these
            // values.
            GameProgress.progress[70] = 14400;
        }

        int savedRowSlotIndex2 = GameProgress.spare1;
        IntList childList = (IntList) GameProgress.childrenVar.get(GameProgress.spare0);

        childList.lock();

        for (int i = 0; i < childList.size(); i++) {
            if (childList.isSet(i)) {
                GameProgress.spare1 = childList.get(i);
                GameProgress.store = engine.getSprite(GameProgress.spare1);
                // Each child gets -(page - 2880) * spacing / 2880, so page 8640 with spacing 100
                // gives -200. advanceWave and unlockStageGate pass this same formula, worked for
                // the neighbouring page.
                GameFacade.setColor(GameProgress.store, (int) (0L - (GameProgress.progress[70] - 2880L) * ((Effect) GameProgress.spacingVar.get(GameProgress.spare0)).value / 2880L));
            }
        }

        childList.unlock();
        GameProgress.spare1 = savedRowSlotIndex2;

        // This runs after progress[70] has been set and clamped, so pickSeasonTile sees the new
        // page.
        IntList2 tempEntityList = SpriteManager.groups[602];
        SpriteManager.groupCounters[602]++;

        for (int i = 0; i < tempEntityList.size; i++) {
            if (tempEntityList.values[i] != -1 && !engine.getSprite(tempEntityList.values[i]).isHidden()) {
                GameProgress.spare1 = tempEntityList.values[i];
                pickSeasonTile(GameProgress.spare1);
            }
        }

        SpriteManager.groupCounters[602]--;
        if (SpriteManager.groupCounters[602] < 0) {
            SpriteManager.groupCounters[602] = 0;
        }

        // On the first page the 558 members are marked inactive. On the last page the 580 members
        // get disableMode. On any page between, both groups are switched on. Keep this in step
        // with unlockStageGate and advanceWave, which switch the same groups off when moving onto
        // an end page.
        if (GameProgress.progress[70] == 2880L) {
            // grp[558] -> markInactive()
            IntList2 tempEntityList2 = SpriteManager.groups[558];
            SpriteManager.groupCounters[558]++;

            for (int i = 0; i < tempEntityList2.size; i++) {
                if (tempEntityList2.values[i] != -1 && !engine.getSprite(tempEntityList2.values[i]).isHidden()) {
                    GameProgress.spare1 = tempEntityList2.values[i];
                    markInactive(GameProgress.spare1);
                }
            }

            SpriteManager.groupCounters[558]--;
            if (SpriteManager.groupCounters[558] < 0) {
                SpriteManager.groupCounters[558] = 0;
            }

            // grp[580] -> enableMode()
            IntList2 tempEntityList3 = SpriteManager.groups[580];
            SpriteManager.groupCounters[580]++;

            for (int i = 0; i < tempEntityList3.size; i++) {
                if (tempEntityList3.values[i] != -1 && !engine.getSprite(tempEntityList3.values[i]).isHidden()) {
                    GameProgress.spare1 = tempEntityList3.values[i];
                    enableMode(GameProgress.spare1);
                }
            }

            SpriteManager.groupCounters[580]--;
            if (SpriteManager.groupCounters[580] < 0) {
                SpriteManager.groupCounters[580] = 0;
            }

        } else if (GameProgress.progress[70] == 14400L) {
            IntList2 tempEntityList2 = SpriteManager.groups[558];
            SpriteManager.groupCounters[558]++;

            for (int i = 0; i < tempEntityList2.size; i++) {
                if (tempEntityList2.values[i] != -1 && !engine.getSprite(tempEntityList2.values[i]).isHidden()) {
                    GameProgress.spare1 = tempEntityList2.values[i];
                    markActive(GameProgress.spare1);
                }
            }

            SpriteManager.groupCounters[558]--;
            if (SpriteManager.groupCounters[558] < 0) {
                SpriteManager.groupCounters[558] = 0;
            }

            IntList2 tempEntityList3 = SpriteManager.groups[580];
            SpriteManager.groupCounters[580]++;

            for (int i = 0; i < tempEntityList3.size; i++) {
                if (tempEntityList3.values[i] != -1 && !engine.getSprite(tempEntityList3.values[i]).isHidden()) {
                    GameProgress.spare1 = tempEntityList3.values[i];
                    disableMode(GameProgress.spare1);
                }
            }

            SpriteManager.groupCounters[580]--;
            if (SpriteManager.groupCounters[580] < 0) {
                SpriteManager.groupCounters[580] = 0;
            }

        } else {
            IntList2 tempEntityList2 = SpriteManager.groups[558];
            SpriteManager.groupCounters[558]++;

            for (int i = 0; i < tempEntityList2.size; i++) {
                if (tempEntityList2.values[i] != -1 && !engine.getSprite(tempEntityList2.values[i]).isHidden()) {
                    GameProgress.spare1 = tempEntityList2.values[i];
                    markActive(GameProgress.spare1);
                }
            }

            SpriteManager.groupCounters[558]--;
            if (SpriteManager.groupCounters[558] < 0) {
                SpriteManager.groupCounters[558] = 0;
            }

            IntList2 tempEntityList3 = SpriteManager.groups[580];
            SpriteManager.groupCounters[580]++;

            for (int i = 0; i < tempEntityList3.size; i++) {
                if (tempEntityList3.values[i] != -1 && !engine.getSprite(tempEntityList3.values[i]).isHidden()) {
                    GameProgress.spare1 = tempEntityList3.values[i];
                    enableMode(GameProgress.spare1);
                }
            }

            SpriteManager.groupCounters[580]--;
            if (SpriteManager.groupCounters[580] < 0) {
                SpriteManager.groupCounters[580] = 0;
            }
        }

        GameProgress.spare0 = savedEntityIndex;
        GameProgress.spare1 = savedRowSlotIndex;
        GameProgress.scratchA = savedParentGroupList;
    }
}
