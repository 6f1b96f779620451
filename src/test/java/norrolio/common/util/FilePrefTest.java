/*
 * Writes one value of each type through FilePref's editor and reads them back with a second
 * FilePref of the same name. This shows that a new instance sees what apply stored. Defaults cover
 * missing keys and mismatched types.
 */
package norrolio.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilePrefTest {
    @Test
    public void appliedValuesAreReadBackFromTheFileByANewFilePref() {
        Context context = RuntimeEnvironment.getApplication();
        new FilePref(context, "progress").edit().putInt("level", 7).putLong("score", 1L << 40)
                .putFloat("volume", 0.5f).putBoolean("sound", true).putString("name", "Ann").apply();

        FilePref prefs = new FilePref(context, "progress");
        assertEquals(7, prefs.getInt("level", 0));
        // 1L << 40 needs more than 32 bits, so the check shows a long keeps its upper bits.
        assertEquals(1L << 40, prefs.getLong("score", 0));
        assertEquals(0.5f, prefs.getFloat("volume", 0), 0f);
        assertTrue(prefs.getBoolean("sound", false));
        assertEquals("Ann", prefs.getString("name", null));
        // A missing key gives the default.
        assertEquals(3, prefs.getInt("lives", 3));
        // A key that holds a string gives the default when read as an int.
        assertEquals(5, prefs.getInt("name", 5));
    }
}
