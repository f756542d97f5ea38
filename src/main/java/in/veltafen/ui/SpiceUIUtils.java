package in.veltafen.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.settings.AppSettings;

public class SpiceUIUtils {

	/**
	 * This method creates a label with given parameters.
	 * 
	 * @param text
	 *            Text of the Label that is to be displayed.</br>
	 * @param posX
	 *            X position of the label.</br>
	 * @param posY
	 *            Y position of the label</br>
	 * @param width
	 *            Width of the label.</br>
	 * @param style
	 *            Style of the label text.</br>
	 * @return label Returns a label.</br>
	 */
	public static Label createLabel(String text, float posX, float posY,
			float width, Label.LabelStyle style) {

		Label label = new Label(text, style);

		label.setWidth(convertFromTargetToActualDevice(width));
		label.setAlignment(Align.center);
		label.setWrap(true);
		label.setPosition(convertFromTargetToActualDevice(posX),
				convertFromTargetToActualDevice(posY));

		return label;
	}

	/**
	 * Scales a size given for the target screen by the world size ratio; e.g. ratio 1.5 turns 100
	 * into 150.
	 */
	public static float convertFromTargetToActualDevice(float targetValue) {
		return AppSettings.getWorldSizeRatio() * targetValue;
	}

	public static float calculatePosYForPopUpBoard(
			TextureRegion popUpBoardTexture) {
		// Centres the board vertically; the height is halved as an int, so an odd 301 counts as
		// 150 before scaling.
		return (AppSettings.SCREEN_H / 2.0f)
				- convertFromTargetToActualDevice(popUpBoardTexture
						.getRegionHeight() / 2);
	}

	public static float calculatePosXForPopUpBoard(
			TextureRegion popUpBoardTexture) {
		float popUpBoardX = (AppSettings.SCREEN_W / 2.0f)
				- convertFromTargetToActualDevice(popUpBoardTexture
						.getRegionWidth() / 2);
		return popUpBoardX;
	}
}
