/*
 * Checks that analytics events reach the logger: the screen event for reaching the home screen
 * and, after tapping hard, the game screen event and a game_start event.
 */
package in.veltafen.popbrick;

import static in.veltafen.popbrick.GameHost.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.veltafen.screens.HomeScreen;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	@Test
	public void screenChangesAndGameStartReachTheLoggerWithTheirValues() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		// The latest screen event names both screens and the app.
		Map<String, Object> home = events("screen").get(events("screen").size() - 1);
		assertEquals("Home_screen", home.get("to"));
		assertEquals("Splash_screen", home.get("from"));
		assertEquals("popBrick", home.get("app"));

		host.tap(host.button("hard"));
		host.waitSeconds(0.5);
		assertEquals("Game_screen", events("screen").get(events("screen").size() - 1).get("to"));
		Map<String, Object> start = events("game_start").get(0);
		assertEquals("START", String.valueOf(start.get("action")));
		// The level is logged as a zero-padded four-digit string.
		assertEquals("0002", start.get("level"));
	}
}
