/*
 * Runs a fixed series of checks over sprite groups on each update and calls a handler when an
 * object's condition starts to hold, keeps holding, or stops. Each check reads one group from
 * SpriteManager.groups and tests positions, velocities and per-object values stored in
 * GameProgress maps. A static IntMap per check records which ids currently meet the condition and
 * the tick of the last entry or repeat. From that map, update decides whether to send the handler
 * an entry, repeat or exit code. Handlers take no id: they read the object from
 * GameProgress.spare0 and act through GameFacade, Geometry and ScheduleUpdater, writing new
 * per-object values back as pooled Effect objects. The checks run in file order, so a value a
 * handler writes is already visible to the checks that follow it in the same pass.
 */
package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.SpriteObject;
import app.core.Updatable;
import app.core.pool.Effect;
import app.core.pool.EffectPoolItem;
import platforms.media.GameResources;

/**
 * Implements Updatable. isPaused always reports false and setPaused does nothing, so every check
 * runs on each call to update.
 */
public final class ActionScheduler implements Updatable {

    /**
     * SpriteManager through which every check and handler resolves ids to sprites, reads geometry
     * and, in onSpawn583, adds new sprites.
     */
    private SpriteManager state;
    /**
     * GameScreen given to the constructor; the checks and handlers themselves reach the screen
     * through GameScreen.instance.
     */
    private GameScreen session;


    /**
     * Per-check trackers, one IntMap each. A key is an object id whose condition held when it was
     * last tested, and its EffectPoolItem time is the tick of entry or of the latest repeat. The
     * maps are static, so every ActionScheduler shares them and they outlive any one instance. An
     * id is removed only when its group's check runs and finds the condition false. Ids skipped as
     * -1, in activeSet or hidden keep their entries and get no exit call. This first map serves
     * the group 317 check for stageState 0.
     */
    public static IntMap trackerIdleBounds = new IntMap();
    /**
     * Group 317 check for stageState 2880. Its handler, like the one for trackerIdleBounds, ends
     * in updateBoundsOffsets.
     */
    public static IntMap trackerActiveBounds = new IntMap();
    /**
     * Group 498 landing check. onLanding498 acts only on entry, where it chooses between a
     * direction flip and the landing steps.
     */
    public static IntMap trackerLanding498 = new IntMap();
    /**
     * Group 500 check for velY above 460800; only entry has an effect.
     */
    public static IntMap trackerFallCap500 = new IntMap();
    /**
     * Group 455 left patrol edge. onPatrolLeft reads turnCount and turnSpeed together with it.
     */
    public static IntMap trackerPatrolLeft = new IntMap();
    /**
     * Group 455 right patrol edge, the mirror of trackerPatrolLeft.
     */
    public static IntMap trackerPatrolRight = new IntMap();
    /**
     * Group 455 vertical patrol range around patrolCenterY, widened by patrolRangeY on each side.
     */
    public static IntMap trackerPatrolVertical = new IntMap();
    /**
     * Group 509 check for velY above 460800.
     */
    public static IntMap trackerFallCap509 = new IntMap();
    /**
     * Group 118 fast-fall check. moveKind 11520 and moveKind 20160 are excluded from it.
     */
    public static IntMap trackerFallCap118 = new IntMap();
    /**
     * Group 118 check for moveKind 20160 with positive velY and non-zero deltaZ.
     */
    public static IntMap trackerDescend = new IntMap();
    /**
     * Group 118 check for moveKind 20160 with posY at or past stopY.
     */
    public static IntMap trackerStopFloor = new IntMap();
    /**
     * Group 118 target check for moveDirection 2880, which compares posX with targetX.
     */
    public static IntMap trackerMoveRight = new IntMap();
    /**
     * Group 118 target check for moveDirection 5760, which compares posY with targetY.
     */
    public static IntMap trackerMoveUp = new IntMap();
    /**
     * Group 118 target check for moveDirection 8640, which compares posX with targetX.
     */
    public static IntMap trackerMoveLeft = new IntMap();
    /**
     * Group 118 target check for moveDirection 11520, which compares posY with targetY.
     */
    public static IntMap trackerMoveDown = new IntMap();
    /**
     * Group 118 check that an object lies outside the vertical span of primaryArea's parent.
     */
    public static IntMap trackerPrimaryArea = new IntMap();
    /**
     * Group 118 check of the same kind against the parent of secondaryArea.
     */
    public static IntMap trackerSecondaryArea = new IntMap();
    /**
     * Group 369 motion check. It holds while velX is non-zero and deltaZ is 0.
     */
    public static IntMap trackerMoveSound369 = new IntMap();
    /**
     * Group 369 check for activeFlag 0.
     */
    public static IntMap trackerActive369 = new IntMap();
    /**
     * Group 369 check for velX 0.
     */
    public static IntMap trackerStopped369 = new IntMap();
    /**
     * Group 524 check for velY above 460800.
     */
    public static IntMap trackerFallCap524 = new IntMap();
    /**
     * Group 532 check for posY at or past limitY.
     */
    public static IntMap trackerLimitY = new IntMap();
    /**
     * Group 533 spawn check. It compares the object's bottom edge with stageState.
     */
    public static IntMap trackerSpawn533 = new IntMap();
    /**
     * Group 537 check for velY above 2880000.
     */
    public static IntMap trackerFallCap537 = new IntMap();
    /**
     * Group 449 cover check. It is the only tracker whose handler also acts on exit.
     */
    public static IntMap trackerOverlap = new IntMap();
    /**
     * Group 378 motion check. It holds while velX is non-zero.
     */
    public static IntMap trackerMoveSound378 = new IntMap();
    /**
     * Group 378 check for activeFlag 0.
     */
    public static IntMap trackerActive378 = new IntMap();
    /**
     * Group 378 check for velX 0.
     */
    public static IntMap trackerStopped378 = new IntMap();
    /**
     * Group 120 check against the left screen limit derived from viewX and focusY.
     */
    public static IntMap trackerScreenLeft = new IntMap();
    /**
     * Group 120 check against the right screen limit derived from viewX and focusY.
     */
    public static IntMap trackerScreenRight = new IntMap();
    /**
     * Group 556 check for moving left past lowLimit while deltaW is 0.
     */
    public static IntMap trackerLowLeft = new IntMap();
    /**
     * Group 556 check for moving right past lowLimit while deltaW is 0.
     */
    public static IntMap trackerLowRight = new IntMap();
    /**
     * Group 121 check for moving left past leftBound.
     */
    public static IntMap trackerBounceLeft = new IntMap();
    /**
     * Group 121 check for moving right past rightBound.
     */
    public static IntMap trackerBounceRight = new IntMap();
    /**
     * Group 121 check for falling past floorY.
     */
    public static IntMap trackerFloor = new IntMap();
    /**
     * Group 563 stop check, which combines stageState, stageFlag, deltaZ, velY and both limits.
     */
    public static IntMap trackerStageStop = new IntMap();
    /**
     * Group 563 check for posY above lowLimit while stageState is 2880.
     */
    public static IntMap trackerBelowLow = new IntMap();
    /**
     * Group 563 check for stageFlag -2880 and moving up past lowLimit.
     */
    public static IntMap trackerRiseLimit = new IntMap();
    /**
     * Group 563 check for posY under highLimit while stageState is 2880.
     */
    public static IntMap trackerAboveHigh = new IntMap();
    /**
     * Group 563 check for stageFlag 2880 and falling past highLimit.
     */
    public static IntMap trackerFallLimit = new IntMap();
    /**
     * Group 564 check for positive posX while stageFlag is 2880.
     */
    public static IntMap trackerPositiveX = new IntMap();
    /**
     * Group 564 check for stageCode -2880 and moving left past posX 0.
     */
    public static IntMap trackerLeftEdge = new IntMap();
    /**
     * Group 564 check for posX under lowLimit while stageFlag is 2880.
     */
    public static IntMap trackerBeforeLow = new IntMap();
    /**
     * Group 564 check for stageCode 2880 and moving right past lowLimit.
     */
    public static IntMap trackerPastLow = new IntMap();
    /**
     * Group 564 check for moving right past highLimit.
     */
    public static IntMap trackerPastHigh = new IntMap();
    /**
     * Group 564 check for moving left under highLimit.
     */
    public static IntMap trackerBeforeHigh = new IntMap();
    /**
     * Group 566 check for velY above 345600.
     */
    public static IntMap trackerFallCap566 = new IntMap();
    /**
     * Group 568 check for velY above 518400.
     */
    public static IntMap trackerFallCap568 = new IntMap();
    /**
     * Group 117 check against the upper screen line derived from viewY and focusSpan.
     */
    public static IntMap trackerScreenTop = new IntMap();
    /**
     * Group 117 check against the lower screen line derived from viewY and focusSpan.
     */
    public static IntMap trackerScreenBottom = new IntMap();
    /**
     * Group 573 check for the right edge past maxX while axisMode is 0.
     */
    public static IntMap trackerBoundRight = new IntMap();
    /**
     * Group 573 check for posX under minX while axisMode is 0.
     */
    public static IntMap trackerBoundLeft = new IntMap();
    /**
     * Group 573 check for posY past maxY while axisMode is 2880.
     */
    public static IntMap trackerBoundBottom = new IntMap();
    /**
     * Group 573 check for posY under minY while axisMode is 2880.
     */
    public static IntMap trackerBoundTop = new IntMap();
    /**
     * Group 447 motion check. It holds while velX is non-zero.
     */
    public static IntMap trackerMoveSound447 = new IntMap();
    /**
     * Group 447 check for activeFlag 0.
     */
    public static IntMap trackerActive447 = new IntMap();
    /**
     * Group 447 check for velX 0.
     */
    public static IntMap trackerStopped447 = new IntMap();
    /**
     * Group 575 check for posY under rangeTop.
     */
    public static IntMap trackerRangeTop = new IntMap();
    /**
     * Group 575 check for posY over rangeBottom.
     */
    public static IntMap trackerRangeBottom = new IntMap();
    /**
     * Group 575 check for velY outside plus or minus speedLimit.
     */
    public static IntMap trackerSpeedLimit = new IntMap();
    /**
     * Group 444 motion check. It holds while velX is non-zero.
     */
    public static IntMap trackerMoveSound444 = new IntMap();
    /**
     * Group 444 check for activeFlag 0.
     */
    public static IntMap trackerActive444 = new IntMap();
    /**
     * Group 444 check for velX 0.
     */
    public static IntMap trackerStopped444 = new IntMap();
    /**
     * Group 235 check for airborne objects with positive velY.
     */
    public static IntMap trackerAirFall = new IntMap();
    /**
     * Group 235 check for airborne objects with velY above speedThreshold.
     */
    public static IntMap trackerAirFastFall = new IntMap();
    /**
     * Group 235 check for falling past groundY.
     */
    public static IntMap trackerGround = new IntMap();
    /**
     * Group 235 check for moving left past leftStopX while leftStopEnabled is 2880.
     */
    public static IntMap trackerLeftStop = new IntMap();
    /**
     * Group 235 check for moving right past rightStopX while rightStopEnabled is 2880.
     */
    public static IntMap trackerRightStop = new IntMap();
    /**
     * Group 583 spawn check. It compares the object's top edge, posY, with stageState.
     */
    public static IntMap trackerSpawn583 = new IntMap();
    /**
     * Group 589 check for velY above 460800.
     */
    public static IntMap trackerFallCap589 = new IntMap();
    /**
     * Group 594 check for positive velY.
     */
    public static IntMap trackerFalling594 = new IntMap();
    /**
     * Group 594 check for velY above 576000.
     */
    public static IntMap trackerFallCap594 = new IntMap();
    /**
     * Group 660 check for modeState 2880 with modeFlag 0.
     */
    public static IntMap trackerPlanted = new IntMap();

    /**
     * Tick of the current pass, copied from GameScreen.instance.gameTime at the start of update.
     * It is the stamp stored on entries and repeats, and the reference for the 100-tick repeat
     * gap.
     */
    private long lastTick = 0L;

