/*
 * Starts the game on the splash screen (screen 2) and taps its cross-promotion. The test then
 * checks that exactly one request is logged under the Services tag, as message 1 carrying the
 * SplashScreen content tag.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.level.GameScreen;

import host.Player;
import host.ServicesStandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The splash screen's cross-promotion, tapped, sends its link to the platform services. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Test
    public void tappingTheSplashPromotionSendsItsLink() {
        Player.start(2, new ServicesStandIn());
        assertEquals(2, GameScreen.instance.timeIndex);

        // 40, 40 is in design pixels. Player.tap sends a press and then a release, each followed
        // by two frames.
        Player.tap(40, 40);

        List<ShadowLog.LogItem> requests = ShadowLog.getLogsForTag("Services");
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).msg, requests.get(0).msg.contains("message 1 ")
                && requests.get(0).msg.contains("utm_content%3DSplashScreen"));
    }
}
