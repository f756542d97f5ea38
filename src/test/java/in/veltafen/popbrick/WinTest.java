/*
 * Checks winning and what follows it. A stone level is won when tapping breaks its last counter
 * stone, and jelly levels are won by popping one block so the bottom row's jellies drop. Winning
 * unlocks the next level. The pop-up after a win depends on the stored WinCount, which each win
 * raises by one: after 2 a review pop-up opens the store page, after 5 a share pop-up sends a
 * chooser, and after 11 none appears. Winning level 50 shows a game-complete pop-up in place of
 * the win pop-up.
 */
package in.veltafen.popbrick;

import static in.veltafen.popbrick.content.Constants.BlockColorType.BLUE;
import static in.veltafen.popbrick.content.Constants.BlockColorType.JALLEY;
import static in.veltafen.popbrick.content.Constants.BlockColorType.RED;
import static in.veltafen.popbrick.content.Constants.BlockColorType.YELLOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.popUps.GameCompletePopUp;
import in.veltafen.popUps.LoosePopUp;
import in.veltafen.popUps.ReviewPopUp;
import in.veltafen.popUps.SharePopUp;
import in.veltafen.popUps.WinPopUp;
import in.veltafen.popbrick.content.Constants;
import in.veltafen.popbrick.content.Constants.BlockColorType;
import in.veltafen.popbrick.ui.Block;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.LevelsScreen;
import in.veltafen.store.PersistenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WinTest {
	/** Plays a jelly level: popping one block drops the jellies of the bottom row, which wins it. */
	static void winJellyLevel(GameHost host, int level) {
		host.playLevel(level);
		Block[][] blocks = host.blocks();
		// Colours for the bottom three rows; jelly cells are left as the level placed them.
		BlockColorType[][] rows = { { RED, BLUE, RED, YELLOW, RED, YELLOW }, { RED, YELLOW, BLUE, YELLOW, RED, YELLOW },
				{ YELLOW, RED, YELLOW, BLUE, YELLOW, RED } };
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < 6; c++) {
				// Skipping JALLEY cells keeps the level's jellies in place so they can drop and
				// meet the goal.
				if (blocks[r][c].getColorType() != JALLEY) {
					blocks[r][c].setColorType(rows[r][c]);
				}
			}
		}
		// [0][1] is painted blue with red on each side and yellow above, so the tap pops only that
		// block, which gives the score of 1 checked later.
		host.tap(blocks[0][1]);
		// Five seconds cover the pop, the fall and the win pop-up.
		host.waitSeconds(5);
	}

	/** Plays arcade as a player does, with the grid it deals: taps a counter stone while one is left. */
	static void winArcadeByTappingItsStones(GameHost host) {
		host.playLevel(1);
		host.dismissTutorial();
		Block stone = stone(host.blocks());
		// The stone is looked up again after each tap, since popping changes the grid; the loop
		// stops once none is left or after 8 taps.
		for (int taps = 0; taps < 8 && stone != null; taps++, stone = stone(host.blocks())) {
			host.tap(stone);
			host.waitSeconds(2);
		}
		// The extra wait lets the last pop finish and the win pop-up open.
		host.waitSeconds(3);
	}

	/**
	 * Scans from the bottom row upward and returns the first counter stone, or null when none
	 * remains.
	 */
	private static Block stone(Block[][] blocks) {
		for (Block[] row : blocks) {
			for (Block block : row) {
				if (block.getBlockType() == Constants.BlockType.CONUTER_STONE) {
					return block;
				}
			}
		}
		return null;
	}

	@Test
	public void breakingTheLastStoneWithABlockBelowTheTopLineWinsAlone() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		host.playLevel(1);
		host.dismissTutorial();
		Block[][] blocks = host.blocks();
		// the stones of row 2 join one red group of four; no other group reaches four
		PlayTest.paint(blocks, new BlockColorType[][] {
				{ RED, BLUE, YELLOW, BLUE, YELLOW, RED },
				{ BLUE, YELLOW, BLUE, YELLOW, BLUE, YELLOW },
				{ YELLOW, RED, RED, RED, RED, BLUE } });
		// Both red stones get a count of 1, so tapping one pops the red group of four and breaks
		// both stones at once.
		blocks[2][1].setCounterStone(1);
		blocks[2][4].setCounterStone(1);
		blocks[6][0].setColorType(RED); // stays below the top line after the tap
		host.tap(blocks[2][1]);
		host.waitSeconds(5);

		// The win comes alone: one win pop-up, no lose pop-up and exactly one game_end event,
		// marked WIN.
		assertEquals(1, host.find(WinPopUp.class).size());
		assertEquals(0, host.find(LoosePopUp.class).size());
		assertEquals(1, GameHost.events("game_end").size());
		assertEquals("WIN", String.valueOf(GameHost.events("game_end").get(0).get("action")));
	}

	@Test
	public void meetingTheGoalWinsOpensTheNextLevelAndAsksForAReviewAndAShare() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		winArcadeByTappingItsStones(host);
		assertEquals(1, host.find(WinPopUp.class).size());
		// Winning level 1 raises the reached level to 2.
		assertEquals(2, CloudSynchronizer.getInstance().getLevelReached());

		// The next win raises the count to 3, and the review pop-up must appear.
		PersistenceData.getInstance().setInteger("WinCount", 2);

		winJellyLevel(host, 4);
		assertEquals(1, host.find(WinPopUp.class).size());
		assertTrue(host.labels().contains("Score 1"));
		// Winning level 4 raises the reached level to 5.
		assertEquals(5, CloudSynchronizer.getInstance().getLevelReached());
		assertEquals(1, host.find(ReviewPopUp.class).size());
		host.tap(host.button("feedback"));
		Intent store = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The feedback button opens the store page for the game's package, and the review flag is
		// stored.
		assertEquals("market://details?id=in.veltafen.popBrick", store.getDataString());
		assertTrue(PersistenceData.getInstance().getBoolean("ReviewApp", false));

		host.waitSeconds(1);
		host.tap(host.button("next"));
		assertTrue(host.waitFor(LevelsScreen.class, 1));
		// Five labels on the levels screen: levels 1 to 5 are unlocked.
		assertEquals(5, host.find(com.moribitotech.mtx.models.base.Text.class).size());

		PersistenceData.getInstance().setInteger("WinCount", 5);
		winJellyLevel(host, 6);
		// The count goes from 5 to 6, and the share pop-up must appear.
		assertEquals(6, CloudSynchronizer.getInstance().getWinCount());
		assertEquals(1, host.find(SharePopUp.class).size());
		assertTrue(host.labels().contains("popBrick\nWould you like to Share\n this game with your\n friends."));
		host.tap(host.button("share"));
		Intent chooser = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share button starts a chooser that wraps an ACTION_SEND intent.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		PersistenceData.getInstance().setInteger("WinCount", 11);
		winJellyLevel(host, 4);
		// A win that raises the count from 11 to 12 must bring no share pop-up.
		assertEquals(0, host.find(SharePopUp.class).size());

		winJellyLevel(host, 50);
		assertEquals(1, host.find(GameCompletePopUp.class).size());
		// Winning level 50 shows the game-complete pop-up instead of the win pop-up.
		assertEquals(0, host.find(WinPopUp.class).size());
	}
}