    /**
     * Calls startChannelEffect once each time activeFlag becomes 0. onStopped378 makes the same call
     * when velX becomes 0, so an object that meets both in one pass gets the call twice.
     */
    private void onActive378(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.startChannelEffect(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entered when velX of a group 378 object reaches 0. In the same pass the group 378 motion
     * check exits, and onMoveSound378 ignores that exit. Only entry calls startChannelEffect, so
     * staying stopped past 100 ticks and moving again bring no further call.
     */
    private void onStopped378(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.startChannelEffect(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 120 object whose velX is negative and whose offset from viewX has
     * fallen to focusY minus its width or less. It runs applyToChildrenC, sets stageState to 2880
     * and moves the sprite. It then hands the new position to shiftGroupPosition. Example: viewX
     * 100000, focusY 500000 and width 40000 put posX at 560000.
     */
    private void onScreenLeft(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.applyToChildrenC(GameProgress.spare0, 0L);
                // put returns the Effect it replaced, and that Effect goes back to the sound pool.
                // Every per-object write in this class follows this pattern, so each map keeps one
                // pooled value per id.
                GameResources.soundPool.recycle((Effect) GameProgress.stageState.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                GameProgress.store = state.getSprite(GameProgress.spare0);
                // Both coordinates are computed in long and cast to int. The vertical target is
                // viewY plus 97920, whatever the object's current posY is.
                GameFacade.setPosition(GameProgress.store, (int) ((long) Geometry.viewX(state) + Geometry.focusY(GameScreen.instance) - Geometry.width(state, GameProgress.spare0)), (int) (Geometry.viewY(state) + 97920L));
                // posX and posY are read back after setPosition, so shiftGroupPosition receives
                // the position just set rather than the one before the move.
                ScheduleUpdater.shiftGroupPosition(GameProgress.spare0, Geometry.posX(state, GameProgress.spare0), Geometry.posY(state, GameProgress.spare0));
                break;
        }
    }

    /**
     * Entry handler for a group 120 object whose velX is positive and whose offset from viewX
     * exceeds focusY plus 5760. It runs applyToChildrenC and sets stageState back to 0, where
     * onScreenLeft stores 2880. It does not reposition the sprite.
     */
    private void onScreenRight(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.applyToChildrenC(GameProgress.spare0, 0L);
                GameResources.soundPool.recycle((Effect) GameProgress.stageState.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                break;
        }
    }

    /**
     * Entry handler for a group 556 object with deltaW 0 that moves left past lowLimit. It passes
     * lowLimit to shiftBranch, runs applyToChildrenA, then calls advanceWindow on each visible
     * member of group 45. onLowRight has the same body, so crossing lowLimit in either direction
     * has the same effect.
     */
    private void onLowLeft(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.shiftBranch(GameProgress.spare0, (int) (long) ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value);
                ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
                // The walk uses a local list, not GameProgress.scratchA, which still refers to the
                // group that update is iterating. The group counter is raised before the loop.
                IntList2 lst = SpriteManager.groups[45];
                SpriteManager.groupCounters[45]++;
                // Slots holding -1 and hidden sprites are skipped, as in update, but ids in
                // activeSet are not filtered out here.
                for (int i = 0; i < lst.size; i++) {
                    if (lst.values[i] == -1 || state.getSprite(lst.values[i]).isHidden())
                        continue;
                    // spare1 carries each member to advanceWindow and stays set to the last member
                    // visited. spare0 keeps naming the object that triggered the handler.
                    GameProgress.spare1 = lst.values[i];
                    ScheduleUpdater.advanceWindow(GameProgress.spare1);
                }
                // The counter is lowered after the loop and clamped at 0, so it cannot be left
                // negative even if it was already 0.
                SpriteManager.groupCounters[45]--;
                if (SpriteManager.groupCounters[45] < 0)
                    SpriteManager.groupCounters[45] = 0;
                break;
        }
    }

    /**
     * Entry handler for a group 556 object with deltaW 0 that moves right past lowLimit. Its body
     * matches onLowLeft line for line, including the group 45 walk, so keep the two in step when
     * editing either.
     */
    private void onLowRight(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.shiftBranch(GameProgress.spare0, (int) (long) ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value);
                ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
                IntList2 lst = SpriteManager.groups[45];
                SpriteManager.groupCounters[45]++;
                for (int i = 0; i < lst.size; i++) {
                    if (lst.values[i] == -1 || state.getSprite(lst.values[i]).isHidden())
                        continue;
                    GameProgress.spare1 = lst.values[i];
                    ScheduleUpdater.advanceWindow(GameProgress.spare1);
                }
                SpriteManager.groupCounters[45]--;
                if (SpriteManager.groupCounters[45] < 0)
                    SpriteManager.groupCounters[45] = 0;
                break;
        }
    }

    /**
     * Entry handler for a group 121 object that moves left past leftBound. It does nothing while
     * haltFlag is non-zero. It passes leftBound to setColor, then picks the setDepth value from
     * bounceCount. A count of 0 negates velX. A positive count drops by 2880 and negates velX
     * while it is still positive. Once the count is spent, bounceSpeed is used and drawObject 22
     * runs. Finally, facing becomes 2880 and mode becomes 2.
     */
    private void onBounceLeft(int s) {
        switch (s) {
            case 0:
                if (((Effect) GameProgress.haltFlag.get(GameProgress.spare0)).value == 0L) {
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setColor(GameProgress.store, (int) (long) ((Effect) GameProgress.leftBound.get(GameProgress.spare0)).value);
                    if (((Effect) GameProgress.bounceCount.get(GameProgress.spare0)).value == 0L) {
                        GameProgress.store = state.getSprite(GameProgress.spare0);
                        // setDepth receives the current velX negated. Example: -230400 becomes
                        // 230400.
                        GameFacade.setDepth(GameProgress.store, Geometry.velX(state, GameProgress.spare0) * -1);
                    } else {
                        // Worked count: bounceCount 5760 drops to 2880, which is still positive,
                        // so velX is negated. The next entry drops it to 0 and takes the
                        // bounceSpeed branch. The 0 test comes before the decrement, so a spent
                        // count of 0 sends later entries back to negating velX. A negative count
                        // stays negative and takes the bounceSpeed branch every time.
                        GameResources.soundPool.recycle((Effect) GameProgress.bounceCount.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.bounceCount.get(GameProgress.spare0)).value - 2880)));
                        if (((Effect) GameProgress.bounceCount.get(GameProgress.spare0)).value > 0L) {
                            GameProgress.store = state.getSprite(GameProgress.spare0);
                            GameFacade.setDepth(GameProgress.store, Geometry.velX(state, GameProgress.spare0) * -1);
                        } else {
                            GameProgress.store = state.getSprite(GameProgress.spare0);
                            // bounceSpeed is passed unchanged here, and onBounceRight passes its
                            // negation, so the two handlers give opposite signs for the same
                            // stored speed.
                            GameFacade.setDepth(GameProgress.store, (int) (long) ((Effect) GameProgress.bounceSpeed.get(GameProgress.spare0)).value + 0);
                            GameFacade.drawObject(state, GameProgress.store, 22);
                        }
                    }
                    // facing becomes 2880 here and 0 in onBounceRight. setMode gets 2 here and 0
                    // there.
                    GameResources.soundPool.recycle((Effect) GameProgress.facing.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setMode(GameProgress.store, 2, false);
                }
                break;
        }
    }

