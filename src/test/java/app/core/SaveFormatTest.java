/*
 * Tests the save blob round trip: GameProgress.toBytes writes a table and parseSave reads it back.
 * The key text must not appear as plain bytes in the blob. A changed version gives an empty table
 * rather than an error, and a blob cut short throws IOException.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

/** The PersistentVariablesRecord format: version 1, the seed, then masked key/value entries. */
public class SaveFormatTest {

    /**
     * Builds a fresh two-entry blob on every call, so each test can alter its own copy.
     */
    private static byte[] save() throws IOException {
        Hashtable<String, Integer> table = new Hashtable<>();
        table.put("sfx_on@1", 0);
        table.put("mus_vol@1", 288000);
        return GameProgress.toBytes(table);
    }

    @Test
    public void entriesComeBackMaskedInBetween() throws IOException {
        byte[] blob = save();
        // ISO-8859-1 maps each byte to one char, so a plain key would show up as a substring.
        assertFalse(new String(blob, StandardCharsets.ISO_8859_1).contains("sfx_on"));
        Hashtable table = GameProgress.parseSave(blob);
        assertEquals(2, table.size());
        assertEquals(0, table.get("sfx_on@1"));
        assertEquals(288000, table.get("mus_vol@1"));
    }

    @Test
    public void anotherVersionGivesAnEmptyTable() throws IOException {
        byte[] blob = save();
        // With the version as the leading big-endian int, byte 3 is its low byte, so this turns
        // version 1 into 2.
        blob[3] = 2;
        assertTrue(GameProgress.parseSave(blob).isEmpty());
    }

    @Test
    public void aTruncatedBlobThrows() throws IOException {
        // One blob lacks only its last byte and the other keeps just its first 8; both must fail
        // with IOException rather than return a partial table.
        for (byte[] blob : new byte[][] {Arrays.copyOf(save(), save().length - 1), Arrays.copyOf(save(), 8)}) {
            try {
                GameProgress.parseSave(blob);
                fail();
            } catch (IOException expected) {
            }
        }
    }
}
