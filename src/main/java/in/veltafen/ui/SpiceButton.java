/*
 * Builds a textured scene2d actor at a given position, either with an explicit width and height or
 * sized to its texture region; both constructors apply the region and position through
 * createButton.
 */
package in.veltafen.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.AbstractActorLight;

public class SpiceButton extends AbstractActorLight {

	public SpiceButton(TextureRegion buttonImage, float width, float height,
			float posX, float posY) {
		super(posX, posY, width, height);

		createButton(buttonImage, posX, posY);
		setPosition(posX, posY);

	}

	public SpiceButton(TextureRegion buttonImage, float posX,
			float posY) {
		super(buttonImage.getRegionWidth(), buttonImage.getRegionHeight(), true);

		createButton(buttonImage, posX, posY);
	}

	private void createButton(TextureRegion buttonImage, float posX,
			float posY) {
		setTextureRegion(buttonImage, true);
		setPosition(posX, posY);
	}


}
