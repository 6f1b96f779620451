package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList2;
import app.core.IntList;
import app.core.SpriteObject;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Static helpers that each act on one entity, given by index. Every method saves
 * GameProgress.currentIndex, currentId and activeList on entry and restores them before it
 * returns. Callers, and nested calls such as takeHit into loseLife into checkBonus, therefore keep
 * their own context. Every group walk raises the group's counter while it runs and skips slots
 * holding -1 and sprites that are hidden. Afterwards it lowers the counter again, never below
 * zero.
 */
public final class ScheduleUpdater {
    private SpriteManager world;

    /**
     * Does nothing unless this entity's gate value is zero. A non-zero lock adds the index to the
     * target list of each visible member of group 515. A zero lock rebuilds the links of group 53
     * and realigns group 515 to this entity.
     */
    public static final void updateLinks(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        if (((Effect) GameProgress.gateTable.get(GameProgress.spare0)).value == 0L) {
            if (((Effect) GameProgress.lockTable.get(GameProgress.spare0)).value != 0L) {
                // the group's counter stays raised while it is being walked
                IntList2 group = SpriteManager.groups[515];
                SpriteManager.groupCounters[515]++;
                for (int i = 0; i < group.size; i++) {
                    if (group.values[i] != -1 && !manager.getSprite(group.values[i]).isHidden()) {
                        GameProgress.spare1 = group.values[i];
                        IntList list = (IntList) GameProgress.targetTable.get(GameProgress.spare1);
                        // shared lists are copied before they are changed
                        if (list.refCount > 0) {
                            GameProgress.targetTable.put(GameProgress.spare1, list.clone());
                            list = (IntList) GameProgress.targetTable.get(GameProgress.spare1);
                        }
                        list.add(GameProgress.spare0);
                    }
                }
                SpriteManager.groupCounters[515]--;
                // Clamp so a counter lowered elsewhere during the walk cannot go negative.
                if (SpriteManager.groupCounters[515] < 0) {
                    SpriteManager.groupCounters[515] = 0;
                }
            } else {
                // The group 53 passes run in a fixed order: clear owner lists, add this index,
                // clear target lists, align group 515, then finishLink. Every clear pass finishes
                // before the following add pass starts, so no member keeps links from before this
                // call.
                IntList2 clearGroup = SpriteManager.groups[53];
                SpriteManager.groupCounters[53]++;
                for (int i = 0; i < clearGroup.size; i++) {
                    if (clearGroup.values[i] != -1 && !manager.getSprite(clearGroup.values[i]).isHidden()) {
                        GameProgress.spare1 = clearGroup.values[i];
                        IntList list = (IntList) GameProgress.ownerList.get(GameProgress.spare1);
                        // Same copy-before-write rule as the target lists: a list with refCount
                        // above zero is replaced by its clone before it is changed.
                        if (list.refCount > 0) {
                            GameProgress.ownerList.put(GameProgress.spare1, list.clone());
                            list = (IntList) GameProgress.ownerList.get(GameProgress.spare1);
                        }
                        list.clear();
                    }
                }
                SpriteManager.groupCounters[53]--;
                if (SpriteManager.groupCounters[53] < 0) {
                    SpriteManager.groupCounters[53] = 0;
                }
                // Runs only after all owner lists are empty, so afterwards each visible member's
                // owner list holds this index alone, once for each time the member appears in the
                // group.
                IntList2 ownerGroup = SpriteManager.groups[53];
                SpriteManager.groupCounters[53]++;
                for (int i = 0; i < ownerGroup.size; i++) {
                    if (ownerGroup.values[i] != -1 && !manager.getSprite(ownerGroup.values[i]).isHidden()) {
                        GameProgress.spare1 = ownerGroup.values[i];
                        IntList list = (IntList) GameProgress.ownerList.get(GameProgress.spare1);
                        if (list.refCount > 0) {
                            GameProgress.ownerList.put(GameProgress.spare1, list.clone());
                            list = (IntList) GameProgress.ownerList.get(GameProgress.spare1);
                        }
                        list.add(GameProgress.spare0);
                    }
                }
                SpriteManager.groupCounters[53]--;
                if (SpriteManager.groupCounters[53] < 0) {
                    SpriteManager.groupCounters[53] = 0;
                }
                // Target lists are emptied after the owner lists are filled. Neither pass reads
                // the other's table.
                IntList2 targetGroup = SpriteManager.groups[53];
                SpriteManager.groupCounters[53]++;
                for (int i = 0; i < targetGroup.size; i++) {
                    if (targetGroup.values[i] != -1 && !manager.getSprite(targetGroup.values[i]).isHidden()) {
                        GameProgress.spare1 = targetGroup.values[i];
                        IntList list = (IntList) GameProgress.targetTable.get(GameProgress.spare1);
                        if (list.refCount > 0) {
                            GameProgress.targetTable.put(GameProgress.spare1, list.clone());
                            list = (IntList) GameProgress.targetTable.get(GameProgress.spare1);
                        }
                        list.clear();
                    }
                }
                SpriteManager.groupCounters[53]--;
                if (SpriteManager.groupCounters[53] < 0) {
                    SpriteManager.groupCounters[53] = 0;
                }
                // Aligns each visible group 515 member to this entity's current X and Y and the
                // origin values stored for this index. The origin values are cast from long to
                // int.
                IntList2 alignGroup = SpriteManager.groups[515];
                SpriteManager.groupCounters[515]++;
                for (int i = 0; i < alignGroup.size; i++) {
                    if (alignGroup.values[i] != -1 && !manager.getSprite(alignGroup.values[i]).isHidden()) {
                        GameProgress.spare1 = alignGroup.values[i];
                        alignTo(GameProgress.spare1, Geometry.getX(manager, GameProgress.spare0),
                                Geometry.getY(manager, GameProgress.spare0),
                                (int) (long) ((Effect) GameProgress.originXTable.get(GameProgress.spare0)).value,
                                (int) (long) ((Effect) GameProgress.originYTable.get(GameProgress.spare0)).value);
                    }
                }
                SpriteManager.groupCounters[515]--;
                if (SpriteManager.groupCounters[515] < 0) {
                    SpriteManager.groupCounters[515] = 0;
                }
                // finishLink runs last, after the owner and target lists have been rebuilt and the
                // members aligned.
                IntList2 finishGroup = SpriteManager.groups[53];
                SpriteManager.groupCounters[53]++;
                for (int i = 0; i < finishGroup.size; i++) {
                    if (finishGroup.values[i] != -1 && !manager.getSprite(finishGroup.values[i]).isHidden()) {
                        GameProgress.spare1 = finishGroup.values[i];
                        finishLink(GameProgress.spare1);
                    }
                }
                SpriteManager.groupCounters[53]--;
                if (SpriteManager.groupCounters[53] < 0) {
                    SpriteManager.groupCounters[53] = 0;
                }
            }
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Adds this index to the hit list of every visible group 118 member, but only when the
     * entity's Y equals row exactly. One unit above or below adds nothing.
     */
    public static final void linkIfAtRow(int index, long row) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        if (Geometry.getY(manager, GameProgress.spare0) == row) {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !manager.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    IntList list = (IntList) GameProgress.hitList.get(GameProgress.spare1);
                    if (list.refCount > 0) {
                        GameProgress.hitList.put(GameProgress.spare1, list.clone());
                        list = (IntList) GameProgress.hitList.get(GameProgress.spare1);
                    }
                    list.add(GameProgress.spare0);
                }
            }
            SpriteManager.groupCounters[118]--;
            if (SpriteManager.groupCounters[118] < 0) {
                SpriteManager.groupCounters[118] = 0;
            }
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Places the sprite using anchorTable plus dx for X and targetTable plus dy for Y. Each sum is
     * a long cast to int, so a sum outside int range keeps only its low 32 bits.
     */
    public static final void moveToAnchorOffset(int index, long dx, long dy) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store,
                (int) (((Effect) GameProgress.anchorTable.get(GameProgress.spare0)).value + dx),
                (int) (((Effect) GameProgress.targetTable.get(GameProgress.spare0)).value + dy));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Applies a hit to this entity. A non-zero force skips the guard checks. The hit count,
     * movement, state, counters and queued events are all updated from the values read here.
     */
    public static final void takeHit(int index, long dirX, long dirY, long force) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        // && binds tighter than ||. The hit goes through when force is non-zero, or when hit count
        // and air are both zero and the state is not 25920.
        if (force != 0L || ((Effect) GameProgress.hitCountTable.get(GameProgress.spare0)).value == 0L
                && ((Effect) GameProgress.airTable.get(GameProgress.spare0)).value == 0L
                && ((Effect) GameProgress.stateTable.get(GameProgress.spare0)).value != 25920L) {
            // loseLife runs before the state check below. When it ends the last life it sets state
            // 28800, and the rest of the hit is then skipped.
            if (((Effect) GameProgress.hitCountTable.get(GameProgress.spare0)).value == 0L || force == 5760L) {
                loseLife(GameProgress.spare0);
            }
            if (((Effect) GameProgress.stateTable.get(GameProgress.spare0)).value != 28800L) {
                // Hit count goes from 0 to 5760, then up by 2880 while it is below 11520: 0, 5760,
                // 8640, 11520. From 11520 up it is left as is. Each table write takes a new Effect
                // from the pool and hands the object returned by put back to the pool.
                if (((Effect) GameProgress.hitCountTable.get(GameProgress.spare0)).value == 0L) {
                    GameResources.soundPool.recycle((Effect) GameProgress.hitCountTable.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(((Effect) GameProgress.hitCountTable.get(GameProgress.spare0)).value + 5760)));
                } else if (((Effect) GameProgress.hitCountTable.get(GameProgress.spare0)).value < 11520L) {
                    GameResources.soundPool.recycle((Effect) GameProgress.hitCountTable.put(GameProgress.spare0,
                            GameResources.getSoundPool().obtain(((Effect) GameProgress.hitCountTable.get(GameProgress.spare0)).value + 2880)));
                }
                GameProgress.store = manager.getSprite(GameProgress.spare0);
                GameFacade.queueEvent(23, GameProgress.spare0, GameProgress.store, 75, false);
                GameFacade.queueEvent(24, GameProgress.spare0, GameProgress.store, 700, false);
                GameResources.soundPool.recycle((Effect) GameProgress.hurtTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                setDirection(GameProgress.spare0, 0L);
                GameResources.soundPool.recycle((Effect) GameProgress.pushTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(-288000)));
                // Any entry in the child list selects the else branch, since count times 2880 is
                // zero only when the count is zero.
                if (((IntList) GameProgress.childList.get(GameProgress.spare0)).count() * 2880 == 0L) {
                    // Multiplying before dividing keeps precision in long. X velocity is -210
                    // times dirX and X acceleration 350 times dirX. For dirX 2880 that gives
                    // -604800 and 1008000.
                    setVelocity(GameProgress.spare0, (int) (0L - 604800L * dirX / 2880L), (int) (0L - 604800L * dirY / 2880L));
                    setAcceleration(GameProgress.spare0, (int) (1008000L * dirX / 2880L), 1152000L);
                    GameResources.soundPool.recycle((Effect) GameProgress.airTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(-2880)));
                } else {
                    // With children the push ignores direction: straight up at -529200 with the
                    // same downward acceleration.
                    setVelocity(GameProgress.spare0, 0L, -529200L);
                    setAcceleration(GameProgress.spare0, 0L, 1152000L);
                    GameResources.soundPool.recycle((Effect) GameProgress.airTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(-2880)));
                }
                // State 23040 is written after the movement is set. Counter and timer are reset to
                // zero, and event 25 is queued last.
                GameResources.soundPool.recycle((Effect) GameProgress.stateTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(23040)));
                GameResources.soundPool.recycle((Effect) GameProgress.counterTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                GameProgress.store = manager.getSprite(GameProgress.spare0);
                GameFacade.queueEvent(25, GameProgress.spare0, GameProgress.store, 400, false);
                GameResources.soundPool.recycle((Effect) GameProgress.timerTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            }
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * progress[33] carries the smallest qualifying Y across calls. It must hold the starting bound
     * before the first call, and each call can only lower it.
     */
    public static final void findNearestFloor(int index, long left, long top, long right, long extra) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        // The entity qualifies only if its Y is above the current best and at or below top, its
        // kind is 2880, and its span from x to x plus width overlaps left..right. The right edge
        // is widened to long so x plus width cannot overflow int.
        if (Geometry.getY(manager, GameProgress.spare0) < GameProgress.progress[33]
                && ((Effect) GameProgress.kindTable.get(GameProgress.spare0)).value == 2880L
                && Geometry.getX(manager, GameProgress.spare0) < right
                && Geometry.getY(manager, GameProgress.spare0) >= top
                && (long) Geometry.getX(manager, GameProgress.spare0) + Geometry.getWidth(manager, GameProgress.spare0) > left) {
            GameProgress.progress[33] = Geometry.getY(manager, GameProgress.spare0);
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Writes into progress[0] the negated cross product of (p1 - p3) and (p2 - p3), with each
     * product divided by 2880.
     */
    public static final void computeCrossProduct(int index, long x1, long y1, long x2, long y2, long x3, long y3) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        // Each product is divided on its own, and each quotient is truncated toward zero. For p1
        // (2880, 0), p2 (0, 2880) and p3 (0, 0): 2880 * 2880 / 2880 - 0 = 2880, so progress[0]
        // becomes -2880. The result is cast to int.
        GameProgress.progress[0] = (int) (0L - ((x1 - x3) * (y2 - y3) / 2880L - (y1 - y3) * (x2 - x3) / 2880L));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * First pass: every visible group 118 member gets each set entry of this entity's target list
     * appended to its linked list. Second pass: updateLinked runs once for every set entry.
     */
    public static final void collectLinkedItems(int index) {
        int position = 0;
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        IntList2 group = SpriteManager.groups[118];
        SpriteManager.groupCounters[118]++;
        for (int i = 0; i < group.size; i++) {
            if (group.values[i] != -1 && !manager.getSprite(group.values[i]).isHidden()) {
                GameProgress.spare1 = group.values[i];
                // itemIndex is saved per member and restored once the inner loop is done.
                int savedItem = GameProgress.spare2;
                IntList targets = (IntList) GameProgress.targetTable.get(GameProgress.spare0);
                // Every open on a list is paired with a close after its loop. Only set slots are
                // read.
                targets.open();
                for (int j = 0; j < targets.size(); j++) {
                    if (targets.isSet(j)) {
                        GameProgress.spare2 = targets.valueAt(j);
                        IntList linked = (IntList) GameProgress.linkedList.get(GameProgress.spare1);
                        if (linked.refCount > 0) {
                            GameProgress.linkedList.put(GameProgress.spare1, linked.clone());
                            linked = (IntList) GameProgress.linkedList.get(GameProgress.spare1);
                        }
                        linked.add(GameProgress.spare2);
                    }
                }
                targets.close();
                GameProgress.spare2 = savedItem;
            }
        }
        SpriteManager.groupCounters[118]--;
        if (SpriteManager.groupCounters[118] < 0) {
            SpriteManager.groupCounters[118] = 0;
        }
        // The second pass starts after all linked lists are filled, so updateLinked sees the
        // complete lists.
        int savedInner = GameProgress.spare1;
        IntList targets = (IntList) GameProgress.targetTable.get(GameProgress.spare0);
        targets.open();
        for (; position < targets.size(); position++) {
            if (targets.isSet(position)) {
                GameProgress.spare1 = targets.valueAt(position);
                updateLinked(GameProgress.spare1);
            }
        }
        targets.close();
        GameProgress.spare1 = savedInner;
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Sets both the pending and the queued value of this entity to zero.
     */
    public static final void resetValues(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        GameResources.soundPool.recycle((Effect) GameProgress.pendingTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        GameResources.soundPool.recycle((Effect) GameProgress.queuedTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Sets the flag on this sprite and on each set entry of its attached list. Entries attached to
     * those entries are not visited.
     */
    public static final void enableWithAttached(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        GameFacade.setFlag(GameProgress.store, true);
        int savedInner = GameProgress.spare1;
        IntList attached = (IntList) GameProgress.attachedList.get(GameProgress.spare0);
        attached.open();
        for (int i = 0; i < attached.size(); i++) {
            if (attached.isSet(i)) {
                GameProgress.spare1 = attached.valueAt(i);
                GameProgress.store = manager.getSprite(GameProgress.spare1);
                GameFacade.setFlag(GameProgress.store, true);
            }
        }
        attached.close();
        GameProgress.spare1 = savedInner;
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Mirror of enableWithAttached that clears the flag, on the entity and its direct attached
     * entries only.
     */
    public static final void disableWithAttached(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        GameFacade.setFlag(GameProgress.store, false);
        int savedInner = GameProgress.spare1;
        IntList attached = (IntList) GameProgress.attachedList.get(GameProgress.spare0);
        attached.open();
        for (int i = 0; i < attached.size(); i++) {
            if (attached.isSet(i)) {
                GameProgress.spare1 = attached.valueAt(i);
                GameProgress.store = manager.getSprite(GameProgress.spare1);
                GameFacade.setFlag(GameProgress.store, false);
            }
        }
        attached.close();
        GameProgress.spare1 = savedInner;
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Moves the toggle from 2880 to 5760 and queues event 32. Any other value is left alone. Event
     * 32 is queued only on that change, so a second press while at 5760 queues nothing.
     */
    public static final void pressToggle(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        if (((Effect) GameProgress.toggleTable.get(GameProgress.spare0)).value == 2880L) {
            GameResources.soundPool.recycle((Effect) GameProgress.toggleTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(32, GameProgress.spare0, GameProgress.store, 200, false);
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Moves the toggle from 5760 back to 2880. Any other value is left alone.
     */
    public static final void releaseToggle(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        if (((Effect) GameProgress.toggleTable.get(GameProgress.spare0)).value == 5760L) {
            GameResources.soundPool.recycle((Effect) GameProgress.toggleTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Copies this entity's centre and state into every visible group 56 member.
     */
    public static final void syncCenters(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        IntList2 group = SpriteManager.groups[56];
        SpriteManager.groupCounters[56]++;
        for (int i = 0; i < group.size; i++) {
            if (group.values[i] != -1 && !manager.getSprite(group.values[i]).isHidden()) {
                GameProgress.spare1 = group.values[i];
                // 2880 * w / 5760 is half the width, rounded down. For x 100 and width 40 the
                // stored value is 120. For width 41 it is still 120.
                GameResources.soundPool.recycle((Effect) GameProgress.targetTable.put(GameProgress.spare1, GameResources.getSoundPool().obtain(
                        (int) (Geometry.getX(manager, GameProgress.spare0) + 2880L * Geometry.getWidth(manager, GameProgress.spare0) / 5760L))));
                GameResources.soundPool.recycle((Effect) GameProgress.centerTable.put(GameProgress.spare1, GameResources.getSoundPool().obtain(
                        (int) (Geometry.getY(manager, GameProgress.spare0) + 2880L * Geometry.getHeight(manager, GameProgress.spare0) / 5760L))));
                // The phase of each member is set to this entity's current state value.
                GameResources.soundPool.recycle((Effect) GameProgress.phaseTable.put(GameProgress.spare1, GameResources.getSoundPool().obtain(
                        (int) (long) ((Effect) GameProgress.stateTable.get(GameProgress.spare0)).value)));
            }
        }
        SpriteManager.groupCounters[56]--;
        if (SpriteManager.groupCounters[56] < 0) {
            SpriteManager.groupCounters[56] = 0;
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Stops channels 2 to 6. Channel 7 is not stopped here.
     */
    public static final void stopChannels(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        GameFacade.stopChannel(2, 0);
        GameFacade.stopChannel(3, 0);
        GameFacade.stopChannel(4, 0);
        GameFacade.stopChannel(5, 0);
        GameFacade.stopChannel(6, 0);
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Plays only when globals[83] is 2880. Both branches end in the same play call. Only a channel
     * that is not playing is stopped first.
     */
    public static final void playOnChannel2(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        if (GameProgress.progress[83] == 2880L) {
            if (GameFacade.isChannelPlaying(2, 0, false)) {
                GameFacade.playOnChannel(2, 118, 0, false);
            } else {
                GameFacade.stopChannel(2, 0);
                GameFacade.playOnChannel(2, 118, 0, false);
            }
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    public static final void playOnChannel3(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        if (GameProgress.progress[83] == 2880L) {
            if (GameFacade.isChannelPlaying(3, 0, false)) {
                GameFacade.playOnChannel(3, 118, 0, false);
            } else {
                GameFacade.stopChannel(3, 0);
                GameFacade.playOnChannel(3, 118, 0, false);
            }
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    public static final void playOnChannel4(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        if (GameProgress.progress[83] == 2880L) {
            if (GameFacade.isChannelPlaying(4, 0, false)) {
                GameFacade.playOnChannel(4, 118, 0, false);
            } else {
                GameFacade.stopChannel(4, 0);
                GameFacade.playOnChannel(4, 118, 0, false);
            }
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    public static final void playOnChannel5(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        if (GameProgress.progress[83] == 2880L) {
            if (GameFacade.isChannelPlaying(5, 0, false)) {
                GameFacade.playOnChannel(5, 118, 0, false);
            } else {
                GameFacade.stopChannel(5, 0);
                GameFacade.playOnChannel(5, 118, 0, false);
            }
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    public static final void playOnChannel6(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        if (GameProgress.progress[83] == 2880L) {
            if (GameFacade.isChannelPlaying(6, 0, false)) {
                GameFacade.playOnChannel(6, 118, 0, false);
            } else {
                GameFacade.stopChannel(6, 0);
                GameFacade.playOnChannel(6, 118, 0, false);
            }
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Same rule as channels 2 to 6, with an extra step: notifyState(1) runs whenever globals[84]
     * is 2880, whatever globals[83] holds.
     */
    public static final void playOnChannel7(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        if (GameProgress.progress[84] == 2880L) {
            GameFacade.notifyState(1);
        }
        if (GameProgress.progress[83] == 2880L) {
            if (GameFacade.isChannelPlaying(7, 0, false)) {
                GameFacade.playOnChannel(7, 118, 0, false);
            } else {
                GameFacade.stopChannel(7, 0);
                GameFacade.playOnChannel(7, 118, 0, false);
            }
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * With lives left, takes one away, resets the combo and calls onLifeLost on group 113. Then it
     * either spawns a sprite above the entity or, when that was the last life, runs the end
     * sequence.
     */
    public static final void loseLife(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        // Each life is 2880 in progress[44]. At zero or below, the whole branch is skipped.
        if (GameProgress.progress[44] > 0L) {
            GameProgress.progress[44] = GameProgress.progress[44] - 2880;
            GameResources.soundPool.recycle((Effect) GameProgress.comboTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            IntList2 group = SpriteManager.groups[113];
            SpriteManager.groupCounters[113]++;
            for (int i = 0; i < group.size; i++) {
                if (group.values[i] != -1 && !manager.getSprite(group.values[i]).isHidden()) {
                    GameProgress.spare1 = group.values[i];
                    onLifeLost(GameProgress.spare1);
                }
            }
            SpriteManager.groupCounters[113]--;
            if (SpriteManager.groupCounters[113] < 0) {
                SpriteManager.groupCounters[113] = 0;
            }
            // Checked again after the subtraction, so the entity that loses its last life takes
            // the else branch.
            if (GameProgress.progress[44] > 0L) {
                int spawned = manager.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[545], 536, 13, 38, 18,
                        Geometry.getCameraX(manager), Geometry.getCameraY(manager), Integer.MAX_VALUE, null, false));
                // The caller's index, parent and id are saved before activation. This lets the
                // spawned sprite be the current index, with the caller as its parent, while it is
                // activated and placed.
                int callerIndex = GameProgress.spare0;
                int callerParent = GameProgress.spare3;
                int callerId = GameProgress.spare1;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawned;
                GameProgress.spare1 = spawned;
                LevelBuilder.activate(spawned);
                // With parent x 1000, parent width 80 and sprite width 40, x is 1020. With parent
                // y 20000 and sprite height 1000, y is 7480, leaving a gap of 11520 above the
                // parent.
                GameProgress.store = manager.getSprite(GameProgress.spare0);
                // centre the new sprite above its parent
                GameFacade.setPosition(GameProgress.store,
                        (int) (Geometry.getX(manager, GameProgress.spare3) + 2880L
                                * ((long) Geometry.getWidth(manager, GameProgress.spare3) - Geometry.getWidth(manager, GameProgress.spare0)) / 5760L),
                        (int) (Geometry.getY(manager, GameProgress.spare3) - 11520L - Geometry.getHeight(manager, GameProgress.spare0)));
                GameProgress.spare0 = callerIndex;
                GameProgress.spare3 = callerParent;
                GameProgress.spare1 = callerId;
                playOnChannel5(GameProgress.spare0);
            } else {
                // State 28800 is written before the spawn. takeHit reads it to skip the rest of a
                // hit that ended the last life.
                GameResources.soundPool.recycle((Effect) GameProgress.stateTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(28800)));
                int spawned = manager.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[546], 537, 58, 30, 46,
                        Geometry.getCameraX(manager), Geometry.getCameraY(manager), Integer.MAX_VALUE, null, false));
                int callerIndex = GameProgress.spare0;
                int callerParent = GameProgress.spare3;
                int callerId = GameProgress.spare1;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = spawned;
                GameProgress.spare1 = spawned;
                LevelBuilder.activate(spawned);
                GameProgress.store = manager.getSprite(GameProgress.spare0);
                // The spawned sprite is placed at the parent's top-left corner. No centring is
                // done here.
                GameFacade.setPosition(GameProgress.store, Geometry.getX(manager, GameProgress.spare3), Geometry.getY(manager, GameProgress.spare3));
                GameProgress.spare0 = callerIndex;
                GameProgress.spare3 = callerParent;
                GameProgress.spare1 = callerId;
                // Movement is stopped, and the entity and its attached entries are disabled, after
                // the context is restored, so these calls act on the entity itself.
                setVelocity(GameProgress.spare0, 0L, 0L);
                setAcceleration(GameProgress.spare0, 0L, 0L);
                disableWithAttached(GameProgress.spare0);
                LevelBuilder builder = LevelBuilder.instance;
                // The marker is placed on the entity. Its bounds are then updated relative to the
                // camera, so bounds x is the sprite's x minus the camera x.
                int marker = LevelBuilder.spawn(610, Geometry.getCameraX(manager), Geometry.getCameraY(manager), Integer.MAX_VALUE, false, true);
                int markerCallerIndex = GameProgress.spare0;
                int markerCallerParent = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = marker;
                LevelBuilder.activate(marker);
                GameProgress.store = manager.getSprite(GameProgress.spare0);
                GameFacade.setPosition(GameProgress.store, Geometry.getX(manager, GameProgress.spare3), Geometry.getY(manager, GameProgress.spare3));
                GameFacade.updateBounds(manager, GameProgress.store, false,
                        Geometry.getX(manager, GameProgress.spare0) - Geometry.getCameraX(manager),
                        Geometry.getY(manager, GameProgress.spare0) - Geometry.getCameraY(manager),
                        Geometry.getWidth(manager, GameProgress.spare0), Geometry.getHeight(manager, GameProgress.spare0));
                GameProgress.spare0 = markerCallerIndex;
                GameProgress.spare3 = markerCallerParent;
                // globals[80] grows by 2880 each time this branch runs. checkBonus reads it right
                // after.
                GameProgress.progress[80] = GameProgress.progress[80] + 2880;
                checkBonus(GameProgress.spare0);
            }
        }
        // The branch above sets state 28800 whenever the count drops to zero or below. So this
        // fires when the method was entered with no lives left: it sets the count to zero and the
        // state to 28800.
        if (GameProgress.progress[44] <= 0L && ((Effect) GameProgress.stateTable.get(GameProgress.spare0)).value != 28800L) {
            GameProgress.progress[44] = 0;
            GameResources.soundPool.recycle((Effect) GameProgress.stateTable.put(GameProgress.spare0, GameResources.getSoundPool().obtain(28800)));
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }

    /**
     * Grants a bonus once: sets globals[64], adds 2880 to globals[88], spawns layer 117 and starts
     * a 57600 countdown on the spawned sprite.
     */
    public static final void checkBonus(int index) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedId = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = index;
        // 28800 is ten steps of 2880 in globals[80]. globals[64] at 2880 blocks the bonus from
        // firing again until something sets it back to zero.
        if (GameProgress.progress[80] >= 28800L && GameProgress.progress[64] == 0L) {
            GameProgress.progress[64] = 2880;
            GameProgress.progress[88] = GameProgress.progress[88] + 2880;
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.spawnLayered(117, Geometry.getCameraX(manager), Geometry.getCameraY(manager), Integer.MAX_VALUE, false, 20, true);
            int callerIndex = GameProgress.spare0;
            int callerParent = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.activate(spawned);
            startCountdown(GameProgress.spare0, 57600L);
            GameProgress.spare0 = callerIndex;
            GameProgress.spare3 = callerParent;
        }
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedId;
        GameProgress.scratchA = savedList;
    }
}
