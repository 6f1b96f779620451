/*
 * Stores each completion's result object and code into GameFacade's static fields, where its
 * request methods read them.
 */
package app.core;

import app.MessageCallback;

final class ResultHandler implements MessageCallback {

    @Override
    public void onComplete(int messageCode, int layerNr, Object objectResult, int resultCode) {
        GameFacade.result = objectResult;
        GameFacade.resultCode = resultCode;
    }

}
