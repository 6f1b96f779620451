/*
 * Picks a viewport and map-view layout from a fixed table and routes touch events and per-tick
 * updates to eight TouchTracker panels, indexed by pointer. start chooses the layout and resets
 * the panels, pause saves each panel's state and stop restores it. Touch, update and these calls
 * are synchronized on the manager, so they never interleave.
 */
package app.schedule;

import app.level.GameScreen;
import app.level.Settings;
import app.core.Bounds;
import app.core.GameProgress;
import app.core.ScreenState;
import app.core.SpriteObject;
import app.core.Updatable;
import platforms.Android.SpriteView;
import platforms.media.GameResources;

public class ViewportManager implements Updatable{

	private static  ViewportManager instance;

	/*-------------------------------------------------------------------------*/	
	private static final int[][] layouts =GameProgress.mapData[92];
	static int[] sizes=GameProgress.spriteData[71];
	Bounds mapView;
	int centerX, centerY; // always refer to position in mapView
	private final int rowCount=2;
	private final int columnCount=4;

	/**
	 * One panel per pointer index from 0 to 7; each is constructed with this manager and its own
	 * index.
	 */
	TouchTracker[] panels=new TouchTracker[8];
	SpriteManager world;
	GameScreen client;
		
	/*-------------------------------------------------------------------------*/	
	public ViewportManager(GameScreen client_,SpriteManager world_){
		world=world_;
		client=client_;		
		
		instance=this;
		for(int i=0;i<panels.length;i++){
			panels[i]=new TouchTracker(this,i);
		}
	}
	

	
	/*-------------------------------------------------------------------------*/
	boolean hasPanelFor(SpriteObject obj){
		// True when any panel's focusedTargetId equals the object's serial; the first match ends
		// the scan.
		boolean owned=false;
		for(int i=0;i<panels.length;i++){
			if(panels[i].focusedTargetId==obj.serial){
				owned=true;
				break;
			}
		}
		
		return owned;
	}

	/*-------------------------------------------------------------------------*/
	public static ViewportManager getInstance(){
		return instance;
	}

	/*-------------------------------------------------------------------------*/
	private void chooseLayout(){
		// Scales each layout's map width and height by the screen ratio over the reference
		// dimension, then keeps the layout whose closer value lands nearest 690. For example,
		// scaled values of 700 and 400 score min(10, 290) = 10. The strict comparison keeps the
		// earliest layout on ties, and layouts[0] is the fallback.
		int closest=Integer.MAX_VALUE;
		int dist,currCols,currRows;
		int[] layout=layouts[0];
		
		for(int i=0;i<layouts.length;i++){
			
			currCols=(ScreenState.tileIndex(layouts[i][3])*(int)ScreenState.ratioX)/Settings.referenceDim;
			currRows=(ScreenState.tileIndex(layouts[i][4])*(int)ScreenState.ratioY)/Settings.referenceDim;
			dist=Math.min(Math.abs(690-currCols),Math.abs(690-currRows));
			if(dist<closest){
				closest=dist;
				layout=layouts[i];
			}
		}
		
		// Entries 1 and 2 place the viewport, entries 3 and 4 place the map view inside it, and
		// the centre is half of entries 3 and 4.
		SpriteView viewport=
				(SpriteView) GameResources.obtainObject(1);
		viewport.place(layout[1],layout[2],null);
		
		mapView=(Bounds) GameResources.obtainObject(0);
		mapView.place(viewport, layout[3],layout[4],null,false);
		
		centerX=layout[3]/2;
		centerY=layout[4]/2;
	}
	
	/*-------------------------------------------------------------------------*/
	public synchronized void onTouch(
		final int x, final int y, final int action, final int index){
			
		// Indexes of 8 or more are dropped.
		if(index<panels.length){
			panels[index].onTouch(x, y, action);
		}	
	}

	/*-------------------------------------------------------------------------*/	
	@Override
	public final synchronized void update(final long delta) {
		/* Update panels */
		for(int i=0;i<panels.length;i++)
			panels[i].update(delta);		
	}

	/*-------------------------------------------------------------------------*/
	@Override
	public void setPaused(boolean enable) {
	}
	
	/*-------------------------------------------------------------------------*/
	@Override
	public boolean isPaused() {
		return false;
	}

	/*-------------------------------------------------------------------------*/	
	public synchronized void start(){
		chooseLayout();
		
		// reset panels
		for(int i=0;i<panels.length;i++)
			panels[i].reset();
	}

	/*-------------------------------------------------------------------------*/
	public final synchronized void pause(){
		for(int i=0;i<panels.length;i++)
			panels[i].saveState();
	}

	/*-------------------------------------------------------------------------*/
	public final synchronized void stop(){
		
		
		for(int i=0;i<panels.length;i++){
			panels[i].restoreState();
		}
	}
}
