/*
 * Fixed header whose value is always "application/xml"; Downloader uses it in test mode to force
 * its XML parsing branch.
 */
package norrolio.common.util;

import org.apache.http.Header;
import org.apache.http.HeaderElement;

final class XmlContentTypeHeader implements Header {
	@Override
	public HeaderElement[] getElements() {
		return null;
	}
	
	@Override
	public String getName() {
		return "Test";
	}
	
	@Override
	public String getValue() {
		return "application/xml";
	}
}
