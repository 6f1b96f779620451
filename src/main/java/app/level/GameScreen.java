/*
 * Ties the frame loop together. The constructor publishes this screen as instance, builds each
 * manager around the shared SpriteManager and asks for screen 0. update then runs the managers in
 * a fixed order before it applies any screen request. showScreen and its aliases only store the
 * request in nextScreen. applyScreen saves progress and clears every manager before LevelBuilder
 * builds the new level, so no object or timer of the old screen survives a switch.
 */
package app.level;

import android.util.Log;

import java.util.Stack;

import app.core.GameProgress;
import app.core.ScreenState;
import app.core.SpriteObject;
import app.data.Record;
import app.schedule.ActionScheduler;
import app.schedule.InputTracker;
import app.schedule.RegionManager;
import app.schedule.ScheduleUpdater;
import app.schedule.SpriteManager;
import app.schedule.TileScheduler;
import app.schedule.TimerDispatcher;
import app.schedule.ViewportManager;

import platforms.Android.Canvas2;

/**
 * The one game screen: owns the sprite manager and the managers that act on it, runs a frame in
 * update and draws it in paint. Screens and levels are the entries of GameProgress.levelData; a
 * switch asked for by a handler waits until the frame's handlers have all run.
 */
public final class GameScreen {

    public static GameScreen instance;

    // GameFacade.switchScreen sends every request from 2 up through this screen.
    public static final int specialScreen = 2;

    public static int status;

    // Screen pixels per logical pixel (800 px wide for 400 logical px), set by the host.
    public static int pixelScaleX = 2;
    public static int pixelScaleY = 2;

    // Screen height and draw offset in pixels, set by the host.
    public static int screenHeight = 480;
    public static int offsetX = 0;
    public static int offsetY = 0;

    public final SpriteManager spriteManager;

    // Timers queued by GameFacade.queueEvent during a frame; handed to the dispatcher after it ran.
    public final Stack pendingEvents = new Stack();
    /**
     * Both names hold the same Stack, so a push through either lands in the one queue that update
     * empties each frame.
     */
    public final Stack pendingTimers = pendingEvents;

    public int currentScreen;
    public int requestedScreen;
    public int previousScreen;
    public int timeIndex;
    public int lastScreen;
    public int viewOffsetX;
    public int viewOffsetY;
    public int gameState;

    // World size in units; SpriteManager clamps the camera to timeEnd and dayEnd.
    public int mapWidth;
    public int mapHeight;
    public int timeEnd;
    public int dayEnd;
    public int viewHeight;

    // Milliseconds since the screen was created.
    public int currentTime;
    public long gameTime;

    // Loading progress from GameResources.loadAnimations, 288000 = 100 %.
    public int stage;

    // Raw key bits, set by the host; read once a frame by InputTracker.
    public int keys;

    // An open dialog, set by the host; it holds keys and touches back while open.
    public Layer layer;

    /**
     * -1 means no request; any index from 0 up is applied at the end of the next update.
     */
    private int nextScreen = -1;

    private final InputTracker input;
    private final ViewportManager viewport;
    private final RegionManager regions;
    private final ActionScheduler actions;
    private final TimerDispatcher timers;
    private final TileScheduler tiles;

    public interface Layer {
        boolean isOpen();
        boolean isModal();
    }

    /**
     * The managers read GameScreen.instance from the first frame on, so it is set before any of
     * them is built. InputTracker, TileScheduler and ScheduleUpdater allow one construction only.
     * The first frame builds screen 0, the loading screen: timeIndex starts there, switchScreen
     * shows only 0 and 1 directly, and the loading screen's refreshTimers and timer 87 go on to 2.
     */
    public GameScreen() {
        instance = this;
        spriteManager = SpriteManager.getInstance();
        input = new InputTracker(this, spriteManager);
        viewport = new ViewportManager(this, spriteManager);
        regions = new RegionManager(this, spriteManager);
        actions = new ActionScheduler(this, spriteManager);
        timers = TimerDispatcher.init(spriteManager, this);
        tiles = new TileScheduler(this, spriteManager);
        new ScheduleUpdater(this, spriteManager);
        LevelBuilder.instance = new LevelBuilder();
        LevelBuilder.current = LevelBuilder.instance;
        // This only records index 0; nothing is built until the first update reaches applyScreen.
        showScreen(0, false, false);
    }

    public static void setStatus(int value) {
        status = value;
    }

