package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.ScreenState;
import app.core.pool.Effect;
import platforms.Android.SolonGame;
import platforms.media.GameResources;

/**
 * Static game-logic routines. Each one runs with GameProgress.currentSlot set to the given slot
 * and restores the slot registers before it returns.
 */
public final class ScheduleUpdater {
    private SpriteManager world;

    /**
     * Lays out the schedule panel for slot once readyFlag is 0: flags, group members' bounds and
     * offsets, anchor propagation, then the new display mode.
     */
    public static final void updateSchedule(int slot) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // All work is gated on readyFlag being 0. For any other value the method only restores the
        // registers.
        if (((Effect) GameProgress.readyFlag.get(GameProgress.spare0)).value == 0L) {
            // The Effect returned by set goes back to the pool, and a freshly obtained one holds
            // the new value; every write to a per-slot value here follows that pattern.
            GameResources.soundPool.release((Effect)
                GameProgress.scrollValue.set(GameProgress.spare0,
                    GameResources.getSoundPool().obtain(0)));
            // contentFlag becomes 2880 when contentItems has any entries and 0 when it is empty.
            // The int product size() * 2880 is zero only for an empty list, as long as the size
            // stays below 2^26.
            if (((IntList) GameProgress.contentItems.get(GameProgress.spare0)).size() * 2880 != 0L) {
                GameResources.soundPool.release((Effect)
                    GameProgress.contentFlag.set(GameProgress.spare0,
                        GameResources.getSoundPool().obtain(2880)));
            } else {
                GameResources.soundPool.release((Effect)
                    GameProgress.contentFlag.set(GameProgress.spare0,
                        GameResources.getSoundPool().obtain(0)));
            }
            // counters[33] has to be set before the scrollRange computation below reads it.
            // scrollRange ends as 144000000 - height + 2880, e.g. 143995680 for a height of 7200.
            GameProgress.counters[33] = 144000000;
            IntList2 list = SpriteManager.groups[515];
            SpriteManager.groupCounters[515]++;
            // The group counter is raised for the length of the loop, then lowered and clamped at
            // zero. Entries equal to -1 and removed objects are skipped. iteratedSlot keeps the
            // last visited item until the registers are restored at the end.
            for (int i = 0; i < list.size; i++) {
                if (list.values[i] == -1 || manager.getSprite(list.values[i]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = list.values[i];
                // Arguments are (x + 2880, y + height - 2880, x + width - 2880, y + 144000000),
                // all taken from the current slot's geometry and computed in long before the int
                // cast.
                applyBounds(GameProgress.spare1, (int) (Geometry.getX(manager, GameProgress.spare0)
                        + 2880L), (int) (Geometry.getY(manager, GameProgress.spare0)
                        + Geometry.getHeight(manager, GameProgress.spare0) - 2880L),
                    (int) (Geometry.getX(manager, GameProgress.spare0)
                            + Geometry.getWidth(manager, GameProgress.spare0)
                            - 2880L), (int) (Geometry.getY(manager, GameProgress.spare0)
                            + 144000000L));
            }
            SpriteManager.groupCounters[515]--;
            if (SpriteManager.groupCounters[515] < 0) {
                SpriteManager.groupCounters[515] = 0;
            }
            GameResources.soundPool.release((Effect)
                GameProgress.scrollRange.set(GameProgress.spare0,
                    GameResources.getSoundPool().obtain(
                        (int) (GameProgress.counters[33] - Geometry
                            .getHeight(manager, GameProgress.spare0) + 2880L))));
            // Both branches walk group 520 and set offsetX on every member: 0 when displayMode is
            // 8640, 2880 otherwise.
            if (((Effect) GameProgress.displayMode.get(GameProgress.spare0)).value == 8640L) {
                IntList2 list2 = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < list2.size; i++) {
                    if (list2.values[i] == -1 || manager.getSprite(list2.values[i]).isHidden()) {
                        continue;
                    }
                    GameProgress.spare1 = list2.values[i];
                    GameResources.soundPool.release((Effect)
                        GameProgress.offsetX.set(GameProgress.spare1,
                            GameResources.getSoundPool().obtain(0)));
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
            } else {
                IntList2 list3 = SpriteManager.groups[520];
                SpriteManager.groupCounters[520]++;
                for (int i = 0; i < list3.size; i++) {
                    if (list3.values[i] == -1 || manager.getSprite(list3.values[i]).isHidden()) {
                        continue;
                    }
                    GameProgress.spare1 = list3.values[i];
                    GameResources.soundPool.release((Effect)
                        GameProgress.offsetX.set(GameProgress.spare1,
                            GameResources.getSoundPool().obtain(2880)));
                }
                SpriteManager.groupCounters[520]--;
                if (SpriteManager.groupCounters[520] < 0) {
                    SpriteManager.groupCounters[520] = 0;
                }
            }
            GameResources.soundPool.release((Effect)
                GameProgress.visibleFlag.set(GameProgress.spare0,
                    GameResources.getSoundPool().obtain(2880)));
            IntList2 list4 = SpriteManager.groups[520];
            SpriteManager.groupCounters[520]++;
            for (int i = 0; i < list4.size; i++) {
                if (list4.values[i] == -1 || manager.getSprite(list4.values[i]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = list4.values[i];
                GameResources.soundPool.release((Effect)
                    GameProgress.linkData.set(GameProgress.spare1,
                        GameResources.getSoundPool().obtain(2880)));
            }
            SpriteManager.groupCounters[520]--;
            if (SpriteManager.groupCounters[520] < 0) {
                SpriteManager.groupCounters[520] = 0;
            }
            IntList2 list5 = SpriteManager.groups[495];
            SpriteManager.groupCounters[495]++;
            for (int i = 0; i < list5.size; i++) {
                if (list5.values[i] == -1 || manager.getSprite(list5.values[i]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = list5.values[i];
                // Each member goes to the bottom centre of the current slot. 2880 * width / 5760
                // is width / 2, so x 10000, width 5000, y 2000 and height 3000 give (12500, 5000).
                setPosition(GameProgress.spare1,
                    (int) (Geometry.getX(manager, GameProgress.spare0)
                                    + 2880L
                                            * Geometry.getWidth(manager,
                                                GameProgress.spare0) / 5760L),
                    (int) (Geometry.getY(manager, GameProgress.spare0)
                            + Geometry.getHeight(manager, GameProgress.spare0)));
            }
            SpriteManager.groupCounters[495]--;
            if (SpriteManager.groupCounters[495] < 0) {
                SpriteManager.groupCounters[495] = 0;
            }
            // An empty entryItems list picks a delta by display mode: -604800 for mode 8640,
            // -1058400 otherwise. A non-empty list uses 0. All three calls pass anchorValue.
            if (((IntList) GameProgress.entryItems.get(GameProgress.spare0)).size() * 2880 == 0L) {
                if (((Effect) GameProgress.displayMode.get(GameProgress.spare0)).value == 8640L) {
                    propagateOffsets(GameProgress.spare0,
                        (int) ((Effect)
                            GameProgress.anchorValue.get(GameProgress.spare0)).value, -604800L);
                } else {
                    propagateOffsets(GameProgress.spare0,
                        (int) ((Effect)
                            GameProgress.anchorValue.get(GameProgress.spare0)).value, -1058400L);
                }
            } else {
                propagateOffsets(GameProgress.spare0,
                    (int) ((Effect) GameProgress.anchorValue.get(GameProgress.spare0)).value,
                    0L);
            }
            // displayMode is overwritten only after the checks at 67 and 138 have read it, so both
            // branch choices in this pass see the mode from before the update. Moving this write
            // earlier changes which offsets and which propagateOffsets delta are applied.
            GameResources.soundPool.release((Effect)
                GameProgress.displayMode.set(GameProgress.spare0,
                    GameResources.getSoundPool().obtain(20160)));
            syncBranchRange(GameProgress.spare0, 0L, 5760000L);
            restoreSlot3(GameProgress.spare0);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void resetState(int slot) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // refresh runs before spanY is cleared to 0.
        SolonGame.instance.refresh();
        GameResources.soundPool.release((Effect)
            GameProgress.spanY.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(0)));
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    /**
     * Stores value in linkData, centres the panel box from spanX and spanY, then creates three
     * children and appends each to this slot's childItems.
     */
    public static final void setTimeSlot(int slot, long value) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        GameResources.soundPool.release((Effect)
            GameProgress.linkData.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain((int) value)));
        // This centres a box of 4 * spanX by 3 * spanY on the screen. 2880 * (w - spanX * 11520 /
        // 2880) / 5760 is (w - 4 * spanX) / 2, so a screen width of 100000 with spanX 10000 gives
        // offsetX 30000. The math runs in long and is cast to int at the end.
        GameResources.soundPool.release((Effect)
            GameProgress.offsetX.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(
                    (int) (2880L
                            * (Geometry.getScreenWidth(GameScreen.instance)
                                    - ((Effect)
                                        GameProgress.spanX.get(GameProgress.spare0)).value
                                            * 11520L / 2880L)
                                                / 5760L))));
        // Same as offsetX, with 8640 / 2880 = 3: offsetY = (screenHeight - 3 * spanY) / 2.
        GameResources.soundPool.release((Effect)
            GameProgress.offsetY.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(
                    (int) (2880L
                            * (Geometry.getScreenHeight(GameScreen.instance)
                                    - ((Effect)
                                        GameProgress.spanY.get(GameProgress.spare0)).value
                                            * 8640L / 2880L)
                                                / 5760L))));
        addProgress(GameProgress.spare0,
            (int) ((Effect) GameProgress.offsetX.get(GameProgress.spare0)).value,
            (int) ((Effect) GameProgress.offsetY.get(GameProgress.spare0)).value);
        // These three calls share offsetY and step x by (spanX - 2880), adding it once, twice and
        // three times to offsetX. With offsetX 30000 and spanX 10000 the x values are 37120, 44240
        // and 51360.
        cooldown(GameProgress.spare0,
            (int) (((Effect) GameProgress.offsetX.get(GameProgress.spare0)).value
                    + ((Effect) GameProgress.spanX.get(GameProgress.spare0)).value - 2880L),
            (int) ((Effect) GameProgress.offsetY.get(GameProgress.spare0)).value);
        cooldown(GameProgress.spare0,
            (int) (((Effect) GameProgress.offsetX.get(GameProgress.spare0)).value
                    + (((Effect)
                            GameProgress.spanX.get(GameProgress.spare0)).value - 2880L)
                                    * 5760L / 2880L),
            (int) ((Effect) GameProgress.offsetY.get(GameProgress.spare0)).value);
        dutyCycle(GameProgress.spare0,
            (int) (((Effect) GameProgress.offsetX.get(GameProgress.spare0)).value
                    + (((Effect) GameProgress.spanX.get(GameProgress.spare0)).value - 2880L)
                            * 8640L / 2880L),
            (int) ((Effect) GameProgress.offsetY.get(GameProgress.spare0)).value);
        LevelBuilder levelBuilder = LevelBuilder.instance;
        // Each child is created, then parentSlot is set to this slot and currentSlot to the child.
        // The offset and span reads below therefore come from the parent, and geometry reads come
        // from the child. Both registers are put back before the next child is made.
        int createdSlot =
            LevelBuilder.dispatchCommand(618,
                Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE,
                false, 13,
                true);
        int outerCurrent = GameProgress.spare0;
        int outerParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = createdSlot;
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        // x = offsetX + 4 * spanX - width - 37440 and y = offsetY + 3 * spanY - height - 34560.
        // That puts the child's far corner at a fixed inset from the far corner of the centred
        // box. The multiplication happens before the division by 2880, so spanX need not be a
        // multiple of 2880.
        GameFacade.setPosition(GameProgress.store,
            (int) (((Effect) GameProgress.offsetX.get(GameProgress.spare3)).value
                            + 11520L
                                    * ((Effect)
                                        GameProgress.spanX.get(GameProgress.spare3)).value
                                            / 2880L
                    - Geometry.getWidth(manager, GameProgress.spare0) - 37440L),
            (int) (((Effect) GameProgress.offsetY.get(GameProgress.spare3)).value
                            + 8640L
                                    * ((Effect)
                                        GameProgress.spanY.get(GameProgress.spare3)).value
                                            / 2880L
                    - Geometry.getHeight(manager, GameProgress.spare0) - 34560L));
        // The child list may be shared (refCount > 0). In that case it is cloned into the parent's
        // entry and re-read before add, so other holders of the old list don't see the new child.
        IntList children = (IntList) GameProgress.childItems.get(GameProgress.spare3);
        if (children.refCount > 0) {
            GameProgress.childItems.set(GameProgress.spare3, children.clone());
            children = (IntList) GameProgress.childItems.get(GameProgress.spare3);
        }
        children.add(GameProgress.spare0);
        GameResources.soundPool.release((Effect)
            GameProgress.spanX.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(2880)));
        GameProgress.spare0 = outerCurrent;
        GameProgress.spare3 = outerParent;
        LevelBuilder secondBuilder = LevelBuilder.instance;
        createdSlot = LevelBuilder.dispatchCommand(622, Geometry
            .getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, 13,
            true);
        outerCurrent = GameProgress.spare0;
        outerParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = createdSlot;
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        // Same y rule as the first child, so both sit on one bottom line. x is a fixed 28800 in
        // from offsetX.
        GameFacade.setPosition(GameProgress.store,
            (int) (((Effect) GameProgress.offsetX.get(GameProgress.spare3)).value + 28800L),
            (int) (((Effect) GameProgress.offsetY.get(GameProgress.spare3)).value + 8640L
                            * ((Effect)
                                GameProgress.spanY.get(GameProgress.spare3)).value / 2880L
                    - Geometry.getHeight(manager, GameProgress.spare0) - 34560L));
        children = (IntList) GameProgress.childItems.get(GameProgress.spare3);
        if (children.refCount > 0) {
            GameProgress.childItems.set(GameProgress.spare3, children.clone());
            children = (IntList) GameProgress.childItems.get(GameProgress.spare3);
        }
        children.add(GameProgress.spare0);
        GameResources.soundPool.release((Effect)
            GameProgress.spanY.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(2880)));
        GameProgress.spare0 = outerCurrent;
        GameProgress.spare3 = outerParent;
        LevelBuilder thirdBuilder = LevelBuilder.instance;
        createdSlot =
            LevelBuilder.openWidget(621,
                Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE,
                false,
                true);
        outerCurrent = GameProgress.spare0;
        outerParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = createdSlot;
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        // 33177600 / 5760 / 2880 is 2, so x = offsetX + 2 * spanX - width / 2, centring the widget
        // on the 4 * spanX wide box. y is 57600 below offsetY.
        GameFacade.setPosition(GameProgress.store,
            (int) (((Effect) GameProgress.offsetX.get(GameProgress.spare3)).value
                            + 33177600L
                                    * ((Effect)
                                        GameProgress.spanX.get(GameProgress.spare3)).value
                                            / 5760L / 2880L
                    - Geometry.getWidth(manager, GameProgress.spare0) * 2880L / 5760L),
            (int) (((Effect) GameProgress.offsetY.get(GameProgress.spare3)).value + 57600L));
        children = (IntList) GameProgress.childItems.get(GameProgress.spare3);
        if (children.refCount > 0) {
            GameProgress.childItems.set(GameProgress.spare3, children.clone());
            children = (IntList) GameProgress.childItems.get(GameProgress.spare3);
        }
        children.add(GameProgress.spare0);
        // The widget gets the same value: only 2880 and 5760 change its texts. For 2880 it also
        // gets refreshDerivedValues, and an event is logged.
        setLayoutState(GameProgress.spare0, (int) value);
        if (value == 2880L) {
            refreshDerivedValues(GameProgress.spare0);
            GameFacade.logEvent(
                GameResources.getAnimationPool().append("/custom/").append("Rating\\Displayed"));
        }
        // The child registers are unwound first, then the values saved on entry are restored.
        GameProgress.spare0 = outerCurrent;
        GameProgress.spare3 = outerParent;
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void toggleSoundFlag(int slot) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        int changedSlot = GameProgress.spare0;
        int oldValue = ((Effect) GameProgress.soundFlag.get(GameProgress.spare0)).value;
        // The new value is the negation of the old one, so 2880 becomes -2880 and back. A stored 0
        // stays 0, and so does Integer.MIN_VALUE, whose negation wraps back to itself in the int
        // cast. Only those two skip onValueChanged.
        int newValue =
            (int) (0L - ((Effect) GameProgress.soundFlag.get(GameProgress.spare0)).value);
        GameResources.soundPool.release((Effect)
            GameProgress.soundFlag.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(newValue)));
        if (oldValue != newValue) {
            GameScreen.instance.onValueChanged(16, changedSlot);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void setLayoutState(int slot, long value) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Only 2880 and 5760 have an effect. 2880 fills texts 2 and 3, 5760 fills texts 0 and 1,
        // and any other value leaves the texts as they are.
        if (value == 2880L) {
            manager.getSpriteBody(GameProgress.spare0).setText(2, GameResources.getAnimationPool()
                .append(GameResources.strings[190]), false);
            manager.getSpriteBody(GameProgress.spare0).setText(3, GameResources.getAnimationPool()
                .append(GameResources.strings[191]), false);
        }
        if (value == 5760L) {
            manager.getSpriteBody(GameProgress.spare0).setText(0, GameResources.getAnimationPool()
                .append(GameResources.strings[192]), false);
            manager.getSpriteBody(GameProgress.spare0).setText(1, GameResources.getAnimationPool()
                .append(GameResources.strings[193]), false);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void toggleVibrationFlag(int slot) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        int changedSlot = GameProgress.spare0;
        int oldValue = ((Effect) GameProgress.vibrationFlag.get(GameProgress.spare0)).value;
        // Same negation rule as toggleSoundFlag; a change is reported with code 15.
        int newValue =
            (int) (0L - ((Effect) GameProgress.vibrationFlag.get(GameProgress.spare0)).value);
        GameResources.soundPool.release((Effect)
            GameProgress.vibrationFlag.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(newValue)));
        if (oldValue != newValue) {
            GameScreen.instance.onValueChanged(15, changedSlot);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void applyStatusIcon(int slot, long value) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Each of the six listed values selects a different image. Any other value draws nothing
        // and leaves store unchanged.
        if (value == 0L) {
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(manager, GameProgress.store, 70);
        }
        if (value == 2880L) {
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(manager, GameProgress.store, 2);
        }
        if (value == 5760L) {
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(manager, GameProgress.store, 175);
        }
        if (value == 8640L) {
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(manager, GameProgress.store, 176);
        }
        if (value == 11520L) {
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(manager, GameProgress.store, 177);
        }
        if (value == 14400L) {
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(manager, GameProgress.store, 178);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void toggleMusicFlag(int slot) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        int changedSlot = GameProgress.spare0;
        int oldValue = ((Effect) GameProgress.musicFlag.get(GameProgress.spare0)).value;
        // Same negation rule as toggleSoundFlag; a change is reported with code 26.
        int newValue =
            (int) (0L - ((Effect) GameProgress.musicFlag.get(GameProgress.spare0)).value);
        GameResources.soundPool.release((Effect)
            GameProgress.musicFlag.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(newValue)));
        if (oldValue != newValue) {
            GameScreen.instance.onValueChanged(26, changedSlot);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void setEventState(int slot, long value) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Four outcomes, chosen by whether spanY is 2880 and whether value is 2880.
        if (((Effect) GameProgress.spanY.get(GameProgress.spare0)).value == 2880L) {
            if (value == 2880L) {
                GameProgress.store = manager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(manager, GameProgress.store, 179);
            } else {
                GameProgress.store = manager.getSprite(GameProgress.spare0);
                GameFacade.drawObject(manager, GameProgress.store, 180);
            }
        } else if (value == 2880L) {
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(manager, GameProgress.store, 181);
        } else {
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(manager, GameProgress.store, 68);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void toggleEffectsFlag(int slot) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        int changedSlot = GameProgress.spare0;
        int oldValue = ((Effect) GameProgress.effectsFlag.get(GameProgress.spare0)).value;
        // Same negation rule as toggleSoundFlag; a change is reported with code 25.
        int newValue =
            (int) (0L - ((Effect) GameProgress.effectsFlag.get(GameProgress.spare0)).value);
        GameResources.soundPool.release((Effect)
            GameProgress.effectsFlag.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(newValue)));
        if (oldValue != newValue) {
            GameScreen.instance.onValueChanged(25, changedSlot);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void setPanelTexts(int slot, long value) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Texts 2 and 6 show counters[40]; texts 4 and 7 show value.
        manager.getSpriteBody(GameProgress.spare0).setText(2, GameResources.getAnimationPool()
            .append(ScreenState.tileIndex((long) GameProgress.counters[40])),
            true);
        manager.getSpriteBody(GameProgress.spare0).setText(6, GameResources.getAnimationPool()
            .append(ScreenState.tileIndex((long) GameProgress.counters[40])),
            true);
        manager.getSpriteBody(GameProgress.spare0).setText(4, GameResources.getAnimationPool()
            .append(ScreenState.tileIndex(value)), true);
        manager.getSpriteBody(GameProgress.spare0).setText(7, GameResources.getAnimationPool()
            .append(ScreenState.tileIndex(value)), true);
        LevelBuilder levelBuilder = LevelBuilder.instance;
        int createdSlot =
            LevelBuilder.dispatchCommand(645, Geometry.getViewX(manager),
                Geometry.getViewY(manager), Integer.MAX_VALUE, false, 2, true);
        int outerCurrent = GameProgress.spare0;
        int outerParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = createdSlot;
        // runEvents runs on the new child while it is the current slot and before it is
        // positioned.
        LevelBuilder.runEvents(createdSlot);
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        // Both children get fixed positions with the same x, 190080 apart vertically.
        GameFacade.setPosition(GameProgress.store, 567360, 230400);
        IntList children = (IntList) GameProgress.spanX.get(GameProgress.spare3);
        if (children.refCount > 0) {
            GameProgress.spanX.set(GameProgress.spare3, children.clone());
            children = (IntList) GameProgress.spanX.get(GameProgress.spare3);
        }
        children.add(GameProgress.spare0);
        GameProgress.spare0 = outerCurrent;
        GameProgress.spare3 = outerParent;
        LevelBuilder secondBuilder = LevelBuilder.instance;
        createdSlot = LevelBuilder.dispatchCommand(645, Geometry
            .getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, 2,
            true);
        outerCurrent = GameProgress.spare0;
        outerParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = createdSlot;
        LevelBuilder.runEvents(createdSlot);
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, 567360, 420480);
        children = (IntList) GameProgress.spanX.get(GameProgress.spare3);
        if (children.refCount > 0) {
            GameProgress.spanX.set(GameProgress.spare3, children.clone());
            children = (IntList) GameProgress.spanX.get(GameProgress.spare3);
        }
        children.add(GameProgress.spare0);
        GameProgress.spare0 = outerCurrent;
        GameProgress.spare3 = outerParent;
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void toggleHintsFlag(int slot) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        int changedSlot = GameProgress.spare0;
        int oldValue = ((Effect) GameProgress.hintsFlag.get(GameProgress.spare0)).value;
        // Same negation rule as toggleSoundFlag; a change is reported with code 4.
        int newValue =
            (int) (0L - ((Effect) GameProgress.hintsFlag.get(GameProgress.spare0)).value);
        GameResources.soundPool.release((Effect)
            GameProgress.hintsFlag.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(newValue)));
        if (oldValue != newValue) {
            GameScreen.instance.onValueChanged(4, changedSlot);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void setLabels(int slot, long value) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        manager.getSpriteBody(GameProgress.spare0).setText(0, GameResources.getAnimationPool()
            .append(ScreenState.tileIndex(value)), true);
        manager.getSpriteBody(GameProgress.spare0).setText(1, GameResources.getAnimationPool()
            .append(ScreenState.tileIndex(value)), true);
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void refreshTotals(int slot) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        GameResources.soundPool.release((Effect)
            GameProgress.spanY.set(GameProgress.spare0,
                GameResources.getSoundPool()
                    .obtain(Geometry.getX(manager, GameProgress.spare0))));
        GameResources.soundPool.release((Effect)
            GameProgress.spanX.set(GameProgress.spare0,
                GameResources.getSoundPool()
                    .obtain(Geometry.getY(manager, GameProgress.spare0))));
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        GameFacade.drawObjectIfChanged(manager, GameProgress.store,
            1728000000 + Geometry.getLayer(manager, GameProgress.spare0), false);
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void addCounter(int slot, long value) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // With spanY 2880 the amount accrues in progress[94]; otherwise it goes to showTime.
        // enforceLimit runs in either case.
        if (((Effect) GameProgress.spanY.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.progress[94] = (int) value
                    + GameProgress.progress[94];
        } else {
            GameFacade.showTime((int) value);
        }
        enforceLimit(GameProgress.spare0);
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void applyCooldown(int slot) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Nothing happens unless progress[83] is 2880. sendPackedFlag(0, 496, 0, false) is sent in
        // both branches, preceded by sendLayer(0, 0) only when checkBounds fails.
        if (GameProgress.progress[83] == 2880L) {
            if (GameFacade.checkBounds(0, 0, false)) {
                GameFacade.sendPackedFlag(0, 496, 0, false);
            } else {
                GameFacade.sendLayer(0, 0);
                GameFacade.sendPackedFlag(0, 496, 0, false);
            }
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void setCounterValue(int slot, long value) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // counters[41] records the outcome: 2880 when progress[94] is at least value, or when
        // isTimeValid accepts it, and 0 otherwise. enforceLimit runs afterwards in every case.
        if (((Effect) GameProgress.spanY.get(GameProgress.spare0)).value == 2880L) {
            if (GameProgress.progress[94] >= value) {
                GameProgress.counters[41] = 2880;
                GameProgress.progress[94] = (int) (0L - value);
            } else {
                GameProgress.counters[41] = 0;
            }
        } else if (GameFacade.isTimeValid((int) value)) {
            GameProgress.counters[41] = 2880;
        } else {
            GameProgress.counters[41] = 0;
        }
        enforceLimit(GameProgress.spare0);
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    public static final void advanceCounter(int slot) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // counters[32] is raised before the loop, so every processRecords call sees the new value.
        GameProgress.counters[32] = GameProgress.counters[32] + 2880;
        IntList2 list = SpriteManager.groups[112];
        SpriteManager.groupCounters[112]++;
        for (int i = 0; i < list.size; i++) {
            if (list.values[i] == -1 || manager.getSprite(list.values[i]).isHidden()) {
                continue;
            }
            GameProgress.spare1 = list.values[i];
            processRecords(GameProgress.spare1, GameProgress.counters[32]);
        }
        SpriteManager.groupCounters[112]--;
        if (SpriteManager.groupCounters[112] < 0) {
            SpriteManager.groupCounters[112] = 0;
        }
        GameProgress.progress[74] = GameProgress.progress[74] + 2880;
        scheduleRewards(GameProgress.spare0);
        // applyCooldown saves and restores the registers itself, so currentSlot is still this slot
        // for the draw below.
        applyCooldown(GameProgress.spare0);
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        GameFacade.drawObjectIfChanged(manager, GameProgress.store,
            288285120, false);
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
    /**
     * Creates a linked object beside slot, then stores value in offsetX and reports a change with
     * code 2.
     */
    public static final void scheduleEvent(int slot, long value) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedIterated = GameProgress.spare1;
        IntList2 savedGroup = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        LevelBuilder levelBuilder = LevelBuilder.instance;
        int createdSlot =
            LevelBuilder.dispatchCommand(624,
                Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE,
                false, 68,
                true);
        int outerCurrent = GameProgress.spare0;
        int outerParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = createdSlot;
        // link the created object and its creator to each other
        IntList links = (IntList) GameProgress.linkData.get(GameProgress.spare0);
        // Each side's list is cloned first if it is shared, so the link is added only to this
        // pair's own lists.
        if (links.refCount > 0) {
            GameProgress.linkData.set(GameProgress.spare0, links.clone());
            links = (IntList) GameProgress.linkData.get(GameProgress.spare0);
        }
        links.add(GameProgress.spare3);
        links = (IntList) GameProgress.linkData.get(GameProgress.spare3);
        if (links.refCount > 0) {
            GameProgress.linkData.set(GameProgress.spare3, links.clone());
            links = (IntList) GameProgress.linkData.get(GameProgress.spare3);
        }
        links.add(GameProgress.spare0);
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        // The created object takes the parent's position and is drawn at the parent's layer minus
        // 2880.
        GameFacade.setPosition(GameProgress.store,
            Geometry.getX(manager, GameProgress.spare3),
            Geometry.getY(manager, GameProgress.spare3));
        GameFacade.drawObjectIfChanged(manager, GameProgress.store,
            (int) (Geometry.getLayer(manager, GameProgress.spare3) - 2880L),
            false);
        // The registers are restored before offsetX is written, so the value and the change
        // notification apply to slot, not to the created object.
        GameProgress.spare0 = outerCurrent;
        GameProgress.spare3 = outerParent;
        int changedSlot = GameProgress.spare0;
        int oldValue = ((Effect) GameProgress.offsetX.get(GameProgress.spare0)).value;
        int newValue = (int) value;
        GameResources.soundPool.release((Effect)
            GameProgress.offsetX.set(GameProgress.spare0,
                GameResources.getSoundPool().obtain(newValue)));
        if (oldValue != newValue) {
            GameScreen.instance.onValueChanged(2, changedSlot);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedIterated;
        GameProgress.scratchA = savedGroup;
    }
}
