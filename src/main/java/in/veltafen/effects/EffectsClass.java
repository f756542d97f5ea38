package in.veltafen.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Button feedback: the button grows, shakes by the angle, settles back to its original angle and
 * size, then runs the given action.
 */
public class EffectsClass {

	public static void create_Shake_BTN(Actor actor, float scaleX, float scaleY, float angle, float originalAngle,
			float duration, Action endAction) {
		// Each of the five steps lasts the full duration, so the effect takes five durations
		// before endAction runs. It ends at scale 1, whatever the scale was before.
		Action shake = Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration), Actions.rotateTo(angle, duration),
				Actions.rotateTo(-angle, duration), Actions.rotateTo(originalAngle, duration),
				Actions.scaleTo(1, 1, duration));
		// With no end action, the shake runs alone.
		actor.addAction(endAction == null ? shake : Actions.sequence(shake, endAction));
	}
}
