/*
 * Walks the back key during play: the exit pop-up pauses the game, play on closes it and gives
 * input back to the game stage, and leave opens the levels screen.
 */
package in.veltafen.popbrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import in.veltafen.popUps.ExitPopUp;
import in.veltafen.popbrick.screens.GameScreen;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.LevelsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void backDuringPlayAsksPlayOnResumesLeaveGoesBack() throws Exception {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		GameScreen screen = host.playLevel(7);
		// isContinue reports whether play is running; it flips to false while the pop-up is open.
		assertTrue(screen.isContinue());

		host.back();
		host.waitSeconds(0.5);
		assertEquals(1, host.find(ExitPopUp.class).size());
		assertTrue(host.labels().contains("Really want to leave ?"));
		assertFalse(screen.isContinue());

		host.tap(host.button("playon"));
		host.waitSeconds(1);
		assertTrue(host.find(ExitPopUp.class).isEmpty());
		assertTrue(screen.isContinue());
		// Input must return to the game's stage, or the resumed game would not get touches.
		assertSame(screen.getStage(), Gdx.input.getInputProcessor());

		Thread.sleep(450); // back presses closer than that are ignored
		host.back();
		host.waitSeconds(0.5);
		assertEquals(1, host.find(ExitPopUp.class).size());
		host.tap(host.button("leave"));
		// Leave must reach the levels screen within one second.
		assertTrue(host.waitFor(LevelsScreen.class, 1));
	}
}
