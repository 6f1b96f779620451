package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.FixedMath;
import app.core.ScreenState;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.SpriteObject;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Every method here swaps the shared GameProgress cursors (currentFrame, currentSlot,
 * currentParent, listBackup) to its own frame and puts them back before returning. Nested calls
 * rely on this, because they overwrite the same fields. Each put returns an Effect, which is
 * passed back to soundPool.recycle.
 */
public final class ScheduleUpdater {

    public static final void scheduleSlot(int frame, long time) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        GameResources.soundPool.recycle((Effect)
                GameProgress.frameEffects.put(GameProgress.spare0, GameResources.getSoundPool().withValue(0)));
        GameResources.soundPool.recycle((Effect)
                GameProgress.dayEffects.put(GameProgress.spare0, GameResources.getSoundPool().withValue(2880)));
        // 2880 * time / 288000 is time / 100 truncated, and it is truncated before being
        // multiplied by 2880 again, so any time below 100 passes zero into sqrt. The sqrt result
        // is then scaled by 604800 / 2880, negated and cast to int.
        applyToChildrenB(GameProgress.spare0, (int) (0L - 604800L * FixedMath.sqrt(2880L * time / 288000L * 2880L) / 2880L));
        propagateAwards(GameProgress.spare0, 1152000L);
        // Both branches set the state to 8640, so a frame in state 20160 or 23040 takes its branch
        // once and then matches neither until the state changes again.
        if (((Effect) GameProgress.stateEffects.get(GameProgress.spare0)).value == 20160L) {
            IntList2 list = SpriteManager.groups[520];
            // The group counter is raised while group 520 is walked and lowered afterwards,
            // clamped so it never goes below zero. Entries of -1 and hidden sprites are skipped.
            SpriteManager.groupCounters[520]++;
            for (int i = 0; i < list.size; i++) {
                if (list.values[i] != -1 && !spriteManager.getSprite(list.values[i]).isHidden()) {
                    // currentSlot is changed for each member here and is only put back by the
                    // restore at the end of the method.
                    GameProgress.spare1 = list.values[i];
                    GameResources.soundPool.recycle((Effect) GameProgress.itemSlots.put(GameProgress.spare1,
                            GameResources.getSoundPool().withValue(0)));
                }
            }
            SpriteManager.groupCounters[520]--;
            if (SpriteManager.groupCounters[520] < 0) SpriteManager.groupCounters[520] = 0;
            GameResources.soundPool.recycle((Effect) GameProgress.effectA.put(GameProgress.spare0,
                    GameResources.getSoundPool().withValue(0)));
            GameResources.soundPool.recycle((Effect) GameProgress.stateEffects.put(GameProgress.spare0,
                    GameResources.getSoundPool().withValue(8640)));
            GameResources.soundPool.recycle((Effect) GameProgress.timelines.put(GameProgress.spare0,
                    GameResources.getSoundPool().withValue(0)));
            dispatchPhase(GameProgress.spare0);
        } else if (((Effect) GameProgress.stateEffects.get(GameProgress.spare0)).value == 23040L) {
            GameResources.soundPool.recycle((Effect) GameProgress.stateEffects.put(GameProgress.spare0,
                    GameResources.getSoundPool().withValue(8640)));
            GameResources.soundPool.recycle((Effect) GameProgress.phaseEffects.put(GameProgress.spare0,
                    GameResources.getSoundPool().withValue(0)));
            dispatchPhase(GameProgress.spare0);
        }
        // The restore must stay last. dispatchPhase and the loop above leave currentFrame and
        // currentSlot pointing elsewhere.
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void scheduleWindow(int frame, long time, long tile) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        // The tile is stored before applyToChildrenA runs. itemSlots is reset to zero only after
        // the children are updated.
        GameResources.soundPool.recycle((Effect) GameProgress.positionSlots.put(GameProgress.spare0,
                GameResources.getSoundPool().withValue((int) tile)));
        applyToChildrenA(GameProgress.spare0, (int) time);
        GameResources.soundPool.recycle((Effect) GameProgress.itemSlots.put(GameProgress.spare0,
                GameResources.getSoundPool().withValue(0)));
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void buildMorningEvents(int frame) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        int hostFrame = spriteManager.addSprite(SpriteObject.obtainPositioned(
                GameProgress.tileData[526], 555, 13, 74, 28,
                Geometry.spawnX(spriteManager),
                Geometry.spawnY(spriteManager),
                Integer.MAX_VALUE, null, false));
        int targetLocalFrame = GameProgress.spare0;
        int targetLocalSlot = GameProgress.spare3;
        int targetSlot = GameProgress.spare1;
        GameProgress.spare3 = GameProgress.spare0;
        // currentSlot is also moved to the new sprite here, so it is saved in targetSlot and put
        // back at the end of this block.
        GameProgress.spare0 = GameProgress.spare1 = hostFrame;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store,
                (int) (2880L * Geometry.screenWidth(GameScreen.instance) / 5760L
                        + 2880L * Geometry.screenWidth(GameScreen.instance) / 11520L
                        - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.spare0) / 5760L),
                (int) (((Effect) GameProgress.offsetSlots.get(GameProgress.spare3)).value
                        - 2880L * Geometry.spriteHeight(spriteManager, GameProgress.spare0) / 5760L
                        - 17280L)
        );
        GameProgress.spare0 = targetLocalFrame;
        GameProgress.spare3 = targetLocalSlot;
        GameProgress.spare1 = targetSlot;
        // When counters[19] is zero, the work is queued as event 11 with argument 500. Otherwise
        // buildNightEvents runs immediately, in this call.
        if (GameProgress.counters[19] == 0) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(11,
                    GameProgress.spare0,
                    GameProgress.store, 500, false);
        }
        else buildNightEvents(GameProgress.spare0);
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void spawnSideWidget(int frame, long side) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        // The frame is hidden and onFrameHidden runs before the widget opens. The widget template
        // is read from this frame while it is still currentFrame.
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setVisible(GameProgress.store, false);
        onFrameHidden(GameProgress.spare0);
        int hostFrame = LevelBuilder.instance.openWidget(
                ((Effect) GameProgress.widgetTemplates.get(GameProgress.spare0)).value,
                Geometry.spawnX(spriteManager),
                Geometry.spawnY(spriteManager),
                Integer.MAX_VALUE, false, 62, true
        );
        int targetLocalFrame = GameProgress.spare0;
        int targetLocalSlot = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = hostFrame;
        LevelBuilder.runEvents(hostFrame);
        GameResources.soundPool.recycle((Effect) GameProgress.sides.put(GameProgress.spare0,
                GameResources.getSoundPool().withValue((int) side)));
        // Only a side of zero is treated as left. Every other value attaches on the right, with
        // its x offset at plus half the parent's width instead of minus.
        if (side == 0L) {
            GameResources.soundPool.recycle((Effect) GameProgress.leftAttached.put(GameProgress.spare3,
                    GameResources.getSoundPool().withValue(2880)));
            GameResources.soundPool.recycle((Effect) GameProgress.offsetsX.put(GameProgress.spare0,
                    GameResources.getSoundPool().withValue(
                            (int) (0L - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.spare3) / 5760L))));
        } else {
            GameResources.soundPool.recycle((Effect) GameProgress.rightAttached.put(GameProgress.spare3,
                    GameResources.getSoundPool().withValue(2880)));
            GameResources.soundPool.recycle((Effect) GameProgress.offsetsX.put(GameProgress.spare0,
                    GameResources.getSoundPool().withValue(
                            (int) (2880L * Geometry.spriteWidth(spriteManager, GameProgress.spare3) / 5760L))));
        }
        // The y offset is always minus half the parent's height, truncated, on either side.
        GameResources.soundPool.recycle((Effect) GameProgress.offsetsY.put(GameProgress.spare0,
                GameResources.getSoundPool().withValue(
                        (int) (0L - 2880L * Geometry.spriteHeight(spriteManager, GameProgress.spare3) / 5760L))));
        GameResources.soundPool.recycle((Effect) GameProgress.extraOffsets.put(GameProgress.spare0,
                GameResources.getSoundPool().withValue(0)));
        // shared lists are copied before they are changed
        IntList parents = (IntList) GameProgress.parentLinks.get(GameProgress.spare0);
        if (parents.refCount > 0) {
            GameProgress.parentLinks.put(GameProgress.spare0, parents.clone());
            parents = (IntList) GameProgress.parentLinks.get(GameProgress.spare0);
        }
        parents.add(GameProgress.spare3);
        IntList children = (IntList) GameProgress.childLinks.get(GameProgress.spare3);
        if (children.refCount > 0) {
            GameProgress.childLinks.put(GameProgress.spare3, children.clone());
            children = (IntList) GameProgress.childLinks.get(GameProgress.spare3);
        }
        children.add(GameProgress.spare0);
        IntList2 list = SpriteManager.groups[53];
        SpriteManager.groupCounters[53]++;
        // Every visible member of group 53 starts listening to the new widget. The group counter
        // is held up during the walk in the same way as in scheduleSlot.
        for (int i = 0; i < list.size; i++) {
            if (list.values[i] != -1 && !spriteManager.getSprite(list.values[i]).isHidden()) {
                GameProgress.spare1 = list.values[i];
                // After a clone is stored, the list is read back from the map, so that add changes
                // the copy the map now holds and not the shared original.
                IntList watchers = (IntList) GameProgress.listeners.get(GameProgress.spare1);
                if (watchers.refCount > 0) {
                    GameProgress.listeners.put(GameProgress.spare1, watchers.clone());
                    watchers = (IntList) GameProgress.listeners.get(GameProgress.spare1);
                }
                watchers.add(GameProgress.spare0);
            }
        }
        SpriteManager.groupCounters[53]--;
        if (SpriteManager.groupCounters[53] < 0) SpriteManager.groupCounters[53] = 0;
        // onWidgetAttached runs while the widget is currentFrame and its parent is currentParent.
        // Both are reset only afterwards.
        onWidgetAttached(GameProgress.spare0);
        GameProgress.spare0 = targetLocalFrame;
        GameProgress.spare3 = targetLocalSlot;
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void assignItemSlots(int frame, long kind, long item) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        // Kind and item are cast to int and stored before onItemSlotsChanged runs, so the callback
        // sees the new values.
        GameResources.soundPool.recycle((Effect) GameProgress.itemKinds.put(GameProgress.spare0,
                GameResources.getSoundPool().withValue((int) kind)));
        GameResources.soundPool.recycle((Effect) GameProgress.itemSlots.put(GameProgress.spare0,
                GameResources.getSoundPool().withValue((int) item)));
        onItemSlotsChanged(GameProgress.spare0);
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void buildNightEvents(int frame) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        int hostFrame = LevelBuilder.instance.openWidget(
                611,
                Geometry.spawnX(spriteManager),
                Geometry.spawnY(spriteManager),
                Integer.MAX_VALUE, false, true
        );
        int targetLocalFrame = GameProgress.spare0;
        int targetLocalSlot = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = hostFrame;
        LevelBuilder.runEvents(hostFrame);
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        // Alignment takes the parent's rangeSlots value from before this step updates it.
        GameFacade.setAlignment(GameProgress.store, (int) ((Effect)
                GameProgress.rangeSlots.get(GameProgress.spare3)).value);
        // The offset is the old range plus half the new widget's height. The sum is done in long
        // and cast to int.
        GameResources.soundPool.recycle((Effect) GameProgress.offsetSlots.put(GameProgress.spare3, GameResources.getSoundPool().withValue(
                (int) (((Effect) GameProgress.rangeSlots.get(GameProgress.spare3)).value
                        + 2880L * Geometry.spriteHeight(spriteManager, GameProgress.spare0)
                        / 5760L))));
        // This must stay after the offset and alignment writes, because both of those read the old
        // rangeSlots value. With range 10000 and height 6000, the offset becomes 13000 and the
        // range becomes 10000 + 6000 - 23040 = -7040.
        GameResources.soundPool.recycle((Effect) GameProgress.rangeSlots.put(
                GameProgress.spare3, GameResources.getSoundPool().withValue(
                        (int) (Geometry.spriteHeight(spriteManager, GameProgress.spare0) - 23040L)
                                + ((Effect) GameProgress.rangeSlots.get(GameProgress.spare3)).value
                )));
        propagateStatus(GameProgress.spare0, (int) ((Effect)
                GameProgress.scoreSlots.get(GameProgress.spare3)).value);
        GameProgress.spare0 = targetLocalFrame;
        GameProgress.spare3 =  targetLocalSlot;
        // The same split as in the morning step: event 12 is queued when counters[19] is zero,
        // otherwise buildEveningEvents runs now.
        if (GameProgress.counters[19] == 0) {
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(12,
                    GameProgress.spare0,
                    GameProgress.store, 500, false);
        } else {
            buildEveningEvents(GameProgress.spare0);
        }
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void sendSecondaryTimeUpdate(int frame, long timeOfDay) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        // Channel 2 of the sprite body gets the animation tile for timeOfDay. sendTimeUpdate uses
        // channel 0 and sendTertiaryTimeUpdate uses channel 5.
        spriteManager.getSpriteBody(GameProgress.spare0).configure(
                2,
                GameResources.getAnimationPool().withTile(ScreenState.tileIndex(timeOfDay)),
                true
        );
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void confirmGridCell(int frame, long row, long column) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        // Nothing happens unless both the row and the column stored on the frame equal the
        // requested ones.
        if (((Effect) GameProgress.rowSlots.get(GameProgress.spare0)).value == row
                && ((Effect) GameProgress.positionSlots.get(GameProgress.spare0)).value == column) {
            // The current offset is copied into visibleSlots first, so the comparison after the
            // refresh shows whether refreshGridCell moved it.
            GameResources.soundPool.recycle((Effect) GameProgress.visibleSlots.put(GameProgress.spare0,
                    GameResources.getSoundPool().withValue(
                            (int) ((Effect) GameProgress.offsetSlots.get(GameProgress.spare0)).value)));
            refreshGridCell(GameProgress.spare0);
            // refreshGridCell may change visibleSlots, which was just set equal to offsetSlots.
            // Attached sprites and spans are detached, and a new index is selected, only when the
            // refresh changed it.
            if (((Effect) GameProgress.visibleSlots.get(GameProgress.spare0)).value
                    != ((Effect) GameProgress.offsetSlots.get(GameProgress.spare0)).value) {
                int firstSavedSlot = GameProgress.spare1;
                IntList attached = (IntList) GameProgress.attachedSprites.get(GameProgress.spare0);
                attached.beginRead();
                for (int i = 0; i < attached.size(); i++) if (attached.isSet(i)) {
                    GameProgress.spare1 = attached.valueAt(i);
                    GameFacade.detach(spriteManager, GameProgress.spare1, true);
                }
                attached.endRead();
                // currentSlot is put back after each walk, because detach is called with the
                // loop's slot.
                GameProgress.spare1 = firstSavedSlot;
                int secondSavedSlot = GameProgress.spare1;
                IntList spans = (IntList) GameProgress.spanSlots.get(GameProgress.spare0);
                spans.beginRead();
                for (int i = 0; i < spans.size(); i++) if (spans.isSet(i)) {
                    GameProgress.spare1 = spans.valueAt(i);
                    GameFacade.detach(spriteManager, GameProgress.spare1, true);
                }
                spans.endRead();
                GameProgress.spare1 = secondSavedSlot;
                // cell index of a three-wide grid, rows and columns counted from one
                selectGridIndex(GameProgress.spare0,
                        (int) ((((Effect) GameProgress.rowSlots.get(GameProgress.spare0)).value - 2880L) * 8640L / 2880L
                                + ((Effect) GameProgress.positionSlots.get(GameProgress.spare0)).value - 2880L));
            }
        }
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void buildEveningEvents(int frame) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        int hostFrame = LevelBuilder.instance.openWidget(
                612,
                Geometry.spawnX(spriteManager),
                Geometry.spawnY(spriteManager),
                Integer.MAX_VALUE, false, true
        );
        int targetLocalFrame = GameProgress.spare0;
        int targetLocalSlot = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = hostFrame;
        LevelBuilder.runEvents(hostFrame);
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setAlignment(GameProgress.store, (int) ((Effect)
                GameProgress.rangeSlots.get(GameProgress.spare3)).value);
        GameResources.soundPool.recycle((Effect) GameProgress.offsetSlots.put(GameProgress.spare3, GameResources.getSoundPool().withValue(
                (int) (((Effect) GameProgress.rangeSlots.get(GameProgress.spare3)).value
                        + 2880L * Geometry.spriteHeight(spriteManager, GameProgress.spare0)
                        / 5760L))));
        GameResources.soundPool.recycle((Effect) GameProgress.rangeSlots.put(
                GameProgress.spare3, GameResources.getSoundPool().withValue(
                        (int) (Geometry.spriteHeight(spriteManager, GameProgress.spare0) - 23040L)
                                + ((Effect) GameProgress.rangeSlots.get(GameProgress.spare3)).value
                )));
        releaseSlotWindow(GameProgress.spare0, (int) ((Effect)
                GameProgress.itemSlots.get(GameProgress.spare3)).value);
        GameProgress.spare0 = targetLocalFrame;
        GameProgress.spare3 =  targetLocalSlot;
        // A position of exactly 2880 leads to the dawn step, event 13. Otherwise a nonzero flag
        // leads to processFrame, event 6. Any other frame queues nothing.
        if (((Effect) GameProgress.positionSlots.get(GameProgress.spare0)).value == 2880L) {
            if (GameProgress.counters[19] == 0) {
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.queueEvent(13,
                        GameProgress.spare0,
                        GameProgress.store,
                        500, false);
            }
            else buildDawnEvents(GameProgress.spare0);
        }
        else if (((Effect) GameProgress.flagSlots.get(GameProgress.spare0)).value != 0) {
            if (GameProgress.counters[19] == 0) {
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.queueEvent(6,
                        GameProgress.spare0,
                        GameProgress.store,
                        500, false);
            }
            else processFrame(GameProgress.spare0);
        }
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void sendTimeUpdate(int frame, long timeOfDay) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        spriteManager.getSpriteBody(GameProgress.spare0).configure(
                0,
                GameResources.getAnimationPool().withTile(ScreenState.tileIndex(timeOfDay)),
                true
        );
        // A counters[11] of zero or less never matches, so the release runs only when a positive
        // value equals timeOfDay exactly.
        if (GameProgress.counters[11] > 0 && timeOfDay == GameProgress.counters[11]) {
            int targetLocalSlot = GameProgress.spare1;
            IntList list = (IntList) GameProgress.visibleSlots.get(GameProgress.spare0);
            list.beginRead();
            // The walk is bracketed by beginRead and endRead. Entries where isSet is false are
            // skipped.
            for (int i = 0; i < list.size(); i++) if (list.isSet(i)) {
                GameProgress.spare1 = list.valueAt(i);
                releaseSlot(GameProgress.spare1, 2880L);
            }
            list.endRead();
            GameProgress.spare1 = targetLocalSlot;
        }
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void updateEventPair(int frame, long current_time, long total_time) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        // A total_time of zero or less skips the division and stores 86400 directly. A
        // current_time larger than total_time makes the first value negative.
        if (total_time > 0) {
            // 2880 - 2880 * current / total. With current 1 and total 4 this is 2880 - 720 = 2160.
            // The value is overwritten on the next line, which reads it back.
            GameResources.soundPool.recycle((Effect) GameProgress.spanSlotsB.put(
                    GameProgress.spare0,
                    GameResources.getSoundPool().withValue((int)
                            (
                                    2880L -
                                    (2880L * current_time / total_time)
                            )
            )));
            GameResources.soundPool.recycle((Effect) GameProgress.spanSlotsB.put(
                    GameProgress.spare0,
                    GameResources.getSoundPool().withValue(
                            (int) (
                                    5760L +
                                    (ScreenState.tileIndex(
                                            ((Effect) GameProgress.spanSlotsB.get(GameProgress.spare0)).value
                                            * (Geometry.spriteHeight(spriteManager, GameProgress.spare0)
                                            - 11520L)
                                            / 2880L
                                    ) * 2880L)
                            )
            )));
            // Two exact results are remapped. 5760 becomes 11520, and 80640 becomes 74880 once any
            // time has elapsed.
            if (((Effect) GameProgress.spanSlotsB.get(GameProgress.spare0)).value == 5760L) {
                GameResources.soundPool.recycle((Effect) GameProgress.spanSlotsB.put(
                        GameProgress.spare0,
                        GameResources.getSoundPool().withValue(11520
                )));
            } else if (((Effect) GameProgress.spanSlotsB.get(GameProgress.spare0)).value == 80640L) {
                if (current_time > 0) {
                    GameResources.soundPool.recycle((Effect) GameProgress.spanSlotsB.put(
                            GameProgress.spare0,
                            GameResources.getSoundPool().withValue(74880
                    )));
                }
            }
        }
        else GameResources.soundPool.recycle((Effect) GameProgress.spanSlotsB.put(
                GameProgress.spare0,
                GameResources.getSoundPool().withValue(86400)
        ));
        // Channel 1 is always set from the final spanSlotsB value, on every path through the
        // branches above.
        spriteManager.getSpriteBody(GameProgress.spare0).configure(
                1,
                2,
                (int) ((Effect) GameProgress.spanSlotsB.get(GameProgress.spare0)).value,
                false
        );
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void buildDawnEvents(int frame) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        int hostFrame = spriteManager.addSprite(SpriteObject.obtainPositioned(
                GameProgress.tileData[529], 554, 13, 74, 28,
                Geometry.spawnX(spriteManager),
                Geometry.spawnY(spriteManager),
                Integer.MAX_VALUE, null, false));
        int targetLocalFrame = GameProgress.spare0;
        int targetLocalSlot = GameProgress.spare3;
        int targetSlot = GameProgress.spare1;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = GameProgress.spare1 = hostFrame;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store,
                (int) (2880L * Geometry.screenWidth(GameScreen.instance) / 5760L
                        + 2880L * Geometry.screenWidth(GameScreen.instance) / 11520L
                        - 2880L * Geometry.spriteWidth(spriteManager, GameProgress.spare0) / 5760L),
                (int) (((Effect) GameProgress.offsetSlots.get(GameProgress.spare3)).value
                        - 2880L * Geometry.spriteHeight(spriteManager, GameProgress.spare0) / 5760L
                        - 17280L)
        );
        GameProgress.spare0 = targetLocalFrame;
        GameProgress.spare3 = targetLocalSlot;
        GameProgress.spare1 = targetSlot;
        // Only a nonzero flag continues. The queued event is 6 when counters[19] is zero,
        // otherwise processFrame runs directly.
        if (((Effect) GameProgress.flagSlots.get(GameProgress.spare0)).value != 0) {
            if (GameProgress.counters[19] == 0) {
                GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
                GameFacade.queueEvent(6,
                        GameProgress.spare0,
                        GameProgress.store,
                        500, false);
            }
            else processFrame(GameProgress.spare0);
        }
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void sendTertiaryTimeUpdate(int frame, long timeOfDay) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        spriteManager.getSpriteBody(GameProgress.spare0).configure(
                5,
                GameResources.getAnimationPool().withTile(ScreenState.tileIndex(timeOfDay)),
                true
        );
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
    
    public static final void buildBlockEvents(int frame, long offsetX, long offsetY) {
        SpriteManager spriteManager = GameScreen.instance.spriteManager;
        int oldLocalFrame = GameProgress.spare0;
        int oldLocalSlot = GameProgress.spare1;
        IntList2 oldList = GameProgress.scratchA;
        GameProgress.spare0 = frame;
        int hostFrame = LevelBuilder.instance.openWidget(
                619,
                Geometry.spawnX(spriteManager),
                Geometry.spawnY(spriteManager),
                Integer.MAX_VALUE, false, 71, true
        );
        int targetLocalFrame = GameProgress.spare0;
        int targetLocalSlot = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = hostFrame;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        // The first and last blocks get flag 173 and the middle ones get 174. Only the first block
        // gets setMode and the exact offsetX and offsetY.
        GameFacade.setFlag(
                spriteManager,
                GameProgress.store,
                173
        );
        GameFacade.setMode(GameProgress.store, 5, false);
        GameFacade.setPosition(GameProgress.store, (int) offsetX, (int) offsetY);
        
        // Every block is appended to the caller's timeSlotsX in creation order: the first, then
        // the middle ones, then the last.
        IntList blocks = (IntList) GameProgress.timeSlotsX.get(GameProgress.spare3);
        if (blocks.refCount > 0) {
            GameProgress.timeSlotsX.put(GameProgress.spare3, blocks.clone());
            blocks = (IntList) GameProgress.timeSlotsX.get(GameProgress.spare3);
        }
        blocks.add(GameProgress.spare0);
        GameProgress.spare0 = targetLocalFrame;
        GameProgress.spare3 = targetLocalSlot;
        
        // The span starts at 2880 before any middle block is placed.
        GameResources.soundPool.recycle((Effect)
                GameProgress.spanSlots.put(GameProgress.spare0, GameResources.getSoundPool().
                        withValue(2880)));
        
        // The number of middle blocks comes from tileIndex(2880). spanSlots of the caller frame
        // grows by 2880 after each one, so the next block is placed one step further down.
        for (int i = 0, count = ScreenState.tileIndex(2880L); i < count; i++) {
            hostFrame = LevelBuilder.instance.openWidget(
                    619,
                    Geometry.spawnX(spriteManager),
                    Geometry.spawnY(spriteManager),
                    Integer.MAX_VALUE, false, 71, true
            );
            targetLocalFrame = GameProgress.spare0;
            targetLocalSlot = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = hostFrame;
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            // Each middle block sits lower by (blockHeight - 2880) * span / 2880. With a height of
            // 5760 and spans of 2880 and 5760, the blocks land at offsetY + 2880 and offsetY +
            // 5760.
            GameFacade.setPosition(
                    GameProgress.store, (int) offsetX,
                    (int) ((Geometry.spriteHeight(spriteManager, GameProgress.spare0) - 2880L)
                            * ((Effect) GameProgress.spanSlots.get(GameProgress.spare3)).value
                            / 2880L + offsetY));
            
            GameFacade.setFlag(
                    spriteManager,
                    GameProgress.store,
                    174
            );
            
            blocks = (IntList) GameProgress.timeSlotsX.get(GameProgress.spare3);
            if (blocks.refCount > 0) {
                GameProgress.timeSlotsX.put(GameProgress.spare3, blocks.clone());
                blocks = (IntList) GameProgress.timeSlotsX.get(GameProgress.spare3);
            }
            blocks.add(GameProgress.spare0);
            
            GameProgress.spare0 = targetLocalFrame;
            GameProgress.spare3 = targetLocalSlot;
            
            GameResources.soundPool.recycle((Effect)
                    GameProgress.spanSlots.put(GameProgress.spare0, GameResources.getSoundPool().
                            withValue(((Effect) GameProgress.spanSlots.get(GameProgress.spare0)).value + 2880)));
            
        }
        
        // The closing block uses the span left after the loop, so it sits one step below the last
        // middle block.
        hostFrame = LevelBuilder.instance.openWidget(
                619,
                Geometry.spawnX(spriteManager),
                Geometry.spawnY(spriteManager),
                Integer.MAX_VALUE, false, 71, true
        );
        
        targetLocalFrame = GameProgress.spare0;
        targetLocalSlot = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = hostFrame;
        GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(
                GameProgress.store, (int) offsetX,
                (int) ((Geometry.spriteHeight(spriteManager, GameProgress.spare0) - 2880L)
                        * ((Effect) GameProgress.spanSlots.get(GameProgress.spare3)).value
                        / 2880L + offsetY));
        
        GameFacade.setFlag(
                spriteManager,
                GameProgress.store,
                173
        );
        
        blocks = (IntList) GameProgress.timeSlotsX.get(GameProgress.spare3);
        if (blocks.refCount > 0) {
            GameProgress.timeSlotsX.put(GameProgress.spare3, blocks.clone());
            blocks = (IntList) GameProgress.timeSlotsX.get(GameProgress.spare3);
        }
        blocks.add(GameProgress.spare0);
        
        GameProgress.spare0 = targetLocalFrame;
        GameProgress.spare3 = targetLocalSlot;
        
        GameProgress.spare0 = oldLocalFrame;
        GameProgress.spare1 = oldLocalSlot;
        GameProgress.scratchA = oldList;
    }
}
