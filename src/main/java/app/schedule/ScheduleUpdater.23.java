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
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        IntList2 group = SpriteManager.groups[648];
        // The group counter is raised for the length of each walk over a group and lowered
        // afterwards. The clamp keeps it at zero or above. Entries of -1 and removed sprites are
        // skipped.
        ++SpriteManager.groupCounters[648];

        for (int i = 0; i < group.size; ++i) {
            if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                GameProgress.currentSlot = group.items[i];
                int offsetA = (int) ((Effect) GameProgress.baseOffsetA.get(GameProgress.currentIndex)).value;
                // Every write has this shape. withValue supplies a new Effect, it is stored under
                // the slot, and whatever put returns is passed to soundPool.add. Each member's
                // startTime grows by this object's baseOffsetA, and its currentTime by
                // baseOffsetB.
                GameResources.soundPool.add((Effect) GameProgress.startTime.put(GameProgress.currentSlot, GameResources.getSoundPool().withValue(((Effect) GameProgress.startTime.get(GameProgress.currentSlot)).value + offsetA)));
                int offsetB = (int) ((Effect) GameProgress.baseOffsetB.get(GameProgress.currentIndex)).value;
                GameResources.soundPool.add((Effect) GameProgress.currentTime.put(GameProgress.currentSlot, GameResources.getSoundPool().withValue(((Effect) GameProgress.currentTime.get(GameProgress.currentSlot)).value + offsetB)));
            }
        }

        --SpriteManager.groupCounters[648];
        if (SpriteManager.groupCounters[648] < 0) {
            SpriteManager.groupCounters[648] = 0;
        }

        // This reads currentTime after the first loop has run. If this object is itself in group
        // 648, the value already includes its own baseOffsetB. 1440000000 is handled as a fixed
        // value: each member's nextTime is overwritten with it instead of stepped.
        if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 1440000000L) {
            IntList2 limitGroup = SpriteManager.groups[648];
            ++SpriteManager.groupCounters[648];

            for (int i = 0; i < limitGroup.size; ++i) {
                if (limitGroup.items[i] != -1 && !sprites.getSprite(limitGroup.items[i]).isHidden()) {
                    GameProgress.currentSlot = limitGroup.items[i];
                    GameResources.soundPool.add((Effect) GameProgress.nextTime.put(GameProgress.currentSlot, GameResources.getSoundPool().withValue(1440000000)));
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
                if (stepGroup.items[i] != -1 && !sprites.getSprite(stepGroup.items[i]).isHidden()) {
                    GameProgress.currentSlot = stepGroup.items[i];
                    // The step is this object's currentTime, not the member's. For example, a step
                    // of 2880 added to a member nextTime of 5760 gives 8640. The long value is cut
                    // to int first.
                    int step = (int) ((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value;
                    GameResources.soundPool.add((Effect) GameProgress.nextTime.put(GameProgress.currentSlot, GameResources.getSoundPool().withValue(((Effect) GameProgress.nextTime.get(GameProgress.currentSlot)).value + step)));
                }
            }

            --SpriteManager.groupCounters[648];
            if (SpriteManager.groupCounters[648] < 0) {
                SpriteManager.groupCounters[648] = 0;
            }
        }

        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void applyBoundedRate(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
        // Frame 22 is drawn on every call, before the bounds are checked.
        GameFacade.drawObject(sprites, GameProgress.store, 22);

        // The lower bound is checked first, so if the bounds overlap it wins. Between the bounds
        // roundState is left alone, so the object keeps the state it last took at an edge.
        if ((long) Geometry.getX(sprites, GameProgress.currentIndex) <= ((Effect) GameProgress.lowerBound.get(GameProgress.currentIndex)).value) {
            GameResources.soundPool.add((Effect) GameProgress.roundState.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue(2880)));
        } else if ((long) Geometry.getX(sprites, GameProgress.currentIndex) >= ((Effect) GameProgress.upperBound.get(GameProgress.currentIndex)).value) {
            GameResources.soundPool.add((Effect) GameProgress.roundState.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue(0)));
        }

        // roundState 0 pairs with mode 0 and a negative windowOffset depth. Any other value pairs
        // with mode 2 and a positive depth. flipDirectionAndSchedule keeps the same pairing.
        int depth;
        if (((Effect) GameProgress.roundState.get(GameProgress.currentIndex)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            depth = (int) (0L - ((Effect) GameProgress.windowOffset.get(GameProgress.currentIndex)).value) + 0;
            GameFacade.setDepth(GameProgress.store, depth);
            GameFacade.setMode(GameProgress.store, 0, false);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            depth = (int) ((Effect) GameProgress.windowOffset.get(GameProgress.currentIndex)).value + 0;
            GameFacade.setDepth(GameProgress.store, depth);
            GameFacade.setMode(GameProgress.store, 2, false);
        }

        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void setupInitialPosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;

        GameResources.soundPool.add((Effect) GameProgress.windowStart.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue(2880)));
        GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
        // windowStart is set to 2880 before the object is drawn, scaled and offset.
        GameFacade.drawObjectIfChanged(sprites, GameProgress.store, 288000000, false);
        GameFacade.setScale(GameProgress.store, 0, -345600);
        GameFacade.setOffset(GameProgress.store, 0, 1152000);
        IntList2 group = SpriteManager.groups[55];
        ++SpriteManager.groupCounters[55];

        for (int i = 0; i < group.size; ++i) {
            if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                GameProgress.currentSlot = group.items[i];
                // 2880 * width / 5760 is half the width, so x 1000 and width 400 give 1200. The
                // centre is recomputed for every member, so if scatterTiles moves this object,
                // later members get the new centre.
                int centerX = (int) (Geometry.getX(sprites, GameProgress.currentIndex) + 2880L * Geometry.getWidth(sprites, GameProgress.currentIndex) / 5760L);
                int centerY = (int) (Geometry.getY(sprites, GameProgress.currentIndex) + 2880L * Geometry.getHeight(sprites, GameProgress.currentIndex) / 5760L);
                scatterTiles(GameProgress.currentSlot, centerX, centerY, 8640L, 14400L);
            }
        }

        --SpriteManager.groupCounters[55];
        if (SpriteManager.groupCounters[55] < 0) {
            SpriteManager.groupCounters[55] = 0;
        }

        int mode;
        // roundState 0 selects mode 1, and any other value selects mode 3. advanceCounter runs
        // only after the mode is set.
        if (((Effect) GameProgress.roundState.get(GameProgress.currentIndex)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            mode = 1;
            GameFacade.setMode(GameProgress.store, mode, false);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            mode = 3;
            GameFacade.setMode(GameProgress.store, mode, false);
        }

        advanceCounter(GameProgress.currentIndex);
        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void adjustDirectionalOffset(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        if (Geometry.getOffset(sprites, GameProgress.currentIndex) < 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            // Multiplying by 5760 and then dividing by 2880 doubles windowOffset: 1440 gives a
            // depth of ±2880. An offset of exactly 0 takes the positive branch.
            int depth = (int) (0L - ((Effect) GameProgress.windowOffset.get(GameProgress.currentIndex)).value * 5760L / 2880L) + 0;
            GameFacade.setDepth(GameProgress.store, depth);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            int depth = (int) (((Effect) GameProgress.windowOffset.get(GameProgress.currentIndex)).value * 5760L / 2880L) + 0;
            GameFacade.setDepth(GameProgress.store, depth);
        }

        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void flipDirectionAndSchedule(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        // The sign is the opposite of adjustDirectionalOffset. A negative offset gives a positive
        // depth with roundState 2880 and mode 2. Zero or positive gives a negative depth with
        // roundState 0 and mode 0.
        if (Geometry.getOffset(sprites, GameProgress.currentIndex) < 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            int depth = (int) (((Effect) GameProgress.windowOffset.get(GameProgress.currentIndex)).value * 5760L / 2880L) + 0;
            GameFacade.setDepth(GameProgress.store, depth);
            GameResources.soundPool.add((Effect) GameProgress.roundState.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue(2880)));
            int mode = 2;
            GameFacade.setMode(GameProgress.store, mode, false);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            int depth = (int) (0L - ((Effect) GameProgress.windowOffset.get(GameProgress.currentIndex)).value * 5760L / 2880L) + 0;
            GameFacade.setDepth(GameProgress.store, depth);
            GameResources.soundPool.add((Effect) GameProgress.roundState.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue(0)));
            int mode = 0;
            GameFacade.setMode(GameProgress.store, mode, false);
        }

        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void centerOnCurrentPosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        // Passing the object's own position leaves a leaf where it is but realigns its children,
        // branches and leaves to it.
        shiftGroupPosition(GameProgress.currentIndex, Geometry.getX(sprites, GameProgress.currentIndex), Geometry.getY(sprites, GameProgress.currentIndex));
        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void retreatPosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;

        // 115200 / 2880 is 40, so the distance is 40 times (targetTime - y). For example,
        // targetTime 5000 and y 3000 give 80000. The result is cut to int before it is passed on.
        long distance = 115200L * ((long) ((Effect) GameProgress.targetTime.get(GameProgress.currentIndex)).value - Geometry.getY(sprites, GameProgress.currentIndex)) / 2880L;
        propagateAwards(GameProgress.currentIndex, (int) distance);
        // currentTime is written only after propagateAwards, so that call still sees the old
        // value.
        GameResources.soundPool.add((Effect) GameProgress.currentTime.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue(-2880)));
        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void advancePosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;

        // Same as retreatPosition, but measured from prevTime and leaving currentTime at 2880.
        long distance = 115200L * ((long) ((Effect) GameProgress.prevTime.get(GameProgress.currentIndex)).value - Geometry.getY(sprites, GameProgress.currentIndex)) / 2880L;
        propagateAwards(GameProgress.currentIndex, (int) distance);
        GameResources.soundPool.add((Effect) GameProgress.currentTime.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue(2880)));
        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void applyTimeShiftToGroup(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
        // For progress[70] 8640 and startTime 2880, shiftX is -(8640 - 2880) * 2880 / 2880 =
        // -5760. When progress[70] equals 2880, shiftX is 0.
        int shiftX = (int) (0L - (GameProgress.progress[70] - 2880L) * ((Effect) GameProgress.startTime.get(GameProgress.currentIndex)).value / 2880L);
        int shiftY = 0;
        GameFacade.setPosition(GameProgress.store, shiftX, shiftY);
        // targetTime becomes -4 times startTime, so startTime 2880 gives -11520.
        GameResources.soundPool.add((Effect) GameProgress.targetTime.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue((int) (0L - 11520L * ((Effect) GameProgress.startTime.get(GameProgress.currentIndex)).value / 2880L))));
        int savedItem = GameProgress.currentItem;
        IntList2 group = SpriteManager.groups[560];
        ++SpriteManager.groupCounters[560];

        for (int i = 0; i < group.size; ++i) {
            if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                // This loop uses currentItem rather than currentSlot, and restores it separately
                // once the walk ends.
                GameProgress.currentItem = group.items[i];
                // When count is above zero, the map entry is replaced by members.clone(). The add
                // then goes to whatever the map now holds, not to the list read first.
                // launchMission treats the widget's timers the same way.
                IntList members = (IntList) GameProgress.childSet.get(GameProgress.currentIndex);
                if (members.count > 0) {
                    GameProgress.childSet.put(GameProgress.currentIndex, members.clone());
                    members = (IntList) GameProgress.childSet.get(GameProgress.currentIndex);
                }

                members.add(GameProgress.currentItem);
            }
        }

        GameProgress.currentItem = savedItem;
        --SpriteManager.groupCounters[560];
        if (SpriteManager.groupCounters[560] < 0) {
            SpriteManager.groupCounters[560] = 0;
        }

        int savedChildSlot = GameProgress.currentSlot;
        IntList children = (IntList) GameProgress.childSet.get(GameProgress.currentIndex);
        children.beginIteration();

        // Children are shifted to this object's x after setPosition has applied shiftX, and to its
        // unchanged y.
        for (int i = 0; i < children.size(); ++i) {
            if (children.isSet(i)) {
                GameProgress.currentSlot = children.valueAt(i);
                shiftCellPosition(GameProgress.currentSlot, Geometry.getX(sprites, GameProgress.currentIndex), Geometry.getY(sprites, GameProgress.currentIndex));
            }
        }

        children.endIteration();
        GameProgress.currentSlot = savedChildSlot;
        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void recenterView(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        // Same call as centerOnCurrentPosition.
        shiftGroupPosition(GameProgress.currentIndex, Geometry.getX(sprites, GameProgress.currentIndex), Geometry.getY(sprites, GameProgress.currentIndex));
        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void rewindPosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        // The distance is 40 times -x, so x 250 gives -10000. nextTime is set to -2880 only after
        // propagateDay has run.
        long distance = 115200L * (0L - Geometry.getX(sprites, GameProgress.currentIndex)) / 2880L;
        propagateDay(GameProgress.currentIndex, (int) distance);
        GameResources.soundPool.add((Effect) GameProgress.nextTime.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue(-2880)));
        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void fastForwardPosition(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;

        // The distance is 40 times (targetTime - x). nextTime is set to 2880 after propagateDay.
        long distance = 115200L * ((long) ((Effect) GameProgress.targetTime.get(GameProgress.currentIndex)).value - Geometry.getX(sprites, GameProgress.currentIndex)) / 2880L;
        propagateDay(GameProgress.currentIndex, (int) distance);
        GameResources.soundPool.add((Effect) GameProgress.nextTime.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue(2880)));
        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void applyStatusIcon(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        int frame;
        // currentTime is matched against the multiples of 2880 from 0 to 25920. Any other value
        // draws nothing and leaves the previous frame in place. 8640 and 20160 share frame 14, and
        // 17280 and 25920 share frame 137.
        if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 10;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 2880L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 4;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 5760L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 3;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 8640L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 14;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 11520L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 135;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 14400L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 136;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 17280L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 137;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 20160L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 14;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 23040L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 5;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 25920L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 137;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        }

        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void applyAltStatusIcon(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        int frame;
        // This uses the same ten currentTime values as applyStatusIcon with another frame set.
        // 8640 and 20160 share 141, and 17280 and 25920 share 144.
        if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 138;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 2880L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 139;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 5760L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 140;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 8640L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 141;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 11520L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 142;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 14400L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 143;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 17280L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 144;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 20160L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 141;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 23040L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 145;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 25920L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            frame = 144;
            GameFacade.drawObject(sprites, GameProgress.store, frame);
        }

        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void launchMission(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        // Nothing happens unless startTime is 2880. After that, the branches are tried in order:
        // currentTime 17280, currentTime 25920, nextTime 8640, and then any other nextTime.
        if (((Effect) GameProgress.startTime.get(GameProgress.currentIndex)).value == 2880L) {
            if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 17280L) {
                if (((Effect) GameProgress.prevTime.get(GameProgress.currentIndex)).value == 2880L) {
                    // This branch runs only when prevTime is 2880. Widget 478 is set up with
                    // itself as the current object and this object as anchorIndex. This object's
                    // index is then added to the widget's timers. currentIndex and anchorIndex are
                    // put back before the outer restore.
                    LevelBuilder builder = LevelBuilder.instance;
                    int widgetIndex = LevelBuilder.openWidgetByCode(478, true);
                    int outerIndex = GameProgress.currentIndex;
                    int savedAnchor = GameProgress.anchorIndex;
                    GameProgress.anchorIndex = GameProgress.currentIndex;
                    GameProgress.currentIndex = widgetIndex;
                    setupWidget(GameProgress.currentIndex, 0L);
                    IntList widgetTimers = (IntList) GameProgress.timers.get(GameProgress.currentIndex);
                    if (widgetTimers.count > 0) {
                        GameProgress.timers.put(GameProgress.currentIndex, widgetTimers.clone());
                        widgetTimers = (IntList) GameProgress.timers.get(GameProgress.currentIndex);
                    }

                    widgetTimers.add(GameProgress.anchorIndex);
                    GameProgress.currentIndex = outerIndex;
                    GameProgress.anchorIndex = savedAnchor;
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
            } else if (((Effect) GameProgress.currentTime.get(GameProgress.currentIndex)).value == 25920L) {
                IntList2 group = SpriteManager.groups[21];
                ++SpriteManager.groupCounters[21];

                for (int i = 0; i < group.size; ++i) {
                    if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                        GameProgress.currentSlot = group.items[i];
                        resetGroupMember(GameProgress.currentSlot);
                    }
                }

                --SpriteManager.groupCounters[21];
                if (SpriteManager.groupCounters[21] < 0) {
                    SpriteManager.groupCounters[21] = 0;
                }

                // This object's icon is redrawn from its currentTime after every live member of
                // group 21 has been reset.
                applyStatusIcon(GameProgress.currentIndex);
            } else if (((Effect) GameProgress.nextTime.get(GameProgress.currentIndex)).value == 8640L) {
                // Only when scrollY and rowCount are both 2880 are achievements checked and the
                // game paused. Otherwise the panels of group 12 are laid out, and a different path
                // is logged.
                if (ScreenState.scrollY == 2880L && ScreenState.rowCount == 2880L) {
                    checkAchievements(GameProgress.currentIndex);
                    GameFacade.pauseGame();
                    GameFacade.logMessage(GameResources.getAnimationPool().append("/custom/").append("Missions/Launched/FromMainMenu"));
                } else {
                    IntList2 group = SpriteManager.groups[12];
                    ++SpriteManager.groupCounters[12];

                    for (int i = 0; i < group.size; ++i) {
                        if (group.items[i] != -1 && !sprites.getSprite(group.items[i]).isHidden()) {
                            GameProgress.currentSlot = group.items[i];
                            layoutPanels(GameProgress.currentSlot);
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
                if (((Effect) GameProgress.nextTime.get(GameProgress.currentIndex)).value == 5760L) {
                    GameScreen.instance.loadScreen(ScreenState.tileIndex(((Effect) GameProgress.nextTime.get(GameProgress.currentIndex)).value + 5760L), false, true);
                } else {
                    GameScreen.instance.loadScreen(ScreenState.tileIndex(((Effect) GameProgress.nextTime.get(GameProgress.currentIndex)).value + 5760L), false, false);
                }
            }
        }

        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void clearSelectionState(int objectIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        // This sets selectionState to 2880. Nothing else is touched.
        GameResources.soundPool.add((Effect) GameProgress.selectionState.put(GameProgress.currentIndex, GameResources.getSoundPool().withValue(2880)));
        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void propagateSelection(int objectIndex, long valueIndex) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        // A first() of -1 means the selection is empty and gives state 0. Only the first entry's
        // nextTime decides whether the whole selection is recalculated.
        long firstState = ((IntList) GameProgress.selection.get(GameProgress.currentIndex)).first() == -1 ? 0L : ((Effect) GameProgress.nextTime.get(((IntList) GameProgress.selection.get(GameProgress.currentIndex)).first())).value;
        if (firstState == 2880L) {
            int savedChildSlot = GameProgress.currentSlot;
            IntList selected = (IntList) GameProgress.selection.get(GameProgress.currentIndex);
            selected.beginIteration();

            for (int i = 0; i < selected.size(); ++i) {
                if (selected.isSet(i)) {
                    GameProgress.currentSlot = selected.valueAt(i);
                    // valueIndex is cut to int, so long values outside int range wrap.
                    recalculateSlots(GameProgress.currentSlot, (int) valueIndex);
                }
            }

            selected.endIteration();
            GameProgress.currentSlot = savedChildSlot;
            // counters[0] ends as 2880 when recalculation ran and 0 when it did not.
            GameProgress.counters[0] = 2880;
        } else {
            GameProgress.counters[0] = 0;
        }

        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }

    public static final void shiftGroupPosition(int objectIndex, long valueIndex, long valueIndex2) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedIndex = GameProgress.currentIndex;
        int savedSlot = GameProgress.currentSlot;
        IntList2 savedList = GameProgress.currentList;
        GameProgress.currentIndex = objectIndex;
        // A zero activeCount marks this object as a leaf: it moves itself and then pulls its own
        // children along. Any other count means it is only a group, so it does not move and the
        // request is handed to its members.
        if (((IntList) GameProgress.groupSet.get(GameProgress.currentIndex)).activeCount() * 2880 == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.currentIndex);
            GameFacade.setPosition(GameProgress.store, (int) valueIndex, (int) valueIndex2);

            int savedChildSlot = GameProgress.currentSlot;
            IntList children = (IntList) GameProgress.childSet.get(GameProgress.currentIndex);
            children.beginIteration();

            for (int i = 0; i < children.size(); ++i) {
                if (children.isSet(i)) {
                    GameProgress.currentSlot = children.valueAt(i);
                    // Positions are read back through Geometry after setPosition, so children
                    // follow the position actually applied. Children get both axes, branches only
                    // x and leaves only y.
                    shiftChildren(GameProgress.currentSlot, Geometry.getX(sprites, GameProgress.currentIndex), Geometry.getY(sprites, GameProgress.currentIndex));
                }
            }

            children.endIteration();
            GameProgress.currentSlot = savedChildSlot;

            int savedBranchSlot = GameProgress.currentSlot;
            IntList branches = (IntList) GameProgress.childSetB.get(GameProgress.currentIndex);
            branches.beginIteration();

            for (int i = 0; i < branches.size(); ++i) {
                if (branches.isSet(i)) {
                    GameProgress.currentSlot = branches.valueAt(i);
                    shiftBranchDown(GameProgress.currentSlot, Geometry.getX(sprites, GameProgress.currentIndex));
                }
            }

            branches.endIteration();
            GameProgress.currentSlot = savedBranchSlot;

            int savedLeafSlot = GameProgress.currentSlot;
            IntList leaves = (IntList) GameProgress.childSetC.get(GameProgress.currentIndex);
            leaves.beginIteration();

            for (int i = 0; i < leaves.size(); ++i) {
                if (leaves.isSet(i)) {
                    GameProgress.currentSlot = leaves.valueAt(i);
                    shiftLeaves(GameProgress.currentSlot, Geometry.getY(sprites, GameProgress.currentIndex));
                }
            }

            leaves.endIteration();
            GameProgress.currentSlot = savedLeafSlot;
        } else {
            int savedGroupSlot = GameProgress.currentSlot;
            IntList members = (IntList) GameProgress.groupSet.get(GameProgress.currentIndex);
            members.beginIteration();

            for (int i = 0; i < members.size(); ++i) {
                if (members.isSet(i)) {
                    GameProgress.currentSlot = members.valueAt(i);
                    // Each member is asked for the target minus this object's offsetA and offsetB.
                    // For example, target (1000, 500) with offsetA 200 and offsetB 100 asks the
                    // member for (800, 400). The recursive call restores currentIndex before
                    // returning, so the next lookup still reads this object's offsets. groupSet
                    // must never lead back to this object, or the recursion never ends.
                    shiftGroupPosition(GameProgress.currentSlot, (int) (valueIndex - ((Effect) GameProgress.offsetA.get(GameProgress.currentIndex)).value), (int) (valueIndex2 - ((Effect) GameProgress.offsetB.get(GameProgress.currentIndex)).value));
                }
            }

            members.endIteration();
            GameProgress.currentSlot = savedGroupSlot;
        }

        GameProgress.currentIndex = savedIndex;
        GameProgress.currentSlot = savedSlot;
        GameProgress.currentList = savedList;
    }
}
