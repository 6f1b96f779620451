package app.schedule;

import app.level.GameScreen;
import app.core.FixedMath;
import app.core.GameFacade;
import app.core.IntList;
import app.core.GameProgress;
import app.core.Geometry;
import app.core.ScreenState;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * Static per-slot handlers. The arithmetic treats SCALE (2880) as one unit, so MAX_INT_STR1 to
 * MAX_STR are 1 to 5 units, and SCALE*x/MAX_INT_STR2 halves x.
 */
public final class ScheduleUpdater {
	private static final long SIN_LOOKUP_ANGLE = 226800L;
	private static final long COS_LOOKUP_ANGLE = 226800L;
	private static final long SCALE = 2880L;
	private static final long MAX_INT_STR1 = 2880L;
	private static final long MAX_INT_STR2 = 5760L;
	private static final long MAX_INT_STR3 = 8640L;
	private static final long MAX_INT_STR4 = 11520L;
	private static final long MAX_STR = 14400L;
	
	/**
	 * Every handler saves currentSlot, currentObject and savedIds, points currentSlot at its
	 * argument, and restores all three before returning. That lets handlers call one another
	 * without changing the caller's slot, as layoutObjectLabels does with
	 * computeOffsetCoordinates. Restoring happens only on a normal return.
	 */
	public static final void applyStarRate(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.spare0;
		var prevObject = GameProgress.spare1;
		var prevState = GameProgress.scratchA;
		
		GameProgress.spare0 = slot;
		
		// Nothing is sent unless progress[83] is exactly 2880. Both branches end in the same
		// sendPackedFlag; the else branch first calls sendLayer for layer 11.
		if(GameProgress.progress[83] == 2880L) {
			
			if(GameFacade.checkBounds(11, 0, false)) {
				GameFacade.sendPackedFlag(11, 375, 0, false);
			} else {
				GameFacade.sendLayer(11, 0);
				GameFacade.sendPackedFlag(11, 375, 0, false);
			}
			
		}
		
		GameProgress.spare0 = prevSlot;
		GameProgress.spare1 = prevObject;
		GameProgress.scratchA = prevState;
		
	}
	
	public static final void updateTimeZoneOffset(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.spare0;
		var prevObject = GameProgress.spare1;
		var prevState = GameProgress.scratchA;
		
		GameProgress.spare0 = slot;

		// Only one counter is written per call: counters[9] from the left edge when sideState is
		// 0, otherwise counters[10] from the right edge. 28800 is ten SCALE units, and the int
		// cast truncates the long sum.
		if(((Effect)GameProgress.sideState.get(GameProgress.spare0)).value == 0L) {
			GameProgress.counters[9] = (int)(Geometry.getX(manager, GameProgress.spare0) + 28800L);
		} else {
			GameProgress.counters[10] = (int)((long)Geometry.getX(manager, GameProgress.spare0) + Geometry.getWidth(manager, GameProgress.spare0) - 28800L);
		}
		
		GameProgress.spare0 = prevSlot;
		GameProgress.spare1 = prevObject;
		GameProgress.scratchA = prevState;
		
	}
	
	public static final void applyPlanetRate(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.spare0;
		var prevObject = GameProgress.spare1;
		var prevState = GameProgress.scratchA;
		
		GameProgress.spare0 = slot;
				
		// The same gate on progress[83] applies here as in applyStarRate, this time for layer 12.
		if(GameProgress.progress[83] == 2880L) {
			
			if(GameFacade.checkBounds(12, 0, false)) {
				GameFacade.sendPackedFlag(12, 395, 0, false);
			} else {
				GameFacade.sendLayer(12, 0);
				GameFacade.sendPackedFlag(12, 395, 0, false);
			}
			
		}
		
		GameProgress.spare0 = prevSlot;
		GameProgress.spare1 = prevObject;
		GameProgress.scratchA = prevState;
		
	}
	
