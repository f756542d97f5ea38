/*
 * Base Application for games using the SDK. Setup runs through onCreate(StoreInterface), which
 * stores the key-value store, records the app version and network state, and initialises Parse and
 * its Facebook utils with ids supplied by the subclass. It then reads the device's Android ID and
 * finally calls initializeLogger. The instance is kept statically for getApp. Property access goes
 * through the store, and A/B properties are keyed by app version. runInBgWithLock runs each task
 * on a new thread under one shared lock.
 */
package in.veltafen.games.impl;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.parse.Parse;
import com.parse.ParseFacebookUtils;

import in.veltafen.logger.StoreInterface;

public abstract class GamesUtilApp extends Application {

	private static GamesUtilApp inst = null;
	protected static Object SocialSDKActivityLock = new Object();
	
	String deviceId;
	private StoreInterface store;
	
	// Used to check if the network was connected while lanuch or was started in offline mode 
	private boolean networkConnectedWhileLaunch = false;

	@Override
	public void onCreate() {
		// The platform's no-argument onCreate always throws, so a subclass must override it and
		// call onCreate(StoreInterface) instead of super.onCreate().
		throw new RuntimeException("Method not allowed: Please use onCreate(StoreInterface, abtest) insetad.");
	}
	
	public void onCreate(StoreInterface store) {
		super.onCreate();
		// Must be set first, because it prefixes the A/B property keys.
		appVersion = getAppVersion(this);
		this.store = store;
		inst = this;
		setNetworkState();
		String fbAppId = getFbAppId();
		String parseAppId = getParseAppId();
		String parseClientKey = getParseClientKey();
		// initalize parse
		Parse.initialize(this, parseAppId, parseClientKey);
		
		// initalize FacebookUtils
		ParseFacebookUtils.initialize(fbAppId);
		// Read once at startup and cached for getAndroidId.
		deviceId = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		
		initializeLogger();
				
	}
	
	abstract public void initializeLogger();

	// Returns the Android ID of the device
	protected String getAndroidId() {
		return deviceId;
	}

	protected static GamesUtilApp getApp() {
		return inst;
	}

	public abstract String getFbAppId();

	public abstract String getParseAppId();

	public abstract String getParseClientKey();

	public boolean isNetworkAvailable() {
		// Reflects only the network state at launch; it is never refreshed.
		return networkConnectedWhileLaunch;
	}


	protected void setStringProperty(String propName, String propVal) {
		this.store.setString(propName, propVal);
	}
	protected String getStringProperty(String propName) {
		return this.store.getString(propName);
	}

	protected void setIntProperty(String propName, int propVal) {
		this.store.setInteger(propName, propVal);
	}
	
	protected int getIntProperty(String propName, int defValue) {
		return this.store.getInteger(propName, defValue);
	}

	private void setNetworkState() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = connectivityManager.getActiveNetworkInfo();
		// No active network info counts as offline.
		networkConnectedWhileLaunch = net != null && net.isConnected();
	}

	/**
	 * Each call starts a new thread. Tasks run one at a time under the shared lock, but Java's
	 * synchronized blocks don't fix the order in which waiting threads get the lock.
	 */
	protected static void runInBgWithLock(final Runnable task) {
		new Thread() {
			@Override
			public void run() {
				synchronized (SocialSDKActivityLock) {
					task.run();
				}
			}
		}.start();
	}

	private String appVersion;
	public void setAbTag(final String val) {
		// For version name 1.2 the value is stored under 1.2_AB_TAG.
		setStringProperty(this.appVersion + "_AB_TAG", val);
	}

	private String getAppVersion(Context appContext) {
		// Stays 1.0 if the package lookup throws.
		String appVersion = "1.0";
		try {
			PackageManager pkjMngr = appContext.getPackageManager();
			String name = appContext.getPackageName();
			PackageInfo pInfo = pkjMngr.getPackageInfo(name, 0);
			appVersion = pInfo.versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return appVersion;
	}

	public String getAbTag() {
		return this.store.getABTag();
	}

	public void setAbProps(final String val) {
		setStringProperty(this.appVersion + "_AB_PROPS", val);
	}

	public String getAbProps() {
		String props = getStringProperty(this.appVersion + "_AB_PROPS");
		// A missing value is returned as the empty JSON object text {}.
		if (props == null) props = "{}";
		return props;
	}
}
