/*
 * Manages the game's shared resources: cached textures with reference counts, sprite, effect and
 * animation tables built from GameProgress data, a decoded string table, pooled objects, and eight
 * sound slots. init must run first; it stores the context, reads the strings, clears the slots,
 * then copies the sound files and creates the mixer, while loadTables builds the sprite and
 * animation definitions. The slots are parallel arrays guarded by lock, and slotOrder lists which
 * slots hold the sounds started by playSound. A slot id of -10 marks a free slot and -2 marks an
 * empty order entry or a failed lookup. Players load through runWithMemory, which frees images and
 * slots when a load fails, and pauseAll or a muted channel stores requests in pendingTasks for
 * flushTasks to replay.
 */
package platforms.media;

import app.level.GameScreen;
import app.level.Settings;
import app.core.Body;
import app.core.Bounds;
import app.core.GameProgress;
import app.core.IntList2;
import app.core.IntMap;
import app.core.KeyEnumeration;
import app.core.Rates;
import app.core.SpriteFrame;
import app.core.SpriteObject;
import app.core.pool.AnimationPoolItem;
import app.core.pool.Effect;
import app.core.pool.EffectPoolItem;
import app.core.pool.ObjectPool;
import app.data.Record;
import app.view.ViewConfig;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.media.MediaPlayer;
import android.os.Debug;
import android.os.PowerManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import platforms.Android.SpriteView;
import platforms.Android.SolonGame;
import platforms.Android.sound.SampleMixer;
import platforms.Android.tools.GraphicsTools;
import platforms.Android.tools.Texture;

/**
 * Facade for the game resource loader.
 * 
 */

public class GameResources {

	/**
	 * Built by buildTables, one entry per row of frameShorts; effectParts rows hold indices into
	 * this array.
	 */
	private static GlyphPosition[] entries;
	
	/**
	 * Keyed by effectIds[i][0]; getEffect rebuilds that key as i1 * 65536 + i, so the high 16 bits
	 * hold i1 and the low 16 bits hold i.
	 */
	private static IntMap effectDefs;
	private static IntMap groupDefs;
	
	static Context appContext;
	
	/**
	 * Created in loadSounds; it plays the slots whose sound type (soundTypes column 0) is 5, and
	 * MediaPlayer handles every other type.
	 */
	static SampleMixer mixer;
	/**
	 * These tables start as empty arrays in loadTables and are filled from GameProgress data only
	 * for an 800x480 screen.
	 */
	private static short[][] frameShorts;
	private static int[][] frameInts;
	private static short[][][] spriteShorts;
	private static int[][] effectIds;
	private static short[][] effectParts;
	private static int[][][] layoutTable;
	private static int[][] layoutIndex;
	private static int[][][] stateTable;

	private static int[][] animInfo;
	private static int[][] animTimes;

	private static int[][] animIndices;
	private static int[][][] animFrames;
	private static short[][][] animShorts;
	
	public final static ObjectPool animationPool = new PrimaryFontLoader(1000);
	public final static ObjectPool effectPool = new SecondaryFontLoader(1000);
	public final static ObjectPool soundPool = new TertiaryFontLoader(1000);
	/**
	 * Five stacks indexed by pool id 0 to 4, matching the cases in obtainObject; recycleObject
	 * keeps at most 20 objects in each.
	 */
	private static final Stack[] objectPools = { new Stack(), new Stack(),new Stack(), new Stack(),new Stack() };

	/** Amount of allocated sound memory beyond which resources get freed. */  
	public static int memoryLimit = 13290700;
	/**
	 * Sum of soundTypes[id][2] over loaded players: tryEnsureSlot adds to it, while releaseSlot
	 * and releaseAll subtract from it. freeMemory and runWithMemory compare it with memoryLimit.
	 */
	public static int usedMemory =0;
	/**
	 * Set by pauseAll and cleared by resumeAll and reset; while it is set, flushTasks resumes a
	 * task at its stored position without adding the time that has passed.
	 */
	private static boolean paused = false;
	
	/**
	 * Holds Slot requests. queueTask inserts at index 0 and pop takes the last element, so tasks
	 * come out oldest first, and a task queued again during a pass lands behind every task still
	 * waiting.
	 */
	protected final static Stack pendingTasks = new Stack();
	/**
	 * Volume percent for channel type 0 (effects) and type 1 (music), set from Rates in
	 * loadSounds; 0 means muted, and playSound then queues the request instead of playing it.
	 */
	protected static final int[] slotStates = new int[2];
	protected final static Object lock = new Object();
	
	/**
	 * Seven parallel arrays of eight entries, one entry per slot. Index 2 is slotIds and index 3
	 * is slotTracks, so the field order below differs from the array order.
	 */
	private static final Object[] slotArrays = {new Object[8], new long[8], new int[8], new int[8], new boolean[8], new boolean[8], new int[8]};
	protected final static Object[] slotObjects = (Object[]) slotArrays[0];
	protected final static long[] slotTimes = (long[]) slotArrays[1];
	protected final static int[] slotIds = (int[]) slotArrays[2];
	protected final static boolean[] slotLoaded = (boolean[]) slotArrays[4];
	protected final static int[] slotTracks = (int[]) slotArrays[3];
	protected final static boolean[] slotLooping = (boolean[]) slotArrays[5];
	protected final static int[] slotPositions = (int[]) slotArrays[6];
	
	/**
	 * Column 0 is the playback type (5 for the mixer; 2 selects the "media" filtering), column 1
	 * names the asset file, and column 2 is counted in usedMemory and, doubled, serves as the
	 * duration limit in flushTasks.
	 */
	protected static final int[][] soundTypes = GameProgress.mapData[101];
	/**
	 * Each entry holds a slot index or -2. playSound returns an index into this array, not a slot
	 * index.
	 */
	protected static final int[] slotOrder = new int[8];
	
	protected static int[][] typeTable = null;
	private static short keyShort = 0x7bab;
	private static int keyInt = 31659;
	private static final int[][] typeSizes = GameProgress.mapData[90];
	protected final static IntMap groupTable = new IntMap();
	
	private static final GameResources instance = new GameResources();

	/**
	 * Maps image id to a CachedTexture whose pageIndex acts as a reference count and whose
	 * createdAt stamps the last use; freeMemory reads both.
	 */
	private static final IntMap imageTable = new IntMap();
	private static int freeMemoryCalls = 0;
	/**
	 * Every texture loaded by loadImage is registered here; disposeListeners invalidates each one.
	 */
	private static Vector listeners = new Vector(1000);

	private static Animation[] animations = null;
	
	public static String[] strings;
	
	/** Generated sprite frames, keyed by sprite entry. */
	private static Hashtable cache = new Hashtable();
	
