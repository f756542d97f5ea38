// Host stand-in for the device's GL: the emulated device offers OpenGL ES 2.0 (its EGL check cannot run here).
package in.veltafen.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		// Always true, where libGDX asks EGL whether OpenGL ES 2.0 is supported.
		return true;
	}
}
