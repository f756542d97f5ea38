// Host stand-in for the device's package manager: an installed app is signed, so its package info carries a signature.
package in.veltafen.host;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class ShadowSignedPackageManager extends ShadowApplicationPackageManager {
	private static final Signature DEBUG_SIGNATURE = new Signature("706f70427269636b");

	@Implementation
	@Override
	protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
		PackageInfo info = super.getPackageInfo(packageName, flags);
		if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
			info.signatures = new Signature[] { DEBUG_SIGNATURE };
		}
		return info;
	}
}
