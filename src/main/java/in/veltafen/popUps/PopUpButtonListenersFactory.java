package in.veltafen.popUps;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import in.veltafen.screens.ScreenManager;

/**
 * Listeners for the pop-up buttons: each closes its pop-up and, once the exit animation is over,
 * does what its name says.
 */
public class PopUpButtonListenersFactory {

	/**
	 * The end action runs only once the pop-up has closed. A null end action only closes it.
	 */
	private static EventListener closeThen(final PopUp popUp, final Action endAction) {
		return new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Every touch-up on the button closes the pop-up; there is no other check.
				popUp.close(endAction);
			}
		};
	}

	public static EventListener createPlayOnButtonListener(PopUp popUp) {
		return closeThen(popUp, null);
	}

	/** Closes the exit pop-up and resumes the game screen. */
	public static EventListener createExitPlayOnButtonListener(PopUp popUp) {
		return closeThen(popUp, new Action() {
			@Override
			public boolean act(float delta) {
				// There may be no current game screen, so nothing is resumed in that case.
				if (ScreenManager.getCurrentGameScreen() != null)
					ScreenManager.getCurrentGameScreen().resume();
				// Returning true finishes the action after a single run.
				return true;
			}
		});
	}

	/** Leaves the game for the levels screen. */
	public static EventListener createLeaveButtonListener(PopUp popUp) {
		// Leave and Levels behave identically, so changing one changes both.
		return createLevelsButtonListener(popUp);
	}

	/**
	 * level is captured when the listener is built, so replay reloads that same level.
	 */
	public static EventListener createReplayButtonListener(PopUp popUp, final int level) {
		return closeThen(popUp, new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadGameScreen(level);
				return true;
			}
		});
	}

	public static EventListener createLevelsButtonListener(PopUp popUp) {
		return closeThen(popUp, new Action() {
			@Override
			public boolean act(float delta) {
				ScreenManager.loadLevelsScreen();
				return true;
			}
		});
	}
}
