/*
 * Mutable bounds that SoundDef rewrites in place when it reuses a span from its pool, so a Span
 * that is held can change after its layout is released.
 */
package app.core;

/** Text range from start up to, not including, end. */
public final class Span {
    public int start;
    public int end;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
