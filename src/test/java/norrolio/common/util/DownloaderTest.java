/*
 * Tests Downloader against a local HttpServer on a free port. Each path answers with a fixed
 * status, content type, body and Last-Modified header, and a HEAD request gets only the headers.
 * The tests read a string with its timestamp, read an XML answer, check that a 404 gives null, and
 * compare remote times.
 */
package norrolio.common.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private static final String MODIFIED = "Sun, 06 Nov 1994 08:49:37 GMT";
    /**
     * MODIFIED as epoch milliseconds, the form that timestamps are compared in.
     */
    private static final long MODIFIED_MS = 784111777000L;
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back after start to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/text", 200, "text/plain; charset=utf-8", "hello");
        serve("/xml", 200, "application/xml", "<r><base64Binary>bGV2ZWwgNw==</base64Binary></r>");
        serve("/missing", 404, "text/plain", "gone");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void serve(String path, int status, String type, String body) {
        server.createContext(path, ex -> {
            byte[] bytes = body.getBytes(UTF_8);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Last-Modified", MODIFIED);
            // A HEAD request is given -1 as the length, meaning no body, and nothing is written to
            // it.
            ex.sendResponseHeaders(status, head ? -1 : bytes.length);
            if (!head)
                ex.getResponseBody().write(bytes);
            ex.close();
        });
    }

    @Test
    public void plainTextBodyComesBackWithItsLastModifiedTime() {
        TimestampedValue tv = Downloader.downloadString(base + "/text", null);
        assertEquals("hello", tv.getValue());
        // Last-Modified comes back as the value's timestamp in epoch milliseconds.
        assertEquals(MODIFIED_MS, tv.getTimestamp());
    }

    @Test
    public void xmlAnswerIsReadFromItsBase64Element() {
        // With an XML content type, the value is the decoded content of the base64Binary element
        // rather than the raw body.
        assertEquals("level 7", Downloader.downloadString(base + "/xml", null).getValue());
    }

    @Test
    public void non200StatusGivesNull() {
        // A 404 gives null rather than the body text.
        assertNull(Downloader.download(base + "/missing", null));
    }

    @Test
    public void modifiedOnlyWhenTheRemoteTimeIsLater() {
        // An equal time is not modified but one a second earlier is, so the remote time must be
        // strictly later.
        assertFalse(Downloader.isModified(base + "/text", MODIFIED_MS));
        assertTrue(Downloader.isModified(base + "/text", MODIFIED_MS - 1000));
    }
}
