package app.schedule;

import app.level.GameScreen;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Schedule steps for entries of the sprite manager, selected by position, height, width and queued
 * event values. Positions and sizes are compared directly with offsets of 2880 and multiples of
 * it.
 */
public final class ScheduleUpdater {

    private SpriteManager world;

    /**
     * Records the current position of the entry at the given index, its movement
     * since the stored anchor and its bounds, then resolves the entry with
     * {@link #resolveSlot(int)}.
     *
     * @param index index of the entry to refresh
     */
    public static final void refreshSlots(int index) {
        final SpriteManager w = GameScreen.instance.spriteManager;
        final int curIdx  = GameProgress.spare0;
        final int curSl   = GameProgress.spare1;
        final IntList2 sv    = GameProgress.scratchA;

        // Every method here works on the global currentIndex and currentSlot, and its callees read
        // them from there. Each saves currentIndex, currentSlot and savedBuffer on entry and
        // writes them back at the end. There is no finally, so an exception leaves them changed.
        GameProgress.spare0 = index;

        // store the current position, the movement since the anchor and the bounds
        GameResources.soundPool.recycle((Effect) GameProgress.startX.set(GameProgress.spare0,
            GameResources.getSoundPool().create(Geometry.originX(w, GameProgress.spare0))));
        GameResources.soundPool.recycle((Effect) GameProgress.startY.set(GameProgress.spare0,
            GameResources.getSoundPool().create(Geometry.originY(w, GameProgress.spare0))));
        // The movement is the current origin minus the stored anchor, e.g. origin 300 and anchor
        // 120 give 180. It is computed in long and truncated to int.
        GameResources.soundPool.recycle((Effect) GameProgress.speedX.set(GameProgress.spare0,
            GameResources.getSoundPool().create((int)((long)Geometry.originX(w, GameProgress.spare0)
                                        - (long)((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value))));
        GameResources.soundPool.recycle((Effect) GameProgress.speedY.set(GameProgress.spare0,
            GameResources.getSoundPool().create((int)((long)Geometry.originY(w, GameProgress.spare0)
                                        - (long)((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value))));
        GameResources.soundPool.recycle((Effect) GameProgress.offsetX.set(GameProgress.spare0,
            GameResources.getSoundPool().create(Geometry.hashBound(w, GameProgress.spare0))));
        GameResources.soundPool.recycle((Effect) GameProgress.timerTotal.set(GameProgress.spare0,
            GameResources.getSoundPool().create(Geometry.bottomBound(w, GameProgress.spare0))));
        GameResources.soundPool.recycle((Effect) GameProgress.seasonTile.set(GameProgress.spare0,
            GameResources.getSoundPool().create(Geometry.rightBound(w, GameProgress.spare0))));
        GameResources.soundPool.recycle((Effect) GameProgress.layers.set(GameProgress.spare0,
            GameResources.getSoundPool().create(Geometry.topBound(w, GameProgress.spare0))));
        GameResources.soundPool.recycle((Effect) GameProgress.viewY.set(GameProgress.spare0,
            GameResources.getSoundPool().create(Geometry.originX(w, GameProgress.spare0))));
        GameResources.soundPool.recycle((Effect) GameProgress.viewX.set(GameProgress.spare0,
            GameResources.getSoundPool().create(Geometry.originY(w, GameProgress.spare0))));
        // recenter is cleared before resolveSlot, so the resolve below always gets past its first
        // check.
        GameResources.soundPool.recycle((Effect) GameProgress.recenter.set(GameProgress.spare0,
            GameResources.getSoundPool().create(0)));

        resolveSlot(GameProgress.spare0);

        GameProgress.spare0 = curIdx;
        GameProgress.spare1  = curSl;
        GameProgress.scratchA     = sv;
    }

    /**
     * Compares the entry at the given index with the head of its event queue and
     * picks the follow-up step: a fixed sequence, a shift of the queued entries
     * or a new action.
     *
     * @param index index of the entry to resolve
     */
    public static final void resolveSlot(int index) {
        final SpriteManager w = GameScreen.instance.spriteManager;
        final int curIdx  = GameProgress.spare0;
        final int curSl   = GameProgress.spare1;
        final IntList2 sv    = GameProgress.scratchA;

        GameProgress.spare0 = index;

        // A nonzero recenter value makes this method do nothing but restore the saved globals. The
        // flag branches below set it from counters[0] after a shift, and refreshSlots clears it
        // before calling here.
        if (((Effect) GameProgress.recenter.get(GameProgress.spare0)).value == 0L) {
            // An empty queue (peek() == -1) counts as event length 0, so it never takes this
            // branch. The same -1 guard makes every other head value below read as 0: timer,
            // flags, origin and height.
            if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0L : ((Effect) GameProgress.eventLengths.get(((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())).value) != 0L) {
                if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0L : ((Effect) GameProgress.eventLengths.get(((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())).value) == 2880L) {
                    long ownX = Geometry.originX(w, GameProgress.spare0);
                    // 2880 * h / 5760 is half the height, e.g. h = 100 gives 50. The product is
                    // taken in long before dividing, so the fraction is not rounded to zero.
                    long ownMid = 2880L * Geometry.height(w, GameProgress.spare0) / 5760L + ownX;
                    long otherX = ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.originX(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek());
                    // Decides by comparing the two midpoints (origin plus half height). If this
                    // entry's midpoint lies before the head's, updateState runs; otherwise
                    // queueSequence runs.
                    if (ownMid < (((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.height(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())) * 2880L / 5760L
                            + otherX) {
                        updateState(GameProgress.spare0, 2880L, 2520L, 2880L);
                    } else {
                        queueSequence(GameProgress.spare0, 2880L, 2520L, 2880L);
                    }
                } else if (Geometry.originX(w, GameProgress.spare0) < (((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.originX(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek()))) {
                    updateState(GameProgress.spare0, 2880L, 1440L, 2880L);
                } else {
                    queueSequence(GameProgress.spare0, 2880L, 1440L, 2880L);
                }
            } else if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0L : ((Effect) GameProgress.slotTimers.get(((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())).value) > 0L
                    && ((Effect) GameProgress.phase.get(GameProgress.spare0)).value == 20160L
                    && ((Effect) GameProgress.timerTotal.get(GameProgress.spare0)).value >= 1440000L) {
                // Flags 0 requires the head's span [otherX, otherX + otherH] to fully cover this
                // entry's span [ownX, ownX + ownH]. Only then are the queued entries shifted.
                if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0L : ((Effect) GameProgress.slotFlags.get(((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())).value) == 0L) {
                    if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.originX(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())) <= Geometry.originX(w, GameProgress.spare0)) {
                        long otherX = ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.originX(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek());
                        if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.height(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())) + otherX
                                >= (long) Geometry.originX(w, GameProgress.spare0) + Geometry.height(w, GameProgress.spare0)) {
                            shiftEntries(GameProgress.spare0);
                        } else {
                            chooseAction(GameProgress.spare0);
                        }
                    } else {
                        chooseAction(GameProgress.spare0);
                    }
                } else if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0L : ((Effect) GameProgress.slotFlags.get(((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())).value)
                        == 8640L) {
                    // Flags 8640 widens the head's span by half of this entry's height on both
                    // sides. Example: own height 100 lets the head start up to 50 after ownX and
                    // end up to 50 before the own end.
                    if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.originX(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek()))
                            - 2880L * Geometry.height(w, GameProgress.spare0) / 5760L <= Geometry.originX(w, GameProgress.spare0)) {
                        long otherX = ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.originX(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek());
                        if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.height(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())) + otherX
                                + 2880L * Geometry.height(w, GameProgress.spare0) / 5760L >= (long) Geometry.originX(w, GameProgress.spare0) + Geometry.height(w, GameProgress.spare0)) {
                            shiftEntries(GameProgress.spare0);
                            // counters[0] here is the value shiftEntries just stored: 2880 if the
                            // head's timer reached 0, else 0. Storing it in recenter stops later
                            // resolveSlot calls until refreshSlots clears it again.
                            GameResources.soundPool.recycle((Effect) GameProgress.recenter.set(GameProgress.spare0,
                                GameResources.getSoundPool().create(GameProgress.counters[0])));
                            GameResources.soundPool.recycle((Effect) GameProgress.timerTotal.set(GameProgress.spare0,
                                GameResources.getSoundPool().create(Geometry.bottomBound(w, GameProgress.spare0))));
                        } else {
                            chooseAction(GameProgress.spare0);
                        }
                    } else {
                        chooseAction(GameProgress.spare0);
                    }
                } else if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0L : ((Effect) GameProgress.slotFlags.get(((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())).value)
                        == 2880L) {
                    // Flags 2880 widens only the start edge by half the own height. The end check
                    // is the plain one.
                    if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.originX(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek()))
                            - 2880L * Geometry.height(w, GameProgress.spare0) / 5760L <= Geometry.originX(w, GameProgress.spare0)) {
                        long otherX = ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.originX(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek());
                        if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.height(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())) + otherX
                                >= (long) Geometry.originX(w, GameProgress.spare0) + Geometry.height(w, GameProgress.spare0)) {
                            shiftEntries(GameProgress.spare0);
                            GameResources.soundPool.recycle((Effect) GameProgress.recenter.set(GameProgress.spare0,
                                GameResources.getSoundPool().create(GameProgress.counters[0])));
                            GameResources.soundPool.recycle((Effect) GameProgress.timerTotal.set(GameProgress.spare0,
                                GameResources.getSoundPool().create(Geometry.bottomBound(w, GameProgress.spare0))));
                        } else {
                            chooseAction(GameProgress.spare0);
                        }
                    } else {
                        chooseAction(GameProgress.spare0);
                    }
                } else if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0L : ((Effect) GameProgress.slotFlags.get(((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())).value)
                        == 5760L) {
                    // Flags 5760 widens only the end edge by half the own height. The start check
                    // is the plain one.
                    if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.originX(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())) <= Geometry.originX(w, GameProgress.spare0)) {
                        long otherX = ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.originX(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek());
                        if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0 : Geometry.height(w, ((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())) + otherX
                                + 2880L * Geometry.height(w, GameProgress.spare0) / 5760L >= (long) Geometry.originX(w, GameProgress.spare0) + Geometry.height(w, GameProgress.spare0)) {
                            shiftEntries(GameProgress.spare0);
                            GameResources.soundPool.recycle((Effect) GameProgress.recenter.set(GameProgress.spare0,
                                GameResources.getSoundPool().create(GameProgress.counters[0])));
                            GameResources.soundPool.recycle((Effect) GameProgress.timerTotal.set(GameProgress.spare0,
                                GameResources.getSoundPool().create(Geometry.bottomBound(w, GameProgress.spare0))));
                        } else {
                            chooseAction(GameProgress.spare0);
                        }
                    } else {
                        chooseAction(GameProgress.spare0);
                    }
                }
            } else {
                chooseAction(GameProgress.spare0);
            }
        }

        GameProgress.spare0 = curIdx;
        GameProgress.spare1  = curSl;
        GameProgress.scratchA = sv;
    }

    /**
     * Lowers the timer of every active slot in the queue of the given index by
     * 2880, then either moves the children or chooses a new action, and stores
     * the result in counter slot 0.
     *
     * @param index index whose queue is processed
     */
    public static final void shiftEntries(int index) {
        final SpriteManager w = GameScreen.instance.spriteManager;
        final int curIdx  = GameProgress.spare0;
        final int curSl   = GameProgress.spare1;
        final IntList2 sv    = GameProgress.scratchA;

        GameProgress.spare0 = index;

        // The outer currentSlot is kept, so the per-slot writes in the loop do not leak into the
        // code after it.
        final int oldSlot = GameProgress.spare1;
        final IntList q = (IntList) GameProgress.eventQueue.get(GameProgress.spare0);
        // The queue is locked while its slots are rewritten and unlocked after the loop. An
        // exception inside the loop would leave it locked, because there is no finally.
        q.lock();
        for (int i = 0; i < q.size(); i++) {
            if (!q.isActive(i)) continue;
            GameProgress.spare1 = q.get(i);
            
            final int slotP = GameProgress.spare1;
            final int oldTimer = ((Effect) GameProgress.slotTimers.get(GameProgress.spare1)).value;
            // The subtraction is done in long and then cast to int, so a timer near
            // Integer.MIN_VALUE wraps instead of throwing. A timer of 2880 becomes 0, which is the
            // value checked after the loop.
            final int newTimer = (int)((long)((Effect) GameProgress.slotTimers.get(GameProgress.spare1)).value - (long)2880);
            GameResources.soundPool.recycle((Effect) GameProgress.slotTimers.set(GameProgress.spare1,
                GameResources.getSoundPool().create(newTimer)));
            // Subtracting 2880 and casting back to int always gives a different value, so event 17
            // is raised once for every active slot visited.
            if (oldTimer != newTimer) GameScreen.instance.handleEvent(17, slotP);
        }
        q.unlock();
        GameProgress.spare1 = oldSlot;

        // The head is read after all timers have been lowered. An empty queue counts as timer 0
        // and takes the applyToChildrenB path.
        if ((((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek() == -1 ? 0L : ((Effect) GameProgress.slotTimers.get(((IntList) GameProgress.eventQueue.get(GameProgress.spare0)).peek())).value) == 0L) {
            applyToChildrenB(GameProgress.spare0,
                (int)((long)((Effect) GameProgress.timerTotal.get(GameProgress.spare0)).value - (long)864000));
            GameProgress.counters[0] = 2880;
        } else {
            // counters[0] is written after chooseAction returns, so chooseAction still sees the
            // earlier counters[0] value.
            chooseAction(GameProgress.spare0);
            GameProgress.counters[0] = 0;
        }

        GameProgress.spare0 = curIdx;
        GameProgress.spare1  = curSl;
        GameProgress.scratchA = sv;
    }

    /**
     * Picks the next step from the direction of the last movement and the
     * position of the entry relative to its range.
     *
     * @param index index of the entry
     */
    public static final void chooseAction(int index) {
        final SpriteManager w = GameScreen.instance.spriteManager;
        final int curIdx  = GameProgress.spare0;
        final int curSl   = GameProgress.spare1;
        final IntList2 sv    = GameProgress.scratchA;

        GameProgress.spare0 = index;

        // Dispatch is on the sign of speedY first, then of speedX. Both zero leads to
        // updateTimeline.
        if (((Effect) GameProgress.speedY.get(GameProgress.spare0)).value > 0) {
            if (((Effect) GameProgress.speedX.get(GameProgress.spare0)).value < 0) {
                // For a diagonal move, startSequence gets the anchor corner, then the current
                // corner, then a range corner. The left edge is used when speedX < 0; height is
                // added when speedX > 0. Width is added when speedY > 0. The range corner is
                // rangeEndX for speedX < 0 and rangeStartX for speedX > 0, and rangeEndY for
                // speedY > 0 and rangeStartY for speedY < 0.
                startSequence(GameProgress.spare0,
                    (int)(long)((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value,
                    (int)((long)((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value
                          + (long)Geometry.width(w, GameProgress.spare0)),
                    Geometry.originX(w, GameProgress.spare0),
                    (int)((long)Geometry.originY(w, GameProgress.spare0)
                          + (long)Geometry.width(w, GameProgress.spare0)),
                    (int)(long)((Effect) GameProgress.rangeEndX.get(GameProgress.spare0)).value,
                    (int)(long)((Effect) GameProgress.rangeEndY.get(GameProgress.spare0)).value);
                // counters[0] is read after startSequence returns. A zero value counts as
                // non-negative.
                if (GameProgress.counters[0] >= 0) {
                    processQueuedEvents(GameProgress.spare0);
                } else {
                    updateDayWindow(GameProgress.spare0);
                }
            } else if (((Effect) GameProgress.speedX.get(GameProgress.spare0)).value > 0) {
                startSequence(GameProgress.spare0,
                    (int)((long)((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value
                          + (long)Geometry.height(w, GameProgress.spare0)),
                    (int)((long)((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value
                          + (long)Geometry.width(w, GameProgress.spare0)),
                    (int)((long)Geometry.originX(w, GameProgress.spare0)
                          + (long)Geometry.height(w, GameProgress.spare0)),
                    (int)((long)Geometry.originY(w, GameProgress.spare0)
                          + (long)Geometry.width(w, GameProgress.spare0)),
                    (int)(long)((Effect) GameProgress.rangeStartX.get(GameProgress.spare0)).value,
                    (int)(long)((Effect) GameProgress.rangeEndY.get(GameProgress.spare0)).value);
                if (GameProgress.counters[0] >= 0) {
                    updateNightWindow(GameProgress.spare0);
                } else {
                    processQueuedEvents(GameProgress.spare0);
                }
            } else if (((Effect) GameProgress.startX.get(GameProgress.spare0)).value
                    == ((Effect) GameProgress.rangeEndX.get(GameProgress.spare0)).value - (long)2880) {
                updateDayWindow(GameProgress.spare0);
            } else if ((long)((Effect) GameProgress.startX.get(GameProgress.spare0)).value
                       + (long)Geometry.height(w, GameProgress.spare0)
                   == (long)((Effect) GameProgress.rangeStartX.get(GameProgress.spare0)).value + (long)2880) {
                updateNightWindow(GameProgress.spare0);
            } else {
                processQueuedEvents(GameProgress.spare0);
            }

        } else if (((Effect) GameProgress.speedY.get(GameProgress.spare0)).value < 0) {
            if (((Effect) GameProgress.speedX.get(GameProgress.spare0)).value < 0) {
                startSequence(GameProgress.spare0,
                    (int)(long)((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value,
                    (int)(long)((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value,
                    Geometry.originX(w, GameProgress.spare0),
                    Geometry.originY(w, GameProgress.spare0),
                    (int)(long)((Effect) GameProgress.rangeEndX.get(GameProgress.spare0)).value,
                    (int)(long)((Effect) GameProgress.rangeStartY.get(GameProgress.spare0)).value);
                if (GameProgress.counters[0] >= 0) {
                    updateDayWindow(GameProgress.spare0);
                } else {
                    processDailySchedules(GameProgress.spare0);
                }
            } else if (((Effect) GameProgress.speedX.get(GameProgress.spare0)).value > 0) {
                startSequence(GameProgress.spare0,
                    (int)((long)((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value
                          + (long)Geometry.height(w, GameProgress.spare0)),
                    (int)(long)((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value,
                    (int)((long)Geometry.originX(w, GameProgress.spare0)
                          + (long)Geometry.height(w, GameProgress.spare0)),
                    Geometry.originY(w, GameProgress.spare0),
                    (int)(long)((Effect) GameProgress.rangeStartX.get(GameProgress.spare0)).value,
                    (int)(long)((Effect) GameProgress.rangeStartY.get(GameProgress.spare0)).value);
                if (GameProgress.counters[0] >= 0) {
                    processDailySchedules(GameProgress.spare0);
                } else {
                    updateNightWindow(GameProgress.spare0);
                }
            } else if (((Effect) GameProgress.startX.get(GameProgress.spare0)).value
                    == ((Effect) GameProgress.rangeEndX.get(GameProgress.spare0)).value - (long)2880) {
                updateDayWindow(GameProgress.spare0);
            } else if ((long)((Effect) GameProgress.startX.get(GameProgress.spare0)).value
                       + (long)Geometry.height(w, GameProgress.spare0)
                   == (long)((Effect) GameProgress.rangeStartX.get(GameProgress.spare0)).value + (long)2880) {
                updateNightWindow(GameProgress.spare0);
            } else {
                processDailySchedules(GameProgress.spare0);
            }
        } else if (((Effect) GameProgress.speedX.get(GameProgress.spare0)).value < 0) {
            // With only horizontal movement, the Y edges are checked against the Y range. The
            // default step depends on the sign of speedX.
            if ((long)((Effect) GameProgress.startY.get(GameProgress.spare0)).value
                    + (long)Geometry.width(w, GameProgress.spare0)
                 == (long)((Effect) GameProgress.rangeEndY.get(GameProgress.spare0)).value + (long)2880) {
                processQueuedEvents(GameProgress.spare0);
            } else if (((Effect) GameProgress.startY.get(GameProgress.spare0)).value
                    == ((Effect) GameProgress.rangeStartY.get(GameProgress.spare0)).value - (long)2880) {
                processDailySchedules(GameProgress.spare0);
            } else {
                updateDayWindow(GameProgress.spare0);
            }
        } else if (((Effect) GameProgress.speedX.get(GameProgress.spare0)).value > 0) {
            if ((long)((Effect) GameProgress.startY.get(GameProgress.spare0)).value
                    + (long)Geometry.width(w, GameProgress.spare0)
                 == (long)((Effect) GameProgress.rangeEndY.get(GameProgress.spare0)).value + (long)2880) {
                processQueuedEvents(GameProgress.spare0);
            } else if (((Effect) GameProgress.startY.get(GameProgress.spare0)).value
                    == ((Effect) GameProgress.rangeStartY.get(GameProgress.spare0)).value - (long)2880) {
                processDailySchedules(GameProgress.spare0);
            } else {
                updateNightWindow(GameProgress.spare0);
            }
        } else {
            updateTimeline(GameProgress.spare0);
        }

        GameProgress.spare0 = curIdx;
        GameProgress.spare1  = curSl;
        GameProgress.scratchA = sv;
    }

    /**
     * Stores the current position as the new anchor, refreshes the members of
     * group 523 and, once the phase state reaches 2880, completes the phase and
     * clamps the anchor to the current position.
     *
     * @param index index of the entry
     */
    public static final void resetDayState(int index) {
        final SpriteManager w = GameScreen.instance.spriteManager;
        final int curIdx  = GameProgress.spare0;
        final int curSl   = GameProgress.spare1;
        final IntList2 sv    = GameProgress.scratchA;

        GameProgress.spare0 = index;

        // The anchor is moved to the current origin first. The next refreshSlots then measures
        // speedX and speedY from here.
        GameResources.soundPool.recycle((Effect) GameProgress.anchorX.set(GameProgress.spare0,
            GameResources.getSoundPool().create(Geometry.originX(w, GameProgress.spare0))));
        GameResources.soundPool.recycle((Effect) GameProgress.anchorY.set(GameProgress.spare0,
            GameResources.getSoundPool().create(Geometry.originY(w, GameProgress.spare0))));

        // refresh every member of group 523 that is not frozen
        final IntList2 sl = SpriteManager.groups[523];
        // The group counter is raised for the whole loop and lowered afterwards. It is floored at
        // 0 so it can never drop below zero.
        SpriteManager.groupCounters[523]++;
        for (int i = 0; i < sl.size; i++) {
            // Empty entries (-1) and frozen sprites are skipped. currentSlot is only changed for
            // members that are actually refreshed.
            if (sl.values[i] == -1 || w.getSprite(sl.values[i]).isHidden()) continue;
            GameProgress.spare1 = sl.values[i];
            refreshCounters(GameProgress.spare1);
        }
        SpriteManager.groupCounters[523]--;
        if (SpriteManager.groupCounters[523] < 0) SpriteManager.groupCounters[523] = 0;

        // Only an exact phaseState of 2880 completes the phase. It is reset to 0 before
        // completePhase runs.
        if (((Effect) GameProgress.phaseState.get(GameProgress.spare0)).value == 2880) {
            GameResources.soundPool.recycle((Effect) GameProgress.phaseState.set(GameProgress.spare0,
                GameResources.getSoundPool().create(0)));

            completePhase(GameProgress.spare0);
            // viewY holds originX and viewX holds originY, both stored by refreshSlots. This call
            // therefore passes them as (originX, originY).
            shiftGroupPosition(GameProgress.spare0,
                (int)(long)((Effect) GameProgress.viewY.get(GameProgress.spare0)).value,
                (int)(long)((Effect) GameProgress.viewX.get(GameProgress.spare0)).value);

            // The origin is read again after completePhase and shiftGroupPosition, not taken from
            // the anchor stored above. For negative offsetX, anchorX is capped at the origin;
            // otherwise it is raised to at least the origin.
            if (((Effect) GameProgress.offsetX.get(GameProgress.spare0)).value < 0) {
                if ((long)((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value
                        > Geometry.originX(w, GameProgress.spare0)) {
                    GameResources.soundPool.recycle((Effect) GameProgress.anchorX.set(GameProgress.spare0,
                        GameResources.getSoundPool().create(Geometry.originX(w, GameProgress.spare0))));
                }
            } else if ((long)((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value
                           < Geometry.originX(w, GameProgress.spare0)) {
                GameResources.soundPool.recycle((Effect) GameProgress.anchorX.set(GameProgress.spare0,
                    GameResources.getSoundPool().create(Geometry.originX(w, GameProgress.spare0))));
            }
        }

        applyEventState(GameProgress.spare0);
        updateDayCycle(GameProgress.spare0);

        // advance is cleared last, after the group, phase and day-cycle steps have run.
        GameResources.soundPool.recycle((Effect) GameProgress.advance.set(GameProgress.spare0,
            GameResources.getSoundPool().create(0)));

        GameProgress.spare0 = curIdx;
        GameProgress.spare1  = curSl;
        GameProgress.scratchA = sv;
    }

}
