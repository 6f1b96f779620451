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
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        // Each put returns the box it replaces, and that box goes to the recycler. The value
        // stored is always a box newly obtained from the pool.
        GameResources.soundPool.release((Effect) GameProgress.stateC.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(((Effect) GameProgress.timelineC.get(GameProgress.currentSlot)).value)));
        GameResources.soundPool.release((Effect) GameProgress.stateA.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(((Effect) GameProgress.timelineB.get(GameProgress.currentSlot)).value)));
        GameResources.soundPool.release((Effect) GameProgress.stateB.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(((Effect) GameProgress.timelineA.get(GameProgress.currentSlot)).value)));
        GameResources.soundPool.release((Effect) GameProgress.stepBound.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(((Effect) GameProgress.timelineD.get(GameProgress.currentSlot)).value)));
        // An empty list is cleared in place. Only a list that holds entries is copied first.
        IntList intList = ((IntList) GameProgress.cellLists.get(GameProgress.currentSlot));
        // A shared list is copied before it is changed.
        if (intList.count > 0) {
            GameProgress.cellLists.put(GameProgress.currentSlot, intList.clone());
            intList = ((IntList) GameProgress.cellLists.get(GameProgress.currentSlot));
        }
        intList.clear();
        int outerItem = GameProgress.currentItem;
        IntList selected = ((IntList) GameProgress.selection.get(GameProgress.currentSlot));
        // The selection is locked while it is walked and unlocked afterwards, and unused slots are
        // skipped. The cell list is fetched again on every pass because a copy may have replaced
        // it in the map.
        selected.lock();
        for (int i = 0; i < selected.slotCount(); i++) {
            if (selected.isUsed(i)) {
                GameProgress.currentItem = selected.valueAt(i);
                IntList intList2 = ((IntList) GameProgress.cellLists.get(GameProgress.currentSlot));
                if (intList2.count > 0) {
                    GameProgress.cellLists.put(GameProgress.currentSlot, intList2.clone());
                    intList2 = ((IntList) GameProgress.cellLists.get(GameProgress.currentSlot));
                }
                intList2.add(GameProgress.currentItem);
            }
        }
        selected.unlock();
        GameProgress.currentItem = outerItem;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Rebuilds the per-item tables for the slot. It clears the dirty lists, writes the grid bounds
     * into counters 1 to 4 and refreshes each child. It then clears the range list of every live
     * group-53 item, gives each one this slot, and finally runs clearLinks on each.
     */
    public static final void refreshTables(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;

        IntList2 list53A = SpriteManager.groups[53];
        // The group counter is raised for the length of the walk and lowered afterwards, never
        // below zero. Entries of -1 and sprites already removed are skipped.
        SpriteManager.groupCounters[53]++;
        for (int i = 0; i < list53A.size; i++) {
            if (list53A.values[i] != -1 && !world.getSprite(list53A.values[i]).isHidden()) {
                GameProgress.currentItem = list53A.values[i];
                IntList intList = ((IntList) GameProgress.dirtyLists.get(GameProgress.currentItem));
                if (intList.count > 0) {
                    GameProgress.dirtyLists.put(GameProgress.currentItem, intList.clone());
                    intList = ((IntList) GameProgress.dirtyLists.get(GameProgress.currentItem));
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
        GameProgress.counters[1] = (int) (GameProgress.counters[7] * (2880L * Geometry.positionX(world, GameProgress.currentSlot) / GameProgress.counters[7] / 2880L * 2880L) / 2880L);
        GameProgress.counters[2] = (int) (GameProgress.counters[8] * (2880L * Geometry.positionY(world, GameProgress.currentSlot) / GameProgress.counters[8] / 2880L * 2880L) / 2880L);
        // The far edge is snapped down and then one cell is added, so it lands beyond the end even
        // when the end sits exactly on a cell line. With counters[7] = 28800 and positionX + spanX
        // = 51840 the result is 57600; with exactly 57600 it is 86400. The sum is taken in long so
        // it cannot overflow int.
        GameProgress.counters[3] = (int) (GameProgress.counters[7] * (2880L + 2880L * ((long) Geometry.positionX(world, GameProgress.currentSlot) + Geometry.spanX(world, GameProgress.currentSlot)) / GameProgress.counters[7] / 2880L * 2880L)
                / 2880L);
        GameProgress.counters[4] = (int) (GameProgress.counters[8] * (2880L + 2880L * ((long) Geometry.positionY(world, GameProgress.currentSlot) + Geometry.spanY(world, GameProgress.currentSlot)) / GameProgress.counters[8] / 2880L * 2880L)
                / 2880L);

        int outerItem = GameProgress.currentItem;
        IntList intList2 = ((IntList) GameProgress.childLists.get(GameProgress.currentSlot));
        intList2.lock();
        for (int i = 0; i < intList2.slotCount(); i++) {
            if (intList2.isUsed(i)) {
                GameProgress.currentItem = intList2.valueAt(i);
                refreshCellsA(GameProgress.currentItem);
            }
        }
        intList2.unlock();
        GameProgress.currentItem = outerItem;

        // This pass empties every range list of group 53 before the next pass adds the slot to
        // each one.
        IntList2 list53B = SpriteManager.groups[53];
        SpriteManager.groupCounters[53]++;
        for (int i = 0; i < list53B.size; i++) {
            if (list53B.values[i] != -1 && !world.getSprite(list53B.values[i]).isHidden()) {
                GameProgress.currentItem = list53B.values[i];
                IntList intList = ((IntList) GameProgress.rangeB.get(GameProgress.currentItem));
                if (intList.count > 0) {
                    GameProgress.rangeB.put(GameProgress.currentItem, intList.clone());
                    intList = ((IntList) GameProgress.rangeB.get(GameProgress.currentItem));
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
                GameProgress.currentItem = list53C.values[i];
                IntList intList = ((IntList) GameProgress.rangeB.get(GameProgress.currentItem));
                if (intList.count > 0) {
                    GameProgress.rangeB.put(GameProgress.currentItem, intList.clone());
                    intList = ((IntList) GameProgress.rangeB.get(GameProgress.currentItem));
                }
                intList.add(GameProgress.currentSlot);
            }
        }
        SpriteManager.groupCounters[53]--;
        if (SpriteManager.groupCounters[53] < 0) SpriteManager.groupCounters[53] = 0;

        // clearLinks runs only after every range list has been rebuilt.
        IntList2 list53D = SpriteManager.groups[53];
        SpriteManager.groupCounters[53]++;
        for (int i = 0; i < list53D.size; i++) {
            if (list53D.values[i] != -1 && !world.getSprite(list53D.values[i]).isHidden()) {
                GameProgress.currentItem = list53D.values[i];
                clearLinks(GameProgress.currentItem);
            }
        }
        SpriteManager.groupCounters[53]--;
        if (SpriteManager.groupCounters[53] < 0) SpriteManager.groupCounters[53] = 0;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Acts only when phaseEffects is exactly one unit, which uses tileLists, or exactly two units,
     * which uses triggerLists. Any other value changes nothing. Every listed item is first removed
     * from the child list and only then added back, in two separate passes.
     */
    public static final void moveSchedules(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        if (((Effect) GameProgress.phaseEffects.get(GameProgress.currentSlot)).value == 2880) {
            int outerItem = GameProgress.currentItem;
            IntList intList = ((IntList) GameProgress.tileLists.get(GameProgress.currentSlot));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.currentItem = intList.valueAt(i);
                    IntList intList2 = ((IntList) GameProgress.childLists.get(GameProgress.currentSlot));
                    if (intList2.count > 0) {
                        GameProgress.childLists.put(GameProgress.currentSlot, intList2.clone());
                        intList2 = ((IntList) GameProgress.childLists.get(GameProgress.currentSlot));
                    }
                    intList2.remove(GameProgress.currentItem);
                }
            }
            intList.unlock();
            GameProgress.currentItem = outerItem;
            outerItem = GameProgress.currentItem;
            intList = ((IntList) GameProgress.tileLists.get(GameProgress.currentSlot));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.currentItem = intList.valueAt(i);
                    IntList intList2 = ((IntList) GameProgress.childLists.get(GameProgress.currentSlot));
                    if (intList2.count > 0) {
                        GameProgress.childLists.put(GameProgress.currentSlot, intList2.clone());
                        intList2 = ((IntList) GameProgress.childLists.get(GameProgress.currentSlot));
                    }
                    intList2.add(GameProgress.currentItem);
                }
            }
            intList.unlock();
            GameProgress.currentItem = outerItem;
        } else if (((Effect) GameProgress.phaseEffects.get(GameProgress.currentSlot)).value == 5760) {
            int outerItem = GameProgress.currentItem;
            IntList intList = ((IntList) GameProgress.triggerLists.get(GameProgress.currentSlot));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.currentItem = intList.valueAt(i);
                    IntList intList2 = ((IntList) GameProgress.childLists.get(GameProgress.currentSlot));
                    if (intList2.count > 0) {
                        GameProgress.childLists.put(GameProgress.currentSlot, intList2.clone());
                        intList2 = ((IntList) GameProgress.childLists.get(GameProgress.currentSlot));
                    }
                    intList2.remove(GameProgress.currentItem);
                }
            }
            intList.unlock();
            GameProgress.currentItem = outerItem;
            outerItem = GameProgress.currentItem;
            intList = ((IntList) GameProgress.triggerLists.get(GameProgress.currentSlot));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.currentItem = intList.valueAt(i);
                    IntList intList2 = ((IntList) GameProgress.childLists.get(GameProgress.currentSlot));
                    if (intList2.count > 0) {
                        GameProgress.childLists.put(GameProgress.currentSlot, intList2.clone());
                        intList2 = ((IntList) GameProgress.childLists.get(GameProgress.currentSlot));
                    }
                    intList2.add(GameProgress.currentItem);
                }
            }
            intList.unlock();
            GameProgress.currentItem = outerItem;
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Adds the slot to the dirty list of every live group-53 item. This happens only while
     * soundFlag is 0 and rollCount is below counters[2], the snapped top bound last written by
     * refreshTables. The comparison is strict, so a rollCount equal to the bound adds nothing.
     */
    public static final void queueEarly(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;

        if ((((Effect) GameProgress.soundFlag.get(GameProgress.currentSlot)).value == 0) && ((long) ((Effect) GameProgress.rollCount.get(GameProgress.currentSlot)).value < GameProgress.counters[2])) {
            IntList2 list53A = SpriteManager.groups[53];
            SpriteManager.groupCounters[53]++;
            for (int i = 0; i < list53A.size; i++) {
                if (list53A.values[i] != -1 && !world.getSprite(list53A.values[i]).isHidden()) {
                    GameProgress.currentItem = list53A.values[i];
                    IntList intList = ((IntList) GameProgress.dirtyLists.get(GameProgress.currentItem));
                    if (intList.count > 0) {
                        GameProgress.dirtyLists.put(GameProgress.currentItem, intList.clone());
                        intList = ((IntList) GameProgress.dirtyLists.get(GameProgress.currentItem));
                    }
                    intList.add(GameProgress.currentSlot);
                }
            }
            SpriteManager.groupCounters[53]--;
            if (SpriteManager.groupCounters[53] < 0) SpriteManager.groupCounters[53] = 0;
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Queues only when the right edge positionX + spanX equals edge exactly. The sum is taken in
     * long so it cannot overflow int.
     */
    public static final void queueAtEdge(int slot, long edge) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;

        GameProgress.currentSlot = slot;
        if (((long) Geometry.positionX(world, GameProgress.currentSlot) + Geometry.spanX(world, GameProgress.currentSlot)) == edge) {
            IntList2 group118 = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for (int i = 0; i < group118.size; i++) {
                if (group118.values[i] != -1 && !world.getSprite(group118.values[i]).isHidden()) {
                    GameProgress.currentItem = group118.values[i];
                    IntList intList = ((IntList) GameProgress.boundaryLists.get(GameProgress.currentItem));
                    if (intList.count > 0) {
                        GameProgress.boundaryLists.put(GameProgress.currentItem, intList.clone());
                        intList = ((IntList) GameProgress.boundaryLists.get(GameProgress.currentItem));
                    }
                    intList.add(GameProgress.currentSlot);
                }
            }
            SpriteManager.groupCounters[118]--;
            if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Both values are narrowed to int, so a value outside the int range keeps only its low 32
     * bits.
     */
    public static final void setEffectPair(int slot, long unlockValue, long nightValue) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        GameResources.soundPool.release((Effect) GameProgress.unlockEffect.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain((int) unlockValue)));
        GameResources.soundPool.release((Effect) GameProgress.nightEffect.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain((int) nightValue)));
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Shifts the group only when targetSpan equals span exactly.
     */
    public static final void shiftOnSpanMatch(int slot, long span, long offset, long amount) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        if (((Effect) GameProgress.targetSpan.get(GameProgress.currentSlot)).value == span) {
            // The position is offset, minus half of what spanX exceeds 115200 by, plus 37440. With
            // spanX = 126720 and offset = 0: 2880 * 11520 / 5760 = 5760, and 0 - 5760 + 37440 =
            // 31680. A spanX below 115200 raises the result instead.
            shiftGroupPosition(GameProgress.currentSlot, (int) (offset - 2880L * (Geometry.spanX(world, GameProgress.currentSlot) - 115200L) / 5760L + 37440L), (int) amount);
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * All three tests are strict: x must be below maxX, and both ranges must be above their
     * minimums. The long arguments are narrowed to int before clampMinimum receives them.
     */
    public static final void clampTargetsInRange(int slot, long minEnd, long minStart, long maxX, long extra) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        if (Geometry.positionX(world, GameProgress.currentSlot) < maxX
                && ((Effect) GameProgress.startRange.get(GameProgress.currentSlot)).value > minStart
                && ((Effect) GameProgress.endRange.get(GameProgress.currentSlot)).value > minEnd) {
            int outerItem = GameProgress.currentItem;
            IntList intList = ((IntList) GameProgress.targetSpan.get(GameProgress.currentSlot));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.currentItem = intList.valueAt(i);
                    clampMinimum(GameProgress.currentItem, (int) minEnd, (int) minStart, (int) maxX, (int) extra);
                }
            }
            intList.unlock();
            GameProgress.currentItem = outerItem;
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    // Stores the negated cross product of (x1 - x0, y1 - y0) and (x2 - x0, y2 - y0).
    public static final void storeCrossProduct(int slot, long x1, long y1, long x2, long y2, long x0, long y0) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        // Each product is rescaled by 2880 separately, so each term truncates on its own. With x1
        // - x0 = 2880, y2 - y0 = 5760 and y1 - y0 = 0, the result is 0 - 5760 = -5760. The slot
        // plays no part in the value, which goes to counters[0].
        GameProgress.counters[0] = (int) (0L - ((x1 - x0) * (y2 - y0) / 2880L - (y1 - y0) * (x2 - x0) / 2880L));
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Sets layers 7, 8 and 5 to the animations for targetSpan, upperBound and windowSpan on every
     * call.
     */
    public static final void updateSpanAnimations(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        world.getSpriteBody(GameProgress.currentSlot).setLayerAnimation(7, GameResources.getAnimationPool().lookup(ScreenState.tileIndex(((Effect) GameProgress.targetSpan.get(GameProgress.currentSlot)).value)), true);
        world.getSpriteBody(GameProgress.currentSlot).setLayerAnimation(8, GameResources.getAnimationPool().lookup(ScreenState.tileIndex(((Effect) GameProgress.upperBound.get(GameProgress.currentSlot)).value)), true);
        world.getSpriteBody(GameProgress.currentSlot).setLayerAnimation(5, GameResources.getAnimationPool().lookup(ScreenState.tileIndex(((Effect) GameProgress.windowSpan.get(GameProgress.currentSlot)).value)), true);
        // The layer values are written only once. stateC drops to 0 here, and this block is
        // skipped until something sets stateC back to one unit. A windowSpan of exactly 28800 is
        // enough to enter it.
        if ((((Effect) GameProgress.stateC.get(GameProgress.currentSlot)).value == 2880) && (((Effect) GameProgress.windowSpan.get(GameProgress.currentSlot)).value >= 28800)) {
            GameResources.soundPool.release((Effect) GameProgress.stateC.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(0)));
            world.getSpriteBody(GameProgress.currentSlot).setLayerValue(5, 1, 11520, true);
            world.getSpriteBody(GameProgress.currentSlot).setLayerValue(6, 1, 8640, true);
            world.getSpriteBody(GameProgress.currentSlot).setLayerValue(8, 1, 11520, true);
            world.getSpriteBody(GameProgress.currentSlot).setLayerValue(7, 1, 11520, true);
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Flips gateEffect between 0 and one unit and negates waterEffect on either path. Event 21
     * fires only when the negation changed the value. A waterEffect of 0 raises no event, and
     * neither does Integer.MIN_VALUE, whose int negation is itself.
     */
    public static final void toggleGate(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        if (((Effect) GameProgress.gateEffect.get(GameProgress.currentSlot)).value == 0) {
            GameResources.soundPool.release((Effect) GameProgress.gateEffect.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(2880)));
            GameProgress.store = world.getSprite(GameProgress.currentSlot);
            GameFacade.drawObject(world, GameProgress.store, 103);
            GameFacade.drawFlagged(world, GameProgress.store, 93, true);
            int eventSlot = GameProgress.currentSlot;
            int oldWater = ((Effect) GameProgress.waterEffect.get(GameProgress.currentSlot)).value;
            int newWater = (int) ((0) - (((Effect) GameProgress.waterEffect.get(GameProgress.currentSlot)).value));
            GameResources.soundPool.release((Effect) GameProgress.waterEffect.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(newWater)));
            if (oldWater != newWater) {
                GameScreen.instance.handleEvent(21, eventSlot);
            }
        } else {
            GameResources.soundPool.release((Effect) GameProgress.gateEffect.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(0)));
            GameProgress.store = world.getSprite(GameProgress.currentSlot);
            GameFacade.drawObject(world, GameProgress.store, 36);
            GameFacade.drawFlagged(world, GameProgress.store, 92, true);
            int eventSlot = GameProgress.currentSlot;
            int oldWater = ((Effect) GameProgress.waterEffect.get(GameProgress.currentSlot)).value;
            int newWater = (int) ((0) - (((Effect) GameProgress.waterEffect.get(GameProgress.currentSlot)).value));
            GameResources.soundPool.release((Effect) GameProgress.waterEffect.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(newWater)));
            if (oldWater != newWater) {
                GameScreen.instance.handleEvent(21, eventSlot);
            }
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * With a nonzero endRange and the gate at 0, queues event 51 at the endRange tile. Otherwise,
     * with a nonzero startRange and the gate at one unit, clears the flag on every marked item and
     * queues event 52 at the midpoint of the two ranges.
     */
    public static final void startGateEvent(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        if (((Effect) GameProgress.endRange.get(GameProgress.currentSlot)).value != 0 && ((Effect) GameProgress.gateEffect.get(GameProgress.currentSlot)).value == 0) {
            GameProgress.store = world.getSprite(GameProgress.currentSlot);
            GameFacade.queueEvent(51, GameProgress.currentSlot, GameProgress.store, ScreenState.tileIndex(((Effect) GameProgress.endRange.get(GameProgress.currentSlot)).value), true);
        } else if (((Effect) GameProgress.startRange.get(GameProgress.currentSlot)).value != 0 && ((Effect) GameProgress.gateEffect.get(GameProgress.currentSlot)).value == 2880) {
            GameProgress.store = world.getSprite(GameProgress.currentSlot);
            GameFacade.drawObject(world, GameProgress.store, 103);
            int outerItem = GameProgress.currentItem;
            IntList intList = ((IntList) GameProgress.marks.get(GameProgress.currentSlot));
            intList.lock();
            for (int i = 0; i < intList.slotCount(); i++) {
                if (intList.isUsed(i)) {
                    GameProgress.currentItem = intList.valueAt(i);
                    GameProgress.store = world.getSprite(GameProgress.currentItem);
                    GameFacade.setFlag(GameProgress.store, false);
                }
            }
            intList.unlock();
            GameProgress.currentItem = outerItem;
            // The loop leaves store on the last marked item, so store is pointed back at this
            // slot's sprite before queueing.
            GameProgress.store = world.getSprite(GameProgress.currentSlot);
            // The sum is taken in long and halved by * 2880 / 5760. A startRange of 5760 and an
            // endRange of 11520 give 8640.
            GameFacade.queueEvent(52, GameProgress.currentSlot, GameProgress.store,
                    ScreenState.tileIndex(((long) ((Effect) GameProgress.startRange.get(GameProgress.currentSlot)).value + ((Effect) GameProgress.endRange.get(GameProgress.currentSlot)).value) * 2880L / 5760L), true);
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    public static final void resetBodyLayers(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        // Layers 0 to 5 all receive the same spriteData[6], each with 5 as the second argument.
        world.getSpriteBody(GameProgress.currentSlot).setLayerData(0, 5, GameProgress.spriteData[6]);
        world.getSpriteBody(GameProgress.currentSlot).setLayerData(1, 5, GameProgress.spriteData[6]);
        world.getSpriteBody(GameProgress.currentSlot).setLayerData(2, 5, GameProgress.spriteData[6]);
        world.getSpriteBody(GameProgress.currentSlot).setLayerData(3, 5, GameProgress.spriteData[6]);
        world.getSpriteBody(GameProgress.currentSlot).setLayerData(4, 5, GameProgress.spriteData[6]);
        world.getSpriteBody(GameProgress.currentSlot).setLayerData(5, 5, GameProgress.spriteData[6]);
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * When rangeA is three units and rangeB is two or four units, only processIntervalRecords
     * runs, with a fixed 2880 or 14400. Every other pair schedules with rangeA first and then
     * processes with rangeB.
     */
    public static final void applyRange(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        if (((Effect) GameProgress.rangeA.get(GameProgress.currentSlot)).value == 8640) {
            if (((Effect) GameProgress.rangeB.get(GameProgress.currentSlot)).value == 5760) {
                processIntervalRecords(GameProgress.currentSlot, 2880L);
            } else if (((Effect) GameProgress.rangeB.get(GameProgress.currentSlot)).value == 11520) {
                processIntervalRecords(GameProgress.currentSlot, 14400L);
            } else {
                scheduleIntervalRecords(GameProgress.currentSlot, ((Effect) GameProgress.rangeA.get(GameProgress.currentSlot)).value);
                processIntervalRecords(GameProgress.currentSlot, ((Effect) GameProgress.rangeB.get(GameProgress.currentSlot)).value);
            }
        } else {
            scheduleIntervalRecords(GameProgress.currentSlot, ((Effect) GameProgress.rangeA.get(GameProgress.currentSlot)).value);
            processIntervalRecords(GameProgress.currentSlot, ((Effect) GameProgress.rangeB.get(GameProgress.currentSlot)).value);
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Schedules with stateB, the last applied value, before processing stateA, the new one.
     * applyStepBound updates stateB only after this returns.
     */
    public static final void applyStates(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        scheduleIntervalRecords(GameProgress.currentSlot, ((Effect) GameProgress.stateB.get(GameProgress.currentSlot)).value);
        processIntervalRecords(GameProgress.currentSlot, ((Effect) GameProgress.stateA.get(GameProgress.currentSlot)).value);
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * A bound of 0 is free. A selection equal to leftBound or stepBound reapplies that bound.
     * Otherwise prepareSelection runs, and then a delta of minus one unit claims a free leftBound,
     * while plus one unit claims a free stepBound. A bound already taken is left as it is. Because
     * free bounds are 0, a selection of 0 matches a free leftBound first.
     */
    public static final void selectBound(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        if (((Effect) GameProgress.selection.get(GameProgress.currentSlot)).value == ((Effect) GameProgress.leftBound.get(GameProgress.currentSlot)).value) {
            applyLeftBound(GameProgress.currentSlot);
        } else if (((Effect) GameProgress.selection.get(GameProgress.currentSlot)).value == ((Effect) GameProgress.stepBound.get(GameProgress.currentSlot)).value) {
            applyStepBound(GameProgress.currentSlot);
        } else {
            prepareSelection(GameProgress.currentSlot);
            if (((Effect) GameProgress.delta.get(GameProgress.currentSlot)).value == (0 - (5760 / 2))) {
                if (((Effect) GameProgress.leftBound.get(GameProgress.currentSlot)).value == 0) {
                    GameResources.soundPool.release((Effect) GameProgress.leftBound.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(((Effect) GameProgress.selection.get(GameProgress.currentSlot)).value)));
                    applyLeftBound(GameProgress.currentSlot);
                }
            } else if (((Effect) GameProgress.delta.get(GameProgress.currentSlot)).value == (5760 / 2)) {
                if (((Effect) GameProgress.stepBound.get(GameProgress.currentSlot)).value == 0) {
                    GameResources.soundPool.release((Effect) GameProgress.stepBound.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(((Effect) GameProgress.selection.get(GameProgress.currentSlot)).value)));
                    applyStepBound(GameProgress.currentSlot);
                }
            }
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Schedules with the current value before zeroing it, so scheduleIntervalRecords sees the
     * value still in force. Zeroing the bound frees it for selectBound to claim again. A selection
     * that matches neither bound changes nothing.
     */
    public static final void clearSelectedBound(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        if (((Effect) GameProgress.selection.get(GameProgress.currentSlot)).value == ((Effect) GameProgress.leftBound.get(GameProgress.currentSlot)).value) {
            scheduleIntervalRecords(GameProgress.currentSlot, ((Effect) GameProgress.rangeB.get(GameProgress.currentSlot)).value);
            GameResources.soundPool.release((Effect) GameProgress.rangeB.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(0)));
            GameResources.soundPool.release((Effect) GameProgress.rangeA.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(0)));
            GameResources.soundPool.release((Effect) GameProgress.leftBound.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(0)));
        } else if (((Effect) GameProgress.selection.get(GameProgress.currentSlot)).value == ((Effect) GameProgress.stepBound.get(GameProgress.currentSlot)).value) {
            scheduleIntervalRecords(GameProgress.currentSlot, ((Effect) GameProgress.stateA.get(GameProgress.currentSlot)).value);
            GameResources.soundPool.release((Effect) GameProgress.stateA.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(0)));
            GameResources.soundPool.release((Effect) GameProgress.stateB.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(0)));
            GameResources.soundPool.release((Effect) GameProgress.stepBound.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(0)));
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * rangeB takes the new value from stateStepLeft, while rangeA holds the last applied one.
     * applyRange runs only when the two differ, and it reads rangeA, so the copy into rangeA must
     * come after it.
     */
    public static final void applyLeftBound(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        updateDaylightSlots(GameProgress.currentSlot);
        GameResources.soundPool.release((Effect) GameProgress.rangeB.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(((Effect) GameProgress.stateStepLeft.get(GameProgress.currentSlot)).value)));
        if (((Effect) GameProgress.rangeB.get(GameProgress.currentSlot)).value != ((Effect) GameProgress.rangeA.get(GameProgress.currentSlot)).value) {
            applyRange(GameProgress.currentSlot);
            GameResources.soundPool.release((Effect) GameProgress.rangeA.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(((Effect) GameProgress.rangeB.get(GameProgress.currentSlot)).value)));
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

    /**
     * Follows the same steps as applyLeftBound, with stateA as the new value and stateB as the
     * last applied one.
     */
    public static final void applyStepBound(int slot) {
        SpriteManager world = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.currentSlot;
        int savedItem = GameProgress.currentItem;
        IntList2 savedList = GameProgress.activeList;
        GameProgress.currentSlot = slot;
        updateTwilightSlots(GameProgress.currentSlot);
        GameResources.soundPool.release((Effect) GameProgress.stateA.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(((Effect) GameProgress.stateStepLeft.get(GameProgress.currentSlot)).value)));
        if (((Effect) GameProgress.stateA.get(GameProgress.currentSlot)).value != ((Effect) GameProgress.stateB.get(GameProgress.currentSlot)).value) {
            applyStates(GameProgress.currentSlot);
            GameResources.soundPool.release((Effect) GameProgress.stateB.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(((Effect) GameProgress.stateA.get(GameProgress.currentSlot)).value)));
        }
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentItem = savedItem;
        GameProgress.activeList = savedList;
    }

}
