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

// Every handler saves the current object, slot and list, runs with the given object
// as the current one and restores the saved values before it returns.
public final class ScheduleUpdater {
    private SpriteManager world;

    public static final void advanceObjectPositions(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        IntList2 group = SpriteManager.groups[648];
        // The group counter is raised for the length of each walk over a group and lowered
        // afterwards. The clamp keeps it at zero or above. Entries of -1 and removed sprites are
        // skipped.
        ++SpriteManager.groupCounters[648];

        for (int i = 0; i < group.size; ++i) {
            if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                GameProgress.spare1 = group.values[i];
                int offsetA = (int) ((Effect) GameProgress.baseOffsetA.get(GameProgress.spare0)).value;
                // Every write has this shape. withValue supplies a new Effect, it is stored under
                // the slot, and whatever put returns is passed to soundPool.add. Each member's
                // startTime grows by this object's baseOffsetA, and its currentTime by
                // baseOffsetB.
                GameResources.soundPool.add((Effect) GameProgress.startTime.put(GameProgress.spare1, GameResources.getSoundPool().withValue(((Effect) GameProgress.startTime.get(GameProgress.spare1)).value + offsetA)));
                int offsetB = (int) ((Effect) GameProgress.baseOffsetB.get(GameProgress.spare0)).value;
                GameResources.soundPool.add((Effect) GameProgress.currentTime.put(GameProgress.spare1, GameResources.getSoundPool().withValue(((Effect) GameProgress.currentTime.get(GameProgress.spare1)).value + offsetB)));
            }
        }

        --SpriteManager.groupCounters[648];
        if (SpriteManager.groupCounters[648] < 0) {
            SpriteManager.groupCounters[648] = 0;
        }

