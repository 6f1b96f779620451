package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.Rates;
import app.core.ScreenState;
import app.core.pool.Effect;
import app.core.pool.ObjectPool;

import platforms.Android.SolonGame;
import platforms.media.GameResources;

// Event handlers for menu, level-select and toggle objects. Each handler makes the given object
// current while it runs and restores the previous context afterwards.
public final class ScheduleUpdater {
	private SpriteManager spriteManager;

	/**
	 * Every handler restores current, other and currentList on exit. A handler called from
	 * another, as toggleAudioSetting calls updateSwitchSprite, therefore leaves the caller's
	 * context intact. sprite and parent are not part of this save; sprite keeps the last value
	 * fetched.
	 */
	public static final void spawnChildOnce(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		// Runs once per object. spawned is set to 2880 at the end, so later calls only save and
		// restore the context.
		if (((Effect)GameProgress.spawned.get(GameProgress.spare0)).value == 0L) {

			LevelBuilder builder = LevelBuilder.instance;
			int child = LevelBuilder.dispatchCommand(((Effect)GameProgress.childType.get(GameProgress.spare0)).value, Geometry.viewX(manager), Geometry.viewY(manager), Integer.MAX_VALUE, false, 24, true);
			int outerCurrent = GameProgress.spare0;
			int outerParent = GameProgress.spare3;
			// The child becomes current with this object as parent, so runEvents and the size
			// lookups below see that pair. Both are restored before showFrame and the spawned
			// flag, which must apply to this object.
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = child;
			LevelBuilder.runEvents(child);
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			// The child gets the parent's layer plus 2880 and is then centred. With a parent width
			// of 100 and a child width of 40, the x offset is 2880·60/5760 = 30, half the
			// difference.
			GameFacade.drawObjectIfChanged(manager, GameProgress.store, (int)(Geometry.getLayer(manager, GameProgress.spare3) + 2880L), false);
			// centre the child on the parent
			GameFacade.setPosition(GameProgress.store, (int)(Geometry.getX(manager, GameProgress.spare3) + 2880L * ((long)Geometry.getWidth(manager, GameProgress.spare3) - Geometry.getWidth(manager, GameProgress.spare0)) / 5760L),
					(int)(Geometry.getY(manager, GameProgress.spare3) + 2880L * ((long)Geometry.getHeight(manager, GameProgress.spare3) - Geometry.getHeight(manager, GameProgress.spare0)) / 5760L));
			GameProgress.spare0 = outerCurrent;
			GameProgress.spare3 = outerParent;
			GameFacade.showFrame(manager, GameProgress.spare0, true);
			GameResources.soundPool.release((Effect)GameProgress.spawned.put(GameProgress.spare0, GameResources.getSoundPool().set(2880)));
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	/**
	 * Option 0 ties the switch to progress[83], which changes with the music volume in
	 * toggleAudioSetting. Any other option ties it to progress[84], which changes with the sound
	 * volume. A flag of 0 draws the higher animation of each pair.
	 */
	public static final void updateSwitchSprite(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		if (((Effect)GameProgress.option.get(GameProgress.spare0)).value == 0L) {
			if (GameProgress.progress[83] == 0L) {
				GameProgress.store = manager.getSprite(GameProgress.spare0);
				GameFacade.drawObject(manager, GameProgress.store, 7);
			} else {
				GameProgress.store = manager.getSprite(GameProgress.spare0);
				GameFacade.drawObject(manager, GameProgress.store, 6);
			}
		} else if (GameProgress.progress[84] == 0L) {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 9);
		} else {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 8);
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	/**
	 * Makes the same choice as updateSwitchSprite but with a second set of animations. Here a flag
	 * of 0 draws the lower animation of each pair.
	 */
	public static final void updateSwitchSpriteVariant(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		if (((Effect)GameProgress.option.get(GameProgress.spare0)).value == 0L) {
			if (GameProgress.progress[83] == 0L) {
				GameProgress.store = manager.getSprite(GameProgress.spare0);
				GameFacade.drawObject(manager, GameProgress.store, 148);
			} else {
				GameProgress.store = manager.getSprite(GameProgress.spare0);
				GameFacade.drawObject(manager, GameProgress.store, 149);
			}
		} else if (GameProgress.progress[84] == 0L) {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 150);
		} else {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 151);
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void toggleAudioSetting(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		// Acts only when state is 2880 and resets it to 0 at once. One activation therefore flips
		// the setting once, until state is set back to 2880.
		if (((Effect)GameProgress.state.get(GameProgress.spare0)).value == 2880L) {

			GameResources.soundPool.release((Effect)GameProgress.state.put(GameProgress.spare0, GameResources.getSoundPool().set(0)));
			if (((Effect)GameProgress.option.get(GameProgress.spare0)).value == 0L) {
				// 2880 − x swaps 0 and 2880. Any other stored value would not come back (1000
				// becomes 1880).
				GameProgress.progress[83] = (int)(2880L - GameProgress.progress[83]);
				if (GameProgress.progress[83] == 0L) {
					GameProgress.progress[89] = 0;
				} else {
					GameProgress.progress[89] = 288000;
				}

				// The cast applies before the division: 288000 / 2880 = 100 and 0 / 2880 = 0, so
				// the volume is either 0 or 100.
				Rates.setMusicVolume((int)(long)GameProgress.progress[89] / 2880);
				// Must come after the flip, because updateSwitchSprite picks the frame from the
				// new flag value.
				updateSwitchSprite(GameProgress.spare0);
			} else {
				GameProgress.progress[84] = (int)(2880L - GameProgress.progress[84]);
				if (GameProgress.progress[84] == 0L) {
					GameProgress.progress[90] = 0;
				} else {
					GameProgress.progress[90] = 288000;
				}

				Rates.setSoundVolume((int)(long)GameProgress.progress[90] / 2880);
				updateSwitchSprite(GameProgress.spare0);
			}
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	/**
	 * Does nothing unless progress[83], the flag flipped along with the music volume, is 2880.
	 * Both branches end in the same sendPackedFlag call; sendLayer(20, 0) goes first only when
	 * checkBounds returns false. The other playChannel methods follow this pattern with their own
	 * channel and second argument.
	 */
	public static final void playChannel20(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		if (GameProgress.progress[83] == 2880L) {
			if (GameFacade.checkBounds(20, 0, false)) {
				GameFacade.sendPackedFlag(20, 14, 0, false);
			} else {
				GameFacade.sendLayer(20, 0);
				GameFacade.sendPackedFlag(20, 14, 0, false);
			}
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	/**
	 * Adds 2880 on every call made while the frame is 17, so a frame that stays at 17 across
	 * several calls is counted several times.
	 */
	public static final void countFrame17(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		if (Geometry.getFrame(manager, GameProgress.spare0) == 17) {

			GameProgress.counters[17] = GameProgress.counters[17] + 2880;
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void setAnimation10(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		GameProgress.store = manager.getSprite(GameProgress.spare0);
		GameFacade.drawObject(manager, GameProgress.store, 10);
		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void setAnimation138(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		GameProgress.store = manager.getSprite(GameProgress.spare0);
		GameFacade.drawObject(manager, GameProgress.store, 138);
		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void goToScreen4(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		// Acts only when option is 2880. onScreenChange runs before showScreen, here and in
		// startSelectedLevel.
		if (((Effect)GameProgress.option.get(GameProgress.spare0)).value == 2880L) {

			SolonGame.instance.onScreenChange();
			GameScreen.instance.showScreen(ScreenState.tileIndex(11520L), false, true);
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void playChannel21(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		if (GameProgress.progress[83] == 2880L) {
			if (GameFacade.checkBounds(21, 0, false)) {
				GameFacade.sendPackedFlag(21, 15, 0, false);
			} else {
				GameFacade.sendLayer(21, 0);
				GameFacade.sendPackedFlag(21, 15, 0, false);
			}
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void resetChannels22And23(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		GameFacade.sendLayer(22, 0);
		GameFacade.sendLayer(23, 0);
		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void playChannel22(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		if (GameProgress.progress[83] == 2880L) {
			if (GameFacade.checkBounds(22, 0, false)) {
				GameFacade.sendPackedFlag(22, 124, 0, false);
			} else {
				GameFacade.sendLayer(22, 0);
				GameFacade.sendPackedFlag(22, 124, 0, false);
			}
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void notifyGroup53(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		// Runs only while state is 0 and row is not 2880. Once counters[0] is 2880 at the end, row
		// is set to 2880 and later calls do nothing.
		if (((Effect)GameProgress.state.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.row.get(GameProgress.spare0)).value != 2880L) {

			IntList2 members = SpriteManager.groups[53];
			// groupCounters[53] is raised while the group is walked and lowered afterwards. It is
			// clamped so it never drops below zero.
			SpriteManager.groupCounters[53]++;

			for (int index = 0; index < members.size; index++) {
				// Entries of -1 and destroyed sprites are skipped. Each live member becomes other
				// and receives this object's option value.
				if (members.values[index] != -1 && !manager.getSprite(members.values[index]).isHidden()) {
					GameProgress.spare1 = members.values[index];
					propagateSelection(GameProgress.spare1, (int)(long)((Effect)GameProgress.option.get(GameProgress.spare0)).value);
				}
			}

			SpriteManager.groupCounters[53]--;
			if (SpriteManager.groupCounters[53] < 0) {
				SpriteManager.groupCounters[53] = 0;
			}

			if (GameProgress.counters[0] == 2880L) {
				GameResources.soundPool.release((Effect)GameProgress.row.put(GameProgress.spare0, GameResources.getSoundPool().set(2880)));
				GameFacade.showFrame(manager, GameProgress.spare0, true);
			}
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void setAnimation20(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		GameProgress.store = manager.getSprite(GameProgress.spare0);
		GameFacade.drawObject(manager, GameProgress.store, 20);
		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void playChannel24(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		if (GameProgress.progress[83] == 2880L) {
			if (GameFacade.checkBounds(24, 0, false)) {
				GameFacade.sendPackedFlag(24, 117, 0, false);
			} else {
				GameFacade.sendLayer(24, 0);
				GameFacade.sendPackedFlag(24, 117, 0, false);
			}
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void startSelectedLevel(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		// Runs only when counters[18] is 2880 and powerBonus is not -2880.
		if (GameProgress.counters[18] == 2880L && ((Effect)GameProgress.powerBonus.get(GameProgress.spare0)).value != -2880L) {

			// count() * 2880 is 0 only for an empty list. An empty power list goes on to a screen
			// change; otherwise widget 478 is opened as a child instead.
			if (((IntList)GameProgress.power.get(GameProgress.spare0)).count() * 2880 == 0L) {
				// Flattens the cell into one number: (row − 2880)·3 + (column − 2880). Row 5760
				// and column 8640 give 2880·3 + 5760 = 14400. Row 2880 and column 2880 give 0.
				GameProgress.counters[12] = (int)((((Effect)GameProgress.row.get(GameProgress.spare0)).value - 2880L) * 8640L / 2880L
						+ (((Effect)GameProgress.column.get(GameProgress.spare0)).value - 2880L));
				// When progress[87] is 0, counters[30] is set to 2880 and a fixed screen is shown.
				// Otherwise counters 11, 31 and 32 are cleared before the cell's own screen is
				// shown.
				if (GameProgress.progress[87] == 0L) {
					GameProgress.counters[30] = 2880;
					SolonGame.instance.onScreenChange();
					GameScreen.instance.showScreen(ScreenState.tileIndex(17280L), false, false);
				} else {
					GameProgress.counters[11] = 0;
					GameProgress.counters[31] = 0;
					GameProgress.counters[32] = 0;
					SolonGame.instance.onScreenChange();
					// For the first cell counters[12] is 0, so the index argument is 23040 + 0 +
					// 5760 = 28800. Every other cell adds its own counters[12] value.
					GameScreen.instance.showScreen(ScreenState.tileIndex(23040L + GameProgress.counters[12] + 5760L), false, false);
				}
			} else {
				LevelBuilder builder = LevelBuilder.instance;
				int child = LevelBuilder.openWidgetByCode(478, true);
				int outerCurrent = GameProgress.spare0;
				int outerParent = GameProgress.spare3;
				GameProgress.spare3 = GameProgress.spare0;
				GameProgress.spare0 = child;

				// copy the list before changing it while it is shared
				IntList list = (IntList)GameProgress.column.get(GameProgress.spare0);
				if (list.refCount > 0) {
					GameProgress.column.put(GameProgress.spare0, list.clone());
					list = (IntList)GameProgress.column.get(GameProgress.spare0);
				}

				// After the copy, this object's id goes into the child's own column list. On the
				// child, column holds a list; on this object it holds the Effect read above.
				list.add(GameProgress.spare3);
				renderOverlay(GameProgress.spare0, 2880L);
				// The outer current and parent must be restored before the end-of-method restore,
				// which does not cover parent.
				GameProgress.spare0 = outerCurrent;
				GameProgress.spare3 = outerParent;
			}
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void playChannel25(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		if (GameProgress.progress[83] == 2880L) {
			if (GameFacade.checkBounds(25, 0, false)) {
				GameFacade.sendPackedFlag(25, 572, 0, false);
			} else {
				GameFacade.sendLayer(25, 0);
				GameFacade.sendPackedFlag(25, 572, 0, false);
			}
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	/**
	 * Copies the stored bonuses for the object's row/column cell into rangeBonus, stateBonus and
	 * powerBonus. Rows run from 2880 to 14400 and columns from 2880 to 8640, in steps of 2880,
	 * which covers progress[0] to progress[44]. A row or column outside these values leaves the
	 * bonuses unchanged.
	 */
	public static final void loadLevelStats(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		if (((Effect)GameProgress.row.get(GameProgress.spare0)).value == 2880L) {
			if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 2880L) {

				// Each row/column cell reads three consecutive progress slots, in the order range,
				// state, power. The first slot is 9·(row/2880 − 1) + 3·(column/2880 − 1), so row
				// 8640 and column 5760 start at 18 + 3 = 21.
				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[0])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[1])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[2])));
			} else if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 5760L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[3])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[4])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[5])));
			} else if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 8640L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[6])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[7])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[8])));
			}
		} else if (((Effect)GameProgress.row.get(GameProgress.spare0)).value == 5760L) {
			if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 2880L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[9])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[10])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[11])));
			} else if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 5760L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[12])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[13])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[14])));
			} else if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 8640L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[15])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[16])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[17])));
			}
		} else if (((Effect)GameProgress.row.get(GameProgress.spare0)).value == 8640L) {
			if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 2880L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[18])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[19])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[20])));
			} else if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 5760L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[21])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[22])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[23])));
			} else if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 8640L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[24])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[25])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[26])));
			}
		} else if (((Effect)GameProgress.row.get(GameProgress.spare0)).value == 11520L) {
			if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 2880L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[27])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[28])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[29])));
			} else if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 5760L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[30])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[31])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[32])));
			} else if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 8640L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[33])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[34])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[35])));
			}
		} else if (((Effect)GameProgress.row.get(GameProgress.spare0)).value == 14400L) {
			if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 2880L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[36])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[37])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[38])));
			} else if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 5760L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[39])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[40])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[41])));
			} else if (((Effect)GameProgress.column.get(GameProgress.spare0)).value == 8640L) {

				GameResources.soundPool.release((Effect)GameProgress.rangeBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[42])));
				GameResources.soundPool.release((Effect)GameProgress.stateBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[43])));
				GameResources.soundPool.release((Effect)GameProgress.powerBonus.put(GameProgress.spare0, GameResources.getSoundPool().set(GameProgress.progress[44])));
			}
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void updateAppearance(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		// A powerBonus from 0 to 14400 gets animation 61, a marker and the first set of parts.
		// Anything else, including -2880, gets animation 157 and the second set.
		if (((Effect)GameProgress.powerBonus.get(GameProgress.spare0)).value >= 0L && ((Effect)GameProgress.powerBonus.get(GameProgress.spare0)).value <= 14400L) {

			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 61);
			spawnMarker(GameProgress.spare0, (int)(long)((Effect)GameProgress.powerBonus.get(GameProgress.spare0)).value);

			manager.getSpriteBody(GameProgress.spare0).setPart(5, GameResources.getAnimationPool().get(GameResources.strings[113]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(3, GameResources.getAnimationPool().get(GameResources.strings[116]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(8, GameResources.getAnimationPool().get(GameResources.strings[116]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(2, GameResources.getAnimationPool().get(GameResources.strings[83]), false);
		} else {
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 157);

			manager.getSpriteBody(GameProgress.spare0).setPart(4, GameResources.getAnimationPool().get(GameResources.strings[117]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(1, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(0, GameResources.getAnimationPool().get(GameResources.strings[117]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(5, GameResources.getAnimationPool().get(GameResources.strings[117]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(3, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(6, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(8, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(2, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
			manager.getSpriteBody(GameProgress.spare0).setPart(7, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}

	public static final void applyBonuses(int objectId) {
		SpriteManager manager = GameScreen.instance.spriteManager;
		int savedCurrent = GameProgress.spare0;
		int savedOther = GameProgress.spare1;
		IntList2 savedList = GameProgress.scratchA;
		GameProgress.spare0 = objectId;
		// A powerBonus of -2880 means the object applies no bonuses. startSelectedLevel skips such
		// objects too, and updateAppearance gives them the second look.
		if (((Effect)GameProgress.powerBonus.get(GameProgress.spare0)).value != -2880L) {
			// A stateBonus equal to the limit 1440000000 adds nothing. Instead, the else branch
			// sets every target's state to the limit and leaves power and range untouched.
			if (((Effect)GameProgress.stateBonus.get(GameProgress.spare0)).value != 1440000000L) {
				int outerOther = GameProgress.spare1;
				// On this object, state holds an IntList of target ids. On each target, the same
				// map holds an Effect value, so one map is read both ways.
				IntList targets = (IntList)GameProgress.state.get(GameProgress.spare0);
				// beginIteration and endIteration bracket the loop; keep them paired if an early
				// exit is ever added.
				targets.beginIteration();

				for (int slot = 0; slot < targets.slotCount(); slot++) {
					if (targets.isSet(slot)) {
						GameProgress.spare1 = targets.get(slot);
						ObjectPool statePool = GameResources.soundPool;
						IntMap stateMap = GameProgress.state;
						int stateTarget = GameProgress.spare1;
						Effect stateValue = GameResources.getSoundPool();
						int stateBonus = (int)(long)((Effect)GameProgress.stateBonus.get(GameProgress.spare0)).value;
						// put returns the replaced Effect, which goes back to the pool. Dropping
						// the release would keep it out of the pool.
						statePool.release((Effect)stateMap.put(stateTarget, stateValue.set(((Effect)GameProgress.state.get(GameProgress.spare1)).value + stateBonus)));
						ObjectPool powerPool = GameResources.soundPool;
						IntMap powerMap = GameProgress.power;
						int powerTarget = GameProgress.spare1;
						Effect powerValue = GameResources.getSoundPool();
						int powerBonus = (int)(long)((Effect)GameProgress.powerBonus.get(GameProgress.spare0)).value;
						powerPool.release((Effect)powerMap.put(powerTarget, powerValue.set(((Effect)GameProgress.power.get(GameProgress.spare1)).value + powerBonus)));
						ObjectPool rangePool = GameResources.soundPool;
						IntMap rangeMap = GameProgress.range;
						int rangeTarget = GameProgress.spare1;
						Effect rangeValue = GameResources.getSoundPool();
						int rangeBonus = (int)(long)((Effect)GameProgress.rangeBonus.get(GameProgress.spare0)).value;
						rangePool.release((Effect)rangeMap.put(rangeTarget, rangeValue.set(((Effect)GameProgress.range.get(GameProgress.spare1)).value + rangeBonus)));
					}
				}

				targets.endIteration();
				// other is restored before the cap check, because the loop left it on the last
				// target.
				GameProgress.spare1 = outerOther;
				// cap the state of all targets once the first one passes the limit
				if ((((IntList)GameProgress.state.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect)GameProgress.state.get(((IntList)GameProgress.state.get(GameProgress.spare0)).first())).value)
						> 1440000000L) {
					// Reached only when the first target's state is over the limit; the other
					// targets are not checked. An empty list (first() == -1) counts as 0, so
					// nothing is capped.
					int cappedOther = GameProgress.spare1;
					IntList capped = (IntList)GameProgress.state.get(GameProgress.spare0);
					capped.beginIteration();

					for (int slot = 0; slot < capped.slotCount(); slot++) {
						if (capped.isSet(slot)) {
							GameProgress.spare1 = capped.get(slot);
							GameResources.soundPool.release((Effect)GameProgress.state.put(GameProgress.spare1, GameResources.getSoundPool().set(1440000000)));
						}
					}

					capped.endIteration();
					GameProgress.spare1 = cappedOther;
				}
			} else {
				int outerOther = GameProgress.spare1;
				IntList targets = (IntList)GameProgress.state.get(GameProgress.spare0);
				targets.beginIteration();

				for (int slot = 0; slot < targets.slotCount(); slot++) {
					if (targets.isSet(slot)) {
						GameProgress.spare1 = targets.get(slot);
						GameResources.soundPool.release((Effect)GameProgress.state.put(GameProgress.spare1, GameResources.getSoundPool().set(1440000000)));
					}
				}

				targets.endIteration();
				GameProgress.spare1 = outerOther;
			}
		}

		GameProgress.spare0 = savedCurrent;
		GameProgress.spare1 = savedOther;
		GameProgress.scratchA = savedList;
	}
}
