/*
 * Supplies the logger's platform facts on Android: app name and version, device ID, model, OS
 * level, screen size, language and the log server URL. The methods for app name, version, device
 * ID and screen size read the application context from SocialSdkAndroidApp, so that context must
 * exist before they are called.
 */
package in.veltafen.spice.game.mis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import in.veltafen.logger.PlatformDependencies;
import in.veltafen.popBrick.R;
import in.veltafen.popbrick.SocialSdkAndroidApp;

import java.util.Locale;

public class AndroidPlatformDependency implements PlatformDependencies {

	@Override
	public String appName() {
		
		return SocialSdkAndroidApp.getContext().getString(R.string.app_name);
	}

	@Override
	public String appVersion() {
		return getVersionName(SocialSdkAndroidApp.getContext());
	}
	
	/**
	 * Falls back to "1.0" if the package lookup throws; a null versionName from the package info
	 * is returned as it is.
	 */
	public static String getVersionName(Context context) {
		String version = "1.0";
		PackageInfo packageInfo;
		try {
			PackageManager packageManager = context.getPackageManager();
			String packageName = context.getPackageName();
			packageInfo = packageManager.getPackageInfo(packageName, 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			version = "1.0";
		}
		return version;
	}

	@Override
	public String getDeviceId() {
		return Settings.Secure.getString(SocialSdkAndroidApp.getContext()
				.getContentResolver(),Settings.Secure.ANDROID_ID);
	}

	@Override
	public String getDeviceModel() {
		return getDeviceName();
	}

	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The case-sensitive prefix check avoids doubling the maker: maker "acme" with model "acme
		// X1" gives "Acme X1", while model "Z9" gives "Acme Z9".
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Upper-cases only the first character; null or empty input gives "", and an already
	 * upper-case start returns s unchanged.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	@Override
	public String getDeviceOS() {
		// Reports the numeric API level as a string, not the release name.
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	@Override
	public String getDeviceSize() {
		int width=SocialSdkAndroidApp.getContext().getResources().getDisplayMetrics().widthPixels;
		int height=SocialSdkAndroidApp.getContext().getResources().getDisplayMetrics().heightPixels;
		// Pixel width and height joined by an underscore, e.g. 1080 by 1920 gives "1080_1920"; the
		// values follow the current display metrics.
		return width + "_" + height;
	}

	@Override
	public String getLanguage() {
		// Language name in the default locale's own wording, e.g. "English", rather than a code
		// like "en".
		return Locale.getDefault().getDisplayLanguage();
	}

	@Override
	public String getServerUrl() {
		return "http://mis-log.example/logmis?";
	}
}
