package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.ScreenState;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.SpriteObject;
import app.core.pool.Effect;
import platforms.media.GameResources;

// Each handler saves the shared context (current object, slot, list),
// works on the given object and restores the context at the end.
public final class ScheduleUpdater {

	public static final void moveToStart(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// Places the object at the start point directly, where moveToStored calls moveTowards.
		placeAt(GameProgress.spare0, Geometry.getStartX(w, GameProgress.spare0), Geometry.getStartY(w, GameProgress.spare0));
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void moveToStored(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		moveTowards(GameProgress.spare0, Geometry.getStoredX(w, GameProgress.spare0), Geometry.getStoredY(w, GameProgress.spare0));
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void startChannelEffect(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		GameFacade.startChannel(18, 378, 0);
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void enterModeA(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// Skipped when already in mode 23040, so a repeated call does not restart animation 80 or
		// rewrite activeFlag.
		if (((Effect) GameProgress.modeValue.get(GameProgress.spare0)).value != 23040L) {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setAnimation(w, GameProgress.store, 80);
			GameResources.soundPool.release((Effect) GameProgress.modeValue.put(GameProgress.spare0, GameResources.getSoundPool().obtain(23040)));
			GameResources.soundPool.release((Effect) GameProgress.activeFlag.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
		}
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void enterModeB(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// Same guard for mode 25920 and animation 81.
		if (((Effect) GameProgress.modeValue.get(GameProgress.spare0)).value != 25920L) {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setAnimation(w, GameProgress.store, 81);
			GameResources.soundPool.release((Effect) GameProgress.modeValue.put(GameProgress.spare0, GameResources.getSoundPool().obtain(25920)));
			GameResources.soundPool.release((Effect) GameProgress.activeFlag.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
		}
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void refreshModeAnimation(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// Modes 2880 and 20160 share animation 82, 8640 gives 83 and 11520 gives 84. Any other
		// mode leaves the animation unchanged.
		if (((Effect) GameProgress.modeValue.get(GameProgress.spare0)).value != 2880L && ((Effect) GameProgress.modeValue.get(GameProgress.spare0)).value != 20160L) {
			if (((Effect) GameProgress.modeValue.get(GameProgress.spare0)).value == 8640L) {
				GameProgress.store = w.getSprite(GameProgress.spare0);
				GameFacade.switchAnimation(w, GameProgress.store, 83, true);
			} else if (((Effect) GameProgress.modeValue.get(GameProgress.spare0)).value == 11520L) {
				GameProgress.store = w.getSprite(GameProgress.spare0);
				GameFacade.switchAnimation(w, GameProgress.store, 84, true);
			}
		} else {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.switchAnimation(w, GameProgress.store, 82, true);
		}
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void updateGroupTotals(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// Zeroed before the group 119 walk; the branch below tests what is left after
		// collectGroupValue has run on every live member.
		GameProgress.counters[13] = 0;
		// Group locks keep the member lists stable while they are walked.
		IntList2 sourceGroup = SpriteManager.groups[119];
		// The lock count stays raised for the whole walk. Entries of -1 and removed sprites are
		// skipped.
		SpriteManager.groupCounters[119]++;
		for (int i = 0; i < sourceGroup.size; i++) {
			if (sourceGroup.values[i] != -1 && !w.getSprite(sourceGroup.values[i]).isHidden()) {
				GameProgress.spare1 = sourceGroup.values[i];
				collectGroupValue(GameProgress.spare1);
			}
		}
		SpriteManager.groupCounters[119]--;
		// Clamped so an extra decrement never leaves the lock count negative; the same holds for
		// every group walk here.
		if (SpriteManager.groupCounters[119] < 0) {
			SpriteManager.groupCounters[119] = 0;
		}
		if (GameProgress.counters[13] > 0L) {
			IntList2 targetGroup = SpriteManager.groups[120];
			SpriteManager.groupCounters[120]++;
			for (int i = 0; i < targetGroup.size; i++) {
				if (targetGroup.values[i] != -1 && !w.getSprite(targetGroup.values[i]).isHidden()) {
					GameProgress.spare1 = targetGroup.values[i];
					onGroupPositive(GameProgress.spare1);
				}
			}
			SpriteManager.groupCounters[120]--;
			if (SpriteManager.groupCounters[120] < 0) {
				SpriteManager.groupCounters[120] = 0;
			}
		} else {
			IntList2 targetGroup = SpriteManager.groups[120];
			SpriteManager.groupCounters[120]++;
			for (int i = 0; i < targetGroup.size; i++) {
				if (targetGroup.values[i] != -1 && !w.getSprite(targetGroup.values[i]).isHidden()) {
					GameProgress.spare1 = targetGroup.values[i];
					onGroupEmpty(GameProgress.spare1);
				}
			}
			SpriteManager.groupCounters[120]--;
			if (SpriteManager.groupCounters[120] < 0) {
				SpriteManager.groupCounters[120] = 0;
			}
		}
		// Runs after either branch, so refreshGroupMember always follows onGroupPositive or
		// onGroupEmpty for group 120.
		IntList2 targetGroup = SpriteManager.groups[120];
		SpriteManager.groupCounters[120]++;
		for (int i = 0; i < targetGroup.size; i++) {
			if (targetGroup.values[i] != -1 && !w.getSprite(targetGroup.values[i]).isHidden()) {
				GameProgress.spare1 = targetGroup.values[i];
				refreshGroupMember(GameProgress.spare1);
			}
		}
		SpriteManager.groupCounters[120]--;
		if (SpriteManager.groupCounters[120] < 0) {
			SpriteManager.groupCounters[120] = 0;
		}
		// 28800 / 2880 is 10, so this subtracts ten times (counters[13] - 2880). A total of 5760
		// takes off 28800, and 2880 takes off nothing. The loops above change only currentSlot, so
		// currentIndex still names this object here.
		GameProgress.counters[14] = (int) ((long) ((Effect) GameProgress.targetValue.get(GameProgress.spare0)).value - Geometry.viewX(w) - (GameProgress.counters[13] - 2880L) * 28800L / 2880L);
		IntList2 offsetGroup = SpriteManager.groups[119];
		SpriteManager.groupCounters[119]++;
		for (int i = 0; i < offsetGroup.size; i++) {
			if (offsetGroup.values[i] != -1 && !w.getSprite(offsetGroup.values[i]).isHidden()) {
				GameProgress.spare1 = offsetGroup.values[i];
				applyGroupOffset(GameProgress.spare1, 57600L);
			}
		}
		SpriteManager.groupCounters[119]--;
		if (SpriteManager.groupCounters[119] < 0) {
			SpriteManager.groupCounters[119] = 0;
		}
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void toggleAndSpawnMarker(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// Any animation other than 28 becomes 28, so the toggle only alternates once the object
		// shows 28 or 29.
		if (Geometry.getAnimation(w, GameProgress.spare0) == 28) {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setAnimation(w, GameProgress.store, 29);
		} else {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setAnimation(w, GameProgress.store, 28);
		}
		int savedSlot = GameProgress.spare1;
		IntList children = (IntList) GameProgress.childList.get(GameProgress.spare0);
		// Children are walked between beginIteration and endIteration. Unset slots are skipped,
		// and currentSlot is restored after the walk.
		children.beginIteration();
		for (int i = 0; i < children.capacity(); i++) {
			if (children.isSet(i)) {
				GameProgress.spare1 = children.get(i);
				onLinkedToggle(GameProgress.spare1);
			}
		}
		children.endIteration();
		GameProgress.spare1 = savedSlot;
		resetToTime(GameProgress.spare0);
		LevelBuilder factory = LevelBuilder.instance;
		int newId = LevelBuilder.create(546, Geometry.viewX(w), Geometry.viewY(w), Integer.MAX_VALUE, false, 13, true);
		int savedIndex = GameProgress.spare0;
		int savedParent = GameProgress.spare3;
		// parentIndex and currentIndex are switched before init, so during init and the placement
		// below the new object is current and this object is its parent. Both are put back
		// afterwards.
		GameProgress.spare3 = GameProgress.spare0;
		GameProgress.spare0 = newId;
		LevelBuilder.init(newId);
		// Centred horizontally above the parent.
		GameProgress.store = w.getSprite(GameProgress.spare0);
		// 2880 * d / 5760 is d / 2. A parent 100 wide and a marker 40 wide put the marker 30 right
		// of the parent's x. y is the parent's y minus 11520 and minus the marker's own height.
		GameFacade.setPosition(GameProgress.store, (int) (Geometry.getX(w, GameProgress.spare3) + 2880L * ((long) Geometry.getWidth(w, GameProgress.spare3) - Geometry.getWidth(w, GameProgress.spare0)) / 5760L),
				(int) (Geometry.getY(w, GameProgress.spare3) - 11520L - Geometry.getHeight(w, GameProgress.spare0)));
		GameProgress.spare0 = savedIndex;
		GameProgress.spare3 = savedParent;
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void resetToTime(int index) {

		SpriteManager w = GameScreen.instance.spriteManager;

		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;

		GameProgress.spare0 = index;

		// Runs only while progress[83] is 2880; both branches end by starting 522 on channel 14.
		if (GameProgress.progress[83] == 2880L) {
			if (GameFacade.isChannelActive(14, 0, false)) {
				GameFacade.startChannel(14, 522, 0, false);
			} else {
				GameFacade.stopChannel(14, 0);
				GameFacade.startChannel(14, 522, 0, false);
			}
		}

		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void linkDependents(int index) {

		SpriteManager w = GameScreen.instance.spriteManager;

		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;

		GameProgress.spare0 = index;

		// Two passes over the same members: every cell list is emptied first and only then
		// refilled, so running this again rebuilds the lists instead of appending duplicates.
		int tmpSlot = GameProgress.spare1;
		IntList oldGroupList = (IntList) GameProgress.groupLists.get(GameProgress.spare0);
		oldGroupList.beginIteration();
		for (int i = 0; i < oldGroupList.capacity(); i++) {
			if (oldGroupList.isSet(i)) {
				GameProgress.spare1 = oldGroupList.get(i);

				// Sdílený seznam se před úpravou zkopíruje.
				IntList oldCellList = (IntList) GameProgress.cellLists.get(GameProgress.spare1);
				{ if (oldCellList.refCount > 0) {
					GameProgress.cellLists.put(GameProgress.spare1, oldCellList.clone());
					// Re-read so that clear() acts on the stored copy; clearing the old reference
					// would change the list its other holders still share.
					oldCellList = (IntList) GameProgress.cellLists.get(GameProgress.spare1);
				} }

				oldCellList.clear();
			}
		}
		oldGroupList.endIteration();
		GameProgress.spare1 = tmpSlot;

		tmpSlot = GameProgress.spare1;
		oldGroupList = (IntList) GameProgress.groupLists.get(GameProgress.spare0);
		oldGroupList.beginIteration();
		for (int i = 0 ; i < oldGroupList.capacity(); i++) {
			if (oldGroupList.isSet(i)) {
				GameProgress.spare1 = oldGroupList.get(i);

				int tmpTmpSlot = GameProgress.spare2;
				// The participant list comes from currentIndex, not from the member, so every
				// member receives the same participants.
				IntList participantList = (IntList) GameProgress.schedulesB.get(GameProgress.spare0);
				participantList.beginIteration();
				for (int j = 0; j < participantList.capacity(); j++) {
					if (participantList.isSet(j)) {
						GameProgress.spare2 = participantList.get(j);

						// Fetched again for each participant because the copy step below may have
						// replaced the stored list on an earlier pass.
						IntList cellListForParticipant = (IntList) GameProgress.cellLists.get(GameProgress.spare1);

						// Sdílený seznam se před úpravou zkopíruje.
						{ if (cellListForParticipant.refCount > 0) {
							GameProgress.cellLists.put(GameProgress.spare1, cellListForParticipant.clone());
							cellListForParticipant = (IntList) GameProgress.cellLists.get(GameProgress.spare1);
						} }

						cellListForParticipant.add(GameProgress.spare2);
					}
				}

				participantList.endIteration();
				GameProgress.spare2 = tmpTmpSlot;
			}
		}
		oldGroupList.endIteration();
		GameProgress.spare1 = tmpSlot;

		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void setupInstance(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// The value replaced by each put is handed back to the sound pool and the new one is
		// obtained from it; every flag write here follows this pattern.
		GameResources.soundPool.release((Effect) GameProgress.enabledFlag.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
		GameResources.soundPool.release((Effect) GameProgress.counterValue.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
		GameResources.soundPool.release((Effect) GameProgress.schedulesB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
		// rollKindAndValue runs before rollFrame and both overwrite rollValue, so after setup it
		// holds the frame roll.
		rollKindAndValue(GameProgress.spare0);
		rollFrame(GameProgress.spare0);
		GameProgress.store = w.getSprite(GameProgress.spare0);
		GameFacade.startTimer(33, GameProgress.spare0, GameProgress.store, 300, false);
		// Timer 34 fires after a random delay between 8640000 and 14400000 plus randomOffset(0),
		// converted by FixedPoint.toInt. Timer 33 uses a fixed 300.
		GameFacade.startTimer(34, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long) Geometry.randomRange(0, 8640000L, 14400000L) + Geometry.randomOffset(0)), false);
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void hideOffscreen(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		GameProgress.store = w.getSprite(GameProgress.spare0);
		// Velocity and acceleration are zeroed too, so the object stays at the far-off position
		// instead of moving away from it.
		GameFacade.setPosition(GameProgress.store, -2880000, -2880000);
		GameFacade.setVelocity(GameProgress.store, 0, 0);
		GameFacade.setAcceleration(GameProgress.store, 0, 0);
		GameResources.soundPool.release((Effect) GameProgress.hiddenFlag.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void spawnValueChild(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		int newId = w.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[552], 598, 69, 18, 14, Geometry.viewX(w), Geometry.viewY(w), Integer.MAX_VALUE, null, false));
		int savedIndex = GameProgress.spare0;
		int savedParent = GameProgress.spare3;
		int savedSlot = GameProgress.spare1;
		GameProgress.spare3 = GameProgress.spare0;
		GameProgress.spare0 = newId;
		// currentSlot also points at the new object during init. All three fields are restored
		// before the remaining steps act on this object.
		GameProgress.spare1 = newId;
		LevelBuilder.init(newId);
		// Centred on the parent.
		GameProgress.store = w.getSprite(GameProgress.spare0);
		// Halving the difference on both axes: a parent 100 by 60 and a child 40 by 20 give
		// offsets of 30 and 20.
		GameFacade.setPosition(GameProgress.store, (int) (Geometry.getX(w, GameProgress.spare3) + 2880L * ((long) Geometry.getWidth(w, GameProgress.spare3) - Geometry.getWidth(w, GameProgress.spare0)) / 5760L),
				(int) (Geometry.getY(w, GameProgress.spare3) + 2880L * ((long) Geometry.getHeight(w, GameProgress.spare3) - Geometry.getHeight(w, GameProgress.spare0)) / 5760L));
		// The long value is narrowed to int; anything outside the int range would wrap.
		setChildValue(GameProgress.spare0, (int) (long) ((Effect) GameProgress.groupLists.get(GameProgress.spare3)).value);
		GameProgress.spare0 = savedIndex;
		GameProgress.spare3 = savedParent;
		GameProgress.spare1 = savedSlot;
		GameResources.soundPool.release((Effect) GameProgress.schedulesB.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
		// hideOffscreen saves and restores the context itself, so currentIndex still names this
		// object for the steps after it.
		hideOffscreen(GameProgress.spare0);
		GameResources.soundPool.release((Effect) GameProgress.counterValue.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
		// counters[15] is updated before the group 113 walk, so onValueAdded sees the new sum.
		GameProgress.counters[15] = (int) (long) ((Effect) GameProgress.groupLists.get(GameProgress.spare0)).value + GameProgress.counters[15];
		IntList2 group = SpriteManager.groups[113];
		SpriteManager.groupCounters[113]++;
		for (int i = 0; i < group.size; i++) {
			if (group.values[i] != -1 && !w.getSprite(group.values[i]).isHidden()) {
				GameProgress.spare1 = group.values[i];
				onValueAdded(GameProgress.spare1);
			}
		}
		SpriteManager.groupCounters[113]--;
		if (SpriteManager.groupCounters[113] < 0) {
			SpriteManager.groupCounters[113] = 0;
		}
		// Incremented before the milestone check so the check sees the new total.
		GameProgress.progress[75] = GameProgress.progress[75] + 2880;
		checkScoreMilestones(GameProgress.spare0);
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void checkScoreMilestones(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// Only the highest tier reached is checked. A total of 720000 or more never reaches the
		// 144000 test, so tier flag 54 stays unset if it was not awarded before the total passed
		// 720000. Each tier flag is set to 2880 on award, so every tier fires at most once.
		if (GameProgress.progress[75] >= 1440000L) {
			if (GameProgress.progress[56] == 0L) {
				GameProgress.progress[56] = 2880;
				GameProgress.progress[88] = GameProgress.progress[88] + 2880;
				LevelBuilder factory = LevelBuilder.instance;
				int newId = LevelBuilder.create(117, Geometry.viewX(w), Geometry.viewY(w), Integer.MAX_VALUE, false, 20, true);
				int savedIndex = GameProgress.spare0;
				int savedParent = GameProgress.spare3;
				GameProgress.spare3 = GameProgress.spare0;
				GameProgress.spare0 = newId;
				LevelBuilder.init(newId);
				showMilestone(GameProgress.spare0, 34560L);
				GameProgress.spare0 = savedIndex;
				GameProgress.spare3 = savedParent;
			}
		} else if (GameProgress.progress[75] >= 720000L) {
			if (GameProgress.progress[55] == 0L) {
				GameProgress.progress[55] = 2880;
				GameProgress.progress[88] = GameProgress.progress[88] + 2880;
				LevelBuilder factory = LevelBuilder.instance;
				int newId = LevelBuilder.create(117, Geometry.viewX(w), Geometry.viewY(w), Integer.MAX_VALUE, false, 20, true);
				int savedIndex = GameProgress.spare0;
				int savedParent = GameProgress.spare3;
				GameProgress.spare3 = GameProgress.spare0;
				GameProgress.spare0 = newId;
				LevelBuilder.init(newId);
				showMilestone(GameProgress.spare0, 31680L);
				GameProgress.spare0 = savedIndex;
				GameProgress.spare3 = savedParent;
			}
		} else if (GameProgress.progress[75] >= 144000L && GameProgress.progress[54] == 0L) {
			GameProgress.progress[54] = 2880;
			GameProgress.progress[88] = GameProgress.progress[88] + 2880;
			LevelBuilder factory = LevelBuilder.instance;
			int newId = LevelBuilder.create(117, Geometry.viewX(w), Geometry.viewY(w), Integer.MAX_VALUE, false, 20, true);
			int savedIndex = GameProgress.spare0;
			int savedParent = GameProgress.spare3;
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = newId;
			LevelBuilder.init(newId);
			showMilestone(GameProgress.spare0, 28800L);
			GameProgress.spare0 = savedIndex;
			GameProgress.spare3 = savedParent;
		}
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void rollKindAndValue(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// Bands are 2880 wide over 0 to 20160. Below 2880 gives animation 63 and 43200, below 5760
		// gives 31 and 14400, below 8640 gives 19 and 20160, and below 11520 gives 32 and 72000.
		// Below 14400 gives 33 and 28800, below 17280 gives 34 and 43200, below 20160 gives 35 and
		// 57600, and 20160 or more gives 85 and 20160.
		GameResources.soundPool.release((Effect) GameProgress.rollValue.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) Geometry.randomRange(0, 0L, 20160L) + Geometry.randomOffset(0)))));
		if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 11520L) {
			if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 5760L) {
				if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 2880L) {
					GameProgress.store = w.getSprite(GameProgress.spare0);
					GameFacade.setAnimation(w, GameProgress.store, 63);
					GameResources.soundPool.release((Effect) GameProgress.groupLists.put(GameProgress.spare0, GameResources.getSoundPool().obtain(43200)));
				} else {
					GameProgress.store = w.getSprite(GameProgress.spare0);
					GameFacade.setAnimation(w, GameProgress.store, 31);
					GameResources.soundPool.release((Effect) GameProgress.groupLists.put(GameProgress.spare0, GameResources.getSoundPool().obtain(14400)));
				}
			} else if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 8640L) {
				GameProgress.store = w.getSprite(GameProgress.spare0);
				GameFacade.setAnimation(w, GameProgress.store, 19);
				GameResources.soundPool.release((Effect) GameProgress.groupLists.put(GameProgress.spare0, GameResources.getSoundPool().obtain(20160)));
			} else {
				GameProgress.store = w.getSprite(GameProgress.spare0);
				GameFacade.setAnimation(w, GameProgress.store, 32);
				GameResources.soundPool.release((Effect) GameProgress.groupLists.put(GameProgress.spare0, GameResources.getSoundPool().obtain(72000)));
			}
		} else if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 17280L) {
			if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 14400L) {
				GameProgress.store = w.getSprite(GameProgress.spare0);
				GameFacade.setAnimation(w, GameProgress.store, 33);
				GameResources.soundPool.release((Effect) GameProgress.groupLists.put(GameProgress.spare0, GameResources.getSoundPool().obtain(28800)));
			} else {
				GameProgress.store = w.getSprite(GameProgress.spare0);
				GameFacade.setAnimation(w, GameProgress.store, 34);
				GameResources.soundPool.release((Effect) GameProgress.groupLists.put(GameProgress.spare0, GameResources.getSoundPool().obtain(43200)));
			}
		} else if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 20160L) {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setAnimation(w, GameProgress.store, 35);
			GameResources.soundPool.release((Effect) GameProgress.groupLists.put(GameProgress.spare0, GameResources.getSoundPool().obtain(57600)));
		} else {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setAnimation(w, GameProgress.store, 85);
			GameResources.soundPool.release((Effect) GameProgress.groupLists.put(GameProgress.spare0, GameResources.getSoundPool().obtain(20160)));
		}
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void rollFrame(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// Rolled afresh, so the frame does not depend on the kind chosen by rollKindAndValue. The
		// same bands map to frames 0, 2, 5, 3, 6, 7, 1 and 4.
		GameResources.soundPool.release((Effect) GameProgress.rollValue.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((long) Geometry.randomRange(0, 0L, 20160L) + Geometry.randomOffset(0)))));
		if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 11520L) {
			if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 5760L) {
				if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 2880L) {
					GameProgress.store = w.getSprite(GameProgress.spare0);
					GameFacade.setFrame(GameProgress.store, 0, false);
				} else {
					GameProgress.store = w.getSprite(GameProgress.spare0);
					GameFacade.setFrame(GameProgress.store, 2, false);
				}
			} else if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 8640L) {
				GameProgress.store = w.getSprite(GameProgress.spare0);
				GameFacade.setFrame(GameProgress.store, 5, false);
			} else {
				GameProgress.store = w.getSprite(GameProgress.spare0);
				GameFacade.setFrame(GameProgress.store, 3, false);
			}
		} else if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 17280L) {
			if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 14400L) {
				GameProgress.store = w.getSprite(GameProgress.spare0);
				GameFacade.setFrame(GameProgress.store, 6, false);
			} else {
				GameProgress.store = w.getSprite(GameProgress.spare0);
				GameFacade.setFrame(GameProgress.store, 7, false);
			}
		} else if (((Effect) GameProgress.rollValue.get(GameProgress.spare0)).value < 20160L) {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setFrame(GameProgress.store, 1, false);
		} else {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setFrame(GameProgress.store, 4, false);
		}
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void checkSecondScoreMilestone(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// Awarded once: flag 63 is set to 2880, and progress[88] counts the award like the other
		// milestones.
		if (GameProgress.progress[79] >= 288000L && GameProgress.progress[63] == 0L) {
			GameProgress.progress[63] = 2880;
			GameProgress.progress[88] = GameProgress.progress[88] + 2880;
			LevelBuilder factory = LevelBuilder.instance;
			int newId = LevelBuilder.create(117, Geometry.viewX(w), Geometry.viewY(w), Integer.MAX_VALUE, false, 20, true);
			int savedIndex = GameProgress.spare0;
			int savedParent = GameProgress.spare3;
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = newId;
			LevelBuilder.init(newId);
			showMilestone(GameProgress.spare0, 54720L);
			GameProgress.spare0 = savedIndex;
			GameProgress.spare3 = savedParent;
		}
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void activateIfIdle(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		// count() * 2880 is zero only when the pending list is empty, so the toggle happens only
		// while nothing is pending.
		if (((IntList) GameProgress.pendingList.get(GameProgress.spare0)).count() * 2880 == 0L) {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setAnimation(w, GameProgress.store, 28);
			GameResources.soundPool.release((Effect) GameProgress.toggleFlag.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
			int savedSlot = GameProgress.spare1;
			IntList linked = (IntList) GameProgress.linkedList.get(GameProgress.spare0);
			linked.beginIteration();
			for (int i = 0; i < linked.capacity(); i++) {
				if (linked.isSet(i)) {
					GameProgress.spare1 = linked.get(i);
					onLinkedToggle(GameProgress.spare1);
				}
			}
			linked.endIteration();
			GameProgress.spare1 = savedSlot;
			LevelBuilder factory = LevelBuilder.instance;
			int newId = LevelBuilder.create(546, Geometry.viewX(w), Geometry.viewY(w), Integer.MAX_VALUE, false, 13, true);
			int savedIndex = GameProgress.spare0;
			int savedParent = GameProgress.spare3;
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = newId;
			LevelBuilder.init(newId);
			GameProgress.store = w.getSprite(GameProgress.spare0);
			// Same centring as in toggleAndSpawnMarker, but the marker is raised by 86400 instead
			// of 11520.
			GameFacade.setPosition(GameProgress.store, (int) (Geometry.getX(w, GameProgress.spare3) + 2880L * ((long) Geometry.getWidth(w, GameProgress.spare3) - Geometry.getWidth(w, GameProgress.spare0)) / 5760L),
					(int) (Geometry.getY(w, GameProgress.spare3) - 86400L - Geometry.getHeight(w, GameProgress.spare0)));
			GameProgress.spare0 = savedIndex;
			GameProgress.spare3 = savedParent;
			// Called after currentIndex is restored, so onToggled receives this object, not the
			// marker.
			onToggled(GameProgress.spare0);
		}
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}

	public static final void deactivateIfIdle(int index) {
		SpriteManager w = GameScreen.instance.spriteManager;
		int oldIndex = GameProgress.spare0;
		int oldSlot = GameProgress.spare1;
		IntList2 oldList = GameProgress.scratchA;
		GameProgress.spare0 = index;
		if (((IntList) GameProgress.pendingList.get(GameProgress.spare0)).count() * 2880 == 0L) {
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setAnimation(w, GameProgress.store, 29);
			GameResources.soundPool.release((Effect) GameProgress.toggleFlag.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
			int savedSlot = GameProgress.spare1;
			IntList linked = (IntList) GameProgress.linkedList.get(GameProgress.spare0);
			linked.beginIteration();
			for (int i = 0; i < linked.capacity(); i++) {
				if (linked.isSet(i)) {
					GameProgress.spare1 = linked.get(i);
					onLinkedToggle(GameProgress.spare1);
				}
			}
			linked.endIteration();
			GameProgress.spare1 = savedSlot;
			LevelBuilder factory = LevelBuilder.instance;
			int newId = LevelBuilder.create(546, Geometry.viewX(w), Geometry.viewY(w), Integer.MAX_VALUE, false, 13, true);
			int savedIndex = GameProgress.spare0;
			int savedParent = GameProgress.spare3;
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = newId;
			LevelBuilder.init(newId);
			GameProgress.store = w.getSprite(GameProgress.spare0);
			GameFacade.setPosition(GameProgress.store, (int) (Geometry.getX(w, GameProgress.spare3) + 2880L * ((long) Geometry.getWidth(w, GameProgress.spare3) - Geometry.getWidth(w, GameProgress.spare0)) / 5760L),
					(int) (Geometry.getY(w, GameProgress.spare3) - 86400L - Geometry.getHeight(w, GameProgress.spare0)));
			GameProgress.spare0 = savedIndex;
			GameProgress.spare3 = savedParent;
			onToggled(GameProgress.spare0);
		}
		GameProgress.spare0 = oldIndex;
		GameProgress.spare1 = oldSlot;
		GameProgress.scratchA = oldList;
	}
}
