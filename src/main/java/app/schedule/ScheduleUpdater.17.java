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
import app.core.pool.Effect;
import platforms.media.GameResources;

// Called below, declared elsewhere in this class:
//   public static final void shiftChildren(int slot, long x, long y)
//   public static final void shiftBranchDown(int slot, long x)
//   public static final void widenWindow(int slot, long y)
//   public static final void computeOffset(int slot, long x, long y)
public final class ScheduleUpdater {

    /**
     * Picks a mode for the slot from its x and y extents, the distance they give and counters[0].
     * Every path stores exactly one of 0, 2880, 14400 or 17280.
     */
    public static final void updateDaylightSlots(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        // The three globals are saved here and restored at the end so that the caller finds
        // currentSlot, currentItem and savedState as it left them. Every method in this class
        // follows the same pattern, which also lets these methods call one another.
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // Each store releases the Effect that put hands back to the pool. deltaX is maxX minus
        // minX and is negative when maxX lies below minX.
        GameResources.soundPool.release((Effect) GameProgress.deltaX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.maxX.get(GameProgress.spare0)).value - ((Effect) GameProgress.minX.get(GameProgress.spare0)).value))));
        GameResources.soundPool.release((Effect) GameProgress.deltaY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.maxY.get(GameProgress.spare0)).value - ((Effect) GameProgress.minY.get(GameProgress.spare0)).value))));
        // Each square is divided by 2880 on its own before the two are added, so each term is
        // truncated separately. The long sum is then cast to int.
        GameResources.soundPool.release((Effect) GameProgress.distance.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((FixedMath.square(((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value) / 2880L) + (FixedMath.square(((Effect) GameProgress.deltaY.get(GameProgress.spare0)).value) / 2880L)))));
        // Both bounds are inclusive. A distance of exactly 414720, or one at or above this slot's
        // threshold, gives mode 0; only distances strictly between the two go on.
        if (((Effect) GameProgress.distance.get(GameProgress.spare0)).value <= 414720L || ((long) ((Effect) GameProgress.distance.get(GameProgress.spare0)).value >= ((Effect) GameProgress.threshold.get(GameProgress.spare0)).value)) {
            GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        } else {
            // computeOffset gets the y extent negated while x is passed unchanged.
            computeOffset(GameProgress.spare0, (int) ((long) ((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value), (int) (0L - ((Effect) GameProgress.deltaY.get(GameProgress.spare0)).value));
            // timeOfDay is a snapshot of counters[0] taken after computeOffset has run.
            GameResources.soundPool.release((Effect) GameProgress.timeOfDay.put(GameProgress.spare0, GameResources.getSoundPool().obtain(GameProgress.counters[0])));
            // Only a phase of exactly 2880 uses this table; any other phase value uses the one
            // below.
            if (((Effect) GameProgress.phase.get(GameProgress.spare0)).value == 2880L) {
                // The outer band is tested first, so 195840 and 840960 themselves map to 2880 even
                // though they border the inner ranges.
                if (((Effect) GameProgress.timeOfDay.get(GameProgress.spare0)).value <= 195840L || ((Effect) GameProgress.timeOfDay.get(GameProgress.spare0)).value >= 840960L) {
                    GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                } else {
                    // Both ends are inclusive: 322560 and 648000 give 14400.
                    if (((Effect) GameProgress.timeOfDay.get(GameProgress.spare0)).value >= 322560L && ((Effect) GameProgress.timeOfDay.get(GameProgress.spare0)).value <= 648000L) {
                        GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(14400)));
                    } else {
                        // slotSize * 2880 / 14400 is a fifth of the slot size, multiplied before
                        // dividing; a slot size of 14400 gives a margin of 2880. Values at or
                        // above 840960 were already caught by the outer test, so 17280 only comes
                        // from timeOfDay in 714240..840959 with maxY more than that margin above
                        // minY. Times in 195841..322559 and 648001..714239 give 0.
                        if ((((Effect) GameProgress.maxY.get(GameProgress.spare0)).value <= ((Effect) GameProgress.minY.get(GameProgress.spare0)).value + ((Geometry.slotSize(spriteManager, GameProgress.spare0) * 2880L) / 14400L)) || (((Effect) GameProgress.timeOfDay.get(GameProgress.spare0)).value < 714240L || ((Effect) GameProgress.timeOfDay.get(GameProgress.spare0)).value > 840960L)) {
                            GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                        } else {
                            GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(17280)));
                        }
                    }
                }
            } else {
                // Same layout as above, but the upper outer edge is 745920 instead of 840960 and
                // there is no 17280 case.
                if (((Effect) GameProgress.timeOfDay.get(GameProgress.spare0)).value <= 195840L || ((Effect) GameProgress.timeOfDay.get(GameProgress.spare0)).value >= 745920L) {
                    GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                } else {
                    // Values in 195841..322559 and 665281..745919 give 0; 322560..665280 inclusive
                    // gives 14400.
                    if (((Effect) GameProgress.timeOfDay.get(GameProgress.spare0)).value < 322560L || ((Effect) GameProgress.timeOfDay.get(GameProgress.spare0)).value > 665280L) {
                        GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
                    } else {
                        GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(14400)));
                    }
                }
            }
        }
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * Compares maxX and maxY with points 368640 in from the screen width and height. A negative
     * difference on either axis gives mode 0. Otherwise the smaller difference decides, and a tie
     * goes to 20160. For example, a width of 1000000 and maxX of 700000 give a signX of 68640.
     */
    public static final void updateTwilightSlots(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        GameResources.soundPool.release((Effect) GameProgress.signX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.maxX.get(GameProgress.spare0)).value - (Geometry.screenWidth(GameScreen.instance) - 368640L)))));
        GameResources.soundPool.release((Effect) GameProgress.signY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.maxY.get(GameProgress.spare0)).value - (Geometry.screenHeight(GameScreen.instance) - 368640L)))));
        // A difference of exactly 0 is not negative, so an extent ending right on the edge point
        // still gets a nonzero mode.
        if (((Effect) GameProgress.signX.get(GameProgress.spare0)).value < 0L || ((Effect) GameProgress.signY.get(GameProgress.spare0)).value < 0L) {
            GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        } else if (((long) ((Effect) GameProgress.signX.get(GameProgress.spare0)).value) < ((Effect) GameProgress.signY.get(GameProgress.spare0)).value) {
            GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(23040)));
        } else {
            GameResources.soundPool.release((Effect) GameProgress.mode.put(GameProgress.spare0, GameResources.getSoundPool().obtain(20160)));
        }
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * Sets shift to -2880, 0 or 2880. It is -2880 unless maxX reaches at least slotSize + 5760
     * past minX, or maxY sits at or below minY by that same margin.
     */
    public static final void updateNightSlots(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // The x test wants maxX at or above minX plus the margin, while the y test wants maxY at
        // or below minY minus it. A slot size of 14400 makes the margin 20160.
        if ((((Effect) GameProgress.maxX.get(GameProgress.spare0)).value >= ((Effect) GameProgress.minX.get(GameProgress.spare0)).value + (Geometry.slotSize(spriteManager, GameProgress.spare0) + 5760L)) || (((Effect) GameProgress.maxY.get(GameProgress.spare0)).value <= ((Effect) GameProgress.minY.get(GameProgress.spare0)).value - (Geometry.slotSize(spriteManager, GameProgress.spare0) + 5760L))) {
            // The edge margin here is 362880, which is 5760 less than the 368640 used in
            // updateTwilightSlots. Either extent at or inside its edge point gives shift 0; both
            // must be beyond it for 2880.
            if (((Effect) GameProgress.maxX.get(GameProgress.spare0)).value <= (Geometry.screenWidth(GameScreen.instance) - 362880L) || ((Effect) GameProgress.maxY.get(GameProgress.spare0)).value <= (Geometry.screenHeight(GameScreen.instance) - 362880L)) {
                GameResources.soundPool.release((Effect) GameProgress.shift.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            } else {
                GameResources.soundPool.release((Effect) GameProgress.shift.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            }
        } else {
            GameResources.soundPool.release((Effect) GameProgress.shift.put(GameProgress.spare0, GameResources.getSoundPool().obtain(-2880)));
        }
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * Runs nine identical blocks, one for each of progress[45]..progress[53], paired with
     * "ach_1".."ach_9". A block runs only when its progress entry is nonzero, hasFlag is true and
     * hasText is false. The blocks differ only in the drawObject id and in the deltaX and deltaY
     * written to the spawned slot.
     */
    public static final void unlockAchievements(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot2 = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // This block uses progress[45], draws object 41 and writes deltaX 14400 and deltaY 2880.
        // Later blocks draw 104..111, step deltaX by 2880 up to 37440 for ach_9, and cycle deltaY
        // through 2880, 5760 and 8640.
        if (GameProgress.progress[45] != 0L && GameFacade.hasFlag("ach_1") && !GameFacade.hasText("ach_1")) {
            GameFacade.logMessage("ach_1");
            LevelBuilder levelBuilder = LevelBuilder.instance;
            // Every block spawns its slot through dispatchCommand with the same arguments, at the
            // sprite manager's origin.
            int spawnedSlot = LevelBuilder.dispatchCommand(660, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int previousSlot = GameProgress.spare0;
            int previousPreviousSlot = GameProgress.spare3;
            // previousSlot is pointed at this method's slot and currentSlot at the spawned one
            // while its events run and its values are written. Both are put back at the end of the
            // block, so the next block again starts from this method's slot.
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedSlot;
            LevelBuilder.runEvents(spawnedSlot);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 41);
            // currentSlot is read again instead of reusing spawnedSlot, so the writes below go to
            // whatever slot runEvents and drawObject left current.
            int nextSlot = GameProgress.spare0;
            // The old deltaX is copied into an int before the put, because the store on the next
            // line releases the Effect that held it back to the pool.
            int originalDeltaX = ((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value;
            GameResources.soundPool.release((Effect) GameProgress.deltaX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(14400)));
            // handleEvent(1, ...) fires only when deltaX actually changes; a spawned slot already
            // holding 14400 gets no event.
            if (originalDeltaX != 14400) {
                GameScreen.instance.handleEvent(1, nextSlot);
            }
            GameResources.soundPool.release((Effect) GameProgress.deltaY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            GameResources.soundPool.release((Effect) GameProgress.minX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = previousSlot;
            GameProgress.spare3 = previousPreviousSlot;
        }
        if (GameProgress.progress[46] != 0L && GameFacade.hasFlag("ach_2") && !GameFacade.hasText("ach_2")) {
            GameFacade.logMessage("ach_2");
            LevelBuilder levelBuilder2 = LevelBuilder.instance;
            int spawnedSlot2 = LevelBuilder.dispatchCommand(660, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int previousSlot2 = GameProgress.spare0;
            int previousPreviousSlot2 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedSlot2;
            LevelBuilder.runEvents(spawnedSlot2);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 104);
            int nextSlot2 = GameProgress.spare0;
            int originalDeltaX2 = ((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value;
            GameResources.soundPool.release((Effect) GameProgress.deltaX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(17280)));
            if (originalDeltaX2 != 17280) {
                GameScreen.instance.handleEvent(1, nextSlot2);
            }
            GameResources.soundPool.release((Effect) GameProgress.deltaY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
            GameResources.soundPool.release((Effect) GameProgress.minX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = previousSlot2;
            GameProgress.spare3 = previousPreviousSlot2;
        }
        if (GameProgress.progress[47] != 0L && GameFacade.hasFlag("ach_3") && !GameFacade.hasText("ach_3")) {
            GameFacade.logMessage("ach_3");
            LevelBuilder levelBuilder3 = LevelBuilder.instance;
            int spawnedSlot3 = LevelBuilder.dispatchCommand(660, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int previousSlot3 = GameProgress.spare0;
            int previousPreviousSlot3 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedSlot3;
            LevelBuilder.runEvents(spawnedSlot3);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 105);
            int nextSlot3 = GameProgress.spare0;
            int originalDeltaX3 = ((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value;
            GameResources.soundPool.release((Effect) GameProgress.deltaX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(20160)));
            if (originalDeltaX3 != 20160) {
                GameScreen.instance.handleEvent(1, nextSlot3);
            }
            GameResources.soundPool.release((Effect) GameProgress.deltaY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
            GameResources.soundPool.release((Effect) GameProgress.minX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = previousSlot3;
            GameProgress.spare3 = previousPreviousSlot3;
        }
        if (GameProgress.progress[48] != 0L && GameFacade.hasFlag("ach_4") && !GameFacade.hasText("ach_4")) {
            GameFacade.logMessage("ach_4");
            LevelBuilder levelBuilder4 = LevelBuilder.instance;
            int spawnedSlot4 = LevelBuilder.dispatchCommand(660, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int previousSlot4 = GameProgress.spare0;
            int previousPreviousSlot4 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedSlot4;
            LevelBuilder.runEvents(spawnedSlot4);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 106);
            int nextSlot4 = GameProgress.spare0;
            int originalDeltaX4 = ((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value;
            GameResources.soundPool.release((Effect) GameProgress.deltaX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(23040)));
            if (originalDeltaX4 != 23040) {
                GameScreen.instance.handleEvent(1, nextSlot4);
            }
            GameResources.soundPool.release((Effect) GameProgress.deltaY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            GameResources.soundPool.release((Effect) GameProgress.minX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = previousSlot4;
            GameProgress.spare3 = previousPreviousSlot4;
        }
        if (GameProgress.progress[49] != 0L && GameFacade.hasFlag("ach_5") && !GameFacade.hasText("ach_5")) {
            GameFacade.logMessage("ach_5");
            LevelBuilder levelBuilder5 = LevelBuilder.instance;
            int spawnedSlot5 = LevelBuilder.dispatchCommand(660, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int previousSlot5 = GameProgress.spare0;
            int previousPreviousSlot5 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedSlot5;
            LevelBuilder.runEvents(spawnedSlot5);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 107);
            int nextSlot5 = GameProgress.spare0;
            int originalDeltaX5 = ((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value;
            GameResources.soundPool.release((Effect) GameProgress.deltaX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(25920)));
            if (originalDeltaX5 != 25920) {
                GameScreen.instance.handleEvent(1, nextSlot5);
            }
            GameResources.soundPool.release((Effect) GameProgress.deltaY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
            GameResources.soundPool.release((Effect) GameProgress.minX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = previousSlot5;
            GameProgress.spare3 = previousPreviousSlot5;
        }
        if (GameProgress.progress[50] != 0L && GameFacade.hasFlag("ach_6") && !GameFacade.hasText("ach_6")) {
            GameFacade.logMessage("ach_6");
            LevelBuilder levelBuilder6 = LevelBuilder.instance;
            int spawnedSlot6 = LevelBuilder.dispatchCommand(660, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int previousSlot6 = GameProgress.spare0;
            int previousPreviousSlot6 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedSlot6;
            LevelBuilder.runEvents(spawnedSlot6);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 108);
            int nextSlot6 = GameProgress.spare0;
            int originalDeltaX6 = ((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value;
            GameResources.soundPool.release((Effect) GameProgress.deltaX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(28800)));
            if (originalDeltaX6 != 28800) {
                GameScreen.instance.handleEvent(1, nextSlot6);
            }
            GameResources.soundPool.release((Effect) GameProgress.deltaY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
            GameResources.soundPool.release((Effect) GameProgress.minX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = previousSlot6;
            GameProgress.spare3 = previousPreviousSlot6;
        }
        if (GameProgress.progress[51] != 0L && GameFacade.hasFlag("ach_7") && !GameFacade.hasText("ach_7")) {
            GameFacade.logMessage("ach_7");
            LevelBuilder levelBuilder7 = LevelBuilder.instance;
            int spawnedSlot7 = LevelBuilder.dispatchCommand(660, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int previousSlot7 = GameProgress.spare0;
            int previousPreviousSlot7 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedSlot7;
            LevelBuilder.runEvents(spawnedSlot7);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 109);
            int nextSlot7 = GameProgress.spare0;
            int originalDeltaX7 = ((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value;
            GameResources.soundPool.release((Effect) GameProgress.deltaX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(31680)));
            if (originalDeltaX7 != 31680) {
                GameScreen.instance.handleEvent(1, nextSlot7);
            }
            GameResources.soundPool.release((Effect) GameProgress.deltaY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            GameResources.soundPool.release((Effect) GameProgress.minX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = previousSlot7;
            GameProgress.spare3 = previousPreviousSlot7;
        }
        if (GameProgress.progress[52] != 0L && GameFacade.hasFlag("ach_8") && !GameFacade.hasText("ach_8")) {
            GameFacade.logMessage("ach_8");
            LevelBuilder levelBuilder8 = LevelBuilder.instance;
            int spawnedSlot8 = LevelBuilder.dispatchCommand(660, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int previousSlot8 = GameProgress.spare0;
            int previousPreviousSlot8 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedSlot8;
            LevelBuilder.runEvents(spawnedSlot8);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 110);
            int nextSlot8 = GameProgress.spare0;
            int originalDeltaX8 = ((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value;
            GameResources.soundPool.release((Effect) GameProgress.deltaX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(34560)));
            if (originalDeltaX8 != 34560) {
                GameScreen.instance.handleEvent(1, nextSlot8);
            }
            GameResources.soundPool.release((Effect) GameProgress.deltaY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
            GameResources.soundPool.release((Effect) GameProgress.minX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = previousSlot8;
            GameProgress.spare3 = previousPreviousSlot8;
        }
        if (GameProgress.progress[53] != 0L && GameFacade.hasFlag("ach_9") && !GameFacade.hasText("ach_9")) {
            GameFacade.logMessage("ach_9");
            LevelBuilder levelBuilder9 = LevelBuilder.instance;
            int spawnedSlot9 = LevelBuilder.dispatchCommand(660, Geometry.originX(spriteManager), Geometry.originY(spriteManager), Integer.MAX_VALUE, false, 41, true);
            int previousSlot9 = GameProgress.spare0;
            int previousPreviousSlot9 = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawnedSlot9;
            LevelBuilder.runEvents(spawnedSlot9);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 111);
            int nextSlot9 = GameProgress.spare0;
            int originalDeltaX9 = ((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value;
            GameResources.soundPool.release((Effect) GameProgress.deltaX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(37440)));
            if (originalDeltaX9 != 37440) {
                GameScreen.instance.handleEvent(1, nextSlot9);
            }
            GameResources.soundPool.release((Effect) GameProgress.deltaY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
            GameResources.soundPool.release((Effect) GameProgress.minX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = previousSlot9;
            GameProgress.spare3 = previousPreviousSlot9;
        }
        // These run after all nine blocks, with currentSlot back on this method's slot.
        // unlockMidAchievements comes before unlockRecentAchievements.
        AchievementTracker.unlockMidAchievements();
        AchievementTracker.unlockRecentAchievements();
        GameProgress.spare0 = originalSlot2;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * Zeroes the third entry of each of the 15 three-entry groups in progress[0..44], at indices
     * 2, 5, ..., 44. The first two entries of each group are left alone, as is everything from
     * progress[45] on, including the achievement entries.
     */
    public static final void clearFlagSlots(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        GameProgress.progress[2] = 0;
        GameProgress.progress[5] = 0;
        GameProgress.progress[8] = 0;
        GameProgress.progress[11] = 0;
        GameProgress.progress[14] = 0;
        GameProgress.progress[17] = 0;
        GameProgress.progress[20] = 0;
        GameProgress.progress[23] = 0;
        GameProgress.progress[26] = 0;
        GameProgress.progress[29] = 0;
        GameProgress.progress[32] = 0;
        GameProgress.progress[35] = 0;
        GameProgress.progress[38] = 0;
        GameProgress.progress[41] = 0;
        GameProgress.progress[44] = 0;
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * Writes all 45 entries of progress[0..44], where group k uses indices 3k, 3k+1 and 3k+2. The
     * third entries are written first, then the second, then the first.
     */
    public static final void resetDefaultValues(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        GameProgress.progress[2] = 14400;
        GameProgress.progress[5] = 11520;
        GameProgress.progress[8] = 8640;
        GameProgress.progress[11] = 11520;
        GameProgress.progress[14] = 8640;
        GameProgress.progress[17] = 8640;
        GameProgress.progress[20] = 8640;
        GameProgress.progress[23] = 8640;
        GameProgress.progress[26] = 8640;
        GameProgress.progress[29] = 8640;
        GameProgress.progress[32] = 11520;
        GameProgress.progress[35] = 11520;
        GameProgress.progress[38] = 8640;
        // The last two groups differ from the other thirteen. Their third entries are 0 and -2880,
        // their second entries are 1440000000, and their first entries are 0.
        GameProgress.progress[41] = 0;
        GameProgress.progress[44] = -2880;
        GameProgress.progress[1] = 596160;
        GameProgress.progress[4] = 682560;
        GameProgress.progress[7] = 823680;
        GameProgress.progress[10] = 648000;
        GameProgress.progress[13] = 1131840;
        GameProgress.progress[16] = 1065600;
        GameProgress.progress[19] = 728640;
        GameProgress.progress[22] = 1036800;
        GameProgress.progress[25] = 1022400;
        GameProgress.progress[28] = 691200;
        GameProgress.progress[31] = 852480;
        GameProgress.progress[34] = 725760;
        GameProgress.progress[37] = 1008000;
        // 1440000000 is below Integer.MAX_VALUE, so it fits as an int literal.
        GameProgress.progress[40] = 1440000000;
        GameProgress.progress[43] = 1440000000;
        GameProgress.progress[0] = 2952000;
        GameProgress.progress[3] = 2856960;
        GameProgress.progress[6] = 3283200;
        GameProgress.progress[9] = 2882880;
        GameProgress.progress[12] = 2514240;
        GameProgress.progress[15] = 2232000;
        GameProgress.progress[18] = 3314880;
        GameProgress.progress[21] = 2448000;
        GameProgress.progress[24] = 2298240;
        GameProgress.progress[27] = 2891520;
        GameProgress.progress[30] = 2649600;
        GameProgress.progress[33] = 2998080;
        GameProgress.progress[36] = 2350080;
        GameProgress.progress[39] = 0;
        GameProgress.progress[42] = 0;
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * Does its work only while the slot's flag is 0. It draws objects 87 and 88, sets flag to 2880
     * and then calls showPendingNotice, so a later call for the same slot does nothing.
     */
    public static final void checkFirstRun(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.flag.get(GameProgress.spare0)).value == 0L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 87);
            GameFacade.drawFlagged(spriteManager, GameProgress.store, 88, true);
            GameResources.soundPool.release((Effect) GameProgress.flag.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            // currentSlot still equals slot at this point; showPendingNotice saves and restores
            // the globals itself.
            showPendingNotice(GameProgress.spare0);
        }
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * Acts only when progress[83] is exactly 2880; any other value, including 0, sends nothing.
     */
    public static final void showPendingNotice(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (GameProgress.progress[83] == 2880L) {
            // sendPackedFlag(17, 228, 0, false) is sent on both paths. When checkBounds fails,
            // sendLayer(17, 0) goes out first.
            if (GameFacade.checkBounds(17, 0, false)) {
                GameFacade.sendPackedFlag(17, 228, 0, false);
            } else {
                GameFacade.sendLayer(17, 0);
                GameFacade.sendPackedFlag(17, 228, 0, false);
            }
        }
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * Adds 2880 to counters[13] only when this slot's deltaX is exactly 2880. Any other value,
     * including 0, leaves the counter unchanged.
     */
    public static final void incrementCounterSlot(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.deltaX.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.counters[13] = GameProgress.counters[13] + 2880;
        }
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * A deltaY of 0 draws object 17 and a deltaY of 2880 draws object 122. Any other value draws
     * nothing.
     */
    public static final void playTimeSoundEffect(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.deltaY.get(GameProgress.spare0)).value == 0L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 17);
        } else if (((Effect) GameProgress.deltaY.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 122);
        }
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * A minX of 0, 2880 or 5760 draws object 39, 125 or 126. Every other value, negative or
     * larger, falls through to 127, so exactly one object is always drawn.
     */
    public static final void playCountSoundEffect(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        if (((Effect) GameProgress.minX.get(GameProgress.spare0)).value == 0L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 39);
        } else if (((Effect) GameProgress.minX.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 125);
        } else if (((Effect) GameProgress.minX.get(GameProgress.spare0)).value == 5760L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 126);
        } else {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 127);
        }
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * Draws object 128 through drawFlagged with no condition.
     */
    public static final void playFinalSoundEffect(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.drawFlagged(spriteManager, GameProgress.store, 128, true);
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }

    /**
     * Walks itemsA, itemsB and itemsC of the slot, in that order. Each stored item goes, with the
     * slot's position, to shiftChildren, shiftBranchDown and widenWindow respectively.
     */
    public static final void refreshAllLists(int slot) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int originalSlot = GameProgress.spare0;
        int originalItem = GameProgress.spare1;
        IntList2 originalSavedState = GameProgress.scratchA;
        GameProgress.spare0 = slot;
        // currentItem is set to each item before its call and restored after each list, so callees
        // that read the global see the item they were given.
        int originalItem2 = GameProgress.spare1;
        IntList intListA = (IntList) GameProgress.itemsA.get(GameProgress.spare0);
        intListA.beginIteration();
        // The loop runs up to capacity rather than a count and skips unoccupied positions, so
        // empty entries are never passed on.
        for (int i = 0; i < intListA.capacity(); i++) {
            if (intListA.isOccupied(i)) {
                GameProgress.spare1 = intListA.valueAt(i);
                // slotX and slotY are fetched again for each item rather than once per list.
                shiftChildren(GameProgress.spare1, Geometry.slotX(spriteManager, GameProgress.spare0), Geometry.slotY(spriteManager, GameProgress.spare0));
            }
        }
        intListA.endIteration();
        GameProgress.spare1 = originalItem2;
        int originalItem3 = GameProgress.spare1;
        IntList intListB = (IntList) GameProgress.itemsB.get(GameProgress.spare0);
        intListB.beginIteration();
        for (int i2 = 0; i2 < intListB.capacity(); i2++) {
            if (intListB.isOccupied(i2)) {
                GameProgress.spare1 = intListB.valueAt(i2);
                shiftBranchDown(GameProgress.spare1, Geometry.slotX(spriteManager, GameProgress.spare0));
            }
        }
        intListB.endIteration();
        GameProgress.spare1 = originalItem3;
        int originalItem4 = GameProgress.spare1;
        IntList intListC = (IntList) GameProgress.itemsC.get(GameProgress.spare0);
        intListC.beginIteration();
        for (int i3 = 0; i3 < intListC.capacity(); i3++) {
            if (intListC.isOccupied(i3)) {
                GameProgress.spare1 = intListC.valueAt(i3);
                widenWindow(GameProgress.spare1, Geometry.slotY(spriteManager, GameProgress.spare0));
            }
        }
        intListC.endIteration();
        GameProgress.spare1 = originalItem4;
        GameProgress.spare0 = originalSlot;
        GameProgress.spare1 = originalItem;
        GameProgress.scratchA = originalSavedState;
    }
}
