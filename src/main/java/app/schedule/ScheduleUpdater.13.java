package app.schedule;

import app.level.GameScreen;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Static per-index schedule updates over the GameProgress tables. Each entry point points
 * activeIndex at its argument, so every table read below is keyed by that index. On exit it puts
 * activeIndex, currentItem and savedList back, so a caller's cursor survives the call.
 */
public final class ScheduleUpdater
{
	private SpriteManager spriteManager;

	// ---------------------------------------------------------------
	// processDailySchedules
	// ---------------------------------------------------------------
	public static final void processDailySchedules(int index)
	{
		SpriteManager mgr = GameScreen.instance.spriteManager;
		// the shared cursor state is restored before returning
		int save0 = GameProgress.spare0;
		int save1 = GameProgress.spare1;
		IntList2 save2 = GameProgress.scratchA;
		GameProgress.spare0 = index;

		// A limit at or above 144000000 disables this block whatever the time. The eight blocks
		// are not exclusive, and each condition is evaluated after the earlier blocks have run, so
		// their order matters.
		if (((Effect) GameProgress.endLimitA.get(GameProgress.spare0)).value < 144000000L &&
			(long) ((Effect) GameProgress.timeA.get(GameProgress.spare0)).value
				<= ((Effect) GameProgress.endLimitA.get(GameProgress.spare0)).value)
		{
			// This replaces the effectsA entry for this index with the pool lookup of offsetA,
			// then enqueues what put returns.
			GameResources.soundPool.enqueue(
				(Effect) GameProgress.effectsA.put(GameProgress.spare0,
					GameResources.getSoundPool().lookup((int) ((Effect) GameProgress.offsetA.get(GameProgress.spare0)).value)));
			clampRangeA(GameProgress.spare0, (int) ((Effect) GameProgress.frameA.get(GameProgress.spare0)).value);
			applyToChildrenB(GameProgress.spare0, (int) ((Effect) GameProgress.frameB.get(GameProgress.spare0)).value);
			// The loop overwrites currentItem, so it is saved here and restored after close().
			// Every pass over a list is bracketed by open() and close().
			int saveItem = GameProgress.spare1;
			IntList list0 = (IntList) GameProgress.listA.get(GameProgress.spare0);
			list0.open();
			for (int i = 0; i < list0.size(); i++)
			{
				// Unset entries are skipped.
				if (list0.isSet(i))
				{
					GameProgress.spare1 = list0.get(i);
					refreshOnMatch(GameProgress.spare1, (int) ((Effect) GameProgress.timeA.get(GameProgress.spare0)).value);
				}
			}
			list0.close();
			GameProgress.spare1 = saveItem;
			resetEjectorSlotsC(GameProgress.spare0);
		}
		// This is the same as the block above, but for endLimitB, listB and resetEjectorSlotsB.
		if (((Effect) GameProgress.endLimitB.get(GameProgress.spare0)).value < 144000000L &&
			(long) ((Effect) GameProgress.timeA.get(GameProgress.spare0)).value
				<= ((Effect) GameProgress.endLimitB.get(GameProgress.spare0)).value)
		{
			GameResources.soundPool.enqueue(
				(Effect) GameProgress.effectsA.put(GameProgress.spare0,
					GameResources.getSoundPool().lookup((int) ((Effect) GameProgress.offsetA.get(GameProgress.spare0)).value)));
			clampRangeA(GameProgress.spare0, (int) ((Effect) GameProgress.frameA.get(GameProgress.spare0)).value);
			applyToChildrenB(GameProgress.spare0, (int) ((Effect) GameProgress.frameB.get(GameProgress.spare0)).value);
			int saveItem = GameProgress.spare1;
			IntList list0 = (IntList) GameProgress.listB.get(GameProgress.spare0);
			list0.open();
			for (int i = 0; i < list0.size(); i++)
			{
				if (list0.isSet(i))
				{
					GameProgress.spare1 = list0.get(i);
					refreshOnMatch(GameProgress.spare1, (int) ((Effect) GameProgress.timeA.get(GameProgress.spare0)).value);
				}
			}
			list0.close();
			GameProgress.spare1 = saveItem;
			resetEjectorSlotsB(GameProgress.spare0);
		}
		// Start limits mirror the end limits. A limit of -144000000 or below disables the block,
		// and timeB must have reached the limit. Items go to notifyOnMatch with timeB rather than
		// to refreshOnMatch.
		if (((Effect) GameProgress.startLimitA.get(GameProgress.spare0)).value > -144000000L &&
			(long) ((Effect) GameProgress.timeB.get(GameProgress.spare0)).value
				>= ((Effect) GameProgress.startLimitA.get(GameProgress.spare0)).value)
		{
			GameResources.soundPool.enqueue(
				(Effect) GameProgress.effectsA.put(GameProgress.spare0,
					GameResources.getSoundPool().lookup((int) ((Effect) GameProgress.offsetA.get(GameProgress.spare0)).value)));
			clampRangeA(GameProgress.spare0, (int) ((Effect) GameProgress.frameA.get(GameProgress.spare0)).value);
			applyToChildrenB(GameProgress.spare0, (int) ((Effect) GameProgress.frameB.get(GameProgress.spare0)).value);
			int saveItem = GameProgress.spare1;
			IntList list0 = (IntList) GameProgress.listA.get(GameProgress.spare0);
			list0.open();
			for (int i = 0; i < list0.size(); i++)
			{
				if (list0.isSet(i))
				{
					GameProgress.spare1 = list0.get(i);
					notifyOnMatch(GameProgress.spare1, (int) ((Effect) GameProgress.timeB.get(GameProgress.spare0)).value);
				}
			}
			list0.close();
			GameProgress.spare1 = saveItem;
			resetEjectorSlotsC(GameProgress.spare0);
		}
		if (((Effect) GameProgress.startLimitB.get(GameProgress.spare0)).value > -144000000L &&
			(long) ((Effect) GameProgress.timeB.get(GameProgress.spare0)).value
				>= ((Effect) GameProgress.startLimitB.get(GameProgress.spare0)).value)
		{
			GameResources.soundPool.enqueue(
				(Effect) GameProgress.effectsA.put(GameProgress.spare0,
					GameResources.getSoundPool().lookup((int) ((Effect) GameProgress.offsetA.get(GameProgress.spare0)).value)));
			clampRangeA(GameProgress.spare0, (int) ((Effect) GameProgress.frameA.get(GameProgress.spare0)).value);
			applyToChildrenB(GameProgress.spare0, (int) ((Effect) GameProgress.frameB.get(GameProgress.spare0)).value);
			int saveItem = GameProgress.spare1;
			IntList list0 = (IntList) GameProgress.listB.get(GameProgress.spare0);
			list0.open();
			for (int i = 0; i < list0.size(); i++)
			{
				if (list0.isSet(i))
				{
					GameProgress.spare1 = list0.get(i);
					notifyOnMatch(GameProgress.spare1, (int) ((Effect) GameProgress.timeB.get(GameProgress.spare0)).value);
				}
			}
			list0.close();
			GameProgress.spare1 = saveItem;
			resetEjectorSlotsB(GameProgress.spare0);
		}
		// The C/D blocks work on effectsB, offsetB, frameC and frameD, using timeC against end
		// limits and timeD against start limits. listC pairs with resetEjectorSlotsD, and listD
		// with resetEjectorSlotsA.
		if (((Effect) GameProgress.endLimitC.get(GameProgress.spare0)).value < 144000000L &&
			(long) ((Effect) GameProgress.timeC.get(GameProgress.spare0)).value
				<= ((Effect) GameProgress.endLimitC.get(GameProgress.spare0)).value)
		{
			GameResources.soundPool.enqueue(
				(Effect) GameProgress.effectsB.put(GameProgress.spare0,
					GameResources.getSoundPool().lookup((int) ((Effect) GameProgress.offsetB.get(GameProgress.spare0)).value)));
			applyToChildrenD(GameProgress.spare0, (int) ((Effect) GameProgress.frameC.get(GameProgress.spare0)).value);
			propagateAwards(GameProgress.spare0, (int) ((Effect) GameProgress.frameD.get(GameProgress.spare0)).value);
			int saveItem = GameProgress.spare1;
			IntList list0 = (IntList) GameProgress.listC.get(GameProgress.spare0);
			list0.open();
			for (int i = 0; i < list0.size(); i++)
			{
				if (list0.isSet(i))
				{
					GameProgress.spare1 = list0.get(i);
					// Each item goes through applyToChildrenC here, whereas the start-limit blocks
					// use notifyChildOnMatch.
					applyToChildrenC(GameProgress.spare1, (int) ((Effect) GameProgress.timeC.get(GameProgress.spare0)).value);
				}
			}
			list0.close();
			GameProgress.spare1 = saveItem;
			resetEjectorSlotsD(GameProgress.spare0);
		}
		if (((Effect) GameProgress.endLimitD.get(GameProgress.spare0)).value < 144000000L &&
			(long) ((Effect) GameProgress.timeC.get(GameProgress.spare0)).value
				<= ((Effect) GameProgress.endLimitD.get(GameProgress.spare0)).value)
		{
			GameResources.soundPool.enqueue(
				(Effect) GameProgress.effectsB.put(GameProgress.spare0,
					GameResources.getSoundPool().lookup((int) ((Effect) GameProgress.offsetB.get(GameProgress.spare0)).value)));
			applyToChildrenD(GameProgress.spare0, (int) ((Effect) GameProgress.frameC.get(GameProgress.spare0)).value);
			propagateAwards(GameProgress.spare0, (int) ((Effect) GameProgress.frameD.get(GameProgress.spare0)).value);
			int saveItem = GameProgress.spare1;
			IntList list0 = (IntList) GameProgress.listD.get(GameProgress.spare0);
			list0.open();
			for (int i = 0; i < list0.size(); i++)
			{
				if (list0.isSet(i))
				{
					GameProgress.spare1 = list0.get(i);
					applyToChildrenC(GameProgress.spare1, (int) ((Effect) GameProgress.timeC.get(GameProgress.spare0)).value);
				}
			}
			list0.close();
			GameProgress.spare1 = saveItem;
			resetEjectorSlotsA(GameProgress.spare0);
		}
		// These are the start-limit counterparts for group C/D, compared against timeD.
		if (((Effect) GameProgress.startLimitC.get(GameProgress.spare0)).value > -144000000L &&
			(long) ((Effect) GameProgress.timeD.get(GameProgress.spare0)).value
				>= ((Effect) GameProgress.startLimitC.get(GameProgress.spare0)).value)
		{
			GameResources.soundPool.enqueue(
				(Effect) GameProgress.effectsB.put(GameProgress.spare0,
					GameResources.getSoundPool().lookup((int) ((Effect) GameProgress.offsetB.get(GameProgress.spare0)).value)));
			applyToChildrenD(GameProgress.spare0, (int) ((Effect) GameProgress.frameC.get(GameProgress.spare0)).value);
			propagateAwards(GameProgress.spare0, (int) ((Effect) GameProgress.frameD.get(GameProgress.spare0)).value);
			int saveItem = GameProgress.spare1;
			IntList list0 = (IntList) GameProgress.listC.get(GameProgress.spare0);
			list0.open();
			for (int i = 0; i < list0.size(); i++)
			{
				if (list0.isSet(i))
				{
					GameProgress.spare1 = list0.get(i);
					notifyChildOnMatch(GameProgress.spare1, (int) ((Effect) GameProgress.timeD.get(GameProgress.spare0)).value);
				}
			}
			list0.close();
			GameProgress.spare1 = saveItem;
			resetEjectorSlotsD(GameProgress.spare0);
		}
		if (((Effect) GameProgress.startLimitD.get(GameProgress.spare0)).value > -144000000L &&
			(long) ((Effect) GameProgress.timeD.get(GameProgress.spare0)).value
				>= ((Effect) GameProgress.startLimitD.get(GameProgress.spare0)).value)
		{
			GameResources.soundPool.enqueue(
				(Effect) GameProgress.effectsB.put(GameProgress.spare0,
					GameResources.getSoundPool().lookup((int) ((Effect) GameProgress.offsetB.get(GameProgress.spare0)).value)));
			applyToChildrenD(GameProgress.spare0, (int) ((Effect) GameProgress.frameC.get(GameProgress.spare0)).value);
			propagateAwards(GameProgress.spare0, (int) ((Effect) GameProgress.frameD.get(GameProgress.spare0)).value);
			int saveItem = GameProgress.spare1;
			IntList list0 = (IntList) GameProgress.listD.get(GameProgress.spare0);
			list0.open();
			for (int i = 0; i < list0.size(); i++)
			{
				if (list0.isSet(i))
				{
					GameProgress.spare1 = list0.get(i);
					notifyChildOnMatch(GameProgress.spare1, (int) ((Effect) GameProgress.timeD.get(GameProgress.spare0)).value);
				}
			}
			list0.close();
			GameProgress.spare1 = saveItem;
			resetEjectorSlotsA(GameProgress.spare0);
		}
		GameProgress.spare0 = save0;
		GameProgress.spare1 = save1;
		GameProgress.scratchA = save2;
	}

