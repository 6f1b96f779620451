/*
 * Keeps every live sprite in a slot vector whose index is the sprite's id, with slot 0 held for
 * the overlay and freed slots reused. Each sprite is also listed in a sorted draw list, in
 * per-type group lists, and in a timer list when its body has more than one entry. A frame runs in
 * this order: update applies a pending pause or resume, updates each non-frozen slot, advances
 * timers and then compacts the lists. Removals wait in a destroy queue until flushDestroyQueue,
 * and queued slots run their per-type handlers in runUpdateQueue, which passes the current slot
 * through the shared GameProgress.spare0, spare1 and store fields. The class also moves the view
 * so that it follows a focus sprite.
 */
package app.schedule;

import app.level.GameScreen;
import app.level.LevelBuilder;
import app.level.Settings;
import app.core.Body;
import app.core.GameFacade;
import app.core.GameProgress;
import app.core.IntList;
import app.core.IntList2;
import app.core.IntMap;
import app.core.Overlay;
import app.core.SpriteObject;
import app.core.Updatable;
import app.core.pool.Effect;

import java.util.Enumeration;
import java.util.Timer;
import java.util.Vector;

import platforms.Android.Canvas2;
import platforms.Android.Screen;
import platforms.Android.SolonGame;
import platforms.media.GameResources;

/**
 * A single instance from getInstance owns all sprite state. It implements Updatable, so it can be
 * driven through the same update and pause calls as the sprites it holds.
 */
public final class SpriteManager implements Updatable
{

    /**
     * Counts the loops that are walking a group right now. While a group's count is above zero,
     * addSprite and removeSprite clone that group before they change it and set the count back to
     * zero, so a loop keeps walking its own unchanged copy.
     */
    public static int[] groupCounters;
    /**
     * Cleared at the start of each update and filled by addSprite, so it holds the slots added
     * since the last update. Only the keys matter, because each value is the shared lock object.
     */
    public static IntMap activeSet;
    /**
     * Created on the first call to getInstance.
     */
    private static SpriteManager instance = null;

    // Member lists of every sprite type
    public static IntList2[] groups = new IntList2[667];

    // Per-type flags: 1 = type settings, 2 = group membership, 8 = update handler,
    // 0x10 = scheduler entries, 0x20 = index tables
    public static final int[] groupFlags = GameProgress.spriteData[72];

	/**
	 * Current view position. getViewX and getViewY read it as the starting point for following the
	 * focus sprite.
	 */
	public static int viewX = 0;
	public static int viewY = 0;
    /**
     * Goes up by one each time setViewX or setViewY actually changes the position.
     */
    public static int changeCount = 0;
    /**
     * With marginX/marginY, this sets the zone the focus sprite can move in without moving the
     * view. The zone starts at view + offset and is margin wide.
     */
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static int marginX = 0;
    public static int marginY = 0;
    /**
     * While this is null, getViewX and getViewY return the stored position unchanged.
     */
    public static SpriteObject focusSprite = null;
    /**
     * When this is true, getViewX and getViewY skip their clamp to the level bounds.
     */
    public static boolean focusLocked = true;
    /**
     * Placeholder value put into activeSet for each key.
     */
    private static Object lock = new Object();

    private Timer timer;

	/**
	 * Focus position from the last syncViewport call. setFocus sets both to Integer.MAX_VALUE,
	 * which no real coordinate equals, so the next sync always recomputes the view.
	 */
	private int lastX;
	private int lastY;
    /**
     * Game state taken at the outermost pause and put back on resume.
     */
    private int saved_state;

    // 1 = running, 2 = pause pending, 4 = resume pending
	public int current_state;

    /**
     * Cleared on every update. Nothing else in this class reads it.
     */
    public boolean dirty;
    /**
     * When this is not null, each sprite in it is unhidden during pause processing and the list is
     * then dropped.
     */
    private Vector paused_sprites;
	/**
	 * Pause nesting depth. Only the first pause saves the state and pauses the viewport. One
	 * resume sets the depth back to zero, whatever it was.
	 */
	private int vp_depth;
	/**
	 * True only while runUpdateQueue is dispatching handlers.
	 */
	public boolean updating;

	/**
	 * One-entry cache for getSprite. When a slot's content changes, it must be reset, or the old
	 * sprite or null for that slot is handed back.
	 */
	private int cached_index;
	private SpriteObject cached_sprite;

	/**
	 * paint draws this list first and backSprites after it, so sprites in backSprites appear on
	 * top. setSpriteOrder keeps each sprite in at most one of the two lists.
	 */
	public Vector frontSprites;
	public Vector backSprites;
	/**
	 * Slots whose bodies are advanced each frame by expireTimers. A slot is added when its body
	 * has more than one entry.
	 */
	private IntList2 timers;

    private Vector sprites;
    /**
     * Slots freed by removeSprite. addSprite takes them from the end, so the most recently freed
     * slot is reused first.
     */
    private IntList2 freeSlots;
    /**
     * Slots waiting for flushDestroyQueue. If the first entry is Integer.MAX_VALUE, the flush
     * clears everything instead.
     */
    private IntList2 destroyQueue;
    /**
     * Slots to run in runUpdateQueue. queueUpdate keeps each slot in it only once.
     */
    private IntList2 updateQueue;

    /**
     * Set only through setFixedX/setFixedY. syncViewport sets both to zero when there is no focus
     * sprite.
     */
    private int fixedX;
	private int fixedY;

    /**
     * Also stored in slot 0 of sprites, so it receives update and pause calls with the sprites.
     */
    private Overlay overlay;

	/**
	 * Points to this instance. The handlers in runUpdateQueue use it to look up sprites.
	 */
	private SpriteManager self;

	/**
	 * The group lists are built before clearAll runs. clearAll then puts the null placeholder into
	 * slot 0, which setOverlay depends on.
	 */
	private SpriteManager() {

		this.current_state = 1;
        dirty = false;
        this.paused_sprites = null;

		vp_depth = 0;
        updating = false;
		cached_index=-1;
		cached_sprite=null;
		frontSprites = new Vector();
		backSprites = new Vector();
		timers = new IntList2();

		sprites = new Vector();
		freeSlots = new IntList2(256);
		destroyQueue = new IntList2(128);
		updateQueue = new IntList2(128);
        fixedX = 0;
		fixedY = 0;
        overlay = null;
        self = this;

		// Replaces every group list, so each type starts with no members.
		for(int i=0;i<groups.length;i++) {
			groups[i] = new IntList2(32);
		}

		SpriteManager.activeSet = new IntMap();

        setTimer(new Timer());

        // At this point no overlay and no sprites exist, so this only empties the lists and
        // reserves slot 0.
        clearAll();

        // Initialize group activity counters
        SpriteManager.groupCounters = new int[groups.length];

    }

