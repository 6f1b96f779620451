package app;

/**
 * Receives a platform service's reply to a {@link MessageDispatcher#send} request.
 */
public interface MessageCallback {

    /**
     * @param messageCode the request's message code
     * @param layerNr     the request's layer
     * @param objectResult the answer (an Integer or a Float, by message)
     * @param resultCode  1 when the service answered OK
     */
    void onComplete(int messageCode, int layerNr, Object objectResult, int resultCode);
}
