/*
 * Tests SoundDef.wrap on font 0 of the loaded data. The helper lines turns each span of the
 * resulting layout into its text slice followed by a bar, then hands the layout back with release.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import app.core.pool.AnimationPoolItem;
import app.level.GameScreen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import platforms.Android.SolonGame;

/** Wrapping in font 0 of the shipped data: every glyph 8 pixels wide, a space 8. */
@RunWith(RobolectricTestRunner.class)
public class SoundDefTest {
    @Before
    public void start() {
        if (GameScreen.instance == null) Robolectric.buildActivity(SolonGame.class).setup();
    }

    private static String lines(String text, int width) {
        // The text goes into a pooled AnimationPoolItem, and the two false flags are passed as
        // they stand.
        TextLayout layout = SoundDef.wrap((short) 0, new AnimationPoolItem().append(text), width, false, false);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < layout.spans.size(); i++) {
            Span span = (Span) layout.spans.elementAt(i);
            out.append(text, span.start, span.end).append('|');
        }
        SoundDef.release(layout);
        return out.toString();
    }

    @Test
    public void breaksAfterASpaceWhenTheNextWordDoesNotFit() {
        // At 48 pixels six glyphs fit. "ab cd " already fills 48, so "ef" starts a new line, and
        // the span ends before the space.
        assertEquals("ab cd|ef|", lines("ab cd ef", 48));
    }

    @Test
    public void breaksInsideAWordWiderThanTheWidthAndAtALineFeed() {
        // At 32 pixels four glyphs fit, so "abcdefg" splits after "abcd", and the line feed ends
        // "efg" before "h".
        assertEquals("abcd|efg|h|", lines("abcdefg\nh", 32));
    }
}
