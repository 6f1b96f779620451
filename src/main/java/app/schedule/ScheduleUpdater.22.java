package app.schedule;

import app.GameController;
import app.level.LevelBuilder;
import app.level.GameScreen;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.TimeFormat;
import app.core.pool.Effect;
import platforms.media.GameResources;

// Each method saves the current/saved slot context, works on the given slot, then restores the context.
// Fixed-point values use 2880 as one unit.
public final class ScheduleUpdater {

    /**
     * This spawns one event-645 child at this slot's origin, then moves it to this slot's position
     * and appends it to this slot's layer and group lists.
     */
    public static final void refreshSlot(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;

        // Spawn a child object and run its setup pass with the current slot as parent
        int newSlot = LevelBuilder.publishEvent(645, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 2, true);
        int curSaved2 = GameProgress.spare0;
        int prevSaved = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = newSlot;
        LevelBuilder.executeSlotPass(newSlot);

        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, Geometry.slotX(spriteManager, GameProgress.spare3), Geometry.slotY(spriteManager, GameProgress.spare3));

        // Shared lists are cloned before they are changed
        IntList layers = (IntList) GameProgress.layerLists.get(GameProgress.spare3);
        if (layers.refCount > 0) {
            GameProgress.layerLists.put(GameProgress.spare3, layers.clone());
            // The local is re-read so it points at the stored clone. Appending through the old
            // reference would change the shared copy.
            layers = (IntList) GameProgress.layerLists.get(GameProgress.spare3);
        }
        layers.add(GameProgress.spare0);
        IntList groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
        if (groups.refCount > 0) {
            GameProgress.groupLists.put(GameProgress.spare3, groups.clone());
            groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
        }
        groups.add(GameProgress.spare0);
        // The child context is undone first, then the caller's, so curSlot ends as it was on
        // entry.
        GameProgress.spare0 = curSaved2;
        GameProgress.spare3 = prevSaved;
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    public static final void updateActiveEntries(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // groupCounters[520] is raised for the length of the walk and lowered after it. It is
        // clamped at 0 so it never ends negative. Entries of -1 and frozen sprites are skipped.
        // size and items are read on each pass, so entries added during the walk are visited too.
        IntList2 groupVals = SpriteManager.groups[520];
        SpriteManager.groupCounters[520]++;
        for (int k = 0; k < groupVals.size; k++) {
            if (groupVals.values[k] != -1 && !spriteManager.getSprite(groupVals.values[k]).isHidden()) {
                GameProgress.spare1 = groupVals.values[k];
                // Each visited member's tickCounter becomes this slot's x plus 83520 (29 units).
                GameResources.soundPool.release((Effect) GameProgress.tickCounter.put(GameProgress.spare1,
                        GameResources.getSoundPool().create((int) (Geometry.slotX(spriteManager, GameProgress.spare0) + 83520L))));
            }
        }
        SpriteManager.groupCounters[520]--;
        if (SpriteManager.groupCounters[520] < 0) {
            SpriteManager.groupCounters[520] = 0;
        }
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    public static final void shiftBackward(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // This shifts by -288000 (-100 units) when phaseCounter is exactly 0 or the velocity is
        // positive. Either condition alone is enough.
        if (((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value == 0L || Geometry.slotVelocity(spriteManager, GameProgress.spare0) > 0L) {
            shiftChildren(GameProgress.spare0, -288000L);
        }
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    public static final void shiftForward(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // This shifts by +288000 (+100 units) when phaseCounter is exactly 1 unit or the velocity
        // is negative. A phaseCounter of 0 with zero velocity shifts nothing in either direction.
        if (((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value == 2880L || Geometry.slotVelocity(spriteManager, GameProgress.spare0) < 0L) {
            shiftChildren(GameProgress.spare0, 288000L);
        }
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    public static final void resetCounters(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // refresh runs with curSlot set to the given slot. The caller's context is restored
        // afterwards.
        GameController.refresh();
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    public static final void processPendingLists(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // All of group 45 is processed before any of group 18. Each walk raises and clamps its own
        // counter and skips -1 and frozen entries.
        IntList2 groupVals2 = SpriteManager.groups[45];
        SpriteManager.groupCounters[45]++;
        for (int k20 = 0; k20 < groupVals2.size; k20++) {
            if (groupVals2.values[k20] != -1 && !spriteManager.getSprite(groupVals2.values[k20]).isHidden()) {
                GameProgress.spare1 = groupVals2.values[k20];
                updateSlotPhaseReverse(GameProgress.spare1);
            }
        }
        SpriteManager.groupCounters[45]--;
        if (SpriteManager.groupCounters[45] < 0) {
            SpriteManager.groupCounters[45] = 0;
        }
        IntList2 groupVals3 = SpriteManager.groups[18];
        SpriteManager.groupCounters[18]++;
        for (int k24 = 0; k24 < groupVals3.size; k24++) {
            if (groupVals3.values[k24] != -1 && !spriteManager.getSprite(groupVals3.values[k24]).isHidden()) {
                GameProgress.spare1 = groupVals3.values[k24];
                unlockStageGate(GameProgress.spare1);
            }
        }
        SpriteManager.groupCounters[18]--;
        if (SpriteManager.groupCounters[18] < 0) {
            SpriteManager.groupCounters[18] = 0;
        }
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    public static final void markActive(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setFlag(GameProgress.store, true);
        // Active sets phaseTime to 1 unit and inactive sets it to 0. Both reset phaseCounter to 0
        // and draw with 48, so only the flag and phaseTime differ between them.
        GameResources.soundPool.release((Effect) GameProgress.phaseTime.put(GameProgress.spare0, GameResources.getSoundPool().create(2880)));
        GameResources.soundPool.release((Effect) GameProgress.phaseCounter.put(GameProgress.spare0, GameResources.getSoundPool().create(0)));
        GameFacade.drawObject(spriteManager, GameProgress.store, 48);
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    public static final void markInactive(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setFlag(GameProgress.store, false);
        GameResources.soundPool.release((Effect) GameProgress.phaseTime.put(GameProgress.spare0, GameResources.getSoundPool().create(0)));
        GameResources.soundPool.release((Effect) GameProgress.phaseCounter.put(GameProgress.spare0, GameResources.getSoundPool().create(0)));
        GameFacade.drawObject(spriteManager, GameProgress.store, 48);
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    /**
     * Every path spawns exactly one event-617 child. Only the value passed to setTileLightState
     * differs. Every child gets range 4 by 4 units (11520), the parent's position, and a z of the
     * parent's z plus 20 units.
     */
    public static final void scheduleByPhase(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // phaseCount is tested before phaseCounter, so a zero here gives light state 0 whatever
        // phaseCounter holds.
        if (((Effect) GameProgress.phaseCount.get(GameProgress.spare0)).value == 0L) {
            // Spawn a child object and run its setup pass with the current slot as parent
            int newSlot = LevelBuilder.publishEvent(617, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 17, true);
            // curSlot and parentSlot are swapped so the helpers and Geometry calls below see the
            // child as current and this slot as parent. Both are put back before leaving the
            // branch.
            int curSaved2 = GameProgress.spare0;
            int prevSaved = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = newSlot;
            LevelBuilder.executeSlotPass(newSlot);
            setTileLightState(GameProgress.spare0, 0L);
            setRange(GameProgress.spare0, 11520L, 11520L);
            placeAt(GameProgress.spare0, Geometry.slotX(spriteManager, GameProgress.spare3), Geometry.slotY(spriteManager, GameProgress.spare3));
            IntList groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
            if (groups.refCount > 0) {
                GameProgress.groupLists.put(GameProgress.spare3, groups.clone());
                groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
            }
            groups.add(GameProgress.spare0);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            // The value passed is the parent's slotZ plus 57600 (20 units).
            GameFacade.drawObjectIfChanged(spriteManager, GameProgress.store, (int) (Geometry.slotZ(spriteManager, GameProgress.spare3) + 57600L), false);
            GameProgress.spare0 = curSaved2;
            GameProgress.spare3 = prevSaved;
        } else if (((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value <= 34560L) {
            // For phaseCounter 1 to 12 units the light state cycles 3, 2, 1. (n - 1) mod 3 gives 0
            // for state 3 units, 1 for 2 units, and anything else for 1 unit. Java's remainder
            // keeps the sign, so a phaseCounter of 0 gives -2880 and lands in the last case, as do
            // values that are not whole units.
            GameResources.soundPool.release((Effect) GameProgress.eventCounter.put(GameProgress.spare0,
                    GameResources.getSoundPool().create((int) ((((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value - 2880L) % 8640L))));
            if (((Effect) GameProgress.eventCounter.get(GameProgress.spare0)).value == 0L) {
                int newSlot = LevelBuilder.publishEvent(617, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 17, true);
                int curSaved2 = GameProgress.spare0;
                int prevSaved = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = newSlot;
                LevelBuilder.executeSlotPass(newSlot);
                setTileLightState(GameProgress.spare0, 8640L);
                setRange(GameProgress.spare0, 11520L, 11520L);
                placeAt(GameProgress.spare0, Geometry.slotX(spriteManager, GameProgress.spare3), Geometry.slotY(spriteManager, GameProgress.spare3));
                IntList groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
                if (groups.refCount > 0) {
                    GameProgress.groupLists.put(GameProgress.spare3, groups.clone());
                    groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
                }
                groups.add(GameProgress.spare0);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObjectIfChanged(spriteManager, GameProgress.store, (int) (Geometry.slotZ(spriteManager, GameProgress.spare3) + 57600L), false);
                GameProgress.spare0 = curSaved2;
                GameProgress.spare3 = prevSaved;
            } else if (((Effect) GameProgress.eventCounter.get(GameProgress.spare0)).value == 2880L) {
                int newSlot = LevelBuilder.publishEvent(617, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 17, true);
                int curSaved2 = GameProgress.spare0;
                int prevSaved = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = newSlot;
                LevelBuilder.executeSlotPass(newSlot);
                setTileLightState(GameProgress.spare0, 5760L);
                setRange(GameProgress.spare0, 11520L, 11520L);
                placeAt(GameProgress.spare0, Geometry.slotX(spriteManager, GameProgress.spare3), Geometry.slotY(spriteManager, GameProgress.spare3));
                IntList groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
                if (groups.refCount > 0) {
                    GameProgress.groupLists.put(GameProgress.spare3, groups.clone());
                    groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
                }
                groups.add(GameProgress.spare0);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObjectIfChanged(spriteManager, GameProgress.store, (int) (Geometry.slotZ(spriteManager, GameProgress.spare3) + 57600L), false);
                GameProgress.spare0 = curSaved2;
                GameProgress.spare3 = prevSaved;
            } else {
                int newSlot = LevelBuilder.publishEvent(617, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 17, true);
                int curSaved2 = GameProgress.spare0;
                int prevSaved = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = newSlot;
                LevelBuilder.executeSlotPass(newSlot);
                setTileLightState(GameProgress.spare0, 2880L);
                setRange(GameProgress.spare0, 11520L, 11520L);
                placeAt(GameProgress.spare0, Geometry.slotX(spriteManager, GameProgress.spare3), Geometry.slotY(spriteManager, GameProgress.spare3));
                IntList groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
                if (groups.refCount > 0) {
                    GameProgress.groupLists.put(GameProgress.spare3, groups.clone());
                    groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
                }
                groups.add(GameProgress.spare0);
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.drawObjectIfChanged(spriteManager, GameProgress.store, (int) (Geometry.slotZ(spriteManager, GameProgress.spare3) + 57600L), false);
                GameProgress.spare0 = curSaved2;
                GameProgress.spare3 = prevSaved;
            }
        } else if (((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value >= 48960L && ((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value <= 60480L) {
            // This covers phaseCounter 17 to 21 units inclusive, with light state 4.
            int newSlot = LevelBuilder.publishEvent(617, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 17, true);
            int curSaved2 = GameProgress.spare0;
            int prevSaved = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = newSlot;
            LevelBuilder.executeSlotPass(newSlot);
            setTileLightState(GameProgress.spare0, 11520L);
            setRange(GameProgress.spare0, 11520L, 11520L);
            placeAt(GameProgress.spare0, Geometry.slotX(spriteManager, GameProgress.spare3), Geometry.slotY(spriteManager, GameProgress.spare3));
            IntList groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
            if (groups.refCount > 0) {
                GameProgress.groupLists.put(GameProgress.spare3, groups.clone());
                groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
            }
            groups.add(GameProgress.spare0);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObjectIfChanged(spriteManager, GameProgress.store, (int) (Geometry.slotZ(spriteManager, GameProgress.spare3) + 57600L), false);
            GameProgress.spare0 = curSaved2;
            GameProgress.spare3 = prevSaved;
        } else if (((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value >= 63360L && ((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value <= 69120L) {
            // This covers phaseCounter 22 to 24 units inclusive, with light state 5.
            int newSlot = LevelBuilder.publishEvent(617, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 17, true);
            int curSaved2 = GameProgress.spare0;
            int prevSaved = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = newSlot;
            LevelBuilder.executeSlotPass(newSlot);
            setTileLightState(GameProgress.spare0, 14400L);
            setRange(GameProgress.spare0, 11520L, 11520L);
            placeAt(GameProgress.spare0, Geometry.slotX(spriteManager, GameProgress.spare3), Geometry.slotY(spriteManager, GameProgress.spare3));
            IntList groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
            if (groups.refCount > 0) {
                GameProgress.groupLists.put(GameProgress.spare3, groups.clone());
                groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
            }
            groups.add(GameProgress.spare0);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObjectIfChanged(spriteManager, GameProgress.store, (int) (Geometry.slotZ(spriteManager, GameProgress.spare3) + 57600L), false);
            GameProgress.spare0 = curSaved2;
            GameProgress.spare3 = prevSaved;
        } else {
            // This covers everything above 12 units outside the two ranges above, such as 13 to 16
            // units or above 24. It uses light state 1, the same as the cycle's last case.
            int newSlot = LevelBuilder.publishEvent(617, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 17, true);
            int curSaved2 = GameProgress.spare0;
            int prevSaved = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = newSlot;
            LevelBuilder.executeSlotPass(newSlot);
            setTileLightState(GameProgress.spare0, 2880L);
            setRange(GameProgress.spare0, 11520L, 11520L);
            placeAt(GameProgress.spare0, Geometry.slotX(spriteManager, GameProgress.spare3), Geometry.slotY(spriteManager, GameProgress.spare3));
            IntList groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
            if (groups.refCount > 0) {
                GameProgress.groupLists.put(GameProgress.spare3, groups.clone());
                groups = (IntList) GameProgress.groupLists.get(GameProgress.spare3);
            }
            groups.add(GameProgress.spare0);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObjectIfChanged(spriteManager, GameProgress.store, (int) (Geometry.slotZ(spriteManager, GameProgress.spare3) + 57600L), false);
            GameProgress.spare0 = curSaved2;
            GameProgress.spare3 = prevSaved;
        }
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    public static final void updateTimeSlots(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // The exact value 1440000000 (500000 units) blanks fields 5 to 11 and skips every digit
        // update. offsetTable is not written on this path, so the offsets applied at the end are
        // whatever this slot already held.
        if (((Effect) GameProgress.phaseTime.get(GameProgress.spare0)).value == 1440000000L) {
            spriteManager.getSpriteBody(GameProgress.spare0).setText(11, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setText(8, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setText(9, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setText(10, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setText(5, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setText(6, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setText(7, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
        } else {
            // Field 0 is blanked whenever a time is shown. The digit maps below are rewritten on
            // every call, and each value displaced by put is handed to release.
            spriteManager.getSpriteBody(GameProgress.spare0).setText(0, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
            // Split the remaining time into its display digits
            GameResources.soundPool.release((Effect) GameProgress.phaseCount.put(GameProgress.spare0,
                    GameResources.getSoundPool().create((int) (2880L * ((Effect) GameProgress.phaseTime.get(GameProgress.spare0)).value / 10368000L / 2880L * 2880L))));
            // eventCounter is what remains after the whole multiples of 3600 counted in
            // phaseCount, in whole steps of 60, truncated. For a raw value of 3725 units
            // (10728000), phaseCount is 2880 (1), eventCounter is 5760 (2) and dayTime is 14400
            // (5).
            GameResources.soundPool.release((Effect) GameProgress.eventCounter.put(GameProgress.spare0,
                    GameResources.getSoundPool()
                    .create((int) (2880L * (((Effect) GameProgress.phaseTime.get(GameProgress.spare0)).value - 10368000L * ((Effect) GameProgress.phaseCount.get(GameProgress.spare0)).value / 2880L)
                    / 172800L / 2880L * 2880L))));
            // dayTime is the remainder below 60 units. It stays in fixed point, so any fraction is
            // kept.
            GameResources.soundPool.release((Effect) GameProgress.dayTime.put(GameProgress.spare0,
                    GameResources.getSoundPool().create((int) (((Effect) GameProgress.phaseTime.get(GameProgress.spare0)).value % 172800L))));
            // The next four split the two groups into tens (whole units, truncated) and ones
            // (remainder below 10 units). With eventCounter 5760 and dayTime 14400 they give 0,
            // 5760, 0 and 14400, so the fields read 1, 0, 2, 0, 5.
            GameResources.soundPool.release((Effect) GameProgress.hourCounter.put(GameProgress.spare0,
                    GameResources.getSoundPool().create((int) (2880L * ((Effect) GameProgress.eventCounter.get(GameProgress.spare0)).value / 28800L / 2880L * 2880L))));
            GameResources.soundPool.release((Effect) GameProgress.minuteCounter.put(GameProgress.spare0,
                    GameResources.getSoundPool().create((int) (((Effect) GameProgress.eventCounter.get(GameProgress.spare0)).value % 28800L))));
            GameResources.soundPool.release((Effect) GameProgress.secCounter.put(GameProgress.spare0,
                    GameResources.getSoundPool().create((int) (2880L * ((Effect) GameProgress.dayTime.get(GameProgress.spare0)).value / 28800L / 2880L * 2880L))));
            GameResources.soundPool.release((Effect) GameProgress.tickCounter.put(GameProgress.spare0,
                    GameResources.getSoundPool().create((int) (((Effect) GameProgress.dayTime.get(GameProgress.spare0)).value % 28800L))));
            // The offset chosen in each branch shifts all seven fields together. It is 0 when the
            // leading group is shown, -23040 (-8 units) when that group is blank, and -34560 (-12
            // units) when field 9 is blank as well.
            if (((Effect) GameProgress.phaseCount.get(GameProgress.spare0)).value > 0L) {
                GameResources.soundPool.release((Effect) GameProgress.offsetTable.put(GameProgress.spare0, GameResources.getSoundPool().create(0)));
                // This recomputes the same truncated value that phaseCount holds rather than
                // reading it back.
                spriteManager.getSpriteBody(GameProgress.spare0).setText(11, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots(2880L * ((Effect) GameProgress.phaseTime.get(GameProgress.spare0)).value / 10368000L / 2880L * 2880L)), true);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(9, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.hourCounter.get(GameProgress.spare0)).value)), true);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(10, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.minuteCounter.get(GameProgress.spare0)).value)), true);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(6, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.secCounter.get(GameProgress.spare0)).value)), true);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(7, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.tickCounter.get(GameProgress.spare0)).value)), true);
            } else if (((Effect) GameProgress.hourCounter.get(GameProgress.spare0)).value > 0L) {
                GameResources.soundPool.release((Effect) GameProgress.offsetTable.put(GameProgress.spare0, GameResources.getSoundPool().create(-23040)));
                spriteManager.getSpriteBody(GameProgress.spare0).setText(11, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(8, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(9, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.hourCounter.get(GameProgress.spare0)).value)), true);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(10, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.minuteCounter.get(GameProgress.spare0)).value)), true);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(6, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.secCounter.get(GameProgress.spare0)).value)), true);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(7, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.tickCounter.get(GameProgress.spare0)).value)), true);
            } else {
                GameResources.soundPool.release((Effect) GameProgress.offsetTable.put(GameProgress.spare0, GameResources.getSoundPool().create(-34560)));
                spriteManager.getSpriteBody(GameProgress.spare0).setText(11, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(8, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(9, GameResources.getAnimationPool().create(GameResources.strings[90]), false);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(10, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.minuteCounter.get(GameProgress.spare0)).value)), true);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(6, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.secCounter.get(GameProgress.spare0)).value)), true);
                spriteManager.getSpriteBody(GameProgress.spare0).setText(7, GameResources.getAnimationPool().create(TimeFormat.populateTimeSlots((long) ((Effect) GameProgress.tickCounter.get(GameProgress.spare0)).value)), true);
            }
        }
        // This runs on every path, including the blank one, so each field takes the stored offset
        // even when the digits were not touched.
        spriteManager.getSpriteBody(GameProgress.spare0).setConfig(11, 1, (int) (long) ((Effect) GameProgress.offsetTable.get(GameProgress.spare0)).value, true);
        spriteManager.getSpriteBody(GameProgress.spare0).setConfig(8, 1, (int) (long) ((Effect) GameProgress.offsetTable.get(GameProgress.spare0)).value, true);
        spriteManager.getSpriteBody(GameProgress.spare0).setConfig(9, 1, (int) (long) ((Effect) GameProgress.offsetTable.get(GameProgress.spare0)).value, true);
        spriteManager.getSpriteBody(GameProgress.spare0).setConfig(10, 1, (int) (long) ((Effect) GameProgress.offsetTable.get(GameProgress.spare0)).value, true);
        spriteManager.getSpriteBody(GameProgress.spare0).setConfig(5, 1, (int) (long) ((Effect) GameProgress.offsetTable.get(GameProgress.spare0)).value, true);
        spriteManager.getSpriteBody(GameProgress.spare0).setConfig(6, 1, (int) (long) ((Effect) GameProgress.offsetTable.get(GameProgress.spare0)).value, true);
        spriteManager.getSpriteBody(GameProgress.spare0).setConfig(7, 1, (int) (long) ((Effect) GameProgress.offsetTable.get(GameProgress.spare0)).value, true);
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    public static final void notifyPhaseChange(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Only phaseCounter values of exactly 1 to 5 units draw anything (49, 131, 132, 133, 134).
        // Any other value, including fractional ones, draws nothing.
        if (((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 49);
        } else if (((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value == 5760L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 131);
        } else if (((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value == 8640L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 132);
        } else if (((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value == 11520L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 133);
        } else if (((Effect) GameProgress.phaseCounter.get(GameProgress.spare0)).value == 14400L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 134);
        }
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }


    /**
     * This spawns event-572 children until this slot's cursorTime reaches 3 units, one per pass.
     * From 0 it adds three children (cursor 0, 1, 2 units) and from 1 unit it adds two. A cursor
     * already at 3 units or more adds none.
     */
    public static final void fillTimeline(int slot) {
        final SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCur = GameProgress.spare0;
        int targetSlot = GameProgress.spare1;
        IntList2 sourceSpr = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        while (((Effect) GameProgress.cursorTime.get(GameProgress.spare0)).value < 8640L) {
            // Spawn a child object and run its setup pass with the current slot as parent
            int newSlot = LevelBuilder.publishEvent(572, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 61, true);
            int curSaved2 = GameProgress.spare0;
            int prevSaved = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = newSlot;
            LevelBuilder.executeSlotPass(newSlot);

            // Centre the child on the parent, then step it along by the cursor position
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            // x is the parent's x plus half the parent's width, minus half the child's width, plus
            // (cursor - 1 unit) steps of the child width plus 24 units. With a parent width of 100
            // and a child width of 20 units, this gives 40 units for cursor 1 and 84 for cursor 2.
            // y is the value from Geometry.screenWidth minus 44 units and minus the child's
            // height.
            GameFacade.setPosition(GameProgress.store,
                    (int) (Geometry.slotX(spriteManager, GameProgress.spare3) + 2880L * Geometry.slotWidth(spriteManager, GameProgress.spare3) / 5760L - 2880L * Geometry.slotWidth(spriteManager, GameProgress.spare0) / 5760L
                    + (((Effect) GameProgress.cursorTime.get(GameProgress.spare3)).value - 2880L) * (Geometry.slotWidth(spriteManager, GameProgress.spare0) + 69120L) / 2880L),
                    (int) (Geometry.screenWidth(GameScreen.instance) - 34560L - Geometry.slotHeight(spriteManager, GameProgress.spare0) + -92160L));

            // The index is (phaseCounter - 1 unit) * 3 + cursorTime. A phaseCounter of 2 units
            // with a cursor of 1 unit gives 11520 (4).
            assignIndex(GameProgress.spare0, (int) ((((Effect) GameProgress.phaseCounter.get(GameProgress.spare3)).value - 2880L) * 8640L / 2880L + ((Effect) GameProgress.cursorTime.get(GameProgress.spare3)).value));
            // The child's phaseTime entry is read as a list here. The parent is appended to it and
            // the child is appended to the parent's slotIndex, so the two are linked both ways.
            // Each list is cloned first if it is shared.
            IntList owners = (IntList) GameProgress.phaseTime.get(GameProgress.spare0);
            if (owners.refCount > 0) {
                GameProgress.phaseTime.put(GameProgress.spare0, owners.clone());
                owners = (IntList) GameProgress.phaseTime.get(GameProgress.spare0);
            }
            owners.add(GameProgress.spare3);
            IntList entries = (IntList) GameProgress.slotIndex.get(GameProgress.spare3);
            if (entries.refCount > 0) {
                GameProgress.slotIndex.put(GameProgress.spare3, entries.clone());
                entries = (IntList) GameProgress.slotIndex.get(GameProgress.spare3);
            }
            entries.add(GameProgress.spare0);

            // The context is restored before the increment below so that the increment lands on
            // the parent, whose cursorTime the loop tests. If the increment ran earlier, it would
            // advance the child's cursor and the parent's cursor would never move.
            GameProgress.spare0 = curSaved2;
            GameProgress.spare3 = prevSaved;

            GameResources.soundPool.release((Effect) GameProgress.cursorTime.put(GameProgress.spare0,
                    GameResources.getSoundPool().create(((Effect) GameProgress.cursorTime.get(GameProgress.spare0)).value + 2880)));
        }
        GameProgress.spare0 = savedCur;
        GameProgress.spare1 = targetSlot;
        GameProgress.scratchA = sourceSpr;
    }

}
