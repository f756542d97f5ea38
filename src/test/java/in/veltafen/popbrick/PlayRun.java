package in.veltafen.popbrick;

import in.veltafen.screens.HomeScreen;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the game and plays the steps file named by -Dsteps (one step a line:
 * "tap X Y" in screen pixels from the top-left, "back", "wait SECONDS"), printing the screen after
 * each step. With no steps file it stops once the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRun {
	@Test
	public void play() throws Exception {
		GameHost host = new GameHost();
		host.waitFor(HomeScreen.class, 20);
		System.out.println(host.describe());
		String steps = System.getProperty("steps");
		if (steps == null || steps.isEmpty()) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get(steps))) {
			String[] step = line.trim().split("\\s+");
			if (step[0].equals("tap")) {
				host.tap(Float.parseFloat(step[1]), Float.parseFloat(step[2]));
			} else if (step[0].equals("back")) {
				host.back();
			} else if (step[0].equals("wait")) {
				host.waitSeconds(Double.parseDouble(step[1]));
			} else {
				continue;
			}
			System.out.println("> " + line.trim());
			System.out.println(host.describe());
		}
	}
}
