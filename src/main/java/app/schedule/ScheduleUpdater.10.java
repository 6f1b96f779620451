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
import platforms.media.GameResources;

/**
 * These are static routines that work on the shared GameProgress cursors. Each saves currentSlot,
 * currentItem and currentList, points currentSlot at its argument, and restores all three on exit
 * so the routines can call one another.
 */
public final class ScheduleUpdater {
    private SpriteManager world;

    /**
     * This checks the progress[74] tiers 28800, 144000 and 288000, and claims at most one
     * unclaimed tier per call.
     */
    public static final void scheduleRewards(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Tiers are tested from the highest down and joined by else-if, so only the highest tier
        // reached is examined per call. Once progress[74] is at 288000 or more, an unclaimed flag
        // at 52 or 51 is no longer granted here.
        if (GameProgress.progress[74] >= 288000) {
            if (GameProgress.progress[53] == 0) {
                // The claim flag and the running total in progress[88] are written before
                // dispatching. An event run by runEvents that calls back in therefore sees the
                // tier as already claimed.
                GameProgress.progress[53] = 2880;
                GameProgress.progress[88] = GameProgress.progress[88] + 2880;
                LevelBuilder levelBuilder = LevelBuilder.instance;
                int dispatchCommand = LevelBuilder.dispatchCommand(117, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 20, true);
                // The dispatched slot becomes currentSlot, with the caller as parentSlot, for
                // runEvents and resetToTime. Both are put back afterwards so the outer code keeps
                // its own context.
                int outerSlot = GameProgress.spare0;
                int outerParent = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = dispatchCommand;
                LevelBuilder.runEvents(dispatchCommand);
                resetToTime(GameProgress.spare0, 25920);
                GameProgress.spare0 = outerSlot;
                GameProgress.spare3 = outerParent;
            }
        } else if (GameProgress.progress[74] >= 144000) {
            if (GameProgress.progress[52] == 0) {
                GameProgress.progress[52] = 2880;
                GameProgress.progress[88] = GameProgress.progress[88] + 2880;
                LevelBuilder levelBuilder2 = LevelBuilder.instance;
                int dispatchCommand2 = LevelBuilder.dispatchCommand(117, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 20, true);
                int outerSlot = GameProgress.spare0;
                int outerParent = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = dispatchCommand2;
                LevelBuilder.runEvents(dispatchCommand2);
                resetToTime(GameProgress.spare0, 23040);
                GameProgress.spare0 = outerSlot;
                GameProgress.spare3 = outerParent;
            }
        } else if (GameProgress.progress[74] >= 28800 && GameProgress.progress[51] == 0) {
            GameProgress.progress[51] = 2880;
            GameProgress.progress[88] = GameProgress.progress[88] + 2880;
            LevelBuilder levelBuilder3 = LevelBuilder.instance;
            int dispatchCommand3 = LevelBuilder.dispatchCommand(117, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 20, true);
            int outerSlot = GameProgress.spare0;
            int outerParent = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = dispatchCommand3;
            LevelBuilder.runEvents(dispatchCommand3);
            resetToTime(GameProgress.spare0, 20160);
            GameProgress.spare0 = outerSlot;
            GameProgress.spare3 = outerParent;
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void setupLayout(int slot, long value) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Parts 2 and 6 take the tile for counters[40], and parts 4 and 7 take the tile for value.
        spriteManager.getSpriteBody(GameProgress.spare0).setPart(2, GameResources.getAnimationPool().create(ScreenState.tileIndex((long) GameProgress.counters[40])), true);
        spriteManager.getSpriteBody(GameProgress.spare0).setPart(6, GameResources.getAnimationPool().create(ScreenState.tileIndex((long) GameProgress.counters[40])), true);
        spriteManager.getSpriteBody(GameProgress.spare0).setPart(4, GameResources.getAnimationPool().create(ScreenState.tileIndex(value)), true);
        spriteManager.getSpriteBody(GameProgress.spare0).setPart(7, GameResources.getAnimationPool().create(ScreenState.tileIndex(value)), true);
        LevelBuilder levelBuilder = LevelBuilder.instance;
        int dispatchCommand = LevelBuilder.dispatchCommand(645, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 2, true);
        int outerSlot = GameProgress.spare0;
        int outerParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = dispatchCommand;
        LevelBuilder.runEvents(dispatchCommand);
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, 567360, 230400);
        // copy the shared list before adding to it
        IntList list = (IntList) GameProgress.dataLists.get(GameProgress.spare3);
        // Only a non-empty list is replaced by a clone; an empty one is appended to in place.
        // parentSlot still names the caller here, so the new child slot lands in the caller's
        // list.
        if (list.refCount > 0) {
            GameProgress.dataLists.set(GameProgress.spare3, list.clone());
            list = (IntList) GameProgress.dataLists.get(GameProgress.spare3);
        }
        // This must run before parentSlot is restored below, or the child would be recorded under
        // the outer parent.
        list.add(GameProgress.spare0);
        GameProgress.spare0 = outerSlot;
        GameProgress.spare3 = outerParent;
        LevelBuilder levelBuilder2 = LevelBuilder.instance;
        int dispatchCommand2 = LevelBuilder.dispatchCommand(645, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 2, true);
        int outerSlot2 = GameProgress.spare0;
        int outerParent2 = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = dispatchCommand2;
        LevelBuilder.runEvents(dispatchCommand2);
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, 892800, 414720);
        IntList list2 = (IntList) GameProgress.dataLists.get(GameProgress.spare3);
        if (list2.refCount > 0) {
            GameProgress.dataLists.set(GameProgress.spare3, list2.clone());
            list2 = (IntList) GameProgress.dataLists.get(GameProgress.spare3);
        }
        list2.add(GameProgress.spare0);
        GameProgress.spare0 = outerSlot2;
        GameProgress.spare3 = outerParent2;
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void applyTimedEffects(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Only when effectA is zero are the items moved. Any nonzero effectA is instead negated,
        // and nothing is moved on that call.
        if (((Effect) GameProgress.effectA.get(GameProgress.spare0)).value == 0) {
            if (((Effect) GameProgress.effectB.get(GameProgress.spare0)).value == 0) {
                int outerItem = GameProgress.spare1;
                IntList list = (IntList) GameProgress.itemLists.get(GameProgress.spare0);
                list.beginIteration();
                for (int index = 0; index < list.size(); index++) {
                    if (list.isValid(index)) {
                        GameProgress.spare1 = list.get(index);
                        // width * 2880 / 5760 is half the width, so each item is sent to the
                        // horizontal centre. The width is widened to long first so the product
                        // cannot overflow int. For example, 1,000,000 * 2880 = 2,880,000,000,
                        // which exceeds Integer.MAX_VALUE.
                        refreshAll(GameProgress.spare1, (int) (Geometry.getX(spriteManager, GameProgress.spare0) + ((((long) Geometry.getWidth(spriteManager, GameProgress.spare0)) * 2880) / 5760)), 2880, 1440, (int) ((Effect) GameProgress.effectC.get(GameProgress.spare0)).value);
                    }
                }
                list.endIteration();
                GameProgress.spare1 = outerItem;
            } else if (((Effect) GameProgress.effectB.get(GameProgress.spare0)).value > 0) {
                int outerItem = GameProgress.spare1;
                IntList list = (IntList) GameProgress.itemLists.get(GameProgress.spare0);
                list.beginIteration();
                for (int index = 0; index < list.size(); index++) {
                    if (list.isValid(index)) {
                        GameProgress.spare1 = list.get(index);
                        refreshAll(GameProgress.spare1, (int) (Geometry.getX(spriteManager, GameProgress.spare0) - 2880000L), 2880, 1440, (int) ((Effect) GameProgress.effectC.get(GameProgress.spare0)).value);
                    }
                }
                list.endIteration();
                GameProgress.spare1 = outerItem;
            } else {
                int outerItem = GameProgress.spare1;
                IntList list = (IntList) GameProgress.itemLists.get(GameProgress.spare0);
                list.beginIteration();
                for (int index = 0; index < list.size(); index++) {
                    if (list.isValid(index)) {
                        GameProgress.spare1 = list.get(index);
                        refreshAll(GameProgress.spare1, (int) (Geometry.getX(spriteManager, GameProgress.spare0) + 2880000L), 2880, 1440, (int) ((Effect) GameProgress.effectC.get(GameProgress.spare0)).value);
                    }
                }
                list.endIteration();
                GameProgress.spare1 = outerItem;
            }
        } else {
            // flip the sign of the stored value and report a change
            int eventSlot = GameProgress.spare0;
            int previous = ((Effect) GameProgress.effectA.get(GameProgress.spare0)).value;
            int negated = (int) (0 - ((Effect) GameProgress.effectA.get(GameProgress.spare0)).value);
            // The result of set is handed to recycle, pairing each obtain with a release. Every
            // write to an Effect table in this class follows this pattern.
            GameResources.soundPool.recycle((Effect) GameProgress.effectA.set(GameProgress.spare0, GameResources.getSoundPool().obtain(negated)));
            // Event 5 is raised only when negation actually changed the stored value.
            if (previous != negated) {
                GameScreen.instance.handleEvent(5, eventSlot);
            }
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void setLabelText(int slot, long value) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Exactly 2880 fills parts 2 and 1 from fixed strings with false. Any other value shows
        // its tile index in part 1 only, and part 2 is left untouched.
        if (value == 2880) {
            spriteManager.getSpriteBody(GameProgress.spare0).setPart(2, GameResources.getAnimationPool().create(GameResources.strings[244]), false);
            spriteManager.getSpriteBody(GameProgress.spare0).setPart(1, GameResources.getAnimationPool().create(GameResources.strings[77]), false);
        } else {
            spriteManager.getSpriteBody(GameProgress.spare0).setPart(1, GameResources.getAnimationPool().create(ScreenState.tileIndex(value)), true);
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void refreshIndicator(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (GameProgress.progress[83] == 2880) {
            // Flag 499 on layer 13 is sent either way. When checkBounds fails, sendLayer runs
            // first.
            if (GameFacade.checkBounds(13, 0, false)) {
                GameFacade.sendPackedFlag(13, 499, 0, false);
            } else {
                GameFacade.sendLayer(13, 0);
                GameFacade.sendPackedFlag(13, 499, 0, false);
            }
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void showIfReached(int slot, long value) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // This fires whenever the timer is at or below value. The flag is only set true, never
        // cleared here.
        if (((Effect) GameProgress.timerEffects.get(GameProgress.spare0)).value <= value) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setFlag(GameProgress.store, true);
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * This collects group 118 into the slot's entry list, tests the last entry for overlap, and
     * either applies the landing changes or flips the cooldown sign.
     */
    public static final void updateRouteState(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (Geometry.getVerticalSpeed(spriteManager, GameProgress.spare0) == 0) {
            // A cooldown of exactly 2880 or -2880 only has its sign flipped, raising event 6.
            // Every other value, including 0, takes the path that checks for an overlapping entry.
            if (!(((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value == 2880 || ((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value == -2880)) {
                int savedSprite = GameProgress.spare2;
                IntList2 group = SpriteManager.groups[118];
                // groupCounters[118] is raised for the length of the loop and lowered after it,
                // then clamped at 0. Keep the increment and decrement paired around any early exit
                // added to the loop.
                SpriteManager.groupCounters[118] = SpriteManager.groupCounters[118] + 1;
                // Slots of -1 and destroyed sprites are skipped. Every live group member is
                // appended on every call; nothing here clears entryLists first.
                for (int index = 0; index < group.size; index++) {
                    if (!(group.values[index] == -1 || spriteManager.getSprite(group.values[index]).isHidden())) {
                        GameProgress.spare2 = group.values[index];
                        IntList list = (IntList) GameProgress.entryLists.get(GameProgress.spare0);
                        // A non-empty list is cloned before the append, so holders of the old list
                        // instance do not see the new entry. An empty list is appended to in
                        // place.
                        if (list.refCount > 0) {
                            GameProgress.entryLists.set(GameProgress.spare0, list.clone());
                            list = (IntList) GameProgress.entryLists.get(GameProgress.spare0);
                        }
                        list.add(GameProgress.spare2);
                    }
                }
                GameProgress.spare2 = savedSprite;
                int[] groupCounters = SpriteManager.groupCounters;
                groupCounters[118] = groupCounters[118] - 1;
                if (SpriteManager.groupCounters[118] < 0) {
                    SpriteManager.groupCounters[118] = 0;
                }
                // check whether the last collected entry overlaps this one
                if ((long) (((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.getY(spriteManager, ((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek())) + (((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.getHeight(spriteManager, ((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek())) >= Geometry.getY(spriteManager, GameProgress.spare0)) {
                    // The entry's bottom edge must also lie above this sprite's vertical midpoint,
                    // so it falls in the band [y, y + height/2). With y = 100000 and height 57600,
                    // the band is 100000 to 128799. The entry's left edge must also be left of
                    // this sprite's right edge.
                    if ((long) (((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.getY(spriteManager, ((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek())) + (((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.getHeight(spriteManager, ((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek())) < Geometry.getY(spriteManager, GameProgress.spare0) + (((((long) Geometry.getHeight(spriteManager, GameProgress.spare0)) * 2880) / 5760)) && (((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.getX(spriteManager, ((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek())) < ((long) Geometry.getX(spriteManager, GameProgress.spare0)) + ((long) Geometry.getWidth(spriteManager, GameProgress.spare0))) {
                        // Both horizontal comparisons are strict, so spans that only touch at an
                        // edge do not count as overlapping.
                        if ((long) (((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.getX(spriteManager, ((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek())) + (((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.getWidth(spriteManager, ((IntList) GameProgress.entryLists.get(GameProgress.spare0)).peek())) > Geometry.getX(spriteManager, GameProgress.spare0)) {
                            GameResources.soundPool.recycle((Effect) GameProgress.eventEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                        }
                    }
                }
                // A 2880 written on overlap above is cleared again in the else branch of this same
                // call. So here eventEffects mainly decides which branch runs. The scale, rate and
                // height record are applied only when no overlap was found and eventEffects came
                // in as 0.
                if (((Effect) GameProgress.eventEffects.get(GameProgress.spare0)).value == 0) {
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                    GameFacade.setScale(GameProgress.store, 0, -201600);
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                    GameFacade.setRate(GameProgress.store, 2304000);
                    GameResources.soundPool.recycle((Effect) GameProgress.alarmEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(Geometry.getY(spriteManager, GameProgress.spare0))));
                    // A zero cooldown is left alone, since negating it changes nothing and would
                    // raise no event.
                    if (((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value != 0) {
                        int eventSlot = GameProgress.spare0;
                        int previous = ((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value;
                        int negated = (int) (0 - ((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value);
                        GameResources.soundPool.recycle((Effect) GameProgress.cooldownEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(negated)));
                        if (previous != negated) {
                            GameScreen.instance.handleEvent(6, eventSlot);
                        }
                    }
                } else {
                    GameResources.soundPool.recycle((Effect) GameProgress.eventEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                }
            } else {
                int eventSlot = GameProgress.spare0;
                int previous = ((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value;
                int negated = (int) (0 - ((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value);
                GameResources.soundPool.recycle((Effect) GameProgress.cooldownEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(negated)));
                if (previous != negated) {
                    GameScreen.instance.handleEvent(6, eventSlot);
                }
            }
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void placeMarkers(int slot, long value) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // A value of exactly 2880 places the pair at rows 518400 and 633600. Any other value uses
        // 288000 and 475200.
        if (value == 2880) {
            LevelBuilder levelBuilder = LevelBuilder.instance;
            int dispatchCommand = LevelBuilder.dispatchCommand(656, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 2, true);
            int outerSlot = GameProgress.spare0;
            int outerParent = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = dispatchCommand;
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            // screenWidth/2 - width/2 centres the sprite horizontally, with both halves computed
            // in long. For example, screen 1,152,000 and width 230,400 give 576,000 - 115,200 =
            // 460,800.
            GameFacade.setPosition(GameProgress.store, (int) (((((long) Geometry.getScreenWidth(GameScreen.instance)) * 2880) / 5760) - ((((long) Geometry.getWidth(spriteManager, GameProgress.spare0)) * 2880) / 5760)), 518400);
            GameProgress.spare0 = outerSlot;
            GameProgress.spare3 = outerParent;
            LevelBuilder levelBuilder2 = LevelBuilder.instance;
            int dispatchCommand2 = LevelBuilder.dispatchCommand(655, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 2, true);
            int outerSlot2 = GameProgress.spare0;
            int outerParent2 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = dispatchCommand2;
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setPosition(GameProgress.store, (int) (((((long) Geometry.getScreenWidth(GameScreen.instance)) * 2880) / 5760) - ((((long) Geometry.getWidth(spriteManager, GameProgress.spare0)) * 2880) / 5760)), 633600);
            // layoutConnections runs while the 655 sprite is currentSlot and the caller is
            // parentSlot.
            layoutConnections(GameProgress.spare0);
            GameProgress.spare0 = outerSlot2;
            GameProgress.spare3 = outerParent2;
        } else {
            LevelBuilder levelBuilder3 = LevelBuilder.instance;
            int dispatchCommand3 = LevelBuilder.dispatchCommand(656, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 2, true);
            int outerSlot = GameProgress.spare0;
            int outerParent = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = dispatchCommand3;
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setPosition(GameProgress.store, (int) (((((long) Geometry.getScreenWidth(GameScreen.instance)) * 2880) / 5760) - ((((long) Geometry.getWidth(spriteManager, GameProgress.spare0)) * 2880) / 5760)), 288000);
            GameProgress.spare0 = outerSlot;
            GameProgress.spare3 = outerParent;
            LevelBuilder levelBuilder4 = LevelBuilder.instance;
            int dispatchCommand4 = LevelBuilder.dispatchCommand(655, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 2, true);
            int outerSlot2 = GameProgress.spare0;
            int outerParent2 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = dispatchCommand4;
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setPosition(GameProgress.store, (int) (((((long) Geometry.getScreenWidth(GameScreen.instance)) * 2880) / 5760) - ((((long) Geometry.getWidth(spriteManager, GameProgress.spare0)) * 2880) / 5760)), 475200);
            layoutConnections(GameProgress.spare0);
            GameProgress.spare0 = outerSlot2;
            GameProgress.spare3 = outerParent2;
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void updateCooldown(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (Geometry.getVerticalSpeed(spriteManager, GameProgress.spare0) == 0) {
            // Apart from the exact plus or minus 2880 case, the landing changes need vertical
            // acceleration to be 0 as well; otherwise nothing changes on this call.
            if (!(((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value == 2880 || ((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value == -2880)) {
                if (Geometry.getVerticalAcceleration(spriteManager, GameProgress.spare0) == 0) {
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                    GameFacade.setAlpha(GameProgress.store, -201600);
                    GameFacade.setRate(GameProgress.store, 2304000);
                    GameResources.soundPool.recycle((Effect) GameProgress.alarmEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(Geometry.getY(spriteManager, GameProgress.spare0))));
                    // A zero cooldown is left as is, since negation would change nothing and raise
                    // no event.
                    if (((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value != 0) {
                        int eventSlot = GameProgress.spare0;
                        int previous = ((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value;
                        int negated = (int) (0 - ((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value);
                        GameResources.soundPool.recycle((Effect) GameProgress.cooldownEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(negated)));
                        if (previous != negated) {
                            GameScreen.instance.handleEvent(6, eventSlot);
                        }
                    }
                }
            } else {
                int eventSlot = GameProgress.spare0;
                int previous = ((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value;
                int negated = (int) (0 - ((Effect) GameProgress.cooldownEffects.get(GameProgress.spare0)).value);
                GameResources.soundPool.recycle((Effect) GameProgress.cooldownEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(negated)));
                if (previous != negated) {
                    GameScreen.instance.handleEvent(6, eventSlot);
                }
            }
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void showIfMatched(int slot, long value) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.switchEffects.get(GameProgress.spare0)).value == value) {
            GameFacade.showFrame(spriteManager, GameProgress.spare0, true);
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * This shifts the stored position: the current values become the previous ones, and the
     * sprite's present x and y become current.
     */
    public static final void refreshCounters(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Order matters. counterA and counterB take the old counterC and counterD before those two
        // are overwritten with the current x and y. Afterwards A/B hold the previous position and
        // C/D the current one. Writing C/D first would make both pairs equal.
        GameResources.soundPool.recycle((Effect) GameProgress.counterA.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((Effect) GameProgress.counterC.get(GameProgress.spare0)).value)));
        GameResources.soundPool.recycle((Effect) GameProgress.counterB.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((Effect) GameProgress.counterD.get(GameProgress.spare0)).value)));
        GameResources.soundPool.recycle((Effect) GameProgress.counterC.set(GameProgress.spare0, GameResources.getSoundPool().obtain(Geometry.getX(spriteManager, GameProgress.spare0))));
        GameResources.soundPool.recycle((Effect) GameProgress.counterD.set(GameProgress.spare0, GameResources.getSoundPool().obtain(Geometry.getY(spriteManager, GameProgress.spare0))));
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void notifyListeners(int slot, long value) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // This requires exact equality. Matching frames are only ever flagged true here, never
        // cleared.
        if (((Effect) GameProgress.thresholdEffects.get(GameProgress.spare0)).value == value) {
            int outerItem = GameProgress.spare1;
            IntList list = (IntList) GameProgress.frameLists.get(GameProgress.spare0);
            list.beginIteration();
            for (int index = 0; index < list.size(); index++) {
                if (list.isValid(index)) {
                    GameProgress.spare1 = list.get(index);
                    GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                    GameFacade.setFlag(GameProgress.store, true);
                }
            }
            list.endIteration();
            GameProgress.spare1 = outerItem;
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void grantWeeklyBonus(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // This is a one-time claim guarded by progress[61]: the flag is set nonzero before the
        // dispatch, so later calls skip it.
        if (GameProgress.progress[77] >= 576000 && GameProgress.progress[61] == 0) {
            GameProgress.progress[61] = 2880;
            GameProgress.progress[88] = GameProgress.progress[88] + 2880;
            LevelBuilder levelBuilder = LevelBuilder.instance;
            int dispatchCommand = LevelBuilder.dispatchCommand(117, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 20, true);
            int outerSlot = GameProgress.spare0;
            int outerParent = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = dispatchCommand;
            LevelBuilder.runEvents(dispatchCommand);
            resetToTime(GameProgress.spare0, 48960);
            GameProgress.spare0 = outerSlot;
            GameProgress.spare3 = outerParent;
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void updateMaxLevel(int slot, long value) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // The threshold only rises; equal or lower values are ignored. value is narrowed to int
        // when stored, so values beyond the int range wrap.
        if (value > ((Effect) GameProgress.thresholdEffects.get(GameProgress.spare0)).value) {
            GameResources.soundPool.recycle((Effect) GameProgress.thresholdEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int) value)));
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void grantBonus(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // This is a one-time claim guarded by progress[62], with the same claim-then-dispatch
        // order as the other rewards.
        if (GameProgress.progress[78] >= 144000 && GameProgress.progress[62] == 0) {
            GameProgress.progress[62] = 2880;
            GameProgress.progress[88] = GameProgress.progress[88] + 2880;
            LevelBuilder levelBuilder = LevelBuilder.instance;
            int dispatchCommand = LevelBuilder.dispatchCommand(117, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 20, true);
            int outerSlot = GameProgress.spare0;
            int outerParent = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = dispatchCommand;
            LevelBuilder.runEvents(dispatchCommand);
            resetToTime(GameProgress.spare0, 51840);
            GameProgress.spare0 = outerSlot;
            GameProgress.spare3 = outerParent;
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    public static final void triggerEvents(int slot, long value) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // A threshold of 0 matches every value; otherwise it must equal value exactly.
        if (((Effect) GameProgress.thresholdEffects.get(GameProgress.spare0)).value == 0 || ((Effect) GameProgress.thresholdEffects.get(GameProgress.spare0)).value == value) {
            int outerItem = GameProgress.spare1;
            IntList list = (IntList) GameProgress.triggerLists.get(GameProgress.spare0);
            list.beginIteration();
            for (int index = 0; index < list.size(); index++) {
                if (list.isValid(index)) {
                    GameProgress.spare1 = list.get(index);
                    activateTrigger(GameProgress.spare1);
                }
            }
            list.endIteration();
            GameProgress.spare1 = outerItem;
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }

    /**
     * This spends 2880 from counters[29], spawns and centres a 505 sprite on the caller, then
     * applies the turn effect to every live member of group 124.
     */
    public static final void advanceTurn(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedSlot = GameProgress.spare0;
        int savedItem = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // No lower bound is applied here; counters[29] drops by 2880 on every call.
        GameProgress.counters[29] = GameProgress.counters[29] - 2880;
        LevelBuilder levelBuilder = LevelBuilder.instance;
        int dispatchCommand = LevelBuilder.dispatchCommand(505, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 54, true);
        int outerSlot = GameProgress.spare0;
        int outerParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = dispatchCommand;
        LevelBuilder.runEvents(dispatchCommand);
        // The next statement centres the child on the parent: x = parentX + (parentWidth -
        // childWidth) / 2, and likewise for y. A parent 115200 wide at 0 with a child 57600 wide
        // gives x = 28800. A child wider than the parent gets a negative offset.
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        // center the new sprite on its parent
        GameFacade.setPosition(GameProgress.store, (int) (Geometry.getX(spriteManager, GameProgress.spare3) + 2880L * ((long) Geometry.getWidth(spriteManager, GameProgress.spare3) - Geometry.getWidth(spriteManager, GameProgress.spare0)) / 5760L), (int) (Geometry.getY(spriteManager, GameProgress.spare3) + 2880L * ((long) Geometry.getHeight(spriteManager, GameProgress.spare3) - Geometry.getHeight(spriteManager, GameProgress.spare0)) / 5760L));
        GameProgress.spare0 = outerSlot;
        GameProgress.spare3 = outerParent;
        // currentSlot is the caller's slot again at this point. The frame and the moveEffects
        // write therefore apply to the caller, not the new sprite.
        GameFacade.showFrame(spriteManager, GameProgress.spare0, true);
        GameResources.soundPool.recycle((Effect) GameProgress.moveEffects.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
        // Only when timerEffects is zero does progress[73] grow and grantTierBonus run, before the
        // group pass. Both branches then run the same loop over group 124.
        if (((Effect) GameProgress.timerEffects.get(GameProgress.spare0)).value == 0) {
            GameProgress.progress[73] = GameProgress.progress[73] + 2880;
            grantTierBonus(GameProgress.spare0);
            IntList2 group = SpriteManager.groups[124];
            SpriteManager.groupCounters[124] = SpriteManager.groupCounters[124] + 1;
            // currentItem is left at the last member visited. It is restored only at the end of
            // the method.
            for (int index = 0; index < group.size; index++) {
                if (group.values[index] != -1 && !spriteManager.getSprite(group.values[index]).isHidden()) {
                    GameProgress.spare1 = group.values[index];
                    applyTurnEffect(GameProgress.spare1);
                }
            }
            int[] groupCounters = SpriteManager.groupCounters;
            groupCounters[124] = groupCounters[124] - 1;
            if (SpriteManager.groupCounters[124] < 0) {
                SpriteManager.groupCounters[124] = 0;
            }
        } else {
            IntList2 group = SpriteManager.groups[124];
            SpriteManager.groupCounters[124] = SpriteManager.groupCounters[124] + 1;
            for (int index = 0; index < group.size; index++) {
                if (group.values[index] != -1 && !spriteManager.getSprite(group.values[index]).isHidden()) {
                    GameProgress.spare1 = group.values[index];
                    applyTurnEffect(GameProgress.spare1);
                }
            }
            int[] groupCounters = SpriteManager.groupCounters;
            groupCounters[124] = groupCounters[124] - 1;
            if (SpriteManager.groupCounters[124] < 0) {
                SpriteManager.groupCounters[124] = 0;
            }
        }
        GameProgress.spare0 = savedSlot;
        GameProgress.spare1 = savedItem;
        GameProgress.scratchA = savedList;
    }
}
