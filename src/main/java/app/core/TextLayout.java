package app.core;

import java.util.Vector;

import app.core.pool.AnimationPoolItem;

/** Wrapped text: the text and its lines as {@link Span}s, made by {@link SoundDef#wrap}. */
public final class TextLayout {
    /** The lines, in order. */
    public final Vector spans = new Vector();
    /** The wrapped text. */
    public AnimationPoolItem text;
}