    private void setTimer(Timer timer) {
        this.timer = timer;
    }

    /**
     * Keeps the list in ascending sortKey order. A sprite whose key equals existing keys goes
     * after them, so sprites with equal keys keep the order they were added in. Key
     * Integer.MAX_VALUE, or an empty list, simply appends.
     */
    private static final void insertSorted(Vector src, SpriteObject sprite)
	{

        if(src.size()== 0 || sprite.renderer.sortKey() == Integer.MAX_VALUE) {
            src.addElement(sprite);
            return;
        }

		int count = src.size();
		int mid = 0;
		int over, under;
		int check = sprite.renderer.sortKey();

        // A key smaller than the first one goes to the front, so the search below needs no case
        // for the lower end.
        if(check < ((SpriteObject) src.elementAt(0)).renderer.sortKey()) {
            src.insertElementAt(sprite,0);
            return;
        }

        // A key that is not smaller than the last one is appended. This means the search only runs
        // when the last key is strictly greater than check, so an equal match is never the last
        // index and elementAt(mid+1) stays in range.
        if(check < ((SpriteObject) src.elementAt(src.size() - 1)).renderer.sortKey()) {
            over = 0;
            under = count;
            int comp = 0;

            while (over < under) {

                mid = (over + under) / 2;

                comp = ((SpriteObject) src.elementAt(mid)).renderer.sortKey();

                if(check < comp){
                    under = mid;
                }else if(check > comp){
                    over = mid+1;
                }else{
                    // On a match, the search moves right while the next key is also equal, so the
                    // insert point ends up after the last equal key. Example: in keys [1,3,3,7],
                    // inserting 3 gives mid=2; key 7 follows it, so the loop breaks and the sprite
                    // goes in at index 3.
                    if(check == ((SpriteObject) src.elementAt(mid+1)).renderer.sortKey()){
                        over = mid+1;
                    }else{
                        break;
                    }
                }
            }

            // If the loop ended by narrowing, mid is the last index probed. Example: inserting 5
            // into [1,3,3,7] probes mid=2 (key 3, go right) and then mid=3 (key 7, go left). The
            // loop ends with comp=7, so the sprite goes in at index 3, giving [1,3,3,5,7].
            src.insertElementAt(sprite,(check>=comp)?mid+1:mid);
        } else {
            src.addElement(sprite);
        }

	}

    /**
     * The order matters. Pause or resume is applied before any sprite updates, activeSet is
     * emptied before new additions, and the lists are compacted only after every loop over them in
     * this frame has finished.
     */
    @Override
    public void update(long delta) {

    	if (dirty)
        {
            dirty = false;
        }

		//Process deferred state changes
		processStateChange();

        activeSet.clear();

        updateSprites(delta);

        //Expire timers
        expireTimers(delta);

        //Compact sprite and group vectors
		int group_size = groups.length;

		// Compaction happens here, after updateSprites and expireTimers, so none of these lists is
		// compacted while a loop in this frame is walking it.
		freeSlots.compact();
		freeSlots.trim();

		timers.compact();
		timers.trim();

		for(int i=0;i<group_size;i++)
			if(groups[i] != null) {
				groups[i].compact();
				groups[i].trim();
			}

	}

	/**
	 * Only works on linked bodies. It adds or removes a body entry and keeps the slot in the timer
	 * list exactly while the body needs advancing. Before the change, that means more than one
	 * entry or pinned. After an insert, it always holds. After a removal, it means more than one
	 * entry.
	 */
	public void setSpriteFlag(SpriteObject sprite, int index, boolean flag, boolean is_timer)
	{

		if(sprite.renderer.body.isLinked()) {
			/* Flag was modified; check if offset is moved out of timers list or in */
			boolean old_temp = sprite.renderer.body.size()>1 || sprite.renderer.body.pinned;
			boolean new_temp = true;
			if(flag){
				sprite.renderer.body.insertAt(index,is_timer);
			} else {
				sprite.renderer.body.removeAt(index);
				new_temp = sprite.renderer.body.size()>1;
			}

			// Only a change in scheduling status touches the timer list. Otherwise the slot is
			// already where it belongs.
			if(old_temp && !new_temp)
				timers.removeValue(spriteIndex(sprite));
			else if(!old_temp && new_temp)
				scheduleItem(spriteIndex(sprite));
		}
	}

	/**
	 * Taking the sprite out of both lists before the sorted insert keeps it in at most one list.
	 * true moves it to backSprites, which is drawn last, and false moves it to frontSprites.
	 */
	public void setSpriteOrder(SpriteObject sprite, boolean direction)
	{
        if(direction) {
            frontSprites.removeElement(sprite);
			backSprites.removeElement(sprite);
			insertSorted(backSprites, sprite);
		} else {
            backSprites.removeElement(sprite);
			frontSprites.removeElement(sprite);
			insertSorted(frontSprites, sprite);
		}

	}

	/**
	 * The previous overlay is released before it is replaced. Writing to slot 0 needs the
	 * placeholder that clearAll adds.
	 */
	public void setOverlay(Overlay overlay)
	{

        if(this.overlay != null) {
            this.overlay.release();
        }

        this.overlay = overlay;
		sprites.setElementAt(this.overlay, 0);

	}

	/**
	 * Creates the instance on the first call. Its constructor builds the groups, the timer and the
	 * reserved slot 0.
	 */
	public static SpriteManager getInstance()
	{
		SpriteManager spriteManager=instance;
		if(spriteManager==null)
			spriteManager=instance = new SpriteManager();
		return spriteManager;
	}

