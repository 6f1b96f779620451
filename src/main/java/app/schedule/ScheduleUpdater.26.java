package app.schedule;

import app.level.GameScreen;
import app.core.FixedMath;
import app.core.ScreenState;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Each handler makes the given id the current one and restores the previous
 * current id, member id and schedule list before it returns.
 */
public final class ScheduleUpdater {
    private SpriteManager spriteManager;

    /**
     * Runs three passes over the members of id's group list. The first appends each member to id's
     * linked list, the second seats each member on top of id and copies id's motion to it, and the
     * third marks each member attached. currentSprite is not restored on return; it is left on the
     * last sprite touched.
     */
    public static final void refreshPositions(int id) {
        int index = 0;
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        int memberIdBefore = GameProgress.spare1;
        IntList members = (IntList) GameProgress.groupLists.get(GameProgress.spare0);
        // lock and unlock bracket each walk; entries for which isUsed is false are holes and are
        // skipped. memberId is saved before each loop and put back after it.
        members.lock();
        for (int i = 0; i < members.count(); i++) {
            if (members.isUsed(i)) {
                GameProgress.spare1 = members.get(i);
                IntList linked = (IntList) GameProgress.linkedLists.get(GameProgress.spare0);
                // shared list: store a private copy before adding to it
                if (linked.refCount > 0) {
                    GameProgress.linkedLists.put(GameProgress.spare0, linked.clone());
                    linked = (IntList) GameProgress.linkedLists.get(GameProgress.spare0);
                }
                linked.add(GameProgress.spare1);
            }
        }
        members.unlock();
        GameProgress.spare1 = memberIdBefore;
        int memberIdBefore2 = GameProgress.spare1;
        IntList members2 = (IntList) GameProgress.groupLists.get(GameProgress.spare0);
        members2.lock();
        for (int j = 0; j < members2.count(); j++) {
            if (members2.isUsed(j)) {
                GameProgress.spare1 = members2.get(j);
                GameProgress.store = sprites.getSprite(GameProgress.spare1);
                // The base Y is id's Y minus the height of the group's first entry, plus 8640. A
                // firstId of -1 means the list is empty, and the height term is then 0.
                GameFacade.setBaseY(GameProgress.store,
                        (int) ((long) Geometry.getY(sprites, GameProgress.spare0)
                        - (((IntList) GameProgress.groupLists.get(GameProgress.spare0)).firstId() == -1 ? 0
                                : Geometry.getHeight(sprites, ((IntList) GameProgress.groupLists.get(GameProgress.spare0)).firstId()))
                        + 8640L));
                // X velocity is the first entry's X velocity plus id's; Y velocity and
                // acceleration are id's own. An empty group adds 0 to X, as with the base Y.
                GameFacade.setVelocity(GameProgress.store,
                        (int) ((long) (((IntList) GameProgress.groupLists.get(GameProgress.spare0)).firstId() == -1 ? 0
                                : Geometry.getVelocityX(sprites, ((IntList) GameProgress.groupLists.get(GameProgress.spare0)).firstId()))
                        + Geometry.getVelocityX(sprites, GameProgress.spare0)) + 0,
                        Geometry.getVelocityY(sprites, GameProgress.spare0) + 0);
                GameFacade.setAcceleration(GameProgress.store,
                        Geometry.getAccelerationX(sprites, GameProgress.spare0) + 0,
                        Geometry.getAccelerationY(sprites, GameProgress.spare0) + 0);
                // put hands back the Effect it displaced, and that old Effect goes back to
                // soundPool; every per-id value in this class is replaced this way rather than
                // changed in place, so each obtain is paired with the release of its predecessor.
                GameResources.soundPool.release((Effect) GameProgress.linkedVelocityX.put(GameProgress.spare1,
                        GameResources.getSoundPool().obtain(Geometry.getVelocityX(sprites, GameProgress.spare0))));
                GameResources.soundPool.release((Effect) GameProgress.linkedVelocityY.put(GameProgress.spare1,
                        GameResources.getSoundPool().obtain(Geometry.getVelocityY(sprites, GameProgress.spare0))));
            }
        }
        members2.unlock();
        GameProgress.spare1 = memberIdBefore2;
        int memberIdBefore3 = GameProgress.spare1;
        IntList members3 = (IntList) GameProgress.groupLists.get(GameProgress.spare0);
        members3.lock();
        for (; index < members3.count(); index++) {
            if (members3.isUsed(index)) {
                GameProgress.spare1 = members3.get(index);
                int memberId = GameProgress.spare1;
                // The old value is copied to an int before the put, because the Effect it lives in
                // is released straight after and obtain can hand it out again.
                int previous = ((Effect) GameProgress.attached.get(GameProgress.spare1)).value;
                GameResources.soundPool.release((Effect) GameProgress.attached.put(GameProgress.spare1,
                        GameResources.getSoundPool().obtain(2880)));
                // Event 23 fires only for members whose attached value actually changed to 2880,
                // so calling this again on an unchanged group raises no second event.
                if (previous != 2880) {
                    GameScreen.instance.handleEvent(23, memberId);
                }
            }
        }
        members3.unlock();
        GameProgress.spare1 = memberIdBefore3;
        // The restore order matches the save at the top. Nested handlers such as setPhase inside
        // advancePhase save and restore their own copies, so nesting leaves the caller's ids
        // intact.
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void shiftFrames(int id) {
        int index = 0;
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        int memberIdBefore = GameProgress.spare1;
        IntList children = (IntList) GameProgress.childLists.get(GameProgress.spare0);
        children.lock();
        for (int i = 0; i < children.count(); i++) {
            if (children.isUsed(i)) {
                GameProgress.spare1 = children.get(i);
                // Every child is shifted by id's X before the velocity pass below.
                shiftBranchDown(GameProgress.spare1, Geometry.getX(sprites, GameProgress.spare0));
            }
        }
        children.unlock();
        GameProgress.spare1 = memberIdBefore;
        // Children get id's X velocity negated.
        applyToChildrenA(GameProgress.spare0, (int) (0L - Geometry.getVelocityX(sprites, GameProgress.spare0)));
        int memberIdBefore2 = GameProgress.spare1;
        IntList linked = (IntList) GameProgress.linkedLists.get(GameProgress.spare0);
        linked.lock();
        for (; index < linked.count(); index++) {
            if (linked.isUsed(index)) {
                GameProgress.spare1 = linked.get(index);
                GameProgress.store = sprites.getSprite(GameProgress.spare1);
                // 5760 / 2880 = 2, so each linked member gains twice id's X velocity; for example
                // 1000 adds 2000. The long product keeps large velocities from overflowing int.
                GameFacade.setVelocityX(GameProgress.store, Geometry.getVelocityX(sprites, GameProgress.spare1)
                        + (int) (5760L * Geometry.getVelocityX(sprites, GameProgress.spare0) / 2880L));
                GameResources.soundPool.release((Effect) GameProgress.linkedVelocityX.put(GameProgress.spare1,
                        GameResources.getSoundPool().obtain(Geometry.getVelocityX(sprites, GameProgress.spare0))));
            }
        }
        linked.unlock();
        GameProgress.spare1 = memberIdBefore2;
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void adjustSpans(int id) {
        int index = 0;
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        int memberIdBefore = GameProgress.spare1;
        IntList linked = (IntList) GameProgress.linkedLists.get(GameProgress.spare0);
        linked.lock();
        for (int i = 0; i < linked.count(); i++) {
            if (linked.isUsed(i)) {
                GameProgress.spare1 = linked.get(i);
                GameProgress.store = sprites.getSprite(GameProgress.spare1);
                // Same seating rule as refreshPositions, but measured from the first entry of the
                // linked list. An empty list, with firstId -1, adds no height.
                GameFacade.setBaseY(GameProgress.store,
                        (int) ((long) Geometry.getY(sprites, GameProgress.spare0)
                        - (((IntList) GameProgress.linkedLists.get(GameProgress.spare0)).firstId() == -1 ? 0
                                : Geometry.getHeight(sprites, ((IntList) GameProgress.linkedLists.get(GameProgress.spare0)).firstId()))
                        + 8640L));
            }
        }
        linked.unlock();
        GameProgress.spare1 = memberIdBefore;
        int memberIdBefore2 = GameProgress.spare1;
        IntList children = (IntList) GameProgress.childLists.get(GameProgress.spare0);
        children.lock();
        for (int j = 0; j < children.count(); j++) {
            if (children.isUsed(j)) {
                GameProgress.spare1 = children.get(j);
                shiftBranchAcross(GameProgress.spare1, Geometry.getY(sprites, GameProgress.spare0));
            }
        }
        children.unlock();
        GameProgress.spare1 = memberIdBefore2;
        // Y counterpart of shiftFrames: children get id's Y velocity negated.
        applyToChildrenB(GameProgress.spare0, (int) (0L - Geometry.getVelocityY(sprites, GameProgress.spare0)));
        int memberIdBefore3 = GameProgress.spare1;
        IntList linked2 = (IntList) GameProgress.linkedLists.get(GameProgress.spare0);
        linked2.lock();
        for (; index < linked2.count(); index++) {
            if (linked2.isUsed(index)) {
                GameProgress.spare1 = linked2.get(index);
                GameProgress.store = sprites.getSprite(GameProgress.spare1);
                // Each linked member gains twice id's Y velocity, with 5760 / 2880 = 2.
                GameFacade.setVelocityY(GameProgress.store, Geometry.getVelocityY(sprites, GameProgress.spare1)
                        + (int) (5760L * Geometry.getVelocityY(sprites, GameProgress.spare0) / 2880L));
                GameResources.soundPool.release((Effect) GameProgress.linkedVelocityY.put(GameProgress.spare1,
                        GameResources.getSoundPool().obtain(Geometry.getVelocityY(sprites, GameProgress.spare0))));
            }
        }
        linked2.unlock();
        GameProgress.spare1 = memberIdBefore3;
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void applyFlagA(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameFacade.playSound(26, 447, 0);
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void applyFlagB(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameFacade.playSound(27, 444, 0);
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void resetIndicator(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // This acts only when global 83 holds exactly 2880.
        if (GameProgress.progress[83] == 2880L) {
            // Channel 28 is prepared only if it is not already active. Both branches end by
            // playing 579 on it.
            if (GameFacade.isChannelActive(28, 0, false)) {
                GameFacade.playChannel(28, 579, 0, false);
            } else {
                GameFacade.prepareChannel(28, 0);
                GameFacade.playChannel(28, 579, 0, false);
            }
        }
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void dispatchTriggers(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        IntList2 group = SpriteManager.groups[45];
        // The group counter is raised for the duration of the walk and lowered after it; the clamp
        // keeps it from staying below zero. Slots holding -1 and frozen sprites are skipped.
        SpriteManager.groupCounters[45]++;
        for (int i = 0; i < group.size; i++) {
            if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                GameProgress.spare1 = group.values[i];
                updateSlotPhase(GameProgress.spare1);
            }
        }
        SpriteManager.groupCounters[45]--;
        if (SpriteManager.groupCounters[45] < 0) {
            SpriteManager.groupCounters[45] = 0;
        }
        IntList2 group2 = SpriteManager.groups[18];
        // Same bracket for group 18 as for group 45 above.
        SpriteManager.groupCounters[18]++;
        for (int i = 0; i < group2.size; i++) {
            if (group2.values[i] != -1 && !sprites.getSprite(group2.values[i]).isHidden()) {
                GameProgress.spare1 = group2.values[i];
                advanceWave(GameProgress.spare1);
            }
        }
        SpriteManager.groupCounters[18]--;
        if (SpriteManager.groupCounters[18] < 0) {
            SpriteManager.groupCounters[18] = 0;
        }
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void enableMode(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setEnabled(GameProgress.store, true);
        // linkState 2880 marks enabled and disableMode writes 0; both handlers reset linkTimer to
        // 0 and set animation 47.
        GameResources.soundPool.release((Effect) GameProgress.linkState.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain(2880)));
        GameResources.soundPool.release((Effect) GameProgress.linkTimer.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain(0)));
        GameFacade.setAnimation(sprites, GameProgress.store, 47);
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void disableMode(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setEnabled(GameProgress.store, false);
        GameResources.soundPool.release((Effect) GameProgress.linkState.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain(0)));
        GameResources.soundPool.release((Effect) GameProgress.linkTimer.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain(0)));
        GameFacade.setAnimation(sprites, GameProgress.store, 47);
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    /**
     * Derives the launch velocity, boosted values and horizontal reach from the launch angle.
     */
    public static final void updateAngles(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameResources.soundPool.release((Effect) GameProgress.launchVelocityX.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain((int) (576000L * FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(
                        (long) ((Effect) GameProgress.launchAngle.get(GameProgress.spare0)).value)) * 2880L) / 2880L))));
        GameResources.soundPool.release((Effect) GameProgress.launchVelocityY.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain((int) (0L - 576000L * FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(
                        (long) ((Effect) GameProgress.launchAngle.get(GameProgress.spare0)).value)) * 2880L) / 2880L))));
        // boostFactor 4320 over the 2880 scale is 1.5; boostedVelocity is launchVelocity times
        // that. For example 576000 becomes 864000.
        GameResources.soundPool.release((Effect) GameProgress.boostFactor.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain(4320)));
        GameResources.soundPool.release((Effect) GameProgress.boostedVelocityX.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.launchVelocityX.get(GameProgress.spare0)).value
                        * ((Effect) GameProgress.boostFactor.get(GameProgress.spare0)).value / 2880L))));
        GameResources.soundPool.release((Effect) GameProgress.boostedVelocityY.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain((int) ((long) ((Effect) GameProgress.launchVelocityY.get(GameProgress.spare0)).value
                        * ((Effect) GameProgress.boostFactor.get(GameProgress.spare0)).value / 2880L))));
        GameResources.soundPool.release((Effect) GameProgress.boostedGravity.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.gravity.get(GameProgress.spare0)).value
                        * (FixedMath.sqrt(((Effect) GameProgress.boostFactor.get(GameProgress.spare0)).value) / 2880L) / 2880L))));
        // horizontal reach: |2 * vx * vy / gravity|
        GameResources.soundPool.release((Effect) GameProgress.range.put(GameProgress.spare0,
                GameResources.getSoundPool()
                .obtain((int) Math.abs(5760L * ((Effect) GameProgress.launchVelocityX.get(GameProgress.spare0)).value / 2880L * 2880L
                        * ((Effect) GameProgress.launchVelocityY.get(GameProgress.spare0)).value
                        / ((Effect) GameProgress.gravity.get(GameProgress.spare0)).value / 2880L))));
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    /**
     * Picks the sprite mode for the current facing.
     */
    public static final void setPhase(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // Facing 0 selects mode 0 and any other value selects mode 2. beginSequence uses modes 1
        // and 3 for the same two cases.
        if (((Effect) GameProgress.facing.get(GameProgress.spare0)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setMode(GameProgress.store, 0, false);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setMode(GameProgress.store, 2, false);
        }
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    /**
     * Flips the facing and applies the matching sprite mode.
     */
    public static final void advancePhase(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // 2880 - facing swaps 0 and 2880. A facing of any other value does not swap; for example
        // 1000 becomes 1880, and setPhase treats every nonzero value the same way.
        GameResources.soundPool.release((Effect) GameProgress.facing.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain((int) (2880L - ((Effect) GameProgress.facing.get(GameProgress.spare0)).value))));
        setPhase(GameProgress.spare0);
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void beginSequence(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setAnimation(sprites, GameProgress.store, 75);
        GameResources.soundPool.release((Effect) GameProgress.started.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain(2880)));
        GameFacade.setDuration(sprites, GameProgress.store, 288000000, false);
        // Negative Y velocity throws the sprite upward, and the positive acceleration of 1152000
        // pulls it back down.
        GameFacade.setVelocity(GameProgress.store, 0, -345600);
        GameFacade.setAcceleration(GameProgress.store, 0, 1152000);
        IntList2 group = SpriteManager.groups[55];
        // Same bracket for group 55: raise the counter, walk the non-empty, unfrozen slots, lower
        // it, and clamp at 0.
        SpriteManager.groupCounters[55]++;
        for (int i = 0; i < group.size; i++) {
            if (group.values[i] != -1 && !sprites.getSprite(group.values[i]).isHidden()) {
                GameProgress.spare1 = group.values[i];
                // x + 2880 * w / 5760 is the centre, x + w / 2; for example x 0 and w 5760 give
                // 2880. The tiles scatter from id's midpoint.
                scatterTiles(GameProgress.spare1,
                        (int) (Geometry.getX(sprites, GameProgress.spare0) + 2880L * Geometry.getWidth(sprites, GameProgress.spare0) / 5760L),
                        (int) (Geometry.getY(sprites, GameProgress.spare0) + 2880L * Geometry.getHeight(sprites, GameProgress.spare0) / 5760L),
                        8640L, 14400L);
            }
        }
        SpriteManager.groupCounters[55]--;
        if (SpriteManager.groupCounters[55] < 0) {
            SpriteManager.groupCounters[55] = 0;
        }
        // The mode is chosen after scattering, and advanceCounter runs last, once the sprite state
        // is set.
        if (((Effect) GameProgress.facing.get(GameProgress.spare0)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setMode(GameProgress.store, 1, false);
        } else {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setMode(GameProgress.store, 3, false);
        }
        advanceCounter(GameProgress.spare0);
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void initCounters(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setAnimation(sprites, GameProgress.store, 154);
        GameFacade.setVelocityX(GameProgress.store, 0);
        // currentValue restarts from initialValue, cooldown is set to 8640, and timer 72 fires
        // after 1000.
        GameResources.soundPool.release((Effect) GameProgress.currentValue.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain((int) (long) ((Effect) GameProgress.initialValue.get(GameProgress.spare0)).value)));
        GameResources.soundPool.release((Effect) GameProgress.cooldown.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain(8640)));
        GameFacade.startTimer(72, GameProgress.spare0, GameProgress.store, 1000, false);
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void tickCounter(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        if (((Effect) GameProgress.charge.get(GameProgress.spare0)).value == 0L) {
            if (((Effect) GameProgress.launched.get(GameProgress.spare0)).value == 0L) {
                // computeOffsets runs before charge is set to 8640 below, so it still sees charge
                // 0 and takes the normal, unboosted launch. A set launched flag skips the
                // relaunch.
                computeOffsets(GameProgress.spare0);
            }
            GameResources.soundPool.release((Effect) GameProgress.charge.put(GameProgress.spare0,
                    GameResources.getSoundPool().obtain(8640)));
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.startTimer(73, GameProgress.spare0, GameProgress.store, 1000, false);
        } else {
            // Each later tick adds 2880 to charge; for example 8640 becomes 11520.
            GameResources.soundPool.release((Effect) GameProgress.charge.put(GameProgress.spare0,
                    GameResources.getSoundPool().obtain(((Effect) GameProgress.charge.get(GameProgress.spare0)).value + 2880)));
        }
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    /**
     * Turns around at the left or right bound, then schedules the next step.
     */
    public static final void checkThresholds(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setAnimation(sprites, GameProgress.store, 25);
        // Facing 0 moves toward smaller X (see computeOffsets), so it is checked against leftBound
        // and any other facing against rightBound.
        if (((Effect) GameProgress.facing.get(GameProgress.spare0)).value == 0L) {
            // With the exact flag at 0, the sprite turns early, as soon as one more jump of length
            // range would carry it past the bound. Otherwise it turns only once X has reached the
            // bound.
            if (((Effect) GameProgress.leftEdgeExact.get(GameProgress.spare0)).value == 0L) {
                if ((long) Geometry.getX(sprites, GameProgress.spare0) - ((Effect) GameProgress.range.get(GameProgress.spare0)).value
                        < ((Effect) GameProgress.leftBound.get(GameProgress.spare0)).value) {
                    advancePhase(GameProgress.spare0);
                }
            } else if ((long) Geometry.getX(sprites, GameProgress.spare0)
                    <= ((Effect) GameProgress.leftBound.get(GameProgress.spare0)).value) {
                advancePhase(GameProgress.spare0);
            }
        } else if (((Effect) GameProgress.rightEdgeExact.get(GameProgress.spare0)).value == 0L) {
            if ((long) Geometry.getX(sprites, GameProgress.spare0) + ((Effect) GameProgress.range.get(GameProgress.spare0)).value
                    > ((Effect) GameProgress.rightBound.get(GameProgress.spare0)).value) {
                advancePhase(GameProgress.spare0);
            }
        } else if ((long) Geometry.getX(sprites, GameProgress.spare0)
                >= ((Effect) GameProgress.rightBound.get(GameProgress.spare0)).value) {
            advancePhase(GameProgress.spare0);
        }
        // With no charge, the next step is timer 74 at a random delay drawn between 2880000 and
        // 5760000 plus randomValue(0), converted by toInt. With charge it goes straight to
        // adjustMarker.
        if (((Effect) GameProgress.charge.get(GameProgress.spare0)).value == 0L) {
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.startTimer(74, GameProgress.spare0, GameProgress.store,
                    ScreenState.tileIndex((long) Geometry.randomBetween(0, 2880000L, 5760000L) + Geometry.randomValue(0)), false);
        } else {
            adjustMarker(GameProgress.spare0);
        }
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    public static final void adjustMarker(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // flipSign 0 restarts the phase: timer 75 is set to 250 when charge is 0 and to 150 when
        // charged.
        if (((Effect) GameProgress.flipSign.get(GameProgress.spare0)).value == 0L) {
            setPhase(GameProgress.spare0);
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setAnimation(sprites, GameProgress.store, 160);
            if (((Effect) GameProgress.charge.get(GameProgress.spare0)).value == 0L) {
                GameProgress.store = sprites.getSprite(GameProgress.spare0);
                GameFacade.startTimer(75, GameProgress.spare0, GameProgress.store, 250, false);
            } else {
                GameProgress.store = sprites.getSprite(GameProgress.spare0);
                GameFacade.startTimer(75, GameProgress.spare0, GameProgress.store, 150, false);
            }
        } else {
            // ownerId and the previous value are captured before the put, because the displaced
            // Effect is released in the same statement.
            int ownerId = GameProgress.spare0;
            int previous = ((Effect) GameProgress.flipSign.get(GameProgress.spare0)).value;
            int negated = (int) (0L - ((Effect) GameProgress.flipSign.get(GameProgress.spare0)).value);
            GameResources.soundPool.release((Effect) GameProgress.flipSign.put(GameProgress.spare0,
                    GameResources.getSoundPool().obtain(negated)));
            // For a nonzero value, negation changes it, so event 10 fires. The test stays, since
            // the int minimum negates to itself.
            if (previous != negated) {
                GameScreen.instance.handleEvent(10, ownerId);
            }
        }
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    /**
     * Launches the sprite with its normal or boosted velocity and gravity, mirrored by facing.
     */
    public static final void computeOffsets(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        GameProgress.store = sprites.getSprite(GameProgress.spare0);
        GameFacade.setAnimation(sprites, GameProgress.store, 75);
        if (((Effect) GameProgress.charge.get(GameProgress.spare0)).value == 0L) {
            if (((Effect) GameProgress.facing.get(GameProgress.spare0)).value == 0L) {
                GameProgress.store = sprites.getSprite(GameProgress.spare0);
                // Facing 0 negates X, so facing 0 launches toward smaller X; the Y component keeps
                // its sign.
                GameFacade.setVelocity(GameProgress.store,
                        (int) (0L - ((Effect) GameProgress.launchVelocityX.get(GameProgress.spare0)).value) + 0,
                        (int) (long) ((Effect) GameProgress.launchVelocityY.get(GameProgress.spare0)).value + 0);
            } else {
                GameProgress.store = sprites.getSprite(GameProgress.spare0);
                GameFacade.setVelocity(GameProgress.store,
                        (int) (long) ((Effect) GameProgress.launchVelocityX.get(GameProgress.spare0)).value + 0,
                        (int) (long) ((Effect) GameProgress.launchVelocityY.get(GameProgress.spare0)).value + 0);
            }
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setGravity(GameProgress.store,
                    (int) (long) ((Effect) GameProgress.gravity.get(GameProgress.spare0)).value + 0);
        } else {
            if (((Effect) GameProgress.facing.get(GameProgress.spare0)).value == 0L) {
                GameProgress.store = sprites.getSprite(GameProgress.spare0);
                GameFacade.setVelocity(GameProgress.store,
                        (int) (0L - ((Effect) GameProgress.boostedVelocityX.get(GameProgress.spare0)).value) + 0,
                        (int) (long) ((Effect) GameProgress.boostedVelocityY.get(GameProgress.spare0)).value + 0);
            } else {
                GameProgress.store = sprites.getSprite(GameProgress.spare0);
                // 432000 / 288000 is 1.5, the same ratio as boostFactor 4320 / 2880; for example
                // launchVelocityX 576000 gives 864000. The 2880 factors cancel, and the long
                // arithmetic keeps the product from overflowing int.
                GameFacade.setVelocity(GameProgress.store,
                        (int) (((Effect) GameProgress.launchVelocityX.get(GameProgress.spare0)).value * 2880L * 432000L / 288000L / 2880L) + 0,
                        (int) (((Effect) GameProgress.launchVelocityY.get(GameProgress.spare0)).value * 2880L * 432000L / 288000L / 2880L) + 0);
            }
            GameProgress.store = sprites.getSprite(GameProgress.spare0);
            GameFacade.setGravity(GameProgress.store,
                    (int) (long) ((Effect) GameProgress.boostedGravity.get(GameProgress.spare0)).value + 0);
        }
        // launched = 2880 is what tickCounter tests to avoid launching the same id twice.
        GameResources.soundPool.release((Effect) GameProgress.launched.put(GameProgress.spare0,
                GameResources.getSoundPool().obtain(2880)));
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }

    /**
     * Calls refreshAll for every linked member, centred or shifted to one side by the direction's sign.
     */
    public static final void propagateEvents(int id) {
        SpriteManager sprites = GameScreen.instance.spriteManager;
        int savedCurrentId = GameProgress.spare0;
        int savedMemberId = GameProgress.spare1;
        IntList2 savedScheduleIds = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // Direction 0 centres on id: x + w / 2.
        if (((Effect) GameProgress.direction.get(GameProgress.spare0)).value == 0L) {
            int memberIdBefore = GameProgress.spare1;
            // The linked members here are read from linkState, not from linkedLists.
            IntList members = (IntList) GameProgress.linkState.get(GameProgress.spare0);
            members.lock();
            for (int i = 0; i < members.count(); i++) {
                if (members.isUsed(i)) {
                    GameProgress.spare1 = members.get(i);
                    refreshAll(GameProgress.spare1,
                            (int) (Geometry.getX(sprites, GameProgress.spare0) + 2880L * Geometry.getWidth(sprites, GameProgress.spare0) / 5760L),
                            2880L, 1440L, 2880L);
                }
            }
            members.unlock();
            GameProgress.spare1 = memberIdBefore;
        } else if (((Effect) GameProgress.direction.get(GameProgress.spare0)).value > 0L) {
            int memberIdBefore = GameProgress.spare1;
            IntList members = (IntList) GameProgress.linkState.get(GameProgress.spare0);
            members.lock();
            for (int i = 0; i < members.count(); i++) {
                if (members.isUsed(i)) {
                    GameProgress.spare1 = members.get(i);
                    refreshAll(GameProgress.spare1, (int) (Geometry.getX(sprites, GameProgress.spare0) - 2880000L), 2880L, 1440L, 2880L);
                }
            }
            members.unlock();
            GameProgress.spare1 = memberIdBefore;
        } else {
            int memberIdBefore = GameProgress.spare1;
            IntList members = (IntList) GameProgress.linkState.get(GameProgress.spare0);
            members.lock();
            for (int i = 0; i < members.count(); i++) {
                if (members.isUsed(i)) {
                    GameProgress.spare1 = members.get(i);
                    refreshAll(GameProgress.spare1, (int) (Geometry.getX(sprites, GameProgress.spare0) + 2880000L), 2880L, 1440L, 2880L);
                }
            }
            members.unlock();
            GameProgress.spare1 = memberIdBefore;
        }
        GameProgress.spare0 = savedCurrentId;
        GameProgress.spare1 = savedMemberId;
        GameProgress.scratchA = savedScheduleIds;
    }
}