	public static final void layoutObjectLabels(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.spare0;
		var prevObject = GameProgress.spare1;
		var prevState = GameProgress.scratchA;
		
		GameProgress.spare0 = slot;

		// the leader's phase picks the sprite and its mode
		if((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0L : 
				((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())).value) < MAX_INT_STR2) {
		
			// The phase falls into one of four bands: below 2880, 2880 up to 5760, 5760 up to
			// 8640, and anything above. With stateA 0 the bands use sprite 62 and modes 0, 5, 3,
			// 6. Otherwise they use sprite 95 and modes 6, 0, 5, 3, which is the same cycle
			// shifted back one step. A slot with no leader (first() == -1) counts as phase 0.
			if((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())).value) < MAX_INT_STR1) {
			
				if(((Effect)GameProgress.stateA.get(GameProgress.spare0)).value == 0L) {
				
					GameProgress.store = manager.getSprite(GameProgress.spare0);
					GameFacade.drawObject(manager, GameProgress.store, 62);
					GameFacade.setMode(GameProgress.store, 0, false);
				
				} else {
				
					GameProgress.store = manager.getSprite(GameProgress.spare0);
					GameFacade.drawObject(manager, GameProgress.store, 95);
					GameFacade.setMode(GameProgress.store, 6, false);
				
				}
			
			} else if(((Effect)GameProgress.stateA.get(GameProgress.spare0)).value == 0L) {
				
				GameProgress.store = manager.getSprite(GameProgress.spare0);
				GameFacade.drawObject(manager, GameProgress.store, 62);
				GameFacade.setMode(GameProgress.store, 5, false);
				
			} else {
				
				GameProgress.store = manager.getSprite(GameProgress.spare0);
				GameFacade.drawObject(manager, GameProgress.store, 95);
				GameFacade.setMode(GameProgress.store, 0, false);
				
			}
		
		} else if((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0L : 
				((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())).value) < MAX_INT_STR3) {
			
			if(((Effect)GameProgress.stateA.get(GameProgress.spare0)).value == 0L) {
				
				GameProgress.store = manager.getSprite(GameProgress.spare0);
				GameFacade.drawObject(manager, GameProgress.store, 62);
				GameFacade.setMode(GameProgress.store, 3, false);
				
			} else {
				
				GameProgress.store = manager.getSprite(GameProgress.spare0);
				GameFacade.drawObject(manager, GameProgress.store, 95);
				GameFacade.setMode(GameProgress.store, 5, false);
				
			}
			
		} else if(((Effect)GameProgress.stateA.get(GameProgress.spare0)).value == 0L) {
			
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 62);
			GameFacade.setMode(GameProgress.store, 6, false);
			
		} else {
			
			GameProgress.store = manager.getSprite(GameProgress.spare0);
			GameFacade.drawObject(manager, GameProgress.store, 95);
			GameFacade.setMode(GameProgress.store, 3, false);
			
		}
		
		GameProgress.store = manager.getSprite(GameProgress.spare0);
		// The frame is copied from the leader, or set to 0 when there is none.
		GameFacade.setFrame(manager, GameProgress.store, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
				Geometry.getFrame(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first()), false);
		// previousX/Y are seeded from baseX/Y before computeOffsetCoordinates runs, so its first
		// delta is the rotated point minus the base point. Keep these lines ahead of the call
		// below. The Effect handed back by each put goes to the recycler.
		GameResources.soundPool.release((Effect)GameProgress.previousX.put(GameProgress.spare0, 
				GameResources.getSoundPool().obtain((int)(long)((Effect)GameProgress.baseX.get(GameProgress.spare0)).value)));
		GameResources.soundPool.release((Effect)GameProgress.previousY.put(GameProgress.spare0, 
				GameResources.getSoundPool().obtain((int)(long)((Effect)GameProgress.baseY.get(GameProgress.spare0)).value)));
		// This centres the sprite on the leader: leaderX + SCALE*(leaderW - ownW)/MAX_INT_STR2 is
		// half the width difference. Example: a leader at x 100 with width 60 and an own width of
		// 20 gives 100 + 2880*40/5760 = 120. Y works the same way with heights. Without a leader
		// the leader terms are 0.
		GameFacade.setPosition(GameProgress.store, 
				(int)((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
				Geometry.getX(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())) + SCALE
				*((long)(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
				Geometry.getWidth(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())) - Geometry.getWidth(manager, GameProgress.spare0))
				/MAX_INT_STR2), 
				(int)((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
				Geometry.getY(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())) + SCALE
				*((long)(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
				Geometry.getHeight(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())) - Geometry.getHeight(manager, GameProgress.spare0))
				/MAX_INT_STR2));
		// rotationCos and rotationSin are stored multiplied by SCALE. computeOffsetCoordinates
		// divides by SCALE again after each product.
		GameResources.soundPool.release((Effect)GameProgress.rotationCos.put(GameProgress.spare0, 
				GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(32400L))*SCALE))));
		GameResources.soundPool.release((Effect)GameProgress.rotationSin.put(GameProgress.spare0, 
				GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(32400L))*SCALE))));
		computeOffsetCoordinates(GameProgress.spare0);
		GameProgress.store = manager.getSprite(GameProgress.spare0);
		GameFacade.queueEvent(37, GameProgress.spare0, GameProgress.store, 100, true);
		
		GameProgress.spare0 = prevSlot;
		GameProgress.spare1 = prevObject;
		GameProgress.scratchA = prevState;
		
	}
	
	public static final void adjustListPositions(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.spare0;
		var prevObject = GameProgress.spare1;
		var prevState = GameProgress.scratchA;
		
		GameProgress.spare0 = slot;
		
		GameFacade.showFrame(manager, GameProgress.spare0, true);
		
		// The backward step runs only when stateA is exactly MAX_INT_STR1. Any other value,
		// including 0, takes the forward branch further down.
		if(((Effect)GameProgress.stateA.get(GameProgress.spare0)).value == MAX_INT_STR1) {
			
			// advance every member to the phase after the leader's
			if((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())).value) == 0L) {
				
				// This branch steps the phase back one place: 0 wraps to 8640 with mode 6, 2880
				// becomes 0 with mode 0, 5760 becomes 2880 with mode 5, and any other value
				// becomes 5760 with mode 3. The condition is evaluated once, before the loop, so
				// writing the leader's own phase inside the loop does not change which branch
				// runs.
				var savedObject = GameProgress.spare1;
				var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.spare1 = list.get(index);
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setMode(GameProgress.store, 6, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.spare1, GameResources.getSoundPool().obtain(8640)));
					
				}
				
				list.endIteration();
				GameProgress.spare1 = savedObject;
				
			} else if((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())).value) == MAX_INT_STR1) {
				
				var savedObject = GameProgress.spare1;
				var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.spare1 = list.get(index);
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setMode(GameProgress.store, 0, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.spare1, GameResources.getSoundPool().obtain(0)));
					
				}
				
				list.endIteration();
				GameProgress.spare1 = savedObject;
				
			} else if((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())).value) == MAX_INT_STR2) {
				
				var savedObject = GameProgress.spare1;
				var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.spare1 = list.get(index);
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setMode(GameProgress.store, 5, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.spare1, GameResources.getSoundPool().obtain((int)MAX_INT_STR1)));
					
				}
				
				list.endIteration();
				GameProgress.spare1 = savedObject;
				
			} else {
				
				var savedObject = GameProgress.spare1;
				var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.spare1 = list.get(index);
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setMode(GameProgress.store, 3, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.spare1, GameResources.getSoundPool().obtain((int)MAX_INT_STR2)));
					
				}
				
				list.endIteration();
				GameProgress.spare1 = savedObject;
				
			}
			
			// Every member gets the same point, because x and y come from the slot's and the
			// leader's geometry, never from the member's own. The cos and sin factors are in SCALE
			// units and are divided back by SCALE. Y is depth minus the leader's height plus one
			// unit.
			var savedObject = GameProgress.spare1;
			var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
			list.beginIteration();
			
			for(int index = 0; index < list.size(); ++index) {
				
				if(!list.isValid(index)) continue;
				GameProgress.spare1 = list.get(index);
				GameProgress.store = manager.getSprite(GameProgress.spare1);
				GameFacade.setPosition(GameProgress.store, 
						(int)(Geometry.getX(manager, GameProgress.spare0) + MAX_INT_STR1*(Geometry.getWidth(manager, GameProgress.spare0) - 
						(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
						Geometry.getHeight(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first()))
						*FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(COS_LOOKUP_ANGLE))*SCALE)/SCALE + 
						(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
						Geometry.getWidth(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first()))
						*FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(SIN_LOOKUP_ANGLE))*SCALE)/SCALE)/MAX_INT_STR2 - 
						(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
						Geometry.getWidth(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first()))), 
						(int)((long)((Effect)GameProgress.depth.get(GameProgress.spare0)).value - 
						(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
						Geometry.getHeight(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())) + MAX_INT_STR1));
				
			}
			
			list.endIteration();
			GameProgress.spare1 = savedObject;
			
		} else {
			
			// This is the forward step: 0 becomes 2880 with mode 5, 2880 becomes 5760 with mode 3,
			// 5760 becomes 8640 with mode 6, and anything else, including 8640, wraps to 0 with
			// mode 0. Across both directions a phase always pairs with the same mode: 0 with 0,
			// 2880 with 5, 5760 with 3, 8640 with 6. Keep that pairing if a branch is edited.
			if((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())).value) == 0L) {
				
				var savedObject = GameProgress.spare1;
				var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.spare1 = list.get(index);
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setMode(GameProgress.store, 5, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.spare1, GameResources.getSoundPool().obtain((int)MAX_INT_STR1)));
					
				}
				
				list.endIteration();
				GameProgress.spare1 = savedObject;
				
			} else if((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())).value) == MAX_INT_STR1) {
				
				var savedObject = GameProgress.spare1;
				var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.spare1 = list.get(index);
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setMode(GameProgress.store, 3, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.spare1, GameResources.getSoundPool().obtain((int)MAX_INT_STR2)));
					
				}
				
				list.endIteration();
				GameProgress.spare1 = savedObject;
				
			} else if((((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())).value) == MAX_INT_STR2) {
				
				var savedObject = GameProgress.spare1;
				var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.spare1 = list.get(index);
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setMode(GameProgress.store, 6, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.spare1, GameResources.getSoundPool().obtain(8640)));
					
				}
				
				list.endIteration();
				GameProgress.spare1 = savedObject;
				
			} else {
				
				var savedObject = GameProgress.spare1;
				var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.spare1 = list.get(index);
					GameProgress.store = manager.getSprite(GameProgress.spare1);
					GameFacade.setMode(GameProgress.store, 0, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.spare1, GameResources.getSoundPool().obtain(0)));
					
				}
				
				list.endIteration();
				GameProgress.spare1 = savedObject;
				
			}
			
			// Y matches the other branch. X is slotX + slotW/2, plus half the leader's height
			// times cos, minus half its width times sin. Each term is truncated separately by the
			// integer divisions.
			var savedObject = GameProgress.spare1;
			var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
			list.beginIteration();
			
			for(int index = 0; index < list.size(); ++index) {
				
				if(!list.isValid(index)) continue;
				GameProgress.spare1 = list.get(index);
				GameProgress.store = manager.getSprite(GameProgress.spare1);
				GameFacade.setPosition(GameProgress.store, 
						(int)(Geometry.getX(manager, GameProgress.spare0) + SCALE*Geometry.getWidth(manager, GameProgress.spare0)/MAX_INT_STR2 + SCALE
						*(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
						Geometry.getHeight(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first()))/MAX_INT_STR2
						*FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(COS_LOOKUP_ANGLE))*SCALE)/SCALE - SCALE
						*(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
						Geometry.getWidth(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first()))/MAX_INT_STR2
						*FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(SIN_LOOKUP_ANGLE))*SCALE)/SCALE), 
						(int)((long)((Effect)GameProgress.depth.get(GameProgress.spare0)).value - 
						(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0 : 
						Geometry.getHeight(manager, ((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())) + MAX_INT_STR1));
					
			}
			
			list.endIteration();
			GameProgress.spare1 = savedObject;
						
		}
		
		var savedObject = GameProgress.spare1;
		var list = (IntList)GameProgress.stayA.get(GameProgress.spare0);
		list.beginIteration();
		
		for(int index = 0; index < list.size(); ++index) {
			
			if(!list.isValid(index)) continue;
			GameProgress.spare1 = list.get(index);
			// Each phaseOffset becomes one unit minus the leader's phaseOffset, and the leader's
			// value is read again on every iteration. If the leader is visited first, later
			// members read its already updated value. Starting from 0, the leader gets 2880 and
			// the rest get 2880 - 2880 = 0.
			GameResources.soundPool.release((Effect)GameProgress.phaseOffset.put(GameProgress.spare1, 
					GameResources.getSoundPool().obtain((int)(MAX_INT_STR1 - 
					(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseOffset.get(((IntList)GameProgress.stayA.get(GameProgress.spare0)).first())).value)))));
			GameProgress.store = manager.getSprite(GameProgress.spare1);
			GameFacade.setFlag(GameProgress.store, true);
					
		}
		
		list.endIteration();
		GameProgress.spare1 = savedObject;
		
		// This loop runs only after every member's phase, position and phaseOffset are set, so
		// buildSchedule sees finished values for each member.
		var scheduleSaved = GameProgress.spare1;
		var scheduleList = (IntList)GameProgress.stayA.get(GameProgress.spare0);
		scheduleList.beginIteration();
		
		for(int index = 0; index < scheduleList.size(); ++index) {
			
			if(!scheduleList.isValid(index)) continue;
			GameProgress.spare1 = scheduleList.get(index);
			buildSchedule(GameProgress.spare1);
			
		}
		
		scheduleList.endIteration();
		GameProgress.spare1 = scheduleSaved;
		
		GameProgress.spare0 = prevSlot;
		GameProgress.spare1 = prevObject;
		GameProgress.scratchA = prevState;
		
	}
	
	public static final void computeOffsetCoordinates(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.spare0;
		var prevObject = GameProgress.spare1;
		var prevState = GameProgress.scratchA;
		
		GameProgress.spare0 = slot;
		
		// rotate the base offset by the stored angle, direction depending on the state
		if(((Effect)GameProgress.stateA.get(GameProgress.spare0)).value == 0L) {
			// With stateA 0 the base offset is rotated one way; any other value rotates it the
			// opposite way. Products are formed in long, and each term is divided by SCALE
			// separately, so truncation applies per term. Example: base (2880, 0) with cos 0 and
			// sin 2880 gives (0, 2880) for state 0 and (0, -2880) otherwise.
			GameResources.soundPool.release((Effect)GameProgress.rotatedX.put(GameProgress.spare0, 
					GameResources.getSoundPool().obtain((int)((long)((Effect)GameProgress.baseX.get(GameProgress.spare0)).value*((Effect)GameProgress.rotationCos.get(GameProgress.spare0)).value/SCALE 
					- (long)((Effect)GameProgress.baseY.get(GameProgress.spare0)).value*((Effect)GameProgress.rotationSin.get(GameProgress.spare0)).value/SCALE))));
			GameResources.soundPool.release((Effect)GameProgress.rotatedY.put(GameProgress.spare0, 
					GameResources.getSoundPool().obtain((int)((long)((Effect)GameProgress.baseX.get(GameProgress.spare0)).value*((Effect)GameProgress.rotationSin.get(GameProgress.spare0)).value/SCALE 
					+ (long)((Effect)GameProgress.baseY.get(GameProgress.spare0)).value*((Effect)GameProgress.rotationCos.get(GameProgress.spare0)).value/SCALE))));
		} else {
			GameResources.soundPool.release((Effect)GameProgress.rotatedX.put(GameProgress.spare0, 
					GameResources.getSoundPool().obtain((int)((long)((Effect)GameProgress.baseX.get(GameProgress.spare0)).value*((Effect)GameProgress.rotationCos.get(GameProgress.spare0)).value/SCALE 
					+ (long)((Effect)GameProgress.baseY.get(GameProgress.spare0)).value*((Effect)GameProgress.rotationSin.get(GameProgress.spare0)).value/SCALE))));
			GameResources.soundPool.release((Effect)GameProgress.rotatedY.put(GameProgress.spare0, 
					GameResources.getSoundPool().obtain((int)(0L - (long)((Effect)GameProgress.baseX.get(GameProgress.spare0)).value*((Effect)GameProgress.rotationSin.get(GameProgress.spare0)).value/SCALE 
					+ (long)((Effect)GameProgress.baseY.get(GameProgress.spare0)).value*((Effect)GameProgress.rotationCos.get(GameProgress.spare0)).value/SCALE))));
		}
		
		// The deltas measure the change since the previous call and feed setSize. Only after that
		// is previousX/Y overwritten with the rotated values, so the next call measures from here.
		// Moving that overwrite above the delta computation would make every delta 0.
		GameResources.soundPool.release((Effect)GameProgress.deltaX.put(GameProgress.spare0, 
				GameResources.getSoundPool().obtain((int)((long)((Effect)GameProgress.rotatedX.get(GameProgress.spare0)).value - ((Effect)GameProgress.previousX.get(GameProgress.spare0)).value))));
		GameResources.soundPool.release((Effect)GameProgress.deltaY.put(GameProgress.spare0, 
				GameResources.getSoundPool().obtain((int)((long)((Effect)GameProgress.rotatedY.get(GameProgress.spare0)).value - ((Effect)GameProgress.previousY.get(GameProgress.spare0)).value))));
		GameProgress.store = manager.getSprite(GameProgress.spare0);
		GameFacade.setSize(GameProgress.store, (int)(long)((Effect)GameProgress.deltaX.get(GameProgress.spare0)).value, (int)(long)((Effect)GameProgress.deltaY.get(GameProgress.spare0)).value);
		GameResources.soundPool.release((Effect)GameProgress.previousX.put(GameProgress.spare0, 
				GameResources.getSoundPool().obtain((int)(long)((Effect)GameProgress.rotatedX.get(GameProgress.spare0)).value)));
		GameResources.soundPool.release((Effect)GameProgress.previousY.put(GameProgress.spare0, 
				GameResources.getSoundPool().obtain((int)(long)((Effect)GameProgress.rotatedY.get(GameProgress.spare0)).value)));
		
		GameProgress.spare0 = prevSlot;
		GameProgress.spare1 = prevObject;
		GameProgress.scratchA = prevState;
		
	}
	
	public static final void applySunRate(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.spare0;
		var prevObject = GameProgress.spare1;
		var prevState = GameProgress.scratchA;
		
		GameProgress.spare0 = slot;
		
		// The same gate on progress[83] applies here, this time for layer 15.
		if(GameProgress.progress[83] == 2880L) {
			
			if(GameFacade.checkBounds(15, 0, false)) {
				GameFacade.sendPackedFlag(15, 370, 0, false);
			} else {
				GameFacade.sendLayer(15, 0);
				GameFacade.sendPackedFlag(15, 370, 0, false);
			}
			
		}
		
		GameProgress.spare0 = prevSlot;
		GameProgress.spare1 = prevObject;
		GameProgress.scratchA = prevState;
		
	}
	
	public static final void resetPanelStyles(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.spare0;
		var prevObject = GameProgress.spare1;
		var prevState = GameProgress.scratchA;
		
		GameProgress.spare0 = slot;
		
		// Style slots 0 and 5 to 8 are reset, each with spriteData[6] for both arguments.
		manager.panelAt(GameProgress.spare0).setStyle(0, GameProgress.spriteData[6], GameProgress.spriteData[6]);
		manager.panelAt(GameProgress.spare0).setStyle(5, GameProgress.spriteData[6], GameProgress.spriteData[6]);
		manager.panelAt(GameProgress.spare0).setStyle(6, GameProgress.spriteData[6], GameProgress.spriteData[6]);
		manager.panelAt(GameProgress.spare0).setStyle(7, GameProgress.spriteData[6], GameProgress.spriteData[6]);
		manager.panelAt(GameProgress.spare0).setStyle(8, GameProgress.spriteData[6], GameProgress.spriteData[6]);
		
		GameProgress.spare0 = prevSlot;
		GameProgress.spare1 = prevObject;
		GameProgress.scratchA = prevState;
		
	}
	
	public static final void applyStoredInterval(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.spare0;
		var prevObject = GameProgress.spare1;
		var prevState = GameProgress.scratchA;
		
		GameProgress.spare0 = slot;
		
		// counters[15] passes through ScreenState.tileIndex before it is formatted into content 0.
		manager.panelAt(GameProgress.spare0).setContent(0, GameResources.getAnimationPool().format(ScreenState.tileIndex((long)GameProgress.counters[15])), true);
		
		GameProgress.spare0 = prevSlot;
		GameProgress.spare1 = prevObject;
		GameProgress.scratchA = prevState;
		
	}
	
	public static final void updateViewMode(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.spare0;
		var prevObject = GameProgress.spare1;
		var prevState = GameProgress.scratchA;
		
		GameProgress.spare0 = slot;
		
		// Work is done only when counters[44] differs from the level stored last time, but the
		// store at the end runs either way. The branch is chosen by the previously stored level,
		// not the new one. A jump from 2880 to 11520 therefore only touches style 2. Falling below
		// the stored level writes spriteData[6] into that level's style; rising writes
		// spriteData[22] and [23] into the next style up. MAX_STR treats any change the same way.
		// A stored value that is not one of 2880, 5760, 8640, 11520 or 14400 changes nothing here.
		if((long)GameProgress.counters[44] != ((Effect)GameProgress.stateLevel.get(GameProgress.spare0)).value) {
			
			if(((Effect)GameProgress.stateLevel.get(GameProgress.spare0)).value == MAX_STR) {
				
				manager.panelAt(GameProgress.spare0).setStyle(9, GameProgress.spriteData[6], GameProgress.spriteData[6]);
				var savedObject = GameProgress.spare1;
				// Children get applyWindowMode 0 when a level is left downward and MAX_INT_STR1
				// when it is passed upward. The childrenA or childrenB list is used depending on
				// the level.
				var list = (IntList)GameProgress.childrenA.get(GameProgress.spare0);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.spare1 = list.get(index);
					applyWindowMode(GameProgress.spare1, 0L);
					
				}
				
				list.endIteration();
				GameProgress.spare1 = savedObject;
				
			} else if(((Effect)GameProgress.stateLevel.get(GameProgress.spare0)).value == MAX_INT_STR4) {
				
				if((long)GameProgress.counters[44] < ((Effect)GameProgress.stateLevel.get(GameProgress.spare0)).value) {
					
					manager.panelAt(GameProgress.spare0).setStyle(4, GameProgress.spriteData[6], GameProgress.spriteData[6]);
					
				} else {
					
					manager.panelAt(GameProgress.spare0).setStyle(9, GameProgress.spriteData[22], GameProgress.spriteData[23]);
					var savedObject = GameProgress.spare1;
					var list = (IntList)GameProgress.childrenA.get(GameProgress.spare0);
					list.beginIteration();
					
					for(int index = 0; index < list.size(); ++index) {
						
						if(!list.isValid(index)) continue;
						GameProgress.spare1 = list.get(index);
						applyWindowMode(GameProgress.spare1, MAX_INT_STR1);
						
					}
					
					list.endIteration();
					GameProgress.spare1 = savedObject;
					
				}
				
			} else if(((Effect)GameProgress.stateLevel.get(GameProgress.spare0)).value == MAX_INT_STR3) {
				
				if((long)GameProgress.counters[44] < ((Effect)GameProgress.stateLevel.get(GameProgress.spare0)).value) {
					
					manager.panelAt(GameProgress.spare0).setStyle(3, GameProgress.spriteData[6], GameProgress.spriteData[6]);
					var savedObject = GameProgress.spare1;
					var list = (IntList)GameProgress.childrenB.get(GameProgress.spare0);
					list.beginIteration();
					
					for(int index = 0; index < list.size(); ++index) {
						
						if(!list.isValid(index)) continue;
						GameProgress.spare1 = list.get(index);
						applyWindowMode(GameProgress.spare1, 0L);
						
					}
					
					list.endIteration();
					GameProgress.spare1 = savedObject;
					
				} else {
					
					manager.panelAt(GameProgress.spare0).setStyle(4, GameProgress.spriteData[22], GameProgress.spriteData[23]);
					
				}
				
			} else if(((Effect)GameProgress.stateLevel.get(GameProgress.spare0)).value == MAX_INT_STR2) {
				
				if((long)GameProgress.counters[44] < ((Effect)GameProgress.stateLevel.get(GameProgress.spare0)).value) {
					
					manager.panelAt(GameProgress.spare0).setStyle(2, GameProgress.spriteData[6], GameProgress.spriteData[6]);
					
				} else {
					
					manager.panelAt(GameProgress.spare0).setStyle(3, GameProgress.spriteData[22], GameProgress.spriteData[23]);
					var savedObject = GameProgress.spare1;
					var list = (IntList)GameProgress.childrenB.get(GameProgress.spare0);
					list.beginIteration();
					
					for(int index = 0; index < list.size(); ++index) {
						
						if(!list.isValid(index)) continue;
						GameProgress.spare1 = list.get(index);
						applyWindowMode(GameProgress.spare1, MAX_INT_STR1);
						
					}
					
					list.endIteration();
					GameProgress.spare1 = savedObject;
					
				}
				
			} else if(((Effect)GameProgress.stateLevel.get(GameProgress.spare0)).value == MAX_INT_STR1) {
				
				if((long)GameProgress.counters[44] < ((Effect)GameProgress.stateLevel.get(GameProgress.spare0)).value) {
					
					manager.panelAt(GameProgress.spare0).setStyle(1, GameProgress.spriteData[6], GameProgress.spriteData[6]);
					
				} else {
					
					manager.panelAt(GameProgress.spare0).setStyle(2, GameProgress.spriteData[22], GameProgress.spriteData[23]);
					
				}
				
			}
			
		}
		
		// counters[44] is stored so the next call compares against it, even when no style changed.
		GameResources.soundPool.release((Effect)GameProgress.stateLevel.put(GameProgress.spare0, GameResources.getSoundPool().obtain(GameProgress.counters[44])));
		
		GameProgress.spare0 = prevSlot;
		GameProgress.spare1 = prevObject;
		GameProgress.scratchA = prevState;
		
	}
}
