/*
 * Creates SmartModel images, shake buttons and Text actors for scene2d screens. Each getSmartImage
 * and getSmartImageWithPostion overload fills in defaults (region size, position 0,0, no action)
 * and ends in the six-argument getSmartImage. That overload sets the texture, centers the origin,
 * positions the model and, when an action is given, adds a touch-down listener that restarts the
 * EffectsClass shake with that action. The getShakeButton variants build a plain image and attach
 * the same listener themselves; the OnToucUp variant fires on release instead of on press.
 */
package in.veltafen.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import in.veltafen.effects.EffectsClass;

import java.util.Random;

public class SpiceGraphicsUtils {
	
	
	/* ------------Getting Smart Image----------- */

	public static SmartModel getSmartImage(TextureRegion textureRegion, float imageWidth, float imageHeight) {

		return getSmartImage(textureRegion, imageWidth, imageHeight, 0, 0);
	}

	public static SmartModel getSmartImage(TextureRegion textureRegion, float imageWidth, float imageHeight,
			Action Action) {
		return getSmartImage(textureRegion, imageWidth, imageHeight, 0, 0, Action);
	}
	
	public static SmartModel getSmartImage(TextureRegion textureRegion) {

		return getSmartImage(textureRegion, textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), 0, 0);
	}

	public static SmartModel getSmartImage(TextureRegion textureRegion, Action Action) {
		return getSmartImage(textureRegion, textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), 0, 0, Action);
	}

	public static SmartModel getSmartImage(TextureRegion buttonImage, float imageWidth, float imageHeight, float PosX,
			float PosY) {

		return getSmartImage(buttonImage, imageWidth, imageHeight, PosX, PosY, null);
	}

	public static SmartModel getSmartImage(TextureRegion buttonImage, float imageWidth, float imageHeight, float PosX,
			float PosY, Action TouchAciton) {
		// A fresh Random is created for each model and handed to the SmartModel constructor.
		final Random rnd = new Random();
		SmartModel btn = new SmartModel(imageWidth, imageHeight, rnd, true);
		btn.setTextureRegion(buttonImage, true);
		// Centering the origin makes scale and rotation pivot on the middle of the image instead
		// of its bottom-left corner.
		btn.setOrigin(btn.getWidth() / 2, btn.getHeight() / 2);
		btn.setPosition(PosX, PosY);
		if (TouchAciton != null) {
			btn.addListener(new ActorGestureListener() {

				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

					super.touchDown(event, x, y, pointer, button);
					// Clearing running actions first means repeated taps restart the effect
					// instead of running it alongside an unfinished one.
					btn.clearActions();
					EffectsClass.create_Shake_BTN(btn, 1.2f, 1.2f, 1, 0f, 0.05f, TouchAciton);

				}
			});
		}

		return btn;
	}

	public static SmartModel getSmartImageWithPostion(TextureRegion textureRegion, float PosX, float PosY) {
		return getSmartImage(textureRegion, textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), PosX, PosY);

	}

	public static SmartModel getSmartImageWithPostion(TextureRegion textureRegion, float PosX, float PosY, Action Action) {

		return getSmartImage(textureRegion, textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), PosX, PosY, Action);
	}

	public static SmartModel getShakeButton(TextureRegion btnTexture, float btnWidth, float btnHeight,
			Action TouchAciton) {

		// Uses the action-less overload so the only listener is the one added here;
		// getShakeButton(t, w, h, a) therefore behaves like getSmartImage(t, w, h, a).
		SmartModel btn = getSmartImage(btnTexture, btnWidth, btnHeight);
		btn.addListener(new ActorGestureListener() {

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

				super.touchDown(event, x, y, pointer, button);
				btn.clearActions();
				EffectsClass.create_Shake_BTN(btn, 1.2f, 1.2f, 1, 0f, 0.05f, TouchAciton);

			}
		});
		return btn;

	}

	public static SmartModel getShakeButton(TextureRegion btnTexture, Action TouchAciton) {
		return getShakeButton(btnTexture, btnTexture.getRegionWidth(), btnTexture.getRegionHeight(), TouchAciton);
	}

	public static SmartModel getShakeButtonOnToucUp(TextureRegion btnTexture, Action TouchAciton) {

		SmartModel btn = getSmartImage(btnTexture, btnTexture.getRegionWidth(), btnTexture.getRegionHeight());
		btn.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				// Running on touchUp starts the effect when the finger lifts rather than when it
				// presses.
				super.touchUp(event, x, y, pointer, button);
				btn.clearActions();
				EffectsClass.create_Shake_BTN(btn, 1.2f, 1.2f, 1, 0f, 0.05f, TouchAciton);

			}
		});
		return btn;

	}

	/* ------------Getting Smart Text----------- */
	public static Text getText(String string, BitmapFont font, float PosX, float PosY, float boundX, float boundY) {
		Text StartLabel = new Text(font, boundX, boundY, true);
		StartLabel.setPosition(PosX, PosY);
		// setBounds repeats the position just set and applies boundX and boundY as the actor size,
		// matching the box given to the Text constructor.
		StartLabel.setBounds(StartLabel.getX(), StartLabel.getY(), boundX, boundY);
		StartLabel.setText(string);
		return StartLabel;
	}

	public static Text getText(BitmapFont font, float PosX, float PosY, float boundX, float boundY) {
		// Creates an empty Text whose string is set later through setText.
		return getText("", font, PosX, PosY, boundX, boundY);
	}

}