	/** Allocates a channel matching to the description.
	 * 
	 * @param identifier an ID of a resource to associate with a new channel.
	 * @param type type of channel to allocate
	 * @param addToQueue whether slots that are currently playing may be reused
	 * @return the slot index, or -2 if none is available. 
	 */
	public final static int claimSlot(int identifier, int type, boolean addToQueue) {
		// Only the low 16 bits select the sound row; the full identifier is stored in slotIds, so
		// any high bits are kept for the exact matches done by stopGroup and flushTasks.
		int soundId = 0xffff & identifier;
		// check the provided channel type
		if(0 == slotStates[type]) {
			return -2;
		}
		
		synchronized (lock) {
			// Passing addToQueue through lets findVictim consider slots that are still playing.
			int channel = findVictim(type, addToQueue, soundId);
			
			if (channel == -2) {
				return channel;
			}
			
			/* if we're given a different sound id, then we need to
			 * free this slot
			 */
			if (soundId != (0xffff & slotIds[channel])) {
				/* release the player the slot currently holds */
				if (null != slotObjects[channel]) {
					releaseSlot(channel);
				}
				/* if the slot can't be used, then just return null handler,
				 * otherwise reuse the slot.
				 */
				if (!tryEnsureSlot(soundId, type, channel)) {
					return -2;
				}
				/* we can use it */
				slotLoaded[channel] = false;					
				slotIds[channel] = identifier;
				// Long.MAX_VALUE marks a slot that is claimed but not started, and both findVictim
				// and getSlotsByAge then give it their largest idle score.
				slotTimes[channel] = Long.MAX_VALUE;
				slotTracks[channel] = type;
				return channel;
			}
			/* if we're given the same sound id, just restart it */
			if (slotLoaded[channel] ) {
				seekPlayer(channel, 0);
			}
			slotLoaded[channel] = false;
			slotTimes[channel] = Long.MAX_VALUE;
			slotTracks[channel] = type;
			return channel;
		}
	}
	
	/** Always when allocating sound channel make sure a new channel
	 *  is not of lower priority than the one already playing.
	 *  Down the line - search for the less prioritic channel but only
	 *  allocated one, then search further for lower-priority ones or ones
	 *  not used
	 */
	public final static int playSound(int identifier, int type, boolean loop, int position) {
		// no id?
		if (identifier == -10) {
			return -2;
		}
		
		int soundId = 0xffff & identifier;
		
		int typeState = slotStates[type];
		
		/* The channel is muted: drop queued one-shot sounds and
		 * queue this request for later.
		 */
		if(0 == typeState) {
			flushTasks(0, false);
			flushTasks(1, false);
			// The request is stored with count = identifier, dirty = loop, size = type and index =
			// position, which is the layout flushTasks and stopGroup read back. Both flushTasks
			// calls first drop every queued one-shot task, keeping only looping ones.
			Slot t = new Slot();
			t.count = identifier;
			t.dirty = loop;
			t.size = type; // type 
			t.index = position;
			queueTask(t);
			return -2;
		}
		synchronized(lock) {
			// first check if a slot of this type already exist
			int slot = claimSlot(soundId, type, true);
			if(slot == -2) {
				// free slots, oldest first, until one can be claimed
				int[] slots = getSlotsByAge(type, (soundTypes[soundId][0] == 2));
				
				for(int i=0;i < slots.length; i++) {
					if (slots[i] != -2) {
						releaseSlot( slots[i] );
						slot = claimSlot(soundId, type, true);
						if (slot != -2) {
							break;
						}
					}
				}
			}
			
			
			// couldn't get slot
			if (slot == -2) {
				return -2;
			}

			// claimSlot picks the slot to play on; findReclaimable separately picks which
			// slotOrder entry will record it.
			int fro = -2;
			// find the playing order entry to take over
			int indx = findReclaimable(type, (soundTypes[soundId][0] == 2));
			
			if (indx == -2) {
				return -2;
			}
			fro = slotOrder[indx];

			// The entry may still point at an older slot that is playing; that player is stopped
			// so that one entry never tracks two active sounds.
			if (fro != -2 && slotLoaded[fro] && slotObjects[fro] != null) {
				slotLoaded[fro] = false;
				stopPlayer(fro);				
			}
			
			// The channel's stored percent is applied before starting, so a new sound uses the
			// current channel volume.
			setPlayerVolume(slot, typeState);
			playMedia(slot, position, loop);
			Log.i("GameResources", "sound " + soundId + " on channel " + type + " at " + typeState + " %");
			/* register the new slot as in use and active */
			slotOrder[indx] = slot;
			slotTimes[slot] = System.currentTimeMillis();
			slotLoaded[slot] = true;
			slotIds[slot] = identifier;
			slotLooping[slot] = loop;
			slotTracks[slot] = type;		
			return indx;
		}
	}

	/** Picks the slot best suited to take the given sound on the given track, or -2. */
	protected static int findVictim( int target, boolean useSlot, int id ) {
		// Each candidate gets a packed score, and the highest wins: bits 58 and up hold (3 -
		// track) & 3, bit 29 marks a loaded but idle slot with the same sound, bit 28 marks a free
		// slot, bits 8 to 27 hold the idle time in milliseconds, and the low byte holds the slot
		// index. For example, a free slot 3 on track 0, idle for 500 ms, scores (3 << 58) | (1 <<
		// 28) | (500 << 8) | 3, and the low byte gives back 3.
		long best = -2;
		
		long time = System.currentTimeMillis();
		
		for(int i=0;i < 8; i++) {
			// Only slots on the target track or a lower-numbered track are candidates; when
			// useSlot is false, playing slots are skipped as well.
			if(slotTracks[i] <= target) {
				if(useSlot || !slotLoaded[i]) {
					long next  = 0;
					if(useSlot) {
						if (((slotIds[i]) & 0xffff) == id && !slotLoaded[i]) {
							next =  next | (1L << 29);
						}
					}
					if (slotIds[i] == -10) {
						next =  next | (1L << 28);
					}	
					// prefer slots on lower-priority tracks
					next = ( ( (3 -  (slotTracks[i]) ) & 3 ) << 58) | next;
					// prefer slots idle for the longest time
					long time2 = ( slotTimes[i] < time ) ? ( time - slotTimes[i]) : 0xfffff;

					next = (((time2) & 0xfffff) << 8) | next | (i&0xff);
					
					if(next > best) {
						best = next;
					}	
				}
			}
		}
		if (best == -2) {
			// no free channel
			return -2;
		}
		int indx = (int) best & 0xff;
		return indx;
	}
	
	/**
	 * Linear search from offset that returns the first matching index, or -2 when there is none.
	 */
	protected static int indexOf(int[] integers, int i, int offset) {
		for(int ix = offset; ix < integers.length; ix++) {
			if (integers[ix] == i) {
				return ix;
			}
		}
		return -2;
	}
	
	/** Obtains an item from the animation pool. */
	public final static AnimationPoolItem getAnimationPool() {
		return (AnimationPoolItem) animationPool.obtain();
	}
	
