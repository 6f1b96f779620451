package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList2;
import app.core.IntList;
import app.core.ScreenState;
import app.core.SpriteObject;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Update routines for schedule objects. Each takes the id of the object to work on, keeps the
 * shared cursor state of GameProgress (current object, iterated object and group) and restores
 * it before returning.
 */
public final class ScheduleUpdater {

    public static final void updateTimeline(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.spare0;
        int previousSprite = GameProgress.spare1;
        IntList2 previousGroups = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // Phase is 0 only when rowCount and scrollY both equal 2880; every other combination gives
        // 2880.
        if (ScreenState.rowCount == 2880L && ScreenState.scrollY == 2880L)
        {
        	// Each write obtains a new Effect from the pool and releases the one that put returns.
        	// Every Effect slot in this class follows this pattern.
        	GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        }
        else
        {
        	GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
        }
        // This runs after phase is written, because refreshCachedTime branches on it.
        refreshCachedTime(GameProgress.spare0);
        GameProgress.spare0 = level;
        GameProgress.spare1 = previousSprite;
        GameProgress.scratchA = previousGroups;
    }

    public static final void refreshCachedTime(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.spare0;
        int previousSprite = GameProgress.spare1;
        IntList2 previousGroups = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // With phase 0, a positive progress[94] is shown once and cleared before counters[40]
        // takes getTime(). Any other phase copies progress[94] unchanged and leaves it set.
        if (((Effect) GameProgress.phase.get(GameProgress.spare0)).value == 0) {
            if (GameProgress.progress[94] > 0)
            {
            	GameFacade.showTime(GameProgress.progress[94]);
            	GameProgress.progress[94] = 0;
            }
            GameProgress.counters[40] = GameFacade.getTime();
        } else {
            GameProgress.counters[40] = GameProgress.progress[94];
        }
        GameProgress.spare0 = level;
        GameProgress.spare1 = previousSprite;
        GameProgress.scratchA = previousGroups;
    }

    public static final void resetDayFlags(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.spare0;
        int previousSprite = GameProgress.spare1;
        IntList2 previousGroups = GameProgress.scratchA;
        GameProgress.spare0 = id;
        {
            int sprite = GameProgress.spare1;
            IntList list = (IntList) GameProgress.linked.get(GameProgress.spare0);
            list.lock();
            // The walk covers capacity rather than size and skips unoccupied slots. The list stays
            // locked for the walk, and id is restored afterwards.
            for (int index = 0; index < list.capacity(); index++) {
                if (list.isOccupied(index)) {
                    GameProgress.spare1 = list.get(index);
                    GameFacade.drawObjectIfChanged(manager, GameProgress.spare1, true);
                }
            }
            list.unlock();
            GameProgress.spare1 = sprite;
        }
        IntList linkedList = (IntList) GameProgress.linked.get(GameProgress.spare0);
        // A shared list is copied before it is changed
        if (linkedList.refCount > 0)
        {
        	GameProgress.linked.put(GameProgress.spare0, linkedList.clone());
        	linkedList = (IntList) GameProgress.linked.get(GameProgress.spare0);
        }
        // Clearing comes after the redraw pass, so every linked object is drawn once before it is
        // dropped.
        linkedList.clear();
        // Each hours value sets a different flag to 2880: 2880 sets 97, 5760 sets 95, 8640 sets
        // 96, 11520 sets 98 and 14400 sets 99. The indices are not in hours order. Any other value
        // sets nothing, and no flag is cleared here.
        if (((Effect) GameProgress.hours.get(GameProgress.spare0)).value == 2880) 
        {        	
        	GameProgress.progress[97] = 2880;
        }
        
        if (((Effect) GameProgress.hours.get(GameProgress.spare0)).value == 5760) 
        {        	
        	GameProgress.progress[95] = 2880;
        }
        
        if (((Effect) GameProgress.hours.get(GameProgress.spare0)).value == 8640) 
        {        	
        	GameProgress.progress[96] = 2880;
        }
        
        if (((Effect) GameProgress.hours.get(GameProgress.spare0)).value == 11520) 
        {        	
        	GameProgress.progress[98] = 2880;
        }
        
        if (((Effect) GameProgress.hours.get(GameProgress.spare0)).value == 14400) 
        {        	
        	GameProgress.progress[99] = 2880;
        }        
        
        GameProgress.spare0 = level;
        GameProgress.spare1 = previousSprite;
        GameProgress.scratchA = previousGroups;
    }


