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
 * Every method here points GameProgress.current at its entity and restores current, member and
 * scratchSet before returning. These are shared cursors that nested and recursive calls overwrite.
 * Methods that spawn a child also save and restore parent around the part where current is the new
 * child.
 */
public final class ScheduleUpdater {

    /**
     * Spawns one sprite from the entity's sourceEffects command and places it beside the entity,
     * mirrored by the entity's horizontal motion. Does nothing while the entity is outside the
     * margin.
     */
    public static final void placeEdgeTiles(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        // The bounds test below widens the view by 230400 horizontally and 172800 vertically on
        // each side. It does its sums in long so large coordinates cannot overflow int.
        GameProgress.spare0 = entity;
        // only while the sprite is within a margin around the visible area
        if (((long)Geometry.spriteX(spriteManager, GameProgress.spare0) + Geometry.spriteWidth(spriteManager, GameProgress.spare0) > Geometry.sceneX(spriteManager) - 230400L) && ((long)Geometry.spriteY(spriteManager, GameProgress.spare0) + Geometry.spriteHeight(spriteManager, GameProgress.spare0) > Geometry.sceneY(spriteManager) - 172800L) && (Geometry.spriteX(spriteManager, GameProgress.spare0) < (long)Geometry.sceneX(spriteManager) + Geometry.viewWidth(GameScreen.instance) + 230400L) && (Geometry.spriteY(spriteManager, GameProgress.spare0) < (long)Geometry.sceneY(spriteManager) + Geometry.viewHeight(GameScreen.instance) + 172800L)) {

            LevelBuilder levelBuilder = LevelBuilder.instance;
            int created = LevelBuilder.dispatchCommand(((Effect)GameProgress.sourceEffects.get(GameProgress.spare0)).value, Geometry.sceneX(spriteManager), Geometry.sceneY(spriteManager), Integer.MAX_VALUE, false, 23, true);
            // From here until the restore, current is the new sprite and parent is the entity, and
            // every Geometry call below relies on that.
            int outerCurrent = GameProgress.spare0;
            int outerParent = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = created;
            LevelBuilder.runEvents(created);

            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObjectIfChanged(spriteManager, GameProgress.store, (int) (Geometry.spriteBottom(spriteManager, GameProgress.spare3) + 2880L), false);
            // When moving left (negative deltaX) the offset is measured from the parent's left
            // edge. Otherwise it is mirrored from the right edge: a parent at x 0 with width
            // 28800, offsetX 2880 and child width 5760 gives x 20160.
            if (Geometry.spriteDeltaX(spriteManager, GameProgress.spare3) < 0L) {
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.setPosition(GameProgress.store, (int) ((long)Geometry.spriteX(spriteManager, GameProgress.spare3) + ((Effect)GameProgress.offsetX.get(GameProgress.spare3)).value), (int) ((long)Geometry.spriteY(spriteManager, GameProgress.spare3) + ((Effect)GameProgress.offsetY.get(GameProgress.spare3)).value));
            } else {
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.setPosition(GameProgress.store, (int) ((long)Geometry.spriteX(spriteManager, GameProgress.spare3) + Geometry.spriteWidth(spriteManager, GameProgress.spare3) - ((Effect)GameProgress.offsetX.get(GameProgress.spare3)).value - Geometry.spriteWidth(spriteManager, GameProgress.spare0)), (int) ((long)Geometry.spriteY(spriteManager, GameProgress.spare3) + ((Effect)GameProgress.offsetY.get(GameProgress.spare3)).value));
            }
            // The x scale is deltaX pushed further in its own direction by depths, so a
            // non-negative depth only grows its magnitude. The y scale is fixed at -216000.
            if (Geometry.spriteDeltaX(spriteManager, GameProgress.spare3) < 0L) {
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.setScale(GameProgress.store, (int) ((long)Geometry.spriteDeltaX(spriteManager, GameProgress.spare3) - ((Effect)GameProgress.depths.get(GameProgress.spare3)).value) + 0, -216000);
            } else {
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.setScale(GameProgress.store, (int) ((long)Geometry.spriteDeltaX(spriteManager, GameProgress.spare3) + ((Effect)GameProgress.depths.get(GameProgress.spare3)).value) + 0, -216000);
            }
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setRate(GameProgress.store, 576000);

            GameProgress.spare0 = outerCurrent;
            GameProgress.spare3 = outerParent;
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Adds one cover sprite (command 505), centred on the entity, only while the entity's timer is
     * 0. The timer is then set to 2880, so repeat calls do nothing until it is set back to 0, as
     * spawnGroup does.
     */
    public static final void addGroundCover(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        if (((Effect)GameProgress.timers.get(GameProgress.spare0)).value == 0L) {
            LevelBuilder levelBuilder = LevelBuilder.instance;
            int created = LevelBuilder.dispatchCommand(505, Geometry.sceneX(spriteManager), Geometry.sceneY(spriteManager), Integer.MAX_VALUE, false, 54, true);
            int outerCurrent = GameProgress.spare0;
            int outerParent = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = created;
            LevelBuilder.runEvents(created);

            // centre the new sprite on its parent
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            // Example: parent width 11520 and child width 5760 put the child 2880 right of the
            // parent's x. A child wider than the parent gets a negative offset, and the division
            // truncates toward zero.
            GameFacade.setPosition(GameProgress.store, (int) (Geometry.spriteX(spriteManager, GameProgress.spare3) + 2880L * ((long)Geometry.spriteWidth(spriteManager, GameProgress.spare3) - Geometry.spriteWidth(spriteManager, GameProgress.spare0)) / 5760L), (int) (Geometry.spriteY(spriteManager, GameProgress.spare3) + 2880L * ((long)Geometry.spriteHeight(spriteManager, GameProgress.spare3) - Geometry.spriteHeight(spriteManager, GameProgress.spare0)) / 5760L));

        // current and parent are restored before showFrame and the timer write, so both apply to
        // the entity, not to the new sprite.
        GameProgress.spare0 = outerCurrent;
        GameProgress.spare3 = outerParent;

            GameFacade.showFrame(spriteManager, GameProgress.spare0, true);

            // put returns the Effect it displaces, and that Effect is handed to soundPool.release.
            // Every Effect write in this class uses this swap-and-release pattern.
            GameResources.soundPool.release((Effect)GameProgress.timers.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Queues event 81 for the entity and spawns one layer sprite (command 590) on the side named
     * by the entity's offsetX. It records that sprite in the entity's childLists, then appends the
     * entity's member ids to the offsetY list of every child.
     */
    public static final void buildLayers(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;

        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.queueEvent(81, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)((Effect)GameProgress.rowEffects.get(GameProgress.spare0)).value), true);
        GameFacade.drawFlagged(spriteManager, GameProgress.store, 146, true);

        LevelBuilder levelBuilder = LevelBuilder.instance;
        int created = LevelBuilder.dispatchCommand(590, Geometry.sceneX(spriteManager), Geometry.sceneY(spriteManager), Integer.MAX_VALUE, false, 56, true);
        int outerCurrent = GameProgress.spare0;
        int outerParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = created;
        LevelBuilder.runEvents(created);

        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.drawObjectIfChanged(spriteManager, GameProgress.store, (int) (Geometry.spriteBottom(spriteManager, GameProgress.spare3) - 2880L), false);
        // The parent's offsetX picks the anchor: 0 is bottom centre, -2880 is left edge middle,
        // 2880 is right edge middle, and anything else is top centre. The first three pass the
        // same value on as direction. The fallback passes 5760, which placeByDirection handles in
        // its last branch.
        if (((Effect)GameProgress.offsetX.get(GameProgress.spare3)).value == 0L) {
            placeByDirection(GameProgress.spare0, (int) (Geometry.spriteX(spriteManager, GameProgress.spare3) + 2880L * Geometry.spriteWidth(spriteManager, GameProgress.spare3) / 5760L), (int) ((long)Geometry.spriteY(spriteManager, GameProgress.spare3) + Geometry.spriteHeight(spriteManager, GameProgress.spare3)), 0L);
        } else if (((Effect)GameProgress.offsetX.get(GameProgress.spare3)).value == -2880L) {
            placeByDirection(GameProgress.spare0, Geometry.spriteX(spriteManager, GameProgress.spare3), (int) (Geometry.spriteY(spriteManager, GameProgress.spare3) + 2880L * Geometry.spriteHeight(spriteManager, GameProgress.spare3) / 5760L), -2880L);
        } else if (((Effect)GameProgress.offsetX.get(GameProgress.spare3)).value == 2880L) {
            placeByDirection(GameProgress.spare0, (int) ((long)Geometry.spriteX(spriteManager, GameProgress.spare3) + Geometry.spriteWidth(spriteManager, GameProgress.spare3)), (int) (Geometry.spriteY(spriteManager, GameProgress.spare3) + 2880L * Geometry.spriteHeight(spriteManager, GameProgress.spare3) / 5760L), 2880L);
        } else {
            placeByDirection(GameProgress.spare0, (int) (Geometry.spriteX(spriteManager, GameProgress.spare3) + 2880L * Geometry.spriteWidth(spriteManager, GameProgress.spare3) / 5760L), Geometry.spriteY(spriteManager, GameProgress.spare3), 5760L);
        }

        // copy the shared list before changing it
        IntList childList = (IntList)GameProgress.childLists.get(GameProgress.spare3);
        // An empty list is not copied and is changed in place.
        if (childList.refCount > 0) {
            GameProgress.childLists.put(GameProgress.spare3, childList.clone());
            childList = (IntList)GameProgress.childLists.get(GameProgress.spare3);
        }
        childList.add(GameProgress.spare0);
        GameProgress.spare0 = outerCurrent;
        GameProgress.spare3 = outerParent;

        // current is the entity again, so this walks the same childLists entry that just received
        // the new sprite, and the new sprite is included.
        int loopMember = GameProgress.spare1;
        IntList children = (IntList)GameProgress.childLists.get(GameProgress.spare0);
        children.beginIteration();
        for (int childIndex = 0; childIndex < children.slotCount(); childIndex++) {
            if (children.isOccupied(childIndex)) {
                GameProgress.spare1 = children.valueAt(childIndex);

                int loopSubMember = GameProgress.spare2;
                IntList members = (IntList)GameProgress.memberLists.get(GameProgress.spare0);
                members.beginIteration();
                // Each member id of the entity is appended to each child's offsetY list, once per
                // child per call.
                for (int memberIndex = 0; memberIndex < members.slotCount(); memberIndex++) {
                    if (members.isOccupied(memberIndex)) {
                        GameProgress.spare2 = members.valueAt(memberIndex);
                        IntList offsetList = (IntList)GameProgress.offsetY.get(GameProgress.spare1);
                        if (offsetList.refCount > 0) {
                            GameProgress.offsetY.put(GameProgress.spare1, offsetList.clone());
                            offsetList = (IntList)GameProgress.offsetY.get(GameProgress.spare1);
                        }
                        offsetList.add(GameProgress.spare2);
                    }
                }
                members.endIteration();
                GameProgress.spare2 = loopSubMember;
            }
        }
        children.endIteration();
        GameProgress.spare1 = loopMember;

        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * globals[70] selects the drawn object: 2880, 5760, 8640 and 11520 give 31, 19, 32 and 33. Any
     * other value, 0 included, gives 34.
     */
    public static final void pickSeasonTile(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        if (GameProgress.progress[70] == 2880L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 31);
        } else if (GameProgress.progress[70] == 5760L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 19);
        } else if (GameProgress.progress[70] == 8640L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 32);
        } else if (GameProgress.progress[70] == 11520L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 33);
        } else {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObject(spriteManager, GameProgress.store, 34);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    public static final void clearLayerFlags(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        spriteManager.getSpriteBody(GameProgress.spare0).setSlot(0, 5, GameProgress.spriteData[6]);
        spriteManager.getSpriteBody(GameProgress.spare0).setSlot(1, 5, GameProgress.spriteData[6]);
        spriteManager.getSpriteBody(GameProgress.spare0).setSlot(2, 5, GameProgress.spriteData[6]);
        spriteManager.getSpriteBody(GameProgress.spare0).setSlot(3, 5, GameProgress.spriteData[6]);
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    public static final void setFrameOffsets(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        // Frame 3 gets floor(counters[12] / 8640) * 2880 + 2880 and frame 2 gets counters[12] mod
        // 8640 + 2880. Example: 20000 gives 8640 and 5600, and 8640 gives 5760 and 2880. A
        // negative counter makes the Java remainder negative.
        spriteManager.getSpriteBody(GameProgress.spare0).setFrame(3, GameResources.getAnimationPool().get(ScreenState.tileIndex((GameProgress.counters[12] * 2880L / 8640L / 2880L * 2880L + 2880L))), true);
        spriteManager.getSpriteBody(GameProgress.spare0).setFrame(2, GameResources.getAnimationPool().get(ScreenState.tileIndex(GameProgress.counters[12] % 8640L + 2880L)), true);
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Sets switchEffects to 0. resetHalfTile leaves this value alone.
     */
    public static final void clearSprites(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        GameResources.soundPool.release((Effect)GameProgress.switchEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Spawns two sprites, and setPosition replaces the scene position given at creation with fixed
     * coordinates. Only the second goes through runEvents. The first gets its labels from value,
     * narrowed to int.
     */
    public static final void addTimedItems(int entity, long value) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        LevelBuilder levelbuilder = LevelBuilder.instance;
        final int entity2 = LevelBuilder.dispatchCommandDefault(627, Geometry.sceneX(spriteManager), Geometry.sceneY(spriteManager),
                Integer.MAX_VALUE, false, true);
        int savedCurrent0 = GameProgress.spare0;
        int savedParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = entity2;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, 345600, 181440);
        setLabels(GameProgress.spare0, (int)value);
        GameProgress.spare0 = savedCurrent0;
        GameProgress.spare3 = savedParent;

        LevelBuilder levelbuilder2 = LevelBuilder.instance;
        int secondEntity = LevelBuilder.dispatchCommand(645, Geometry.sceneX(spriteManager), Geometry.sceneY(spriteManager), Integer.MAX_VALUE, false, 2, true);
        int secondSavedCurrent = GameProgress.spare0;
        int secondSavedParent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = secondEntity;
        LevelBuilder.runEvents(secondEntity);

        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, 587520, 198720);

        GameProgress.spare0 = secondSavedCurrent;
        GameProgress.spare3 = secondSavedParent;

        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Moves the entity to its base position plus (value, value1), then cascades. xChildren get the
     * full new position and recurse, yChildren get only the new x, and zChildren get only the new
     * y. xChildren must not form a cycle, or the recursion never ends.
     */
    public static final void shiftChildren(int entity, long value, long value1) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        // The position is set before the loops read it back through spriteX and spriteY, so
        // children follow the new position, not the old one.
        GameFacade.setPosition(GameProgress.store, (int) (((Effect)GameProgress.baseX.get(GameProgress.spare0)).value + value), (int) (((Effect)GameProgress.baseY.get(GameProgress.spare0)).value + value1));
        int xLoopMember = GameProgress.spare1;
        IntList xList = (IntList)GameProgress.xChildren.get(GameProgress.spare0);
        xList.beginIteration();
        for (int xIndex = 0; xIndex < xList.slotCount(); xIndex++) {
            if (xList.isOccupied(xIndex)) {
                GameProgress.spare1 = xList.valueAt(xIndex);
                // The recursive call restores current on return, so the next spriteX here still
                // reads this entity.
                shiftChildren(GameProgress.spare1, Geometry.spriteX(spriteManager, GameProgress.spare0), Geometry.spriteY(spriteManager, GameProgress.spare0));
            }
        }
        xList.endIteration();
        GameProgress.spare1 = xLoopMember;
        int yLoopMember = GameProgress.spare1;
        IntList yList = (IntList)GameProgress.yChildren.get(GameProgress.spare0);
        yList.beginIteration();
        for (int yIndex = 0; yIndex < yList.slotCount(); yIndex++) {
            if (yList.isOccupied(yIndex)) {
                GameProgress.spare1 = yList.valueAt(yIndex);
                shiftBranchDown(GameProgress.spare1, Geometry.spriteX(spriteManager, GameProgress.spare0));
            }
        }
        yList.endIteration();
        GameProgress.spare1 = yLoopMember;
        int zLoopMember = GameProgress.spare1;
        IntList zList = (IntList)GameProgress.zChildren.get(GameProgress.spare0);
        zList.beginIteration();
        for (int zIndex = 0; zIndex < zList.slotCount(); zIndex++) {
            if (zList.isOccupied(zIndex)) {
                GameProgress.spare1 = zList.valueAt(zIndex);
                shiftLeaves(GameProgress.spare1, Geometry.spriteY(spriteManager, GameProgress.spare0));
            }
        }
        zList.endIteration();
        GameProgress.spare1 = zLoopMember;
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Places the sprite against the given point, aligned and moving by direction:
     * 0, -2880, 2880 or any other value.
     */
    public static final void placeByDirection(int entity, long spawnX, long spawnY, long direction) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        GameResources.soundPool.release((Effect)GameProgress.memberLists.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) direction)));
        // Direction 0 is bottom-centre alignment, so the sprite stands on the point. Example:
        // spawnX 10000 and width 4000 give x 8000.
        if (direction == 0L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setPosition(GameProgress.store, (int) (spawnX - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.spare0) / 5760L), (int) (spawnY - Geometry.spriteHeight(spriteManager, GameProgress.spare0)));
            GameFacade.setAlpha(GameProgress.store, 576000);
        } else if (direction == -2880L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setMode(GameProgress.store, 5, false);
            GameFacade.setPosition(GameProgress.store, (int) spawnX, (int) (spawnY - 2880L * Geometry.spriteHeight(spriteManager, GameProgress.spare0) / 5760L));
            GameFacade.setDepth(GameProgress.store, -576000);
        } else if (direction == 2880L) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setMode(GameProgress.store, 6, false);
            GameFacade.setPosition(GameProgress.store, (int) (spawnX - Geometry.spriteWidth(spriteManager, GameProgress.spare0)), (int) (spawnY - 2880L * Geometry.spriteHeight(spriteManager, GameProgress.spare0) / 5760L));
            GameFacade.setDepth(GameProgress.store, 576000);
        } else {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setMode(GameProgress.store, 3, false);
            GameFacade.setPosition(GameProgress.store, (int) (spawnX - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.spare0) / 5760L), (int) spawnY);
            GameFacade.setAlpha(GameProgress.store, -576000);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Spawns the sprite at the anchor point, unless counters[34] is already set,
     * and relinks it within the members of group 55.
     */
    public static final void spawnGroup(int entity, long anchorX, long anchorY, long offsetX, long offsetY) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        // counters[34] works as a one-shot latch. It is set to 2880 at the end, so later calls
        // skip until it is reset to 0, which scatterTiles does each round.
        if (GameProgress.counters[34] == 0L) {
            resetDailyCounters(GameProgress.spare0);
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.drawObjectIfChanged(spriteManager, GameProgress.store, 288057600, false);
            GameFacade.setPosition(GameProgress.store,
                (int) (anchorX - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.spare0) / 5760L),
                (int) (anchorY - 5760L * Geometry.spriteHeight(spriteManager, GameProgress.spare0) / 2880L));
            GameFacade.setScale(GameProgress.store, (int) offsetX + 0, (int) offsetY + 0);
            GameFacade.setOffset(GameProgress.store, 0, 1152000);
            // Putting the timer back to 0 lets addGroundCover run for this entity again.
            GameResources.soundPool.release((Effect)GameProgress.timers.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));

            // The first pass removes the entity from each visible group-55 member's memberLists.
            // The second pass appends it to their pendingLists. groupCounters[55] is raised for
            // each loop and clamped at zero afterwards. Slots holding -1 and hidden sprites are
            // skipped.
            IntList2 removeGroup = SpriteManager.groups[55];
            SpriteManager.groupCounters[55]++;
            for (int groupIndex = 0; groupIndex < removeGroup.size; groupIndex++) {
                if (removeGroup.values[groupIndex] != -1 && !spriteManager.getSprite(removeGroup.values[groupIndex]).isHidden()) {
                    GameProgress.spare1 = removeGroup.values[groupIndex];
                    IntList memberList = (IntList)GameProgress.memberLists.get(GameProgress.spare1);
                    if (memberList.refCount > 0) {
                        GameProgress.memberLists.put(GameProgress.spare1, memberList.clone());
                        memberList = (IntList)GameProgress.memberLists.get(GameProgress.spare1);
                    }
                    memberList.remove(GameProgress.spare0);
                }
            }
            SpriteManager.groupCounters[55]--;
            if (SpriteManager.groupCounters[55] < 0) {
                SpriteManager.groupCounters[55] = 0;
            }

            IntList2 addGroup = SpriteManager.groups[55];
            SpriteManager.groupCounters[55]++;
            for (int groupIndex = 0; groupIndex < addGroup.size; groupIndex++) {
                if (addGroup.values[groupIndex] != -1 && !spriteManager.getSprite(addGroup.values[groupIndex]).isHidden()) {
                    GameProgress.spare1 = addGroup.values[groupIndex];
                    IntList pendingList = (IntList)GameProgress.pendingLists.get(GameProgress.spare1);
                    if (pendingList.refCount > 0) {
                        GameProgress.pendingLists.put(GameProgress.spare1, pendingList.clone());
                        pendingList = (IntList)GameProgress.pendingLists.get(GameProgress.spare1);
                    }
                    pendingList.add(GameProgress.spare0);
                }
            }
            SpriteManager.groupCounters[55]--;
            if (SpriteManager.groupCounters[55] < 0) {
                SpriteManager.groupCounters[55] = 0;
            }

            IntList attachedList = (IntList)GameProgress.attachedLists.get(GameProgress.spare0);
            if (attachedList.refCount > 0) {
                GameProgress.attachedLists.put(GameProgress.spare0, attachedList.clone());
                attachedList = (IntList)GameProgress.attachedLists.get(GameProgress.spare0);
            }
            // Only the stored entry is cleared. A non-empty entry is first swapped for its clone.
            attachedList.clear();
            GameProgress.counters[34] = 2880;
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Sets the same flag and draw as resetTiles, then calls showIfMatched for every visible member
     * of group 661. Each call gets this entity's linkEffects value, narrowed to int.
     */
    public static final void refreshTiles(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;

        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setFlag(GameProgress.store, true);
        GameFacade.drawFlagged(spriteManager, GameProgress.store, 175, true);

        IntList2 group = SpriteManager.groups[661];
        SpriteManager.groupCounters[661]++;
        for (int groupIndex = 0; groupIndex < group.size; groupIndex++) {
            if (group.values[groupIndex] != -1) {
                SpriteManager groupManager = spriteManager;
                if (groupManager.getSprite(group.values[groupIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = group.values[groupIndex];
                showIfMatched(GameProgress.spare1, (int)(long)((Effect)GameProgress.linkEffects.get(GameProgress.spare0)).value);
            }
        }
        SpriteManager.groupCounters[661]--;
        if (SpriteManager.groupCounters[661] < 0) {
            SpriteManager.groupCounters[661] = 0;
        }

        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    public static final void markPlanted(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;

        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setFlag(GameProgress.store, true);
        GameFacade.queueEvent(90, GameProgress.spare0, GameProgress.store, 50, false);

        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    public static final void resetTiles(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;

        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setFlag(GameProgress.store, true);
        GameFacade.drawFlagged(spriteManager, GameProgress.store, 175, true);

        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Sets switchEffects to 5760, the one value resetHalfTile steps down.
     */
    public static final void addBorderSprites(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        GameResources.soundPool.release((Effect)GameProgress.switchEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Stores intensity in offsetX and sets counters[42] to 2880. It resets rowEffects for visible
     * group-13 sprites, which buildLayers reads for event 81, and stretches visible group-0
     * sprites. Then it branches on counters[40].
     */
    public static final void renderOverlay(int entity, long intensity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        SolonGame.instance.notifyChange();
        GameProgress.counters[42] = 2880;
        GameResources.soundPool.release((Effect)GameProgress.offsetX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) intensity)));

        IntList2 rowGroup = SpriteManager.groups[13];
        SpriteManager.groupCounters[13]++;
        for (int rowIndex = 0; rowIndex < rowGroup.size; rowIndex++) {
            if (rowGroup.values[rowIndex] != -1) {
                SpriteManager rowManager = spriteManager;
                if (rowManager.getSprite(rowGroup.values[rowIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = rowGroup.values[rowIndex];
                GameResources.soundPool.release((Effect)GameProgress.rowEffects.put(GameProgress.spare1, GameResources.getSoundPool().obtain(0)));
            }
        }
        SpriteManager.groupCounters[13]--;
        if (SpriteManager.groupCounters[13] < 0) {
            SpriteManager.groupCounters[13] = 0;
        }

        IntList2 baseGroup = SpriteManager.groups[0];
        SpriteManager.groupCounters[0]++;
        for (int baseIndex = 0; baseIndex < baseGroup.size; baseIndex++) {
            if (baseGroup.values[baseIndex] != -1) {
                SpriteManager baseManager = spriteManager;
                if (baseManager.getSprite(baseGroup.values[baseIndex]).isHidden()) {
                    continue;
                }
                GameProgress.spare1 = baseGroup.values[baseIndex];
                GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
                // Height is four view heights (11520 / 2880), and width is 0. Example: view height
                // 172800 gives 691200. The long multiply comes before the divide so the product
                // cannot overflow int.
                GameFacade.setSize(GameProgress.store, 0, (int) (Geometry.viewHeight(GameScreen.instance) * 11520L / 2880L));
            }
        }
        SpriteManager.groupCounters[0]--;
        if (SpriteManager.groupCounters[0] < 0) {
            SpriteManager.groupCounters[0] = 0;
        }

        // A counters[40] value of 8640 or more takes the first branch. Anything below takes the
        // second.
        if (GameProgress.counters[40] >= 8640L) {
            updateSunPositions(GameProgress.spare0);
        } else {
            createSymmetricPair(GameProgress.spare0);
        }

        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Walks groupLists depth first and hands (value, value1), narrowed to int, to setBranchBounds
     * at each entity whose group list totals zero. A cycle in groupLists would recurse without
     * end.
     */
    public static final void propagateOffsets(int entity, long value, long value1) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        if (((IntList)GameProgress.groupLists.get(GameProgress.spare0)).getTotal() * 2880 == 0L) {
            setBranchBounds(GameProgress.spare0, (int) value, (int) value1);
        } else {
            int loopMember = GameProgress.spare1;
            IntList groupList = (IntList)GameProgress.groupLists.get(GameProgress.spare0);
            groupList.beginIteration();
            for (int groupIndex = 0; groupIndex < groupList.slotCount(); groupIndex++) {
                if (groupList.isOccupied(groupIndex)) {
                    GameProgress.spare1 = groupList.valueAt(groupIndex);
                    propagateOffsets(GameProgress.spare1, (int) value, (int) value1);
                }
            }
            groupList.endIteration();
            GameProgress.spare1 = loopMember;
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Centres the sprite on (centerX, centerY), flags it and queues event 89, only when keyEffects
     * equals key. Otherwise nothing changes.
     */
    public static final void placeIfKeyMatches(int entity, long key, long centerX, long centerY) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;
        if (((Effect)GameProgress.keyEffects.get(GameProgress.spare0)).value == key) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setPosition(GameProgress.store, (int) (centerX - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.spare0) / 5760L), (int) (centerY - 2880L * Geometry.spriteHeight(spriteManager, GameProgress.spare0) / 5760L));
            GameFacade.setFlag(GameProgress.store, true);
            GameFacade.queueEvent(89, GameProgress.spare0, GameProgress.store, 1600, false);
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    public static final void scatterTiles(int entity, long value, long value1, long maxRange, long maxOff) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratchSet = GameProgress.scratchA;
        GameProgress.spare0 = entity;

        // offsetX gets a random value from maxRange to maxOff, plus baseOffset(0). Its tile index
        // is the round count, and a count of 0 or less runs no round.
        GameResources.soundPool.release((Effect)GameProgress.offsetX.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long)Geometry.randomBetween(0, maxRange, maxOff) + Geometry.baseOffset(0)))));
        int rounds = ScreenState.tileIndex((long)((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value);
        for (int round = 0; round < rounds; round++) {
            // spawnGroup sets this latch once it spawns, so only the first member each round
            // spawns and the rest are skipped. Clearing it here re-arms one spawn per round.
            GameProgress.counters[34] = 0;
            int loopMember = GameProgress.spare1;
            IntList memberList = (IntList)GameProgress.memberLists.get(GameProgress.spare0);
            memberList.beginIteration();
            for (int memberIndex = 0; memberIndex < memberList.slotCount(); memberIndex++) {
                if (memberList.isOccupied(memberIndex)) {
                    GameProgress.spare1 = memberList.valueAt(memberIndex);
                    // The anchor x falls within ±14400 of value, and the anchor y falls 0 to 28800
                    // past value1. The scale x falls within ±172800 and the scale y between
                    // -144000 and -28800. Each is shifted by baseOffset(0), subtracted for the
                    // anchor y and added for the others.
                    spawnGroup(GameProgress.spare1, (int) (Geometry.randomBetween(0, -14400L, 14400L) + value + Geometry.baseOffset(0)), (int) (Geometry.randomBetween(0, 0L, 28800L) + value1 - Geometry.baseOffset(0)), (int) ((long)Geometry.randomBetween(0, -172800L, 172800L) + Geometry.baseOffset(0)), (int) ((long)Geometry.randomBetween(0, -144000L, -28800L) + Geometry.baseOffset(0)));
                }
            }
            memberList.endIteration();
            GameProgress.spare1 = loopMember;
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratchSet;
    }

    /**
     * Steps switchEffects from 5760, the value addBorderSprites writes, down to 2880. 0 from
     * clearSprites and any other value are left alone.
     */
    public static final void resetHalfTile(int tileId) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.spare0;
        int savedMember = GameProgress.spare1;
        IntList2 savedScratch = GameProgress.scratchA;
        GameProgress.spare0 = tileId;
        if (((Effect)GameProgress.switchEffects.get(GameProgress.spare0)).value == 5760L) {
            GameResources.soundPool.release((Effect)GameProgress.switchEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
        }
        GameProgress.spare0 = savedCurrent;
        GameProgress.spare1 = savedMember;
        GameProgress.scratchA = savedScratch;
    }

}
