package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.ScreenState;
import app.core.SpriteObject;
import app.core.pool.Effect;
import platforms.Android.SolonGame;
import platforms.media.GameResources;

/**
 * Every public method takes a slot, saves currentSlot, currentItem and savedList, works through
 * the GameProgress tables indexed by that slot, and puts the three values back before returning,
 * so callees always read the slot from GameProgress.currentSlot.
 */
public final class ScheduleUpdater {

	public static final void applyTimeShift(int i, long v) {
		SpriteManager _sprites = GameScreen.instance.spriteManager;

		// the current slot, item and list are saved here and restored on exit
		final int _sid = GameProgress.spare0;
		final int _eid = GameProgress.spare1;
		final IntList2 _list = GameProgress.scratchA;
		GameProgress.spare0 = i;
		GameResources.soundPool.release((Effect)GameProgress.phaseTime.set(GameProgress.spare0,
			GameResources.getSoundPool().obtain((int)v)));
		GameResources.soundPool.release((Effect)GameProgress.childListA.set(GameProgress.spare0,
			GameResources.getSoundPool().obtain(0)));
		GameProgress.store = _sprites.getSprite(GameProgress.spare0);
		// 2880 * (W - w) / 5760 halves the gap, centring the sprite across the screen. y is placed
		// screenHeight + 11520 past cameraY.
		GameFacade.setPosition(GameProgress.store, (int)((long)Geometry.cameraX(_sprites) + 
        (2880L * ((long)Geometry.screenWidth(GameScreen.instance) - Geometry.spriteWidth(_sprites, GameProgress.spare0)) / 
        5760L)), (int)((long)Geometry.cameraY(_sprites) + (long)Geometry.screenHeight(GameScreen.instance) + 
        11520L));
		GameFacade.setAlpha(GameProgress.store, (-288000));
		ScheduleUpdater.updateStatus(GameProgress.spare0);
		// applyEffect24 runs only when phaseTime lies outside 60480..69120 inclusive.
		if ((((Effect)GameProgress.phaseTime.get(GameProgress.spare0)).value < 60480L) || 
    		(((Effect)GameProgress.phaseTime.get(GameProgress.spare0)).value > 69120L)) {
			ScheduleUpdater.applyEffect24(GameProgress.spare0);
		}
		GameProgress.spare0 = _sid;
		GameProgress.spare1 = _eid;
		GameProgress.scratchA = _list;
	}  

	public static final void scrollObjects(int i) {
		SpriteManager _sprites = GameScreen.instance.spriteManager;

		final int _sid = GameProgress.spare0;
		final int _eid = GameProgress.spare1;
		final IntList2 _list = GameProgress.scratchA;
		GameProgress.spare0 = i;
		// The reference point is -((progress[70] - 2880) * lengthTime / 2880); with progress[70] =
		// 5760 and lengthTime = 100 it is -100. An empty childList (first() == -1) counts as x =
		// 0. shiftChild gets minus three screen widths (8640 / 2880 = 3) when the first child is
		// right of the point and plus three when it is left. recalculateSlots runs only on an
		// exact match.
		if ((((IntList)GameProgress.childList.get(GameProgress.spare0)).first() == -1 ? 0 : 
    		Geometry.spriteX(_sprites, ((IntList)GameProgress.childList.get(GameProgress.spare0)).first())) 
    		> (0L - 
    		(((GameProgress.progress[70] - 2880L) * ((Effect)GameProgress.lengthTime.get(GameProgress.spare0)).value) / 2880L))) {
			    final int _eid2 = GameProgress.spare1;
			    IntList _list2 = (IntList)GameProgress.childList.get(GameProgress.spare0);
			    // The list is held between lock() and unlock(). The add paths in this class clone
			    // a list whose lockCount is above zero instead of changing it in place. Entries
			    // that fail isValid are skipped.
			    _list2.lock();
			    for (int _ix = 0; _ix < _list2.size(); _ix++) {
			    	if (_list2.isValid(_ix) == false) continue;
			    	GameProgress.spare1 = _list2.get(_ix);
			    	ScheduleUpdater.shiftChild(
			    		GameProgress.spare1, 
			    		(int)(0L - 
			    		((long)Geometry.screenWidth(
			    			GameScreen.instance) * 
			    			8640L / 2880L)), (int)(0L - 
			    			(((GameProgress.progress[70] - 2880L) * ((Effect)GameProgress.lengthTime.get(GameProgress.spare0)).value) / 
			    						2880L)
			    						));
				}
				_list2.unlock();
				GameProgress.spare1 = _eid2;
		} else if ((((IntList)GameProgress.childList.get(GameProgress.spare0)).first() == -1 ? 0 : 
    			Geometry.spriteX(_sprites, ((IntList)GameProgress.childList.get(GameProgress.spare0)).first())) < 
   				(0L - 
   				(((GameProgress.progress[70] - 2880L) * ((Effect)GameProgress.lengthTime.get(GameProgress.spare0)).value) / 2880L))) {
				final int _eid3 = GameProgress.spare1;
				IntList _list3 = (IntList)GameProgress.childList.get(GameProgress.spare0);
				_list3.lock();
				for (int _ix = 0; _ix < _list3.size(); _ix++) {
					if (_list3.isValid(_ix) == false) continue;
					GameProgress.spare1 = _list3.get(_ix);
					shiftChild(GameProgress.spare1,  
						(int)((long)Geometry.screenWidth(GameScreen.instance) * 8640L / 2880L), 
						(int)(0L - 
							((GameProgress.progress[70] - 2880L) * ((Effect)GameProgress.lengthTime.get(GameProgress.spare0)).value) / 2880L
								));
				}
				_list3.unlock();
				GameProgress.spare1 = _eid3;
		} else {
			recalculateSlots (GameProgress.spare0);
		}
		GameProgress.spare0 = _sid;
		GameProgress.spare1 = _eid;
		GameProgress.scratchA = _list;
	} 

