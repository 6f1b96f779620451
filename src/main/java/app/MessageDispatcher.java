/*
 * Routes requests from the program to the one static Service, if there is one. The caller passes a
 * MessageCallback, and the service answers by calling it before send returns, so the caller can
 * read what the callback stored right after the call.
 */
package app;

/**
 * The bridge to the platform services outside this program: achievements, analytics, links and
 * the wallet. Callers read the answer right after send returns, so a service answers
 * synchronously, through the callback.
 */
public final class MessageDispatcher {

    /**
     * A platform service. None is set on a plain device: then no answer comes and the caller keeps
     * its defaults (no / not unlocked / unpaid).
     */
    public interface Service {
        void send(int layer, int messageCode, Object[] args, MessageCallback callback, boolean wantsReply);
    }

    /** The services requests go to, or null. */
    public static Service service;

    /**
     * Passes a request on to the service.
     *
     * @param wantsReply whether the caller reads an answer
     */
    public static void send(int layer, int messageCode, Object[] args, MessageCallback callback, boolean wantsReply) {
        // With no service the request is dropped, and the callback is never called.
        if (service != null) {
            // All five arguments go through unchanged; the service chooses whether to call back
            // and which result type to pass.
            service.send(layer, messageCode, args, callback, wantsReply);
        }
    }

    /**
     * Private constructor: every member is static, so no instance is needed.
     */
    private MessageDispatcher() {
    }
}
