/*
 * Application class that stores itself in a static field when created, so getApp, getAppInstance
 * and getContext return this instance from then on and null before onCreate runs. It hands
 * GamesUtilApp a PermanentStore built on the private SharedPreferences file named after the
 * package, and reads its app and client identifiers from string resources. It names MainActivity
 * as the push callback activity. At startup it also logs a Base64 SHA digest of each signing
 * certificate.
 */
package in.veltafen.popbrick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import in.veltafen.games.impl.GamesUtilApp;
import in.veltafen.logging.MISLogger;
import in.veltafen.popBrick.R;
import in.veltafen.spice.game.mis.AndroidPlatformDependency;
import in.veltafen.spice.game.mis.PermanentStore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SocialSdkAndroidApp extends GamesUtilApp {
	private static SocialSdkAndroidApp appInstance = null;
	
	public static GamesUtilApp getApp(){
		return getAppInstance();
	}
	@Override
	public void onCreate() {
		// Set before super.onCreate, so the static getters already return this instance while the
		// superclass initializes.
		appInstance = this;
		super.onCreate(PermanentStore.getInstance(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE), getApplicationContext()));
		printHashKey();
	}

	@Override
	public String getFbAppId() {
		return getString(R.string.FB_Id);
	}

	@Override
	public String getParseAppId() {
		return getString(R.string.parse_appid);
	}

	@Override
	public String getParseClientKey() {
		return getString(R.string.parse_clientid);
	}

	public Class<? extends Activity> getDefaultPushCallbackActivityClass() {
		return MainActivity.class;
	}
	
	public static SocialSdkAndroidApp getAppInstance() {
		return appInstance;
	}
	@Override
	public void initializeLogger() {
		// Uses the same preferences file as onCreate, the package name opened in private mode, so
		// the logger and the app share one store.
		MISLogger.init(new AndroidPlatformDependency(),
				PermanentStore.getInstance(getSharedPreferences(getPackageName(), Context.MODE_PRIVATE), getApplicationContext()));
	}
	/**
	 * Both lookup failures are caught and ignored, so a missing package entry or digest algorithm
	 * only skips the logging and never stops startup.
	 */
	@SuppressLint("NewApi")
	private void printHashKey() {

		// Print out the key hash of each signing certificate
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// A fresh digest for each signature, so each logged hash covers exactly one
				// certificate.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Logged at error level; Base64.DEFAULT ends the encoded text with a line break.
				Log.e("MY KEY HASH:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {
			
		}
		
	}

	public static Context getContext() {
		return appInstance;
	}

}
