/*
 * Immutable pair of any value and a long timestamp; Downloader stores an HttpEntity or a String
 * with epoch milliseconds.
 */
package norrolio.common.util;

public final class TimestampedValue {
	private final Object value;
	private final long timestamp;
	public TimestampedValue(final Object value, final long timestamp) {
		this.value = value;
		this.timestamp = timestamp;
	}
	public final Object getValue() {
		return value;
	}
	
	public final long getTimestamp() {
		return timestamp;
	}
}
