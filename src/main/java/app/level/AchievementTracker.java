package app.level;

import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList2;
import app.core.pool.Effect;
import app.schedule.ScheduleUpdater;
import app.schedule.SpriteManager;

import platforms.media.GameResources;

/**
 * All members are static and the class has no fields of its own; every method acts on the object
 * whose id the caller has placed in GameProgress.spare0, and each unlock block swaps that id out
 * for a reward and writes the caller's id back before the block ends.
 */
public class AchievementTracker {
    // Updates the record counters of the current object for stage 5760, otherwise hands over to the next stage.
    public static final void updateSlotCounters() {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // Only stage 5760 is handled in this method. Any other stage goes to the final else, which
        // passes control to updateAlternateSlotCounters for stage 8640 and, through it, to
        // updateLateSlotCounters for stages 11520 and 14400; a stage outside those four changes no
        // record at all.
        if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value == 5760L) {
            // The phase picks one of three record slots. Each slot is three consecutive progress
            // entries holding best score, best time and best progress, in that order, so phase
            // 2880 uses progress[9], [10] and [11]. A phase other than 2880, 5760 or 8640 matches
            // no branch and leaves every record unchanged.
            if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 2880L) {
                // A zero in progress[11] is treated as the first clear of this slot. The test runs
                // before the progress record is raised further down, so it sees the value from
                // before this call; on that path the object's firstClearFlag field is set to 2880.
                if (GameProgress.progress[11] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    // Zeroing progress[14], the progress record of the phase 5760 slot, makes that
                    // slot's own first-clear test pass the next time it is recorded, so every
                    // first clear re-arms the slot that follows it.
                    GameProgress.progress[14] = 0;
                }
                // The progress record only moves upward and only on a strictly greater
                // progressValue. Example: progressValue 7 against a record of 4 stores
                // progressGain 3, sets progress[11] to 7 and raises progressRecordFlag; a value of
                // 4 or less leaves gain, record and flag as they were.
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[11]) {
                    // The difference is taken in long and cast to int before getSoundPool().of
                    // wraps it for the object's progressGain field.
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[11]))));
                    // The record is overwritten only after the gain was computed from it; with
                    // these two steps reversed the subtraction would see the new value and the
                    // stored gain would always be zero.
                    GameProgress.progress[11] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    // progressRecordFlag is only ever set on this improving path and never cleared
                    // here, so a value written by an earlier call stays in place when there is no
                    // new record.
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Best score for this slot lives in progress[9] and follows the same
                // strictly-greater rule; a tie keeps the old record and leaves scoreRecordFlag
                // alone, and unlike progress no gain value is stored for score.
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[9]) {
                    GameProgress.progress[9] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Time is the one record kept as a minimum: progress[10] is replaced only by a
                // strictly smaller time. Example: a record of 900 and a time of 850 store 850 and
                // set timeRecordFlag, while a time of 900 or more changes nothing.
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[10]) {
                    GameProgress.progress[10] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            } else if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 5760L) {
                // This first-clear test reads progress[14], the entry the phase 2880 branch zeroes
                // on its own first clear, and in turn zeroes progress[17] for the phase 8640 slot.
                if (GameProgress.progress[14] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    GameProgress.progress[17] = 0;
                }
                // Same raise-with-gain step as the phase 2880 slot, now against progress[14]; the
                // gain is again computed before the record on the following line replaces it.
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[14]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[14]))));
                    GameProgress.progress[14] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // A strictly greater score replaces progress[12] and sets scoreRecordFlag; an
                // equal or lower score is ignored.
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[12]) {
                    GameProgress.progress[12] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // A strictly smaller time replaces progress[13] and sets timeRecordFlag; an equal
                // or higher time is ignored.
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[13]) {
                    GameProgress.progress[13] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            } else if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 8640L) {
                if (GameProgress.progress[17] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    GameProgress.progress[20] = 0;
                }
                // Example: progressValue 20 over a record of 15 stores a gain of 5 and then makes
                // progress[17] equal to 20.
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[17]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[17]))));
                    GameProgress.progress[17] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Score record for this slot is progress[15], replaced only by a strictly higher
                // score.
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[15]) {
                    GameProgress.progress[15] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Time record for this slot is progress[16], kept as the lowest time seen.
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[16]) {
                    GameProgress.progress[16] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            }
        } else {
            // Every stage other than 5760 takes this path; nothing in this method has touched the
            // object's fields before the hand-over, so the helper sees them unchanged.
            AchievementTracker.updateAlternateSlotCounters();
        }
    }

    // Each unlock spawns an object, updates it, then restores the current and previous ids.
    public static final void unlockTimedAchievements(long stageValue) {
        // The sprite manager supplies the centre point passed to every reward spawn and is used to
        // look up each spawned sprite for drawing.
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // Values up to 40320 are matched against ach_8 to ach_14. The second range test further
        // down also passes for them, but none of its equality checks can match such a value; since
        // every block compares against a different constant, one call grants at most one reward.
        if (stageValue <= 40320L) {
            // ach_8 is granted only for stageValue exactly 23040, with GameFacade.hasFlag true and
            // GameFacade.hasText false for the key; the key goes to logMessage before anything is
            // spawned. Each later block repeats this shape with its own key and trigger value.
            if (stageValue == 23040L && GameFacade.hasFlag("ach_8") && !GameFacade.hasText("ach_8")) {
                GameFacade.logMessage("ach_8");
                LevelBuilder builder = LevelBuilder.instance;
                // dispatchCommand creates the reward at the centre point from Geometry and returns
                // its id; the other arguments, 660, Integer.MAX_VALUE, false, 41 and true, are the
                // same for every reward spawned in this class.
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                // spare0 and spare3 are shared ids that runEvents and every field access below
                // depend on, so the caller's values are saved here and written back as the last
                // step of the block.
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                // The caller's current id moves into spare3 and the new reward becomes spare0.
                // From here on, runEvents and every get and set on stage, phase and score act on
                // the reward, not on the caller's object.
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                // Events for the reward run before it is drawn and before its stage is read, so
                // whatever they write to its fields is already visible to the oldStage read
                // further down.
                LevelBuilder.runEvents(spawnedId);
                // store is a shared field; it is set to the reward's sprite for drawObject and is
                // left pointing at that sprite when the block ends.
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                // The third argument, 110, is the value tied to ach_8; the other keys pass their
                // own, from 111 for ach_9 through 121 for ach_20, then 59 for ach_14 and 42 to 45
                // for ach_25 to ach_28.
                GameFacade.drawObject(spriteManager, GameProgress.store, 110);
                // rewardId is read from spare0 after runEvents and drawObject, so it holds
                // whatever id spare0 has at that moment, and that id is the one handed to
                // handleEvent.
                int rewardId = GameProgress.spare0;
                // The old stage is captured before being overwritten so that the event below fires
                // only on a real change of stage.
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // ach_8 moves the reward to stage 34560, which is 23040 plus 11520 and falls in
                // the showTimeStatus band from 34560 to 37439.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(34560)));
                // Event 1 is sent only when the stage actually changed; a reward whose stage was
                // already 34560 skips it. Every block in this class follows the same rule,
                // including the ones that set stage 0.
                if (oldStage != 34560) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                // Phase and score are written after handleEvent, so anything that event reads
                // still holds the reward's earlier phase and score. ach_8 gets phase 5760 and
                // score 0.
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                // Putting both ids back returns the caller to its own object; without this the
                // caller's next reads of stage or phase would land on the reward instead.
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_9 at stageValue 25920: drawn with 111, then stage 37440 (25920 plus 11520) and
            // phase 8640, using the same save, spawn, event and restore steps as ach_8.
            if (stageValue == 25920L && GameFacade.hasFlag("ach_9") && !GameFacade.hasText("ach_9")) {
                GameFacade.logMessage("ach_9");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                // The reward's events run while it is spare0 and the caller is spare3, exactly as
                // in the ach_8 block.
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 111);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // Stage 37440 opens the showTimeStatus band that passes 0 and 28800 to
                // planTwilight.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(37440)));
                if (oldStage != 37440) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                // Phase 8640 here, where ach_8 got 5760; the score is zeroed the same way.
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                // Both ids go back even though no later block in this call can match 25920, so the
                // caller always leaves with its own spare0 and spare3.
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_10 at stageValue 28800: drawn with 112, then stage 40320 (28800 plus 11520) and
            // phase 5760.
            if (stageValue == 28800L && GameFacade.hasFlag("ach_10") && !GameFacade.hasText("ach_10")) {
                GameFacade.logMessage("ach_10");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                // Draw value 112 is also what unlockMidAchievements and unlockEarlyAchievements
                // use when they grant ach_10.
                GameFacade.drawObject(spriteManager, GameProgress.store, 112);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // Stage 40320 is the same stage unlockMidAchievements and unlockEarlyAchievements
                // give ach_10 when progress[54] is non-zero.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(40320)));
                if (oldStage != 40320) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_11 at stageValue 31680: drawn with 113, then stage 43200 and phase 5760.
            if (stageValue == 31680L && GameFacade.hasFlag("ach_11") && !GameFacade.hasText("ach_11")) {
                GameFacade.logMessage("ach_11");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 113);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // Writing 43200 to the reward's stage does not change stageValue, so the ach_15
                // check later in this call, which also tests 43200, still compares against the
                // original 31680.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(43200)));
                if (oldStage != 43200) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_12 at stageValue 34560: drawn with 114, then stage 46080 and phase 8640.
            if (stageValue == 34560L && GameFacade.hasFlag("ach_12") && !GameFacade.hasText("ach_12")) {
                GameFacade.logMessage("ach_12");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 114);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // As in every block, the stage is set before the phase, and the event check
                // compares against the value captured just before this write.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(46080)));
                if (oldStage != 46080) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_13 at stageValue 37440: drawn with 115, then stage 48960 and phase 5760.
            if (stageValue == 37440L && GameFacade.hasFlag("ach_13") && !GameFacade.hasText("ach_13")) {
                GameFacade.logMessage("ach_13");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 115);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // Stage 48960 is where showTimeStatus passes from its lower group of bands into
                // the upper group.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(48960)));
                if (oldStage != 48960) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_14 at stageValue 40320 breaks the plus-11520 pattern of ach_8 to ach_13: it is
            // drawn with 59 and given stage 11520 directly, with phase 5760.
            if (stageValue == 40320L && GameFacade.hasFlag("ach_14") && !GameFacade.hasText("ach_14")) {
                GameFacade.logMessage("ach_14");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 59);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // Stage 11520 with phase 5760 is one of the record slots updateLateSlotCounters
                // handles, the one kept in progress[30] to [32].
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(11520)));
                if (oldStage != 11520) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
        }
        // The second range covers ach_15 to ach_20 at 43200 to 57600 in steps of 2880, ach_25 to
        // ach_27 at 72000, 74880 and 77760, and, through unlockAchievement28, ach_28 at 80640. A
        // value above 80640, or one between 57600 and 72000 such as 60480, matches none of them.
        if (stageValue <= 80640L) {
            // ach_15 at stageValue 43200: drawn with 116, then stage 51840 (43200 plus 8640) and
            // phase 5760.
            if (stageValue == 43200L && GameFacade.hasFlag("ach_15") && !GameFacade.hasText("ach_15")) {
                GameFacade.logMessage("ach_15");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 116);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // From ach_15 to ach_20 the reward's stage is stageValue plus 8640 rather than
                // plus 11520.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(51840)));
                if (oldStage != 51840) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_16 at stageValue 46080: drawn with 117, then stage 54720 and phase 5760.
            if (stageValue == 46080L && GameFacade.hasFlag("ach_16") && !GameFacade.hasText("ach_16")) {
                GameFacade.logMessage("ach_16");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 117);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // Stage 54720 starts the showTimeStatus band whose score is progress[63], the
                // entry unlockRecentAchievements tests for ach_19.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(54720)));
                if (oldStage != 54720) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_17 at stageValue 48960: drawn with 118, then stage 57600 and phase 5760.
            if (stageValue == 48960L && GameFacade.hasFlag("ach_17") && !GameFacade.hasText("ach_17")) {
                GameFacade.logMessage("ach_17");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 118);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // 57600 is also ach_20's trigger value, but only the reward's stage field changes
                // here, not stageValue, so ach_20 is not reached in this call.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(57600)));
                if (oldStage != 57600) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_18 at stageValue 51840: drawn with 119, then stage 60480 and the first phase
            // 2880 given in this method.
            if (stageValue == 51840L && GameFacade.hasFlag("ach_18") && !GameFacade.hasText("ach_18")) {
                GameFacade.logMessage("ach_18");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 119);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(60480)));
                if (oldStage != 60480) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                // ach_18, ach_19 and ach_20 all give their rewards phase 2880.
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_19 at stageValue 54720: drawn with 120, then stage 63360 and phase 2880.
            if (stageValue == 54720L && GameFacade.hasFlag("ach_19") && !GameFacade.hasText("ach_19")) {
                GameFacade.logMessage("ach_19");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 120);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // Stage 63360 puts the reward in the showTimeStatus band whose label depends on
                // whether progress[66] is zero.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(63360)));
                if (oldStage != 63360) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_20 at stageValue 57600: drawn with 121, then stage 66240 and phase 2880.
            if (stageValue == 57600L && GameFacade.hasFlag("ach_20") && !GameFacade.hasText("ach_20")) {
                GameFacade.logMessage("ach_20");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 121);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(66240)));
                if (oldStage != 66240) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_25 at stageValue 72000: drawn with 42, then stage 0 and phase 8640.
            if (stageValue == 72000L && GameFacade.hasFlag("ach_25") && !GameFacade.hasText("ach_25")) {
                GameFacade.logMessage("ach_25");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 42);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // Stage 0 is written here, so the event below fires for any reward whose stage was
                // non-zero; a reward still at stage 0 gets no event.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                if (oldStage != 0) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_26 at stageValue 74880: drawn with 43, then stage 2880 and phase 8640.
            if (stageValue == 74880L && GameFacade.hasFlag("ach_26") && !GameFacade.hasText("ach_26")) {
                GameFacade.logMessage("ach_26");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 43);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // ach_25 to ach_28 set stages 0, 2880, 5760 and 8640, one 2880 step apart, all
                // with phase 8640.
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                if (oldStage != 2880) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // ach_27 at stageValue 77760: drawn with 44, then stage 5760 and phase 8640.
            if (stageValue == 77760L && GameFacade.hasFlag("ach_27") && !GameFacade.hasText("ach_27")) {
                GameFacade.logMessage("ach_27");
                LevelBuilder builder = LevelBuilder.instance;
                int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
                int savedCurrentId = GameProgress.spare0;
                int savedPreviousId = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawnedId;
                LevelBuilder.runEvents(spawnedId);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(spriteManager, GameProgress.store, 44);
                int rewardId = GameProgress.spare0;
                int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
                // Stage 5760 with phase 8640 is the slot updateSlotCounters keeps in progress[15]
                // to [17].
                GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
                if (oldStage != 5760) {
                    GameScreen.instance.handleEvent(1, rewardId);
                }
                GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
                GameProgress.spare0 = savedCurrentId;
                GameProgress.spare3 = savedPreviousId;
            }
            // The 80640 case sits in unlockAchievement28; it is reached only through this range
            // test, so from here it never sees a value above 80640.
            AchievementTracker.unlockAchievement28(stageValue);
        }
    }

    /**
     * Second link of the record chain: stage 8640 records live in progress[18] to [26], three
     * entries each for phases 2880, 5760 and 8640, and any other stage is passed to
     * updateLateSlotCounters. It reads the stage and phase of spare0 the same way
     * updateSlotCounters does and is reached from it for every stage except 5760.
     */
    public static final void updateAlternateSlotCounters() {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // Stage 8640 only; every other stage falls to the else branch at the end without touching
        // a record here.
        if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value == 8640L) {
            // Phase 2880 uses progress[18] for score, [19] for time and [20] for progress.
            if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 2880L) {
                // progress[20] is the entry zeroed by the first clear of stage 5760 phase 8640;
                // when it is zero here the object gets firstClearFlag 2880 and progress[23] is
                // zeroed for the next phase.
                if (GameProgress.progress[20] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    GameProgress.progress[23] = 0;
                }
                // Example: progressValue 12 with progress[20] at 9 stores progressGain 3 before
                // the record becomes 12; a value of 9 or below changes nothing.
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[20]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[20]))));
                    GameProgress.progress[20] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Score record in progress[18], replaced only by a strictly higher score.
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[18]) {
                    GameProgress.progress[18] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Time record in progress[19], replaced only by a strictly lower time.
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[19]) {
                    GameProgress.progress[19] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            } else if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 5760L) {
                // First clear reads progress[23] and zeroes progress[26], the progress record of
                // the phase 8640 slot.
                if (GameProgress.progress[23] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    GameProgress.progress[26] = 0;
                }
                // The gain is progressValue minus the old progress[23], computed before that entry
                // is replaced on the next line.
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[23]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[23]))));
                    GameProgress.progress[23] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Score record progress[21]; ties are ignored.
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[21]) {
                    GameProgress.progress[21] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Time record progress[22]; ties are ignored.
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[22]) {
                    GameProgress.progress[22] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            } else if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 8640L) {
                // This first clear zeroes progress[29], the progress record of stage 11520 phase
                // 2880 in updateLateSlotCounters, carrying the reset chain into the next stage.
                if (GameProgress.progress[26] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    GameProgress.progress[29] = 0;
                }
                // Same raise-with-gain step against progress[26].
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[26]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[26]))));
                    GameProgress.progress[26] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Score record progress[24].
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[24]) {
                    GameProgress.progress[24] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Time record progress[25], kept as a minimum.
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[25]) {
                    GameProgress.progress[25] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            }
        } else {
            // Stages other than 8640 reach the last link, which handles 11520 and 14400 and does
            // nothing for any other stage.
            AchievementTracker.updateLateSlotCounters();
        }
    }

    /**
     * Grants ach_28 for stageValue 80640 only, using the same log, spawn, id swap, event and
     * restore sequence as the rewards in unlockTimedAchievements. It is public and checks the
     * value itself, so a call with any other value does nothing.
     */
    public static final void unlockAchievement28(long stageValue) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // Besides the exact value, hasFlag must be true and hasText false for ach_28.
        if (stageValue == 80640L && GameFacade.hasFlag("ach_28") && !GameFacade.hasText("ach_28")) {
            GameFacade.logMessage("ach_28");
            LevelBuilder builder = LevelBuilder.instance;
            // The reward is spawned at the centre point with the same fixed arguments as every
            // other spawn in this class.
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            // The caller's current id becomes the previous one and the reward becomes current
            // until the restore at the end.
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            // Drawn with 45, the value ach_28 also uses in unlockRecentAchievements and
            // unlockLateAchievements.
            GameFacade.drawObject(spriteManager, GameProgress.store, 45);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            // Stage 8640 with phase 8640 is the stage 8640 slot that updateAlternateSlotCounters
            // keeps in progress[24] to [26].
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            // The event fires only if the reward's stage was not already 8640.
            if (oldStage != 8640) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Both ids return to the caller's values, so after this method spare0 is the object
            // the caller started with.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
    }

    /**
     * Last link of the record chain: stage 11520 keeps progress[27] to [35] and stage 14400
     * progress[36] to [44], three entries per phase. Any other stage, or a phase other than 2880,
     * 5760 or 8640, leaves every record as it is, and nothing is passed on further.
     */
    public static final void updateLateSlotCounters() {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // Stage 11520 is tested first, then 14400 in the else-if further down.
        if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value == 11520L) {
            // Phase 2880: score progress[27], time progress[28], progress progress[29].
            if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 2880L) {
                // progress[29] was zeroed by the first clear of stage 8640 phase 8640; a zero here
                // sets firstClearFlag and zeroes progress[32] for phase 5760.
                if (GameProgress.progress[29] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    GameProgress.progress[32] = 0;
                }
                // Raise with gain against progress[29], the gain taken before the record changes.
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[29]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[29]))));
                    GameProgress.progress[29] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Score record progress[27].
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[27]) {
                    GameProgress.progress[27] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Time record progress[28].
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[28]) {
                    GameProgress.progress[28] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            } else if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 5760L) {
                // First clear reads progress[32] and zeroes progress[35] for phase 8640.
                if (GameProgress.progress[32] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    GameProgress.progress[35] = 0;
                }
                // Example: progressValue 3 over a record of 0 stores a gain of 3, since a zero
                // record is beaten by any positive value.
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[32]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[32]))));
                    GameProgress.progress[32] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Score record progress[30].
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[30]) {
                    GameProgress.progress[30] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Time record progress[31].
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[31]) {
                    GameProgress.progress[31] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            } else if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 8640L) {
                // This first clear zeroes progress[38], the progress record of stage 14400 phase
                // 2880.
                if (GameProgress.progress[35] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    GameProgress.progress[38] = 0;
                }
                // Raise with gain against progress[35].
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[35]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[35]))));
                    GameProgress.progress[35] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Score record progress[33].
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[33]) {
                    GameProgress.progress[33] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Time record progress[34].
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[34]) {
                    GameProgress.progress[34] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            }
        } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value == 14400L) {
            // Phase 2880: score progress[36], time progress[37], progress progress[38].
            if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 2880L) {
                // First clear reads progress[38] and zeroes progress[41].
                if (GameProgress.progress[38] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    GameProgress.progress[41] = 0;
                }
                // Raise with gain against progress[38].
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[38]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[38]))));
                    GameProgress.progress[38] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Score record progress[36].
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[36]) {
                    GameProgress.progress[36] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // progress[37], [40] and [43], the time records of the three stage 14400 slots,
                // are the entries accumulateTotals adds into counters[25].
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[37]) {
                    GameProgress.progress[37] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            } else if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 5760L) {
                // First clear reads progress[41] and zeroes progress[44].
                if (GameProgress.progress[41] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                    GameProgress.progress[44] = 0;
                }
                // Raise with gain against progress[41].
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[41]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[41]))));
                    GameProgress.progress[41] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Score record progress[39].
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[39]) {
                    GameProgress.progress[39] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Time record progress[40].
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[40]) {
                    GameProgress.progress[40] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            } else if (((Effect)GameProgress.phase.get(GameProgress.spare0)).value == 8640L) {
                // Last slot of the chain: its first clear sets the flag but there is no later slot
                // to zero, so unlike every other first-clear branch nothing else changes.
                if (GameProgress.progress[44] == 0L) {
                    GameResources.soundPool.save((Effect)GameProgress.firstClearFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Example: progressValue 10 over a record of 6 stores a gain of 4 and makes
                // progress[44] 10.
                if ((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value > GameProgress.progress[44]) {
                    GameResources.soundPool.save((Effect)GameProgress.progressGain.set(GameProgress.spare0, GameResources.getSoundPool().of((int)((long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value - GameProgress.progress[44]))));
                    GameProgress.progress[44] = (int)(long)((Effect)GameProgress.progressValue.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.progressRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Score record progress[42].
                if ((long)((Effect)GameProgress.score.get(GameProgress.spare0)).value > GameProgress.progress[42]) {
                    GameProgress.progress[42] = (int)(long)((Effect)GameProgress.score.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.scoreRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
                // Time record progress[43].
                if ((long)((Effect)GameProgress.time.get(GameProgress.spare0)).value < GameProgress.progress[43]) {
                    GameProgress.progress[43] = (int)(long)((Effect)GameProgress.time.get(GameProgress.spare0)).value;
                    GameResources.soundPool.save((Effect)GameProgress.timeRecordFlag.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
                }
            }
        }
    }

    // Sets the label lines for the given stage and moves the sprites of the listed types to fixed offsets.
    public static final void populateTimeSlots(long stageValue) {
        // Labels and positions are all taken relative to the object in spare0: its body gets the
        // five lines and its own x and y anchor every group that is moved.
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // Nine stage values have a branch: 5760, 8640, 11520, 14400, 17280, 20160, 23040, 25920
        // and 28800. Any other value returns without changing a label or a position.
        if (stageValue == 5760L) {
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(1, GameResources.getAnimationPool().translate(GameResources.strings[129]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(2, GameResources.getAnimationPool().translate(GameResources.strings[130]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(3, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(4, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(5, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            // The object's stage field is borrowed to hold a target x: the object's own x plus
            // 642240, cast to int. Example: an object at x 1000 stores 643240. From here on a read
            // of the stage field returns this coordinate, not stageValue.
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 642240L))));
            // The phase field holds the target y in the same way, the object's y plus 92160.
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 92160L))));
            // The sprite ids of group 133 are walked once; the group's entry in groupCounters is
            // raised for the length of the loop and lowered afterwards.
            IntList2 group = SpriteManager.groups[133];
            SpriteManager.groupCounters[133]++;
            // Slots holding -1 and hidden sprites are skipped. Every other sprite is placed at the
            // coordinates just stored, all at the same point; spare1 and store are shared and are
            // left holding the last sprite moved.
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !spriteManager.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    // The position is read back from the stage and phase fields of spare0, which
                    // is why those two fields were written before the loop.
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            // The decrement is followed by a clamp, so the counter never ends below zero.
            SpriteManager.groupCounters[133]--;
            if (SpriteManager.groupCounters[133] < 0) {
                SpriteManager.groupCounters[133] = 0;
            }
            // Group 134 is placed from the same anchor with x offset 783360 and the same y offset
            // 92160, overwriting the stage and phase fields a second time; they keep these values
            // after the method returns.
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 783360L))));
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 92160L))));
            IntList2 secondGroup = SpriteManager.groups[134];
            SpriteManager.groupCounters[134]++;
            // Same skip rules for -1 entries and hidden sprites as the group 133 loop.
            for (int i = 0; i < secondGroup.size; i++) {
                if (secondGroup.values[i] != -1 && !spriteManager.getSprite(secondGroup.values[i]).isHidden()) {
                    GameProgress.spare1 = secondGroup.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            // The counter for group 134 is lowered and clamped like the one for group 133.
            SpriteManager.groupCounters[134]--;
            if (SpriteManager.groupCounters[134] < 0) {
                SpriteManager.groupCounters[134] = 0;
            }
        } else if (stageValue == 8640L) {
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(1, GameResources.getAnimationPool().translate(GameResources.strings[131]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(2, GameResources.getAnimationPool().translate(GameResources.strings[132]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(3, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(4, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(5, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 691200L))));
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 95040L))));
            IntList2 group = SpriteManager.groups[139];
            SpriteManager.groupCounters[139]++;
            // Each visible member of group 139 goes to the same point.
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !spriteManager.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            // Counter for group 139 back down, clamped at zero.
            SpriteManager.groupCounters[139]--;
            if (SpriteManager.groupCounters[139] < 0) {
                SpriteManager.groupCounters[139] = 0;
            }
        } else if (stageValue == 11520L) {
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(1, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(2, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(3, GameResources.getAnimationPool().translate(GameResources.strings[133]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(4, GameResources.getAnimationPool().translate(GameResources.strings[134]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(5, GameResources.getAnimationPool().translate(GameResources.strings[135]), false);
            // Each group's target is built from getObjectX and getObjectY of spare0, not from the
            // stage field, so overwriting the field for one group does not shift the next.
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 293760L))));
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 8640L))));
            IntList2 group = SpriteManager.groups[138];
            SpriteManager.groupCounters[138]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !spriteManager.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[138]--;
            if (SpriteManager.groupCounters[138] < 0) {
                SpriteManager.groupCounters[138] = 0;
            }
            // Second group, 137, from the same anchor with its own offsets.
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 662400L))));
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 66240L))));
            IntList2 secondGroup = SpriteManager.groups[137];
            SpriteManager.groupCounters[137]++;
            for (int i = 0; i < secondGroup.size; i++) {
                if (secondGroup.values[i] != -1 && !spriteManager.getSprite(secondGroup.values[i]).isHidden()) {
                    GameProgress.spare1 = secondGroup.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[137]--;
            if (SpriteManager.groupCounters[137] < 0) {
                SpriteManager.groupCounters[137] = 0;
            }
            // Third group, 140; after it the stage and phase fields of spare0 hold this last pair
            // of coordinates.
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 964800L))));
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 109440L))));
            IntList2 thirdGroup = SpriteManager.groups[140];
            SpriteManager.groupCounters[140]++;
            for (int i = 0; i < thirdGroup.size; i++) {
                if (thirdGroup.values[i] != -1 && !spriteManager.getSprite(thirdGroup.values[i]).isHidden()) {
                    GameProgress.spare1 = thirdGroup.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[140]--;
            if (SpriteManager.groupCounters[140] < 0) {
                SpriteManager.groupCounters[140] = 0;
            }
        } else if (stageValue == 14400L) {
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(1, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(2, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(3, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(4, GameResources.getAnimationPool().translate(GameResources.strings[136]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(5, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 529920L))));
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 72000L))));
            IntList2 group = SpriteManager.groups[135];
            SpriteManager.groupCounters[135]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !spriteManager.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[135]--;
            if (SpriteManager.groupCounters[135] < 0) {
                SpriteManager.groupCounters[135] = 0;
            }
        } else if (stageValue == 17280L) {
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(1, GameResources.getAnimationPool().translate(GameResources.strings[137]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(2, GameResources.getAnimationPool().translate(GameResources.strings[138]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(3, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(4, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(5, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            // Group 134 here goes to x plus 950400 and y plus 28800.
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 950400L))));
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 28800L))));
            IntList2 group = SpriteManager.groups[134];
            SpriteManager.groupCounters[134]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !spriteManager.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[134]--;
            if (SpriteManager.groupCounters[134] < 0) {
                SpriteManager.groupCounters[134] = 0;
            }
            // Group 135 goes to x plus 547200 and y plus 100800.
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 547200L))));
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 100800L))));
            IntList2 secondGroup = SpriteManager.groups[135];
            SpriteManager.groupCounters[135]++;
            for (int i = 0; i < secondGroup.size; i++) {
                if (secondGroup.values[i] != -1 && !spriteManager.getSprite(secondGroup.values[i]).isHidden()) {
                    GameProgress.spare1 = secondGroup.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[135]--;
            if (SpriteManager.groupCounters[135] < 0) {
                SpriteManager.groupCounters[135] = 0;
            }
        } else if (stageValue == 20160L) {
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(1, GameResources.getAnimationPool().translate(GameResources.strings[139]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(2, GameResources.getAnimationPool().translate(GameResources.strings[140]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(3, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(4, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(5, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
        } else if (stageValue == 23040L) {
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(1, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(2, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(3, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(4, GameResources.getAnimationPool().translate(GameResources.strings[141]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(5, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 250560L))));
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 66240L))));
            IntList2 group = SpriteManager.groups[137];
            SpriteManager.groupCounters[137]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !spriteManager.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[137]--;
            if (SpriteManager.groupCounters[137] < 0) {
                SpriteManager.groupCounters[137] = 0;
            }
        } else if (stageValue == 25920L) {
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(1, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(2, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(3, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(4, GameResources.getAnimationPool().translate(GameResources.strings[142]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(5, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectX(spriteManager, GameProgress.spare0) + 610560L))));
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of((int)(Geometry.getObjectY(spriteManager, GameProgress.spare0) + 66240L))));
            // Group 305 lies well outside the 133 to 140 range the other branches use, but is
            // walked and counted the same way.
            IntList2 group = SpriteManager.groups[305];
            SpriteManager.groupCounters[305]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !spriteManager.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setPosition(GameProgress.store, (int)(long)((Effect)GameProgress.stage.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.phase.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[305]--;
            if (SpriteManager.groupCounters[305] < 0) {
                SpriteManager.groupCounters[305] = 0;
            }
        } else if (stageValue == 28800L) {
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(1, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(2, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(3, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(4, GameResources.getAnimationPool().translate(GameResources.strings[143]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(5, GameResources.getAnimationPool().translate(GameResources.strings[122]), false);
        }
    }

    /**
     * Adds the three stage 14400 time records, progress[37], [40] and [43], to counters[25]; a
     * record of 1440000000 or more is not added and instead sets counters[28] to zero.
     * counters[25] is only ever added to here, never reset. Example: records 1000, 2000 and
     * 1440000000 add 3000 and zero counters[28].
     */
    public static final void accumulateTotals() {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // Each check is independent, so a single large record zeroes counters[28] even when the
        // other two are still added.
        if (GameProgress.progress[37] < 1440000000L) {
            // The sum builds on whatever counters[25] already held, so calling this twice adds the
            // same records twice.
            GameProgress.counters[25] = GameProgress.progress[37] + GameProgress.counters[25];
        } else {
            GameProgress.counters[28] = 0;
        }
        // Time record of stage 14400 phase 5760.
        if (GameProgress.progress[40] < 1440000000L) {
            GameProgress.counters[25] = GameProgress.progress[40] + GameProgress.counters[25];
        } else {
            GameProgress.counters[28] = 0;
        }
        // Time record of stage 14400 phase 8640; showTimeStatus reads counters[25] and
        // counters[28] for stages 74880 to 77759.
        if (GameProgress.progress[43] < 1440000000L) {
            GameProgress.counters[25] = GameProgress.progress[43] + GameProgress.counters[25];
        } else {
            GameProgress.counters[28] = 0;
        }
    }

    /**
     * For each of progress[71], [76] and [81] equal to 2880, adds 2880 to the streak field of
     * spare0; the first such entry met while the streak is still zero also sets counters[27] to
     * 72000, 74880 or 77760. Example: [71] and [76] both 2880 with streak 0 give counters[27]
     * 72000 and a streak of 5760, because the second check already sees a non-zero streak.
     */
    public static final void updateDailyStreaks() {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // An entry equal to 2880 counts; zero or any other value is passed over.
        if (GameProgress.progress[71] == 2880L) {
            // Only a streak of zero moves counters[27]; once the streak is positive it keeps the
            // value set first.
            if (((Effect)GameProgress.streak.get(GameProgress.spare0)).value == 0L) {
                GameProgress.counters[27] = 72000;
            }
            // The streak is read and written back in one step, so each matching entry adds exactly
            // 2880.
            GameResources.soundPool.save((Effect)GameProgress.streak.set(GameProgress.spare0, GameResources.getSoundPool().of(((Effect)GameProgress.streak.get(GameProgress.spare0)).value + 2880)));
        }
        // 74880 here, the trigger value unlockTimedAchievements uses for ach_26.
        if (GameProgress.progress[76] == 2880L) {
            if (((Effect)GameProgress.streak.get(GameProgress.spare0)).value == 0L) {
                GameProgress.counters[27] = 74880;
            }
            GameResources.soundPool.save((Effect)GameProgress.streak.set(GameProgress.spare0, GameResources.getSoundPool().of(((Effect)GameProgress.streak.get(GameProgress.spare0)).value + 2880)));
        }
        // 77760 here, the trigger value unlockTimedAchievements uses for ach_27; the check on [71]
        // above sets 72000, the ach_25 trigger.
        if (GameProgress.progress[81] == 2880L) {
            if (((Effect)GameProgress.streak.get(GameProgress.spare0)).value == 0L) {
                GameProgress.counters[27] = 77760;
            }
            GameResources.soundPool.save((Effect)GameProgress.streak.set(GameProgress.spare0, GameResources.getSoundPool().of(((Effect)GameProgress.streak.get(GameProgress.spare0)).value + 2880)));
        }
    }

    /**
     * Grants later rewards from progress entries rather than a stage value: a non-zero
     * progress[63], [64], [69], [71], [76] or [81] unlocks ach_19, ach_20, ach_25, ach_26, ach_27
     * or ach_28. Unlike unlockTimedAchievements, several keys can be granted in one call; because
     * each block restores spare0 and spare3, every later check starts from the caller's ids.
     */
    public static final void unlockRecentAchievements() {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // progress[63] is the score showTimeStatus shows for stages 54720 to 57599; a non-zero
        // value grants ach_19 when its flag is set and its text is absent.
        if (GameProgress.progress[63] != 0L && GameFacade.hasFlag("ach_19") && !GameFacade.hasText("ach_19")) {
            GameFacade.logMessage("ach_19");
            LevelBuilder builder = LevelBuilder.instance;
            // Same fixed spawn arguments at the centre point as every reward in this class.
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            // The reward becomes spare0 and the caller's id moves to spare3 for the events, draw
            // and field writes that follow.
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            // Drawn with 120 and later given stage 63360 and phase 2880, matching the ach_19
            // reward in unlockTimedAchievements.
            GameFacade.drawObject(spriteManager, GameProgress.store, 120);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(63360)));
            // No event when the reward's stage was already 63360.
            if (oldStage != 63360) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // The caller's ids return before the ach_20 check, so its spawn saves the caller's
            // values and not this reward's.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[64] is the score for stages 57600 to 60479; non-zero grants ach_20, drawn with
        // 121 and given stage 66240, phase 2880.
        if (GameProgress.progress[64] != 0L && GameFacade.hasFlag("ach_20") && !GameFacade.hasText("ach_20")) {
            GameFacade.logMessage("ach_20");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            // Id swap for the ach_20 reward.
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 121);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(66240)));
            if (oldStage != 66240) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Caller's ids restored.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[69] is the score for stages 72000 to 74879; non-zero grants ach_25, drawn with
        // 42 and given stage 0, phase 8640.
        if (GameProgress.progress[69] != 0L && GameFacade.hasFlag("ach_25") && !GameFacade.hasText("ach_25")) {
            GameFacade.logMessage("ach_25");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 42);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // With stage 0 written, the event fires for any reward whose old stage was non-zero.
            if (oldStage != 0) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Caller's ids restored before the ach_26 check.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[71] is the score for stages 74880 to 77759; non-zero grants ach_26, drawn with
        // 43 and given stage 2880, phase 8640.
        if (GameProgress.progress[71] != 0L && GameFacade.hasFlag("ach_26") && !GameFacade.hasText("ach_26")) {
            GameFacade.logMessage("ach_26");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 43);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
            // Event only when the old stage was not 2880.
            if (oldStage != 2880) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[76] is the score for stages 77760 to 80639; non-zero grants ach_27, drawn with
        // 44 and given stage 5760, phase 8640.
        if (GameProgress.progress[76] != 0L && GameFacade.hasFlag("ach_27") && !GameFacade.hasText("ach_27")) {
            GameFacade.logMessage("ach_27");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 44);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            // Event only when the old stage was not 5760.
            if (oldStage != 5760) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[81] is the score for stages 80640 to 83519; non-zero grants ach_28, drawn with
        // 45 and given stage 8640, phase 8640.
        if (GameProgress.progress[81] != 0L && GameFacade.hasFlag("ach_28") && !GameFacade.hasText("ach_28")) {
            GameFacade.logMessage("ach_28");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 45);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            if (oldStage != 8640) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Last restore; the caller leaves this method with the spare0 and spare3 it came in
            // with, though store still points at the last reward drawn.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
    }

    /**
     * Grants ach_10 to ach_18 from non-zero progress[54] to [62], the entries showTimeStatus shows
     * as score for stages 28800 to 54719. Each reward gets the same draw value, stage and phase as
     * the matching key in unlockTimedAchievements, and several keys can be granted in one call.
     */
    public static final void unlockMidAchievements() {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // progress[54], score for stages 28800 to 31679, unlocks ach_10: drawn with 112, stage
        // 40320, phase 5760.
        if (GameProgress.progress[54] != 0L && GameFacade.hasFlag("ach_10") && !GameFacade.hasText("ach_10")) {
            GameFacade.logMessage("ach_10");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            // The reward is current and the caller's id is previous while its events run.
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 112);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(40320)));
            // Event only when the old stage was not 40320.
            if (oldStage != 40320) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Caller's ids restored before the next check.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[55], score for 31680 to 34559, unlocks ach_11: drawn with 113, stage 43200,
        // phase 5760.
        if (GameProgress.progress[55] != 0L && GameFacade.hasFlag("ach_11") && !GameFacade.hasText("ach_11")) {
            GameFacade.logMessage("ach_11");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 113);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(43200)));
            if (oldStage != 43200) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[56], score for 34560 to 37439, unlocks ach_12: drawn with 114, stage 46080,
        // phase 8640.
        if (GameProgress.progress[56] != 0L && GameFacade.hasFlag("ach_12") && !GameFacade.hasText("ach_12")) {
            GameFacade.logMessage("ach_12");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 114);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(46080)));
            if (oldStage != 46080) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            // ach_12 is the one reward in this method given phase 8640.
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[57], score for 37440 to 40319, unlocks ach_13: drawn with 115, stage 48960,
        // phase 5760.
        if (GameProgress.progress[57] != 0L && GameFacade.hasFlag("ach_13") && !GameFacade.hasText("ach_13")) {
            GameFacade.logMessage("ach_13");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 115);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(48960)));
            if (oldStage != 48960) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[58], score for 40320 to 43199, unlocks ach_14: drawn with 59, stage 11520,
        // phase 5760.
        if (GameProgress.progress[58] != 0L && GameFacade.hasFlag("ach_14") && !GameFacade.hasText("ach_14")) {
            GameFacade.logMessage("ach_14");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 59);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            // Stage 11520 is set outright, as in unlockTimedAchievements, not derived from any
            // trigger value.
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(11520)));
            if (oldStage != 11520) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[59], score for 43200 to 46079, unlocks ach_15: drawn with 116, stage 51840,
        // phase 5760.
        if (GameProgress.progress[59] != 0L && GameFacade.hasFlag("ach_15") && !GameFacade.hasText("ach_15")) {
            GameFacade.logMessage("ach_15");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 116);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(51840)));
            if (oldStage != 51840) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[60], score for 46080 to 48959, unlocks ach_16: drawn with 117, stage 54720,
        // phase 5760.
        if (GameProgress.progress[60] != 0L && GameFacade.hasFlag("ach_16") && !GameFacade.hasText("ach_16")) {
            GameFacade.logMessage("ach_16");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 117);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(54720)));
            if (oldStage != 54720) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[61], score for 48960 to 51839, unlocks ach_17: drawn with 118, stage 57600,
        // phase 5760.
        if (GameProgress.progress[61] != 0L && GameFacade.hasFlag("ach_17") && !GameFacade.hasText("ach_17")) {
            GameFacade.logMessage("ach_17");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 118);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(57600)));
            if (oldStage != 57600) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // progress[62], score for 51840 to 54719, unlocks ach_18: drawn with 119, stage 60480,
        // phase 2880.
        if (GameProgress.progress[62] != 0L && GameFacade.hasFlag("ach_18") && !GameFacade.hasText("ach_18")) {
            GameFacade.logMessage("ach_18");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 119);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(60480)));
            if (oldStage != 60480) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Final restore of the caller's ids.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
    }

    // Picks the status line, score and schedule for the current stage range.
    public static final void showTimeStatus() {
        // The stage of spare0 is compared against multiples of 2880 in a nested tree; each leaf
        // covers one band 2880 wide, except the lowest, which takes everything below 5760, and the
        // highest, which takes everything from 92160 up.
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 48960L) {
            if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 25920L) {
                if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 14400L) {
                    if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 8640L) {
                        if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 5760L) {
                            // For bands from 5760 to 60479 the label index is 40 plus stage/2880
                            // and the score index 44 plus stage/2880; stage 20160, for instance,
                            // is band 7 and uses strings[47] and progress[51]. This lowest leaf
                            // takes stages 0 to 5759 with strings[41] and progress[45].
                            spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[41]), false);
                            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[45])));
                            // planTwilight gets the object id, a progress entry shared by
                            // neighbouring bands and a constant: progress[72] serves the three
                            // bands below 11520, [73] the next three, [74] the three after that
                            // and [75] the bands from 28800 to 37439.
                            ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[72], 28800L);
                        } else {
                            spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[42]), false);
                            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[46])));
                            // Band 5760 to 8639: progress[46] as score, progress[72] with 144000.
                            ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[72], 144000L);
                        }
                    } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 11520L) {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[43]), false);
                        GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[47])));
                        // Band 8640 to 11519: progress[47] as score, progress[72] with 288000.
                        ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[72], 288000L);
                    } else {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[44]), false);
                        GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[48])));
                        // Band 11520 to 14399 moves to progress[73], again starting from 28800.
                        ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[73], 28800L);
                    }
                } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 20160L) {
                    if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 17280L) {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[45]), false);
                        GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[49])));
                        // Band 14400 to 17279: progress[49], then progress[73] with 144000.
                        ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[73], 144000L);
                    } else {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[46]), false);
                        GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[50])));
                        // Band 17280 to 20159: progress[50], then progress[73] with 288000.
                        ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[73], 288000L);
                    }
                } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 23040L) {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[47]), false);
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[51])));
                    // Band 20160 to 23039: progress[51], then progress[74] with 28800.
                    ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[74], 28800L);
                } else {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[48]), false);
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[52])));
                    // Band 23040 to 25919: progress[52], then progress[74] with 144000.
                    ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[74], 144000L);
                }
            } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 37440L) {
                if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 31680L) {
                    if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 28800L) {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[49]), false);
                        GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[53])));
                        // Band 25920 to 28799: progress[53], then progress[74] with 288000.
                        ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[74], 288000L);
                    } else {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[50]), false);
                        GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[54])));
                        // Band 28800 to 31679: progress[54], then progress[75] with 144000; this
                        // is the entry unlockMidAchievements tests for ach_10.
                        ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[75], 144000L);
                    }
                } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 34560L) {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[51]), false);
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[55])));
                    // Band 31680 to 34559: progress[55], then progress[75] with 720000.
                    ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[75], 720000L);
                } else {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[52]), false);
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[56])));
                    // Band 34560 to 37439: progress[56], then progress[75] with 1440000.
                    ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[75], 1440000L);
                }
            } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 43200L) {
                if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 40320L) {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[53]), false);
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[57])));
                    // From 37440 to 48959 the second planTwilight argument is 0 and the third
                    // 28800 in all four bands; only label and score differ.
                    ScheduleUpdater.planTwilight(GameProgress.spare0, 0L, 28800L);
                } else {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[54]), false);
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[58])));
                    // Band 40320 to 43199: strings[54] and progress[58].
                    ScheduleUpdater.planTwilight(GameProgress.spare0, 0L, 28800L);
                }
            } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 46080L) {
                spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[55]), false);
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[59])));
                // Band 43200 to 46079: strings[55] and progress[59].
                ScheduleUpdater.planTwilight(GameProgress.spare0, 0L, 28800L);
            } else {
                spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[56]), false);
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[60])));
                // Band 46080 to 48959: strings[56] and progress[60].
                ScheduleUpdater.planTwilight(GameProgress.spare0, 0L, 28800L);
            }
        } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 72000L) {
            if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 60480L) {
                if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 54720L) {
                    if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 51840L) {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[57]), false);
                        GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[61])));
                        // Band 48960 to 51839: progress[61] as score, progress[77] with 576000.
                        ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[77], 576000L);
                    } else {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[58]), false);
                        GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[62])));
                        // Band 51840 to 54719: progress[62], then progress[78] with 144000.
                        ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[78], 144000L);
                    }
                } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 57600L) {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[59]), false);
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[63])));
                    // Band 54720 to 57599: progress[63], then progress[79] with 288000.
                    ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[79], 288000L);
                } else {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[60]), false);
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[64])));
                    // Band 57600 to 60479: progress[64], then progress[80] with 28800.
                    ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.progress[80], 28800L);
                }
            } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 66240L) {
                if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 63360L) {
                    // From 60480 to 71999 the label depends on whether the band's progress entry,
                    // progress[65] to [68], is zero: zero gives the shared strings[61], anything
                    // else the band's own string. The score is that same entry either way.
                    if (GameProgress.progress[65] == 0L) {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[61]), false);
                    } else {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[62]), false);
                    }
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[65])));
                    ScheduleUpdater.planTwilight(GameProgress.spare0, 0L, 28800L);
                } else {
                    // Band 63360 to 66239 uses progress[66] and strings[63] when it is non-zero.
                    if (GameProgress.progress[66] == 0L) {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[61]), false);
                    } else {
                        spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[63]), false);
                    }
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[66])));
                    ScheduleUpdater.planTwilight(GameProgress.spare0, 0L, 28800L);
                }
            } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 69120L) {
                // Band 66240 to 69119 uses progress[67] and strings[64] when it is non-zero.
                if (GameProgress.progress[67] == 0L) {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[61]), false);
                } else {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[64]), false);
                }
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[67])));
                ScheduleUpdater.planTwilight(GameProgress.spare0, 0L, 28800L);
            } else {
                // Band 69120 to 71999 uses progress[68] and strings[65] when it is non-zero.
                if (GameProgress.progress[68] == 0L) {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[61]), false);
                } else {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[65]), false);
                }
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[68])));
                ScheduleUpdater.planTwilight(GameProgress.spare0, 0L, 28800L);
            }
        } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 83520L) {
            if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 77760L) {
                if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 74880L) {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[66]), false);
                    // Band 72000 to 74879: strings[66] and progress[69], with 0 and 28800.
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[69])));
                    ScheduleUpdater.planTwilight(GameProgress.spare0, 0L, 28800L);
                } else {
                    spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[67]), false);
                    // Band 74880 to 77759 takes its score from progress[71], skipping
                    // progress[70].
                    GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[71])));
                    // Only when counters[28] is exactly 2880 does planTwilight get a computed
                    // value: 20733120 minus counters[25], cast to int, with 10368000. Example:
                    // counters[25] at 733120 passes 20000000. accumulateTotals zeroes counters[28]
                    // when any stage 14400 time record is 1440000000 or more, which sends this
                    // band to the call with 0 and 28800.
                    if (GameProgress.counters[28] == 2880L) {
                        ScheduleUpdater.planTwilight(GameProgress.spare0, (int)(20733120L - GameProgress.counters[25]), 10368000L);
                    } else {
                        ScheduleUpdater.planTwilight(GameProgress.spare0, 0L, 28800L);
                    }
                }
            } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 80640L) {
                spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[68]), false);
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[76])));
                // Band 77760 to 80639: progress[76] as score, counters[26] with 43200000.
                ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.counters[26], 43200000L);
            } else {
                spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[69]), false);
                GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(GameProgress.progress[81])));
                // Band 80640 to 83519: progress[81] as score, counters[24] with 216000.
                ScheduleUpdater.planTwilight(GameProgress.spare0, GameProgress.counters[24], 216000L);
            }
        } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 89280L) {
            if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 86400L) {
                spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[70]), false);
            } else {
                spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[71]), false);
            }
        } else if (((Effect)GameProgress.stage.get(GameProgress.spare0)).value < 92160L) {
            // Band 89280 to 92159 uses strings[72].
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[72]), false);
        } else {
            // Every stage from 92160 upward shares strings[73].
            spriteManager.getSpriteBody(GameProgress.spare0).setLine(0, GameResources.getAnimationPool().translate(GameResources.strings[73]), false);
        }
    }

    /**
     * Runs the same six checks, in the same order and with the same rewards, as
     * unlockRecentAchievements: non-zero progress[63], [64], [69], [71], [76] and [81] against
     * ach_19, ach_20 and ach_25 to ach_28, each with its own spawn and id restore.
     */
    public static final void unlockLateAchievements() {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // Non-zero progress[63] grants ach_19: drawn with 120, stage 63360, phase 2880.
        if (GameProgress.progress[63] != 0L && GameFacade.hasFlag("ach_19") && !GameFacade.hasText("ach_19")) {
            GameFacade.logMessage("ach_19");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            // Swap to the reward for its events, draw and field writes.
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 120);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(63360)));
            if (oldStage != 63360) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Caller's ids restored before the next check.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[64] grants ach_20: drawn with 121, stage 66240, phase 2880.
        if (GameProgress.progress[64] != 0L && GameFacade.hasFlag("ach_20") && !GameFacade.hasText("ach_20")) {
            GameFacade.logMessage("ach_20");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 121);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(66240)));
            if (oldStage != 66240) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[69] grants ach_25: drawn with 42, stage 0, phase 8640.
        if (GameProgress.progress[69] != 0L && GameFacade.hasFlag("ach_25") && !GameFacade.hasText("ach_25")) {
            GameFacade.logMessage("ach_25");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 42);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Event only for a reward whose old stage was non-zero.
            if (oldStage != 0) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[71] grants ach_26: drawn with 43, stage 2880, phase 8640.
        if (GameProgress.progress[71] != 0L && GameFacade.hasFlag("ach_26") && !GameFacade.hasText("ach_26")) {
            GameFacade.logMessage("ach_26");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 43);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
            if (oldStage != 2880) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[76] grants ach_27: drawn with 44, stage 5760, phase 8640.
        if (GameProgress.progress[76] != 0L && GameFacade.hasFlag("ach_27") && !GameFacade.hasText("ach_27")) {
            GameFacade.logMessage("ach_27");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 44);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            if (oldStage != 5760) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[81] grants ach_28: drawn with 45, stage 8640, phase 8640.
        if (GameProgress.progress[81] != 0L && GameFacade.hasFlag("ach_28") && !GameFacade.hasText("ach_28")) {
            GameFacade.logMessage("ach_28");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 45);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            if (oldStage != 8640) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Final restore; spare0 and spare3 end as they started.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
    }

    /**
     * Runs the same nine checks, in the same order and with the same rewards, as
     * unlockMidAchievements: non-zero progress[54] to [62] against ach_10 to ach_18, each
     * spawning, drawing and staging its reward and restoring the caller's ids afterwards.
     */
    public static final void unlockEarlyAchievements() {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // Non-zero progress[54] grants ach_10: drawn with 112, stage 40320, phase 5760.
        if (GameProgress.progress[54] != 0L && GameFacade.hasFlag("ach_10") && !GameFacade.hasText("ach_10")) {
            GameFacade.logMessage("ach_10");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            // The reward becomes spare0 while its events run and its fields are written.
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 112);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(40320)));
            if (oldStage != 40320) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Caller's ids restored before the next check.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[55] grants ach_11: drawn with 113, stage 43200, phase 5760.
        if (GameProgress.progress[55] != 0L && GameFacade.hasFlag("ach_11") && !GameFacade.hasText("ach_11")) {
            GameFacade.logMessage("ach_11");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 113);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(43200)));
            if (oldStage != 43200) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[56] grants ach_12: drawn with 114, stage 46080, phase 8640.
        if (GameProgress.progress[56] != 0L && GameFacade.hasFlag("ach_12") && !GameFacade.hasText("ach_12")) {
            GameFacade.logMessage("ach_12");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 114);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(46080)));
            if (oldStage != 46080) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(8640)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[57] grants ach_13: drawn with 115, stage 48960, phase 5760.
        if (GameProgress.progress[57] != 0L && GameFacade.hasFlag("ach_13") && !GameFacade.hasText("ach_13")) {
            GameFacade.logMessage("ach_13");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 115);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(48960)));
            if (oldStage != 48960) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[58] grants ach_14: drawn with 59, stage 11520, phase 5760.
        if (GameProgress.progress[58] != 0L && GameFacade.hasFlag("ach_14") && !GameFacade.hasText("ach_14")) {
            GameFacade.logMessage("ach_14");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 59);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(11520)));
            if (oldStage != 11520) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[59] grants ach_15: drawn with 116, stage 51840, phase 5760.
        if (GameProgress.progress[59] != 0L && GameFacade.hasFlag("ach_15") && !GameFacade.hasText("ach_15")) {
            GameFacade.logMessage("ach_15");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 116);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(51840)));
            if (oldStage != 51840) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[60] grants ach_16: drawn with 117, stage 54720, phase 5760.
        if (GameProgress.progress[60] != 0L && GameFacade.hasFlag("ach_16") && !GameFacade.hasText("ach_16")) {
            GameFacade.logMessage("ach_16");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 117);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(54720)));
            if (oldStage != 54720) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[61] grants ach_17: drawn with 118, stage 57600, phase 5760.
        if (GameProgress.progress[61] != 0L && GameFacade.hasFlag("ach_17") && !GameFacade.hasText("ach_17")) {
            GameFacade.logMessage("ach_17");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 118);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(57600)));
            if (oldStage != 57600) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(5760)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
        // Non-zero progress[62] grants ach_18: drawn with 119, stage 60480, phase 2880.
        if (GameProgress.progress[62] != 0L && GameFacade.hasFlag("ach_18") && !GameFacade.hasText("ach_18")) {
            GameFacade.logMessage("ach_18");
            LevelBuilder builder = LevelBuilder.instance;
            int spawnedId = LevelBuilder.dispatchCommand(660, Geometry.getCenterX(spriteManager), Geometry.getCenterY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int savedCurrentId = GameProgress.spare0;
            int savedPreviousId = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedId;
            LevelBuilder.runEvents(spawnedId);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 119);
            int rewardId = GameProgress.spare0;
            int oldStage = ((Effect)GameProgress.stage.get(GameProgress.spare0)).value;
            GameResources.soundPool.save((Effect)GameProgress.stage.set(GameProgress.spare0, GameResources.getSoundPool().of(60480)));
            if (oldStage != 60480) {
                GameScreen.instance.handleEvent(1, rewardId);
            }
            GameResources.soundPool.save((Effect)GameProgress.phase.set(GameProgress.spare0, GameResources.getSoundPool().of(2880)));
            GameResources.soundPool.save((Effect)GameProgress.score.set(GameProgress.spare0, GameResources.getSoundPool().of(0)));
            // Last restore; after it spare0 and spare3 hold the caller's values again.
            GameProgress.spare0 = savedCurrentId;
            GameProgress.spare3 = savedPreviousId;
        }
    }
}
