/*
 * Persists integers, booleans and strings for the logger in one SharedPreferences file, writing
 * each value synchronously. A single shared instance is created on the first getInstance call,
 * which also records the app's version name so the A/B tag is looked up per version.
 */
package in.veltafen.spice.game.mis;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import in.veltafen.logger.StoreInterface;

public class PermanentStore implements StoreInterface {

	private SharedPreferences pref;
	private String appVersion;
	private static PermanentStore instance = null;

	private PermanentStore(SharedPreferences pref, Context appContext) {
		this.pref = pref;
		appVersion = getAppVersion(appContext);
	}

	@Override
	public void setInteger(String key, int val) {
		// commit writes before returning, so the value is stored once the call ends; the boolean
		// and string setters do the same.
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putInt(key, val);
		prefEditor.commit();
	}

	@Override
	public int getInteger(String key, int defVal) {
		return pref.getInt(key, defVal);
	}

	@Override
	public void setBoolean(String key, boolean val) {
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putBoolean(key, val);
		prefEditor.commit();

	}

	@Override
	public boolean getBoolean(String key, boolean defVal) {
		return pref.getBoolean(key, defVal);
	}

	/**
	 * Only the first call's preferences and context are used; later calls return that instance and
	 * ignore their arguments.
	 */
	public static PermanentStore getInstance(SharedPreferences pref,
			Context appContext) {
		if (null==instance) {
			instance = new PermanentStore(pref, appContext);
		}
		return instance;
	}

	@Override
	public void setString(String key, String val) {
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putString(key, val);
		prefEditor.commit();
	}

	@Override
	public String getString(String key) {
		// Returns null when the key is absent, which getABTag relies on to apply its default.
		return pref.getString(key, null);
	}

	@Override
	public String getABTag() {
		// The key is scoped to the version, e.g. version "2.3" reads "2.3_AB_TAG"; a missing entry
		// yields "DEFAULT".
		String  tag=getString(appVersion + "_AB_TAG");
		if(tag==null){
			tag="DEFAULT";
		}
		return tag;
	}
	
	/**
	 * Returns "1.0" if the package lookup throws.
	 */
	private String getAppVersion(Context appContext) {
		String version = "1.0";
		PackageInfo packageInfo;
		try {
			PackageManager packageManager = appContext.getPackageManager();
			String packageName = appContext.getPackageName();
			packageInfo = packageManager.getPackageInfo(packageName, 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			version = "1.0";
		}
		return version;
	}
}
