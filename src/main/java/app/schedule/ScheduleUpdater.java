package app.schedule;
import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList2;
import app.core.IntList;
import app.core.ScreenState;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Each public method takes an instance index and makes it curItem for the body. Before returning
 * it restores curItem, curEntry and savedList. curSprite is not saved and is left at the last
 * sprite fetched.
 */
public final class ScheduleUpdater
{
   /**
    * Runs processAllRecords for idx. Both levels save and restore the same context.
    */
   public static final void processFrame(int idx)
   {
      SpriteManager spriteManager = GameScreen.instance.spriteManager;

      // save the current instance context; it is restored before returning
      int item = GameProgress.spare0;
      int entry = GameProgress.spare1;
      IntList2 savedList = GameProgress.scratchA;
      GameProgress.spare0 = idx;
      processAllRecords(GameProgress.spare0);
      GameProgress.spare0 = item;
      GameProgress.spare1 = entry;
      GameProgress.scratchA = savedList;
   }
   /**
    * Stores tileIndex(hitDistance) as variable 3 of this item. It then applies window mode 2880 to
    * each set entry of effectsW once counters[32] equals counters[31], or to each set entry of
    * effectsY once counters[32] reaches half of counters[31].
    */
   public static final void processRecords(int idx, long hitDistance)
   {
      SpriteManager spriteManager = GameScreen.instance.spriteManager;

      int item = GameProgress.spare0;
      int entry = GameProgress.spare1;
      IntList2 savedList = GameProgress.scratchA;
      GameProgress.spare0 = idx;
      spriteManager.getSpriteBody(GameProgress.spare0).set(3, GameResources.getSoundPool().create(ScreenState.tileIndex(hitDistance)), true);
      // With counters[31] at zero or below, neither branch runs. Without this guard a zero limit
      // would make the half-way test pass for any non-negative counters[32].
      if(GameProgress.counters[31] > 0L)
      {
         if(GameProgress.counters[32] == GameProgress.counters[31])
         {
            int outerEntry = GameProgress.spare1;
            IntList list = (IntList)GameProgress.effectsW.get(GameProgress.spare0);
            // The walk is bracketed by beginIteration and endIteration, and unset slots are
            // skipped. curEntry points at each element while applyWindowMode runs and is put back
            // to outerEntry afterwards.
            list.beginIteration();
            for(int i = 0; i < list.length(); ++i)
            if(list.isSet(i))
            {
               GameProgress.spare1 = list.get(i);
               applyWindowMode(GameProgress.spare1, 2880L);
            }
            list.endIteration();
            GameProgress.spare1 = outerEntry;
         }
         else
         if(GameProgress.counters[32] >= GameProgress.counters[31] * 2880L / 5760L)
         {
            int outerEntry = GameProgress.spare1;
            IntList list = (IntList)GameProgress.effectsY.get(GameProgress.spare0);
            list.beginIteration();
            for(int i = 0; i < list.length(); ++i)
            if(list.isSet(i))
            {
               GameProgress.spare1 = list.get(i);
               applyWindowMode(GameProgress.spare1, 2880L);
            }
            list.endIteration();
            GameProgress.spare1 = outerEntry;
         }
      }
      GameProgress.spare0 = item;
      GameProgress.spare1 = entry;
      GameProgress.scratchA = savedList;
   }
   public static final void processRangeRecords(int idx, long gridX, long gridY)
   {
      SpriteManager spriteManager = GameScreen.instance.spriteManager;

      int item = GameProgress.spare0;
      int entry = GameProgress.spare1;
      IntList2 savedList = GameProgress.scratchA;
      GameProgress.spare0 = idx;
      LevelBuilder builder = LevelBuilder.instance;
      int slot = LevelBuilder.dispatchCommand(619, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 71, true);

      // While the new instance is set up, prevItem holds the calling item and curItem holds the
      // new slot. Both are put back before the outer context is restored.
      int baseItem = GameProgress.spare0;
      int basePrev = GameProgress.spare3;
      GameProgress.spare3 = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
      GameFacade.drawObject(spriteManager, GameProgress.store, 173);
      GameFacade.setMode(GameProgress.store, 3, false);
      // Coordinates are narrowed from long to int, so values outside the int range wrap.
      GameFacade.setPosition(GameProgress.store, (int)gridX, (int)(gridY));
      IntList list = (IntList)GameProgress.intLists.get(GameProgress.spare3);
      // When the list already holds entries, a clone is stored under prevItem and the new id is
      // appended to that clone, so the list object fetched first keeps its old contents. An empty
      // list is appended to in place.
      if(list.refCount > 0) {GameProgress.intLists.put(GameProgress.spare3, list.clone());list = (IntList)GameProgress.intLists.get(GameProgress.spare3);}
      list.add(GameProgress.spare0);
      GameProgress.spare0 = baseItem;
      GameProgress.spare3 = basePrev;
      // effectsS of the calling item starts at 2880 for the first stacked piece. put returns the
      // Effect it displaces, and that one is handed back to the pool.
      GameResources.soundPool.release((Effect)GameProgress.effectsS.put(GameProgress.spare0, GameResources.getSoundPool().create(2880)));

      // If tileIndex returns zero or less, the loop is skipped and only the first and closing
      // pieces are made. Otherwise cnt + 2 pieces are made in all.
      int cnt = ScreenState.tileIndex(2880L);
      for(int cc = 0; cc < cnt; ++cc)
      {
         LevelBuilder stepBuilder = LevelBuilder.instance;
         int stepSlot = LevelBuilder.dispatchCommand(619, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 71, true);

         int stepItem = GameProgress.spare0;
         int stepPrev = GameProgress.spare3;
         GameProgress.spare3 = GameProgress.spare0;
         GameProgress.spare0 = stepSlot;
         GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
         // The offset grows with the step value held in effectsS of the calling item, which is
         // prevItem here: y = (height - 2880) * value / 2880 + gridY. With height 8640 and value
         // 5760 the piece sits at gridY + 11520, two steps of height - 2880 from gridY.
         GameFacade.setPosition(GameProgress.store, (int)gridX, (int)((Geometry.instanceHeight(spriteManager, GameProgress.spare0) - 2880L) * ((Effect)GameProgress.effectsS.get(GameProgress.spare3)).value / 2880L + gridY));
         GameFacade.drawObject(spriteManager, GameProgress.store, 174);
         GameFacade.setMode(GameProgress.store, 2, false);
         IntList stepList = (IntList)GameProgress.intLists.get(GameProgress.spare3);
         if(stepList.refCount > 0) {GameProgress.intLists.put(GameProgress.spare3, stepList.clone());stepList = (IntList)GameProgress.intLists.get(GameProgress.spare3);}
         stepList.add(GameProgress.spare0);
         GameProgress.spare0 = stepItem;
         GameProgress.spare3 = stepPrev;
         // The argument is evaluated before put runs, so the new value is read from the old Effect
         // before that same Effect goes back to the pool. Each step adds 2880, so loop step k,
         // counting from 0, is placed with value (k + 1) * 2880.
         GameResources.soundPool.release((Effect)GameProgress.effectsS.put(GameProgress.spare0, GameResources.getSoundPool().create(((Effect)GameProgress.effectsS.get(GameProgress.spare0)).value + 2880)));
      }
      // The closing piece uses the value the loop leaves, (cnt + 1) * 2880, so it lands one step
      // past the last loop piece. Like the first piece it is drawn with 173, while loop pieces use
      // 174.
      LevelBuilder stepBuilder = LevelBuilder.instance;
      int stepSlot = LevelBuilder.dispatchCommand(619, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 71, true);

      int stepItem = GameProgress.spare0;
      int stepPrev = GameProgress.spare3;
      GameProgress.spare3 = GameProgress.spare0;
      GameProgress.spare0 = stepSlot;
      GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
      GameFacade.setPosition(GameProgress.store, (int)gridX, (int)((Geometry.instanceHeight(spriteManager, GameProgress.spare0) - 2880L) * ((Effect)GameProgress.effectsS.get(GameProgress.spare3)).value / 2880L + gridY));
      GameFacade.drawObject(spriteManager, GameProgress.store, 173);
      GameFacade.setMode(GameProgress.store, 2, false);
      IntList lastList = (IntList)GameProgress.intLists.get(GameProgress.spare3);
      if(lastList.refCount > 0) {GameProgress.intLists.put(GameProgress.spare3, lastList.clone());lastList = (IntList)GameProgress.intLists.get(GameProgress.spare3);}
      lastList.add(GameProgress.spare0);
      GameProgress.spare0 = stepItem;
      GameProgress.spare3 = stepPrev;

      GameProgress.spare0 = item;
      GameProgress.spare1 = entry;
      GameProgress.scratchA = savedList;
   }
   public static final void processAllRecords(int idx)
   {
      SpriteManager spriteManager = GameScreen.instance.spriteManager;

      int item = GameProgress.spare0;
      int entry = GameProgress.spare1;
      IntList2 savedList = GameProgress.scratchA;
      GameProgress.spare0 = idx;
      // counters[19] and this item's effectsQ are reset on every call. The displaced effectsQ
      // Effect goes back to the pool.
      GameProgress.counters[19] = 2880;
      GameResources.soundPool.release((Effect)GameProgress.effectsQ.put(GameProgress.spare0, GameResources.getSoundPool().create(385920)));
      LevelBuilder builder = LevelBuilder.instance;
      int slot = LevelBuilder.dispatchCommand(13, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 10, true);

      int baseItem = GameProgress.spare0;
      int basePrev = GameProgress.spare3;
      GameProgress.spare3 = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
      // Places the panel at x 28800 with its bottom edge 28800 above gameLength - 120960. For
      // example, gameLength 408960 and height 5760 give y = 408960 - 120960 - 5760 - 28800 =
      // 253440.
      GameFacade.setPosition(GameProgress.store, 28800, (int)(Geometry.gameLength(GameScreen.instance) - 120960L - Geometry.instanceHeight(spriteManager, GameProgress.spare0) - 28800L));
      placeEvents(GameProgress.spare0, 5760L, 8640L);

      LevelBuilder labelBuilder = LevelBuilder.instance;
      int labelSlot = LevelBuilder.dispatchPlainCommand(649, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, true);

      int labelItem = GameProgress.spare0;
      int labelPrev = GameProgress.spare3;
      GameProgress.spare3 = GameProgress.spare0;
      GameProgress.spare0 = labelSlot;
      // Events for the label run with curItem already set to the label and prevItem to the panel
      // it is placed against, and before the label is positioned.
      LevelBuilder.runEvents(labelSlot);
      GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
      // centre the new instance horizontally on the previous one and place it above it
      GameFacade.setPosition(GameProgress.store, (int)(Geometry.instanceX(spriteManager, GameProgress.spare3) + 2880L * Geometry.instanceWidth(spriteManager, GameProgress.spare3) / 5760L - 2880L * Geometry.instanceWidth(spriteManager, GameProgress.spare0) / 5760L), (int)(Geometry.instanceY(spriteManager, GameProgress.spare3) - Geometry.instanceHeight(spriteManager, GameProgress.spare0)));

      // labelItem equals the panel slot and labelPrev equals idx. Restoring the label level and
      // then the base level, in that order, leaves curItem at idx and prevItem at its value on
      // entry.
      GameProgress.spare0 = labelItem;
      GameProgress.spare3 = labelPrev;
      GameProgress.spare0 = baseItem;
      GameProgress.spare3 = basePrev;

      IntList2 group = SpriteManager.groups[649];
      // groupDepth counts nested walks over a group. It is raised for the walk, lowered
      // afterwards, and clamped so it never stays below zero.
      SpriteManager.groupCounters[649]++;
      // Slots holding -1 and deactivated instances are skipped.
      for(int cc = 0; cc < group.size; ++cc)
      if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
      {
         GameProgress.spare1 = group.values[cc];
         // Every label gets the same value, effectsO of the calling item, narrowed to int.
         setLabelText(GameProgress.spare1, (int)((Effect)GameProgress.effectsO.get(GameProgress.spare0)).value);
      }
      SpriteManager.groupCounters[649]--;
      if(SpriteManager.groupCounters[649] < 0) SpriteManager.groupCounters[649] = 0;
      GameProgress.spare0 = item;
      GameProgress.spare1 = entry;
      GameProgress.scratchA = savedList;
   }
   /**
    * swing 2880 or 5760 runs refreshPanelsC and swing 11520 or 14400 runs refreshPanelsA, each
    * over the active members of group 118, and then resets this item's effectsE to 0. swing 17280
    * runs showPanelGroupB and leaves effectsE alone. Zero or any other value changes nothing.
    */
   public static final void processIntervalRecords(int idx, long swing)
   {
      SpriteManager spriteManager = GameScreen.instance.spriteManager;

      int item = GameProgress.spare0;
      int entry = GameProgress.spare1;
      IntList2 savedList = GameProgress.scratchA;
      GameProgress.spare0 = idx;
      if(swing != 0L)
      {
         if(swing == 2880L)
         {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for(int cc = 0; cc < group.size; ++cc)
            if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
            {
               GameProgress.spare1 = group.values[cc];
               refreshPanelsC(GameProgress.spare1);
            }
            SpriteManager.groupCounters[118]--;
            if(SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            GameResources.soundPool.release((Effect)GameProgress.effectsE.put(GameProgress.spare0, GameResources.getSoundPool().create(0)));
         }
         else
         if(swing == 5760L)
         {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for(int cc = 0; cc < group.size; ++cc)
            if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
            {
               GameProgress.spare1 = group.values[cc];
               refreshPanelsC(GameProgress.spare1);
            }
            SpriteManager.groupCounters[118]--;
            if(SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            GameResources.soundPool.release((Effect)GameProgress.effectsE.put(GameProgress.spare0, GameResources.getSoundPool().create(0)));
         }
         else
         if(swing == 11520L)
         {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for(int cc = 0; cc < group.size; ++cc)
            if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
            {
               GameProgress.spare1 = group.values[cc];
               refreshPanelsA(GameProgress.spare1);
            }
            SpriteManager.groupCounters[118]--;
            if(SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            GameResources.soundPool.release((Effect)GameProgress.effectsE.put(GameProgress.spare0, GameResources.getSoundPool().create(0)));
         }
         else
         if(swing == 14400L)
         {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for(int cc = 0; cc < group.size; ++cc)
            if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
            {
               GameProgress.spare1 = group.values[cc];
               refreshPanelsA(GameProgress.spare1);
            }
            SpriteManager.groupCounters[118]--;
            if(SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            GameResources.soundPool.release((Effect)GameProgress.effectsE.put(GameProgress.spare0, GameResources.getSoundPool().create(0)));
         }
         else
         if(swing == 17280L)
         {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for(int cc = 0; cc < group.size; ++cc)
            if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
            {
               GameProgress.spare1 = group.values[cc];
               showPanelGroupB(GameProgress.spare1);
            }
            SpriteManager.groupCounters[118]--;
            if(SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
         }
      }
      GameProgress.spare0 = item;
      GameProgress.spare1 = entry;
      GameProgress.scratchA = savedList;
   }
   /**
    * Builds the same stack as processRangeRecords. The first piece is drawn with 174 and mode 5.
    * Loop pieces are positioned only, with no draw and no mode. The closing piece is drawn with
    * 174 and mode 6.
    */
   public static final void processRangeIntervals(int idx, long gridX, long gridY)
   {
      SpriteManager spriteManager = GameScreen.instance.spriteManager;

      int item = GameProgress.spare0;
      int entry = GameProgress.spare1;
      IntList2 savedList = GameProgress.scratchA;
      GameProgress.spare0 = idx;
      LevelBuilder builder = LevelBuilder.instance;
      int slot = LevelBuilder.dispatchCommand(619, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 71, true);

      int baseItem = GameProgress.spare0;
      int basePrev = GameProgress.spare3;
      GameProgress.spare3 = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
      GameFacade.drawObject(spriteManager, GameProgress.store, 174);
      GameFacade.setMode(GameProgress.store, 5, false);
      GameFacade.setPosition(GameProgress.store, (int)gridX, (int)(gridY));
      IntList list = (IntList)GameProgress.intLists.get(GameProgress.spare3);
      if(list.refCount > 0) {GameProgress.intLists.put(GameProgress.spare3, list.clone());list = (IntList)GameProgress.intLists.get(GameProgress.spare3);}
      list.add(GameProgress.spare0);
      GameProgress.spare0 = baseItem;
      GameProgress.spare3 = basePrev;
      GameResources.soundPool.release((Effect)GameProgress.effectsS.put(GameProgress.spare0, GameResources.getSoundPool().create(2880)));

      int cnt = ScreenState.tileIndex(2880L);
      for(int cc = 0; cc < cnt; ++cc)
      {
         LevelBuilder stepBuilder = LevelBuilder.instance;
         int stepSlot = LevelBuilder.dispatchCommand(619, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 71, true);

         int stepItem = GameProgress.spare0;
         int stepPrev = GameProgress.spare3;
         GameProgress.spare3 = GameProgress.spare0;
         GameProgress.spare0 = stepSlot;
         GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
         GameFacade.setPosition(GameProgress.store, (int)gridX, (int)((Geometry.instanceHeight(spriteManager, GameProgress.spare0) - 2880L) * ((Effect)GameProgress.effectsS.get(GameProgress.spare3)).value / 2880L + gridY));
         IntList stepList = (IntList)GameProgress.intLists.get(GameProgress.spare3);
         if(stepList.refCount > 0) {GameProgress.intLists.put(GameProgress.spare3, stepList.clone());stepList = (IntList)GameProgress.intLists.get(GameProgress.spare3);}
         stepList.add(GameProgress.spare0);
         GameProgress.spare0 = stepItem;
         GameProgress.spare3 = stepPrev;
         GameResources.soundPool.release((Effect)GameProgress.effectsS.put(GameProgress.spare0, GameResources.getSoundPool().create(((Effect)GameProgress.effectsS.get(GameProgress.spare0)).value + 2880)));
      }
      LevelBuilder stepBuilder = LevelBuilder.instance;
      int stepSlot = LevelBuilder.dispatchCommand(619, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 71, true);

      int stepItem = GameProgress.spare0;
      int stepPrev = GameProgress.spare3;
      GameProgress.spare3 = GameProgress.spare0;
      GameProgress.spare0 = stepSlot;
      GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
      GameFacade.setPosition(GameProgress.store, (int)gridX, (int)((Geometry.instanceHeight(spriteManager, GameProgress.spare0) - 2880L) * ((Effect)GameProgress.effectsS.get(GameProgress.spare3)).value / 2880L + gridY));
      GameFacade.drawObject(spriteManager, GameProgress.store, 174);
      GameFacade.setMode(GameProgress.store, 6, false);
      IntList lastList = (IntList)GameProgress.intLists.get(GameProgress.spare3);
      if(lastList.refCount > 0) {GameProgress.intLists.put(GameProgress.spare3, lastList.clone());lastList = (IntList)GameProgress.intLists.get(GameProgress.spare3);}
      lastList.add(GameProgress.spare0);
      GameProgress.spare0 = stepItem;
      GameProgress.spare3 = stepPrev;

      GameProgress.spare0 = item;
      GameProgress.spare1 = entry;
      GameProgress.scratchA = savedList;
   }
   public static final void scheduleFrame(int idx)
   {
      SpriteManager spriteManager = GameScreen.instance.spriteManager;

      int item = GameProgress.spare0;
      int entry = GameProgress.spare1;
      IntList2 savedList = GameProgress.scratchA;
      GameProgress.spare0 = idx;
      LevelBuilder builder = LevelBuilder.instance;
      int slot = LevelBuilder.dispatchCommand(13, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 10, true);

      int firstItem = GameProgress.spare0;
      int firstPrev = GameProgress.spare3;
      GameProgress.spare3 = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
      // The first panel sits 28800 in from the right edge, at y 28800: x = gameWidth - width -
      // 28800.
      GameFacade.setPosition(GameProgress.store, (int)(Geometry.gameWidth(GameScreen.instance) - Geometry.instanceWidth(spriteManager, GameProgress.spare0) - 28800L), 28800);
      placeEvents(GameProgress.spare0, 11520L, 5760L);
      GameProgress.spare0 = firstItem;
      GameProgress.spare3 = firstPrev;

      LevelBuilder secondBuilder = LevelBuilder.instance;
      int secondSlot = LevelBuilder.dispatchCommand(13, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 10, true);

      int secondItem = GameProgress.spare0;
      int secondPrev = GameProgress.spare3;
      GameProgress.spare3 = GameProgress.spare0;
      GameProgress.spare0 = secondSlot;
      GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
      // The second panel is centred vertically in gameLength - 120960. With gameLength 408960 and
      // height 5760, y = 288000 / 2 - 5760 / 2 = 141120.
      GameFacade.setPosition(GameProgress.store, (int)(Geometry.gameWidth(GameScreen.instance) - Geometry.instanceWidth(spriteManager, GameProgress.spare0) - 28800L), (int)(2880L * (Geometry.gameLength(GameScreen.instance) - 120960L) / 5760L - 2880L * Geometry.instanceHeight(spriteManager, GameProgress.spare0) / 5760L));
      placeEvents(GameProgress.spare0, 14400L, (int)(23040L + GameProgress.counters[12]));
      GameProgress.spare0 = secondItem;
      GameProgress.spare3 = secondPrev;

      if(GameProgress.counters[44] != 0L)
      {
         IntList2 group = SpriteManager.groups[13];
         SpriteManager.groupCounters[13]++;
         for(int cc = 0; cc < group.size; ++cc)
         if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
         {
            GameProgress.spare1 = group.values[cc];
            // This reset runs before any third panel exists, so a third panel gets its own
            // effectsW set after it is made.
            GameResources.soundPool.release((Effect)GameProgress.effectsW.put(GameProgress.spare1, GameResources.getSoundPool().create(0)));
         }
         SpriteManager.groupCounters[13]--;
         if(SpriteManager.groupCounters[13] < 0) SpriteManager.groupCounters[13] = 0;
         // A third panel is added when counters[12] is below 40320 or progress[82] is zero. The
         // else branch below instead needs counters[12] below 40320 and counters[0] equal to 2880.
         if(GameProgress.counters[12] < 40320L || GameProgress.progress[82] == 0L)
         {
            LevelBuilder thirdBuilder = LevelBuilder.instance;
            int thirdSlot = LevelBuilder.dispatchCommand(13, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 10, true);

            int thirdItem = GameProgress.spare0;
            int thirdPrev = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = thirdSlot;
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setPosition(GameProgress.store, (int)(Geometry.gameWidth(GameScreen.instance) - Geometry.instanceWidth(spriteManager, GameProgress.spare0) - 28800L), (int)(Geometry.gameLength(GameScreen.instance) - 120960L - Geometry.instanceHeight(spriteManager, GameProgress.spare0) - 28800L));
            placeEvents(GameProgress.spare0, 17280L, 0L);
            // prevItem here is idx, so the marks and the copied effectsH value come from the
            // calling item. That value is narrowed to int for the new panel's effectsV.
            markWindowEntries(GameProgress.spare3);
            GameResources.soundPool.release((Effect)GameProgress.effectsV.put(GameProgress.spare0, GameResources.getSoundPool().create((int)((Effect)GameProgress.effectsH.get(GameProgress.spare3)).value)));
            GameResources.soundPool.release((Effect)GameProgress.effectsW.put(GameProgress.spare0, GameResources.getSoundPool().create(0)));
            GameProgress.spare0 = thirdItem;
            GameProgress.spare3 = thirdPrev;
         }
         IntList2 eventGroup = SpriteManager.groups[479];
         SpriteManager.groupCounters[479]++;
         for(int cc = 0; cc < eventGroup.size; ++cc)
         if(eventGroup.values[cc] != -1 && !spriteManager.getSprite(eventGroup.values[cc]).isHidden())
         {
            GameProgress.spare1 = eventGroup.values[cc];
            // curEntry and curSprite are left pointing at the last member queued. curEntry is
            // restored on return, but curSprite is not.
            GameProgress.store = spriteManager.getSprite(GameProgress.spare1);
            GameFacade.queueEvent(14, GameProgress.spare1, GameProgress.store, 3000, false);
         }
         SpriteManager.groupCounters[479]--;
         if(SpriteManager.groupCounters[479] < 0) SpriteManager.groupCounters[479] = 0;
      }
      else
      {
         // curItem is idx at this point.
         markActiveSlot(GameProgress.spare0);
         if(GameProgress.counters[12] < 40320L && GameProgress.counters[0] == 2880L)
         {
            LevelBuilder thirdBuilder = LevelBuilder.instance;
            int thirdSlot = LevelBuilder.dispatchCommand(13, Geometry.viewX(spriteManager), Geometry.viewY(spriteManager), 2147483647, false, 10, true);

            int thirdItem = GameProgress.spare0;
            int thirdPrev = GameProgress.spare3;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = thirdSlot;
            GameProgress.store = spriteManager.getSprite(GameProgress.spare0);
            GameFacade.setPosition(GameProgress.store, (int)(Geometry.gameWidth(GameScreen.instance) - Geometry.instanceWidth(spriteManager, GameProgress.spare0) - 28800L), (int)(Geometry.gameLength(GameScreen.instance) - 120960L - Geometry.instanceHeight(spriteManager, GameProgress.spare0) - 28800L));
            placeEvents(GameProgress.spare0, 17280L, 0L);
            GameProgress.spare0 = thirdItem;
            GameProgress.spare3 = thirdPrev;
         }
      }

      GameProgress.spare0 = item;
      GameProgress.spare1 = entry;
      GameProgress.scratchA = savedList;
   }
   /**
    * step 2880 or 5760 runs refreshPanelsD and step 11520 or 14400 runs refreshPanelsB over the
    * active members of group 118, and then sets this item's effectsE to 2880. step 17280 runs
    * showPanelGroupC and leaves effectsE alone. Zero or any other value changes nothing.
    */
   public static final void scheduleIntervalRecords(int idx, long step)
   {
      SpriteManager spriteManager = GameScreen.instance.spriteManager;

      int item = GameProgress.spare0;
      int entry = GameProgress.spare1;
      IntList2 savedList = GameProgress.scratchA;
      GameProgress.spare0 = idx;
      if(step != 0L)
      {
         if(step == 2880L)
         {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for(int cc = 0; cc < group.size; ++cc)
            if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
            {
               GameProgress.spare1 = group.values[cc];
               refreshPanelsD(GameProgress.spare1);
            }
            SpriteManager.groupCounters[118]--;
            if(SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            GameResources.soundPool.release((Effect)GameProgress.effectsE.put(GameProgress.spare0, GameResources.getSoundPool().create(2880)));
         }
         else
         if(step == 5760L)
         {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for(int cc = 0; cc < group.size; ++cc)
            if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
            {
               GameProgress.spare1 = group.values[cc];
               refreshPanelsD(GameProgress.spare1);
            }
            SpriteManager.groupCounters[118]--;
            if(SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            GameResources.soundPool.release((Effect)GameProgress.effectsE.put(GameProgress.spare0, GameResources.getSoundPool().create(2880)));
         }
         else
         if(step == 11520L)
         {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for(int cc = 0; cc < group.size; ++cc)
            if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
            {
               GameProgress.spare1 = group.values[cc];
               refreshPanelsB(GameProgress.spare1);
            }
            SpriteManager.groupCounters[118]--;
            if(SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            GameResources.soundPool.release((Effect)GameProgress.effectsE.put(GameProgress.spare0, GameResources.getSoundPool().create(2880)));
         }
         else
         if(step == 14400L)
         {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for(int cc = 0; cc < group.size; ++cc)
            if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
            {
               GameProgress.spare1 = group.values[cc];
               refreshPanelsB(GameProgress.spare1);
            }
            SpriteManager.groupCounters[118]--;
            if(SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
            GameResources.soundPool.release((Effect)GameProgress.effectsE.put(GameProgress.spare0, GameResources.getSoundPool().create(2880)));
         }
         else
         if(step == 17280L)
         {
            IntList2 group = SpriteManager.groups[118];
            SpriteManager.groupCounters[118]++;
            for(int cc = 0; cc < group.size; ++cc)
            if(group.values[cc] != -1 && !spriteManager.getSprite(group.values[cc]).isHidden())
            {
               GameProgress.spare1 = group.values[cc];
               showPanelGroupC(GameProgress.spare1);
            }
            SpriteManager.groupCounters[118]--;
            if(SpriteManager.groupCounters[118] < 0) SpriteManager.groupCounters[118] = 0;
         }
      }
      GameProgress.spare0 = item;
      GameProgress.spare1 = entry;
      GameProgress.scratchA = savedList;
   }

   private SpriteManager world;
   private static ScheduleUpdater instance = null;

   private GameScreen context;

   /**
    * Only the first construction succeeds. Later ones throw because instance is already set. The
    * fields are assigned before the check.
    */
   public ScheduleUpdater(GameScreen context, SpriteManager world)
   {
      this.world = world;this.context = context;
      if(instance != null)throw new RuntimeException("Only one instance is allowed");
      instance = this;
   }

}
