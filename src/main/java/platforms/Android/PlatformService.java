/*
 * Reads, writes and deletes named records kept as the app's private files, through the static
 * context that must be set before any call. readAll drains any stream into bytes, and SolonGame
 * also reads assets through it.
 */
package platforms.Android;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The record store: each record is a private file of the app, named as the record.
 */
public final class PlatformService {

    /** The app's context; {@link SolonGame#onCreate} sets it. */
    public static Context context;

    /** @return the record's bytes, or null when there is no such record */
    public static byte[] readRecord(String name) throws IOException {
        // getFileStreamPath only builds the path; the exists check makes a missing record return
        // null instead of throwing.
        File file = context.getFileStreamPath(name);
        if (!file.exists()) {
            return null;
        }
        Log.i("PlatformService", "record " + name + " read, " + file.length() + " bytes");
        return readAll(context.openFileInput(name));
    }

    /** Replaces the record as a whole. */
    public static void writeRecord(String name, byte[] data) throws IOException {
        // MODE_PRIVATE without append truncates any old file, so a shorter write leaves no
        // trailing bytes from before.
        FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            out.write(data);
        } finally {
            // Closing in finally releases the file even when write throws; in that case the log
            // line below never runs.
            out.close();
        }
        Log.i("PlatformService", "record " + name + " written, " + data.length + " bytes");
    }

    /** Deletes the record; a missing record is no error. */
    public static void deleteRecord(String name) {
        context.deleteFile(name);
    }

    /** Reads the stream to its end and closes it. */
    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads chunks of up to 4096 bytes until read returns -1; a 10000-byte file takes
            // three reads.
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private PlatformService() {
    }
}
