package in.veltafen.utils;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A stage whose viewport world size is set to the values passed in the constructor.
 */
public class StageWrapper extends Stage {

	/**
	 * keepAspectRatio is ignored; only the world size is applied.
	 */
	public StageWrapper(float width, float height, boolean keepAspectRatio) {
		super();
		getViewport().setWorldSize(width, height);
	}

}
