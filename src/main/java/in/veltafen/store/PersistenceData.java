/*
 * Wraps a libGDX Preferences store, named after this class's fully qualified name, behind typed
 * get and set calls and three boolean settings that default to false. getInstance lazily creates
 * one shared instance, though the public constructor also allows others that use the same
 * preferences name. The store can only open once Gdx.app exists. Until then every call retries
 * opening it, getters return the caller's default and setters drop the value. Setters flush after
 * each put, so a value reaches storage immediately.
 */
package in.veltafen.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PersistenceData {

	/**
	 * Null until initGameStore finds a running libGDX application.
	 */
	private Preferences gameStore = null;

	private static PersistenceData instance;

	// Getting the Instance
	public static PersistenceData getInstance() {

		if (instance == null)
			instance = new PersistenceData();

		return instance;
	}

	public PersistenceData() {
		initGameStore();
	}

	// -----------------Global data------------------------
	private static final String NOTIFICATION_SETTINGS = "NOTIFICATION_SETTINGS";
	private static final boolean NOTIFICATION_SETTINGS_DEFAULT_VALUE = false;

	private static final String SOUND_SETTINGS = "SOUND_SETTINGS";
	private static final boolean SOUNDS_SETTINGS_DEFAULT_VALUE = false;

	private static final String PUSH_SETTINGS = "PUSH_SETTINGS";
	private static final boolean PUSH_SETTINGS_DEFAULT_VALUE = false;

	/**
	 * Retried by every accessor that finds gameStore null, so an instance created before Gdx.app
	 * was set recovers on a later call.
	 */
	void initGameStore() {
		if (Gdx.app != null) {

			gameStore = Gdx.app.getPreferences(PersistenceData.class.getName());
		}
	}

	/**
	 * Example: setString("k", "v") before the store opens only opens it; the pair is not written,
	 * and a second call is needed to persist it.
	 */
	public void setString(String key, String value) {
		if (gameStore != null) {
			gameStore.putString(key, value);
			gameStore.flush();
		}
		else
			initGameStore();

	}

	public String getString(String key, String defaultValue) {
		String valueFromStorage = defaultValue;
		if (gameStore != null) {
			valueFromStorage = gameStore.getString(key, defaultValue);
		}
		else
			initGameStore();

		return valueFromStorage;
	}

	public void setInteger(String key, int value) {
		if (gameStore != null) {
			gameStore.putInteger(key, value);
			gameStore.flush();
		}
		else
			initGameStore();

	}

	public int getInteger(String key, int defaultValue) {
		int valueFromStorage = defaultValue;
		if (gameStore != null) {
			valueFromStorage = gameStore.getInteger(key, defaultValue);
		}
		else
			initGameStore();

		return valueFromStorage;
	}

	public void setBoolean(String key, boolean value) {
		if (gameStore != null) {
			gameStore.putBoolean(key, value);
			gameStore.flush();
		}
		else
			initGameStore();

	}

	public boolean getBoolean(String key, boolean defaultValue) {
		boolean valueFromStorage = defaultValue;
		if (gameStore != null) {
			valueFromStorage = gameStore.getBoolean(key, defaultValue);
		}
		else
			initGameStore();

		return valueFromStorage;
	}

	/**
	 * Returns false while the store is not open, or until a boolean has been stored under
	 * "NOTIFICATION_SETTINGS", for instance through setBoolean.
	 */
	public boolean isNotificationOn() {
		boolean isNotificationOn = NOTIFICATION_SETTINGS_DEFAULT_VALUE;

		if (gameStore != null)
			isNotificationOn = gameStore.getBoolean(NOTIFICATION_SETTINGS,
					NOTIFICATION_SETTINGS_DEFAULT_VALUE);

		else
			initGameStore();

		return isNotificationOn;
	}

	public boolean isSoundOn() {
		boolean isSoundOn = SOUNDS_SETTINGS_DEFAULT_VALUE;

		if (gameStore != null)
			isSoundOn = gameStore.getBoolean(SOUND_SETTINGS, SOUNDS_SETTINGS_DEFAULT_VALUE);

		else
			initGameStore();

		return isSoundOn;
	}

	public boolean isPushServiceEnabled() {
		boolean isPushServiceEnabled = PUSH_SETTINGS_DEFAULT_VALUE;

		if (gameStore != null) {
			isPushServiceEnabled = gameStore.getBoolean(PUSH_SETTINGS,
					PUSH_SETTINGS_DEFAULT_VALUE);
		}
		else
			initGameStore();

		return isPushServiceEnabled;
	}

}
