/*
 * Turns a fixed-point clock value into a zero-padded string for display.
 */
package app.core;

/** Clock field text. */
public final class TimeFormat {
    private TimeFormat() {
    }

    /**
     * Whole count of a fixed-point value (2880 units per count) as at least two digits: 5760
     * gives "02" and 34560 gives "12".
     */
    public static String populateTimeSlots(long fixedValue) {
        long count = fixedValue / 2880L;
        // Only 0 to 9 get the pad: 2879 gives "00", 28800 gives "10", and -2880 gives "-1".
        return count < 10 && count >= 0 ? "0" + count : Long.toString(count);
    }
}
