package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.Main;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.ScreenState;
import app.core.pool.Effect;
import platforms.media.GameResources;

// Each handler saves the current slot, loop slot and list stack of GameProgress,
// works on the given slot and restores them before returning.
public final class ScheduleUpdater {

    /**
     * Creates four slots under group. They are placed at (x, y) and at copies shifted by the
     * sprite offset minus 2880 in x, in y and in both, and each is pushed onto group's entries
     * list.
     */
    public static final void scheduleSlots(final int group, final long g_spritesX, final long g_spritesY) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        // Each block requests a new slot while currentSlot is group. It then makes group the
        // parent, points currentSlot at the new slot for positioning, and pushes the new slot onto
        // the parent's entries.
        int slot = LevelBuilder.instance.dispatchCommand(642, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 2, true);
        int savedSlot = GameProgress.spare0;
        int savedParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = slot;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, (int) g_spritesX, (int) g_spritesY);
        // A non-empty list is replaced by its clone and read back from slotEntries before the
        // push, so the push lands on the list now stored for the parent. An empty list is pushed
        // onto in place.
        IntList entries = (IntList) GameProgress.slotEntries.get(GameProgress.spare3);
        if (entries.refCount > 0) {
            GameProgress.slotEntries.set(GameProgress.spare3, entries.clone());
            entries = (IntList) GameProgress.slotEntries.get(GameProgress.spare3);
        }
        entries.push(GameProgress.spare0);
        // Restoring currentSlot and parentSlot here gives each later dispatchCommand the same
        // starting state as the first one: group as the current slot.
        GameProgress.spare0 = savedSlot;
        GameProgress.spare3 = savedParent;
        int slotRight = LevelBuilder.instance.dispatchCommand(642, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 2, true);
        savedSlot = GameProgress.spare0;
        savedParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = slotRight;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // The shift is computed in long and cast to int afterwards. For example, x 1000 with
        // offsetX 3200 gives 1000 + 3200 - 2880 = 1320.
        GameFacade.setPosition(GameProgress.store, (int) (g_spritesX + Geometry.spriteOffsetX(sprites, GameProgress.spare0) - 2880L), (int) g_spritesY);
        GameFacade.setMode(GameProgress.store, 2, false);
        IntList entriesRight = (IntList) GameProgress.slotEntries.get(GameProgress.spare3);
        if (entriesRight.refCount > 0) {
            GameProgress.slotEntries.set(GameProgress.spare3, entriesRight.clone());
            entriesRight = (IntList) GameProgress.slotEntries.get(GameProgress.spare3);
        }
        entriesRight.push(GameProgress.spare0);
        GameProgress.spare0 = savedSlot;
        GameProgress.spare3 = savedParent;
        int slotBelow = LevelBuilder.instance.dispatchCommand(642, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 2, true);
        savedSlot = GameProgress.spare0;
        savedParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = slotBelow;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, (int) g_spritesX, (int) (g_spritesY + Geometry.spriteOffsetY(sprites, GameProgress.spare0) - 2880L));
        GameFacade.setMode(GameProgress.store, 1, false);
        IntList entriesBelow = (IntList) GameProgress.slotEntries.get(GameProgress.spare3);
        if (entriesBelow.refCount > 0) {
            GameProgress.slotEntries.set(GameProgress.spare3, entriesBelow.clone());
            entriesBelow = (IntList) GameProgress.slotEntries.get(GameProgress.spare3);
        }
        entriesBelow.push(GameProgress.spare0);
        GameProgress.spare0 = savedSlot;
        GameProgress.spare3 = savedParent;
        int slotCorner = LevelBuilder.instance.dispatchCommand(642, Geometry.viewX(sprites), Geometry.viewY(sprites), Integer.MAX_VALUE, false, 2, true);
        savedSlot = GameProgress.spare0;
        savedParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = slotCorner;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, (int) (g_spritesX + Geometry.spriteOffsetX(sprites, GameProgress.spare0) - 2880L), (int) (g_spritesY + Geometry.spriteOffsetY(sprites, GameProgress.spare0) - 2880L));
        GameFacade.setMode(GameProgress.store, 3, false);
        IntList entriesCorner = (IntList) GameProgress.slotEntries.get(GameProgress.spare3);
        if (entriesCorner.refCount > 0) {
            GameProgress.slotEntries.set(GameProgress.spare3, entriesCorner.clone());
            entriesCorner = (IntList) GameProgress.slotEntries.get(GameProgress.spare3);
        }
        entriesCorner.push(GameProgress.spare0);
        GameProgress.spare0 = savedSlot;
        GameProgress.spare3 = savedParent;
        // The per-block restores only put currentSlot back to group. Only these three lines return
        // the caller's slot, loop slot and list stack.
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    public static final void markActiveSlot(final int group) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        // What set returns is handed straight to release, so the replaced effect goes back to the
        // pool. The new time is 2880 plus counters[12], so a counters[12] of 5760 yields 8640.
        GameResources.soundPool.release((Effect) GameProgress.timedEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (2880L + GameProgress.counters[12]))));
        // counters[0] is cleared first, so it ends at 2880 only when the matching progress entry
        // differs from -2880.
        GameProgress.counters[0] = 0;
        // The time is compared against 2880 times k, for k from 1 to 14, and a match reads
        // progress[3k + 2]. So 2880 reads progress[5], 8640 reads progress[11] and 40320 reads
        // progress[44]. A time outside that list leaves counters[0] at 0.
        if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 2880L) {
            if (GameProgress.progress[5] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 5760L) {
            if (GameProgress.progress[8] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 8640L) {
            if (GameProgress.progress[11] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 11520L) {
            if (GameProgress.progress[14] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 14400L) {
            if (GameProgress.progress[17] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 17280L) {
            if (GameProgress.progress[20] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 20160L) {
            if (GameProgress.progress[23] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 23040L) {
            if (GameProgress.progress[26] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 25920L) {
            if (GameProgress.progress[29] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 28800L) {
            if (GameProgress.progress[32] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 31680L) {
            if (GameProgress.progress[35] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 34560L) {
            if (GameProgress.progress[38] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 37440L) {
            if (GameProgress.progress[41] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        else if (((Effect) GameProgress.timedEffects.get(GameProgress.spare0)).value == 40320L) {
            if (GameProgress.progress[44] != -2880L) {
                GameProgress.counters[0] = 2880;
            }
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    public static final void updateStatus(final int group, final long g_spritesX) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        // The flag follows an exact comparison: it is set when the start time equals x and cleared
        // for any other value.
        if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == g_spritesX) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setFlag(GameProgress.store, true);
        }
        else {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setFlag(GameProgress.store, false);
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    public static final void refreshTimers(final int group, final long g_spritesX, long g_spritesY) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        IntList2 members = SpriteManager.groups[651];
        int[] is = SpriteManager.groupCounters;
        int i = 651;
        // The group counter is raised for the duration of the loop and lowered after it. The clamp
        // keeps it from going below zero if the decrements outnumber the increments.
        is[i]++;
        for (int j = 0; j < members.size; j++) {
            // Entries of -1 and frozen sprites are skipped. loopSlot names the member being
            // handled and is restored on exit.
            if (members.values[j] != -1 && !sprites.getSprite(members.values[j]).isHidden()) {
                GameProgress.spare1 = members.values[j];
                showIfReached(GameProgress.spare1, (int) g_spritesX);
            }
        }
        SpriteManager.groupCounters[651]--;
        if (SpriteManager.groupCounters[651] < 0) {
            SpriteManager.groupCounters[651] = 0;
        }
        // && ties x == 288000 to the whole bracketed pair. The timed event starts only when x is
        // 288000 and either at least 2880000 has passed since the slot's entry time or roundTime
        // is 0. Any other x always takes the else branch.
        if (g_spritesX == 288000L && ((long) Geometry.currentTime(GameScreen.instance) - ((Effect) GameProgress.slotEntries.get(GameProgress.spare0)).value >= 2880000L || Main.roundTime == 0L)) {
            GameScreen.instance.startTimedEvent(ScreenState.tileIndex(5760L), false, false);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            // The delay is 2880000 minus the elapsed time, so an elapsed time of 1000000 gives
            // 1880000. When x is not 288000, the elapsed time can already exceed 2880000, and
            // tileIndex then receives a negative value.
            GameFacade.queueEvent(87, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex(2880000L - ((long) Geometry.currentTime(GameScreen.instance) - ((Effect) GameProgress.slotEntries.get(GameProgress.spare0)).value)), false);
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    /**
     * This runs only while the phase time is 0, and it sets the phase to 5760 at the end.
     * advanceWindow lowers it by 2880 per call, so two advanceWindow calls must pass before this
     * method steps again.
     */
    public static final void updateSlotPhase(final int group) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        if (((Effect) GameProgress.phaseEffects.get(GameProgress.spare0)).value == 0L) {
            IntList2 members1 = SpriteManager.groups[556];
            int[] is = SpriteManager.groupCounters;
            int i = 556;
            is[i]++;
            for (int j = 0; j < members1.size; j++) {
                if (members1.values[j] != -1 && !sprites.getSprite(members1.values[j]).isHidden()) {
                    GameProgress.spare1 = members1.values[j];
                    // The second argument is scaleFactor halved with integer division, so a scale
                    // of 7 gives 2880 * 7 / 5760 = 3.
                    applyWhenMatched(GameProgress.spare1, (int) ((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value, (int) (2880L * Geometry.scaleFactor(GameScreen.instance) / 5760L), (int) ((Effect) GameProgress.laneEffects.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[556]--;
            if (SpriteManager.groupCounters[556] < 0) {
                SpriteManager.groupCounters[556] = 0;
            }
            IntList2 members2 = SpriteManager.groups[556];
            is = SpriteManager.groupCounters;
            i = 556;
            is[i]++;
            for (int j = 0; j < members2.size; j++) {
                if (members2.values[j] != -1 && !sprites.getSprite(members2.values[j]).isHidden()) {
                    GameProgress.spare1 = members2.values[j];
                    // The offsets are minus three times the scale and minus the scale, so a scale
                    // of 10 gives -30 and -10. Both adjust passes use the same offsets and differ
                    // only in the position they read.
                    adjustCellOffset(GameProgress.spare1, (int) (0L - 8640L * Geometry.scaleFactor(GameScreen.instance) / 2880L), (int) (0L - Geometry.scaleFactor(GameScreen.instance)), (int) ((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[556]--;
            if (SpriteManager.groupCounters[556] < 0) {
                SpriteManager.groupCounters[556] = 0;
            }
            // The position moves up by 2880 between the two pairs of group calls. It must come
            // after the first pair so that pair still sees the old position, and the second pair
            // sees the new one.
            GameResources.soundPool.release((Effect) GameProgress.positionEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value + 2880)));
            IntList2 members3 = SpriteManager.groups[556];
            is = SpriteManager.groupCounters;
            i = 556;
            is[i]++;
            for (int j = 0; j < members3.size; j++) {
                if (members3.values[j] != -1 && !sprites.getSprite(members3.values[j]).isHidden()) {
                    GameProgress.spare1 = members3.values[j];
                    // Here the second argument is half the scale plus the scale, so a scale of 10
                    // gives 5 + 10 = 15.
                    applyWhenMatched(GameProgress.spare1, (int) ((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value, (int) (2880L * Geometry.scaleFactor(GameScreen.instance) / 5760L + Geometry.scaleFactor(GameScreen.instance)), (int) ((Effect) GameProgress.laneEffects.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[556]--;
            if (SpriteManager.groupCounters[556] < 0) {
                SpriteManager.groupCounters[556] = 0;
            }
            IntList2 members4 = SpriteManager.groups[556];
            is = SpriteManager.groupCounters;
            i = 556;
            is[i]++;
            for (int j = 0; j < members4.size; j++) {
                if (members4.values[j] != -1 && !sprites.getSprite(members4.values[j]).isHidden()) {
                    GameProgress.spare1 = members4.values[j];
                    adjustCellOffset(GameProgress.spare1, (int) (0L - 8640L * Geometry.scaleFactor(GameScreen.instance) / 2880L), (int) (0L - Geometry.scaleFactor(GameScreen.instance)), (int) ((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[556]--;
            if (SpriteManager.groupCounters[556] < 0) {
                SpriteManager.groupCounters[556] = 0;
            }
            IntList2 members5 = SpriteManager.groups[558];
            is = SpriteManager.groupCounters;
            i = 558;
            is[i]++;
            for (int j = 0; j < members5.size; j++) {
                if (members5.values[j] != -1 && !sprites.getSprite(members5.values[j]).isHidden()) {
                    GameProgress.spare1 = members5.values[j];
                    // markActive always runs on group 558 on a forward step. enableMode on group
                    // 580 runs only at the condition below.
                    markActive(GameProgress.spare1);
                }
            }
            SpriteManager.groupCounters[558]--;
            if (SpriteManager.groupCounters[558] < 0) {
                SpriteManager.groupCounters[558] = 0;
            }
            // enableMode fires when the new position is exactly one step of 2880 below the end
            // time. For an end time of 14400, it fires when the position reaches 11520.
            if (((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value == ((Effect) GameProgress.endEffects.get(GameProgress.spare0)).value - 2880L) {
                IntList2 members6 = SpriteManager.groups[580];
                is = SpriteManager.groupCounters;
                i = 580;
                is[i]++;
                for (int j = 0; j < members6.size; j++) {
                    if (members6.values[j] != -1 && !sprites.getSprite(members6.values[j]).isHidden()) {
                        GameProgress.spare1 = members6.values[j];
                        enableMode(GameProgress.spare1);
                    }
                }
                SpriteManager.groupCounters[580]--;
                if (SpriteManager.groupCounters[580] < 0) {
                    SpriteManager.groupCounters[580] = 0;
                }
            }
            // Setting the phase to 5760 closes the gate until advanceWindow brings it back to 0.
            GameResources.soundPool.release((Effect) GameProgress.phaseEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    public static final void clearSlotStatus(final int group, final long g_spritesX) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        // Unlike updateStatus, a mismatch leaves the flag as it was.
        if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == g_spritesX) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setFlag(GameProgress.store, false);
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    /**
     * This mirrors updateSlotPhase. The offsets are positive, the position drops by 2880, and
     * disableMode on group 580 runs on every step. markInactive on group 558 runs only when the
     * position reaches exactly 0.
     */
    public static final void updateSlotPhaseReverse(final int group) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        if (((Effect) GameProgress.phaseEffects.get(GameProgress.spare0)).value == 0L) {
            IntList2 members1 = SpriteManager.groups[556];
            int[] is = SpriteManager.groupCounters;
            int i = 556;
            is[i]++;
            for (int j = 0; j < members1.size; j++) {
                if (members1.values[j] != -1 && !sprites.getSprite(members1.values[j]).isHidden()) {
                    GameProgress.spare1 = members1.values[j];
                    applyWhenMatched(GameProgress.spare1, (int) ((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value, (int) (2880L * Geometry.scaleFactor(GameScreen.instance) / 5760L), (int) ((Effect) GameProgress.laneEffects.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[556]--;
            if (SpriteManager.groupCounters[556] < 0) {
                SpriteManager.groupCounters[556] = 0;
            }
            IntList2 members2 = SpriteManager.groups[556];
            is = SpriteManager.groupCounters;
            i = 556;
            is[i]++;
            for (int j = 0; j < members2.size; j++) {
                if (members2.values[j] != -1 && !sprites.getSprite(members2.values[j]).isHidden()) {
                    GameProgress.spare1 = members2.values[j];
                    // A scale of 10 gives offsets of 30 and 10, the negatives of the forward step.
                    adjustCellOffset(GameProgress.spare1, (int) (8640L * Geometry.scaleFactor(GameScreen.instance) / 2880L), Geometry.scaleFactor(GameScreen.instance), (int) ((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[556]--;
            if (SpriteManager.groupCounters[556] < 0) {
                SpriteManager.groupCounters[556] = 0;
            }
            GameResources.soundPool.release((Effect) GameProgress.positionEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value - 2880)));
            IntList2 members3 = SpriteManager.groups[556];
            is = SpriteManager.groupCounters;
            i = 556;
            is[i]++;
            for (int j = 0; j < members3.size; j++) {
                if (members3.values[j] != -1 && !sprites.getSprite(members3.values[j]).isHidden()) {
                    GameProgress.spare1 = members3.values[j];
                    // The second argument is half the scale minus the scale, so a scale of 10
                    // gives 5 - 10 = -5.
                    applyWhenMatched(GameProgress.spare1, (int) ((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value, (int) (2880L * Geometry.scaleFactor(GameScreen.instance) / 5760L - Geometry.scaleFactor(GameScreen.instance)), (int) ((Effect) GameProgress.laneEffects.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[556]--;
            if (SpriteManager.groupCounters[556] < 0) {
                SpriteManager.groupCounters[556] = 0;
            }
            IntList2 members4 = SpriteManager.groups[556];
            is = SpriteManager.groupCounters;
            i = 556;
            is[i]++;
            for (int j = 0; j < members4.size; j++) {
                if (members4.values[j] != -1 && !sprites.getSprite(members4.values[j]).isHidden()) {
                    GameProgress.spare1 = members4.values[j];
                    adjustCellOffset(GameProgress.spare1, (int) (8640L * Geometry.scaleFactor(GameScreen.instance) / 2880L), Geometry.scaleFactor(GameScreen.instance), (int) ((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value);
                }
            }
            SpriteManager.groupCounters[556]--;
            if (SpriteManager.groupCounters[556] < 0) {
                SpriteManager.groupCounters[556] = 0;
            }
            IntList2 members5 = SpriteManager.groups[580];
            is = SpriteManager.groupCounters;
            i = 580;
            is[i]++;
            for (int j = 0; j < members5.size; j++) {
                if (members5.values[j] != -1 && !sprites.getSprite(members5.values[j]).isHidden()) {
                    GameProgress.spare1 = members5.values[j];
                    disableMode(GameProgress.spare1);
                }
            }
            SpriteManager.groupCounters[580]--;
            if (SpriteManager.groupCounters[580] < 0) {
                SpriteManager.groupCounters[580] = 0;
            }
            // The position has already been lowered by 2880 at this point, so the check sees the
            // value after the step.
            if (((Effect) GameProgress.positionEffects.get(GameProgress.spare0)).value == 0L) {
                IntList2 members6 = SpriteManager.groups[558];
                is = SpriteManager.groupCounters;
                i = 558;
                is[i]++;
                for (int j = 0; j < members6.size; j++) {
                    if (members6.values[j] != -1 && !sprites.getSprite(members6.values[j]).isHidden()) {
                        GameProgress.spare1 = members6.values[j];
                        markInactive(GameProgress.spare1);
                    }
                }
                SpriteManager.groupCounters[558]--;
                if (SpriteManager.groupCounters[558] < 0) {
                    SpriteManager.groupCounters[558] = 0;
                }
            }
            GameResources.soundPool.release((Effect) GameProgress.phaseEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    public static final void applyShift(final int group, final long g_spritesX) {

        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;

        GameProgress.spare0 = group;

        // Only a slot whose start time is 2880 is shifted. Any other start time leaves the sprite
        // and counters[14] untouched.
        if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 2880L) {

            GameProgress.store = sprites.getSprite(GameProgress.spare0);

            // X is the view X plus the running shift minus half the sprite offset. For example,
            // view 1000, shift 200 and offset 300 give 1000 + 200 - 150 = 1050.
            GameFacade.setX(GameProgress.store,
                    (int) (Geometry.viewX(sprites) + GameProgress.counters[14] - Geometry.spriteOffsetX(sprites, GameProgress.spare0) * 2880L / 5760L));

            // The shift accumulates after setX, so the x passed on this call moves the sprite only
            // on the next call.
            GameProgress.counters[14] = (int) g_spritesX + GameProgress.counters[14];

            // The distance is measured from the head of the slot's link list, or from 0 when
            // headIndex is -1.
            alignSlot(GameProgress.spare0,
                    (int) ((long) Geometry.spriteX(sprites, GameProgress.spare0)
                            - (((IntList) GameProgress.linkLists.get(GameProgress.spare0)).headIndex() == -1 ? 0
                                    : Geometry.spriteX(sprites,
                                            ((IntList) GameProgress.linkLists.get(GameProgress.spare0)).headIndex()))),
                    8640L);

        }

        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;

    }

    public static final void advanceWindow(final int group) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        // Starting from the 5760 set by the phase updaters, two calls bring the phase to 0. A
        // value that is not a multiple of 2880 steps past 0 to a negative number, and further
        // calls leave it there.
        if (((Effect) GameProgress.phaseEffects.get(GameProgress.spare0)).value > 0L) {
            GameResources.soundPool.release((Effect) GameProgress.phaseEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.phaseEffects.get(GameProgress.spare0)).value - 2880)));
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    public static final void startWindow(final int group, final long g_spritesY) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        // counters[13] is a latch shared with completeWindow. Both fire only while it is 0 and
        // both set it to 2880, so after either one runs, neither fires again until the latch is
        // cleared elsewhere.
        if (GameProgress.counters[13] == 0L && ((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 0L) {
            // The start and entry values are stored before the sound and the group 520 tick run,
            // so those calls already find them set. y is truncated to int when stored.
            GameResources.soundPool.release((Effect) GameProgress.startEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            GameResources.soundPool.release((Effect) GameProgress.slotEntries.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int) g_spritesY)));
            playTimeSoundEffect(GameProgress.spare0);
            IntList2 members = SpriteManager.groups[520];
            int[] is = SpriteManager.groupCounters;
            int i = 520;
            is[i]++;
            for (int j = 0; j < members.size; j++) {
                if (members.values[j] != -1 && !sprites.getSprite(members.values[j]).isHidden()) {
                    GameProgress.spare1 = members.values[j];
                    tickAllSubsystems(GameProgress.spare1);
                }
            }
            SpriteManager.groupCounters[520]--;
            if (SpriteManager.groupCounters[520] < 0) {
                SpriteManager.groupCounters[520] = 0;
            }
            // The latch is set after the group 520 loop, so members ticked in that loop still see
            // it at 0.
            GameProgress.counters[13] = 2880;
            GameResources.soundPool.release((Effect) GameProgress.stageEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            // The flag set here is cleared by completeWindow and clearSlotStatus.
            GameFacade.setFlag(GameProgress.store, true);
            GameFacade.queueEvent(59, GameProgress.spare0, GameProgress.store, 100, false);
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    public static final void markWindowEntries(final int group) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        // The rating is reset to 0 on every call, so it ends at 2880 only when this call finds a
        // matching start time.
        GameResources.soundPool.release((Effect) GameProgress.ratingEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        // The mapping from start time to progress index must match recordWindowEntries: 2880 to
        // 97, 5760 to 95, 8640 to 96, 11520 to 98 and 14400 to 99. Once recordWindowEntries has
        // raised an index, its start time leaves the rating at 0. None of this is checked unless
        // the entry time is 2880.
        if (((Effect) GameProgress.slotEntries.get(GameProgress.spare0)).value == 2880L) {
            if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 2880L && GameProgress.progress[97] == 0L) {
                GameResources.soundPool.release((Effect) GameProgress.ratingEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            }
            if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 5760L && GameProgress.progress[95] == 0L) {
                GameResources.soundPool.release((Effect) GameProgress.ratingEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            }
            if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 8640L && GameProgress.progress[96] == 0L) {
                GameResources.soundPool.release((Effect) GameProgress.ratingEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            }
            if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 11520L && GameProgress.progress[98] == 0L) {
                GameResources.soundPool.release((Effect) GameProgress.ratingEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            }
            if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 14400L && GameProgress.progress[99] == 0L) {
                GameResources.soundPool.release((Effect) GameProgress.ratingEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            }
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    public static final void completeWindow(final int group, final long g_spritesX) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        // This needs the latch at 0, a start time of 2880 and an entry time equal to x. If any of
        // these fails, nothing changes.
        if (GameProgress.counters[13] == 0L && ((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 2880L && ((Effect) GameProgress.slotEntries.get(GameProgress.spare0)).value == g_spritesX) {
            GameProgress.counters[13] = 2880;
            GameResources.soundPool.release((Effect) GameProgress.stageEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setFlag(GameProgress.store, false);
            GameFacade.queueEvent(60, GameProgress.spare0, GameProgress.store, 100, false);
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    public static final void recordWindowEntries(final int group) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        // This method only raises the five flags to 2880. Each start time raises the same index
        // that markWindowEntries reads for it.
        if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.progress[97] = 2880;
        }
        if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 5760L) {
            GameProgress.progress[95] = 2880;
        }
        if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 8640L) {
            GameProgress.progress[96] = 2880;
        }
        if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 11520L) {
            GameProgress.progress[98] = 2880;
        }
        if (((Effect) GameProgress.startEffects.get(GameProgress.spare0)).value == 14400L) {
            GameProgress.progress[99] = 2880;
        }
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

    public static final void notifyWindow(final int group, final long g_spritesY) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int currentSlot = GameProgress.spare0;
        int loopSlot = GameProgress.spare1;
        IntList2 listStack = GameProgress.scratchA;
        GameProgress.spare0 = group;
        // y passes through tileIndex before the animation is taken from the pool. Only animation
        // index 1 of the body is replaced.
        sprites.getSpriteBody(GameProgress.spare0).setAnimation(1, GameResources.getAnimationPool().obtain(ScreenState.tileIndex(g_spritesY)), true);
        GameProgress.spare0 = currentSlot;
        GameProgress.spare1 = loopSlot;
        GameProgress.scratchA = listStack;
    }

}
