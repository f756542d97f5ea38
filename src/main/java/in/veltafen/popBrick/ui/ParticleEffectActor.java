/*
 * Runs a libGDX ParticleEffect as a scene2d actor. It places the effect, then updates and draws it
 * until a stop time. The stop time is the given time or the longest emitter life, whichever is
 * larger. When that time has passed, the actor stops drawing and removes itself from the stage.
 */
package in.veltafen.popbrick.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public class ParticleEffectActor extends Actor {
	private ParticleEffect effect;
	private boolean runParticleEffect;

	public ParticleEffectActor(ParticleEffect effect, float x, float y,
			float timeToStop) {
		this.effect = effect;
		effect.setPosition(x, y);
		Array<ParticleEmitter> emitters = effect.getEmitters();
		for (ParticleEmitter p : emitters) {
			// Life values are in milliseconds: with timeToStop 500 and an emitter life max of
			// 1200, the effect runs for 1.2 seconds.
			if (timeToStop < p.getLife().getHighMax())
				timeToStop = p.getLife().getHighMax();
		}

		setEffectStopDuration(timeToStop / 1000);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (runParticleEffect)
			effect.draw(batch);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (runParticleEffect)
			effect.update(delta);
	}

	public ParticleEffect getEffect() {
		return effect;
	}

	private void setEffectStopDuration(float time) {
		runParticleEffect = true;

		// Runs in order: wait, stop updating and drawing, then leave the stage.
		addAction(Actions.sequence(Actions.delay(time), new Action() {

			@Override
			public boolean act(float delta) {

				runParticleEffect = false;
				return true;
			}
		}, Actions.removeActor()));
		effect.start();
	}
}
