/*
 * Reads a whole stream as text, line by line, and closes the stream afterward.
 */
package norrolio.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class Streams {

    public static String readText(InputStream inputStream) {
        return Streams.readText(inputStream, "utf-8");
    }

    /**
     * Each line gets "\n" appended, so "a\r\nb" becomes "a\nb\n"; an IOException ends reading and
     * returns the text read so far, and the stream is closed either way.
     */
    public static String readText(InputStream inputStream, String charSet) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName(charSet)), 8192);
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

}
