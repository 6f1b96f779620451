package app.schedule;

import app.level.AchievementTracker;
import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.pool.Effect;
import platforms.media.GameResources;

// Each handler makes the given instance current and restores the caller's context before returning.
public final class ScheduleUpdater {
    /**
     * Adds this sprite to the columns list of every live member of group 53 once it crosses one of
     * the bounds.
     */
    public static final void updateFireSprite(int x) {
        SpriteManager spriteList = GameScreen.instance.spriteManager;
        int localx = GameProgress.spare0;
        int localx2 = GameProgress.spare1;
        IntList2 localx3 = GameProgress.scratchA;
        GameProgress.spare0 = x;
        // Acts only while busyHeights is 0, and then as soon as one bound is crossed: x at or past
        // constants[3], y at or past constants[4], elevation at or below constants[1], or gravity
        // at or below constants[2]. All comparisons are made in long.
        if (((Effect) GameProgress.busyHeights.get(GameProgress.spare0)).value == 0L && (Geometry.spriteX(spriteList, GameProgress.spare0) >= GameProgress.constants[3] || (long) ((Effect) GameProgress.elevations.get(GameProgress.spare0)).value <= GameProgress.constants[1]
                || Geometry.spriteY(spriteList, GameProgress.spare0) >= GameProgress.constants[4] || (long) ((Effect) GameProgress.gravities.get(GameProgress.spare0)).value <= GameProgress.constants[2])) {
            IntList2 group = SpriteManager.groups[53];
            // The counter is raised for the length of the loop and lowered afterwards. The clamp
            // keeps it at zero or above if it was also lowered during the loop.
            SpriteManager.groupCounters[53]++;

            for (int index = 0; index < group.size; index++) {
                // Empty slots hold -1 and removed sprites stay in the group. Both are skipped.
                if (group.values[index] != -1 && !spriteList.getSprite(group.values[index]).isHidden()) {
                    // invoke is overwritten for each member. The caller's value comes back at the
                    // end.
                    GameProgress.spare1 = group.values[index];
                    IntList list = (IntList) GameProgress.columns.get(GameProgress.spare1);
                    // Shared lists are copied before they are changed.
                    if (list.refCount > 0) {
                        GameProgress.columns.put(GameProgress.spare1, list.clone());
                        list = (IntList) GameProgress.columns.get(GameProgress.spare1);
                    }

                    // Appends without checking for an existing entry, so a second qualifying call
                    // adds the instance a second time.
                    list.add(GameProgress.spare0);
                }
            }

            SpriteManager.groupCounters[53]--;
            if (SpriteManager.groupCounters[53] < 0) {
                SpriteManager.groupCounters[53] = 0;
            }
        }

        GameProgress.spare0 = localx;
        GameProgress.spare1 = localx2;
        GameProgress.scratchA = localx3;
    }

    /**
     * Adds this sprite to the contacts list of every live member of group 118 when its bottom edge
     * equals bottom.
     */
    public static final void checkBottomEvent(int x, long bottom) {
        SpriteManager spriteList = GameScreen.instance.spriteManager;
        int localx = GameProgress.spare0;
        int localx2 = GameProgress.spare1;
        IntList2 localx3 = GameProgress.scratchA;
        GameProgress.spare0 = x;
        // Fires only on an exact match of y + height, summed in long. A sprite one unit above or
        // below the line does not count.
        if ((long) Geometry.spriteY(spriteList, GameProgress.spare0) + Geometry.spriteHeight(spriteList, GameProgress.spare0) == bottom) {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;

            for (int index = 0; index < group.size; index++) {
                if (group.values[index] != -1 && !spriteList.getSprite(group.values[index]).isHidden()) {
                    GameProgress.spare1 = group.values[index];
                    IntList list = (IntList) GameProgress.contacts.get(GameProgress.spare1);
                    // Copy on write, as in updateFireSprite. A shared list is replaced by its
                    // clone before the add, so other holders keep the old contents.
                    if (list.refCount > 0) {
                        GameProgress.contacts.put(GameProgress.spare1, list.clone());
                        list = (IntList) GameProgress.contacts.get(GameProgress.spare1);
                    }

                    list.add(GameProgress.spare0);
                }
            }

            SpriteManager.groupCounters[118]--;
            if (SpriteManager.groupCounters[118] < 0) {
                SpriteManager.groupCounters[118] = 0;
            }
        }

        GameProgress.spare0 = localx;
        GameProgress.spare1 = localx2;
        GameProgress.scratchA = localx3;
    }

