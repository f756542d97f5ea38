/*
 * Checks the levels screen with 14 levels reached. It expects one Text label per unlocked level,
 * laid out on pages of twelve that sit one screen width apart. A leftward swipe must shift both
 * pages by one width, and tapping level 13 must open that level. Reopening the screen must show
 * the page played last, and back must return home.
 */
package in.veltafen.popbrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.popbrick.screens.GameScreen;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.LevelsScreen;
import in.veltafen.screens.ScreenManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	/**
	 * Returns the button group that holds the Text showing the number; only unlocked levels carry
	 * a Text, so a locked or missing number fails the test.
	 */
	private static Group levelButton(GameHost host, String number) {
		for (Text text : host.find(Text.class)) {
			if (text.getText().equals(number)) {
				return text.getParent();
			}
		}
		throw new AssertionError("no unlocked level " + number);
	}

	@Test
	public void pagesOfTwelveSwipeAndOpenUnlockedLevels() throws Exception {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		CloudSynchronizer.getInstance().setLevelReached(14);
		ScreenManager.loadLevelsScreen();
		host.waitSeconds(1.5);

		List<Text> unlocked = host.find(Text.class);
		// With levelReached set to 14, levels 1 to 14 each get one label.
		assertEquals(14, unlocked.size());
		Group firstPage = levelButton(host, "1").getParent();
		Group secondPage = levelButton(host, "13").getParent();
		// Page one holds levels 1 to 12, so level 13 begins page two, placed at x = WIDTH.
		assertEquals(12, firstPage.getChildren().size);
		assertEquals(0, firstPage.getX(), 0.5f);
		assertEquals(GameHost.WIDTH, secondPage.getX(), 0.5f);

		// Dragging from x 600 to x 150 moves left, so page one goes to -WIDTH and page two to 0.
		host.swipe(600, 700, 150, 700);
		host.waitSeconds(1);
		assertEquals(-GameHost.WIDTH, firstPage.getX(), 0.5f);
		assertEquals(0, secondPage.getX(), 0.5f);

		host.tap(levelButton(host, "13"));
		host.waitSeconds(0.5);
		assertTrue(host.screen() instanceof GameScreen);
		assertEquals(13, ((GameScreen) host.screen()).getLevel());

		ScreenManager.loadLevelsScreen();
		host.waitSeconds(0.5);
		assertEquals(0, levelButton(host, "13").getParent().getX(), 0.5f); // opens on the page played last
		host.back();
		assertTrue(host.screen() instanceof HomeScreen);
	}
}
