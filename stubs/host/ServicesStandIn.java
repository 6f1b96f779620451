// STAND-IN. The platform services (achievements, analytics, links, the wallet) are outside this
// program; this plain stand-in answers in their place for the host run and tests.
package host;

import android.util.Log;

import app.MessageCallback;
import app.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every request synchronously with the code's defaults: Integer 0 with code 2, that is no,
 * not unlocked, unpaid. Each request is logged. Only a test's own call to {@link #answer} sets
 * another answer, per message code.
 */
public final class ServicesStandIn implements MessageDispatcher.Service {

    private final Map<Integer, Object[]> answers = new HashMap<>();

    /** For a test only: the answer to every later request with this message code. */
    public void answer(int messageCode, Object result, int resultCode) {
        answers.put(messageCode, new Object[] {result, resultCode});
    }

    @Override
    public void send(int layer, int messageCode, Object[] args, MessageCallback callback, boolean wantsReply) {
        Object[] answer = answers.getOrDefault(messageCode, new Object[] {0, 2});
        Log.i("Services", "request layer " + layer + " message " + messageCode + " " + args[0]
                + (wantsReply ? " -> " + answer[0] + " (code " + answer[1] + ")" : ""));
        if (wantsReply) {
            callback.onComplete(messageCode, layer, answer[0], (Integer) answer[1]);
        }
    }
}
