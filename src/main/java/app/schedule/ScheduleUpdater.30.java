package app.schedule;

import app.level.AchievementTracker;
import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.FixedMath;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.ScreenState;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Static per-slot routines that read and write the shared GameProgress state. 2880 serves as the
 * value 1 throughout, so flags hold 0 or 2880 and counts grow in steps of 2880. Each method points
 * currentSlot at its slot argument and puts currentSlot, currentItem and currentList back before
 * it returns. Nested and recursive calls rely on that restore, so it has to stay the last step.
 */
public final class ScheduleUpdater
{
  /**
   * Rebuilds the totals that checkTotalAchievements reads. progress is read in strides of 3. The
   * third entries from 2 to 44 go into counters[24], the first entries from 0 to 42 into
   * counters[26], and the second entries from 1 to 34 into counters[25]. This must run before
   * checkTotalAchievements, or that method tests stale sums and a stale flag.
   */
  public static final void tallyTotals(int slot)
  {
    SpriteManager roller = GameScreen.instance.spriteManager;
    int savedSlot = GameProgress.spare0;
    int savedItem = GameProgress.spare1;
    IntList2 savedChildren = GameProgress.scratchA;
    GameProgress.spare0 = slot;
    // counters[28] starts true (2880) and only the limit checks below can clear it. The three sums
    // start at zero, so calling this twice gives the same result.
    GameProgress.counters[(int)28L] = 2880;
    GameProgress.counters[(int)24L] = 0;
    GameProgress.counters[(int)26L] = 0;
    GameProgress.counters[(int)25L] = 0;
    // Only positive entries count toward counters[24]; zero and negative ones are skipped. For
    // example, entries 2880, -2880 and 5760 sum to 8640.
    if (GameProgress.progress[(int)2L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)2L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)5L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)5L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)8L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)8L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)11L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)11L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)14L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)14L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)17L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)17L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)20L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)20L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)23L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)23L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)26L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)26L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)29L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)29L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)32L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)32L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)35L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)35L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)38L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)38L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)41L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)41L] + GameProgress.counters[(int)24L]);
    if (GameProgress.progress[(int)44L] > 0L)
      GameProgress.counters[(int)24L] = (GameProgress.progress[(int)44L] + GameProgress.counters[(int)24L]);
    // These entries are added with no sign or limit check. Each group of three is summed as long
    // and cast to int before it is added.
    GameProgress.counters[(int)26L] = ((int)((GameProgress.progress[(int)0L] + GameProgress.progress[(int)3L]) + GameProgress.progress[(int)6L]) + GameProgress.counters[(int)26L]);
    GameProgress.counters[(int)26L] = ((int)((GameProgress.progress[(int)9L] + GameProgress.progress[(int)12L]) + GameProgress.progress[(int)15L]) + GameProgress.counters[(int)26L]);
    GameProgress.counters[(int)26L] = ((int)((GameProgress.progress[(int)18L] + GameProgress.progress[(int)21L]) + GameProgress.progress[(int)24L]) + GameProgress.counters[(int)26L]);
    GameProgress.counters[(int)26L] = ((int)((GameProgress.progress[(int)27L] + GameProgress.progress[(int)30L]) + GameProgress.progress[(int)33L]) + GameProgress.counters[(int)26L]);
    GameProgress.counters[(int)26L] = ((int)((GameProgress.progress[(int)36L] + GameProgress.progress[(int)39L]) + GameProgress.progress[(int)42L]) + GameProgress.counters[(int)26L]);
    // Any entry at or above the limit clears the "all below limit" flag in counters[28].
    if (GameProgress.progress[(int)1L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)1L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    // The limit check is repeated for each second entry up to progress[34]. One entry at the limit
    // (1440000000, which is 500000 × 2880) or above is enough to leave counters[28] at 0.
    if (GameProgress.progress[(int)4L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)4L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    if (GameProgress.progress[(int)7L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)7L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    if (GameProgress.progress[(int)10L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)10L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    if (GameProgress.progress[(int)13L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)13L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    if (GameProgress.progress[(int)16L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)16L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    if (GameProgress.progress[(int)19L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)19L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    if (GameProgress.progress[(int)22L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)22L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    if (GameProgress.progress[(int)25L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)25L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    if (GameProgress.progress[(int)28L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)28L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    if (GameProgress.progress[(int)31L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)31L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    if (GameProgress.progress[(int)34L] < 1440000000L)
      GameProgress.counters[(int)25L] = (GameProgress.progress[(int)34L] + GameProgress.counters[(int)25L]);
    else
      GameProgress.counters[(int)28L] = 0;
    // This runs while currentSlot is still the slot argument, before the saved values are
    // restored.
    AchievementTracker.accumulateTotals();
    GameProgress.spare0 = savedSlot;
    GameProgress.spare1 = savedItem;
    GameProgress.scratchA = savedChildren;
  }

  /**
   * Walks down groupLists from slot and calls recordDay on every slot that has no group weight.
   * span is narrowed to int on each call, so values outside the int range wrap. groupLists must
   * not contain a cycle, or the recursion never ends.
   */
  public static final void propagateDay(int slot, long span)
  {
    SpriteManager roller = GameScreen.instance.spriteManager;
    int savedSlot = GameProgress.spare0;
    int savedItem = GameProgress.spare1;
    IntList2 savedChildren = GameProgress.scratchA;
    GameProgress.spare0 = slot;
    // A slot without group members is recorded directly; a group passes the call on to each member.
    if (((IntList)GameProgress.groupLists.get((int)GameProgress.spare0)).totalWeight() * 2880 == 0L)
    {
      recordDay(GameProgress.spare0, (int)span);
    }
    else
    {
      int previousItem = GameProgress.spare1;
      IntList idList = (IntList)GameProgress.groupLists.get((int)GameProgress.spare0);
      // beginUse and endUse bracket the walk. currentItem is moved to each member and restored
      // afterward, because the recursive call reads it.
      idList.beginUse();
      for (int i = 0; i < idList.length(); i++)
        if (idList.isSet(i))
        {
          GameProgress.spare1 = idList.valueAt(i);
          propagateDay(GameProgress.spare1, (int)span);
        }
      idList.endUse();
      GameProgress.spare1 = previousItem;
    }
    GameProgress.spare0 = savedSlot;
    GameProgress.spare1 = savedItem;
    GameProgress.scratchA = savedChildren;
  }

  /**
   * The angle is scaled so that a full turn is 1036800 (360 × 2880). The axis cases are 0, 259200,
   * 518400 and 777600, which are 0, 90, 180 and 270 times 2880. For example, midY = 0 with y > 0
   * gives 259200.
   */
  public static final void computeOffset(int slot, long midY, long y)
  {
    SpriteManager roller = GameScreen.instance.spriteManager;
    int savedSlot = GameProgress.spare0;
    int savedItem = GameProgress.spare1;
    IntList2 savedChildren = GameProgress.scratchA;
    GameProgress.spare0 = slot;
    // Stores the direction of (midY, y) in counters[0], by quadrant, in fixed-point units.
    if (midY > 0L)
    {
      // midY is nonzero in both branches that divide by it. The ratio is scaled by 2880 and then
      // truncated by integer division.
      if (y > 0L)
        GameProgress.counters[(int)0L] = (int)FixedMath.roundKilo(FixedMath.inverseScale((2880L * y) / midY) * 2880L);
      else if (y < 0L)
        GameProgress.counters[(int)0L] = (int)(1036800L + FixedMath.roundKilo(FixedMath.inverseScale((2880L * y) / midY) * 2880L));
      else
        GameProgress.counters[(int)0L] = 0;
    }
    else if (midY < 0L)
    {
      // With negative midY the result is offset by half a turn (518400). y = 0 gives exactly
      // 518400.
      if (y != 0L)
        GameProgress.counters[(int)0L] = (int)(518400L + FixedMath.roundKilo(FixedMath.inverseScale((2880L * y) / midY) * 2880L));
      else
        GameProgress.counters[(int)0L] = 518400;
    }
    else if (y > 0L)
      GameProgress.counters[(int)0L] = 259200;
    else if (y < 0L)
      GameProgress.counters[(int)0L] = 777600;
    else
      GameProgress.counters[(int)0L] = 0;
    GameProgress.spare0 = savedSlot;
    GameProgress.spare1 = savedItem;
    GameProgress.scratchA = savedChildren;
  }

  /**
   * Unlocks up to four achievements from the totals left by tallyTotals. Each achievement has a
   * progress flag (69, 71, 76 or 81). Once set to 2880 the flag keeps the award from being granted
   * again, and each unlock adds 2880 to progress[88]. The flag and count are updated even when the
   * message and dialog are not shown, which happens when hasFlag is false or hasText is already
   * true.
   */
  public static final void checkTotalAchievements(int slot)
  {
    SpriteManager roller = GameScreen.instance.spriteManager;
    int savedSlot = GameProgress.spare0;
    int savedItem = GameProgress.spare1;
    IntList2 savedChildren = GameProgress.scratchA;
    GameProgress.spare0 = slot;
    // ach_25 and ach_26 require every checked second entry to be below the limit.
    if (GameProgress.counters[(int)28L] == 2880L)
    {
      if (GameProgress.progress[(int)69L] == 0L)
      {
        GameProgress.progress[(int)69L] = 2880;
        GameProgress.progress[(int)88L] = (GameProgress.progress[(int)88L] + 2880);
        if ((GameFacade.hasFlag("ach_25")) && (!GameFacade.hasText("ach_25")))
        {
          GameFacade.logMessage("ach_25");
          int dlg = 660;
          // The new dialog slot is made current while its events run and its sprite is drawn.
          // currentSlot and lastSlot are then restored, so the rest of this method still works on
          // the original slot.
          int dlgSlot = LevelBuilder.instance.dispatchCommand(dlg, Geometry.originX(roller), Geometry.originY(roller), 2147483647, false, 41, true);
          int savedSlot2 = GameProgress.spare0;
          int prevSlot = GameProgress.spare3;
          GameProgress.spare3 = GameProgress.spare0;
          GameProgress.spare0 = dlgSlot;
          LevelBuilder.runEvents(dlgSlot);
          GameProgress.store = roller.getSprite(GameProgress.spare0);
          GameFacade.drawObject(roller, GameProgress.store, 42);
          int effectSlot = GameProgress.spare0;
          // The old value is read before the put replaces it. handleEvent fires only if the value
          // actually changes. Each award writes its own value: 0, 2880, 5760 or 8640.
          int defaultEffect = ((Effect)GameProgress.effectsZ.get((int)GameProgress.spare0)).value;
          // The value displaced by put is handed to soundPool.enqueue.
          GameResources.soundPool.enqueue((Effect)GameProgress.effectsZ.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
          if (defaultEffect != 0)
            GameScreen.instance.handleEvent(1, effectSlot);
          GameResources.soundPool.enqueue((Effect)GameProgress.effectsY.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
          GameResources.soundPool.enqueue((Effect)GameProgress.effectsX.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
          GameProgress.spare0 = savedSlot2;
          GameProgress.spare3 = prevSlot;
        }
      }
      // 10368000 is 3600 × 2880.
      if ((GameProgress.counters[(int)25L] < 10368000L) && (GameProgress.progress[(int)71L] == 0L))
      {
        GameProgress.progress[(int)71L] = 2880;
        GameProgress.progress[(int)88L] = (GameProgress.progress[(int)88L] + 2880);
        if ((GameFacade.hasFlag("ach_26")) && (!GameFacade.hasText("ach_26")))
        {
          GameFacade.logMessage("ach_26");
          int dlg = 660;
          int dlgSlot = LevelBuilder.instance.dispatchCommand(dlg, Geometry.originX(roller), Geometry.originY(roller), 2147483647, false, 41, true);
          int savedSlot2 = GameProgress.spare0;
          int prevSlot = GameProgress.spare3;
          GameProgress.spare3 = GameProgress.spare0;
          GameProgress.spare0 = dlgSlot;
          LevelBuilder.runEvents(dlgSlot);
          GameProgress.store = roller.getSprite(GameProgress.spare0);
          GameFacade.drawObject(roller, GameProgress.store, 43);
          int effectSlot = GameProgress.spare0;
          int defaultEffect = ((Effect)GameProgress.effectsZ.get((int)GameProgress.spare0)).value;
          GameResources.soundPool.enqueue((Effect)GameProgress.effectsZ.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
          if (defaultEffect != 2880)
            GameScreen.instance.handleEvent(1, effectSlot);
          GameResources.soundPool.enqueue((Effect)GameProgress.effectsY.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
          GameResources.soundPool.enqueue((Effect)GameProgress.effectsX.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
          GameProgress.spare0 = savedSlot2;
          GameProgress.spare3 = prevSlot;
        }
      }
    }
    // 43200000 is 15000 × 2880. This award does not depend on the counters[28] flag.
    if ((GameProgress.counters[(int)26L] > 43200000L) && (GameProgress.progress[(int)76L] == 0L))
    {
      GameProgress.progress[(int)76L] = 2880;
      GameProgress.progress[(int)88L] = (GameProgress.progress[(int)88L] + 2880);
      if ((GameFacade.hasFlag("ach_27")) && (!GameFacade.hasText("ach_27")))
      {
        GameFacade.logMessage("ach_27");
        int dlg = 660;
        int dlgSlot = LevelBuilder.instance.dispatchCommand(dlg, Geometry.originX(roller), Geometry.originY(roller), 2147483647, false, 41, true);
        int savedSlot2 = GameProgress.spare0;
        int prevSlot = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = dlgSlot;
        LevelBuilder.runEvents(dlgSlot);
        GameProgress.store = roller.getSprite(GameProgress.spare0);
        GameFacade.drawObject(roller, GameProgress.store, 44);
        int effectSlot = GameProgress.spare0;
        int defaultEffect = ((Effect)GameProgress.effectsZ.get((int)GameProgress.spare0)).value;
        GameResources.soundPool.enqueue((Effect)GameProgress.effectsZ.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
        if (defaultEffect != 5760)
          GameScreen.instance.handleEvent(1, effectSlot);
        GameResources.soundPool.enqueue((Effect)GameProgress.effectsY.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
        GameResources.soundPool.enqueue((Effect)GameProgress.effectsX.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        GameProgress.spare0 = savedSlot2;
        GameProgress.spare3 = prevSlot;
      }
    }
    // This needs an exact match: 216000 is 75 × 2880. A sum that passes this value without landing
    // on it never unlocks the award.
    if ((GameProgress.counters[(int)24L] == 216000L) && (GameProgress.progress[(int)81L] == 0L))
    {
      GameProgress.progress[(int)81L] = 2880;
      GameProgress.progress[(int)88L] = (GameProgress.progress[(int)88L] + 2880);
      if ((GameFacade.hasFlag("ach_28")) && (!GameFacade.hasText("ach_28")))
      {
        GameFacade.logMessage("ach_28");
        int dlg = 660;
        int dlgSlot = LevelBuilder.instance.dispatchCommand(dlg, Geometry.originX(roller), Geometry.originY(roller), 2147483647, false, 41, true);
        int savedSlot2 = GameProgress.spare0;
        int prevSlot = GameProgress.spare3;
        GameProgress.spare3 = GameProgress.spare0;
        GameProgress.spare0 = dlgSlot;
        LevelBuilder.runEvents(dlgSlot);
        GameProgress.store = roller.getSprite(GameProgress.spare0);
        GameFacade.drawObject(roller, GameProgress.store, 45);
        int effectSlot = GameProgress.spare0;
        int defaultEffect = ((Effect)GameProgress.effectsZ.get((int)GameProgress.spare0)).value;
        GameResources.soundPool.enqueue((Effect)GameProgress.effectsZ.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
        if (defaultEffect != 8640)
          GameScreen.instance.handleEvent(1, effectSlot);
        GameResources.soundPool.enqueue((Effect)GameProgress.effectsY.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
        GameResources.soundPool.enqueue((Effect)GameProgress.effectsX.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
        GameProgress.spare0 = savedSlot2;
        GameProgress.spare3 = prevSlot;
      }
    }
    GameProgress.spare0 = savedSlot;
    GameProgress.spare1 = savedItem;
    GameProgress.scratchA = savedChildren;
  }

  /**
   * Same group walk as propagateDay, but each slot with no group weight is handed to planDay. The
   * same no-cycle rule applies.
   */
  public static final void propagateAwards(int slot, long span)
  {
    SpriteManager roller = GameScreen.instance.spriteManager;
    int savedSlot = GameProgress.spare0;
    int savedItem = GameProgress.spare1;
    IntList2 savedChildren = GameProgress.scratchA;
    GameProgress.spare0 = slot;
    // A slot without group members is planned directly; a group passes the call on to each member.
    if (((IntList)GameProgress.groupLists.get((int)GameProgress.spare0)).totalWeight() * 2880 == 0L)
    {
      planDay(GameProgress.spare0, (int)span);
    }
    else
    {
      int previousItem = GameProgress.spare1;
      IntList idList = (IntList)GameProgress.groupLists.get((int)GameProgress.spare0);
      idList.beginUse();
      for (int i = 0; i < idList.length(); i++)
        if (idList.isSet(i))
        {
          GameProgress.spare1 = idList.valueAt(i);
          propagateAwards(GameProgress.spare1, (int)span);
        }
      idList.endUse();
      GameProgress.spare1 = previousItem;
    }
    GameProgress.spare0 = savedSlot;
    GameProgress.spare1 = savedItem;
    GameProgress.scratchA = savedChildren;
  }

  /**
   * Sets body fields 1 and 3 from the tile index of higherBase and of y. The final argument is
   * always true.
   */
  public static final void setWindowBounds(int slot, long higherBase, long y)
  {
    SpriteManager roller = GameScreen.instance.spriteManager;
    int savedSlot = GameProgress.spare0;
    int savedItem = GameProgress.spare1;
    IntList2 savedChildren = GameProgress.scratchA;
    GameProgress.spare0 = slot;
    roller.getSpriteBody((int)GameProgress.spare0).setField(1, GameResources.getAnimationPool().obtain(ScreenState.tileIndex(higherBase)), true);
    roller.getSpriteBody((int)GameProgress.spare0).setField(3, GameResources.getAnimationPool().obtain(ScreenState.tileIndex(y)), true);
    GameProgress.spare0 = savedSlot;
    GameProgress.spare1 = savedItem;
    GameProgress.scratchA = savedChildren;
  }

  /**
   * Each of progress[45] to progress[64], and progress[69], that equals 2880 adds 2880 to this
   * slot's stageEffects value. counters[27] records which of them came first, as (index - 45) ×
   * 2880. For example, if only 47 and 50 are set, counters[27] is 5760 and stageEffects rises by
   * 5760. This only works if stageEffects is 0 on entry. Otherwise counters[27] stays 0.
   */
  public static final void updateStreak(int slot)
  {
    SpriteManager roller = GameScreen.instance.spriteManager;
    int savedSlot = GameProgress.spare0;
    int savedItem = GameProgress.spare1;
    IntList2 savedChildren = GameProgress.scratchA;
    GameProgress.spare0 = slot;
    GameProgress.counters[(int)27L] = 0;
    if (GameProgress.progress[(int)45L] == 2880L)
    {
      // The zero test has to come before the increment. After the first increment stageEffects is
      // nonzero, so later set entries no longer overwrite counters[27].
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 0;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)46L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 2880;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)47L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 5760;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)48L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 8640;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)49L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 11520;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)50L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 14400;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)51L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 17280;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)52L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 20160;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)53L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 23040;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)54L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 25920;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)55L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 28800;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)56L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 31680;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)57L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 34560;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)58L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 37440;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)59L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 40320;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)60L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 43200;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)61L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 46080;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)62L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 48960;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)63L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 51840;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    if (GameProgress.progress[(int)64L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 54720;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    // Entries 65 to 68 are not checked here, so the value for 69 jumps to 24 × 2880 = 69120.
    if (GameProgress.progress[(int)69L] == 2880L)
    {
      if (((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value == 0L)
        GameProgress.counters[(int)27L] = 69120;
      GameResources.soundPool.enqueue((Effect)GameProgress.stageEffects.put((int)GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stageEffects.get((int)GameProgress.spare0)).value + 2880)));
    }
    AchievementTracker.updateDailyStreaks();
    GameProgress.spare0 = savedSlot;
    GameProgress.spare1 = savedItem;
    GameProgress.scratchA = savedChildren;
  }

  /**
   * Applies span to this slot, then to its childLists entries, then recursively to every slot in
   * linkLists. The link graph must not contain a cycle.
   */
  public static final void recordDay(int slot, long span)
  {
    SpriteManager roller = GameScreen.instance.spriteManager;
    int savedSlot = GameProgress.spare0;
    int savedItem = GameProgress.spare1;
    IntList2 savedChildren = GameProgress.scratchA;
    GameProgress.spare0 = slot;
    GameProgress.store = roller.getSprite(GameProgress.spare0);
    GameFacade.setSpeed(GameProgress.store, (int)(0L + span));
    int previousItem = GameProgress.spare1;
    IntList idList = (IntList)GameProgress.childLists.get((int)GameProgress.spare0);
    idList.beginUse();
    for (int i = 0; i < idList.length(); i++)
      if (idList.isSet(i))
      {
        GameProgress.spare1 = idList.valueAt(i);
        // Each child gets the same span together with the current slot's own span from Geometry,
        // not the child's.
        setSpan(GameProgress.spare1, (int)span, Geometry.spanOf(roller, GameProgress.spare0));
      }
    idList.endUse();
    GameProgress.spare1 = previousItem;
    int previousItem2 = GameProgress.spare1;
    IntList sparseList = (IntList)GameProgress.linkLists.get((int)GameProgress.spare0);
    sparseList.beginUse();
    for (int i = 0; i < sparseList.length(); i++)
      if (sparseList.isSet(i))
      {
        GameProgress.spare1 = sparseList.valueAt(i);
        recordDay(GameProgress.spare1, (int)span);
      }
    sparseList.endUse();
    GameProgress.spare1 = previousItem2;
    GameProgress.spare0 = savedSlot;
    GameProgress.spare1 = savedItem;
    GameProgress.scratchA = savedChildren;
  }

  /**
   * Sets colour and viewport from basis, which uses 2880 as one unit, and from the slot's height.
   * offset selects draw 46 when it equals 2880 and draw 129 for any other value.
   */
  public static final void scheduleReminder(int slot, long basis, long offset)
  {
    SpriteManager roller = GameScreen.instance.spriteManager;
    int savedSlot = GameProgress.spare0;
    int savedItem = GameProgress.spare1;
    IntList2 savedChildren = GameProgress.scratchA;
    GameProgress.spare0 = slot;
    GameProgress.store = roller.getSprite(GameProgress.spare0);
    // The expression is (originY - h) / 2 + (basis - 5760) × (h - 0.6h) / 2880, where 0.6h comes
    // from 24883200 / 14400 / 2880 with truncation. For example, h = 1000, originY = 3000 and
    // basis = 8640 give 1000 + 2880 × 400 / 2880 = 1400.
    GameFacade.setColor(GameProgress.store, (int)(2880L * ((long)Geometry.screenOriginY(GameScreen.instance) - Geometry.heightOf(roller, GameProgress.spare0)) / 5760L
        + (basis - 5760L) * (Geometry.heightOf(roller, GameProgress.spare0) - 24883200L * Geometry.heightOf(roller, GameProgress.spare0) / 14400L / 2880L) / 2880L));
    // The viewport moves up by twice basis. For example, basis = 2880 gives base - 5760.
    GameFacade.setViewport(roller, GameProgress.store, Geometry.baseOf(roller, GameProgress.spare0) + (int)(0L - 5760L * basis / 2880L), false);
    if (offset == 2880L)
    {
      GameProgress.store = roller.getSprite(GameProgress.spare0);
      GameFacade.drawObject(roller, GameProgress.store, 46);
    }
    else
    {
      GameProgress.store = roller.getSprite(GameProgress.spare0);
      GameFacade.drawObject(roller, GameProgress.store, 129);
    }
    GameProgress.spare0 = savedSlot;
    GameProgress.spare1 = savedItem;
    GameProgress.scratchA = savedChildren;
  }
}