	/**
	 * Gets the image with the given id, loading it if necessary, and marks it as referenced.
	 */
	public final static Texture getImage(short id, String dir, boolean e) {
		CachedTexture cacheItem = (CachedTexture) imageTable.get(id);
		
		// image not loaded?
		if (cacheItem == null || cacheItem.texture == null) {
			loadImage(id, dir, true, true);
			cacheItem = (CachedTexture) imageTable.get(id);
		} else {
			// A cache hit adds one reference, and a fresh load through loadImage with retain set
			// starts the count at 1, so each call must be paired with releaseImage.
			cacheItem.pageIndex++;
		}
		if (cacheItem == null || cacheItem.texture == null) {
			throw new IllegalArgumentException("ERROR: ResourceManager " + strings[336] + " " + id);
		}
		// The timestamp is refreshed on every access, which makes it a last-use stamp for
		// freeMemory's least-recently-used choice.
		cacheItem.createdAt = System.currentTimeMillis();
		return cacheItem.texture;
	}

	/** Allocates an instance of an object pool.
	 * 
	 * @param poolId idenitifies the object pool to allocate objects from
	 * @return an updated instance of a pooled object 
	 */
	public final static Updatable obtainObject(int poolId) {
		final Updatable updatable;
		// Objects reused from a pool and new objects both have update() called before they are
		// returned.
		if (!objectPools[poolId].isEmpty()) {
			updatable = (Updatable) objectPools[poolId].pop();
			updatable.update();
		}
		else {
			switch (poolId) {
			case 0:
				updatable = new Bounds();
				break;
			case 1:
				updatable = new SpriteView();
				break;
			case 2: 
				updatable = new SpriteObject();
				break;
			case 3:
				updatable = new Body();
				break;
			case 4:
				updatable = new Record();
				break;
			default:
				throw new IllegalArgumentException("I don't pool objects of type: " + poolId);
			}
			updatable.update();
		}
		return updatable;
	}
	
	/** Sets the volume of a channel and of every slot currently playing on it. */
	public final static void setChannelVolume(int channel, int volume) {	
		synchronized (lock) {
			for (int i=0;i < slotOrder.length; i++) {
				int chno = slotOrder[i];
				if (-2 == chno) {	
					continue;				
				}
				if ((0xffff & slotIds[chno]) == -10) {
					continue;
				}
				if (slotTracks[chno] != channel) {
					continue;
				}
				if (!slotLoaded[chno]) {
					continue;
				}
				setPlayerVolume(chno, volume);
			}
			// The volume is stored even when no slot is playing, so later playSound calls use it;
			// a value of 0 makes playSound queue requests instead of playing them.
			slotStates[channel] = volume;
			Log.i("GameResources", "channel " + channel + " volume " + volume + " %");
		}
	
	}
	

	
	/** Initializing the Resources class. */
	public final static void init(Context context) {		
		appContext = context;
		// The order matters: the strings load first, reset clears the slot arrays, and only then
		// does loadSounds create the mixer and read the volumes.
		loadStrings();
		reset();
		loadSounds();
	}
	
	public static void addListener(Texture texture) {
		listeners.add(texture);
	}
	
	public final static void recycleObject(Updatable updatable, int poolId) {
		// Null is ignored, and once a pool holds 20 objects any further object is not kept.
		if (updatable == null) {
			return;
		}
		if (objectPools[poolId].size() < 20) {
			objectPools[poolId].push(updatable);
		}
	}

	protected static void queueTask(Slot t) {
        pendingTasks.insertElementAt(t, 0);
	}

	/**
	 * Caches a generated frame image of a sprite for quicker rendering
	 */

	public static void putFrame(GlyphPosition id, int frameIndex, int dir, SpriteFrame image) {

		IntMap map = null;

		if (!cache.containsKey(id) ) {
			map = new IntMap();
			cache.put(id, map);
		} else {
			map = (IntMap) cache.get(id);
		}

		SpriteFrame[] elements;
		
		if (map.containsKey(frameIndex) ) {
			elements = (SpriteFrame[]) map.get(frameIndex);

		} else {
			elements = new SpriteFrame[8];
			map.put(frameIndex, elements);
		}
		elements[dir] = image;
	}
	
	public static void releaseImage(short identifier) {
		// Only the reference count drops; the texture stays cached until freeMemory finds the
		// count at 0 or below.
		CachedTexture h = (CachedTexture) imageTable.get(identifier);
		if (h != null) {
			--h.pageIndex;
		}	
	}
	
	/** Loads an image from the given directory unless it is already cached. */
	private final static void loadImage(short id, String dir, boolean unused, boolean retain) {
		CachedTexture cached = (CachedTexture) imageTable.get(id);
		if (cached == null) {
			// For example, id 12 in directory "images" gives "/images/12.png".
			String path = "/" + dir + "/" + (int) id + ".png";
			Texture texture;
			try {
				texture = Texture.load(path);
				texture.prepare();
			} catch (IOException e) {
				throw new RuntimeException("Can't load image " + (int) id);
			}
			addListener(texture);
			// With retain set the new entry starts at one reference; without it the count is 0, so
			// freeMemory may dispose it at once.
			if (retain) {
				imageTable.put(id, new CachedTexture(texture, 1));
			} else {
				imageTable.put(id, new CachedTexture(texture, 0));
			}
		} else {
			cached.createdAt = System.currentTimeMillis();
			if (retain) {
				cached.pageIndex++;
			}
		}
	}
	
	public final static void preloadImage(short id, boolean unused, boolean retain) {
		loadImage(id, "images", unused, retain);
	}
	
	/** Disposes unreferenced images, least recently used first, until enough memory is free.
	 *  When forced, disposes every unreferenced image.
	 */
	public final static void freeMemory(boolean force, int bytes) {
		freeMemoryCalls++;
		// The request gets a 5% margin, so 4000 bytes needs 4200 bytes of free native heap.
		int required = bytes * 21 / 20;
		int freed = 0;
		int candidates = 0;
		// Each pass disposes one image and then tests again; the loop keeps going while forced,
		// while usedMemory is at or above memoryLimit, or while the native heap has less free
		// space than required.
		while (force || usedMemory >= memoryLimit || Debug.getNativeHeapFreeSize() < required) {
			int oldestId = -1;
			CachedTexture oldest = null;
			KeyEnumeration keys = imageTable.keys();
			while (keys.hasMoreElements()) {
				int key = keys.nextKey();
				CachedTexture candidate = (CachedTexture) imageTable.get(key);
				if (candidate.pageIndex > 0) {
					continue;
				}
				// images with negative ids are kept for a second after their last use
				if (key < 0 && System.currentTimeMillis() - candidate.createdAt < 1000L) {
					continue;
				}
				candidates++;
				if (oldest == null || candidate.createdAt < oldest.createdAt) {
					oldest = candidate;
					oldestId = key;
				}
				// A forced pass takes the first eligible image it finds rather than the oldest;
				// the outer loop repeats until no eligible image remains.
				if (force) {
					break;
				}
			}
			// The method stops when nothing can be disposed, even if the memory condition still
			// holds.
			if (oldest == null) {
				return;
			}
			imageTable.remove(oldestId);
			oldest.texture.dispose();
			freed++;
		}
	}
	
