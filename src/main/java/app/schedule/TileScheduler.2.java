package app.schedule;

import app.level.GameScreen;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.Updatable;
import app.core.pool.Effect;

import platforms.media.GameResources;

/**
 * Each method scans one sprite group against another group, or against a per-sprite id set in
 * GameProgress, and acts on pairs whose resolveState result matches. Scan indices and groups are
 * static fields shared by all methods, so one scan must not start inside another.
 */
public final class TileScheduler implements Updatable {
	private static IntList2 spareGroup;
	private static IntMap pendingSet;
	private static int outerIndex;
	private static IntList2 outerGroup;
	private static int innerIndex;
	private static IntList2 innerGroup;
	private static IntList iterList;
	private static int savedOther;
	private static int targetIndex;
	private static IntList2 targetGroup;
	private static int savedTarget;
	private static int savedValue;
	private static int auxIndex;
	private static IntList workList;
	private static IntList spareList;
	// tick of the first contact of each pair key
	private static IntMap contactSince;
	private static Object lock = new Object();
	private static int tickCounter = 0;
	/**
	 * resolveState results are compared with ==, so only these exact instances match. An autoboxed
	 * or Integer.valueOf value of 2, 3 or 4 would compare unequal.
	 */
	public static final Integer OVERLAP = new Integer(2);
	public static final Integer SAME = new Integer(3);
	public static final Integer CLOSE_BLOCK = new Integer(4);
	private GameScreen world;

