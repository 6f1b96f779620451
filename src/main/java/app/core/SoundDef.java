/*
 * Wraps text into pooled TextLayouts made of pooled Spans. wrap takes a layout, plus one span per
 * line, from free stacks, and release gives them all back. The talkingLayouts stack records whose
 * text isPerGlyph reports. init empties all three stacks, and a layout that is never released
 * stays in talkingLayouts, so its text is still reported.
 */
package app.core;

import java.util.Stack;

import app.core.pool.AnimationPoolItem;
import platforms.media.Font;

/**
 * Text layout: breaks a text into lines that fit a width in the measures of a font. Layouts are
 * pooled; every wrap must be matched by a release.
 */
public final class SoundDef {
    private static final Stack freeLayouts = new Stack();
    private static final Stack freeSpans = new Stack();
    /** Layouts made for text still being revealed; their text is drawn glyph by glyph. */
    private static final Stack talkingLayouts = new Stack();

    private SoundDef() {
    }

    /** Empties the pools; Font.createAll calls this before any font is built. */
    public static void init() {
        freeLayouts.removeAllElements();
        freeSpans.removeAllElements();
        talkingLayouts.removeAllElements();
    }

    /**
     * Breaks text into lines no wider than width pixels in font fontId. Lines break after a
     * space, at a line feed, or inside a word wider than the width; a line keeps at least one
     * character. Text being revealed (talking and not yet at its end) is marked for glyph by
     * glyph drawing until the layout is released.
     */
    public static TextLayout wrap(short fontId, AnimationPoolItem text, int width, boolean talking, boolean notEnd) {
        Font font = Font.fontsBySize[fontId];
        // release already cleared a reused layout's spans and text, so only text needs setting.
        TextLayout layout = freeLayouts.isEmpty() ? new TextLayout() : (TextLayout) freeLayouts.pop();
        layout.text = text;
        if (talking && notEnd) {
            talkingLayouts.push(layout);
        }
        int length = text.length();
        int start = 0;
        while (start < length) {
            // Because a line starts with one character, the width is never checked for that first
            // character.
            Span line = obtainSpan(start, start + 1);
            int breakAt = -1;
            boolean full = false;
            // The loop stops at the end of the text, or once the last character taken is a line
            // feed, so the feed ends its line.
            while (line.end < length && text.charAt(line.end - 1) != '\n') {
                line.end++;
                if (font.measureRange(text, line) > width) {
                    line.end--;
                    full = true;
                    break;
                }
                // breakAt is the index after the latest space, so breaking there leaves the space
                // on this line for the trim below.
                if (text.charAt(line.end - 1) == ' ') {
                    breakAt = line.end;
                }
            }
            // A full line ends after its last space unless the next character is a space itself.
            if (full && text.charAt(line.end) != ' ' && breakAt > 0) {
                line.end = breakAt;
            }
            start = line.end;
            if (full) {
                // Spaces after a full line are skipped so the next line does not begin with them;
                // spaces after a line feed are kept.
                while (start < length && text.charAt(start) == ' ') {
                    start++;
                }
            }
            // Spaces and the line feed at the end of a line are not part of it.
            while (line.end > line.start + 1 && Character.isWhitespace(text.charAt(line.end - 1))) {
                line.end--;
            }
            layout.spans.addElement(line);
        }
        return layout;
    }

    /** Returns the layout and its lines to the pools; the text is left to the caller. */
    public static void release(TextLayout layout) {
        // Done first, so this layout's text stops being reported by isPerGlyph.
        talkingLayouts.removeElement(layout);
        for (int i = 0; i < layout.spans.size(); i++) {
            freeSpans.push(layout.spans.elementAt(i));
        }
        // The spans now belong to freeSpans, so a caller must not keep any Span taken from this
        // layout.
        layout.spans.removeAllElements();
        layout.text = null;
        freeLayouts.push(layout);
    }

    /** Tells whether text belongs to a layout being revealed, which Font draws glyph by glyph. */
    public static boolean isPerGlyph(AnimationPoolItem text, Span span) {
        for (int i = 0; i < talkingLayouts.size(); i++) {
            // Texts are matched by reference, so equal text in another buffer does not count; span
            // is not read here.
            if (((TextLayout) talkingLayouts.elementAt(i)).text == text) {
                return true;
            }
        }
        return false;
    }

    private static Span obtainSpan(int start, int end) {
        if (freeSpans.isEmpty()) {
            return new Span(start, end);
        }
        Span span = (Span) freeSpans.pop();
        span.start = start;
        span.end = end;
        return span;
    }
}