	/** Copies the sound files from the assets to private storage and sets up the mixer. */
	private final static void loadSounds() {
		AssetManager assets = appContext.getAssets();
		// Each sound asset is copied to a private file named by getSoundName(i); an IOException
		// skips that sound without stopping the loop.
		for (int i=0;i < soundTypes.length; i++) {
				try {
					String name = getSoundPath( i );
					InputStream is = assets.open(name);
					FileOutputStream os = appContext.openFileOutput(getSoundName(i), 0);

					byte[] buf = new byte[1024];
					while (is.available() > 0) {
						int i2 = is.read(buf);
						os.write(buf, 0, i2);
					}
					os.close();
					is.close();
				} catch (IOException e) {
				}
		}
		mixer = new SampleMixer(22050, 16, 2, 8);
		mixer.setListener(new SoundCallback());
		slotStates[0] = Rates.getEffectsVolume();
		slotStates[1] = Rates.getMusicVolume();
		
	}
	
	private final static void loadStrings() {
		byte[] data;
		
		try {
			data = SolonGame.readResource("/data/strings.bin");
			DataInputStream is = new DataInputStream(
                                                 new ByteArrayInputStream(data));

			// The header takes 25 bytes (two longs, a byte and a long); every later byte is XORed
			// with bits of the sequence i = t1 * i + t2, shifted right by f.
			long t1 = is.readLong();
			long t2 = is.readLong();
			byte f = is.readByte();
			long i = is.readLong();

			for (int g=25;g < data.length;g++) {

				i = t1 * i + t2;
				data[g] = (byte) (data[g] ^ (((i >> f) & 0xff)));
			}

			is = new DataInputStream(new ByteArrayInputStream(data));
			// The decoded body holds a string count, a length-prefixed charset name, and then one
			// length-prefixed string per entry.
			is.skip(25);

			short totalStrings = is.readShort();
			int enclen = (int) is.readShort();
			byte[] raw = new byte[enclen];
			is.read(raw);
			String charset = new String(raw, "ISO8859_1");
			strings = new String[totalStrings];

			for (short doFor = 0; doFor < totalStrings; ++doFor) {
				int strLen =  is.readShort();
				raw = new byte[strLen];
				is.read(raw);
				strings[doFor] = new String(raw, charset);
			}		
		} catch (IOException e) {
			throw new RuntimeException("Cannot file strings file: /data/strings.bin");
		}
	}
	
 	protected static final boolean tryEnsureSlot(int id, int t, int slot) {
		// loadSlot returns 6 when a player object ended up in the slot and -7 otherwise; only 6
		// adds the sound's size to usedMemory.
		int status = loadSlot(id, t, slot);
		
		if (status == 6) {
			usedMemory += soundTypes[id][2];
			return true;
		}
		else if (status != 5) {
			return false;
		}
		
		return true;
	}

	/** Executes the given operation as long as it is executed sucessfully
	 * (memory-wise).
	 * 
	 * @param d   label printed when giving up
	 * @param memory memory requirements, used to free anough memory for the task to run
	 * @param job task to run
	 * @param isCritical whether slots that are playing may be released
	 * 
	 * @return true if it succeeds
	 */
 	public static boolean runWithMemory(String d, int memory, Runnable job, boolean isCritical) {
		boolean freed = true;
		int i = 1;

 		while (true) {		
 			// The job runs only when the projected usage stays below the limit; otherwise the loop
 			// goes straight to the next freeing stage.
 			if (usedMemory + memory < memoryLimit) {
 				try {
 					job.run();
 					return freed;
 				} catch (Throwable irr) {
 					// The first failure while under the limit lowers the limit to three quarters
 					// of current usage; for example, 8,000,000 used gives a limit of 6,000,000, so
 					// later requests free memory sooner.
 					if (i == 1 && usedMemory < memoryLimit) {
 						memoryLimit = (usedMemory * 3) / 4;
 					}
 				}
 			}	 		
			// The stages grow stronger: 1 frees images gently for four times the requested memory,
			// 2 forces image disposal, 3 releases slots from the most to the least suitable, and
			// any later stage makes one final attempt.
			switch (i) {

			// give it a soft try
			case 1:
				freeMemory(false, memory * 4);
				break;
			
			// that didn't work, use brute force
			case 2:
				freeMemory(true, memory * 4);
				break;
				
			// release sound slots, oldest first
			case 3:

				int[] slots = getSlotsByAge(1, false);
				int idx = 0;
				// The job is retried after each slot index, and a non-critical run steps past
				// slots that are playing without releasing them.
				while (idx < slots.length && slots[idx] != -2) { 
					if (slotObjects[slots[idx]] != null) {
						if (isCritical) {
							releaseSlot(slots[idx]);
						} else if (slotLoaded[slots[idx]]) {
							idx++;
							continue;
						} else {
							releaseSlot(slots[idx]);
						}
					} 
					// retry after each released slot
					try {
						job.run();
						return freed;
					} catch (Throwable irr) {
						idx++;
					}
				}
				
				break;
				
			// give up
			default:
				try {
					job.run();
					return freed;
				} catch (Throwable irr) {
					System.out.println("Cannot free enough memory for "+d+" - giving up");
					return false;
				}
			}
			i++;
		}
	}
 	

	
	/** Returns slot indices ordered from the most to the least suitable to free;
	 *  -2 marks excluded slots.
	 */
	protected static int[] getSlotsByAge(int channel, boolean media) {
		long[] values = new long[8];
		long time = System.currentTimeMillis();
		
		for(int i=0;i < 8; i++) {
			values[i] = -2;
			// only non-loaded or
			// with lower priority chnstates
			if ((slotTracks[i] > channel && slotLoaded[i]) || slotIds[i] == -10) {
				continue;
			}
			if (media && soundTypes[slotIds[i] & 0xffff][0] != 2) {
				continue;
			}
			
			long step1 = 0;
			// priority from channel
			step1 = ((3 -  	
					slotTracks[i] ) & 3L) << 60;
			
			long time2 = ( slotTimes[i] < time ) ? ( time - slotTimes[i]) : 0x1fffff;

			// The score packs (3 - track) & 3 into bits 60 and up, a not-playing flag into bit 59,
			// the age into bits 8 to 28 and the slot index into the low byte. For example, slot 2
			// on track 0, stopped and 100 ms old, scores (3 << 60) | (1 << 59) | (100 << 8) | 2.
			step1 = ( (   (  ( slotLoaded[i] ? 0L : 1L ) << ( 31 +28 ) )/*non playing/paused*/			
					| step1) ) | (time2 & 0x1fffff) << 8; /*time passed - the longer ago the better*/
			step1 |= (i & 0xff); 
			values[i] = step1;
		}		
		// All real scores are non-negative, so the -2 markers sort to the end of the list.
		sortDescending(values);
		
		int[] result = new int[values.length];
		
		for(int i=0;i < values.length; i++) {
			if (values[i] != -2) {
				int indx = (int) values[i] & 0xff;
				result[i] = indx;
			}
			else {
				result[i] = -2;
			}
		}	
		return result;
	}
	
