/*
 * Tests a wallet sprite that LevelBuilder builds as type 19. Spends go through
 * ScheduleUpdater.setCounterValue. Without local() a spend becomes a request to the services. Once
 * local() marks the sprite in GameProgress.spanY, spends come out of progress[94]. counters[41]
 * shows whether a spend was paid and counters[40] shows the balance after it.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.GameProgress;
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

/** The wallet: the services' wallet answers unpaid; the local one (progress[94]) pays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WalletTest {

    private int wallet;

    @Before
    public void toMenu() {
        Player.start();
        wallet = LevelBuilder.create(19, false);
        ShadowLog.reset();
    }

    private void local() {
        // Same idiom as in RateUsTest: the new Effect comes from the sound pool, and the Effect it
        // replaces goes back to the pool.
        GameResources.soundPool.release((Effect) GameProgress.spanY.put(wallet, GameResources.getSoundPool().obtain(2880)));
    }

    @Test
    public void theServicesWalletAnswersUnpaid() {
        // Without local() the spend of 8640 is logged as message 5, and neither counter moves from
        // 0.
        ScheduleUpdater.setCounterValue(wallet, 8640);
        assertEquals(0, GameProgress.counters[41]);
        assertEquals(0, GameProgress.counters[40]);
        assertTrue(AchievementsTest.requests().startsWith("request layer 0 message 5 3 -> 0 (code 2)\n"));
    }

    @Test
    public void theLocalWalletSpendsFromItsBalance() {
        local();
        GameProgress.progress[94] = 0;
        // The balance starts at zero and addCounter puts in 28800. Spending 8640 then leaves 28800
        // - 8640 = 20160.
        ScheduleUpdater.addCounter(wallet, 28800);
        ScheduleUpdater.setCounterValue(wallet, 8640);
        assertEquals(2880, GameProgress.counters[41]);
        assertEquals(20160, GameProgress.progress[94]);
        assertEquals(20160, GameProgress.counters[40]);
    }

    @Test
    public void theLocalWalletRefusesASpendAboveItsBalance() {
        local();
        GameProgress.progress[94] = 5760;
        // A balance of 5760 is below the 8640 asked, so nothing is paid and the balance stays.
        ScheduleUpdater.setCounterValue(wallet, 8640);
        assertEquals(0, GameProgress.counters[41]);
        assertEquals(5760, GameProgress.progress[94]);
    }
}