	public static final void populateTrack(int a, long b) {
	    SpriteManager gg = GameScreen.instance.spriteManager;

	    final int oldSlot   = GameProgress.spare0;
	    final int oldItem   = GameProgress.spare1;
	    final IntList2 oldList = GameProgress.scratchA;

	    GameProgress.spare0 = a;

	    // offsetX is a third of b, rounded down to a multiple of 2880, plus 2880. endTime is b %
	    // 8640 plus 2880. With b = 14400, offsetX becomes 5760 and endTime 8640; with b = 0 both
	    // are 2880. The Effect replaced by each set is handed back to soundPool.
	    GameResources.soundPool.release((Effect)GameProgress.offsetX.set(GameProgress.spare0,
	        GameResources.getSoundPool().obtain(
	            (int)(2880L*b / 8640L / 2880L*2880L + 2880L))));
	    GameResources.soundPool.release((Effect)GameProgress.endTime.set(GameProgress.spare0,
	        GameResources.getSoundPool().obtain(
	            (int)(b % 8640L + 2880L))));

	    ScheduleUpdater.updateSlotIcons(GameProgress.spare0);
	    ScheduleUpdater.showSlotDetails(GameProgress.spare0);

	    if (((Effect)GameProgress.lengthTime.get(GameProgress.spare0)).value != -2880L) {

	      gg.getSpriteBody(GameProgress.spare0).setPart(0,
	          GameResources.getAnimationPool().obtainAnimation(
	              ScreenState.tileIndex((long)((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value)), true);
	      gg.getSpriteBody(GameProgress.spare0).setPart(4,
	          GameResources.getAnimationPool().obtainAnimation(
	              ScreenState.tileIndex((long)((Effect)GameProgress.endTime.get(GameProgress.spare0)).value)), true);
	      gg.getSpriteBody(GameProgress.spare0).setPart(1,
	          GameResources.getAnimationPool().obtainAnimation(
	              ScreenState.tileIndex((long)((Effect)GameProgress.someTime.get(GameProgress.spare0)).value)), true);

	      if (((Effect)GameProgress.finalTime.get(GameProgress.spare0)).value != 1440000000L) {

	        gg.getSpriteBody(GameProgress.spare0).setPart(8,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[90]), false);
	        // finalTime is split into three parts. Part 3 is finalTime / 172800, part 7 is
	        // (finalTime % 172800) / 28800, and part 6 is finalTime % 28800; parts 3 and 7 are
	        // rounded down to multiples of 2880. For example, 201600 gives 2880, 2880 and 0.
	        gg.getSpriteBody(GameProgress.spare0).setPart(3,
	            GameResources.getAnimationPool().obtainAnimation(
	                ScreenState.tileIndex(2880L*(((Effect)GameProgress.finalTime.get(GameProgress.spare0)).value) / 172800L / 2880L*2880L)), true);
	        gg.getSpriteBody(GameProgress.spare0).setPart(7,
	            GameResources.getAnimationPool().obtainAnimation(
	                ScreenState.tileIndex(2880L*(((Effect)GameProgress.finalTime.get(GameProgress.spare0)).value % 172800L) / 28800L / 2880L*2880L)), true);
	        gg.getSpriteBody(GameProgress.spare0).setPart(6,
	            GameResources.getAnimationPool().obtainAnimation(
	                ScreenState.tileIndex((((Effect)GameProgress.finalTime.get(GameProgress.spare0)).value % 28800L))), true);

	        // The offsets are applied only when part 3 is below 28800, so a large leading value
	        // keeps the default part positions.
	        if (2880L*(((Effect)GameProgress.finalTime.get(GameProgress.spare0)).value) / 172800L / 
	                2880L*2880L < 28800L) {

	        		gg.getSpriteBody(GameProgress.spare0).setPartOffset(3, 1, -11520, true);
	        		gg.getSpriteBody(GameProgress.spare0).setPartOffset(2, 1, -11520, true);
	        		gg.getSpriteBody(GameProgress.spare0).setPartOffset(7, 1, -11520, true);
	        		gg.getSpriteBody(GameProgress.spare0).setPartOffset(6, 1, -11520, true);

	        }
	      } 
	      else {
	        gg.getSpriteBody(GameProgress.spare0).setPart(3,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[116]), false);
	        gg.getSpriteBody(GameProgress.spare0).setPart(2,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[83]), false);
	        gg.getSpriteBody(GameProgress.spare0).setPart(8,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[116]), false);
	        gg.getSpriteBody(GameProgress.spare0).setPart(7,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[90]), false);
	        gg.getSpriteBody(GameProgress.spare0).setPart(6,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[90]), false);
	      }
	    }

	    // phaseDelay is cleared first, so it stays 2880 only when endTime is 5760 and the progress
	    // entry paired with offsetX is zero: 2880 with 97, 5760 with 95, 8640 with 96, 11520 with
	    // 98, 14400 with 99.
	    GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.spare0,
	        GameResources.getSoundPool().obtain(0)));

	    if (((Effect)GameProgress.endTime.get(
	            GameProgress.spare0)).value == 5760L) {

	      if ((GameProgress.progress[97] == 0L) &&
	          (((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value == 2880L))
	        GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.spare0,
	            GameResources.getSoundPool().obtain(2880)));

	      if ((GameProgress.progress[95] == 0L) &&
	          (((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value == 5760L))
	        GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.spare0,
	            GameResources.getSoundPool().obtain(2880)));

	      if ((GameProgress.progress[96] == 0L) &&
	          (((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value == 8640L))
	        GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.spare0,
	            GameResources.getSoundPool().obtain(2880)));

	      if ((GameProgress.progress[98] == 0L) &&
	          (((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value == 11520L))
	        GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.spare0,
	            GameResources.getSoundPool().obtain(2880)));

	      if ((GameProgress.progress[99] == 0L) &&
	          (((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value == 14400L))
	        GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.spare0,
	            GameResources.getSoundPool().obtain(2880)));
	    }

	    final int eid = gg.addSprite(
	        SpriteObject.obtain(
	        		GameProgress.tileData[37], 601, 13, 80, 76,
	            Geometry.cameraX(gg),
	            Geometry.cameraY(gg),
	            Integer.MAX_VALUE, null, false));

	    // The new sprite becomes current and the track slot becomes its parent while runEvents and
	    // the placement code run; both are put back at the restore below.
	    int level = GameProgress.spare0;
	    final int prevParent  = GameProgress.spare3;
	    final int level2 = GameProgress.spare1;
	    GameProgress.spare3  = GameProgress.spare0;
	    GameProgress.spare0 = eid;
	    GameProgress.spare1 = eid;
	    LevelBuilder.runEvents(eid);

	    GameProgress.store = gg.getSprite(GameProgress.spare0);
	    GameFacade.setFlag(GameProgress.store, false);

	    // Drawn with 156 when the parent's lengthTime is negative or a phaseDelay was set above.
	    if (((Effect)GameProgress.lengthTime.get(
	            GameProgress.spare3)).value < 0L ||
	        ((Effect)GameProgress.phaseDelay.get(
	            GameProgress.spare3)).value != 0L) {
		      GameProgress.store = gg.getSprite(GameProgress.spare0);
		      GameFacade.drawObject(gg, GameProgress.store, 156);
	    }

	    GameProgress.store = gg.getSprite(GameProgress.spare0);
	    // This centres the child on the parent. 2880 * (parentW - childW) / 5760 is half the
	    // difference, so a 200-wide child on a 600-wide parent sits 200 in from the parent's x.
	    GameFacade.setPosition(
	        GameProgress.store,
	        (int)((long)Geometry.spriteX(gg, GameProgress.spare3)
	                               + (2880L *
	                                     ((long)Geometry.spriteWidth(gg, GameProgress.spare3)
	                                    - Geometry.spriteWidth(gg, GameProgress.spare0))
	                                    / 5760L)),
	        (int)(Geometry.spriteY(gg, GameProgress.spare3)
	                            + (2880L *
	                                  ((long)Geometry.spriteHeight(gg, GameProgress.spare3)
	                                  - Geometry.spriteHeight(gg, GameProgress.spare0))
	                                  / 5760L))
	    );

	    ScheduleUpdater.refreshOnMatch(GameProgress.spare0, Geometry.spriteX(gg, GameProgress.spare3),
	            Geometry.spriteY(gg, GameProgress.spare3));

	    // a list that is being iterated is copied before it is changed
	    IntList tmpList = (IntList)GameProgress.childListC.get(GameProgress.spare3);
	    if ((tmpList).refCount > 0) {
		    GameProgress.childListC.set(GameProgress.spare3, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListC.get(GameProgress.spare3);
	    }
	    (tmpList).add(GameProgress.spare0);

	    tmpList = (IntList)GameProgress.childList.get(GameProgress.spare3);
	    if ((tmpList).refCount > 0) {
		    GameProgress.childList.set(GameProgress.spare3, tmpList.clone());
	      tmpList = (IntList)GameProgress.childList.get(GameProgress.spare3);
	    }
	    (tmpList).add(GameProgress.spare0);

	    // The slot is restored before the phaseDelay test, so the test and activateSlot use the
	    // track slot a, not the sprite just added.
	    GameProgress.spare0 = level;
	    GameProgress.spare3  = prevParent;
	    GameProgress.spare1 = level2;

	    if (((Effect)GameProgress.phaseDelay.get(
	            GameProgress.spare0)).value == 2880L) {

	      activateSlot(GameProgress.spare0);

	      final int oldLevel2 = GameProgress.spare1;
	      IntList itemList = (IntList)GameProgress.childListB.get(
	          GameProgress.spare0);
	      itemList.lock();
	      for (int i = 0; i < itemList.size(); i++) {
	        if ((itemList.isValid(i)) == false) {
	          continue;
	        }
	        GameProgress.spare1 = (itemList.get(i));

			GameFacade.showFrame(gg,
				GameProgress.spare1, true);
	     }
	      itemList.unlock();
	      GameProgress.spare1 = oldLevel2;
	    }

	    GameProgress.spare0 = oldSlot;
	    GameProgress.spare1 = oldItem;
	    GameProgress.scratchA = oldList;
	  }

	  /**
	   * This shows every childListA entry, then opens one widget chosen by phaseTime: 540 for 0
	   * (also setting progress[87]), 542 for 2880, and 615 otherwise. The new widget is added to
	   * childListA after the loop, so it is not shown by it. Finally applyDayPhase is passed the
	   * phaseTime to each visible member of group 541.
	   */
	  public static final void resolveDayEvents(int slot) {
	      final SpriteManager g = GameScreen.instance.spriteManager;

	      final int sid  = GameProgress.spare0;
	      final int eid  = GameProgress.spare1;
	      final IntList2 list = GameProgress.scratchA;

	      GameProgress.spare0 = slot;

	      final int id = GameProgress.spare1;
	      IntList tmpList = (IntList)GameProgress.childListA.get(
	          GameProgress.spare0);
	      (tmpList).lock();
	      for (int i = 0; i < (tmpList).size(); i++) {
	        if ((tmpList).isValid(i)) {
	          GameProgress.spare1 = ((tmpList).get(i));
			GameFacade.showFrame(g,
				GameProgress.spare1, true);
	        }
	      }
	      (tmpList).unlock();
	      GameProgress.spare1 = id;

	      int v3;
	      if (((Effect)GameProgress.phaseTime.get(GameProgress.spare0)).value == 0L) {
		        GameProgress.progress[87] = 2880;
		        LevelBuilder levelBuilder = LevelBuilder.instance;
		        v3 = LevelBuilder.openWidget (
		        		540, Geometry.cameraX(g), Geometry.cameraY(g), Integer.MAX_VALUE, false, true);

		    	final int __ = GameProgress.spare0;
		    	final int __2 = GameProgress.spare3;
		        GameProgress.spare3  = GameProgress.spare0;
		        GameProgress.spare0 = v3;

		        LevelBuilder.runEvents(v3);
		        tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
			    if ((tmpList).refCount > 0) {
				    GameProgress.childListA.set(GameProgress.spare3, tmpList.clone());
			      tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
			    }
			    (tmpList).add(GameProgress.spare0);

		        GameProgress.spare0 = __;
		        GameProgress.spare3 = __2;

	      } 
	      else if (((Effect)GameProgress.phaseTime.get(
	              GameProgress.spare0)).value == 2880L) {
		      LevelBuilder levelBuilder = LevelBuilder.instance;
		      v3 = LevelBuilder.openWidget (
		        		542, Geometry.cameraX(g), Geometry.cameraY(g), Integer.MAX_VALUE, false, true);

		      final int __ = GameProgress.spare0;
		      final int __2 = GameProgress.spare3;
		      GameProgress.spare3  = GameProgress.spare0;
		      GameProgress.spare0 = v3;

			  LevelBuilder.runEvents(v3);
	          tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
		      if ((tmpList).refCount > 0) {
				    GameProgress.childListA.set(GameProgress.spare3, tmpList.clone());
			      tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
			    }
			    (tmpList).add(GameProgress.spare0);

		      GameProgress.spare0 = __;
		      GameProgress.spare3 = __2;

	      } 
	      else {
		      LevelBuilder levelBuilder = LevelBuilder.instance;
		      v3 = LevelBuilder.openWidget (
		        		615, Geometry.cameraX(g), Geometry.cameraY(g), Integer.MAX_VALUE, false, true);

		      final int __ = GameProgress.spare0;
		      final int __2 = GameProgress.spare3;
		      GameProgress.spare3  = GameProgress.spare0;
		      GameProgress.spare0 = v3;

			  LevelBuilder.runEvents(v3);
	          tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
		      if ((tmpList).refCount > 0) {
				    GameProgress.childListA.set(GameProgress.spare3, tmpList.clone());
			      tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
			    }
			    (tmpList).add(GameProgress.spare0);

		      GameProgress.spare0 = __;
		      GameProgress.spare3 = __2;

	      }

	      final IntList2 pair = SpriteManager.groups[541];
	      // The group counter is raised for the length of the loop and lowered afterwards, never
	      // below zero. Members that are -1 or hidden are skipped.
	      SpriteManager.groupCounters[541]++;
	      int i = 0;

	      for (;;) {
	        if (i >= pair.size) {
	          break;
	        } else if ((pair.values[i] == -1) ||
	            g.getSprite(pair.values[i]).isHidden()) {
	          ++i;
	          continue;
	        }
	        GameProgress.spare1 = pair.values[i];
	        applyDayPhase(GameProgress.spare1,
	            (int)(((Effect)GameProgress.phaseTime.get(GameProgress.spare0)).value));
	        ++i;
	      }

	      if (--SpriteManager.groupCounters[541] < 0) {
	        SpriteManager.groupCounters[541] = 0;
	      }

	      GameProgress.spare0 = sid;
	      GameProgress.spare1 = eid;
	      GameProgress.scratchA = list;
	    }  

	/**
	 * The marker starts at the parent's position and is appended to the parent's childListB and
	 * then childListC. refreshOnMatch gets the parent's coordinates.
	 */
	public static final void spawnMarker(int a, long b) {
	    int i;
	    int k;
	    int g;
	    SpriteManager gg = GameScreen.instance.spriteManager;

	    final int j6 = GameProgress.spare0;
	    final int  j7 = GameProgress.spare1;
	    final IntList2 oldList = GameProgress.scratchA;

	    GameProgress.spare0 = a;
	    i = gg.addSprite(
	        SpriteObject.obtain(
	        		GameProgress.tileData[36], 623, 70, 47, 18,
	            Geometry.cameraX(gg),
	            Geometry.cameraY(gg),
	            Integer.MAX_VALUE, null, false));

	    int level = GameProgress.spare0;
	    k = GameProgress.spare3;
	    g = GameProgress.spare1;

	    GameProgress.spare3  = GameProgress.spare0;
	    GameProgress.spare0 = i;
	    GameProgress.spare1 = i;
	    LevelBuilder.runEvents(i);

	    GameProgress.store = gg.getSprite(GameProgress.spare0);
	    GameFacade.setPosition(GameProgress.store,
	        Geometry.spriteX(gg, GameProgress.spare3),
	        Geometry.spriteY(gg, GameProgress.spare3));
	    applyStatusIcon(GameProgress.spare0, (int)b);

	    IntList tmpList = (IntList)GameProgress.childListB.get(
	        GameProgress.spare3);
	    if ((tmpList).refCount > 0) {
		    GameProgress.childListB.set(GameProgress.spare3, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListB.get(GameProgress.spare3);
	    }
	    (tmpList).add(GameProgress.spare0);

	    tmpList = (IntList)GameProgress.childListC.get(
	        GameProgress.spare3);
	    if ((tmpList).refCount > 0) {
		    GameProgress.childListC.set(GameProgress.spare3, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListC.get(GameProgress.spare3);
	    }
	    (tmpList).add(GameProgress.spare0);

	    refreshOnMatch(GameProgress.spare0, Geometry.spriteX(gg,
	            GameProgress.spare3), Geometry.spriteY(gg, GameProgress.spare3));

	    // The nested parent and item are restored first, then the values saved on entry; the later
	    // currentSlot assignment is the one that holds.
	    GameProgress.spare0 = level;
	    GameProgress.spare3 = k;
	    GameProgress.spare1 = g;
	    GameProgress.spare0 = j6;
	    GameProgress.spare1 = j7;
	    GameProgress.scratchA = oldList;
	  }

	public static final void resetDay(int i) {
		SpriteManager _sprites = GameScreen.instance.spriteManager;
		final int _sid = GameProgress.spare0;
		final int _eid = GameProgress.spare1;
		final IntList2 _list = GameProgress.scratchA;
		GameProgress.spare0 = i;
		// updateSlotPhase sees phaseTime before the 2880 step, while resolveDayEvents sees it
		// after. Starting from 2880, the group gets 2880, phaseTime becomes 5760, the bonus loop
		// runs, and resolveDayEvents takes its 615 branch.
		if (GameProgress.counters[30] == 0L) {
			final IntList2 pair = SpriteManager.groups[541];
			SpriteManager.groupCounters[541]++;
			for (int _ix = 0; _ix < pair.size; _ix++) {
			  if (pair.values[_ix] == -1 || 
			  	_sprites.getSprite(pair.values[_ix]).isHidden()) continue;
			  GameProgress.spare1 = pair.values[_ix];
			  updateSlotPhase(
			  	  GameProgress.spare1, 
			  	  (int)((Effect)GameProgress.phaseTime.get(GameProgress.spare0)).value
			  	  );
			}

			if (--SpriteManager.groupCounters[541] < 0) {
			  SpriteManager.groupCounters[541] = 0;
			}
			GameResources.soundPool.release((Effect)GameProgress.phaseTime.set(GameProgress.spare0,
				GameResources.getSoundPool().obtain(
				    ((Effect)GameProgress.phaseTime.get(GameProgress.spare0)).value + 2880)));
			if (((Effect)GameProgress.phaseTime.get(GameProgress.spare0)).value == 5760L) {
			  final IntList2 pair10 = SpriteManager.groups[13];
		      SpriteManager.groupCounters[13]++;
		      for (int _ix = 0; _ix < pair10.size; _ix++) {
		        if (pair10.values[_ix] == -1 || 
		        	_sprites.getSprite(pair10.values[_ix]).isHidden()) continue;
		        GameProgress.spare1 = pair10.values[_ix];
				completeMatchingBonus (GameProgress.spare1, 25920L);
		      }

		      if (--SpriteManager.groupCounters[13] < 0) {
		        SpriteManager.groupCounters[13] = 0;
		      }
			}
			resolveDayEvents(GameProgress.spare0);
		} else {
			  GameProgress.counters[11] = 0;
			  GameProgress.counters[31] = 0;
			  GameProgress.counters[32] = 0;
			  SolonGame.instance.reset();
			  // 23040 + 5760 = 28800, so the screen index is 28800 + counters[12].
			  GameScreen.instance.showScreen(
			      ScreenState.tileIndex(23040L + GameProgress.counters[12] + 5760L), false, false);
		}
		GameProgress.spare0 = _sid;
		GameProgress.spare1 = _eid;
		GameProgress.scratchA = _list;
	    }

	public static final void setMarkerState(int a, long b) {
	    SpriteManager gg = GameScreen.instance.spriteManager;

	    final int _sid  = GameProgress.spare0;
	    final int _eid = GameProgress.spare1;
	    final IntList2 _list = GameProgress.scratchA;

	    GameProgress.spare0 = a;

	    // Any nonzero b, including a negative one, selects 162.
	    if (b == 0L) {
	      GameProgress.store = gg.getSprite(GameProgress.spare0);
	      GameFacade.drawObject(gg, GameProgress.store, 60);
	    } else {
	      GameProgress.store = gg.getSprite(GameProgress.spare0);
	      GameFacade.drawObject(gg, GameProgress.store, 162);
	    }

	    GameProgress.spare0 = _sid;
	    GameProgress.spare1 = _eid;
	    GameProgress.scratchA = _list;
	  }

	public static final void updateBoundsOffsets(int i) {
	    SpriteManager gg = GameScreen.instance.spriteManager;
	    final int _sid = GameProgress.spare0;
	    final int _eid = GameProgress.spare1;
	    final IntList2 _list = GameProgress.scratchA;
	    GameProgress.spare0 = i;
	    // 2880 - phaseTime swaps 0 and 2880.
	    GameResources.soundPool.release((Effect)GameProgress.phaseTime.set(GameProgress.spare0,
	        GameResources.getSoundPool().obtain(
	            (int)(2880L - 
	                 ((Effect)GameProgress.phaseTime.get(GameProgress.spare0)).value))));

	    GameResources.soundPool.release((Effect)GameProgress.anchorX.set(GameProgress.spare0,
	        GameResources.getSoundPool().obtain(Geometry.screenLeft(GameScreen.instance))));

	    // endTime and phaseDelay scale camera offsets by a factor over 2880. With cameraX = 1000
	    // and a factor of 1440, endTime is -500. The group 494 loop reads these two values after
	    // they are set.
	    GameResources.soundPool.release((Effect)GameProgress.endTime.set(GameProgress.spare0,
	        GameResources.getSoundPool().obtain((int)(0L - 
	                  (long)Geometry.cameraX(gg) *
	                    ((Effect)GameProgress.childListA.get(GameProgress.spare0)).value / 
	                    2880L))));

	    GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.spare0,
	        GameResources.getSoundPool().obtain((int)(((long)GameScreen.instance.viewHeight - 
	                   Geometry.screenHeight(GameScreen.instance) -
	                   Geometry.cameraY(gg)) *
	                   ((Effect)GameProgress.offsetX.get(GameProgress.spare0)).value / 2880L))));

	    final IntList2 _list3 = SpriteManager.groups[494];
	    SpriteManager.groupCounters[494]++;

	    for (int _ix = 0; _ix < _list3.size; _ix++) {
	      if ((_list3.values[_ix] == -1) ||
	          gg.getSprite(_list3.values[_ix]).isHidden()) {
	        continue;
	      }

	      GameProgress.spare1 = _list3.values[_ix];

		      applyOffsets(GameProgress.spare1,
		                  (int)(((Effect)GameProgress.endTime.get(GameProgress.spare0)).value),
		                  (int)((Effect)GameProgress.phaseDelay.get(GameProgress.spare0)).value);
	    }

	    if (--SpriteManager.groupCounters[494] < 0) {
	      SpriteManager.groupCounters[494] = 0;
	    }

	    GameProgress.spare0 = _sid;
	    GameProgress.spare1 = _eid;
	    GameProgress.scratchA = _list;
	  }

	/**
	 * For j > 0, the event is queued with tileIndex(1000 * j), since 2880000 / 2880 = 1000; j = 3
	 * gives 3000. For zero or negative j, the frame is shown at once.
	 */
	public static final void playTimedEffect(int i, long j) {
	    SpriteManager gs = GameScreen.instance.spriteManager;

	    final int _sid = GameProgress.spare0;
	    final int _eid = GameProgress.spare1;
	    final IntList2 _list = GameProgress.scratchA;

	    GameProgress.spare0 = i;

	    if (j > 0L) {
	      GameProgress.store = gs.getSprite(GameProgress.spare0);
	      GameFacade.queueEvent(78, GameProgress.spare0, GameProgress.store,
	          ScreenState.tileIndex(2880000L*j / 2880L), false);
	    } 
	    else {
	      GameFacade.showFrame(gs, GameProgress.spare0, true);
	    }

	    GameProgress.spare0 = _sid;
	    GameProgress.spare1 = _eid;
	    GameProgress.scratchA = _list;
	  }	

	/**
     * Creates one child and then two children placed to the left and right of the screen centre.
     */
	public static final void createSymmetricPair(int i) {
	    SpriteManager gg = GameScreen.instance.spriteManager;

	    final int _sid = GameProgress.spare0;
	    final int _eid = GameProgress.spare1;
	    final IntList2 _list = GameProgress.scratchA;

	    GameProgress.spare0 = i;

	    LevelBuilder levelBuilder = LevelBuilder.instance;
	    int v1 = LevelBuilder.openWidget(
	        626, Geometry.cameraX(gg), Geometry.cameraY(gg),
	        Integer.MAX_VALUE, false, true);

	    int v2 = GameProgress.spare0;
	    int v3 = GameProgress.spare3;

	    GameProgress.spare3  = GameProgress.spare0;
	    GameProgress.spare0 = v1;

	    applyEffect8640(GameProgress.spare0, 8640L);

	    IntList tmpList = (IntList)GameProgress.childListA.get(
	        GameProgress.spare3);
	    if ((tmpList).refCount > 0) {
		    GameProgress.childListA.set(GameProgress.spare3, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
	    }
	    (tmpList).add(GameProgress.spare0);

	    GameProgress.spare0 = v2;
	    GameProgress.spare3 = v3;

	    levelBuilder = LevelBuilder.instance;
	    v1 = LevelBuilder.openWidgetAtDepth(
	        646, Geometry.cameraX(gg), Geometry.cameraY(gg),
	        Integer.MAX_VALUE, false, 
	        50, true);

	    v2 = GameProgress.spare0;
	    v3 = GameProgress.spare3;

	    GameProgress.spare3  = GameProgress.spare0;
	    GameProgress.spare0 = v1;
	    GameProgress.store = gg.getSprite(GameProgress.spare0);
	    // The left child ends 72000 left of the screen centre and the right one (below) starts
	    // 72000 right of it, both at y 547200. Subtracting the child's own width makes the gaps
	    // match. Children join childListA in the order 626, left, right.
	    GameFacade.setPosition(GameProgress.store,
	        (int)((((2880L*Geometry.screenWidth(GameScreen.instance)) / 5760L) - 
			        (long)Geometry.spriteWidth(gg, GameProgress.spare0)) - 72000L), 
			        547200);
	    advanceCounter (GameProgress.spare0,5760L);
	    tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
	    if ((tmpList).refCount > 0) {
		    GameProgress.childListA.set(GameProgress.spare3, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
	    }
	    (tmpList).add(GameProgress.spare0);
	    GameProgress.spare0 = v2;
	    GameProgress.spare3 = v3;

	    levelBuilder = LevelBuilder.instance;
	    v1 = LevelBuilder.openWidgetAtDepth(
	        646, Geometry.cameraX(gg), Geometry.cameraY(gg),
	        Integer.MAX_VALUE, false, 
	        50, true);

	    v2 = GameProgress.spare0;
	    v3 = GameProgress.spare3;

	    GameProgress.spare3  = GameProgress.spare0;
	    GameProgress.spare0 = v1;
	    GameProgress.store = gg.getSprite(GameProgress.spare0);
	    GameFacade.setPosition(GameProgress.store,
	        (int)((2880L*Geometry.screenWidth(GameScreen.instance)) / 5760L + 72000L), 547200);
	    advanceCounter (GameProgress.spare0,8640L);
	    tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
	    if ((tmpList).refCount > 0) {
		    GameProgress.childListA.set(GameProgress.spare3, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListA.get(GameProgress.spare3);
	    }
	    (tmpList).add(GameProgress.spare0);
	    GameProgress.spare0 = v2;
	    GameProgress.spare3 = v3;

	    GameProgress.spare0 = _sid;
	    GameProgress.spare1 = _eid;
	    GameProgress.scratchA = _list;
	  }

	public static final void setPhaseFrame(int i, long j) {
		SpriteManager _sprites = GameScreen.instance.spriteManager;
		final int _sid = GameProgress.spare0;
		final int _eid = GameProgress.spare1;
		final IntList2 _list = GameProgress.scratchA;
		GameProgress.spare0 = i;
		// Frames by j: below 20160 → 69, below 28800 → 163, below 43200 → 164, below 57600 → 165,
		// below 72000 → 166, else 167. Negative j falls to 69.
		if (j < 43200L) {
			if (j < 20160L) {
				GameProgress.store = _sprites.getSprite(GameProgress.spare0);
				GameFacade.drawObject(_sprites, GameProgress.store, 69);
			} else if (j < 28800L) {
				GameProgress.store = _sprites.getSprite(GameProgress.spare0);
				GameFacade.drawObject(_sprites, GameProgress.store, 163);
			} else {
				GameProgress.store = _sprites.getSprite(GameProgress.spare0);
				GameFacade.drawObject(_sprites, GameProgress.store, 164);
			}
		} 
		else {
			if (j < 57600L) {
				GameProgress.store = _sprites.getSprite(GameProgress.spare0);
				GameFacade.drawObject(_sprites, GameProgress.store, 165);
			} 
			else if (j < 72000L) {
				GameProgress.store = _sprites.getSprite(GameProgress.spare0);
				GameFacade.drawObject(_sprites, GameProgress.store, 166);
			}
			else {
				GameProgress.store = _sprites.getSprite(GameProgress.spare0);
				GameFacade.drawObject(_sprites, GameProgress.store, 167);
			}
		}
		GameProgress.spare0 = _sid;
		GameProgress.spare1 = _eid;
		GameProgress.scratchA = _list;
	}   

	public static final void handleLevelEnd(int a) {
	    SpriteManager gg = GameScreen.instance.spriteManager;
	    final int oldSlot = GameProgress.spare0;
	    final int oldItem = GameProgress.spare1;
	    final IntList2 oldList = GameProgress.scratchA;
	    GameProgress.spare0 = a;
	    // counters[42] is cleared on both branches.
	    GameProgress.counters[42] = 0;
	    if (((Effect)GameProgress.phaseTime.get(GameProgress.spare0)).value 
	      == 2880L) {
		      IntList2 pair3 = SpriteManager.groups[13];
		      SpriteManager.groupCounters[13]++;
		      int i = 0;

		      for (;;) {
		        if (i >= pair3.size) {
		          break;
		        } 
		        else if (pair3.values[i] == -1 || 
		        	gg.getSprite(pair3.values[i]).isHidden()) {
		        	++i;
		        	continue;
		        }
		        GameProgress.spare1 = pair3.values[i];
		        // offsetX is indexed by the group member, not by the slot.
		        GameResources.soundPool.release((Effect)GameProgress.offsetX.set(GameProgress.spare1,
		            GameResources.getSoundPool().obtain(2880)));
		        ++i;
		      }

		      if (--SpriteManager.groupCounters[13] < 0) {
		        SpriteManager.groupCounters[13] = 0;
		      }

		      IntList2 pair6 = SpriteManager.groups[0];
		      SpriteManager.groupCounters[0]++;
		      int i6 = 0;

		      for (;;) {
		        if (i6 >= pair6.size) {
		          break;
		        } 
		        else if (pair6.values[i6] == -1 || 
		        	gg.getSprite(pair6.values[i6]).isHidden()) {
		        	++i6;
		        	continue;
		        }
		        GameProgress.spare1 = pair6.values[i6];
		        GameProgress.store = gg.getSprite(GameProgress.spare1);
		        // The height given is -4 screen heights (11520 / 2880 = 4).
		        GameFacade.setSize(
		            GameProgress.store, 0, (int)(0L - 
		                     (long)Geometry.screenHeight(GameScreen.instance) * 
		                     11520L / 2880L));

		        ++i6;
		      }

		      if (--SpriteManager.groupCounters[0] < 0) {
		        SpriteManager.groupCounters[0] = 0;
		      }

		      GameFacade.showFrame(gg, GameProgress.spare0, true);
		      SolonGame.instance.postEvent(85);
	    } 
	    else {
	      GameScreen.instance.showScreen(
	          ScreenState.tileIndex(11520L), false, true);
	    }
	    GameProgress.spare0 = oldSlot;
	    GameProgress.spare1 = oldItem;
	    GameProgress.scratchA = oldList;
	  }

	public static final void markMatchingState(int i, long b) {
	    SpriteManager gg = GameScreen.instance.spriteManager;
	    final int _sid = GameProgress.spare0;
	    final int _eid = GameProgress.spare1;
	    final IntList2 _list = GameProgress.scratchA;
	    GameProgress.spare0 = i;
	    // The flag is cleared only on an exact match of phaseTime with b.
	    if (((Effect)GameProgress.phaseTime.get(GameProgress.spare0)).value == b) {
	      GameProgress.store = gg.getSprite(GameProgress.spare0);
	      GameFacade.setFlag (GameProgress.store, false);
	    }
	    GameProgress.spare0 = _sid;
	    GameProgress.spare1 = _eid;
	    GameProgress.scratchA = _list;
	  }	

}
