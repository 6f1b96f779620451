/*
 * Runs the game's per-object timers. Each queued Record carries a timer type in index, an owning
 * sprite in owner, a slot number in size and a remaining delay in timestamp. schedule keeps the
 * events stack sorted by descending delay, so the soonest timers sit at its end. update fires
 * every timer whose delay fits within the elapsed time, routing it through a switch to one handler
 * per type, and then subtracts the elapsed time from the timers that are left. Each handler makes
 * its slot current in the shared GameProgress.spare0, reads and replaces values in the
 * GameProgress tables, often queues follow-up timers through GameFacade.queueEvent, and then
 * restores spare0. One instance is created by init and shared through getInstance.
 */
package app.schedule;

import android.util.Log;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.FixedMath;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.ScreenState;
import app.level.Settings;
import app.core.IntList2;
import app.core.SpriteObject;
import app.core.Updatable;
import app.core.pool.Effect;
import app.data.Record;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import platforms.Android.SolonGame;
import platforms.media.GameResources;

/**
 * Implements Updatable, so its update method is what receives elapsed time. setPaused does nothing
 * and isPaused always returns false, so this dispatcher keeps no paused state of its own. Timers
 * only count down while update is being called.
 */
public final class TimerDispatcher implements Updatable {
   private GameScreen game;
   /**
    * Sprite store that every handler goes through. Slots are turned into sprites with getSprite
    * and into bodies with getSpriteBody, new objects are added with addSprite, and the Geometry
    * position and size queries all take this context.
    */
   private SpriteManager context;
   /**
    * The single shared dispatcher. The constructor is private, so the first call to init creates
    * it and later calls to init return it unchanged. getInstance returns null until init has run
    * once.
    */
   private static TimerDispatcher instance = null;
   /**
    * Holds the timers that suspendHidden took off the queue because their owner was hidden. update
    * never touches this vector, so these timers keep the delay they had when they were suspended.
    * They come back only when resumeDeferred passes each of them to schedule.
    */
   private Vector deferredEvents = new Vector<>();
   /**
    * Live timers, kept in descending timestamp order by schedule, so the smallest remaining delay
    * is at the highest index. popDue and nextDelay both search from the end for that reason, and
    * update lowers every timestamp left here after each pass.
    */
   private Stack events = new Stack<>();

   /**
    * Private, so instances exist only through init. The context set here is used by every handler
    * to look up sprites by slot.
    */
   private TimerDispatcher(SpriteManager context, GameScreen game) {
      this.context = context;
      this.game = game;
   }