	/** Sorts the values in descending order. */
	public final static void sortDescending(long[] values) {
		boolean swapped;
		do {
			swapped = false;
			// A bubble sort that repeats until a pass makes no swap, which is enough for eight
			// values.
			for (int i = 1; i < values.length; i++) {
				if (values[i - 1] < values[i]) {
					long tmp = values[i - 1];
					values[i - 1] = values[i];
					values[i] = tmp;
					swapped = true;
				}
			}
		} while (swapped);
	}

	public static SpriteFrame findFrame(GlyphPosition key, int frame, int rotation) {

		// Returns null when the sprite or frame was never cached, or when that direction was never
		// stored.
		if (GameResources.cache.containsKey(key) ) {
			IntMap frames =((IntMap) cache.get(key));
			if (frames.containsKey(frame)) {
				SpriteFrame[] frm = (SpriteFrame[]) frames.get(frame);
				return frm[rotation];
			}
		}
		
		return null;
	}

	public final static int[] getLayout(short id) {
		return layoutIndex[id];
	}
	
	private static String getSoundPath(int identifier) {
		// For example, a column 1 value of 7 gives "sounds" + separator + "7.bin".
		return "sounds" + File.separator + soundTypes[identifier][1] + ".bin";
	}
	
	protected static final int loadSlot(int id, int type, int slot) {	
        // Type 5 loads into the mixer and every other type into a MediaPlayer; success is judged
        // only by whether slotObjects[slot] is non-null afterwards.
        if (soundTypes[id][0] == 5) {
        	startAudioTrack(id, slot);
        }
        else {
        	startMediaPlayer(id, type, slot);
        }
		return (slotObjects[slot] == null ? -7 : 6);
	}
	
	/** Responsible for finding the channel that played the most recently.
	 *  In other words: the least relevant sound, the one that has less priority
	 *  and can be overwritten.
	 * 
	 * @return channel reference or -2 if can't "trade"
	 */
	protected static int findReclaimable(int target, boolean w) {
		/* When a sound effect asks for a slot, free entries may only be
		 * taken while no sound effect is playing; otherwise only entries
		 * holding sound effects are candidates. Other requests may take any entry.
		 */
		if (w)	{
			int activeSounds = 0;
			for(int i=0;i < slotOrder.length; i++) {	
				if (slotOrder[i] == -2) {
					continue;
				}
				int chno = slotOrder[i];
				int snd = (slotIds[chno]) & 0xffff;
				
				if (slotLoaded[chno] && soundTypes[snd][0] == 2) {
					activeSounds++;
				}					
			}	
			if (activeSounds < 1) {
				w = true;
			} else {
				w = false;
			}
		} else {
			w = true;
		}
		
		// Highest score wins: bit 29 marks an empty entry when empty entries are allowed, bits 59
		// and up hold (3 - track) & 3, bits 8 to 28 hold the time since the slot started, and the
		// low byte holds the entry index. The result is an index into slotOrder, not a slot.
		long best = -2;
		long time = System.currentTimeMillis();
		for(int i=0;i < 8; i++) {			
			int chno = slotOrder[i];
			
			
			if (chno != -2) {
				int snd = (slotIds[chno]) & 0xffff;

			
				if ((slotTracks[chno] > target && slotLoaded[chno] ) ||
						(!w && soundTypes[snd][0] != 2)) {
					continue;				
				}	
			} else {
				if (!w) {
					continue;
				}
			}
				
			long next  = 0;
			if (w) {
				if (chno == -2) {
					next =  next | (1L << 29);
				}
			}
			
			if (chno != -2) {
				// prefer entries on lower-priority tracks
				next = (((3 -  (slotTracks[chno]) ) & 3) << 59) | next;
				// prefer entries started the longest time ago
				long time2 = ( slotTimes[chno] < Long.MAX_VALUE ) ? ( time - slotTimes[chno]) : 0x1fffff;
				next = (((time2) & 0x1fffff) << 8) | next;
			}

			next = next | (i & 0xff);

			if(next > best) {
				best =  next;
			}
		}
		
		if (best == -2) {
			//no free channel
			return -2;
		}
		int indx = (int) best & 0xff;

		return indx;
	}
 	
	public final static EffectPoolItem getEffectPool() {
		return (EffectPoolItem) effectPool.obtain();
	}
	
	protected static final void releaseSlot(int c) {
		// A free slot has nothing to release.
		if (slotIds[c] == -10) {
			return;
		}
		if (slotLoaded[c] && slotObjects[c] != null) {
			slotLoaded[c] = false;
			
		}
		int sndid = 0xffff & (slotIds[c]);
		if (soundTypes[sndid][2] * 2 == 0) {
			getDuration2(c);
		}
		// releasePlayer returns -8 on every path, so the sound's size is always taken off
		// usedMemory here.
		if (releasePlayer(c) == -8) {			
			usedMemory -= soundTypes[sndid][2];
		}
		// The slot becomes free; the track is set to 0 here, whereas reset sets it to -2.
		slotIds[c] = -10;
		slotTracks[c] = 0;
	}
	
	static String getSoundName(int index) {
		return "sound-" + index;
	}
	
	public final static void stopGroup(int id, int channel) {
		for(int i=0;i < slotOrder.length; i++) {
			int a = slotOrder[i];
			// The full identifier is matched, high bits included, together with the channel; the
			// player is stopped but kept loaded so it can be reused.
			if (-2 != a && id == slotIds[a]
							&& slotTracks[a] == channel) {
				if (slotObjects[a] != null) {
					stopPlayer(a);
					Log.i("GameResources", "sound " + (id & 0xffff) + " stopped");
				}
				synchronized (lock) {
					slotLoaded[a] = false;
				}
			}
		}	
		
		// drop queued tasks for this sound too
		int size_y = pendingTasks.size(); 
		for(int ik = 0; ik < size_y; ik++) {
			Slot aam = (Slot) pendingTasks.pop();
			if (!(id == aam.count && aam.size == channel)) {
				queueTask(aam);
			}
		}
	}
	
	public final static void setGroupIds(int[] groups, int id) {
		// loadAnimations reads group 0 as effect ids whose images it preloads, and group 1 as
		// pairs of sound id and channel to claim.
		getGroup(id).addAll(groups);
	}
	
