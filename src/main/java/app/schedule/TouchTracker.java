/*
 * Turns raw touch callbacks into per-frame press, drag and release phases, then dispatches them to
 * sprites and to shared game state. onTouch merges samples into, or adds them to, a five-slot ring
 * of points. update takes one point per frame, clamps it, derives the phase from the point's
 * action and the held flag, then calls processEvents and applyStateEffects in that order.
 * processEvents hit-tests the front sprites and routes phases to applyTileEffects.
 * applyStateEffects drives grouped sprites through maps in GameProgress, using its spare0 and
 * spare1 slots as the current sprite ids. A modal overlay or restoreState pauses input and injects
 * a release for the held point.
 */
package app.schedule;

import app.level.ClickHandlers;
import app.core.Bounds;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.ScreenState;
import app.core.SpriteObject;
import app.core.pool.Effect;

import java.util.Vector;

import platforms.media.GameResources;

class TouchTracker {

	/**
	 * Coordinates of the last queued sample; after every dispatched phase they are overwritten
	 * with the clamped origin.
	 */
	private int lastX;

	private int lastY;

	/**
	 * Tail of the queue: the slot most recently written by enqueuePoint. onTouch reads its action
	 * to choose between merging and queueing, and recordPoint edits it in place while it is still
	 * queued. It is null after reset until the first press arrives.
	 */
	private Point3D latestPoint;

	/**
	 * Point most recently taken from the queue by updateOrigin. update reads its action every
	 * frame until a newer point arrives, so a resting finger in a drag keeps producing drag
	 * phases.
	 */
	private Point3D activePoint;

	/**
	 * Set by restoreState so that the next update injects a release and pauses, even with no modal
	 * overlay.
	 */
	private boolean resumePending = false;

	/**
	 * Snapshot written by saveState; restoreState puts it back and clears the point references.
	 */
	private Point3D savedActivePoint = null;

	private Point3D savedLatestPoint = null;

	private boolean savedHeld = false;

	/**
	 * Cache of hitTest results for the current listener. checkedMask marks which tests have
	 * already run and resultMask which of them hit, so a listener tested for two bits computes its
	 * bounds test once.
	 */
	private int checkedMask = 0;

	private int resultMask = 0;

	/**
	 * Bounds of the sprite being hit-tested inside the processEvents loop; processEvents sets it
	 * back to null when it finishes.
	 */
	private Bounds listener;

	/**
	 * Touch position after screen scaling and clamping; on frames with no new point it keeps its
	 * old value.
	 */
	private int originX;

	private int originY;

	/**
	 * originX/Y shifted by SpriteManager.viewX/viewY. It is recomputed on every update, so it
	 * follows view scrolling even when the finger does not move.
	 */
	private int boundX;

	private int boundY;

	/**
	 * Set while a modal overlay is up, and it stays set afterwards until the queue has drained.
	 * onTouch drops every sample while it is set.
	 */
	private boolean paused;

	/**
	 * True between a dispatched press and the next release. A press lasting several frames
	 * therefore yields one ACTION_PRESS, and a release with no press before it yields nothing.
	 */
	private boolean wasHeld = false;

	private boolean unused = false;

	/**
	 * Ring indices start at -1 so that the first increment modulo the buffer length lands on slot
	 * 0. enqueuePoint advances writeIndex and pollPoint advances readIndex.
	 */
	private int writeIndex = -1;

	private int readIndex = -1;

	/**
	 * Number of queued points not yet polled.
	 */
	private int pointCount = 0;

	/**
	 * Presses queued minus releases polled. onTouch uses it to stop taking input once more than
	 * one press is pending and the tail is a release.
	 */
	private int downCount = 0;

	private long lastTimeMillis = 0;

	/**
	 * Five reusable slots, filled in the constructor. Queueing never allocates; it overwrites slot
	 * contents.
	 */
	private Point3D[] pointBuffer = new Point3D[5];

	/**
	 * Position of the latest press, kept up to date whether the press was queued fresh or moved by
	 * recordPoint.
	 */
	private Point3D downPoint = new Point3D();

	/**
	 * Time elapsed during drags, in the units of update's dt. timers[0] is compared with
	 * PRESS_INTERVAL and timers[1] with DRAG_INTERVAL.
	 */
	private long[] timers = new long[2];

	/**
	 * Origin recorded at the last throttle tick: slots 0-1 at the PRESS_INTERVAL tick and slots
	 * 2-3 at the DRAG_INTERVAL tick. Drag handlers skip work when the current origin equals the
	 * snapshot. resetTimers writes -1 into slots 0 and 2, which a clamped origin never equals, so
	 * the first drag after a press always counts as a move.
	 */
	private int[] lastSentCoords = new int[4];

	/**
	 * Hit-test bits share their values with action codes: CHECK_HIT equals ACTION_PRESS,
	 * CHECK_OVERLAY equals ACTION_RELEASE, and ACTION_CLICK doubles as the focus bit in
	 * processEvents.
	 */
	private static final int CHECK_HIT = 1;

	private static final int CHECK_OVERLAY = 4;

	/**
	 * Action codes are distinct bits stored in Point3D.z. onTouch depends on their order when it
	 * compares against ACTION_DRAG or ACTION_RELEASE with <=.
	 */
	private static final int ACTION_PRESS = 1;

	private static final int ACTION_DRAG = 2;

	private static final int ACTION_RELEASE = 4;

	private static final int ACTION_CLICK = 8;

	private static final int ACTION_DISSOLVE = 16;

	/**
	 * Throttle periods, in dt units, for the two lastSentCoords snapshots.
	 */
	private static final int PRESS_INTERVAL = 20;

	private static final int DRAG_INTERVAL = 100;

	/**
	 * Split distance in tiles. A drag sample farther than this from the tail, as measured by
	 * distanceSquared, is turned into a release followed by a new press.
	 */
	private static final int DRAG_THRESHOLD = 240;

	private static final int DRAG_THRESHOLD_SQ = DRAG_THRESHOLD * DRAG_THRESHOLD;

	private final ViewportManager gameContext;

	/**
	 * Difficulty passed to the constructor. Both effect methods turn it into charOffset = (level +
	 * 1) * 2880, so every charOffset == 2880 check passes only when level is 0.
	 */
	private final int level;

	/**
	 * Sprite that won the click test on the last press; it receives ACTION_CLICK on every drag
	 * frame. focusedTargetId keeps its serial, so a change of serial is detected and the target is
	 * dropped.
	 */
	private SpriteObject focusedTarget;

	int focusedTargetId;

	/**
	 * Fills every ring slot up front so that enqueuePoint can reuse them.
	 */
	public TouchTracker(ViewportManager context, int difficulty) {
		this.gameContext = context;
		this.level = difficulty;
		for (int i = 0; i < pointBuffer.length; i++) {
			pointBuffer[i] = new Point3D();
		}
	}

	/**
	 * Compares a sample with a queued point in tiles rather than pixels: each absolute pixel
	 * difference goes through ScreenState.tilesForPixels before squaring. For tile differences of
	 * 200 and 160 the result is 40000 + 25600 = 65600. That is above DRAG_THRESHOLD_SQ (57600), so
	 * onTouch would split the drag.
	 */
	private int distanceSquared(int dx, int dy, Point3D point) {
		int tileDx = ScreenState.tilesForPixels(Math.abs(point.x - dx));
		int tileDy = ScreenState.tilesForPixels(Math.abs(point.y - dy));
		return tileDx * tileDx + tileDy * tileDy;
	}

	/**
	 * Looks up the packed reaction word for a sprite from its first data tag: tag 13 maps to
	 * sizes[0], tag 14 to sizes[1], and so on. Tags below 13 or beyond the table give 0, and
	 * processEvents treats 0 as reacting to nothing.
	 */
	private int lookupPriority(SpriteObject sprite) {
		int index = sprite.data[0] - 13;
		return (index < ViewportManager.sizes.length && index >= 0)
				? ViewportManager.sizes[index]
				: 0;
	}

