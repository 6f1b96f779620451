package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.IntList;
import app.core.IntList2;
import app.core.SpriteObject;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Static update handlers for game instances. Each handler saves the current
 * instance context, works on the given instance and restores the context.
 */
public final class ScheduleUpdater
{
	/**
	 * A pointer to the sprite manager instance.
	 */
	private SpriteManager world;
	
	/**
	 * Spawns a new sprite on this instance when its effect value equals the
	 * given value, and copies that value to the new sprite.
	 */
	public static final void buildWhenDue(int parent, long next)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = parent;
		// The Effect value is compared to a long, so next must match exactly. When it doesn't, no
		// sprite is spawned, but the context is still restored.
		if(((Effect)GameProgress.eventEffects.get(GameProgress.spare0)).value == next)
		{
			int num = world.addSprite(SpriteObject.obtainPositioned(
				GameProgress.tileData[0], 666, 2, 196, 46, 
				Geometry.centerX(world),
				Geometry.centerY(world), Integer.MAX_VALUE, null, false));
			int swParent2 = GameProgress.spare0;
			int swParent3 = GameProgress.spare3;
			int swChild2 = GameProgress.spare1;
			// The new sprite becomes currentId and currentSlot, and the creator becomes
			// previousId. This lets runEvents and the placement below reach the creator's position
			// and effect through previousId.
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = num;
			GameProgress.spare1 = num;
			// The new sprite's events run before it is moved, so they see it at the world centre
			// where obtainPositioned put it.
			LevelBuilder.runEvents(num);
			GameProgress.store = world.getSprite(GameProgress.spare0);
			// Place the new sprite on its creator
			GameFacade.setPosition(GameProgress.store, 
				Geometry.xOf(
				world, GameProgress.spare3), 
				Geometry.yOf(
				world, GameProgress.spare3));
			// The sprite is drawn at the creator's depth plus 2880.
			GameFacade.drawObjectIfChanged(world, GameProgress.store, (int)(
				Geometry.zOf(world, GameProgress.spare3) + 2880L), true);
			// Copy the creator's effect value to the new sprite
			GameResources.soundPool.add((Effect)GameProgress.eventEffects.set(
				GameProgress.spare0, GameResources.getSoundPool().obtain(
				(int)((Effect)GameProgress.eventEffects.get(
				GameProgress.spare3)).value)));
			// The creator is restored before showFrame, so the frame is shown for the creator, not
			// for the new sprite.
			GameProgress.spare0 = swParent2;
			GameProgress.spare3 = swParent3;
			GameProgress.spare1 = swChild2;
			GameFacade.showFrame(world, GameProgress.spare0, true);
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Grants a one-time bonus for the highest threshold reached by
	 * progress counter 73.
	 */
	public static final void grantTierBonus(int state)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = state;
		// The tiers are tested highest first in an else chain, so one call grants at most one
		// tier. A counter of 300000 checks only flag 50 and never reaches flags 49 or 48, even if
		// those are still 0.
		if(GameProgress.progress[73] >= 
			288000)
		{
			if(GameProgress.progress[50] == 0)
			{
				// The flag is set before the dispatch, so any later call finds it non-zero and
				// grants nothing. This includes a call made while the new sprite's events run.
				GameProgress.progress[50] = 2880;
				// Counter 88 gains 2880 for each tier granted.
				GameProgress.progress[88] += 2880;
				int spriteIndex2 = LevelBuilder.instance.dispatchCommand(117, Geometry.centerX(world),
					Geometry.centerY(world), Integer.MAX_VALUE,
					false, 20, true);
				// The caller's currentId becomes previousId, so the new sprite's events and
				// resetToTime see it as the creator. Both values are put back before the outer
				// restore.
				int swParent2 = GameProgress.spare0;
				int swParent3 = GameProgress.spare3;
				GameProgress.spare3 = GameProgress.spare0;
				GameProgress.spare0 = spriteIndex2;
				LevelBuilder.runEvents(spriteIndex2);
				resetToTime(GameProgress.spare0, 17280);
				GameProgress.spare0 = swParent2;
				GameProgress.spare3 = swParent3;
			}
		}
		else
		{
			if(GameProgress.progress[73] >= 
				144000)
			{
				if(GameProgress.progress[49] == 0)
				{
					GameProgress.progress[49] = 2880;
					GameProgress.progress[88] += 2880;
					int spriteIndex2 = LevelBuilder.instance.dispatchCommand(117, Geometry.centerX(world),
						Geometry.centerY(world), Integer.MAX_VALUE,
						false, 20, true);
					int swParent2 = GameProgress.spare0;
					int swParent3 = GameProgress.spare3;
					GameProgress.spare3 = GameProgress.spare0;
					GameProgress.spare0 = spriteIndex2;
					LevelBuilder.runEvents(spriteIndex2);
					resetToTime(GameProgress.spare0, 14400);
					GameProgress.spare0 = swParent2;
					GameProgress.spare3 = swParent3;
				}
			}
			else
			{
				if(GameProgress.progress[73] >= 
					28800)
				{
					if(GameProgress.progress[48] == 0)
					{
						GameProgress.progress[48] = 2880;
						GameProgress.progress[88] += 2880;
						int spriteIndex2 = LevelBuilder.instance.dispatchCommand(117, Geometry.centerX(world),
							Geometry.centerY(world), Integer.MAX_VALUE,
							false, 20, true);
						int swParent2 = GameProgress.spare0;
						int swParent3 = GameProgress.spare3;
						GameProgress.spare3 = GameProgress.spare0;
						GameProgress.spare0 = spriteIndex2;
						LevelBuilder.runEvents(spriteIndex2);
						resetToTime(GameProgress.spare0, 11520);
						GameProgress.spare0 = swParent2;
						GameProgress.spare3 = swParent3;
					}
				}
			}
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Sets the instance's event value from a table keyed by the given value,
	 * then halves it.
	 */
	public static final void applyTimeSlot(int spriteIndex, long minutes)
		{
			SpriteManager world = GameScreen.instance.spriteManager;
			int swParent = GameProgress.spare0;
			int swChild = GameProgress.spare1;
			IntList2 swSiblings = GameProgress.scratchA;
			GameProgress.spare0 = spriteIndex;
			// The keys run in steps of 2880 from 2880 to 43200. Minutes 5760 stores 28800, which
			// the halving below turns into 14400. Any other minutes value leaves the stored value
			// as it is, and the halving then halves that value, so 14400 becomes 7200.
			if(minutes == 2880)
			{
				// The Effect that set replaces is handed to soundPool.add, and a fresh one comes
				// from obtain. Every Effect value in this class is stored the same way.
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(17280)));
			} 
			if(minutes == 5760)
			{	
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(28800)));
			}
			if(minutes == 8640)
			{	
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(74880)));
				
			}
			if(minutes == 11520)
			{	
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(132480)));
				
			}
			if(minutes == 14400)
			{
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(213120)));
			}
		
			if(minutes == 17280)
			{
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(316800)));
			
			}
			if(minutes == 20160)
			{	
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(432000)));
			
			}
			if(minutes == 23040)
			{	
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(558720)));
				
			}
			if (minutes == 25920)
			{	
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(679680)));
				
			}
			if (minutes == 28800)
			{	
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(800640)));
			
			}
			if (minutes == 31680)
			{
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(910080)));
			
			}
			if(minutes == 34560)
			{	
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(1002240)));
			
			}
			if(minutes == 37440)
			{	
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(1065600)));
			
			}
			if(minutes == 40320)
			{
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(1105920)));
			}
			if (minutes == 43200)
			{
				GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
					GameProgress.spare0, 
					GameResources.getSoundPool()
					.obtain(1117440)));
			
			}
			
			// Halve the stored value
			GameResources.soundPool.add((Effect)GameProgress.eventLists.set(
				GameProgress.spare0, 
				GameResources.getSoundPool().obtain(
					(int)(2880L*((Effect)GameProgress.eventLists.get(GameProgress.spare0)).value/5760L))));
			GameProgress.spare0 = swParent;
			GameProgress.spare1 = swChild;
			GameProgress.scratchA = swSiblings;
		}
	
	/**
	 * Grants a one-time bonus for the highest threshold reached by
	 * progress counter 72.
	 */
	public static final void grantSecondaryBonus(int state)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = state;
		// This uses the same tier scheme as grantTierBonus, with counter 72 and flags 47, 46 and
		// 45.
		if(GameProgress.progress[72]>= 
			288000)
		{
			if(GameProgress.progress[47] == 0)
			{
				GameProgress.progress[47] = 2880;
				GameProgress.progress[88] += 2880;
				int spriteIndex2 = LevelBuilder.instance.dispatchCommand(117, Geometry.centerX(world),
					Geometry.centerY(world), Integer.MAX_VALUE,
					false, 20, true);
				int swParent2 = GameProgress.spare0;
				int swParent3 = GameProgress.spare3;
				GameProgress.spare3 = GameProgress.spare0;
				GameProgress.spare0 = spriteIndex2;
				LevelBuilder.runEvents(spriteIndex2);
				resetToTime(GameProgress.spare0, 8640);
				GameProgress.spare0 = swParent2;
				GameProgress.spare3 = swParent3;
			}
		}
		else
		{
			if(GameProgress.progress[72]>= 
					144000)
				{
					if(GameProgress.progress[46] == 0)
					{
						GameProgress.progress[46] = 2880;
						GameProgress.progress[88] += 2880;
						int spriteIndex2 = LevelBuilder.instance.dispatchCommand(117, Geometry.centerX(world),
							Geometry.centerY(world), Integer.MAX_VALUE,
							false, 20, true);
						int swParent2 = GameProgress.spare0;
						int swParent3 = GameProgress.spare3;
						GameProgress.spare3 = GameProgress.spare0;
						GameProgress.spare0 = spriteIndex2;
						LevelBuilder.runEvents(spriteIndex2);
						resetToTime(GameProgress.spare0, 5760);
						GameProgress.spare0 = swParent2;
						GameProgress.spare3 = swParent3;
					}
				}
			else
			{
				if(GameProgress.progress[72] >= 
				28800)
				{
					if(GameProgress.progress[45] == 0)
					{
						GameProgress.progress[45] = 2880;
						GameProgress.progress[88] += 2880;
						int spriteIndex2 = LevelBuilder.instance.dispatchCommand(117, Geometry.centerX(world),
							Geometry.centerY(world), Integer.MAX_VALUE,
							false, 20, true);
						int swParent2 = GameProgress.spare0;
						int swParent3 = GameProgress.spare3;
						GameProgress.spare3 = GameProgress.spare0;
						GameProgress.spare0 = spriteIndex2;
						LevelBuilder.runEvents(spriteIndex2);
						resetToTime(GameProgress.spare0, 2880);
						GameProgress.spare0 = swParent2;
						GameProgress.spare3 = swParent3;
					}
				}
			}
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Sends flag 111 on layer 1 when progress counter 83 is set, preparing
	 * the layer first if needed.
	 */
	public static final void showNotice(int smoke)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = smoke;
		// Nothing is sent unless counter 83 is exactly 2880.
		if(GameProgress.progress[83] == 2880)
		{
			// The flag is sent in both branches. The layer is prepared with sendLayer first only
			// when checkBounds returns false.
			if (GameFacade.checkBounds(1, 
				0, false))
			{
				GameFacade.sendPackedFlag(1, 111, 0, false);
			}
			else
			{
				GameFacade.sendLayer(1, 0);
				GameFacade.sendPackedFlag(1, 111, 0, false);
			}
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Sets the sprite depth from its width and height units, negated when
	 * its time value is negative.
	 */
	public static final void adjustOffsetX(int state)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = state;
		if(Geometry.timeOf(world, GameProgress.spare0)<0)
		{
			GameProgress.store = world.getSprite(GameProgress.spare0);
			// The depth is width times height divided by 2880, computed in long so the product
			// cannot overflow int before the division. For example, 5760 by 8640 gives 17280,
			// stored here as -17280. A time value of 0 takes the else branch.
			GameFacade.setDepth(GameProgress.store, (int)(0L
				-(long)((Effect)GameProgress.widthUnit.get(GameProgress.spare0)).value*((Effect)GameProgress.heightUnit.get(GameProgress.spare0)).
				value/2880L));
		}
		else
		{
			GameProgress.store = world.getSprite(GameProgress.spare0);
			GameFacade.setDepth(GameProgress.store, (int)(
				(long)((Effect)GameProgress.widthUnit.get(GameProgress.spare0)).value*
				((Effect)GameProgress.heightUnit.get(GameProgress.spare0)).value/2880L));
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Sets the sprite depth from its width and height units, negated when
	 * its time value is not negative, and sets its week flag and mode to match.
	 */
	public static final void adjustAndPlace(int state)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = state;
		// The signs are the reverse of adjustOffsetX. A negative time value gives a positive
		// depth, week flag 2880 and mode 2. Otherwise the depth is negative, the week flag 0 and
		// the mode 0.
		if(Geometry.timeOf(world, GameProgress.spare0)<0)
		{
			GameProgress.store = world.getSprite(GameProgress.spare0);
			GameFacade.setDepth(GameProgress.store, (int)(
				(long)((Effect)GameProgress.widthUnit.get(GameProgress.spare0)).value*
				((Effect)GameProgress.heightUnit.get(GameProgress.spare0)).value/2880L));
			GameResources.soundPool.add((Effect)GameProgress.weekFlag.set(
				GameProgress.spare0, GameResources.getSoundPool()
				.obtain(2880)));
			GameFacade.setMode(GameProgress.store, 2, false);
		}
		else
		{
			GameProgress.store = world.getSprite(GameProgress.spare0);
			GameFacade.setDepth(GameProgress.store, (int)(0L
				-(long)((Effect)GameProgress.widthUnit.get(GameProgress.spare0)).value*
				((Effect)GameProgress.heightUnit.get(GameProgress.spare0)).value/2880L));
			GameResources.soundPool.add((Effect)GameProgress.weekFlag.set(
				GameProgress.spare0, GameResources.getSoundPool()
				.obtain(0)));
			GameFacade.setMode(GameProgress.store, 0, false);
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Scatters every visible member of group 55 around this instance's
	 * centre, then resets its speed, offset and mode.
	 */
	public static final void refreshRegion(int heart)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = heart;
		GameResources.soundPool.add((Effect)GameProgress.timeIcon.set(
			GameProgress.spare0, GameResources.getSoundPool().obtain(2880)));
		IntList2 myList = SpriteManager.groups[55];
		//Mark the group as being iterated.
		SpriteManager.groupCounters[55]++;
		// Entries of -1 and hidden sprites are skipped. currentSlot keeps the last member visited
		// until the restore at the end.
		for(int n = 0; n<myList.size; n++)
		{
			if(myList.values[n] != -1 && !world.getSprite(
				myList.values[n]).isHidden())
			{
				GameProgress.spare1 = myList.values[n];
				// Each member is scattered around this instance's centre, which is x plus half its
				// width and y plus half its height. An x of 1000 with width 400 gives 1200.
				scatterTiles(GameProgress.spare1, (int)(Geometry.xOf(
					world, GameProgress.spare0)+2880L*
					Geometry.sizeX(world, GameProgress.spare0)/
					5760L), (int)(Geometry.yOf(world, GameProgress.spare0)+
					2880L*Geometry.sizeY(world, GameProgress.spare0)/
					5760L), 8640, 14400);	
			}
		}
		SpriteManager.groupCounters[55]--;
		// The counter is clamped so it never stays below zero after the decrement.
		if(SpriteManager.groupCounters[55]<0)
		{
			SpriteManager.groupCounters[55] = 0;
		}
			
	
		GameProgress.store = world.getSprite(GameProgress.spare0);
		
		GameFacade.setSpeed(GameProgress.store, 0, -345600);
		
		GameFacade.setOffset(GameProgress.store, 0, 1152000);
			// This reads the week flag that adjustAndPlace sets. A value of 0 gives mode 1, and
			// any other value gives mode 3.
			if(((Effect)GameProgress.weekFlag.get(GameProgress.spare0)).value == 0)
			{
				GameProgress.store = world.getSprite(GameProgress.spare0);
				GameFacade.setMode(GameProgress.store, 1, false);
			}
			else
			{
				GameProgress.store = world.getSprite(GameProgress.spare0);
				GameFacade.setMode(GameProgress.store, 3, false);
			}
		// This is called while currentId is still this instance.
		advanceCounter(GameProgress.spare0);
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Spawns a child sprite centred on this instance once, while its slot
	 * effect is not yet set.
	 */
	public static final void spawnIfEmpty(int fuse)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = fuse;
		// After the spawn, slotEffects of this instance is set to 2880. Only a call that finds the
		// value at 0 spawns a child.
		if(((Effect)GameProgress.slotEffects.get(GameProgress.spare0)).value == 0)
		{
			int spriteIndex2 = world.addSprite(SpriteObject.obtainPositioned(
				GameProgress.tileData[544], 588, 57, 30, 28, 
				Geometry.centerX(world),
				Geometry.centerY(world), Integer.MAX_VALUE, null, false));
			int swParent2 = GameProgress.spare0;
			int swParent3 = GameProgress.spare3;
			int swChild2 = GameProgress.spare1;
			GameProgress.spare3 = GameProgress.spare0;
			GameProgress.spare0 = spriteIndex2;
			GameProgress.spare1 = spriteIndex2;
			LevelBuilder.runEvents(spriteIndex2);
			GameProgress.store = world.getSprite(GameProgress.spare0);
			// Here the depth is set before the child is centred. The child's x is the creator's x
			// plus half the width difference. A creator at x 100 with width 200 and a child of
			// width 50 give 175. A child wider than its creator gets a smaller x, and the division
			// truncates toward zero.
			GameFacade.drawObjectIfChanged(world, GameProgress.store, (int)(
				Geometry.zOf(world, GameProgress.spare3) + 
				2880L), false);
				// Centre the child on its creator
				GameFacade.setPosition(GameProgress.store, (int)(
					Geometry.xOf(world, GameProgress.spare3)+
					2880L*
					((long)Geometry.sizeX(world, 
					GameProgress.spare3)-Geometry.sizeX(
					world, GameProgress.spare0))/5760L
					), (int)(Geometry.yOf(world, 
					GameProgress.spare3)+2880L*((long)Geometry.sizeY(world, 
					GameProgress.spare3)-Geometry.sizeY(
					world, GameProgress.spare0))/5760L));
				GameProgress.spare0 = swParent2;
				GameProgress.spare3 = swParent3;
				GameProgress.spare1 = swChild2;
				GameFacade.showFrame(world, GameProgress.spare0, true);
		// This runs after the context is restored, so it marks this instance rather than the
		// child.
		GameResources.soundPool.add((Effect)GameProgress.slotEffects.set(
			GameProgress.spare0, GameResources.getSoundPool().obtain(
			2880)));	
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * For each entry of this instance's level list, adds every entry of its
	 * event list to that entry's bucket.
	 */
	public static final void copyNestedFlags(int state)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = state;
		int swChild2 = GameProgress.spare1;
		IntList outerList = (IntList)GameProgress.levelLists.get(GameProgress.spare0);
		// Both lists are locked for their loops and unlocked afterwards. The loops run over the
		// whole capacity and skip unset slots, so an empty list adds nothing.
		outerList.lock();
		for(int a = 0; a<outerList.capacity(); a++)
		{
			if(outerList.isSet(a))
			{
				GameProgress.spare1 = outerList.valueAt(a);
				
				//start inner loop within outer loop
				int swChild3 = GameProgress.spare2;
				// The inner list is this instance's event list, read again on every outer pass.
				// Each of its entries is added to the bucket of the current outer entry.
				IntList innerList = (IntList)GameProgress.eventLists.get(
					GameProgress.spare0);
				innerList.lock();
				for(int b = 0; b<innerList.capacity(); b++)
				{
					if(innerList.isSet(b))
					{
						GameProgress.spare2 = innerList.valueAt(b);
						IntList currentChildCritters = 
							(IntList)GameProgress.buckets.get(
							GameProgress.spare1);
						//Store a copy before adding when the list is not empty
						if(currentChildCritters.refCount>0)
						{
							// Once a bucket holds entries, the add goes to a fresh clone stored in
							// its place, so any other reference to the old list keeps its
							// contents. An empty bucket is added to in place.
							GameProgress.buckets.set(
								GameProgress.spare1, currentChildCritters.clone());
							currentChildCritters = (IntList)GameProgress.buckets.get(
								GameProgress.spare1);
						}
						currentChildCritters.add(GameProgress.spare2);
					}
					
				}//end of second loop	
				innerList.unlock();
				//End of inner loop, so restore the sub slot
				GameProgress.spare2 = swChild3;
			}
		}//end of first loop
		outerList.unlock();
		GameProgress.spare1 = swChild2;
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Adds this instance to the wake list of every visible member of group 53
	 * when one of the counter conditions holds.
	 */
	public static final void assignToGroup(int item)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = item;
		// Only an instance whose final effect is 0 is added. The day test comes first. Counter 5,
		// and the x test against counter 3, are reached only when dayTicks is not below counter 2.
		// The night test runs only when counter 5 is not negative.
		if(((Effect)GameProgress.finalEffects.get(GameProgress.spare0)).value == 0)					
		{
			if(((Effect)GameProgress.dayTicks.get(GameProgress.spare0)).value<
				GameProgress.counters[2])
			{
				IntList2 myList = SpriteManager.groups[53];
				//Mark the group as being iterated.
				SpriteManager.groupCounters[53]++;
				for(int a = 0; a<myList.size; a++)
				{
					if(myList.values[a] != -1 && !world.getSprite(
						myList.values[a]).isHidden())
					{
						GameProgress.spare1 = myList.values[a];
						
						IntList currentChildCritters = 
							(IntList)GameProgress.wakeLists.get(GameProgress.spare1);
						//Store a copy before adding when the list is not empty
						if(currentChildCritters.refCount>0)
						{
							// A non-empty wake list is replaced by a clone before the add, so the
							// old list object is left unchanged.
							GameProgress.wakeLists.set(GameProgress.spare1, currentChildCritters.clone());
							currentChildCritters = (IntList)GameProgress.wakeLists.get(GameProgress.spare1);
						}
						currentChildCritters.add(GameProgress.spare0);
					}
				}
				SpriteManager.groupCounters[53]--;
				if(SpriteManager.groupCounters[53]<0)
				{
					SpriteManager.groupCounters[53] = 0;
				}
			}
			else
			{
				if(GameProgress.counters[5]<0)
				{
					if(Geometry.xOf(world, GameProgress.spare0) > 
					GameProgress.counters[3])
					{
						IntList2 myList = SpriteManager.groups[53];
						//Mark the group as being iterated.
						SpriteManager.groupCounters[53]++;
						for(int a = 0; a<myList.size; a++)
						{
							if(myList.values[a] != -1 && !world.getSprite(
								myList.values[a]).isHidden())
							{
								GameProgress.spare1 = myList.values[a];
								IntList currentChildCritters = 
									(IntList)GameProgress.wakeLists.get(GameProgress.spare1);
								//Store a copy before adding when the list is not empty
								if(currentChildCritters.refCount>0)
								{
									GameProgress.wakeLists.set(GameProgress.spare1, currentChildCritters.clone());
									currentChildCritters = (IntList)GameProgress.wakeLists.get(GameProgress.spare1);
								}
								currentChildCritters.add(GameProgress.spare0);
							}
						}
						SpriteManager.groupCounters[53]--;
						if(SpriteManager.groupCounters[53]<0)
						{
							SpriteManager.groupCounters[53] = 0;
						}	
					}
				}
				else
				{
					if(((Effect)GameProgress.nightTicks.get(GameProgress.spare0)).value<
						GameProgress.counters[1])
					{
						IntList2 myList = SpriteManager.groups[53];
						//Mark the group as being iterated.
						SpriteManager.groupCounters[53]++;
						for(int a = 0; a<myList.size; a++)
						{
							if(myList.values[a] != -1 && !world.getSprite(
								myList.values[a]).isHidden())
							{
								GameProgress.spare1 = myList.values[a];
								IntList currentChildCritters = 
									(IntList)GameProgress.wakeLists.get(GameProgress.spare1);
								//Store a copy before adding when the list is not empty
								if(currentChildCritters.refCount>0)
								{
									GameProgress.wakeLists.set(GameProgress.spare1, currentChildCritters.clone());
									currentChildCritters = (IntList)GameProgress.wakeLists.get(GameProgress.spare1);
								}
								currentChildCritters.add(GameProgress.spare0);
							}
						}
						SpriteManager.groupCounters[53]--;
						if(SpriteManager.groupCounters[53]<0)
						{
							SpriteManager.groupCounters[53] = 0;
						}
					}
				}
			}
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
		
	}
	
	/**
	 * Adds this instance to the flag list of every visible member of group 118
	 * when its x position equals the given value.
	 */
	public static final void notifyOnMatch(int shopkeeper, long scope)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = shopkeeper;
		// This is exact equality, so any other x leaves every flag list unchanged.
		if(Geometry.xOf(world, GameProgress.spare0)==scope)
		{
			IntList2 myList = SpriteManager.groups[118];
			//Mark the group as being iterated.
			SpriteManager.groupCounters[118]++;
			for(int a = 0; a<myList.size; a++)
			{
				if(myList.values[a] != -1 && !world.getSprite(
					myList.values[a]).isHidden())
				{
					GameProgress.spare1 = myList.values[a];
					IntList currentChildCritters = 
						(IntList)GameProgress.flagLists.get(GameProgress.spare1);
					//Store a copy before adding when the list is not empty
					if(currentChildCritters.refCount>0)
					{
						GameProgress.flagLists.set(GameProgress.spare1, currentChildCritters.clone());
						currentChildCritters = (IntList)GameProgress.flagLists.get(GameProgress.spare1);
					}
					currentChildCritters.add(GameProgress.spare0);
				}
			}

			SpriteManager.groupCounters[118]--;
			if(SpriteManager.groupCounters[118]<0)
			{
				SpriteManager.groupCounters[118] = 0;
			}
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Stores the centre x and the two given bounds, then negates the span
	 * value.
	 */
	public static final void setPosition(int guy, long x, long y)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = guy;
		// The centre x is x plus half the width. An x of 1000 with width 400 gives 1200, and odd
		// widths round toward zero. The parameters x and y below are stored as the minimum and
		// maximum bounds.
		GameResources.soundPool.add((Effect)GameProgress.groupCenterX.set(
			GameProgress.spare0, GameResources.getSoundPool().obtain(
			(int)(Geometry.xOf(world, GameProgress.spare0)+2880L*
			Geometry.sizeX(world, GameProgress.spare0)/5760L))));
		GameResources.soundPool.add((Effect)GameProgress.groupMinX.set(
			GameProgress.spare0, GameResources.getSoundPool().obtain(
			(int)x)));
		GameResources.soundPool.add((Effect)GameProgress.groupMaxX.set(
			GameProgress.spare0, GameResources.getSoundPool().obtain(
			(int)y)));
		// This is captured before the restore, so event 11 names this instance, not the caller.
		int swParent2 = GameProgress.spare0;
		int lastCritters = ((Effect)GameProgress.groupSpan.get(GameProgress.spare0)).value;
		// The negation is done in long and cast back, so Integer.MIN_VALUE stays
		// Integer.MIN_VALUE. That value and 0 are the only ones for which lastCritters equals
		// newCritters, so event 11 is raised for every other stored span.
		int newCritters = (int)(0L-((Effect)GameProgress.groupSpan.get(GameProgress.spare0)).value);
		GameResources.soundPool.add((Effect)GameProgress.groupSpan.set(
			GameProgress.spare0, GameResources.getSoundPool().obtain(
			newCritters)));
		//Raise event 11 if the value changed
		if(lastCritters != newCritters)
		{
			GameScreen.instance.handleEvent(
				11, swParent2);
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Starts the phase sequence of this instance: advances phase A, queues
	 * events 23, 24 and 25, sets its offsets and resets the other phase
	 * values, unless phase C is already 28800.
	 */
	public static final void startSequence(int state, long progress, long mission, 
		long timePeriod)
	{
		SpriteManager world = GameScreen.instance.spriteManager;
		int swParent = GameProgress.spare0;
		int swChild = GameProgress.spare1;
		IntList2 swSiblings = GameProgress.scratchA;
		GameProgress.spare0 = state;
		// && binds tighter than ||, so any non-zero timePeriod enters on its own. With timePeriod
		// 0, phase A and phase B must both be 0 and phase C must not be 25920.
		if(timePeriod != 0 || ((Effect)GameProgress.phaseA.get(GameProgress.spare0)).value == 0
			&& ((Effect)GameProgress.phaseB.get(GameProgress.spare0)).value == 0
			&& ((Effect)GameProgress.phaseC.get(GameProgress.spare0)).value != 25920)
		{			
			if(((Effect)GameProgress.phaseA.get(GameProgress.spare0)).value == 0
				|| timePeriod == 5760)
			{
				updateTimer(GameProgress.spare0);
			}
			// Phase C is set to 23040 further down, so a call that gets past this check never
			// leaves it at 28800.
			if(((Effect)GameProgress.phaseC.get(GameProgress.spare0)).value != 28800)
			{
				if(((Effect)GameProgress.phaseA.get(GameProgress.spare0)).value == 0)
				{
					GameResources.soundPool.add((Effect)GameProgress.phaseA.set(
						GameProgress.spare0, 
						GameResources.getSoundPool().obtain(
						5760+((Effect)GameProgress.phaseA.get(
						GameProgress.spare0)).value)));
				}
				else
				{
					// Phase A goes from 0 to 5760 on the first call, then gains 2880 per call
					// while below 11520: 5760, 8640, 11520. After that it stays put.
					if(((Effect)GameProgress.phaseA.get(GameProgress.spare0)).value
						<11520)
					{
		
						GameResources.soundPool.add((Effect)GameProgress.phaseA.set(
							GameProgress.spare0, 
							GameResources.getSoundPool().obtain(
							2880+((Effect)GameProgress.phaseA.
							get(GameProgress.spare0)).value)));
					}
				}
				GameProgress.store = world.getSprite(GameProgress.spare0);
				// Events 23 and 24 are queued before the offsets change. Event 25 is queued only
				// after phases C and D are reset.
				GameFacade.queueEvent(23, 
					GameProgress.spare0, GameProgress.store, 75, false);
				GameFacade.queueEvent(24, 
					GameProgress.spare0, GameProgress.store, 700, false);
				GameResources.soundPool.add((Effect)GameProgress.phaseG.set(
					GameProgress.spare0, 
					GameResources.getSoundPool().obtain(
					2880)));
				planNight(GameProgress.spare0, 0);
				GameResources.soundPool.add((Effect)GameProgress.phaseF.set(
					GameProgress.spare0, 
					GameResources.getSoundPool().obtain(
					288000)));
				//Use the given direction only when the flag list is empty
				if(((IntList)GameProgress.flagLists.get(
					GameProgress.spare0)).total()
					*2880 == 0) 
		
				{
					// The offsets scale with progress and mission. Progress 2880 gives 604800, and
					// mission 2880 gives -604800. Progress 1440 gives 302400. The multiplication
					// is done in long before the int cast.
					propagateOffsets(GameProgress.spare0, 
					(int)(604800*
					progress/2880), 
					(int)(0-604800*
					mission/2880));
				// Progress 2880 gives -1008000 here. The second value is fixed whatever the
				// inputs.
				syncBranchRange(GameProgress.spare0, 
					(int)(0-1008000*progress/2880), 1152000);
				GameResources.soundPool.add((Effect)GameProgress.phaseB.set(
					GameProgress.spare0, 
					GameResources.getSoundPool().obtain(
					2880)));
				}
				else
				{
					propagateOffsets(GameProgress.spare0, 0, -529200);
					syncBranchRange(GameProgress.spare0, 0, 1152000);
					GameResources.soundPool.add((Effect)GameProgress.phaseB.set(
						GameProgress.spare0, 
						GameResources.getSoundPool().obtain(
						2880)));
				}
				GameResources.soundPool.add((Effect)GameProgress.phaseC.set(
					GameProgress.spare0, 
					GameResources.getSoundPool().obtain(23040)));
				GameResources.soundPool.add((Effect)GameProgress.phaseD.set(
					GameProgress.spare0, 
					GameResources.getSoundPool().obtain(0)));
				GameProgress.store = world.getSprite(GameProgress.spare0);
				GameFacade.queueEvent(25, 
					GameProgress.spare0, GameProgress.store, 400, false);
				GameResources.soundPool.add((Effect)GameProgress.phaseE.set(
					GameProgress.spare0, 
					GameResources.getSoundPool().obtain(0)));
			}
		}
		GameProgress.spare0 = swParent;
		GameProgress.spare1 = swChild;
		GameProgress.scratchA = swSiblings;
	}
	
	/**
	 * Adds this instance to the event list of every visible member of group 53
	 * when its position and boundary values lie within the given limits.
	 */
	public static final void addWithinBounds(int request, long progress, long 
		mission, long caseId, long timeEnabled)
		{
			SpriteManager world = GameScreen.instance.spriteManager;
			int swParent = GameProgress.spare0;
			int swChild = GameProgress.spare1;
			IntList2 swSiblings = GameProgress.scratchA;
			GameProgress.spare0 = request;
			// All four comparisons are strict. A value equal to its limit keeps the instance out
			// of every event list.
			if(Geometry.xOf(world, GameProgress.spare0)< 
				caseId
				&& Geometry.yOf(world, GameProgress.spare0)< 
				timeEnabled
				&& ((Effect)GameProgress.boundaryX.get(GameProgress.spare0)).value >
				progress
				&& ((Effect)GameProgress.boundaryY.get(GameProgress.spare0)).value >
				mission
				)
			{
				IntList2 myList = SpriteManager.groups[53];
				//Mark the group as being iterated.
				SpriteManager.groupCounters[53]++;
				for(int a = 0; a<myList.size; a++)
				{
					if(myList.values[a] != -1 && !world.getSprite(
						myList.values[a]).isHidden())
					{
						GameProgress.spare1 = myList.values[a];
						IntList currentChildCritters = 
							(IntList)GameProgress.eventLists.get(GameProgress.spare1);
						//Store a copy before adding when the list is not empty
						if(currentChildCritters.refCount>0)
						{
							GameProgress.eventLists.set(GameProgress.spare1, currentChildCritters.clone());
							currentChildCritters = (IntList)GameProgress.eventLists.get(GameProgress.spare1);
						}
						currentChildCritters.add(GameProgress.spare0);
					}
				}
				SpriteManager.groupCounters[53]--;
				if(SpriteManager.groupCounters[53]<0)
				{
					SpriteManager.groupCounters[53] = 0;
				}
			}
			GameProgress.spare0 = swParent;
			GameProgress.spare1 = swChild;
			GameProgress.scratchA = swSiblings;
		}
	
	/**
	 * Stores in counter 0 the negated cross product of the vectors from the
	 * third point to the first and second points, which tells on which side
	 * of a line a point lies.
	 */
	public static final void computeThreshold(int swList, long wideSet, long 
		heightInc, long swChild, long swMinimal, long lowItems, long swPoint)
		{
			SpriteManager world = GameScreen.instance.spriteManager;
			int swParent = GameProgress.spare0;
			int swChild2 = GameProgress.spare1;
			IntList2 swSiblings = GameProgress.scratchA;
			GameProgress.spare0 = swList;
			// The sum is the cross product of (first point − third point) and (second point −
			// third point). The first point is (wideSet, heightInc), the second (swChild,
			// swMinimal) and the third (lowItems, swPoint). Each product is divided by 2880 on its
			// own, so each term truncates separately. For first (2880, 0), second (0, 2880) and
			// third (0, 0) the sum is 2880, so counter 0 gets -2880. Swapping the first and second
			// points flips the sign, and collinear points give 0. The long result is cast to int,
			// so values outside the int range wrap.
			GameProgress.counters[0] = (int)(0-
			((wideSet-lowItems)*(swMinimal-swPoint)/2880
			-(heightInc-swPoint)*(swChild-lowItems)/2880
			));
			GameProgress.spare0 = swParent;
			GameProgress.spare1 = swChild2;
			GameProgress.scratchA = swSiblings;
		}
	
}
