/*
 * Checks one move in level 1. Tapping a blue pair must pop it with particle effects, score 2 and
 * play the tap and alert sounds. The blocks above must fall, and a full new bottom row must rise.
 * Tapping an empty cell must only move the grid briefly and leave the score alone. paint is shared
 * with the other tests to set colours on the board, which is indexed [row][column] with row 0 at
 * the bottom.
 */
package in.veltafen.popbrick;

import static in.veltafen.popbrick.content.Constants.BlockColorType.BLACK;
import static in.veltafen.popbrick.content.Constants.BlockColorType.BLUE;
import static in.veltafen.popbrick.content.Constants.BlockColorType.RED;
import static in.veltafen.popbrick.content.Constants.BlockColorType.YELLOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import in.veltafen.popbrick.content.Constants.BlockColorType;
import in.veltafen.popbrick.screens.GameScreen;
import in.veltafen.popbrick.ui.Block;
import in.veltafen.popbrick.ui.GameGridView;
import in.veltafen.popbrick.ui.ParticleEffectActor;
import in.veltafen.screens.HomeScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * Copies rows[r][c] onto blocks[r][c] for only as many rows and columns as are given, so cells
	 * outside the array keep their colour.
	 */
	static void paint(Block[][] blocks, BlockColorType[][] rows) {
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length; c++) {
				blocks[r][c].setColorType(rows[r][c]);
			}
		}
	}

	@Test
	public void aTapPopsTheGroupScoresCollapsesAndRaisesANewRow() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		GameScreen screen = host.playLevel(1);
		host.dismissTutorial();
		List<String> sounds = host.recordSounds();
		Block[][] blocks = host.blocks();
		// no group but the tapped one reaches four, so nothing cascades
		paint(blocks, new BlockColorType[][] {
				{ BLUE, BLUE, RED, YELLOW, RED, YELLOW },
				{ RED, YELLOW, BLUE, RED, YELLOW, RED },
				{ YELLOW, RED, YELLOW, BLUE, RED, BLUE } });
		blocks[5][3].setColorType(RED); // near the top line, in a column that does not collapse
		Block above = blocks[1][0];

		host.tap(blocks[0][0]);
		host.waitSeconds(0.1);
		// Two blocks popped, so at least two particle effects must be on stage a tenth of a second
		// later.
		assertTrue(host.find(ParticleEffectActor.class).size() >= 2);
		host.waitSeconds(1);

		assertEquals(2, screen.getScore());
		assertTrue(host.labels().contains("Score \n2"));
		// The alert sound is expected after the tap sound, once the new row lifts the red block
		// that was set near the top line.
		assertEquals(List.of("tapSound", "alertSound"), sounds);
		blocks = host.blocks();
		assertSame(above, blocks[1][0]); // fell into the bottom row, then rose with the new row
		for (int c = 0; c < 6; c++) {
			assertNotEquals(BLACK, blocks[0][c].getColorType());
		}
		int coloured = 0;
		for (Block[] row : blocks) {
			for (Block block : row) {
				coloured += block.getColorType() == BLACK ? 0 : 1;
			}
		}
		// The 18 painted blocks plus the red one make 19; 2 are popped and the new row adds 6, so
		// 23 cells hold a colour.
		assertEquals(19 - 2 + 6, coloured);

		// Cell [4][3] must be empty after the move. Tapping it starts an action on the grid, the
		// grid's x must be the same half a second later, and the score must stay 2.
		Block empty = blocks[4][3];
		assertEquals(BLACK, empty.getColorType());
		GameGridView grid = (GameGridView) empty.getParent();
		float x = grid.getX();
		host.tap(empty);
		assertFalse(grid.getActions().isEmpty());
		host.waitSeconds(0.5);
		assertEquals(x, grid.getX(), 0.01f);
		assertEquals(2, screen.getScore());
	}
}
