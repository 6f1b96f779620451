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
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        // The bounds test below widens the view by 230400 horizontally and 172800 vertically on
        // each side. It does its sums in long so large coordinates cannot overflow int.
        GameProgress.current = entity;
        // only while the sprite is within a margin around the visible area
        if (((long)Geometry.spriteX(spriteManager, GameProgress.current) + Geometry.spriteWidth(spriteManager, GameProgress.current) > Geometry.sceneX(spriteManager) - 230400L) && ((long)Geometry.spriteY(spriteManager, GameProgress.current) + Geometry.spriteHeight(spriteManager, GameProgress.current) > Geometry.sceneY(spriteManager) - 172800L) && (Geometry.spriteX(spriteManager, GameProgress.current) < (long)Geometry.sceneX(spriteManager) + Geometry.viewWidth(GameScreen.instance) + 230400L) && (Geometry.spriteY(spriteManager, GameProgress.current) < (long)Geometry.sceneY(spriteManager) + Geometry.viewHeight(GameScreen.instance) + 172800L)) {

            LevelBuilder levelBuilder = LevelBuilder.instance;
            int created = LevelBuilder.dispatchCommand(((Effect)GameProgress.sourceEffects.get(GameProgress.current)).value, Geometry.sceneX(spriteManager), Geometry.sceneY(spriteManager), Integer.MAX_VALUE, false, 23, true);
            // From here until the restore, current is the new sprite and parent is the entity, and
            // every Geometry call below relies on that.
            int outerCurrent = GameProgress.current;
            int outerParent = GameProgress.parent;
            GameProgress.parent = GameProgress.current;
            GameProgress.current = created;
            LevelBuilder.runEvents(created);

            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.drawObjectIfChanged(spriteManager, GameProgress.sprite, (int) (Geometry.spriteBottom(spriteManager, GameProgress.parent) + 2880L), false);
            // When moving left (negative deltaX) the offset is measured from the parent's left
            // edge. Otherwise it is mirrored from the right edge: a parent at x 0 with width
            // 28800, offsetX 2880 and child width 5760 gives x 20160.
            if (Geometry.spriteDeltaX(spriteManager, GameProgress.parent) < 0L) {
                GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
                GameFacade.setPosition(GameProgress.sprite, (int) ((long)Geometry.spriteX(spriteManager, GameProgress.parent) + ((Effect)GameProgress.offsetX.get(GameProgress.parent)).value), (int) ((long)Geometry.spriteY(spriteManager, GameProgress.parent) + ((Effect)GameProgress.offsetY.get(GameProgress.parent)).value));
            } else {
                GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
                GameFacade.setPosition(GameProgress.sprite, (int) ((long)Geometry.spriteX(spriteManager, GameProgress.parent) + Geometry.spriteWidth(spriteManager, GameProgress.parent) - ((Effect)GameProgress.offsetX.get(GameProgress.parent)).value - Geometry.spriteWidth(spriteManager, GameProgress.current)), (int) ((long)Geometry.spriteY(spriteManager, GameProgress.parent) + ((Effect)GameProgress.offsetY.get(GameProgress.parent)).value));
            }
            // The x scale is deltaX pushed further in its own direction by depths, so a
            // non-negative depth only grows its magnitude. The y scale is fixed at -216000.
            if (Geometry.spriteDeltaX(spriteManager, GameProgress.parent) < 0L) {
                GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
                GameFacade.setScale(GameProgress.sprite, (int) ((long)Geometry.spriteDeltaX(spriteManager, GameProgress.parent) - ((Effect)GameProgress.depths.get(GameProgress.parent)).value) + 0, -216000);
            } else {
                GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
                GameFacade.setScale(GameProgress.sprite, (int) ((long)Geometry.spriteDeltaX(spriteManager, GameProgress.parent) + ((Effect)GameProgress.depths.get(GameProgress.parent)).value) + 0, -216000);
            }
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.setRate(GameProgress.sprite, 576000);

            GameProgress.current = outerCurrent;
            GameProgress.parent = outerParent;
        }
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Adds one cover sprite (command 505), centred on the entity, only while the entity's timer is
     * 0. The timer is then set to 2880, so repeat calls do nothing until it is set back to 0, as
     * spawnGroup does.
     */
    public static final void addGroundCover(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        if (((Effect)GameProgress.timers.get(GameProgress.current)).value == 0L) {
            LevelBuilder levelBuilder = LevelBuilder.instance;
            int created = LevelBuilder.dispatchCommand(505, Geometry.sceneX(spriteManager), Geometry.sceneY(spriteManager), Integer.MAX_VALUE, false, 54, true);
            int outerCurrent = GameProgress.current;
            int outerParent = GameProgress.parent;
            GameProgress.parent = GameProgress.current;
            GameProgress.current = created;
            LevelBuilder.runEvents(created);

            // centre the new sprite on its parent
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            // Example: parent width 11520 and child width 5760 put the child 2880 right of the
            // parent's x. A child wider than the parent gets a negative offset, and the division
            // truncates toward zero.
            GameFacade.setPosition(GameProgress.sprite, (int) (Geometry.spriteX(spriteManager, GameProgress.parent) + 2880L * ((long)Geometry.spriteWidth(spriteManager, GameProgress.parent) - Geometry.spriteWidth(spriteManager, GameProgress.current)) / 5760L), (int) (Geometry.spriteY(spriteManager, GameProgress.parent) + 2880L * ((long)Geometry.spriteHeight(spriteManager, GameProgress.parent) - Geometry.spriteHeight(spriteManager, GameProgress.current)) / 5760L));

        // current and parent are restored before showFrame and the timer write, so both apply to
        // the entity, not to the new sprite.
        GameProgress.current = outerCurrent;
        GameProgress.parent = outerParent;

            GameFacade.showFrame(spriteManager, GameProgress.current, true);

            // put returns the Effect it displaces, and that Effect is handed to soundPool.release.
            // Every Effect write in this class uses this swap-and-release pattern.
            GameResources.soundPool.release((Effect)GameProgress.timers.put(GameProgress.current, GameResources.getSoundPool().obtain(2880)));
        }
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Queues event 81 for the entity and spawns one layer sprite (command 590) on the side named
     * by the entity's offsetX. It records that sprite in the entity's childLists, then appends the
     * entity's member ids to the offsetY list of every child.
     */
    public static final void buildLayers(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;

        GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
        GameFacade.queueEvent(81, GameProgress.current, GameProgress.sprite, ScreenState.tileIndex((long)((Effect)GameProgress.rowEffects.get(GameProgress.current)).value), true);
        GameFacade.drawFlagged(spriteManager, GameProgress.sprite, 146, true);

        LevelBuilder levelBuilder = LevelBuilder.instance;
        int created = LevelBuilder.dispatchCommand(590, Geometry.sceneX(spriteManager), Geometry.sceneY(spriteManager), Integer.MAX_VALUE, false, 56, true);
        int outerCurrent = GameProgress.current;
        int outerParent = GameProgress.parent;
        GameProgress.parent = GameProgress.current;
        GameProgress.current = created;
        LevelBuilder.runEvents(created);

        GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
        GameFacade.drawObjectIfChanged(spriteManager, GameProgress.sprite, (int) (Geometry.spriteBottom(spriteManager, GameProgress.parent) - 2880L), false);
        // The parent's offsetX picks the anchor: 0 is bottom centre, -2880 is left edge middle,
        // 2880 is right edge middle, and anything else is top centre. The first three pass the
        // same value on as direction. The fallback passes 5760, which placeByDirection handles in
        // its last branch.
        if (((Effect)GameProgress.offsetX.get(GameProgress.parent)).value == 0L) {
            placeByDirection(GameProgress.current, (int) (Geometry.spriteX(spriteManager, GameProgress.parent) + 2880L * Geometry.spriteWidth(spriteManager, GameProgress.parent) / 5760L), (int) ((long)Geometry.spriteY(spriteManager, GameProgress.parent) + Geometry.spriteHeight(spriteManager, GameProgress.parent)), 0L);
        } else if (((Effect)GameProgress.offsetX.get(GameProgress.parent)).value == -2880L) {
            placeByDirection(GameProgress.current, Geometry.spriteX(spriteManager, GameProgress.parent), (int) (Geometry.spriteY(spriteManager, GameProgress.parent) + 2880L * Geometry.spriteHeight(spriteManager, GameProgress.parent) / 5760L), -2880L);
        } else if (((Effect)GameProgress.offsetX.get(GameProgress.parent)).value == 2880L) {
            placeByDirection(GameProgress.current, (int) ((long)Geometry.spriteX(spriteManager, GameProgress.parent) + Geometry.spriteWidth(spriteManager, GameProgress.parent)), (int) (Geometry.spriteY(spriteManager, GameProgress.parent) + 2880L * Geometry.spriteHeight(spriteManager, GameProgress.parent) / 5760L), 2880L);
        } else {
            placeByDirection(GameProgress.current, (int) (Geometry.spriteX(spriteManager, GameProgress.parent) + 2880L * Geometry.spriteWidth(spriteManager, GameProgress.parent) / 5760L), Geometry.spriteY(spriteManager, GameProgress.parent), 5760L);
        }

        // copy the shared list before changing it
        IntList childList = (IntList)GameProgress.childLists.get(GameProgress.parent);
        // An empty list is not copied and is changed in place.
        if (childList.count > 0) {
            GameProgress.childLists.put(GameProgress.parent, childList.clone());
            childList = (IntList)GameProgress.childLists.get(GameProgress.parent);
        }
        childList.add(GameProgress.current);
        GameProgress.current = outerCurrent;
        GameProgress.parent = outerParent;

        // current is the entity again, so this walks the same childLists entry that just received
        // the new sprite, and the new sprite is included.
        int loopMember = GameProgress.member;
        IntList children = (IntList)GameProgress.childLists.get(GameProgress.current);
        children.beginIteration();
        for (int childIndex = 0; childIndex < children.slotCount(); childIndex++) {
            if (children.isOccupied(childIndex)) {
                GameProgress.member = children.valueAt(childIndex);

                int loopSubMember = GameProgress.subMember;
                IntList members = (IntList)GameProgress.memberLists.get(GameProgress.current);
                members.beginIteration();
                // Each member id of the entity is appended to each child's offsetY list, once per
                // child per call.
                for (int memberIndex = 0; memberIndex < members.slotCount(); memberIndex++) {
                    if (members.isOccupied(memberIndex)) {
                        GameProgress.subMember = members.valueAt(memberIndex);
                        IntList offsetList = (IntList)GameProgress.offsetY.get(GameProgress.member);
                        if (offsetList.count > 0) {
                            GameProgress.offsetY.put(GameProgress.member, offsetList.clone());
                            offsetList = (IntList)GameProgress.offsetY.get(GameProgress.member);
                        }
                        offsetList.add(GameProgress.subMember);
                    }
                }
                members.endIteration();
                GameProgress.subMember = loopSubMember;
            }
        }
        children.endIteration();
        GameProgress.member = loopMember;

        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * globals[70] selects the drawn object: 2880, 5760, 8640 and 11520 give 31, 19, 32 and 33. Any
     * other value, 0 included, gives 34.
     */
    public static final void pickSeasonTile(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        if (GameProgress.progress[70] == 2880L) {
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.drawObject(spriteManager, GameProgress.sprite, 31);
        } else if (GameProgress.progress[70] == 5760L) {
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.drawObject(spriteManager, GameProgress.sprite, 19);
        } else if (GameProgress.progress[70] == 8640L) {
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.drawObject(spriteManager, GameProgress.sprite, 32);
        } else if (GameProgress.progress[70] == 11520L) {
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.drawObject(spriteManager, GameProgress.sprite, 33);
        } else {
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.drawObject(spriteManager, GameProgress.sprite, 34);
        }
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    public static final void clearLayerFlags(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        spriteManager.getSpriteBody(GameProgress.current).setSlot(0, 5, GameProgress.spriteData[6]);
        spriteManager.getSpriteBody(GameProgress.current).setSlot(1, 5, GameProgress.spriteData[6]);
        spriteManager.getSpriteBody(GameProgress.current).setSlot(2, 5, GameProgress.spriteData[6]);
        spriteManager.getSpriteBody(GameProgress.current).setSlot(3, 5, GameProgress.spriteData[6]);
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    public static final void setFrameOffsets(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        // Frame 3 gets floor(counters[12] / 8640) * 2880 + 2880 and frame 2 gets counters[12] mod
        // 8640 + 2880. Example: 20000 gives 8640 and 5600, and 8640 gives 5760 and 2880. A
        // negative counter makes the Java remainder negative.
        spriteManager.getSpriteBody(GameProgress.current).setFrame(3, GameResources.getAnimationPool().get(ScreenState.tileIndex((GameProgress.counters[12] * 2880L / 8640L / 2880L * 2880L + 2880L))), true);
        spriteManager.getSpriteBody(GameProgress.current).setFrame(2, GameResources.getAnimationPool().get(ScreenState.tileIndex(GameProgress.counters[12] % 8640L + 2880L)), true);
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Sets switchEffects to 0. resetHalfTile leaves this value alone.
     */
    public static final void clearSprites(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        GameResources.soundPool.release((Effect)GameProgress.switchEffects.put(GameProgress.current, GameResources.getSoundPool().obtain(0)));
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Spawns two sprites, and setPosition replaces the scene position given at creation with fixed
     * coordinates. Only the second goes through runEvents. The first gets its labels from value,
     * narrowed to int.
     */
    public static final void addTimedItems(int entity, long value) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        LevelBuilder levelbuilder = LevelBuilder.instance;
        final int entity2 = LevelBuilder.dispatchCommandDefault(627, Geometry.sceneX(spriteManager), Geometry.sceneY(spriteManager),
                Integer.MAX_VALUE, false, true);
        int savedCurrent0 = GameProgress.current;
        int savedParent = GameProgress.parent;
        GameProgress.parent = GameProgress.current;
        GameProgress.current = entity2;
        GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
        GameFacade.setPosition(GameProgress.sprite, 345600, 181440);
        setLabels(GameProgress.current, (int)value);
        GameProgress.current = savedCurrent0;
        GameProgress.parent = savedParent;

        LevelBuilder levelbuilder2 = LevelBuilder.instance;
        int secondEntity = LevelBuilder.dispatchCommand(645, Geometry.sceneX(spriteManager), Geometry.sceneY(spriteManager), Integer.MAX_VALUE, false, 2, true);
        int secondSavedCurrent = GameProgress.current;
        int secondSavedParent = GameProgress.parent;
        GameProgress.parent = GameProgress.current;
        GameProgress.current = secondEntity;
        LevelBuilder.runEvents(secondEntity);

        GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
        GameFacade.setPosition(GameProgress.sprite, 587520, 198720);

        GameProgress.current = secondSavedCurrent;
        GameProgress.parent = secondSavedParent;

        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Moves the entity to its base position plus (value, value1), then cascades. xChildren get the
     * full new position and recurse, yChildren get only the new x, and zChildren get only the new
     * y. xChildren must not form a cycle, or the recursion never ends.
     */
    public static final void shiftChildren(int entity, long value, long value1) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
        // The position is set before the loops read it back through spriteX and spriteY, so
        // children follow the new position, not the old one.
        GameFacade.setPosition(GameProgress.sprite, (int) (((Effect)GameProgress.baseX.get(GameProgress.current)).value + value), (int) (((Effect)GameProgress.baseY.get(GameProgress.current)).value + value1));
        int xLoopMember = GameProgress.member;
        IntList xList = (IntList)GameProgress.xChildren.get(GameProgress.current);
        xList.beginIteration();
        for (int xIndex = 0; xIndex < xList.slotCount(); xIndex++) {
            if (xList.isOccupied(xIndex)) {
                GameProgress.member = xList.valueAt(xIndex);
                // The recursive call restores current on return, so the next spriteX here still
                // reads this entity.
                shiftChildren(GameProgress.member, Geometry.spriteX(spriteManager, GameProgress.current), Geometry.spriteY(spriteManager, GameProgress.current));
            }
        }
        xList.endIteration();
        GameProgress.member = xLoopMember;
        int yLoopMember = GameProgress.member;
        IntList yList = (IntList)GameProgress.yChildren.get(GameProgress.current);
        yList.beginIteration();
        for (int yIndex = 0; yIndex < yList.slotCount(); yIndex++) {
            if (yList.isOccupied(yIndex)) {
                GameProgress.member = yList.valueAt(yIndex);
                shiftBranchDown(GameProgress.member, Geometry.spriteX(spriteManager, GameProgress.current));
            }
        }
        yList.endIteration();
        GameProgress.member = yLoopMember;
        int zLoopMember = GameProgress.member;
        IntList zList = (IntList)GameProgress.zChildren.get(GameProgress.current);
        zList.beginIteration();
        for (int zIndex = 0; zIndex < zList.slotCount(); zIndex++) {
            if (zList.isOccupied(zIndex)) {
                GameProgress.member = zList.valueAt(zIndex);
                shiftLeaves(GameProgress.member, Geometry.spriteY(spriteManager, GameProgress.current));
            }
        }
        zList.endIteration();
        GameProgress.member = zLoopMember;
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Places the sprite against the given point, aligned and moving by direction:
     * 0, -2880, 2880 or any other value.
     */
    public static final void placeByDirection(int entity, long spawnX, long spawnY, long direction) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        GameResources.soundPool.release((Effect)GameProgress.memberLists.put(GameProgress.current, GameResources.getSoundPool().obtain((int) direction)));
        // Direction 0 is bottom-centre alignment, so the sprite stands on the point. Example:
        // spawnX 10000 and width 4000 give x 8000.
        if (direction == 0L) {
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.setPosition(GameProgress.sprite, (int) (spawnX - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.current) / 5760L), (int) (spawnY - Geometry.spriteHeight(spriteManager, GameProgress.current)));
            GameFacade.setAlpha(GameProgress.sprite, 576000);
        } else if (direction == -2880L) {
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.setMode(GameProgress.sprite, 5, false);
            GameFacade.setPosition(GameProgress.sprite, (int) spawnX, (int) (spawnY - 2880L * Geometry.spriteHeight(spriteManager, GameProgress.current) / 5760L));
            GameFacade.setDepth(GameProgress.sprite, -576000);
        } else if (direction == 2880L) {
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.setMode(GameProgress.sprite, 6, false);
            GameFacade.setPosition(GameProgress.sprite, (int) (spawnX - Geometry.spriteWidth(spriteManager, GameProgress.current)), (int) (spawnY - 2880L * Geometry.spriteHeight(spriteManager, GameProgress.current) / 5760L));
            GameFacade.setDepth(GameProgress.sprite, 576000);
        } else {
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.setMode(GameProgress.sprite, 3, false);
            GameFacade.setPosition(GameProgress.sprite, (int) (spawnX - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.current) / 5760L), (int) spawnY);
            GameFacade.setAlpha(GameProgress.sprite, -576000);
        }
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Spawns the sprite at the anchor point, unless counters[34] is already set,
     * and relinks it within the members of group 55.
     */
    public static final void spawnGroup(int entity, long anchorX, long anchorY, long offsetX, long offsetY) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        // counters[34] works as a one-shot latch. It is set to 2880 at the end, so later calls
        // skip until it is reset to 0, which scatterTiles does each round.
        if (GameProgress.counters[34] == 0L) {
            resetDailyCounters(GameProgress.current);
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.drawObjectIfChanged(spriteManager, GameProgress.sprite, 288057600, false);
            GameFacade.setPosition(GameProgress.sprite,
                (int) (anchorX - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.current) / 5760L),
                (int) (anchorY - 5760L * Geometry.spriteHeight(spriteManager, GameProgress.current) / 2880L));
            GameFacade.setScale(GameProgress.sprite, (int) offsetX + 0, (int) offsetY + 0);
            GameFacade.setOffset(GameProgress.sprite, 0, 1152000);
            // Putting the timer back to 0 lets addGroundCover run for this entity again.
            GameResources.soundPool.release((Effect)GameProgress.timers.put(GameProgress.current, GameResources.getSoundPool().obtain(0)));

            // The first pass removes the entity from each visible group-55 member's memberLists.
            // The second pass appends it to their pendingLists. groupCounters[55] is raised for
            // each loop and clamped at zero afterwards. Slots holding -1 and hidden sprites are
            // skipped.
            IntList2 removeGroup = SpriteManager.groups[55];
            SpriteManager.groupCounters[55]++;
            for (int groupIndex = 0; groupIndex < removeGroup.count; groupIndex++) {
                if (removeGroup.items[groupIndex] != -1 && !spriteManager.getSprite(removeGroup.items[groupIndex]).isHidden()) {
                    GameProgress.member = removeGroup.items[groupIndex];
                    IntList memberList = (IntList)GameProgress.memberLists.get(GameProgress.member);
                    if (memberList.count > 0) {
                        GameProgress.memberLists.put(GameProgress.member, memberList.clone());
                        memberList = (IntList)GameProgress.memberLists.get(GameProgress.member);
                    }
                    memberList.remove(GameProgress.current);
                }
            }
            SpriteManager.groupCounters[55]--;
            if (SpriteManager.groupCounters[55] < 0) {
                SpriteManager.groupCounters[55] = 0;
            }

            IntList2 addGroup = SpriteManager.groups[55];
            SpriteManager.groupCounters[55]++;
            for (int groupIndex = 0; groupIndex < addGroup.count; groupIndex++) {
                if (addGroup.items[groupIndex] != -1 && !spriteManager.getSprite(addGroup.items[groupIndex]).isHidden()) {
                    GameProgress.member = addGroup.items[groupIndex];
                    IntList pendingList = (IntList)GameProgress.pendingLists.get(GameProgress.member);
                    if (pendingList.count > 0) {
                        GameProgress.pendingLists.put(GameProgress.member, pendingList.clone());
                        pendingList = (IntList)GameProgress.pendingLists.get(GameProgress.member);
                    }
                    pendingList.add(GameProgress.current);
                }
            }
            SpriteManager.groupCounters[55]--;
            if (SpriteManager.groupCounters[55] < 0) {
                SpriteManager.groupCounters[55] = 0;
            }

            IntList attachedList = (IntList)GameProgress.attachedLists.get(GameProgress.current);
            if (attachedList.count > 0) {
                GameProgress.attachedLists.put(GameProgress.current, attachedList.clone());
                attachedList = (IntList)GameProgress.attachedLists.get(GameProgress.current);
            }
            // Only the stored entry is cleared. A non-empty entry is first swapped for its clone.
            attachedList.clear();
            GameProgress.counters[34] = 2880;
        }
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Sets the same flag and draw as resetTiles, then calls showIfMatched for every visible member
     * of group 661. Each call gets this entity's linkEffects value, narrowed to int.
     */
    public static final void refreshTiles(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;

        GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
        GameFacade.setFlag(GameProgress.sprite, true);
        GameFacade.drawFlagged(spriteManager, GameProgress.sprite, 175, true);

        IntList2 group = SpriteManager.groups[661];
        SpriteManager.groupCounters[661]++;
        for (int groupIndex = 0; groupIndex < group.count; groupIndex++) {
            if (group.items[groupIndex] != -1) {
                SpriteManager groupManager = spriteManager;
                if (groupManager.getSprite(group.items[groupIndex]).isHidden()) {
                    continue;
                }
                GameProgress.member = group.items[groupIndex];
                showIfMatched(GameProgress.member, (int)(long)((Effect)GameProgress.linkEffects.get(GameProgress.current)).value);
            }
        }
        SpriteManager.groupCounters[661]--;
        if (SpriteManager.groupCounters[661] < 0) {
            SpriteManager.groupCounters[661] = 0;
        }

        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    public static final void markPlanted(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;

        GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
        GameFacade.setFlag(GameProgress.sprite, true);
        GameFacade.queueEvent(90, GameProgress.current, GameProgress.sprite, 50, false);

        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    public static final void resetTiles(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;

        GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
        GameFacade.setFlag(GameProgress.sprite, true);
        GameFacade.drawFlagged(spriteManager, GameProgress.sprite, 175, true);

        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Sets switchEffects to 5760, the one value resetHalfTile steps down.
     */
    public static final void addBorderSprites(int entity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        GameResources.soundPool.release((Effect)GameProgress.switchEffects.put(GameProgress.current, GameResources.getSoundPool().obtain(5760)));
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Stores intensity in offsetX and sets counters[42] to 2880. It resets rowEffects for visible
     * group-13 sprites, which buildLayers reads for event 81, and stretches visible group-0
     * sprites. Then it branches on counters[40].
     */
    public static final void renderOverlay(int entity, long intensity) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        SolonGame.instance.notifyChange();
        GameProgress.counters[42] = 2880;
        GameResources.soundPool.release((Effect)GameProgress.offsetX.put(GameProgress.current, GameResources.getSoundPool().obtain((int) intensity)));

        IntList2 rowGroup = SpriteManager.groups[13];
        SpriteManager.groupCounters[13]++;
        for (int rowIndex = 0; rowIndex < rowGroup.count; rowIndex++) {
            if (rowGroup.items[rowIndex] != -1) {
                SpriteManager rowManager = spriteManager;
                if (rowManager.getSprite(rowGroup.items[rowIndex]).isHidden()) {
                    continue;
                }
                GameProgress.member = rowGroup.items[rowIndex];
                GameResources.soundPool.release((Effect)GameProgress.rowEffects.put(GameProgress.member, GameResources.getSoundPool().obtain(0)));
            }
        }
        SpriteManager.groupCounters[13]--;
        if (SpriteManager.groupCounters[13] < 0) {
            SpriteManager.groupCounters[13] = 0;
        }

        IntList2 baseGroup = SpriteManager.groups[0];
        SpriteManager.groupCounters[0]++;
        for (int baseIndex = 0; baseIndex < baseGroup.count; baseIndex++) {
            if (baseGroup.items[baseIndex] != -1) {
                SpriteManager baseManager = spriteManager;
                if (baseManager.getSprite(baseGroup.items[baseIndex]).isHidden()) {
                    continue;
                }
                GameProgress.member = baseGroup.items[baseIndex];
                GameProgress.sprite = spriteManager.getSprite(GameProgress.member);
                // Height is four view heights (11520 / 2880), and width is 0. Example: view height
                // 172800 gives 691200. The long multiply comes before the divide so the product
                // cannot overflow int.
                GameFacade.setSize(GameProgress.sprite, 0, (int) (Geometry.viewHeight(GameScreen.instance) * 11520L / 2880L));
            }
        }
        SpriteManager.groupCounters[0]--;
        if (SpriteManager.groupCounters[0] < 0) {
            SpriteManager.groupCounters[0] = 0;
        }

        // A counters[40] value of 8640 or more takes the first branch. Anything below takes the
        // second.
        if (GameProgress.counters[40] >= 8640L) {
            updateSunPositions(GameProgress.current);
        } else {
            createSymmetricPair(GameProgress.current);
        }

        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Walks groupLists depth first and hands (value, value1), narrowed to int, to setBranchBounds
     * at each entity whose group list totals zero. A cycle in groupLists would recurse without
     * end.
     */
    public static final void propagateOffsets(int entity, long value, long value1) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        if (((IntList)GameProgress.groupLists.get(GameProgress.current)).getTotal() * 2880 == 0L) {
            setBranchBounds(GameProgress.current, (int) value, (int) value1);
        } else {
            int loopMember = GameProgress.member;
            IntList groupList = (IntList)GameProgress.groupLists.get(GameProgress.current);
            groupList.beginIteration();
            for (int groupIndex = 0; groupIndex < groupList.slotCount(); groupIndex++) {
                if (groupList.isOccupied(groupIndex)) {
                    GameProgress.member = groupList.valueAt(groupIndex);
                    propagateOffsets(GameProgress.member, (int) value, (int) value1);
                }
            }
            groupList.endIteration();
            GameProgress.member = loopMember;
        }
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Centres the sprite on (centerX, centerY), flags it and queues event 89, only when keyEffects
     * equals key. Otherwise nothing changes.
     */
    public static final void placeIfKeyMatches(int entity, long key, long centerX, long centerY) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;
        if (((Effect)GameProgress.keyEffects.get(GameProgress.current)).value == key) {
            GameProgress.sprite = spriteManager.getSprite(GameProgress.current);
            GameFacade.setPosition(GameProgress.sprite, (int) (centerX - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.current) / 5760L), (int) (centerY - 2880L * Geometry.spriteHeight(spriteManager, GameProgress.current) / 5760L));
            GameFacade.setFlag(GameProgress.sprite, true);
            GameFacade.queueEvent(89, GameProgress.current, GameProgress.sprite, 1600, false);
        }
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    public static final void scatterTiles(int entity, long value, long value1, long maxRange, long maxOff) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratchSet = GameProgress.scratchSet;
        GameProgress.current = entity;

        // offsetX gets a random value from maxRange to maxOff, plus baseOffset(0). Its tile index
        // is the round count, and a count of 0 or less runs no round.
        GameResources.soundPool.release((Effect)GameProgress.offsetX.put(GameProgress.current, GameResources.getSoundPool().obtain((int) ((long)Geometry.randomBetween(0, maxRange, maxOff) + Geometry.baseOffset(0)))));
        int rounds = ScreenState.tileIndex((long)((Effect)GameProgress.offsetX.get(GameProgress.current)).value);
        for (int round = 0; round < rounds; round++) {
            // spawnGroup sets this latch once it spawns, so only the first member each round
            // spawns and the rest are skipped. Clearing it here re-arms one spawn per round.
            GameProgress.counters[34] = 0;
            int loopMember = GameProgress.member;
            IntList memberList = (IntList)GameProgress.memberLists.get(GameProgress.current);
            memberList.beginIteration();
            for (int memberIndex = 0; memberIndex < memberList.slotCount(); memberIndex++) {
                if (memberList.isOccupied(memberIndex)) {
                    GameProgress.member = memberList.valueAt(memberIndex);
                    // The anchor x falls within ±14400 of value, and the anchor y falls 0 to 28800
                    // past value1. The scale x falls within ±172800 and the scale y between
                    // -144000 and -28800. Each is shifted by baseOffset(0), subtracted for the
                    // anchor y and added for the others.
                    spawnGroup(GameProgress.member, (int) (Geometry.randomBetween(0, -14400L, 14400L) + value + Geometry.baseOffset(0)), (int) (Geometry.randomBetween(0, 0L, 28800L) + value1 - Geometry.baseOffset(0)), (int) ((long)Geometry.randomBetween(0, -172800L, 172800L) + Geometry.baseOffset(0)), (int) ((long)Geometry.randomBetween(0, -144000L, -28800L) + Geometry.baseOffset(0)));
                }
            }
            memberList.endIteration();
            GameProgress.member = loopMember;
        }
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratchSet;
    }

    /**
     * Steps switchEffects from 5760, the value addBorderSprites writes, down to 2880. 0 from
     * clearSprites and any other value are left alone.
     */
    public static final void resetHalfTile(int tileId) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int savedCurrent = GameProgress.current;
        int savedMember = GameProgress.member;
        IntList2 savedScratch = GameProgress.scratchSet;
        GameProgress.current = tileId;
        if (((Effect)GameProgress.switchEffects.get(GameProgress.current)).value == 5760L) {
            GameResources.soundPool.release((Effect)GameProgress.switchEffects.put(GameProgress.current, GameResources.getSoundPool().obtain(2880)));
        }
        GameProgress.current = savedCurrent;
        GameProgress.member = savedMember;
        GameProgress.scratchSet = savedScratch;
    }

}
