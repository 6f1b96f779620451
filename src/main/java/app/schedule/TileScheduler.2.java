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
		while (outerIndex < outerGroup.count) {
			// -1 marks an empty group slot. Sprites in activeSet or already disposed are skipped.
			if (outerGroup.items[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.items[outerIndex])
					&& !w.getSprite(outerGroup.items[outerIndex]).isHidden()) {
				GameProgress.subject = outerGroup.items[outerIndex];
				// GameProgress.other is overwritten for each listed sprite and put back once the
				// scan ends.
				savedOther = GameProgress.other;
				iterList = (IntList) GameProgress.contacts.get(GameProgress.subject);
				iterList.beginIteration();
				innerIndex = 0;
				// Slots are scanned up to capacity, not size, and empty slots are skipped with
				// isOccupied. The scan stays on iterList, the set read before the loop, even after
				// a clone below replaces the map entry.
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.other = iterList.valueAt(innerIndex);
						// While the manager is updating, a pair is skipped only when both sprites
						// are frozen. A sprite is never paired with itself.
						if (GameProgress.other != GameProgress.subject
								&& (!w.updating || !w.getSprite(GameProgress.other).active || !w.getSprite(GameProgress.subject).active)
								&& resolveState(w, GameProgress.subject, GameProgress.other, false, false) == SAME) {
							// Before the removal, contactSpan is set to the contact count times
							// 2880, and the Effect it replaces goes back to the pool. Example: 3
							// contacts store 8640.
							GameResources.soundPool.release((Effect) GameProgress.contactSpan.put(GameProgress.subject,
									GameResources.getSoundPool().obtain(((IntList) GameProgress.contacts.get(GameProgress.subject)).size() * 2880)));
							workList = (IntList) GameProgress.contacts.get(GameProgress.subject);
							// copy a shared list before changing it
							if (workList.refCount > 0) {
								GameProgress.contacts.put(GameProgress.subject, workList.clone());
								workList = (IntList) GameProgress.contacts.get(GameProgress.subject);
							}
							workList.remove(GameProgress.other);
							// After a real removal the count drops by one, so 8640 is compared
							// with 2 * 2880 = 5760 and contactsChanged fires. If other was already
							// absent, the values match and nothing is reported.
							if ((long) ((Effect) GameProgress.contactSpan.get(GameProgress.subject)).value
									!= ((IntList) GameProgress.contacts.get(GameProgress.subject)).size() * 2880) {
								ScheduleUpdater.contactsChanged(GameProgress.subject);
							}
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.other = savedOther;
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
		while (outerIndex < outerGroup.count) {
			if (outerGroup.items[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.items[outerIndex])
					&& !w.getSprite(outerGroup.items[outerIndex]).isHidden()) {
				GameProgress.subject = outerGroup.items[outerIndex];
				innerGroup = SpriteManager.groups[369];
				SpriteManager.groupCounters[369]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.count) {
					if (innerGroup.items[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.items[innerIndex])
							&& !w.getSprite(innerGroup.items[innerIndex]).isHidden()) {
						GameProgress.other = innerGroup.items[innerIndex];
						if (GameProgress.other != GameProgress.subject
								&& (!w.updating || !w.getSprite(GameProgress.other).active || !w.getSprite(GameProgress.subject).active)
								&& resolveState(w, GameProgress.subject, GameProgress.other, false, false) == OVERLAP) {
							// pairs and pairedBy are kept as mirrors: subject lists other and
							// other lists subject. Each side is cloned on its own when shared.
							workList = (IntList) GameProgress.pairs.get(GameProgress.subject);
							if (workList.refCount > 0) {
								GameProgress.pairs.put(GameProgress.subject, workList.clone());
								workList = (IntList) GameProgress.pairs.get(GameProgress.subject);
							}
							workList.add(GameProgress.other);
							workList = (IntList) GameProgress.pairedBy.get(GameProgress.other);
							if (workList.refCount > 0) {
								GameProgress.pairedBy.put(GameProgress.other, workList.clone());
								workList = (IntList) GameProgress.pairedBy.get(GameProgress.other);
							}
							workList.add(GameProgress.subject);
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
		while (outerIndex < outerGroup.count) {
			if (outerGroup.items[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.items[outerIndex])
					&& !w.getSprite(outerGroup.items[outerIndex]).isHidden()) {
				GameProgress.subject = outerGroup.items[outerIndex];
				savedOther = GameProgress.other;
				iterList = (IntList) GameProgress.pairs.get(GameProgress.subject);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.other = iterList.valueAt(innerIndex);
						if (GameProgress.other != GameProgress.subject
								&& (!w.updating || !w.getSprite(GameProgress.other).active || !w.getSprite(GameProgress.subject).active)
								&& resolveState(w, GameProgress.subject, GameProgress.other, false, false) == SAME) {
							// Both directions are removed so that pairs and pairedBy stay mirrors
							// of each other.
							workList = (IntList) GameProgress.pairs.get(GameProgress.subject);
							if (workList.refCount > 0) {
								GameProgress.pairs.put(GameProgress.subject, workList.clone());
								workList = (IntList) GameProgress.pairs.get(GameProgress.subject);
							}
							workList.remove(GameProgress.other);
							workList = (IntList) GameProgress.pairedBy.get(GameProgress.other);
							if (workList.refCount > 0) {
								GameProgress.pairedBy.put(GameProgress.other, workList.clone());
								workList = (IntList) GameProgress.pairedBy.get(GameProgress.other);
							}
							workList.remove(GameProgress.subject);
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.other = savedOther;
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
		while (outerIndex < outerGroup.count) {
			if (outerGroup.items[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.items[outerIndex])
					&& !w.getSprite(outerGroup.items[outerIndex]).isHidden()) {
				GameProgress.subject = outerGroup.items[outerIndex];
				innerGroup = SpriteManager.groups[520];
				SpriteManager.groupCounters[520]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.count) {
					if (innerGroup.items[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.items[innerIndex])
							&& !w.getSprite(innerGroup.items[innerIndex]).isHidden()) {
						GameProgress.other = innerGroup.items[innerIndex];
						if (GameProgress.other != GameProgress.subject
								&& (!w.updating || !w.getSprite(GameProgress.other).active || !w.getSprite(GameProgress.subject).active)) {
							Integer integer = resolveState(w, GameProgress.subject, GameProgress.other, true, true);
							// x + width * 2880 / 5760 is the subject's horizontal midpoint.
							// Example: x 1000 and width 400 give 1200.
							if (integer == OVERLAP && ((Effect) GameProgress.pairs.get(GameProgress.subject)).value == 2880L) {
								ScheduleUpdater.centerOn(GameProgress.other,
										(int) (Geometry.x(w, GameProgress.subject) + Geometry.width(w, GameProgress.subject) * 2880L / 5760L),
										2880L, 1440L, 2880L);
							}
							if (integer == CLOSE_BLOCK) {
								int key = pairKey(GameProgress.subject, GameProgress.other, true);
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
									if (((Effect) GameProgress.pairs.get(GameProgress.subject)).value == 2880L) {
										ScheduleUpdater.centerOn(GameProgress.other,
												(int) (Geometry.x(w, GameProgress.subject) + Geometry.width(w, GameProgress.subject) * 2880L / 5760L),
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
		while (outerIndex < outerGroup.count) {
			if (outerGroup.items[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.items[outerIndex])
					&& !w.getSprite(outerGroup.items[outerIndex]).isHidden()) {
				GameProgress.subject = outerGroup.items[outerIndex];
				savedOther = GameProgress.other;
				iterList = (IntList) GameProgress.attached.get(GameProgress.subject);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.other = iterList.valueAt(innerIndex);
						if (GameProgress.other != GameProgress.subject
								&& (!w.updating || !w.getSprite(GameProgress.other).active || !w.getSprite(GameProgress.subject).active)
								&& resolveState(w, GameProgress.subject, GameProgress.other, false, false) == OVERLAP) {
							GameResources.soundPool.release((Effect) GameProgress.attachY.put(GameProgress.subject,
									GameResources.getSoundPool().obtain(Geometry.y(w, GameProgress.other))));
							// attachEnd is the other's y plus the subject's attachOffset minus the
							// subject's height. Example: y 200, offset 10 and height 50 give 160.
							// The sum is done in long and cast back to int.
							GameResources.soundPool.release((Effect) GameProgress.attachEnd.put(GameProgress.subject,
									GameResources.getSoundPool().obtain((int) ((long) Geometry.y(w, GameProgress.other)
											+ ((Effect) GameProgress.attachOffset.get(GameProgress.subject)).value
											- Geometry.height(w, GameProgress.subject)))));
							// Every live sprite in group 118 is refreshed once per overlapping
							// attached pair, so several overlaps in one scan refresh it several
							// times.
							targetGroup = SpriteManager.groups[118];
							SpriteManager.groupCounters[118]++;
							targetIndex = 0;
							while (targetIndex < targetGroup.count) {
								// Group 118 entries are not checked against activeSet, unlike the
								// outer and inner groups.
								if (targetGroup.items[targetIndex] != -1 && !w.getSprite(targetGroup.items[targetIndex]).isHidden()) {
									GameProgress.target = targetGroup.items[targetIndex];
									ScheduleUpdater.refresh(GameProgress.target);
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
				GameProgress.other = savedOther;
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
		while (outerIndex < outerGroup.count) {
			if (outerGroup.items[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.items[outerIndex])
					&& !w.getSprite(outerGroup.items[outerIndex]).isHidden()) {
				GameProgress.subject = outerGroup.items[outerIndex];
				innerGroup = SpriteManager.groups[507];
				SpriteManager.groupCounters[507]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.count) {
					if (innerGroup.items[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.items[innerIndex])
							&& !w.getSprite(innerGroup.items[innerIndex]).isHidden()) {
						GameProgress.other = innerGroup.items[innerIndex];
						if (GameProgress.other != GameProgress.subject
								&& (!w.updating || !w.getSprite(GameProgress.other).active || !w.getSprite(GameProgress.subject).active)
								&& resolveState(w, GameProgress.subject, GameProgress.other, true, false) == OVERLAP
								&& Geometry.speed(w, GameProgress.subject) > 0L) {
							if (((Effect) GameProgress.toggleMode.get(GameProgress.other)).value == 2880L) {
								// This runs only when the subject's vertical midpoint has a
								// smaller y than the other's. Example: y 100 and height 40 give
								// 120.
								if (Geometry.y(w, GameProgress.subject) + Geometry.height(w, GameProgress.subject) * 2880L / 5760L
										< Geometry.y(w, GameProgress.other) + Geometry.height(w, GameProgress.other) * 2880L / 5760L) {
									targetGroup = SpriteManager.groups[520];
									SpriteManager.groupCounters[520]++;
									targetIndex = 0;
									while (targetIndex < targetGroup.count) {
										if (targetGroup.items[targetIndex] != -1 && !w.getSprite(targetGroup.items[targetIndex]).isHidden()) {
											GameProgress.target = targetGroup.items[targetIndex];
											ScheduleUpdater.centerOn(GameProgress.target,
													(int) (Geometry.x(w, GameProgress.subject) + Geometry.width(w, GameProgress.subject) * 2880L / 5760L),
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
									savedValue = GameProgress.target;
									workList = (IntList) GameProgress.followers.get(GameProgress.subject);
									workList.beginIteration();
									auxIndex = 0;
									while (auxIndex < workList.capacity()) {
										if (workList.isOccupied(auxIndex)) {
											GameProgress.target = workList.valueAt(auxIndex);
											ScheduleUpdater.activate(GameProgress.target);
										}
										auxIndex++;
									}
									workList.endIteration();
									GameProgress.target = savedValue;
								}
							} else {
								// toggled keeps the id that is passed to notifyChange.
								int toggled = GameProgress.other;
								// negate the toggle value and report when it changed
								auxIndex = ((Effect) GameProgress.toggleValue.get(GameProgress.other)).value;
								// The negation is done in long before the cast. Example: 5 becomes
								// -5 and a change is reported, while 0 stays 0 and nothing is
								// reported.
								savedValue = (int) (0L - ((Effect) GameProgress.toggleValue.get(GameProgress.other)).value);
								GameResources.soundPool.release((Effect) GameProgress.toggleValue.put(GameProgress.other,
										GameResources.getSoundPool().obtain(savedValue)));
								if (auxIndex != savedValue) {
									GameScreen.instance.notifyChange(13, toggled);
								}
								savedTarget = GameProgress.target;
								workList = (IntList) GameProgress.followers.get(GameProgress.subject);
								workList.beginIteration();
								targetIndex = 0;
								while (targetIndex < workList.capacity()) {
									if (workList.isOccupied(targetIndex)) {
										GameProgress.target = workList.valueAt(targetIndex);
										ScheduleUpdater.deactivate(GameProgress.target);
									}
									targetIndex++;
								}
								workList.endIteration();
								GameProgress.target = savedTarget;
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
		while (outerIndex < outerGroup.count) {
			if (outerGroup.items[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.items[outerIndex])
					&& !w.getSprite(outerGroup.items[outerIndex]).isHidden()) {
				GameProgress.subject = outerGroup.items[outerIndex];
				innerGroup = SpriteManager.groups[369];
				SpriteManager.groupCounters[369]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.count) {
					if (innerGroup.items[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.items[innerIndex])
							&& !w.getSprite(innerGroup.items[innerIndex]).isHidden()) {
						GameProgress.other = innerGroup.items[innerIndex];
						if (GameProgress.other != GameProgress.subject
								&& (!w.updating || !w.getSprite(GameProgress.other).active || !w.getSprite(GameProgress.subject).active)
								&& resolveState(w, GameProgress.subject, GameProgress.other, false, false) == OVERLAP) {
							workList = (IntList) GameProgress.tracked.get(GameProgress.subject);
							if (workList.refCount > 0) {
								GameProgress.tracked.put(GameProgress.subject, workList.clone());
								workList = (IntList) GameProgress.tracked.get(GameProgress.subject);
							}
							workList.add(GameProgress.other);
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
		while (outerIndex < outerGroup.count) {
			if (outerGroup.items[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.items[outerIndex])
					&& !w.getSprite(outerGroup.items[outerIndex]).isHidden()) {
				GameProgress.subject = outerGroup.items[outerIndex];
				savedOther = GameProgress.other;
				iterList = (IntList) GameProgress.tracked.get(GameProgress.subject);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.other = iterList.valueAt(innerIndex);
						if (GameProgress.other != GameProgress.subject
								&& (!w.updating || !w.getSprite(GameProgress.other).active || !w.getSprite(GameProgress.subject).active)
								&& resolveState(w, GameProgress.subject, GameProgress.other, false, false) == SAME) {
							workList = (IntList) GameProgress.tracked.get(GameProgress.subject);
							if (workList.refCount > 0) {
								GameProgress.tracked.put(GameProgress.subject, workList.clone());
								workList = (IntList) GameProgress.tracked.get(GameProgress.subject);
							}
							// Only the subject's tracked set changes; there is no reverse map to
							// update.
							workList.remove(GameProgress.other);
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.other = savedOther;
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
		while (outerIndex < outerGroup.count) {
			if (outerGroup.items[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.items[outerIndex])
					&& !w.getSprite(outerGroup.items[outerIndex]).isHidden()) {
				GameProgress.subject = outerGroup.items[outerIndex];
				innerGroup = SpriteManager.groups[520];
				SpriteManager.groupCounters[520]++;
				innerIndex = 0;
				while (innerIndex < innerGroup.count) {
					if (innerGroup.items[innerIndex] != -1 && !SpriteManager.activeSet.contains(innerGroup.items[innerIndex])
							&& !w.getSprite(innerGroup.items[innerIndex]).isHidden()) {
						GameProgress.other = innerGroup.items[innerIndex];
						if (GameProgress.other != GameProgress.subject
								&& (!w.updating || !w.getSprite(GameProgress.other).active || !w.getSprite(GameProgress.subject).active)) {
							Integer integer = resolveState(w, GameProgress.subject, GameProgress.other, true, true);
							// Only sprites of type 64 are pushed on overlap, and tracked is set to
							// 2880 before the push.
							if (integer == OVERLAP && Geometry.type(w, GameProgress.subject) == 64) {
								GameResources.soundPool.release((Effect) GameProgress.tracked.put(GameProgress.subject,
										GameResources.getSoundPool().obtain(2880)));
								// The midpoints are compared. A subject centred right of the other
								// pushes group 118 left; otherwise, including equal midpoints, the
								// group is pushed right.
								if (Geometry.x(w, GameProgress.subject) + 2880L * Geometry.width(w, GameProgress.subject) / 5760L
										> Geometry.x(w, GameProgress.other) + 2880L * Geometry.width(w, GameProgress.other) / 5760L) {
									targetGroup = SpriteManager.groups[118];
									SpriteManager.groupCounters[118]++;
									auxIndex = 0;
									while (auxIndex < targetGroup.count) {
										if (targetGroup.items[auxIndex] != -1 && !w.getSprite(targetGroup.items[auxIndex]).isHidden()) {
											GameProgress.target = targetGroup.items[auxIndex];
											ScheduleUpdater.pushLeft(GameProgress.target, 2880L, 1440L, 0L);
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
									while (auxIndex < targetGroup.count) {
										if (targetGroup.items[auxIndex] != -1 && !w.getSprite(targetGroup.items[auxIndex]).isHidden()) {
											GameProgress.target = targetGroup.items[auxIndex];
											ScheduleUpdater.pushRight(GameProgress.target, 2880L, 1440L, 0L);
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
								int key = pairKey(GameProgress.subject, GameProgress.other, true);
								if (!contactSince.containsKey(key)) {
									GameResources.soundPool.release((Effect) contactSince.put(key, GameResources.getSoundPool().obtain(tickCounter)));
								} else if (tickCounter - ((Effect) contactSince.get(key)).value >= 100) {
									if (!pendingSet.containsKey(key)) {
										pendingSet.put(key, lock);
									}
									// After 100 ticks of CLOSE_BLOCK, the push happens only while
									// tracked is still 0. The push sets tracked to 2880, so it
									// does not repeat until something else resets it.
									if (Geometry.type(w, GameProgress.subject) == 64
											&& ((Effect) GameProgress.tracked.get(GameProgress.subject)).value == 0L) {
										GameResources.soundPool.release((Effect) GameProgress.tracked.put(GameProgress.subject,
												GameResources.getSoundPool().obtain(2880)));
										if (Geometry.x(w, GameProgress.subject) + 2880L * Geometry.width(w, GameProgress.subject) / 5760L
												> Geometry.x(w, GameProgress.other) + 2880L * Geometry.width(w, GameProgress.other) / 5760L) {
											targetGroup = SpriteManager.groups[118];
											SpriteManager.groupCounters[118]++;
											targetIndex = 0;
											while (targetIndex < targetGroup.count) {
												if (targetGroup.items[targetIndex] != -1 && !w.getSprite(targetGroup.items[targetIndex]).isHidden()) {
													GameProgress.target = targetGroup.items[targetIndex];
													ScheduleUpdater.pushLeft(GameProgress.target, 2880L, 1440L, 0L);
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
											while (targetIndex < targetGroup.count) {
												if (targetGroup.items[targetIndex] != -1 && !w.getSprite(targetGroup.items[targetIndex]).isHidden()) {
													GameProgress.target = targetGroup.items[targetIndex];
													ScheduleUpdater.pushRight(GameProgress.target, 2880L, 1440L, 0L);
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
		while (outerIndex < outerGroup.count) {
			if (outerGroup.items[outerIndex] != -1 && !SpriteManager.activeSet.contains(outerGroup.items[outerIndex])
					&& !w.getSprite(outerGroup.items[outerIndex]).isHidden()) {
				GameProgress.subject = outerGroup.items[outerIndex];
				savedOther = GameProgress.other;
				iterList = (IntList) GameProgress.neighbours.get(GameProgress.subject);
				iterList.beginIteration();
				innerIndex = 0;
				while (innerIndex < iterList.capacity()) {
					if (iterList.isOccupied(innerIndex)) {
						GameProgress.other = iterList.valueAt(innerIndex);
						if (GameProgress.other != GameProgress.subject
								&& (!w.updating || !w.getSprite(GameProgress.other).active || !w.getSprite(GameProgress.subject).active)) {
							Integer integer = resolveState(w, GameProgress.subject, GameProgress.other, false, false);
							if (integer == OVERLAP) {
								// place the subject beside the neighbour and stop it
								if (Geometry.x(w, GameProgress.other) <= Geometry.x(w, GameProgress.subject)) {
									// leftEdge is set to 0 while the subject is blocked on that
									// side. The SAME branch below sets it back to 2880.
									GameResources.soundPool.release((Effect) GameProgress.leftEdge.put(GameProgress.subject,
											GameResources.getSoundPool().obtain(0)));
									// This places the subject on the neighbour's right,
									// overlapping it by 2880. Example: neighbour x 1000 and width
									// 5760 give x 3880.
									ScheduleUpdater.setX(GameProgress.subject,
											(int) (Geometry.x(w, GameProgress.other) + Geometry.width(w, GameProgress.other) - 2880L));
								} else {
									GameResources.soundPool.release((Effect) GameProgress.rightEdge.put(GameProgress.subject,
											GameResources.getSoundPool().obtain(0)));
									// This places the subject on the neighbour's left, with the
									// same 2880 overlap. Example: neighbour x 10000 and subject
									// width 5760 give 7120.
									ScheduleUpdater.setX(GameProgress.subject,
											(int) ((long) Geometry.x(w, GameProgress.other) - Geometry.width(w, GameProgress.subject) + 2880L));
								}
								// Both speed components are cleared so the snapped position is
								// kept.
								ScheduleUpdater.setSpeedX(GameProgress.subject, 0L);
								ScheduleUpdater.setSpeedY(GameProgress.subject, 0L);
							}
							// SAME marks the side as free again with 2880, using the same
							// left/right rule as above.
							if (integer == SAME) {
								if (Geometry.x(w, GameProgress.other) <= Geometry.x(w, GameProgress.subject)) {
									GameResources.soundPool.release((Effect) GameProgress.leftEdge.put(GameProgress.subject,
											GameResources.getSoundPool().obtain(2880)));
								} else {
									GameResources.soundPool.release((Effect) GameProgress.rightEdge.put(GameProgress.subject,
											GameResources.getSoundPool().obtain(2880)));
								}
							}
						}
					}
					innerIndex++;
				}
				iterList.endIteration();
				GameProgress.other = savedOther;
			}
			outerIndex++;
		}
		SpriteManager.groupCounters[548]--;
		if (SpriteManager.groupCounters[548] < 0) {
			SpriteManager.groupCounters[548] = 0;
		}
	}
}
