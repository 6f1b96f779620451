package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.ScreenState;
import app.core.SpriteObject;
import app.core.pool.Effect;
import app.core.pool.ObjectPool;
import platforms.media.GameResources;

/**
 * Builds a chain of schedule widgets for an entity, each step working through the shared cursor
 * fields in GameProgress. Every step either calls the next one directly or queues it as an event,
 * depending on counters[19].
 */
public final class ScheduleUpdater {
	private SpriteManager world;

	/**
	 * Adds the evening sprites for an entity, then hands on to planTwilight or scheduleSlot.
	 */
	public final static void planEvening(int entity) {
		SpriteManager sm          = GameScreen.instance.spriteManager;
		int           outerEntity = GameProgress.spare0;
		int           outerChild  = GameProgress.spare1;
		IntList2      outerRefs   = GameProgress.scratchA;
		GameProgress.spare0 = entity;
		// Each pass adds one evening sprite and advances the entity's time by 2880, and the loop
		// runs until that time reaches 14400. Starting from 0, passes run at 0, 2880, 5760, 8640
		// and 11520, which gives five sprites. A start at or above 14400 gives none.
		while (((Effect) GameProgress.times.get(GameProgress.spare0)).value < (long) 14400) {
			int evening;
			evening = sm.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[521], 550, 46, 26, 25, Geometry.originX(sm), Geometry.originY(sm), 2147483647, null, false));
			int  innerEntity = GameProgress.spare0;
			int  innerParent = GameProgress.spare3;
			int  innerChild  = GameProgress.spare1;
			// The cursor fields are saved before the new sprite becomes current. Callees read
			// currentEntity and currentParent, so the saved values are put back before the outer
			// entity's time is advanced.
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = evening;
			GameProgress.spare1  = evening;
			GameProgress.store = sm.getSprite(GameProgress.spare0);
			GameFacade.setAlignment(GameProgress.store, (int) (long) ((Effect) GameProgress.anchorTimes.get(GameProgress.spare3)).value);
			// The match is exact, so this extra step fires only on a pass whose time is exactly
			// 11520. That requires a start time that is a multiple of 2880 and no greater than
			// 11520.
			if (((Effect) GameProgress.times.get(GameProgress.spare3)).value == (long) 11520) {
				// effectMap gets the anchor plus half this sprite's height (2880 * h / 5760 = h /
				// 2, so h = 100 gives +50). It uses the anchor from before the advance below.
				GameResources.soundPool.release((Effect) GameProgress.effectMap.put(GameProgress.spare3, GameResources.getSoundPool().withTime((int) (((Effect) GameProgress.anchorTimes.get(GameProgress.spare3)).value + (long) 2880 * Geometry.height(sm, GameProgress.spare0) / (long) 5760))));
				final ObjectPool pool    = GameResources.soundPool;
				final IntMap     anchors = GameProgress.anchorTimes;
				final int        parent  = GameProgress.spare3;
				final Effect     effect  = GameResources.getSoundPool();
				final int        offset  = (int) (Geometry.height(sm, GameProgress.spare0) + (long) 5760);
				// The anchor moves by the sprite height plus 5760. The old value is read inside
				// the argument, before put displaces it and the displaced Effect goes back to
				// soundPool.
				pool.release((Effect) anchors.put(parent, effect.withTime(((Effect) GameProgress.anchorTimes.get(GameProgress.spare3)).value + offset)));
			}
			// placeEntry gets 2880 as its last argument only while stateMap is strictly ahead of
			// the entity's time; otherwise it gets 0.
			if ((long) ((Effect) GameProgress.stateMap.get(GameProgress.spare3)).value > ((Effect) GameProgress.times.get(GameProgress.spare3)).value) {
				placeEntry(GameProgress.spare0, (int) (long) ((Effect) GameProgress.times.get(GameProgress.spare3)).value, (long) 2880);
			} else {
				placeEntry(GameProgress.spare0, (int) (long) ((Effect) GameProgress.times.get(GameProgress.spare3)).value, (long) 0);
			}
			GameProgress.spare0 = innerEntity;
			GameProgress.spare3 = innerParent;
			GameProgress.spare1 = innerChild;
			GameResources.soundPool.release((Effect) GameProgress.times.put(GameProgress.spare0, GameResources.getSoundPool().withTime(((Effect) GameProgress.times.get(GameProgress.spare0)).value + 2880)));
		}
		// When counters[19] is zero, the follow-up step is queued as an event with 500 instead of
		// being called directly. Either way, phaseMap chooses between the twilight and slot paths.
		if (((Effect) GameProgress.phaseMap.get(GameProgress.spare0)).value == (long) 2880) {
			if (GameProgress.counters[19] == (long) 0) {
				GameProgress.store = sm.getSprite(GameProgress.spare0);
				GameFacade.queueEvent(7, GameProgress.spare0, GameProgress.store, 500, false);
			} else {
				planTwilight(GameProgress.spare0);
			}
		} else {
			if (GameProgress.counters[19] == (long) 0) {
				GameProgress.store = sm.getSprite(GameProgress.spare0);
				GameFacade.queueEvent(8, GameProgress.spare0, GameProgress.store, 500, false);
			} else {
				scheduleSlot(GameProgress.spare0);
			}
		}
		// Only currentEntity, currentChild and savedRefs are restored here. GameProgress.store is
		// left at the last store used, so callers must not rely on it afterwards.
		GameProgress.spare0 = outerEntity;
		GameProgress.spare1 = outerChild;
		GameProgress.scratchA = outerRefs;
	}

	/**
	 * Sets the rate on the entity's store and passes the entity's extent to every child through
	 * setSpan. It then repeats the same work for every entry in parentLists.
	 */
	public final static void planDay(int entity, long rate) {
		SpriteManager sm          = GameScreen.instance.spriteManager;
		int           outerEntity = GameProgress.spare0;
		int           outerChild  = GameProgress.spare1;
		IntList2      outerRefs   = GameProgress.scratchA;
		GameProgress.spare0 = entity;
		GameProgress.store = sm.getSprite(GameProgress.spare0);
		GameFacade.setRate(GameProgress.store, (int) rate + 0);
		{
			int savedChild = GameProgress.spare1;
			{
				final IntList children = (IntList) GameProgress.childLists.get(GameProgress.spare0);
				// A locked list is never changed in place; code that changes one first replaces it
				// in its map with a clone. isSet skips slots that have been cleared.
				children.lock();
				for (int i = 0; i < children.size(); i++) {
					if (children.isSet(i)) {
						GameProgress.spare1 = children.get(i);
						setSpan(GameProgress.spare1, Geometry.extent(sm, GameProgress.spare0), (int) rate);
					}
				}
				children.unlock();
			}
			GameProgress.spare1 = savedChild;
		}
		{
			int savedChild = GameProgress.spare1;
			{
				final IntList parents = (IntList) GameProgress.parentLists.get(GameProgress.spare0);
				parents.lock();
				for (int i = 0; i < parents.size(); i++) {
					if (parents.isSet(i)) {
						GameProgress.spare1 = parents.get(i);
						// rate is narrowed to int, which keeps this call on the two-argument
						// overload. The recursion follows parentLists with no visited set, so
						// those links must not form a cycle or it never ends.
						planDay(GameProgress.spare1, (int) rate);
					}
				}
				parents.unlock();
			}
			GameProgress.spare1 = savedChild;
		}
		GameProgress.spare0 = outerEntity;
		GameProgress.spare1 = outerChild;
		GameProgress.scratchA = outerRefs;
	}

	/**
	 * Fills body parts 1, 3 and 4 of the entity's sprite from value and from two pieces of time.
	 */
	public final static void planDay(int entity, long value, long time) {
		SpriteManager sm          = GameScreen.instance.spriteManager;
		int           outerEntity = GameProgress.spare0;
		int           outerChild  = GameProgress.spare1;
		IntList2      outerRefs   = GameProgress.scratchA;
		GameProgress.spare0 = entity;
		sm.getSpriteBody(GameProgress.spare0).setPart(1, GameResources.getAnimationPool().obtainObject(ScreenState.tileIndex(value)), true);
		// Part 3 gets time / 10 rounded down to a multiple of 2880. Part 4 gets the remainder
		// modulo 28800. For time = 37 * 2880 = 106560, part 3 gets 8640 (3 * 2880) and part 4 gets
		// 20160 (7 * 2880).
		sm.getSpriteBody(GameProgress.spare0).setPart(3, GameResources.getAnimationPool().obtainObject(ScreenState.tileIndex((long) 2880 * time / (long) 28800 / (long) 2880 * (long) 2880)), true);
		sm.getSpriteBody(GameProgress.spare0).setPart(4, GameResources.getAnimationPool().obtainObject(ScreenState.tileIndex(time % (long) 28800)), true);
		// Below 28800, parts 1 to 4 all get the same setting. Part 2 is set only in this case.
		if (value < (long) 28800) {
			sm.getSpriteBody(GameProgress.spare0).setPart(1, 1, -17280, true);
			sm.getSpriteBody(GameProgress.spare0).setPart(2, 1, -17280, true);
			sm.getSpriteBody(GameProgress.spare0).setPart(3, 1, -17280, true);
			sm.getSpriteBody(GameProgress.spare0).setPart(4, 1, -17280, true);
		}
		GameProgress.spare0 = outerEntity;
		GameProgress.spare1 = outerChild;
		GameProgress.scratchA = outerRefs;
	}

	/**
	 * Places the twilight sprite for the entity, then continues to scheduleSlot directly or
	 * through event 8.
	 */
	public final static void planTwilight(int entity) {
		SpriteManager sm          = GameScreen.instance.spriteManager;
		int           outerEntity = GameProgress.spare0;
		int           outerChild  = GameProgress.spare1;
		IntList2      outerRefs   = GameProgress.scratchA;
		GameProgress.spare0 = entity;
		int levelSub;
		levelSub = sm.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[523], 551, 13, 74, 28, Geometry.originX(sm), Geometry.originY(sm), 2147483647, null, false));
		{
			int  innerEntity = GameProgress.spare0;
			int  innerParent = GameProgress.spare3;
			int  innerChild  = GameProgress.spare1;
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = levelSub;
			GameProgress.spare1  = levelSub;
			GameProgress.store = sm.getSprite(GameProgress.spare0);
			// x is three quarters of the screen width minus half the widget width (W = 800, w =
			// 100 gives 400 + 200 - 50 = 550). y is the entity's effectMap value minus half the
			// widget height and 5760. That entry must already exist, as written by planEvening at
			// time 11520 or by the slot and window steps.
			GameFacade.setAlignment(GameProgress.store, (int) ((long) 2880 * Geometry.screenWidth(GameScreen.instance) / (long) 5760 + (long) 2880 * Geometry.screenWidth(GameScreen.instance) / (long) 11520 - (long) 2880 * Geometry.width(sm, GameProgress.spare0) / (long) 5760),
					(int) (((Effect) GameProgress.effectMap.get(GameProgress.spare3)).value - (long) 2880 * Geometry.height(sm, GameProgress.spare0) / (long) 5760 - (long) 5760));
			GameProgress.spare0 = innerEntity;
			GameProgress.spare3 = innerParent;
			GameProgress.spare1 = innerChild;
		}
		if (GameProgress.counters[19] == (long) 0) {
			GameProgress.store = sm.getSprite(GameProgress.spare0);
			GameFacade.queueEvent(8, GameProgress.spare0, GameProgress.store, 500, false);
		} else {
			scheduleSlot(GameProgress.spare0);
		}
		GameProgress.spare0 = outerEntity;
		GameProgress.spare1 = outerChild;
		GameProgress.scratchA = outerRefs;
	}

	/**
	 * Tears down the entity's day cells in a fixed order. targets are cleared and reset, then
	 * optionally shifted, then applyToChildrenA and propagateDay run with 0, then lastB is zeroed.
	 * Finally the day, cellsB and cell lists are emptied.
	 */
	public final static void planTwilight(int entity, long time) {
		SpriteManager sm          = GameScreen.instance.spriteManager;
		int           outerEntity = GameProgress.spare0;
		int           outerChild  = GameProgress.spare1;
		IntList2      outerRefs   = GameProgress.scratchA;
		GameProgress.spare0 = entity;
		// The whole teardown is skipped when dayLists is empty. In that case cellLists, cellsA and
		// cellsB keep their contents.
		if (((IntList) GameProgress.dayLists.get(GameProgress.spare0)).total() * 2880 != (long) 0) {
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.cellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						IntList targets = (IntList) GameProgress.cellsA.get(GameProgress.spare1);
						// a list that is being iterated is copied before it is changed
						if (targets.refCount > 0) {
							GameProgress.cellsA.put(GameProgress.spare1, targets.clone());
							targets = (IntList) GameProgress.cellsA.get(GameProgress.spare1);
						}
						targets.clear();
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.cellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						resetTargets(GameProgress.spare1);
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			// Cell state is zeroed and shifted only when offsetMap holds exactly 17280. Otherwise
			// lastA and branch positions are left as they are.
			if (((Effect) GameProgress.offsetMap.get(GameProgress.spare0)).value == (long) 17280) {
				{
					int savedChild = GameProgress.spare1;
					final IntList cells = (IntList) GameProgress.cellLists.get(GameProgress.spare0);
					cells.lock();
					for (int i = 0; i < cells.size(); i++) {
						if (cells.isSet(i)) {
							GameProgress.spare1 = cells.get(i);
							GameResources.soundPool.release((Effect) GameProgress.lastA.put(GameProgress.spare1, GameResources.getSoundPool().withTime(0)));
						}
					}
					cells.unlock();
					GameProgress.spare1 = savedChild;
				}
				{
					int savedChild = GameProgress.spare1;
					final IntList cells = (IntList) GameProgress.cellLists.get(GameProgress.spare0);
					cells.lock();
					for (int i = 0; i < cells.size(); i++) {
						if (cells.isSet(i)) {
							GameProgress.spare1 = cells.get(i);
							// Every cell is shifted by time minus the width of the first cell in
							// cellLists. The width term is 0 when first() returns -1 for an empty
							// list.
							shiftBranch(GameProgress.spare1, (int) (time - (((IntList) GameProgress.cellLists.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.width(sm, ((IntList) GameProgress.cellLists.get(GameProgress.spare0)).first()))));
						}
					}
					cells.unlock();
					GameProgress.spare1 = savedChild;
				}
			}
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.cellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						applyToChildrenA(GameProgress.spare1, (long) 0);
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.cellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						propagateDay(GameProgress.spare1, (long) 0);
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			{
				int savedChild = GameProgress.spare1;
				final IntList days = (IntList) GameProgress.dayLists.get(GameProgress.spare0);
				days.lock();
				for (int i = 0; i < days.size(); i++) {
					if (days.isSet(i)) {
						GameProgress.spare1 = days.get(i);
						GameResources.soundPool.release((Effect) GameProgress.lastB.put(GameProgress.spare1, GameResources.getSoundPool().withTime(0)));
					}
				}
				days.unlock();
				GameProgress.spare1 = savedChild;
			}
			// dayLists is cleared only after its members had lastB zeroed, and cellLists is still
			// needed for the steps that follow.
			IntList days = (IntList) GameProgress.dayLists.get(GameProgress.spare0);
			if (days.refCount > 0) {
				GameProgress.dayLists.put(GameProgress.spare0, days.clone());
				days = (IntList) GameProgress.dayLists.get(GameProgress.spare0);
			}
			days.clear();
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.cellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						// cellsB is looked up by the entity, not by the cell. Each cell id is
						// removed from the entity's own cellsB list.
						IntList owned = (IntList) GameProgress.cellsB.get(GameProgress.spare0);
						if (owned.refCount > 0) {
							GameProgress.cellsB.put(GameProgress.spare0, owned.clone());
							owned = (IntList) GameProgress.cellsB.get(GameProgress.spare0);
						}
						owned.remove(GameProgress.spare1);
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.cellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						adjustDuration(GameProgress.spare1);
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			// cellLists is cleared only after every loop above has finished iterating it. Clearing
			// it earlier would leave the later steps with nothing to visit.
			IntList cells = (IntList) GameProgress.cellLists.get(GameProgress.spare0);
			if (cells.refCount > 0) {
				GameProgress.cellLists.put(GameProgress.spare0, cells.clone());
				cells = (IntList) GameProgress.cellLists.get(GameProgress.spare0);
			}
			cells.clear();
		}
		GameProgress.spare0 = outerEntity;
		GameProgress.spare1 = outerChild;
		GameProgress.scratchA = outerRefs;
	}

	/**
	 * Stores start and end, prepares the schedule, and adds a night widget as a child of the
	 * entity. The widget is drawn 288000 below the entity's layer.
	 */
	public final static void planTwilight(int entity, long start, long end) {
		SpriteManager sm          = GameScreen.instance.spriteManager;
		int           outerEntity = GameProgress.spare0;
		int           outerChild  = GameProgress.spare1;
		IntList2      outerRefs   = GameProgress.scratchA;
		GameProgress.spare0 = entity;
		// start and end are narrowed to int before they are stored and again when passed to
		// setTimes.
		GameResources.soundPool.release((Effect) GameProgress.startTimes.put(GameProgress.spare0, GameResources.getSoundPool().withTime((int) start)));
		GameResources.soundPool.release((Effect) GameProgress.endTimes.put(GameProgress.spare0, GameResources.getSoundPool().withTime((int) end)));
		prepareSchedule(GameProgress.spare0);
		int nightWidget;
		nightWidget = sm.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[556], 559, 13, 274, 50, Geometry.originX(sm), Geometry.originY(sm), 2147483647, null, false));
		{
			int  innerEntity = GameProgress.spare0;
			int  innerParent = GameProgress.spare3;
			int  innerChild  = GameProgress.spare1;
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = nightWidget;
			GameProgress.spare1  = nightWidget;
			LevelBuilder.runEvents(nightWidget);
			GameProgress.store = sm.getSprite(GameProgress.spare0);
			GameFacade.drawObjectIfChanged(sm, GameProgress.store, (int) (Geometry.layer(sm, GameProgress.spare3) - (long) 288000), false);
			setTimes(GameProgress.spare0, (int) start, (int) end, (int) (long) ((Effect) GameProgress.durations.get(GameProgress.spare3)).value);
			setupLayout(GameProgress.spare0, (long) -144000, (long) 0);
			shiftChildren(GameProgress.spare0, Geometry.positionX(sm, GameProgress.spare3), Geometry.positionY(sm, GameProgress.spare3));
			// Appending to the parent's childLists lets planDay(parent, rate) reach this widget
			// through setSpan. The list is cloned first if a loop is walking it, so that loop does
			// not see the new entry.
			IntList children = (IntList) GameProgress.childLists.get(GameProgress.spare3);
			if (children.refCount > 0) {
				GameProgress.childLists.put(GameProgress.spare3, children.clone());
				children = (IntList) GameProgress.childLists.get(GameProgress.spare3);
			}
			children.add(GameProgress.spare0);
			GameProgress.spare0 = innerEntity;
			GameProgress.spare3 = innerParent;
			GameProgress.spare1 = innerChild;
		}
		GameProgress.spare0 = outerEntity;
		GameProgress.spare1 = outerChild;
		GameProgress.scratchA = outerRefs;
	}

	/**
	 * Opens widget 552 at the entity's anchor and moves the anchor on. It then continues to
	 * scheduleWindow directly or through event 9.
	 */
	public final static void scheduleSlot(int entity) {
		SpriteManager sm          = GameScreen.instance.spriteManager;
		int           outerEntity = GameProgress.spare0;
		int           outerChild  = GameProgress.spare1;
		IntList2      outerRefs   = GameProgress.scratchA;
		GameProgress.spare0 = entity;
		int slotWidget;
		{
			final LevelBuilder levelBuilder = LevelBuilder.instance;
			slotWidget = LevelBuilder.openWidget(552, Geometry.originX(sm), Geometry.originY(sm), 2147483647, false, true);
			int  innerEntity = GameProgress.spare0;
			int  innerParent = GameProgress.spare3;
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = slotWidget;
			LevelBuilder.runEvents(slotWidget);
			GameProgress.store = sm.getSprite(GameProgress.spare0);
			GameFacade.setAlignment(GameProgress.store, (int) (long) ((Effect) GameProgress.anchorTimes.get(GameProgress.spare3)).value);
			GameResources.soundPool.release((Effect) GameProgress.effectMap.put(GameProgress.spare3, GameResources.getSoundPool().withTime((int) (((Effect) GameProgress.anchorTimes.get(GameProgress.spare3)).value + (long) 2880 * Geometry.height(sm, GameProgress.spare0) / (long) 5760))));
			final ObjectPool pool    = GameResources.soundPool;
			final IntMap     anchors = GameProgress.anchorTimes;
			final int        parent  = GameProgress.spare3;
			final Effect     effect  = GameResources.getSoundPool();
			// The anchor moves by the widget height minus 23040, so a widget shorter than 23040
			// moves it back. effectMap was set from the anchor before this change.
			final int        offset  = (int) (Geometry.height(sm, GameProgress.spare0) - (long) 23040);
			pool.release((Effect) anchors.put(parent, effect.withTime(((Effect) GameProgress.anchorTimes.get(GameProgress.spare3)).value + offset)));
			applySlotValue(GameProgress.spare0, (int) (long) ((Effect) GameProgress.slotValues.get(GameProgress.spare3)).value);
			GameProgress.spare0 = innerEntity;
			GameProgress.spare3 = innerParent;
		}
		if (GameProgress.counters[19] == (long) 0) {
			GameProgress.store = sm.getSprite(GameProgress.spare0);
			GameFacade.queueEvent(9, GameProgress.spare0, GameProgress.store, 500, false);
		} else {
			scheduleWindow(GameProgress.spare0);
		}
		GameProgress.spare0 = outerEntity;
		GameProgress.spare1 = outerChild;
		GameProgress.scratchA = outerRefs;
	}

	public final static void scheduleSlot(int entity, long time) {
		SpriteManager sm          = GameScreen.instance.spriteManager;
		int           outerEntity = GameProgress.spare0;
		int           outerChild  = GameProgress.spare1;
		IntList2      outerRefs   = GameProgress.scratchA;
		GameProgress.spare0 = entity;
		// This mirrors planTwilight(entity, time) over nightLists and nightCellLists. The one
		// difference is that the shift below uses time without subtracting a cell width.
		if (((IntList) GameProgress.nightLists.get(GameProgress.spare0)).total() * 2880 != (long) 0) {
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.nightCellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						IntList targets = (IntList) GameProgress.cellsA.get(GameProgress.spare1);
						// a list that is being iterated is copied before it is changed
						if (targets.refCount > 0) {
							GameProgress.cellsA.put(GameProgress.spare1, targets.clone());
							targets = (IntList) GameProgress.cellsA.get(GameProgress.spare1);
						}
						targets.clear();
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.nightCellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						resetTargets(GameProgress.spare1);
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			if (((Effect) GameProgress.offsetMap.get(GameProgress.spare0)).value == (long) 17280) {
				{
					int savedChild = GameProgress.spare1;
					final IntList cells = (IntList) GameProgress.nightCellLists.get(GameProgress.spare0);
					cells.lock();
					for (int i = 0; i < cells.size(); i++) {
						if (cells.isSet(i)) {
							GameProgress.spare1 = cells.get(i);
							GameResources.soundPool.release((Effect) GameProgress.lastA.put(GameProgress.spare1, GameResources.getSoundPool().withTime(0)));
						}
					}
					cells.unlock();
					GameProgress.spare1 = savedChild;
				}
				{
					int savedChild = GameProgress.spare1;
					final IntList cells = (IntList) GameProgress.nightCellLists.get(GameProgress.spare0);
					cells.lock();
					for (int i = 0; i < cells.size(); i++) {
						if (cells.isSet(i)) {
							GameProgress.spare1 = cells.get(i);
							shiftBranch(GameProgress.spare1, (int) time);
						}
					}
					cells.unlock();
					GameProgress.spare1 = savedChild;
				}
			}
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.nightCellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						applyToChildrenA(GameProgress.spare1, (long) 0);
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.nightCellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						propagateDay(GameProgress.spare1, (long) 0);
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			{
				int savedChild = GameProgress.spare1;
				final IntList nights = (IntList) GameProgress.nightLists.get(GameProgress.spare0);
				nights.lock();
				for (int i = 0; i < nights.size(); i++) {
					if (nights.isSet(i)) {
						GameProgress.spare1 = nights.get(i);
						GameResources.soundPool.release((Effect) GameProgress.lastB.put(GameProgress.spare1, GameResources.getSoundPool().withTime(0)));
					}
				}
				nights.unlock();
				GameProgress.spare1 = savedChild;
			}
			IntList nights = (IntList) GameProgress.nightLists.get(GameProgress.spare0);
			if (nights.refCount > 0) {
				GameProgress.nightLists.put(GameProgress.spare0, nights.clone());
				nights = (IntList) GameProgress.nightLists.get(GameProgress.spare0);
			}
			nights.clear();
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.nightCellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						IntList owned = (IntList) GameProgress.cellsB.get(GameProgress.spare0);
						if (owned.refCount > 0) {
							GameProgress.cellsB.put(GameProgress.spare0, owned.clone());
							owned = (IntList) GameProgress.cellsB.get(GameProgress.spare0);
						}
						owned.remove(GameProgress.spare1);
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			{
				int savedChild = GameProgress.spare1;
				final IntList cells = (IntList) GameProgress.nightCellLists.get(GameProgress.spare0);
				cells.lock();
				for (int i = 0; i < cells.size(); i++) {
					if (cells.isSet(i)) {
						GameProgress.spare1 = cells.get(i);
						adjustDuration(GameProgress.spare1);
					}
				}
				cells.unlock();
				GameProgress.spare1 = savedChild;
			}
			IntList cells = (IntList) GameProgress.nightCellLists.get(GameProgress.spare0);
			if (cells.refCount > 0) {
				GameProgress.nightCellLists.put(GameProgress.spare0, cells.clone());
				cells = (IntList) GameProgress.nightCellLists.get(GameProgress.spare0);
			}
			cells.clear();
		}
		GameProgress.spare0 = outerEntity;
		GameProgress.spare1 = outerChild;
		GameProgress.scratchA = outerRefs;
	}

	/**
	 * Opens widget 599 with a clamped range and adds it to the entity's children, 259200 below the
	 * entity's layer.
	 */
	public final static void scheduleSlot(int entity, long start, long end) {
		SpriteManager sm          = GameScreen.instance.spriteManager;
		int           outerEntity = GameProgress.spare0;
		int           outerChild  = GameProgress.spare1;
		IntList2      outerRefs   = GameProgress.scratchA;
		GameProgress.spare0 = entity;
		int activityWidget;
		{
			final LevelBuilder levelBuilder = LevelBuilder.instance;
			activityWidget = LevelBuilder.openWidget(599, Geometry.originX(sm), Geometry.originY(sm), 2147483647, false, true);
			int  innerEntity = GameProgress.spare0;
			int  innerParent = GameProgress.spare3;
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = activityWidget;
			LevelBuilder.runEvents(activityWidget);
			GameProgress.store = sm.getSprite(GameProgress.spare0);
			GameFacade.drawObjectIfChanged(sm, GameProgress.store, (int) (Geometry.layer(sm, GameProgress.spare3) - (long) 259200), false);
			// the start is clamped to the range from zero to the end
			if (start >= end) {
				setRange(GameProgress.spare0, (int) end, (int) end);
			} else {
				if (start < (long) 0) {
					setRange(GameProgress.spare0, (long) 0, (int) end);
				} else {
					setRange(GameProgress.spare0, (int) start, (int) end);
				}
			}
			setupLayout(GameProgress.spare0, (long) -115200, (long) 31680);
			shiftChildren(GameProgress.spare0, Geometry.positionX(sm, GameProgress.spare3), Geometry.positionY(sm, GameProgress.spare3));
			IntList children = (IntList) GameProgress.childLists.get(GameProgress.spare3);
			if (children.refCount > 0) {
				GameProgress.childLists.put(GameProgress.spare3, children.clone());
				children = (IntList) GameProgress.childLists.get(GameProgress.spare3);
			}
			children.add(GameProgress.spare0);
			GameProgress.spare0 = innerEntity;
			GameProgress.spare3 = innerParent;
		}
		GameProgress.spare0 = outerEntity;
		GameProgress.spare1 = outerChild;
		GameProgress.scratchA = outerRefs;
	}

	/**
	 * Opens widget 553 at the anchor and fills it from scheduleMap. It then continues to day or
	 * night events, chosen by statusMap.
	 */
	public final static void scheduleWindow(int entity) {
		SpriteManager sm          = GameScreen.instance.spriteManager;
		int           outerEntity = GameProgress.spare0;
		int           outerChild  = GameProgress.spare1;
		IntList2      outerRefs   = GameProgress.scratchA;
		GameProgress.spare0 = entity;
		int activityWidget;
		{
			final LevelBuilder levelBuilder = LevelBuilder.instance;
			activityWidget = LevelBuilder.openWidget(553, Geometry.originX(sm), Geometry.originY(sm), 2147483647, false, true);
			int  innerEntity = GameProgress.spare0;
			int  innerParent = GameProgress.spare3;
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = activityWidget;
			LevelBuilder.runEvents(activityWidget);
			GameProgress.store = sm.getSprite(GameProgress.spare0);
			GameFacade.setAlignment(GameProgress.store, (int) (long) ((Effect) GameProgress.anchorTimes.get(GameProgress.spare3)).value);
			GameResources.soundPool.release((Effect) GameProgress.effectMap.put(GameProgress.spare3, GameResources.getSoundPool().withTime((int) (((Effect) GameProgress.anchorTimes.get(GameProgress.spare3)).value + (long) 2880 * Geometry.height(sm, GameProgress.spare0) / (long) 5760))));
			final ObjectPool pool    = GameResources.soundPool;
			final IntMap     anchors = GameProgress.anchorTimes;
			final int        parent  = GameProgress.spare3;
			final Effect     effect  = GameResources.getSoundPool();
			final int        offset  = (int) (Geometry.height(sm, GameProgress.spare0) - (long) 23040);
			pool.release((Effect) anchors.put(parent, effect.withTime(((Effect) GameProgress.anchorTimes.get(GameProgress.spare3)).value + offset)));
			// The schedule value is split at 172800 (60 * 2880). The whole count, times 2880, is
			// passed as the value and the remainder as the time. For 360000 that is 5760 and
			// 14400. planDay then splits 14400 again into 0 and 14400.
			planDay(GameProgress.spare0, (int) ((long) 2880 * ((Effect) GameProgress.scheduleMap.get(GameProgress.spare3)).value / (long) 172800 / (long) 2880 * (long) 2880),
					(int) (((Effect) GameProgress.scheduleMap.get(GameProgress.spare3)).value % (long) 172800));
			GameProgress.spare0 = innerEntity;
			GameProgress.spare3 = innerParent;
		}
		// statusMap is read for the entity itself, because the widget cursor has already been
		// restored at this point.
		if (((Effect) GameProgress.statusMap.get(GameProgress.spare0)).value == (long) 2880) {
			if (GameProgress.counters[19] == (long) 0) {
				GameProgress.store = sm.getSprite(GameProgress.spare0);
				GameFacade.queueEvent(10, GameProgress.spare0, GameProgress.store, 500, false);
			} else {
				buildDayEvents(GameProgress.spare0);
			}
		} else {
			if (GameProgress.counters[19] == (long) 0) {
				GameProgress.store = sm.getSprite(GameProgress.spare0);
				GameFacade.queueEvent(11, GameProgress.spare0, GameProgress.store, 500, false);
			} else {
				buildNightEvents(GameProgress.spare0);
			}
		}
		GameProgress.spare0 = outerEntity;
		GameProgress.spare1 = outerChild;
		GameProgress.scratchA = outerRefs;
	}
}