    /**
     * One frame: input, touch, conditions, contacts, edges, timers, sprites, then the removals the
     * handlers queued. A screen switch asked for during the frame is made after all of that, and
     * the camera follows last.
     */
    public void update(long dt) {
        ScreenState.tickCount++;
        // currentTime, an int, wraps after 2^31 ms, about 24.8 days, while gameTime keeps the same
        // sum as a long.
        currentTime += (int) dt;
        gameTime += dt;
        // A pause request is a save point.
        if (spriteManager.current_state == 2)
            GameProgress.saveState();
        input.update(dt);
        viewport.update(dt);
        actions.update(dt);
        tiles.update(dt);
        regions.flushPending();
        regions.update(dt);
        timers.update(dt);
        // The size is read on every pass, so a timer queued while another is being scheduled is
        // also handed over before the stack is emptied.
        for (int i = 0; i < pendingEvents.size(); i++)
            timers.schedule((Record) pendingEvents.elementAt(i));
        pendingEvents.removeAllElements();
        spriteManager.update(dt);
        spriteManager.runUpdateQueue();
        spriteManager.flushDestroyQueue();
        // The switch waits until here so that every handler of the frame runs against the old
        // screen before it is cleared.
        if (nextScreen >= 0)
            applyScreen();
        spriteManager.syncViewport();
    }

    public void paint(Canvas2 canvas) {
        spriteManager.paintFrame(canvas, 0);
    }

    /**
     * Asks for screen index (an entry of GameProgress.levelData). Handlers call this while the
     * frame runs, so the switch is made at the end of update.
     */
    public void showScreen(int index, boolean keep, boolean menu) {
        // keep and menu are not stored, and a later call in the same frame overwrites the index,
        // so the last request wins.
        nextScreen = index;
    }

    /**
     * loadScreen, advanceTime and startTimedEvent only forward to showScreen, so they too wait for
     * the end of the frame.
     */
    public void loadScreen(int index, boolean keep, boolean menu) {
        showScreen(index, keep, menu);
    }

    public void advanceTime(int index, boolean keep, boolean menu) {
        showScreen(index, keep, menu);
    }

    public void startTimedEvent(int index, boolean keep, boolean menu) {
        showScreen(index, keep, menu);
    }

    /**
     * Clears the world with the resets of each manager, then builds the screen's level. The
     * progress is saved first, since a screen change follows every change of progress.
     */
    private void applyScreen() {
        int index = nextScreen;
        // nextScreen is reset before the build, so a showScreen made while the new level is set up
        // is kept and applied at the end of the next frame.
        nextScreen = -1;
        GameProgress.saveState();
        spriteManager.clearUpdateQueue();
        spriteManager.clearAll();
        timers.clear();
        regions.clearAll();
        TileScheduler.resetAll();
        TileScheduler.purgeRemoved();
        // Timers queued by the old screen's handlers are dropped so that none reach the new
        // screen.
        pendingEvents.removeAllElements();
        viewport.start();
        // lastScreen takes the screen being left before timeIndex moves on.
        lastScreen = timeIndex;
        timeIndex = index;
        Log.i("GameScreen", "screen " + index);
        LevelBuilder.build(index);
    }

    /**
     * Starts the screen GameFacade.switchScreen picked; on the special screen that is the request
     * it stored.
     */
    public void startLevel(int current, int previous) {
        // With requestedScreen 5, startLevel(2, x) asks for screen 5, while startLevel(1, x) asks
        // for screen 1.
        showScreen(current == specialScreen ? requestedScreen : current, false, false);
    }

    /**
     * The level's end is a save point; the level's own objects show the next screen.
     */
    public void endLevel() {
        GameProgress.saveState();
    }

    public void drawStage(int progress) {
        stage = progress;
    }

    public int readInput() {
        // Returns the bits as the host last set them; clearInputs zeroes them until the host sets
        // them again.
        return keys;
    }

    public void clearInputs() {
        keys = 0;
    }

    public Layer getActiveLayer() {
        return layer;
    }

    public Layer getOverlay() {
        return layer;
    }

    /**
     * A watched value of the object in slot changed: runs the change handlers its types have for
     * eventId, last type first, with the object as current.
     */
    public void handleEvent(int eventId, int slot) {
        SpriteObject sprite = spriteManager.getSprite(slot);
        // A slot with no sprite is ignored.
        if (sprite == null)
            return;
        short[] types = sprite.data;
        // With data {3, 7}, the handlers of type 7 run before those of type 3.
        for (int i = types.length - 1; i >= 0; i--)
            LevelBuilder.changed(types[i], eventId, slot);
    }

    /**
     * onValueChanged, notifyChange and refreshSlot only forward to handleEvent.
     */
    public void onValueChanged(int eventId, int slot) {
        handleEvent(eventId, slot);
    }

    public void notifyChange(int eventId, int slot) {
        handleEvent(eventId, slot);
    }

    public void refreshSlot(int eventId, int slot) {
        handleEvent(eventId, slot);
    }
}
