/*
 * Drives the two answers of the rate-us dialog. Its sprites are built with LevelBuilder and marked
 * in GameProgress's effect maps, and then the ScheduleUpdater handler is called directly. Results
 * are read from progress[91] and from the Services and SolonGame log tags.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameProgress;
import app.core.IntMap;
import app.core.pool.Effect;
import app.level.LevelBuilder;
import app.schedule.ScheduleUpdater;

import host.Player;

import platforms.media.GameResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The rate-us dialog: yes rates (has_rated, the rating link, "Rating/Yes"); no only logs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RateUsTest {

    @Before
    public void rateUsDialog() {
        Player.start();
        // progress[91] is cleared so the yes test can see it become 2880 and the no test can see
        // it stay 0.
        GameProgress.progress[91] = 0;
        set(GameProgress.effectsC, LevelBuilder.create(620, false), 2880);
        ShadowLog.reset();
    }

    private static int button(int type, IntMap answer) {
        // Builds a button sprite of the given type and marks it with 2880 in the answer map that
        // the handler reads.
        int button = LevelBuilder.create(type, false);
        set(answer, button, 2880);
        return button;
    }

    private static void set(IntMap map, int slot, int value) {
        // The new Effect is taken from the sound pool, and whatever Effect put returns from the
        // slot is handed back to that pool.
        GameResources.soundPool.release((Effect) map.put(slot, GameResources.getSoundPool().obtain(value)));
    }

    private static String log() {
        // Joins the Services log with the SolonGame log, where the analytics lines appear.
        StringBuilder all = new StringBuilder(AchievementsTest.requests());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SolonGame")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void yesRatesAndOpensTheRatingLink() {
        // Yes is type 622 marked in effectsB and goes through handleBack. No is type 618 marked in
        // effectsA and goes through onNextPressed.
        ScheduleUpdater.handleBack(button(622, GameProgress.effectsB));
        assertEquals(2880, GameProgress.progress[91]);
        assertTrue(log(), log().contains("request layer 0 message 1 s368 "));
        assertTrue(log(), log().contains("analytics /custom/Rating/Yes"));
    }

    @Test
    public void noOnlyLogsTheAnswer() {
        ScheduleUpdater.onNextPressed(button(618, GameProgress.effectsA));
        assertEquals(0, GameProgress.progress[91]);
        assertFalse(log(), log().contains("message 1 "));
        assertTrue(log(), log().contains("analytics /custom/Rating/No"));
    }
}