    public static final void processVisibleSlots(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.spare0;
        int previousSprite = GameProgress.spare1;
        IntList2 previousGroups = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // Each hours test reads the map again. A change made by callbacks in one branch can
        // therefore route into a later branch in the same call.
        if (((Effect) GameProgress.hours.get(GameProgress.spare0)).value == 0x1680L || ((Effect) GameProgress.hours.get(GameProgress.spare0)).value == 0xB40L) 
        {
            IntList2 ids = SpriteManager.groups[478];
            // The group counter is raised for the length of the walk and lowered afterwards,
            // clamped at zero. Entries of -1 and destroyed sprites are skipped. Every group walk
            // below uses the same pattern.
            SpriteManager.groupCounters[478]++;
            for (int i1 = 0; i1 < ids.size; i1++) {
                if (ids.values[i1] != -1 && !manager.getSprite(ids.values[i1]).isHidden()) {
                    GameProgress.spare1 = ids.values[i1];
                    checkTimeSlots(GameProgress.spare1);
                }
            }
            SpriteManager.groupCounters[478]--;
            if (SpriteManager.groupCounters[478] < 0) {
                SpriteManager.groupCounters[478] = 0;
            }
        	
        	
        	// This is a second pass over the same group, so every object gets checkTimeSlots
        	// before any gets handleLevelEnd. The group is read again, so membership changes made
        	// by the first pass apply.
        	IntList2 ids1 = SpriteManager.groups[478];
            SpriteManager.groupCounters[478]++;
            for (int i = 0; i < ids1.size; i++) {
                if (ids1.values[i] != -1 && !manager.getSprite(ids1.values[i]).isHidden()) {
                    GameProgress.spare1 = ids1.values[i];
                    handleLevelEnd(GameProgress.spare1);
                }
            }
            SpriteManager.groupCounters[478]--;
            if (SpriteManager.groupCounters[478] < 0) {
                SpriteManager.groupCounters[478] = 0;
            }           
        }
        

        if (((Effect) GameProgress.hours.get(GameProgress.spare0)).value == 0x2D00L) 
        {

            IntList2 ids = SpriteManager.groups[478];
            SpriteManager.groupCounters[478]++;
            for (int i = 0; i < ids.size; i++) {
                if (ids.values[i] != -1 && !manager.getSprite(ids.values[i]).isHidden()) {
                    GameProgress.spare1 = ids.values[i];
                    processTimedEvents(GameProgress.spare1);
                }
            }
            SpriteManager.groupCounters[478]--;
            if (SpriteManager.groupCounters[478] < 0) {
                SpriteManager.groupCounters[478] = 0;
            }
        }
        if (((Effect) GameProgress.hours.get(GameProgress.spare0)).value == 0x21C0L) 
        {
            // When scrollY and rowCount are both 2880, the game pauses and group 12 is not laid
            // out.
            if (ScreenState.scrollY == 0xB40L && ScreenState.rowCount == 0xB40L) 
            {            	
                GameFacade.pauseGame();
            } 
            else 
            {
                IntList2 ids = SpriteManager.groups[12];
                SpriteManager.groupCounters[12]++;
                for (int i = 0; i < ids.size; i++) {
                    if (ids.values[i] != -1 && !manager.getSprite(ids.values[i]).isHidden()) {
                        GameProgress.spare1 = ids.values[i];
                        layoutPanels(GameProgress.spare1);
                    }
                }
                SpriteManager.groupCounters[12]--;
                if (SpriteManager.groupCounters[12] < 0) {
                    SpriteManager.groupCounters[12] = 0;
                }    
            }
        }
        GameProgress.spare0 = level;
        GameProgress.spare1 = previousSprite;
        GameProgress.scratchA = previousGroups;
    }