	/**
	 * Works out the horizontal view that keeps the focus sprite inside the dead zone, but does not
	 * store it. Example: with viewX=100, offsetX=50 and marginX=200, a sprite spanning 120..150
	 * gives 120-50=70. One spanning 370..400 passes 350 and gives 400-50-200=150. One spanning
	 * 300..330 leaves 100 unchanged.
	 */
	public static int getViewX()
	{

		if (SpriteManager.focusSprite == null)
        {
			return viewX;
		}

		int newPos;
		int left;
        int right;

        GameScreen game = GameScreen.instance;

		left = SpriteManager.focusSprite.renderer.left();
		right = SpriteManager.focusSprite.renderer.left() + SpriteManager.focusSprite.renderer.width();

        newPos = viewX;

        if (left < viewX + (offsetX))
        {

            newPos = left - (offsetX);

        } else if (right > viewX + (offsetX) + marginX) {

            newPos = right - offsetX - marginX;

        }

        // The clamp applies only when focusLocked is false and timeEnd is at least 1152000. The
        // result is kept between 0 and timeEnd-1152000.
        if(!SpriteManager.focusLocked && game.timeEnd >= 1152000){
			if(newPos + 1152000 > game.timeEnd)
                newPos = game.timeEnd - 1152000;
            if(newPos < 0)
				newPos = 0;
		}

		return newPos;
	}

	/**
	 * The vertical version of getViewX. It uses top and height, offsetY/marginY, and clamps
	 * against dayEnd with 691200 instead.
	 */
	public static int getViewY()
	{
		if (SpriteManager.focusSprite == null)
        {
			return viewY;
		}

		int newPos;
		int top;
        int bottom;

        GameScreen game = GameScreen.instance;

		top = SpriteManager.focusSprite.renderer.top();
		bottom = SpriteManager.focusSprite.renderer.top() + SpriteManager.focusSprite.renderer.height();

        newPos = viewY;

        if (top < viewY + (offsetY))
        {

            newPos = top - (offsetY);

        } else if (bottom > viewY + (offsetY) + marginY) {

            newPos = bottom - offsetY - marginY;

        }

		if(!SpriteManager.focusLocked && game.dayEnd >= 691200){
			if(newPos + 691200 > game.dayEnd)
				newPos = game.dayEnd - 691200;
			if(newPos < 0)
				newPos = 0;
		}

		return newPos;

	}

	/**
	 * Changes the view and counts the change only when the position is actually different, and
	 * refreshes layers on request. It returns false in every case.
	 */
	private boolean setViewX(int newPos, boolean refresh)
	{

		if(viewX != newPos)
		{
			viewX = newPos;
			changeCount++;
			GameScreen game = GameScreen.instance;

			if(refresh)
				refreshLayers();
		}
		return false;
	}

	private boolean setViewY(int newPos, boolean refresh)
	{

		if(viewY != newPos)
		{
			viewY = newPos;
			changeCount++;
			if(refresh)
				refreshLayers();
		}
		return false;
	}

	/**
	 * Sets the overlay's offset to zero. When a focus sprite exists, it also sets the renderer
	 * offset of every other sprite to zero. With no focus sprite, only the overlay is reset.
	 */
	private void refreshLayers()
	{
		int i_size = sprites.size();

		if(overlay != null) {
			overlay.setOffset(0,0);
		}

		for(int i=0;i<i_size;i++){
			Updatable get = (Updatable) sprites.elementAt(i);
			if(get != null && get != SpriteManager.focusSprite
				&& SpriteManager.focusSprite != null && (get instanceof SpriteObject) && ((SpriteObject) get).renderer != null)
					/* If sprite is not focus sprite */
				((SpriteObject)get).renderer.setOffset(0,0);
		}
	}

	/**
	 * Does not check for duplicates. Callers add a slot only when it changes from unscheduled to
	 * scheduled.
	 */
	private void scheduleItem(int index) {
		this.timers.add(index);
	}

    /**
     * Applies a pause or resume that was requested through current_state. It runs from update, so
     * the change takes effect between frames and not partway through a sprite update.
     */
    private void processStateChange()
    {

    	if(current_state == 2)
        {

            // This calls the boolean overload defined below, which pauses each sprite. It is not
            // Object.notifyAll, so no monitor is needed.
            this.notifyAll(true);

            // Only the outermost pause records the game state and pauses the viewport. A nested
            // pause must not overwrite the state that resume will put back.
            if(vp_depth == 0)
            {
				saved_state = GameScreen.instance.gameState;
				ViewportManager.getInstance().pause();
			}

			vp_depth++;

            if(paused_sprites != null)
            {
                Enumeration spriteEnum = paused_sprites.elements();

                while(spriteEnum.hasMoreElements())
                {
                    SpriteObject temp = (SpriteObject)spriteEnum.nextElement();
                    temp.setHidden(false);
                }

                paused_sprites = null;
            }

            TimerDispatcher.getInstance().suspendHidden();

			current_state = 1;

        } else if (current_state == 4) {

        	// Resume sets the depth to zero and puts back the state saved at the outermost pause,
        	// whatever the depth was.
        	this.notifyAll(false);

        	TimerDispatcher.getInstance().resumeDeferred();

            GameScreen.instance.gameState = saved_state;
			vp_depth = 0;
			current_state = 1;
			ViewportManager.getInstance().stop();

        }
    }

	/**
	 * Reusing a freed slot resets the getSprite cache. Example: after slot 5 is freed and looked
	 * up, the cache holds (5, null). Without the reset, the sprite reused into slot 5 would be
	 * read back as null.
	 */
	public int addSprite(SpriteObject sprite){

		//Add to data vector; reuse unassigned positions if possible
		int index;

		if (freeSlots.size == 0) {
			sprites.addElement(sprite);
			index = sprites.size() - 1;
		}else{
			index = freeSlots.values[freeSlots.size-1];
			freeSlots.removeAt(freeSlots.size-1);
            sprites.setElementAt(sprite, index);
            cached_sprite = null;
            cached_index = -1;
		}

		//Add to draw list
      	if (sprite.renderer !=null) {

            // New sprites go into the front list. Its sort key decides their place, and
            // setSpriteOrder can move them later.
            insertSorted(frontSprites, sprite);

			if(sprite.renderer.body != null && sprite.renderer.body.size()>1)
				scheduleItem(index);
		}

		//Add to group vectors
        int i = sprite.data.length - 1;

        // Types are taken from the last entry to the first, the same direction removeSprite and
        // runUpdateQueue use. Each type must be below the 667 group count.
        for(;i>=0;i--)
        {

            short type = sprite.data[i];

            //Group membership
            if ((groupFlags[type] & 0x02) != 0)
            {
                	//Build group
 			        if (groups[type] == null)
                        groups[type] = new IntList2(32);

                    // A loop is walking this group, so it gets a fresh copy to change. The copy is
                    // stored and the counter is reset, so the loop still works on the old list.
                    if(groupCounters[type] > 0) {
                        groups[type] = groups[type].clone();
                        groupCounters[type] = 0;
                    }

                    groups[type].add(index);

            }

            //Initialize variables
            if ((groupFlags[type] & 1) != 0)
            {

				LevelBuilder.applyTypeSettings(type, index, sprite);
            }

        }

		// Marks the slot as added since the last update.
		if(!activeSet.containsKey(index))
            activeSet.put(index, lock);

		return index;
	}