    /**
     * Mirror of onBounceLeft for a group 121 object that moves right past rightBound. rightBound
     * goes to setColor and the bounceCount rule is the same. The spent-count branch passes minus
     * bounceSpeed, and facing and mode become 0. Example: bounceSpeed 172800 gives
     * setDepth(-172800) here and setDepth(172800) in the left handler.
     */
    private void onBounceRight(int s) {
        switch (s) {
            case 0:
                if (((Effect) GameProgress.haltFlag.get(GameProgress.spare0)).value == 0L) {
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setColor(GameProgress.store, (int) (long) ((Effect) GameProgress.rightBound.get(GameProgress.spare0)).value);
                    if (((Effect) GameProgress.bounceCount.get(GameProgress.spare0)).value == 0L) {
                        GameProgress.store = state.getSprite(GameProgress.spare0);
                        GameFacade.setDepth(GameProgress.store, Geometry.velX(state, GameProgress.spare0) * -1);
                    } else {
                        GameResources.soundPool.recycle((Effect) GameProgress.bounceCount.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.bounceCount.get(GameProgress.spare0)).value - 2880)));
                        if (((Effect) GameProgress.bounceCount.get(GameProgress.spare0)).value > 0L) {
                            GameProgress.store = state.getSprite(GameProgress.spare0);
                            GameFacade.setDepth(GameProgress.store, Geometry.velX(state, GameProgress.spare0) * -1);
                        } else {
                            GameProgress.store = state.getSprite(GameProgress.spare0);
                            GameFacade.setDepth(GameProgress.store, (int) (0L - ((Effect) GameProgress.bounceSpeed.get(GameProgress.spare0)).value) + 0);
                            GameFacade.drawObject(state, GameProgress.store, 22);
                        }
                    }
                    GameResources.soundPool.recycle((Effect) GameProgress.facing.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setMode(GameProgress.store, 0, false);
                }
                break;
        }
    }

    /**
     * Entry handler for a group 121 object that falls below floorY. It is skipped while haltFlag
     * is non-zero. It passes floorY to setAlignment, sets alpha and rate to 0, then stores
     * 144000000 as floorY. With floorY that high, the check fails on the next pass for any posY up
     * to 144000000, so the tracker exits. The handler cannot act again until floorY holds a lower
     * value.
     */
    private void onFloor(int s) {
        switch (s) {
            case 0:
                if (((Effect) GameProgress.haltFlag.get(GameProgress.spare0)).value == 0L) {
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setAlignment(GameProgress.store, (int) (long) ((Effect) GameProgress.floorY.get(GameProgress.spare0)).value);
                    GameFacade.setAlpha(GameProgress.store, 0);
                    GameFacade.setRate(GameProgress.store, 0);
                    // setAlignment must read the old floorY before this write replaces it, so
                    // these steps must keep this order.
                    GameResources.soundPool.recycle((Effect) GameProgress.floorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(144000000)));
                }
                break;
        }
    }

    /**
     * Entry handler for a group 563 object whose stageState is 2880 and whose stageFlag is 0. The
     * object must either have negative deltaZ, velY under 46080 and posY at or below lowLimit, or
     * positive deltaZ, velY over -46080 and posY at or above highLimit. Both calls receive 0 as
     * their second argument.
     */
    private void onStageStop(int s) {
        switch (s) {
            case 0:
                // applyToChildrenB runs before propagateAwards here and in every other handler that
                // calls both.
                ScheduleUpdater.applyToChildrenB(GameProgress.spare0, 0L);
                ScheduleUpdater.propagateAwards(GameProgress.spare0, 0L);
                break;
        }
    }

    /**
     * Runs retreatPosition on entry and again on each repeat while a group 563 object with
     * stageState 2880 keeps a posY greater than lowLimit. Exit does nothing.
     */
    private void onBelowLow(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.retreatPosition(GameProgress.spare0);
                break;
            case 1:
                ScheduleUpdater.retreatPosition(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 563 object with stageFlag -2880 whose negative velY has taken posY
     * under lowLimit. It passes lowLimit to adjustBranch and runs applyToChildrenB and
     * propagateAwards. It then sets stageFlag to 0. The check requires stageFlag -2880, so that
     * write ends it on the next pass and each arrival is handled once.
     */
    private void onRiseLimit(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.adjustBranch(GameProgress.spare0, (int) (long) ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value);
                ScheduleUpdater.applyToChildrenB(GameProgress.spare0, 0L);
                ScheduleUpdater.propagateAwards(GameProgress.spare0, 0L);
                // stageFlag 0 also meets the stageFlag part of the stop check, which runs earlier
                // in update. That check can therefore enter on the next pass.
                GameResources.soundPool.recycle((Effect) GameProgress.stageFlag.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                break;
        }
    }

    /**
     * Holds while stageState is 2880 and posY is under highLimit. advancePosition runs on entry and on
     * every repeat.
     */
    private void onAboveHigh(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.advancePosition(GameProgress.spare0);
                break;
            case 1:
                ScheduleUpdater.advancePosition(GameProgress.spare0);
                break;
        }
    }

    /**
     * Counterpart of onRiseLimit for stageFlag 2880, positive velY and posY past highLimit.
     * highLimit goes to adjustBranch, the same two ScheduleUpdater calls follow, and stageFlag
     * drops to 0 so the check stops holding on the next pass.
     */
    private void onFallLimit(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.adjustBranch(GameProgress.spare0, (int) (long) ((Effect) GameProgress.highLimit.get(GameProgress.spare0)).value);
                ScheduleUpdater.applyToChildrenB(GameProgress.spare0, 0L);
                ScheduleUpdater.propagateAwards(GameProgress.spare0, 0L);
                GameResources.soundPool.recycle((Effect) GameProgress.stageFlag.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                break;
        }
    }

    /**
     * Runs rewindPosition on entry and on each repeat while a group 564 object has posX greater
     * than 0 and stageFlag 2880. Exit does nothing. Example: with entry at tick 1000 and passes
     * every 40 ticks, the repeats fall at 1120, then 1240, and so on.
     */
    private void onPositiveX(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.rewindPosition(GameProgress.spare0);
                break;
            case 1:
                ScheduleUpdater.rewindPosition(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 564 object with stageCode -2880 that moves left at a negative
     * posX. It calls shiftBranch with 0, applyToChildrenA and propagateDay. It then sets stageCode
     * to 0, which ends the condition on the next pass. Last, it calls recalculateSlots on each
     * visible member of group 18.
     */
    private void onLeftEdge(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.shiftBranch(GameProgress.spare0, 0L);
                ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
                ScheduleUpdater.propagateDay(GameProgress.spare0, 0L);
                GameResources.soundPool.recycle((Effect) GameProgress.stageCode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                // spare1 carries each group 18 member to recalculateSlots and is not restored
                // afterwards. spare0 stays on the triggering object for the whole walk.
                IntList2 lst = SpriteManager.groups[18];
                SpriteManager.groupCounters[18]++;
                for (int i = 0; i < lst.size; i++) {
                    if (lst.values[i] == -1 || state.getSprite(lst.values[i]).isHidden())
                        continue;
                    GameProgress.spare1 = lst.values[i];
                    ScheduleUpdater.recalculateSlots(GameProgress.spare1);
                }
                // Lowering the counter and clamping it at 0 closes the bracket that the increment
                // before the loop opened.
                SpriteManager.groupCounters[18]--;
                if (SpriteManager.groupCounters[18] < 0)
                    SpriteManager.groupCounters[18] = 0;
                break;
        }
    }

    /**
     * Runs fastForwardPosition on entry and on each repeat while a group 564 object with stageFlag
     * 2880 has posX under lowLimit. Exit does nothing.
     */
    private void onBeforeLow(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.fastForwardPosition(GameProgress.spare0);
                break;
            case 1:
                ScheduleUpdater.fastForwardPosition(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 564 object with stageCode 2880 that moves right past lowLimit. It
     * takes the same steps as onLeftEdge, except that shiftBranch receives lowLimit instead of 0.
     * stageCode is again reset to 0, which ends the condition on the next pass.
     */
    private void onPastLow(int s) {
        switch (s) {
            case 0:
            {
                ScheduleUpdater.shiftBranch(GameProgress.spare0, (int) (long) ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value);
                ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
                ScheduleUpdater.propagateDay(GameProgress.spare0, 0L);
                GameResources.soundPool.recycle((Effect) GameProgress.stageCode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                IntList2 lst = SpriteManager.groups[18];
                SpriteManager.groupCounters[18]++;
                for (int i = 0; i < lst.size; i++) {
                    if (lst.values[i] == -1 || state.getSprite(lst.values[i]).isHidden())
                        continue;
                    GameProgress.spare1 = lst.values[i];
                    ScheduleUpdater.recalculateSlots(GameProgress.spare1);
                }
                SpriteManager.groupCounters[18]--;
                if (SpriteManager.groupCounters[18] < 0)
                    SpriteManager.groupCounters[18] = 0;
            }
            break;
        }
    }

    /**
     * Entry handler for a group 564 object that moves right past highLimit; its check does not
     * test stageCode. The steps match onPastLow with highLimit in place of lowLimit, but stageCode
     * is not written. The condition therefore keeps holding while the object stays past highLimit
     * and moving right, and the repeats are ignored.
     */
    private void onPastHigh(int s) {
        switch (s) {
            case 0:
            {
                ScheduleUpdater.shiftBranch(GameProgress.spare0, (int) (long) ((Effect) GameProgress.highLimit.get(GameProgress.spare0)).value);
                ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
                ScheduleUpdater.propagateDay(GameProgress.spare0, 0L);
                IntList2 lst = SpriteManager.groups[18];
                SpriteManager.groupCounters[18]++;
                for (int i = 0; i < lst.size; i++) {
                    if (lst.values[i] == -1 || state.getSprite(lst.values[i]).isHidden())
                        continue;
                    GameProgress.spare1 = lst.values[i];
                    ScheduleUpdater.recalculateSlots(GameProgress.spare1);
                }
                SpriteManager.groupCounters[18]--;
                if (SpriteManager.groupCounters[18] < 0)
                    SpriteManager.groupCounters[18] = 0;
            }
            break;
        }
    }

    /**
     * Entry handler for a group 564 object that moves left to a posX under highLimit. Its body is
     * the same as onPastHigh's, so highLimit goes to shiftBranch whichever side the object comes
     * from.
     */
    private void onBeforeHigh(int s) {
        switch (s) {
            case 0:
            {
                ScheduleUpdater.shiftBranch(GameProgress.spare0, (int) (long) ((Effect) GameProgress.highLimit.get(GameProgress.spare0)).value);
                ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
                ScheduleUpdater.propagateDay(GameProgress.spare0, 0L);
                IntList2 lst = SpriteManager.groups[18];
                SpriteManager.groupCounters[18]++;
                for (int i = 0; i < lst.size; i++) {
                    if (lst.values[i] == -1 || state.getSprite(lst.values[i]).isHidden())
                        continue;
                    GameProgress.spare1 = lst.values[i];
                    ScheduleUpdater.recalculateSlots(GameProgress.spare1);
                }
                SpriteManager.groupCounters[18]--;
                if (SpriteManager.groupCounters[18] < 0)
                    SpriteManager.groupCounters[18] = 0;
            }
            break;
        }
    }

    /**
     * Entry handler for group 566 once velY exceeds 345600. It passes the same 345600 to setAlpha
     * and sets the rate to 0. While velY stays above the threshold, no further call is made.
     */
    private void onFallCap566(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setAlpha(GameProgress.store, 345600);
                GameFacade.setRate(GameProgress.store, 0);
                break;
        }
    }

    /**
     * Same pattern for group 568: 518400 is both the velY threshold in the check and the value
     * passed to setAlpha, and the rate is set to 0.
     */
    private void onFallCap568(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setAlpha(GameProgress.store, 518400);
                GameFacade.setRate(GameProgress.store, 0);
                break;
        }
    }

    /**
     * Entry handler for a group 117 object whose velY is negative and whose offset from viewY is
     * under focusSpan minus 109440. It queues event 67 with 2000 and sets alpha to 0. It passes
     * viewY plus focusSpan minus 109440 to setAlignment, the same line the check compares against.
     * Example: viewY 0 and focusSpan 576000 give 466560.
     */
    private void onScreenTop(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.queueEvent(67, GameProgress.spare0, GameProgress.store, 2000, false);
                GameFacade.setAlpha(GameProgress.store, 0);
                GameFacade.setAlignment(GameProgress.store, (int) (Geometry.viewY(state) + Geometry.focusSpan(GameScreen.instance) - 109440L));
                break;
        }
    }

    /**
     * Entry handler for a group 117 object whose velY is positive and whose offset from viewY
     * exceeds focusSpan plus 11520. It sets alpha to 0 and stageCode to 2880. It then calls
     * processActiveSlots for each visible member of group 117, which includes this object if it is
     * still not hidden.
     */
    private void onScreenBottom(int s) {
        switch (s) {
            case 0:
            {
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setAlpha(GameProgress.store, 0);
                GameResources.soundPool.recycle((Effect) GameProgress.stageCode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                // This walks the same group 117 list that the outer loop in update is iterating.
                // The counter brackets only this inner walk.
                IntList2 lst = SpriteManager.groups[117];
                SpriteManager.groupCounters[117]++;
                for (int i = 0; i < lst.size; i++) {
                    if (lst.values[i] == -1 || state.getSprite(lst.values[i]).isHidden())
                        continue;
                    GameProgress.spare1 = lst.values[i];
                    ScheduleUpdater.processActiveSlots(GameProgress.spare1);
                }
                SpriteManager.groupCounters[117]--;
                if (SpriteManager.groupCounters[117] < 0)
                    SpriteManager.groupCounters[117] = 0;
            }
            break;
        }
    }

    /**
     * Entry handler for a group 573 object with axisMode 0 whose right edge, posX plus width, has
     * passed maxX. It calls shiftFrames. Then, for each marked id in its linkedIds list, it stores
     * 285120 as childValue and calls handleEvent 23 for that child only if the stored value
     * changed. Example: a child already at 285120 gets no event.
     */
    private void onBoundRight(int s) {
        switch (s) {
            case 0:
            {
                ScheduleUpdater.shiftFrames(GameProgress.spare0);
                // spare1 is saved here and restored after the walk, so its value before the
                // handler survives the loop.
                int savedId = GameProgress.spare1;
                IntList lst = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                // The list is locked for the walk and unlocked after it. Unmarked entries are
                // skipped.
                lst.lock();
                for (int i = 0; i < lst.size(); i++) {
                    if (!lst.isMarked(i))
                        continue;
                    GameProgress.spare1 = lst.get(i);
                    int childId = GameProgress.spare1;
                    // old is read before the write, so the change test compares against the
                    // previous value and not the one just stored.
                    int old = ((Effect) GameProgress.childValue.get(GameProgress.spare1)).value;
                    GameResources.soundPool.recycle((Effect) GameProgress.childValue.put(GameProgress.spare1, GameResources.getSoundPool().obtain(285120)));
                    if (old != 285120)
                        GameScreen.instance.handleEvent(23, childId);
                }
                lst.unlock();
                GameProgress.spare1 = savedId;
            }
            break;
        }
    }

    /**
     * Counterpart of onBoundRight for posX under minX while axisMode is 0. shiftFrames runs, and
     * linked children receive 288000, with event 23 only for children not already at 288000.
     */
    private void onBoundLeft(int s) {
        switch (s) {
            case 0:
            {
                ScheduleUpdater.shiftFrames(GameProgress.spare0);
                int savedId = GameProgress.spare1;
                IntList lst = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                lst.lock();
                for (int i = 0; i < lst.size(); i++) {
                    if (!lst.isMarked(i))
                        continue;
                    GameProgress.spare1 = lst.get(i);
                    int childId = GameProgress.spare1;
                    int old = ((Effect) GameProgress.childValue.get(GameProgress.spare1)).value;
                    GameResources.soundPool.recycle((Effect) GameProgress.childValue.put(GameProgress.spare1, GameResources.getSoundPool().obtain(288000)));
                    if (old != 288000)
                        GameScreen.instance.handleEvent(23, childId);
                }
                lst.unlock();
                GameProgress.spare1 = savedId;
            }
            break;
        }
    }

    /**
     * Calls updateBoundsOffsets once when a group 317 object starts meeting the stageState 0 case.
     * onActiveBounds does the same for stageState 2880. A flip of stageState between the two
     * values therefore yields one call, from the entry side; the exit side does nothing.
     */
    private void onIdleBounds(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.updateBoundsOffsets(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 573 object with axisMode 2880 and posY past maxY. adjustSpans runs
     * instead of shiftFrames, and linked children receive 285120 under the same change-only event
     * rule.
     */
    private void onBoundBottom(int s) {
        switch (s) {
            case 0:
            {
                ScheduleUpdater.adjustSpans(GameProgress.spare0);
                int savedId = GameProgress.spare1;
                IntList lst = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                lst.lock();
                for (int i = 0; i < lst.size(); i++) {
                    if (!lst.isMarked(i))
                        continue;
                    GameProgress.spare1 = lst.get(i);
                    int childId = GameProgress.spare1;
                    int old = ((Effect) GameProgress.childValue.get(GameProgress.spare1)).value;
                    GameResources.soundPool.recycle((Effect) GameProgress.childValue.put(GameProgress.spare1, GameResources.getSoundPool().obtain(285120)));
                    if (old != 285120)
                        GameScreen.instance.handleEvent(23, childId);
                }
                lst.unlock();
                GameProgress.spare1 = savedId;
            }
            break;
        }
    }

    /**
     * Entry handler for a group 573 object with axisMode 2880 and posY under minY. adjustSpans
     * runs, then linked children receive 288000, with event 23 only on change. Both axes share the
     * child values: 285120 follows the max-side checks and 288000 the min-side ones.
     */
    private void onBoundTop(int s) {
        switch (s) {
            case 0:
            {
                ScheduleUpdater.adjustSpans(GameProgress.spare0);
                int savedId = GameProgress.spare1;
                IntList lst = (IntList) GameProgress.linkedIds.get(GameProgress.spare0);
                lst.lock();
                for (int i = 0; i < lst.size(); i++) {
                    if (!lst.isMarked(i))
                        continue;
                    GameProgress.spare1 = lst.get(i);
                    int childId = GameProgress.spare1;
                    int old = ((Effect) GameProgress.childValue.get(GameProgress.spare1)).value;
                    GameResources.soundPool.recycle((Effect) GameProgress.childValue.put(GameProgress.spare1, GameResources.getSoundPool().obtain(288000)));
                    if (old != 288000)
                        GameScreen.instance.handleEvent(23, childId);
                }
                lst.unlock();
                GameProgress.spare1 = savedId;
            }
            break;
        }
    }

    /**
     * Entry handler for a group 447 object whose velX leaves 0. It stores toUnits(26, 0, true) in
     * counters[0] and goes on only when that value is 0 and progress[83] is 2880. It then sends
     * sendPackedFlag(26, 447, 0, true) in both branches; checkBounds only decides whether
     * sendLayer(26, 0) goes first.
     */
    private void onMoveSound447(int s) {
        switch (s) {
            case 0:
                // counters[0] is overwritten whether or not anything is sent, so later readers of
                // it see this handler's result.
                GameProgress.counters[0] = GameFacade.toUnits(26, 0, true);
                if (GameProgress.counters[0] == 0L && GameProgress.progress[83] == 2880L) {
                    if (GameFacade.checkBounds(26, 0, false)) {
                        GameFacade.sendPackedFlag(26, 447, 0, true);
                    } else {
                        GameFacade.sendLayer(26, 0);
                        GameFacade.sendPackedFlag(26, 447, 0, true);
                    }
                }
                break;
        }
    }

    /**
     * Calls applyFlagA once when activeFlag of a group 447 object reaches 0. The active check runs
     * before the stopped check, so an object meeting both in one pass gets applyFlagA twice in
     * that order.
     */
    private void onActive447(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.applyFlagA(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entered when velX of a group 447 object reaches 0, calling applyFlagA. The motion check for
     * group 447 exits on the same change, and onMoveSound447 ignores exits.
     */
    private void onStopped447(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.applyFlagA(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 575 object whose posY is under rangeTop.
     */
    private void onRangeTop(int s) {
        switch (s) {
            case 0:
                // The loop runs within a single call and ends only when posY is no longer under
                // rangeTop, so it depends on setSize(0, 34560) moving posY. If each call adds
                // 34560, posY 0 against rangeTop 100000 takes three rounds: 34560, 69120, then
                // 103680.
                while ((long) Geometry.posY(state, GameProgress.spare0) < ((Effect) GameProgress.rangeTop.get(GameProgress.spare0)).value) {
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setSize(GameProgress.store, 0, 34560);
                }
                break;
        }
    }

    /**
     * Entry handler for a group 575 object whose posY is over rangeBottom.
     */
    private void onRangeBottom(int s) {
        switch (s) {
            case 0:
                // Mirror of the rangeTop loop. It repeats setSize(0, -34560) until posY is no
                // longer above rangeBottom, all within one call.
                while ((long) Geometry.posY(state, GameProgress.spare0) > ((Effect) GameProgress.rangeBottom.get(GameProgress.spare0)).value) {
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setSize(GameProgress.store, 0, -34560);
                }
                break;
        }
    }

    /**
     * Entry handler for a group 575 object whose velY lies outside plus or minus speedLimit. It
     * passes the negated deltaZ to setRate. Example: deltaZ 5760 gives setRate(-5760).
     */
    private void onSpeedLimit(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setRate(GameProgress.store, (int) (0L - Geometry.deltaZ(state, GameProgress.spare0)) + 0);
                break;
        }
    }

    /**
     * Entry handler for a group 444 object whose velX leaves 0. It follows the onMoveSound447
     * steps with 27 in place of 26 and 444 as the packed code. sendPackedFlag is sent whenever
     * counters[0] is 0 and progress[83] is 2880.
     */
    private void onMoveSound444(int s) {
        switch (s) {
            case 0:
                GameProgress.counters[0] = GameFacade.toUnits(27, 0, true);
                if (GameProgress.counters[0] == 0L && GameProgress.progress[83] == 2880L) {
                    if (GameFacade.checkBounds(27, 0, false)) {
                        GameFacade.sendPackedFlag(27, 444, 0, true);
                    } else {
                        GameFacade.sendLayer(27, 0);
                        GameFacade.sendPackedFlag(27, 444, 0, true);
                    }
                }
                break;
        }
    }

    /**
     * Calls applyFlagB once when activeFlag of a group 444 object reaches 0. onStopped444 makes
     * the same call when velX reaches 0, after this check in the same pass.
     */
    private void onActive444(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.applyFlagB(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entered when velX of a group 444 object reaches 0, calling applyFlagB. The motion check
     * exits on the same change, and its exit is ignored.
     */
    private void onStopped444(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.applyFlagB(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 235 object with airborne 2880, positive velY and disabledFlag 0.
     * It calls drawObject with 56. The fast-fall check runs right after it in the same pass, so an
     * object that enters both at once gets 56 and then 76.
     */
    private void onAirFall(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.drawObject(state, GameProgress.store, 56);
                break;
        }
    }

    /**
     * Entry handler for a group 235 object with airborne 2880, velY above its speedThreshold and
     * disabledFlag 0. It calls drawObject with 76.
     */
    private void onAirFastFall(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.drawObject(state, GameProgress.store, 76);
                break;
        }
    }

    /**
     * Entry handler for a group 235 object that falls past groundY with disabledFlag 0. If
     * airborne is 2880, airborne is cleared to 0. Then drawObject 154 runs for a positive
     * landingMode; otherwise drawObject 160 runs and event 76 is queued with 250 for landingKind
     * 0, or with 150 for any other value. Both branches pass groundY to setAlignment, and scale
     * and offset are then set to 0.
     */
    private void onGround(int s) {
        switch (s) {
            case 0:
                if (((Effect) GameProgress.airborne.get(GameProgress.spare0)).value == 2880L) {
                    // Clearing airborne here ends the two airborne checks, which ran earlier in
                    // this pass, on the next pass. Their exits do nothing.
                    GameResources.soundPool.recycle((Effect) GameProgress.airborne.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                    if (((Effect) GameProgress.landingMode.get(GameProgress.spare0)).value > 0L) {
                        GameProgress.store = state.getSprite(GameProgress.spare0);
                        GameFacade.drawObject(state, GameProgress.store, 154);
                    } else {
                        GameProgress.store = state.getSprite(GameProgress.spare0);
                        GameFacade.drawObject(state, GameProgress.store, 160);
                        if (((Effect) GameProgress.landingKind.get(GameProgress.spare0)).value == 0L) {
                            GameProgress.store = state.getSprite(GameProgress.spare0);
                            GameFacade.queueEvent(76, GameProgress.spare0, GameProgress.store, 250, false);
                        } else {
                            GameProgress.store = state.getSprite(GameProgress.spare0);
                            GameFacade.queueEvent(76, GameProgress.spare0, GameProgress.store, 150, false);
                        }
                    }
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setAlignment(GameProgress.store, (int) (long) ((Effect) GameProgress.groundY.get(GameProgress.spare0)).value);
                } else {
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setAlignment(GameProgress.store, (int) (long) ((Effect) GameProgress.groundY.get(GameProgress.spare0)).value);
                }
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setScale(GameProgress.store, 0, 0);
                GameFacade.setOffset(GameProgress.store, 0, 0);
                break;
        }
    }

    /**
     * Entry handler for a group 235 object with leftStopEnabled 2880 that moves left past
     * leftStopX with disabledFlag 0. It passes the negated velX to setDepth and leftStopX to
     * setColor, then calls advancePhase.
     */
    private void onLeftStop(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setDepth(GameProgress.store, Geometry.velX(state, GameProgress.spare0) * -1);
                GameFacade.setColor(GameProgress.store, (int) (long) ((Effect) GameProgress.leftStopX.get(GameProgress.spare0)).value);
                ScheduleUpdater.advancePhase(GameProgress.spare0);
                break;
        }
    }

    /**
     * Mirror of onLeftStop for rightStopEnabled 2880 and moving right past rightStopX. rightStopX
     * goes to setColor, and advancePhase runs as before.
     */
    private void onRightStop(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setDepth(GameProgress.store, Geometry.velX(state, GameProgress.spare0) * -1);
                GameFacade.setColor(GameProgress.store, (int) (long) ((Effect) GameProgress.rightStopX.get(GameProgress.spare0)).value);
                ScheduleUpdater.advancePhase(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 583 object whose posY reaches stageState. It sets the sprite's
     * flag to false and adds a new sprite from obtainPositioned at the view origin. It runs that
     * sprite's level events and places it over the spawner, then calls showFrame on the spawning
     * object.
     */
    private void onSpawn583(int s) {
        switch (s) {
            case 0:
            {
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setFlag(GameProgress.store, false);
                // The new sprite is created at viewX and viewY. Its real position is set below,
                // after runEvents has run for it.
                int newId = state.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[35], 569, 57, 36, 10, Geometry.viewX(state), Geometry.viewY(state), Integer.MAX_VALUE, null, false));
                // spare0, spare3 and spare1 are saved, then redirected: spare0 and spare1 to the
                // new sprite and spare3 to the spawner. The lines below read the new sprite from
                // spare0 and the spawner from spare3.
                int prevObj = GameProgress.spare0;
                int prevParent = GameProgress.spare3;
                int prevId = GameProgress.spare1;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = newId;
                GameProgress.spare1 = newId;
                LevelBuilder.runEvents(newId);
                GameProgress.store = state.getSprite(GameProgress.spare0);
                // drawObjectIfChanged receives the spawner's posZ plus 2880, with both values
                // taken from spare3.
                GameFacade.drawObjectIfChanged(state, GameProgress.store, (int) (Geometry.posZ(state, GameProgress.spare3) + 2880L), false);
                // The X term adds half the spawner's width and subtracts half the new sprite's
                // width, which lines up their centres. Example: spawner at 1000 with width 400 and
                // a child of width 100 give 1000 + 200 - 50 = 1150. Y is stageState minus the
                // child's height plus 5760, so posY plus height equals stageState plus 5760.
                // Multiplying in long before dividing keeps the products from overflowing int.
                GameFacade.setPosition(GameProgress.store, (int) (Geometry.posX(state, GameProgress.spare3) + (2880L * Geometry.width(state, GameProgress.spare3) / 5760L - 2880L * Geometry.width(state, GameProgress.spare0) / 5760L)), (int) ((long) ((Effect) GameProgress.stageState.get(GameProgress.spare3)).value - Geometry.height(state, GameProgress.spare0) + 5760L));
                // Restoring all three slots before showFrame makes that call, and the rest of
                // update, see the spawning object again.
                GameProgress.spare0 = prevObj;
                GameProgress.spare3 = prevParent;
                GameProgress.spare1 = prevId;
                GameFacade.showFrame(state, GameProgress.spare0, true);
            }
            break;
        }
    }

    /**
     * Same velY cap pattern for group 589: 460800 goes to setAlpha and the rate is set to 0 when
     * velY first exceeds 460800.
     */
    private void onFallCap589(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setAlpha(GameProgress.store, 460800);
                GameFacade.setRate(GameProgress.store, 0);
                break;
        }
    }

    /**
     * Entry handler for a group 594 object when velY turns positive. drawObjectIfChanged receives
     * the object's own posZ plus 5760.
     */
    private void onFalling594(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.drawObjectIfChanged(state, GameProgress.store, Geometry.posZ(state, GameProgress.spare0) + 5760, false);
                break;
        }
    }

    /**
     * Entry handler for a group 594 object when velY first exceeds 576000. It passes 576000 to
     * setAlpha. Unlike the other velY caps, it leaves the rate unchanged.
     */
    private void onFallCap594(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setAlpha(GameProgress.store, 576000);
                break;
        }
    }

    /**
     * Entry handler for a group 660 object with modeState 2880 and modeFlag 0. It calls
     * markPlanted on each marked id in its pendingLists entry, with the list locked during the
     * walk and spare1 restored afterwards.
     */
    private void onPlanted(int s) {
        switch (s) {
            case 0:
            {
                int savedId = GameProgress.spare1;
                IntList lst = (IntList) GameProgress.pendingLists.get(GameProgress.spare0);
                lst.lock();
                for (int i = 0; i < lst.size(); i++) {
                    if (!lst.isMarked(i))
                        continue;
                    GameProgress.spare1 = lst.get(i);
                    ScheduleUpdater.markPlanted(GameProgress.spare1);
                }
                lst.unlock();
                GameProgress.spare1 = savedId;
            }
            break;
        }
    }

    /**
     * Calls updateBoundsOffsets once when a group 317 object starts meeting the stageState 2880
     * case; exit and repeats do nothing.
     */
    private void onActiveBounds(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.updateBoundsOffsets(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 498 object that falls with positive velY past landingY. When
     * fallDirection is exactly 2880 or -2880, it only negates fallDirection, fires event 12 and
     * leaves. For any other value, it passes landingY to setAlignment, sets scale and rate to 0
     * and moves landingY to 144000000. It then negates fallDirection with event 12 unless
     * fallDirection is 0. Example: fallDirection 5760 runs the landing steps and becomes -5760,
     * while 0 runs them and stays 0 with no event.
     */
    private void onLanding498(int s) {
        switch (s) {
            case 0:
            {
                if (((Effect) GameProgress.fallDirection.get(GameProgress.spare0)).value == 2880L || ((Effect) GameProgress.fallDirection.get(GameProgress.spare0)).value == -2880L) {
                    int ownerId = GameProgress.spare0;
                    int oldDirection = ((Effect) GameProgress.fallDirection.get(GameProgress.spare0)).value;
                    // The negation is computed in long and cast back. For 2880 or -2880 the new
                    // value always differs from the old, so event 12 fires here.
                    int newDirection = (int) (0L - ((Effect) GameProgress.fallDirection.get(GameProgress.spare0)).value);
                    GameResources.soundPool.recycle((Effect) GameProgress.fallDirection.put(GameProgress.spare0, GameResources.getSoundPool().obtain(newDirection)));
                    if (oldDirection != newDirection)
                        GameScreen.instance.handleEvent(12, ownerId);
                    // Leaving here skips the landing steps and leaves landingY as it is. While the
                    // fall continues, the tracker keeps holding and state 1 is ignored, so the
                    // landing steps wait for a later entry.
                    break;
                }
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setAlignment(GameProgress.store, (int) (long) ((Effect) GameProgress.landingY.get(GameProgress.spare0)).value);
                GameFacade.setScale(GameProgress.store, 0, 0);
                GameFacade.setRate(GameProgress.store, 0);
                // As in onFloor, a landingY of 144000000 makes the check fail on the next pass for
                // any posY up to that value, so the tracker exits.
                GameResources.soundPool.recycle((Effect) GameProgress.landingY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(144000000)));
                if (((Effect) GameProgress.fallDirection.get(GameProgress.spare0)).value != 0L) {
                    int ownerId = GameProgress.spare0;
                    int oldDirection = ((Effect) GameProgress.fallDirection.get(GameProgress.spare0)).value;
                    int newDirection = (int) (0L - ((Effect) GameProgress.fallDirection.get(GameProgress.spare0)).value);
                    GameResources.soundPool.recycle((Effect) GameProgress.fallDirection.put(GameProgress.spare0, GameResources.getSoundPool().obtain(newDirection)));
                    if (oldDirection != newDirection)
                        GameScreen.instance.handleEvent(12, ownerId);
                }
                break;
            }
        }
    }

    /**
     * Same velY cap pattern for group 500: on first exceeding 460800, 460800 goes to setAlpha and
     * the rate is set to 0.
     */
    private void onFallCap500(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setAlpha(GameProgress.store, 460800);
                GameFacade.setRate(GameProgress.store, 0);
                break;
        }
    }

    /**
     * Entry handler for a group 455 object that moves left to a posX under patrolLeft with
     * holdFlag 0. It applies the bounce counting rule to turnCount. A count of 0 negates velX
     * through setDepth. A positive count drops by 2880 and negates velX while still positive. Once
     * spent, turnSpeed goes to setDepth and drawObject 23 runs. turnFacing then becomes 2880 and
     * mode becomes 2. There is no halt test in the handler because holdFlag is already part of the
     * check.
     */
    private void onPatrolLeft(int s) {
        switch (s) {
            case 0:
                if (((Effect) GameProgress.turnCount.get(GameProgress.spare0)).value == 0L) {
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setDepth(GameProgress.store, Geometry.velX(state, GameProgress.spare0) * -1);
                } else {
                    // Example: turnCount 8640 drops to 5760 on this entry, then to 2880, then to
                    // 0. The third drop takes the turnSpeed branch, and later entries see 0 and
                    // negate velX again.
                    GameResources.soundPool.recycle((Effect) GameProgress.turnCount.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.turnCount.get(GameProgress.spare0)).value - 2880)));
                    if (((Effect) GameProgress.turnCount.get(GameProgress.spare0)).value > 0L) {
                        GameProgress.store = state.getSprite(GameProgress.spare0);
                        GameFacade.setDepth(GameProgress.store, Geometry.velX(state, GameProgress.spare0) * -1);
                    } else {
                        GameProgress.store = state.getSprite(GameProgress.spare0);
                        GameFacade.setDepth(GameProgress.store, (int) (long) ((Effect) GameProgress.turnSpeed.get(GameProgress.spare0)).value + 0);
                        GameFacade.drawObject(state, GameProgress.store, 23);
                    }
                }
                GameResources.soundPool.recycle((Effect) GameProgress.turnFacing.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setMode(GameProgress.store, 2, false);
                break;
        }
    }

    /**
     * Mirror of onPatrolLeft for moving right past patrolRight. The spent branch passes minus
     * turnSpeed, and turnFacing and mode become 0.
     */
    private void onPatrolRight(int s) {
        switch (s) {
            case 0:
                if (((Effect) GameProgress.turnCount.get(GameProgress.spare0)).value == 0L) {
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setDepth(GameProgress.store, Geometry.velX(state, GameProgress.spare0) * -1);
                } else {
                    GameResources.soundPool.recycle((Effect) GameProgress.turnCount.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.turnCount.get(GameProgress.spare0)).value - 2880)));
                    if (((Effect) GameProgress.turnCount.get(GameProgress.spare0)).value > 0L) {
                        GameProgress.store = state.getSprite(GameProgress.spare0);
                        GameFacade.setDepth(GameProgress.store, Geometry.velX(state, GameProgress.spare0) * -1);
                    } else {
                        GameProgress.store = state.getSprite(GameProgress.spare0);
                        GameFacade.setDepth(GameProgress.store, (int) (0L - ((Effect) GameProgress.turnSpeed.get(GameProgress.spare0)).value) + 0);
                        GameFacade.drawObject(state, GameProgress.store, 23);
                    }
                }
                GameResources.soundPool.recycle((Effect) GameProgress.turnFacing.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setMode(GameProgress.store, 0, false);
                break;
        }
    }

    /**
     * Entry handler for a group 455 object outside its vertical patrol range. If holdFlag is 0,
     * setAlpha receives the negated velY. holdFlag is not part of this check, so a held object
     * still enters and exits the tracker, just without effect.
     */
    private void onPatrolVertical(int s) {
        switch (s) {
            case 0:
                if (((Effect) GameProgress.holdFlag.get(GameProgress.spare0)).value == 0L) {
                    GameProgress.store = state.getSprite(GameProgress.spare0);
                    GameFacade.setAlpha(GameProgress.store, Geometry.velY(state, GameProgress.spare0) * -1);
                }
                break;
        }
    }

    /**
     * Same velY cap pattern for group 509: 460800 goes to setAlpha and the rate is set to 0 on
     * entry.
     */
    private void onFallCap509(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setAlpha(GameProgress.store, 460800);
                GameFacade.setRate(GameProgress.store, 0);
                break;
        }
    }

    /**
     * Entered when velY exceeds 345600 and moveKind is neither 11520 nor 20160. The same 345600 is
     * passed to applyToChildrenB.
     */
    private void onFallCap118(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.applyToChildrenB(GameProgress.spare0, 345600L);
                ScheduleUpdater.propagateAwards(GameProgress.spare0, 0L);
                break;
        }
    }

    /**
     * Entry handler for a group 118 object with moveKind 20160, positive velY and non-zero deltaZ.
     * It passes moveTarget and 1728000 to propagateOffsets, then calls syncBranchRange with two
     * zeros.
     */
    private void onDescend(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.propagateOffsets(GameProgress.spare0, (int) (long) ((Effect) GameProgress.moveTarget.get(GameProgress.spare0)).value, 1728000L);
                ScheduleUpdater.syncBranchRange(GameProgress.spare0, 0L, 0L);
                break;
        }
    }

    /**
     * Entry handler for a group 118 object with moveKind 20160 at or past stopY. It passes stopY
     * to adjustBranch. This check runs right after the descend check, so an object can enter both
     * in one pass, the descend handler first.
     */
    private void onStopFloor(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.adjustBranch(GameProgress.spare0, (int) (long) ((Effect) GameProgress.stopY.get(GameProgress.spare0)).value);
                break;
        }
    }

    /**
     * One of four entry handlers that each call setupStartingLayout. They differ only in their
     * checks in update, one for each moveDirection value: 2880, 5760, 8640 and 11520.
     */
    private void onMoveRight(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.setupStartingLayout(GameProgress.spare0);
                break;
        }
    }

    /**
     * setupStartingLayout on entry when moveDirection is 5760 and posY has come down to targetY or
     * below.
     */
    private void onMoveUp(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.setupStartingLayout(GameProgress.spare0);
                break;
        }
    }

    /**
     * setupStartingLayout on entry when moveDirection is 8640 and posX has come down to targetX or
     * below.
     */
    private void onMoveLeft(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.setupStartingLayout(GameProgress.spare0);
                break;
        }
    }

    /**
     * setupStartingLayout on entry when moveDirection is 11520 and posY has reached targetY or
     * above.
     */
    private void onMoveDown(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.setupStartingLayout(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entered when primaryArea is non-empty and the object lies wholly outside its parent's
     * vertical span. clearNightCells runs before dispatchPhase.
     */
    private void onPrimaryArea(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.clearNightCells(GameProgress.spare0, 0L);
                ScheduleUpdater.dispatchPhase(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for the secondaryArea form of the area check. planTwilight runs where
     * onPrimaryArea runs clearNightCells, and dispatchPhase follows in both.
     */
    private void onSecondaryArea(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.planTwilight(GameProgress.spare0, 0L);
                ScheduleUpdater.dispatchPhase(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 369 object with non-zero velX and deltaZ 0. It follows the
     * onMoveSound447 steps with 8 in place of 26 and 369 as the packed code.
     */
    private void onMoveSound369(int s) {
        switch (s) {
            case 0:
                GameProgress.counters[0] = GameFacade.toUnits(8, 0, true);
                if (GameProgress.counters[0] == 0L && GameProgress.progress[83] == 2880L) {
                    if (GameFacade.checkBounds(8, 0, false)) {
                        GameFacade.sendPackedFlag(8, 369, 0, true);
                    } else {
                        GameFacade.sendLayer(8, 0);
                        GameFacade.sendPackedFlag(8, 369, 0, true);
                    }
                }
                break;
        }
    }

    /**
     * Calls sendDefaultPacket when activeFlag becomes 0. onStopped369 makes the same call when velX
     * becomes 0.
     */
    private void onActive369(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.sendDefaultPacket(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entered when velX of a group 369 object reaches 0, calling sendDefaultPacket. The group 369
     * motion check exits on the same change, and its exit is ignored.
     */
    private void onStopped369(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.sendDefaultPacket(GameProgress.spare0);
                break;
        }
    }

    /**
     * Same velY cap pattern for group 524: 460800 goes to setAlpha and the rate is set to 0 on
     * entry.
     */
    private void onFallCap524(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setAlpha(GameProgress.store, 460800);
                GameFacade.setRate(GameProgress.store, 0);
                break;
        }
    }

    /**
     * Entry handler for a group 532 object whose posY reaches limitY. It calls adjustListPositions
     * once; repeats while the object stays there are ignored.
     */
    private void onLimitY(int s) {
        switch (s) {
            case 0:
                ScheduleUpdater.adjustListPositions(GameProgress.spare0);
                break;
        }
    }

    /**
     * Entry handler for a group 533 object whose bottom edge, posY plus height, reaches
     * stageState. It first calls showFrame on the object. It then creates an object through
     * dispatchCommand 539 at the view origin and runs its level events. Last, it places the new
     * object centred on the spawner, with its bottom edge at stageState plus 5760. Only spare0 and
     * spare3 are redirected and restored; spare1 keeps the spawner's id throughout.
     */
    private void onSpawn533(int s) {
        switch (s) {
            case 0:
            {
                GameFacade.showFrame(state, GameProgress.spare0, true);
                LevelBuilder builder = LevelBuilder.instance;
                int newId = LevelBuilder.dispatchCommand(539, Geometry.viewX(state), Geometry.viewY(state), Integer.MAX_VALUE, false, 65, true);
                int prevObj = GameProgress.spare0;
                int prevParent = GameProgress.spare3;
                GameProgress.spare3 = GameProgress.spare0;
                GameProgress.spare0 = newId;
                LevelBuilder.runEvents(newId);
                GameProgress.store = state.getSprite(GameProgress.spare0);
                // X adds half the width difference to the spawner's posX. Example: spawner at
                // 50000 with width 40000 and a child of width 10000 give 50000 + 15000 = 65000. Y
                // uses the spawner's stageState, as in onSpawn583.
                GameFacade.setPosition(GameProgress.store, (int) (Geometry.posX(state, GameProgress.spare3) + 2880L * ((long) Geometry.width(state, GameProgress.spare3) - Geometry.width(state, GameProgress.spare0)) / 5760L), (int) ((long) ((Effect) GameProgress.stageState.get(GameProgress.spare3)).value - Geometry.height(state, GameProgress.spare0) + 5760L));
                // Restoring spare0 and spare3 hands the current-object slots back to the spawner
                // before update continues.
                GameProgress.spare0 = prevObj;
                GameProgress.spare3 = prevParent;
            }
            break;
        }
    }

    /**
     * Same velY cap pattern for group 537: 2880000 goes to setAlpha and the rate is set to 0 on
     * entry.
     */
    private void onFallCap537(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.setAlpha(GameProgress.store, 2880000);
                GameFacade.setRate(GameProgress.store, 0);
                break;
        }
    }

    /**
     * Acts on entry and exit but ignores repeats. Entering queues event 61 with 1500 and sets
     * lowLimit to 2880. Leaving queues event 62 with 1500 and sets lowLimit to 0. lowLimit is
     * therefore 2880 while the object covers its parent's horizontal span and 0 after.
     */
    private void onOverlap(int s) {
        switch (s) {
            case 0:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.queueEvent(61, GameProgress.spare0, GameProgress.store, 1500, false);
                GameResources.soundPool.recycle((Effect) GameProgress.lowLimit.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                break;
            case 2:
                GameProgress.store = state.getSprite(GameProgress.spare0);
                GameFacade.queueEvent(62, GameProgress.spare0, GameProgress.store, 1500, false);
                GameResources.soundPool.recycle((Effect) GameProgress.lowLimit.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                break;
        }
    }

    /**
     * Entry handler for a group 378 object whose velX leaves 0. It follows the onMoveSound447
     * steps with 18 in place of 26 and 378 as the packed code.
     */
    private void onMoveSound378(int s) {
        switch (s) {
            case 0:
                GameProgress.counters[0] = GameFacade.toUnits(18, 0, true);
                if (GameProgress.counters[0] == 0L && GameProgress.progress[83] == 2880L) {
                    if (GameFacade.checkBounds(18, 0, false)) {
                        GameFacade.sendPackedFlag(18, 378, 0, true);
                    } else {
                        GameFacade.sendLayer(18, 0);
                        GameFacade.sendPackedFlag(18, 378, 0, true);
                    }
                }
                break;
        }
    }

    // Each block below tracks, per object of a group, whether its condition holds:
    // 0 when it starts holding, 1 every 100 ticks while it holds, 2 when it stops.
    @Override
    public void update(long delta) {
        // delta is not used. The tick compared against tracker stamps is gameTime, read once so
        // that every check in this pass uses the same value.
        lastTick = GameScreen.instance.gameTime;

        // Every block has this shape. scratchA is pointed at one group, and slots of -1, ids in
        // activeSet and hidden sprites are skipped without touching the tracker. spare1 and spare0
        // are both set to the id before the test. Group 317, first test: it holds while stageState
        // is 0 and stageFlag differs from screenX.
        GameProgress.scratchA = SpriteManager.groups[317];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (((Effect) GameProgress.stageState.get(GameProgress.spare0)).value != 0L
                        || (long) ((Effect) GameProgress.stageFlag.get(GameProgress.spare0)).value == Geometry.screenX(GameScreen.instance)) {
                    if (trackerIdleBounds.contains(GameProgress.spare1)) {
                        // On exit the id is removed and its item recycled before the handler is
                        // called with 2.
                        GameResources.effectPool.recycle((EffectPoolItem) trackerIdleBounds.remove(GameProgress.spare1));
                        onIdleBounds(2);
                    }
                    continue;
                }
                if (!trackerIdleBounds.contains(GameProgress.spare1)) {
                    // On entry a fresh EffectPoolItem stamped with lastTick is stored, any item it
                    // displaces goes back to the pool, and the handler is then called with 0.
                    GameResources.effectPool.recycle((EffectPoolItem) trackerIdleBounds.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onIdleBounds(0);
                } else if (lastTick - ((EffectPoolItem) trackerIdleBounds.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerIdleBounds.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onIdleBounds(1);
                }
            }
        }

        // Group 317, second test: it holds while stageState is 2880 and stageFlag differs from
        // screenX.
        GameProgress.scratchA = SpriteManager.groups[317];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // The screenX comparison is the same in both group 317 tests. When stageFlag
                // equals screenX neither test holds, and whichever tracker has the id exits.
                if (((Effect) GameProgress.stageState.get(GameProgress.spare0)).value != 2880L
                        || (long) ((Effect) GameProgress.stageFlag.get(GameProgress.spare0)).value == Geometry.screenX(GameScreen.instance)) {
                    if (trackerActiveBounds.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerActiveBounds.remove(GameProgress.spare1));
                        onActiveBounds(2);
                    }
                    continue;
                }
                if (!trackerActiveBounds.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerActiveBounds.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onActiveBounds(0);
                } else if (lastTick - ((EffectPoolItem) trackerActiveBounds.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerActiveBounds.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onActiveBounds(1);
                }
            }
        }

        // Group 498 landing test.
        GameProgress.scratchA = SpriteManager.groups[498];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds only while velY is positive and posY is greater than landingY. A posY
                // exactly equal to landingY does not hold.
                if (Geometry.velY(state, GameProgress.spare0) <= 0L || (long) Geometry.posY(state, GameProgress.spare0) <= ((Effect) GameProgress.landingY.get(GameProgress.spare0)).value) {
                    if (trackerLanding498.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerLanding498.remove(GameProgress.spare1));
                        onLanding498(2);
                    }
                    continue;
                }
                if (!trackerLanding498.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLanding498.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLanding498(0);
                } else if (lastTick - ((EffectPoolItem) trackerLanding498.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLanding498.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLanding498(1);
                }
            }
        }

        // Group 500 velY cap test.
        GameProgress.scratchA = SpriteManager.groups[500];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velY exceeds 460800; exactly 460800 does not hold.
                if (Geometry.velY(state, GameProgress.spare0) <= 460800L) {
                    if (trackerFallCap500.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap500.remove(GameProgress.spare1));
                        onFallCap500(2);
                    }
                    continue;
                }
                if (!trackerFallCap500.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap500.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap500(0);
                } else if (lastTick - ((EffectPoolItem) trackerFallCap500.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap500.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap500(1);
                }
            }
        }
        // Group 455, left patrol test.
        GameProgress.scratchA = SpriteManager.groups[455];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velX is negative, posX is under patrolLeft and holdFlag is 0. A
                // non-zero holdFlag forces an exit even when the object is past the edge.
                if (Geometry.velX(state, GameProgress.spare0) >= 0L || (long) Geometry.posX(state, GameProgress.spare0) >= ((Effect) GameProgress.patrolLeft.get(GameProgress.spare0)).value
                        || ((Effect) GameProgress.holdFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerPatrolLeft.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerPatrolLeft.remove(GameProgress.spare1));
                        onPatrolLeft(2);
                    }
                    continue;
                }
                if (!trackerPatrolLeft.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPatrolLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPatrolLeft(0);
                } else if (lastTick - ((EffectPoolItem) trackerPatrolLeft.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPatrolLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPatrolLeft(1);
                }
            }
        }

        // Group 455, right patrol test.
        GameProgress.scratchA = SpriteManager.groups[455];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velX is positive, posX is over patrolRight and holdFlag is 0.
                if (Geometry.velX(state, GameProgress.spare0) <= 0L || (long) Geometry.posX(state, GameProgress.spare0) <= ((Effect) GameProgress.patrolRight.get(GameProgress.spare0)).value
                        || ((Effect) GameProgress.holdFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerPatrolRight.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerPatrolRight.remove(GameProgress.spare1));
                        onPatrolRight(2);
                    }
                    continue;
                }
                if (!trackerPatrolRight.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPatrolRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPatrolRight(0);
                } else if (lastTick - ((EffectPoolItem) trackerPatrolRight.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPatrolRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPatrolRight(1);
                }
            }
        }
        // Group 455, vertical patrol test.
        GameProgress.scratchA = SpriteManager.groups[455];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds when moving down past centre plus range, or up past centre minus range.
                // Example: centre 100000 and range 20000. velY positive at posY 120001 holds. velY
                // negative at posY 79999 holds. Any posY from 80000 to 120000 does not.
                boolean outsideRange = Geometry.velY(state, GameProgress.spare0) > 0L && Geometry.posY(state, GameProgress.spare0) > (long) ((Effect) GameProgress.patrolCenterY.get(GameProgress.spare0)).value + ((Effect) GameProgress.patrolRangeY.get(GameProgress.spare0)).value
                        || Geometry.velY(state, GameProgress.spare0) < 0L && Geometry.posY(state, GameProgress.spare0) < (long) ((Effect) GameProgress.patrolCenterY.get(GameProgress.spare0)).value - ((Effect) GameProgress.patrolRangeY.get(GameProgress.spare0)).value;
                if (!outsideRange) {
                    if (trackerPatrolVertical.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerPatrolVertical.remove(GameProgress.spare1));
                        onPatrolVertical(2);
                    }
                    continue;
                }
                if (!trackerPatrolVertical.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPatrolVertical.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPatrolVertical(0);
                } else if (lastTick - ((EffectPoolItem) trackerPatrolVertical.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPatrolVertical.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPatrolVertical(1);
                }
            }
        }
        // Group 509 velY cap test, the same 460800 comparison as group 500.
        GameProgress.scratchA = SpriteManager.groups[509];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (Geometry.velY(state, GameProgress.spare0) <= 460800L) {
                    if (trackerFallCap509.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap509.remove(GameProgress.spare1));
                        onFallCap509(2);
                    }
                    continue;
                }
                if (!trackerFallCap509.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap509.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap509(0);
                } else if (lastTick - ((EffectPoolItem) trackerFallCap509.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap509.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap509(1);
                }
            }
        }
        // Group 118, first of eight tests on the same group.
        GameProgress.scratchA = SpriteManager.groups[118];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // Example: velY 400000 with moveKind 0 holds, but the same velY with moveKind
                // 20160 does not. The descend and stopY tests below require moveKind 20160, so
                // this cap never holds together with either of them.
                boolean fastFall = Geometry.velY(state, GameProgress.spare0) > 345600L
                        && ((Effect) GameProgress.moveKind.get(GameProgress.spare0)).value != 11520L
                        && ((Effect) GameProgress.moveKind.get(GameProgress.spare0)).value != 20160L;
                if (!fastFall) {
                    if (trackerFallCap118.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap118.remove(GameProgress.spare1));
                        onFallCap118(2);
                    }
                    continue;
                }
                if (!trackerFallCap118.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap118.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap118(0);
                } else if (lastTick - ((EffectPoolItem) trackerFallCap118.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap118.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap118(1);
                }
            }
        }
        // Group 118 descend test.
        GameProgress.scratchA = SpriteManager.groups[118];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds only for moveKind 20160 with positive velY and non-zero deltaZ. deltaZ
                // 0 is enough to exit.
                if (((Effect) GameProgress.moveKind.get(GameProgress.spare0)).value != 20160L || Geometry.velY(state, GameProgress.spare0) <= 0L || Geometry.deltaZ(state, GameProgress.spare0) == 0L) {
                    if (trackerDescend.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerDescend.remove(GameProgress.spare1));
                        onDescend(2);
                    }
                    continue;
                }
                if (!trackerDescend.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerDescend.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onDescend(0);
                } else if (lastTick - ((EffectPoolItem) trackerDescend.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerDescend.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onDescend(1);
                }
            }
        }
        // Group 118 stopY test.
        GameProgress.scratchA = SpriteManager.groups[118];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds at posY equal to stopY, since only a posY under stopY breaks it.
                if (((Effect) GameProgress.moveKind.get(GameProgress.spare0)).value != 20160L || (long) Geometry.posY(state, GameProgress.spare0) < ((Effect) GameProgress.stopY.get(GameProgress.spare0)).value) {
                    if (trackerStopFloor.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerStopFloor.remove(GameProgress.spare1));
                        onStopFloor(2);
                    }
                    continue;
                }
                if (!trackerStopFloor.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStopFloor.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStopFloor(0);
                } else if (lastTick - ((EffectPoolItem) trackerStopFloor.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStopFloor.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStopFloor(1);
                }
            }
        }
        // Group 118 target test for moveDirection 2880.
        GameProgress.scratchA = SpriteManager.groups[118];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds once posX reaches targetX. The next three tests use 5760 with posY at
                // or under targetY, 8640 with posX at or under targetX, and 11520 with posY at or
                // over targetY. At most one of them holds at a time, since each needs a different
                // moveDirection.
                if (((Effect) GameProgress.moveDirection.get(GameProgress.spare0)).value != 2880L || (long) Geometry.posX(state, GameProgress.spare0) < ((Effect) GameProgress.targetX.get(GameProgress.spare0)).value) {
                    if (trackerMoveRight.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerMoveRight.remove(GameProgress.spare1));
                        onMoveRight(2);
                    }
                    continue;
                }
                if (!trackerMoveRight.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveRight(0);
                } else if (lastTick - ((EffectPoolItem) trackerMoveRight.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveRight(1);
                }
            }
        }
        // Group 118 target test for moveDirection 5760.
        GameProgress.scratchA = SpriteManager.groups[118];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (((Effect) GameProgress.moveDirection.get(GameProgress.spare0)).value != 5760L || (long) Geometry.posY(state, GameProgress.spare0) > ((Effect) GameProgress.targetY.get(GameProgress.spare0)).value) {
                    if (trackerMoveUp.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerMoveUp.remove(GameProgress.spare1));
                        onMoveUp(2);
                    }
                    continue;
                }
                if (!trackerMoveUp.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveUp.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveUp(0);
                } else if (lastTick - ((EffectPoolItem) trackerMoveUp.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveUp.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveUp(1);
                }
            }
        }
        // Group 118 target test for moveDirection 8640.
        GameProgress.scratchA = SpriteManager.groups[118];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (((Effect) GameProgress.moveDirection.get(GameProgress.spare0)).value != 8640L || (long) Geometry.posX(state, GameProgress.spare0) > ((Effect) GameProgress.targetX.get(GameProgress.spare0)).value) {
                    if (trackerMoveLeft.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerMoveLeft.remove(GameProgress.spare1));
                        onMoveLeft(2);
                    }
                    continue;
                }
                if (!trackerMoveLeft.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveLeft(0);
                } else if (lastTick - ((EffectPoolItem) trackerMoveLeft.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveLeft(1);
                }
            }
        }
        // Group 118 target test for moveDirection 11520.
        GameProgress.scratchA = SpriteManager.groups[118];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (((Effect) GameProgress.moveDirection.get(GameProgress.spare0)).value != 11520L || (long) Geometry.posY(state, GameProgress.spare0) < ((Effect) GameProgress.targetY.get(GameProgress.spare0)).value) {
                    if (trackerMoveDown.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerMoveDown.remove(GameProgress.spare1));
                        onMoveDown(2);
                    }
                    continue;
                }
                if (!trackerMoveDown.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveDown.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveDown(0);
                } else if (lastTick - ((EffectPoolItem) trackerMoveDown.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveDown.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveDown(1);
                }
            }
        }
        // Group 118 primaryArea test.
        GameProgress.scratchA = SpriteManager.groups[118];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // count() times 2880 is non-zero whenever count() is non-zero and the product does
                // not overflow int, so an empty list never holds. The list's parent supplies the
                // span; with parent -1 its posY and height both read as 0. Example: parent at posY
                // 100000 with height 50000. An object from 40000 with height 60000 holds, since
                // its bottom equals the parent's top. One starting at 150000 also holds. One at
                // 120000 with height 10000 does not.
                boolean outsideArea = ((IntList) GameProgress.primaryArea.get(GameProgress.spare0)).count() * 2880 != 0L
                        && ((long) Geometry.posY(state, GameProgress.spare0) + Geometry.height(state, GameProgress.spare0) <= (((IntList) GameProgress.primaryArea.get(GameProgress.spare0)).parent() == -1 ? 0 : Geometry.posY(state, ((IntList) GameProgress.primaryArea.get(GameProgress.spare0)).parent()))
                                || Geometry.posY(state, GameProgress.spare0) >= (long) (((IntList) GameProgress.primaryArea.get(GameProgress.spare0)).parent() == -1 ? 0 : Geometry.posY(state, ((IntList) GameProgress.primaryArea.get(GameProgress.spare0)).parent()))
                                + (((IntList) GameProgress.primaryArea.get(GameProgress.spare0)).parent() == -1 ? 0 : Geometry.height(state, ((IntList) GameProgress.primaryArea.get(GameProgress.spare0)).parent())));
                if (!outsideArea) {
                    if (trackerPrimaryArea.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerPrimaryArea.remove(GameProgress.spare1));
                        onPrimaryArea(2);
                    }
                    continue;
                }
                if (!trackerPrimaryArea.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPrimaryArea.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPrimaryArea(0);
                } else if (lastTick - ((EffectPoolItem) trackerPrimaryArea.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPrimaryArea.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPrimaryArea(1);
                }
            }
        }
        // Group 118 secondaryArea test, the same span rule applied to the parent of secondaryArea.
        GameProgress.scratchA = SpriteManager.groups[118];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                boolean outsideArea = ((IntList) GameProgress.secondaryArea.get(GameProgress.spare0)).count() * 2880 != 0L
                        && ((long) Geometry.posY(state, GameProgress.spare0) + Geometry.height(state, GameProgress.spare0) <= (((IntList) GameProgress.secondaryArea.get(GameProgress.spare0)).parent() == -1 ? 0 : Geometry.posY(state, ((IntList) GameProgress.secondaryArea.get(GameProgress.spare0)).parent()))
                                || Geometry.posY(state, GameProgress.spare0) >= (long) (((IntList) GameProgress.secondaryArea.get(GameProgress.spare0)).parent() == -1 ? 0 : Geometry.posY(state, ((IntList) GameProgress.secondaryArea.get(GameProgress.spare0)).parent()))
                                + (((IntList) GameProgress.secondaryArea.get(GameProgress.spare0)).parent() == -1 ? 0 : Geometry.height(state, ((IntList) GameProgress.secondaryArea.get(GameProgress.spare0)).parent())));
                if (!outsideArea) {
                    if (trackerSecondaryArea.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerSecondaryArea.remove(GameProgress.spare1));
                        onSecondaryArea(2);
                    }
                    continue;
                }
                if (!trackerSecondaryArea.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerSecondaryArea.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onSecondaryArea(0);
                } else if (lastTick - ((EffectPoolItem) trackerSecondaryArea.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerSecondaryArea.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onSecondaryArea(1);
                }
            }
        }
        // Group 369 motion test.
        GameProgress.scratchA = SpriteManager.groups[369];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velX is non-zero and deltaZ is 0. A non-zero deltaZ forces an
                // exit even while the object still moves horizontally.
                if (Geometry.velX(state, GameProgress.spare0) == 0L || Geometry.deltaZ(state, GameProgress.spare0) != 0L) {
                    if (trackerMoveSound369.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound369.remove(GameProgress.spare1));
                        onMoveSound369(2);
                    }
                    continue;
                }
                if (!trackerMoveSound369.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound369.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveSound369(0);
                } else if (lastTick - ((EffectPoolItem) trackerMoveSound369.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound369.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveSound369(1);
                }
            }
        }
        // Group 369 active test. It holds while activeFlag is 0.
        GameProgress.scratchA = SpriteManager.groups[369];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (((Effect) GameProgress.activeFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerActive369.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerActive369.remove(GameProgress.spare1));
                        onActive369(2);
                    }
                    continue;
                }
                if (!trackerActive369.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerActive369.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onActive369(0);
                } else if (lastTick - ((EffectPoolItem) trackerActive369.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerActive369.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onActive369(1);
                }
            }
        }
        // Group 369 stopped test. It holds while velX is 0.
        GameProgress.scratchA = SpriteManager.groups[369];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (Geometry.velX(state, GameProgress.spare0) != 0L) {
                    if (trackerStopped369.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerStopped369.remove(GameProgress.spare1));
                        onStopped369(2);
                    }
                    continue;
                }
                if (!trackerStopped369.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStopped369.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStopped369(0);
                } else if (lastTick - ((EffectPoolItem) trackerStopped369.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStopped369.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStopped369(1);
                }
            }
        }
        // Group 524 velY cap test against 460800.
        GameProgress.scratchA = SpriteManager.groups[524];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (Geometry.velY(state, GameProgress.spare0) <= 460800L) {
                    if (trackerFallCap524.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap524.remove(GameProgress.spare1));
                        onFallCap524(2);
                    }
                    continue;
                }
                if (!trackerFallCap524.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap524.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap524(0);
                } else if (lastTick - ((EffectPoolItem) trackerFallCap524.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap524.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap524(1);
                }
            }
        }
        // Group 532 limitY test.
        GameProgress.scratchA = SpriteManager.groups[532];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds from posY equal to limitY upward; only a posY under limitY exits.
                if ((long) Geometry.posY(state, GameProgress.spare0) < ((Effect) GameProgress.limitY.get(GameProgress.spare0)).value) {
                    if (trackerLimitY.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerLimitY.remove(GameProgress.spare1));
                        onLimitY(2);
                    }
                    continue;
                }
                if (!trackerLimitY.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLimitY.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLimitY(0);
                } else if (lastTick - ((EffectPoolItem) trackerLimitY.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLimitY.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLimitY(1);
                }
            }
        }
        // Group 533 spawn test.
        GameProgress.scratchA = SpriteManager.groups[533];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds once posY plus height is at least stageState. Example: stageState
                // 300000 and height 20000. posY 279999 does not hold, and 280000 does.
                if ((long) Geometry.posY(state, GameProgress.spare0) + Geometry.height(state, GameProgress.spare0) < ((Effect) GameProgress.stageState.get(GameProgress.spare0)).value) {
                    if (trackerSpawn533.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerSpawn533.remove(GameProgress.spare1));
                        onSpawn533(2);
                    }
                    continue;
                }
                if (!trackerSpawn533.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerSpawn533.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onSpawn533(0);
                } else if (lastTick - ((EffectPoolItem) trackerSpawn533.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerSpawn533.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onSpawn533(1);
                }
            }
        }
        // Group 537 velY cap test.
        GameProgress.scratchA = SpriteManager.groups[537];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds only while velY exceeds 2880000, a far higher line than the other caps.
                if (Geometry.velY(state, GameProgress.spare0) <= 2880000L) {
                    if (trackerFallCap537.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap537.remove(GameProgress.spare1));
                        onFallCap537(2);
                    }
                    continue;
                }
                if (!trackerFallCap537.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap537.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap537(0);
                } else if (lastTick - ((EffectPoolItem) trackerFallCap537.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap537.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap537(1);
                }
            }
        }
        // Group 449 cover test. Here stageFlag is read as an IntList whose parent names the object
        // to compare with.
        GameProgress.scratchA = SpriteManager.groups[449];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // covers is true when the object's span contains the parent's whole span, touching
                // edges included. Example: parent at posX 100000 with width 50000. An object at
                // 90000 with width 70000 reaches 160000 and covers; one at 110000 does not. With
                // parent -1 the parent's posX and width read as 0, so covering needs posX at most
                // 0 and posX plus width at least 0.
                boolean covers = Geometry.posX(state, GameProgress.spare0) <= (((IntList) GameProgress.stageFlag.get(GameProgress.spare0)).parent() == -1 ? 0 : Geometry.posX(state, ((IntList) GameProgress.stageFlag.get(GameProgress.spare0)).parent()))
                        && (long) Geometry.posX(state, GameProgress.spare0) + Geometry.width(state, GameProgress.spare0) >= (long) (((IntList) GameProgress.stageFlag.get(GameProgress.spare0)).parent() == -1 ? 0 : Geometry.posX(state, ((IntList) GameProgress.stageFlag.get(GameProgress.spare0)).parent()))
                        + (((IntList) GameProgress.stageFlag.get(GameProgress.spare0)).parent() == -1 ? 0 : Geometry.width(state, ((IntList) GameProgress.stageFlag.get(GameProgress.spare0)).parent()));
                if (!covers) {
                    if (trackerOverlap.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerOverlap.remove(GameProgress.spare1));
                        onOverlap(2);
                    }
                    continue;
                }
                if (!trackerOverlap.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerOverlap.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onOverlap(0);
                } else if (lastTick - ((EffectPoolItem) trackerOverlap.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerOverlap.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onOverlap(1);
                }
            }
        }
        // Group 378 motion test. It holds while velX is non-zero and, unlike group 369, ignores
        // deltaZ.
        GameProgress.scratchA = SpriteManager.groups[378];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (Geometry.velX(state, GameProgress.spare0) == 0L) {
                    if (trackerMoveSound378.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound378.remove(GameProgress.spare1));
                        onMoveSound378(2);
                    }
                    continue;
                }
                if (!trackerMoveSound378.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound378.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveSound378(0);
                } else if (lastTick - ((EffectPoolItem) trackerMoveSound378.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound378.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveSound378(1);
                }
            }
        }
        // Group 378 active test. It holds while activeFlag is 0.
        GameProgress.scratchA = SpriteManager.groups[378];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (((Effect) GameProgress.activeFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerActive378.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerActive378.remove(GameProgress.spare1));
                        onActive378(2);
                    }
                    continue;
                }
                if (!trackerActive378.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerActive378.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onActive378(0);
                } else if (lastTick - ((EffectPoolItem) trackerActive378.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerActive378.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onActive378(1);
                }
            }
        }
        // Group 378 stopped test. It holds while velX is 0.
        GameProgress.scratchA = SpriteManager.groups[378];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (Geometry.velX(state, GameProgress.spare0) != 0L) {
                    if (trackerStopped378.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerStopped378.remove(GameProgress.spare1));
                        onStopped378(2);
                    }
                    continue;
                }
                if (!trackerStopped378.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStopped378.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStopped378(0);
                } else if (lastTick - ((EffectPoolItem) trackerStopped378.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStopped378.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStopped378(1);
                }
            }
        }
        // Group 120 left screen test.
        GameProgress.scratchA = SpriteManager.groups[120];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velX is negative and posX minus viewX is at most focusY minus
                // width. The subtraction is widened to long before the comparison.
                if (Geometry.velX(state, GameProgress.spare0) >= 0L || (long) Geometry.posX(state, GameProgress.spare0) - Geometry.viewX(state) > (long) Geometry.focusY(GameScreen.instance) - Geometry.width(state, GameProgress.spare0)) {
                    if (trackerScreenLeft.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerScreenLeft.remove(GameProgress.spare1));
                        onScreenLeft(2);
                    }
                    continue;
                }
                if (!trackerScreenLeft.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerScreenLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onScreenLeft(0);
                } else if (lastTick - ((EffectPoolItem) trackerScreenLeft.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerScreenLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onScreenLeft(1);
                }
            }
        }
        // Group 120 right screen test.
        GameProgress.scratchA = SpriteManager.groups[120];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velX is positive and posX minus viewX is greater than focusY plus
                // 5760. With an offset between focusY minus width and focusY plus 5760, neither
                // group 120 test holds.
                if (Geometry.velX(state, GameProgress.spare0) <= 0L || (long) Geometry.posX(state, GameProgress.spare0) - Geometry.viewX(state) <= Geometry.focusY(GameScreen.instance) + 5760L) {
                    if (trackerScreenRight.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerScreenRight.remove(GameProgress.spare1));
                        onScreenRight(2);
                    }
                    continue;
                }
                if (!trackerScreenRight.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerScreenRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onScreenRight(0);
                } else if (lastTick - ((EffectPoolItem) trackerScreenRight.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerScreenRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onScreenRight(1);
                }
            }
        }
        // Group 556 left lowLimit test.
        GameProgress.scratchA = SpriteManager.groups[556];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // deltaW must be 0 for either group 556 test to hold. A non-zero deltaW forces
                // both trackers to exit whatever the position.
                if (Geometry.deltaW(state, GameProgress.spare0) != 0L || Geometry.velX(state, GameProgress.spare0) >= 0L || (long) Geometry.posX(state, GameProgress.spare0) >= ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value) {
                    if (trackerLowLeft.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerLowLeft.remove(GameProgress.spare1));
                        onLowLeft(2);
                    }
                    continue;
                }
                if (!trackerLowLeft.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLowLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLowLeft(0);
                } else if (lastTick - ((EffectPoolItem) trackerLowLeft.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLowLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLowLeft(1);
                }
            }
        }
        // Group 556 right lowLimit test.
        GameProgress.scratchA = SpriteManager.groups[556];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velX is positive and posX is greater than lowLimit. The left test
                // needs posX under lowLimit, so posX equal to lowLimit meets neither.
                if (Geometry.deltaW(state, GameProgress.spare0) != 0L || Geometry.velX(state, GameProgress.spare0) <= 0L || (long) Geometry.posX(state, GameProgress.spare0) <= ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value) {
                    if (trackerLowRight.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerLowRight.remove(GameProgress.spare1));
                        onLowRight(2);
                    }
                    continue;
                }
                if (!trackerLowRight.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLowRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLowRight(0);
                } else if (lastTick - ((EffectPoolItem) trackerLowRight.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLowRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLowRight(1);
                }
            }
        }
        // Group 121 leftBound test.
        GameProgress.scratchA = SpriteManager.groups[121];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velX is negative and posX is under leftBound. haltFlag is tested
                // inside the handler, not here.
                if (Geometry.velX(state, GameProgress.spare0) >= 0L || (long) Geometry.posX(state, GameProgress.spare0) >= ((Effect) GameProgress.leftBound.get(GameProgress.spare0)).value) {
                    if (trackerBounceLeft.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerBounceLeft.remove(GameProgress.spare1));
                        onBounceLeft(2);
                    }
                    continue;
                }
                if (!trackerBounceLeft.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBounceLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBounceLeft(0);
                } else if (lastTick - ((EffectPoolItem) trackerBounceLeft.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBounceLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBounceLeft(1);
                }
            }
        }
        // Group 121 rightBound test.
        GameProgress.scratchA = SpriteManager.groups[121];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velX is positive and posX is over rightBound.
                if (Geometry.velX(state, GameProgress.spare0) <= 0L || (long) Geometry.posX(state, GameProgress.spare0) <= ((Effect) GameProgress.rightBound.get(GameProgress.spare0)).value) {
                    if (trackerBounceRight.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerBounceRight.remove(GameProgress.spare1));
                        onBounceRight(2);
                    }
                    continue;
                }
                if (!trackerBounceRight.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBounceRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBounceRight(0);
                } else if (lastTick - ((EffectPoolItem) trackerBounceRight.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBounceRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBounceRight(1);
                }
            }
        }
        // Group 121 floorY test.
        GameProgress.scratchA = SpriteManager.groups[121];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velY is positive and posY is over floorY. onFloor's write of
                // 144000000 ends it on the next pass for any posY up to that value.
                if (Geometry.velY(state, GameProgress.spare0) <= 0L || (long) Geometry.posY(state, GameProgress.spare0) <= ((Effect) GameProgress.floorY.get(GameProgress.spare0)).value) {
                    if (trackerFloor.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFloor.remove(GameProgress.spare1));
                        onFloor(2);
                    }
                    continue;
                }
                if (!trackerFloor.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFloor.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFloor(0);
                } else if (lastTick - ((EffectPoolItem) trackerFloor.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFloor.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFloor(1);
                }
            }
        }
        // Group 563, first of five tests on that group.
        GameProgress.scratchA = SpriteManager.groups[563];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // Example: stageState 2880, stageFlag 0, deltaZ negative, velY 40000 and posY
                // equal to lowLimit holds. velY 46080 does not, since the bound is strict. The
                // highLimit side needs positive deltaZ, velY over -46080 and posY at or above
                // highLimit.
                boolean atStop = ((Effect) GameProgress.stageState.get(GameProgress.spare0)).value == 2880L && ((Effect) GameProgress.stageFlag.get(GameProgress.spare0)).value == 0L
                        && (Geometry.deltaZ(state, GameProgress.spare0) < 0L && Geometry.velY(state, GameProgress.spare0) < 46080L && (long) Geometry.posY(state, GameProgress.spare0) <= ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value
                                || Geometry.deltaZ(state, GameProgress.spare0) > 0L && Geometry.velY(state, GameProgress.spare0) > -46080L && (long) Geometry.posY(state, GameProgress.spare0) >= ((Effect) GameProgress.highLimit.get(GameProgress.spare0)).value);
                if (!atStop) {
                    if (trackerStageStop.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerStageStop.remove(GameProgress.spare1));
                        onStageStop(2);
                    }
                    continue;
                }
                if (!trackerStageStop.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStageStop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStageStop(0);
                } else if (lastTick - ((EffectPoolItem) trackerStageStop.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStageStop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStageStop(1);
                }
            }
        }
        // Group 563 lowLimit test.
        GameProgress.scratchA = SpriteManager.groups[563];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while posY is greater than lowLimit and stageState is 2880. Any other
                // stageState forces an exit.
                if ((long) Geometry.posY(state, GameProgress.spare0) <= ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value || ((Effect) GameProgress.stageState.get(GameProgress.spare0)).value != 2880L) {
                    if (trackerBelowLow.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerBelowLow.remove(GameProgress.spare1));
                        onBelowLow(2);
                    }
                    continue;
                }
                if (!trackerBelowLow.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBelowLow.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBelowLow(0);
                } else if (lastTick - ((EffectPoolItem) trackerBelowLow.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBelowLow.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBelowLow(1);
                }
            }
        }
        // Group 563 rising test.
        GameProgress.scratchA = SpriteManager.groups[563];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds for stageFlag -2880 with negative velY and posY under lowLimit.
                // onRiseLimit resets stageFlag to 0, which ends it.
                if (((Effect) GameProgress.stageFlag.get(GameProgress.spare0)).value != -2880L || Geometry.velY(state, GameProgress.spare0) >= 0L || (long) Geometry.posY(state, GameProgress.spare0) >= ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value) {
                    if (trackerRiseLimit.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerRiseLimit.remove(GameProgress.spare1));
                        onRiseLimit(2);
                    }
                    continue;
                }
                if (!trackerRiseLimit.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerRiseLimit.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onRiseLimit(0);
                } else if (lastTick - ((EffectPoolItem) trackerRiseLimit.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerRiseLimit.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onRiseLimit(1);
                }
            }
        }
        // Group 563 highLimit test.
        GameProgress.scratchA = SpriteManager.groups[563];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while posY is under highLimit and stageState is 2880.
                if ((long) Geometry.posY(state, GameProgress.spare0) >= ((Effect) GameProgress.highLimit.get(GameProgress.spare0)).value || ((Effect) GameProgress.stageState.get(GameProgress.spare0)).value != 2880L) {
                    if (trackerAboveHigh.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerAboveHigh.remove(GameProgress.spare1));
                        onAboveHigh(2);
                    }
                    continue;
                }
                if (!trackerAboveHigh.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerAboveHigh.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onAboveHigh(0);
                } else if (lastTick - ((EffectPoolItem) trackerAboveHigh.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerAboveHigh.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onAboveHigh(1);
                }
            }
        }
        // Group 563 falling test.
        GameProgress.scratchA = SpriteManager.groups[563];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds for stageFlag 2880 with positive velY and posY over highLimit.
                // onFallLimit resets stageFlag to 0, which ends it.
                if (((Effect) GameProgress.stageFlag.get(GameProgress.spare0)).value != 2880L || Geometry.velY(state, GameProgress.spare0) <= 0L || (long) Geometry.posY(state, GameProgress.spare0) <= ((Effect) GameProgress.highLimit.get(GameProgress.spare0)).value) {
                    if (trackerFallLimit.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFallLimit.remove(GameProgress.spare1));
                        onFallLimit(2);
                    }
                    continue;
                }
                if (!trackerFallLimit.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallLimit.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallLimit(0);
                } else if (lastTick - ((EffectPoolItem) trackerFallLimit.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallLimit.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallLimit(1);
                }
            }
        }
        // Group 564, first of six tests on that group.
        GameProgress.scratchA = SpriteManager.groups[564];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds for posX greater than 0 with stageFlag 2880. posX exactly 0 does not
                // hold.
                if (Geometry.posX(state, GameProgress.spare0) <= 0L || ((Effect) GameProgress.stageFlag.get(GameProgress.spare0)).value != 2880L) {
                    if (trackerPositiveX.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerPositiveX.remove(GameProgress.spare1));
                        onPositiveX(2);
                    }
                    continue;
                }
                if (!trackerPositiveX.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPositiveX.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPositiveX(0);
                } else if (lastTick - ((EffectPoolItem) trackerPositiveX.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPositiveX.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPositiveX(1);
                }
            }
        }
        // Group 564 left edge test.
        GameProgress.scratchA = SpriteManager.groups[564];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It needs stageCode -2880, negative velX and negative posX. The position test is
                // against 0, not against lowLimit.
                if (((Effect) GameProgress.stageCode.get(GameProgress.spare0)).value != -2880L || Geometry.velX(state, GameProgress.spare0) >= 0L || Geometry.posX(state, GameProgress.spare0) >= 0L) {
                    if (trackerLeftEdge.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerLeftEdge.remove(GameProgress.spare1));
                        onLeftEdge(2);
                    }
                    continue;
                }
                if (!trackerLeftEdge.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLeftEdge.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLeftEdge(0);
                } else if (lastTick - ((EffectPoolItem) trackerLeftEdge.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLeftEdge.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLeftEdge(1);
                }
            }
        }
        // Group 564 before-lowLimit test.
        GameProgress.scratchA = SpriteManager.groups[564];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while posX is under lowLimit and stageFlag is 2880.
                if ((long) Geometry.posX(state, GameProgress.spare0) >= ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value || ((Effect) GameProgress.stageFlag.get(GameProgress.spare0)).value != 2880L) {
                    if (trackerBeforeLow.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerBeforeLow.remove(GameProgress.spare1));
                        onBeforeLow(2);
                    }
                    continue;
                }
                if (!trackerBeforeLow.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBeforeLow.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBeforeLow(0);
                } else if (lastTick - ((EffectPoolItem) trackerBeforeLow.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBeforeLow.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBeforeLow(1);
                }
            }
        }
        // Group 564 past-lowLimit test.
        GameProgress.scratchA = SpriteManager.groups[564];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It needs stageCode 2880, positive velX and posX over lowLimit. onPastLow resets
                // stageCode to 0, which ends it.
                if (((Effect) GameProgress.stageCode.get(GameProgress.spare0)).value != 2880L || Geometry.velX(state, GameProgress.spare0) <= 0L || (long) Geometry.posX(state, GameProgress.spare0) <= ((Effect) GameProgress.lowLimit.get(GameProgress.spare0)).value) {
                    if (trackerPastLow.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerPastLow.remove(GameProgress.spare1));
                        onPastLow(2);
                    }
                    continue;
                }
                if (!trackerPastLow.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPastLow.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPastLow(0);
                } else if (lastTick - ((EffectPoolItem) trackerPastLow.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPastLow.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPastLow(1);
                }
            }
        }
        // Group 564 past-highLimit test.
        GameProgress.scratchA = SpriteManager.groups[564];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds for positive velX with posX over highLimit. stageCode and stageFlag
                // play no part in it.
                if (Geometry.velX(state, GameProgress.spare0) <= 0L || (long) Geometry.posX(state, GameProgress.spare0) <= ((Effect) GameProgress.highLimit.get(GameProgress.spare0)).value) {
                    if (trackerPastHigh.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerPastHigh.remove(GameProgress.spare1));
                        onPastHigh(2);
                    }
                    continue;
                }
                if (!trackerPastHigh.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPastHigh.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPastHigh(0);
                } else if (lastTick - ((EffectPoolItem) trackerPastHigh.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPastHigh.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPastHigh(1);
                }
            }
        }
        // Group 564 before-highLimit test.
        GameProgress.scratchA = SpriteManager.groups[564];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds for negative velX with posX under highLimit.
                if (Geometry.velX(state, GameProgress.spare0) >= 0L || (long) Geometry.posX(state, GameProgress.spare0) >= ((Effect) GameProgress.highLimit.get(GameProgress.spare0)).value) {
                    if (trackerBeforeHigh.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerBeforeHigh.remove(GameProgress.spare1));
                        onBeforeHigh(2);
                    }
                    continue;
                }
                if (!trackerBeforeHigh.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBeforeHigh.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBeforeHigh(0);
                } else if (lastTick - ((EffectPoolItem) trackerBeforeHigh.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBeforeHigh.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBeforeHigh(1);
                }
            }
        }
        // Group 566 velY cap test.
        GameProgress.scratchA = SpriteManager.groups[566];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velY exceeds 345600.
                if (Geometry.velY(state, GameProgress.spare0) <= 345600L) {
                    if (trackerFallCap566.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap566.remove(GameProgress.spare1));
                        onFallCap566(2);
                    }
                    continue;
                }
                if (!trackerFallCap566.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap566.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap566(0);
                } else if (lastTick - ((EffectPoolItem) trackerFallCap566.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap566.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap566(1);
                }
            }
        }
        // Group 568 velY cap test.
        GameProgress.scratchA = SpriteManager.groups[568];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velY exceeds 518400.
                if (Geometry.velY(state, GameProgress.spare0) <= 518400L) {
                    if (trackerFallCap568.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap568.remove(GameProgress.spare1));
                        onFallCap568(2);
                    }
                    continue;
                }
                if (!trackerFallCap568.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap568.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap568(0);
                } else if (lastTick - ((EffectPoolItem) trackerFallCap568.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap568.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap568(1);
                }
            }
        }
        // Group 117 upper screen test.
        GameProgress.scratchA = SpriteManager.groups[117];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velY is negative and posY minus viewY is under focusSpan minus
                // 109440.
                if (Geometry.velY(state, GameProgress.spare0) >= 0L || (long) Geometry.posY(state, GameProgress.spare0) - Geometry.viewY(state) >= Geometry.focusSpan(GameScreen.instance) - 109440L) {
                    if (trackerScreenTop.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerScreenTop.remove(GameProgress.spare1));
                        onScreenTop(2);
                    }
                    continue;
                }
                if (!trackerScreenTop.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerScreenTop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onScreenTop(0);
                } else if (lastTick - ((EffectPoolItem) trackerScreenTop.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerScreenTop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onScreenTop(1);
                }
            }
        }
        // Group 117 lower screen test.
        GameProgress.scratchA = SpriteManager.groups[117];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velY is positive and posY minus viewY is over focusSpan plus
                // 11520. With an offset from focusSpan minus 109440 up to focusSpan plus 11520,
                // neither group 117 test holds.
                if (Geometry.velY(state, GameProgress.spare0) <= 0L || (long) Geometry.posY(state, GameProgress.spare0) - Geometry.viewY(state) <= Geometry.focusSpan(GameScreen.instance) + 11520L) {
                    if (trackerScreenBottom.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerScreenBottom.remove(GameProgress.spare1));
                        onScreenBottom(2);
                    }
                    continue;
                }
                if (!trackerScreenBottom.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerScreenBottom.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onScreenBottom(0);
                } else if (lastTick - ((EffectPoolItem) trackerScreenBottom.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerScreenBottom.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onScreenBottom(1);
                }
            }
        }
        // Group 573, first of four bound tests.
        GameProgress.scratchA = SpriteManager.groups[573];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It needs axisMode 0 and a right edge, posX plus width, beyond maxX. The other
                // three tests compare posX or posY alone.
                if (((Effect) GameProgress.axisMode.get(GameProgress.spare0)).value != 0L || (long) Geometry.posX(state, GameProgress.spare0) + Geometry.width(state, GameProgress.spare0) <= ((Effect) GameProgress.maxX.get(GameProgress.spare0)).value) {
                    if (trackerBoundRight.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerBoundRight.remove(GameProgress.spare1));
                        onBoundRight(2);
                    }
                    continue;
                }
                if (!trackerBoundRight.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBoundRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBoundRight(0);
                } else if (lastTick - ((EffectPoolItem) trackerBoundRight.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBoundRight.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBoundRight(1);
                }
            }
        }
        // Group 573 minX test.
        GameProgress.scratchA = SpriteManager.groups[573];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It needs axisMode 0 and posX under minX.
                if (((Effect) GameProgress.axisMode.get(GameProgress.spare0)).value != 0L || (long) Geometry.posX(state, GameProgress.spare0) >= ((Effect) GameProgress.minX.get(GameProgress.spare0)).value) {
                    if (trackerBoundLeft.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerBoundLeft.remove(GameProgress.spare1));
                        onBoundLeft(2);
                    }
                    continue;
                }
                if (!trackerBoundLeft.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBoundLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBoundLeft(0);
                } else if (lastTick - ((EffectPoolItem) trackerBoundLeft.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBoundLeft.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBoundLeft(1);
                }
            }
        }
        // Group 573 maxY test.
        GameProgress.scratchA = SpriteManager.groups[573];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It needs axisMode 2880 and posY over maxY. An axisMode other than 0 or 2880
                // fails all four bound tests.
                if (((Effect) GameProgress.axisMode.get(GameProgress.spare0)).value != 2880L || (long) Geometry.posY(state, GameProgress.spare0) <= ((Effect) GameProgress.maxY.get(GameProgress.spare0)).value) {
                    if (trackerBoundBottom.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerBoundBottom.remove(GameProgress.spare1));
                        onBoundBottom(2);
                    }
                    continue;
                }
                if (!trackerBoundBottom.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBoundBottom.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBoundBottom(0);
                } else if (lastTick - ((EffectPoolItem) trackerBoundBottom.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBoundBottom.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBoundBottom(1);
                }
            }
        }
        // Group 573 minY test.
        GameProgress.scratchA = SpriteManager.groups[573];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It needs axisMode 2880 and posY under minY.
                if (((Effect) GameProgress.axisMode.get(GameProgress.spare0)).value != 2880L || (long) Geometry.posY(state, GameProgress.spare0) >= ((Effect) GameProgress.minY.get(GameProgress.spare0)).value) {
                    if (trackerBoundTop.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerBoundTop.remove(GameProgress.spare1));
                        onBoundTop(2);
                    }
                    continue;
                }
                if (!trackerBoundTop.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBoundTop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBoundTop(0);
                } else if (lastTick - ((EffectPoolItem) trackerBoundTop.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerBoundTop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onBoundTop(1);
                }
            }
        }
        // Group 447 motion test. It holds while velX is non-zero.
        GameProgress.scratchA = SpriteManager.groups[447];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (Geometry.velX(state, GameProgress.spare0) == 0L) {
                    if (trackerMoveSound447.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound447.remove(GameProgress.spare1));
                        onMoveSound447(2);
                    }
                    continue;
                }
                if (!trackerMoveSound447.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound447.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveSound447(0);
                } else if (lastTick - ((EffectPoolItem) trackerMoveSound447.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound447.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveSound447(1);
                }
            }
        }
        // Group 447 active test. It holds while activeFlag is 0.
        GameProgress.scratchA = SpriteManager.groups[447];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (((Effect) GameProgress.activeFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerActive447.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerActive447.remove(GameProgress.spare1));
                        onActive447(2);
                    }
                    continue;
                }
                if (!trackerActive447.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerActive447.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onActive447(0);
                } else if (lastTick - ((EffectPoolItem) trackerActive447.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerActive447.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onActive447(1);
                }
            }
        }
        // Group 447 stopped test. It holds while velX is 0.
        GameProgress.scratchA = SpriteManager.groups[447];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (Geometry.velX(state, GameProgress.spare0) != 0L) {
                    if (trackerStopped447.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerStopped447.remove(GameProgress.spare1));
                        onStopped447(2);
                    }
                    continue;
                }
                if (!trackerStopped447.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStopped447.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStopped447(0);
                } else if (lastTick - ((EffectPoolItem) trackerStopped447.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStopped447.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStopped447(1);
                }
            }
        }
        // Group 575, first of three tests.
        GameProgress.scratchA = SpriteManager.groups[575];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while posY is under rangeTop. onRangeTop loops on the same comparison
                // until it no longer holds.
                if ((long) Geometry.posY(state, GameProgress.spare0) >= ((Effect) GameProgress.rangeTop.get(GameProgress.spare0)).value) {
                    if (trackerRangeTop.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerRangeTop.remove(GameProgress.spare1));
                        onRangeTop(2);
                    }
                    continue;
                }
                if (!trackerRangeTop.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerRangeTop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onRangeTop(0);
                } else if (lastTick - ((EffectPoolItem) trackerRangeTop.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerRangeTop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onRangeTop(1);
                }
            }
        }
        // Group 575 rangeBottom test.
        GameProgress.scratchA = SpriteManager.groups[575];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while posY is over rangeBottom.
                if ((long) Geometry.posY(state, GameProgress.spare0) <= ((Effect) GameProgress.rangeBottom.get(GameProgress.spare0)).value) {
                    if (trackerRangeBottom.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerRangeBottom.remove(GameProgress.spare1));
                        onRangeBottom(2);
                    }
                    continue;
                }
                if (!trackerRangeBottom.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerRangeBottom.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onRangeBottom(0);
                } else if (lastTick - ((EffectPoolItem) trackerRangeBottom.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerRangeBottom.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onRangeBottom(1);
                }
            }
        }
        // Group 575 speedLimit test.
        GameProgress.scratchA = SpriteManager.groups[575];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // This block has the same entry, repeat and exit steps, but tests the inside case
                // first. It holds when velY lies outside minus speedLimit to plus speedLimit, and
                // both ends count as inside. Example: with speedLimit 100000, velY 100000 or
                // -100000 does not hold, while 100001 does.
                boolean inThreshold = (long) Geometry.velY(state, GameProgress.spare0) <= ((Effect) GameProgress.speedLimit.get(GameProgress.spare0)).value && Geometry.velY(state, GameProgress.spare0) >= 0L - ((Effect) GameProgress.speedLimit.get(GameProgress.spare0)).value;
                if (!inThreshold) {
                    if (!trackerSpeedLimit.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerSpeedLimit.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                        onSpeedLimit(0);
                    } else if (lastTick - ((EffectPoolItem) trackerSpeedLimit.get(GameProgress.spare1)).time > (long) 100) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerSpeedLimit.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                        onSpeedLimit(1);
                    }
                } else if (trackerSpeedLimit.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerSpeedLimit.remove(GameProgress.spare1));
                    onSpeedLimit(2);
                }
            }
        }
        // Group 444 motion test. It holds while velX is non-zero.
        GameProgress.scratchA = SpriteManager.groups[444];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (Geometry.velX(state, GameProgress.spare0) == 0L) {
                    if (trackerMoveSound444.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound444.remove(GameProgress.spare1));
                        onMoveSound444(2);
                    }
                    continue;
                }
                if (!trackerMoveSound444.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound444.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveSound444(0);
                } else if (lastTick - ((EffectPoolItem) trackerMoveSound444.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerMoveSound444.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onMoveSound444(1);
                }
            }
        }
        // Group 444 active test. It holds while activeFlag is 0.
        GameProgress.scratchA = SpriteManager.groups[444];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (((Effect) GameProgress.activeFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerActive444.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerActive444.remove(GameProgress.spare1));
                        onActive444(2);
                    }
                    continue;
                }
                if (!trackerActive444.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerActive444.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onActive444(0);
                } else if (lastTick - ((EffectPoolItem) trackerActive444.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerActive444.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onActive444(1);
                }
            }
        }
        // Group 444 stopped test. It holds while velX is 0.
        GameProgress.scratchA = SpriteManager.groups[444];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (Geometry.velX(state, GameProgress.spare0) != 0L) {
                    if (trackerStopped444.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerStopped444.remove(GameProgress.spare1));
                        onStopped444(2);
                    }
                    continue;
                }
                if (!trackerStopped444.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStopped444.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStopped444(0);
                } else if (lastTick - ((EffectPoolItem) trackerStopped444.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerStopped444.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onStopped444(1);
                }
            }
        }
        // Group 235, first of five tests, all of which fail whenever disabledFlag is non-zero.
        GameProgress.scratchA = SpriteManager.groups[235];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It needs airborne 2880, positive velY and disabledFlag 0.
                if (((Effect) GameProgress.airborne.get(GameProgress.spare0)).value != 2880L || Geometry.velY(state, GameProgress.spare0) <= 0L || ((Effect) GameProgress.disabledFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerAirFall.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerAirFall.remove(GameProgress.spare1));
                        onAirFall(2);
                    }
                    continue;
                }
                if (!trackerAirFall.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerAirFall.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onAirFall(0);
                } else if (lastTick - ((EffectPoolItem) trackerAirFall.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerAirFall.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onAirFall(1);
                }
            }
        }
        // Group 235 fast-fall test.
        GameProgress.scratchA = SpriteManager.groups[235];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // Like the previous test, except that velY must exceed the object's own
                // speedThreshold instead of 0. The comparison is strict.
                if (((Effect) GameProgress.airborne.get(GameProgress.spare0)).value != 2880L || (long) Geometry.velY(state, GameProgress.spare0) <= ((Effect) GameProgress.speedThreshold.get(GameProgress.spare0)).value || ((Effect) GameProgress.disabledFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerAirFastFall.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerAirFastFall.remove(GameProgress.spare1));
                        onAirFastFall(2);
                    }
                    continue;
                }
                if (!trackerAirFastFall.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerAirFastFall.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onAirFastFall(0);
                } else if (lastTick - ((EffectPoolItem) trackerAirFastFall.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerAirFastFall.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onAirFastFall(1);
                }
            }
        }
        // Group 235 groundY test.
        GameProgress.scratchA = SpriteManager.groups[235];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // airborne is not tested here, so onGround also runs for an object that was never
                // airborne; it then takes its else branch.
                if (Geometry.velY(state, GameProgress.spare0) <= 0L || (long) Geometry.posY(state, GameProgress.spare0) <= ((Effect) GameProgress.groundY.get(GameProgress.spare0)).value || ((Effect) GameProgress.disabledFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerGround.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerGround.remove(GameProgress.spare1));
                        onGround(2);
                    }
                    continue;
                }
                if (!trackerGround.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerGround.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onGround(0);
                } else if (lastTick - ((EffectPoolItem) trackerGround.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerGround.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onGround(1);
                }
            }
        }
        // Group 235 leftStopX test.
        GameProgress.scratchA = SpriteManager.groups[235];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It needs leftStopEnabled 2880, negative velX, posX under leftStopX and
                // disabledFlag 0.
                if (((Effect) GameProgress.leftStopEnabled.get(GameProgress.spare0)).value != 2880L || Geometry.velX(state, GameProgress.spare0) >= 0L || (long) Geometry.posX(state, GameProgress.spare0) >= ((Effect) GameProgress.leftStopX.get(GameProgress.spare0)).value
                        || ((Effect) GameProgress.disabledFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerLeftStop.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerLeftStop.remove(GameProgress.spare1));
                        onLeftStop(2);
                    }
                    continue;
                }
                if (!trackerLeftStop.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLeftStop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLeftStop(0);
                } else if (lastTick - ((EffectPoolItem) trackerLeftStop.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerLeftStop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onLeftStop(1);
                }
            }
        }
        // Group 235 rightStopX test.
        GameProgress.scratchA = SpriteManager.groups[235];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It needs rightStopEnabled 2880, positive velY replaced by positive velX, posX
                // over rightStopX and disabledFlag 0.
                if (((Effect) GameProgress.rightStopEnabled.get(GameProgress.spare0)).value != 2880L || Geometry.velX(state, GameProgress.spare0) <= 0L || (long) Geometry.posX(state, GameProgress.spare0) <= ((Effect) GameProgress.rightStopX.get(GameProgress.spare0)).value
                        || ((Effect) GameProgress.disabledFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerRightStop.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerRightStop.remove(GameProgress.spare1));
                        onRightStop(2);
                    }
                    continue;
                }
                if (!trackerRightStop.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerRightStop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onRightStop(0);
                } else if (lastTick - ((EffectPoolItem) trackerRightStop.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerRightStop.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onRightStop(1);
                }
            }
        }
        // Group 583 spawn test.
        GameProgress.scratchA = SpriteManager.groups[583];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds once posY itself reaches stageState. This differs from the group 533
                // test, which adds the height.
                if ((long) Geometry.posY(state, GameProgress.spare0) < ((Effect) GameProgress.stageState.get(GameProgress.spare0)).value) {
                    if (trackerSpawn583.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerSpawn583.remove(GameProgress.spare1));
                        onSpawn583(2);
                    }
                    continue;
                }
                if (!trackerSpawn583.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerSpawn583.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onSpawn583(0);
                } else if (lastTick - ((EffectPoolItem) trackerSpawn583.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerSpawn583.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onSpawn583(1);
                }
            }
        }
        // Group 589 velY cap test against 460800.
        GameProgress.scratchA = SpriteManager.groups[589];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                if (Geometry.velY(state, GameProgress.spare0) <= 460800L) {
                    if (trackerFallCap589.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap589.remove(GameProgress.spare1));
                        onFallCap589(2);
                    }
                    continue;
                }
                if (!trackerFallCap589.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap589.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap589(0);
                } else if (lastTick - ((EffectPoolItem) trackerFallCap589.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap589.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap589(1);
                }
            }
        }
        // Group 594 falling test.
        GameProgress.scratchA = SpriteManager.groups[594];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velY is positive; 0 or any negative value exits.
                if (Geometry.velY(state, GameProgress.spare0) <= 0L) {
                    if (trackerFalling594.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFalling594.remove(GameProgress.spare1));
                        onFalling594(2);
                    }
                    continue;
                }
                if (!trackerFalling594.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFalling594.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFalling594(0);
                } else if (lastTick - ((EffectPoolItem) trackerFalling594.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFalling594.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFalling594(1);
                }
            }
        }
        // Group 594 velY cap test.
        GameProgress.scratchA = SpriteManager.groups[594];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds while velY exceeds 576000. It runs after the falling test for the same
                // group, so both can enter in one pass.
                if (Geometry.velY(state, GameProgress.spare0) <= 576000L) {
                    if (trackerFallCap594.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap594.remove(GameProgress.spare1));
                        onFallCap594(2);
                    }
                    continue;
                }
                if (!trackerFallCap594.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap594.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap594(0);
                } else if (lastTick - ((EffectPoolItem) trackerFallCap594.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerFallCap594.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onFallCap594(1);
                }
            }
        }
        // Group 660 test.
        GameProgress.scratchA = SpriteManager.groups[660];
        if (GameProgress.scratchA.size != 0) {
            for (int i = 0; i < GameProgress.scratchA.size; i++) {
                if (GameProgress.scratchA.values[i] == -1)
                    continue;
                if (SpriteManager.activeSet.contains(GameProgress.scratchA.values[i]))
                    continue;
                if (state.getSprite(GameProgress.scratchA.values[i]).isHidden())
                    continue;
                GameProgress.spare1 = GameProgress.scratchA.values[i];
                GameProgress.spare0 = GameProgress.spare1;
                // It holds for modeState 2880 with modeFlag 0. Any other modeState, or a non-zero
                // modeFlag, exits.
                if (((Effect) GameProgress.modeState.get(GameProgress.spare0)).value != 2880L || ((Effect) GameProgress.modeFlag.get(GameProgress.spare0)).value != 0L) {
                    if (trackerPlanted.contains(GameProgress.spare1)) {
                        GameResources.effectPool.recycle((EffectPoolItem) trackerPlanted.remove(GameProgress.spare1));
                        onPlanted(2);
                    }
                    continue;
                }
                if (!trackerPlanted.contains(GameProgress.spare1)) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPlanted.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPlanted(0);
                } else if (lastTick - ((EffectPoolItem) trackerPlanted.get(GameProgress.spare1)).time > (long) 100) {
                    GameResources.effectPool.recycle((EffectPoolItem) trackerPlanted.put(GameProgress.spare1, GameResources.getEffectPool().obtain(lastTick)));
                    onPlanted(1);
                }
            }
        }
    }

    /**
     * Pause requests are ignored: no paused state is kept.
     */
    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public boolean isPaused() {
        // update is never reported as paused.
        return false;
    }

    /**
     * Stores the two collaborators only. The static trackers are not cleared here, so ids tracked
     * before a new instance is built keep their entries.
     */
    public ActionScheduler(GameScreen session, SpriteManager state) {
        this.state = state;
        this.session = session;
    }
}
