/*
 * Checks the splash screen. Assets must be unloaded at first and loaded after 1.5 seconds, with
 * the loading bar's horizontal scale grown past 1 and both common and game textures set. The home
 * screen must then show four SmartModel buttons, including arcade, hard and insane.
 */
package in.veltafen.popbrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.moribitotech.mtx.models.base.SmartModel;

import in.veltafen.Assets.AssetsLoader;
import in.veltafen.Assets.CommonAssets;
import in.veltafen.popbrick.Assets.GameScreenAssets;
import in.veltafen.screens.HomeScreen;
import in.veltafen.screens.SpiceSplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Test
	public void splashLoadsTheAssetsGrowsTheBarAndOpensHome() {
		GameHost host = new GameHost();
		assertTrue(host.screen() instanceof SpiceSplashScreen);
		assertFalse(AssetsLoader.isAssetLoadComplete);
		// The first Image on the splash stage is taken as the loading bar; its growth is read from
		// scaleX.
		Image bar = host.find(Image.class).get(0);

		host.waitSeconds(1.5);
		assertTrue(AssetsLoader.isAssetLoadComplete);
		assertTrue(bar.getScaleX() > 1);
		assertTrue(CommonAssets.playOnButtonTexture != null && GameScreenAssets.getJalley_Peace() != null);

		assertTrue(host.waitFor(HomeScreen.class, 10));
		// Four SmartModel buttons: the three game modes and settings, as HomeTest taps them.
		assertEquals(4, host.find(SmartModel.class).size());
		assertTrue(host.button("arcade") != null && host.button("hard") != null && host.button("insane") != null);
	}
}
