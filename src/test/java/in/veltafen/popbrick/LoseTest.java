/*
 * Checks losing arcade level 1. loseWithTwo paints the bottom three rows, fills the line below the
 * top and pops a blue pair. The game must end once, with one lose pop-up, score 2 stored as the
 * arcade best, one lose sound and one game_end event marked LOOSE. Replay must show the best score
 * in the start pop-up. Leaving after a second loss must open the levels screen and keep the best
 * at 2.
 */
package in.veltafen.popbrick;

import static in.veltafen.popbrick.content.Constants.BlockColorType.BLUE;
import static in.veltafen.popbrick.content.Constants.BlockColorType.RED;
import static in.veltafen.popbrick.content.Constants.BlockColorType.YELLOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.veltafen.popUps.GameStartPopUp;
import in.veltafen.popUps.LoosePopUp;
import in.veltafen.popbrick.content.Constants;
import in.veltafen.popbrick.content.Constants.BlockColorType;
import in.veltafen.popbrick.screens.GameScreen;
import in.veltafen.popbrick.storage.Storage;
import in.veltafen.popbrick.ui.Block;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.LevelsScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoseTest {
	/** Fills the line below the top one, then pops a group of two: the game ends once. */
	static void loseWithTwo(GameHost host) {
		Block[][] blocks = host.blocks();
		PlayTest.paint(blocks, new BlockColorType[][] {
				{ BLUE, BLUE, RED, YELLOW, RED, YELLOW },
				{ RED, YELLOW, BLUE, RED, YELLOW, RED },
				{ YELLOW, RED, YELLOW, BLUE, RED, BLUE } });
		// Row 6 is filled in alternating red and yellow, so no two neighbours in that row share a
		// colour.
		for (int c = 0; c < 6; c++) {
			blocks[6][c].setColorType(c % 2 == 0 ? RED : YELLOW);
		}
		// Only [0][0] and [0][1] are blue and touching in the bottom row, so the tap pops two
		// blocks for a score of 2.
		host.tap(blocks[0][0]);
		host.waitSeconds(1);
	}

	@Test
	public void reachingTheTopLineEndsTheGameOnceAndKeepsTheBestScore() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		host.playLevel(1);
		host.dismissTutorial();
		// Recording starts after the tutorial, so only sounds from the losing move are counted.
		List<String> sounds = host.recordSounds();

		loseWithTwo(host);

		assertEquals(1, host.find(LoosePopUp.class).size());
		assertTrue(host.labels().contains("Score : 2"));
		// Only the played mode's best is written: ARCADE becomes 2, while HARD is never set and
		// reads the default 0.
		assertEquals(2, Storage.getInstance().getInteger(Constants.ARCADE, 0));
		assertEquals(0, Storage.getInstance().getInteger(Constants.HARD, 0));
		// The lose sound plays exactly once, which shows the game ended only once.
		assertEquals(1, sounds.stream().filter("looseSound"::equals).count());
		assertEquals(1, GameHost.events("game_end").size());
		assertEquals(2, GameHost.events("game_end").get(0).get("score"));
		assertEquals("LOOSE", String.valueOf(GameHost.events("game_end").get(0).get("action")));

		host.waitSeconds(4); // the grid's end animation
		host.tap(host.button("replay"));
		host.waitSeconds(1);
		assertEquals(1, host.find(GameStartPopUp.class).size());
		// The start pop-up shows the stored best of 2.
		assertTrue(host.labels().contains("Best Score 2"));

		host.tap(host.button("playon"));
		host.waitSeconds(1.5);
		host.dismissTutorial();
		loseWithTwo(host);
		// The leave button on the lose pop-up must lead to the levels screen.
		host.tap(host.button("leave"));
		assertTrue(host.waitFor(LevelsScreen.class, 1));
		// The second loss also scores 2, which does not beat the record, so the best stays 2.
		assertEquals(2, Storage.getInstance().getInteger(Constants.ARCADE, 0));
		assertTrue(host.screen() instanceof LevelsScreen);
	}
}
