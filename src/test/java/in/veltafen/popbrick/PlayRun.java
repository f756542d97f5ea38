package in.veltafen.popbrick;

import in.veltafen.screens.HomeScreen;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the game and plays the steps file named by -Dsteps (one step a line:
 * "tap X Y" in screen pixels from the top-left, "swipe X1 Y1 X2 Y2", "back", "wait SECONDS"),
 * printing the screen after each step, or the program's end when the game exits. With no steps file
 * it stops once the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRun {
	@Test
	public void play() throws Exception {
		GameHost host = new GameHost();
		// The result is ignored, so the first describe runs even if home never showed.
		host.waitFor(HomeScreen.class, 20);
		System.out.println(host.describe());
		String steps = System.getProperty("steps");
		if (steps == null || steps.isEmpty()) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get(steps))) {
			// Trimmed and split on runs of whitespace, so extra spaces between fields are allowed.
			String[] step = line.trim().split("\\s+");
			// Blank lines and lines with any other first word are skipped. A known word with too
			// few numbers throws ArrayIndexOutOfBoundsException.
			if (!step[0].matches("tap|swipe|back|wait")) {
				continue;
			}
			// A null status means the step did not end the program. Otherwise the rest of the file
			// is not played.
			Integer status = GameHost.exitStatus(() -> play(host, step));
			System.out.println("> " + line.trim());
			if (status != null) {
				System.out.println("program ended: System.exit(" + status + ")");
				return;
			}
			System.out.println(host.describe());
		}
	}

	private static void play(GameHost host, String[] step) {
		if (step[0].equals("tap")) {
			host.tap(Float.parseFloat(step[1]), Float.parseFloat(step[2]));
		} else if (step[0].equals("swipe")) {
			host.swipe(Float.parseFloat(step[1]), Float.parseFloat(step[2]), Float.parseFloat(step[3]),
					Float.parseFloat(step[4]));
		} else if (step[0].equals("back")) {
			host.back();
		} else {
			// the game's frames run on the host's clock; the wall clock, which the back key's
			// debounce reads, is let catch up
			double seconds = Double.parseDouble(step[1]);
			// The deadline is taken before the frames run, so the sleep covers only the time they
			// did not use. max(0, ...) keeps the sleep from going negative, which Thread.sleep
			// rejects.
			long end = System.currentTimeMillis() + (long) (seconds * 1000);
			host.waitSeconds(seconds);
			try {
				Thread.sleep(Math.max(0, end - System.currentTimeMillis()));
			} catch (InterruptedException e) {
				// Sets the interrupt flag again so the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}
	}
}
