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
        int level = GameProgress.level;
        int previousSprite = GameProgress.id;
        IntList2 previousGroups = GameProgress.ids;
        GameProgress.level = id;
        // Phase is 0 only when rowCount and scrollY both equal 2880; every other combination gives
        // 2880.
        if (ScreenState.rowCount == 2880L && ScreenState.scrollY == 2880L)
        {
        	// Each write obtains a new Effect from the pool and releases the one that put returns.
        	// Every Effect slot in this class follows this pattern.
        	GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.level, GameResources.getSoundPool().obtain(0)));
        }
        else
        {
        	GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.level, GameResources.getSoundPool().obtain(2880)));
        }
        // This runs after phase is written, because refreshCachedTime branches on it.
        refreshCachedTime(GameProgress.level);
        GameProgress.level = level;
        GameProgress.id = previousSprite;
        GameProgress.ids = previousGroups;
    }

    public static final void refreshCachedTime(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.level;
        int previousSprite = GameProgress.id;
        IntList2 previousGroups = GameProgress.ids;
        GameProgress.level = id;
        // With phase 0, a positive progress[94] is shown once and cleared before counters[40]
        // takes getTime(). Any other phase copies progress[94] unchanged and leaves it set.
        if (((Effect) GameProgress.phase.get(GameProgress.level)).value == 0) {
            if (GameProgress.progress[94] > 0)
            {
            	GameFacade.showTime(GameProgress.progress[94]);
            	GameProgress.progress[94] = 0;
            }
            GameProgress.counters[40] = GameFacade.getTime();
        } else {
            GameProgress.counters[40] = GameProgress.progress[94];
        }
        GameProgress.level = level;
        GameProgress.id = previousSprite;
        GameProgress.ids = previousGroups;
    }

    public static final void resetDayFlags(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.level;
        int previousSprite = GameProgress.id;
        IntList2 previousGroups = GameProgress.ids;
        GameProgress.level = id;
        {
            int sprite = GameProgress.id;
            IntList list = (IntList) GameProgress.linked.get(GameProgress.level);
            list.lock();
            // The walk covers capacity rather than size and skips unoccupied slots. The list stays
            // locked for the walk, and id is restored afterwards.
            for (int index = 0; index < list.capacity(); index++) {
                if (list.isOccupied(index)) {
                    GameProgress.id = list.get(index);
                    GameFacade.drawObjectIfChanged(manager, GameProgress.id, true);
                }
            }
            list.unlock();
            GameProgress.id = sprite;
        }
        IntList linkedList = (IntList) GameProgress.linked.get(GameProgress.level);
        // A shared list is copied before it is changed
        if (linkedList.shareCount > 0)
        {
        	GameProgress.linked.put(GameProgress.level, linkedList.clone());
        	linkedList = (IntList) GameProgress.linked.get(GameProgress.level);
        }
        // Clearing comes after the redraw pass, so every linked object is drawn once before it is
        // dropped.
        linkedList.clear();
        // Each hours value sets a different flag to 2880: 2880 sets 97, 5760 sets 95, 8640 sets
        // 96, 11520 sets 98 and 14400 sets 99. The indices are not in hours order. Any other value
        // sets nothing, and no flag is cleared here.
        if (((Effect) GameProgress.hours.get(GameProgress.level)).value == 2880) 
        {        	
        	GameProgress.progress[97] = 2880;
        }
        
        if (((Effect) GameProgress.hours.get(GameProgress.level)).value == 5760) 
        {        	
        	GameProgress.progress[95] = 2880;
        }
        
        if (((Effect) GameProgress.hours.get(GameProgress.level)).value == 8640) 
        {        	
        	GameProgress.progress[96] = 2880;
        }
        
        if (((Effect) GameProgress.hours.get(GameProgress.level)).value == 11520) 
        {        	
        	GameProgress.progress[98] = 2880;
        }
        
        if (((Effect) GameProgress.hours.get(GameProgress.level)).value == 14400) 
        {        	
        	GameProgress.progress[99] = 2880;
        }        
        
        GameProgress.level = level;
        GameProgress.id = previousSprite;
        GameProgress.ids = previousGroups;
    }


    public static final void processVisibleSlots(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.level;
        int previousSprite = GameProgress.id;
        IntList2 previousGroups = GameProgress.ids;
        GameProgress.level = id;
        // Each hours test reads the map again. A change made by callbacks in one branch can
        // therefore route into a later branch in the same call.
        if (((Effect) GameProgress.hours.get(GameProgress.level)).value == 0x1680L || ((Effect) GameProgress.hours.get(GameProgress.level)).value == 0xB40L) 
        {
            IntList2 ids = SpriteManager.groups[478];
            // The group counter is raised for the length of the walk and lowered afterwards,
            // clamped at zero. Entries of -1 and destroyed sprites are skipped. Every group walk
            // below uses the same pattern.
            SpriteManager.groupCounters[478]++;
            for (int i1 = 0; i1 < ids.count; i1++) {
                if (ids.items[i1] != -1 && !manager.getSprite(ids.items[i1]).isHidden()) {
                    GameProgress.id = ids.items[i1];
                    checkTimeSlots(GameProgress.id);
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
            for (int i = 0; i < ids1.count; i++) {
                if (ids1.items[i] != -1 && !manager.getSprite(ids1.items[i]).isHidden()) {
                    GameProgress.id = ids1.items[i];
                    handleLevelEnd(GameProgress.id);
                }
            }
            SpriteManager.groupCounters[478]--;
            if (SpriteManager.groupCounters[478] < 0) {
                SpriteManager.groupCounters[478] = 0;
            }           
        }
        

        if (((Effect) GameProgress.hours.get(GameProgress.level)).value == 0x2D00L) 
        {

            IntList2 ids = SpriteManager.groups[478];
            SpriteManager.groupCounters[478]++;
            for (int i = 0; i < ids.count; i++) {
                if (ids.items[i] != -1 && !manager.getSprite(ids.items[i]).isHidden()) {
                    GameProgress.id = ids.items[i];
                    processTimedEvents(GameProgress.id);
                }
            }
            SpriteManager.groupCounters[478]--;
            if (SpriteManager.groupCounters[478] < 0) {
                SpriteManager.groupCounters[478] = 0;
            }
        }
        if (((Effect) GameProgress.hours.get(GameProgress.level)).value == 0x21C0L) 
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
                for (int i = 0; i < ids.count; i++) {
                    if (ids.items[i] != -1 && !manager.getSprite(ids.items[i]).isHidden()) {
                        GameProgress.id = ids.items[i];
                        layoutPanels(GameProgress.id);
                    }
                }
                SpriteManager.groupCounters[12]--;
                if (SpriteManager.groupCounters[12] < 0) {
                    SpriteManager.groupCounters[12] = 0;
                }    
            }
        }
        GameProgress.level = level;
        GameProgress.id = previousSprite;
        GameProgress.ids = previousGroups;
    }



    public static final void scheduleEvents(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.level;
        int previousSprite = GameProgress.id;
        IntList2 previousGroups = GameProgress.ids;
        GameProgress.level = id;

        LevelBuilder levelBuilder = LevelBuilder.instance;
        // The created object becomes level, and the caller's level becomes parent, until both are
        // restored below.
        int created = LevelBuilder.dispatchCommand(650, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, 0x2, true);
        int i = GameProgress.level;
        int parent = GameProgress.parent;
        GameProgress.parent = GameProgress.level;
        GameProgress.level = created;
        LevelBuilder.runEvents(created);
        // State 2 only redraws the new object. Otherwise totalTime[parent] rises by 2880, the
        // object joins children[parent], and its phase takes the raised total. Starting from total
        // 0, the first such child gets phase 2880.
        if (Geometry.getState(manager, GameProgress.level) == 0x2) {
        	GameFacade.drawObjectIfChanged(manager, GameProgress.level, true);
        } else {
        	GameResources.soundPool.release((Effect) GameProgress.totalTime.put(GameProgress.parent, GameResources.getSoundPool().obtain(((Effect) GameProgress.totalTime.get(GameProgress.parent)).value + 2880)));
            IntList list = (IntList) GameProgress.children.get(GameProgress.parent);
            // A shared list is copied before it is changed, as in resetDayFlags.
            if (list.shareCount > 0) 
            {
                GameProgress.children.put(GameProgress.parent, list.clone());
                list = (IntList) GameProgress.children.get(GameProgress.parent);
            }
            list.add(GameProgress.level);
            GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.level, GameResources.getSoundPool().obtain((int) (long) ((Effect) GameProgress.totalTime.get(GameProgress.parent)).value)));
        }

        GameProgress.level = i;
        GameProgress.parent = parent;
        // size * 2880 > 0 holds exactly when the list is non-empty, so children added by earlier
        // calls count too.
        if (((IntList) GameProgress.children.get(GameProgress.level)).size() * 2880 > 0L) {
            {
                IntList2 ids = SpriteManager.groups[6];
                SpriteManager.groupCounters[6]++;
                for (int i2 = 0; i2 < ids.count; i2++) {
                    if (ids.items[i2] != -1 && !manager.getSprite(ids.items[i2]).isHidden()) {
                        GameProgress.id = ids.items[i2];
                        GameFacade.drawObjectIfChanged(manager, GameProgress.id, true);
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
                for (int i2 = 0; i2 < ids.count; i2++) {
                    if (ids.items[i2] != -1 && !manager.getSprite(ids.items[i2]).isHidden()) {
                        GameProgress.id = ids.items[i2];
                        GameFacade.drawObjectIfChanged(manager, GameProgress.id, true);
                    }
                }
                SpriteManager.groupCounters[3]--;
                if (SpriteManager.groupCounters[3] < 0) {
                    SpriteManager.groupCounters[3] = 0;
                }
            }
            int sprite = GameProgress.id;
            IntList list = (IntList) GameProgress.children.get(GameProgress.level);
            list.lock();
            for (int index = 0; index < list.capacity(); index++) {
                if (list.isOccupied(index)) {
                    GameProgress.id = list.get(index);
                    // The x argument is half of screenWidth - 639360. A width of 1278720 gives
                    // 319680, and any width below 639360 gives a negative value.
                    reportPromotionDisplay(GameProgress.id, (int) (2880L * (Geometry.getScreenWidth(GameScreen.instance) - 639360L) / 5760L), 132480L, 2880L, 0L);
                }
            }
            list.unlock();
            GameProgress.id = sprite;
            GameProgress.currentSprite = manager.getSprite(GameProgress.level);
            // The event delay is 5000 when children exist and 1660 when none do.
            GameFacade.queueEvent(86, GameProgress.level, GameProgress.currentSprite, 5000, true);

        } else {
            {
                IntList2 ids = SpriteManager.groups[4];
                SpriteManager.groupCounters[4]++;
                for (int i2 = 0; i2 < ids.count; i2++) {
                    if (ids.items[i2] != -1 && !manager.getSprite(ids.items[i2]).isHidden()) {
                        GameProgress.id = ids.items[i2];
                        GameFacade.drawObjectIfChanged(manager, GameProgress.id, true);
                    }
                }
                SpriteManager.groupCounters[4]--;
                if (SpriteManager.groupCounters[4] < 0) {
                    SpriteManager.groupCounters[4] = 0;
                }
            }
            GameProgress.currentSprite = manager.getSprite(GameProgress.level);
            GameFacade.queueEvent(86, GameProgress.level, GameProgress.currentSprite, 1660, true);
        }
        GameProgress.level = level;
        GameProgress.id = previousSprite;
        GameProgress.ids = previousGroups;
    }

    public static final void layoutSchedule(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.level;
        int previousSprite = GameProgress.id;
        IntList2 previousGroups = GameProgress.ids;
        GameProgress.level = id;
        // A totalTime of exactly 1440000000 sets all seven digit layers to strings[90]. This path
        // never writes digitShift, so the properties below reuse whatever value it already holds.
        if (((Effect) GameProgress.totalTime.get(GameProgress.level)).value == 1440000000L) 
        {
        	manager.getSpriteBody(GameProgress.level).setAnimation(12, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
        	manager.getSpriteBody(GameProgress.level).setAnimation(9, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
            manager.getSpriteBody(GameProgress.level).setAnimation(10, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
            manager.getSpriteBody(GameProgress.level).setAnimation(11, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
            manager.getSpriteBody(GameProgress.level).setAnimation(6, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
            manager.getSpriteBody(GameProgress.level).setAnimation(7, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
            manager.getSpriteBody(GameProgress.level).setAnimation(8, GameResources.getAnimationPool().get(GameResources.strings[90]), false);        	
        } 
        else 
        {  
        	manager.getSpriteBody(GameProgress.level).setAnimation(5, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
        	
	        // Split the total time into hours, minutes and seconds, then minutes and seconds into tens and units
	        GameResources.soundPool.release((Effect) GameProgress.hours.put(GameProgress.level,
	                GameResources.getSoundPool().obtain((int) (2880L * ((Effect) GameProgress.totalTime.get(GameProgress.level)).value / 10368000L / 2880L * 2880L))));
	        // Each field is floored and kept a multiple of 2880 by dividing by 2880 and
	        // multiplying back. Minutes are taken from what is left after whole hours. With total
	        // 10722240, hours is 2880, the remainder 354240 gives minutes 5760, and seconds is
	        // 8640.
	        GameResources.soundPool.release((Effect) GameProgress.minutes.put(GameProgress.level,
	                GameResources.getSoundPool().obtain((int) (2880L * (((Effect) GameProgress.totalTime.get(GameProgress.level)).value - 10368000L * ((Effect) GameProgress.hours.get(GameProgress.level)).value / 2880L) / 172800L / 2880L * 2880L))));
	        // Seconds come straight from total % 172800. This equals the remainder after hours and
	        // minutes because 10368000 is 60 times 172800.
	        GameResources.soundPool.release((Effect) GameProgress.seconds.put(GameProgress.level, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.totalTime.get(GameProgress.level)).value % 172800L))));
	        // Tens and units split on 28800. Minutes 5760 gives tens 0 and units 5760. Minutes
	        // 37440 gives tens 2880 and units 8640.
	        GameResources.soundPool.release((Effect) GameProgress.minuteTens.put(GameProgress.level, GameResources.getSoundPool().obtain((int) (2880L * ((Effect) GameProgress.minutes.get(GameProgress.level)).value / 28800L / 2880L * 2880L))));
	        GameResources.soundPool.release((Effect) GameProgress.minuteUnits.put(GameProgress.level, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.minutes.get(GameProgress.level)).value % 28800L))));
	        GameResources.soundPool.release((Effect) GameProgress.secondTens.put(GameProgress.level, GameResources.getSoundPool().obtain((int) (2880L * ((Effect) GameProgress.seconds.get(GameProgress.level)).value / 28800L / 2880L * 2880L))));
	        GameResources.soundPool.release((Effect) GameProgress.secondUnits.put(GameProgress.level, GameResources.getSoundPool().obtain((int) (((Effect) GameProgress.seconds.get(GameProgress.level)).value % 28800L))));
	        // digitShift is 0 when hours show. It is -0x5A00 (-23040) when the tens-of-minutes
	        // digit shows, and -0x8700 (-34560) when only the units-of-minutes digit leads. Each
	        // step drops one more leading layer to strings[90].
	        if (((Effect) GameProgress.hours.get(GameProgress.level)).value > 0) 
	        {
        		GameResources.soundPool.release((Effect) GameProgress.digitShift.put(GameProgress.level, GameResources.getSoundPool().obtain(0)));
		        // The hours digit is recomputed from totalTime with the same formula as hours
		        // rather than read back from the map. Both expressions must change together.
		        manager.getSpriteBody(GameProgress.level).setAnimation(12, GameResources.getAnimationPool().get(ScreenState.tileIndex(2880L * ((Effect) GameProgress.totalTime.get(GameProgress.level)).value / 10368000L / 2880L * 2880L)), true);
		        manager.getSpriteBody(GameProgress.level).setAnimation(10, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.minuteTens.get(GameProgress.level)).value)), true);
		        manager.getSpriteBody(GameProgress.level).setAnimation(11, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.minuteUnits.get(GameProgress.level)).value)), true);
		        manager.getSpriteBody(GameProgress.level).setAnimation(7, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondTens.get(GameProgress.level)).value)), true);
		        manager.getSpriteBody(GameProgress.level).setAnimation(8, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondUnits.get(GameProgress.level)).value)), true);
	        }
	        else
	        {
	        	if (((Effect) GameProgress.minuteTens.get(GameProgress.level)).value > 0)
				{					
					GameResources.soundPool.release((Effect) GameProgress.digitShift.put(GameProgress.level, GameResources.getSoundPool().obtain(-0x5A00)));
					manager.getSpriteBody(GameProgress.level).setAnimation(12, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
					manager.getSpriteBody(GameProgress.level).setAnimation(9, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
					
		            manager.getSpriteBody(GameProgress.level).setAnimation(10, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.minuteTens.get(GameProgress.level)).value)), true);
			        manager.getSpriteBody(GameProgress.level).setAnimation(11, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.minuteUnits.get(GameProgress.level)).value)), true);
			        manager.getSpriteBody(GameProgress.level).setAnimation(7, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondTens.get(GameProgress.level)).value)), true);
			        manager.getSpriteBody(GameProgress.level).setAnimation(8, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondUnits.get(GameProgress.level)).value)), true);

				}
				else
				{
					GameResources.soundPool.release((Effect) GameProgress.digitShift.put(GameProgress.level, GameResources.getSoundPool().obtain(-0x8700)));
					manager.getSpriteBody(GameProgress.level).setAnimation(12, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
					manager.getSpriteBody(GameProgress.level).setAnimation(9, GameResources.getAnimationPool().get(GameResources.strings[90]), false);
		            manager.getSpriteBody(GameProgress.level).setAnimation(10, GameResources.getAnimationPool().get(GameResources.strings[90]), false);			            

		            manager.getSpriteBody(GameProgress.level).setAnimation(11, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.minuteUnits.get(GameProgress.level)).value)), true);
			        manager.getSpriteBody(GameProgress.level).setAnimation(7, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondTens.get(GameProgress.level)).value)), true);
			        manager.getSpriteBody(GameProgress.level).setAnimation(8, GameResources.getAnimationPool().get(ScreenState.tileIndex((long) ((Effect) GameProgress.secondUnits.get(GameProgress.level)).value)), true);
				}	        	
	        }
        }

        // This runs on both paths. Every digit layer gets property 1 set to the current
        // digitShift.
        manager.getSpriteBody(GameProgress.level).setProperty(12, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.level)).value, true);
        manager.getSpriteBody(GameProgress.level).setProperty(9, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.level)).value, true);
        manager.getSpriteBody(GameProgress.level).setProperty(10, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.level)).value, true);
        manager.getSpriteBody(GameProgress.level).setProperty(11, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.level)).value, true);
        manager.getSpriteBody(GameProgress.level).setProperty(6, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.level)).value, true);
        manager.getSpriteBody(GameProgress.level).setProperty(7, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.level)).value, true);
        manager.getSpriteBody(GameProgress.level).setProperty(8, 1, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.level)).value, true);
        GameProgress.level = level;
        GameProgress.id = previousSprite;
        GameProgress.ids = previousGroups;
    }

    public static final void layoutConnections(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.level;
        int previousSprite = GameProgress.id;
        IntList2 previousGroups = GameProgress.ids;
        GameProgress.level = id;

        LevelBuilder levelBuilder = LevelBuilder.instance;
        int created = LevelBuilder.dispatchCommand(653, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, 0x49, true);
        int i = GameProgress.level;
        int parent = GameProgress.parent;
        GameProgress.parent = GameProgress.level;
        GameProgress.level = created;
        GameProgress.currentSprite = manager.getSprite(GameProgress.level);
        // This centres the piece vertically: parentY + parentH / 2 - ownH / 2, halved in long
        // arithmetic as 2880 * h / 5760. A parent at y 0 with height 57600 and a piece of height
        // 28800 gives y 14400.
        GameFacade.setPosition(GameProgress.currentSprite, Geometry.getX(manager, GameProgress.parent), (int) (Geometry.getY(manager, GameProgress.parent) + 2880L * Geometry.getHeight(manager, GameProgress.parent) / 5760L - 2880L * Geometry.getHeight(manager, GameProgress.level) / 5760L));
        // phase[parent] holds the left end's width less 2880. The eight sprites below start from
        // this offset.
        GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.parent, GameResources.getSoundPool().obtain((int) (Geometry.getWidth(manager, GameProgress.level) - 2880L))));
        GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.level, GameResources.getSoundPool().obtain(28800)));

        GameProgress.level = i;
        GameProgress.parent = parent;

        LevelBuilder levelBuilder1 = LevelBuilder.instance;
        int created1 = LevelBuilder.dispatchCommand(653, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, 0x49, true);
        i = GameProgress.level;
        parent = GameProgress.parent;
        GameProgress.parent = GameProgress.level;
        GameProgress.level = created1;
        GameProgress.currentSprite = manager.getSprite(GameProgress.level);
        // The right end sits flush with the parent's right edge: parentX + parentW - ownW.
        GameFacade.setPosition(GameProgress.currentSprite, (int) ((long) Geometry.getX(manager, GameProgress.parent) + Geometry.getWidth(manager, GameProgress.parent) - Geometry.getWidth(manager, GameProgress.level)), (int) (Geometry.getY(manager, GameProgress.parent) + 2880L * Geometry.getHeight(manager, GameProgress.parent) / 5760L - 2880L * Geometry.getHeight(manager, GameProgress.level) / 5760L));
        GameFacade.drawObject(manager, GameProgress.currentSprite, 187);
        GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.level, GameResources.getSoundPool().obtain(288000)));
        GameProgress.level = i;
        GameProgress.parent = parent;
        // From here children[level] is a running counter. It is reset to 0 before the loop and
        // raised by 2880 after each sprite.
        GameResources.soundPool.release((Effect) GameProgress.children.put(GameProgress.level, GameResources.getSoundPool().obtain(0)));
        // Exactly eight sprites are created between the two end pieces.
        for (int i1 = 0; i1 < 8; i1++) {
            int i2 = manager.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[6], 654, 2, 0x15, 9, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, null, false));

            // The new sprite becomes level and id while it is positioned. All three values are
            // restored before the counter is raised, because that update must hit the original
            // level.
            int i3 = GameProgress.level;
            int i4 = GameProgress.parent;
            int i5 = GameProgress.id;
            GameProgress.parent = GameProgress.level;
            GameProgress.level = i2;
            GameProgress.id = i2;
            GameProgress.currentSprite = manager.getSprite(GameProgress.level);
            // With the counter at k * 2880, the k-th sprite sits k of its own widths past the
            // offset held in phase[parent]. The vertical centring matches the end pieces.
            GameFacade.setPosition(GameProgress.currentSprite, (int) ((long) Geometry.getX(manager, GameProgress.parent) + ((Effect) GameProgress.phase.get(GameProgress.parent)).value
                + (long) Geometry.getWidth(manager, GameProgress.level) * ((Effect) GameProgress.children.get(GameProgress.parent)).value / 2880L), (int) (Geometry.getY(manager, GameProgress.parent) + 2880L * Geometry.getHeight(manager, GameProgress.parent) / 5760L - 2880L * Geometry.getHeight(manager, GameProgress.level) / 5760L));
            // The counter in children[level] grows by 2880 per pass, so the k-th sprite gets phase
            // (k + 2) * 28800: 57600 for the first and 259200 for the eighth. With 28800 on the
            // left end and 288000 on the right end, phases run from 1 to 10 times 28800, left to
            // right.
            GameResources.soundPool.release((Effect) GameProgress.phase.put(GameProgress.level, GameResources.getSoundPool().obtain((int) ((((Effect) GameProgress.children.get(GameProgress.parent)).value + 5760L) * 28800L / 2880L))));

            GameProgress.level = i3;
            GameProgress.parent = i4;
            GameProgress.id = i5;
            GameResources.soundPool.release((Effect) GameProgress.children.put(GameProgress.level, GameResources.getSoundPool().obtain(((Effect) GameProgress.children.get(GameProgress.level)).value + 2880)));
        }

        {
            // Every live member of group 651 gets its flag cleared, not only the sprites created
            // here.
            IntList2 ids = SpriteManager.groups[651];
            SpriteManager.groupCounters[651]++;
            for (int i1 = 0; i1 < ids.count; i1++) {
                if (ids.items[i1] != -1 && !manager.getSprite(ids.items[i1]).isHidden()) {
                    GameProgress.id = ids.items[i1];
                    GameProgress.currentSprite = manager.getSprite(GameProgress.id);
                    GameFacade.setFlag(GameProgress.currentSprite, false);
                }
            }
            SpriteManager.groupCounters[651]--;
            if (SpriteManager.groupCounters[651] < 0) {
                SpriteManager.groupCounters[651] = 0;
            }
        }
        GameProgress.level = level;
        GameProgress.id = previousSprite;
        GameProgress.ids = previousGroups;
    }

    public static final void layoutItems(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.level;
        int previousSprite = GameProgress.id;
        IntList2 previousGroups = GameProgress.ids;
        GameProgress.level = id;

        LevelBuilder levelBuilder = LevelBuilder.instance;
        int created = LevelBuilder.openWidget(663, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, true);
        int i = GameProgress.level;
        int i2 = GameProgress.parent;
        GameProgress.parent = GameProgress.level;
        GameProgress.level = created;
        LevelBuilder.runEvents(created);
        GameProgress.currentSprite = manager.getSprite(GameProgress.level);
        GameFacade.setDrawOrder(manager, GameProgress.currentSprite, 5760, true);
        {
        	// The first widget is recorded in the parent's secondTens list, copied first if
        	// shared.
        	IntList list = (IntList) GameProgress.secondTens.get(GameProgress.parent);
            if (list.shareCount > 0)
            {
            	GameProgress.secondTens.put(GameProgress.parent, list.clone());
            	list = (IntList) GameProgress.secondTens.get(GameProgress.parent);            	
            }
            list.add(GameProgress.level);        
        
        }        
        
        // The first widget is centred horizontally in the view, less 2880: viewX + (screenWidth -
        // ownW) / 2 - 2880. A screen width of 1843200 and a widget width of 288000 give viewX +
        // 774720. Its top is at viewY + 43200.
        GameFacade.setPosition(GameProgress.currentSprite, (int) (Geometry.getViewX(manager) + 2880L * ((long) Geometry.getScreenWidth(GameScreen.instance) - Geometry.getWidth(manager, GameProgress.level)) / 5760L - 2880L), (int) (Geometry.getViewY(manager) + 43200L));
        // The widget's position is saved in the parent's secondUnits and digitShift before the
        // parent moves. The 661 widget below is placed from these saved values after level and
        // parent are restored.
        GameResources.soundPool.release((Effect) GameProgress.secondUnits.put(GameProgress.parent, GameResources.getSoundPool().obtain(Geometry.getX(manager, GameProgress.level))));
        GameResources.soundPool.release((Effect) GameProgress.digitShift.put(GameProgress.parent, GameResources.getSoundPool().obtain(Geometry.getY(manager, GameProgress.level))));
        GameProgress.currentSprite = manager.getSprite(GameProgress.parent);
        // The parent moves to 0x8700 (34560) right of the widget's x and is centred vertically on
        // it.
        GameFacade.setPosition(GameProgress.currentSprite, (int) (Geometry.getX(manager, GameProgress.level) + 0x8700L), (int) (Geometry.getY(manager, GameProgress.level) + 2880L * Geometry.getHeight(manager, GameProgress.level) / 5760L - 2880L * Geometry.getHeight(manager, GameProgress.parent) / 5760L));
        GameProgress.currentSprite = manager.getSprite(GameProgress.level);
        GameFacade.setFlag(GameProgress.currentSprite, false);
        // Both widgets get linked set to the parent's seconds value.
        GameResources.soundPool.release((Effect) GameProgress.linked.put(GameProgress.level, GameResources.getSoundPool().obtain((int) (long) ((Effect) GameProgress.seconds.get(GameProgress.parent)).value)));
        GameProgress.level = i;
        GameProgress.parent = i2;
        LevelBuilder levelBuilder1 = LevelBuilder.instance;
        int created1 = LevelBuilder.openWidget(661, Geometry.getViewX(manager), Geometry.getViewY(manager), Integer.MAX_VALUE, false, true);
        i = GameProgress.level;
        i2 = GameProgress.parent;
        GameProgress.parent = GameProgress.level;
        GameProgress.level = created1;
        GameProgress.currentSprite = manager.getSprite(GameProgress.level);
        GameFacade.setPosition(GameProgress.currentSprite, (int) (long) ((Effect) GameProgress.secondUnits.get(GameProgress.parent)).value, (int) (long) ((Effect) GameProgress.digitShift.get(GameProgress.parent)).value);
        
        { 
        	// The second widget goes into the parent's attachments list under the same copy rule.
        	IntList list = (IntList) GameProgress.attachments.get(GameProgress.parent);
            if (list.shareCount > 0)
            {
            	GameProgress.attachments.put(GameProgress.parent, list.clone());
            	list = (IntList) GameProgress.attachments.get(GameProgress.parent);        	
            }
            list.add(GameProgress.level);        
        
        }        
        
        
        // The second widget gets draw order 17280, while the first gets 5760.
        GameFacade.setDrawOrder(manager, GameProgress.currentSprite, 17280, true);
        GameFacade.setFlag(GameProgress.currentSprite, false);
        GameResources.soundPool.release((Effect) GameProgress.linked.put(GameProgress.level, GameResources.getSoundPool().obtain((int) (long) ((Effect) GameProgress.seconds.get(GameProgress.parent)).value)));
        GameProgress.level = i;
        GameProgress.parent = i2;
        GameProgress.level = level;
        GameProgress.id = previousSprite;
        GameProgress.ids = previousGroups;
    }

    public static final void updateSpans(int id) {
        SpriteManager manager = GameScreen.instance.spriteManager;
        int level = GameProgress.level;
        int previousSprite = GameProgress.id;
        IntList2 previousGroups = GameProgress.ids;
        GameProgress.level = id;
        {
            int sprite = GameProgress.id;
            IntList list = (IntList) GameProgress.minutes.get(GameProgress.level);
            list.lock();
            for (int index = 0; index < list.capacity(); index++) {
                if (list.isOccupied(index)) {
                    GameProgress.id = list.get(index);
                    // Every entry in minutes[level] receives the same seconds[level] value, read
                    // afresh on each pass.
                    updateMaxLevel(GameProgress.id, (int) (long) ((Effect) GameProgress.seconds.get(GameProgress.level)).value);
                }
            }
            list.unlock();
            GameProgress.id = sprite;
        }

        GameProgress.level = level;
        GameProgress.id = previousSprite;
        GameProgress.ids = previousGroups;
    }

}
