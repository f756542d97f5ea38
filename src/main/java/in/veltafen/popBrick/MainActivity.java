/*
 * Android entry activity that leaves its lifecycle to BaseActivity and, in initializeGame, creates
 * a SpiceLibGdxGame and switches off its cloud sync, back button, in-app purchase, social,
 * notification and coupon features while turning on ascending score order.
 */
package in.veltafen.popbrick;

import android.os.Bundle;

import in.veltafen.popbrick.game.SpiceLibGdxGame;
import in.veltafen.spice.game.superClasses.BaseActivity;

public class MainActivity extends BaseActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initializeGame() {
		game = new SpiceLibGdxGame();
		game.setCloudSyncOn(false);
		game.enableBackButton(false);
		game.setInAppEnabled(false);
		game.setSocialEnabled(false);
		game.setFbNotificationEnabled(false);
		// Ascending scoring is the only option turned on here; every other toggle in this method
		// is set to false.
		game.enableScoringInAscendingOrder(true);
		game.enableCouponSystem(false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println("MainActivty onBackPressed1");
	}
	
}
