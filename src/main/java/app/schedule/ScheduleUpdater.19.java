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
		var prevSlot = GameProgress.currentSlot;
		var prevObject = GameProgress.currentObject;
		var prevState = GameProgress.savedIds;
		
		GameProgress.currentSlot = slot;
		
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
		
		GameProgress.currentSlot = prevSlot;
		GameProgress.currentObject = prevObject;
		GameProgress.savedIds = prevState;
		
	}
	
	public static final void updateTimeZoneOffset(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.currentSlot;
		var prevObject = GameProgress.currentObject;
		var prevState = GameProgress.savedIds;
		
		GameProgress.currentSlot = slot;

		// Only one counter is written per call: counters[9] from the left edge when sideState is
		// 0, otherwise counters[10] from the right edge. 28800 is ten SCALE units, and the int
		// cast truncates the long sum.
		if(((Effect)GameProgress.sideState.get(GameProgress.currentSlot)).value == 0L) {
			GameProgress.counters[9] = (int)(Geometry.getX(manager, GameProgress.currentSlot) + 28800L);
		} else {
			GameProgress.counters[10] = (int)((long)Geometry.getX(manager, GameProgress.currentSlot) + Geometry.getWidth(manager, GameProgress.currentSlot) - 28800L);
		}
		
		GameProgress.currentSlot = prevSlot;
		GameProgress.currentObject = prevObject;
		GameProgress.savedIds = prevState;
		
	}
	
	public static final void applyPlanetRate(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.currentSlot;
		var prevObject = GameProgress.currentObject;
		var prevState = GameProgress.savedIds;
		
		GameProgress.currentSlot = slot;
				
		// The same gate on progress[83] applies here as in applyStarRate, this time for layer 12.
		if(GameProgress.progress[83] == 2880L) {
			
			if(GameFacade.checkBounds(12, 0, false)) {
				GameFacade.sendPackedFlag(12, 395, 0, false);
			} else {
				GameFacade.sendLayer(12, 0);
				GameFacade.sendPackedFlag(12, 395, 0, false);
			}
			
		}
		
		GameProgress.currentSlot = prevSlot;
		GameProgress.currentObject = prevObject;
		GameProgress.savedIds = prevState;
		
	}
	
	public static final void layoutObjectLabels(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.currentSlot;
		var prevObject = GameProgress.currentObject;
		var prevState = GameProgress.savedIds;
		
		GameProgress.currentSlot = slot;

		// the leader's phase picks the sprite and its mode
		if((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0L : 
				((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())).value) < MAX_INT_STR2) {
		
			// The phase falls into one of four bands: below 2880, 2880 up to 5760, 5760 up to
			// 8640, and anything above. With stateA 0 the bands use sprite 62 and modes 0, 5, 3,
			// 6. Otherwise they use sprite 95 and modes 6, 0, 5, 3, which is the same cycle
			// shifted back one step. A slot with no leader (first() == -1) counts as phase 0.
			if((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())).value) < MAX_INT_STR1) {
			
				if(((Effect)GameProgress.stateA.get(GameProgress.currentSlot)).value == 0L) {
				
					GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
					GameFacade.drawObject(manager, GameProgress.tmpSprite, 62);
					GameFacade.setMode(GameProgress.tmpSprite, 0, false);
				
				} else {
				
					GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
					GameFacade.drawObject(manager, GameProgress.tmpSprite, 95);
					GameFacade.setMode(GameProgress.tmpSprite, 6, false);
				
				}
			
			} else if(((Effect)GameProgress.stateA.get(GameProgress.currentSlot)).value == 0L) {
				
				GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
				GameFacade.drawObject(manager, GameProgress.tmpSprite, 62);
				GameFacade.setMode(GameProgress.tmpSprite, 5, false);
				
			} else {
				
				GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
				GameFacade.drawObject(manager, GameProgress.tmpSprite, 95);
				GameFacade.setMode(GameProgress.tmpSprite, 0, false);
				
			}
		
		} else if((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0L : 
				((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())).value) < MAX_INT_STR3) {
			
			if(((Effect)GameProgress.stateA.get(GameProgress.currentSlot)).value == 0L) {
				
				GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
				GameFacade.drawObject(manager, GameProgress.tmpSprite, 62);
				GameFacade.setMode(GameProgress.tmpSprite, 3, false);
				
			} else {
				
				GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
				GameFacade.drawObject(manager, GameProgress.tmpSprite, 95);
				GameFacade.setMode(GameProgress.tmpSprite, 5, false);
				
			}
			
		} else if(((Effect)GameProgress.stateA.get(GameProgress.currentSlot)).value == 0L) {
			
			GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
			GameFacade.drawObject(manager, GameProgress.tmpSprite, 62);
			GameFacade.setMode(GameProgress.tmpSprite, 6, false);
			
		} else {
			
			GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
			GameFacade.drawObject(manager, GameProgress.tmpSprite, 95);
			GameFacade.setMode(GameProgress.tmpSprite, 3, false);
			
		}
		
		GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
		// The frame is copied from the leader, or set to 0 when there is none.
		GameFacade.setFrame(manager, GameProgress.tmpSprite, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
				Geometry.getFrame(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first()), false);
		// previousX/Y are seeded from baseX/Y before computeOffsetCoordinates runs, so its first
		// delta is the rotated point minus the base point. Keep these lines ahead of the call
		// below. The Effect handed back by each put goes to the recycler.
		GameResources.soundPool.release((Effect)GameProgress.previousX.put(GameProgress.currentSlot, 
				GameResources.getSoundPool().obtain((int)(long)((Effect)GameProgress.baseX.get(GameProgress.currentSlot)).value)));
		GameResources.soundPool.release((Effect)GameProgress.previousY.put(GameProgress.currentSlot, 
				GameResources.getSoundPool().obtain((int)(long)((Effect)GameProgress.baseY.get(GameProgress.currentSlot)).value)));
		// This centres the sprite on the leader: leaderX + SCALE*(leaderW - ownW)/MAX_INT_STR2 is
		// half the width difference. Example: a leader at x 100 with width 60 and an own width of
		// 20 gives 100 + 2880*40/5760 = 120. Y works the same way with heights. Without a leader
		// the leader terms are 0.
		GameFacade.setPosition(GameProgress.tmpSprite, 
				(int)((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
				Geometry.getX(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())) + SCALE
				*((long)(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
				Geometry.getWidth(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())) - Geometry.getWidth(manager, GameProgress.currentSlot))
				/MAX_INT_STR2), 
				(int)((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
				Geometry.getY(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())) + SCALE
				*((long)(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
				Geometry.getHeight(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())) - Geometry.getHeight(manager, GameProgress.currentSlot))
				/MAX_INT_STR2));
		// rotationCos and rotationSin are stored multiplied by SCALE. computeOffsetCoordinates
		// divides by SCALE again after each product.
		GameResources.soundPool.release((Effect)GameProgress.rotationCos.put(GameProgress.currentSlot, 
				GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(32400L))*SCALE))));
		GameResources.soundPool.release((Effect)GameProgress.rotationSin.put(GameProgress.currentSlot, 
				GameResources.getSoundPool().obtain((int)FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(32400L))*SCALE))));
		computeOffsetCoordinates(GameProgress.currentSlot);
		GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
		GameFacade.queueEvent(37, GameProgress.currentSlot, GameProgress.tmpSprite, 100, true);
		
		GameProgress.currentSlot = prevSlot;
		GameProgress.currentObject = prevObject;
		GameProgress.savedIds = prevState;
		
	}
	
	public static final void adjustListPositions(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.currentSlot;
		var prevObject = GameProgress.currentObject;
		var prevState = GameProgress.savedIds;
		
		GameProgress.currentSlot = slot;
		
		GameFacade.showFrame(manager, GameProgress.currentSlot, true);
		
		// The backward step runs only when stateA is exactly MAX_INT_STR1. Any other value,
		// including 0, takes the forward branch further down.
		if(((Effect)GameProgress.stateA.get(GameProgress.currentSlot)).value == MAX_INT_STR1) {
			
			// advance every member to the phase after the leader's
			if((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())).value) == 0L) {
				
				// This branch steps the phase back one place: 0 wraps to 8640 with mode 6, 2880
				// becomes 0 with mode 0, 5760 becomes 2880 with mode 5, and any other value
				// becomes 5760 with mode 3. The condition is evaluated once, before the loop, so
				// writing the leader's own phase inside the loop does not change which branch
				// runs.
				var savedObject = GameProgress.currentObject;
				var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.currentObject = list.get(index);
					GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
					GameFacade.setMode(GameProgress.tmpSprite, 6, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.currentObject, GameResources.getSoundPool().obtain(8640)));
					
				}
				
				list.endIteration();
				GameProgress.currentObject = savedObject;
				
			} else if((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())).value) == MAX_INT_STR1) {
				
				var savedObject = GameProgress.currentObject;
				var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.currentObject = list.get(index);
					GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
					GameFacade.setMode(GameProgress.tmpSprite, 0, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.currentObject, GameResources.getSoundPool().obtain(0)));
					
				}
				
				list.endIteration();
				GameProgress.currentObject = savedObject;
				
			} else if((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())).value) == MAX_INT_STR2) {
				
				var savedObject = GameProgress.currentObject;
				var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.currentObject = list.get(index);
					GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
					GameFacade.setMode(GameProgress.tmpSprite, 5, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.currentObject, GameResources.getSoundPool().obtain((int)MAX_INT_STR1)));
					
				}
				
				list.endIteration();
				GameProgress.currentObject = savedObject;
				
			} else {
				
				var savedObject = GameProgress.currentObject;
				var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.currentObject = list.get(index);
					GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
					GameFacade.setMode(GameProgress.tmpSprite, 3, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.currentObject, GameResources.getSoundPool().obtain((int)MAX_INT_STR2)));
					
				}
				
				list.endIteration();
				GameProgress.currentObject = savedObject;
				
			}
			
			// Every member gets the same point, because x and y come from the slot's and the
			// leader's geometry, never from the member's own. The cos and sin factors are in SCALE
			// units and are divided back by SCALE. Y is depth minus the leader's height plus one
			// unit.
			var savedObject = GameProgress.currentObject;
			var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
			list.beginIteration();
			
			for(int index = 0; index < list.size(); ++index) {
				
				if(!list.isValid(index)) continue;
				GameProgress.currentObject = list.get(index);
				GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
				GameFacade.setPosition(GameProgress.tmpSprite, 
						(int)(Geometry.getX(manager, GameProgress.currentSlot) + MAX_INT_STR1*(Geometry.getWidth(manager, GameProgress.currentSlot) - 
						(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
						Geometry.getHeight(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first()))
						*FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(COS_LOOKUP_ANGLE))*SCALE)/SCALE + 
						(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
						Geometry.getWidth(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first()))
						*FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(SIN_LOOKUP_ANGLE))*SCALE)/SCALE)/MAX_INT_STR2 - 
						(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
						Geometry.getWidth(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first()))), 
						(int)((long)((Effect)GameProgress.depth.get(GameProgress.currentSlot)).value - 
						(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
						Geometry.getHeight(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())) + MAX_INT_STR1));
				
			}
			
			list.endIteration();
			GameProgress.currentObject = savedObject;
			
		} else {
			
			// This is the forward step: 0 becomes 2880 with mode 5, 2880 becomes 5760 with mode 3,
			// 5760 becomes 8640 with mode 6, and anything else, including 8640, wraps to 0 with
			// mode 0. Across both directions a phase always pairs with the same mode: 0 with 0,
			// 2880 with 5, 5760 with 3, 8640 with 6. Keep that pairing if a branch is edited.
			if((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())).value) == 0L) {
				
				var savedObject = GameProgress.currentObject;
				var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.currentObject = list.get(index);
					GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
					GameFacade.setMode(GameProgress.tmpSprite, 5, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.currentObject, GameResources.getSoundPool().obtain((int)MAX_INT_STR1)));
					
				}
				
				list.endIteration();
				GameProgress.currentObject = savedObject;
				
			} else if((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())).value) == MAX_INT_STR1) {
				
				var savedObject = GameProgress.currentObject;
				var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.currentObject = list.get(index);
					GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
					GameFacade.setMode(GameProgress.tmpSprite, 3, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.currentObject, GameResources.getSoundPool().obtain((int)MAX_INT_STR2)));
					
				}
				
				list.endIteration();
				GameProgress.currentObject = savedObject;
				
			} else if((((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseState.get(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())).value) == MAX_INT_STR2) {
				
				var savedObject = GameProgress.currentObject;
				var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.currentObject = list.get(index);
					GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
					GameFacade.setMode(GameProgress.tmpSprite, 6, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.currentObject, GameResources.getSoundPool().obtain(8640)));
					
				}
				
				list.endIteration();
				GameProgress.currentObject = savedObject;
				
			} else {
				
				var savedObject = GameProgress.currentObject;
				var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.currentObject = list.get(index);
					GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
					GameFacade.setMode(GameProgress.tmpSprite, 0, false);
					GameResources.soundPool.release((Effect)GameProgress.phaseState.put(GameProgress.currentObject, GameResources.getSoundPool().obtain(0)));
					
				}
				
				list.endIteration();
				GameProgress.currentObject = savedObject;
				
			}
			
			// Y matches the other branch. X is slotX + slotW/2, plus half the leader's height
			// times cos, minus half its width times sin. Each term is truncated separately by the
			// integer divisions.
			var savedObject = GameProgress.currentObject;
			var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
			list.beginIteration();
			
			for(int index = 0; index < list.size(); ++index) {
				
				if(!list.isValid(index)) continue;
				GameProgress.currentObject = list.get(index);
				GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
				GameFacade.setPosition(GameProgress.tmpSprite, 
						(int)(Geometry.getX(manager, GameProgress.currentSlot) + SCALE*Geometry.getWidth(manager, GameProgress.currentSlot)/MAX_INT_STR2 + SCALE
						*(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
						Geometry.getHeight(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first()))/MAX_INT_STR2
						*FixedMath.roundKilo(FixedMath.cos(ScreenState.tileIndex(COS_LOOKUP_ANGLE))*SCALE)/SCALE - SCALE
						*(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
						Geometry.getWidth(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first()))/MAX_INT_STR2
						*FixedMath.roundKilo(FixedMath.sin(ScreenState.tileIndex(SIN_LOOKUP_ANGLE))*SCALE)/SCALE), 
						(int)((long)((Effect)GameProgress.depth.get(GameProgress.currentSlot)).value - 
						(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0 : 
						Geometry.getHeight(manager, ((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())) + MAX_INT_STR1));
					
			}
			
			list.endIteration();
			GameProgress.currentObject = savedObject;
						
		}
		
		var savedObject = GameProgress.currentObject;
		var list = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
		list.beginIteration();
		
		for(int index = 0; index < list.size(); ++index) {
			
			if(!list.isValid(index)) continue;
			GameProgress.currentObject = list.get(index);
			// Each phaseOffset becomes one unit minus the leader's phaseOffset, and the leader's
			// value is read again on every iteration. If the leader is visited first, later
			// members read its already updated value. Starting from 0, the leader gets 2880 and
			// the rest get 2880 - 2880 = 0.
			GameResources.soundPool.release((Effect)GameProgress.phaseOffset.put(GameProgress.currentObject, 
					GameResources.getSoundPool().obtain((int)(MAX_INT_STR1 - 
					(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first() == -1 ? 0L : 
					((Effect)GameProgress.phaseOffset.get(((IntList)GameProgress.stayA.get(GameProgress.currentSlot)).first())).value)))));
			GameProgress.tmpSprite = manager.getSprite(GameProgress.currentObject);
			GameFacade.setFlag(GameProgress.tmpSprite, true);
					
		}
		
		list.endIteration();
		GameProgress.currentObject = savedObject;
		
		// This loop runs only after every member's phase, position and phaseOffset are set, so
		// buildSchedule sees finished values for each member.
		var scheduleSaved = GameProgress.currentObject;
		var scheduleList = (IntList)GameProgress.stayA.get(GameProgress.currentSlot);
		scheduleList.beginIteration();
		
		for(int index = 0; index < scheduleList.size(); ++index) {
			
			if(!scheduleList.isValid(index)) continue;
			GameProgress.currentObject = scheduleList.get(index);
			buildSchedule(GameProgress.currentObject);
			
		}
		
		scheduleList.endIteration();
		GameProgress.currentObject = scheduleSaved;
		
		GameProgress.currentSlot = prevSlot;
		GameProgress.currentObject = prevObject;
		GameProgress.savedIds = prevState;
		
	}
	
	public static final void computeOffsetCoordinates(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.currentSlot;
		var prevObject = GameProgress.currentObject;
		var prevState = GameProgress.savedIds;
		
		GameProgress.currentSlot = slot;
		
		// rotate the base offset by the stored angle, direction depending on the state
		if(((Effect)GameProgress.stateA.get(GameProgress.currentSlot)).value == 0L) {
			// With stateA 0 the base offset is rotated one way; any other value rotates it the
			// opposite way. Products are formed in long, and each term is divided by SCALE
			// separately, so truncation applies per term. Example: base (2880, 0) with cos 0 and
			// sin 2880 gives (0, 2880) for state 0 and (0, -2880) otherwise.
			GameResources.soundPool.release((Effect)GameProgress.rotatedX.put(GameProgress.currentSlot, 
					GameResources.getSoundPool().obtain((int)((long)((Effect)GameProgress.baseX.get(GameProgress.currentSlot)).value*((Effect)GameProgress.rotationCos.get(GameProgress.currentSlot)).value/SCALE 
					- (long)((Effect)GameProgress.baseY.get(GameProgress.currentSlot)).value*((Effect)GameProgress.rotationSin.get(GameProgress.currentSlot)).value/SCALE))));
			GameResources.soundPool.release((Effect)GameProgress.rotatedY.put(GameProgress.currentSlot, 
					GameResources.getSoundPool().obtain((int)((long)((Effect)GameProgress.baseX.get(GameProgress.currentSlot)).value*((Effect)GameProgress.rotationSin.get(GameProgress.currentSlot)).value/SCALE 
					+ (long)((Effect)GameProgress.baseY.get(GameProgress.currentSlot)).value*((Effect)GameProgress.rotationCos.get(GameProgress.currentSlot)).value/SCALE))));
		} else {
			GameResources.soundPool.release((Effect)GameProgress.rotatedX.put(GameProgress.currentSlot, 
					GameResources.getSoundPool().obtain((int)((long)((Effect)GameProgress.baseX.get(GameProgress.currentSlot)).value*((Effect)GameProgress.rotationCos.get(GameProgress.currentSlot)).value/SCALE 
					+ (long)((Effect)GameProgress.baseY.get(GameProgress.currentSlot)).value*((Effect)GameProgress.rotationSin.get(GameProgress.currentSlot)).value/SCALE))));
			GameResources.soundPool.release((Effect)GameProgress.rotatedY.put(GameProgress.currentSlot, 
					GameResources.getSoundPool().obtain((int)(0L - (long)((Effect)GameProgress.baseX.get(GameProgress.currentSlot)).value*((Effect)GameProgress.rotationSin.get(GameProgress.currentSlot)).value/SCALE 
					+ (long)((Effect)GameProgress.baseY.get(GameProgress.currentSlot)).value*((Effect)GameProgress.rotationCos.get(GameProgress.currentSlot)).value/SCALE))));
		}
		
		// The deltas measure the change since the previous call and feed setSize. Only after that
		// is previousX/Y overwritten with the rotated values, so the next call measures from here.
		// Moving that overwrite above the delta computation would make every delta 0.
		GameResources.soundPool.release((Effect)GameProgress.deltaX.put(GameProgress.currentSlot, 
				GameResources.getSoundPool().obtain((int)((long)((Effect)GameProgress.rotatedX.get(GameProgress.currentSlot)).value - ((Effect)GameProgress.previousX.get(GameProgress.currentSlot)).value))));
		GameResources.soundPool.release((Effect)GameProgress.deltaY.put(GameProgress.currentSlot, 
				GameResources.getSoundPool().obtain((int)((long)((Effect)GameProgress.rotatedY.get(GameProgress.currentSlot)).value - ((Effect)GameProgress.previousY.get(GameProgress.currentSlot)).value))));
		GameProgress.tmpSprite = manager.getSprite(GameProgress.currentSlot);
		GameFacade.setSize(GameProgress.tmpSprite, (int)(long)((Effect)GameProgress.deltaX.get(GameProgress.currentSlot)).value, (int)(long)((Effect)GameProgress.deltaY.get(GameProgress.currentSlot)).value);
		GameResources.soundPool.release((Effect)GameProgress.previousX.put(GameProgress.currentSlot, 
				GameResources.getSoundPool().obtain((int)(long)((Effect)GameProgress.rotatedX.get(GameProgress.currentSlot)).value)));
		GameResources.soundPool.release((Effect)GameProgress.previousY.put(GameProgress.currentSlot, 
				GameResources.getSoundPool().obtain((int)(long)((Effect)GameProgress.rotatedY.get(GameProgress.currentSlot)).value)));
		
		GameProgress.currentSlot = prevSlot;
		GameProgress.currentObject = prevObject;
		GameProgress.savedIds = prevState;
		
	}
	
	public static final void applySunRate(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.currentSlot;
		var prevObject = GameProgress.currentObject;
		var prevState = GameProgress.savedIds;
		
		GameProgress.currentSlot = slot;
		
		// The same gate on progress[83] applies here, this time for layer 15.
		if(GameProgress.progress[83] == 2880L) {
			
			if(GameFacade.checkBounds(15, 0, false)) {
				GameFacade.sendPackedFlag(15, 370, 0, false);
			} else {
				GameFacade.sendLayer(15, 0);
				GameFacade.sendPackedFlag(15, 370, 0, false);
			}
			
		}
		
		GameProgress.currentSlot = prevSlot;
		GameProgress.currentObject = prevObject;
		GameProgress.savedIds = prevState;
		
	}
	
	public static final void resetPanelStyles(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.currentSlot;
		var prevObject = GameProgress.currentObject;
		var prevState = GameProgress.savedIds;
		
		GameProgress.currentSlot = slot;
		
		// Style slots 0 and 5 to 8 are reset, each with spriteData[6] for both arguments.
		manager.panelAt(GameProgress.currentSlot).setStyle(0, GameProgress.spriteData[6], GameProgress.spriteData[6]);
		manager.panelAt(GameProgress.currentSlot).setStyle(5, GameProgress.spriteData[6], GameProgress.spriteData[6]);
		manager.panelAt(GameProgress.currentSlot).setStyle(6, GameProgress.spriteData[6], GameProgress.spriteData[6]);
		manager.panelAt(GameProgress.currentSlot).setStyle(7, GameProgress.spriteData[6], GameProgress.spriteData[6]);
		manager.panelAt(GameProgress.currentSlot).setStyle(8, GameProgress.spriteData[6], GameProgress.spriteData[6]);
		
		GameProgress.currentSlot = prevSlot;
		GameProgress.currentObject = prevObject;
		GameProgress.savedIds = prevState;
		
	}
	
	public static final void applyStoredInterval(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.currentSlot;
		var prevObject = GameProgress.currentObject;
		var prevState = GameProgress.savedIds;
		
		GameProgress.currentSlot = slot;
		
		// counters[15] passes through ScreenState.tileIndex before it is formatted into content 0.
		manager.panelAt(GameProgress.currentSlot).setContent(0, GameResources.getAnimationPool().format(ScreenState.tileIndex((long)GameProgress.counters[15])), true);
		
		GameProgress.currentSlot = prevSlot;
		GameProgress.currentObject = prevObject;
		GameProgress.savedIds = prevState;
		
	}
	
	public static final void updateViewMode(final int slot) {
		
		var manager = GameScreen.instance.spriteManager;
		var prevSlot = GameProgress.currentSlot;
		var prevObject = GameProgress.currentObject;
		var prevState = GameProgress.savedIds;
		
		GameProgress.currentSlot = slot;
		
		// Work is done only when counters[44] differs from the level stored last time, but the
		// store at the end runs either way. The branch is chosen by the previously stored level,
		// not the new one. A jump from 2880 to 11520 therefore only touches style 2. Falling below
		// the stored level writes spriteData[6] into that level's style; rising writes
		// spriteData[22] and [23] into the next style up. MAX_STR treats any change the same way.
		// A stored value that is not one of 2880, 5760, 8640, 11520 or 14400 changes nothing here.
		if((long)GameProgress.counters[44] != ((Effect)GameProgress.stateLevel.get(GameProgress.currentSlot)).value) {
			
			if(((Effect)GameProgress.stateLevel.get(GameProgress.currentSlot)).value == MAX_STR) {
				
				manager.panelAt(GameProgress.currentSlot).setStyle(9, GameProgress.spriteData[6], GameProgress.spriteData[6]);
				var savedObject = GameProgress.currentObject;
				// Children get applyWindowMode 0 when a level is left downward and MAX_INT_STR1
				// when it is passed upward. The childrenA or childrenB list is used depending on
				// the level.
				var list = (IntList)GameProgress.childrenA.get(GameProgress.currentSlot);
				list.beginIteration();
				
				for(int index = 0; index < list.size(); ++index) {
					
					if(!list.isValid(index)) continue;
					GameProgress.currentObject = list.get(index);
					applyWindowMode(GameProgress.currentObject, 0L);
					
				}
				
				list.endIteration();
				GameProgress.currentObject = savedObject;
				
			} else if(((Effect)GameProgress.stateLevel.get(GameProgress.currentSlot)).value == MAX_INT_STR4) {
				
				if((long)GameProgress.counters[44] < ((Effect)GameProgress.stateLevel.get(GameProgress.currentSlot)).value) {
					
					manager.panelAt(GameProgress.currentSlot).setStyle(4, GameProgress.spriteData[6], GameProgress.spriteData[6]);
					
				} else {
					
					manager.panelAt(GameProgress.currentSlot).setStyle(9, GameProgress.spriteData[22], GameProgress.spriteData[23]);
					var savedObject = GameProgress.currentObject;
					var list = (IntList)GameProgress.childrenA.get(GameProgress.currentSlot);
					list.beginIteration();
					
					for(int index = 0; index < list.size(); ++index) {
						
						if(!list.isValid(index)) continue;
						GameProgress.currentObject = list.get(index);
						applyWindowMode(GameProgress.currentObject, MAX_INT_STR1);
						
					}
					
					list.endIteration();
					GameProgress.currentObject = savedObject;
					
				}
				
			} else if(((Effect)GameProgress.stateLevel.get(GameProgress.currentSlot)).value == MAX_INT_STR3) {
				
				if((long)GameProgress.counters[44] < ((Effect)GameProgress.stateLevel.get(GameProgress.currentSlot)).value) {
					
					manager.panelAt(GameProgress.currentSlot).setStyle(3, GameProgress.spriteData[6], GameProgress.spriteData[6]);
					var savedObject = GameProgress.currentObject;
					var list = (IntList)GameProgress.childrenB.get(GameProgress.currentSlot);
					list.beginIteration();
					
					for(int index = 0; index < list.size(); ++index) {
						
						if(!list.isValid(index)) continue;
						GameProgress.currentObject = list.get(index);
						applyWindowMode(GameProgress.currentObject, 0L);
						
					}
					
					list.endIteration();
					GameProgress.currentObject = savedObject;
					
				} else {
					
					manager.panelAt(GameProgress.currentSlot).setStyle(4, GameProgress.spriteData[22], GameProgress.spriteData[23]);
					
				}
				
			} else if(((Effect)GameProgress.stateLevel.get(GameProgress.currentSlot)).value == MAX_INT_STR2) {
				
				if((long)GameProgress.counters[44] < ((Effect)GameProgress.stateLevel.get(GameProgress.currentSlot)).value) {
					
					manager.panelAt(GameProgress.currentSlot).setStyle(2, GameProgress.spriteData[6], GameProgress.spriteData[6]);
					
				} else {
					
					manager.panelAt(GameProgress.currentSlot).setStyle(3, GameProgress.spriteData[22], GameProgress.spriteData[23]);
					var savedObject = GameProgress.currentObject;
					var list = (IntList)GameProgress.childrenB.get(GameProgress.currentSlot);
					list.beginIteration();
					
					for(int index = 0; index < list.size(); ++index) {
						
						if(!list.isValid(index)) continue;
						GameProgress.currentObject = list.get(index);
						applyWindowMode(GameProgress.currentObject, MAX_INT_STR1);
						
					}
					
					list.endIteration();
					GameProgress.currentObject = savedObject;
					
				}
				
			} else if(((Effect)GameProgress.stateLevel.get(GameProgress.currentSlot)).value == MAX_INT_STR1) {
				
				if((long)GameProgress.counters[44] < ((Effect)GameProgress.stateLevel.get(GameProgress.currentSlot)).value) {
					
					manager.panelAt(GameProgress.currentSlot).setStyle(1, GameProgress.spriteData[6], GameProgress.spriteData[6]);
					
				} else {
					
					manager.panelAt(GameProgress.currentSlot).setStyle(2, GameProgress.spriteData[22], GameProgress.spriteData[23]);
					
				}
				
			}
			
		}
		
		// counters[44] is stored so the next call compares against it, even when no style changed.
		GameResources.soundPool.release((Effect)GameProgress.stateLevel.put(GameProgress.currentSlot, GameResources.getSoundPool().obtain(GameProgress.counters[44])));
		
		GameProgress.currentSlot = prevSlot;
		GameProgress.currentObject = prevObject;
		GameProgress.savedIds = prevState;
		
	}
}