	/**
	 * Applies the phase to three sprite groups and two ClickHandlers hooks. Group 18 runs a
	 * horizontal drag over linkedIds using x, group 20 a vertical drag over linkedIdsB using y,
	 * and group 116 records the touch relative to the world. Each group loop raises its
	 * groupCounters entry while it runs, then lowers it, never below zero. Each loop skips empty
	 * slots (-1), members of activeSet and hidden sprites. Every write into a GameProgress map
	 * replaces a pooled Effect and hands the old one to recycle.
	 */
	private void applyStateEffects(int phase) {
		int x = originX, y = originY, dx = boundX, dy = boundY;
		// Equals 2880 only when level is 0; most branches below are gated on it.
		int charOffset = (level + 1) * 2880;
		if (phase == ACTION_PRESS) {
			// A press starts a group-18 drag only while counters[42] and counters[35] are 0 and
			// rangeA for the sprite is 0. The tag-558 press in applyTileEffects sets counters[35],
			// and processEvents runs first in the same frame, so holding that button keeps this
			// drag from starting.
			IntList2 items = SpriteManager.groups[18]; SpriteManager.groupCounters[18]++;
			for (int i = 0; i < items.size; i++) {
				if (items.values[i] != -1 && !SpriteManager.activeSet.contains(items.values[i])
						&& !gameContext.world.getSprite(items.values[i]).isHidden()) {
					GameProgress.spare0 = items.values[i];
					if (charOffset == 2880 && GameProgress.counters[42] == 0) {
						if (((Effect) GameProgress.rangeA.get(GameProgress.spare0)).value == 0
								&& GameProgress.counters[35] == 0) {
							// Marks the drag as started and stores the press x in both anchors:
							// anchorX follows the finger and anchorY marks where the current
							// direction began. counters[18] stays at 2880 until the finger strays
							// more than 28800 from anchorY.
							GameResources.soundPool.recycle((Effect) GameProgress.stateEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
							GameProgress.counters[18] = 2880;
							GameResources.soundPool.recycle((Effect) GameProgress.anchorX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(x)));
							GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(x)));
							GameResources.soundPool.recycle((Effect) GameProgress.progressA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
							// spare1 is shared with the ScheduleUpdater calls, so each pass over
							// the linked ids saves it and restores it afterwards, with
							// beginIteration and endIteration around the pass.
							int slotSave = GameProgress.spare1; IntList items2 = (IntList) GameProgress.linkedIds.get(GameProgress.spare0); items2.beginIteration();
							for (int i2 = 0; i2 < items2.size(); i2++) {
								if (items2.isUsed(i2)) {
									GameProgress.spare1 = items2.get(i2);
									ScheduleUpdater.applyToChildrenA(GameProgress.spare1, 0L);
								}
							}
							items2.endIteration();
							GameProgress.spare1 = slotSave;
							// Second pass: propagateDay starts only after applyToChildrenA has
							// visited every linked id.
							slotSave = GameProgress.spare1; items2 = (IntList) GameProgress.linkedIds.get(GameProgress.spare0); items2.beginIteration();
							for (int i2 = 0; i2 < items2.size(); i2++) {
								if (items2.isUsed(i2)) {
									GameProgress.spare1 = items2.get(i2);
									ScheduleUpdater.propagateDay(GameProgress.spare1, 0L);
								}
							}
							items2.endIteration();
							GameProgress.spare1 = slotSave;
							// Last pass, after both ScheduleUpdater passes: zeroes progressA and
							// rateA on every linked id.
							slotSave = GameProgress.spare1; items2 = (IntList) GameProgress.linkedIds.get(GameProgress.spare0); items2.beginIteration();
							for (int i2 = 0; i2 < items2.size(); i2++) {
								if (items2.isUsed(i2)) {
									GameProgress.spare1 = items2.get(i2);
									GameResources.soundPool.recycle((Effect) GameProgress.progressA.put(GameProgress.spare1, GameResources.getSoundPool().obtain(0)));
									GameResources.soundPool.recycle((Effect) GameProgress.rateA.put(GameProgress.spare1, GameResources.getSoundPool().obtain(0)));
								}
							}
							items2.endIteration();
							GameProgress.spare1 = slotSave;
						} else {
							// A drag that cannot start leaves stateEffects at 0, which keeps the
							// drag and release branches below from acting on this sprite.
							GameResources.soundPool.recycle((Effect) GameProgress.stateEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
						}
					}
				}
			}
			SpriteManager.groupCounters[18]--;
			if (SpriteManager.groupCounters[18] < 0) SpriteManager.groupCounters[18] = 0;
		}
		// A drag is handled only if the origin has moved since the PRESS_INTERVAL snapshot in
		// lastSentCoords[0..1].
		if (phase == ACTION_DRAG && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
			IntList2 items = SpriteManager.groups[18]; SpriteManager.groupCounters[18]++;
			for (int i = 0; i < items.size; i++) {
				if (items.values[i] != -1 && !SpriteManager.activeSet.contains(items.values[i])
						&& !gameContext.world.getSprite(items.values[i]).isHidden()) {
					GameProgress.spare0 = items.values[i];
					if (charOffset == 2880 && GameProgress.counters[42] == 0
							&& ((Effect) GameProgress.stateEffects.get(GameProgress.spare0)).value == 2880L) {
						// Once the finger is more than 28800 from anchorY, counters[18] is
						// cleared, and release then chooses a direction instead of only scrolling.
						if (GameProgress.counters[18] == 2880L
								&& Math.abs((long) x - ((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value) > 28800L) {
							GameProgress.counters[18] = 0;
						}
						// ratioEffects is the world-to-screen ratio scaled by 2880: for x 1000 and
						// boundX 1500 it is 2880 * 1500 / 1000 = 4320. If either value is 0, the
						// previous ratio is kept.
						if (x != 0 && dx != 0) {
							GameResources.soundPool.recycle((Effect) GameProgress.ratioEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (2880L * dx / x))));
						}
						// Finger movement since the last drag step, in world terms: with anchorX
						// 900, x 1000 and ratio 4320 the offset is 100 * 4320 / 2880 = 150.
						GameResources.soundPool.recycle((Effect) GameProgress.offsetEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((long) x - ((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value) * ((Effect) GameProgress.ratioEffects.get(GameProgress.spare0)).value / 2880L))));
						// X of the first linked sprite, or 0 when the list is empty (first()
						// returns -1).
						long val = ((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.spriteX(gameContext.world, ((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).first());
						int i3;
						int slotSave;
						IntList items3;
						// If the step would push the first linked sprite past 0, or below the
						// limit held in that sprite's progressB, the offset is halved (2880 /
						// 5760), so the strip resists past its ends. With no linked sprite the
						// limit is 0.
						if (((Effect) GameProgress.offsetEffects.get(GameProgress.spare0)).value + val > 0L
								|| (long) (((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.spriteX(gameContext.world, ((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).first())) + ((Effect) GameProgress.offsetEffects.get(GameProgress.spare0)).value < (((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.progressB.get(((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).first())).value)) {
							GameResources.soundPool.recycle((Effect) GameProgress.offsetEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (2880L * ((Effect) GameProgress.offsetEffects.get(GameProgress.spare0)).value / 5760L))));
						}
						// progressA keeps ten times the offset (28800 / 2880).
						GameResources.soundPool.recycle((Effect) GameProgress.progressA.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.offsetEffects.get(GameProgress.spare0)).value * 28800L / 2880L))));
						// Every linked sprite is resized by the offset on x only; a second pass
						// then runs recenterView on each of them.
						slotSave = GameProgress.spare1; items3 = (IntList) GameProgress.linkedIds.get(GameProgress.spare0); items3.beginIteration();
						for (i3 = 0; i3 < items3.size(); i3++) {
							if (items3.isUsed(i3)) {
								GameProgress.spare1 = items3.get(i3);
								GameProgress.store = gameContext.world.getSprite(GameProgress.spare1);
								GameFacade.setSize(GameProgress.store, (int) (long) ((Effect) GameProgress.offsetEffects.get(GameProgress.spare0)).value, 0);
							}
						}
						items3.endIteration();
						GameProgress.spare1 = slotSave;
						slotSave = GameProgress.spare1; items3 = (IntList) GameProgress.linkedIds.get(GameProgress.spare0); items3.beginIteration();
						for (i3 = 0; i3 < items3.size(); i3++) {
							if (items3.isUsed(i3)) {
								GameProgress.spare1 = items3.get(i3);
								ScheduleUpdater.recenterView(GameProgress.spare1);
							}
						}
						items3.endIteration();
						GameProgress.spare1 = slotSave;
						// If x lies strictly between anchorX and anchorY, the finger has turned
						// back, so anchorY restarts from the previous position. After that,
						// anchorX takes the current x.
						if ((long) x > ((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value && (long) x < ((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value
								|| (long) x < ((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value && (long) x > ((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value) {
							GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (long) ((Effect) GameProgress.anchorX.get(GameProgress.spare0)).value)));
						}
						GameResources.soundPool.recycle((Effect) GameProgress.anchorX.put(GameProgress.spare0, GameResources.getSoundPool().obtain(x)));
					}
				}
			}
			SpriteManager.groupCounters[18]--;
			if (SpriteManager.groupCounters[18] < 0) SpriteManager.groupCounters[18] = 0;
		}
		if (phase == ACTION_RELEASE) {
			IntList2 items = SpriteManager.groups[18]; SpriteManager.groupCounters[18]++;
			for (int i = 0; i < items.size; i++) {
				if (items.values[i] != -1 && !SpriteManager.activeSet.contains(items.values[i])
						&& !gameContext.world.getSprite(items.values[i]).isHidden()) {
					GameProgress.spare0 = items.values[i];
					if (charOffset == 2880 && GameProgress.counters[42] == 0
							&& ((Effect) GameProgress.stateEffects.get(GameProgress.spare0)).value != 0) {
						// The direction decision is made only for a drag that went past 28800. A
						// net move toward higher x calls unlockStageGate when progress[70] > 2880
						// and the first linked x is above -speed * (progress[70] - 2880) / 2880. A
						// move toward lower x calls advanceWave when progress[70] < 14400 and that
						// x is below the same value. With speed 2880 and progress[70] 5760 the
						// bound is -2880. Every other case calls scrollObjects.
						if (GameProgress.counters[18] == 0) {
							if ((long) x - ((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value > 0) {
								if (GameProgress.progress[70] > 2880L) {
									long val = ((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.spriteX(gameContext.world, ((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).first());
									if (val > 0L - ((Effect) GameProgress.speedEffects.get(GameProgress.spare0)).value * (GameProgress.progress[70] - 2880L) / 2880L) {
										ScheduleUpdater.unlockStageGate(GameProgress.spare0);
									} else {
										ScheduleUpdater.scrollObjects(GameProgress.spare0);
									}
								} else {
									ScheduleUpdater.scrollObjects(GameProgress.spare0);
								}
							} else if ((long) x - ((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value < 0) {
								if (GameProgress.progress[70] < 14400L) {
									long val = ((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.spriteX(gameContext.world, ((IntList) GameProgress.linkedIds.get(GameProgress.spare0)).first());
									if (val < 0L - ((Effect) GameProgress.speedEffects.get(GameProgress.spare0)).value * (GameProgress.progress[70] - 2880L) / 2880L) {
										ScheduleUpdater.advanceWave(GameProgress.spare0);
									} else {
										ScheduleUpdater.scrollObjects(GameProgress.spare0);
									}
								} else {
									ScheduleUpdater.scrollObjects(GameProgress.spare0);
								}
							} else {
								ScheduleUpdater.scrollObjects(GameProgress.spare0);
							}
						} else {
							ScheduleUpdater.scrollObjects(GameProgress.spare0);
						}
						// Once the decision is made, every linked id gets progressA 2880.
						int slotSave = GameProgress.spare1; IntList items2 = (IntList) GameProgress.linkedIds.get(GameProgress.spare0); items2.beginIteration();
						for (int i2 = 0; i2 < items2.size(); i2++) {
							if (items2.isUsed(i2)) {
								GameProgress.spare1 = items2.get(i2);
								GameResources.soundPool.recycle((Effect) GameProgress.progressA.put(GameProgress.spare1, GameResources.getSoundPool().obtain(2880)));
							}
						}
						items2.endIteration();
						GameProgress.spare1 = slotSave;
					}
				}
			}
			SpriteManager.groupCounters[18]--;
			if (SpriteManager.groupCounters[18] < 0) SpriteManager.groupCounters[18] = 0;
		}
		// Vertical counterpart for group 20, needing only level 0. The press stores y in anchorY
		// and clears progressB. It then runs applyToChildrenB and propagateAwards with 0 over
		// linkedIdsB, and finally zeroes anchorY and progressA on those ids.
		if (phase == ACTION_PRESS) {
			IntList2 items = SpriteManager.groups[20]; SpriteManager.groupCounters[20]++;
			for (int i = 0; i < items.size; i++) {
				if (items.values[i] != -1 && !SpriteManager.activeSet.contains(items.values[i])
						&& !gameContext.world.getSprite(items.values[i]).isHidden()) {
					GameProgress.spare0 = items.values[i];
					if (charOffset == 2880) {
						GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(y)));
						GameResources.soundPool.recycle((Effect) GameProgress.progressB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
						int slotSave = GameProgress.spare1; IntList items2 = (IntList) GameProgress.linkedIdsB.get(GameProgress.spare0); items2.beginIteration();
						for (int i2 = 0; i2 < items2.size(); i2++) {
							if (items2.isUsed(i2)) {
								GameProgress.spare1 = items2.get(i2);
								ScheduleUpdater.applyToChildrenB(GameProgress.spare1, 0L);
							}
						}
						items2.endIteration();
						GameProgress.spare1 = slotSave;
						slotSave = GameProgress.spare1; items2 = (IntList) GameProgress.linkedIdsB.get(GameProgress.spare0); items2.beginIteration();
						for (int i2 = 0; i2 < items2.size(); i2++) {
							if (items2.isUsed(i2)) {
								GameProgress.spare1 = items2.get(i2);
								ScheduleUpdater.propagateAwards(GameProgress.spare1, 0L);
							}
						}
						items2.endIteration();
						GameProgress.spare1 = slotSave;
						slotSave = GameProgress.spare1; items2 = (IntList) GameProgress.linkedIdsB.get(GameProgress.spare0); items2.beginIteration();
						for (int i2 = 0; i2 < items2.size(); i2++) {
							if (items2.isUsed(i2)) {
								GameProgress.spare1 = items2.get(i2);
								GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare1, GameResources.getSoundPool().obtain(0)));
								GameResources.soundPool.recycle((Effect) GameProgress.progressA.put(GameProgress.spare1, GameResources.getSoundPool().obtain(0)));
							}
						}
						items2.endIteration();
						GameProgress.spare1 = slotSave;
					}
				}
			}
			SpriteManager.groupCounters[20]--;
			if (SpriteManager.groupCounters[20] < 0) SpriteManager.groupCounters[20] = 0;
		}
		if (phase == ACTION_DRAG && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
			IntList2 items = SpriteManager.groups[20]; SpriteManager.groupCounters[20]++;
			for (int i = 0; i < items.size; i++) {
				if (items.values[i] != -1 && !SpriteManager.activeSet.contains(items.values[i])
						&& !gameContext.world.getSprite(items.values[i]).isHidden()) {
					GameProgress.spare0 = items.values[i];
					if (charOffset == 2880) {
						// rateA scales screen y to world y by 2880, as ratioEffects does for x. A
						// zero y or boundY keeps the previous rate.
						if (y != 0 && dy != 0) {
							GameResources.soundPool.recycle((Effect) GameProgress.rateA.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (2880L * dy / y))));
						}
						// progressA is the y step since anchorY in world terms. It is halved when
						// the first linked sprite would go above its progressB or below its
						// rangeA.
						GameResources.soundPool.recycle((Effect) GameProgress.progressA.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((long) y - ((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value) * ((Effect) GameProgress.rateA.get(GameProgress.spare0)).value / 2880L))));
						if ((long) (((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.spriteY(gameContext.world, ((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first())) + ((Effect) GameProgress.progressA.get(GameProgress.spare0)).value > (((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.progressB.get(((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first())).value) || (long) (((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.spriteY(gameContext.world, ((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first())) + ((Effect) GameProgress.progressA.get(GameProgress.spare0)).value < (((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.rangeA.get(((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first())).value)) {
							GameResources.soundPool.recycle((Effect) GameProgress.progressA.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (2880L * ((Effect) GameProgress.progressA.get(GameProgress.spare0)).value / 5760L))));
						}
						// progressB keeps ten times the step.
						GameResources.soundPool.recycle((Effect) GameProgress.progressB.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.progressA.get(GameProgress.spare0)).value * 28800L / 2880L))));
						int slotSave = GameProgress.spare1; IntList items2 = (IntList) GameProgress.linkedIdsB.get(GameProgress.spare0); items2.beginIteration();
						for (int i2 = 0; i2 < items2.size(); i2++) {
							if (items2.isUsed(i2)) {
								GameProgress.spare1 = items2.get(i2);
								GameProgress.store = gameContext.world.getSprite(GameProgress.spare1);
								GameFacade.setSize(GameProgress.store, 0, (int) (long) ((Effect) GameProgress.progressA.get(GameProgress.spare0)).value);
							}
						}
						items2.endIteration();
						GameProgress.spare1 = slotSave;
						slotSave = GameProgress.spare1; items2 = (IntList) GameProgress.linkedIdsB.get(GameProgress.spare0); items2.beginIteration();
						for (int i2 = 0; i2 < items2.size(); i2++) {
							if (items2.isUsed(i2)) {
								GameProgress.spare1 = items2.get(i2);
								ScheduleUpdater.centerOnCurrentPosition(GameProgress.spare1);
							}
						}
						items2.endIteration();
						GameProgress.spare1 = slotSave;
						// anchorY moves to y after every processed step, so each step is measured
						// from the previous processed drag, not from the press.
						GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(y)));
					}
				}
			}
			SpriteManager.groupCounters[20]--;
			if (SpriteManager.groupCounters[20] < 0) SpriteManager.groupCounters[20] = 0;
		}
		if (phase == ACTION_RELEASE) {
			IntList2 items = SpriteManager.groups[20]; SpriteManager.groupCounters[20]++;
			for (int i = 0; i < items.size; i++) {
				if (items.values[i] != -1 && !SpriteManager.activeSet.contains(items.values[i])
						&& !gameContext.world.getSprite(items.values[i]).isHidden()) {
					GameProgress.spare0 = items.values[i];
					if (charOffset == 2880) {
						// progressB holds ten times the last drag step. When positive, it calls
						// advancePosition on the linked ids if the first linked y already exceeds
						// its progressB. Otherwise it sets rangeA to -576000 * rateA / 2880, which
						// is -576000 for a rateA of 2880. It then caps progressB at 1440000.
						if (((Effect) GameProgress.progressB.get(GameProgress.spare0)).value > 0L) {
							if ((((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.spriteY(gameContext.world, ((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first())) > (((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.progressB.get(((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first())).value)) {
								int slotSave = GameProgress.spare1; IntList items2 = (IntList) GameProgress.linkedIdsB.get(GameProgress.spare0); items2.beginIteration();
								for (int i2 = 0; i2 < items2.size(); i2++) {
									if (items2.isUsed(i2)) {
										GameProgress.spare1 = items2.get(i2);
										ScheduleUpdater.advancePosition(GameProgress.spare1);
									}
								}
								items2.endIteration();
								GameProgress.spare1 = slotSave;
							} else {
								GameResources.soundPool.recycle((Effect) GameProgress.rangeA.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (0L - 576000L * ((Effect) GameProgress.rateA.get(GameProgress.spare0)).value / 2880L))));
							}
							if (((Effect) GameProgress.progressB.get(GameProgress.spare0)).value > 1440000L) {
								GameResources.soundPool.recycle((Effect) GameProgress.progressB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(1440000)));
							}
						} else if (((Effect) GameProgress.progressB.get(GameProgress.spare0)).value < 0L) {
							if ((((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.spriteY(gameContext.world, ((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first())) < (((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect) GameProgress.rangeA.get(((IntList) GameProgress.linkedIdsB.get(GameProgress.spare0)).first())).value)) {
								int slotSave = GameProgress.spare1; IntList items2 = (IntList) GameProgress.linkedIdsB.get(GameProgress.spare0); items2.beginIteration();
								for (int i2 = 0; i2 < items2.size(); i2++) {
									if (items2.isUsed(i2)) {
										GameProgress.spare1 = items2.get(i2);
										ScheduleUpdater.retreatPosition(GameProgress.spare1);
									}
								}
								items2.endIteration();
								GameProgress.spare1 = slotSave;
							} else {
								GameResources.soundPool.recycle((Effect) GameProgress.rangeA.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (576000L * ((Effect) GameProgress.rateA.get(GameProgress.spare0)).value / 2880L))));
							}
							if (((Effect) GameProgress.progressB.get(GameProgress.spare0)).value < -1440000L) {
								GameResources.soundPool.recycle((Effect) GameProgress.progressB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(-1440000)));
							}
						}
						// The capped progressB and the rangeA value are passed on to the linked
						// ids, whose anchorY is then set to 2880.
						int slotSave = GameProgress.spare1; IntList items2 = (IntList) GameProgress.linkedIdsB.get(GameProgress.spare0); items2.beginIteration();
						for (int i2 = 0; i2 < items2.size(); i2++) {
							if (items2.isUsed(i2)) {
								GameProgress.spare1 = items2.get(i2);
								ScheduleUpdater.applyToChildrenB(GameProgress.spare1, (int) (long) ((Effect) GameProgress.progressB.get(GameProgress.spare0)).value);
							}
						}
						items2.endIteration();
						GameProgress.spare1 = slotSave;
						slotSave = GameProgress.spare1; items2 = (IntList) GameProgress.linkedIdsB.get(GameProgress.spare0); items2.beginIteration();
						for (int i2 = 0; i2 < items2.size(); i2++) {
							if (items2.isUsed(i2)) {
								GameProgress.spare1 = items2.get(i2);
								ScheduleUpdater.propagateAwards(GameProgress.spare1, (int) (long) ((Effect) GameProgress.rangeA.get(GameProgress.spare0)).value);
							}
						}
						items2.endIteration();
						GameProgress.spare1 = slotSave;
						slotSave = GameProgress.spare1; items2 = (IntList) GameProgress.linkedIdsB.get(GameProgress.spare0); items2.beginIteration();
						for (int i2 = 0; i2 < items2.size(); i2++) {
							if (items2.isUsed(i2)) {
								GameProgress.spare1 = items2.get(i2);
								GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare1, GameResources.getSoundPool().obtain(2880)));
							}
						}
						items2.endIteration();
						GameProgress.spare1 = slotSave;
					}
				}
			}
			SpriteManager.groupCounters[20]--;
			if (SpriteManager.groupCounters[20] < 0) SpriteManager.groupCounters[20] = 0;
		}
		// Group 116 receives the touch in world terms: offsetEffects and speedEffects hold boundX
		// and boundY minus the world origin from Geometry, and layoutEffects gets charOffset. None
		// of the group-116 branches checks the level.
		if (phase == ACTION_PRESS) {
			IntList2 items = SpriteManager.groups[116]; SpriteManager.groupCounters[116]++;
			for (int i = 0; i < items.size; i++) {
				if (items.values[i] != -1 && !SpriteManager.activeSet.contains(items.values[i])
						&& !gameContext.world.getSprite(items.values[i]).isHidden()) {
					GameProgress.spare0 = items.values[i];
					GameResources.soundPool.recycle((Effect) GameProgress.layoutEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain(charOffset)));
					GameResources.soundPool.recycle((Effect) GameProgress.offsetEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) dx - Geometry.worldX(gameContext.world)))));
					GameResources.soundPool.recycle((Effect) GameProgress.speedEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) dy - Geometry.worldY(gameContext.world)))));
					ScheduleUpdater.normalizeState(GameProgress.spare0);
				}
			}
			SpriteManager.groupCounters[116]--;
			if (SpriteManager.groupCounters[116] < 0) SpriteManager.groupCounters[116] = 0;
		}
		// Drags reach group 116 at most once per DRAG_INTERVAL tick, and only if the origin has
		// moved since lastSentCoords[2..3].
		if (phase == ACTION_DRAG && timers[1] >= DRAG_INTERVAL && (lastSentCoords[2] != x || lastSentCoords[3] != y)) {
			IntList2 items = SpriteManager.groups[116]; SpriteManager.groupCounters[116]++;
			for (int i = 0; i < items.size; i++) {
				if (items.values[i] != -1 && !SpriteManager.activeSet.contains(items.values[i])
						&& !gameContext.world.getSprite(items.values[i]).isHidden()) {
					GameProgress.spare0 = items.values[i];
					GameResources.soundPool.recycle((Effect) GameProgress.layoutEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain(charOffset)));
					GameResources.soundPool.recycle((Effect) GameProgress.offsetEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) dx - Geometry.worldX(gameContext.world)))));
					GameResources.soundPool.recycle((Effect) GameProgress.speedEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) dy - Geometry.worldY(gameContext.world)))));
					ScheduleUpdater.normalizeState(GameProgress.spare0);
				}
			}
			SpriteManager.groupCounters[116]--;
			if (SpriteManager.groupCounters[116] < 0) SpriteManager.groupCounters[116] = 0;
		}
		// Release only refreshes layoutEffects and hands the sprite to clearState.
		if (phase == ACTION_RELEASE) {
			IntList2 items = SpriteManager.groups[116]; SpriteManager.groupCounters[116]++;
			for (int i = 0; i < items.size; i++) {
				if (items.values[i] != -1 && !SpriteManager.activeSet.contains(items.values[i])
						&& !gameContext.world.getSprite(items.values[i]).isHidden()) {
					GameProgress.spare0 = items.values[i];
					GameResources.soundPool.recycle((Effect) GameProgress.layoutEffects.put(GameProgress.spare0, GameResources.getSoundPool().obtain(charOffset)));
					ScheduleUpdater.clearState(GameProgress.spare0);
				}
			}
			SpriteManager.groupCounters[116]--;
			if (SpriteManager.groupCounters[116] < 0) SpriteManager.groupCounters[116] = 0;
		}
		// Unit hit-testing follows the same PRESS_INTERVAL move check as the drag groups; release
		// always reaches processSelectedUnits.
		if (phase == ACTION_DRAG && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
			ClickHandlers.processUnitsHitTest(x, y, dx, dy, charOffset);
		}
		if (phase == ACTION_RELEASE) {
			ClickHandlers.processSelectedUnits(x, y, dx, dy, charOffset);
		}
	}

