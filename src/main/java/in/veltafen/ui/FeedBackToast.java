/*
 * Shows a scene2d label as a toast that removes itself after a number of whole seconds. The
 * constructor builds the label at the group's origin, places the group and attaches a timer
 * action. That action counts elapsed wall-clock seconds in startTime and SECONDS_TIME, then calls
 * hide, which clears isDisplayed and detaches the group. addLabel and addIcon add further children
 * positioned relative to the group.
 */
package in.veltafen.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

 public class FeedBackToast extends Group {

	private long startTime = System.currentTimeMillis();
	private float SECONDS_TIME = 0;
	boolean isDisplayed;
	int duration;

	public FeedBackToast(String toastText, int duration, float posX, float posY,
			Label.LabelStyle labelStyle) {
		addLabel(toastText, 0, 0, labelStyle);
		setPosition(posX, posY);
		startTime = System.currentTimeMillis();

		this.duration = duration;

		Action removeAction = createToastRemoveAction(duration);
		addAction(removeAction);

		setDisplayed(true);
	}
	
	
	
	public boolean isDisplayed() {
		return isDisplayed;
	}

	public void setDisplayed(boolean isDisplayed) {
		this.isDisplayed = isDisplayed;
	}

	private Action createToastRemoveAction(final int duration) {

		Action removeAction = new Action() {

			@Override
			public boolean act(float delta) {

				// Time is measured with System.currentTimeMillis, one step per second, not from
				// delta. For example, duration 3 hides the toast about three seconds after
				// construction, and a duration of 0 or less hides it on the first frame.
				if (System.currentTimeMillis() - startTime >= (1 * 1000)) {
					SECONDS_TIME += 1;
					startTime = System.currentTimeMillis();
				}

				if (SECONDS_TIME >= duration) {
					hide();
				}

				// Returning false keeps the action attached every frame until the count reaches
				// duration.
				return false;
			}
		};
		return removeAction;
	}

	public Label addLabel(String text, float posX, float posY,
			Label.LabelStyle labelStyle) {

		Label label = new Label(text, labelStyle);
		label.setPosition(posX, posY);
		addActor(label);

		return label;
	}

	public EmptyAbstractActorLight addIcon(TextureRegion texture, float x, float y) {

		EmptyAbstractActorLight icon = new EmptyAbstractActorLight(
				texture.getRegionWidth(),
				texture.getRegionHeight(), true);
		icon.setTextureRegion(texture, true);
		icon.setPosition(x, y);
		addActor(icon);

		return icon;
	}

	public void hide() {

		setDisplayed(false);
		remove();
	}
}
