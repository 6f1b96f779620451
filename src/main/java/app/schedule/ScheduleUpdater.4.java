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
		final int _sid = GameProgress.currentSlot;
		final int _eid = GameProgress.currentItem;
		final IntList2 _list = GameProgress.savedList;
		GameProgress.currentSlot = i;
		GameResources.soundPool.release((Effect)GameProgress.phaseTime.set(GameProgress.currentSlot,
			GameResources.getSoundPool().obtain((int)v)));
		GameResources.soundPool.release((Effect)GameProgress.childListA.set(GameProgress.currentSlot,
			GameResources.getSoundPool().obtain(0)));
		GameProgress.store = _sprites.getSprite(GameProgress.currentSlot);
		// 2880 * (W - w) / 5760 halves the gap, centring the sprite across the screen. y is placed
		// screenHeight + 11520 past cameraY.
		GameFacade.setPosition(GameProgress.store, (int)((long)Geometry.cameraX(_sprites) + 
        (2880L * ((long)Geometry.screenWidth(GameScreen.instance) - Geometry.spriteWidth(_sprites, GameProgress.currentSlot)) / 
        5760L)), (int)((long)Geometry.cameraY(_sprites) + (long)Geometry.screenHeight(GameScreen.instance) + 
        11520L));
		GameFacade.setAlpha(GameProgress.store, (-288000));
		ScheduleUpdater.updateStatus(GameProgress.currentSlot);
		// applyEffect24 runs only when phaseTime lies outside 60480..69120 inclusive.
		if ((((Effect)GameProgress.phaseTime.get(GameProgress.currentSlot)).value < 60480L) || 
    		(((Effect)GameProgress.phaseTime.get(GameProgress.currentSlot)).value > 69120L)) {
			ScheduleUpdater.applyEffect24(GameProgress.currentSlot);
		}
		GameProgress.currentSlot = _sid;
		GameProgress.currentItem = _eid;
		GameProgress.savedList = _list;
	}  

	public static final void scrollObjects(int i) {
		SpriteManager _sprites = GameScreen.instance.spriteManager;

		final int _sid = GameProgress.currentSlot;
		final int _eid = GameProgress.currentItem;
		final IntList2 _list = GameProgress.savedList;
		GameProgress.currentSlot = i;
		// The reference point is -((progress[70] - 2880) * lengthTime / 2880); with progress[70] =
		// 5760 and lengthTime = 100 it is -100. An empty childList (first() == -1) counts as x =
		// 0. shiftChild gets minus three screen widths (8640 / 2880 = 3) when the first child is
		// right of the point and plus three when it is left. recalculateSlots runs only on an
		// exact match.
		if ((((IntList)GameProgress.childList.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
    		Geometry.spriteX(_sprites, ((IntList)GameProgress.childList.get(GameProgress.currentSlot)).first())) 
    		> (0L - 
    		(((GameProgress.progress[70] - 2880L) * ((Effect)GameProgress.lengthTime.get(GameProgress.currentSlot)).value) / 2880L))) {
			    final int _eid2 = GameProgress.currentItem;
			    IntList _list2 = (IntList)GameProgress.childList.get(GameProgress.currentSlot);
			    // The list is held between lock() and unlock(). The add paths in this class clone
			    // a list whose lockCount is above zero instead of changing it in place. Entries
			    // that fail isValid are skipped.
			    _list2.lock();
			    for (int _ix = 0; _ix < _list2.size(); _ix++) {
			    	if (_list2.isValid(_ix) == false) continue;
			    	GameProgress.currentItem = _list2.get(_ix);
			    	ScheduleUpdater.shiftChild(
			    		GameProgress.currentItem, 
			    		(int)(0L - 
			    		((long)Geometry.screenWidth(
			    			GameScreen.instance) * 
			    			8640L / 2880L)), (int)(0L - 
			    			(((GameProgress.progress[70] - 2880L) * ((Effect)GameProgress.lengthTime.get(GameProgress.currentSlot)).value) / 
			    						2880L)
			    						));
				}
				_list2.unlock();
				GameProgress.currentItem = _eid2;
		} else if ((((IntList)GameProgress.childList.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
    			Geometry.spriteX(_sprites, ((IntList)GameProgress.childList.get(GameProgress.currentSlot)).first())) < 
   				(0L - 
   				(((GameProgress.progress[70] - 2880L) * ((Effect)GameProgress.lengthTime.get(GameProgress.currentSlot)).value) / 2880L))) {
				final int _eid3 = GameProgress.currentItem;
				IntList _list3 = (IntList)GameProgress.childList.get(GameProgress.currentSlot);
				_list3.lock();
				for (int _ix = 0; _ix < _list3.size(); _ix++) {
					if (_list3.isValid(_ix) == false) continue;
					GameProgress.currentItem = _list3.get(_ix);
					shiftChild(GameProgress.currentItem,  
						(int)((long)Geometry.screenWidth(GameScreen.instance) * 8640L / 2880L), 
						(int)(0L - 
							((GameProgress.progress[70] - 2880L) * ((Effect)GameProgress.lengthTime.get(GameProgress.currentSlot)).value) / 2880L
								));
				}
				_list3.unlock();
				GameProgress.currentItem = _eid3;
		} else {
			recalculateSlots (GameProgress.currentSlot);
		}
		GameProgress.currentSlot = _sid;
		GameProgress.currentItem = _eid;
		GameProgress.savedList = _list;
	} 

	public static final void populateTrack(int a, long b) {
	    SpriteManager gg = GameScreen.instance.spriteManager;

	    final int oldSlot   = GameProgress.currentSlot;
	    final int oldItem   = GameProgress.currentItem;
	    final IntList2 oldList = GameProgress.savedList;

	    GameProgress.currentSlot = a;

	    // offsetX is a third of b, rounded down to a multiple of 2880, plus 2880. endTime is b %
	    // 8640 plus 2880. With b = 14400, offsetX becomes 5760 and endTime 8640; with b = 0 both
	    // are 2880. The Effect replaced by each set is handed back to soundPool.
	    GameResources.soundPool.release((Effect)GameProgress.offsetX.set(GameProgress.currentSlot,
	        GameResources.getSoundPool().obtain(
	            (int)(2880L*b / 8640L / 2880L*2880L + 2880L))));
	    GameResources.soundPool.release((Effect)GameProgress.endTime.set(GameProgress.currentSlot,
	        GameResources.getSoundPool().obtain(
	            (int)(b % 8640L + 2880L))));

	    ScheduleUpdater.updateSlotIcons(GameProgress.currentSlot);
	    ScheduleUpdater.showSlotDetails(GameProgress.currentSlot);

	    if (((Effect)GameProgress.lengthTime.get(GameProgress.currentSlot)).value != -2880L) {

	      gg.getSpriteBody(GameProgress.currentSlot).setPart(0,
	          GameResources.getAnimationPool().obtainAnimation(
	              ScreenState.tileIndex((long)((Effect)GameProgress.offsetX.get(GameProgress.currentSlot)).value)), true);
	      gg.getSpriteBody(GameProgress.currentSlot).setPart(4,
	          GameResources.getAnimationPool().obtainAnimation(
	              ScreenState.tileIndex((long)((Effect)GameProgress.endTime.get(GameProgress.currentSlot)).value)), true);
	      gg.getSpriteBody(GameProgress.currentSlot).setPart(1,
	          GameResources.getAnimationPool().obtainAnimation(
	              ScreenState.tileIndex((long)((Effect)GameProgress.someTime.get(GameProgress.currentSlot)).value)), true);

	      if (((Effect)GameProgress.finalTime.get(GameProgress.currentSlot)).value != 1440000000L) {

	        gg.getSpriteBody(GameProgress.currentSlot).setPart(8,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[90]), false);
	        // finalTime is split into three parts. Part 3 is finalTime / 172800, part 7 is
	        // (finalTime % 172800) / 28800, and part 6 is finalTime % 28800; parts 3 and 7 are
	        // rounded down to multiples of 2880. For example, 201600 gives 2880, 2880 and 0.
	        gg.getSpriteBody(GameProgress.currentSlot).setPart(3,
	            GameResources.getAnimationPool().obtainAnimation(
	                ScreenState.tileIndex(2880L*(((Effect)GameProgress.finalTime.get(GameProgress.currentSlot)).value) / 172800L / 2880L*2880L)), true);
	        gg.getSpriteBody(GameProgress.currentSlot).setPart(7,
	            GameResources.getAnimationPool().obtainAnimation(
	                ScreenState.tileIndex(2880L*(((Effect)GameProgress.finalTime.get(GameProgress.currentSlot)).value % 172800L) / 28800L / 2880L*2880L)), true);
	        gg.getSpriteBody(GameProgress.currentSlot).setPart(6,
	            GameResources.getAnimationPool().obtainAnimation(
	                ScreenState.tileIndex((((Effect)GameProgress.finalTime.get(GameProgress.currentSlot)).value % 28800L))), true);

	        // The offsets are applied only when part 3 is below 28800, so a large leading value
	        // keeps the default part positions.
	        if (2880L*(((Effect)GameProgress.finalTime.get(GameProgress.currentSlot)).value) / 172800L / 
	                2880L*2880L < 28800L) {

	        		gg.getSpriteBody(GameProgress.currentSlot).setPartOffset(3, 1, -11520, true);
	        		gg.getSpriteBody(GameProgress.currentSlot).setPartOffset(2, 1, -11520, true);
	        		gg.getSpriteBody(GameProgress.currentSlot).setPartOffset(7, 1, -11520, true);
	        		gg.getSpriteBody(GameProgress.currentSlot).setPartOffset(6, 1, -11520, true);

	        }
	      } 
	      else {
	        gg.getSpriteBody(GameProgress.currentSlot).setPart(3,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[116]), false);
	        gg.getSpriteBody(GameProgress.currentSlot).setPart(2,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[83]), false);
	        gg.getSpriteBody(GameProgress.currentSlot).setPart(8,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[116]), false);
	        gg.getSpriteBody(GameProgress.currentSlot).setPart(7,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[90]), false);
	        gg.getSpriteBody(GameProgress.currentSlot).setPart(6,
	            GameResources.getAnimationPool().obtainAnimation(
	                GameResources.strings[90]), false);
	      }
	    }

	    // phaseDelay is cleared first, so it stays 2880 only when endTime is 5760 and the progress
	    // entry paired with offsetX is zero: 2880 with 97, 5760 with 95, 8640 with 96, 11520 with
	    // 98, 14400 with 99.
	    GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.currentSlot,
	        GameResources.getSoundPool().obtain(0)));

	    if (((Effect)GameProgress.endTime.get(
	            GameProgress.currentSlot)).value == 5760L) {

	      if ((GameProgress.progress[97] == 0L) &&
	          (((Effect)GameProgress.offsetX.get(GameProgress.currentSlot)).value == 2880L))
	        GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.currentSlot,
	            GameResources.getSoundPool().obtain(2880)));

	      if ((GameProgress.progress[95] == 0L) &&
	          (((Effect)GameProgress.offsetX.get(GameProgress.currentSlot)).value == 5760L))
	        GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.currentSlot,
	            GameResources.getSoundPool().obtain(2880)));

	      if ((GameProgress.progress[96] == 0L) &&
	          (((Effect)GameProgress.offsetX.get(GameProgress.currentSlot)).value == 8640L))
	        GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.currentSlot,
	            GameResources.getSoundPool().obtain(2880)));

	      if ((GameProgress.progress[98] == 0L) &&
	          (((Effect)GameProgress.offsetX.get(GameProgress.currentSlot)).value == 11520L))
	        GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.currentSlot,
	            GameResources.getSoundPool().obtain(2880)));

	      if ((GameProgress.progress[99] == 0L) &&
	          (((Effect)GameProgress.offsetX.get(GameProgress.currentSlot)).value == 14400L))
	        GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.currentSlot,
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
	    int level = GameProgress.currentSlot;
	    final int prevParent  = GameProgress.parentSlot;
	    final int level2 = GameProgress.currentItem;
	    GameProgress.parentSlot  = GameProgress.currentSlot;
	    GameProgress.currentSlot = eid;
	    GameProgress.currentItem = eid;
	    LevelBuilder.runEvents(eid);

	    GameProgress.store = gg.getSprite(GameProgress.currentSlot);
	    GameFacade.setFlag(GameProgress.store, false);

	    // Drawn with 156 when the parent's lengthTime is negative or a phaseDelay was set above.
	    if (((Effect)GameProgress.lengthTime.get(
	            GameProgress.parentSlot)).value < 0L ||
	        ((Effect)GameProgress.phaseDelay.get(
	            GameProgress.parentSlot)).value != 0L) {
		      GameProgress.store = gg.getSprite(GameProgress.currentSlot);
		      GameFacade.drawObject(gg, GameProgress.store, 156);
	    }

	    GameProgress.store = gg.getSprite(GameProgress.currentSlot);
	    // This centres the child on the parent. 2880 * (parentW - childW) / 5760 is half the
	    // difference, so a 200-wide child on a 600-wide parent sits 200 in from the parent's x.
	    GameFacade.setPosition(
	        GameProgress.store,
	        (int)((long)Geometry.spriteX(gg, GameProgress.parentSlot)
	                               + (2880L *
	                                     ((long)Geometry.spriteWidth(gg, GameProgress.parentSlot)
	                                    - Geometry.spriteWidth(gg, GameProgress.currentSlot))
	                                    / 5760L)),
	        (int)(Geometry.spriteY(gg, GameProgress.parentSlot)
	                            + (2880L *
	                                  ((long)Geometry.spriteHeight(gg, GameProgress.parentSlot)
	                                  - Geometry.spriteHeight(gg, GameProgress.currentSlot))
	                                  / 5760L))
	    );

	    ScheduleUpdater.refreshOnMatch(GameProgress.currentSlot, Geometry.spriteX(gg, GameProgress.parentSlot),
	            Geometry.spriteY(gg, GameProgress.parentSlot));

	    // a list that is being iterated is copied before it is changed
	    IntList tmpList = (IntList)GameProgress.childListC.get(GameProgress.parentSlot);
	    if ((tmpList).lockCount > 0) {
		    GameProgress.childListC.set(GameProgress.parentSlot, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListC.get(GameProgress.parentSlot);
	    }
	    (tmpList).add(GameProgress.currentSlot);

	    tmpList = (IntList)GameProgress.childList.get(GameProgress.parentSlot);
	    if ((tmpList).lockCount > 0) {
		    GameProgress.childList.set(GameProgress.parentSlot, tmpList.clone());
	      tmpList = (IntList)GameProgress.childList.get(GameProgress.parentSlot);
	    }
	    (tmpList).add(GameProgress.currentSlot);

	    // The slot is restored before the phaseDelay test, so the test and activateSlot use the
	    // track slot a, not the sprite just added.
	    GameProgress.currentSlot = level;
	    GameProgress.parentSlot  = prevParent;
	    GameProgress.currentItem = level2;

	    if (((Effect)GameProgress.phaseDelay.get(
	            GameProgress.currentSlot)).value == 2880L) {

	      activateSlot(GameProgress.currentSlot);

	      final int oldLevel2 = GameProgress.currentItem;
	      IntList itemList = (IntList)GameProgress.childListB.get(
	          GameProgress.currentSlot);
	      itemList.lock();
	      for (int i = 0; i < itemList.size(); i++) {
	        if ((itemList.isValid(i)) == false) {
	          continue;
	        }
	        GameProgress.currentItem = (itemList.get(i));

			GameFacade.showFrame(gg,
				GameProgress.currentItem, true);
	     }
	      itemList.unlock();
	      GameProgress.currentItem = oldLevel2;
	    }

	    GameProgress.currentSlot = oldSlot;
	    GameProgress.currentItem = oldItem;
	    GameProgress.savedList = oldList;
	  }

	  /**
	   * This shows every childListA entry, then opens one widget chosen by phaseTime: 540 for 0
	   * (also setting progress[87]), 542 for 2880, and 615 otherwise. The new widget is added to
	   * childListA after the loop, so it is not shown by it. Finally applyDayPhase is passed the
	   * phaseTime to each visible member of group 541.
	   */
	  public static final void resolveDayEvents(int slot) {
	      final SpriteManager g = GameScreen.instance.spriteManager;

	      final int sid  = GameProgress.currentSlot;
	      final int eid  = GameProgress.currentItem;
	      final IntList2 list = GameProgress.savedList;

	      GameProgress.currentSlot = slot;

	      final int id = GameProgress.currentItem;
	      IntList tmpList = (IntList)GameProgress.childListA.get(
	          GameProgress.currentSlot);
	      (tmpList).lock();
	      for (int i = 0; i < (tmpList).size(); i++) {
	        if ((tmpList).isValid(i)) {
	          GameProgress.currentItem = ((tmpList).get(i));
			GameFacade.showFrame(g,
				GameProgress.currentItem, true);
	        }
	      }
	      (tmpList).unlock();
	      GameProgress.currentItem = id;

	      int v3;
	      if (((Effect)GameProgress.phaseTime.get(GameProgress.currentSlot)).value == 0L) {
		        GameProgress.progress[87] = 2880;
		        LevelBuilder levelBuilder = LevelBuilder.instance;
		        v3 = LevelBuilder.openWidget (
		        		540, Geometry.cameraX(g), Geometry.cameraY(g), Integer.MAX_VALUE, false, true);

		    	final int __ = GameProgress.currentSlot;
		    	final int __2 = GameProgress.parentSlot;
		        GameProgress.parentSlot  = GameProgress.currentSlot;
		        GameProgress.currentSlot = v3;

		        LevelBuilder.runEvents(v3);
		        tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
			    if ((tmpList).lockCount > 0) {
				    GameProgress.childListA.set(GameProgress.parentSlot, tmpList.clone());
			      tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
			    }
			    (tmpList).add(GameProgress.currentSlot);

		        GameProgress.currentSlot = __;
		        GameProgress.parentSlot = __2;

	      } 
	      else if (((Effect)GameProgress.phaseTime.get(
	              GameProgress.currentSlot)).value == 2880L) {
		      LevelBuilder levelBuilder = LevelBuilder.instance;
		      v3 = LevelBuilder.openWidget (
		        		542, Geometry.cameraX(g), Geometry.cameraY(g), Integer.MAX_VALUE, false, true);

		      final int __ = GameProgress.currentSlot;
		      final int __2 = GameProgress.parentSlot;
		      GameProgress.parentSlot  = GameProgress.currentSlot;
		      GameProgress.currentSlot = v3;

			  LevelBuilder.runEvents(v3);
	          tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
		      if ((tmpList).lockCount > 0) {
				    GameProgress.childListA.set(GameProgress.parentSlot, tmpList.clone());
			      tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
			    }
			    (tmpList).add(GameProgress.currentSlot);

		      GameProgress.currentSlot = __;
		      GameProgress.parentSlot = __2;

	      } 
	      else {
		      LevelBuilder levelBuilder = LevelBuilder.instance;
		      v3 = LevelBuilder.openWidget (
		        		615, Geometry.cameraX(g), Geometry.cameraY(g), Integer.MAX_VALUE, false, true);

		      final int __ = GameProgress.currentSlot;
		      final int __2 = GameProgress.parentSlot;
		      GameProgress.parentSlot  = GameProgress.currentSlot;
		      GameProgress.currentSlot = v3;

			  LevelBuilder.runEvents(v3);
	          tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
		      if ((tmpList).lockCount > 0) {
				    GameProgress.childListA.set(GameProgress.parentSlot, tmpList.clone());
			      tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
			    }
			    (tmpList).add(GameProgress.currentSlot);

		      GameProgress.currentSlot = __;
		      GameProgress.parentSlot = __2;

	      }

	      final IntList2 pair = SpriteManager.groups[541];
	      // The group counter is raised for the length of the loop and lowered afterwards, never
	      // below zero. Members that are -1 or hidden are skipped.
	      SpriteManager.groupCounters[541]++;
	      int i = 0;

	      for (;;) {
	        if (i >= pair.count) {
	          break;
	        } else if ((pair.items[i] == -1) ||
	            g.getSprite(pair.items[i]).isHidden()) {
	          ++i;
	          continue;
	        }
	        GameProgress.currentItem = pair.items[i];
	        applyDayPhase(GameProgress.currentItem,
	            (int)(((Effect)GameProgress.phaseTime.get(GameProgress.currentSlot)).value));
	        ++i;
	      }

	      if (--SpriteManager.groupCounters[541] < 0) {
	        SpriteManager.groupCounters[541] = 0;
	      }

	      GameProgress.currentSlot = sid;
	      GameProgress.currentItem = eid;
	      GameProgress.savedList = list;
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

	    final int j6 = GameProgress.currentSlot;
	    final int  j7 = GameProgress.currentItem;
	    final IntList2 oldList = GameProgress.savedList;

	    GameProgress.currentSlot = a;
	    i = gg.addSprite(
	        SpriteObject.obtain(
	        		GameProgress.tileData[36], 623, 70, 47, 18,
	            Geometry.cameraX(gg),
	            Geometry.cameraY(gg),
	            Integer.MAX_VALUE, null, false));

	    int level = GameProgress.currentSlot;
	    k = GameProgress.parentSlot;
	    g = GameProgress.currentItem;

	    GameProgress.parentSlot  = GameProgress.currentSlot;
	    GameProgress.currentSlot = i;
	    GameProgress.currentItem = i;
	    LevelBuilder.runEvents(i);

	    GameProgress.store = gg.getSprite(GameProgress.currentSlot);
	    GameFacade.setPosition(GameProgress.store,
	        Geometry.spriteX(gg, GameProgress.parentSlot),
	        Geometry.spriteY(gg, GameProgress.parentSlot));
	    applyStatusIcon(GameProgress.currentSlot, (int)b);

	    IntList tmpList = (IntList)GameProgress.childListB.get(
	        GameProgress.parentSlot);
	    if ((tmpList).lockCount > 0) {
		    GameProgress.childListB.set(GameProgress.parentSlot, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListB.get(GameProgress.parentSlot);
	    }
	    (tmpList).add(GameProgress.currentSlot);

	    tmpList = (IntList)GameProgress.childListC.get(
	        GameProgress.parentSlot);
	    if ((tmpList).lockCount > 0) {
		    GameProgress.childListC.set(GameProgress.parentSlot, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListC.get(GameProgress.parentSlot);
	    }
	    (tmpList).add(GameProgress.currentSlot);

	    refreshOnMatch(GameProgress.currentSlot, Geometry.spriteX(gg,
	            GameProgress.parentSlot), Geometry.spriteY(gg, GameProgress.parentSlot));

	    // The nested parent and item are restored first, then the values saved on entry; the later
	    // currentSlot assignment is the one that holds.
	    GameProgress.currentSlot = level;
	    GameProgress.parentSlot = k;
	    GameProgress.currentItem = g;
	    GameProgress.currentSlot = j6;
	    GameProgress.currentItem = j7;
	    GameProgress.savedList = oldList;
	  }

	public static final void resetDay(int i) {
		SpriteManager _sprites = GameScreen.instance.spriteManager;
		final int _sid = GameProgress.currentSlot;
		final int _eid = GameProgress.currentItem;
		final IntList2 _list = GameProgress.savedList;
		GameProgress.currentSlot = i;
		// updateSlotPhase sees phaseTime before the 2880 step, while resolveDayEvents sees it
		// after. Starting from 2880, the group gets 2880, phaseTime becomes 5760, the bonus loop
		// runs, and resolveDayEvents takes its 615 branch.
		if (GameProgress.counters[30] == 0L) {
			final IntList2 pair = SpriteManager.groups[541];
			SpriteManager.groupCounters[541]++;
			for (int _ix = 0; _ix < pair.count; _ix++) {
			  if (pair.items[_ix] == -1 || 
			  	_sprites.getSprite(pair.items[_ix]).isHidden()) continue;
			  GameProgress.currentItem = pair.items[_ix];
			  updateSlotPhase(
			  	  GameProgress.currentItem, 
			  	  (int)((Effect)GameProgress.phaseTime.get(GameProgress.currentSlot)).value
			  	  );
			}

			if (--SpriteManager.groupCounters[541] < 0) {
			  SpriteManager.groupCounters[541] = 0;
			}
			GameResources.soundPool.release((Effect)GameProgress.phaseTime.set(GameProgress.currentSlot,
				GameResources.getSoundPool().obtain(
				    ((Effect)GameProgress.phaseTime.get(GameProgress.currentSlot)).value + 2880)));
			if (((Effect)GameProgress.phaseTime.get(GameProgress.currentSlot)).value == 5760L) {
			  final IntList2 pair10 = SpriteManager.groups[13];
		      SpriteManager.groupCounters[13]++;
		      for (int _ix = 0; _ix < pair10.count; _ix++) {
		        if (pair10.items[_ix] == -1 || 
		        	_sprites.getSprite(pair10.items[_ix]).isHidden()) continue;
		        GameProgress.currentItem = pair10.items[_ix];
				completeMatchingBonus (GameProgress.currentItem, 25920L);
		      }

		      if (--SpriteManager.groupCounters[13] < 0) {
		        SpriteManager.groupCounters[13] = 0;
		      }
			}
			resolveDayEvents(GameProgress.currentSlot);
		} else {
			  GameProgress.counters[11] = 0;
			  GameProgress.counters[31] = 0;
			  GameProgress.counters[32] = 0;
			  SolonGame.instance.reset();
			  // 23040 + 5760 = 28800, so the screen index is 28800 + counters[12].
			  GameScreen.instance.showScreen(
			      ScreenState.tileIndex(23040L + GameProgress.counters[12] + 5760L), false, false);
		}
		GameProgress.currentSlot = _sid;
		GameProgress.currentItem = _eid;
		GameProgress.savedList = _list;
	    }

	public static final void setMarkerState(int a, long b) {
	    SpriteManager gg = GameScreen.instance.spriteManager;

	    final int _sid  = GameProgress.currentSlot;
	    final int _eid = GameProgress.currentItem;
	    final IntList2 _list = GameProgress.savedList;

	    GameProgress.currentSlot = a;

	    // Any nonzero b, including a negative one, selects 162.
	    if (b == 0L) {
	      GameProgress.store = gg.getSprite(GameProgress.currentSlot);
	      GameFacade.drawObject(gg, GameProgress.store, 60);
	    } else {
	      GameProgress.store = gg.getSprite(GameProgress.currentSlot);
	      GameFacade.drawObject(gg, GameProgress.store, 162);
	    }

	    GameProgress.currentSlot = _sid;
	    GameProgress.currentItem = _eid;
	    GameProgress.savedList = _list;
	  }

	public static final void updateBoundsOffsets(int i) {
	    SpriteManager gg = GameScreen.instance.spriteManager;
	    final int _sid = GameProgress.currentSlot;
	    final int _eid = GameProgress.currentItem;
	    final IntList2 _list = GameProgress.savedList;
	    GameProgress.currentSlot = i;
	    // 2880 - phaseTime swaps 0 and 2880.
	    GameResources.soundPool.release((Effect)GameProgress.phaseTime.set(GameProgress.currentSlot,
	        GameResources.getSoundPool().obtain(
	            (int)(2880L - 
	                 ((Effect)GameProgress.phaseTime.get(GameProgress.currentSlot)).value))));

	    GameResources.soundPool.release((Effect)GameProgress.anchorX.set(GameProgress.currentSlot,
	        GameResources.getSoundPool().obtain(Geometry.screenLeft(GameScreen.instance))));

	    // endTime and phaseDelay scale camera offsets by a factor over 2880. With cameraX = 1000
	    // and a factor of 1440, endTime is -500. The group 494 loop reads these two values after
	    // they are set.
	    GameResources.soundPool.release((Effect)GameProgress.endTime.set(GameProgress.currentSlot,
	        GameResources.getSoundPool().obtain((int)(0L - 
	                  (long)Geometry.cameraX(gg) *
	                    ((Effect)GameProgress.childListA.get(GameProgress.currentSlot)).value / 
	                    2880L))));

	    GameResources.soundPool.release((Effect)GameProgress.phaseDelay.set(GameProgress.currentSlot,
	        GameResources.getSoundPool().obtain((int)(((long)GameScreen.instance.viewHeight - 
	                   Geometry.screenHeight(GameScreen.instance) -
	                   Geometry.cameraY(gg)) *
	                   ((Effect)GameProgress.offsetX.get(GameProgress.currentSlot)).value / 2880L))));

	    final IntList2 _list3 = SpriteManager.groups[494];
	    SpriteManager.groupCounters[494]++;

	    for (int _ix = 0; _ix < _list3.count; _ix++) {
	      if ((_list3.items[_ix] == -1) ||
	          gg.getSprite(_list3.items[_ix]).isHidden()) {
	        continue;
	      }

	      GameProgress.currentItem = _list3.items[_ix];

		      applyOffsets(GameProgress.currentItem,
		                  (int)(((Effect)GameProgress.endTime.get(GameProgress.currentSlot)).value),
		                  (int)((Effect)GameProgress.phaseDelay.get(GameProgress.currentSlot)).value);
	    }

	    if (--SpriteManager.groupCounters[494] < 0) {
	      SpriteManager.groupCounters[494] = 0;
	    }

	    GameProgress.currentSlot = _sid;
	    GameProgress.currentItem = _eid;
	    GameProgress.savedList = _list;
	  }

	/**
	 * For j > 0, the event is queued with tileIndex(1000 * j), since 2880000 / 2880 = 1000; j = 3
	 * gives 3000. For zero or negative j, the frame is shown at once.
	 */
	public static final void playTimedEffect(int i, long j) {
	    SpriteManager gs = GameScreen.instance.spriteManager;

	    final int _sid = GameProgress.currentSlot;
	    final int _eid = GameProgress.currentItem;
	    final IntList2 _list = GameProgress.savedList;

	    GameProgress.currentSlot = i;

	    if (j > 0L) {
	      GameProgress.store = gs.getSprite(GameProgress.currentSlot);
	      GameFacade.queueEvent(78, GameProgress.currentSlot, GameProgress.store,
	          ScreenState.tileIndex(2880000L*j / 2880L), false);
	    } 
	    else {
	      GameFacade.showFrame(gs, GameProgress.currentSlot, true);
	    }

	    GameProgress.currentSlot = _sid;
	    GameProgress.currentItem = _eid;
	    GameProgress.savedList = _list;
	  }	

	/**
     * Creates one child and then two children placed to the left and right of the screen centre.
     */
	public static final void createSymmetricPair(int i) {
	    SpriteManager gg = GameScreen.instance.spriteManager;

	    final int _sid = GameProgress.currentSlot;
	    final int _eid = GameProgress.currentItem;
	    final IntList2 _list = GameProgress.savedList;

	    GameProgress.currentSlot = i;

	    LevelBuilder levelBuilder = LevelBuilder.instance;
	    int v1 = LevelBuilder.openWidget(
	        626, Geometry.cameraX(gg), Geometry.cameraY(gg),
	        Integer.MAX_VALUE, false, true);

	    int v2 = GameProgress.currentSlot;
	    int v3 = GameProgress.parentSlot;

	    GameProgress.parentSlot  = GameProgress.currentSlot;
	    GameProgress.currentSlot = v1;

	    applyEffect8640(GameProgress.currentSlot, 8640L);

	    IntList tmpList = (IntList)GameProgress.childListA.get(
	        GameProgress.parentSlot);
	    if ((tmpList).lockCount > 0) {
		    GameProgress.childListA.set(GameProgress.parentSlot, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
	    }
	    (tmpList).add(GameProgress.currentSlot);

	    GameProgress.currentSlot = v2;
	    GameProgress.parentSlot = v3;

	    levelBuilder = LevelBuilder.instance;
	    v1 = LevelBuilder.openWidgetAtDepth(
	        646, Geometry.cameraX(gg), Geometry.cameraY(gg),
	        Integer.MAX_VALUE, false, 
	        50, true);

	    v2 = GameProgress.currentSlot;
	    v3 = GameProgress.parentSlot;

	    GameProgress.parentSlot  = GameProgress.currentSlot;
	    GameProgress.currentSlot = v1;
	    GameProgress.store = gg.getSprite(GameProgress.currentSlot);
	    // The left child ends 72000 left of the screen centre and the right one (below) starts
	    // 72000 right of it, both at y 547200. Subtracting the child's own width makes the gaps
	    // match. Children join childListA in the order 626, left, right.
	    GameFacade.setPosition(GameProgress.store,
	        (int)((((2880L*Geometry.screenWidth(GameScreen.instance)) / 5760L) - 
			        (long)Geometry.spriteWidth(gg, GameProgress.currentSlot)) - 72000L), 
			        547200);
	    advanceCounter (GameProgress.currentSlot,5760L);
	    tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
	    if ((tmpList).lockCount > 0) {
		    GameProgress.childListA.set(GameProgress.parentSlot, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
	    }
	    (tmpList).add(GameProgress.currentSlot);
	    GameProgress.currentSlot = v2;
	    GameProgress.parentSlot = v3;

	    levelBuilder = LevelBuilder.instance;
	    v1 = LevelBuilder.openWidgetAtDepth(
	        646, Geometry.cameraX(gg), Geometry.cameraY(gg),
	        Integer.MAX_VALUE, false, 
	        50, true);

	    v2 = GameProgress.currentSlot;
	    v3 = GameProgress.parentSlot;

	    GameProgress.parentSlot  = GameProgress.currentSlot;
	    GameProgress.currentSlot = v1;
	    GameProgress.store = gg.getSprite(GameProgress.currentSlot);
	    GameFacade.setPosition(GameProgress.store,
	        (int)((2880L*Geometry.screenWidth(GameScreen.instance)) / 5760L + 72000L), 547200);
	    advanceCounter (GameProgress.currentSlot,8640L);
	    tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
	    if ((tmpList).lockCount > 0) {
		    GameProgress.childListA.set(GameProgress.parentSlot, tmpList.clone());
	      tmpList = (IntList)GameProgress.childListA.get(GameProgress.parentSlot);
	    }
	    (tmpList).add(GameProgress.currentSlot);
	    GameProgress.currentSlot = v2;
	    GameProgress.parentSlot = v3;

	    GameProgress.currentSlot = _sid;
	    GameProgress.currentItem = _eid;
	    GameProgress.savedList = _list;
	  }

	public static final void setPhaseFrame(int i, long j) {
		SpriteManager _sprites = GameScreen.instance.spriteManager;
		final int _sid = GameProgress.currentSlot;
		final int _eid = GameProgress.currentItem;
		final IntList2 _list = GameProgress.savedList;
		GameProgress.currentSlot = i;
		// Frames by j: below 20160 → 69, below 28800 → 163, below 43200 → 164, below 57600 → 165,
		// below 72000 → 166, else 167. Negative j falls to 69.
		if (j < 43200L) {
			if (j < 20160L) {
				GameProgress.store = _sprites.getSprite(GameProgress.currentSlot);
				GameFacade.drawObject(_sprites, GameProgress.store, 69);
			} else if (j < 28800L) {
				GameProgress.store = _sprites.getSprite(GameProgress.currentSlot);
				GameFacade.drawObject(_sprites, GameProgress.store, 163);
			} else {
				GameProgress.store = _sprites.getSprite(GameProgress.currentSlot);
				GameFacade.drawObject(_sprites, GameProgress.store, 164);
			}
		} 
		else {
			if (j < 57600L) {
				GameProgress.store = _sprites.getSprite(GameProgress.currentSlot);
				GameFacade.drawObject(_sprites, GameProgress.store, 165);
			} 
			else if (j < 72000L) {
				GameProgress.store = _sprites.getSprite(GameProgress.currentSlot);
				GameFacade.drawObject(_sprites, GameProgress.store, 166);
			}
			else {
				GameProgress.store = _sprites.getSprite(GameProgress.currentSlot);
				GameFacade.drawObject(_sprites, GameProgress.store, 167);
			}
		}
		GameProgress.currentSlot = _sid;
		GameProgress.currentItem = _eid;
		GameProgress.savedList = _list;
	}   

	public static final void handleLevelEnd(int a) {
	    SpriteManager gg = GameScreen.instance.spriteManager;
	    final int oldSlot = GameProgress.currentSlot;
	    final int oldItem = GameProgress.currentItem;
	    final IntList2 oldList = GameProgress.savedList;
	    GameProgress.currentSlot = a;
	    // counters[42] is cleared on both branches.
	    GameProgress.counters[42] = 0;
	    if (((Effect)GameProgress.phaseTime.get(GameProgress.currentSlot)).value 
	      == 2880L) {
		      IntList2 pair3 = SpriteManager.groups[13];
		      SpriteManager.groupCounters[13]++;
		      int i = 0;

		      for (;;) {
		        if (i >= pair3.count) {
		          break;
		        } 
		        else if (pair3.items[i] == -1 || 
		        	gg.getSprite(pair3.items[i]).isHidden()) {
		        	++i;
		        	continue;
		        }
		        GameProgress.currentItem = pair3.items[i];
		        // offsetX is indexed by the group member, not by the slot.
		        GameResources.soundPool.release((Effect)GameProgress.offsetX.set(GameProgress.currentItem,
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
		        if (i6 >= pair6.count) {
		          break;
		        } 
		        else if (pair6.items[i6] == -1 || 
		        	gg.getSprite(pair6.items[i6]).isHidden()) {
		        	++i6;
		        	continue;
		        }
		        GameProgress.currentItem = pair6.items[i6];
		        GameProgress.store = gg.getSprite(GameProgress.currentItem);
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

		      GameFacade.showFrame(gg, GameProgress.currentSlot, true);
		      SolonGame.instance.postEvent(85);
	    } 
	    else {
	      GameScreen.instance.showScreen(
	          ScreenState.tileIndex(11520L), false, true);
	    }
	    GameProgress.currentSlot = oldSlot;
	    GameProgress.currentItem = oldItem;
	    GameProgress.savedList = oldList;
	  }

	public static final void markMatchingState(int i, long b) {
	    SpriteManager gg = GameScreen.instance.spriteManager;
	    final int _sid = GameProgress.currentSlot;
	    final int _eid = GameProgress.currentItem;
	    final IntList2 _list = GameProgress.savedList;
	    GameProgress.currentSlot = i;
	    // The flag is cleared only on an exact match of phaseTime with b.
	    if (((Effect)GameProgress.phaseTime.get(GameProgress.currentSlot)).value == b) {
	      GameProgress.store = gg.getSprite(GameProgress.currentSlot);
	      GameFacade.setFlag (GameProgress.store, false);
	    }
	    GameProgress.currentSlot = _sid;
	    GameProgress.currentItem = _eid;
	    GameProgress.savedList = _list;
	  }	

}