	/**
	 * Sends one phase to a sprite according to each of its data tags, scanning the tags from last
	 * to first, so a sprite with several tags runs several handlers. The sprite's index stays in
	 * GameProgress.spare0 for the ScheduleUpdater and map calls. ACTION_CLICK arrives on drag
	 * frames for the focused sprite, and its handlers also skip frames where the origin has not
	 * moved since lastSentCoords[0..1]. Hidden sprites get nothing.
	 */
	private void applyTileEffects(SpriteObject sprite, int phase) {
		if (sprite.isHidden()) {
			return;
		}
		int x = originX, y = originY, dx = boundX, dy = boundY;
		int charOffset = (level + 1) * 2880;
		GameProgress.spare0 = gameContext.world.spriteIndex(sprite);
		for (int j = sprite.data.length - 1; j >= 0; j--) {
			switch (sprite.data[j]) {
			// On level 0 and with progressB at 2880, tag 13 runs a press, slide and release cycle.
			// Press sets anchorY to 2880 with the alternate icon; sliding out of the sprite clears
			// it with the normal icon, and sliding back sets it again. Release calls launchMission
			// only if anchorY is still 2880.
			case 13: {
				if (phase == ACTION_PRESS && charOffset == 2880) {
					int z = dx - Geometry.spriteX(gameContext.world, GameProgress.spare0);
					int x2 = dy - Geometry.spriteY(gameContext.world, GameProgress.spare0);
					if (((Effect) GameProgress.progressB.get(GameProgress.spare0)).value == 2880L) {
						ScheduleUpdater.playChannel22(GameProgress.spare0);
						GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
						ScheduleUpdater.applyAltStatusIcon(GameProgress.spare0);
					}
				}
				if (phase == ACTION_CLICK && (lastSentCoords[0] != x || lastSentCoords[1] != y)
						&& charOffset == 2880) {
					int z = dx - Geometry.spriteX(gameContext.world, GameProgress.spare0);
					int x2 = dy - Geometry.spriteY(gameContext.world, GameProgress.spare0);
					if (((Effect) GameProgress.progressB.get(GameProgress.spare0)).value == 2880L) {
						// The inside test is half-open: boundX equal to spriteX counts, spriteX +
						// width does not. The sums are widened to long before comparing.
						if (dx >= Geometry.spriteX(gameContext.world, GameProgress.spare0)
								&& dx < (long) Geometry.spriteX(gameContext.world, GameProgress.spare0)
										+ Geometry.spriteWidth(gameContext.world, GameProgress.spare0)
								&& dy >= Geometry.spriteY(gameContext.world, GameProgress.spare0)
								&& dy < (long) Geometry.spriteY(gameContext.world, GameProgress.spare0)
										+ Geometry.spriteHeight(gameContext.world, GameProgress.spare0)) {
							// Sound and icon change only on a real transition, so staying inside
							// or outside plays nothing.
							if (((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value != 2880L) {
								ScheduleUpdater.playChannel22(GameProgress.spare0);
								GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
								ScheduleUpdater.applyAltStatusIcon(GameProgress.spare0);
							}
						} else if (((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value != 0L) {
							ScheduleUpdater.playChannel22(GameProgress.spare0);
							GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
							ScheduleUpdater.applyStatusIcon(GameProgress.spare0);
						}
					}
				}
				if (phase == ACTION_RELEASE && charOffset == 2880) {
					int z = dx - Geometry.spriteX(gameContext.world, GameProgress.spare0);
					int x2 = dy - Geometry.spriteY(gameContext.world, GameProgress.spare0);
					if (((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value == 2880L
							&& ((Effect) GameProgress.progressB.get(GameProgress.spare0)).value == 2880L) {
						ScheduleUpdater.launchMission(GameProgress.spare0);
					}
				}
				break;
			}
			// Same cycle, keyed on rateA being 2880 with progressA as the held flag. The slide
			// test is left to ClickHandlers.handleRegionToggleB, and release calls
			// toggleAudioSetting.
			case 14: {
				if (phase == ACTION_PRESS && charOffset == 2880) {
					int z = dx - Geometry.spriteX(gameContext.world, GameProgress.spare0);
					int x2 = dy - Geometry.spriteY(gameContext.world, GameProgress.spare0);
					if (((Effect) GameProgress.rateA.get(GameProgress.spare0)).value == 2880L) {
						ScheduleUpdater.playChannel20(GameProgress.spare0);
						GameResources.soundPool.recycle((Effect) GameProgress.progressA.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
						ScheduleUpdater.updateSwitchSpriteVariant(GameProgress.spare0);
					}
				}
				if (phase == ACTION_CLICK && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
					ClickHandlers.handleRegionToggleB(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_RELEASE && charOffset == 2880) {
					int z = dx - Geometry.spriteX(gameContext.world, GameProgress.spare0);
					int x2 = dy - Geometry.spriteY(gameContext.world, GameProgress.spare0);
					if (((Effect) GameProgress.progressA.get(GameProgress.spare0)).value == 2880L
							&& ((Effect) GameProgress.rateA.get(GameProgress.spare0)).value == 2880L) {
						ScheduleUpdater.toggleAudioSetting(GameProgress.spare0);
					}
				}
				break;
			}
			case 15: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.onPress15(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_CLICK && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
					ClickHandlers.handleRegionToggleA(x, y, dx, dy, charOffset);
				}
				// Release reaches goToScreen4 only on level 0 and only when both anchorY and
				// progressA are 2880; press and slide are delegated.
				if (phase == ACTION_RELEASE && charOffset == 2880) {
					int z = dx - Geometry.spriteX(gameContext.world, GameProgress.spare0);
					int x2 = dy - Geometry.spriteY(gameContext.world, GameProgress.spare0);
					if (((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value == 2880L
							&& ((Effect) GameProgress.progressA.get(GameProgress.spare0)).value == 2880L) {
						ScheduleUpdater.goToScreen4(GameProgress.spare0);
					}
				}
				break;
			}
			case 16: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.onPress16(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_CLICK && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
					ClickHandlers.setEngineRegionB(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_RELEASE) {
					ClickHandlers.toggleEngineRegionB(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 17: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.setEngineOn(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_CLICK && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
					ClickHandlers.toggleEngineRegion(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_RELEASE) {
					ClickHandlers.toggleEngineOn(x, y, dx, dy, charOffset);
				}
				break;
			}
			// Press applies to every visible member of group 118: collectReadyHarvest when this
			// sprite's kind is 18, showPanelGroupD otherwise. Unlike the loops in
			// applyStateEffects, this one does not skip activeSet members.
			case 114: {
				if (phase == ACTION_PRESS) {
					int z = dx - Geometry.spriteX(gameContext.world, GameProgress.spare0);
					int x2 = dy - Geometry.spriteY(gameContext.world, GameProgress.spare0);
					if (Geometry.spriteKind(gameContext.world, GameProgress.spare0) == 18) {
						IntList2 normalItems2 = SpriteManager.groups[118]; SpriteManager.groupCounters[118]++;
						for (int i3 = 0; i3 < normalItems2.size; i3++) {
							if (normalItems2.values[i3] != -1 && !gameContext.world.getSprite(normalItems2.values[i3]).isHidden()) {
								GameProgress.spare1 = normalItems2.values[i3];
								ScheduleUpdater.collectReadyHarvest(GameProgress.spare1);
							}
						}
						SpriteManager.groupCounters[118]--;
						if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
					} else {
						IntList2 normalItems2 = SpriteManager.groups[118]; SpriteManager.groupCounters[118]++;
						for (int i3 = 0; i3 < normalItems2.size; i3++) {
							if (normalItems2.values[i3] != -1 && !gameContext.world.getSprite(normalItems2.values[i3]).isHidden()) {
								GameProgress.spare1 = normalItems2.values[i3];
								ScheduleUpdater.showPanelGroupD(GameProgress.spare1);
							}
						}
						SpriteManager.groupCounters[118]--;
						if (SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
					}
				}
				break;
			}
			case 132: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.refreshAllUnits(x, y, dx, dy, charOffset);
				}
				break;
			}
			// Tag 558 is a held button whose state is shared through counters[35]. Press, and
			// sliding back inside, set it to 2880 and call drawObject with 130. Sliding out resets
			// it and calls drawObject with 48. Release clears it and runs processPendingLists if
			// anchorY was still 2880.
			case 558: {
				if (phase == ACTION_PRESS && charOffset == 2880) {
					int z = dx - Geometry.spriteX(gameContext.world, GameProgress.spare0);
					int x2 = dy - Geometry.spriteY(gameContext.world, GameProgress.spare0);
					if (((Effect) GameProgress.progressA.get(GameProgress.spare0)).value == 2880L) {
						GameProgress.counters[35] = 2880;
						GameProgress.store = gameContext.world.getSprite(GameProgress.spare0);
						GameFacade.drawObject(gameContext.world, GameProgress.store, 130);
						GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
					}
				}
				if (phase == ACTION_CLICK && (lastSentCoords[0] != x || lastSentCoords[1] != y)
						&& charOffset == 2880) {
					int z = dx - Geometry.spriteX(gameContext.world, GameProgress.spare0);
					int x2 = dy - Geometry.spriteY(gameContext.world, GameProgress.spare0);
					if (((Effect) GameProgress.progressA.get(GameProgress.spare0)).value == 2880L) {
						if (dx >= Geometry.spriteX(gameContext.world, GameProgress.spare0)
								&& dx < (long) Geometry.spriteX(gameContext.world, GameProgress.spare0)
										+ Geometry.spriteWidth(gameContext.world, GameProgress.spare0)
								&& dy >= Geometry.spriteY(gameContext.world, GameProgress.spare0)
								&& dy < (long) Geometry.spriteY(gameContext.world, GameProgress.spare0)
										+ Geometry.spriteHeight(gameContext.world, GameProgress.spare0)) {
							GameProgress.store = gameContext.world.getSprite(GameProgress.spare0);
							GameFacade.drawObject(gameContext.world, GameProgress.store, 130);
							GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
							GameProgress.counters[35] = 2880;
						} else {
							GameProgress.store = gameContext.world.getSprite(GameProgress.spare0);
							GameFacade.drawObject(gameContext.world, GameProgress.store, 48);
							GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
							GameProgress.counters[35] = 0;
						}
					}
				}
				if (phase == ACTION_RELEASE && charOffset == 2880) {
					int z = dx - Geometry.spriteX(gameContext.world, GameProgress.spare0);
					int x2 = dy - Geometry.spriteY(gameContext.world, GameProgress.spare0);
					if (((Effect) GameProgress.progressA.get(GameProgress.spare0)).value == 2880L) {
						GameProgress.counters[35] = 0;
						if (((Effect) GameProgress.anchorY.get(GameProgress.spare0)).value == 2880L) {
							ScheduleUpdater.processPendingLists(GameProgress.spare0);
							GameProgress.store = gameContext.world.getSprite(GameProgress.spare0);
							GameFacade.drawObject(gameContext.world, GameProgress.store, 48);
							GameResources.soundPool.recycle((Effect) GameProgress.anchorY.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
						}
					}
				}
				break;
			}
			case 572: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.onPress572(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_CLICK && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
					ClickHandlers.activateUnitsIfIdle(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_RELEASE) {
					ClickHandlers.activateUnitsOnTap(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 580: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.selectCellOnTap(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_CLICK && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
					ClickHandlers.tapCellToggle(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_RELEASE) {
					ClickHandlers.releaseCellSelection(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 618: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.clearEngineBoostA(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_CLICK && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
					ClickHandlers.pressEngineButtonA(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_RELEASE) {
					ClickHandlers.clearEngineSelection(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 622: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.applyEngineDual(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_CLICK && (lastSentCoords[0] != x || lastSentCoords[1] != y)) {
					ClickHandlers.pressEngineButtonB(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_RELEASE) {
					ClickHandlers.tapEngineButtonB(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 635: {
				if (phase == ACTION_RELEASE) {
					ClickHandlers.cancelHubInfo(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 636: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.updateButtonState(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_RELEASE) {
					ClickHandlers.updateTrioButtonState(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 637: {
				if (phase == ACTION_RELEASE) {
					ClickHandlers.installHubFromInfo(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 640: {
				if (phase == ACTION_RELEASE) {
					ClickHandlers.cancelHubDownload(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 643: {
				if (phase == ACTION_RELEASE) {
					ClickHandlers.installHubDownload(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 644: {
				if (phase == ACTION_RELEASE) {
					ClickHandlers.openHubInfo(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 646: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.assignSelectedUnits(x, y, dx, dy, charOffset);
				}
				if (phase == ACTION_RELEASE) {
					ClickHandlers.finishMapSelection(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 650: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.showSplashScreenPromo(x, y, dx, dy, charOffset);
				}
				break;
			}
			case 657: {
				if (phase == ACTION_PRESS) {
					ClickHandlers.showLoadingScreenPromo(x, y, dx, dy, charOffset);
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Merges a sample into the pending tail so that a burst of moves between frames costs one
	 * slot. When nothing is queued, the tail has already been polled and must not change, so a new
	 * point is queued instead. force decides whether the tail's action is overwritten too; onTouch
	 * passes true only when turning the tail into a release.
	 */
	private void recordPoint(int x, int y, int z, boolean force) {
		if (pointCount > 0) {
			// Overwrite the most recent queued point instead of queueing a new one
			latestPoint.x = x;
			latestPoint.y = y;
			if (force) {
				latestPoint.z = z;
			}
			// While the tail is still a press, downPoint moves with it.
			if (latestPoint.z == ACTION_PRESS) {
				downPoint.x = latestPoint.x;
				downPoint.y = latestPoint.y;
			}
		} else {
			enqueuePoint(x, y, z);
		}
	}

	/**
	 * Changing the listener empties the hit cache, because its results belong to the previous
	 * sprite's bounds.
	 */
	private void setListener(Bounds listener) {
		this.listener = listener;
		resultMask = 0;
		checkedMask = 0;
	}

	/**
	 * Hit-tests the front sprites from last to first for the bits in check. A press looks for one
	 * sprite with CHECK_HIT to receive ACTION_PRESS, and one with the ACTION_CLICK bit to become
	 * focusedTarget. A release first ends focus, then looks for one sprite with CHECK_OVERLAY to
	 * receive ACTION_RELEASE. Each bit is cleared once a sprite takes it, so it goes to at most
	 * one sprite per call, and the loop stops when none are left. Drags do no search.
	 */
	private void processEvents(int phase) {
		Vector vector = gameContext.world.frontSprites;
		int n = vector.size();
		int check = 0;
		if (phase == ACTION_PRESS) {
			check = CHECK_HIT | ACTION_CLICK;
		} else if (phase == ACTION_DRAG) {
			// The target is dropped if its serial no longer matches focusedTargetId or it has
			// become active.
			if (focusedTarget != null) {
				if (focusedTargetId == focusedTarget.serial && !focusedTarget.active) {
					applyTileEffects(focusedTarget, ACTION_CLICK);
				} else {
					focusedTarget = null;
				}
			}
		} else if (phase == ACTION_RELEASE) {
			releaseFocus();
			check = CHECK_OVERLAY;
		}
		for (int i = n - 1; i >= 0 && check != 0; i--) {
			SpriteObject activated = (SpriteObject) vector.elementAt(i);
			Bounds lstnr = activated.renderer;
			// Sprites without renderer bounds, and active sprites, are skipped.
			if (lstnr != null && !activated.active) {
				// Low 16 bits: phases the sprite reacts to; high 16 bits: hit-test mode per phase
				int precheck = lookupPriority(activated);
				int prepass = precheck >> 16;
				precheck = (precheck & 0xffff) & check;
				if (precheck != 0) {
					setListener(lstnr);
					if (phase == ACTION_PRESS) {
						if ((precheck & CHECK_HIT) != 0 && hitTest(prepass & CHECK_HIT)) {
							applyTileEffects(activated, ACTION_PRESS);
							check &= ~CHECK_HIT;
						}
						// A sprite for which gameContext.hasPanelFor is true never takes focus.
						if ((precheck & ACTION_CLICK) != 0 && hitTest(prepass & ACTION_CLICK)
								&& !gameContext.hasPanelFor(activated)) {
							setFocusedTarget(activated);
							check &= ~ACTION_CLICK;
						}
					} else if (phase == ACTION_DRAG) {
					} else if (phase == ACTION_RELEASE) {
						if ((precheck & CHECK_OVERLAY) != 0 && hitTest(prepass & CHECK_OVERLAY)) {
							applyTileEffects(activated, ACTION_RELEASE);
							check &= ~CHECK_OVERLAY;
						}
					}
				}
			}
		}
		// Leaves no listener or cached hit result behind after the scan.
		setListener(null);
	}

	/**
	 * Writes the next ring slot and makes it the tail. Slots are reused in place, and activePoint
	 * and latestPoint are references into this ring, not copies.
	 */
	private void enqueuePoint(int x, int y, int z) {
		lastX = x;
		lastY = y;
		writeIndex = (writeIndex + 1) % pointBuffer.length;
		latestPoint = pointBuffer[writeIndex];
		latestPoint.set(x, y, z);
		if (z == ACTION_PRESS) {
			downPoint.x = x;
			downPoint.y = y;
		}
		pointCount++;
		if (z == ACTION_PRESS) {
			downCount++;
		}
	}

	/**
	 * Advances both throttle timers together.
	 */
	private void addElapsed(long dt) {
		for (int i = 0; i < timers.length; i++) {
			timers[i] += dt;
		}
	}

	/**
	 * A null target clears focus but leaves focusedTargetId unchanged.
	 */
	private void setFocusedTarget(SpriteObject target) {
		focusedTarget = target;
		if (target != null) {
			focusedTargetId = target.serial;
		}
	}

	// Mask 0 tests the listener's bounds against the view, otherwise an overlap test with the map view
	private boolean hitTest(int mask) {
		// The result defaults to a hit. The bounds test caches its answer in checkedMask and
		// resultMask, so later calls for the same listener reuse it.
		boolean result = true;
		boolean isMapCheck = mask == 0;
		if (isMapCheck) {
			if ((checkedMask & CHECK_HIT) != 0) {
				result = (resultMask & CHECK_HIT) != 0;
			} else {
				int left = listener.left();
				int right = listener.width() + left;
				int top = listener.top();
				int bottom = listener.height() + top;
				// The view rectangle spans originX + viewX - centerX to twice centerX further.
				// For example, originX 100, viewX 0 and centerX 50 give 50..150. Only a
				// rectangle entirely outside the listener is a miss, so touching edges count as a
				// hit.
				int tilemapX1 = originX + SpriteManager.viewX - gameContext.centerX;
				int tilemapY1 = originY + SpriteManager.viewY - gameContext.centerY;
				int tilemapX2 = gameContext.centerX * 2 + tilemapX1;
				int tilemapY2 = gameContext.centerY * 2 + tilemapY1;
				if (tilemapX2 < left || tilemapX1 > right || tilemapY1 > bottom || tilemapY2 < top) {
					result = false;
				}
				checkedMask |= CHECK_HIT;
				if (result) {
					resultMask |= CHECK_HIT;
				}
			}
		} else {
			if ((checkedMask & CHECK_OVERLAY) != 0) {
				result = (resultMask & CHECK_OVERLAY) != 0;
			} else {
				resultMask |= CHECK_OVERLAY;
				// Centres mapView on the world touch point, at (boundX - centerX, boundY -
				// centerY), and asks the listener whether it overlaps it.
				gameContext.mapView.moveTo(boundX - gameContext.centerX,
						boundY - gameContext.centerY);
				result = listener.overlaps(gameContext.mapView, true);
				if (result) {
					resultMask |= CHECK_OVERLAY;
				}
			}
		}
		return result;
	}

	/**
	 * Runs on each new press. Only the even lastSentCoords slots are reset, which is enough to
	 * make the first comparison unequal.
	 */
	private void resetTimers() {
		for (int i = 0; i < timers.length; i++) {
			timers[i] = 0;
			lastSentCoords[i * 2] = -1;
		}
	}

	/**
	 * Takes at most one queued point per frame, so samples that arrive faster than frames are
	 * handled on later frames. A negative scaled x becomes 0, and anything above 1152000 becomes
	 * 1152000. With an empty queue, originX/Y and activePoint keep their values.
	 */
	private void updateOrigin() {
		Point3D p = pollPoint();
		if (p != null) {
			originX = Math.min(1152000, Math.max(ScreenState.scaleX(p.x), 0));
			originY = Math.min(691200, Math.max(ScreenState.scaleY(p.y), 0));
			activePoint = p;
		}
		boundX = originX + SpriteManager.viewX;
		boundY = originY + SpriteManager.viewY;
	}

	/**
	 * Sends ACTION_DISSOLVE to the focused sprite and forgets it, but only if it is still the same
	 * object and not active; otherwise focus is left as it is.
	 */
	private void releaseFocus() {
		if (focusedTarget != null && focusedTarget.serial == focusedTargetId && !focusedTarget.active) {
			applyTileEffects(focusedTarget, ACTION_DISSOLVE);
			focusedTarget = null;
			focusedTargetId = -1;
		}
	}

	/**
	 * Returns the oldest queued point, or null when none is queued. Only a polled release lowers
	 * downCount, balancing the increment made when a press is queued.
	 */
	private synchronized Point3D pollPoint() {
		Point3D pop;
		if (pointCount == 0) {
			pop = null;
		} else {
			readIndex = (readIndex + 1) % pointBuffer.length;
			pop = pointBuffer[readIndex];
			pointCount--;
			if (pop.z == ACTION_RELEASE) {
				downCount--;
			}
		}
		return pop;
	}

	/**
	 * Empties the queue and forgets the held point, focus and listener. paused, the timers and
	 * lastSentCoords keep their values.
	 */
	public synchronized void reset() {
		wasHeld = false;
		activePoint = null;
		latestPoint = null;
		writeIndex = -1;
		readIndex = -1;
		downCount = 0;
		pointCount = 0;
		setFocusedTarget(null);
		setListener(null);
	}

	/**
	 * Entry point for raw samples, with action being ACTION_PRESS, ACTION_DRAG or ACTION_RELEASE.
	 * Samples are dropped while paused, and while more than one press is pending behind a release
	 * at the tail. Drags and releases before any press are dropped because latestPoint is still
	 * null.
	 */
	public void onTouch(int x, int y, int action) {
		long now = System.currentTimeMillis();
		long dt = now - lastTimeMillis;
		lastTimeMillis = now;
		if ((downCount <= 1 || latestPoint.z != ACTION_RELEASE) && !paused) {
			if (action != ACTION_PRESS) {
				if (latestPoint != null) {
					if (action == ACTION_DRAG) {
						if (latestPoint.z <= ACTION_DRAG) {
							// A split needs two slots, so it is tried only while at least two of
							// four are free.
							int freeSlots = 4 - pointCount;
							// A long jump on a single panel is split into a release and a new press
							if (gameContext.panels.length == 1 && freeSlots >= 2
									&& distanceSquared(x, y, latestPoint) > DRAG_THRESHOLD_SQ) {
								// The tail becomes a release at its own position and the new
								// sample starts a fresh press. On a single panel, a jump of 250
								// tiles on x (62500 > 57600) ends one gesture and begins another.
								recordPoint(latestPoint.x, latestPoint.y, ACTION_RELEASE, true);
								enqueuePoint(x, y, ACTION_PRESS);
							} else {
								// Consecutive drags merge into one pending point. A drag after a
								// press is queued separately so that the press is not lost.
								if (latestPoint.z == ACTION_DRAG) {
									recordPoint(x, y, action, false);
								} else {
									enqueuePoint(x, y, ACTION_DRAG);
								}
							}
						} else if (latestPoint.z == ACTION_RELEASE) {
							// With a release at the tail, the sample is queued as a new drag
							// point.
							if (latestPoint.z == ACTION_DRAG) {
								recordPoint(x, y, action, false);
							} else {
								enqueuePoint(x, y, ACTION_DRAG);
							}
						}
					} else if (action == ACTION_RELEASE) {
						// Every action code up to ACTION_RELEASE passes, so a release is queued
						// after a press, a drag or another release.
						if (latestPoint.z <= ACTION_RELEASE) {
							enqueuePoint(x, y, ACTION_RELEASE);
						}
					}
				}
			} else {
				// A press is queued fresh at the start or after a release. While the tail is still
				// a press, the new press is treated as movement.
				if (latestPoint == null) {
					enqueuePoint(x, y, action);
				} else if (latestPoint.z == ACTION_RELEASE) {
					enqueuePoint(x, y, action);
				} else if (latestPoint.z == ACTION_PRESS) {
					recordPoint(x, y, ACTION_DRAG, false);
				}
			}
		}
	}

	/**
	 * Called once per frame. While a modal overlay is shown, or once after restoreState, it pauses
	 * and sends a release for the held point through onTouch, which accepts it only if paused was
	 * not yet set. Otherwise it polls one point and derives the phase. The phase is a press on the
	 * first frame of a hold, a drag on each held frame whose point is a drag, and a release once
	 * when a release ends a hold. Throttle snapshots are taken after both dispatch calls, so the
	 * drag handlers compare against the previous tick.
	 */
	public final void update(long dt) {
		if ((gameContext.client.getOverlay() != null && gameContext.client.getOverlay().isModal()) || resumePending) {
			if (!paused || resumePending) {
				// Only the entry into pause, or a pending resume, injects the release, so a long
				// overlay does not repeat it.
				if (activePoint != null) {
					onTouch(activePoint.x, activePoint.y, ACTION_RELEASE);
				}
			}
			resumePending = false;
			paused = true;
		} else {
			// Input stays blocked after the overlay closes until the queue, including the injected
			// release, has drained.
			if (paused && pointCount == 0) {
				paused = false;
			}
			updateOrigin();
			if (activePoint != null) {
				int phase = 0;
				if (activePoint.z == ACTION_PRESS) {
					if (!wasHeld) {
						phase = ACTION_PRESS;
						wasHeld = true;
						resetTimers();
					}
				} else if (activePoint.z == ACTION_DRAG) {
					// Drag frames add dt even when no new point arrived, so the timers keep
					// running while the finger rests.
					addElapsed(dt);
					if (wasHeld) {
						phase = ACTION_DRAG;
					}
				}
				if (activePoint.z == ACTION_RELEASE) {
					if (wasHeld) {
						phase = ACTION_RELEASE;
					}
					wasHeld = false;
				}
				if (phase != 0) {
					processEvents(phase);
					applyStateEffects(phase);
					if (phase == ACTION_DRAG) {
						// The remainder is kept, so timers[0] at 27 becomes 7 and the ticks do not
						// drift.
						if (timers[0] >= PRESS_INTERVAL) {
							timers[0] %= PRESS_INTERVAL;
							lastSentCoords[0] = originX;
							lastSentCoords[1] = originY;
						}
						if (timers[1] >= DRAG_INTERVAL) {
							timers[1] %= DRAG_INTERVAL;
							lastSentCoords[2] = originX;
							lastSentCoords[3] = originY;
						}
					}
					lastX = originX;
					lastY = originY;
				}
			}
		}
	}

	/**
	 * Stores references to the held point, the tail and the hold flag; the queue indices and
	 * counts are not saved.
	 */
	public final void saveState() {
		savedActivePoint = activePoint;
		savedLatestPoint = latestPoint;
		savedHeld = wasHeld;
	}

	/**
	 * Puts the saved references back and sets resumePending, so the next update injects a release
	 * for the restored point and pauses.
	 */
	public final void restoreState() {
		resumePending = true;
		activePoint = savedActivePoint;
		latestPoint = savedLatestPoint;
		wasHeld = savedHeld;
		savedActivePoint = null;
		savedLatestPoint = null;
	}
}
