/*
 * Checks the settings screen. It must show sound and notification labels with two SpiceButtons,
 * both starting on. Tapping sound must turn sound off in CloudSynchronizer and store "false" under
 * SoundEnabled. Further taps must turn notification off and sound back on. A freshly built
 * SettingsScreen must then show the stored states: sound on, notification off.
 */
package in.veltafen.popbrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.cloudsync.CloudSynchronizer;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.ScreenManager;
import in.veltafen.screens.SettingsScreen;
import in.veltafen.store.PersistenceData;
import in.veltafen.ui.SpiceButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void togglesAreStoredAndShownAgain() {
		GameHost host = new GameHost();
		assertTrue(host.waitFor(HomeScreen.class, 20));
		host.tap(host.find(SmartModel.class).get(3));
		assertTrue(host.waitFor(SettingsScreen.class, 1));
		assertTrue(host.labels().contains("Sound") && host.labels().contains("Notification"));
		assertEquals(2, host.find(SpiceButton.class).size());
		// No button showing the "off" region means both toggles start on.
		assertNull(host.button("off"));

		// Index 0 is the sound toggle and index 1 the notification toggle, matching the final two
		// checks.
		SpiceButton sound = host.find(SpiceButton.class).get(0);
		host.tap(sound);
		assertFalse(CloudSynchronizer.getInstance().isSoundEnabled());
		assertEquals("false", PersistenceData.getInstance().getString("SoundEnabled", null));
		assertNotNull(host.button("off"));
		assertNotNull(host.button("on"));

		// With sound now off, the only button still showing "on" is the notification toggle.
		host.tap(host.button("on"));
		assertFalse(CloudSynchronizer.getInstance().isNotificationEnabled());
		host.tap(sound);
		assertTrue(CloudSynchronizer.getInstance().isSoundEnabled());

		host.back();
		assertTrue(host.screen() instanceof HomeScreen);
		// A new SettingsScreen instance is set directly, so its toggles must take their state from
		// the stored settings when it is built.
		SettingsScreen again = new SettingsScreen(host.game(), ScreenManager.settingsScreenName);
		host.game().setScreen(again);
		assertEquals("on", ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) host.find(SpiceButton.class).get(0).getTextureRegion()).name);
		assertEquals("off", ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) host.find(SpiceButton.class).get(1).getTextureRegion()).name);
	}
}
