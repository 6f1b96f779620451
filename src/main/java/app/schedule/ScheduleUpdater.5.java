package app.schedule;

import app.level.AchievementTracker;
import app.level.LevelBuilder;
import app.level.GameScreen;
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
 * Event handlers. Each one makes the given slot current in {@link GameProgress}
 * and restores the previous slot, id and saved ids before it returns.
 */
public final class ScheduleUpdater {

	/**
	 * Creates one 647 sprite and two 646 sprites and appends each to the child list of slot.
	 */
	public static final void updateSunPositions(int slot) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedId = GameProgress.spare1;
		IntList2 savedIds = GameProgress.scratchA;
		GameProgress.spare0 = slot;
		LevelBuilder dynamicSprite = LevelBuilder.instance;
		int created = LevelBuilder.create(647, Geometry.spanX(manager), Geometry.spanY(manager), Integer.MAX_VALUE, false, true);
		// prevSlot becomes the parent and slot the new child, so the layout and append below act
		// on that pair. Both are restored afterwards, so the next create again has slot as parent.
		int outerSlot = GameProgress.spare0;
		int outerPrevSlot = GameProgress.spare3;
		GameProgress.spare3 = GameProgress.spare0;
		GameProgress.spare0 = created;
		ScheduleUpdater.setupLayout(GameProgress.spare0, 8640L);
		// Copy the child list before adding when it is shared.
		IntList children = (IntList) GameProgress.posX_numbers.get(GameProgress.spare3);
		// An empty list is appended in place. Only a non-empty one is replaced by its clone before
		// the add.
		if (children.refCount > 0) {
			GameProgress.posX_numbers.put(GameProgress.spare3, children.clone());
			children = (IntList) GameProgress.posX_numbers.get(GameProgress.spare3);
		}

		children.add(GameProgress.spare0);
		GameProgress.spare0 = outerSlot;
		GameProgress.spare3 = outerPrevSlot;
		LevelBuilder dynamicSprite2 = LevelBuilder.instance;
		int created2 = LevelBuilder.create(646, Geometry.spanX(manager), Geometry.spanY(manager), Integer.MAX_VALUE, false, 50, true);
		int outerSlot2 = GameProgress.spare0;
		int outerPrevSlot2 = GameProgress.spare3;
		GameProgress.spare3 = GameProgress.spare0;
		GameProgress.spare0 = created2;
		GameProgress.store = manager.getSprite(GameProgress.spare0);
		// x is half of the screen's spanY, minus this sprite's span, minus 72000. With spanY
		// 576000 and a span of 30000, x is 288000 - 30000 - 72000 = 186000.
		GameFacade.setPosition(GameProgress.store, (int) (2880L * Geometry.spanY(GameScreen.instance) / 5760L - Geometry.spanAt(manager, GameProgress.spare0) - 72000L), 547200);
		ScheduleUpdater.advanceCounter(GameProgress.spare0, 2880L);
		IntList children2 = (IntList) GameProgress.posX_numbers.get(GameProgress.spare3);
		if (children2.refCount > 0) {
			GameProgress.posX_numbers.put(GameProgress.spare3, children2.clone());
			children2 = (IntList) GameProgress.posX_numbers.get(GameProgress.spare3);
		}

		children2.add(GameProgress.spare0);
		GameProgress.spare0 = outerSlot2;
		GameProgress.spare3 = outerPrevSlot2;
		LevelBuilder dynamicSprite3 = LevelBuilder.instance;
		int created3 = LevelBuilder.create(646, Geometry.spanX(manager), Geometry.spanY(manager), Integer.MAX_VALUE, false, 50, true);
		int outerSlot3 = GameProgress.spare0;
		int outerPrevSlot3 = GameProgress.spare3;
		GameProgress.spare3 = GameProgress.spare0;
		GameProgress.spare0 = created3;
		GameProgress.store = manager.getSprite(GameProgress.spare0);
		// The second 646 sprite takes the same midpoint plus 72000, without subtracting its span.
		// With spanY 576000, x is 360000.
		GameFacade.setPosition(GameProgress.store, (int) (2880L * Geometry.spanY(GameScreen.instance) / 5760L + 72000L), 547200);
		ScheduleUpdater.advanceCounter(GameProgress.spare0, 11520L);
		IntList children3 = (IntList) GameProgress.posX_numbers.get(GameProgress.spare3);
		if (children3.refCount > 0) {
			GameProgress.posX_numbers.put(GameProgress.spare3, children3.clone());
			children3 = (IntList) GameProgress.posX_numbers.get(GameProgress.spare3);
		}

