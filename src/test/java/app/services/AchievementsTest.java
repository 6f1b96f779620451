/*
 * Checks how the tenth alarm clock unlocks an achievement. Progress slots are set directly,
 * ScheduleUpdater.grantSecondaryBonus runs the check, and results are read from GameProgress, the
 * Services log tag and the size of the popup group. Each test starts at the main menu with both
 * achievement slots cleared and the log emptied. Tests that need another reply call
 * services.answer before play.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameProgress;
import app.schedule.ScheduleUpdater;
import app.schedule.SpriteManager;

import host.Player;
import host.ServicesStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** A local achievement unlocked by play, the request to the services, and its popup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AchievementsTest {

    /**
     * Each test gets a fresh instance, so the answers it sets do not carry over.
     */
    private ServicesStandIn services;

    @Before
    public void toMenu() {
        Player.start(4, services = new ServicesStandIn());
        // Slots 45 and 88 are cleared so every test starts with the achievement not yet unlocked.
        GameProgress.progress[45] = 0;
        GameProgress.progress[88] = 0;
        // The log is cleared after the start, so requests() holds only the calls the test itself
        // caused.
        ShadowLog.reset();
    }

    /** The services' log since the test began. */
    static String requests() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Services")) {
            // Each message ends with its own newline, so a test can compare whole lines or search
            // for one.
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    /** Play counts the tenth alarm clock: progress[72] reaches 28800 and the bonus check runs. */
    private static void tenthAlarmClock() {
        GameProgress.progress[72] = 28800;
        // The first sprite of group 659 is passed as the sprite that triggers the check.
        ScheduleUpdater.grantSecondaryBonus(SpriteManager.groups[659].values[0]);
    }

    @Test
    public void tenthAlarmClockUnlocksLocallyAndAsksTheServices() {
        // Group 660's size counts the popups shown so far. Comparing it before and after shows
        // whether one was added.
        int popups = SpriteManager.groups[660].size;
        tenthAlarmClock();
        assertEquals(2880, GameProgress.progress[45]);
        assertEquals(2880, GameProgress.progress[88]);
        assertEquals("request layer 0 message 2 ach_1 -> 0 (code 2)\n", requests());
        assertEquals(popups, SpriteManager.groups[660].size);
    }

    @Test
    public void servicesNotYetUnlockedGetTheUnlockAndThePopupShows() {
        // With this answer set first, the unlock goes out as message 0 and one popup is added.
        services.answer(2, 1, 1);
        int popups = SpriteManager.groups[660].size;
        tenthAlarmClock();
        assertTrue(requests(), requests().contains("message 0 ach_1"));
        assertEquals(popups + 1, SpriteManager.groups[660].size);
    }

    @Test
    public void alreadyUnlockedOnTheServicesIsNotSentAgain() {
        services.answer(2, 1, 1);
        // With a second answer also set, no message 0 goes out and no popup is added.
        services.answer(1, 1, 1);
        int popups = SpriteManager.groups[660].size;
        tenthAlarmClock();
        assertFalse(requests(), requests().contains("message 0 "));
        assertEquals(popups, SpriteManager.groups[660].size);
    }

    @Test
    public void anAchievementUnlockedLocallyIsNotGrantedTwice() {
        tenthAlarmClock();
        // The log is cleared between the calls, so the empty result shows the second call made no
        // request at all. Slot 88 also stays at 2880 instead of counting on.
        ShadowLog.reset();
        tenthAlarmClock();
        assertEquals(2880, GameProgress.progress[88]);
        assertEquals("", requests());
    }
}