	/** Tells whether a slot holds the given sound on the given channel in the given loaded state. */
	public final static boolean hasSlot(int identifier, int channel, boolean loaded) {
		boolean found = false;
		synchronized(lock) {
			for(int i=0;i < 8; i++) {
				// Only the low 16 bits of each slot id are compared, unlike stopGroup.
				if ((slotIds[i] & 0xffff) == identifier && slotTracks[i] == channel && slotLoaded[i] == loaded) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	/** Returns the state table stored for the given id. */
	public final static int[][] getStateTable(short id) {
		return stateTable[id];
	}
	
	public final static int countActive(int identifier, int channel, boolean loaded) {
		int count = 0;
		
		synchronized(lock) {
			for(int i=0;i < 8; i++) {
				// Counts slots, not slotOrder entries, so claimed slots that are not playing count
				// when loaded is false.
				if (slotTracks[i] == channel && (slotIds[i] & 0xffff) == identifier) {
					if (slotLoaded[i] == loaded) {
						count++;	
					}	
				}
			}
		}
		return count;
	}
	
	public final static Effect getSoundPool() {
		return (Effect) soundPool.obtain();
	}
	
	public final static String getString(int i, int i1) {
		// typeSizes maps the pair (i, i1) to an index into strings.
		return strings[typeSizes[i][i1]];
	}
	
	public static void stopGroupSlots(int channel) {
		// stopGroup takes lock again inside this block; Java monitors are reentrant, so this does
		// not block.
		synchronized(lock) {
			for(int i=0;i < slotOrder.length; i++) {
				int a = slotOrder[i];
				if (-2 == a) {
					continue;
				}

				if (slotTracks[a] == channel) {
					stopGroup(slotIds[a], channel);
				}
			}
		}
	}
	
	private final static void buildTables() {
		final short[][] frameShorts = GameResources.frameShorts;
		final int[][] frameInts = GameResources.frameInts;
		final short[][][] spriteShorts = GameResources.spriteShorts; 
		entries = new GlyphPosition[frameShorts.length];
		
		if (frameShorts.length > 0) {

			for (int i=0;i < frameShorts.length; i++) {
				// Columns 0 to 6 of the frameShorts row go to the entry along with the matching
				// rows of frameInts and spriteShorts.
				entries[i] = new GlyphPosition(frameShorts[i][0], frameInts[i], frameShorts[i][1], frameShorts[i][2],
						frameShorts[i][3], frameShorts[i][4],
						frameShorts[i][5], frameShorts[i][6], spriteShorts[i]);
			}
		}
		
		final int[][] effectIds = GameResources.effectIds;
		final short[][] effectParts = GameResources.effectParts;
		if (effectIds.length > 0) {
		
			effectDefs = new IntMap(effectIds.length);
			
			for (int i=0;i < effectIds.length; i++) {
				GlyphPosition[] array = null;
				// A row that starts with -1 gives an effect with no parts, so its array stays
				// null.
				if (effectParts[i][0] != -1) {
					array = new GlyphPosition[effectParts[i].length];
					for (int j=0;j < array.length; j++) {
						array[j] = entries[effectParts[i][j]];
					}
				}
				effectDefs.put(effectIds[i][0], new GlyphLayout( 
						( effectIds[i][0] >> 16 ) & 0xffff,
						(short) effectIds[i][1],((short) effectIds[i][2]), array));
			}
		}
		
		final short[][] groupels = GameProgress.pathData[2];
		if (groupels.length > 0) {
			groupDefs = new IntMap(groupels.length);
			for (int i=0;i < groupels.length; i++) {
				// Column 0 of each row is both the map key and the first constructor argument.
				groupDefs.put(groupels[i][0], new SpriteSet(groupels[i][0], 
						groupels[i][1], groupels[i][2])); 
			}
		}
	}
	public static GlyphLayout getEffect(int i, int i1) {
		return (GlyphLayout) effectDefs.get(((int)i1) * 65536 + i);
	}

	public static SpriteSet getSpriteSet(int id) {	
		return (SpriteSet) groupDefs.get(id);
	}
	
	public final static void clearObjectPools() {
		for(int i = 0; i < objectPools.length; i++) {
			objectPools[i].removeAllElements();
		}
	}
	
    protected static final void playMedia(int indx, int position, boolean loop) {
    	if (soundTypes[getSlotId(indx)][0] != 5)
    	{
			MediaPlayer track = (MediaPlayer) slotObjects[indx];
			
			if (track == null) {
				return;
			}
			// A position of 0 or less sets looping and starts the player; a positive position is
			// recorded in slotPositions and only seeked, and start is not called here.
			if (position <= 0) {
				track.setLooping(loop);
				
				track.start();
			} else {
				slotPositions[indx] = position;
				track.seekTo(position);
			}
    	} else {
    		mixer.setPosition(indx, position);
    		mixer.play(indx, loop);
    	}
	}
    
    public static final void loadFont(short groupId) {
    	loadFonts(new short[] { groupId});
    }
    
    public final static void loadFonts(short[] frames) {
		final int length = frames.length;
		for (short i = 0; i < length; i++) {
			// Each group's image id is element 0 of its layout row; the fonts are loaded without
			// adding a reference.
			loadImage((short) getLayout(frames[i])[0], "fonts", false, false);
		}
	}
	public final static void releaseAll() {
		// release all players
		for(int i=0;i < slotObjects.length; i++) {
			if (slotObjects[i] != null) {
				usedMemory -= soundTypes[getSlotId(i)][2];
				unloadPlayer(i);
				slotObjects[i] = null;
			}
		}
		synchronized(lock) {
			for (int i=0;i < slotObjects.length; i++) {
				slotIds[i] = -10;
				slotTimes[i] = Long.MAX_VALUE;
				slotLoaded[i] = false;
				
			}
			for (int i=0;i < slotOrder.length; i++) {
				slotOrder[i] = -2;
			}
		}
		
	}
	
	protected static final void stopPlayer(int indx) {
		try {
			// Media players are stopped, while mixer slots are paused and rewound to 0; any
			// exception is swallowed.
			if (soundTypes[getSlotId(indx)][0] != 5)
			{
				MediaPlayer track = (MediaPlayer) slotObjects[indx];
				
				track.stop();
				
			}
			else {
				mixer.pause(indx);
				mixer.setPosition(indx, 0);
			}
        
		} catch (Exception e) {
        	// stopping is best effort
        }
	}
	
    protected static final void startAudioTrack(int id, int slot) {	

		// Critical mode lets runWithMemory release even playing slots to make room for this load.
		runWithMemory("bindAudioTrack("+id+")", soundTypes[id][2], new GlyphFileLoader(id, slot), true);
	}	
	
	public final static void pauseAll() {
		// Only the first call between resumes does anything; each playing entry is paused, saved
		// as a task with its position and loop flag, and removed from slotOrder.
		if (!paused) {
			synchronized(lock) {		
				for(int i=0;i < slotOrder.length; i++) {
					final int slotsch = slotOrder[i];
					if (slotsch == -2) {
						continue;
					}
					if (slotLoaded[slotsch] && slotObjects[slotsch] != null) {
						int id = slotIds[slotsch];
						pausePlayer(slotsch);
						Log.i("GameResources", "sound " + (id & 0xffff) + " paused");
						Slot t = new Slot();
						t.count =  id;
						t.size = slotTracks[slotsch];
						t.dirty = slotLooping[slotsch];
						// The position is read before the entry is cleared, so the resume task can
						// continue where the sound stopped.
						t.index = getPosition(slotsch);
						queueTask(t);

						slotLooping[slotsch] = false;
						slotLoaded[slotsch] = false;
						slotOrder[i] = -2;
					}
				}
				paused = true;
			}				
		}
	
	}

 
    
    protected static final void pausePlayer(int indx) {
    	if (soundTypes[getSlotId(indx)][0] != 5)
    	{
			MediaPlayer track = (MediaPlayer) slotObjects[indx];
			
			// The loop flag is cleared before pausing; pauseAll has already saved it in the task.
			if (track.isPlaying()) {
				track.setLooping( false);
				track.pause();
			}
    	} else {
    		mixer.pause(indx);
    	}
	}

    protected static final void setPlayerVolume(int indx, int vol) {
    	if (soundTypes[getSlotId(indx)][0] != 5)
    	{
			MediaPlayer track = (MediaPlayer) slotObjects[indx];
			
			if (track != null) {
				// The percent becomes a gain, so 75 gives 0.75f on both sides; the mixer call
				// takes no slot index.
				track.setVolume(vol/100f, vol/100f);
			}
    	}
    	else
    	{
    		mixer.setVolume(vol/100f, vol/100f);
    	}
	}

    protected static final int releasePlayer(int indx) {
    	// The slot reference is cleared on every path and -8 is always returned.
    	if (soundTypes[getSlotId(indx)][0] != 5)
    	{
			if (slotObjects[indx] != null ) {
				MediaPlayer track = (MediaPlayer) slotObjects[indx];
				track.release();
			}
    	} else {
    		mixer.release(indx);
    	}
		slotObjects[indx] = null;
		return -8;
	}
    
	public final static void resumeAll() {
		if (paused) {
			// paused is still true while the tasks replay, so each sound resumes at its saved
			// position; tasks for a muted channel stay queued.
			if (slotStates[0] > 0) {
				flushTasks(0, true);
			}
			if (slotStates[1] > 0) {
				flushTasks(1, true);
			}
			paused = false;
		}
	}

    protected static final void seekPlayer(int indx, int position) {
    	if (soundTypes[getSlotId(indx)][0] != 5)
    	{
			MediaPlayer track = (MediaPlayer) slotObjects[indx];
			
			if (track != null) {
				track.seekTo(position);
			}
    	}
    	else
    	{
    		mixer.setPosition(indx, position);
    	}
	}
    
    public static int getResolutionScale() {
		int multss = 0;
		// Looks up the row whose first two columns match the screen size and returns its third
		// column, or 0 when no row matches.
		typeTable = GameProgress.mapData[100];
		// find the scale for the current screen size
		for (int i=0;i < typeTable.length; i++) {
			if (typeTable[i][0] == Settings.screenWidth && typeTable[i][1]
					== Settings.screenHeight) {
				multss = typeTable[i][2];
				break;
			}
		}
		return multss;
	}
    
	protected static final int getDuration2(int indx) {

    	if (soundTypes[getSlotId(indx)][0] != 5)
    	{
    		return ((MediaPlayer) slotObjects[indx]).getDuration();
    	}
    	else
    	{
    		return mixer.getDuration(indx);
    	}
	}
	
    protected static final int getPosition(int indx) {
    	int r = -2;
    	if (soundTypes[getSlotId(indx)][0] != 5)
    	{
    		// Returns -2 when a media slot holds no player.
    		if (slotObjects[indx] != null) {
    			r = ((MediaPlayer) slotObjects[indx]).getCurrentPosition();
    		}
    	}
    	else
    	{
    		r = mixer.getPosition(indx);
    	}
    	return r;
	}
    
	public final static void reset() {
		synchronized(lock) {
			// Drops the player references without releasing them, and sets tracks to -2 rather
			// than the 0 used by releaseSlot.
			for (int i=0;i < slotObjects.length; i++) {
					slotObjects[i] = null;
					slotLoaded[i] = false;
					slotTracks[i] = -2;
					slotLooping[i] = false;
					slotIds[i] = -10;
					slotTimes[i] = Long.MAX_VALUE;
			}
			for (int i=0;i < slotOrder.length; i++) {
				slotOrder[i] = -2;
			}
			pendingTasks.removeAllElements();
			paused = false;
		}
	}
	public static void disposeImages() {
		// Disposes every cached texture whatever its reference count, then empties the table.
		Enumeration keys = GameResources.imageTable.elements();
		while (keys.hasMoreElements()) {
			CachedTexture cch = (CachedTexture) keys.nextElement(); 
			cch.texture.dispose();
		}
		imageTable.clear();
		
	}
	
	protected static final void unloadPlayer(int indx) {
		releasePlayer(indx);
	}
	
	public static final void releaseLock() {
		tryReleaseLock();
	}
	
	public static final void acquireLock() {
		tryAcquireLock();
	}
	
	/**
	 * Returns true only when this call acquired the lock; returns false when it was already held
	 * or could not be created.
	 */
	public static boolean tryAcquireLock() {
		if (!ensureWakeLock()) {
			return false;
		}
		
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
			return true;
		} else {
			return false;
		}
	}

	public static boolean tryReleaseLock() {
		if (!ensureWakeLock()) {
			return false;
		}
		if (wakeLock.isHeld()) {
			wakeLock.release();
			return true;
		} else {
			return false;
		}
	}
	private static boolean ensureWakeLock() {
		// The lock is created once, after init has set the context; before that the method returns
		// false.
		if ((appContext != null) && (wakeLock == null)) {
			android.os.PowerManager pm = 
				 (android.os.PowerManager) appContext.getSystemService((String)
				 appContext.POWER_SERVICE);
			if (pm == null) {
				return false;
			}
			wakeLock = pm.newWakeLock(android.os.PowerManager.FULL_WAKE_LOCK, 
					"SolonGameWakeLock");
		} 
		return (wakeLock != null);
	}
	private static PowerManager.WakeLock wakeLock = null;
	protected static final void flushTasks(int type, boolean resume) {
		int size = pendingTasks.size();
		
		for(int i=0; i < size; i++) { // for all pending tasks do
			Slot aam = (Slot) pendingTasks.pop();			
			int sndid = aam.count & 0xffff;

			// Tasks for the other channel, and tasks whose count is -10, are queued again
			// unchanged.
			if (aam.count != -10 && aam.size == type) {
				int duration = soundTypes[sndid][2] * 2;
				// look up the duration from a loaded player
				if (duration == 0) {
					int prev = indexOf( slotIds, aam.count, 0 );
					if (-2 !=  prev) {
						if (slotObjects[prev] != null) {
							duration = getDuration2(prev);
						} else {
							slotLoaded[prev] = false;				
							slotTracks[prev] = -2;
							slotLooping[prev] = false;
							slotIds[prev] = -10;
							slotTimes[prev] = Long.MAX_VALUE;
							int oord = indexOf( slotOrder, prev, 0 );
							if (oord != -2) {
								slotOrder[oord] = -2;
							}
						}
					}
				}
				
				// The time since the task was created; it counts as zero while paused, because
				// pauseAll already stored the exact position.
				long tz = (paused? 0 : (System.currentTimeMillis() - aam.createdAt));

				if (resume) {
					// For example, a task queued at position 0 while the channel was muted and
					// resumed 3000 ms later starts at 3000. Looping sounds always replay, while a
					// one-shot replays only if that position is still before its duration.
					int firstPOsotviion = (int) (paused? aam.index : tz +  aam.index);
					if (aam.dirty || firstPOsotviion < duration) {
						playSound(aam.count, aam.size, aam.dirty, firstPOsotviion);
					}
				} else {
					// Without resume, only looping tasks are kept and one-shot tasks are dropped.
					if (aam.dirty) {
						queueTask(aam);
					}
				}
			} else {
				queueTask(aam);
			}
		}
	}

	
	public static void disposeListeners() {
		// Every registered texture is invalidated, but the list itself is not cleared.
		for (int i=0;i < listeners.size(); i++) {
			Texture o = (Texture) listeners.elementAt(i);
            o.invalidate();
		}
		GraphicsTools.reset();
        Font.releaseAll();	
	}
	
	private static final int getSlotId(int ch) {
		return 0xffff & slotIds[ch];
	}
	
	public static void removeListener(Texture texture) {
        listeners.remove(texture);   
	}
	
	/** Retrieves the animation associated with the given animation id.
	 *
	 * @param i identifier of the animation
	 */	
	public final static Animation getAnimation(int i) {
		return animations[i];
	}
	
	public final static int[][][] getFrameTable() {
		return layoutTable;
	}

	public final static void loadAnimations() {
		IntList2 animegs = null;
		int i = 0;
		int x = 0;
		
		// The progress total counts one step per effect in group 0 and one per pair in group 1;
		// with both groups empty the loops never run, so there is no division by zero.
		if (groupTable.containsKey(0)) {
			animegs = ((IntList2) groupTable.get(0));
			x += animegs.size;
		}
		IntList2 audtracks = null;
		if (groupTable.containsKey(1)) {
			audtracks = ((IntList2) groupTable.get(1));
			x += audtracks.size / 2; 
		}
		int currentPos = 0;
		
		int val = 0;
		
		if (animegs != null) {
			for (; i < animegs.size; i++) {
				final GlyphLayout pl = (GlyphLayout) effectDefs.get(animegs.get(i));
				if (pl == null) {
					throw new RuntimeException(animegs.get(i) 
							+ " is not a valid concrete animation identifier!");
				}
				if (pl.rows != null) {				
					for (int j=0;j < pl.rows.length; j++) {
						preloadImage(pl.rows[j].imageId, false, false);
					}
				}
				currentPos++;
				// Progress is drawn each time the percent rises by at least 10; for example, with
				// x = 20, the third step gives 15, which is drawn and then stored in val.
				int a = (100 *  currentPos)/ x;
				if ((a - val) >= 10) {
					GameScreen.instance.drawStage(4 * 720 * a);
					val = a;
				}

			}
			// Clearing the group makes the next call start from whatever setGroupIds adds
			// afterwards.
			animegs.clear();
		}		
		
		// preload Fx
		if (audtracks != null) {
			for (i = 0; i < audtracks.size / 2; i+=2) {
				claimSlot(audtracks.get(i), audtracks.get(i+1), false);
				currentPos++;
				int a = (100 *  currentPos)/ x;
				if ((a - val) >= 10) {
					GameScreen.instance.drawStage(4 * 720 * a);
					val = a;
				}

			}
			audtracks.clear();			
		}
	}
	
	public final static int[][] getAnimationFrames(int identifier) {
		return getAnimation(identifier).frames;
	}
	
    private static final IntList2 getGroup(int k) {
		if (!groupTable.containsKey( k ) ) {
			IntList2 lll = new IntList2();
			groupTable.put( k, lll );
			return lll;
		}
		return (IntList2) groupTable.get( k );
    }
	
    /**
     * The parts are taken in order from animIndices and animShorts through the shared counter l,
     * so part counts of 2 then 3 give animation 0 rows 0 and 1, and animation 1 rows 2 to 4.
     */
    private static void buildAnimations() {
		animations = new Animation[animInfo.length];
		int l = 0;
		
		for (int i=0;i < animInfo.length; i++) {
			// Column 4 of each animInfo row is its part count, and the sum of these counts must
			// not exceed the rows in animIndices.
			int size = animInfo[i][4];
			AnimationPart[] arr = new AnimationPart[size];
			
			for (int k=0;k < size; k++) {
				int[] ints = animIndices[l];
				short[][] map = animShorts[l];
				l++;
				
				arr[k] = new AnimationPart(ints[0], ints[1], (short) ints[2], map);
			}
			animations[i] = new Animation(animInfo[i][0], animInfo[i][1], animInfo[i][2],
					animInfo[i][3], animFrames[i], arr, animTimes[i], animInfo[i][5],
					animInfo[i][6], animInfo[i][7]);
		}
	}
    
  	protected static final void startMediaPlayer(int id, int type, int slot) {	
  		
		runWithMemory("bindMediaPlayer("+id+")", soundTypes[id][2], new PlayerLoader(id, slot, type), true);
  	}

	public static void resetSoundState() {
		// entries must already be built by loadTables; each entry's useCount is reset, the frame
		// cache is emptied and the object pools are cleared.
		for (final GlyphPosition entry: entries) {
			entry.useCount = 0;
		}
		cache.clear();
        clearObjectPools();		
	}
	
	public final static int[] getRegions(int i) {
		return animInfo[i];
	}
	
	public static final void loadTables() {
		frameShorts = new short[][] {};
		frameInts = new int[][] {};
		spriteShorts = new short[][][] {};
		effectIds = new int[][] {};
		effectParts = new short[][] {};
		animInfo = new int[][] {};
		animTimes = new int[][] {};
		animIndices = new int[][] {};
		animFrames = new int[][][] {};
		animShorts = new short[][][] {};
		layoutTable = new int[][][] {};
		layoutIndex = new int[][] {};
		stateTable = new int[][][] {};
	
		// Every table stays empty unless the screen is 800x480, so on other sizes buildTables
		// creates no sprite or effect entries and buildAnimations creates no animations.
		if (Settings.screenWidth == 800 && Settings.screenHeight == 480) {
			animInfo = GameProgress.mapData[99];
			animTimes = GameProgress.mapData[97];
			animIndices = GameProgress.mapData[98];
			animShorts = GameProgress.scriptData[1];
			animFrames =  GameProgress.animData[2];
			
		}
		
		if (Settings.screenWidth == 800 && Settings.screenHeight == 480) {
			frameShorts = GameProgress.pathData[1];
			frameInts = GameProgress.mapData[95];
			spriteShorts = GameProgress.scriptData[0];
			effectIds = GameProgress.mapData[96];
			effectParts = GameProgress.pathData[0];
		}
		
		if (Settings.screenWidth == 800 && Settings.screenHeight == 480) {
			layoutTable =  GameProgress.animData[0];
			layoutIndex = GameProgress.mapData[94];
			stateTable = GameProgress.animData[1];
		}
		// The tables must be filled before buildTables and buildAnimations read them, and the
		// resolution scale is looked up last.
		buildTables();
		buildAnimations();
		Font.createAll();
        ViewConfig.resolutionScale = getResolutionScale();
        
	}

}