    /**
     * An empty queue takes any value, including the Integer.MAX_VALUE clear-all flag, which only
     * counts as the first entry. When the first entry is that flag, later requests are dropped,
     * because everything will be cleared. Duplicates are ignored.
     */
    public void queueRemoval(int index)
    {

        if(destroyQueue.size == 0 ||
                (destroyQueue.values[0] != Integer.MAX_VALUE && !destroyQueue.contains(index)))
            destroyQueue.add(index);

	}

	/**
	 * Limits drawing to the screen before painting.
	 */
	public void paintFrame(Canvas2 canvas, int sky_color) {

		canvas.clipRect(0, 0, Settings.screenWidth, Settings.screenHeight);
		paint(canvas, sky_color);

	}

    @Override
    public void notifyPause(boolean pause)
	{

	}

    @Override
    public boolean isFrozen() {
        return false;
    }

    /**
     * True only when the slot holds a sprite whose serial equals tag. An empty slot gives false. A
     * slot past the end of the vector throws.
     */
    public boolean hasFlag(int slot, int tag)
	{
		SpriteObject get = (SpriteObject)sprites.elementAt(slot);

		return get != null ? get.serial == tag : false;
	}

	/**
	 * Linear search using Vector.indexOf. It returns -1 when the sprite is not stored.
	 */
	public int spriteIndex(SpriteObject object)
	{
		return sprites.indexOf(object);
	}

    public void queueUpdate(int i)
	{

        if(!updateQueue.contains(i))
            updateQueue.add(i);

	}

	/**
	 * setViewX returns false, so setViewY always runs as well. Both skip their own refresh so that
	 * layers are refreshed once, after both axes are set.
	 */
	public void setViewPos(int x,int y)
	{
		if(!setViewX(x, false))
			setViewY(y, false);
		refreshLayers();
	}

    /**
     * The size is read once, so only the slots scheduled when the call starts are advanced. Empty
     * slots and hidden sprites are skipped, and hidden sprites do not advance. When advance
     * returns false, the slot is removed from the timer list.
     */
    public void expireTimers(long delta) {

		int group_size = timers.size;

		for(int index = 0; index < group_size; index++)
		{
			if(timers.values[index] != -1) {

                //Fetch target sprite
				SpriteObject get = getSprite(timers.values[index]);

                if(get == null || get.isHidden()) continue;

                boolean result = get.renderer.body.advance(delta);

                //Expired timer
                if(!result)
                    timers.removeValue(timers.values[index]);

			}
		}
	}

	/**
	 * The MAX_VALUE sentinels make the next syncViewport call recompute the view. momentum is
	 * stored as focusLocked, so passing true turns off bounds clamping.
	 */
	public void setFocus(SpriteObject sprite, boolean momentum)
	{
		SpriteManager.focusSprite = sprite;
		SpriteManager.focusLocked = momentum;
		lastX = Integer.MAX_VALUE;
		lastY = Integer.MAX_VALUE;
	}

	public void paint(Canvas2 canvas, int sky_color) {

		// The color is set only when there is no overlay or the overlay is visible.
		if(overlay == null || overlay.isVisible()) {
			canvas.setColor(sky_color);
			canvas.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);
		}

		if(overlay != null) {
			overlay.getLayer().draw(canvas);
		}

		// The order sets the layering. The overlay is drawn first, then frontSprites, then
		// backSprites, and each one paints over the ones before it.
		paintList(canvas, frontSprites);
        paintList(canvas,backSprites);