   /**
    * Type 24 handler. The caller's spare0 is saved first and restored last, and each handler in
    * this class follows that pattern. Code that reads spare0 therefore sees the timer's slot while
    * the handler runs and the caller's slot afterwards, even when handlers run inside one
    * another's calls.
    */
   private final void scheduleRepeatPayment(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.hitCountTable.get(GameProgress.spare0)).value > 0L) {
         // Values are replaced, not changed in place: set stores a freshly obtained Effect, and
         // the Effect it returns goes back through release. hitCountTable drops by 2880 and
         // repeats every 700 while nonzero, so 8640 goes to 5760, then 2880, then 0 with no
         // further repeat.
         GameResources.soundPool.release((Effect)GameProgress.hitCountTable.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.hitCountTable.get(GameProgress.spare0)).value - 2880)));
         if(((Effect)GameProgress.hitCountTable.get(GameProgress.spare0)).value != 0L) {
            // The owner sprite is put in the shared store field and then passed to queueEvent
            // together with the slot. Every re-queue in this class looks up the sprite in this way
            // just before queuing.
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(24, GameProgress.spare0, GameProgress.store, 700, false);
         }
      } else {
         // A value of 0 or below is rewritten as exactly 0, and nothing is queued. A negative
         // value therefore never survives a firing, and the chain for this slot stops.
         GameResources.soundPool.release((Effect)GameProgress.hitCountTable.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
      }

      // Restored only after every step above has run with the handler's slot. A handler called
      // from inside another routine thus leaves that routine's current slot unchanged.
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 25 handler. When the slot passes the 23040 check, it clears the meal and fuel timers,
    * pushes 0 through applyToChildrenA and propagateDay, and then picks the slot's next
    * effectSlots value. A nonempty routeIndexes gives 2880. Otherwise pickupTimers is stepped up,
    * re-queuing this type, until it reaches 5760, and after that effectSlots becomes 8640.
    */
   private final void scheduleDelayedPayout(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      // Acts only while effectSlots is exactly 23040; any other value leaves the slot
      // untouched.
      if(((Effect)GameProgress.effectSlots.get(GameProgress.spare0)).value == 23040L) {
         // These four resets run on every firing that passes the check, including each re-queued
         // firing from the pickupTimers branch. effectSlots keeps 23040 while that branch repeats,
         // so the check keeps passing.
         GameResources.soundPool.release((Effect)GameProgress.mealTimers.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
         GameResources.soundPool.release((Effect)GameProgress.fuelTimers.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
         ScheduleUpdater.applyToChildrenA(GameProgress.spare0, 0L);
         ScheduleUpdater.propagateDay(GameProgress.spare0, 0L);
         // Only the member count matters here. Any nonempty routeIndexes list moves effectSlots to
         // 2880 at once, which ends the chain because the 23040 check then fails on any later
         // firing.
         if(((IntList)GameProgress.routeIndexes.get(GameProgress.spare0)).count() * 2880 != 0L) {
            GameResources.soundPool.release((Effect)GameProgress.effectSlots.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
         } else if(((Effect)GameProgress.pickupTimers.get(GameProgress.spare0)).value < 5760L) {
            // Worked chain with an empty route list and pickupTimers at 0. The first firing gives
            // 2880 and re-queues with a delay of 200. The second gives 5760 and re-queues. The
            // third finds 5760, which is not below 5760, so effectSlots becomes 8640 and no timer
            // is queued.
            GameResources.soundPool.release((Effect)GameProgress.pickupTimers.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.pickupTimers.get(GameProgress.spare0)).value + 2880)));
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(25, GameProgress.spare0, GameProgress.store, 200, false);
         } else {
            GameResources.soundPool.release((Effect)GameProgress.effectSlots.set(GameProgress.spare0, GameResources.getSoundPool().obtain(8640)));
         }

         // Runs once per accepted firing after whichever of the three branches was taken,
         // including the firings in the middle of a pickupTimers chain.
         ScheduleUpdater.dispatchPhase(GameProgress.spare0);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 26 handler. It is a single-step transition: after the move to 2880 the check can no
    * longer pass for this slot, so repeated firings do nothing beyond the slot save and restore.
    */
   private final void scheduleTownEvent(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      // Only a effectSlots value of exactly 31680 is moved to 2880.
      if(((Effect)GameProgress.effectSlots.get(GameProgress.spare0)).value == 31680L) {
         GameResources.soundPool.release((Effect)GameProgress.effectSlots.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
         ScheduleUpdater.dispatchPhase(GameProgress.spare0);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 28 handler. It zeroes counters[17], runs countFrame17 for each visible member of group
    * 115, and then runs unlockAchievements for the timer's slot. Finally it zeroes counters[19],
    * stops all audio and moves the screen's time index. unlockAchievements runs only after every
    * member has been passed to countFrame17.
    */
   private final void resetDailyCycle(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.counters[17] = 0;
      // Group 115 is walked by position up to its size. Entries of -1 and members whose sprite is
      // hidden are skipped. groupCounters[115] is raised for the length of the walk and lowered
      // afterwards, clamped so that it never ends below 0. Every group walk in this class uses the
      // same bracket around its loop.
      IntList2 members = SpriteManager.groups[115];
      SpriteManager.groupCounters[115]++;

      for(int index = 0; index < members.size; ++index) {
         if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
            // Each member is written to spare1 before the call. Code that reads spare1 then sees
            // the member while spare0 still holds the timer's slot.
            GameProgress.spare1 = members.values[index];
            ScheduleUpdater.countFrame17(GameProgress.spare1);
         }
      }

      SpriteManager.groupCounters[115]--;
      if(SpriteManager.groupCounters[115] < 0) {
         SpriteManager.groupCounters[115] = 0;
      }

      ScheduleUpdater.unlockAchievements(GameProgress.spare0);
      GameProgress.counters[19] = 0;
      // Audio is stopped before the screen's time index is moved to ScreenState.tileIndex(20160).
      // handleTimer48 performs the same two steps without the counter and group work.
      SolonGame.audio.stopAll();
      GameScreen.instance.advanceTime(ScreenState.tileIndex(20160L), false, false);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 29 handler. It acts only while flagTimers is 2880 and moves it to 5760 straight away, so
    * a second firing for the same slot does nothing unless flagTimers has been set back to 2880.
    * dispatchPhase runs after the offsets are written.
    */
   private final void updateSeasonalOffers(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.flagTimers.get(GameProgress.spare0)).value == 2880L) {
         GameResources.soundPool.release((Effect)GameProgress.flagTimers.set(GameProgress.spare0, GameResources.getSoundPool().obtain(5760)));
         // When routeTimers is 0, mealOffsets and cargoOffsets both become 2880. Any other
         // routeTimers value sets fuelOffsets to 2880 and cargoOffsets to -2880. The table that is
         // not written keeps its earlier value.
         if(((Effect)GameProgress.routeTimers.get(GameProgress.spare0)).value == 0L) {
            GameResources.soundPool.release((Effect)GameProgress.mealOffsets.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            GameResources.soundPool.release((Effect)GameProgress.cargoOffsets.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
         } else {
            GameResources.soundPool.release((Effect)GameProgress.fuelOffsets.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            GameResources.soundPool.release((Effect)GameProgress.cargoOffsets.set(GameProgress.spare0, GameResources.getSoundPool().obtain(-2880)));
         }

         ScheduleUpdater.dispatchPhase(GameProgress.spare0);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 30 handler. It only replaces deliveryTimers for the slot with a fresh 0 value and starts
    * no further timer.
    */
   private final void triggerCampaignStart(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameResources.soundPool.release((Effect)GameProgress.deliveryTimers.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 27 handler. All of its work is done by ScheduleUpdater.onTimer27 with the slot made
    * current.
    */
   private final void startSeasonalEvent(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.onTimer27(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 31 handler. It re-queues itself first, so it keeps repeating regardless of the rest. It
    * then spawns one object of type 533, places it relative to the slot's sprite, records a Y
    * value in the new object's stateVar and sets the new object's depth just below the parent's.
    */
   private final void handleTimer31(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      // The delay is drawn by Geometry.randomRange between 5760000 and 11520000, plus
      // randomBase(0), and then passed through ScreenState.tileIndex. Each repeat therefore waits
      // a different amount.
      GameFacade.queueEvent(31, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)Geometry.randomRange(0, 5760000L, 11520000L) + Geometry.randomBase(0)), false);
      LevelBuilder factory = LevelBuilder.instance;
      // The new object is created at the view's top-left corner and is moved to its real place
      // only after setup, below.
      int spawned = LevelBuilder.spawn(533, Geometry.viewLeft(this.context), Geometry.viewTop(this.context), Integer.MAX_VALUE, false, 64, true);
      int savedSlot = GameProgress.spare0;
      int savedParent = GameProgress.spare3;
      // For the rest of the setup, spare3 holds the parent (the timer's slot) and spare0 holds the
      // new object. Code run by setup, and the Geometry calls below, therefore see the new object
      // as current and the timer's slot as its parent. Both fields are restored before the handler
      // ends.
      GameProgress.spare3 = GameProgress.spare0;
      GameProgress.spare0 = spawned;
      LevelBuilder.setup(spawned);
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      // 2880*w/5760 is w halved with integer division. With a spawned width of 57600, that term is
      // 28800, so the X position is the parent's X + 60480 - 28800 = parent X + 31680. The Y
      // position uses 97920 and half the spawned height in the same way.
      GameFacade.setPosition(GameProgress.store, (int)(Geometry.getX(this.context, GameProgress.spare3) + 60480L - 2880L * Geometry.getWidth(this.context, GameProgress.spare0) / 5760L),
            (int)(Geometry.getY(this.context, GameProgress.spare3) + 97920L - 2880L * Geometry.getHeight(this.context, GameProgress.spare0) / 5760L));
      // Stores the Y of the parent's first linked object, or 0 when first() on the parent's
      // linkVar gives -1, so an unlinked parent yields 0 rather than a lookup of slot -1.
      GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((IntList)GameProgress.linkVar.get(GameProgress.spare3)).first() == -1 ? 0 : Geometry.getY(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare3)).first()))));
      // The depth is the parent's depth minus 2880, so the new object is set relative to its
      // parent on every spawn.
      GameFacade.drawObjectIfChanged(this.context, GameProgress.store, (int)(Geometry.getDepth(this.context, GameProgress.spare3) - 2880L), false);
      GameProgress.spare0 = savedSlot;
      GameProgress.spare3 = savedParent;
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 33 handler. It only replaces the slot's linkVar value with 2880 and queues nothing.
    */
   private final void handleTimer33(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameResources.soundPool.release((Effect)GameProgress.linkVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 34 handler. It acts only while stateVar is 2880. It hides the slot through
    * hideOffscreen, zeroes stateVar and linkVar (so a repeat firing does nothing), scores once
    * when stepVar is 0, and then moves the slot from every visible group-55 member's flagVar list
    * to its stepVar list.
    */
   private final void handleTimer34(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value == 2880L) {
         ScheduleUpdater.hideOffscreen(GameProgress.spare0);
         GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
         GameResources.soundPool.release((Effect)GameProgress.linkVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
         if(((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value == 0L) {
            // progress[79] rises by 2880 for each accepted firing whose stepVar is 0, and
            // checkSecondScoreMilestone runs right after, so it sees the raised total.
            GameProgress.progress[79] = GameProgress.progress[79] + 2880;
            ScheduleUpdater.checkSecondScoreMilestone(GameProgress.spare0);
         }

         // First walk over group 55: the slot is removed from each visible member's flagVar list.
         // It runs on the same group as the second walk below, so every member visited here is
         // visited again there.
         IntList2 members = SpriteManager.groups[55];
         SpriteManager.groupCounters[55]++;

         for(int index = 0; index < members.size; ++index) {
            if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
               GameProgress.spare1 = members.values[index];
               IntList list = (IntList)GameProgress.flagVar.get(GameProgress.spare1);
               // shared lists are copied before they are changed
               if(list.refCount > 0) {
                  GameProgress.flagVar.set(GameProgress.spare1, list.clone());
                  list = (IntList)GameProgress.flagVar.get(GameProgress.spare1);
               }

               list.remove(GameProgress.spare0);
            }
         }

         SpriteManager.groupCounters[55]--;
         if(SpriteManager.groupCounters[55] < 0) {
            SpriteManager.groupCounters[55] = 0;
         }

         // Second walk over the same group 55. It adds the slot to each visible member's stepVar
         // list, using the same copy-before-change step as the first walk, so the slot ends up
         // moved from flagVar to stepVar for those members.
         IntList2 others = SpriteManager.groups[55];
         SpriteManager.groupCounters[55]++;

         for(int index = 0; index < others.size; ++index) {
            if(others.values[index] != -1 && !this.context.getSprite(others.values[index]).isHidden()) {
               GameProgress.spare1 = others.values[index];
               IntList list = (IntList)GameProgress.stepVar.get(GameProgress.spare1);
               if(list.refCount > 0) {
                  GameProgress.stepVar.set(GameProgress.spare1, list.clone());
                  list = (IntList)GameProgress.stepVar.get(GameProgress.spare1);
               }

               list.add(GameProgress.spare0);
            }
         }

         SpriteManager.groupCounters[55]--;
         if(SpriteManager.groupCounters[55] < 0) {
            SpriteManager.groupCounters[55] = 0;
         }
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 35 handler. It plays animation 92 on the slot, switches the flag on for every object in
    * the slot's stateVar list, and sets stepVar to 2880. handleTimer36 plays animation 93 on its
    * own, with no list or value work.
    */
   private final void handleTimer35(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.playAnimation(this.context, GameProgress.store, 92, true);
      int savedIter = GameProgress.spare1;
      IntList list = (IntList)GameProgress.stateVar.get(GameProgress.spare0);
      // The list is locked for the walk and unlocked after it. The walk covers every index below
      // capacity() and acts only where isSet reports an entry, so gaps are skipped. spare1 names
      // the current element during the walk and is restored to its earlier value afterwards.
      list.lock();

      for(int index = 0; index < list.capacity(); ++index) {
         if(list.isSet(index)) {
            GameProgress.spare1 = list.get(index);
            GameProgress.store = this.context.getSprite(GameProgress.spare1);
            GameFacade.setFlag(GameProgress.store, true);
         }
      }

      list.unlock();
      GameProgress.spare1 = savedIter;
      // stepVar is written only after the walk, so it is set even when the list is empty.
      GameResources.soundPool.release((Effect)GameProgress.stepVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer36(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.playAnimation(this.context, GameProgress.store, 93, true);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 37 starts a fixed chain. 37 queues 38, and 38, 39, 40 and 41 each queue the next type
    * with a delay of 100. 42 queues 43 only when phaseVar is 0. Each step picks an image by
    * directionVar and sets swingX and swingY from one input. That input rises by 32400 per step:
    * 64800, 97200, 129600, 162000, 194400 and 226800.
    */
   private final void handleTimer37(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.queueEvent(38, GameProgress.spare0, GameProgress.store, 100, true);
      if(((Effect)GameProgress.directionVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         // directionVar 0 picks image 96 and any other value picks 97. Steps 38 to 42 use the
         // pairs 98/99, 100 for both directions, 99/98, 97/96 and 95/62, so the image order runs
         // forward and then back.
         GameFacade.setImage(this.context, GameProgress.store, 96);
      } else {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setImage(this.context, GameProgress.store, 97);
      }

      // swingX is FixedMath.cos of the step's input, scaled by 2880 and rounded through roundKilo,
      // and swingY is the same with sin. computeOffsetCoordinates runs only after both are stored,
      // so it reads the new pair.
      GameResources.soundPool.release((Effect)GameProgress.swingX.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(64800L)) * 2880L))));
      GameResources.soundPool.release((Effect)GameProgress.swingY.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(64800L)) * 2880L))));
      ScheduleUpdater.computeOffsetCoordinates(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer38(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.queueEvent(39, GameProgress.spare0, GameProgress.store, 100, true);
      if(((Effect)GameProgress.directionVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setImage(this.context, GameProgress.store, 98);
      } else {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setImage(this.context, GameProgress.store, 99);
      }

      GameResources.soundPool.release((Effect)GameProgress.swingX.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(97200L)) * 2880L))));
      GameResources.soundPool.release((Effect)GameProgress.swingY.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(97200L)) * 2880L))));
      ScheduleUpdater.computeOffsetCoordinates(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 39 handler. It uses image 100 whatever the direction. When phaseVar is 2880 it also
    * gives the sprite a velocity and a rate of 2304000 before the swing values are computed.
    */
   private final void handleTimer39(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.queueEvent(40, GameProgress.spare0, GameProgress.store, 100, true);
      GameFacade.setImage(this.context, GameProgress.store, 100);
      if(((Effect)GameProgress.phaseVar.get(GameProgress.spare0)).value == 2880L) {
         // directionVar 2880 gives velocity (-28800, 28800). Any other value gives (28800, 28800),
         // so only the X sign follows the direction.
         if(((Effect)GameProgress.directionVar.get(GameProgress.spare0)).value == 2880L) {
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.setVelocity(GameProgress.store, -28800, 28800);
         } else {
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.setVelocity(GameProgress.store, 28800, 28800);
         }

         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setRate(GameProgress.store, 2304000);
      }

      GameResources.soundPool.release((Effect)GameProgress.swingX.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(129600L)) * 2880L))));
      GameResources.soundPool.release((Effect)GameProgress.swingY.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(129600L)) * 2880L))));
      ScheduleUpdater.computeOffsetCoordinates(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer40(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.queueEvent(41, GameProgress.spare0, GameProgress.store, 100, true);
      if(((Effect)GameProgress.directionVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setImage(this.context, GameProgress.store, 99);
      } else {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setImage(this.context, GameProgress.store, 98);
      }

      GameResources.soundPool.release((Effect)GameProgress.swingX.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(162000L)) * 2880L))));
      GameResources.soundPool.release((Effect)GameProgress.swingY.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(162000L)) * 2880L))));
      ScheduleUpdater.computeOffsetCoordinates(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer41(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.queueEvent(42, GameProgress.spare0, GameProgress.store, 100, true);
      if(((Effect)GameProgress.directionVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setImage(this.context, GameProgress.store, 97);
      } else {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setImage(this.context, GameProgress.store, 96);
      }

      GameResources.soundPool.release((Effect)GameProgress.swingX.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(194400L)) * 2880L))));
      GameResources.soundPool.release((Effect)GameProgress.swingY.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(194400L)) * 2880L))));
      ScheduleUpdater.computeOffsetCoordinates(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer42(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      // When phaseVar is nonzero, the chain ends here at type 42 after the last swing step. Only
      // phaseVar 0 goes on to type 43.
      if(((Effect)GameProgress.phaseVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(43, GameProgress.spare0, GameProgress.store, 100, true);
      }

      if(((Effect)GameProgress.directionVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setImage(this.context, GameProgress.store, 95);
      } else {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setImage(this.context, GameProgress.store, 62);
      }

      GameResources.soundPool.release((Effect)GameProgress.swingX.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(226800L)) * 2880L))));
      GameResources.soundPool.release((Effect)GameProgress.swingY.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(226800L)) * 2880L))));
      ScheduleUpdater.computeOffsetCoordinates(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 43 handler. It ends the swing chain by storing a target offset and then calling
    * ScheduleUpdater.onTimer43, which runs after targetOffset is updated.
    */
   private final void handleTimer43(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      // targetOffset is the first target's Y plus its height minus 2880. When first() on
      // targetList gives -1, both terms are 0 and the stored value is -2880. Example: a target at
      // Y 288000 with height 57600 gives 342720.
      GameResources.soundPool.release((Effect)GameProgress.targetOffset.set(GameProgress.spare0,
            GameResources.getSoundPool()
            .obtain((int)((((IntList)GameProgress.targetList.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getY(this.context, ((IntList)GameProgress.targetList.get(GameProgress.spare0)).first()))
            + (((IntList)GameProgress.targetList.get(GameProgress.spare0)).first() != -1 ? Geometry.getHeight(this.context, ((IntList)GameProgress.targetList.get(GameProgress.spare0)).first()) : 0) - 2880L))));
      ScheduleUpdater.onTimer43(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 44 handler. It sets image 64 and a rate of 576000 on the slot's sprite and queues
    * nothing.
    */
   private final void handleTimer44(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.setImage(this.context, GameProgress.store, 64);
      GameFacade.setRate(GameProgress.store, 576000);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 45 handler. It destroys the slot's own object through GameFacade.destroy. Types 21, 22,
    * 46, 53 to 56, 78 and 83 do exactly the same.
    */
   private final void handleTimer45(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.destroy(this.context, GameProgress.spare0, true);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer46(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.destroy(this.context, GameProgress.spare0, true);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 47 handler. While modeVar is 0 it re-queues itself with a delay of 1000 and adds 2880 to
    * the global counters[16]. It then splits that total into three per-slot values before calling
    * onTimer47. All slots share counters[16], so every slot firing this type advances the same
    * count.
    */
   private final void handleTimer47(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.modeVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(47, GameProgress.spare0, GameProgress.store, 1000, true);
         GameProgress.counters[16] = GameProgress.counters[16] + 2880;
         // The integer divisions give stateVar = 2880 × floor(c / 172800) and stepVar = 2880 ×
         // floor((c mod 172800) / 28800), and linkVar holds c mod 28800, where c is counters[16].
         // Example: c = 236160 gives stateVar 2880, stepVar 5760 and linkVar 5760.
         GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)(GameProgress.counters[16] * 2880L / 172800L / 2880L * 2880L))));
         GameResources.soundPool.release((Effect)GameProgress.stepVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)(GameProgress.counters[16] % 172800L * 2880L / 28800L / 2880L * 2880L))));
         GameResources.soundPool.release((Effect)GameProgress.linkVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)(GameProgress.counters[16] % 28800L))));
         ScheduleUpdater.onTimer47(GameProgress.spare0);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 48 handler. It stops all audio and then moves the screen's time index to
    * ScreenState.tileIndex(20160), the same closing pair resetDailyCycle uses.
    */
   private final void handleTimer48(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      SolonGame.audio.stopAll();
      GameScreen.instance.advanceTime(ScreenState.tileIndex(20160L), false, false);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 49 handler. It switches the flag off for every entry of the slot's childList, using the
    * locked walk over capacity() and saving and restoring spare1.
    */
   private final void handleTimer49(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      int savedIter = GameProgress.spare1;
      IntList list = (IntList)GameProgress.childList.get(GameProgress.spare0);
      list.lock();

      for(int index = 0; index < list.capacity(); ++index) {
         if(list.isSet(index)) {
            GameProgress.spare1 = list.get(index);
            GameProgress.store = this.context.getSprite(GameProgress.spare1);
            GameFacade.setFlag(GameProgress.store, false);
         }
      }

      list.unlock();
      GameProgress.spare1 = savedIter;
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 50 handler. ScheduleUpdater.onTimer50 does all of its work with the slot made current.
    */
   private final void handleTimer50(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.onTimer50(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Creates the instance only when none exists. A later call with different arguments still
    * returns the first instance, with its original context.
    */
   public static TimerDispatcher init(SpriteManager context, GameScreen game) {
      if(instance == null) {
         instance = new TimerDispatcher(context, game);
      }

      return instance;
   }

   /**
    * Type 77 handler. It only plays animation 37 on the slot's sprite.
    */
   private final void handleTimer77(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.playAnimation(this.context, GameProgress.store, 37, true);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer78(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.destroy(this.context, GameProgress.spare0, true);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Types 79 and 80 alternate while busyVar is 0. 79 plays animation 146 and queues 80 after a
    * draw between 576000 and 864000. 80 calls updateBridgeSprite and queues 79 after a draw
    * between 5760000 and 17280000. A nonzero busyVar stops the cycle at whichever step fires next.
    */
   private final void handleTimer79(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.busyVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.playAnimation(this.context, GameProgress.store, 146, true);
         GameFacade.queueEvent(80, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)Geometry.randomRange(0, 576000L, 864000L) + Geometry.randomBase(0)), false);
      }

      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer80(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.busyVar.get(GameProgress.spare0)).value == 0L) {
         ScheduleUpdater.updateBridgeSprite(GameProgress.spare0);
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(79, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)Geometry.randomRange(0, 5760000L, 17280000L) + Geometry.randomBase(0)), false);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 81 handler. ScheduleUpdater.buildLayers does all of its work with the slot made current.
    */
   private final void handleTimer81(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.buildLayers(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 82 handler. It always re-queues itself after a random delay between 2880000 and
    * 14400000. When its position test passes, it empties the slot's linkVar list and spawns one
    * object of type 594 near the slot. It links the new object back into that list, and then gives
    * every linked object every entry of the slot's modeVar list.
    */
   private final void handleTimer82(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.queueEvent(82, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)Geometry.randomRange(0, 2880000L, 14400000L) + Geometry.randomBase(0)), false);
      // The spawn runs when either comparison holds. The first holds when the right edge is past
      // the view's left edge minus one width, and the second when the left edge is short of the
      // view's right edge plus one width.
      if((long)Geometry.getX(this.context, GameProgress.spare0) + Geometry.getWidth(this.context, GameProgress.spare0) > (long)Geometry.viewLeft(this.context) - Geometry.getWidth(this.context, GameProgress.spare0)
            || Geometry.getX(this.context, GameProgress.spare0) < (long)Geometry.viewLeft(this.context) + Geometry.viewWidth(GameScreen.instance) + Geometry.getWidth(this.context, GameProgress.spare0)) {
         // The slot's own link list is copied first when refCount shows it is shared, and then
         // cleared. Only this slot's list is emptied, not any list it was shared with.
         IntList links = (IntList)GameProgress.linkVar.get(GameProgress.spare0);
         if(links.refCount > 0) {
            GameProgress.linkVar.set(GameProgress.spare0, links.clone());
            links = (IntList)GameProgress.linkVar.get(GameProgress.spare0);
         }

         links.clear();
         LevelBuilder factory = LevelBuilder.instance;
         // Like handleTimer31, the object is created at the view's top-left and is placed only
         // after setup, with spare3 naming the parent and spare0 the new object.
         int spawned = LevelBuilder.spawn(594, Geometry.viewLeft(this.context), Geometry.viewTop(this.context), Integer.MAX_VALUE, false, 13, true);
         int savedSlot = GameProgress.spare0;
         int savedParent = GameProgress.spare3;
         GameProgress.spare3 = GameProgress.spare0;
         GameProgress.spare0 = spawned;
         LevelBuilder.setup(spawned);
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.drawObjectIfChanged(this.context, GameProgress.store, (int)(Geometry.getDepth(this.context, GameProgress.spare3) - 2880L), false);
         // X is drawn between the parent's centre minus the new object's width and the parent's
         // centre, plus randomBase(0). Example: parent X 288000 and width 115200 give a centre of
         // 345600, so a new width of 28800 draws between 316800 and 345600. Y puts the new
         // object's bottom 28800 above the parent's bottom.
         GameFacade.setPosition(GameProgress.store,
               (int)((long)Geometry.randomRange(0, Geometry.getX(this.context, GameProgress.spare3) + 2880L * Geometry.getWidth(this.context, GameProgress.spare3) / 5760L - Geometry.getWidth(this.context, GameProgress.spare0),
               Geometry.getX(this.context, GameProgress.spare3) + 2880L * Geometry.getWidth(this.context, GameProgress.spare3) / 5760L) + Geometry.randomBase(0)),
               (int)((long)Geometry.getY(this.context, GameProgress.spare3) + Geometry.getHeight(this.context, GameProgress.spare3) - Geometry.getHeight(this.context, GameProgress.spare0) - 28800L));
         // The horizontal speed is drawn between -144000 and 144000, and the vertical speed is
         // always -288000. A positive draw switches the sprite to mode 2 just below.
         GameFacade.setVelocity(GameProgress.store, (int)((long)Geometry.randomRange(0, -144000L, 144000L) + Geometry.randomBase(0)) + 0, -288000);
         GameFacade.setRate(GameProgress.store, 576000);
         // This is the same list that was cleared above, so after this add it holds the new
         // object. The copy-before-change step repeats because setup could have shared the list
         // again.
         IntList parentLinks = (IntList)GameProgress.linkVar.get(GameProgress.spare3);
         if(parentLinks.refCount > 0) {
            GameProgress.linkVar.set(GameProgress.spare3, parentLinks.clone());
            parentLinks = (IntList)GameProgress.linkVar.get(GameProgress.spare3);
         }

         parentLinks.add(GameProgress.spare0);
         if(Geometry.getVelocityX(this.context, GameProgress.spare0) > 0L) {
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.setMode(GameProgress.store, 2, false);
         }

         // The parent is made current again before the final walk, so the outer list read next is
         // the parent's linkVar.
         GameProgress.spare0 = savedSlot;
         GameProgress.spare3 = savedParent;
         int savedIter = GameProgress.spare1;
         // Outer walk over the parent's links (spare1 holds each element) and inner walk over the
         // parent's modeVar list (spare2 holds each entry). Each inner entry is added to the
         // linked element's own linkVar, copied first when shared. spare1 and spare2 are each
         // restored after their loop.
         IntList outer = (IntList)GameProgress.linkVar.get(GameProgress.spare0);
         outer.lock();

         for(int index = 0; index < outer.capacity(); ++index) {
            if(outer.isSet(index)) {
               GameProgress.spare1 = outer.get(index);
               int savedInner = GameProgress.spare2;
               IntList inner = (IntList)GameProgress.modeVar.get(GameProgress.spare0);
               inner.lock();

               for(int innerIndex = 0; innerIndex < inner.capacity(); ++innerIndex) {
                  if(inner.isSet(innerIndex)) {
                     GameProgress.spare2 = inner.get(innerIndex);
                     IntList targets = (IntList)GameProgress.linkVar.get(GameProgress.spare1);
                     if(targets.refCount > 0) {
                        GameProgress.linkVar.set(GameProgress.spare1, targets.clone());
                        targets = (IntList)GameProgress.linkVar.get(GameProgress.spare1);
                     }

                     targets.add(GameProgress.spare2);
                  }
               }

               inner.unlock();
               GameProgress.spare2 = savedInner;
            }
         }

         outer.unlock();
         GameProgress.spare1 = savedIter;
      }

      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer83(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.destroy(this.context, GameProgress.spare0, true);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 84 handler. ScheduleUpdater.onTimer84 does all of its work with the slot made current.
    */
   private final void handleTimer84(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.onTimer84(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 85 handler. It checks removal only when counters[12] mod 8640 equals 2880. Example:
    * 11520 passes, because 11520 mod 8640 is 2880, and 14400 does not, because 14400 mod 8640 is
    * 5760. A removal sets stateVar to 2880, which also skips the flag step at the end.
    */
   private final void handleTimer85(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(GameProgress.counters[12] % 8640L == 2880L) {
         // The five checks compare progress[70] with 2880, 5760, 8640, 11520 and 14400, so at most
         // one of them can match in a firing. Each match pairs its value with a different entry
         // among progress[95] to progress[99], which must be 5760.
         if(GameProgress.progress[70] == 2880L && GameProgress.progress[97] == 5760L) {
            GameFacade.destroy(this.context, GameProgress.spare0, true);
            GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
         }

         if(GameProgress.progress[70] == 5760L && GameProgress.progress[95] == 5760L) {
            GameFacade.destroy(this.context, GameProgress.spare0, true);
            GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
         }

         if(GameProgress.progress[70] == 8640L && GameProgress.progress[96] == 5760L) {
            GameFacade.destroy(this.context, GameProgress.spare0, true);
            GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
         }

         if(GameProgress.progress[70] == 11520L && GameProgress.progress[98] == 5760L) {
            GameFacade.destroy(this.context, GameProgress.spare0, true);
            GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
         }

         if(GameProgress.progress[70] == 14400L && GameProgress.progress[99] == 5760L) {
            GameFacade.destroy(this.context, GameProgress.spare0, true);
            GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
         }
      }

      // Runs whether or not the removal check ran. A slot whose stateVar is still 0 has its flag
      // switched on, and any other value leaves the flag alone.
      if(((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setFlag(GameProgress.store, true);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 86 handler. It advances the screen's time index by exactly one step. handleTimer15 does
    * the same.
    */
   private final void handleTimer86(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameScreen.instance.advanceTime(GameScreen.instance.timeIndex + 1, false, false);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 88 handler. Each firing adds 14400 to stateVar and passes the new value to
    * refreshTimers. It re-queues with a delay of 300 while the value is 288000 or less. Starting
    * from 0, the 20th firing reaches 288000 and still re-queues, and the 21st reaches 302400 and
    * stops.
    */
   private final void handleTimer88(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value + 14400)));
      ScheduleUpdater.refreshTimers(GameProgress.spare0, (int)((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value, 0L);
      if(((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value <= 288000L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(88, GameProgress.spare0, GameProgress.store, 300, false);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 87 handler. It sets the screen's time index to ScreenState.tileIndex(5760) rather than
    * stepping it.
    */
   private final void handleTimer87(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameScreen.instance.advanceTime(ScreenState.tileIndex(5760L), false, false);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 89 handler. It runs refreshTiles for each visible member of group 665 and then
    * resetTiles for each visible member of group 662. The two walks are separate, each with its
    * own counter bracket.
    */
   private final void handleTimer89(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      IntList2 members = SpriteManager.groups[665];
      SpriteManager.groupCounters[665]++;

      for(int index = 0; index < members.size; ++index) {
         if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
            GameProgress.spare1 = members.values[index];
            ScheduleUpdater.refreshTiles(GameProgress.spare1);
         }
      }

      SpriteManager.groupCounters[665]--;
      if(SpriteManager.groupCounters[665] < 0) {
         SpriteManager.groupCounters[665] = 0;
      }

      IntList2 others = SpriteManager.groups[662];
      SpriteManager.groupCounters[662]++;

      for(int index = 0; index < others.size; ++index) {
         if(others.values[index] != -1 && !this.context.getSprite(others.values[index]).isHidden()) {
            GameProgress.spare1 = others.values[index];
            ScheduleUpdater.resetTiles(GameProgress.spare1);
         }
      }

      SpriteManager.groupCounters[662]--;
      if(SpriteManager.groupCounters[662] < 0) {
         SpriteManager.groupCounters[662] = 0;
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 90 handler. While stateVar is below 43200 it re-queues itself, adds 2880 and writes
    * three values into the sprite body. Starting from 0, the 14th firing reaches 40320 and spawns,
    * the 15th reaches 43200 and still re-queues because the test comes before the increment, and
    * the 16th does nothing.
    */
   private final void handleTimer90(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value < 43200L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(90, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex(124800L), false);
         GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value + 2880)));
         ScheduleUpdater.onTimer90(GameProgress.spare0, (int)((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value);
         // Entry 1 becomes half the sprite width minus half linkVar, entry 2 becomes 0 and entry 3
         // becomes linkVar. Example: a width of 115200 and linkVar 57600 give 57600 - 28800 =
         // 28800.
         this.context.getSpriteBody(GameProgress.spare0).setValue(0, 1, (int)(2880L * Geometry.getWidth(this.context, GameProgress.spare0) / 5760L - 2880L * ((Effect)GameProgress.linkVar.get(GameProgress.spare0)).value / 5760L), false);
         this.context.getSpriteBody(GameProgress.spare0).setValue(0, 2, 0, false);
         this.context.getSpriteBody(GameProgress.spare0).setValue(0, 3, (int)((Effect)GameProgress.linkVar.get(GameProgress.spare0)).value, false);
         // Runs on exactly one firing of a chain, the one where stateVar equals 40320. Every
         // visible member of group 660 is passed the slot's inheritedVar value before the two
         // objects are spawned.
         if(((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value == 40320L) {
            IntList2 members = SpriteManager.groups[660];
            SpriteManager.groupCounters[660]++;

            for(int index = 0; index < members.size; ++index) {
               if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
                  GameProgress.spare1 = members.values[index];
                  ScheduleUpdater.triggerEvents(GameProgress.spare1, (int)((Effect)GameProgress.inheritedVar.get(GameProgress.spare0)).value);
               }
            }

            SpriteManager.groupCounters[660]--;
            if(SpriteManager.groupCounters[660] < 0) {
               SpriteManager.groupCounters[660] = 0;
            }

            // The first spawned object takes spare0 and spare1 during setup, with spare3 naming
            // the slot. All three fields are restored before the second spawn, so it reads the
            // same parent.
            int spawned = this.context.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[1], 664, 2, 72, 72, Geometry.viewLeft(this.context), Geometry.viewTop(this.context), Integer.MAX_VALUE, null, false));
            int savedSlot = GameProgress.spare0;
            int savedParent = GameProgress.spare3;
            int savedIter = GameProgress.spare1;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = spawned;
            GameProgress.spare1 = spawned;
            LevelBuilder.setup(spawned);
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            // The first object sits 40320 left of the parent's X, with its vertical centre 5760
            // above the parent's vertical centre.
            GameFacade.setPosition(GameProgress.store, (int)(Geometry.getX(this.context, GameProgress.spare3) - 40320L),
                  (int)(Geometry.getY(this.context, GameProgress.spare3) + 2880L * Geometry.getHeight(this.context, GameProgress.spare3) / 5760L - 2880L * Geometry.getHeight(this.context, GameProgress.spare0) / 5760L - 5760L));
            GameFacade.drawObjectIfChanged(this.context, GameProgress.store, 11520, true);
            // Each spawned object copies the parent's inheritedVar, read through spare3 while
            // spare0 names the new object.
            GameResources.soundPool.release((Effect)GameProgress.inheritedVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)((Effect)GameProgress.inheritedVar.get(GameProgress.spare3)).value)));
            GameProgress.spare0 = savedSlot;
            GameProgress.spare3 = savedParent;
            GameProgress.spare1 = savedIter;
            int secondSpawned = this.context.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[2], 662, 2, 138, 32, Geometry.viewLeft(this.context), Geometry.viewTop(this.context), Integer.MAX_VALUE, null, false));
            int secondSavedSlot = GameProgress.spare0;
            int secondSavedParent = GameProgress.spare3;
            int secondSavedIter = GameProgress.spare1;
            GameProgress.spare3 = GameProgress.spare0;
            GameProgress.spare0 = secondSpawned;
            GameProgress.spare1 = secondSpawned;
            LevelBuilder.setup(secondSpawned);
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            // The second object's right edge sits 28800 inside the parent's right edge, and it is
            // centred vertically on the parent.
            GameFacade.setPosition(GameProgress.store, (int)((long)Geometry.getX(this.context, GameProgress.spare3) + Geometry.getWidth(this.context, GameProgress.spare3) - Geometry.getWidth(this.context, GameProgress.spare0) - 28800L),
                  (int)(Geometry.getY(this.context, GameProgress.spare3) + 2880L * Geometry.getHeight(this.context, GameProgress.spare3) / 5760L - 2880L * Geometry.getHeight(this.context, GameProgress.spare0) / 5760L));
            GameFacade.drawObjectIfChanged(this.context, GameProgress.store, 20160, true);
            GameResources.soundPool.release((Effect)GameProgress.inheritedVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain((int)((Effect)GameProgress.inheritedVar.get(GameProgress.spare3)).value)));
            GameProgress.spare0 = secondSavedSlot;
            GameProgress.spare3 = secondSavedParent;
            GameProgress.spare1 = secondSavedIter;
         }
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Types 51 and 52 alternate. 51 queues 52 using listVar as the delay, 52 queues 51 using
    * flagVar, and both run toggleGate whether or not they queue. A delay value of 0 breaks the
    * cycle, although toggleGate still runs on that last firing.
    */
   private final void handleTimer51(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.listVar.get(GameProgress.spare0)).value != 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(52, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex(((Effect)GameProgress.listVar.get(GameProgress.spare0)).value), true);
      }

      ScheduleUpdater.toggleGate(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer52(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.flagVar.get(GameProgress.spare0)).value != 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(51, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex(((Effect)GameProgress.flagVar.get(GameProgress.spare0)).value), true);
      }

      ScheduleUpdater.toggleGate(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer53(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.destroy(this.context, GameProgress.spare0, true);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer54(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.destroy(this.context, GameProgress.spare0, true);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer55(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.destroy(this.context, GameProgress.spare0, true);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer56(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.destroy(this.context, GameProgress.spare0, true);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 57 handler. stateVar 0 plays animation 123, 2880 plays 124, and any other value plays
    * nothing. It re-queues itself every time after a draw between 4320000 and 8640000, so the
    * repeat continues whatever the state.
    */
   private final void handleTimer57(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.playAnimation(this.context, GameProgress.store, 123, true);
      } else if(((Effect)GameProgress.stateVar.get(GameProgress.spare0)).value == 2880L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.playAnimation(this.context, GameProgress.store, 124, true);
      }

      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.queueEvent(57, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)Geometry.randomRange(0, 4320000L, 8640000L) + Geometry.randomBase(0)), false);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 58 handler. It adds every visible member of group 120 to the slot's memberList, copying
    * a shared list before each add. spare2 holds each member in turn and is restored after the
    * walk, before the counter bracket closes.
    */
   private final void handleTimer58(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      int savedInner = GameProgress.spare2;
      IntList2 members = SpriteManager.groups[120];
      SpriteManager.groupCounters[120]++;

      for(int index = 0; index < members.size; ++index) {
         if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
            GameProgress.spare2 = members.values[index];
            IntList list = (IntList)GameProgress.memberList.get(GameProgress.spare0);
            if(list.refCount > 0) {
               GameProgress.memberList.set(GameProgress.spare0, list.clone());
               list = (IntList)GameProgress.memberList.get(GameProgress.spare0);
            }

            list.add(GameProgress.spare2);
         }
      }

      GameProgress.spare2 = savedInner;
      SpriteManager.groupCounters[120]--;
      if(SpriteManager.groupCounters[120] < 0) {
         SpriteManager.groupCounters[120] = 0;
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 59 handler. Each firing inverts the flag from the renderer's active state and adds 2880
    * to stepVar. It re-queues with a delay of 100 until stepVar passes 28800. Starting from 0, the
    * 11th firing reaches 31680, and that firing forces the flag on and stops.
    */
   private final void handleTimer59(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.setFlag(GameProgress.store, !GameProgress.store.renderer.isActive());
      GameResources.soundPool.release((Effect)GameProgress.stepVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value + 2880)));
      if(((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value > 28800L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setFlag(GameProgress.store, true);
      } else {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(59, GameProgress.spare0, GameProgress.store, 100, false);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 60 handler. It counts the same way as type 59, but the last firing resets stateVar to 0,
    * forces the flag off and runs onTimer60Member for each visible member of group 520.
    */
   private final void handleTimer60(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.setFlag(GameProgress.store, !GameProgress.store.renderer.isActive());
      GameResources.soundPool.release((Effect)GameProgress.stepVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value + 2880)));
      if(((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value > 28800L) {
         GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setFlag(GameProgress.store, false);
         IntList2 members = SpriteManager.groups[520];
         SpriteManager.groupCounters[520]++;

         for(int index = 0; index < members.size; ++index) {
            if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
               GameProgress.spare1 = members.values[index];
               ScheduleUpdater.onTimer60Member(GameProgress.spare1);
            }
         }

         SpriteManager.groupCounters[520]--;
         if(SpriteManager.groupCounters[520] < 0) {
            SpriteManager.groupCounters[520] = 0;
         }
      } else {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(60, GameProgress.spare0, GameProgress.store, 100, false);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 61 handler. It counts up only while modeVar is 2880, playing the count sound on each
    * step. thresholdFlag is set to 2880 from the step that reaches 5760 onwards and is never
    * cleared here. Clearing happens in type 62.
    */
   private final void handleTimer61(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.modeVar.get(GameProgress.spare0)).value == 2880L) {
         GameResources.soundPool.release((Effect)GameProgress.stepVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value + 2880)));
         ScheduleUpdater.playCountSoundEffect(GameProgress.spare0);
         if(((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value >= 5760L) {
            GameResources.soundPool.release((Effect)GameProgress.thresholdFlag.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
         }

         // From 0, the third firing reaches 8640. That firing runs playFinalSoundEffect over listVar
         // instead of queuing another.
         if(((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value < 8640L) {
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(61, GameProgress.spare0, GameProgress.store, 1500, false);
         } else {
            int savedIter = GameProgress.spare1;
            IntList list = (IntList)GameProgress.listVar.get(GameProgress.spare0);
            list.lock();

            for(int index = 0; index < list.capacity(); ++index) {
               if(list.isSet(index)) {
                  GameProgress.spare1 = list.get(index);
                  ScheduleUpdater.playFinalSoundEffect(GameProgress.spare1);
               }
            }

            list.unlock();
            GameProgress.spare1 = savedIter;
         }
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 62 handler. It counts down while modeVar is 0 and stepVar is positive, re-queuing with a
    * delay of 1500. Starting from 8640, the steps go to 5760 (flag kept), 2880 (thresholdFlag
    * cleared) and 0. The next firing fails the positive test and ends the chain.
    */
   private final void handleTimer62(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.modeVar.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value > 0L) {
         GameResources.soundPool.release((Effect)GameProgress.stepVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value - 2880)));
         if(((Effect)GameProgress.stepVar.get(GameProgress.spare0)).value < 5760L) {
            GameResources.soundPool.release((Effect)GameProgress.thresholdFlag.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
         }

         ScheduleUpdater.playCountSoundEffect(GameProgress.spare0);
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(62, GameProgress.spare0, GameProgress.store, 1500, false);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 68 handler. While pausedVar is 0, each firing lowers countdownVar by 2880 and re-queues
    * with a delay of 1000 until the value lands exactly on 0. That firing launches instead. From
    * 8640 the launch comes on the third firing. A nonzero pausedVar makes a firing do nothing and
    * queue nothing.
    */
   private final void handleTimer68(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.pausedVar.get(GameProgress.spare0)).value == 0L) {
         GameResources.soundPool.release((Effect)GameProgress.countdownVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.countdownVar.get(GameProgress.spare0)).value - 2880)));
         if(((Effect)GameProgress.countdownVar.get(GameProgress.spare0)).value == 0L) {
            // launchMode 0 picks 302400, or 453600 when launchPower is nonzero. launchMode 2880
            // picks 604800. Any other mode also uses 604800 and adds two values taken from the
            // sprite's height and width, described below.
            if(((Effect)GameProgress.launchMode.get(GameProgress.spare0)).value == 0L) {
               if(((Effect)GameProgress.launchPower.get(GameProgress.spare0)).value == 0L) {
                  ScheduleUpdater.launch(GameProgress.spare0, 302400L, 0L, 0L, 0L);
               } else {
                  ScheduleUpdater.launch(GameProgress.spare0, 453600L, 0L, 0L, 0L);
               }
            } else if(((Effect)GameProgress.launchMode.get(GameProgress.spare0)).value == 2880L) {
               ScheduleUpdater.launch(GameProgress.spare0, 604800L, 0L, 0L, 0L);
            } else {
               // The third argument is minus half of (height - width), and the fourth is height -
               // width. Example: height 86400 and width 57600 give -14400 and 28800.
               ScheduleUpdater.launch(GameProgress.spare0, 604800L, 0L, (int)(0L - ((long)Geometry.getHeight(this.context, GameProgress.spare0) - Geometry.getWidth(this.context, GameProgress.spare0)) * 2880L / 5760L),
                     (int)((long)Geometry.getHeight(this.context, GameProgress.spare0) - Geometry.getWidth(this.context, GameProgress.spare0)));
            }

            ScheduleUpdater.onTimer68(GameProgress.spare0);
         } else {
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(68, GameProgress.spare0, GameProgress.store, 1000, false);
         }
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 63 handler. updateBuildingSprite runs only while busyVar is 0. With busyVar nonzero, the
    * firing neither acts nor re-queues, so the 63/64 alternation stops.
    */
   private final void handleTimer63(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.busyVar.get(GameProgress.spare0)).value == 0L) {
         ScheduleUpdater.updateBuildingSprite(GameProgress.spare0);
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         // Types 63 and 64 alternate while busyVar is 0, both calling updateBuildingSprite. 63 waits
         // 576000 to 864000 before 64, and 64 waits 5760000 to 8640000 before 63.
         GameFacade.queueEvent(64, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)Geometry.randomRange(0, 576000L, 864000L) + Geometry.randomBase(0)), false);
      }

      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer64(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.busyVar.get(GameProgress.spare0)).value == 0L) {
         ScheduleUpdater.updateBuildingSprite(GameProgress.spare0);
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(63, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)Geometry.randomRange(0, 5760000L, 8640000L) + Geometry.randomBase(0)), false);
      }

      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer65(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.busyVar.get(GameProgress.spare0)).value == 0L) {
         ScheduleUpdater.updateBuildingSprite(GameProgress.spare0);
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         // Types 65 and 66 alternate the same way with updateBuildingSprite, waiting 1440000 to
         // 2304000 and then 5760000 to 8640000.
         GameFacade.queueEvent(66, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)Geometry.randomRange(0, 1440000L, 2304000L) + Geometry.randomBase(0)), false);
      }

      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer66(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.busyVar.get(GameProgress.spare0)).value == 0L) {
         ScheduleUpdater.updateBuildingSprite(GameProgress.spare0);
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(65, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)Geometry.randomRange(0, 5760000L, 8640000L) + Geometry.randomBase(0)), false);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 67 handler. It only sets the slot sprite's rate to 288000.
    */
   private final void handleTimer67(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.setRate(GameProgress.store, 288000);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Types 69 and 70 alternate without any gate. 69 sets image 26, animation 92 and stateVar 2880,
    * and queues 70 after tileIndex(2016000). 70 sets image 30, animation 93 and stateVar 0, and
    * queues 69 after tileIndex(8640000). stateVar shows which half of the cycle the slot is in.
    */
   private final void handleTimer69(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.setImage(this.context, GameProgress.store, 26);
      GameFacade.playAnimation(this.context, GameProgress.store, 92, true);
      GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
      GameFacade.queueEvent(70, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex(2016000L), true);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer70(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.setImage(this.context, GameProgress.store, 30);
      GameFacade.playAnimation(this.context, GameProgress.store, 93, true);
      GameResources.soundPool.release((Effect)GameProgress.stateVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
      GameFacade.queueEvent(69, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex(8640000L), true);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 72 handler. While blockedVar is 0, each firing lowers retryCount by 2880. On reaching
    * exactly 0 it calls checkThresholds, and otherwise it re-queues with a delay of 1000. Starting
    * from 5760, the second firing reaches 0 and checks.
    */
   private final void handleTimer72(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.blockedVar.get(GameProgress.spare0)).value == 0L) {
         GameResources.soundPool.release((Effect)GameProgress.retryCount.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.retryCount.get(GameProgress.spare0)).value - 2880)));
         if(((Effect)GameProgress.retryCount.get(GameProgress.spare0)).value == 0L) {
            ScheduleUpdater.checkThresholds(GameProgress.spare0);
         } else {
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(72, GameProgress.spare0, GameProgress.store, 1000, false);
         }
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 73 handler. It counts cooldownCount down the same way as type 72, but reaching 0 only
    * stops the repeat and calls nothing.
    */
   private final void handleTimer73(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.blockedVar.get(GameProgress.spare0)).value == 0L) {
         GameResources.soundPool.release((Effect)GameProgress.cooldownCount.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.cooldownCount.get(GameProgress.spare0)).value - 2880)));
         if(((Effect)GameProgress.cooldownCount.get(GameProgress.spare0)).value != 0L) {
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(73, GameProgress.spare0, GameProgress.store, 1000, false);
         }
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 74 handler. It and types 71, 75 and 76 all require lockVar, blockedVar and retryCount to
    * be 0. 74 calls adjustMarker, 71 and 75 call computeOffsets, and 76 calls checkThresholds,
    * which type 72 also reaches when retryCount hits 0.
    */
   private final void handleTimer74(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.blockedVar.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.lockVar.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.retryCount.get(GameProgress.spare0)).value == 0L) {
         ScheduleUpdater.adjustMarker(GameProgress.spare0);
      }

      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer75(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.lockVar.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.blockedVar.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.retryCount.get(GameProgress.spare0)).value == 0L) {
         ScheduleUpdater.computeOffsets(GameProgress.spare0);
      }

      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer76(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.lockVar.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.blockedVar.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.retryCount.get(GameProgress.spare0)).value == 0L) {
         ScheduleUpdater.checkThresholds(GameProgress.spare0);
      }

      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer71(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.lockVar.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.blockedVar.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.retryCount.get(GameProgress.spare0)).value == 0L) {
         ScheduleUpdater.computeOffsets(GameProgress.spare0);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Returns null until init has been called. It never creates an instance itself.
    */
   public static TimerDispatcher getInstance() {
      return instance;
   }

   // removes and returns the last queued timer that is due within the elapsed time
   private Record popDue(long elapsed) {
      Record timer;
      // Searching from the end visits the smallest delays first, given the order schedule keeps.
      // Example: timestamps [900, 500, 100] with elapsed 200 return the 100 entry, and a second
      // call returns null. Among equal delays, the entry nearer the end is returned first, and
      // schedule puts the earlier-scheduled one there.
      for(int index = this.events.size() - 1; index >= 0; --index) {
         timer = (Record)this.events.elementAt(index);
         if(timer.timestamp <= elapsed) {
            this.events.remove(timer);
            return timer;
         }
      }

      timer = null;
      return timer;
   }

   /**
    * Type 2 handler. It mirrors the sound and music settings into progress entries, changing them
    * only when the scaled setting differs, and re-queues itself every time with a delay of 200.
    * Example: a sound level of 3 stores 8640 in progress[89] and 2880 in progress[83], and a level
    * of 0 stores 0 in both.
    */
   private final void handleTimer2(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(Settings.soundLevel() * 2880 != GameProgress.progress[89]) {
         GameProgress.progress[89] = Settings.soundLevel() * 2880;
         if(GameProgress.progress[89] == 0L) {
            GameProgress.progress[83] = 0;
         } else {
            GameProgress.progress[83] = 2880;
         }
      }

      if(Settings.musicLevel() * 2880 != GameProgress.progress[90]) {
         GameProgress.progress[90] = Settings.musicLevel() * 2880;
         if(GameProgress.progress[90] == 0L) {
            GameProgress.progress[84] = 0;
         } else {
            GameProgress.progress[84] = 2880;
         }
      }

      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.queueEvent(2, GameProgress.spare0, GameProgress.store, 200, false);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 3 handler. Each firing lowers remainingTicks by 2880 and re-queues with a delay of 50
    * while the result is still positive. Starting from 8640, it fires three times, ending at 0.
    * handleTimer5 later reads this same remainingTicks value.
    */
   private final void handleTimer3(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.ignore(1);
      GameResources.soundPool.release((Effect)GameProgress.remainingTicks.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.remainingTicks.get(GameProgress.spare0)).value - 2880)));
      if(((Effect)GameProgress.remainingTicks.get(GameProgress.spare0)).value > 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(3, GameProgress.spare0, GameProgress.store, 50, false);
      }

      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer0(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.onTimer0(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 1 handler. The toggle runs only when activatedVar is not already 2880, and it sets
    * activatedVar to 2880 first. After that, later firings only re-queue. The toggle inverts the
    * flag of each visible member of group 116 and then of group 114, based on the renderer's
    * active state.
    */
   private final void handleTimer1(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(2880L != ((Effect)GameProgress.activatedVar.get(GameProgress.spare0)).value) {
         GameResources.soundPool.release((Effect)GameProgress.activatedVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
         IntList2 members = SpriteManager.groups[116];
         SpriteManager.groupCounters[116]++;

         for(int index = 0; index < members.size; ++index) {
            if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
               GameProgress.spare1 = members.values[index];
               GameProgress.store = this.context.getSprite(GameProgress.spare1);
               GameFacade.setFlag(GameProgress.store, !GameProgress.store.renderer.isActive());
            }
         }

         SpriteManager.groupCounters[116]--;
         if(SpriteManager.groupCounters[116] < 0) {
            SpriteManager.groupCounters[116] = 0;
         }

         IntList2 others = SpriteManager.groups[114];
         SpriteManager.groupCounters[114]++;

         for(int index = 0; index < others.size; ++index) {
            if(others.values[index] != -1 && !this.context.getSprite(others.values[index]).isHidden()) {
               GameProgress.spare1 = others.values[index];
               GameProgress.store = this.context.getSprite(GameProgress.spare1);
               GameFacade.setFlag(GameProgress.store, !GameProgress.store.renderer.isActive());
            }
         }

         SpriteManager.groupCounters[114]--;
         if(SpriteManager.groupCounters[114] < 0) {
            SpriteManager.groupCounters[114] = 0;
         }
      }

      // The re-queue with a delay of 500 happens on every firing, whether or not the toggle ran.
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.queueEvent(1, GameProgress.spare0, GameProgress.store, 500, false);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer4(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.onTimer4(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 5 handler. onTimer5 runs first, and onTimer5Value then receives the slot's
    * remainingTicks narrowed to int, so it sees any change onTimer5 made.
    */
   private final void handleTimer5(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.onTimer5(GameProgress.spare0);
      ScheduleUpdater.onTimer5Value(GameProgress.spare0, (int)((Effect)GameProgress.remainingTicks.get(GameProgress.spare0)).value);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer7(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.planTwilight(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 8 handler. accumulator grows by 129600 on each firing before scheduleSlot runs, so
    * scheduleSlot sees the raised value.
    */
   private final void handleTimer8(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameResources.soundPool.release((Effect)GameProgress.accumulator.set(GameProgress.spare0, GameResources.getSoundPool().obtain(((Effect)GameProgress.accumulator.get(GameProgress.spare0)).value + 129600)));
      ScheduleUpdater.scheduleSlot(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer9(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.scheduleWindow(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer10(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.buildDayEvents(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer11(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.buildNightEvents(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer12(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.buildEveningEvents(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer13(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.buildDawnEvents(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer6(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      ScheduleUpdater.processFrame(GameProgress.spare0);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer15(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameScreen.instance.advanceTime(GameScreen.instance.timeIndex + 1, false, false);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 14 handler. It sets modeVar to 2880 for each visible member of group 13. Hidden members
    * and -1 entries keep their old value.
    */
   private final void handleTimer14(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      IntList2 members = SpriteManager.groups[13];
      SpriteManager.groupCounters[13]++;

      for(int index = 0; index < members.size; ++index) {
         if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
            GameProgress.spare1 = members.values[index];
            GameResources.soundPool.release((Effect)GameProgress.modeVar.set(GameProgress.spare1, GameResources.getSoundPool().obtain(2880)));
         }
      }

      SpriteManager.groupCounters[13]--;
      if(SpriteManager.groupCounters[13] < 0) {
         SpriteManager.groupCounters[13] = 0;
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 16 handler. It runs onTimer16Member for the visible members of group 118, then onTimer16
    * for the slot unless levelState is 11520, and re-queues itself with a delay of 500 on every
    * firing.
    */
   private final void handleTimer16(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      IntList2 members = SpriteManager.groups[118];
      SpriteManager.groupCounters[118]++;

      for(int index = 0; index < members.size; ++index) {
         if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
            GameProgress.spare1 = members.values[index];
            ScheduleUpdater.onTimer16Member(GameProgress.spare1);
         }
      }

      SpriteManager.groupCounters[118]--;
      if(SpriteManager.groupCounters[118] < 0) {
         SpriteManager.groupCounters[118] = 0;
      }

      if(((Effect)GameProgress.levelState.get(GameProgress.spare0)).value != 11520L) {
         ScheduleUpdater.onTimer16(GameProgress.spare0);
      }

      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.queueEvent(16, GameProgress.spare0, GameProgress.store, 500, false);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 17 handler. It switches the flag off for every entry of attachedList and then plays
    * animation 51 on the slot. Type 18 undoes the visual side by switching the flag on with image
    * 16 and animation 52.
    */
   private final void handleTimer17(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      int savedIter = GameProgress.spare1;
      IntList list = (IntList)GameProgress.attachedList.get(GameProgress.spare0);
      list.lock();

      for(int index = 0; index < list.capacity(); ++index) {
         if(list.isSet(index)) {
            GameProgress.spare1 = list.get(index);
            GameProgress.store = this.context.getSprite(GameProgress.spare1);
            GameFacade.setFlag(GameProgress.store, false);
         }
      }

      list.unlock();
      GameProgress.spare1 = savedIter;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.playAnimation(this.context, GameProgress.store, 51, true);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer18(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.setFlag(GameProgress.store, true);
      GameFacade.setImage(this.context, GameProgress.store, 16);
      GameFacade.playAnimation(this.context, GameProgress.store, 52, true);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 19 handler. It decides whether the slot starts moving toward its first linked object. It
    * always re-queues itself, with a longer delay when it has started a move. A move sets stepVar
    * to 576000 or -576000 and flagVar to 2880, and it also queues type 20.
    */
   private final void handleTimer19(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      // flagVar is cleared first, so it becomes 2880 only when one of the two move branches below
      // is taken. The final re-queue choice reads it.
      GameResources.soundPool.release((Effect)GameProgress.flagVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(0)));
      check: {
         // Only a target within 230400 vertically and 576000 horizontally is considered. When
         // first() gives -1, the target coordinates are taken as 0.
         if(Math.abs((long)Geometry.getY(this.context, GameProgress.spare0)
               - (((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getY(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first()))) < 230400L
               && Math.abs((long)Geometry.getX(this.context, GameProgress.spare0)
               - (((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getX(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first()))) < 576000L) {
            long targetX = ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getX(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first());
            // Compares the target's centre with the slot's centre, each found as X plus half the
            // width. A target centre at or to the right of the slot's centre takes this branch,
            // and anything to the left takes the else branch.
            if((((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getWidth(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first())) * 2880L / 5760L + targetX
                  >= Geometry.getX(this.context, GameProgress.spare0) + 2880L * Geometry.getWidth(this.context, GameProgress.spare0) / 5760L) {
               // Moves right when the target's left edge is more than 172800 past the slot's right
               // edge, or more than 86400 past it when the target's routeTimers is 0. Example:
               // slot X 0 and width 57600 give thresholds of 230400 and 144000, so a target at
               // 172800 moves the slot only when that target's routeTimers is 0.
               if((((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getX(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first()))
                     > (long)Geometry.getX(this.context, GameProgress.spare0) + Geometry.getWidth(this.context, GameProgress.spare0) + 172800L || (((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0L
                     : ((Effect)GameProgress.routeTimers.get(((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first())).value) == 0L && (((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first()
                     == -1 ? 0 : Geometry.getX(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first()))
                     > (long)Geometry.getX(this.context, GameProgress.spare0) + Geometry.getWidth(this.context, GameProgress.spare0) + 86400L) {
                  GameProgress.store = this.context.getSprite(GameProgress.spare0);
                  GameFacade.setMode(GameProgress.store, 0, false);
                  GameFacade.setSpeed(GameProgress.store, (int)((Effect)GameProgress.modeVar.get(GameProgress.spare0)).value);
                  GameResources.soundPool.release((Effect)GameProgress.stepVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(576000)));
                  GameResources.soundPool.release((Effect)GameProgress.flagVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
               }
            } else {
               long targetLeft = ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getX(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first());
               // Leftward case. A target whose right edge is more than 172800 left of the slot's
               // left edge always moves the slot. A closer target moves it only when the target's
               // routeTimers is 2880 and its right edge is more than 86400 away. Every other case
               // leaves the labelled block without moving.
               if((((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getWidth(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first())) + targetLeft
                     >= Geometry.getX(this.context, GameProgress.spare0) - 172800L) {
                  if((((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0L : ((Effect)GameProgress.routeTimers.get(((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first())).value)
                        != 2880L) {
                     break check;
                  }

                  long nearLeft = ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getX(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first());
                  if((((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first() == -1 ? 0 : Geometry.getWidth(this.context, ((IntList)GameProgress.linkVar.get(GameProgress.spare0)).first())) + nearLeft
                        >= Geometry.getX(this.context, GameProgress.spare0) - 86400L) {
                     break check;
                  }
               }

               GameProgress.store = this.context.getSprite(GameProgress.spare0);
               GameFacade.setMode(GameProgress.store, 2, false);
               // Moving left uses mode 2 with the speed lowered by 28800 from modeVar, whereas
               // moving right uses mode 0 at modeVar itself.
               GameFacade.setSpeed(GameProgress.store, (int)(((Effect)GameProgress.modeVar.get(GameProgress.spare0)).value - 28800L));
               GameResources.soundPool.release((Effect)GameProgress.stepVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(-576000)));
               GameResources.soundPool.release((Effect)GameProgress.flagVar.set(GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
            }
         }
      }

      // With no move, the next check comes after a draw between 1440000 and 4320000. After a move,
      // it plays animation 27, sets the flag, waits a draw between 4320000 and 8640000 plus
      // 3456000, and queues type 20 with a delay of 600.
      if(((Effect)GameProgress.flagVar.get(GameProgress.spare0)).value == 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.queueEvent(19, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex((long)Geometry.randomRange(0, 1440000L, 4320000L) + Geometry.randomBase(0)), false);
      } else {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.playAnimation(this.context, GameProgress.store, 27, true);
         GameFacade.setFlag(GameProgress.store, true);
         GameFacade.queueEvent(19, GameProgress.spare0, GameProgress.store, ScreenState.tileIndex(Geometry.randomRange(0, 4320000L, 8640000L) + 3456000L + Geometry.randomBase(0)), false);
         GameFacade.queueEvent(20, GameProgress.spare0, GameProgress.store, 600, true);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 20 handler. It spawns one object 37440 right of and 5760 below the slot, one depth step
    * above the slot's depth, with spare3 naming the slot during setup. The sign of the slot's
    * stepVar, set by type 19, decides the offset applied to the new object.
    */
   private final void handleTimer20(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      int spawned = this.context.addSprite(SpriteObject.obtainPositioned(GameProgress.tileData[34], 589, 56, 16, 18, Geometry.viewLeft(this.context), Geometry.viewTop(this.context), Integer.MAX_VALUE, null, false));
      int savedSlot = GameProgress.spare0;
      int savedParent = GameProgress.spare3;
      int savedIter = GameProgress.spare1;
      GameProgress.spare3 = GameProgress.spare0;
      GameProgress.spare0 = spawned;
      GameProgress.spare1 = spawned;
      LevelBuilder.setup(spawned);
      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      GameFacade.drawObjectIfChanged(this.context, GameProgress.store, (int)(Geometry.getDepth(this.context, GameProgress.spare3) + 2880L), false);
      GameFacade.setPosition(GameProgress.store, (int)(Geometry.getX(this.context, GameProgress.spare3) + 37440L), (int)(Geometry.getY(this.context, GameProgress.spare3) + 5760L));
      // A negative stepVar, set by a leftward move in type 19, shifts the new object by -28800
      // horizontally. A rightward move leaves no offset.
      if(((Effect)GameProgress.stepVar.get(GameProgress.spare3)).value < 0L) {
         GameProgress.store = this.context.getSprite(GameProgress.spare0);
         GameFacade.setOffset(GameProgress.store, -28800, 0);
      }

      GameProgress.store = this.context.getSprite(GameProgress.spare0);
      // The slot's stepVar, either 576000 or -576000 after a type 19 move, is passed to setDepth
      // unchanged.
      GameFacade.setDepth(GameProgress.store, (int)((Effect)GameProgress.stepVar.get(GameProgress.spare3)).value + 0);
      GameFacade.setRate(GameProgress.store, 576000);
      GameProgress.spare0 = savedSlot;
      GameProgress.spare3 = savedParent;
      GameProgress.spare1 = savedIter;
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer21(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.destroy(this.context, GameProgress.spare0, true);
      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer22(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      GameFacade.destroy(this.context, GameProgress.spare0, true);
      GameProgress.spare0 = previousSlot;
   }

   /**
    * Type 32 handler. It acts only while typeVar is 5760, and any other value ends the repeat. A
    * moving sprite in either direction spawns a car sprite at its bottom centre and re-checks
    * after 200. A sprite with an X velocity of 0 only re-checks after 500.
    */
   private final void handleTimer32(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      if(((Effect)GameProgress.typeVar.get(GameProgress.spare0)).value == 5760L) {
         if(Geometry.getVelocityX(this.context, GameProgress.spare0) > 0L) {
            ScheduleUpdater.spawnCarSprite(GameProgress.spare0, (int)(Geometry.getX(this.context, GameProgress.spare0) + 2880L * Geometry.getWidth(this.context, GameProgress.spare0) / 5760L),
                  (int)((long)Geometry.getY(this.context, GameProgress.spare0) + Geometry.getHeight(this.context, GameProgress.spare0)), 0L, -23040L);
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(32, GameProgress.spare0, GameProgress.store, 200, false);
         } else if(Geometry.getVelocityX(this.context, GameProgress.spare0) < 0L) {
            ScheduleUpdater.spawnCarSprite(GameProgress.spare0, (int)(Geometry.getX(this.context, GameProgress.spare0) + 2880L * Geometry.getWidth(this.context, GameProgress.spare0) / 5760L),
                  (int)((long)Geometry.getY(this.context, GameProgress.spare0) + Geometry.getHeight(this.context, GameProgress.spare0)), 0L, -23040L);
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(32, GameProgress.spare0, GameProgress.store, 200, false);
         } else {
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(32, GameProgress.spare0, GameProgress.store, 500, false);
         }
      }

      GameProgress.spare0 = previousSlot;
   }

   private final void handleTimer23(int slot) {
      int previousSlot = GameProgress.spare0;
      GameProgress.spare0 = slot;
      // With counters[44] set and effectSlots not 28800, the members of lists[520] are flagged
      // on and the repeat stops once mealTimers and hitCountTable are both 0; until then they
      // toggle every 75. Otherwise they are flagged off and velocity and force are zeroed, with no
      // repeat.
      if(GameProgress.counters[44] != 0L && ((Effect)GameProgress.effectSlots.get(GameProgress.spare0)).value != 28800L) {
         if(((Effect)GameProgress.mealTimers.get(GameProgress.spare0)).value == 0L && ((Effect)GameProgress.hitCountTable.get(GameProgress.spare0)).value == 0L) {
            IntList2 members = SpriteManager.groups[520];
            SpriteManager.groupCounters[520]++;

            for(int index = 0; index < members.size; ++index) {
               if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
                  GameProgress.spare1 = members.values[index];
                  GameProgress.store = this.context.getSprite(GameProgress.spare1);
                  GameFacade.setFlag(GameProgress.store, true);
               }
            }

            SpriteManager.groupCounters[520]--;
            if(SpriteManager.groupCounters[520] < 0) {
               SpriteManager.groupCounters[520] = 0;
            }
         } else {
            GameProgress.store = this.context.getSprite(GameProgress.spare0);
            GameFacade.queueEvent(23, GameProgress.spare0, GameProgress.store, 75, false);
            IntList2 members = SpriteManager.groups[520];
            SpriteManager.groupCounters[520]++;

            for(int index = 0; index < members.size; ++index) {
               if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
                  GameProgress.spare1 = members.values[index];
                  GameProgress.store = this.context.getSprite(GameProgress.spare1);
                  GameFacade.setFlag(GameProgress.store, !GameProgress.store.renderer.isActive());
               }
            }

            SpriteManager.groupCounters[520]--;
            if(SpriteManager.groupCounters[520] < 0) {
               SpriteManager.groupCounters[520] = 0;
            }
         }
      } else {
         IntList2 members = SpriteManager.groups[520];
         SpriteManager.groupCounters[520]++;

         for(int index = 0; index < members.size; ++index) {
            if(members.values[index] != -1 && !this.context.getSprite(members.values[index]).isHidden()) {
               GameProgress.spare1 = members.values[index];
               GameProgress.store = this.context.getSprite(GameProgress.spare1);
               GameFacade.setFlag(GameProgress.store, false);
            }
         }

         SpriteManager.groupCounters[520]--;
         if(SpriteManager.groupCounters[520] < 0) {
            SpriteManager.groupCounters[520] = 0;
         }

         // These two resets run only in the else branch, and they act on the timer's own slot, not
         // on the group members.
         ScheduleUpdater.setVelocity(GameProgress.spare0, 0L, 0L);
         ScheduleUpdater.setAcceleration(GameProgress.spare0, 0L, 0L);
      }

      GameProgress.spare0 = previousSlot;
   }

   /**
    * Matches timers by slot number (size), not by owner or type. Every match is removed from both
    * the live queue and the screen's pendingTimers and is returned to the pool. Timers set aside
    * by suspendHidden are not searched.
    */
   public void cancelTimers(int slot) {
      for(int index = 0; index < this.events.size(); ++index) {
         Record timer = (Record)this.events.elementAt(index);
         if(timer.size == slot) {
            this.events.removeElementAt(index);
            GameResources.recycleObject(timer, 4);
            // Stepping the index back after a removal makes the next pass read the element that
            // shifted into this position, so adjacent matches are both removed.
            --index;
         }
      }

      // size is cached, so it is lowered with each removal. Otherwise the loop would read past the
      // shrunken end.
      Stack pending = GameScreen.instance.pendingTimers;
      int size = pending.size();
      for(int index = 0; index < size; ++index) {
         Record timer = (Record)pending.elementAt(index);
         if(timer.size == slot) {
            pending.removeElementAt(index);
            GameResources.recycleObject(timer, 4);
            --index;
            --size;
         }
      }
   }

   // drops timers replaced by pending ones, then fires every timer due within the elapsed time
   @Override
   public void update(long elapsed) {
      // Each pending timer cancels the queued timer of the same owner and type, and only the first
      // such match because of the break. The pending entries themselves are left in pendingTimers
      // by this method.
      int pendingCount = GameScreen.instance.pendingTimers.size();
      for(int index = 0; index < pendingCount; ++index) {
         Record pending = (Record)GameScreen.instance.pendingTimers.elementAt(index);
         int count = this.events.size();
         for(int other = 0; other < count; ++other) {
            Record timer = (Record)this.events.elementAt(other);
            if(timer.owner == pending.owner && timer.index == pending.index) {
               this.events.removeElementAt(other);
               GameResources.recycleObject(timer, 4);
               break;
            }
         }
      }

      // Repeats until popDue finds nothing due, so several timers can fire in one update. Each
      // fired timer had a delay no greater than elapsed.
      while(true) {
         Record timer = this.popDue(elapsed);
         if(timer == null) {
            // Only the timers that did not fire are counted down, and only once per update.
            // Example: remaining delays [900, 500] with elapsed 200 become [700, 300].
            Enumeration enumeration = this.events.elements();
            while(enumeration.hasMoreElements()) {
               ((Record)enumeration.nextElement()).timestamp -= elapsed;
            }

            return;
         }

         // A timer without an owner is dropped without calling any handler, but it is still
         // recycled below.
         if(timer.owner != null) {
            // Logs the type and slot of each timer that reaches the switch.
            Log.d("TimerDispatcher", "timer " + timer.index + " fires, slot " + timer.size);
            // Each case passes timer.size to one handler as the slot. Every index from 0 to 90 has
            // a case, types 24 to 30 under descriptive names, and any other index throws.
            switch(timer.index) {
               case 0:
                  this.handleTimer0(timer.size);
                  break;
               case 1:
                  this.handleTimer1(timer.size);
                  break;
               case 2:
                  this.handleTimer2(timer.size);
                  break;
               case 3:
                  this.handleTimer3(timer.size);
                  break;
               case 4:
                  this.handleTimer4(timer.size);
                  break;
               case 5:
                  this.handleTimer5(timer.size);
                  break;
               case 6:
                  this.handleTimer6(timer.size);
                  break;
               case 7:
                  this.handleTimer7(timer.size);
                  break;
               case 8:
                  this.handleTimer8(timer.size);
                  break;
               case 9:
                  this.handleTimer9(timer.size);
                  break;
               case 10:
                  this.handleTimer10(timer.size);
                  break;
               case 11:
                  this.handleTimer11(timer.size);
                  break;
               case 12:
                  this.handleTimer12(timer.size);
                  break;
               case 13:
                  this.handleTimer13(timer.size);
                  break;
               case 14:
                  this.handleTimer14(timer.size);
                  break;
               case 15:
                  this.handleTimer15(timer.size);
                  break;
               case 16:
                  this.handleTimer16(timer.size);
                  break;
               case 17:
                  this.handleTimer17(timer.size);
                  break;
               case 18:
                  this.handleTimer18(timer.size);
                  break;
               case 19:
                  this.handleTimer19(timer.size);
                  break;
               case 20:
                  this.handleTimer20(timer.size);
                  break;
               case 21:
                  this.handleTimer21(timer.size);
                  break;
               case 22:
                  this.handleTimer22(timer.size);
                  break;
               case 23:
                  this.handleTimer23(timer.size);
                  break;
               case 24:
                  this.scheduleRepeatPayment(timer.size);
                  break;
               case 25:
                  this.scheduleDelayedPayout(timer.size);
                  break;
               case 26:
                  this.scheduleTownEvent(timer.size);
                  break;
               case 27:
                  this.startSeasonalEvent(timer.size);
                  break;
               case 28:
                  this.resetDailyCycle(timer.size);
                  break;
               case 29:
                  this.updateSeasonalOffers(timer.size);
                  break;
               case 30:
                  this.triggerCampaignStart(timer.size);
                  break;
               case 31:
                  this.handleTimer31(timer.size);
                  break;
               case 32:
                  this.handleTimer32(timer.size);
                  break;
               case 33:
                  this.handleTimer33(timer.size);
                  break;
               case 34:
                  this.handleTimer34(timer.size);
                  break;
               case 35:
                  this.handleTimer35(timer.size);
                  break;
               case 36:
                  this.handleTimer36(timer.size);
                  break;
               case 37:
                  this.handleTimer37(timer.size);
                  break;
               case 38:
                  this.handleTimer38(timer.size);
                  break;
               case 39:
                  this.handleTimer39(timer.size);
                  break;
               case 40:
                  this.handleTimer40(timer.size);
                  break;
               case 41:
                  this.handleTimer41(timer.size);
                  break;
               case 42:
                  this.handleTimer42(timer.size);
                  break;
               case 43:
                  this.handleTimer43(timer.size);
                  break;
               case 44:
                  this.handleTimer44(timer.size);
                  break;
               case 45:
                  this.handleTimer45(timer.size);
                  break;
               case 46:
                  this.handleTimer46(timer.size);
                  break;
               case 47:
                  this.handleTimer47(timer.size);
                  break;
               case 48:
                  this.handleTimer48(timer.size);
                  break;
               case 49:
                  this.handleTimer49(timer.size);
                  break;
               case 50:
                  this.handleTimer50(timer.size);
                  break;
               case 51:
                  this.handleTimer51(timer.size);
                  break;
               case 52:
                  this.handleTimer52(timer.size);
                  break;
               case 53:
                  this.handleTimer53(timer.size);
                  break;
               case 54:
                  this.handleTimer54(timer.size);
                  break;
               case 55:
                  this.handleTimer55(timer.size);
                  break;
               case 56:
                  this.handleTimer56(timer.size);
                  break;
               case 57:
                  this.handleTimer57(timer.size);
                  break;
               case 58:
                  this.handleTimer58(timer.size);
                  break;
               case 59:
                  this.handleTimer59(timer.size);
                  break;
               case 60:
                  this.handleTimer60(timer.size);
                  break;
               case 61:
                  this.handleTimer61(timer.size);
                  break;
               case 62:
                  this.handleTimer62(timer.size);
                  break;
               case 63:
                  this.handleTimer63(timer.size);
                  break;
               case 64:
                  this.handleTimer64(timer.size);
                  break;
               case 65:
                  this.handleTimer65(timer.size);
                  break;
               case 66:
                  this.handleTimer66(timer.size);
                  break;
               case 67:
                  this.handleTimer67(timer.size);
                  break;
               case 68:
                  this.handleTimer68(timer.size);
                  break;
               case 69:
                  this.handleTimer69(timer.size);
                  break;
               case 70:
                  this.handleTimer70(timer.size);
                  break;
               case 71:
                  this.handleTimer71(timer.size);
                  break;
               case 72:
                  this.handleTimer72(timer.size);
                  break;
               case 73:
                  this.handleTimer73(timer.size);
                  break;
               case 74:
                  this.handleTimer74(timer.size);
                  break;
               case 75:
                  this.handleTimer75(timer.size);
                  break;
               case 76:
                  this.handleTimer76(timer.size);
                  break;
               case 77:
                  this.handleTimer77(timer.size);
                  break;
               case 78:
                  this.handleTimer78(timer.size);
                  break;
               case 79:
                  this.handleTimer79(timer.size);
                  break;
               case 80:
                  this.handleTimer80(timer.size);
                  break;
               case 81:
                  this.handleTimer81(timer.size);
                  break;
               case 82:
                  this.handleTimer82(timer.size);
                  break;
               case 83:
                  this.handleTimer83(timer.size);
                  break;
               case 84:
                  this.handleTimer84(timer.size);
                  break;
               case 85:
                  this.handleTimer85(timer.size);
                  break;
               case 86:
                  this.handleTimer86(timer.size);
                  break;
               case 87:
                  this.handleTimer87(timer.size);
                  break;
               case 88:
                  this.handleTimer88(timer.size);
                  break;
               case 89:
                  this.handleTimer89(timer.size);
                  break;
               case 90:
                  this.handleTimer90(timer.size);
                  break;
               default:
                  throw new RuntimeException("Invalid timer exception - no such timer" + timer.index);
            }
         }

         // The Record goes back to the pool with kind 4 after its handler returns, or straight
         // away when it has no owner. Kind 4 is used wherever this class discards a timer.
         GameResources.recycleObject(timer, 4);
      }
   }

   // replaces a timer of the same type and owner, keeping the queue sorted by descending delay
   public void schedule(Record timer) {
      // Adds a timer while keeping the queue in descending timestamp order. Any queued timer with
      // the same type and owner is removed and recycled first, so there is at most one such timer
      // after the add.
      int index = 0;
      int size = this.events.size();
      for(int other = 0; other < size; ++other) {
         Record existing = (Record)this.events.elementAt(other);
         if(existing.index == timer.index && existing.owner == timer.owner) {
            this.events.removeElementAt(other);
            GameResources.recycleObject(existing, 4);
            --size;
         }
      }

      // Inserts before the first entry whose delay is not larger. Example: with [900, 500, 100]
      // and a new 500, the result is [900, new 500, old 500, 100]. popDue reaches the old 500
      // first, so equal delays fire in the order they were scheduled.
      for(; index < size; ++index) {
         if(timer.timestamp >= ((Record)this.events.elementAt(index)).timestamp) {
            this.events.insertElementAt(timer, index);
            return;
         }
      }

      // No entry had a delay at or below the new one, so the new timer has the smallest delay and
      // goes at the end, where popDue looks first.
      this.events.push(timer);
   }

   /**
    * Left empty, so calls have no effect on timing.
    */
   @Override
   public void setPaused(boolean paused) {
   }

   @Override
   public boolean isPaused() {
      return false;
   }

   /**
    * Moves every timer whose owner reports hidden into deferredEvents, keeping its current delay.
    * Because isHidden is read on each owner, each queued timer needs a non-null owner when this
    * runs. Stepping the index back after a removal keeps the next element from being skipped.
    */
   public void suspendHidden() {
      for(int index = 0; index < this.events.size(); ++index) {
         Record timer = (Record)this.events.elementAt(index);
         if(timer.owner.isHidden()) {
            this.deferredEvents.add(timer);
            this.events.removeElementAt(index);
            --index;
         }
      }
   }

   /**
    * Each deferred timer goes back through schedule. It replaces any queued timer of the same type
    * and owner and lands in sorted position with the delay it had when it was suspended. The
    * vector is emptied only after all have been scheduled.
    */
   public void resumeDeferred() {
      Enumeration enumeration = this.deferredEvents.elements();
      while(enumeration.hasMoreElements()) {
         this.schedule((Record)enumeration.nextElement());
      }

      this.deferredEvents.clear();
   }

   /**
    * Empties only the live queue. The timers are not recycled, and deferredEvents and the screen's
    * pendingTimers keep their contents.
    */
   public void clear() {
      this.events.removeAllElements();
   }

   /**
    * Returns the remaining delay of the enabled timer nearest the end of the queue, which is the
    * smallest enabled delay under the order schedule keeps. It returns Long.MAX_VALUE when the
    * queue is empty or holds no enabled timer.
    */
   public long nextDelay() {
      if(this.events.size() != 0) {
         for(int index = this.events.size() - 1; index >= 0; --index) {
            Record timer = (Record)this.events.elementAt(index);
            // Disabled timers are skipped only here. popDue and update do not read enabled, so
            // disabled timers still fire when due.
            if(timer.enabled) {
               return timer.timestamp;
            }
         }

         return Long.MAX_VALUE;
      }

      return Long.MAX_VALUE;
   }
}