        // This reads currentTime after the first loop has run. If this object is itself in group
        // 648, the value already includes its own baseOffsetB. 1440000000 is handled as a fixed
        // value: each member's nextTime is overwritten with it instead of stepped.
        if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 1440000000L) {
            IntList2 limitGroup = SpriteManager.groups[648];
            ++SpriteManager.groupCounters[648];

            for (int i = 0; i < limitGroup.size; ++i) {
                if (limitGroup.values[i] != -1 && !sprites.getSprite(limitGroup.values[i]).isHidden()) {
                    GameProgress.spare1 = limitGroup.values[i];
                    GameResources.soundPool.add((Effect) GameProgress.nextTime.put(GameProgress.spare1, GameResources.getSoundPool().withValue(1440000000)));
                }
            }

            --SpriteManager.groupCounters[648];
            if (SpriteManager.groupCounters[648] < 0) {
                SpriteManager.groupCounters[648] = 0;
            }
        } else {
            IntList2 stepGroup = SpriteManager.groups[648];
            ++SpriteManager.groupCounters[648];

            for (int i = 0; i < stepGroup.size; ++i) {
                if (stepGroup.values[i] != -1 && !sprites.getSprite(stepGroup.values[i]).isHidden()) {
                    GameProgress.spare1 = stepGroup.values[i];
                    // The step is this object's currentTime, not the member's. For example, a step
                    // of 2880 added to a member nextTime of 5760 gives 8640. The long value is cut
                    // to int first.
                    int step = (int) ((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value;
                    GameResources.soundPool.add((Effect) GameProgress.nextTime.put(GameProgress.spare1, GameResources.getSoundPool().withValue(((Effect) GameProgress.nextTime.get(GameProgress.spare1)).value + step)));
                }
            }

            --SpriteManager.groupCounters[648];
            if (SpriteManager.groupCounters[648] < 0) {
                SpriteManager.groupCounters[648] = 0;
            }
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void applyBoundedRate(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // Frame 22 is drawn on every call, before the bounds are checked.
        GameFacade.drawObject(sprites, GameProgress.store, 22);

        // The lower bound is checked first, so if the bounds overlap it wins. Between the bounds
        // roundState is left alone, so the object keeps the state it last took at an edge.
        if ((long) Geometry.getX(sprites, GameProgress.spare0) <= ((Effect) GameProgress.lowerBound.get(GameProgress.spare0)).value) {
            GameResources.soundPool.add((Effect) GameProgress.roundState.put(GameProgress.spare0, GameResources.getSoundPool().withValue(2880)));
        } else if ((long) Geometry.getX(sprites, GameProgress.spare0) >= ((Effect) GameProgress.upperBound.get(GameProgress.spare0)).value) {
            GameResources.soundPool.add((Effect) GameProgress.roundState.put(GameProgress.spare0, GameResources.getSoundPool().withValue(0)));
        }

        // roundState 0 pairs with mode 0 and a negative windowOffset depth. Any other value pairs
        // with mode 2 and a positive depth. flipDirectionAndSchedule keeps the same pairing.
        int depth;
        if (((Effect) GameProgress.roundState.get(GameProgress.spare0)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            depth = (int) (0L - ((Effect) GameProgress.windowOffset.get(GameProgress.spare0)).value) + 0;
            GameFacade.setDepth(GameProgress.store, depth);
            GameFacade.setMode(GameProgress.store, 0, false);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            depth = (int) ((Effect) GameProgress.windowOffset.get(GameProgress.spare0)).value + 0;
            GameFacade.setDepth(GameProgress.store, depth);
            GameFacade.setMode(GameProgress.store, 2, false);
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void setupInitialPosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;

        GameResources.soundPool.add((Effect) GameProgress.windowStart.put(GameProgress.spare0, GameResources.getSoundPool().withValue(2880)));
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // windowStart is set to 2880 before the object is drawn, scaled and offset.
        GameFacade.drawObjectIfChanged(sprites, GameProgress.store, 288000000, false);
        GameFacade.setScale(GameProgress.store, 0, -345600);
        GameFacade.setOffset(GameProgress.store, 0, 1152000);
        IntList2 group = SpriteManager.groups[55];
        ++SpriteManager.groupCounters[55];

        for (int i = 0; i < group.size; ++i) {
            if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                GameProgress.spare1 = group.values[i];
                // 2880 * width / 5760 is half the width, so x 1000 and width 400 give 1200. The
                // centre is recomputed for every member, so if scatterTiles moves this object,
                // later members get the new centre.
                int centerX = (int) (Geometry.getX(sprites, GameProgress.spare0) + 2880L * Geometry.getWidth(sprites, GameProgress.spare0) / 5760L);
                int centerY = (int) (Geometry.getY(sprites, GameProgress.spare0) + 2880L * Geometry.getHeight(sprites, GameProgress.spare0) / 5760L);
                scatterTiles(GameProgress.spare1, centerX, centerY, 8640L, 14400L);
            }
        }

        --SpriteManager.groupCounters[55];
        if (SpriteManager.groupCounters[55] < 0) {
            SpriteManager.groupCounters[55] = 0;
        }

        int mode;
        // roundState 0 selects mode 1, and any other value selects mode 3. advanceCounter runs
        // only after the mode is set.
        if (((Effect) GameProgress.roundState.get(GameProgress.spare0)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            mode = 1;
            GameFacade.setMode(GameProgress.store, mode, false);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            mode = 3;
            GameFacade.setMode(GameProgress.store, mode, false);
        }

        advanceCounter(GameProgress.spare0);
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void adjustDirectionalOffset(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        if (Geometry.getOffset(sprites, GameProgress.spare0) < 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            // Multiplying by 5760 and then dividing by 2880 doubles windowOffset: 1440 gives a
            // depth of ±2880. An offset of exactly 0 takes the positive branch.
            int depth = (int) (0L - ((Effect) GameProgress.windowOffset.get(GameProgress.spare0)).value * 5760L / 2880L) + 0;
            GameFacade.setDepth(GameProgress.store, depth);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            int depth = (int) (((Effect) GameProgress.windowOffset.get(GameProgress.spare0)).value * 5760L / 2880L) + 0;
            GameFacade.setDepth(GameProgress.store, depth);
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void flipDirectionAndSchedule(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        // The sign is the opposite of adjustDirectionalOffset. A negative offset gives a positive
        // depth with roundState 2880 and mode 2. Zero or positive gives a negative depth with
        // roundState 0 and mode 0.
        if (Geometry.getOffset(sprites, GameProgress.spare0) < 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            int depth = (int) (((Effect) GameProgress.windowOffset.get(GameProgress.spare0)).value * 5760L / 2880L) + 0;
            GameFacade.setDepth(GameProgress.store, depth);
            GameResources.soundPool.add((Effect) GameProgress.roundState.put(GameProgress.spare0, GameResources.getSoundPool().withValue(2880)));
            int mode = 2;
            GameFacade.setMode(GameProgress.store, mode, false);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            int depth = (int) (0L - ((Effect) GameProgress.windowOffset.get(GameProgress.spare0)).value * 5760L / 2880L) + 0;
            GameFacade.setDepth(GameProgress.store, depth);
            GameResources.soundPool.add((Effect) GameProgress.roundState.put(GameProgress.spare0, GameResources.getSoundPool().withValue(0)));
            int mode = 0;
            GameFacade.setMode(GameProgress.store, mode, false);
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void centerOnCurrentPosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        // Passing the object's own position leaves a leaf where it is but realigns its children,
        // branches and leaves to it.
        shiftGroupPosition(GameProgress.spare0, Geometry.getX(sprites, GameProgress.spare0), Geometry.getY(sprites, GameProgress.spare0));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void retreatPosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;

        // 115200 / 2880 is 40, so the distance is 40 times (targetTime - y). For example,
        // targetTime 5000 and y 3000 give 80000. The result is cut to int before it is passed on.
        long distance = 115200L * ((long) ((Effect) GameProgress.targetTime.get(GameProgress.spare0)).value - Geometry.getY(sprites, GameProgress.spare0)) / 2880L;
        propagateAwards(GameProgress.spare0, (int) distance);
        // currentTime is written only after propagateAwards, so that call still sees the old
        // value.
        GameResources.soundPool.add((Effect) GameProgress.currentTime.put(GameProgress.spare0, GameResources.getSoundPool().withValue(-2880)));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void advancePosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;

        // Same as retreatPosition, but measured from prevTime and leaving currentTime at 2880.
        long distance = 115200L * ((long) ((Effect) GameProgress.prevTime.get(GameProgress.spare0)).value - Geometry.getY(sprites, GameProgress.spare0)) / 2880L;
        propagateAwards(GameProgress.spare0, (int) distance);
        GameResources.soundPool.add((Effect) GameProgress.currentTime.put(GameProgress.spare0, GameResources.getSoundPool().withValue(2880)));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void applyTimeShiftToGroup(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        // For progress[70] 8640 and startTime 2880, shiftX is -(8640 - 2880) * 2880 / 2880 =
        // -5760. When progress[70] equals 2880, shiftX is 0.
        int shiftX = (int) (0L - (GameProgress.progress[70] - 2880L) * ((Effect) GameProgress.startTime.get(GameProgress.spare0)).value / 2880L);
        int shiftY = 0;
        GameFacade.setPosition(GameProgress.store, shiftX, shiftY);
        // targetTime becomes -4 times startTime, so startTime 2880 gives -11520.
        GameResources.soundPool.add((Effect) GameProgress.targetTime.put(GameProgress.spare0, GameResources.getSoundPool().withValue((int) (0L - 11520L * ((Effect) GameProgress.startTime.get(GameProgress.spare0)).value / 2880L))));
        int savedItem = GameProgress.spare2;
        IntList2 group = SpriteManager.groups[560];
        ++SpriteManager.groupCounters[560];

        for (int i = 0; i < group.size; ++i) {
            if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                // This loop uses currentItem rather than currentSlot, and restores it separately
                // once the walk ends.
                GameProgress.spare2 = group.values[i];
                // When count is above zero, the map entry is replaced by members.clone(). The add
                // then goes to whatever the map now holds, not to the list read first.
                // launchMission treats the widget's timers the same way.
                IntList members = (IntList) GameProgress.childSet.get(GameProgress.spare0);
                if (members.refCount > 0) {
                    GameProgress.childSet.put(GameProgress.spare0, members.clone());
                    members = (IntList) GameProgress.childSet.get(GameProgress.spare0);
                }

                members.add(GameProgress.spare2);
            }
        }

        GameProgress.spare2 = savedItem;
        --SpriteManager.groupCounters[560];
        if (SpriteManager.groupCounters[560] < 0) {
            SpriteManager.groupCounters[560] = 0;
        }

        int savedChildSlot = GameProgress.spare1;
        IntList children = (IntList) GameProgress.childSet.get(GameProgress.spare0);
        children.beginIteration();

        // Children are shifted to this object's x after setPosition has applied shiftX, and to its
        // unchanged y.
        for (int i = 0; i < children.size(); ++i) {
            if (children.isSet(i)) {
                GameProgress.spare1 = children.valueAt(i);
                shiftCellPosition(GameProgress.spare1, Geometry.getX(sprites, GameProgress.spare0), Geometry.getY(sprites, GameProgress.spare0));
            }
        }

        children.endIteration();
        GameProgress.spare1 = savedChildSlot;
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void recenterView(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        // Same call as centerOnCurrentPosition.
        shiftGroupPosition(GameProgress.spare0, Geometry.getX(sprites, GameProgress.spare0), Geometry.getY(sprites, GameProgress.spare0));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void rewindPosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        // The distance is 40 times -x, so x 250 gives -10000. nextTime is set to -2880 only after
        // propagateDay has run.
        long distance = 115200L * (0L - Geometry.getX(sprites, GameProgress.spare0)) / 2880L;
        propagateDay(GameProgress.spare0, (int) distance);
        GameResources.soundPool.add((Effect) GameProgress.nextTime.put(GameProgress.spare0, GameResources.getSoundPool().withValue(-2880)));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void fastForwardPosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;

        // The distance is 40 times (targetTime - x). nextTime is set to 2880 after propagateDay.
        long distance = 115200L * ((long) ((Effect) GameProgress.targetTime.get(GameProgress.spare0)).value - Geometry.getX(sprites, GameProgress.spare0)) / 2880L;
        propagateDay(GameProgress.spare0, (int) distance);
        GameResources.soundPool.add((Effect) GameProgress.nextTime.put(GameProgress.spare0, GameResources.getSoundPool().withValue(2880)));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void applyStatusIcon(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        int frame;
        // currentTime is matched against the multiples of 2880 from 0 to 25920. Any other value
        // draws nothing and leaves the previous frame in place. 8640 and 20160 share frame 14, and
        // 17280 and 25920 share frame 137.
        if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 10;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 4;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 5760L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 3;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 8640L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 14;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 11520L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 135;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 14400L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 136;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 17280L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 137;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 20160L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 14;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 23040L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 5;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 25920L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 137;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void applyAltStatusIcon(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        int frame;
        // This uses the same ten currentTime values as applyStatusIcon with another frame set.
        // 8640 and 20160 share 141, and 17280 and 25920 share 144.
        if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 138;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 139;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 5760L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 140;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 8640L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 141;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 11520L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 142;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 14400L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 143;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 17280L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 144;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 20160L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 141;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 23040L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 145;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 25920L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            frame = 144;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void launchMission(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        // Nothing happens unless startTime is 2880. After that, the branches are tried in order:
        // currentTime 17280, currentTime 25920, nextTime 8640, and then any other nextTime.
        if (((Effect) GameProgress.startTime.get(GameProgress.spare0)).value == 2880L) {
            if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 17280L) {
                if (((Effect) GameProgress.prevTime.get(GameProgress.spare0)).value == 2880L) {
                    // This branch runs only when prevTime is 2880. Widget 478 is set up with
                    // itself as the current object and this object as anchorIndex. This object's
                    // index is then added to the widget's timers. currentIndex and anchorIndex are
                    // put back before the outer restore.
                    LevelBuilder builder = LevelBuilder.instance;
                    int widgetIndex = LevelBuilder.openWidgetByCode(478, true);
                    int outerIndex = GameProgress.spare0;
                    int savedAnchor = GameProgress.spare3;
                    GameProgress.spare3 = GameProgress.spare0;
                    GameProgress.spare0 = widgetIndex;
                    setupWidget(GameProgress.spare0, 0L);
                    IntList widgetTimers = (IntList) GameProgress.timers.get(GameProgress.spare0);
                    if (widgetTimers.refCount > 0) {
                        GameProgress.timers.put(GameProgress.spare0, widgetTimers.clone());
                        widgetTimers = (IntList) GameProgress.timers.get(GameProgress.spare0);
                    }

                    widgetTimers.add(GameProgress.spare3);
                    GameProgress.spare0 = outerIndex;
                    GameProgress.spare3 = savedAnchor;
                } else if (GameProgress.counters[12] == 40320L) {
                    // progress[82] is set to 2880 before the first load. Tile 23040 is therefore
                    // loaded only once, and later calls load 11520 with the last argument true.
                    if (GameProgress.progress[82] == 0L) {
                        GameProgress.progress[82] = 2880;
                        SolonGame.instance.beforeScreenChange();
                        GameScreen.instance.loadScreen(ScreenState.tileIndex(23040L), false, false);
                    } else {
                        SolonGame.instance.beforeScreenChange();
                        GameScreen.instance.loadScreen(ScreenState.tileIndex(11520L), false, true);
                    }
                } else {
                    // The increment happens before the tile is chosen below. For example,
                    // counters[12] 0 becomes 2880, and the index is 23040 + 2880 + 5760 = 31680.
                    GameProgress.counters[12] = GameProgress.counters[12] + 2880;
                    if (GameProgress.progress[87] == 0L) {
                        GameProgress.counters[30] = 2880;
                        SolonGame.instance.beforeScreenChange();
                        GameScreen.instance.loadScreen(ScreenState.tileIndex(17280L), false, false);
                    } else {
                        // These three counters are zeroed only on the path where progress[87] is
                        // nonzero.
                        GameProgress.counters[11] = 0;
                        GameProgress.counters[31] = 0;
                        GameProgress.counters[32] = 0;
                        SolonGame.instance.beforeScreenChange();
                        GameScreen.instance.loadScreen(ScreenState.tileIndex(23040L + GameProgress.counters[12] + 5760L), false, false);
                    }
                }
            } else if (((Effect) GameProgress.currentTime.get(GameProgress.spare0)).value == 25920L) {
                IntList2 group = SpriteManager.groups[21];
                ++SpriteManager.groupCounters[21];

                for (int i = 0; i < group.size; ++i) {
                    if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                        GameProgress.spare1 = group.values[i];
                        resetGroupMember(GameProgress.spare1);
                    }
                }

                --SpriteManager.groupCounters[21];
                if (SpriteManager.groupCounters[21] < 0) {
                    SpriteManager.groupCounters[21] = 0;
                }

                // This object's icon is redrawn from its currentTime after every live member of
                // group 21 has been reset.
                applyStatusIcon(GameProgress.spare0);
            } else if (((Effect) GameProgress.nextTime.get(GameProgress.spare0)).value == 8640L) {
                // Only when scrollY and rowCount are both 2880 are achievements checked and the
                // game paused. Otherwise the panels of group 12 are laid out, and a different path
                // is logged.
                if (ScreenState.scrollY == 2880L && ScreenState.rowCount == 2880L) {
                    checkAchievements(GameProgress.spare0);
                    GameFacade.pauseGame();
                    GameFacade.logMessage(GameResources.getAnimationPool().append("/custom/").append("Missions/Launched/FromMainMenu"));
                } else {
                    IntList2 group = SpriteManager.groups[12];
                    ++SpriteManager.groupCounters[12];

                    for (int i = 0; i < group.size; ++i) {
                        if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                            GameProgress.spare1 = group.values[i];
                            layoutPanels(GameProgress.spare1);
                        }
                    }

                    --SpriteManager.groupCounters[12];
                    if (SpriteManager.groupCounters[12] < 0) {
                        SpriteManager.groupCounters[12] = 0;
                    }

                    GameFacade.logMessage(GameResources.getAnimationPool().append("/custom/").append("Missions/NoPlayscape/FromMainMenu"));
                }
            } else {
                // beforeScreenChange always runs before loadScreen. The tile is nextTime + 5760,
                // for example 5760 gives 11520. Only nextTime 5760 passes true as the last
                // argument.
                SolonGame.instance.beforeScreenChange();
                if (((Effect) GameProgress.nextTime.get(GameProgress.spare0)).value == 5760L) {
                    GameScreen.instance.loadScreen(ScreenState.tileIndex(((Effect) GameProgress.nextTime.get(GameProgress.spare0)).value + 5760L), false, true);
                } else {
                    GameScreen.instance.loadScreen(ScreenState.tileIndex(((Effect) GameProgress.nextTime.get(GameProgress.spare0)).value + 5760L), false, false);
                }
            }
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void clearSelectionState(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        // This sets selectionState to 2880. Nothing else is touched.
        GameResources.soundPool.add((Effect) GameProgress.selectionState.put(GameProgress.spare0, GameResources.getSoundPool().withValue(2880)));
        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void propagateSelection(int objectIndex, long valueIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        // A first() of -1 means the selection is empty and gives state 0. Only the first entry's
        // nextTime decides whether the whole selection is recalculated.
        long firstState = ((IntList) GameProgress.selection.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.nextTime.get(((IntList) GameProgress.selection.get(GameProgress.spare0)).first())).value;
        if (firstState == 2880L) {
            int savedChildSlot = GameProgress.spare1;
            IntList selected = (IntList) GameProgress.selection.get(GameProgress.spare0);
            selected.beginIteration();

            for (int i = 0; i < selected.size(); ++i) {
                if (selected.isSet(i)) {
                    GameProgress.spare1 = selected.valueAt(i);
                    // valueIndex is cut to int, so long values outside int range wrap.
                    recalculateSlots(GameProgress.spare1, (int) valueIndex);
                }
            }

            selected.endIteration();
            GameProgress.spare1 = savedChildSlot;
            // counters[0] ends as 2880 when recalculation ran and 0 when it did not.
            GameProgress.counters[0] = 2880;
        } else {
            GameProgress.counters[0] = 0;
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }

    public static final void shiftGroupPosition(int objectIndex, long valueIndex, long valueIndex2) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.spare0;
        int savedSlot = GameProgress.spare1;
        IntList2 savedList = GameProgress.scratchA;
        GameProgress.spare0 = objectIndex;
        // A zero activeCount marks this object as a leaf: it moves itself and then pulls its own
        // children along. Any other count means it is only a group, so it does not move and the
        // request is handed to its members.
        if (((IntList) GameProgress.groupSet.get(GameProgress.spare0)).activeCount() * 2880 == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setPosition(GameProgress.store, (int) valueIndex, (int) valueIndex2);

            int savedChildSlot = GameProgress.spare1;
            IntList children = (IntList) GameProgress.childSet.get(GameProgress.spare0);
            children.beginIteration();

            for (int i = 0; i < children.size(); ++i) {
                if (children.isSet(i)) {
                    GameProgress.spare1 = children.valueAt(i);
                    // Positions are read back through Geometry after setPosition, so children
                    // follow the position actually applied. Children get both axes, branches only
                    // x and leaves only y.
                    shiftChildren(GameProgress.spare1, Geometry.getX(sprites, GameProgress.spare0), Geometry.getY(sprites, GameProgress.spare0));
                }
            }

            children.endIteration();
            GameProgress.spare1 = savedChildSlot;

            int savedBranchSlot = GameProgress.spare1;
            IntList branches = (IntList) GameProgress.childSetB.get(GameProgress.spare0);
            branches.beginIteration();

            for (int i = 0; i < branches.size(); ++i) {
                if (branches.isSet(i)) {
                    GameProgress.spare1 = branches.valueAt(i);
                    shiftBranchDown(GameProgress.spare1, Geometry.getX(sprites, GameProgress.spare0));
                }
            }

            branches.endIteration();
            GameProgress.spare1 = savedBranchSlot;

            int savedLeafSlot = GameProgress.spare1;
            IntList leaves = (IntList) GameProgress.childSetC.get(GameProgress.spare0);
            leaves.beginIteration();

            for (int i = 0; i < leaves.size(); ++i) {
                if (leaves.isSet(i)) {
                    GameProgress.spare1 = leaves.valueAt(i);
                    shiftLeaves(GameProgress.spare1, Geometry.getY(sprites, GameProgress.spare0));
                }
            }

            leaves.endIteration();
            GameProgress.spare1 = savedLeafSlot;
        } else {
            int savedGroupSlot = GameProgress.spare1;
            IntList members = (IntList) GameProgress.groupSet.get(GameProgress.spare0);
            members.beginIteration();

            for (int i = 0; i < members.size(); ++i) {
                if (members.isSet(i)) {
                    GameProgress.spare1 = members.valueAt(i);
                    // Each member is asked for the target minus this object's offsetA and offsetB.
                    // For example, target (1000, 500) with offsetA 200 and offsetB 100 asks the
                    // member for (800, 400). The recursive call restores currentIndex before
                    // returning, so the next lookup still reads this object's offsets. groupSet
                    // must never lead back to this object, or the recursion never ends.
                    shiftGroupPosition(GameProgress.spare1, (int) (valueIndex - ((Effect) GameProgress.offsetA.get(GameProgress.spare0)).value), (int) (valueIndex2 - ((Effect) GameProgress.offsetB.get(GameProgress.spare0)).value));
                }
            }

            members.endIteration();
            GameProgress.spare1 = savedGroupSlot;
        }

        GameProgress.spare0 = savedIndex;
        GameProgress.spare1 = savedSlot;
        GameProgress.scratchA = savedList;
    }
}
