package app.core;

/** Sender passed to {@link Callback#handle}. */
public interface Sender {
}