	public static final void removeEndedContacts() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[375];
		// mark the group as in use while it is iterated
		SpriteManager.groupCounters[375]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			// -1 marks an empty group slot. Sprites in activeSet or already disposed are skipped.
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				// GameProgress.other is overwritten for each listed sprite and put back once the
				// scan ends.
				savedOther = GameProgress.spare1;
				iterList = (IntList) GameProgress.contacts.get(GameProgress.spare0);
				iterList.beginIteration();
				innerIndex = 0;
				// Slots are scanned up to capacity, not size, and empty slots are skipped with
				// isOccupied. The scan stays on iterList, the set read before the loop, even after
				// a clone below replaces the map entry.
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.spare1 = iterList.valueAt(innerIndex);
						// While the manager is updating, a pair is skipped only when both sprites
						// are frozen. A sprite is never paired with itself.
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == SAME) {
							// Before the removal, contactSpan is set to the contact count times
							// 2880, and the Effect it replaces goes back to the pool. Example: 3
							// contacts store 8640.
							GameResources.soundPool.release((Effect) GameProgress.contactSpan.put(GameProgress.spare0,
									GameResources.getSoundPool().obtain(((IntList) GameProgress.contacts.get(GameProgress.spare0)).size() * 2880)));
							workList = (IntList) GameProgress.contacts.get(GameProgress.spare0);
							// copy a shared list before changing it
							if (workList.refCount > 0) {
								GameProgress.contacts.put(GameProgress.spare0, workList.clone());
								workList = (IntList) GameProgress.contacts.get(GameProgress.spare0);
							}
							workList.remove(GameProgress.spare1);
							// After a real removal the count drops by one, so 8640 is compared
							// with 2 * 2880 = 5760 and contactsChanged fires. If other was already
							// absent, the values match and nothing is reported.
							if ((long) ((Effect) GameProgress.contactSpan.get(GameProgress.spare0)).value
									!= ((IntList) GameProgress.contacts.get(GameProgress.spare0)).size() * 2880) {
								ScheduleUpdater.contactsChanged(GameProgress.spare0);
							}
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.spare1 = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[375]--;
		if (SpriteManager.groupCounters[375] < 0) {
			SpriteManager.groupCounters[375] = 0;
		}
	}

	public static final void addStartedPairs() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[395];
		SpriteManager.groupCounters[395]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				innerGroup = SpriteManager.groups[369];
				SpriteManager.groupCounters[369]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.size) {
					if (innerGroup.values[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.values[innerIndex])
							&& !w.getSprite(innerGroup.values[innerIndex]).isHidden()) {
						GameProgress.spare1 = innerGroup.values[innerIndex];
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == OVERLAP) {
							// pairs and pairedBy are kept as mirrors: subject lists other and
							// other lists subject. Each side is cloned on its own when shared.
							workList = (IntList) GameProgress.pairs.get(GameProgress.spare0);
							if (workList.refCount > 0) {
								GameProgress.pairs.put(GameProgress.spare0, workList.clone());
								workList = (IntList) GameProgress.pairs.get(GameProgress.spare0);
							}
							workList.add(GameProgress.spare1);
							workList = (IntList) GameProgress.pairedBy.get(GameProgress.spare1);
							if (workList.refCount > 0) {
								GameProgress.pairedBy.put(GameProgress.spare1, workList.clone());
								workList = (IntList) GameProgress.pairedBy.get(GameProgress.spare1);
							}
							workList.add(GameProgress.spare0);
						}
					}
					innerIndex++;
				}
				SpriteManager.groupCounters[369]--;
				if (SpriteManager.groupCounters[369] < 0) {
					SpriteManager.groupCounters[369] = 0;
				}
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[395]--;
		if (SpriteManager.groupCounters[395] < 0) {
			SpriteManager.groupCounters[395] = 0;
		}
	}

	public static final void removeEndedPairs() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[395];
		SpriteManager.groupCounters[395]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				savedOther = GameProgress.spare1;
				iterList = (IntList) GameProgress.pairs.get(GameProgress.spare0);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.spare1 = iterList.valueAt(innerIndex);
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == SAME) {
							// Both directions are removed so that pairs and pairedBy stay mirrors
							// of each other.
							workList = (IntList) GameProgress.pairs.get(GameProgress.spare0);
							if (workList.refCount > 0) {
								GameProgress.pairs.put(GameProgress.spare0, workList.clone());
								workList = (IntList) GameProgress.pairs.get(GameProgress.spare0);
							}
							workList.remove(GameProgress.spare1);
							workList = (IntList) GameProgress.pairedBy.get(GameProgress.spare1);
							if (workList.refCount > 0) {
								GameProgress.pairedBy.put(GameProgress.spare1, workList.clone());
								workList = (IntList) GameProgress.pairedBy.get(GameProgress.spare1);
							}
							workList.remove(GameProgress.spare0);
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.spare1 = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[395]--;
		if (SpriteManager.groupCounters[395] < 0) {
			SpriteManager.groupCounters[395] = 0;
		}
	}

	public static final void alignOnContact() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[294];
		SpriteManager.groupCounters[294]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				innerGroup = SpriteManager.groups[520];
				SpriteManager.groupCounters[520]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.size) {
					if (innerGroup.values[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.values[innerIndex])
							&& !w.getSprite(innerGroup.values[innerIndex]).isHidden()) {
						GameProgress.spare1 = innerGroup.values[innerIndex];
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)) {
							Integer integer = resolveState(w, GameProgress.spare0, GameProgress.spare1, true, true);
							// x + width * 2880 / 5760 is the subject's horizontal midpoint.
							// Example: x 1000 and width 400 give 1200.
							if (integer == OVERLAP && ((Effect) GameProgress.pairs.get(GameProgress.spare0)).value == 2880L) {
								ScheduleUpdater.centerOn(GameProgress.spare1,
										(int) (Geometry.x(w, GameProgress.spare0) + Geometry.width(w, GameProgress.spare0) * 2880L / 5760L),
										2880L, 1440L, 2880L);
							}
							if (integer == CLOSE_BLOCK) {
								int key = pairKey(GameProgress.spare0, GameProgress.spare1, true);
								// The first CLOSE_BLOCK contact of a pair records the current
								// tickCounter under its key. Later contacts are measured against
								// that tick.
								if (!contactSince.containsKey(key)) {
									GameResources.soundPool.release((Effect) contactSince.put(key, GameResources.getSoundPool().obtain(tickCounter)));
								} else if (tickCounter - ((Effect) contactSince.get(key)).value >= 100) {
									// pairs held for 100 ticks become pending
									if (!pendingSet.containsKey(key)) {
										// lock is only a marker value; pendingSet is read by key,
										// and a key is added once.
										pendingSet.put(key, lock);
									}
									if (((Effect) GameProgress.pairs.get(GameProgress.spare0)).value == 2880L) {
										ScheduleUpdater.centerOn(GameProgress.spare1,
												(int) (Geometry.x(w, GameProgress.spare0) + Geometry.width(w, GameProgress.spare0) * 2880L / 5760L),
												2880L, 1440L, 2880L);
									}
								}
							}
						}
					}
					innerIndex++;
				}
				SpriteManager.groupCounters[520]--;
				if (SpriteManager.groupCounters[520] < 0) {
					SpriteManager.groupCounters[520] = 0;
				}
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[294]--;
		if (SpriteManager.groupCounters[294] < 0) {
			SpriteManager.groupCounters[294] = 0;
		}
	}

	public static final void syncAttached() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[532];
		SpriteManager.groupCounters[532]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				savedOther = GameProgress.spare1;
				iterList = (IntList) GameProgress.attached.get(GameProgress.spare0);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.spare1 = iterList.valueAt(innerIndex);
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == OVERLAP) {
							GameResources.soundPool.release((Effect) GameProgress.attachY.put(GameProgress.spare0,
									GameResources.getSoundPool().obtain(Geometry.y(w, GameProgress.spare1))));
							// attachEnd is the other's y plus the subject's attachOffset minus the
							// subject's height. Example: y 200, offset 10 and height 50 give 160.
							// The sum is done in long and cast back to int.
							GameResources.soundPool.release((Effect) GameProgress.attachEnd.put(GameProgress.spare0,
									GameResources.getSoundPool().obtain((int) ((long) Geometry.y(w, GameProgress.spare1)
											+ ((Effect) GameProgress.attachOffset.get(GameProgress.spare0)).value
											- Geometry.height(w, GameProgress.spare0)))));
							// Every live sprite in group 118 is refreshed once per overlapping
							// attached pair, so several overlaps in one scan refresh it several
							// times.
							targetGroup = SpriteManager.groups[118];
							SpriteManager.groupCounters[118]++;
							targetIndex = 0;
							while (targetIndex < targetGroup.size) {
								// Group 118 entries are not checked against activeSet, unlike the
								// outer and inner groups.
								if (targetGroup.values[targetIndex] != -1 && !w.getSprite(targetGroup.values[targetIndex]).isHidden()) {
									GameProgress.spare2 = targetGroup.values[targetIndex];
									ScheduleUpdater.refresh(GameProgress.spare2);
								}
								targetIndex++;
							}
							SpriteManager.groupCounters[118]--;
							if (SpriteManager.groupCounters[118] < 0) {
								SpriteManager.groupCounters[118] = 0;
							}
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.spare1 = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[532]--;
		if (SpriteManager.groupCounters[532] < 0) {
			SpriteManager.groupCounters[532] = 0;
		}
	}

	public static final void handleToggle() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[532];
		SpriteManager.groupCounters[532]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				innerGroup = SpriteManager.groups[507];
				SpriteManager.groupCounters[507]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.size) {
					if (innerGroup.values[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.values[innerIndex])
							&& !w.getSprite(innerGroup.values[innerIndex]).isHidden()) {
						GameProgress.spare1 = innerGroup.values[innerIndex];
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, true, false) == OVERLAP
								&& Geometry.speed(w, GameProgress.spare0) > 0L) {
							if (((Effect) GameProgress.toggleMode.get(GameProgress.spare1)).value == 2880L) {
								// This runs only when the subject's vertical midpoint has a
								// smaller y than the other's. Example: y 100 and height 40 give
								// 120.
								if (Geometry.y(w, GameProgress.spare0) + Geometry.height(w, GameProgress.spare0) * 2880L / 5760L
										< Geometry.y(w, GameProgress.spare1) + Geometry.height(w, GameProgress.spare1) * 2880L / 5760L) {
									targetGroup = SpriteManager.groups[520];
									SpriteManager.groupCounters[520]++;
									targetIndex = 0;
									while (targetIndex < targetGroup.size) {
										if (targetGroup.values[targetIndex] != -1 && !w.getSprite(targetGroup.values[targetIndex]).isHidden()) {
											GameProgress.spare2 = targetGroup.values[targetIndex];
											ScheduleUpdater.centerOn(GameProgress.spare2,
													(int) (Geometry.x(w, GameProgress.spare0) + Geometry.width(w, GameProgress.spare0) * 2880L / 5760L),
													2880L, 1440L, 2880L);
										}
										targetIndex++;
									}
									SpriteManager.groupCounters[520]--;
									if (SpriteManager.groupCounters[520] < 0) {
										SpriteManager.groupCounters[520] = 0;
									}
									// GameProgress.target is saved after the centering loop has
									// set it, and restored once the follower scan ends.
									savedValue = GameProgress.spare2;
									workList = (IntList) GameProgress.followers.get(GameProgress.spare0);
									workList.beginIteration();
									auxIndex = 0;
									while (auxIndex < workList.capacity()) {
										if (workList.isOccupied(auxIndex)) {
											GameProgress.spare2 = workList.valueAt(auxIndex);
											ScheduleUpdater.activate(GameProgress.spare2);
										}
										auxIndex++;
									}
									workList.endIteration();
									GameProgress.spare2 = savedValue;
								}
							} else {
								// toggled keeps the id that is passed to notifyChange.
								int toggled = GameProgress.spare1;
								// negate the toggle value and report when it changed
								auxIndex = ((Effect) GameProgress.toggleValue.get(GameProgress.spare1)).value;
								// The negation is done in long before the cast. Example: 5 becomes
								// -5 and a change is reported, while 0 stays 0 and nothing is
								// reported.
								savedValue = (int) (0L - ((Effect) GameProgress.toggleValue.get(GameProgress.spare1)).value);
								GameResources.soundPool.release((Effect) GameProgress.toggleValue.put(GameProgress.spare1,
										GameResources.getSoundPool().obtain(savedValue)));
								if (auxIndex != savedValue) {
									GameScreen.instance.notifyChange(13, toggled);
								}
								savedTarget = GameProgress.spare2;
								workList = (IntList) GameProgress.followers.get(GameProgress.spare0);
								workList.beginIteration();
								targetIndex = 0;
								while (targetIndex < workList.capacity()) {
									if (workList.isOccupied(targetIndex)) {
										GameProgress.spare2 = workList.valueAt(targetIndex);
										ScheduleUpdater.deactivate(GameProgress.spare2);
									}
									targetIndex++;
								}
								workList.endIteration();
								GameProgress.spare2 = savedTarget;
							}
						}
					}
					innerIndex++;
				}
				SpriteManager.groupCounters[507]--;
				if (SpriteManager.groupCounters[507] < 0) {
					SpriteManager.groupCounters[507] = 0;
				}
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[532]--;
		if (SpriteManager.groupCounters[532] < 0) {
			SpriteManager.groupCounters[532] = 0;
		}
	}

	public static final void addTracked() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[370];
		SpriteManager.groupCounters[370]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				innerGroup = SpriteManager.groups[369];
				SpriteManager.groupCounters[369]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.size) {
					if (innerGroup.values[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.values[innerIndex])
							&& !w.getSprite(innerGroup.values[innerIndex]).isHidden()) {
						GameProgress.spare1 = innerGroup.values[innerIndex];
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == OVERLAP) {
							workList = (IntList) GameProgress.tracked.get(GameProgress.spare0);
							if (workList.refCount > 0) {
								GameProgress.tracked.put(GameProgress.spare0, workList.clone());
								workList = (IntList) GameProgress.tracked.get(GameProgress.spare0);
							}
							workList.add(GameProgress.spare1);
						}
					}
					innerIndex++;
				}
				SpriteManager.groupCounters[369]--;
				if (SpriteManager.groupCounters[369] < 0) {
					SpriteManager.groupCounters[369] = 0;
				}
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[370]--;
		if (SpriteManager.groupCounters[370] < 0) {
			SpriteManager.groupCounters[370] = 0;
		}
	}

	public static final void removeTracked() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[370];
		SpriteManager.groupCounters[370]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				savedOther = GameProgress.spare1;
				iterList = (IntList) GameProgress.tracked.get(GameProgress.spare0);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.spare1 = iterList.valueAt(innerIndex);
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)
								&& resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false) == SAME) {
							workList = (IntList) GameProgress.tracked.get(GameProgress.spare0);
							if (workList.refCount > 0) {
								GameProgress.tracked.put(GameProgress.spare0, workList.clone());
								workList = (IntList) GameProgress.tracked.get(GameProgress.spare0);
							}
							// Only the subject's tracked set changes; there is no reverse map to
							// update.
							workList.remove(GameProgress.spare1);
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.spare1 = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[370]--;
		if (SpriteManager.groupCounters[370] < 0) {
			SpriteManager.groupCounters[370] = 0;
		}
	}

	public static final void pushApart() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[533];
		SpriteManager.groupCounters[533]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				innerGroup = SpriteManager.groups[520];
				SpriteManager.groupCounters[520]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.size) {
					if (innerGroup.values[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.values[innerIndex])
							&& !w.getSprite(innerGroup.values[innerIndex]).isHidden()) {
						GameProgress.spare1 = innerGroup.values[innerIndex];
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)) {
							Integer integer = resolveState(w, GameProgress.spare0, GameProgress.spare1, true, true);
							// Only sprites of type 64 are pushed on overlap, and tracked is set to
							// 2880 before the push.
							if (integer == OVERLAP && Geometry.type(w, GameProgress.spare0) == 64) {
								GameResources.soundPool.release((Effect) GameProgress.tracked.put(GameProgress.spare0,
										GameResources.getSoundPool().obtain(2880)));
								// The midpoints are compared. A subject centred right of the other
								// pushes group 118 left; otherwise, including equal midpoints, the
								// group is pushed right.
								if (Geometry.x(w, GameProgress.spare0) + 2880L * Geometry.width(w, GameProgress.spare0) / 5760L
										> Geometry.x(w, GameProgress.spare1) + 2880L * Geometry.width(w, GameProgress.spare1) / 5760L) {
									targetGroup = SpriteManager.groups[118];
									SpriteManager.groupCounters[118]++;
									auxIndex = 0;
									while (auxIndex < targetGroup.size) {
										if (targetGroup.values[auxIndex] != -1 && !w.getSprite(targetGroup.values[auxIndex]).isHidden()) {
											GameProgress.spare2 = targetGroup.values[auxIndex];
											ScheduleUpdater.pushLeft(GameProgress.spare2, 2880L, 1440L, 0L);
										}
										auxIndex++;
									}
									SpriteManager.groupCounters[118]--;
									if (SpriteManager.groupCounters[118] < 0) {
										SpriteManager.groupCounters[118] = 0;
									}
								} else {
									targetGroup = SpriteManager.groups[118];
									SpriteManager.groupCounters[118]++;
									auxIndex = 0;
									while (auxIndex < targetGroup.size) {
										if (targetGroup.values[auxIndex] != -1 && !w.getSprite(targetGroup.values[auxIndex]).isHidden()) {
											GameProgress.spare2 = targetGroup.values[auxIndex];
											ScheduleUpdater.pushRight(GameProgress.spare2, 2880L, 1440L, 0L);
										}
										auxIndex++;
									}
									SpriteManager.groupCounters[118]--;
									if (SpriteManager.groupCounters[118] < 0) {
										SpriteManager.groupCounters[118] = 0;
									}
								}
							}
							if (integer == CLOSE_BLOCK) {
								int key = pairKey(GameProgress.spare0, GameProgress.spare1, true);
								if (!contactSince.containsKey(key)) {
									GameResources.soundPool.release((Effect) contactSince.put(key, GameResources.getSoundPool().obtain(tickCounter)));
								} else if (tickCounter - ((Effect) contactSince.get(key)).value >= 100) {
									if (!pendingSet.containsKey(key)) {
										pendingSet.put(key, lock);
									}
									// After 100 ticks of CLOSE_BLOCK, the push happens only while
									// tracked is still 0. The push sets tracked to 2880, so it
									// does not repeat until something else resets it.
									if (Geometry.type(w, GameProgress.spare0) == 64
											&& ((Effect) GameProgress.tracked.get(GameProgress.spare0)).value == 0L) {
										GameResources.soundPool.release((Effect) GameProgress.tracked.put(GameProgress.spare0,
												GameResources.getSoundPool().obtain(2880)));
										if (Geometry.x(w, GameProgress.spare0) + 2880L * Geometry.width(w, GameProgress.spare0) / 5760L
												> Geometry.x(w, GameProgress.spare1) + 2880L * Geometry.width(w, GameProgress.spare1) / 5760L) {
											targetGroup = SpriteManager.groups[118];
											SpriteManager.groupCounters[118]++;
											targetIndex = 0;
											while (targetIndex < targetGroup.size) {
												if (targetGroup.values[targetIndex] != -1 && !w.getSprite(targetGroup.values[targetIndex]).isHidden()) {
													GameProgress.spare2 = targetGroup.values[targetIndex];
													ScheduleUpdater.pushLeft(GameProgress.spare2, 2880L, 1440L, 0L);
												}
												targetIndex++;
											}
											SpriteManager.groupCounters[118]--;
											if (SpriteManager.groupCounters[118] < 0) {
												SpriteManager.groupCounters[118] = 0;
											}
										} else {
											targetGroup = SpriteManager.groups[118];
											SpriteManager.groupCounters[118]++;
											targetIndex = 0;
											while (targetIndex < targetGroup.size) {
												if (targetGroup.values[targetIndex] != -1 && !w.getSprite(targetGroup.values[targetIndex]).isHidden()) {
													GameProgress.spare2 = targetGroup.values[targetIndex];
													ScheduleUpdater.pushRight(GameProgress.spare2, 2880L, 1440L, 0L);
												}
												targetIndex++;
											}
											SpriteManager.groupCounters[118]--;
											if (SpriteManager.groupCounters[118] < 0) {
												SpriteManager.groupCounters[118] = 0;
											}
										}
									}
								}
							}
						}
					}
					innerIndex++;
				}
				SpriteManager.groupCounters[520]--;
				if (SpriteManager.groupCounters[520] < 0) {
					SpriteManager.groupCounters[520] = 0;
				}
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[533]--;
		if (SpriteManager.groupCounters[533] < 0) {
			SpriteManager.groupCounters[533] = 0;
		}
	}

	public static final void snapNeighbours() {
		SpriteManager w = GameScreen.instance.spriteManager;
		outerGroup = SpriteManager.groups[548];
		SpriteManager.groupCounters[548]++;
		outerIndex = 0;
		while (outerIndex < outerGroup.size) {
			if (outerGroup.values[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.values[outerIndex])
					&& !w.getSprite(outerGroup.values[outerIndex]).isHidden()) {
				GameProgress.spare0 = outerGroup.values[outerIndex];
				savedOther = GameProgress.spare1;
				iterList = (IntList) GameProgress.neighbours.get(GameProgress.spare0);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.spare1 = iterList.valueAt(innerIndex);
						if (GameProgress.spare1 != GameProgress.spare0
								&& (!w.updating || !w.getSprite(GameProgress.spare1).active || !w.getSprite(GameProgress.spare0).active)) {
							Integer integer = resolveState(w, GameProgress.spare0, GameProgress.spare1, false, false);
							if (integer == OVERLAP) {
								// place the subject beside the neighbour and stop it
								if (Geometry.x(w, GameProgress.spare1) <= Geometry.x(w, GameProgress.spare0)) {
									// leftEdge is set to 0 while the subject is blocked on that
									// side. The SAME branch below sets it back to 2880.
									GameResources.soundPool.release((Effect) GameProgress.leftEdge.put(GameProgress.spare0,
											GameResources.getSoundPool().obtain(0)));
									// This places the subject on the neighbour's right,
									// overlapping it by 2880. Example: neighbour x 1000 and width
									// 5760 give x 3880.
									ScheduleUpdater.setX(GameProgress.spare0,
											(int) (Geometry.x(w, GameProgress.spare1) + Geometry.width(w, GameProgress.spare1) - 2880L));
								} else {
									GameResources.soundPool.release((Effect) GameProgress.rightEdge.put(GameProgress.spare0,
											GameResources.getSoundPool().obtain(0)));
									// This places the subject on the neighbour's left, with the
									// same 2880 overlap. Example: neighbour x 10000 and subject
									// width 5760 give 7120.
									ScheduleUpdater.setX(GameProgress.spare0,
											(int) ((long) Geometry.x(w, GameProgress.spare1) - Geometry.width(w, GameProgress.spare0) + 2880L));
								}
								// Both speed components are cleared so the snapped position is
								// kept.
								ScheduleUpdater.setSpeedX(GameProgress.spare0, 0L);
								ScheduleUpdater.setSpeedY(GameProgress.spare0, 0L);
							}
							// SAME marks the side as free again with 2880, using the same
							// left/right rule as above.
							if (integer == SAME) {
								if (Geometry.x(w, GameProgress.spare1) <= Geometry.x(w, GameProgress.spare0)) {
									GameResources.soundPool.release((Effect) GameProgress.leftEdge.put(GameProgress.spare0,
											GameResources.getSoundPool().obtain(2880)));
								} else {
									GameResources.soundPool.release((Effect) GameProgress.rightEdge.put(GameProgress.spare0,
											GameResources.getSoundPool().obtain(2880)));
								}
							}
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.spare1 = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[548]--;
		if (SpriteManager.groupCounters[548] < 0) {
			SpriteManager.groupCounters[548] = 0;
		}
	}
}
