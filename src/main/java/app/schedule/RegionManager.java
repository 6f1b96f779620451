/*
 * Once per update, computes sixteen edge-crossing flags for the sprites in six fixed groups and
 * reacts to the flags newly set since the previous update, for example by showing a frame,
 * granting a bonus or queueing an event. Results for the current update are held in mapCache, then
 * moved into shiftCache at the end, where they become the baseline for the next update. Sprites
 * registered through cacheGroup are skipped until flushPending evaluates them with force. For a
 * sprite with no stored record, that forced pass records its state without reporting changes. The
 * caches are static, so every instance shares them.
 */
package app.schedule;

import android.util.Log;

import app.level.GameScreen;
import app.core.Bounds;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.IntMap;
import app.core.KeyEnumeration;
import app.core.SpriteObject;
import app.core.Updatable;
import app.core.pool.Effect;
import platforms.media.GameResources;

/**
 * 
 * This is sprite position tracker of the game.
 * 
 *
 */
public final class RegionManager implements Updatable{
		
	public RegionManager(GameScreen client_,SpriteManager world_){
		 // Each bitN field holds the single-bit mask 1 << N; bits 8 to 15 describe the sprite
		 // against the view, bits 0 to 7 against the map.
		 bit15 = 1 << 15;
		 bit14 = 1 << 14;
		 bit13 = 1 << 13;
		 bit12 = 1 << 12;
		 bit11 = 1 << 11;
		 bit10 = 1 << 10;
		 bit9 = 1 << 9;
		 bit8 = 1 << 8;
		 bit7 = 1 << 7;
		 bit6 = 1 << 6;
		 bit5 = 1 << 5;
		 bit4 = 1 << 4;
		 bit3 = 1 << 3;
		 bit2 = 1 << 2;
		 bit1 = 1 << 1;
		 bit0 = 1;
		 
		world = world_;
		client = client_;
		instance = this;
	}
	
	//  frame state storage
	private static final IntMap shiftCache=new IntMap(100,75,1000);
	/**
	 * Ids registered by cacheGroup; only the keys matter, and unforced evaluation skips them
	 * unless the sprite is hidden.
	 */
	private static final IntMap pendingCache=new IntMap(100,75,500);
	/**
	 * Records computed during the current update; a second lookup of the same id in one update
	 * reuses the record, so the changed bits are reported consistently.
	 */
	private static final IntMap mapCache=new IntMap(100,75,1000);
	public static final Object lock = new Object();
	private static RegionManager instance;
	
	private final int bit15 ;
	private final int bit14;
	private final int bit13;
	private final int bit12;
	private final int bit11;
	private final int bit10;
	private final int bit9;
	private final int bit8;
	private final int bit7;
	private final int bit6;
	private final int bit5;
	private final int bit4;
	private final int bit3;
	private final int bit2;
	private final int bit1;
	private final int bit0;
	private SpriteManager world;
	private GameScreen client;
		