    public static final void scheduleEvents(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.spare0;
        int previousSprite = GameProgress.spare1;
        IntList2 previousGroups = GameProgress.scratchA;
        GameProgress.spare0 = id;

        LevelBuilder levelBuilder = LevelBuilder.instance;
        // The created object becomes level, and the caller's level becomes parent, until both are
        // restored below.
        int created = LevelBuilder.dispatchCommand(650, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, 0x2, true);
        int i = GameProgress.spare0;
        int parent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = created;
        LevelBuilder.runEvents(created);
        // State 2 only redraws the new object. Otherwise totalTime[parent] rises by 2880, the
        // object joins children[parent], and its phase takes the raised total. Starting from total
        // 0, the first such child gets phase 2880.
        if (Geometry.getState(manager, GameProgress.spare0) == 0x2) {
        	GameFacade.drawObjectIfChanged(manager, GameProgress.spare0, true);
        } else {
        	GameResources.soundPool.release((Effect) GameProgress.totalTime.put(GameProgress.spare3, GameResources.getSoundPool().obtain(((Effect) GameProgress.totalTime.get(GameProgress.spare3)).value + 2880)));
            IntList list = (IntList) GameProgress.children.get(GameProgress.spare3);
            // A shared list is copied before it is changed, as in resetDayFlags.
            if (list.refCount > 0) 
            {
                GameProgress.children.put(GameProgress.spare3, list.clone());
                list = (IntList) GameProgress.children.get(GameProgress.spare3);
            }
            list.add(GameProgress.spare0);
            GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (long) ((Effect) GameProgress.totalTime.get(GameProgress.spare3)).value)));
        }

        GameProgress.spare0 = i;
        GameProgress.spare3 = parent;
        // size * 2880 > 0 holds exactly when the list is non-empty, so children added by earlier
        // calls count too.
        if (((IntList) GameProgress.children.get(GameProgress.spare0)).size() * 2880 > 0L) {
            {
                IntList2 ids = SpriteManager.groups[6];
                SpriteManager.groupCounters[6]++;
                for (int i2 = 0; i2 < ids.size; i2++) {
                    if (ids.values[i2] != -1 && !manager.getSprite(ids.values[i2]).isHidden()) {
                        GameProgress.spare1 = ids.values[i2];
                        GameFacade.drawObjectIfChanged(manager, GameProgress.spare1, true);
                    }
                }
                SpriteManager.groupCounters[6]--;
                if (SpriteManager.groupCounters[6] < 0) {
                    SpriteManager.groupCounters[6] = 0;
                }
            }
            {
                IntList2 ids = SpriteManager.groups[3];
                SpriteManager.groupCounters[3]++;
                for (int i2 = 0; i2 < ids.size; i2++) {
                    if (ids.values[i2] != -1 && !manager.getSprite(ids.values[i2]).isHidden()) {
                        GameProgress.spare1 = ids.values[i2];
                        GameFacade.drawObjectIfChanged(manager, GameProgress.spare1, true);
                    }
                }
                SpriteManager.groupCounters[3]--;
                if (SpriteManager.groupCounters[3] < 0) {
                    SpriteManager.groupCounters[3] = 0;
                }
            }
            int sprite = GameProgress.spare1;
            IntList list = (IntList) GameProgress.children.get(GameProgress.spare0);
            list.lock();
            for (int index = 0; index < list.capacity(); index++) {
                if (list.isOccupied(index)) {
                    GameProgress.spare1 = list.get(index);
                    // The x argument is half of screenWidth - 639360. A width of 1278720 gives
                    // 319680, and any width below 639360 gives a negative value.
                    reportPromotionDisplay(GameProgress.spare1, (int) (2880L * (Geometry.getScreenWidth(GameScreen.instance) - 639360L) / 5760L), 132480L, 2880L, 0L);
                }
            }
            list.unlock();
            GameProgress.spare1 = sprite;
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            // The event delay is 5000 when children exist and 1660 when none do.
            GameFacade.queueEvent(86, GameProgress.spare0, GameProgress.store, 5000, true);

        } else {
            {
                IntList2 ids = SpriteManager.groups[4];
                SpriteManager.groupCounters[4]++;
                for (int i2 = 0; i2 < ids.size; i2++) {
                    if (ids.values[i2] != -1 && !manager.getSprite(ids.values[i2]).isHidden()) {
                        GameProgress.spare1 = ids.values[i2];
                        GameFacade.drawObjectIfChanged(manager, GameProgress.spare1, true);
                    }
                }
                SpriteManager.groupCounters[4]--;
                if (SpriteManager.groupCounters[4] < 0) {
                    SpriteManager.groupCounters[4] = 0;
                }
            }
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(86, GameProgress.spare0, GameProgress.store, 1660, true);
        }
        GameProgress.spare0 = level;
        GameProgress.spare1 = previousSprite;
        GameProgress.scratchA = previousGroups;
    }

    public static final void layoutSchedule(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.spare0;
        int previousSprite = GameProgress.spare1;
        IntList2 previousGroups = GameProgress.scratchA;
        GameProgress.spare0 = id;
        // A totalTime of exactly 1440000000 sets all seven digit layers to strings[90]. This path
        // never writes digitShift, so the properties below reuse whatever value it already holds.
        if (((Effect) GameProgress.totalTime.get(GameProgress.spare0)).value == 1440000000L) 
        {
        	manager.getSpriteBody(GameProgress.spare0).setAnimation(12, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
        	manager.getSpriteBody(GameProgress.spare0).setAnimation(9, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
            manager.getSpriteBody(GameProgress.spare0).setAnimation(10, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
            manager.getSpriteBody(GameProgress.spare0).setAnimation(11, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
            manager.getSpriteBody(GameProgress.spare0).setAnimation(6, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
            manager.getSpriteBody(GameProgress.spare0).setAnimation(7, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
            manager.getSpriteBody(GameProgress.spare0).setAnimation(8, GameResources.getAnimationPool().get(GameResources.strings[90]), false);        	
        } 
        else 
        {  
        	manager.getSpriteBody(GameProgress.spare0).setAnimation(5, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
        	
	        // Split the total time into hours, minutes and seconds, then minutes and seconds into tens and units
	        GameResources.soundPool.release((Effect) GameProgress.hours.put(GameProgress.spare0,
	                GameResources.getSoundPool().obtain((int) (2880L * ((Effect) GameProgress.totalTime.get(GameProgress.spare0)).value / 10368000L / 2880L * 2880L))));
	        // Each field is floored and kept a multiple of 2880 by dividing by 2880 and
	        // multiplying back. Minutes are taken from what is left after whole hours. With total
	        // 10722240, hours is 2880, the remainder 354240 gives minutes 5760, and seconds is
	        // 8640.
	        GameResources.soundPool.release((Effect) GameProgress.minutes.put(GameProgress.spare0,
	                GameResources.getSoundPool().obtain((int) (2880L * (((Effect) GameProgress.totalTime.get(GameProgress.spare0)).value - 10368000L * ((Effect) GameProgress.hours.get(GameProgress.spare0)).value / 2880L) / 172800L / 2880L * 2880L))));
	        // Seconds come straight from total % 172800. This equals the remainder after hours and
	        // minutes because 10368000 is 60 times 172800.
	        GameResources.soundPool.release((Effect) GameProgress.seconds.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.totalTime.get(GameProgress.spare0)).value % 172800L))));
	        // Tens and units split on 28800. Minutes 5760 gives tens 0 and units 5760. Minutes
	        // 37440 gives tens 2880 and units 8640.
	        GameResources.soundPool.release((Effect) GameProgress.minuteTens.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (2880L * ((Effect) GameProgress.minutes.get(GameProgress.spare0)).value / 28800L / 2880L * 2880L))));
	        GameResources.soundPool.release((Effect) GameProgress.minuteUnits.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.minutes.get(GameProgress.spare0)).value % 28800L))));
	        GameResources.soundPool.release((Effect) GameProgress.secondTens.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (2880L * ((Effect) GameProgress.seconds.get(GameProgress.spare0)).value / 28800L / 2880L * 2880L))));
	        GameResources.soundPool.release((Effect) GameProgress.secondUnits.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.seconds.get(GameProgress.spare0)).value % 28800L))));
	        // digitShift is 0 when hours show. It is -0x5A00 (-23040) when the tens-of-minutes
	        // digit shows, and -0x8700 (-34560) when only the units-of-minutes digit leads. Each
	        // step drops one more leading layer to strings[90].
	        if (((Effect) GameProgress.hours.get(GameProgress.spare0)).value > 0) 
	        {
        		GameResources.soundPool.release((Effect) GameProgress.digitShift.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
		        // The hours digit is recomputed from totalTime with the same formula as hours
		        // rather than read back from the map. Both expressions must change together.
		        manager.getSpriteBody(GameProgress.spare0).setAnimation(12, GameResources.getAnimationPool().get(ScreenState.tileIndex(2880L * ((Effect) GameProgress.totalTime.get(GameProgress.spare0)).value / 10368000L / 2880L * 2880L)), true);
		        manager.getSpriteBody(GameProgress.spare0).setAnimation(10, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.minuteTens.get(GameProgress.spare0)).value)), true);
		        manager.getSpriteBody(GameProgress.spare0).setAnimation(11, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.minuteUnits.get(GameProgress.spare0)).value)), true);
		        manager.getSpriteBody(GameProgress.spare0).setAnimation(7, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondTens.get(GameProgress.spare0)).value)), true);
		        manager.getSpriteBody(GameProgress.spare0).setAnimation(8, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondUnits.get(GameProgress.spare0)).value)), true);
	        }
	        else
	        {
	        	if (((Effect) GameProgress.minuteTens.get(GameProgress.spare0)).value > 0)
				{					
					GameResources.soundPool.release((Effect) GameProgress.digitShift.put(GameProgress.spare0, GameResources.getSoundPool().obtain(-0x5A00)));
					manager.getSpriteBody(GameProgress.spare0).setAnimation(12, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
					manager.getSpriteBody(GameProgress.spare0).setAnimation(9, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
					
		            manager.getSpriteBody(GameProgress.spare0).setAnimation(10, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.minuteTens.get(GameProgress.spare0)).value)), true);
			        manager.getSpriteBody(GameProgress.spare0).setAnimation(11, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.minuteUnits.get(GameProgress.spare0)).value)), true);
			        manager.getSpriteBody(GameProgress.spare0).setAnimation(7, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondTens.get(GameProgress.spare0)).value)), true);
			        manager.getSpriteBody(GameProgress.spare0).setAnimation(8, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondUnits.get(GameProgress.spare0)).value)), true);

				}
				else
				{
					GameResources.soundPool.release((Effect) GameProgress.digitShift.put(GameProgress.spare0, GameResources.getSoundPool().obtain(-0x8700)));
					manager.getSpriteBody(GameProgress.spare0).setAnimation(12, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
					manager.getSpriteBody(GameProgress.spare0).setAnimation(9, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
		            manager.getSpriteBody(GameProgress.spare0).setAnimation(10, GameResources.getAnimationPool().get(GameResources.strings[90]), false);			            

		            manager.getSpriteBody(GameProgress.spare0).setAnimation(11, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.minuteUnits.get(GameProgress.spare0)).value)), true);
			        manager.getSpriteBody(GameProgress.spare0).setAnimation(7, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondTens.get(GameProgress.spare0)).value)), true);
			        manager.getSpriteBody(GameProgress.spare0).setAnimation(8, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondUnits.get(GameProgress.spare0)).value)), true);
				}	        	
	        }
        }

        // This runs on both paths. Every digit layer gets property 1 set to the current
        // digitShift.
        manager.getSpriteBody(GameProgress.spare0).setProperty(12, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.spare0)).value, true);
        manager.getSpriteBody(GameProgress.spare0).setProperty(9, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.spare0)).value, true);
        manager.getSpriteBody(GameProgress.spare0).setProperty(10, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.spare0)).value, true);
        manager.getSpriteBody(GameProgress.spare0).setProperty(11, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.spare0)).value, true);
        manager.getSpriteBody(GameProgress.spare0).setProperty(6, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.spare0)).value, true);
        manager.getSpriteBody(GameProgress.spare0).setProperty(7, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.spare0)).value, true);
        manager.getSpriteBody(GameProgress.spare0).setProperty(8, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.spare0)).value, true);
        GameProgress.spare0 = level;
        GameProgress.spare1 = previousSprite;
        GameProgress.scratchA = previousGroups;
    }

    public static final void layoutConnections(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.spare0;
        int previousSprite = GameProgress.spare1;
        IntList2 previousGroups = GameProgress.scratchA;
        GameProgress.spare0 = id;

        LevelBuilder levelBuilder = LevelBuilder.instance;
        int created = LevelBuilder.dispatchCommand(653, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, 0x49, true);
        int i = GameProgress.spare0;
        int parent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = created;
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        // This centres the piece vertically: parentY + parentH / 2 - ownH / 2, halved in long
        // arithmetic as 2880 * h / 5760. A parent at y 0 with height 57600 and a piece of height
        // 28800 gives y 14400.
        GameFacade.setPosition(GameProgress.store, Geometry.getX(manager, GameProgress.spare3), (int) (Geometry.getY(manager, GameProgress.spare3) + 2880L * Geometry.getHeight(manager, GameProgress.spare3) / 5760L - 2880L * Geometry.getHeight(manager, GameProgress.spare0) / 5760L));
        // phase[parent] holds the left end's width less 2880. The eight sprites below start from
        // this offset.
        GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.spare3, GameResources.getSoundPool().obtain((int) (Geometry.getWidth(manager, GameProgress.spare0) - 2880L))));
        GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.spare0, GameResources.getSoundPool().obtain(28800)));

        GameProgress.spare0 = i;
        GameProgress.spare3 = parent;

        LevelBuilder levelBuilder1 = LevelBuilder.instance;
        int created1 = LevelBuilder.dispatchCommand(653, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, 0x49, true);
        i = GameProgress.spare0;
        parent = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = created1;
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        // The right end sits flush with the parent's right edge: parentX + parentW - ownW.
        GameFacade.setPosition(GameProgress.store, (int) ((long) Geometry.getX(manager, GameProgress.spare3) + Geometry.getWidth(manager, GameProgress.spare3) - Geometry.getWidth(manager, GameProgress.spare0)), (int) (Geometry.getY(manager, GameProgress.spare3) + 2880L * Geometry.getHeight(manager, GameProgress.spare3) / 5760L - 2880L * Geometry.getHeight(manager, GameProgress.spare0) / 5760L));
        GameFacade.drawObject(manager, GameProgress.store, 187);
        GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.spare0, GameResources.getSoundPool().obtain(288000)));
        GameProgress.spare0 = i;
        GameProgress.spare3 = parent;
        // From here children[level] is a running counter. It is reset to 0 before the loop and
        // raised by 2880 after each sprite.
        GameResources.soundPool.release((Effect) GameProgress.children.put(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        // Exactly eight sprites are created between the two end pieces.
        for (int i1 = 0; i1 < 8; i1++) {
            int i2 = manager.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[6], 654, 2, 0x15, 9, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, null, false));

            // The new sprite becomes level and id while it is positioned. All three values are
            // restored before the counter is raised, because that update must hit the original
            // level.
            int i3 = GameProgress.spare0;
            int i4 = GameProgress.spare3;
            int i5 = GameProgress.spare1;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = i2;
            GameProgress.spare1 = i2;
            GameProgress.store = manager.getSprite(GameProgress.spare0);
            // With the counter at k * 2880, the k-th sprite sits k of its own widths past the
            // offset held in phase[parent]. The vertical centring matches the end pieces.
            GameFacade.setPosition(GameProgress.store, (int) ((long) Geometry.getX(manager, GameProgress.spare3) + ((Effect) GameProgress.phase.get(GameProgress.spare3)).value
                + (long) Geometry.getWidth(manager, GameProgress.spare0) * ((Effect) GameProgress.children.get(GameProgress.spare3)).value / 2880L), (int) (Geometry.getY(manager, GameProgress.spare3) + 2880L * Geometry.getHeight(manager, GameProgress.spare3) / 5760L - 2880L * Geometry.getHeight(manager, GameProgress.spare0) / 5760L));
            // The counter in children[level] grows by 2880 per pass, so the k-th sprite gets phase
            // (k + 2) * 28800: 57600 for the first and 259200 for the eighth. With 28800 on the
            // left end and 288000 on the right end, phases run from 1 to 10 times 28800, left to
            // right.
            GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) ((((Effect) GameProgress.children.get(GameProgress.spare3)).value + 5760L) * 28800L / 2880L))));

            GameProgress.spare0 = i3;
            GameProgress.spare3 = i4;
            GameProgress.spare1 = i5;
            GameResources.soundPool.release((Effect) GameProgress.children.put(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect) GameProgress.children.get(GameProgress.spare0)).value + 2880)));
        }

        {
            // Every live member of group 651 gets its flag cleared, not only the sprites created
            // here.
            IntList2 ids = SpriteManager.groups[651];
            SpriteManager.groupCounters[651]++;
            for (int i1 = 0; i1 < ids.size; i1++) {
                if (ids.values[i1] != -1 && !manager.getSprite(ids.values[i1]).isHidden()) {
                    GameProgress.spare1 = ids.values[i1];
                    GameProgress.store = manager.getSprite(GameProgress.spare1);
                    GameFacade.setFlag(GameProgress.store, false);
                }
            }
            SpriteManager.groupCounters[651]--;
            if (SpriteManager.groupCounters[651] < 0) {
                SpriteManager.groupCounters[651] = 0;
            }
        }
        GameProgress.spare0 = level;
        GameProgress.spare1 = previousSprite;
        GameProgress.scratchA = previousGroups;
    }

    public static final void layoutItems(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.spare0;
        int previousSprite = GameProgress.spare1;
        IntList2 previousGroups = GameProgress.scratchA;
        GameProgress.spare0 = id;

        LevelBuilder levelBuilder = LevelBuilder.instance;
        int created = LevelBuilder.openWidget(663, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, true);
        int i = GameProgress.spare0;
        int i2 = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = created;
        LevelBuilder.runEvents(created);
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        GameFacade.setDrawOrder(manager, GameProgress.store, 5760, true);
        {
        	// The first widget is recorded in the parent's secondTens list, copied first if
        	// shared.
        	IntList list = (IntList) GameProgress.secondTens.get(GameProgress.spare3);
            if (list.refCount > 0)
            {
            	GameProgress.secondTens.put(GameProgress.spare3, list.clone());
            	list = (IntList) GameProgress.secondTens.get(GameProgress.spare3);            	
            }
            list.add(GameProgress.spare0);        
        
        }        
        
        // The first widget is centred horizontally in the view, less 2880: viewX + (screenWidth -
        // ownW) / 2 - 2880. A screen width of 1843200 and a widget width of 288000 give viewX +
        // 774720. Its top is at viewY + 43200.
        GameFacade.setPosition(GameProgress.store, (int) (Geometry.getViewX(manager) + 2880L * ((long) Geometry.getScreenWidth(GameScreen.instance) - Geometry.getWidth(manager, GameProgress.spare0)) / 5760L - 2880L), (int) (Geometry.getViewY(manager) + 43200L));
        // The widget's position is saved in the parent's secondUnits and digitShift before the
        // parent moves. The 661 widget below is placed from these saved values after level and
        // parent are restored.
        GameResources.soundPool.release((Effect) GameProgress.secondUnits.put(GameProgress.spare3, GameResources.getSoundPool().obtain(Geometry.getX(manager, GameProgress.spare0))));
        GameResources.soundPool.release((Effect) GameProgress.digitShift.put(GameProgress.spare3, GameResources.getSoundPool().obtain(Geometry.getY(manager, GameProgress.spare0))));
        GameProgress.store = manager.getSprite(GameProgress.spare3);
        // The parent moves to 0x8700 (34560) right of the widget's x and is centred vertically on
        // it.
        GameFacade.setPosition(GameProgress.store, (int) (Geometry.getX(manager, GameProgress.spare0) + 0x8700L), (int) (Geometry.getY(manager, GameProgress.spare0) + 2880L * Geometry.getHeight(manager, GameProgress.spare0) / 5760L - 2880L * Geometry.getHeight(manager, GameProgress.spare3) / 5760L));
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        GameFacade.setFlag(GameProgress.store, false);
        // Both widgets get linked set to the parent's seconds value.
        GameResources.soundPool.release((Effect) GameProgress.linked.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (long) ((Effect) GameProgress.seconds.get(GameProgress.spare3)).value)));
        GameProgress.spare0 = i;
        GameProgress.spare3 = i2;
        LevelBuilder levelBuilder1 = LevelBuilder.instance;
        int created1 = LevelBuilder.openWidget(661, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, true);
        i = GameProgress.spare0;
        i2 = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = created1;
        GameProgress.store = manager.getSprite(GameProgress.spare0);
        GameFacade.setPosition(GameProgress.store, (int) (long) ((Effect) GameProgress.secondUnits.get(GameProgress.spare3)).value, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.spare3)).value);
        
        { 
        	// The second widget goes into the parent's attachments list under the same copy rule.
        	IntList list = (IntList) GameProgress.attachments.get(GameProgress.spare3);
            if (list.refCount > 0)
            {
            	GameProgress.attachments.put(GameProgress.spare3, list.clone());
            	list = (IntList) GameProgress.attachments.get(GameProgress.spare3);        	
            }
            list.add(GameProgress.spare0);        
        
        }        
        
        
        // The second widget gets draw order 17280, while the first gets 5760.
        GameFacade.setDrawOrder(manager, GameProgress.store, 17280, true);
        GameFacade.setFlag(GameProgress.store, false);
        GameResources.soundPool.release((Effect) GameProgress.linked.put(GameProgress.spare0, GameResources.getSoundPool().obtain((int) (long) ((Effect) GameProgress.seconds.get(GameProgress.spare3)).value)));
        GameProgress.spare0 = i;
        GameProgress.spare3 = i2;
        GameProgress.spare0 = level;
        GameProgress.spare1 = previousSprite;
        GameProgress.scratchA = previousGroups;
    }

    public static final void updateSpans(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.spare0;
        int previousSprite = GameProgress.spare1;
        IntList2 previousGroups = GameProgress.scratchA;
        GameProgress.spare0 = id;
        {
            int sprite = GameProgress.spare1;
            IntList list = (IntList) GameProgress.minutes.get(GameProgress.spare0);
            list.lock();
            for (int index = 0; index < list.capacity(); index++) {
                if (list.isOccupied(index)) {
                    GameProgress.spare1 = list.get(index);
                    // Every entry in minutes[level] receives the same seconds[level] value, read
                    // afresh on each pass.
                    updateMaxLevel(GameProgress.spare1, (int) (long) ((Effect) GameProgress.seconds.get(GameProgress.spare0)).value);
                }
            }
            list.unlock();
            GameProgress.spare1 = sprite;
        }

        GameProgress.spare0 = level;
        GameProgress.spare1 = previousSprite;
        GameProgress.scratchA = previousGroups;
    }

}
