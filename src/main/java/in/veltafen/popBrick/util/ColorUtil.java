/*
 * Converts between block color types and the numbers 0 to 9, in both directions, and maps each
 * color type to a libGDX Color for drawing.
 */
package in.veltafen.popbrick.util;

import com.badlogic.gdx.graphics.Color;

import in.veltafen.popbrick.content.Constants.BlockColorType;

public class ColorUtil {

	/**
	 * Example: ORANGE gives 3. A color type with no case gives -1, and null throws when the switch
	 * runs.
	 */
	public static int getColorType(BlockColorType colorType) {
		int type = -1;
		switch (colorType) {
		case BLACK:
			type = 0;
			break;
		case BLUE:
			type = 1;
			break;
		case MAGENTA:
			type = 2;
			break;
		case ORANGE:
			type = 3;
			break;
		case YELLOW:
			type = 4;
			break;
		case RED:
			type = 5;
			break;
		case GREEN:
			type = 6;
			break;
		case PINK:
			type = 7;
			break;
		case WHITE:
			type = 8;
			break;
		case JALLEY:
			type = 9;
			break;
		default:
			break;
		}
		return type;
	}

	/**
	 * Reverses the first method: 3 gives ORANGE. Numbers outside 0 to 9 give WHITE.
	 */
	public static BlockColorType getColorType(int type) {
		BlockColorType colorType = BlockColorType.WHITE;
		switch (type) {
		case 0:
			colorType = BlockColorType.BLACK;
			break;
		case 1:
			colorType = BlockColorType.BLUE;
			break;
		case 2:
			colorType = BlockColorType.MAGENTA;
			break;
		case 3:
			colorType = BlockColorType.ORANGE;
			break;
		case 4:
			colorType = BlockColorType.YELLOW;
			break;
		case 5:
			colorType = BlockColorType.RED;
			break;
		case 6:
			colorType = BlockColorType.GREEN;
			break;
		case 7:
			colorType = BlockColorType.PINK;
			break;
		case 8:
			colorType = BlockColorType.WHITE;
			break;
		case 9:
			colorType = BlockColorType.JALLEY;
			break;
		default:
			break;
		}
		return colorType;
	}

	/**
	 * Goes through the color type, so numbers outside 0 to 9 get WHITE's color.
	 */
	public static Color getcolor(int type) {
		return getcolor(getColorType(type));
	}

	/**
	 * Several types share a color here, for example MAGENTA, WHITE and JALLEY all give
	 * Color.WHITE. A type with no case gives null.
	 */
	public static Color getcolor(BlockColorType colorType) {
		Color color = null;
		switch (colorType) {
		case BLACK:
			color = Color.BLACK;
			break;
		case BLUE:
			color = Color.BLUE;
			break;
		case MAGENTA:
			color = Color.WHITE;
			break;
		case ORANGE:
			color = Color.RED;
			break;
		case YELLOW:
			color = Color.YELLOW;
			break;
		case RED:
			color = Color.RED;
			break;
		case GREEN:
			color = Color.GREEN;
			break;
		case PINK:
			color = Color.PINK;
			break;
		case WHITE:
			color = Color.WHITE;
			break;
		case JALLEY:
			color = Color.WHITE;
			break;
		default:
			break;
		}
		return color;
	}

}
