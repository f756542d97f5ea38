// Stands in for the MTX libGDX helper library (com.moribitotech.mtx), written from its callers.
package com.moribitotech.mtx.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Button effects: scale up and back, with or without a shake, then optionally remove an actor. */
public class EffectCreator {

	/** Scales up while shaking by the angle, then returns to the original angle and scale. */
	public static void create_SC_SHK_BTN(Actor actor, float scaleX, float scaleY, float angle, float originalAngle,
			float duration, Actor toRemove, boolean removeActor) {
		actor.addAction(Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration),
				Actions.rotateTo(angle, duration), Actions.rotateTo(-angle, duration),
				Actions.rotateTo(originalAngle, duration), Actions.scaleTo(1, 1, duration),
				removeAction(toRemove, removeActor)));
	}

	/** Scales up and back. */
	public static void create_SC_BTN(Actor actor, float scaleX, float scaleY, float duration, Actor toRemove,
			boolean removeActor) {
		actor.addAction(Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration), Actions.scaleTo(1, 1, duration),
				removeAction(toRemove, removeActor)));
	}

	private static Action removeAction(Actor toRemove, boolean removeActor) {
		if (removeActor && toRemove != null) {
			return Actions.removeActor(toRemove);
		}
		return Actions.delay(0);
	}
}
