package in.veltafen.utils;

import java.util.Random;

public class SpiceUtils {
	private static final Random random = new Random();

	/** A random whole number from min to max, both included. */
	public static int getRandomNumberBetweenRange(int min, int max) {
		// max must be at least min. For example, 3 to 5 draws nextInt(3), giving 3, 4 or 5.
		return min + random.nextInt(max - min + 1);
	}
}
