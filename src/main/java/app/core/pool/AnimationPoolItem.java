/*
 * Builds text in one StringBuilder that pools reuse. The platform Updatable's update empties it,
 * so ObjectPool.obtain hands out an empty buffer, and SoundDef reads it through length and charAt.
 * Every extra method, named create, get, lookup, find, translate, format and so on, only appends
 * its argument and returns this, so get(5) adds the digit "5" and looks nothing up.
 */
package app.core.pool;

import platforms.media.Updatable;

/** Pooled text buffer; int arguments are appended as decimal numbers. */
public final class AnimationPoolItem implements Updatable {
    private final StringBuilder text = new StringBuilder();

    public AnimationPoolItem append(String s) {
        text.append(s);
        return this;
    }

    public AnimationPoolItem append(int n) {
        // StringBuilder writes the int in decimal with its sign, so append(-12) adds "-12".
        text.append(n);
        return this;
    }

    public int length() {
        return text.length();
    }

    public char charAt(int i) {
        // i must be below length(), or StringBuilder throws StringIndexOutOfBoundsException.
        return text.charAt(i);
    }

    @Override
    public String toString() {
        return text.toString();
    }

    /** Pool reset: a reused buffer starts empty. */
    @Override
    public void update() {
        text.setLength(0);
    }

    public AnimationPoolItem create(String s) { return append(s); }
    public AnimationPoolItem create(int n) { return append(n); }
    public AnimationPoolItem get(String s) { return append(s); }
    public AnimationPoolItem get(int n) { return append(n); }
    public AnimationPoolItem lookup(String s) { return append(s); }
    public AnimationPoolItem lookup(int n) { return append(n); }
    public AnimationPoolItem obtainAnimation(String s) { return append(s); }
    public AnimationPoolItem obtainAnimation(int n) { return append(n); }
    public AnimationPoolItem find(String s) { return append(s); }
    public AnimationPoolItem translate(String s) { return append(s); }
    public AnimationPoolItem obtain(int n) { return append(n); }
    public AnimationPoolItem obtainObject(int n) { return append(n); }
    public AnimationPoolItem withTile(int n) { return append(n); }
    public AnimationPoolItem appendNumber(int n) { return append(n); }
    public AnimationPoolItem format(int n) { return append(n); }
}
