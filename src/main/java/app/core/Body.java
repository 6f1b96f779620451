/*
 * Holds per-sprite animation and part state that is kept in IntMaps, and reports through advance
 * whether the sprite still needs ticking. insertAt starts timers, advance counts them down and
 * drops the finished ones, and removeAt or the pool reset in update clears them. Scripts fill the
 * text, value, table and style maps through setText, setConfig, setSlot and setStyle, or through
 * their many alias overloads. Bounds reads shown to pick an image and calls drawTexts. Texts are
 * pool items: a replaced text and every text left at reset are recycled to
 * GameResources.animationPool.
 */
package app.core;

import java.util.Enumeration;

import app.core.pool.AnimationPoolItem;
import platforms.Android.Canvas2;
import platforms.media.Font;
import platforms.media.GameResources;

/**
 * A sprite's animation body (pool 3): the animations started on it, which SpriteManager's timers
 * advance, and the texts, values and tables the scripts set on its parts; Bounds.draw draws the
 * texts.
 */
public final class Body implements platforms.media.Updatable {
    /** Set while an untimed animation runs; it keeps the body on the timers until removed. */
    public boolean pinned;
    private SpriteObject owner;
    private int[] params;
    /** Time left in milliseconds (long[1]) of each timed animation, keyed by animation id. */
    private final IntMap running = new IntMap();
    /**
     * Texts are keyed by part alone, while values and tables share one packed key of part and key
     * (see setConfig).
     */
    private final IntMap texts = new IntMap();
    private final IntMap values = new IntMap();
    private final IntMap tables = new IntMap();
    /** The two tables (int[2][]) of each part's style, keyed by part. */
    private final IntMap styles = new IntMap();
    private int[][] data;
    /** The animation last set or started on the body (drawObject, playAnimation), or -1. */
    int shown = -1;

    public void bind(SpriteObject owner, int[] params) {
        this.owner = owner;
        this.params = params;
    }

    public boolean isLinked() {
        return this.owner != null;
    }

    /** One for the body itself plus one for each timed animation still running. */
    public int size() {
        // Counts by walking the timers, so two running timers give 3 and none gives 1; advance
        // relies on the 1 for the body itself.
        int n = 1;
        for (Enumeration e = this.running.elements(); e.hasMoreElements(); e.nextElement()) {
            n++;
        }
        return n;
    }

    /** Starts animation id; a timed one ends after the sum of its frame times. */
    public void insertAt(int id, boolean timed) {
        // shown changes even for a timed start, so Bounds.draw switches image at once.
        this.shown = id;
        // An untimed start adds no timer: the body stays on the timers only through pinned, until
        // removeAt or the reset clears it.
        if (!timed) {
            this.pinned = true;
            return;
        }
        // The frame times are summed in a long. For example, times {100, 100, 50} give a 250 ms
        // timer, and an animation with no frames gets 0, which the next advance removes.
        long total = 0;
        int[] times = GameResources.getAnimation(id).times;
        for (int i = 0; i < times.length; i++) {
            total += times[i];
        }
        // Starting an id that is already running replaces its timer, so the run starts again from
        // the full total.
        this.running.put(id, new long[] {total});
    }

    /** Shows animation id without timing it (drawObject), ending a timed run of it. */
    public void removeAt(int id) {
        this.shown = id;
        // pinned is cleared whatever id is given, so showing any animation ends an untimed run.
        this.running.remove(id);
        this.pinned = false;
    }

    /** Counts delta off every timed animation; false once none is left and none is pinned. */
    public boolean advance(long delta) {
        KeyEnumeration keys = this.running.keys();
        while (keys.hasMoreElements()) {
            int id = keys.nextKey();
            long[] left = (long[]) this.running.get(id);
            // The timer array is changed in place. With 250 ms left, a 300 ms delta leaves -50,
            // which is at most 0, so the id is removed in this same pass.
            left[0] -= delta;
            if (left[0] <= 0) {
                this.running.remove(id);
            }
        }
        // true keeps the body on the timers: at least one timer is still running, or an untimed
        // animation is pinned.
        return this.size() > 1 || this.pinned;
    }

    /** Sets the text of a part; the text it replaces goes back to its pool. */
    public void setText(int part, AnimationPoolItem text, boolean changing) {
        // put returns the text previously stored for that part, and that is what goes back to the
        // pool. The new text now belongs to the body until it is replaced or reset.
        GameResources.animationPool.recycle((AnimationPoolItem) this.texts.put(part, text));
    }

    /**
     * Draws the text of each part with font 0 at x, y (screen pixels), wrapped to width pixels; no
     * data gives a part its own font or place.
     */
    void drawTexts(Canvas2 g, int x, int y, int width) {
        for (Enumeration e = this.texts.elements(); e.hasMoreElements();) {
            Font.fontsBySize[0].drawLines(g, (AnimationPoolItem) e.nextElement(), x, y, width, 0, 0, false, false);
        }
    }

    /** Sets value key of a part. */
    public void setConfig(int part, int key, int value, boolean changing) {
        // The packed key puts part in the high 16 bits. For example, part 2 and key 5 give 131077.
        // key has to stay within 0..65535, or its bits would run into part's. The value is stored
        // boxed as an Integer.
        this.values.put(part << 16 | key, Integer.valueOf(value));
    }

    /** Sets table key of a part. */
    public void setSlot(int part, int key, int[] table) {
        this.tables.put(part << 16 | key, table);
    }

    /** Sets the two tables of a part's style. */
    public void setStyle(int part, int[] a, int[] b) {
        // A second call for the same part replaces both tables together.
        this.styles.put(part, new int[][] {a, b});
    }

    public void setData(int[][] data) {
        this.data = data;
    }

    /** Pool reset: texts go back to their pool and everything else is cleared. */
    @Override
    public void update() {
        // Texts must be recycled before the clear; after it they would be lost to the pool.
        for (Enumeration e = this.texts.elements(); e.hasMoreElements();) {
            GameResources.animationPool.recycle((AnimationPoolItem) e.nextElement());
        }
        this.texts.clear();
        this.values.clear();
        this.tables.clear();
        this.styles.clear();
        this.running.clear();
        this.data = null;
        this.owner = null;
        this.params = null;
        this.pinned = false;
        // -1 means no animation, so Bounds.draw falls back to the view's own gridY.
        this.shown = -1;
    }

    /**
     * Script-facing aliases of setText; each forwards all three arguments unchanged.
     */
    public void setLine(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    public void setPart(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    public void setAnimation(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    public void setFrame(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    public void setLayerAnimation(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    public void setField(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    public void setValue(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    public void configure(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    public void setContent(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    public void put(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    public void set(int part, AnimationPoolItem text, boolean changing) { setText(part, text, changing); }
    /**
     * Overloads that share names with the text aliases above but take (part, key, value,
     * changing); Java picks setConfig or setText by the argument types.
     */
    public void setPart(int part, int key, int value, boolean changing) { setConfig(part, key, value, changing); }
    public void setLayerValue(int part, int key, int value, boolean changing) { setConfig(part, key, value, changing); }
    public void setProperty(int part, int key, int value, boolean changing) { setConfig(part, key, value, changing); }
    public void setPartOffset(int part, int key, int value, boolean changing) { setConfig(part, key, value, changing); }
    public void setValue(int part, int key, int value, boolean changing) { setConfig(part, key, value, changing); }
    public void configure(int part, int key, int value, boolean changing) { setConfig(part, key, value, changing); }
    /**
     * Alias of setSlot.
     */
    public void setLayerData(int part, int key, int[] table) { setSlot(part, key, table); }
}