	// ---------------------------------------------------------------
	// processQueuedEvents
	// ---------------------------------------------------------------
	public static final void processQueuedEvents(int index)
	{
		SpriteManager mgr = GameScreen.instance.spriteManager;
		// the shared cursor state is restored before returning
		int save0 = GameProgress.spare0;
		int save1 = GameProgress.spare1;
		IntList2 save2 = GameProgress.scratchA;
		GameProgress.spare0 = index;

		IntList2 pending = SpriteManager.groups[520];
		// The counter for queue 520 is raised while the queue is walked and lowered afterwards.
		// The loop bound re-reads pending.count, so entries appended during the walk are visited
		// too.
		SpriteManager.groupCounters[520]++;
		for (int i = 0; i < pending.size; i++)
		{
			// -1 marks an empty queue entry, and frozen sprites are left untouched.
			if (pending.values[i] != -1 && !mgr.getSprite(pending.values[i]).isHidden())
			{
				GameProgress.spare1 = pending.values[i];
				GameResources.soundPool.enqueue(
					(Effect) GameProgress.slotEffects.put(GameProgress.spare1,
						GameResources.getSoundPool().lookup(2880)));
			}
		}
		SpriteManager.groupCounters[520]--;
		// This keeps the counter from going below zero if it was lowered during the walk.
		if (SpriteManager.groupCounters[520] < 0) SpriteManager.groupCounters[520] = 0;

		// Everything below is skipped unless the stateFlag for this index is 0.
		if (((Effect) GameProgress.stateFlag.get(GameProgress.spare0)).value == 0)
		{
			// This is the kind of the first span item, or 0 when the list is empty (first()
			// returns -1).
			long sp = ((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 :
				((Effect) GameProgress.spanKindTable.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value;
			if (sp == 2880)
			{
				// When timeE is greater than timeA, neither branch runs and nothing is changed for
				// this span kind.
				if ((long) ((Effect) GameProgress.timeE.get(GameProgress.spare0)).value < ((Effect) GameProgress.timeA.get(GameProgress.spare0)).value)
				{
					// && binds tighter than ||, so this reads (state != -2880 && state != -5760)
					// || limitA != 20160 || counterA >= span || elapsed < 1440000. The else branch
					// runs only when all of these hold: the first span item's state is -2880 or
					// -5760, limitA is 20160, counterA is below that item's span, and elapsed is
					// at least 1440000. With an empty span list, both state and span read as 0, so
					// this branch is always taken.
					if ((((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.stateTable.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) != -2880 &&
						(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.stateTable.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) != -5760 ||
						((Effect) GameProgress.limitA.get(GameProgress.spare0)).value != 20160 ||
						(long) ((Effect) GameProgress.counterA.get(GameProgress.spare0)).value >= (((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.spanOf(mgr, ((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())) ||
						Geometry.elapsedOf(mgr, GameProgress.spare0) < 1440000L)
					{
						// Only the first span item's state is tested, but every set item in the
						// list is moved to -5760. handleEvent(17, item) fires only for items whose
						// stored state actually changed, so a second pass raises no repeat events.
						if ((((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.stateTable.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) == -2880)
						{
							int saveItem = GameProgress.spare1;
							IntList list0 = (IntList) GameProgress.spanList.get(GameProgress.spare0);
							list0.open();
							for (int i = 0; i < list0.size(); i++)
							{
								if (list0.isSet(i))
								{
									GameProgress.spare1 = list0.get(i);
									int item = GameProgress.spare1;
									int wasVal = ((Effect) GameProgress.stateTable.get(GameProgress.spare1)).value;
									GameResources.soundPool.enqueue(
										(Effect) GameProgress.stateTable.put(GameProgress.spare1,
											GameResources.getSoundPool().lookup(-5760)));
									if (wasVal != -5760)
										GameScreen.instance.handleEvent(17, item);
								}
							}
							list0.close();
							GameProgress.spare1 = saveItem;
						}
						// The sum is done in long and narrowed to int afterwards. For example,
						// timeE 10000 with offsetOf 4000 stores the lookup for 8880.
						GameResources.soundPool.enqueue(
							(Effect) GameProgress.effectsB.put(GameProgress.spare0,
								GameResources.getSoundPool().lookup((int) ((long) ((Effect) GameProgress.timeE.get(GameProgress.spare0)).value - Geometry.offsetOf(mgr, GameProgress.spare0) + 2880L))));
						applyToChildrenD(GameProgress.spare0, 0L);
						propagateAwards(GameProgress.spare0, 0L);
						copyQueueToSlotsA(GameProgress.spare0);
					}
					else
					{
						int saveItem = GameProgress.spare1;
						IntList list0 = (IntList) GameProgress.spanList.get(GameProgress.spare0);
						list0.open();
						for (int i = 0; i < list0.size(); i++)
						{
							if (list0.isSet(i))
							{
								GameProgress.spare1 = list0.get(i);
								int item = GameProgress.spare1;
								int wasVal = ((Effect) GameProgress.stateTable.get(GameProgress.spare1)).value;
								GameResources.soundPool.enqueue(
									(Effect) GameProgress.stateTable.put(GameProgress.spare1,
										GameResources.getSoundPool().lookup(-8640)));
								// As above, the event is raised only when the stored state differs
								// from -8640.
								if (wasVal != -8640) GameScreen.instance.handleEvent(17, item);
							}
						}
						list0.close();
						GameProgress.spare1 = saveItem;
						// The else branch guarantees elapsed >= 1440000, so this argument is at
						// least 576000. For example, an elapsed value of 1500000 gives 636000.
						applyToChildrenD(GameProgress.spare0, (int) (Geometry.elapsedOf(mgr, GameProgress.spare0) - 864000L));
					}
				}
				else if ((long) ((Effect) GameProgress.timeE.get(GameProgress.spare0)).value == ((Effect) GameProgress.timeA.get(GameProgress.spare0)).value)
				{
					// This is the same test as in the timeE < timeA case. Only the tail after the
					// effect update differs: queueMatching replaces the child, award and slot
					// updates.
					if ((((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.stateTable.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) != -2880 &&
						(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.stateTable.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) != -5760 ||
						((Effect) GameProgress.limitA.get(GameProgress.spare0)).value != 20160 ||
						(long) ((Effect) GameProgress.counterA.get(GameProgress.spare0)).value >= (((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.spanOf(mgr, ((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())) ||
						Geometry.elapsedOf(mgr, GameProgress.spare0) < 1440000L)
					{
						if ((((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.stateTable.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) == -2880)
						{
							int saveItem = GameProgress.spare1;
							IntList list0 = (IntList) GameProgress.spanList.get(GameProgress.spare0);
							list0.open();
							for (int i = 0; i < list0.size(); i++)
							{
								if (list0.isSet(i))
								{
									GameProgress.spare1 = list0.get(i);
									int item = GameProgress.spare1;
									int wasVal = ((Effect) GameProgress.stateTable.get(GameProgress.spare1)).value;
									GameResources.soundPool.enqueue(
										(Effect) GameProgress.stateTable.put(GameProgress.spare1,
											GameResources.getSoundPool().lookup(-5760)));
									if (wasVal != -5760) GameScreen.instance.handleEvent(17, item);
								}
							}
							list0.close();
							GameProgress.spare1 = saveItem;
						}
						GameResources.soundPool.enqueue(
							(Effect) GameProgress.effectsB.put(GameProgress.spare0,
								GameResources.getSoundPool().lookup((int) ((long) ((Effect) GameProgress.timeE.get(GameProgress.spare0)).value - Geometry.offsetOf(mgr, GameProgress.spare0) + 2880L))));
						queueMatching(GameProgress.spare0, (int) ((Effect) GameProgress.timeF.get(GameProgress.spare0)).value,
							(int) ((Effect) GameProgress.timeG.get(GameProgress.spare0)).value);
					}
					else
					{
						int saveItem = GameProgress.spare1;
						IntList list0 = (IntList) GameProgress.spanList.get(GameProgress.spare0);
						list0.open();
						for (int i = 0; i < list0.size(); i++)
						{
							if (list0.isSet(i))
							{
								GameProgress.spare1 = list0.get(i);
								int item = GameProgress.spare1;
								int wasVal = ((Effect) GameProgress.stateTable.get(GameProgress.spare1)).value;
								GameResources.soundPool.enqueue(
									(Effect) GameProgress.stateTable.put(GameProgress.spare1,
										GameResources.getSoundPool().lookup(-8640)));
								if (wasVal != -8640) GameScreen.instance.handleEvent(17, item);
							}
						}
						list0.close();
						GameProgress.spare1 = saveItem;
						applyToChildrenD(GameProgress.spare0, (int) (Geometry.elapsedOf(mgr, GameProgress.spare0) - 864000L));
					}
				}
			}
			else
			{
				// Only one clamp runs: the timeG/timeD match takes precedence over timeF/timeC.
				if ((long) ((Effect) GameProgress.timeG.get(GameProgress.spare0)).value == ((Effect) GameProgress.timeD.get(GameProgress.spare0)).value)
				{
					clampRangeA(GameProgress.spare0, (int) ((Effect) GameProgress.timeE.get(GameProgress.spare0)).value,
						(int) ((Effect) GameProgress.timeH.get(GameProgress.spare0)).value);
				}
				else if ((long) ((Effect) GameProgress.timeF.get(GameProgress.spare0)).value == ((Effect) GameProgress.timeC.get(GameProgress.spare0)).value)
				{
					clampRangeB(GameProgress.spare0, (int) ((Effect) GameProgress.timeE.get(GameProgress.spare0)).value,
						(int) ((Effect) GameProgress.timeH.get(GameProgress.spare0)).value);
				}
			}
		}

		GameProgress.spare0 = save0;
		GameProgress.spare1 = save1;
		GameProgress.scratchA = save2;
	}

	// ---------------------------------------------------------------
	// updateNightWindow
	// ---------------------------------------------------------------
	public static final void updateNightWindow(int index)
	{
		SpriteManager mgr = GameScreen.instance.spriteManager;
		// the shared cursor state is restored before returning
		int save0 = GameProgress.spare0;
		int save1 = GameProgress.spare1;
		IntList2 save2 = GameProgress.scratchA;
		GameProgress.spare0 = index;

		// Only the first span item's flags are read. With an empty list, flagA reads as 0 and
		// cannot equal 2880, so updateSunsetState is skipped.
		if ((((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.flagA.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) == 2880 &&
			(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.flagB.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) == 0)
		{
			updateSunsetState(GameProgress.spare0);
		}
		// With an empty span list, flagC and kindB both read as 0, so control falls through to the
		// else branch below.
		if ((((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.flagC.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) == 0)
		{
			if ((((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.kindB.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) == 2880)
			{
				// When timeF is above timeC, this span kind changes nothing.
				if ((long) ((Effect) GameProgress.timeF.get(GameProgress.spare0)).value < ((Effect) GameProgress.timeC.get(GameProgress.spare0)).value)
				{
					// For example, timeF 6000 and elapsedB 2000 store the lookup for 6880.
					GameResources.soundPool.enqueue(
						(Effect) GameProgress.effectsA.put(GameProgress.spare0,
							GameResources.getSoundPool().lookup((int) ((long) ((Effect) GameProgress.timeF.get(GameProgress.spare0)).value - Geometry.elapsedB(mgr, GameProgress.spare0) + 2880L))));
					// Both ranges are zeroed before the queue is copied into the slots.
					clampRangeA(GameProgress.spare0, 0L);
					applyToChildrenB(GameProgress.spare0, 0L);
					copyQueueToSlotsC(GameProgress.spare0);
				}
				else if ((long) ((Effect) GameProgress.timeF.get(GameProgress.spare0)).value == ((Effect) GameProgress.timeC.get(GameProgress.spare0)).value)
				{
					// This stores the same effect value as the branch above; only the follow-up
					// differs.
					GameResources.soundPool.enqueue(
						(Effect) GameProgress.effectsA.put(GameProgress.spare0,
							GameResources.getSoundPool().lookup((int) ((long) ((Effect) GameProgress.timeF.get(GameProgress.spare0)).value - Geometry.elapsedB(mgr, GameProgress.spare0) + 2880L))));
					clampRangeB(GameProgress.spare0, (int) ((Effect) GameProgress.timeE.get(GameProgress.spare0)).value,
						(int) ((Effect) GameProgress.timeH.get(GameProgress.spare0)).value);
				}
			}
			else
			{
				// The first match wins, so clampRangeC runs only when timeE differs from timeA.
				if ((long) ((Effect) GameProgress.timeE.get(GameProgress.spare0)).value == ((Effect) GameProgress.timeA.get(GameProgress.spare0)).value)
				{
					queueMatching(GameProgress.spare0, (int) ((Effect) GameProgress.timeF.get(GameProgress.spare0)).value,
						(int) ((Effect) GameProgress.timeG.get(GameProgress.spare0)).value);
				}
				else if ((long) ((Effect) GameProgress.timeH.get(GameProgress.spare0)).value == ((Effect) GameProgress.timeB.get(GameProgress.spare0)).value)
				{
					clampRangeC(GameProgress.spare0, (int) ((Effect) GameProgress.timeF.get(GameProgress.spare0)).value,
						(int) ((Effect) GameProgress.timeG.get(GameProgress.spare0)).value);
				}
			}
		}

		GameProgress.spare0 = save0;
		GameProgress.spare1 = save1;
		GameProgress.scratchA = save2;
	}

	// ---------------------------------------------------------------
	// updateDayWindow
	// ---------------------------------------------------------------
	public static final void updateDayWindow(int index)
	{
		SpriteManager mgr = GameScreen.instance.spriteManager;
		// the shared cursor state is restored before returning
		int save0 = GameProgress.spare0;
		int save1 = GameProgress.spare1;
		IntList2 save2 = GameProgress.scratchA;
		GameProgress.spare0 = index;

		// This is the same flag test as in updateNightWindow, but it leads to updateSunriseState.
		if ((((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.flagA.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) == 2880 &&
			(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.flagB.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) == 0)
		{
			updateSunriseState(GameProgress.spare0);
		}

		// This is gated on flagD and kindA, where the night window uses flagC and kindB. An empty
		// span list again reads as 0 and reaches the else branch.
		if ((((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.flagD.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) == 0)
		{
			if ((((IntList) GameProgress.spanList.get(GameProgress.spare0)).first() == -1 ? 0 : ((Effect) GameProgress.kindA.get(((IntList) GameProgress.spanList.get(GameProgress.spare0)).first())).value) == 2880)
			{
				// The direction is the reverse of updateNightWindow: timeG above timeD triggers
				// the update, and below it nothing happens.
				if ((long) ((Effect) GameProgress.timeG.get(GameProgress.spare0)).value > ((Effect) GameProgress.timeD.get(GameProgress.spare0)).value)
				{
					// Unlike the night variant, there is no geometry term. For example, timeG 5000
					// stores the lookup for 2120.
					GameResources.soundPool.enqueue(
						(Effect) GameProgress.effectsA.put(GameProgress.spare0,
							GameResources.getSoundPool().lookup((int) ((long) ((Effect) GameProgress.timeG.get(GameProgress.spare0)).value - 2880L))));
					clampRangeA(GameProgress.spare0, 0L);
					applyToChildrenB(GameProgress.spare0, 0L);
					// Here the queue is copied to the B slots, whereas the night window uses the C
					// slots.
					copyQueueToSlotsB(GameProgress.spare0);
				}
				else if ((long) ((Effect) GameProgress.timeG.get(GameProgress.spare0)).value == ((Effect) GameProgress.timeD.get(GameProgress.spare0)).value)
				{
					GameResources.soundPool.enqueue(
						(Effect) GameProgress.effectsA.put(GameProgress.spare0,
							GameResources.getSoundPool().lookup((int) ((long) ((Effect) GameProgress.timeG.get(GameProgress.spare0)).value - 2880L))));
					// On an exact match the range is clamped with timeE and timeH instead of being
					// zeroed.
					clampRangeA(GameProgress.spare0, (int) ((Effect) GameProgress.timeE.get(GameProgress.spare0)).value,
						(int) ((Effect) GameProgress.timeH.get(GameProgress.spare0)).value);
				}
			}
			else
			{
				if ((long) ((Effect) GameProgress.timeE.get(GameProgress.spare0)).value == ((Effect) GameProgress.timeA.get(GameProgress.spare0)).value)
				{
					queueMatching(GameProgress.spare0, (int) ((Effect) GameProgress.timeF.get(GameProgress.spare0)).value,
						(int) ((Effect) GameProgress.timeG.get(GameProgress.spare0)).value);
				}
				else if ((long) ((Effect) GameProgress.timeH.get(GameProgress.spare0)).value == ((Effect) GameProgress.timeB.get(GameProgress.spare0)).value)
				{
					clampRangeC(GameProgress.spare0, (int) ((Effect) GameProgress.timeF.get(GameProgress.spare0)).value,
						(int) ((Effect) GameProgress.timeG.get(GameProgress.spare0)).value);
				}
			}
		}

		GameProgress.spare0 = save0;
		GameProgress.spare1 = save1;
		GameProgress.scratchA = save2;
	}

}
