/*
 * Listener for dragging blocks. On a first-finger touch while touch input is enabled, it remembers
 * the touched actor and brings it to the front. It also records the actor's start position and
 * screen limits. On release it passes that start position to Block.touchUpOperation, which snaps
 * the block and then swaps it or undoes the move.
 */
package in.veltafen.popbrick.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.settings.AppSettings;

import in.veltafen.popbrick.ui.Block;

public class CustomClickListener extends ClickListener {
	private boolean touchDown;
	private Actor actor;
	/**
	 * right and top are static, so every listener shares them; the last touch down overwrites
	 * them.
	 */
	private static float right;
	private static float top;
	private float bottom;
	private float left;
	private float currentX;
	private float currentY;
	/**
	 * Shared by all listeners and false until touchEnable is called, so no drag starts before
	 * that.
	 */
	private static boolean isTouchEnabled;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {

		if (pointer == 0 && isTouchEnabled) {
			touchDown = true;
			actor = event.getListenerActor();

			actor.toFront();

			// Screen edges in the parent's coordinates, moved in by half the actor's width.
			top = AppSettings.SCREEN_H - actor.getParent().getY()
					- actor.getWidth() * 0.5f;
			bottom = -actor.getParent().getY()
					- actor.getWidth()
					* 0.5f;
			right = AppSettings.SCREEN_W - actor.getParent().getX()
					- actor.getWidth() * 0.5f;
			left = -actor.getParent().getX() - actor.getWidth()
					* 0.5f;

			currentX = actor.getX();
			currentY = actor.getY();

		}
		// The parent ClickListener still tracks the press even when no drag was started.
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchUp(event, x, y, pointer, button);
		// touchDown makes sure only a drag started while touch was enabled is handled, and only
		// once.
		if (event.getPointer() == 0 && actor instanceof Block && touchDown) {
			touchDown = false;
			Block block = (Block) actor;
			block.touchUpOperation(currentX, currentY);
		}

	}

	public static void touchEnable() {
		isTouchEnabled = true;
	}

	public static void touchDisable() {
		isTouchEnabled = false;
	}
}