    /**
     * Records the sprite's position relative to a start point in touchXs and touchYs.
     */
    public static final void updateCarOffset(int x, long startX, long startY) {
        SpriteManager spriteList = GameScreen.instance.spriteManager;
        int localx = GameProgress.spare0;
        int localx2 = GameProgress.spare1;
        IntList2 localx3 = GameProgress.scratchA;
        GameProgress.spare0 = x;
        // put returns the Effect it replaces, and that Effect goes back to the recycler. Example:
        // x 10000 with startX 4000 stores 6000. The long difference is cast to int and wraps if it
        // is out of range.
        GameResources.soundPool.recycle((Effect) GameProgress.touchXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (Geometry.spriteX(spriteList, GameProgress.spare0) - startX))));
        GameResources.soundPool.recycle((Effect) GameProgress.touchYs.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (Geometry.spriteY(spriteList, GameProgress.spare0) - startY))));
        GameProgress.spare0 = localx;
        GameProgress.spare1 = localx2;
        GameProgress.scratchA = localx3;
    }

    /**
     * Acts only when offsetYs holds exactly expectedState. No other value triggers it.
     */
    public static final void updateCarTrigger(int x, long horizontalOffset, long verticalOffset, long expectedState) {
        SpriteManager spriteList = GameScreen.instance.spriteManager;
        int localx = GameProgress.spare0;
        int localx2 = GameProgress.spare1;
        IntList2 localx3 = GameProgress.scratchA;
        GameProgress.spare0 = x;
        if (((Effect) GameProgress.offsetYs.get(GameProgress.spare0)).value == expectedState) {
            // The event goes out first. The durationActions write below reads Variable.instance
            // again afterwards.
            dispatchSpriteEvent(GameProgress.spare0, (int) horizontalOffset);
            // verticalOffset is added to the sprite's x position, not to y.
            GameResources.soundPool.recycle((Effect) GameProgress.durationActions.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (Geometry.spriteX(spriteList, GameProgress.spare0) + verticalOffset))));
        }

        GameProgress.spare0 = localx;
        GameProgress.spare1 = localx2;
        GameProgress.scratchA = localx3;
    }

    /**
     * Spawns object 543 centred on the given point and sets its scale from speedX and speedY.
     */
    public static final void spawnCarSprite(int x, long centerX, long centerY, long speedX, long speedY) {
        SpriteManager spriteList = GameScreen.instance.spriteManager;
        int localx = GameProgress.spare0;
        int localx2 = GameProgress.spare1;
        IntList2 localx3 = GameProgress.scratchA;
        GameProgress.spare0 = x;
        LevelBuilder builder = LevelBuilder.instance;
        // Created at the view origin and moved below, so its final place depends only on centerX
        // and centerY.
        int spawned = LevelBuilder.create(543, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 24, true);
        int savedInstance = GameProgress.spare0;
        int savedOther = GameProgress.spare3;
        // While the new sprite is set up, other points at the caller and instance at the new
        // sprite. Both are put back before the outer restore.
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = spawned;
        LevelBuilder.getItemLabel(spawned);
        GameProgress.store = spriteList.getSprite(GameProgress.spare0);
        // Places the new sprite so its centre lands on centerX, centerY, because 2880 * size /
        // 5760 is half the width or height. Example: a width of 11520 and centerX 50000 give x
        // 50000 - 5760 = 44240. The product is taken in long so large sizes do not overflow before
        // the division.
        GameFacade.setSpritePositionMode(GameProgress.store, (int) (centerX - 2880L * Geometry.spriteWidth(spriteList, GameProgress.spare0) / 5760L), (int) (centerY - 2880L * Geometry.spriteHeight(spriteList, GameProgress.spare0) / 5760L));
        // speedX and speedY are cast to int and wrap if they lie outside the int range.
        GameFacade.setSpriteScale(GameProgress.store, (int) speedX + 0, (int) speedY + 0);
        GameProgress.spare0 = savedInstance;
        GameProgress.spare3 = savedOther;
        GameProgress.spare0 = localx;
        GameProgress.spare1 = localx2;
        GameProgress.scratchA = localx3;
    }

    /**
     * For each raised flag whose achievement is available and still locked, unlocks it and spawns
     * a marker sprite.
     */
    public static final void checkAchievements(int x) {
        SpriteManager spriteList = GameScreen.instance.spriteManager;
        int localx = GameProgress.spare0;
        int localx2 = GameProgress.spare1;
        IntList2 localx3 = GameProgress.scratchA;
        GameProgress.spare0 = x;
        // The nine blocks share one shape and differ only in the flag (globals[45] to [53]), the
        // achievement key, the animation (41, then 104 to 111) and the offsets. offsetXs is 14400
        // + 2880 * k for k = 0 to 8, ending at 37440. offsetYs cycles 2880, 5760, 8640. An added
        // block should follow both patterns.
        if (GameProgress.progress[45] != 0L && GameFacade.isAchievementAvailable("ach_1") && !GameFacade.isAchievementUnlocked("ach_1")) {
            // The unlock comes before the spawn. The isAchievementUnlocked test is the only thing
            // that keeps a later call from spawning this marker again.
            GameFacade.unlockAchievement("ach_1");
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(660, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 41, true);
            // Saved per block, so each following block again sees the caller's instance as other.
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setAnimation(spriteList, GameProgress.store, 41);
            int target = GameProgress.spare0;
            // Read before the write so onValueChanged fires only when the value actually changes.
            // A spawned sprite that already holds this offset raises no event.
            int previous = ((Effect) GameProgress.offsetXs.get(GameProgress.spare0)).value;
            GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(14400)));
            if (previous != 14400) {
                GameScreen.instance.onValueChanged(1, target);
            }

            GameResources.soundPool.recycle((Effect) GameProgress.offsetYs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            GameResources.soundPool.recycle((Effect) GameProgress.spawnPoints.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        if (GameProgress.progress[46] != 0L && GameFacade.isAchievementAvailable("ach_2") && !GameFacade.isAchievementUnlocked("ach_2")) {
            GameFacade.unlockAchievement("ach_2");
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(660, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 41, true);
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setAnimation(spriteList, GameProgress.store, 104);
            int target = GameProgress.spare0;
            int previous = ((Effect) GameProgress.offsetXs.get(GameProgress.spare0)).value;
            GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(17280)));
            if (previous != 17280) {
                GameScreen.instance.onValueChanged(1, target);
            }

            GameResources.soundPool.recycle((Effect) GameProgress.offsetYs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
            GameResources.soundPool.recycle((Effect) GameProgress.spawnPoints.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        if (GameProgress.progress[47] != 0L && GameFacade.isAchievementAvailable("ach_3") && !GameFacade.isAchievementUnlocked("ach_3")) {
            GameFacade.unlockAchievement("ach_3");
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(660, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 41, true);
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setAnimation(spriteList, GameProgress.store, 105);
            int target = GameProgress.spare0;
            int previous = ((Effect) GameProgress.offsetXs.get(GameProgress.spare0)).value;
            GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(20160)));
            if (previous != 20160) {
                GameScreen.instance.onValueChanged(1, target);
            }

            GameResources.soundPool.recycle((Effect) GameProgress.offsetYs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
            GameResources.soundPool.recycle((Effect) GameProgress.spawnPoints.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        if (GameProgress.progress[48] != 0L && GameFacade.isAchievementAvailable("ach_4") && !GameFacade.isAchievementUnlocked("ach_4")) {
            GameFacade.unlockAchievement("ach_4");
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(660, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 41, true);
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setAnimation(spriteList, GameProgress.store, 106);
            int target = GameProgress.spare0;
            int previous = ((Effect) GameProgress.offsetXs.get(GameProgress.spare0)).value;
            GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(23040)));
            if (previous != 23040) {
                GameScreen.instance.onValueChanged(1, target);
            }

            GameResources.soundPool.recycle((Effect) GameProgress.offsetYs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            GameResources.soundPool.recycle((Effect) GameProgress.spawnPoints.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        if (GameProgress.progress[49] != 0L && GameFacade.isAchievementAvailable("ach_5") && !GameFacade.isAchievementUnlocked("ach_5")) {
            GameFacade.unlockAchievement("ach_5");
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(660, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 41, true);
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setAnimation(spriteList, GameProgress.store, 107);
            int target = GameProgress.spare0;
            int previous = ((Effect) GameProgress.offsetXs.get(GameProgress.spare0)).value;
            GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(25920)));
            if (previous != 25920) {
                GameScreen.instance.onValueChanged(1, target);
            }

            GameResources.soundPool.recycle((Effect) GameProgress.offsetYs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
            GameResources.soundPool.recycle((Effect) GameProgress.spawnPoints.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        if (GameProgress.progress[50] != 0L && GameFacade.isAchievementAvailable("ach_6") && !GameFacade.isAchievementUnlocked("ach_6")) {
            GameFacade.unlockAchievement("ach_6");
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(660, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 41, true);
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setAnimation(spriteList, GameProgress.store, 108);
            int target = GameProgress.spare0;
            int previous = ((Effect) GameProgress.offsetXs.get(GameProgress.spare0)).value;
            GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(28800)));
            if (previous != 28800) {
                GameScreen.instance.onValueChanged(1, target);
            }

            GameResources.soundPool.recycle((Effect) GameProgress.offsetYs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
            GameResources.soundPool.recycle((Effect) GameProgress.spawnPoints.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        if (GameProgress.progress[51] != 0L && GameFacade.isAchievementAvailable("ach_7") && !GameFacade.isAchievementUnlocked("ach_7")) {
            GameFacade.unlockAchievement("ach_7");
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(660, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 41, true);
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setAnimation(spriteList, GameProgress.store, 109);
            int target = GameProgress.spare0;
            int previous = ((Effect) GameProgress.offsetXs.get(GameProgress.spare0)).value;
            GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(31680)));
            if (previous != 31680) {
                GameScreen.instance.onValueChanged(1, target);
            }

            GameResources.soundPool.recycle((Effect) GameProgress.offsetYs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            GameResources.soundPool.recycle((Effect) GameProgress.spawnPoints.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        if (GameProgress.progress[52] != 0L && GameFacade.isAchievementAvailable("ach_8") && !GameFacade.isAchievementUnlocked("ach_8")) {
            GameFacade.unlockAchievement("ach_8");
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(660, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 41, true);
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setAnimation(spriteList, GameProgress.store, 110);
            int target = GameProgress.spare0;
            int previous = ((Effect) GameProgress.offsetXs.get(GameProgress.spare0)).value;
            GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(34560)));
            if (previous != 34560) {
                GameScreen.instance.onValueChanged(1, target);
            }

            GameResources.soundPool.recycle((Effect) GameProgress.offsetYs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
            GameResources.soundPool.recycle((Effect) GameProgress.spawnPoints.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        if (GameProgress.progress[53] != 0L && GameFacade.isAchievementAvailable("ach_9") && !GameFacade.isAchievementUnlocked("ach_9")) {
            GameFacade.unlockAchievement("ach_9");
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(660, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 41, true);
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setAnimation(spriteList, GameProgress.store, 111);
            int target = GameProgress.spare0;
            int previous = ((Effect) GameProgress.offsetXs.get(GameProgress.spare0)).value;
            GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(37440)));
            if (previous != 37440) {
                GameScreen.instance.onValueChanged(1, target);
            }

            GameResources.soundPool.recycle((Effect) GameProgress.offsetYs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
            GameResources.soundPool.recycle((Effect) GameProgress.spawnPoints.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        // Runs on every call, whether or not any block above fired.
        AchievementTracker.unlockEarlyAchievements();
        AchievementTracker.unlockLateAchievements();
        GameProgress.spare0 = localx;
        GameProgress.spare1 = localx2;
        GameProgress.scratchA = localx3;
    }

    public static final void updateMoonSprite(int x) {
        SpriteManager spriteList = GameScreen.instance.spriteManager;
        int localx = GameProgress.spare0;
        int localx2 = GameProgress.spare1;
        IntList2 localx3 = GameProgress.scratchA;
        GameProgress.spare0 = x;
        if (GameProgress.progress[83] == 2880L) {}

        GameProgress.spare0 = localx;
        GameProgress.spare1 = localx2;
        GameProgress.scratchA = localx3;
    }

    /**
     * Near the view, plays animation 146 on the building and spawns a sprite of the building's
     * salePrices type beside it.
     */
    public static final void updateBuildingSprite(int x) {
        SpriteManager spriteList = GameScreen.instance.spriteManager;
        int localx = GameProgress.spare0;
        int localx2 = GameProgress.spare1;
        IntList2 localx3 = GameProgress.scratchA;
        GameProgress.spare0 = x;
        // Only when the sprite is near the visible area.
        if ((long) Geometry.spriteX(spriteList, GameProgress.spare0) + Geometry.spriteWidth(spriteList, GameProgress.spare0) > Geometry.viewX(spriteList) - 230400L
                && (long) Geometry.spriteY(spriteList, GameProgress.spare0) + Geometry.spriteHeight(spriteList, GameProgress.spare0) > Geometry.viewY(spriteList) - 172800L
                && Geometry.spriteX(spriteList, GameProgress.spare0) < (long) Geometry.viewX(spriteList) + Geometry.contentWidth(GameScreen.instance) + 230400L
                && Geometry.spriteY(spriteList, GameProgress.spare0) < (long) Geometry.viewY(spriteList) + Geometry.contentHeight(GameScreen.instance) + 172800L) {
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            // Runs while instance is still the building, before the spawn switches it.
            GameFacade.playAnimation(spriteList, GameProgress.store, 146, true);
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(((Effect) GameProgress.salePrices.get(GameProgress.spare0)).value, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 67, true);
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            // Sets the spawned sprite from the parent's spriteBottom less 2880. The bridge uses
            // plus 2880 or plus 5760 instead.
            GameFacade.spritePointerSet(spriteList, GameProgress.store, (int) (Geometry.spriteBottom(spriteList, GameProgress.spare3) - 2880L), false);
            // The sign of the parent's spriteDeltaY picks the side. Below zero, the spawn sits
            // offsetX in from the parent's left edge. Otherwise it is mirrored: offsetX in from
            // the right edge less its own width, with anchor 2. Example: parent x 100000, width
            // 57600, offsetX 8640 and spawn width 14400 give 100000 + 57600 - 8640 - 14400 =
            // 134560.
            if (Geometry.spriteDeltaY(spriteList, GameProgress.spare3) < 0L) {
                GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                GameFacade.setSpritePositionMode(GameProgress.store, (int) ((long) Geometry.spriteX(spriteList, GameProgress.spare3) + ((Effect) GameProgress.offsetXs.get(GameProgress.spare3)).value),
                        (int) ((long) Geometry.spriteY(spriteList, GameProgress.spare3) + ((Effect) GameProgress.offsetYs.get(GameProgress.spare3)).value));
            } else {
                GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                GameFacade.setSpritePositionMode(GameProgress.store, (int) ((long) Geometry.spriteX(spriteList, GameProgress.spare3) + Geometry.spriteWidth(spriteList, GameProgress.spare3) - ((Effect) GameProgress.offsetXs.get(GameProgress.spare3)).value - Geometry.spriteWidth(spriteList, GameProgress.spare0)),
                        (int) ((long) Geometry.spriteY(spriteList, GameProgress.spare3) + ((Effect) GameProgress.offsetYs.get(GameProgress.spare3)).value));
                GameFacade.setSpriteAnchor(GameProgress.store, 2, false);
            }

            // Pushes the first scale value away from zero by speeds while keeping the sign of
            // spriteDeltaY. A deltaY of -2880 with speed 1440 gives -4320, and +2880 gives 4320.
            // The second value is fixed at 216000.
            if (Geometry.spriteDeltaY(spriteList, GameProgress.spare3) < 0L) {
                GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                GameFacade.setSpriteScale(GameProgress.store, (int) ((long) Geometry.spriteDeltaY(spriteList, GameProgress.spare3) - ((Effect) GameProgress.speeds.get(GameProgress.spare3)).value) + 0, 216000);
            } else {
                GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                GameFacade.setSpriteScale(GameProgress.store, (int) ((long) Geometry.spriteDeltaY(spriteList, GameProgress.spare3) + ((Effect) GameProgress.speeds.get(GameProgress.spare3)).value) + 0, 216000);
            }

            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setSpriteTransform(GameProgress.store, 576000);
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        GameProgress.spare0 = localx;
        GameProgress.spare1 = localx2;
        GameProgress.scratchA = localx3;
    }

    /**
     * Spawns a sprite of the parent's salePrices type and places it by the same side rule as
     * updateBuildingSprite.
     */
    public static final void updateBridgeSprite(int x) {
        SpriteManager spriteList = GameScreen.instance.spriteManager;
        int localx = GameProgress.spare0;
        int localx2 = GameProgress.spare1;
        IntList2 localx3 = GameProgress.scratchA;
        GameProgress.spare0 = x;
        // This is the same window as updateBuildingSprite: 230400 beyond the view left and right,
        // and 172800 above and below. The comparisons are strict and made in long, so a sprite
        // whose edge sits exactly on a margin is left out.
        if ((long) Geometry.spriteX(spriteList, GameProgress.spare0) + Geometry.spriteWidth(spriteList, GameProgress.spare0) > Geometry.viewX(spriteList) - 230400L
                && (long) Geometry.spriteY(spriteList, GameProgress.spare0) + Geometry.spriteHeight(spriteList, GameProgress.spare0) > Geometry.viewY(spriteList) - 172800L
                && Geometry.spriteX(spriteList, GameProgress.spare0) < (long) Geometry.viewX(spriteList) + Geometry.contentWidth(GameScreen.instance) + 230400L
                && Geometry.spriteY(spriteList, GameProgress.spare0) < (long) Geometry.viewY(spriteList) + Geometry.contentHeight(GameScreen.instance) + 172800L) {
            LevelBuilder builder = LevelBuilder.instance;
            int spawned = LevelBuilder.create(((Effect) GameProgress.salePrices.get(GameProgress.spare0)).value, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 66, true);
            int savedInstance = GameProgress.spare0;
            int savedOther = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            LevelBuilder.getItemLabel(spawned);
            // Chooses one of two placements. When the test is 0, the pointer is the parent's
            // bottom + 2880 and the offsets are 28800 across and 7200 up. Otherwise the pointer is
            // bottom + 5760 and the offsets are 41760 across and 2880 up.
            if ((long) Geometry.clampValue(0, 0L, 2880L) + Geometry.toUnit(0) == 0L) {
                GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                GameFacade.spritePointerSet(spriteList, GameProgress.store, (int) (Geometry.spriteBottom(spriteList, GameProgress.spare3) + 2880L), false);
                if (Geometry.spriteDeltaY(spriteList, GameProgress.spare3) < 0L) {
                    GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                    GameFacade.setSpritePositionMode(GameProgress.store, (int) (Geometry.spriteX(spriteList, GameProgress.spare3) + 28800L), (int) (Geometry.spriteY(spriteList, GameProgress.spare3) - 7200L));
                } else {
                    GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                    GameFacade.setSpritePositionMode(GameProgress.store, (int) (Geometry.spriteX(spriteList, GameProgress.spare3) + Geometry.spriteWidth(spriteList, GameProgress.spare3) - 28800L - Geometry.spriteWidth(spriteList, GameProgress.spare0)),
                            (int) (Geometry.spriteY(spriteList, GameProgress.spare3) - 7200L));
                    GameFacade.setSpriteAnchor(GameProgress.store, 2, false);
                    // Marks the mirrored side with 2880 in offsetXs, the value updateLabelOrnament
                    // tests on its parent.
                    GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                }
            } else {
                GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                GameFacade.spritePointerSet(spriteList, GameProgress.store, (int) (Geometry.spriteBottom(spriteList, GameProgress.spare3) + 5760L), false);
                if (Geometry.spriteDeltaY(spriteList, GameProgress.spare3) < 0L) {
                    GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                    GameFacade.setSpritePositionMode(GameProgress.store, (int) (Geometry.spriteX(spriteList, GameProgress.spare3) + 41760L), (int) (Geometry.spriteY(spriteList, GameProgress.spare3) - 2880L));
                } else {
                    GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                    GameFacade.setSpritePositionMode(GameProgress.store, (int) (Geometry.spriteX(spriteList, GameProgress.spare3) + Geometry.spriteWidth(spriteList, GameProgress.spare3) - 41760L - Geometry.spriteWidth(spriteList, GameProgress.spare0)),
                            (int) (Geometry.spriteY(spriteList, GameProgress.spare3) - 2880L));
                    GameFacade.setSpriteAnchor(GameProgress.store, 2, false);
                    GameResources.soundPool.recycle((Effect) GameProgress.offsetXs.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
                }
            }

            // Repeats the test above to pick the animation: 147 when it is 0, 66 otherwise.
            if ((long) Geometry.clampValue(0, 0L, 2880L) + Geometry.toUnit(0) == 0L) {
                GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                GameFacade.setAnimation(spriteList, GameProgress.store, 147);
            } else {
                GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                GameFacade.setAnimation(spriteList, GameProgress.store, 66);
            }

            if (Geometry.spriteDeltaY(spriteList, GameProgress.spare3) < 0L) {
                GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                // The same sign rule as updateBuildingSprite, with the second value fixed at
                // -144000.
                GameFacade.setSpriteScale(GameProgress.store, (int) ((long) Geometry.spriteDeltaY(spriteList, GameProgress.spare3) - ((Effect) GameProgress.speeds.get(GameProgress.spare3)).value) + 0, -144000);
            } else {
                GameProgress.store = spriteList.getSprite(GameProgress.spare0);
                GameFacade.setSpriteScale(GameProgress.store, (int) ((long) Geometry.spriteDeltaY(spriteList, GameProgress.spare3) + ((Effect) GameProgress.speeds.get(GameProgress.spare3)).value) + 0, -144000);
            }

            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setSpriteTransform(GameProgress.store, 576000);
            GameProgress.spare0 = savedInstance;
            GameProgress.spare3 = savedOther;
        }

        GameProgress.spare0 = localx;
        GameProgress.spare1 = localx2;
        GameProgress.scratchA = localx3;
    }

    /**
     * Spawns an ornament centred on this sprite, then marks this sprite complete and sets its
     * ornamentStates to 2880.
     */
    public static final void updateLabelOrnament(int x) {
        SpriteManager spriteList = GameScreen.instance.spriteManager;
        int localx = GameProgress.spare0;
        int localx2 = GameProgress.spare1;
        IntList2 localx3 = GameProgress.scratchA;
        GameProgress.spare0 = x;
        LevelBuilder builder = LevelBuilder.instance;
        // The ornament's type comes from the parent's ornamentTypes entry.
        int spawned = LevelBuilder.create(((Effect) GameProgress.ornamentTypes.get(GameProgress.spare0)).value, Geometry.viewX(spriteList), Geometry.viewY(spriteList), Integer.MAX_VALUE, false, 57, true);
        int savedInstance = GameProgress.spare0;
        int savedOther = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = spawned;
        LevelBuilder.getItemLabel(spawned);
        GameProgress.store = spriteList.getSprite(GameProgress.spare0);
        // The pointer is the parent's bottom + 2880, the same as the first bridge placement.
        GameFacade.spritePointerSet(spriteList, GameProgress.store, (int) (Geometry.spriteBottom(spriteList, GameProgress.spare3) + 2880L), false);
        // Centres the ornament on its parent. 2880 * diff / 5760 is half the size difference,
        // multiplied in long before the division. Example: a parent 57600 wide at x 100000 and an
        // ornament 14400 wide give x 100000 + 21600 = 121600.
        GameFacade.setSpritePositionMode(GameProgress.store, (int) (Geometry.spriteX(spriteList, GameProgress.spare3) + 2880L * ((long) Geometry.spriteWidth(spriteList, GameProgress.spare3) - Geometry.spriteWidth(spriteList, GameProgress.spare0)) / 5760L),
                (int) (Geometry.spriteY(spriteList, GameProgress.spare3) + 2880L * ((long) Geometry.spriteHeight(spriteList, GameProgress.spare3) - Geometry.spriteHeight(spriteList, GameProgress.spare0)) / 5760L));
        // 2880 in the parent's offsetXs marks a mirrored parent. updateBridgeSprite writes this
        // same value on its mirrored spawns, and anchor 2 here carries the flip over to the
        // ornament.
        if (((Effect) GameProgress.offsetXs.get(GameProgress.spare3)).value == 2880L) {
            GameProgress.store = spriteList.getSprite(GameProgress.spare0);
            GameFacade.setSpriteAnchor(GameProgress.store, 2, false);
        }

        GameProgress.spare0 = savedInstance;
        GameProgress.spare3 = savedOther;
        // The instance was restored just above, so complete and the ornamentStates write apply to
        // the parent x, not to the spawned ornament. Moving these two lines above the restore
        // would retarget them to the ornament.
        GameFacade.complete(spriteList, GameProgress.spare0, true);
        GameResources.soundPool.recycle((Effect) GameProgress.ornamentStates.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
        // Variable.sprite is never saved or restored by these handlers. After return it still
        // refers to the ornament.
        GameProgress.spare0 = localx;
        GameProgress.spare1 = localx2;
        GameProgress.scratchA = localx3;
    }
}
