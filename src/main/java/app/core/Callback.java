/*
 * Declares a callback that receives the sending object and an arbitrary data value.
 */
package app.core;

public interface Callback {

    void handle(Sender object, Object data);

}
