package norrolio.common.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import norrolio.common.logger.AppLogger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Static helpers for HTTP GET and HEAD requests that carry Last-Modified timestamps.
 */
public class Downloader {
    // Hack for testing the xml download and parsing
    private static boolean testMode = false;

    /**
     * This method performs the actual download of the file, it is called by <code>downloadString()</code>.
     * This method does *NOT* read the content of the downloaded file (to its entirety) and holds the connection open while the data is being read.
     * Thus, when used remember to read all the data (failing to do so might cause this connection to remain open, and waste bandwidth).
     *
     * @param url    The url from where to download the file.
     * @param client The client to use for downloading the file.
     * @return On success, It returns a <code>TimestampedValue</code> object, with data containing the Http entity of the download, and timestamp containing the downloaded file timestamp.
     * On failure, it will return null.
     */
    public static TimestampedValue download(String url, HttpClient client) {
        final HttpGet get = new HttpGet(url);

        // A new DefaultHttpClient is used when none is passed.
        if (client == null)
            client = new DefaultHttpClient();

        HttpResponse response = null;
        try {
            response = client.execute(get);
            if (response == null)
                return null;
        } catch (Exception e) {
            // Any exception from execute() is logged and reported as null.
            if (AppLogger.isEnabled())
                AppLogger.debug(e, "client.execute() failed");
            return null;
        }

        final HttpEntity entity = response.getEntity();
        final StatusLine statusLine = response.getStatusLine();

        // Only status 200 counts as success; other codes, including other 2xx codes, return null
        // without reading the entity.
        if ((statusLine == null) || (statusLine.getStatusCode() != 200)) {
            if (AppLogger.isEnabled()) {
                AppLogger.warn("Download failed, status is : " + (statusLine != null ? statusLine.getStatusCode() : "null"));
            }
            return null;
        } else {
            if (entity != null) {
                Header contentHeader = null;
                // In test mode Last-Modified is ignored, so the timestamp is always the local
                // time.
                if (!testMode)
                    contentHeader = response.getFirstHeader("Last-Modified");

                // The local clock is the fallback when Last-Modified is absent or cannot be
                // parsed.
                long timestamp = System.currentTimeMillis();
                if ((contentHeader != null) && (contentHeader.getValue() != null)) {
                    final String dateString = contentHeader.getValue();
                    try {
                        timestamp = DateUtils.parseDate(dateString).getTime();
                    } catch (DateParseException e) {
                        if (AppLogger.isEnabled())
                            AppLogger.debug(e, "Failed parsing timestamp");
                    }
                }

                // The entity is returned unread, and the caller must consume it.
                return new TimestampedValue(entity, timestamp);
            }
        }
        return null;
    }

    /**
     * Compares the timestamp of a remote file to given timestamp and returns true if the file on the remote server was modified
     * since the given timestamp
     *
     * @param url       the url of the remote file
     * @param timestamp the local file timestamp
     * @return a boolean indicating if the remote file timestamp is after the local timestamp
     */
    public static boolean isModified(final String url, final long timestamp) {
        // Any failure, a non-200 status, a missing header or an unparseable date all count as
        // modified.
        try {
            final HttpHead head = new HttpHead(url);
            final HttpClient client = new DefaultHttpClient();

            final HttpResponse response = client.execute(head);

            final StatusLine statusLine = response.getStatusLine();

            if ((statusLine != null) && (statusLine.getStatusCode() == HttpStatus.SC_OK)) {
                try {
                    final Header dateHeader = response.getFirstHeader("Last-Modified");
                    if (dateHeader != null) {
                        try {
                            final Date lastModified = DateUtils.parseDate(dateHeader
                                    .getValue());
                            // Only a strictly later remote time counts as modified; equal times do
                            // not.
                            return lastModified.getTime() > timestamp;
                        } catch (DateParseException e) {
                            return true;
                        }
                    }
                } catch (UnsupportedOperationException e) {
                    return true;
                }
            }
        } catch (ClientProtocolException e) {
            return true;
        } catch (IOException e) {
            return true;
        }
        return true;
    }

    /**
     * This method downloads a file and reads its data to the end. It returns a TimestampedValue object, with getValue()
     * returning a String representation of the file.
     *
     * @param url    The url from where to download the file.
     * @param client The client to use for downloading the file.
     * @return A TimestampedValue object with getValue() returning a String object, containing the string representation of the file.
     * In case of any errors it will return null.
     */
    public static TimestampedValue downloadString(final String url, final HttpClient client) {

        // The timestamp from download() is carried over to the string result.
        final TimestampedValue tv = Downloader.download(url, client);
        if (tv == null)
            return null;
        final HttpEntity entity = (HttpEntity) tv.getValue();
        if (entity == null)
            return null;
        Header encoding = null;
        // Test mode forces the XML branch whatever the real content type is.
        if (testMode)
            encoding = new XmlContentTypeHeader();
        else
            encoding = entity.getContentType();

        // With no Content-Type header the result is null and the body is not read.
        if (encoding == null)
            return null;
        String data = null;
        // Any type containing application/xml, e.g. "application/xml; charset=utf-8", is expected
        // to wrap base64 text.
        if (encoding.getValue().contains("application/xml")) {
            if (AppLogger.isEnabled())
                AppLogger.debug("Downloaded data is xml, parsing...");
            InputStream inputStream = null;
            try {
                inputStream = new BufferedInputStream(entity.getContent());
                final DocumentBuilderFactory dbf = DocumentBuilderFactory
                        .newInstance();
                if (dbf == null)
                    throw new Exception("Can't get an instance of DocumentBuilderFactory");
                // Refuse DOCTYPE declarations (and thus external entities) where the parser supports it
                try {
                    // Parsers that lack this feature throw ParserConfigurationException, which is
                    // ignored so that parsing still goes ahead.
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                }
                final DocumentBuilder db = dbf.newDocumentBuilder();
                if (db == null)
                    throw new Exception("Can't get an instance of DocumentBuilderFactory");
                final Document doc = db.parse(inputStream);
                final NodeList nodeList = doc.getElementsByTagName("base64Binary");
                // Requires exactly one base64Binary element with exactly one child node; anything
                // else returns null.
                if ((nodeList.getLength() == 1)
                        && (nodeList.item(0).getChildNodes().getLength() == 1)) {
                    final String nodeValue = nodeList.item(0).getChildNodes().item(0)
                            .getNodeValue();
                    if (AppLogger.isEnabled())
                        AppLogger.debug("XML Contents: %s", nodeValue);
                    // The decoded bytes are read as UTF-8 text.
                    data = new String(Base64Codec.decode(nodeValue), "utf-8");
                } else {
                    throw new Exception("Cannot find base64Binary element!");
                }
            } catch (Exception e) {
                if (AppLogger.isEnabled())
                    AppLogger.debug(e, "Failed parsing xml");
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        } else {
            try {
                // Non-XML bodies are decoded with the entity's declared charset, or ISO-8859-1
                // when none is given.
                data = EntityUtils.toString(entity);
            } catch (Exception e) {
                if (AppLogger.isEnabled())
                    AppLogger.debug(e, "Failed reading content");
                return null;
            }
        }

        if (AppLogger.isEnabled())
            AppLogger.debug("Got data (timestamp: %d, data: %s)", tv.getTimestamp(), data);
        if (data != null)
            return new TimestampedValue(data, tv.getTimestamp());

        return null;
    }
}
