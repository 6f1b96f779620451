package app.schedule;

import static app.core.GameProgress.*;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.SpriteObject;
import app.core.pool.Effect;
import platforms.media.GameResources;

public final class ScheduleUpdater {

	public static final void adjustStartTime(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		// Each handler saves the shared slot state and restores it before returning.
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		// Zero when the slot list has no first entry (-1); 2880 selects the branch below.
		long l0 = ((IntList)slotLists.get(currentSlot)).firstValue() == -1 ? 0L : ((Effect)effectsById.get(((IntList)slotLists.get(currentSlot)).firstValue())).value;
		if (l0 == 2880L) {
			if ((long)((Effect)slotStartTime.get(currentSlot)).value > ((Effect)slotEndTime.get(currentSlot)).value) {
				long l1 = ((Effect)startEffects.get(currentSlot)).value;
				long l2 = Geometry.getHeight(sm, currentSlot);
				// Rewinds only while start plus height stays below base time plus one unit.
				if (l1 + l2 < ((Effect)baseTime.get(currentSlot)).value + 2880L) {
					// List.set returns the replaced Effect, which goes back to the pool, so the
					// list keeps sole use of the new one. The start is pulled back one unit from
					// the slot start time.
					GameResources.soundPool.recycle((Effect)startEffects.set(currentSlot, GameResources.getSoundPool().obtain((int)(((Effect)slotStartTime.get(currentSlot)).value - 2880L))));
					applyToChildrenB(currentSlot, 0L);
					propagateAwards(currentSlot, 1152000L);
				}
				// Runs whenever start is after end, whether or not the rewind above happened.
				resetLinks(currentSlot);
			}
			else if ((long)((Effect)slotStartTime.get(currentSlot)).value == ((Effect)slotEndTime.get(currentSlot)).value) {
				GameResources.soundPool.recycle((Effect)startEffects.set(currentSlot, GameResources.getSoundPool().obtain((int)(((Effect)slotStartTime.get(currentSlot)).value - 2880L))));
				clampRangeC(currentSlot, (int)(long)((Effect)slotB.get(currentSlot)).value, (int)(long)((Effect)slotA.get(currentSlot)).value);
			}
		}
		else if ((long)((Effect)slotA.get(currentSlot)).value == ((Effect)slotC.get(currentSlot)).value) {
			clampRangeA(currentSlot, (int)(long)((Effect)slotD.get(currentSlot)).value, (int)(long)((Effect)slotStartTime.get(currentSlot)).value);
		}
		else {
			if ((long)((Effect)slotB.get(currentSlot)).value == ((Effect)slotE.get(currentSlot)).value) {
				clampRangeB(currentSlot, (int)(long)((Effect)slotD.get(currentSlot)).value, (int)(long)((Effect)slotStartTime.get(currentSlot)).value);
			}
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void checkBottomEdge(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		int i2 = Geometry.getY(sm, currentSlot);
		int i3 = Geometry.getHeight(sm, currentSlot);
		long l0 = i2 + i3;
		// Fires when the bottom edge (y plus height) sits exactly one unit above the value in
		// slotD.
		if (l0 - 2880L == ((Effect)slotD.get(currentSlot)).value) {
			processQueuedEvents(currentSlot);
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void sendDefaultPacket(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		GameFacade.sendPacked(8, 369, 0);
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	/** Runs once while flag 68 is unset: adds a link object and resets it to a fixed time. */
	public static final void triggerFlag68(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (progress[68] == 0L) {
			// The flag is set before the link is spawned, so any call that comes back here through
			// the event queue sees it set and spawns nothing. Flags 65 to 68 each add one unit to
			// p_fresh[88] at most once.
			progress[68] = 2880L;
			progress[88] += 2880;
			int i2 = LevelBuilder.instance.addLink(117, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 20, true);
			int i3 = currentSlot;
			int i4 = parentSlot;
			// The new link runs its event queue with the caller as parentSlot, and both slots are
			// restored right after.
			parentSlot = currentSlot;
			currentSlot = i2;
			LevelBuilder.runEventQueue(currentSlot);
			// Flags 65, 66, 67 and 68 reset their links to 21, 22, 23 and 24 units of 2880
			// respectively.
			resetToTime(currentSlot, 69120L);
			currentSlot = i3;
			parentSlot = i4;
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void applyViewOffset(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		tempSprite = sm.getSprite(currentSlot);
		GameFacade.setViewOffset(tempSprite, 2304000);
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void checkChildBounds(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		// The children may store their bounds in counters 9 and 10; the sentinel marks "not set".
		counters[9] = -2880000;
		counters[10] = -2880000;
		int i2 = savedSlot;
		IntList cid = (IntList)intLists.get(currentSlot);
		cid.beginIteration();
		int i3 = 0;
		while (i3 < cid.capacity()) {
			if (cid.isSet(i3)) {
				// Each set entry is visited with savedSlot pointing at it, and savedSlot is put
				// back once iteration ends.
				savedSlot = cid.valueAt(i3);
				updateTimeZoneOffset(savedSlot);
			}
			i3 += 1;
		}
		cid.endIteration();
		savedSlot = i2;
		// Both counters still at the sentinel means no child reported a bound.
		if (counters[9] == -2880000L && counters[10] == -2880000L) {
			IntList cid3 = (IntList)intListsB.get(currentSlot);
			// A shared list is copied before it is cleared.
			if (cid3.length > 0) {
				intListsB.set(currentSlot, cid3.clone());
				cid3 = (IntList)intListsB.get(currentSlot);
			}
			cid3.clear();
		}
		else if (counters[9] > Geometry.getX(sm, currentSlot)) {
			// Only a left bound in the left half of this slot's width counts. With x 1000 and
			// width 400 the half mark is 1200, and a bound of 1100 passes an offset of 100. A
			// bound past the half mark does nothing and does not fall through to the later
			// branches.
			if (counters[9] <= Geometry.getX(sm, currentSlot) + 2880L * Geometry.getWidth(sm, currentSlot) / 5760L) {
				int h0 = (int)((long)counters[9] - Geometry.getX(sm, currentSlot));
				rebuildIndex(currentSlot, h0, 0L);
				triggerFlag67(currentSlot);
			}
		}
		else if (counters[10] <= (long)Geometry.getX(sm, currentSlot) + Geometry.getWidth(sm, currentSlot)) {
			// This mirrors the left case: a right bound in the right half of the width passes its
			// offset from x together with 2880.
			if (counters[10] > Geometry.getX(sm, currentSlot) + 2880L * Geometry.getWidth(sm, currentSlot) / 5760L) {
				int h1 = (int)((long)counters[10] - Geometry.getX(sm, currentSlot));
				rebuildIndex(currentSlot, h1, 2880L);
				triggerFlag67(currentSlot);
			}
		}
		else {
			// Reached only when the left bound is at or before x and the right bound lies beyond
			// the right edge.
			applyViewOffset(currentSlot);
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void triggerFlag67(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (progress[67] == 0L) {
			progress[67] = 2880L;
			progress[88] += 2880;
			int i2 = LevelBuilder.instance.addLink(117, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 20, true);
			int i3 = currentSlot;
			int i4 = parentSlot;
			parentSlot = currentSlot;
			currentSlot = i2;
			LevelBuilder.runEventQueue(currentSlot);
			resetToTime(currentSlot, 66240L);
			currentSlot = i3;
			parentSlot = i4;
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void triggerFlag65(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (progress[65] == 0L) {
			progress[65] = 2880L;
			progress[88] += 2880;
			int i2 = LevelBuilder.instance.addLink(117, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 20, true);
			int i3 = currentSlot;
			int i4 = parentSlot;
			parentSlot = currentSlot;
			currentSlot = i2;
			LevelBuilder.runEventQueue(currentSlot);
			resetToTime(currentSlot, 60480L);
			currentSlot = i3;
			parentSlot = i4;
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void triggerFlag66(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (progress[66] == 0L) {
			progress[66] = 2880L;
			progress[88] += 2880;
			int i2 = LevelBuilder.instance.addLink(117, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 20, true);
			int i3 = currentSlot;
			int i4 = parentSlot;
			parentSlot = currentSlot;
			currentSlot = i2;
			LevelBuilder.runEventQueue(currentSlot);
			resetToTime(currentSlot, 63360L);
			currentSlot = i3;
			parentSlot = i4;
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	/** Adds three links below the current slot and one sprite above it. */
	public static final void spawnSpriteGroup(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		int i2 = LevelBuilder.instance.addLink(543, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 24, true);
		int i3 = currentSlot;
		int i4 = parentSlot;
		parentSlot = currentSlot;
		currentSlot = i2;
		LevelBuilder.runEventQueue(currentSlot);
		tempSprite = sm.getSprite(currentSlot);
		// With 2880 as one unit, 2880 * d / 5760 is d / 2, so this centres the link on the parent.
		// Widths 400 and 40 give an offset of 180.
		int h0 = (int)(Geometry.getX(sm, parentSlot) + 2880L * ((long)Geometry.getWidth(sm, parentSlot) - Geometry.getWidth(sm, currentSlot)) / 5760L);
		// The link's vertical centre lands on the parent's bottom edge, at parent bottom minus
		// half the child's height.
		int h1 = (int)(Geometry.getY(sm, parentSlot) + Geometry.getHeight(sm, parentSlot) - 2880L * Geometry.getHeight(sm, currentSlot) / 5760L);
		GameFacade.setPosition(tempSprite, h0, h1);
		GameFacade.setScale(tempSprite, 0, -23040);
		currentSlot = i3;
		parentSlot = i4;
		int i5 = LevelBuilder.instance.addLink(543, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 24, true);
		int i6 = currentSlot;
		int i7 = parentSlot;
		parentSlot = currentSlot;
		currentSlot = i5;
		LevelBuilder.runEventQueue(currentSlot);
		tempSprite = sm.getSprite(currentSlot);
		// Works out to x + (3 * parentWidth - 2 * childWidth) / 4, which centres this link three
		// quarters of the way across the parent. With parent width 400 and child width 40 the
		// offset is (1200 - 80) / 4 = 280.
		int h2 = (int)(Geometry.getX(sm, parentSlot) + 2880L * (Geometry.getWidth(sm, parentSlot) * 8640L / 2880L - Geometry.getWidth(sm, currentSlot) * 5760L / 2880L) / 11520L);
		int h3 = (int)(Geometry.getY(sm, parentSlot) + Geometry.getHeight(sm, parentSlot) - 2880L * Geometry.getHeight(sm, currentSlot) / 5760L);
		GameFacade.setPosition(tempSprite, h2, h3);
		GameFacade.setScale(tempSprite, 11520, -23040);
		currentSlot = i6;
		parentSlot = i7;
		int i8 = LevelBuilder.instance.addLink(543, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 24, true);
		int i9 = currentSlot;
		int i10 = parentSlot;
		parentSlot = currentSlot;
		currentSlot = i8;
		LevelBuilder.runEventQueue(currentSlot);
		tempSprite = sm.getSprite(currentSlot);
		// Works out to x + (parentWidth - 2 * childWidth) / 4, which centres this link a quarter
		// of the way across. With widths 400 and 40 the offset is (400 - 80) / 4 = 80.
		int h4 = (int)(Geometry.getX(sm, parentSlot) + 2880L * (Geometry.getWidth(sm, parentSlot) - Geometry.getWidth(sm, currentSlot) * 5760L / 2880L) / 11520L);
		int h5 = (int)(Geometry.getY(sm, parentSlot) + Geometry.getHeight(sm, parentSlot) - 2880L * Geometry.getHeight(sm, currentSlot) / 5760L);
		GameFacade.setPosition(tempSprite, h4, h5);
		// The middle link gets a first scale value of 0, the right one 11520 and this left one
		// -11520, and all three share -23040.
		GameFacade.setScale(tempSprite, -11520, -23040);
		currentSlot = i9;
		parentSlot = i10;
		int i11 = sm.addSprite(SpriteObject.obtainPositioned(tileData[551], 544, 13, 38, 18, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, null, false));
		int i12 = currentSlot;
		int i13 = parentSlot;
		int i14 = savedSlot;
		parentSlot = currentSlot;
		currentSlot = i11;
		savedSlot = i11;
		// Unlike the links, the sprite also gets savedSlot pointed at it while its event queue
		// runs, and all three are restored after.
		LevelBuilder.runEventQueue(i11);
		tempSprite = sm.getSprite(currentSlot);
		int h6 = (int)(Geometry.getX(sm, parentSlot) + 2880L * ((long)Geometry.getWidth(sm, parentSlot) - Geometry.getWidth(sm, currentSlot)) / 5760L);
		// The sprite's bottom edge sits 11520 (four units) below the parent's top.
		int h7 = (int)(Geometry.getY(sm, parentSlot) + 11520L - Geometry.getHeight(sm, currentSlot));
		GameFacade.setPosition(tempSprite, h6, h7);
		currentSlot = i12;
		parentSlot = i13;
		savedSlot = i14;
		if (progress[83] == 2880L) {
			// The layer is sent only when the bounds check fails, and the packed flag is sent in
			// both cases.
			if (GameFacade.checkBounds(9, 0, false)) {
				GameFacade.sendPackedFlag(9, 369, 0, false);
			}
			else {
				GameFacade.sendLayer(9, 0);
				GameFacade.sendPackedFlag(9, 369, 0, false);
			}
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	/**
	 * States 1 to 7 store 1 to 7 units of 2880 in slotF. Only states 3 and 4 set slotC to 2880;
	 * the rest set it to 0.
	 */
	public static final void switchToState1(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		// Re-entering the current state is a no-op, so drawObject runs only on a change.
		if (((Effect)slotF.get(currentSlot)).value != 2880L) {
			tempSprite = sm.getSprite(currentSlot);
			GameFacade.drawObject(sm, tempSprite, 16);
			GameResources.soundPool.recycle((Effect)slotF.set(currentSlot, GameResources.getSoundPool().obtain(2880)));
			GameResources.soundPool.recycle((Effect)slotC.set(currentSlot, GameResources.getSoundPool().obtain(0)));
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void switchToState2(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (((Effect)slotF.get(currentSlot)).value != 5760L) {
			tempSprite = sm.getSprite(currentSlot);
			GameFacade.drawObject(sm, tempSprite, 74);
			GameResources.soundPool.recycle((Effect)slotF.set(currentSlot, GameResources.getSoundPool().obtain(5760)));
			GameResources.soundPool.recycle((Effect)slotC.set(currentSlot, GameResources.getSoundPool().obtain(0)));
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void switchToState3(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (((Effect)slotF.get(currentSlot)).value != 8640L) {
			tempSprite = sm.getSprite(currentSlot);
			GameFacade.drawObject(sm, tempSprite, 75);
			GameResources.soundPool.recycle((Effect)slotF.set(currentSlot, GameResources.getSoundPool().obtain(8640)));
			GameResources.soundPool.recycle((Effect)slotC.set(currentSlot, GameResources.getSoundPool().obtain(2880)));
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void switchToState4(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (((Effect)slotF.get(currentSlot)).value != 11520L) {
			tempSprite = sm.getSprite(currentSlot);
			GameFacade.drawObject(sm, tempSprite, 76);
			GameResources.soundPool.recycle((Effect)slotF.set(currentSlot, GameResources.getSoundPool().obtain(11520)));
			GameResources.soundPool.recycle((Effect)slotC.set(currentSlot, GameResources.getSoundPool().obtain(2880)));
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void switchToState5(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (((Effect)slotF.get(currentSlot)).value != 14400L) {
			tempSprite = sm.getSprite(currentSlot);
			GameFacade.drawObject(sm, tempSprite, 77);
			GameResources.soundPool.recycle((Effect)slotF.set(currentSlot, GameResources.getSoundPool().obtain(14400)));
			GameResources.soundPool.recycle((Effect)slotC.set(currentSlot, GameResources.getSoundPool().obtain(0)));
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void switchToState6(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (((Effect)slotF.get(currentSlot)).value != 17280L) {
			tempSprite = sm.getSprite(currentSlot);
			GameFacade.drawObject(sm, tempSprite, 78);
			GameResources.soundPool.recycle((Effect)slotF.set(currentSlot, GameResources.getSoundPool().obtain(17280)));
			GameResources.soundPool.recycle((Effect)slotC.set(currentSlot, GameResources.getSoundPool().obtain(0)));
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void switchToState7(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (((Effect)slotF.get(currentSlot)).value != 20160L) {
			tempSprite = sm.getSprite(currentSlot);
			GameFacade.drawObject(sm, tempSprite, 79);
			GameResources.soundPool.recycle((Effect)slotF.set(currentSlot, GameResources.getSoundPool().obtain(20160)));
			GameResources.soundPool.recycle((Effect)slotC.set(currentSlot, GameResources.getSoundPool().obtain(0)));
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	public static final void updatePendingState(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (((Effect)slotG.get(currentSlot)).value == 0L) {
			if (((Effect)slotH.get(currentSlot)).value == 2880L) {
				// The pending flag is cleared before the children are updated, so it is acted on
				// once.
				GameResources.soundPool.recycle((Effect)slotH.set(currentSlot, GameResources.getSoundPool().obtain(0)));
				// size() * 2880 is zero exactly when the list is empty.
				if (((IntList)slotI.get(currentSlot)).size() * 2880 == 0L) {
					applyToChildrenA(currentSlot, (int)(long)((Effect)slotJ.get(currentSlot)).value);
					// 604800 is 210 units, subtracted from slotK.
					applyToChildrenB(currentSlot, (int)(((Effect)slotK.get(currentSlot)).value - 604800L));
					propagateAwards(currentSlot, 1152000L);
					// slotS becomes three units after the full update and one unit after the
					// partial one below.
					GameResources.soundPool.recycle((Effect)slotS.set(currentSlot, GameResources.getSoundPool().obtain(8640)));
					restoreSlot3(currentSlot);
				}
			}
			else {
				applyToChildrenA(currentSlot, (int)(long)((Effect)slotJ.get(currentSlot)).value);
				GameResources.soundPool.recycle((Effect)slotS.set(currentSlot, GameResources.getSoundPool().obtain(2880)));
			}
		}
		// Checked whether or not slotG was zero.
		if (((Effect)slotL.get(currentSlot)).value == 2880L) {
			updateSchedule(currentSlot);
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	/** Handles a direction of +1 or -1 (in units of 2880) stored for the current slot. */
	public static final void applyDirection(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		if (((Effect)slotM.get(currentSlot)).value == 2880L) {
			// Nothing happens unless slotN is empty. An empty slotO applies and clears slotP
			// instead of the duration rate.
			if (((IntList)slotN.get(currentSlot)).size() * 2880 == 0L) {
				if (((IntList)slotO.get(currentSlot)).size() * 2880 == 0L) {
					if (((Effect)slotP.get(currentSlot)).value > 0L) {
						applyToChildrenA(currentSlot, (int)(long)((Effect)slotP.get(currentSlot)).value);
						planNight(currentSlot, 0L);
						// slotP is zeroed after use, so a pending value is applied once.
						GameResources.soundPool.recycle((Effect)slotP.set(currentSlot, GameResources.getSoundPool().obtain(0)));
					}
				}
				else if ((((IntList)slotO.get(currentSlot)).firstValue() == -1 ? 0L : ((Effect)effectsB.get(((IntList)slotO.get(currentSlot)).firstValue())).value) == 2880L) {
					// 829440000 is 288000 units of 2880. It is divided by the first entry's
					// duration and truncated, so a duration of 5760 gives 144000. This branch is
					// entered only when a first entry exists, because a -1 entry yields 0 and
					// fails the test above. The stored duration must not be 0, or the long
					// division throws ArithmeticException.
					applyToChildrenA(currentSlot, (int)(829440000L / (((IntList)slotO.get(currentSlot)).firstValue() == -1 ? 0L : ((Effect)durations.get(((IntList)slotO.get(currentSlot)).firstValue())).value)));
				}
			}
		}
		else if (((Effect)slotM.get(currentSlot)).value == -2880L) {
			if (((IntList)slotR.get(currentSlot)).size() * 2880 == 0L) {
				if (((IntList)slotQ.get(currentSlot)).size() * 2880 == 0L) {
					if (((Effect)slotP.get(currentSlot)).value < 0L) {
						applyToChildrenA(currentSlot, (int)(long)((Effect)slotP.get(currentSlot)).value);
						planTwilight(currentSlot, 0L);
						GameResources.soundPool.recycle((Effect)slotP.set(currentSlot, GameResources.getSoundPool().obtain(0)));
					}
				}
				else if ((((IntList)slotQ.get(currentSlot)).firstValue() == -1 ? 0L : ((Effect)effectsC.get(((IntList)slotQ.get(currentSlot)).firstValue())).value) == 2880L) {
					// This is the positive-direction amount negated, and the same nonzero-duration
					// rule applies.
					applyToChildrenA(currentSlot, (int)(0L - 829440000L / (((IntList)slotQ.get(currentSlot)).firstValue() == -1 ? 0L : ((Effect)durations.get(((IntList)slotQ.get(currentSlot)).firstValue())).value)));
				}
			}
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

	/** On the first call for a slot, adds a sprite above it and queues an event for it. */
	public static final void spawnAboveOnce(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = currentSlot;
		int i1 = savedSlot;
		IntList2 arr = savedList;
		currentSlot = slot;
		applyToChildrenA(currentSlot, (int)(long)((Effect)slotJ.get(currentSlot)).value);
		// slotT is set to one unit only after the sprite is placed, so later calls skip the spawn.
		// The slotJ update above runs on every call.
		if (((Effect)slotT.get(currentSlot)).value == 0L) {
			restoreSlot7(currentSlot);
			int i2 = sm.addSprite(SpriteObject.obtainPositioned(tileData[549], 535, 13, 36, 18, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, null, false));
			int i3 = currentSlot;
			int i4 = parentSlot;
			int i5 = savedSlot;
			parentSlot = currentSlot;
			currentSlot = i2;
			savedSlot = i2;
			LevelBuilder.runEventQueue(i2);
			tempSprite = sm.getSprite(currentSlot);
			int h0 = (int)(Geometry.getX(sm, parentSlot) + 2880L * ((long)Geometry.getWidth(sm, parentSlot) - Geometry.getWidth(sm, currentSlot)) / 5760L);
			// The sprite's bottom edge sits 11520 (four units) above the parent's top, and it is
			// centred horizontally like the links.
			int h1 = (int)(Geometry.getY(sm, parentSlot) - 11520L - Geometry.getHeight(sm, currentSlot));
			GameFacade.setPosition(tempSprite, h0, h1);
			currentSlot = i3;
			parentSlot = i4;
			savedSlot = i5;
			GameResources.soundPool.recycle((Effect)slotT.set(currentSlot, GameResources.getSoundPool().obtain(2880)));
			queueBuildTimers(currentSlot);
			tempSprite = sm.getSprite(currentSlot);
			GameFacade.queueEvent(28, currentSlot, tempSprite, 1500, false);
		}
		currentSlot = i0;
		savedSlot = i1;
		savedList = arr;
	}

}
