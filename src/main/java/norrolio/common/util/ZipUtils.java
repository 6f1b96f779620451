/*
 * Writes one file into a new zip archive as a single named entry.
 */
package norrolio.common.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Copies in 8192-byte chunks until read returns -1. out is created or overwritten, and the
     * finally blocks close the input and then the zip stream even when a write fails, letting the
     * IOException propagate.
     */
    public static void zipFile(File in, File out, String nameInZip) throws IOException {
        ZipOutputStream zos;

        zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(out)));

        try {
            zos.putNextEntry(new ZipEntry(nameInZip));

            InputStream is;
            byte data[] = new byte[8192];
            int count;

            is = new FileInputStream(in);
            try {
                count = is.read(data, 0, data.length);
                while (count != -1) {
                    zos.write(data, 0, count);
                    count = is.read(data, 0, data.length);
                }
            } finally {
                is.close();
            }
            zos.closeEntry();
        } finally {
            zos.close();
        }

    }
}
