/*
 * Holds program-wide static state; roundTime is a public field that is read and written directly.
 */
package app;

public class Main {
    /**
     * While 0, the loading screen moves on as soon as loading is complete; otherwise it stays at
     * least one second.
     */
    public static long roundTime;
}
