/*
 * Checks two rules on level 1, with a stored arcade best of 100 and level 5 reached. A pop whose
 * collapse brings four same-coloured blocks together must cascade. A later loss with a lower score
 * must keep both the stored best and the reached level. A second test loads every level, requires
 * an 8-by-6 grid, and requires a goal of jellies or stones.
 */
package in.veltafen.popbrick;

import static in.veltafen.popbrick.content.Constants.BlockColorType.BLUE;
import static in.veltafen.popbrick.content.Constants.BlockColorType.RED;
import static in.veltafen.popbrick.content.Constants.BlockColorType.YELLOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.popUps.LoosePopUp;
import in.veltafen.popbrick.content.Constants;
import in.veltafen.popbrick.content.Constants.BlockColorType;
import in.veltafen.popbrick.screens.GameScreen;
import in.veltafen.popbrick.storage.Storage;
import in.veltafen.popbrick.util.LevelDefination;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void aCollapseThatJoinsFourCascadesAndALowerScoreOrLevelKeepsTheRecord() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		Storage.getInstance().setInteger(Constants.ARCADE, 100);
		CloudSynchronizer.getInstance().setLevelReached(5);
		GameScreen screen = host.playLevel(1);
		host.dismissTutorial();
		// popping the blue pair drops the yellow pair beside the other: four yellows pop too
		PlayTest.paint(host.blocks(), new BlockColorType[][] {
				{ BLUE, BLUE, YELLOW, YELLOW, RED, BLUE },
				{ YELLOW, YELLOW, RED, BLUE, YELLOW, RED },
				{ RED, BLUE, BLUE, RED, BLUE, YELLOW } });
		host.tap(host.blocks()[0][0]);
		host.waitSeconds(1);
		// 2 blues plus 4 yellows give 6.
		assertEquals(6, screen.getScore());
		// In column 0 the blue pops, then the yellow that fell below the red pops, so the red
		// lands in row 0 and the new row lifts it to row 1.
		assertEquals(RED, host.blocks()[1][0].getColorType());

		LoseTest.loseWithTwo(host);
		assertEquals(1, host.find(LoosePopUp.class).size());
		// The loss scores far below 100, so the stored arcade best is not overwritten.
		assertEquals(100, Storage.getInstance().getInteger(Constants.ARCADE, 0));
		// Losing must not lower the reached level, which was set to 5 before play.
		assertEquals(5, host.game().getMaxLevelReached());
	}

	@Test
	public void everyLevelFileSetsAGoal() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		// getTotalLevels bounds the loop, so each level the game counts is loaded once.
		for (int level = 1; level <= host.game().getTotalLevels(); level++) {
			ScreenManager.loadGameScreen(level);
			LevelDefination definition = ((GameScreen) host.screen()).getLevelDefination();
			assertEquals(8, Constants.getRow());
			assertEquals(6, Constants.getColumn());
			// A level passes if jellies are enabled with a positive count or stones are enabled
			// with a positive count.
			assertTrue("level " + level, definition.isJalleyEnabled() && definition.getJalleyCount() > 0
					|| definition.isStoneEnable() && definition.getStoneCount() > 0);
		}
	}
}
