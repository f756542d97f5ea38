// Stand-in for the maker's analytics agent (in.veltafen.logger): records events, sends nothing.
package in.veltafen.logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records each event it is given, with the device data of the platform, in {@link #events} and
 * prints it; the launch count is kept in the store. Nothing is sent anywhere.
 */
public class SpiceLoggerAgent {
	public static StoreInterface store;
	private static PlatformDependencies platform;
	public static final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

	public static void init(PlatformDependencies platformDependencies, StoreInterface storeInterface, String... platformDatas) {
		platform = platformDependencies;
		store = storeInterface;
	}

	public static void appLaunched() {
		int launches = store.getInteger("MIS_LAUNCH_COUNT", 0) + 1;
		store.setInteger("MIS_LAUNCH_COUNT", launches);
		record("app_launched", "launch", launches);
	}

	public static void logScreenEvent(String to, String from) {
		record("screen", "to", to, "from", from);
	}

	public static void logGameStart(Action action, String mode, String modeData, String category, String level,
			String levelData, boolean generator, String language, String content, String contentMeta,
			String puzzleIdentifier) {
		record("game_start", "action", action, "mode", mode, "level", level, "puzzle", puzzleIdentifier);
	}

	public static void logGameEnd(Action action, String reason, String mode, String modeData, String category,
			String level, String levelData, int timeTaken, int score, int[] bonus, String content, String contentMeta,
			String puzzleIdentifier, int movesMade) {
		record("game_end", "action", action, "reason", reason, "mode", mode, "level", level, "time", timeTaken,
				"score", score, "puzzle", puzzleIdentifier, "moves", movesMade);
	}

	public static void logCustomEvent(String name, String value) {
		record("custom", "name", name, "value", value);
	}

	public static void internalLogNotifReceived(String notifType) {
		record("notif_received", "type", notifType);
	}

	public static void internalLogNotifClicked(String notifType) {
		record("notif_clicked", "type", notifType);
	}

	public static void internalLogNotifSent(String requestName) {
		record("notif_sent", "request", requestName);
	}

	private static void record(String event, Object... pairs) {
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put("event", event);
		for (int i = 0; i < pairs.length; i += 2) {
			e.put((String) pairs[i], pairs[i + 1]);
		}
		if (platform != null) {
			e.put("app", platform.appName());
			e.put("device", platform.getDeviceModel());
			e.put("os", platform.getDeviceOS());
		}
		events.add(e);
		System.out.println("SpiceLoggerAgent " + e);
	}
}