        Screen.flusher.flush();

	}

	/**
	 * Every entry needs a renderer. addSprite only adds sprites with one to the draw lists.
	 */
	private static final void paintList(Canvas2 g, Vector list)
	{

		int groupCount = list.size();

		for(int i=0;i<groupCount;i++)
        {

			SpriteObject object = (SpriteObject)list.elementAt(i);

    	    object.renderer.draw(g);

		}
	}

	/**
	 * Sends the pause flag to every occupied slot, including the overlay in slot 0.
	 */
	public void notifyAll(boolean state) {

		Enumeration e = sprites.elements();

		while(e.hasMoreElements()){

			Updatable object = (Updatable)e.nextElement();

			if(object != null)
                object.notifyPause(state);
        }

    }

    /**
     * Sprites are removed from slot 1 onward because slot 0 is the overlay, which has already been
     * released. removeSprite pushes each slot onto freeSlots, so freeSlots is cleared afterwards,
     * once the vector is emptied. The null placeholder is then put back into slot 0.
     */
    public void clearAll() {

        if(overlay != null) {
            overlay.release();
            overlay = null;
        }

        for(int i=1;i<sprites.size();i++)
            if (sprites.elementAt(i) != null)
    			removeSprite(i);

        sprites.removeAllElements();
        freeSlots.clear();
        timers.clear();
        destroyQueue.clear();

        // Slot 0 is reserved for the overlay
        sprites.addElement(null);

        cached_sprite=null;
        cached_index=-1;

    }

    /**
     * Throws when the slot is empty or past the end. Otherwise it returns the sprite's parts to
     * their pools, takes it out of the draw lists, timers, focus and slot vector, and frees the
     * slot for reuse. Then, for each type the sprite has, it undoes what addSprite and the
     * per-type tables recorded.
     */
    public void removeSprite(int index)
    {

		SpriteObject target = getSprite(index);

		if(target == null){
			throw new IllegalArgumentException("element does not exist in sprite vector");
		}

		// View, renderer, animation and the sprite itself go back to their resource pools, each
		// under its own pool id.
		if(target.renderer != null){
			if(target.view !=null){
				GameResources.recycleObject(target.view, 1);
			}
			GameResources.recycleObject(target.renderer, 0);
		}
		if(target.animation != null){
			GameResources.recycleObject(target.animation, 3);
		}

        GameResources.recycleObject(target, 2);
        this.backSprites.removeElement(target);
        this.frontSprites.removeElement(target);

		/*Removal from schedule list*/

		if(target.renderer != null){
			if(target.renderer.body != null){
				this.timers.removeValue(index);
			}
		}
        // Clearing the focus also sets lastX/lastY to the sentinels, so the view stops following
        // the removed sprite.
        if (SpriteManager.focusSprite == target)
            setFocus(null, false);

		sprites.setElementAt(null, index);
        freeSlots.add(index);

        TimerDispatcher.getInstance().cancelTimers(index);

		if(target.data != null){
			boolean scheduler_released = false;
			boolean region_released = false;

			for(int i = target.data.length-1; i >= 0; i--){
				if ((groupFlags[target.data[i]] & 0x02) != 0)
				{
					if(groups[target.data[i]] == null)
                        throw new RuntimeException("Group " + target.data[i] + " doesn't exist although it should!");

                    // Same copy-on-write as in addSprite. A group that is being walked is cloned
                    // before the slot is removed from it.
                    if(groupCounters[target.data[i]] > 0) {
                        groups[target.data[i]] = groups[target.data[i]].clone();
                        groupCounters[target.data[i]] = 0;
                    }

                    groups[target.data[i]].removeValue(index);

				}

				if ((groupFlags[target.data[i]] & 1) != 0) {
					LevelBuilder.dispatch(target.data[i], index, target);
			    }

                /*Release scheduler entries once*/
		    	if (!scheduler_released && (groupFlags[target.data[i]] & 0x10) != 0) {
	    		    TileScheduler.getInstance().removeEntriesFor(index);
				    scheduler_released = true;
			    }

                /*Release collision entries once*/
			    if (!region_released) {
			        if ((groupFlags[target.data[i]] & 0x40) == 0) {
			        }
			        RegionManager.getInstance().releaseEntry(index);
		    	    region_released = true;
			    }

                //Free index arrays
				if ((groupFlags[target.data[i]] & 0x20) != 0)
				{
				if (target.data[i] == 317){GroupTables.group317a.release(index);}
				if (target.data[i] == 317){GroupTables.group317b.release(index);}
				if (target.data[i] == 498){GroupTables.group498c.release(index);}
				if (target.data[i] == 500){GroupTables.group500d.release(index);}
				if (target.data[i] == 455){GroupTables.group455e.release(index);}
				if (target.data[i] == 455){GroupTables.group455f.release(index);}
				if (target.data[i] == 455){GroupTables.group455g.release(index);}
				if (target.data[i] == 509){GroupTables.group509h.release(index);}
				if (target.data[i] == 118){GroupTables.group118i.release(index);}
				if (target.data[i] == 118){GroupTables.group118j.release(index);}
				if (target.data[i] == 118){GroupTables.group118k.release(index);}
				if (target.data[i] == 118){GroupTables.group118l.release(index);}
				if (target.data[i] == 118){GroupTables.group118m.release(index);}
				if (target.data[i] == 118){GroupTables.group118n.release(index);}
				if (target.data[i] == 118){GroupTables.group118o.release(index);}
				if (target.data[i] == 118){GroupTables.group118p.release(index);}
				if (target.data[i] == 118){GroupTables.group118q.release(index);}
				if (target.data[i] == 369){GroupTables.group369r.release(index);}
				if (target.data[i] == 369){GroupTables.group369s.release(index);}
				if (target.data[i] == 369){GroupTables.group369t.release(index);}
				if (target.data[i] == 524){GroupTables.group524u.release(index);}
				if (target.data[i] == 532){GroupTables.group532v.release(index);}
				if (target.data[i] == 533){GroupTables.group533w.release(index);}
				if (target.data[i] == 537){GroupTables.group537x.release(index);}
				if (target.data[i] == 449){GroupTables.group449y.release(index);}
				if (target.data[i] == 378){GroupTables.group378z.release(index);}
				if (target.data[i] == 378){GroupTables.group378A.release(index);}
				if (target.data[i] == 378){GroupTables.group378B.release(index);}
				if (target.data[i] == 120){GroupTables.group120C.release(index);}
				if (target.data[i] == 120){GroupTables.group120D.release(index);}
				if (target.data[i] == 556){GroupTables.group556E.release(index);}
				if (target.data[i] == 556){GroupTables.group556F.release(index);}
				if (target.data[i] == 121){GroupTables.group121G.release(index);}
				if (target.data[i] == 121){GroupTables.group121H.release(index);}
				if (target.data[i] == 121){GroupTables.group121I.release(index);}
				if (target.data[i] == 563){GroupTables.group563J.release(index);}
				if (target.data[i] == 563){GroupTables.group563K.release(index);}
				if (target.data[i] == 563){GroupTables.group563L.release(index);}
				if (target.data[i] == 563){GroupTables.group563M.release(index);}
				if (target.data[i] == 563){GroupTables.group563N.release(index);}
				if (target.data[i] == 564){GroupTables.group564O.release(index);}
				if (target.data[i] == 564){GroupTables.group564P.release(index);}
				if (target.data[i] == 564){GroupTables.group564Q.release(index);}
				if (target.data[i] == 564){GroupTables.group564R.release(index);}
				if (target.data[i] == 564){GroupTables.group564S.release(index);}
				if (target.data[i] == 564){GroupTables.group564T.release(index);}
				if (target.data[i] == 566){GroupTables.group566U.release(index);}
				if (target.data[i] == 568){GroupTables.group568V.release(index);}
				if (target.data[i] == 117){GroupTables.group117W.release(index);}
				if (target.data[i] == 117){GroupTables.group117X.release(index);}
				if (target.data[i] == 573){GroupTables.group573Y.release(index);}
				if (target.data[i] == 573){GroupTables.group573Z.release(index);}
				if (target.data[i] == 573){GroupTables.group573aa.release(index);}
				if (target.data[i] == 573){GroupTables.group573ab.release(index);}
				if (target.data[i] == 447){GroupTables.group447ac.release(index);}
				if (target.data[i] == 447){GroupTables.group447ad.release(index);}
				if (target.data[i] == 447){GroupTables.group447ae.release(index);}
				if (target.data[i] == 575){GroupTables.group575af.release(index);}
				if (target.data[i] == 575){GroupTables.group575ag.release(index);}
				if (target.data[i] == 575){GroupTables.group575ah.release(index);}
				if (target.data[i] == 444){GroupTables.group444ai.release(index);}
				if (target.data[i] == 444){GroupTables.group444aj.release(index);}
				if (target.data[i] == 444){GroupTables.group444ak.release(index);}
				if (target.data[i] == 235){GroupTables.group235al.release(index);}
				if (target.data[i] == 235){GroupTables.group235am.release(index);}
				if (target.data[i] == 235){GroupTables.group235an.release(index);}
				if (target.data[i] == 235){GroupTables.group235ao.release(index);}
				if (target.data[i] == 235){GroupTables.group235ap.release(index);}
				if (target.data[i] == 583){GroupTables.group583aq.release(index);}
				if (target.data[i] == 589){GroupTables.group589ar.release(index);}
				if (target.data[i] == 594){GroupTables.group594as.release(index);}
				if (target.data[i] == 594){GroupTables.group594at.release(index);}
				if (target.data[i] == 660){GroupTables.group660au.release(index);}
                }
			}
		}

		/*Make sprite view undraw itself.*/

        if(target.renderer != null)
    		target.renderer.refresh();
	}

	/**
	 * The size is read once, so slots added during these updates wait for the next frame. Slot 0
	 * is updated too when it holds an overlay that is not frozen.
	 */
	public void updateSprites(long delta) {

		Updatable temp;

		int group_size = sprites.size();

		for(int i=0;i<group_size;i++)
        {
      		temp = (Updatable)sprites.elementAt(i);

    	   	if(temp == null || temp.isFrozen()) continue;

            temp.update(delta);

  		}

    }

    /**
     * A cache hit returns at once, without checking the range. An index at or past the end returns
     * null and leaves the cache as it was. A negative index that is not cached makes elementAt
     * throw.
     */
    public SpriteObject getSprite(int index) {

        if(index == cached_index)
            return cached_sprite;

        if(sprites.size() <= index)
            return null;

        cached_index = index;

        cached_sprite = (SpriteObject) sprites.elementAt(index);

        return cached_sprite;

    }

	/**
	 * Clear-all applies only when the flag is the first entry. Otherwise each entry that is not -1
	 * is removed.
	 */
	public void flushDestroyQueue() {

		if(destroyQueue.size > 0) {
			if (destroyQueue.values[0] != Integer.MAX_VALUE) {
				for (int i = 0; i < destroyQueue.size; i++) {
					if (destroyQueue.values[i] != -1)
						removeSprite(destroyQueue.values[i]);
				}
			} else {
				clearAll();
			}
		}

		destroyQueue.clear();

        // removeSprite leaves the removed sprite in the getSprite cache, so the cache is reset
        // here and later lookups of those slots return null.
        cached_sprite = null;
        cached_index = -1;

	}

    /**
     * Runs the per-type logic for each queued slot. It saves spare0 and puts it back at the end,
     * so the caller's value survives. The loops read updateQueue.size each time round, so slots
     * queued by a handler in this call run in the same pass.
     */
    public void runUpdateQueue() {

		updating = true;

		// Every queued live sprite is marked active before any handler runs, so a handler sees the
		// others as active even if they run after it.
		for(int i = 0; i < updateQueue.size; i++) {
			int slot = updateQueue.values[i];
			if (slot != -1 && getSprite(slot) != null)
				getSprite(slot).active = true;
		}

        int saved_item = GameProgress.spare0;

		for(int i = 0; i < updateQueue.size; i++) {

        	if (updateQueue.values[i] == -1 || getSprite(updateQueue.values[i]) == null)
                continue;
            int active_index = updateQueue.values[i];
            SpriteObject active_sprite = getSprite(active_index);

			active_sprite.active = true;

            // First pass: these types start scheduler work whatever their group flags are. spare0
            // and store are set again for each type because the called code can change them.
            for (int a = active_sprite.data.length - 1; a >= 0; a--) {

	            GameProgress.spare0 = active_index;
	            GameProgress.store = active_sprite;

	            switch (active_sprite.data[a]) {

	            	case 106:
    				    TileScheduler.applyFifthPass();
    				    break;

    				case 118:
                      	TileScheduler.scheduleLongEvents();
                      	TileScheduler.scheduleTimedEvents();
                        break;

                    case 228:
                        TileScheduler.applySixthPass();
                        break;

                    case 501:
  			       		TileScheduler.processBuildings();
					   	break;

					case 503:
                       	TileScheduler.processFleets();
					  	break;

                    case 515:
                        TileScheduler.shiftTargetPositions();
                        TileScheduler.shiftGroup568Forward();
                        TileScheduler.shiftGroup566Forward();
						TileScheduler.processMerges();
						TileScheduler.updateLinks();
					   	TileScheduler.adjustTiming();
						TileScheduler.processMilitary();
					   	break;

                    default:
                        break;
    			}
        	}

            // Second pass: only types with the 0x08 flag run handlers, and this happens after all
            // first-pass work for this sprite.
            for (int a = active_sprite.data.length - 1; a >= 0; a--) {
            	GameProgress.store = active_sprite;
            	GameProgress.spare0 = active_index;

            	short type = active_sprite.data[a];

                if ((groupFlags[type] & 0x08) != 0) {
            	    switch (type) {

                    	case 18:
                            SolonGame.audio.play();
                            break;

                    	case 45:
                            SolonGame.audio.play();
                            break;

                        case 54:
                        {
							// Group loops raise the group's counter while walking it, so any add
							// or remove during the loop clones the list. After the loop the
							// counter is lowered and kept from going negative, because a clone in
							// the meantime reset it to zero.
							IntList2 temp_vector = groups[515];
							groupCounters[515]++;
							for (int m = 0; m < temp_vector.size; m++)
	                        {
	                            if (temp_vector.values[m] != -1 && !self.getSprite(temp_vector.values[m]).isHidden()) {
		                            GameProgress.spare1 = temp_vector.values[m];
		                            GameFacade.showFrame(self, GameProgress.spare1, true);
	                            }
	                        }
							groupCounters[515]--;
							if(groupCounters[515] < 0)
								groupCounters[515] = 0;
							break;
                        }

                        case 55:
                        {
						    // spare1 serves as the current-target field for showFrame. It is saved
						    // before the scan and put back after it, so the value the caller had
						    // survives. The scan is bracketed by beginScan and endScan.
						    int cached_slot = GameProgress.spare1;
						    IntList offspring = (IntList)GameProgress.listMapA.get(GameProgress.spare0);
						    offspring.beginScan();
			                for (int al = 0; al < offspring.size(); al++)
			                {
			                    if (offspring.isSet(al)) {
			                        GameProgress.spare1 = offspring.get(al);
			                        GameFacade.showFrame(self, GameProgress.spare1, true);
			                    }
			                }
							offspring.endScan();
							GameProgress.spare1 = cached_slot;

						    cached_slot = GameProgress.spare1;
						    offspring = (IntList)GameProgress.listMapB.get(GameProgress.spare0);
						    offspring.beginScan();
			                for (int al = 0; al < offspring.size(); al++)
			                {
			                    if (offspring.isSet(al)) {
			                        GameProgress.spare1 = offspring.get(al);
			                        GameFacade.showFrame(self, GameProgress.spare1, true);
			                    }
			                }
							offspring.endScan();
							GameProgress.spare1 = cached_slot;
                        	break;
                        }

                    	case 56:
                            SolonGame.audio.play();
                            break;

                        case 118:
                        {
							IntList2 temp_vector = groups[520];
							groupCounters[520]++;
							for (int m = 0; m < temp_vector.size; m++)
	                        {
	                            if (temp_vector.values[m] != -1 && !self.getSprite(temp_vector.values[m]).isHidden()) {
		                            GameProgress.spare1 = temp_vector.values[m];
		                            GameFacade.showFrame(self, GameProgress.spare1, true);
	                            }
	                        }
							groupCounters[520]--;
							if(groupCounters[520] < 0)
								groupCounters[520] = 0;

							temp_vector = groups[518];
							groupCounters[518]++;
							for (int m = 0; m < temp_vector.size; m++)
	                        {
	                            if (temp_vector.values[m] != -1 && !self.getSprite(temp_vector.values[m]).isHidden()) {
		                            GameProgress.spare1 = temp_vector.values[m];
		                            GameFacade.showFrame(self, GameProgress.spare1, true);
	                            }
	                        }
							groupCounters[518]--;
							if(groupCounters[518] < 0)
								groupCounters[518] = 0;
							break;
                        }

	                    case 478:
	                    {
						    int cached_slot = GameProgress.spare1;
							IntList offspring = (IntList)GameProgress.listMapB.get(GameProgress.spare0);
						    offspring.beginScan();
					        for (int al = 0; al < offspring.size(); al++)
					        {
					            if (offspring.isSet(al)) {
					                GameProgress.spare1 = offspring.get(al);
					                GameFacade.showFrame(self, GameProgress.spare1, true);
					            }
					        }
					        offspring.endScan();
					        GameProgress.spare1 = cached_slot;
	                		// After the scan, this handler sets counter slot 42 to zero.
	                		GameProgress.counters[42] = 0;
		                    break;
	                    }

	                    case 572:
	                    {
							int cached_slot = GameProgress.spare1;
						    IntList offspring = (IntList)GameProgress.listMapC.get(GameProgress.spare0);
						    offspring.beginScan();
			                for (int al = 0; al < offspring.size(); al++)
			                {
			                    if (offspring.isSet(al)) {
			                        GameProgress.spare1 = offspring.get(al);
			                        GameFacade.showFrame(self, GameProgress.spare1, true);
			                    }
			                }
							offspring.endScan();
							GameProgress.spare1 = cached_slot;
							break;
	                    }

	                    case 620:
	                    {
	                    	int cached = GameProgress.spare1;
							IntList faction_members = (IntList)GameProgress.listMapD.get(GameProgress.spare0);
							faction_members.beginScan();
				            for (int th = 0; th < faction_members.size(); th++)
				            {
				                if (faction_members.isSet(th)) {
				                    GameProgress.spare1 = faction_members.get(th);
				                    GameFacade.showFrame(self, GameProgress.spare1, true);
				                }
				            }
				            faction_members.endScan();
				            GameProgress.spare1 = cached;

						    // After showing the members in listMapD, this registers an effect in
						    // the sound pool for each visible member of groups 13, 15, 16, 17 and
						    // 14, in that order. Each effect is attached through its group's map.
						    IntList2 temp_vector = groups[13];
                            groupCounters[13]++;
						    for (int m = 0; m < temp_vector.size; m++)
						    {
                                if (temp_vector.values[m] != -1 && !self.getSprite(temp_vector.values[m]).isHidden()) {
                                    GameProgress.spare1 = temp_vector.values[m];
                                    GameResources.soundPool.register(
                                            (Effect)GameProgress.effectMapA.attach(GameProgress.spare1,
                                            GameResources.getSoundPool().lookup(2880)));
                                }
						    }
                            groupCounters[13]--;
                            if(groupCounters[13] < 0)
                                groupCounters[13] = 0;

						    temp_vector = groups[15];
                            groupCounters[15]++;
						    for (int m = 0; m < temp_vector.size; m++)
						    {
                                if (temp_vector.values[m] != -1 && !self.getSprite(temp_vector.values[m]).isHidden()) {
                                    GameProgress.spare1 = temp_vector.values[m];
                                    GameResources.soundPool.register(
                                            (Effect)GameProgress.listMapE.attach(GameProgress.spare1,
                                            GameResources.getSoundPool().lookup(2880)));
                                }
						    }
                            groupCounters[15]--;
                            if(groupCounters[15] < 0)
                                groupCounters[15] = 0;

						    temp_vector = groups[16];
                            groupCounters[16]++;
						    for (int m = 0; m < temp_vector.size; m++)
						    {
                                if (temp_vector.values[m] != -1 && !self.getSprite(temp_vector.values[m]).isHidden()) {
                                    GameProgress.spare1 = temp_vector.values[m];
                                    GameResources.soundPool.register(
                                            (Effect)GameProgress.listMapE.attach(GameProgress.spare1,
                                            GameResources.getSoundPool().lookup(2880)));
                                }
						    }
                            groupCounters[16]--;
                            if(groupCounters[16] < 0)
                                groupCounters[16] = 0;

                            temp_vector = groups[17];
                            groupCounters[17]++;
                            for (int m = 0; m < temp_vector.size; m++)
                            {
                                if (temp_vector.values[m] != -1 && !self.getSprite(temp_vector.values[m]).isHidden()) {
                                    GameProgress.spare1 = temp_vector.values[m];
                                    GameResources.soundPool.register(
                                            (Effect)GameProgress.listMapE.attach(GameProgress.spare1,
                                            GameResources.getSoundPool().lookup(2880)));
                                }
                            }
                            groupCounters[17]--;
                            if(groupCounters[17] < 0)
                                groupCounters[17] = 0;

                            temp_vector = groups[14];
                            groupCounters[14]++;
                            for (int m = 0; m < temp_vector.size; m++)
                            {
                                if (temp_vector.values[m] != -1 && !self.getSprite(temp_vector.values[m]).isHidden()) {
                                    GameProgress.spare1 = temp_vector.values[m];
                                    GameResources.soundPool.register(
                                            (Effect)GameProgress.listMapB.attach(GameProgress.spare1,
                                            GameResources.getSoundPool().lookup(2880)));
                                }
                            }
                            groupCounters[14]--;
                            if(groupCounters[14] < 0)
                                groupCounters[14] = 0;

	                    	break;
	                    }

	                    case 621:
	                    {
						    int cached_slot = GameProgress.spare1;
	                    	IntList offspring = (IntList)GameProgress.listMapB.get(GameProgress.spare0);
						    offspring.beginScan();
			                for (int al = 0; al < offspring.size(); al++)
			                {
			                    if (offspring.isSet(al)) {
			                        GameProgress.spare1 = offspring.get(al);
			                        GameFacade.showFrame(self, GameProgress.spare1, true);
			                    }
			                }
			                offspring.endScan();
			                GameProgress.spare1 = cached_slot;
		                    break;
	                    }

	                    case 626:
	                    {
						    int cached_slot = GameProgress.spare1;
						    IntList offspring = (IntList)GameProgress.listMapE.get(GameProgress.spare0);
						    offspring.beginScan();
					        for (int al = 0; al < offspring.size(); al++)
					        {
					            if (offspring.isSet(al)) {
					                GameProgress.spare1 = offspring.get(al);
					                GameFacade.showFrame(self, GameProgress.spare1, true);
					            }
					        }
						    offspring.endScan();
					        GameProgress.spare1 = cached_slot;
	                        break;
	                    }

	                    case 632:
	                    {
						    int cached_slot = GameProgress.spare1;
						    IntList offspring = (IntList)GameProgress.listMapE.get(GameProgress.spare0);
						    offspring.beginScan();
					        for (int al = 0; al < offspring.size(); al++)
					        {
					            if (offspring.isSet(al)) {
					                GameProgress.spare1 = offspring.get(al);
					                GameFacade.showFrame(self, GameProgress.spare1, true);
					            }
					        }
					        offspring.endScan();
					        GameProgress.spare1 = cached_slot;
	                        break;
	                    }

	                    case 646:
	                    {
						    int cached_slot = GameProgress.spare1;
						    IntList offspring = (IntList)GameProgress.listMapB.get(GameProgress.spare0);
						    offspring.beginScan();
					        for (int al = 0; al < offspring.size(); al++)
					        {
					            if (offspring.isSet(al)) {
					                GameProgress.spare1 = offspring.get(al);
					                GameFacade.showFrame(self, GameProgress.spare1, true);
					            }
					        }
					        offspring.endScan();
					        GameProgress.spare1 = cached_slot;
	                        break;
	                    }

	                    case 647:
	                    {
						    int cached_slot = GameProgress.spare1;
						    IntList offspring = (IntList)GameProgress.listMapE.get(GameProgress.spare0);
						    offspring.beginScan();
					        for (int al = 0; al < offspring.size(); al++)
					        {
					            if (offspring.isSet(al)) {
					                GameProgress.spare1 = offspring.get(al);
					                GameFacade.showFrame(self, GameProgress.spare1, true);
					            }
					        }
					        offspring.endScan();
					        GameProgress.spare1 = cached_slot;
	                        break;
	                    }

		                case 660:
		                {
                            IntList2 g2 = groups[660];
            				groupCounters[660]++;
                			for (int f2 = 0; f2 < g2.size; f2++)
                            {
                                if (g2.values[f2] != -1 && !self.getSprite(g2.values[f2]).isHidden()) {
                                    GameProgress.spare1 = g2.values[f2];
                                    // Each visible member gets events at the current sprite's
                                    // effectMapB value plus 2880. The sum is worked out in long
                                    // and then cast to int.
                                    ScheduleUpdater.triggerEvents(GameProgress.spare1,
                                            (int) (((Effect)GameProgress.effectMapB.get(GameProgress.spare0)).value + 2880L));
                                }
                            }
                			groupCounters[660]--;
                            if(groupCounters[660] < 0)
                                groupCounters[660] = 0;
                            break;
		                }

						default:
						    break;

                    }
            	}
			}
		}

    	// Puts back the spare0 the caller had before the handlers overwrote it.
    	GameProgress.spare0 = saved_item;

		// Every entry has been handled, including ones added during this call, so the queue starts
		// the next frame empty.
		updateQueue.clear();

        updating = false;

	}

	/**
	 * Moves the view horizontally and refreshes the layers, but only when the position changes.
	 */
	public void setLevel(int x){
		setViewX(x,true);
	}

	public void clearUpdateQueue(){
		updateQueue.clear();
	}

	public void setLevelY(int y){
		setViewY(y,true);
	}

	public void setFixedX(int x)
	{
		fixedX = x;
	}

	public void setFixedY(int y)
	{
		fixedY = y;
	}

	/**
	 * Returns the sprite's animation as a Body. An empty slot makes it throw a
	 * NullPointerException.
	 */
	public final Body getSpriteBody(int item) {

		return this.getSprite(item).animation;

	}

    /**
     * Recomputes the view only when the focus sprite has moved since the last call, and changes it
     * only when the result differs. This keeps changeCount and refreshLayers from running on
     * frames where nothing moved.
     */
    public void syncViewport()
    {

        if(focusSprite != null)
        {

        	if(lastX != SpriteManager.focusSprite.renderer.left() || lastY != SpriteManager.focusSprite.renderer.top())
            {

            	lastX = SpriteManager.focusSprite.renderer.left();
            	lastY = SpriteManager.focusSprite.renderer.top();

                int posX = getViewX() ;
                int posY = getViewY() ;

                if (SpriteManager.viewX != posX || SpriteManager.viewY != posY)
                {
                    setViewPos(posX, posY);
                }

                // refreshLayers skips the focus sprite, so its offset is reset here.
                SpriteManager.focusSprite.renderer.setOffset(0, 0);
            }

        }
        else
        {
            this.setFixedX(0);
            this.setFixedY(0);

        }
    }

}
