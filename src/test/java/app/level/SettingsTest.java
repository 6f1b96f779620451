/*
 * Tests Settings.readArray, which reads one nested element from a DataInputStream at the depth of
 * the array type it is given. Each level is a short count followed by its items, with ints at the
 * leaf. The tests cover a hand-made stream, a cut one, and the shipped files read back in
 * loadLevelData's order, with no bytes left over.
 */
package app.level;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.Test;

public class SettingsTest {
    /** {{{1, -2}, {}}, {{70000}}} as tools/data/build.py writes it, then one more int. */
    private static byte[] nested() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Outer count 2, then the first element's count, also 2.
        out.writeShort(2);
        out.writeShort(2);
        // First leaf: count 2, then the ints 1 and -2; the next short, 0, is the empty leaf.
        out.writeShort(2); out.writeInt(1); out.writeInt(-2);
        out.writeShort(0);
        // Second element: one leaf holding one int, 70000, too large for a short.
        out.writeShort(1);
        out.writeShort(1); out.writeInt(70000);
        // A trailing int that readArray must leave unread.
        out.writeInt(99);
        return bytes.toByteArray();
    }

    @Test
    public void readsOneNestedElementAndStopsAfterIt() throws Exception {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(nested()));
        // The passed array sets the element type; the result is returned and assigned by the
        // caller, as the shipped-data test also does.
        int[][][] element = Settings.readArray(in, new int[1][][][]);
        assertArrayEquals(new int[][][] {{{1, -2}, {}}, {{70000}}}, element);
        // Reading 99 next shows readArray stopped right after the element.
        assertEquals(99, in.readInt());
    }

    @Test(expected = EOFException.class)
    public void truncatedElementThrows() throws Exception {
        byte[] data = nested();
        // Cutting 6 bytes removes the trailing int and half of 70000, so the read runs out partway
        // through the element.
        byte[] cut = Arrays.copyOf(data, data.length - 6);
        Settings.readArray(new DataInputStream(new ByteArrayInputStream(cut)), new int[1][][][]);
    }

    /**
     * Reads a shipped file from the source tree, relative to the working directory of the test
     * run.
     */
    private static DataInputStream asset(String name) throws Exception {
        return new DataInputStream(new ByteArrayInputStream(
                Files.readAllBytes(Paths.get("src/main/assets/data", name))));
    }

    /** The calls GameProgress.loadLevelData makes, on the shipped files, into its table sizes. */
    @Test
    public void shippedDataReadsBackWholeInLoadLevelDataOrder() throws Exception {
        DataInputStream levels = asset("levels.bin");
        short[][] levelData = new short[25][];
        // Each file starts with a short count of top-level elements, which are then read one at a
        // time.
        for (int i = 0, n = levels.readShort(); i < n; i++) levelData[i] = Settings.readArray(levels, levelData);
        // data.bin holds six tables back to back, each with its own count; the loops must run in
        // this order or the types and counts go out of step.
        DataInputStream in = asset("data.bin");
        int[][][] mapData = new int[102][][];
        short[][] tileData = new short[587][];
        int[][] spriteData = new int[73][];
        int[][][][] animData = new int[3][][][];
        short[][][] pathData = new short[3][][];
        short[][][][] scriptData = new short[2][][][];
        for (int i = 0, n = in.readShort(); i < n; i++) mapData[i] = Settings.readArray(in, mapData);
        for (int i = 0, n = in.readShort(); i < n; i++) tileData[i] = Settings.readArray(in, tileData);
        for (int i = 0, n = in.readShort(); i < n; i++) spriteData[i] = Settings.readArray(in, spriteData);
        for (int i = 0, n = in.readShort(); i < n; i++) animData[i] = Settings.readArray(in, animData);
        for (int i = 0, n = in.readShort(); i < n; i++) pathData[i] = Settings.readArray(in, pathData);
        for (int i = 0, n = in.readShort(); i < n; i++) scriptData[i] = Settings.readArray(in, scriptData);

        // No bytes left in either stream shows that every table was read whole.
        assertEquals(0, levels.available());
        assertEquals(0, in.available());
        assertEquals(400, levelData[24][0]);
        // a level is {width, height} then {type, x, y, anim, mirrored} per object; a type row has 6 ints
        assertEquals(0, (levelData[4].length - 2) % 5);
        assertEquals(6, mapData[0][660].length);
        assertEquals(33, mapData[94].length);
        assertArrayEquals(new int[] {800, 480, 2}, mapData[100][0]);
        assertEquals(1000, tileData[586][90]);
        assertEquals(45000, spriteData[68][100]);
        assertEquals(667, spriteData[72].length);
        assertEquals(33, animData[1].length);
        assertEquals(0, scriptData[1].length);
    }
}
