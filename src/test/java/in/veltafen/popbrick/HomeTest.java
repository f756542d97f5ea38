/*
 * Drives the home screen: each of the first three buttons must open the game screen at levels 1 to
 * 3, the fourth must open settings, back from settings must return home, and back on home must end
 * the program with exit status 0.
 */
package in.veltafen.popbrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.popbrick.screens.GameScreen;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.ScreenManager;
import in.veltafen.screens.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Test
	public void modesOpenTheirLevelsSettingsOpensAndBackExits() throws Exception {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		for (int level = 1; level <= 3; level++) {
			// arcade, hard and insane are the first three buttons
			host.tap(host.find(SmartModel.class).get(level - 1));
			assertTrue(host.waitFor(GameScreen.class, 1));
			// Button index and level differ by one, so the second button must open level 2.
			assertEquals(level, ((GameScreen) host.screen()).getLevel());
			ScreenManager.loadHomeScreen();
			host.waitSeconds(0.5);
		}

		host.tap(host.find(SmartModel.class).get(3));
		assertTrue(host.waitFor(SettingsScreen.class, 1));
		host.back();
		assertTrue(host.screen() instanceof HomeScreen);

		// The back key's debounce reads the wall clock, so real time has to pass before a second
		// back press counts.
		Thread.sleep(450);
		assertEquals("back on the home screen ends the program", Integer.valueOf(0), GameHost.exitStatus(host::back));
	}
}
