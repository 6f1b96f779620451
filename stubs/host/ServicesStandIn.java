// STAND-IN. The platform services (achievements, analytics, links, the wallet) are outside this
// program; this plain stand-in answers in their place for the host run and tests.
package host;

import android.util.Log;

import app.MessageCallback;
import app.MessageDispatcher;

/**
 * Answers every request synchronously with the code's defaults: Integer 0 with code 2, that is no,
 * not unlocked, unpaid. Each request is logged. Only a test's own call to {@link #answer} sets
 * another answer.
 */
public final class ServicesStandIn implements MessageDispatcher.Service {

    private Object result = 0;
    private int resultCode = 2;

    /** For a test only: the answer to every later request. */
    public void answer(Object result, int resultCode) {
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void send(int layer, int messageCode, Object[] args, MessageCallback callback, boolean wantsReply) {
        Log.i("Services", "request layer " + layer + " message " + messageCode + " " + args[0]
                + (wantsReply ? " -> " + result + " (code " + resultCode + ")" : ""));
        if (wantsReply) {
            callback.onComplete(messageCode, layer, result, resultCode);
        }
    }
}