	/**
	 * Returns the flags that are set now but were not set in the id's stored record, or 0 when the
	 * sprite is skipped because it is pending. The record packs the current flags in the low 16
	 * bits and the changed flags above them.
	 */
	private int updateFlags(int id, boolean force) {
		int changed = 0;
		int renderState = 0; 

		// the flags are evaluated if the sprite is not pending,
		// if 'force' was given or if the sprite is hidden.
		
		if (!pendingCache.contains(id) 
				|| force || world.getSprite(id).isHidden()) {
			// Already evaluated during this update: return the changed half of the packed record.
			Effect cached = (Effect) mapCache.get(id);
			if (cached!=null) {
				changed = cached.value >>> 16;
			} else {
				/* Recompute render state */
				Bounds renderer = world.getSprite(id).renderer;
				int renderX = renderer.getX();
				int renderY = renderer.getY();
				// The offset is the place in the view (Bounds.getOffsetX/Y is the acceleration).
				int offsetX = renderX - SpriteManager.viewX;
				int offsetY = renderY - SpriteManager.viewY;
				int jaxis=renderer.getWidth();
				int j2=renderer.getHeight();
				
				int mapWidth = GameScreen.instance.mapWidth;
				int mapHeight = GameScreen.instance.mapHeight;
					
					
				// View bits: 14 and 12 mark the left or top edge before the view origin, and 10
				// and 8 the whole sprite before it. 13 and 15 mark the right or bottom edge at or
				// past 1152000 and 691200, and 9 and 11 the whole sprite past them.
				if (offsetX <0) { // left
					renderState |= bit14;
					if(offsetX+jaxis<0){
						renderState |= bit10;
					}
				}
					
				if (offsetY < 0) { // top
					renderState |= bit12;
					if(offsetY+j2<0){
						renderState |= bit8;	
					}
				}
				
				if(offsetX+jaxis >= 1152000){
					renderState |= bit13;
					if(offsetX >= 1152000){
						renderState |= bit9;
					}
				}
				
				if(offsetY+j2 >= 691200){
					renderState |= bit15;
					if(offsetY >= 691200){
						renderState |= bit11;
					}
				}
					
				// Map bits compare raw coordinates with 0 and the screen's map size: 6 and 4 mean
				// partly left or above, and 2 and 0 wholly. 5 and 7 mean partly right or below,
				// and 1 and 3 wholly.
				if (renderX <0) { // screen left
					renderState |= bit6;
					if(renderX+jaxis<0){
						renderState |= bit2;
					}
				}
					
				if (renderY < 0) { // screen top
					renderState |= bit4;
					if(renderY+j2<0){
						renderState |= bit0;
					}
				}
					
				if(renderX+jaxis >= mapWidth){
					renderState |= bit5;
					if(renderX >= mapWidth){
						renderState |= bit1;
					}
				}
					
				if(renderY+j2 >= mapHeight){
					renderState |= bit7;
					if(renderY >= mapHeight){
						renderState |= bit3;
					}
				}
					
				Effect previous = (Effect) shiftCache.get(id);
				// With a stored value of 8 (bit3) and current flags of 10 (bits 3 and 1), changed
				// is 2, so only bit1 is reported.
				if (previous!=null) {
					/* Keep only the flags that were not set before */
					changed = renderState & (~previous.value);
				} else if (!force) {
					// Unforced with no stored record, every current flag counts as new; forced
					// with no stored record, changed stays 0, so the state becomes a silent
					// baseline.
					changed=renderState;
				}
				
				// The packed record is a pooled Effect; it stays in mapCache until update's
				// cleanup moves it into shiftCache.
				cached = ((Effect)GameResources.soundPool.acquire())
						.init(renderState|(changed<<16));
				mapCache.put(id, cached);
			}
		}
		
		return changed;
	}
	
	/*-------------------------------------------------------------------------*/
	public static RegionManager getInstance(){
		return instance;
	}
			
	/*-------------------------------------------------------------------------*/
	public void cacheGroup(final int id) {
		/* Here we store the objects to be evaluated later */
			SpriteObject object=world.getSprite(id);
			// Registration needs both the sprite and its renderer, because evaluation reads the
			// renderer's bounds.
			if (object != null && object.renderer != null) {
				pendingCache.put(id,this);
			}
	}

