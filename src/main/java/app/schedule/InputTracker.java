/*
 * Turns the per-tick button bits read from the GameScreen into a stateBits mask with a 100 ms
 * repeat rhythm, and decides whether input is enabled from whether the client's active layer is
 * open and from ScreenState.ready. Only one tracker may be constructed. update must run every
 * tick, advancing the clock and snapshotting readings. release clears the screen's inputs and the
 * tracker's readings.
 */
package app.schedule;

import app.level.GameScreen;
import app.core.Updatable;
import app.core.ScreenState;

public final class InputTracker implements Updatable{
	public static InputTracker instance;
	/* The state of the input buttons */
	private int stateBits;
	/* Previously saved state */
	private int savedState;
	/* The state of input buttons in the specified tick */
	private int lastReading, prevReading;
	private boolean active = false;
	private boolean locked=false;
	private long elapsed=0;
	private boolean enabled=true;
	private SpriteManager world;
	private GameScreen client;
	/**
	 * One slot per input bit: -1 while that bit was not held at the last update, otherwise the
	 * elapsed time that starts its current 100 ms window.
	 */
	private long[] timestamps;

	/*-------------------------------------------------------------------------*/	
	public InputTracker(GameScreen client_, SpriteManager world_){
		world=world_;
		client=client_;
		timestamps=new long[32];
		
		for(int i=0;i<32;i++)
			timestamps[i]=-1;
		
		if(instance!=null)
			throw new RuntimeException("Only one instance is allowed");
		
		instance=this;
	}

	/*-------------------------------------------------------------------------*/
	private static final int applyMask(final int bitmask){
		// Clears every bit that is also set in the frame index; with frameIndex 5 (binary 101), a
		// reading of 7 (binary 111) becomes 2 (binary 010).
		return ((~ScreenState.frameIndex)&bitmask);
	}

	/*-------------------------------------------------------------------------*/
	public static InputTracker getInstance() {
		return instance;
	}

	/*-------------------------------------------------------------------------*/	
	private void updateBits(final int currState){
		
		// Only held bits touch stateBits. A bit first seen held only records the time. On later
		// held ticks it is set until 100 ms have passed, then cleared once, and the next window
		// starts. Held from elapsed 0, the bit is set at 50, cleared at 100 and set again at 150.
		for (int i = 0; i < 32; i++) {
			if (((currState>>>i) & 1) == 1) {
				// Ensure only one press will be registered to a single button push.
				if (timestamps[i] != -1 ) {
					if ( elapsed - timestamps[i] >= 100 ) {
						stateBits=stateBits & (0xFFFFFFFF^(1<<i));
						timestamps [i] += 100;
					}else{
						stateBits = stateBits | (1<<i);
					}
				} else {
					timestamps[i] = elapsed;
				}
			} else {
				timestamps[i] = -1;
			}
		}
	}

	/*-------------------------------------------------------------------------*/	
	private void readSample() {
		// Read the current state of the keys.
		prevReading = lastReading;
		
		lastReading =  client.readInput();
	}
	
	/*-------------------------------------------------------------------------*/	
	private void reset() {
		// Clear input
		prevReading = 0;
		lastReading = 0;
		stateBits = 0xFFFFFFFF;
	}

	/*-------------------------------------------------------------------------*/	
	private void combineReadings() {
		savedState = lastReading | prevReading;
	}
	
	/*-------------------------------------------------------------------------*/	
	private void restoreState() {
		prevReading = savedState;
	}

	/*-------------------------------------------------------------------------*/	
	@Override
	public void update(long delta) {
		elapsed+=delta;
		// Must come before applyMask below, which reads frameIndex.
		ScreenState.frameIndex = ScreenState.tickCount;

		readSample();
		updateBits(applyMask(lastReading));
		
		if(client.getActiveLayer()!=null && client.getActiveLayer().isOpen()) {
			// override input device if the dialog is active
			enabled = true;
			if (!active) {
				active = true;
				combineReadings();
			}
		} else {
			if (active) {
				active = false;
				restoreState();
			}
			
			if(!ScreenState.ready){
				enabled = true;
			}else{
				enabled = false;
			}
		}
	}
	
	/*-------------------------------------------------------------------------*/
	public final void release() {
		GameScreen.instance.clearInputs();
		reset();
	}
	
	@Override
	public void setPaused(boolean paused) {
	}

	@Override
	public boolean isPaused() {
		return false;
	}	
}
