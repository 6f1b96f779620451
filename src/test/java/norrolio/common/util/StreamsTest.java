/*
 * Checks that Streams.readText decodes UTF-8, turns a CRLF line end into a newline, and ends the
 * last line with a newline it did not have.
 */
package norrolio.common.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import org.junit.Test;

public class StreamsTest {
    @Test
    public void readTextDecodesUtf8AndEndsEveryLineWithNewline() {
        assertEquals("Zoë\nlevel 2\n", Streams.readText(new ByteArrayInputStream("Zoë\r\nlevel 2".getBytes(UTF_8))));
    }
}
