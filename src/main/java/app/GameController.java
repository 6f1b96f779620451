/*
 * Passes a refresh request straight through to the running SolonGame instance.
 */
package app;

import platforms.Android.SolonGame;

public class GameController {
    /** The same host call that ScheduleUpdater.9 makes directly. */
    public static void refresh() {
        SolonGame.instance.refresh();
    }
}
