package app.schedule;

import app.level.GameScreen;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.ScreenState;
import app.core.pool.Effect;
import platforms.media.GameResources;

// Values are fixed-point numbers in which 2880 stands for one unit.
public final class ScheduleUpdater {

    private SpriteManager world;

    /**
     * Loads the slot's stateC, stateA, stateB and stepBound from the timelines, then rebuilds its
     * cell list from the selection. The middle pair crosses: timelineB feeds stateA and timelineA
     * feeds stateB. Every method here saves currentSlot, currentItem and activeList on entry and
     * restores them on exit, because the methods it calls write the same globals.
     */
    public static final void resetLinks(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Each put returns the box it replaces, and that box goes to the recycler. The value
        // stored is always a box newly obtained from the pool.
        GameResources.soundPool.release((Effect) GameProgress.stateC.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.timelineC.get(GameProgress.spare0)).value)));
        GameResources.soundPool.release((Effect) GameProgress.stateA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.timelineB.get(GameProgress.spare0)).value)));
        GameResources.soundPool.release((Effect) GameProgress.stateB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.timelineA.get(GameProgress.spare0)).value)));
        GameResources.soundPool.release((Effect) GameProgress.stepBound.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.timelineD.get(GameProgress.spare0)).value)));
        // An empty list is cleared in place. Only a list that holds entries is copied first.
        IntList intList = ((IntList) GameProgress.cellLists.get(GameProgress.spare0));
        // A shared list is copied before it is changed.
        if (intList.refCount > 0) {
            GameProgress.cellLists.put(GameProgress.spare0, intList.clone());
            intList = ((IntList) GameProgress.cellLists.get(GameProgress.spare0));
        }
        intList.clear();
        int outerItem = GameProgress.spare1;
        IntList selected = ((IntList) GameProgress.selection.get(GameProgress.spare0));
        // The selection is locked while it is walked and unlocked afterwards, and unused slots are
        // skipped. The cell list is fetched again on every pass because a copy may have replaced
        // it in the map.
        selected.lock();
        for (int i = 0; i < selected.slotCount(); i++) {
            if (selected.isUsed(i)) {
                GameProgress.spare1 = selected.valueAt(i);
                IntList intList2 = ((IntList) GameProgress.cellLists.get(GameProgress.spare0));
                if (intList2.refCount > 0) {
                    GameProgress.cellLists.put(GameProgress.spare0, intList2.clone());
                    intList2 = ((IntList) GameProgress.cellLists.get(GameProgress.spare0));
                }
                intList2.add(GameProgress.spare1);
            }
        }
        selected.unlock();
        GameProgress.spare1 = outerItem;
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Rebuilds the per-item tables for the slot. It clears the dirty lists, writes the grid bounds
     * into counters 1 to 4 and refreshes each child. It then clears the range list of every live
     * group-53 item, gives each one this slot, and finally runs clearLinks on each.
     */
    public static final void refreshTables(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;

        IntList2 list53A = SpriteManager.groups[53];
        // The group counter is raised for the length of the walk and lowered afterwards, never
        // below zero. Entries of -1 and sprites already removed are skipped.
        SpriteManager.groupCounters[53]++;
        for (int i = 0; i < list53A.size; i++) {
            if (list53A.values[i] != -1 && !world.getSprite(list53A.values[i]).isHidden()) {
                GameProgress.spare1 = list53A.values[i];
                IntList intList = ((IntList) GameProgress.dirtyLists.get(GameProgress.spare1));
                if (intList.refCount > 0) {
                    GameProgress.dirtyLists.put(GameProgress.spare1, intList.clone());
                    intList = ((IntList) GameProgress.dirtyLists.get(GameProgress.spare1));
                }
                intList.clear();
            }
        }
        SpriteManager.groupCounters[53]--;
        if (SpriteManager.groupCounters[53] < 0) SpriteManager.groupCounters[53] = 0;
        // Snaps positionX down to a multiple of counters[7]. With counters[7] = 28800 and
        // positionX = 40320: 2880 * 40320 / 28800 = 4032, which truncates to 2880 (one whole
        // unit), giving 28800. Division truncates toward zero, so a negative position moves up,
        // not down. A zero counters[7] or counters[8] throws ArithmeticException.
        GameProgress.counters[1] = (int) (GameProgress.counters[7] * (2880L * Geometry.positionX(world, GameProgress.spare0) / GameProgress.counters[7] / 2880L * 2880L) / 2880L);
        GameProgress.counters[2] = (int) (GameProgress.counters[8] * (2880L * Geometry.positionY(world, GameProgress.spare0) / GameProgress.counters[8] / 2880L * 2880L) / 2880L);
        // The far edge is snapped down and then one cell is added, so it lands beyond the end even
        // when the end sits exactly on a cell line. With counters[7] = 28800 and positionX + spanX
        // = 51840 the result is 57600; with exactly 57600 it is 86400. The sum is taken in long so
        // it cannot overflow int.
        GameProgress.counters[3] = (int) (GameProgress.counters[7] * (2880L + 2880L * ((long) Geometry.positionX(world, GameProgress.spare0) + Geometry.spanX(world, GameProgress.spare0)) / GameProgress.counters[7] / 2880L * 2880L)
                / 2880L);
        GameProgress.counters[4] = (int) (GameProgress.counters[8] * (2880L + 2880L * ((long) Geometry.positionY(world, GameProgress.spare0) + Geometry.spanY(world, GameProgress.spare0)) / GameProgress.counters[8] / 2880L * 2880L)
                / 2880L);

        int outerItem = GameProgress.spare1;
        IntList intList2 = ((IntList) GameProgress.childLists.get(GameProgress.spare0));
        intList2.lock();
        for (int i = 0; i < intList2.slotCount(); i++) {
            if (intList2.isUsed(i)) {
                GameProgress.spare1 = intList2.valueAt(i);
                refreshCellsA(GameProgress.spare1);
            }
        }
        intList2.unlock();
        GameProgress.spare1 = outerItem;

        // This pass empties every range list of group 53 before the next pass adds the slot to
        // each one.
        IntList2 list53B = SpriteManager.groups[53];
        SpriteManager.groupCounters[53]++;
        for (int i = 0; i < list53B.size; i++) {
            if (list53B.values[i] != -1 && !world.getSprite(list53B.values[i]).isHidden()) {
                GameProgress.spare1 = list53B.values[i];
                IntList intList = ((IntList) GameProgress.rangeB.get(GameProgress.spare1));
                if (intList.refCount > 0) {
                    GameProgress.rangeB.put(GameProgress.spare1, intList.clone());
                    intList = ((IntList) GameProgress.rangeB.get(GameProgress.spare1));
                }
                intList.clear();
            }
        }
        SpriteManager.groupCounters[53]--;
        if (SpriteManager.groupCounters[53] < 0) SpriteManager.groupCounters[53] = 0;

        IntList2 list53C = SpriteManager.groups[53];
        SpriteManager.groupCounters[53]++;
        for (int i = 0; i < list53C.size; i++) {
            if (list53C.values[i] != -1 && !world.getSprite(list53C.values[i]).isHidden()) {
                GameProgress.spare1 = list53C.values[i];
                IntList intList = ((IntList) GameProgress.rangeB.get(GameProgress.spare1));
                if (intList.refCount > 0) {
                    GameProgress.rangeB.put(GameProgress.spare1, intList.clone());
                    intList = ((IntList) GameProgress.rangeB.get(GameProgress.spare1));
                }
                intList.add(GameProgress.spare0);
            }
        }
        SpriteManager.groupCounters[53]--;
        if (SpriteManager.groupCounters[53] < 0) SpriteManager.groupCounters[53] = 0;

        // clearLinks runs only after every range list has been rebuilt.
        IntList2 list53D = SpriteManager.groups[53];
        SpriteManager.groupCounters[53]++;
        for (int i = 0; i < list53D.size; i++) {
            if (list53D.values[i] != -1 && !world.getSprite(list53D.values[i]).isHidden()) {
                GameProgress.spare1 = list53D.values[i];
                clearLinks(GameProgress.spare1);
            }
        }
        SpriteManager.groupCounters[53]--;
        if (SpriteManager.groupCounters[53] < 0) SpriteManager.groupCounters[53] = 0;
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Acts only when phaseEffects is exactly one unit, which uses tileLists, or exactly two units,
     * which uses triggerLists. Any other value changes nothing. Every listed item is first removed
     * from the child list and only then added back, in two separate passes.
     */
    public static final void moveSchedules(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.phaseEffects.get(GameProgress.spare0)).value == 2880) {
            int outerItem = GameProgress.spare1;
            IntList intList = ((IntList) GameProgress.tileLists.get(GameProgress.spare0));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.spare1 = intList.valueAt(i);
                    IntList intList2 = ((IntList) GameProgress.childLists.get(GameProgress.spare0));
                    if (intList2.refCount > 0) {
                        GameProgress.childLists.put(GameProgress.spare0, intList2.clone());
                        intList2 = ((IntList) GameProgress.childLists.get(GameProgress.spare0));
                    }
                    intList2.remove(GameProgress.spare1);
                }
            }
            intList.unlock();
            GameProgress.spare1 = outerItem;
            outerItem = GameProgress.spare1;
            intList = ((IntList) GameProgress.tileLists.get(GameProgress.spare0));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.spare1 = intList.valueAt(i);
                    IntList intList2 = ((IntList) GameProgress.childLists.get(GameProgress.spare0));
                    if (intList2.refCount > 0) {
                        GameProgress.childLists.put(GameProgress.spare0, intList2.clone());
                        intList2 = ((IntList) GameProgress.childLists.get(GameProgress.spare0));
                    }
                    intList2.add(GameProgress.spare1);
                }
            }
            intList.unlock();
            GameProgress.spare1 = outerItem;
        } else if (((Effect) GameProgress.phaseEffects.get(GameProgress.spare0)).value == 5760) {
            int outerItem = GameProgress.spare1;
            IntList intList = ((IntList) GameProgress.triggerLists.get(GameProgress.spare0));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.spare1 = intList.valueAt(i);
                    IntList intList2 = ((IntList) GameProgress.childLists.get(GameProgress.spare0));
                    if (intList2.refCount > 0) {
                        GameProgress.childLists.put(GameProgress.spare0, intList2.clone());
                        intList2 = ((IntList) GameProgress.childLists.get(GameProgress.spare0));
                    }
                    intList2.remove(GameProgress.spare1);
                }
            }
            intList.unlock();
            GameProgress.spare1 = outerItem;
            outerItem = GameProgress.spare1;
            intList = ((IntList) GameProgress.triggerLists.get(GameProgress.spare0));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.spare1 = intList.valueAt(i);
                    IntList intList2 = ((IntList) GameProgress.childLists.get(GameProgress.spare0));
                    if (intList2.refCount > 0) {
                        GameProgress.childLists.put(GameProgress.spare0, intList2.clone());
                        intList2 = ((IntList) GameProgress.childLists.get(GameProgress.spare0));
                    }
                    intList2.add(GameProgress.spare1);
                }
            }
            intList.unlock();
            GameProgress.spare1 = outerItem;
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Adds the slot to the dirty list of every live group-53 item. This happens only while
     * soundFlag is 0 and rollCount is below counters[2], the snapped top bound last written by
     * refreshTables. The comparison is strict, so a rollCount equal to the bound adds nothing.
     */
    public static final void queueEarly(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;

        if ((((Effect) GameProgress.soundFlag.get(GameProgress.spare0)).value == 0) && ((long) ((Effect) GameProgress.rollCount.get(GameProgress.spare0)).value < GameProgress.counters[2])) {
            IntList2 list53A = SpriteManager.groups[53];
            SpriteManager.groupCounters[53]++;
            for (int i = 0; i < list53A.size; i++) {
                if (list53A.values[i] != -1 && !world.getSprite(list53A.values[i]).isHidden()) {
                    GameProgress.spare1 = list53A.values[i];
                    IntList intList = ((IntList) GameProgress.dirtyLists.get(GameProgress.spare1));
                    if (intList.refCount > 0) {
                        GameProgress.dirtyLists.put(GameProgress.spare1, intList.clone());
                        intList = ((IntList) GameProgress.dirtyLists.get(GameProgress.spare1));
                    }
                    intList.add(GameProgress.spare0);
                }
            }
            SpriteManager.groupCounters[53]--;
            if (SpriteManager.groupCounters[53] < 0) SpriteManager.groupCounters[53] = 0;
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Queues only when the right edge positionX + spanX equals edge exactly. The sum is taken in
     * long so it cannot overflow int.
     */
    public static final void queueAtEdge(int slot, long edge) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;

        GameProgress.spare0 = slot;
        if (((long) Geometry.positionX(world, GameProgress.spare0) + Geometry.spanX(world, GameProgress.spare0)) == edge) {
            IntList2 group118 = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for (int i = 0; i < group118.size; i++) {
                if (group118.values[i] != -1 && !world.getSprite(group118.values[i]).isHidden()) {
                    GameProgress.spare1 = group118.values[i];
                    IntList intList = ((IntList) GameProgress.boundaryLists.get(GameProgress.spare1));
                    if (intList.refCount > 0) {
                        GameProgress.boundaryLists.put(GameProgress.spare1, intList.clone());
                        intList = ((IntList) GameProgress.boundaryLists.get(GameProgress.spare1));
                    }
                    intList.add(GameProgress.spare0);
                }
            }
            SpriteManager.groupCounters[118]--;
            if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Both values are narrowed to int, so a value outside the int range keeps only its low 32
     * bits.
     */
    public static final void setEffectPair(int slot, long unlockValue, long nightValue) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        GameResources.soundPool.release((Effect) GameProgress.unlockEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) unlockValue)));
        GameResources.soundPool.release((Effect) GameProgress.nightEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) nightValue)));
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Shifts the group only when targetSpan equals span exactly.
     */
    public static final void shiftOnSpanMatch(int slot, long span, long offset, long amount) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.targetSpan.get(GameProgress.spare0)).value == span) {
            // The position is offset, minus half of what spanX exceeds 115200 by, plus 37440. With
            // spanX = 126720 and offset = 0: 2880 * 11520 / 5760 = 5760, and 0 - 5760 + 37440 =
            // 31680. A spanX below 115200 raises the result instead.
            shiftGroupPosition(GameProgress.spare0, (int) (offset - 2880L * (Geometry.spanX(world, GameProgress.spare0) - 115200L) / 5760L + 37440L), (int) amount);
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * All three tests are strict: x must be below maxX, and both ranges must be above their
     * minimums. The long arguments are narrowed to int before clampMinimum receives them.
     */
    public static final void clampTargetsInRange(int slot, long minEnd, long minStart, long maxX, long extra) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (Geometry.positionX(world, GameProgress.spare0) < maxX
                && ((Effect) GameProgress.startRange.get(GameProgress.spare0)).value > minStart
                && ((Effect) GameProgress.endRange.get(GameProgress.spare0)).value > minEnd) {
            int outerItem = GameProgress.spare1;
            IntList intList = ((IntList) GameProgress.targetSpan.get(GameProgress.spare0));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.spare1 = intList.valueAt(i);
                    clampMinimum(GameProgress.spare1, (int) minEnd, (int) minStart, (int) maxX, (int) extra);
                }
            }
            intList.unlock();
            GameProgress.spare1 = outerItem;
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    // Stores the negated cross product of (x1 - x0, y1 - y0) and (x2 - x0, y2 - y0).
    public static final void storeCrossProduct(int slot, long x1, long y1, long x2, long y2, long x0, long y0) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Each product is rescaled by 2880 separately, so each term truncates on its own. With x1
        // - x0 = 2880, y2 - y0 = 5760 and y1 - y0 = 0, the result is 0 - 5760 = -5760. The slot
        // plays no part in the value, which goes to counters[0].
        GameProgress.counters[0] = (int) (0L - ((x1 - x0) * (y2 - y0) / 2880L - (y1 - y0) * (x2 - x0) / 2880L));
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Sets layers 7, 8 and 5 to the animations for targetSpan, upperBound and windowSpan on every
     * call.
     */
    public static final void updateSpanAnimations(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        world.getSpriteBody(GameProgress.spare0).setLayerAnimation(7, GameResources.getAnimationPool().lookup(ScreenState.tileIndex(((Effect) GameProgress.targetSpan.get(GameProgress.spare0)).value)), true);
        world.getSpriteBody(GameProgress.spare0).setLayerAnimation(8, GameResources.getAnimationPool().lookup(ScreenState.tileIndex(((Effect) GameProgress.upperBound.get(GameProgress.spare0)).value)), true);
        world.getSpriteBody(GameProgress.spare0).setLayerAnimation(5, GameResources.getAnimationPool().lookup(ScreenState.tileIndex(((Effect) GameProgress.windowSpan.get(GameProgress.spare0)).value)), true);
        // The layer values are written only once. stateC drops to 0 here, and this block is
        // skipped until something sets stateC back to one unit. A windowSpan of exactly 28800 is
        // enough to enter it.
        if ((((Effect) GameProgress.stateC.get(GameProgress.spare0)).value == 2880) && (((Effect) GameProgress.windowSpan.get(GameProgress.spare0)).value >= 28800)) {
            GameResources.soundPool.release((Effect) GameProgress.stateC.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            world.getSpriteBody(GameProgress.spare0).setLayerValue(5, 1, 11520, true);
            world.getSpriteBody(GameProgress.spare0).setLayerValue(6, 1, 8640, true);
            world.getSpriteBody(GameProgress.spare0).setLayerValue(8, 1, 11520, true);
            world.getSpriteBody(GameProgress.spare0).setLayerValue(7, 1, 11520, true);
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Flips gateEffect between 0 and one unit and negates waterEffect on either path. Event 21
     * fires only when the negation changed the value. A waterEffect of 0 raises no event, and
     * neither does Integer.MIN_VALUE, whose int negation is itself.
     */
    public static final void toggleGate(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.gateEffect.get(GameProgress.spare0)).value == 0) {
            GameResources.soundPool.release((Effect) GameProgress.gateEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            GameProgress.store = world.getSprite(GameProgress.spare0);
            GameFacade.drawObject(world, GameProgress.store, 103);
            GameFacade.drawFlagged(world, GameProgress.store, 93, true);
            int eventSlot = GameProgress.spare0;
            int oldWater = ((Effect) GameProgress.waterEffect.get(GameProgress.spare0)).value;
            int newWater = (int) ((0) - (((Effect) GameProgress.waterEffect.get(GameProgress.spare0)).value));
            GameResources.soundPool.release((Effect) GameProgress.waterEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain(newWater)));
            if (oldWater != newWater) {
                GameScreen.instance.handleEvent(21, eventSlot);
            }
        } else {
            GameResources.soundPool.release((Effect) GameProgress.gateEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.store = world.getSprite(GameProgress.spare0);
            GameFacade.drawObject(world, GameProgress.store, 36);
            GameFacade.drawFlagged(world, GameProgress.store, 92, true);
            int eventSlot = GameProgress.spare0;
            int oldWater = ((Effect) GameProgress.waterEffect.get(GameProgress.spare0)).value;
            int newWater = (int) ((0) - (((Effect) GameProgress.waterEffect.get(GameProgress.spare0)).value));
            GameResources.soundPool.release((Effect) GameProgress.waterEffect.put(GameProgress.spare0, GameResources.getSoundPool().obtain(newWater)));
            if (oldWater != newWater) {
                GameScreen.instance.handleEvent(21, eventSlot);
            }
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * With a nonzero endRange and the gate at 0, queues event 51 at the endRange tile. Otherwise,
     * with a nonzero startRange and the gate at one unit, clears the flag on every marked item and
     * queues event 52 at the midpoint of the two ranges.
     */
    public static final void startGateEvent(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.endRange.get(GameProgress.spare0)).value != 0 && ((Effect) GameProgress.gateEffect.get(GameProgress.spare0)).value == 0) {
            GameProgress.store = world.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(51, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex(((Effect) GameProgress.endRange.get(GameProgress.spare0)).value), true);
        } else if (((Effect) GameProgress.startRange.get(GameProgress.spare0)).value != 0 && ((Effect) GameProgress.gateEffect.get(GameProgress.spare0)).value == 2880) {
            GameProgress.store = world.getSprite(GameProgress.spare0);
            GameFacade.drawObject(world, GameProgress.store, 103);
            int outerItem = GameProgress.spare1;
            IntList intList = ((IntList) GameProgress.marks.get(GameProgress.spare0));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.spare1 = intList.valueAt(i);
                    GameProgress.store = world.getSprite(GameProgress.spare1);
                    GameFacade.setFlag(GameProgress.store, false);
                }
            }
            intList.unlock();
            GameProgress.spare1 = outerItem;
            // The loop leaves store on the last marked item, so store is pointed back at this
            // slot's sprite before queueing.
            GameProgress.store = world.getSprite(GameProgress.spare0);
            // The sum is taken in long and halved by * 2880 / 5760. A startRange of 5760 and an
            // endRange of 11520 give 8640.
            GameFacade.queueEvent(52, GameProgress.spare0, GameProgress.store,
                    ScreenState.tileIndex(((long) ((Effect) GameProgress.startRange.get(GameProgress.spare0)).value + ((Effect) GameProgress.endRange.get(GameProgress.spare0)).value) * 2880L / 5760L), true);
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void resetBodyLayers(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Layers 0 to 5 all receive the same spriteData[6], each with 5 as the second argument.
        world.getSpriteBody(GameProgress.spare0).setLayerData(0, 5, GameProgress.spriteData[6]);
        world.getSpriteBody(GameProgress.spare0).setLayerData(1, 5, GameProgress.spriteData[6]);
        world.getSpriteBody(GameProgress.spare0).setLayerData(2, 5, GameProgress.spriteData[6]);
        world.getSpriteBody(GameProgress.spare0).setLayerData(3, 5, GameProgress.spriteData[6]);
        world.getSpriteBody(GameProgress.spare0).setLayerData(4, 5, GameProgress.spriteData[6]);
        world.getSpriteBody(GameProgress.spare0).setLayerData(5, 5, GameProgress.spriteData[6]);
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * When rangeA is three units and rangeB is two or four units, only processIntervalRecords
     * runs, with a fixed 2880 or 14400. Every other pair schedules with rangeA first and then
     * processes with rangeB.
     */
    public static final void applyRange(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.rangeA.get(GameProgress.spare0)).value == 8640) {
            if (((Effect) GameProgress.rangeB.get(GameProgress.spare0)).value == 5760) {
                processIntervalRecords(GameProgress.spare0, 2880L);
            } else if (((Effect) GameProgress.rangeB.get(GameProgress.spare0)).value == 11520) {
                processIntervalRecords(GameProgress.spare0, 14400L);
            } else {
                scheduleIntervalRecords(GameProgress.spare0, ((Effect) GameProgress.rangeA.get(GameProgress.spare0)).value);
                processIntervalRecords(GameProgress.spare0, ((Effect) GameProgress.rangeB.get(GameProgress.spare0)).value);
            }
        } else {
            scheduleIntervalRecords(GameProgress.spare0, ((Effect) GameProgress.rangeA.get(GameProgress.spare0)).value);
            processIntervalRecords(GameProgress.spare0, ((Effect) GameProgress.rangeB.get(GameProgress.spare0)).value);
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Schedules with stateB, the last applied value, before processing stateA, the new one.
     * applyStepBound updates stateB only after this returns.
     */
    public static final void applyStates(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        scheduleIntervalRecords(GameProgress.spare0, ((Effect) GameProgress.stateB.get(GameProgress.spare0)).value);
        processIntervalRecords(GameProgress.spare0, ((Effect) GameProgress.stateA.get(GameProgress.spare0)).value);
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * A bound of 0 is free. A selection equal to leftBound or stepBound reapplies that bound.
     * Otherwise prepareSelection runs, and then a delta of minus one unit claims a free leftBound,
     * while plus one unit claims a free stepBound. A bound already taken is left as it is. Because
     * free bounds are 0, a selection of 0 matches a free leftBound first.
     */
    public static final void selectBound(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.selection.get(GameProgress.spare0)).value == ((Effect) GameProgress.leftBound.get(GameProgress.spare0)).value) {
            applyLeftBound(GameProgress.spare0);
        } else if (((Effect) GameProgress.selection.get(GameProgress.spare0)).value == ((Effect) GameProgress.stepBound.get(GameProgress.spare0)).value) {
            applyStepBound(GameProgress.spare0);
        } else {
            prepareSelection(GameProgress.spare0);
            if (((Effect) GameProgress.delta.get(GameProgress.spare0)).value == (0 - (5760 / 2))) {
                if (((Effect) GameProgress.leftBound.get(GameProgress.spare0)).value == 0) {
                    GameResources.soundPool.release((Effect) GameProgress.leftBound.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.selection.get(GameProgress.spare0)).value)));
                    applyLeftBound(GameProgress.spare0);
                }
            } else if (((Effect) GameProgress.delta.get(GameProgress.spare0)).value == (5760 / 2)) {
                if (((Effect) GameProgress.stepBound.get(GameProgress.spare0)).value == 0) {
                    GameResources.soundPool.release((Effect) GameProgress.stepBound.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.selection.get(GameProgress.spare0)).value)));
                    applyStepBound(GameProgress.spare0);
                }
            }
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Schedules with the current value before zeroing it, so scheduleIntervalRecords sees the
     * value still in force. Zeroing the bound frees it for selectBound to claim again. A selection
     * that matches neither bound changes nothing.
     */
    public static final void clearSelectedBound(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.selection.get(GameProgress.spare0)).value == ((Effect) GameProgress.leftBound.get(GameProgress.spare0)).value) {
            scheduleIntervalRecords(GameProgress.spare0, ((Effect) GameProgress.rangeB.get(GameProgress.spare0)).value);
            GameResources.soundPool.release((Effect) GameProgress.rangeB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameResources.soundPool.release((Effect) GameProgress.rangeA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameResources.soundPool.release((Effect) GameProgress.leftBound.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        } else if (((Effect) GameProgress.selection.get(GameProgress.spare0)).value == ((Effect) GameProgress.stepBound.get(GameProgress.spare0)).value) {
            scheduleIntervalRecords(GameProgress.spare0, ((Effect) GameProgress.stateA.get(GameProgress.spare0)).value);
            GameResources.soundPool.release((Effect) GameProgress.stateA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameResources.soundPool.release((Effect) GameProgress.stateB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameResources.soundPool.release((Effect) GameProgress.stepBound.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * rangeB takes the new value from stateStepLeft, while rangeA holds the last applied one.
     * applyRange runs only when the two differ, and it reads rangeA, so the copy into rangeA must
     * come after it.
     */
    public static final void applyLeftBound(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        updateDaylightSlots(GameProgress.spare0);
        GameResources.soundPool.release((Effect) GameProgress.rangeB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.stateStepLeft.get(GameProgress.spare0)).value)));
        if (((Effect) GameProgress.rangeB.get(GameProgress.spare0)).value != ((Effect) GameProgress.rangeA.get(GameProgress.spare0)).value) {
            applyRange(GameProgress.spare0);
            GameResources.soundPool.release((Effect) GameProgress.rangeA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.rangeB.get(GameProgress.spare0)).value)));
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * Follows the same steps as applyLeftBound, with stateA as the new value and stateB as the
     * last applied one.
     */
    public static final void applyStepBound(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        updateTwilightSlots(GameProgress.spare0);
        GameResources.soundPool.release((Effect) GameProgress.stateA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.stateStepLeft.get(GameProgress.spare0)).value)));
        if (((Effect) GameProgress.stateA.get(GameProgress.spare0)).value != ((Effect) GameProgress.stateB.get(GameProgress.spare0)).value) {
            applyStates(GameProgress.spare0);
            GameResources.soundPool.release((Effect) GameProgress.stateB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.stateA.get(GameProgress.spare0)).value)));
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

}
