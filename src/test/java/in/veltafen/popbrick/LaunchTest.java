/*
 * Checks what launching the game sets up. The game's SdkInterface must hold the activity as its
 * Facebook utilities, the shared games SDK, and feedback and share helpers. A current Parse user
 * must exist and be stored in the installation's "user" field. The SDK must be marked initialized,
 * "app_launched" must be the first logged event, and the activity's superclass must hold an
 * IabHelper in its private mHelper field.
 */
package in.veltafen.popbrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.parse.ParseInstallation;
import com.parse.ParseUser;

import in.veltafen.games.impl.GamesSDKImpl;
import in.veltafen.inapp.IabHelper;
import in.veltafen.logger.SpiceLoggerAgent;
import in.veltafen.social.utils.SdkInterface;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchSignsThePlayerInAndHandsTheGameItsSdk() throws Exception {
		GameHost host = new GameHost();

		SdkInterface sdk = host.game().getSdkObject();
		assertNotNull(sdk);
		assertSame(host.activity, sdk.getFbUtils());
		assertSame(GamesSDKImpl.getGamesSdk(), sdk.getGamesSDK());
		assertNotNull(sdk.getFeedBackHelper());
		assertNotNull(sdk.getShareBackHelper());

		ParseUser player = ParseUser.getCurrentUser();
		assertNotNull(player);
		assertSame(player, ParseInstallation.getCurrentInstallation().get("user"));
		assertTrue(host.game().isSdkInitialized());
		assertEquals("app_launched", SpiceLoggerAgent.events.get(0).get("event"));

		// mHelper is declared on the activity's superclass, not its own class, so reflection has
		// to look it up there and open its access.
		Field helper = host.activity.getClass().getSuperclass().getDeclaredField("mHelper");
		helper.setAccessible(true);
		assertTrue(helper.get(host.activity) instanceof IabHelper);
	}
}
