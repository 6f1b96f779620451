/*
 * Zips one temporary file under a chosen entry name with ZipUtils.zipFile. The archive is then
 * read back with ZipInputStream to check the entry's name and bytes and that no second entry
 * follows.
 */
package norrolio.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void zipFileHoldsOneEntryWithTheFileBytes() throws Exception {
        byte[] data = "level 3: 1200 points".getBytes(StandardCharsets.UTF_8);
        File in = dir.newFile("save.txt");
        Files.write(in.toPath(), data);
        File out = new File(dir.getRoot(), "save.zip");

        // The entry's name inside the archive, path included, is given apart from the source
        // file's own name.
        ZipUtils.zipFile(in, out, "inner/save.txt");

        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(out))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("inner/save.txt", entry.getName());
            // readAllBytes reads only the current entry's data, up to its end.
            assertArrayEquals(data, zip.readAllBytes());
            assertNull(zip.getNextEntry());
        }
    }
}