		children3.add(GameProgress.spare0);
		GameProgress.spare0 = outerSlot3;
		GameProgress.spare3 = outerPrevSlot3;
		// GameProgress.sprite is not restored and still refers to the last created sprite after
		// return.
		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedId;
		GameProgress.scratchA = savedIds;
	}

	/**
	 * Raises the sprite's flag, then runs the timed-event layout for the same value.
	 */
	public static final void updateSunPositions(int slot, long value) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedId = GameProgress.spare1;
		IntList2 savedIds = GameProgress.scratchA;
		GameProgress.spare0 = slot;
		GameProgress.store = manager.getSprite(GameProgress.spare0);
		GameFacade.setFlag(GameProgress.store, true);
		// The narrowing cast wraps a value outside int range before processTimedEvents compares it
		// with 2880.
		ScheduleUpdater.processTimedEvents(GameProgress.spare0, (int) value);
		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedId;
		GameProgress.scratchA = savedIds;
	}

	/**
	 * Runs the full reset-and-launch sequence only when scrollY and rowCount are both 2880.
	 * Otherwise it only lays out group 12.
	 */
	public static final void processTimedEvents(int slot) {
		int lastIndex = 0;
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedId = GameProgress.spare1;
		IntList2 savedIds = GameProgress.scratchA;
		GameProgress.spare0 = slot;
		if (ScreenState.scrollY == 2880L && ScreenState.rowCount == 2880L) {
			IntList2 group = SpriteManager.groups[19];
			// The group counter is raised for the length of the walk and clamped so it never stays
			// below 0. Entries of -1 and hidden sprites are skipped.
			SpriteManager.groupCounters[19]++;
			for (int index = 0; index < group.size; index++) {
				if (group.values[index] != -1 && !manager.getSprite(group.values[index]).isHidden()) {
					GameProgress.spare1 = group.values[index];
					ScheduleUpdater.applyCooldown(GameProgress.spare1, 8640L);
				}
			}

			SpriteManager.groupCounters[19]--;
			if (SpriteManager.groupCounters[19] < 0) {
				SpriteManager.groupCounters[19] = 0;
			}

			// Each walk overwrites GameProgress.id, so the outer value is saved and put back after
			// it.
			int outerId = GameProgress.spare1;
			// The passes run in a fixed order: resetDayFlags on this list, then group 45, then
			// clearBonusFlags on the list fetched again, then the zone1MaxX passes. Changes made
			// by group 45 to the slot's list are seen by the second walk.
			IntList list = (IntList) GameProgress.zone1MinX.get(GameProgress.spare0);
			// Keep lock and unlock paired around the walk; isUsed skips free entries.
			list.lock();
			for (int index = 0; index < list.size(); index++) {
				if (list.isUsed(index)) {
					GameProgress.spare1 = list.get(index);
					ScheduleUpdater.resetDayFlags(GameProgress.spare1);
				}
			}

			list.unlock();
			GameProgress.spare1 = outerId;
			IntList2 group2 = SpriteManager.groups[45];
			SpriteManager.groupCounters[45]++;
			for (int index = 0; index < group2.size; index++) {
				if (group2.values[index] != -1 && !manager.getSprite(group2.values[index]).isHidden()) {
					GameProgress.spare1 = group2.values[index];
					ScheduleUpdater.recordWindowEntries(GameProgress.spare1);
				}
			}

			SpriteManager.groupCounters[45]--;
			if (SpriteManager.groupCounters[45] < 0) {
				SpriteManager.groupCounters[45] = 0;
			}

			int outerId2 = GameProgress.spare1;
			IntList list2 = (IntList) GameProgress.zone1MinX.get(GameProgress.spare0);
			list2.lock();
			for (int index = 0; index < list2.size(); index++) {
				if (list2.isUsed(index)) {
					GameProgress.spare1 = list2.get(index);
					ScheduleUpdater.clearBonusFlags(GameProgress.spare1);
				}
			}

			list2.unlock();
			GameProgress.spare1 = outerId2;
			int outerId3 = GameProgress.spare1;
			// Every zone1MaxX entry has its zone1MinX value set to lookup(0) before any
			// launchMission runs in the next pass.
			IntList list3 = (IntList) GameProgress.zone1MaxX.get(GameProgress.spare0);
			list3.lock();
			for (int index = 0; index < list3.size(); index++) {
				if (list3.isUsed(index)) {
					GameProgress.spare1 = list3.get(index);
					GameResources.soundPool.add((Effect) GameProgress.zone1MinX.put(GameProgress.spare1, GameResources.getSoundPool().lookup(0)));
				}
			}

			list3.unlock();
			GameProgress.spare1 = outerId3;
			int outerId4 = GameProgress.spare1;
			IntList list4 = (IntList) GameProgress.zone1MaxX.get(GameProgress.spare0);
			list4.lock();
			for (; lastIndex < list4.size(); lastIndex++) {
				if (list4.isUsed(lastIndex)) {
					GameProgress.spare1 = list4.get(lastIndex);
					ScheduleUpdater.launchMission(GameProgress.spare1);
				}
			}

			list4.unlock();
			GameProgress.spare1 = outerId4;
		} else {
			// Any other combination, including only one of the two at 2880, takes this path.
			IntList2 group = SpriteManager.groups[12];
			SpriteManager.groupCounters[12]++;
			for (int index = 0; index < group.size; index++) {
				if (group.values[index] != -1 && !manager.getSprite(group.values[index]).isHidden()) {
					GameProgress.spare1 = group.values[index];
					ScheduleUpdater.layoutPanels(GameProgress.spare1);
				}
			}

			SpriteManager.groupCounters[12]--;
			if (SpriteManager.groupCounters[12] < 0) {
				SpriteManager.groupCounters[12] = 0;
			}
		}

		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedId;
		GameProgress.scratchA = savedIds;
	}

	public static final void processTimedEvents(int slot, long value) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedId = GameProgress.spare1;
		IntList2 savedIds = GameProgress.scratchA;
		GameProgress.spare0 = slot;
		// Only 2880 lays out the panel. Every other value goes to
		// AchievementTracker.populateTimeSlots.
		if (value == 2880L) {
			// The anchor is offset from the slot's own spans. With spanX 100000 and spanY 20000,
			// group 133 lands at (661600, 51680). The value displaced by put is handed back to
			// soundPool.
			GameResources.soundPool.add((Effect) GameProgress.anchorX_numbers.put(GameProgress.spare0, GameResources.getSoundPool().lookup((int) (Geometry.spanX(manager, GameProgress.spare0) + 561600L))));
			GameResources.soundPool.add((Effect) GameProgress.posY_numbers.put(GameProgress.spare0, GameResources.getSoundPool().lookup((int) (Geometry.spanY(manager, GameProgress.spare0) + 31680L))));
			// Each group reads back the anchor written just before its loop. Moving a write past a
			// loop would place that group at another group's anchor.
			IntList2 group = SpriteManager.groups[133];
			SpriteManager.groupCounters[133]++;
			for (int index = 0; index < group.size; index++) {
				if (group.values[index] != -1 && !manager.getSprite(group.values[index]).isHidden()) {
					GameProgress.spare1 = group.values[index];
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setPosition(GameProgress.store, (int) (long) ((Effect) GameProgress.anchorX_numbers.get(GameProgress.spare0)).value,
							(int) (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value);
				}
			}

			SpriteManager.groupCounters[133]--;
			if (SpriteManager.groupCounters[133] < 0) {
				SpriteManager.groupCounters[133] = 0;
			}

			// With the same spans, group 134 goes to (782560, 51680).
			GameResources.soundPool.add((Effect) GameProgress.anchorX_numbers.put(GameProgress.spare0, GameResources.getSoundPool().lookup((int) (Geometry.spanX(manager, GameProgress.spare0) + 682560L))));
			GameResources.soundPool.add((Effect) GameProgress.posY_numbers.put(GameProgress.spare0, GameResources.getSoundPool().lookup((int) (Geometry.spanY(manager, GameProgress.spare0) + 31680L))));
			IntList2 group2 = SpriteManager.groups[134];
			SpriteManager.groupCounters[134]++;
			for (int index = 0; index < group2.size; index++) {
				if (group2.values[index] != -1 && !manager.getSprite(group2.values[index]).isHidden()) {
					GameProgress.spare1 = group2.values[index];
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setPosition(GameProgress.store, (int) (long) ((Effect) GameProgress.anchorX_numbers.get(GameProgress.spare0)).value,
							(int) (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value);
				}
			}

			SpriteManager.groupCounters[134]--;
			if (SpriteManager.groupCounters[134] < 0) {
				SpriteManager.groupCounters[134] = 0;
			}

			// Group 136 goes to (632800, 117920). After return, anchorX and posY keep these last
			// values.
			GameResources.soundPool.add((Effect) GameProgress.anchorX_numbers.put(GameProgress.spare0, GameResources.getSoundPool().lookup((int) (Geometry.spanX(manager, GameProgress.spare0) + 532800L))));
			GameResources.soundPool.add((Effect) GameProgress.posY_numbers.put(GameProgress.spare0, GameResources.getSoundPool().lookup((int) (Geometry.spanY(manager, GameProgress.spare0) + 97920L))));
			IntList2 group3 = SpriteManager.groups[136];
			SpriteManager.groupCounters[136]++;
			for (int index = 0; index < group3.size; index++) {
				if (group3.values[index] != -1 && !manager.getSprite(group3.values[index]).isHidden()) {
					GameProgress.spare1 = group3.values[index];
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setPosition(GameProgress.store, (int) (long) ((Effect) GameProgress.anchorX_numbers.get(GameProgress.spare0)).value,
							(int) (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value);
				}
			}

			SpriteManager.groupCounters[136]--;
			if (SpriteManager.groupCounters[136] < 0) {
				SpriteManager.groupCounters[136] = 0;
			}

			manager.getSpriteBody(GameProgress.spare0).setText(1, GameResources.getAnimationPool().lookup(GameResources.strings[127]), false);
			manager.getSpriteBody(GameProgress.spare0).setText(2, GameResources.getAnimationPool().lookup(GameResources.strings[128]), false);
			manager.getSpriteBody(GameProgress.spare0).setText(3, GameResources.getAnimationPool().lookup(GameResources.strings[122]), false);
			manager.getSpriteBody(GameProgress.spare0).setText(4, GameResources.getAnimationPool().lookup(GameResources.strings[122]), false);
			manager.getSpriteBody(GameProgress.spare0).setText(5, GameResources.getAnimationPool().lookup(GameResources.strings[122]), false);
		} else {
			AchievementTracker.populateTimeSlots(value);
		}

		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedId;
		GameProgress.scratchA = savedIds;
	}

	/**
	 * Clears schedule entries when the slot's list is empty. Otherwise it runs the group 572
	 * update once for whichever step the first entry has reached.
	 */
	public static final void checkTimeSlots(int slot) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedId = GameProgress.spare1;
		IntList2 savedIds = GameProgress.scratchA;
		GameProgress.spare0 = slot;
		// True only when the slot's list has no active entries.
		if (((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).activeCount() * 2880 == 0L) {
			IntList2 group = SpriteManager.groups[45];
			SpriteManager.groupCounters[45]++;
			for (int index = 0; index < group.size; index++) {
				if (group.values[index] != -1 && !manager.getSprite(group.values[index]).isHidden()) {
					GameProgress.spare1 = group.values[index];
					ScheduleUpdater.clearScheduleEntries(GameProgress.spare1);
				}
			}

			SpriteManager.groupCounters[45]--;
			if (SpriteManager.groupCounters[45] < 0) {
				SpriteManager.groupCounters[45] = 0;
			}
		} else {
			// An empty list (first() is -1) reads as 0, which matches none of the five steps, so
			// nothing fires.
			if ((((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).first() == -1 ? 0L
					: ((Effect) GameProgress.zone1MinY.get(((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).first())).value) == 2880L
					&& GameProgress.progress[8] < 0L) {
				// progress[8] acts as a one-shot latch. The group update runs only while it is
				// negative, and zeroing it blocks further runs until it is made negative again.
				// Indices 17, 26, 35 and 44 latch the later steps the same way.
				GameProgress.progress[8] = 0;
				IntList2 group = SpriteManager.groups[572];
				SpriteManager.groupCounters[572]++;
				for (int index = 0; index < group.size; index++) {
					if (group.values[index] != -1 && !manager.getSprite(group.values[index]).isHidden()) {
						GameProgress.spare1 = group.values[index];
						ScheduleUpdater.updateEventPair(GameProgress.spare1, 2880L, 8640L);
					}
				}

				SpriteManager.groupCounters[572]--;
				if (SpriteManager.groupCounters[572] < 0) {
					SpriteManager.groupCounters[572] = 0;
				}
			}

			// These are separate ifs run in ascending order, not else-ifs. If updateEventPair
			// moves the first entry's value to a later step, that step can also fire within the
			// same call.
			if ((((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).first() == -1 ? 0L
					: ((Effect) GameProgress.zone1MinY.get(((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).first())).value) == 5760L
					&& GameProgress.progress[17] < 0L) {
				GameProgress.progress[17] = 0;
				IntList2 group = SpriteManager.groups[572];
				SpriteManager.groupCounters[572]++;
				for (int index = 0; index < group.size; index++) {
					if (group.values[index] != -1 && !manager.getSprite(group.values[index]).isHidden()) {
						GameProgress.spare1 = group.values[index];
						ScheduleUpdater.updateEventPair(GameProgress.spare1, 5760L, 8640L);
					}
				}

				SpriteManager.groupCounters[572]--;
				if (SpriteManager.groupCounters[572] < 0) {
					SpriteManager.groupCounters[572] = 0;
				}
			}

			if ((((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).first() == -1 ? 0L
					: ((Effect) GameProgress.zone1MinY.get(((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).first())).value) == 8640L
					&& GameProgress.progress[26] < 0L) {
				GameProgress.progress[26] = 0;
				IntList2 group = SpriteManager.groups[572];
				SpriteManager.groupCounters[572]++;
				for (int index = 0; index < group.size; index++) {
					if (group.values[index] != -1 && !manager.getSprite(group.values[index]).isHidden()) {
						GameProgress.spare1 = group.values[index];
						ScheduleUpdater.updateEventPair(GameProgress.spare1, 8640L, 8640L);
					}
				}

				SpriteManager.groupCounters[572]--;
				if (SpriteManager.groupCounters[572] < 0) {
					SpriteManager.groupCounters[572] = 0;
				}
			}

			if ((((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).first() == -1 ? 0L
					: ((Effect) GameProgress.zone1MinY.get(((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).first())).value) == 11520L
					&& GameProgress.progress[35] < 0L) {
				GameProgress.progress[35] = 0;
				IntList2 group = SpriteManager.groups[572];
				SpriteManager.groupCounters[572]++;
				for (int index = 0; index < group.size; index++) {
					if (group.values[index] != -1 && !manager.getSprite(group.values[index]).isHidden()) {
						GameProgress.spare1 = group.values[index];
						ScheduleUpdater.updateEventPair(GameProgress.spare1, 11520L, 8640L);
					}
				}

				SpriteManager.groupCounters[572]--;
				if (SpriteManager.groupCounters[572] < 0) {
					SpriteManager.groupCounters[572] = 0;
				}
			}

			if ((((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).first() == -1 ? 0L
					: ((Effect) GameProgress.zone1MinY.get(((IntList) GameProgress.zone1MinX.get(GameProgress.spare0)).first())).value) == 14400L
					&& GameProgress.progress[44] < 0L) {
				GameProgress.progress[44] = 0;
				IntList2 group = SpriteManager.groups[572];
				SpriteManager.groupCounters[572]++;
				for (int index = 0; index < group.size; index++) {
					if (group.values[index] != -1 && !manager.getSprite(group.values[index]).isHidden()) {
						GameProgress.spare1 = group.values[index];
						ScheduleUpdater.updateEventPair(GameProgress.spare1, 14400L, 8640L);
					}
				}

				SpriteManager.groupCounters[572]--;
				if (SpriteManager.groupCounters[572] < 0) {
					SpriteManager.groupCounters[572] = 0;
				}
			}
		}

		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedId;
		GameProgress.scratchA = savedIds;
	}

	public static final void setActiveTimeSlot(int slot, long value) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedId = GameProgress.spare1;
		IntList2 savedIds = GameProgress.scratchA;
		GameProgress.spare0 = slot;
		manager.getSpriteBody(GameProgress.spare0).setText(1, GameResources.getAnimationPool().lookup(ScreenState.tileIndex(value)), true);
		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedId;
		GameProgress.scratchA = savedIds;
	}

	/**
	 * Tests the slot's position against six rectangular zones in order. It marks zoneState for the
	 * first zone that holds the point and otherwise resets the slot.
	 */
	public static final void updateLightTransitions(int slot) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedId = GameProgress.spare1;
		IntList2 savedIds = GameProgress.scratchA;
		GameProgress.spare0 = slot;
		// zoneState must be cleared first, because every later zone test and the final resetState
		// check read it.
		GameResources.soundPool.add((Effect) GameProgress.zoneState.put(GameProgress.spare0, GameResources.getSoundPool().lookup(0)));
		// Bounds are half-open: the min edge is inside and the max edge is not. With zone1MinX 100
		// and zone1MaxX 200, posX 100 matches and posX 200 does not.
		if ((long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone1MaxY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone1MinY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone1MinX.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone1MaxX.get(GameProgress.spare0)).value) {
			ScheduleUpdater.resetEmptyTile(GameProgress.spare0);
			GameResources.soundPool.add((Effect) GameProgress.zoneState.put(GameProgress.spare0, GameResources.getSoundPool().lookup(2880)));
		}

		// Only the first zone that contains the point counts. Once zoneState is 2880 the remaining
		// zones are skipped, so resetEmptyTile runs at most once per call.
		if (((Effect) GameProgress.zoneState.get(GameProgress.spare0)).value == 0L
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone2MaxY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone2MinY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone2MinX.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone2MaxX.get(GameProgress.spare0)).value) {
			ScheduleUpdater.resetEmptyTile(GameProgress.spare0);
			GameResources.soundPool.add((Effect) GameProgress.zoneState.put(GameProgress.spare0, GameResources.getSoundPool().lookup(2880)));
		}

		if (((Effect) GameProgress.zoneState.get(GameProgress.spare0)).value == 0L
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone3MaxY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone3MinY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone3MinX.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone3MaxX.get(GameProgress.spare0)).value) {
			ScheduleUpdater.resetEmptyTile(GameProgress.spare0);
			GameResources.soundPool.add((Effect) GameProgress.zoneState.put(GameProgress.spare0, GameResources.getSoundPool().lookup(2880)));
		}

		if (((Effect) GameProgress.zoneState.get(GameProgress.spare0)).value == 0L
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone4MaxY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone4MinY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone4MinX.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone4MaxX.get(GameProgress.spare0)).value) {
			ScheduleUpdater.resetEmptyTile(GameProgress.spare0);
			GameResources.soundPool.add((Effect) GameProgress.zoneState.put(GameProgress.spare0, GameResources.getSoundPool().lookup(2880)));
		}

		if (((Effect) GameProgress.zoneState.get(GameProgress.spare0)).value == 0L
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone5MaxY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone5MinY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone5MinX.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone5MaxX.get(GameProgress.spare0)).value) {
			ScheduleUpdater.resetEmptyTile(GameProgress.spare0);
			GameResources.soundPool.add((Effect) GameProgress.zoneState.put(GameProgress.spare0, GameResources.getSoundPool().lookup(2880)));
		}

		if (((Effect) GameProgress.zoneState.get(GameProgress.spare0)).value == 0L
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone6MaxY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posY_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone6MinY.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value >= ((Effect) GameProgress.zone6MinX.get(GameProgress.spare0)).value
				&& (long) ((Effect) GameProgress.posX_numbers.get(GameProgress.spare0)).value < ((Effect) GameProgress.zone6MaxX.get(GameProgress.spare0)).value) {
			ScheduleUpdater.resetEmptyTile(GameProgress.spare0);
			GameResources.soundPool.add((Effect) GameProgress.zoneState.put(GameProgress.spare0, GameResources.getSoundPool().lookup(2880)));
		}

		// zoneState is still 0 here only when the point lies in none of the six zones.
		if (((Effect) GameProgress.zoneState.get(GameProgress.spare0)).value == 0L) {
			ScheduleUpdater.resetState(GameProgress.spare0);
		}

		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedId;
		GameProgress.scratchA = savedIds;
	}

	public static final void setTransitionTime(int slot, long value) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedId = GameProgress.spare1;
		IntList2 savedIds = GameProgress.scratchA;
		GameProgress.spare0 = slot;
		manager.getSpriteBody(GameProgress.spare0).setText(1, GameResources.getAnimationPool().lookup(ScreenState.tileIndex(value)), true);
		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedId;
		GameProgress.scratchA = savedIds;
	}

	public static final void resetEmptyTile(int slot) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedId = GameProgress.spare1;
		IntList2 savedIds = GameProgress.scratchA;
		GameProgress.spare0 = slot;
		// Effect 49 fires only while anchorX is 0. Setting it to 2880 right after means repeated
		// calls do nothing until something writes 0 back.
		if (((Effect) GameProgress.anchorX_numbers.get(GameProgress.spare0)).value == 0L) {
			SolonGame.instance.triggerEffect(49);
			GameResources.soundPool.add((Effect) GameProgress.anchorX_numbers.put(GameProgress.spare0, GameResources.getSoundPool().lookup(2880)));
		}

		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedId;
		GameProgress.scratchA = savedIds;
	}

	public static final void setTileLightState(int slot, long value) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedId = GameProgress.spare1;
		IntList2 savedIds = GameProgress.scratchA;
		GameProgress.spare0 = slot;
		// Only these six values draw a frame. Any other value leaves the sprite untouched.
		// GameProgress.sprite stays set to this slot's sprite after return.
		if (value == 0L) {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 66);
		} else if (value == 2880L) {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 17);
		} else if (value == 5760L) {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 122);
		} else if (value == 8640L) {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 168);
		} else if (value == 11520L) {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 169);
		} else if (value == 14400L) {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 170);
		}

		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedId;
		GameProgress.scratchA = savedIds;
	}
}
