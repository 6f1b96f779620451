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
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		// Zero when the slot list has no first entry (-1); 2880 selects the branch below.
		long l0 = ((IntList)slotLists.get(spare0)).firstValue() == -1 ? 0L : ((Effect)effectsById.get(((IntList)slotLists.get(spare0)).firstValue())).value;
		if (l0 == 2880L) {
			if ((long)((Effect)slotStartTime.get(spare0)).value > ((Effect)slotEndTime.get(spare0)).value) {
				long l1 = ((Effect)startEffects.get(spare0)).value;
				long l2 = Geometry.getHeight(sm, spare0);
				// Rewinds only while start plus height stays below base time plus one unit.
				if (l1 + l2 < ((Effect)baseTime.get(spare0)).value + 2880L) {
					// List.set returns the replaced Effect, which goes back to the pool, so the
					// list keeps sole use of the new one. The start is pulled back one unit from
					// the slot start time.
					GameResources.soundPool.recycle((Effect)startEffects.set(spare0, GameResources.getSoundPool().obtain((int)(((Effect)slotStartTime.get(spare0)).value - 2880L))));
					applyToChildrenB(spare0, 0L);
					propagateAwards(spare0, 1152000L);
				}
				// Runs whenever start is after end, whether or not the rewind above happened.
				resetLinks(spare0);
			}
			else if ((long)((Effect)slotStartTime.get(spare0)).value == ((Effect)slotEndTime.get(spare0)).value) {
				GameResources.soundPool.recycle((Effect)startEffects.set(spare0, GameResources.getSoundPool().obtain((int)(((Effect)slotStartTime.get(spare0)).value - 2880L))));
				clampRangeC(spare0, (int)(long)((Effect)slotB.get(spare0)).value, (int)(long)((Effect)slotA.get(spare0)).value);
			}
		}
		else if ((long)((Effect)slotA.get(spare0)).value == ((Effect)slotC.get(spare0)).value) {
			clampRangeA(spare0, (int)(long)((Effect)slotD.get(spare0)).value, (int)(long)((Effect)slotStartTime.get(spare0)).value);
		}
		else {
			if ((long)((Effect)slotB.get(spare0)).value == ((Effect)slotE.get(spare0)).value) {
				clampRangeB(spare0, (int)(long)((Effect)slotD.get(spare0)).value, (int)(long)((Effect)slotStartTime.get(spare0)).value);
			}
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void checkBottomEdge(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		int i2 = Geometry.getY(sm, spare0);
		int i3 = Geometry.getHeight(sm, spare0);
		long l0 = i2 + i3;
		// Fires when the bottom edge (y plus height) sits exactly one unit above the value in
		// slotD.
		if (l0 - 2880L == ((Effect)slotD.get(spare0)).value) {
			processQueuedEvents(spare0);
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void sendDefaultPacket(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		GameFacade.sendPacked(8, 369, 0);
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	/** Runs once while flag 68 is unset: adds a link object and resets it to a fixed time. */
	public static final void triggerFlag68(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (progress[68] == 0L) {
			// The flag is set before the link is spawned, so any call that comes back here through
			// the event queue sees it set and spawns nothing. Flags 65 to 68 each add one unit to
			// p_fresh[88] at most once.
			progress[68] = 2880L;
			progress[88] += 2880;
			int i2 = LevelBuilder.instance.addLink(117, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 20, true);
			int i3 = spare0;
			int i4 = spare3;
			// The new link runs its event queue with the caller as parentSlot, and both slots are
			// restored right after.
			spare3 = spare0;
			spare0 = i2;
			LevelBuilder.runEventQueue(spare0);
			// Flags 65, 66, 67 and 68 reset their links to 21, 22, 23 and 24 units of 2880
			// respectively.
			resetToTime(spare0, 69120L);
			spare0 = i3;
			spare3 = i4;
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void applyViewOffset(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		store = sm.getSprite(spare0);
		GameFacade.setViewOffset(store, 2304000);
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void checkChildBounds(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		// The children may store their bounds in counters 9 and 10; the sentinel marks "not set".
		counters[9] = -2880000;
		counters[10] = -2880000;
		int i2 = spare1;
		IntList cid = (IntList)intLists.get(spare0);
		cid.beginIteration();
		int i3 = 0;
		while (i3 < cid.capacity()) {
			if (cid.isSet(i3)) {
				// Each set entry is visited with savedSlot pointing at it, and savedSlot is put
				// back once iteration ends.
				spare1 = cid.valueAt(i3);
				updateTimeZoneOffset(spare1);
			}
			i3 += 1;
		}
		cid.endIteration();
		spare1 = i2;
		// Both counters still at the sentinel means no child reported a bound.
		if (counters[9] == -2880000L && counters[10] == -2880000L) {
			IntList cid3 = (IntList)intListsB.get(spare0);
			// A shared list is copied before it is cleared.
			if (cid3.refCount > 0) {
				intListsB.set(spare0, cid3.clone());
				cid3 = (IntList)intListsB.get(spare0);
			}
			cid3.clear();
		}
		else if (counters[9] > Geometry.getX(sm, spare0)) {
			// Only a left bound in the left half of this slot's width counts. With x 1000 and
			// width 400 the half mark is 1200, and a bound of 1100 passes an offset of 100. A
			// bound past the half mark does nothing and does not fall through to the later
			// branches.
			if (counters[9] <= Geometry.getX(sm, spare0) + 2880L * Geometry.getWidth(sm, spare0) / 5760L) {
				int h0 = (int)((long)counters[9] - Geometry.getX(sm, spare0));
				rebuildIndex(spare0, h0, 0L);
				triggerFlag67(spare0);
			}
		}
		else if (counters[10] <= (long)Geometry.getX(sm, spare0) + Geometry.getWidth(sm, spare0)) {
			// This mirrors the left case: a right bound in the right half of the width passes its
			// offset from x together with 2880.
			if (counters[10] > Geometry.getX(sm, spare0) + 2880L * Geometry.getWidth(sm, spare0) / 5760L) {
				int h1 = (int)((long)counters[10] - Geometry.getX(sm, spare0));
				rebuildIndex(spare0, h1, 2880L);
				triggerFlag67(spare0);
			}
		}
		else {
			// Reached only when the left bound is at or before x and the right bound lies beyond
			// the right edge.
			applyViewOffset(spare0);
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void triggerFlag67(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (progress[67] == 0L) {
			progress[67] = 2880L;
			progress[88] += 2880;
			int i2 = LevelBuilder.instance.addLink(117, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 20, true);
			int i3 = spare0;
			int i4 = spare3;
			spare3 = spare0;
			spare0 = i2;
			LevelBuilder.runEventQueue(spare0);
			resetToTime(spare0, 66240L);
			spare0 = i3;
			spare3 = i4;
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void triggerFlag65(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (progress[65] == 0L) {
			progress[65] = 2880L;
			progress[88] += 2880;
			int i2 = LevelBuilder.instance.addLink(117, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 20, true);
			int i3 = spare0;
			int i4 = spare3;
			spare3 = spare0;
			spare0 = i2;
			LevelBuilder.runEventQueue(spare0);
			resetToTime(spare0, 60480L);
			spare0 = i3;
			spare3 = i4;
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void triggerFlag66(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (progress[66] == 0L) {
			progress[66] = 2880L;
			progress[88] += 2880;
			int i2 = LevelBuilder.instance.addLink(117, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 20, true);
			int i3 = spare0;
			int i4 = spare3;
			spare3 = spare0;
			spare0 = i2;
			LevelBuilder.runEventQueue(spare0);
			resetToTime(spare0, 63360L);
			spare0 = i3;
			spare3 = i4;
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	/** Adds three links below the current slot and one sprite above it. */
	public static final void spawnSpriteGroup(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		int i2 = LevelBuilder.instance.addLink(543, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 24, true);
		int i3 = spare0;
		int i4 = spare3;
		spare3 = spare0;
		spare0 = i2;
		LevelBuilder.runEventQueue(spare0);
		store = sm.getSprite(spare0);
		// With 2880 as one unit, 2880 * d / 5760 is d / 2, so this centres the link on the parent.
		// Widths 400 and 40 give an offset of 180.
		int h0 = (int)(Geometry.getX(sm, spare3) + 2880L * ((long)Geometry.getWidth(sm, spare3) - Geometry.getWidth(sm, spare0)) / 5760L);
		// The link's vertical centre lands on the parent's bottom edge, at parent bottom minus
		// half the child's height.
		int h1 = (int)(Geometry.getY(sm, spare3) + Geometry.getHeight(sm, spare3) - 2880L * Geometry.getHeight(sm, spare0) / 5760L);
		GameFacade.setPosition(store, h0, h1);
		GameFacade.setScale(store, 0, -23040);
		spare0 = i3;
		spare3 = i4;
		int i5 = LevelBuilder.instance.addLink(543, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 24, true);
		int i6 = spare0;
		int i7 = spare3;
		spare3 = spare0;
		spare0 = i5;
		LevelBuilder.runEventQueue(spare0);
		store = sm.getSprite(spare0);
		// Works out to x + (3 * parentWidth - 2 * childWidth) / 4, which centres this link three
		// quarters of the way across the parent. With parent width 400 and child width 40 the
		// offset is (1200 - 80) / 4 = 280.
		int h2 = (int)(Geometry.getX(sm, spare3) + 2880L * (Geometry.getWidth(sm, spare3) * 8640L / 2880L - Geometry.getWidth(sm, spare0) * 5760L / 2880L) / 11520L);
		int h3 = (int)(Geometry.getY(sm, spare3) + Geometry.getHeight(sm, spare3) - 2880L * Geometry.getHeight(sm, spare0) / 5760L);
		GameFacade.setPosition(store, h2, h3);
		GameFacade.setScale(store, 11520, -23040);
		spare0 = i6;
		spare3 = i7;
		int i8 = LevelBuilder.instance.addLink(543, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, false, 24, true);
		int i9 = spare0;
		int i10 = spare3;
		spare3 = spare0;
		spare0 = i8;
		LevelBuilder.runEventQueue(spare0);
		store = sm.getSprite(spare0);
		// Works out to x + (parentWidth - 2 * childWidth) / 4, which centres this link a quarter
		// of the way across. With widths 400 and 40 the offset is (400 - 80) / 4 = 80.
		int h4 = (int)(Geometry.getX(sm, spare3) + 2880L * (Geometry.getWidth(sm, spare3) - Geometry.getWidth(sm, spare0) * 5760L / 2880L) / 11520L);
		int h5 = (int)(Geometry.getY(sm, spare3) + Geometry.getHeight(sm, spare3) - 2880L * Geometry.getHeight(sm, spare0) / 5760L);
		GameFacade.setPosition(store, h4, h5);
		// The middle link gets a first scale value of 0, the right one 11520 and this left one
		// -11520, and all three share -23040.
		GameFacade.setScale(store, -11520, -23040);
		spare0 = i9;
		spare3 = i10;
		int i11 = sm.addSprite(SpriteObject.obtainPositioned(tileData[551], 544, 13, 38, 18, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, null, false));
		int i12 = spare0;
		int i13 = spare3;
		int i14 = spare1;
		spare3 = spare0;
		spare0 = i11;
		spare1 = i11;
		// Unlike the links, the sprite also gets savedSlot pointed at it while its event queue
		// runs, and all three are restored after.
		LevelBuilder.runEventQueue(i11);
		store = sm.getSprite(spare0);
		int h6 = (int)(Geometry.getX(sm, spare3) + 2880L * ((long)Geometry.getWidth(sm, spare3) - Geometry.getWidth(sm, spare0)) / 5760L);
		// The sprite's bottom edge sits 11520 (four units) below the parent's top.
		int h7 = (int)(Geometry.getY(sm, spare3) + 11520L - Geometry.getHeight(sm, spare0));
		GameFacade.setPosition(store, h6, h7);
		spare0 = i12;
		spare3 = i13;
		spare1 = i14;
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
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	/**
	 * States 1 to 7 store 1 to 7 units of 2880 in slotF. Only states 3 and 4 set slotC to 2880;
	 * the rest set it to 0.
	 */
	public static final void switchToState1(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		// Re-entering the current state is a no-op, so drawObject runs only on a change.
		if (((Effect)slotF.get(spare0)).value != 2880L) {
			store = sm.getSprite(spare0);
			GameFacade.drawObject(sm, store, 16);
			GameResources.soundPool.recycle((Effect)slotF.set(spare0, GameResources.getSoundPool().obtain(2880)));
			GameResources.soundPool.recycle((Effect)slotC.set(spare0, GameResources.getSoundPool().obtain(0)));
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void switchToState2(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (((Effect)slotF.get(spare0)).value != 5760L) {
			store = sm.getSprite(spare0);
			GameFacade.drawObject(sm, store, 74);
			GameResources.soundPool.recycle((Effect)slotF.set(spare0, GameResources.getSoundPool().obtain(5760)));
			GameResources.soundPool.recycle((Effect)slotC.set(spare0, GameResources.getSoundPool().obtain(0)));
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void switchToState3(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (((Effect)slotF.get(spare0)).value != 8640L) {
			store = sm.getSprite(spare0);
			GameFacade.drawObject(sm, store, 75);
			GameResources.soundPool.recycle((Effect)slotF.set(spare0, GameResources.getSoundPool().obtain(8640)));
			GameResources.soundPool.recycle((Effect)slotC.set(spare0, GameResources.getSoundPool().obtain(2880)));
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void switchToState4(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (((Effect)slotF.get(spare0)).value != 11520L) {
			store = sm.getSprite(spare0);
			GameFacade.drawObject(sm, store, 76);
			GameResources.soundPool.recycle((Effect)slotF.set(spare0, GameResources.getSoundPool().obtain(11520)));
			GameResources.soundPool.recycle((Effect)slotC.set(spare0, GameResources.getSoundPool().obtain(2880)));
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void switchToState5(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (((Effect)slotF.get(spare0)).value != 14400L) {
			store = sm.getSprite(spare0);
			GameFacade.drawObject(sm, store, 77);
			GameResources.soundPool.recycle((Effect)slotF.set(spare0, GameResources.getSoundPool().obtain(14400)));
			GameResources.soundPool.recycle((Effect)slotC.set(spare0, GameResources.getSoundPool().obtain(0)));
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void switchToState6(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (((Effect)slotF.get(spare0)).value != 17280L) {
			store = sm.getSprite(spare0);
			GameFacade.drawObject(sm, store, 78);
			GameResources.soundPool.recycle((Effect)slotF.set(spare0, GameResources.getSoundPool().obtain(17280)));
			GameResources.soundPool.recycle((Effect)slotC.set(spare0, GameResources.getSoundPool().obtain(0)));
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void switchToState7(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (((Effect)slotF.get(spare0)).value != 20160L) {
			store = sm.getSprite(spare0);
			GameFacade.drawObject(sm, store, 79);
			GameResources.soundPool.recycle((Effect)slotF.set(spare0, GameResources.getSoundPool().obtain(20160)));
			GameResources.soundPool.recycle((Effect)slotC.set(spare0, GameResources.getSoundPool().obtain(0)));
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	public static final void updatePendingState(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (((Effect)slotG.get(spare0)).value == 0L) {
			if (((Effect)slotH.get(spare0)).value == 2880L) {
				// The pending flag is cleared before the children are updated, so it is acted on
				// once.
				GameResources.soundPool.recycle((Effect)slotH.set(spare0, GameResources.getSoundPool().obtain(0)));
				// size() * 2880 is zero exactly when the list is empty.
				if (((IntList)slotI.get(spare0)).size() * 2880 == 0L) {
					applyToChildrenA(spare0, (int)(long)((Effect)slotJ.get(spare0)).value);
					// 604800 is 210 units, subtracted from slotK.
					applyToChildrenB(spare0, (int)(((Effect)slotK.get(spare0)).value - 604800L));
					propagateAwards(spare0, 1152000L);
					// slotS becomes three units after the full update and one unit after the
					// partial one below.
					GameResources.soundPool.recycle((Effect)slotS.set(spare0, GameResources.getSoundPool().obtain(8640)));
					restoreSlot3(spare0);
				}
			}
			else {
				applyToChildrenA(spare0, (int)(long)((Effect)slotJ.get(spare0)).value);
				GameResources.soundPool.recycle((Effect)slotS.set(spare0, GameResources.getSoundPool().obtain(2880)));
			}
		}
		// Checked whether or not slotG was zero.
		if (((Effect)slotL.get(spare0)).value == 2880L) {
			updateSchedule(spare0);
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	/** Handles a direction of +1 or -1 (in units of 2880) stored for the current slot. */
	public static final void applyDirection(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		if (((Effect)slotM.get(spare0)).value == 2880L) {
			// Nothing happens unless slotN is empty. An empty slotO applies and clears slotP
			// instead of the duration rate.
			if (((IntList)slotN.get(spare0)).size() * 2880 == 0L) {
				if (((IntList)slotO.get(spare0)).size() * 2880 == 0L) {
					if (((Effect)slotP.get(spare0)).value > 0L) {
						applyToChildrenA(spare0, (int)(long)((Effect)slotP.get(spare0)).value);
						planNight(spare0, 0L);
						// slotP is zeroed after use, so a pending value is applied once.
						GameResources.soundPool.recycle((Effect)slotP.set(spare0, GameResources.getSoundPool().obtain(0)));
					}
				}
				else if ((((IntList)slotO.get(spare0)).firstValue() == -1 ? 0L : ((Effect)effectsB.get(((IntList)slotO.get(spare0)).firstValue())).value) == 2880L) {
					// 829440000 is 288000 units of 2880. It is divided by the first entry's
					// duration and truncated, so a duration of 5760 gives 144000. This branch is
					// entered only when a first entry exists, because a -1 entry yields 0 and
					// fails the test above. The stored duration must not be 0, or the long
					// division throws ArithmeticException.
					applyToChildrenA(spare0, (int)(829440000L / (((IntList)slotO.get(spare0)).firstValue() == -1 ? 0L : ((Effect)durations.get(((IntList)slotO.get(spare0)).firstValue())).value)));
				}
			}
		}
		else if (((Effect)slotM.get(spare0)).value == -2880L) {
			if (((IntList)slotR.get(spare0)).size() * 2880 == 0L) {
				if (((IntList)slotQ.get(spare0)).size() * 2880 == 0L) {
					if (((Effect)slotP.get(spare0)).value < 0L) {
						applyToChildrenA(spare0, (int)(long)((Effect)slotP.get(spare0)).value);
						planTwilight(spare0, 0L);
						GameResources.soundPool.recycle((Effect)slotP.set(spare0, GameResources.getSoundPool().obtain(0)));
					}
				}
				else if ((((IntList)slotQ.get(spare0)).firstValue() == -1 ? 0L : ((Effect)effectsC.get(((IntList)slotQ.get(spare0)).firstValue())).value) == 2880L) {
					// This is the positive-direction amount negated, and the same nonzero-duration
					// rule applies.
					applyToChildrenA(spare0, (int)(0L - 829440000L / (((IntList)slotQ.get(spare0)).firstValue() == -1 ? 0L : ((Effect)durations.get(((IntList)slotQ.get(spare0)).firstValue())).value)));
				}
			}
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

	/** On the first call for a slot, adds a sprite above it and queues an event for it. */
	public static final void spawnAboveOnce(int slot) {
		SpriteManager sm = GameScreen.instance.spriteManager;
		int i0 = spare0;
		int i1 = spare1;
		IntList2 arr = scratchA;
		spare0 = slot;
		applyToChildrenA(spare0, (int)(long)((Effect)slotJ.get(spare0)).value);
		// slotT is set to one unit only after the sprite is placed, so later calls skip the spawn.
		// The slotJ update above runs on every call.
		if (((Effect)slotT.get(spare0)).value == 0L) {
			restoreSlot7(spare0);
			int i2 = sm.addSprite(SpriteObject.obtainPositioned(tileData[549], 535, 13, 36, 18, Geometry.getViewX(sm), Geometry.getViewY(sm), Integer.MAX_VALUE, null, false));
			int i3 = spare0;
			int i4 = spare3;
			int i5 = spare1;
			spare3 = spare0;
			spare0 = i2;
			spare1 = i2;
			LevelBuilder.runEventQueue(i2);
			store = sm.getSprite(spare0);
			int h0 = (int)(Geometry.getX(sm, spare3) + 2880L * ((long)Geometry.getWidth(sm, spare3) - Geometry.getWidth(sm, spare0)) / 5760L);
			// The sprite's bottom edge sits 11520 (four units) above the parent's top, and it is
			// centred horizontally like the links.
			int h1 = (int)(Geometry.getY(sm, spare3) - 11520L - Geometry.getHeight(sm, spare0));
			GameFacade.setPosition(store, h0, h1);
			spare0 = i3;
			spare3 = i4;
			spare1 = i5;
			GameResources.soundPool.recycle((Effect)slotT.set(spare0, GameResources.getSoundPool().obtain(2880)));
			queueBuildTimers(spare0);
			store = sm.getSprite(spare0);
			GameFacade.queueEvent(28, spare0, store, 1500, false);
		}
		spare0 = i0;
		spare1 = i1;
		scratchA = arr;
	}

}
