package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Per-slot state machine over the GameProgress globals. Each public method makes its row the
 * current slot and restores currentSlot, selectedItem and savedStack before returning. That lets
 * these methods call each other, and call handlers that do the same, without losing the caller's
 * context. State codes are multiples of 2880 kept as Effect values in effectSlots.
 */
public final class ScheduleUpdater {
	/**
	 * Works in two stages. The first picks a new state and skips slots in states 11520, 23040 or
	 * 31680. The second runs afterwards, so a slot the first stage has just set to 2880 or 5760
	 * can be started in the same call when its tickMarker equals counters[11].
	 */
	public static final void applyEventState(int row) {
		int i;
		SpriteManager spriteManager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedSprite = GameProgress.spare1;
		IntList2 restoreStack = GameProgress.scratchA;
		GameProgress.spare0 = row;
		if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value != 11520L
				&& ((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value != 23040L
				&& ((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value != 31680L) {
			// State 20160 acts only while phaseEffects is 0. With a nonempty primaryList it spawns
			// a child and moves to 31680. Otherwise phaseEffects is reset.
			if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value == 20160L) {
				if (((Effect) GameProgress.phaseEffects.get(GameProgress.spare0)).value == 0L) {
					// A nonzero product here means total() is nonzero.
					if (((IntList) GameProgress.primaryList.get(GameProgress.spare0)).total() * 2880 != 0L) {
						// put hands back the Effect it displaces, and that Effect is released to
						// the pool once the new one is stored. Every state write in this class
						// follows that pattern.
						GameResources.soundPool.release((Effect) GameProgress.stepEffect.put(GameProgress.spare0,
								GameResources.getSoundPool().obtain(0)));
						// listCounters[520] is raised for the length of the walk over lists[520].
						// Afterwards it is lowered and clamped at 0, so a reset made during the
						// walk cannot leave it negative. Entries of -1 and hidden sprites are
						// skipped.
						IntList2 stackList = SpriteManager.groups[520];
						SpriteManager.groupCounters[520] += 1;
						for (i = 0; i < stackList.size; i += 1) {
							if (stackList.values[i] != -1) {
								if (!spriteManager.getSprite(stackList.values[i]).isHidden()) {
									GameProgress.spare1 = stackList.values[i];
									GameResources.soundPool
											.release((Effect) GameProgress.layoutEffect.put(GameProgress.spare1,
													GameResources.getSoundPool().obtain(0)));
								}
							}
						}
						SpriteManager.groupCounters[520] -= 1;
						if (SpriteManager.groupCounters[520] < 0) {
							SpriteManager.groupCounters[520] = 0;
						}
						stackList = SpriteManager.groups[498];
						SpriteManager.groupCounters[498] += 1;
						for (i = 0; i < stackList.size; i += 1) {
							if (stackList.values[i] != -1) {
								if (!spriteManager.getSprite(stackList.values[i]).isHidden()) {
									GameProgress.spare1 = stackList.values[i];
									updateRouteState(GameProgress.spare1);
								}
							}
						}
						SpriteManager.groupCounters[498] -= 1;
						if (SpriteManager.groupCounters[498] < 0) {
							SpriteManager.groupCounters[498] = 0;
						}
						// State 31680 makes the first stage skip this slot on later calls.
						GameResources.soundPool
								.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
										GameResources.getSoundPool().obtain(31680)));
						restoreSlot6(GameProgress.spare0);
						GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
						GameFacade.queueEvent(26, GameProgress.spare0, GameProgress.store, 250, false);
						LevelBuilder builder = LevelBuilder.instance;
						// 2147483647 is Integer.MAX_VALUE.
						int childSlot = LevelBuilder.dispatchCommand(545,
								Geometry.centerX(spriteManager),
								Geometry.centerY(spriteManager),
								2147483647,
								false,
								13,
								true);
						// From here i holds the slot, not a loop index. currentSlot and anchorSlot
						// are switched so that runEvents and the positioning below see the child
						// as current and this slot as anchor. Both values are put back right after
						// setPosition.
						i = GameProgress.spare0;
						int tempAnchor = GameProgress.spare3;
						GameProgress.spare3 = GameProgress.spare0;
						GameProgress.spare0 = childSlot;
						LevelBuilder.runEvents(childSlot);
						// The child's x is the anchor's x plus half the row difference, taken in
						// long and truncated toward zero. For example, anchor row 30 and child row
						// 20 give 2880 * 10 / 5760 = 5. The child's y is the anchor's y minus
						// 11520 minus the child's column.
						GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
						// Place the new child relative to the anchor sprite
						GameFacade.setPosition(GameProgress.store,
								(int) (Geometry.spriteX(spriteManager, GameProgress.spare3)
										+ 2880L * ((long) Geometry.spriteRow(spriteManager, GameProgress.spare3)
												- Geometry.spriteRow(spriteManager, GameProgress.spare0))
												/ 5760L),
								(int) (Geometry.spriteY(spriteManager, GameProgress.spare3) - 11520L
										- Geometry.spriteColumn(spriteManager, GameProgress.spare0)));
						GameProgress.spare0 = i;
						GameProgress.spare3 = tempAnchor;
					} else if (((IntList) GameProgress.primaryList.get(GameProgress.spare0)).total() * 2880 == 0L
							|| ((IntList) GameProgress.secondaryList.get(GameProgress.spare0)).total()
									* 2880 != 0L) {
						GameResources.soundPool
								.release((Effect) GameProgress.phaseEffects.put(GameProgress.spare0,
										GameResources.getSoundPool().obtain(0)));
					}
				}
			} else if (((IntList) GameProgress.primaryList.get(GameProgress.spare0)).total() * 2880 != 0L) {
				if ((long) Geometry.spriteLayer(spriteManager, GameProgress.spare0)
						== ((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value) {
					if (Geometry.spriteDelay(spriteManager, GameProgress.spare0) == 0L) {
						GameResources.soundPool
								.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
										GameResources.getSoundPool().obtain(2880)));
					}
				} else if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value != 17280L) {
					GameResources.soundPool
							.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
									GameResources.getSoundPool().obtain(5760)));
				}
			} else if (((Effect) GameProgress.startTime.get(GameProgress.spare0)).value != 0L
					&& (long) Geometry.spriteTag(spriteManager, GameProgress.spare0)
							== ((Effect) GameProgress.endTime.get(GameProgress.spare0)).value) {
				if ((long) Geometry.spriteLayer(spriteManager, GameProgress.spare0)
						== ((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value) {
					GameResources.soundPool
							.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
									GameResources.getSoundPool().obtain(2880)));
				} else {
					GameResources.soundPool
							.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
									GameResources.getSoundPool().obtain(5760)));
				}
			} else {
				GameResources.soundPool
						.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
								GameResources.getSoundPool().obtain(8640)));
			}
		}
		if ((((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value == 2880L
				|| ((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value == 5760L)
				&& (long) ((Effect) GameProgress.tickMarker.get(GameProgress.spare0)).value
						== GameProgress.counters[11]) {
			// lists[113] is walked under the same raise-and-clamp counter bracket as lists[520].
			IntList2 stackList = SpriteManager.groups[113];
			SpriteManager.groupCounters[113] += 1;
			for (i = 0; i < stackList.size; i += 1) {
				if (stackList.values[i] != -1) {
					if (!spriteManager.getSprite(stackList.values[i]).isHidden()) {
						GameProgress.spare1 = stackList.values[i];
						GameResources.soundPool
								.release((Effect) GameProgress.scheduleEffect.put(GameProgress.spare1,
										GameResources.getSoundPool().obtain(2880)));
					}
				}
			}
			SpriteManager.groupCounters[113] -= 1;
			if (SpriteManager.groupCounters[113] < 0) {
				SpriteManager.groupCounters[113] = 0;
			}
			// The state is set to 25920 before handleStart. dispatchPhase also routes 25920 to
			// handleStart.
			GameResources.soundPool
					.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
							GameResources.getSoundPool().obtain(25920)));
			handleStart(GameProgress.spare0);
		}
		// Restore the global context saved on entry
		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedSprite;
		GameProgress.scratchA = restoreStack;
	}

	/**
	 * Recomputes timeStep = upperA - lowerA and rangeStep = upperB - lowerB before dispatching, so
	 * every handler reads steps for the current bounds. For example, upperA 5760 and lowerA 2880
	 * give timeStep 2880. The differences are taken in long and narrowed to int. States 11520,
	 * 20160 and any unlisted value dispatch nothing.
	 */
	public static final void dispatchPhase(int row) {
		SpriteManager spriteManager = GameScreen.instance.spriteManager;
		int tempSlot = GameProgress.spare0;
		int savedSprite = GameProgress.spare1;
		IntList2 restoreStack = GameProgress.scratchA;
		GameProgress.spare0 = row;
		GameResources.soundPool.release((Effect) GameProgress.timeStep.put(GameProgress.spare0,
				GameResources.getSoundPool().obtain(
						(int) ((long) ((Effect) GameProgress.upperA.get(GameProgress.spare0)).value
								- ((Effect) GameProgress.lowerA.get(GameProgress.spare0)).value))));
		GameResources.soundPool.release((Effect) GameProgress.rangeStep.put(GameProgress.spare0,
				GameResources.getSoundPool().obtain(
						(int) ((long) ((Effect) GameProgress.upperB.get(GameProgress.spare0)).value
								- ((Effect) GameProgress.lowerB.get(GameProgress.spare0)).value))));
		if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value == 2880L) {
			updateAscending(GameProgress.spare0);
		} else if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value == 5760L) {
			updateDescending(GameProgress.spare0);
		} else if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value == 8640L) {
			updateStationary(GameProgress.spare0);
		} else if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value != 11520L) {
			if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value == 17280L) {
				updateDayState(GameProgress.spare0);
			} else if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value != 20160L) {
				if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value == 23040L) {
					updateDirection(GameProgress.spare0);
				} else if (((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value == 25920L) {
					handleStart(GameProgress.spare0);
				}
			}
		}
		GameProgress.spare0 = tempSlot;
		GameProgress.spare1 = savedSprite;
		GameProgress.scratchA = restoreStack;
	}

	/**
	 * Ascending handler. A timeStep of 2880 or -2880 shifts the children forward or back. This
	 * happens only while the matching pending list is empty.
	 */
	public static final void updateAscending(int row) {
		SpriteManager spriteManager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedItem = GameProgress.spare1;
		IntList2 savedStack = GameProgress.scratchA;
		GameProgress.spare0 = row;
		if (((Effect) GameProgress.timeStep.get(GameProgress.spare0)).value == 2880L) {
			if (((IntList) GameProgress.pendingList.get(GameProgress.spare0)).total() * 2880 == 0L) {
				if (((IntList) GameProgress.routeList.get(GameProgress.spare0)).total() * 2880 == 0L) {
					// With no route, the children move by a fixed 288000 and the night is planned.
					applyToChildrenA(GameProgress.spare0,
							(int) (((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value + 288000L));
					planNight(GameProgress.spare0, 0L);
				} else if ((((IntList) GameProgress.routeList.get(GameProgress.spare0)).first() == -1 ? 0L
						: ((Effect) GameProgress.durationA
								.get(((IntList) GameProgress.routeList.get(GameProgress.spare0)).first())).value)
						== 2880L) {
					int anchor = GameProgress.spare0;
					long baseTime = ((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value;
					// The offset is 829440000 divided by the tickLength of the first route entry.
					// A tickLength of 2880 gives 288000, the same shift the no-route case uses; a
					// larger tickLength gives a smaller shift.
					applyToChildrenA(anchor, (int) (829440000L
							/ (((IntList) GameProgress.routeList.get(GameProgress.spare0)).first() == -1 ? 0L
									: ((Effect) GameProgress.tickLength.get(
											((IntList) GameProgress.routeList.get(GameProgress.spare0)).first())).value)
							+ baseTime));
				}
				// The state becomes 5760 whenever pendingList is empty, even when neither branch
				// above moved the children.
				GameResources.soundPool.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
						GameResources.getSoundPool().obtain(5760)));
			}
		} else if (((Effect) GameProgress.timeStep.get(GameProgress.spare0)).value == -2880L
				&& ((IntList) GameProgress.pendingReverseList.get(GameProgress.spare0)).total() * 2880 == 0L) {
			if (((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).total() * 2880 == 0L) {
				applyToChildrenA(GameProgress.spare0,
						(int) (((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value - 288000L));
				planTwilight(GameProgress.spare0, 0L);
			} else if ((((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first() == -1 ? 0L
					: ((Effect) GameProgress.durationB.get(
							((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first())).value)
					== 2880L) {
				// Division binds before subtraction, so this is baseTime - (829440000 /
				// tickLength).
				applyToChildrenA(GameProgress.spare0,
						(int) (((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value - 829440000L
								/ (((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first() == -1
										? 0L
										: ((Effect) GameProgress.tickLength.get(((IntList) GameProgress.reverseRouteList
												.get(GameProgress.spare0)).first())).value)));
			}
			GameResources.soundPool.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
					GameResources.getSoundPool().obtain(5760)));
		}
		// lowerB is always zeroed on a -2880 range step. Only with an empty secondaryList are the
		// B children moved to endTime - 604800, the range clamped at 1152000 and the state set to
		// 8640.
		if (((Effect) GameProgress.rangeStep.get(GameProgress.spare0)).value == -2880L) {
			GameResources.soundPool.release((Effect) GameProgress.lowerB.put(GameProgress.spare0,
					GameResources.getSoundPool().obtain(0)));
			if (((IntList) GameProgress.secondaryList.get(GameProgress.spare0)).total() * 2880 == 0L) {
				applyToChildrenB(GameProgress.spare0,
						(int) (((Effect) GameProgress.endTime.get(GameProgress.spare0)).value - 604800L));
				clampRangeB(GameProgress.spare0, 1152000L);
				GameResources.soundPool.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
						GameResources.getSoundPool().obtain(8640)));
				restoreSlot3(GameProgress.spare0);
			}
		} else if (((Effect) GameProgress.rangeStep.get(GameProgress.spare0)).value == 2880L) {
			// The forward transfer requires an empty pendingReverseList, and the reverse transfer
			// below requires an empty pendingList. So the two never run in the same call, and the
			// forward one takes precedence.
			if (((IntList) GameProgress.routeList.get(GameProgress.spare0)).total() * 2880 != 0L
					&& ((Effect) GameProgress.gateValue.get(GameProgress.spare0)).value == 0L
					&& (((IntList) GameProgress.routeList.get(GameProgress.spare0)).first() == -1 ? 0L
							: ((Effect) GameProgress.durationB.get(
									((IntList) GameProgress.routeList.get(GameProgress.spare0)).first())).value)
							== 2880L
					&& ((IntList) GameProgress.pendingReverseList.get(GameProgress.spare0)).total() * 2880 == 0L) {
				applyToChildrenA(GameProgress.spare0,
						(int) (((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value - 829440000L
								/ (((IntList) GameProgress.routeList.get(GameProgress.spare0)).first() == -1 ? 0L
										: ((Effect) GameProgress.tickLength.get(((IntList) GameProgress.routeList
												.get(GameProgress.spare0)).first())).value)));
				GameResources.soundPool.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
						GameResources.getSoundPool().obtain(17280)));
				GameResources.soundPool.release((Effect) GameProgress.gateValue.put(GameProgress.spare0,
						GameResources.getSoundPool().obtain(0)));
				// The loop overwrites selectedItem, so it is saved and restored around the loop.
				// The source list is locked while it is walked, and unset positions are skipped.
				int savedSelection = GameProgress.spare1;
				IntList shadowList = (IntList) GameProgress.routeList.get(GameProgress.spare0);
				shadowList.lock();
				// Move every route entry into the pending list
				for (int i = 0; i < shadowList.length(); i += 1) {
					if (shadowList.isSet(i)) {
						GameProgress.spare1 = shadowList.get(i);
						IntList targetList = (IntList) GameProgress.pendingList.get(GameProgress.spare0);
						// When the pending list already has entries, the stored list is replaced
						// by a clone and the add goes to the clone. The instance stored before is
						// left unchanged.
						if (targetList.refCount > 0) {
							GameProgress.pendingList.put(GameProgress.spare0, targetList.clone());
							targetList = (IntList) GameProgress.pendingList.get(GameProgress.spare0);
						}
						targetList.add(GameProgress.spare1);
					}
				}
				shadowList.unlock();
				GameProgress.spare1 = savedSelection;
				// A pending list that is still empty means no set entries were found. The status
				// icon becomes 288000 and the forward route is completed at once.
				if (((IntList) GameProgress.pendingList.get(GameProgress.spare0)).total() * 2880 == 0L) {
					GameResources.soundPool.release((Effect) GameProgress.statusIcon.put(GameProgress.spare0,
							GameResources.getSoundPool().obtain(288000)));
					completeForwardRoute(GameProgress.spare0);
				}
			} else if (((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).total() * 2880 != 0L
					&& ((Effect) GameProgress.gateValue.get(GameProgress.spare0)).value == 2880L
					&& (((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first() == -1 ? 0L
							: ((Effect) GameProgress.durationA.get(((IntList) GameProgress.reverseRouteList
									.get(GameProgress.spare0)).first())).value)
							== 2880L
					&& ((IntList) GameProgress.pendingList.get(GameProgress.spare0)).total() * 2880 == 0L) {
				int anchor = GameProgress.spare0;
				long baseTime = ((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value;
				applyToChildrenA(anchor, (int) (829440000L
						/ (((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first() == -1 ? 0L
								: ((Effect) GameProgress.tickLength.get(((IntList) GameProgress.reverseRouteList
										.get(GameProgress.spare0)).first())).value)
						+ baseTime));
				GameResources.soundPool.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
						GameResources.getSoundPool().obtain(17280)));
				GameResources.soundPool.release((Effect) GameProgress.gateValue.put(GameProgress.spare0,
						GameResources.getSoundPool().obtain(2880)));
				int savedSelection = GameProgress.spare1;
				IntList shadowList = (IntList) GameProgress.reverseRouteList.get(GameProgress.spare0);
				shadowList.lock();
				// Move every reverse route entry into the pending reverse list
				for (int i = 0; i < shadowList.length(); i += 1) {
					if (shadowList.isSet(i)) {
						GameProgress.spare1 = shadowList.get(i);
						IntList targetList = (IntList) GameProgress.pendingReverseList.get(GameProgress.spare0);
						if (targetList.refCount > 0) {
							GameProgress.pendingReverseList.put(GameProgress.spare0, targetList.clone());
							targetList = (IntList) GameProgress.pendingReverseList.get(GameProgress.spare0);
						}
						targetList.add(GameProgress.spare1);
					}
				}
				shadowList.unlock();
				GameProgress.spare1 = savedSelection;
				// This mirrors the forward case, with the status icon at -288000.
				if (((IntList) GameProgress.pendingReverseList.get(GameProgress.spare0)).total() * 2880 == 0L) {
					GameResources.soundPool.release((Effect) GameProgress.statusIcon.put(GameProgress.spare0,
							GameResources.getSoundPool().obtain(-288000)));
					completeReverseRoute(GameProgress.spare0);
				}
			} else if (((IntList) GameProgress.statusList.get(GameProgress.spare0)).total() * 2880 == 2880L) {
				GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
				GameFacade.queueEvent(27, GameProgress.spare0, GameProgress.store, 200, false);
				GameResources.soundPool.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
						GameResources.getSoundPool().obtain(11520)));
			}
		}
		// Reads the state as changed earlier in this call. Moving to 17280 or 11520 above
		// suppresses the schedule update.
		if (((Effect) GameProgress.dayFlag.get(GameProgress.spare0)).value == 2880L
				&& ((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value != 17280L
				&& ((Effect) GameProgress.effectSlots.get(GameProgress.spare0)).value != 11520L) {
			updateSchedule(GameProgress.spare0);
		}
		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedItem;
		GameProgress.scratchA = savedStack;
	}

	/**
	 * Descending handler. A timeStep of 0 puts the children back at baseTime and returns the slot
	 * to state 2880. The ±2880 branches here move children but leave the state unchanged.
	 */
	public static final void updateDescending(int row) {
		SpriteManager spriteManager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedItem = GameProgress.spare1;
		IntList2 savedStack = GameProgress.scratchA;
		GameProgress.spare0 = row;
		if (((Effect) GameProgress.timeStep.get(GameProgress.spare0)).value == 0L) {
			applyToChildrenA(GameProgress.spare0,
					(int) (long) ((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value);
			GameResources.soundPool.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
					GameResources.getSoundPool().obtain(2880)));
		} else if (((Effect) GameProgress.timeStep.get(GameProgress.spare0)).value == 2880L) {
			if (((IntList) GameProgress.pendingList.get(GameProgress.spare0)).total() * 2880 == 0L) {
				if (((IntList) GameProgress.routeList.get(GameProgress.spare0)).total() * 2880 == 0L) {
					applyToChildrenA(GameProgress.spare0,
							(int) (((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value + 288000L));
					planNight(GameProgress.spare0, 0L);
				} else if ((((IntList) GameProgress.routeList.get(GameProgress.spare0)).first() == -1 ? 0L
						: ((Effect) GameProgress.durationA
								.get(((IntList) GameProgress.routeList.get(GameProgress.spare0)).first())).value)
						== 2880L) {
					int anchor = GameProgress.spare0;
					long baseTime = ((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value;
					applyToChildrenA(anchor, (int) (829440000L
							/ (((IntList) GameProgress.routeList.get(GameProgress.spare0)).first() == -1 ? 0L
									: ((Effect) GameProgress.tickLength.get(
											((IntList) GameProgress.routeList.get(GameProgress.spare0)).first())).value)
							+ baseTime));
				}
			}
		} else if (((Effect) GameProgress.timeStep.get(GameProgress.spare0)).value == -2880L
				&& ((IntList) GameProgress.pendingReverseList.get(GameProgress.spare0)).total() * 2880 == 0L) {
			if (((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).total() * 2880 == 0L) {
				applyToChildrenA(GameProgress.spare0,
						(int) (((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value - 288000L));
				planTwilight(GameProgress.spare0, 0L);
			} else if ((((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first() == -1 ? 0L
					: ((Effect) GameProgress.durationB.get(
							((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first())).value)
					== 2880L) {
				applyToChildrenA(GameProgress.spare0,
						(int) (((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value - 829440000L
								/ (((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first() == -1
										? 0L
										: ((Effect) GameProgress.tickLength.get(((IntList) GameProgress.reverseRouteList
												.get(GameProgress.spare0)).first())).value)));
			}
		}
		if (((Effect) GameProgress.rangeStep.get(GameProgress.spare0)).value == -2880L) {
			GameResources.soundPool.release((Effect) GameProgress.lowerB.put(GameProgress.spare0,
					GameResources.getSoundPool().obtain(0)));
			if (((IntList) GameProgress.secondaryList.get(GameProgress.spare0)).total() * 2880 == 0L) {
				applyToChildrenB(GameProgress.spare0,
						(int) (((Effect) GameProgress.endTime.get(GameProgress.spare0)).value - 604800L));
				clampRangeB(GameProgress.spare0, 1152000L);
				GameResources.soundPool.release((Effect) GameProgress.effectSlots.put(GameProgress.spare0,
						GameResources.getSoundPool().obtain(8640)));
				restoreSlot3(GameProgress.spare0);
			}
		} else if (((Effect) GameProgress.dayFlag.get(GameProgress.spare0)).value == 2880L) {
			updateSchedule(GameProgress.spare0);
		}
		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedItem;
		GameProgress.scratchA = savedStack;
	}

	/**
	 * Stationary handler. Any timeStep other than ±2880, including 0, puts the children at
	 * baseTime. The schedule is updated only when dayFlag is 2880 and flagValue is 0.
	 */
	public static final void updateStationary(int row) {
		SpriteManager spriteManager = GameScreen.instance.spriteManager;
		int savedSlot = GameProgress.spare0;
		int savedItem = GameProgress.spare1;
		IntList2 savedStack = GameProgress.scratchA;
		GameProgress.spare0 = row;
		if (((Effect) GameProgress.timeStep.get(GameProgress.spare0)).value == 2880L) {
			if (((IntList) GameProgress.pendingList.get(GameProgress.spare0)).total() * 2880 == 0L) {
				if (((IntList) GameProgress.routeList.get(GameProgress.spare0)).total() * 2880 == 0L) {
					applyToChildrenA(GameProgress.spare0,
							(int) (((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value + 288000L));
					planNight(GameProgress.spare0, 0L);
				} else if ((((IntList) GameProgress.routeList.get(GameProgress.spare0)).first() == -1 ? 0L
						: ((Effect) GameProgress.durationA
								.get(((IntList) GameProgress.routeList.get(GameProgress.spare0)).first())).value)
						== 2880L) {
					// Unlike the other handlers, the value passed here is the quotient alone, with
					// no baseTime term. The reverse side passes 0 minus the quotient.
					applyToChildrenA(GameProgress.spare0, (int) (829440000L
							/ (((IntList) GameProgress.routeList.get(GameProgress.spare0)).first() == -1 ? 0L
									: ((Effect) GameProgress.tickLength.get(
											((IntList) GameProgress.routeList.get(GameProgress.spare0)).first())).value)));
				}
			}
		} else if (((Effect) GameProgress.timeStep.get(GameProgress.spare0)).value == -2880L) {
			if (((IntList) GameProgress.pendingReverseList.get(GameProgress.spare0)).total() * 2880 == 0L) {
				if (((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).total() * 2880 == 0L) {
					applyToChildrenA(GameProgress.spare0,
							(int) (((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value - 288000L));
					planTwilight(GameProgress.spare0, 0L);
				} else if ((((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first() == -1 ? 0L
						: ((Effect) GameProgress.durationB.get(
								((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first())).value)
						== 2880L) {
					applyToChildrenA(GameProgress.spare0, (int) (0L - 829440000L
							/ (((IntList) GameProgress.reverseRouteList.get(GameProgress.spare0)).first() == -1
									? 0L
									: ((Effect) GameProgress.tickLength.get(((IntList) GameProgress.reverseRouteList
											.get(GameProgress.spare0)).first())).value)));
				}
			}
		} else {
			applyToChildrenA(GameProgress.spare0,
					(int) (long) ((Effect) GameProgress.baseTime.get(GameProgress.spare0)).value);
		}
		if (((Effect) GameProgress.dayFlag.get(GameProgress.spare0)).value == 2880L
				&& ((Effect) GameProgress.flagValue.get(GameProgress.spare0)).value == 0L) {
			updateSchedule(GameProgress.spare0);
		}
		GameProgress.spare0 = savedSlot;
		GameProgress.spare1 = savedItem;
		GameProgress.scratchA = savedStack;
	}

}
