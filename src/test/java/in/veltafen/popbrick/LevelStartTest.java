/*
 * Starts level 1 four times and checks what each start shows: a single start pop-up with "Play and
 * enjoy", a disabled star and a playon button. After playon, a tutorial image appears on the first
 * three starts only and is closed by a tap. The stored SHOW count must follow the number of
 * tutorials shown.
 */
package in.veltafen.popbrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import in.veltafen.popUps.GameStartPopUp;
import in.veltafen.popbrick.storage.Storage;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelStartTest {
	/**
	 * Scans every Image for a texture-region drawable whose atlas region is named "tutorial";
	 * returns null when none is on stage, which the test reads as the tutorial being gone.
	 */
	private static Image tutorial(GameHost host) {
		for (Image image : host.find(Image.class)) {
			if (image.getDrawable() instanceof TextureRegionDrawable
					&& ((AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name.equals("tutorial")) {
				return image;
			}
		}
		return null;
	}

	@Test
	public void startPopUpThenTutorialOnTheFirstThreeStarts() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		for (int start = 1; start <= 4; start++) {
			ScreenManager.loadGameScreen(1);
			host.waitSeconds(1);
			assertEquals(1, host.find(GameStartPopUp.class).size());
			assertTrue(host.labels().contains("Play and enjoy"));
			assertNotNull(host.button("star_disable"));
			assertNull(host.button("star"));

			host.tap(host.button("playon"));
			host.waitSeconds(1);
			assertTrue(host.find(GameStartPopUp.class).isEmpty());
			// Starts 1 to 3 must show the tutorial; start 4 must not.
			if (start <= 3) {
				assertNotNull(tutorial(host));
				// Any tap on the screen must close the tutorial.
				host.tap(360, 640);
				host.waitSeconds(0.5);
				assertNull(tutorial(host));
			} else {
				assertNull(tutorial(host));
			}
			// SHOW stops at 3: after starts 1, 2, 3 and 4 it reads 1, 2, 3 and 3.
			assertEquals(Math.min(start, 3), Storage.getInstance().getInteger("SHOW", 0));
		}
		// The game grid's blocks must be on stage once play begins.
		assertFalse(host.find(in.veltafen.popbrick.ui.Block.class).isEmpty());
	}
}