	/*-------------------------------------------------------------------------*/
	/**
	 * Evaluates the position flags of the sprites in the tracked groups
	 * and reacts to them.
	 */
	@Override
	public void update(long delta) {
		int state;
		String values ="";
		
		// Every group block follows the same pattern: skip entries of -1 and ids with no sprite,
		// evaluate without force, then act on the newly set flags that group checks. An empty
		// group skips the loop.
		GameProgress.scratchA=SpriteManager.groups[496];
		if(GameProgress.scratchA.size==0)
			;
		else{
			for(int n=0;n<GameProgress.scratchA.size;n++){
				if(GameProgress.scratchA.values[n]==-1)
					continue;
				GameProgress.spare1=GameProgress.scratchA.values[n];
				if(world.getSprite(GameProgress.spare1)==null)
					continue;
				values="";
				
				try{
				// Any failure in evaluation is rethrown with the sprite id and its data values
				// appended, in the form ", 3, 0, 12".
				state = updateFlags(GameProgress.spare1,false);
				}catch(Exception e){
					for(int y=0;y<world.getSprite( GameProgress.spare1).data.length;y++){
						values += ", "+(int)world.getSprite( GameProgress.spare1).data[y];
					}
					throw new RuntimeException("Position issue - "+GameProgress.spare1+" groups - "+values);
				}
				if((state&bit3)!=0){
					GameFacade.showFrame(world, GameProgress.spare1,true);
					// spare1 is shared static state; reloading it from the group keeps the later
					// checks in this iteration on the same id if a call above replaced it.
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}	
			}
		}
		
		GameProgress.scratchA=SpriteManager.groups[500];
		if(GameProgress.scratchA.size==0)
			;
		else{
			for(int n=0;n<GameProgress.scratchA.size;n++){
				if(GameProgress.scratchA.values[n]==-1)
					continue;
				GameProgress.spare1=GameProgress.scratchA.values[n];
				if(world.getSprite(GameProgress.spare1)==null)
					continue;
				values="";
				
				try{
				state = updateFlags(GameProgress.spare1,false);
				}catch(Exception e){
					for(int y=0;y<world.getSprite( GameProgress.spare1).data.length;y++){
						values += ", "+(int)world.getSprite( GameProgress.spare1).data[y];
					}
					throw new RuntimeException("Position issue - "+GameProgress.spare1+" groups - "+values);
				}
				// Bits 1, 2 and 3 each apply the same transfer of 0xb40 (2880) from counters[29]
				// to progress[78], grant a bonus and show a frame. A sprite that newly becomes
				// wholly left of and wholly below the map in one update is therefore handled
				// twice.
				if((state&bit1)!=0){
					GameProgress.counters[29]-=0xb40;
					GameProgress.progress[78]+=0xb40;
					ScheduleUpdater.grantBonus(GameProgress.spare1);
					GameFacade.showFrame(world, GameProgress.spare1,true);
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}
				if((state&bit2)!=0){
					GameProgress.counters[29]-=0xb40;
					GameProgress.progress[78]+=0xb40;
					ScheduleUpdater.grantBonus(GameProgress.spare1);
					GameFacade.showFrame(world, GameProgress.spare1,true);
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}
			
				if((state&bit3)!=0){
					GameProgress.counters[29]-=0xb40;
					GameProgress.progress[78]+=0xb40;
					ScheduleUpdater.grantBonus(GameProgress.spare1);
					GameFacade.showFrame(world, GameProgress.spare1,true);
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}
			}
		}
		
		GameProgress.scratchA=SpriteManager.groups[510];
		if(GameProgress.scratchA.size==0)
			;
		else{
			for(int n=0;n<GameProgress.scratchA.size;n++){
				if(GameProgress.scratchA.values[n]==-1)
					continue;
				GameProgress.spare1=GameProgress.scratchA.values[n];
				if(world.getSprite(GameProgress.spare1)==null)
					continue;
				values="";
				
				try{
				state = updateFlags(GameProgress.spare1,false);
				}catch(Exception e){
					for(int y=0;y<world.getSprite( GameProgress.spare1).data.length;y++){
						values += ", "+(int)world.getSprite( GameProgress.spare1).data[y];
					}
					throw new RuntimeException("Position issue - "+GameProgress.spare1+" groups - "+values);
				}
				if((state&bit3)!=0){
					GameFacade.showFrame(world, GameProgress.spare1,true);
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}	
			}
		}
		
		GameProgress.scratchA=SpriteManager.groups[537];
		if(GameProgress.scratchA.size==0)
			;
		else{
			for(int n=0;n<GameProgress.scratchA.size;n++){
				if(GameProgress.scratchA.values[n]==-1)
					continue;
				GameProgress.spare1=GameProgress.scratchA.values[n];
				if(world.getSprite(GameProgress.spare1)==null)
					continue;
				values="";
				
				try{
				state = updateFlags(GameProgress.spare1,false);
				}catch(Exception e){
					for(int y=0;y<world.getSprite( GameProgress.spare1).data.length;y++){
						values += ", "+(int)world.getSprite( GameProgress.spare1).data[y];
					}
					throw new RuntimeException("Position issue - "+GameProgress.spare1+" groups - "+values);
				}
				// The sprite is newly wholly past the 691200 view threshold: log it, queue event
				// 48 with 1500 and the sprite, then zero its scale and offset and clear its flag.
				if((state & bit11)!=0 ){
					Log.i("RegionManager", "fall " + GameProgress.spare1 + " below the view");
					GameProgress.store = world.getSprite(GameProgress.spare1);
					GameFacade.queueEvent(48, GameProgress.spare1, GameProgress.store, 1500, false);
					GameFacade.setScale(GameProgress.store,0, 0);
					GameFacade.setOffset(GameProgress.store,0, 0);
					GameFacade.setFlag(GameProgress.store,false);
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}	
			}
		}
		
		GameProgress.scratchA=SpriteManager.groups[590];
		if(GameProgress.scratchA.size==0)
			;
		else{
			for(int n=0;n<GameProgress.scratchA.size;n++){
				if(GameProgress.scratchA.values[n]==-1)
					continue;
				GameProgress.spare1=GameProgress.scratchA.values[n];
				if(world.getSprite(GameProgress.spare1)==null)
					continue;
				values="";
				
				try{
				state = updateFlags(GameProgress.spare1,false);
				}catch(Exception e){
					for(int y=0;y<world.getSprite( GameProgress.spare1).data.length;y++){
						values += ", "+(int)world.getSprite( GameProgress.spare1).data[y];
					}
					throw new RuntimeException("Position issue - "+GameProgress.spare1+" groups - "+values);
				}
				// Any of bits 0 to 3 means the sprite lies wholly outside the map on some side and
				// shows a frame; each newly set bit triggers its own call.
				if((state&bit0)!=0){
					GameFacade.showFrame(world, GameProgress.spare1,true);
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}
				if((state&bit1)!=0){
					GameFacade.showFrame(world, GameProgress.spare1,true);
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}
			
				if((state&bit2)!=0){
					GameFacade.showFrame(world, GameProgress.spare1,true);
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}
			
				if((state&bit3)!=0){
					GameFacade.showFrame(world, GameProgress.spare1,true);
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}
			}
		}
		
		GameProgress.scratchA=SpriteManager.groups[594];
		if(GameProgress.scratchA.size==0)
			;
		else{
			for(int n=0;n<GameProgress.scratchA.size;n++){
				if(GameProgress.scratchA.values[n]==-1)
					continue;
				GameProgress.spare1=GameProgress.scratchA.values[n];
				if(world.getSprite(GameProgress.spare1)==null)
					continue;
				values="";
				
				try{
					state = updateFlags(GameProgress.spare1,false);
				}catch(Exception e){
					for(int y=0;y<world.getSprite( GameProgress.spare1).data.length;y++){
						values += ", "+(int)world.getSprite( GameProgress.spare1).data[y];
					}
					throw new RuntimeException("Position issue - "+GameProgress.spare1+" groups - "+values);
				}
				if((state&bit3)!=0 ){
					GameFacade.showFrame(world, GameProgress.spare1,true);
					GameProgress.spare1 = GameProgress.scratchA.values[n];
				}
			}
		}
		
		// finished by now. clean up the records
		final KeyEnumeration keys=mapCache.keys();
		// Each record computed this update replaces the id's entry in shiftCache and becomes the
		// next update's baseline; the Effect that put returns goes back to the pool.
		while( keys.hasMoreElements() ){
			final int id=keys.nextKey();
			GameResources.soundPool.release((Effect)shiftCache
					.put(id, mapCache.get(id)));
		}
		
		mapCache.clear();
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void setPaused(boolean disable) {
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	/*-------------------------------------------------------------------------*/
	public void releaseEntry(final int id){
		/* Recycle the stored flags of the sprite */
		GameResources.soundPool.release((Effect)shiftCache.remove(id));
	}
	
	/*-------------------------------------------------------------------------*/
	public final void clearAll() {
		// Drops all stored baselines, current records and pending ids, so every sprite's next
		// unforced evaluation reports all of its current flags.
		shiftCache.clear();
		mapCache.clear();
		pendingCache.clear();
	}
	
	/*-------------------------------------------------------------------------*/
	/**
	 * Evaluate position of the pending sprites
	 */
	public void flushPending(){
		{// get region info for sprites list			
			// Retrieve and parse the position of sprite
			final KeyEnumeration keys=pendingCache.keys();
			// Forced evaluation stores each pending sprite's record in mapCache. If update runs
			// before those records are cleaned up, its lookups return the stored changed bits,
			// which are 0 for sprites with no baseline, so a newly registered sprite fires nothing
			// on its first update.
			while(keys.hasMoreElements()) {
				// get sprite
				updateFlags(keys.nextKey(),true);
			}
			// Clearing the set lets the following updates evaluate these sprites normally.
			pendingCache.clear();
		}
	}

}
