/*
 * Unit tests for Bounds: overlap of rectangles placed with init and setPosition, and one advance
 * step that updates velocity and then position.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoundsTest {
    /**
     * Makes a rectangle of the given size with its corner at x, y; init always gets null and false
     * as its last two arguments here.
     */
    private static Bounds at(int x, int y, int width, int height) {
        Bounds b = new Bounds();
        b.init(width, height, null, false);
        b.setPosition(x, y);
        return b;
    }

    @Test
    public void overlapsWhenTheRectanglesShareAUnit() {
        Bounds a = at(0, 0, 2880, 2880);
        // A one-unit overlap at 2879 still counts, both ways round and with either flag value.
        assertTrue(a.overlaps(at(2879, 2879, 2880, 2880), false));
        assertTrue(at(2879, 2879, 2880, 2880).overlaps(a, true));
    }

    @Test
    public void apartOrEdgeToEdgeDoNotOverlap() {
        Bounds a = at(0, 0, 2880, 2880);
        // A rectangle starting at 2880 only touches a's right edge, and touching is not an
        // overlap.
        assertFalse(a.overlaps(at(2880, 0, 2880, 2880), false));
        assertFalse(a.overlaps(at(0, 10000, 2880, 2880), false));
    }

    /** Velocity gains the acceleration first, then the position moves by the new velocity. */
    @Test
    public void advanceAcceleratesThenMoves() {
        Bounds b = at(100, 200, 10, 10);
        b.setScale(2880, -1000);
        b.setOffset(2880, 0);
        // As the asserts show, a step of 500 applies half of each rate: scale x becomes 2880 +
        // 2880/2 = 4320, x moves by 4320/2 = 2160, and y moves by -1000/2 = -500.
        b.advance(500);
        assertEquals(4320, b.getScaleX());
        assertEquals(100 + 2160, b.getX());
        assertEquals(200 - 500, b.getY());
    }
}
