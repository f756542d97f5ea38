/*
 * Sets up the Android host activity for the libGDX game. onCreate first initializes Crittercism
 * and AppsFlyer tracking. It then has the subclass build the game through initializeGame, embeds
 * the game view in the layout, attaches an SdkInterfaceImpl to the game, starts the social SDK
 * launch handshake and creates the in-app billing helper. The order matters because setAppView and
 * createGameSDKObject both read the game field that initializeGame must have assigned. When the
 * social SDK reports done, the game is marked initialized and receives its A/B properties parsed
 * as JSON, and activity results go to the billing helper first.
 */
package in.veltafen.spice.game.superClasses;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.crittercism.app.Crittercism;

import in.veltafen.ads.AdsHandler;
import in.veltafen.game.SpiceGame;
import in.veltafen.games.GameUtilsInitCallback;
import in.veltafen.games.impl.FBUtilLibGdxActivity;
import in.veltafen.games.impl.GamesSDKImpl;
import in.veltafen.inapp.IabHelper;
import in.veltafen.popBrick.R;
import in.veltafen.spice.game.sdk.implemation.AndroidFeedBackHelper;
import in.veltafen.spice.game.sdk.implemation.AndroidShareHelper;
import in.veltafen.spice.game.sdk.implemation.SdkInterfaceImpl;

import org.json.JSONObject;

public abstract class BaseActivity extends FBUtilLibGdxActivity {

	final static String TAG = "SpiceGame";

	RelativeLayout adLayout;
	protected SpiceGame game;

	public LinearLayout layout;

	RelativeLayout bgLayout;

	IabHelper mHelper;

	/**
	 * Holds the last successfully parsed A/B tag properties and stays null if the SDK's string
	 * never parses as JSON.
	 */
	JSONObject abPropObject;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Crittercism.initialize(getApplicationContext(), getString(R.string.Crittercism));

		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.sendTracking(getApplicationContext());

		// Must assign game, because the next two calls hand it to libGDX and give it the SDK
		// object.
		initializeGame();

		setAppView();

		createGameSDKObject();

		// wait for social sdk to properly initialize
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// onCreate already runs on the UI thread, so runOnUiThread executes this at once,
				// before the billing helper below exists.
				waitForSocialSDKInit();
			}
		});

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		Log.d(TAG, "Creating IAB helper.");
		// The helper lives for the whole activity: onActivityResult calls it without a null check,
		// and onDestroy disposes it.
		mHelper = new IabHelper(BaseActivity.this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);

	}

	private void setAppView() {
		setContentView(R.layout.main);
		adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		layout = (LinearLayout) findViewById(R.id.gameView);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		// FillResolutionStrategy stretches the game surface to fill its whole container instead of
		// keeping an aspect ratio.
		cfg.resolutionStrategy = new FillResolutionStrategy();
		View gameView = initializeForView(game, cfg);
		layout.addView(gameView);
	}

	private void createGameSDKObject() {
		// Bundles the shared games SDK, the ads handler and the feedback and share helpers into
		// one object the game calls into.
		game.setSdkObject(new SdkInterfaceImpl(this, GamesSDKImpl.getGamesSdk(), initializeAdsHandler(),
				new AndroidFeedBackHelper(this), new AndroidShareHelper(this)));
	}

	private void waitForSocialSDKInit() {
		System.out.println("waitForInit::called");
		// Registers a callback that the games utility invokes through done; the game is not marked
		// SDK-initialized until that happens.
		GamesSDKImpl.getGamesSdk().getGamesUtil().appLaunched(this, new GameUtilsInitCallback() {

			@Override
			public void done() {
				System.out.println("waitForInit::done");
				// The game is marked initialized before parsing, so an A/B string that fails to
				// parse still leaves the SDK usable, but abPropObject and the game's A/B object
				// stay unset.
				game.setSdkInitialized();

				String abProp = GamesSDKImpl.getGamesSdk().getGamesUtil().getAbTagProps();
				try {
					abPropObject = new JSONObject(abProp);
					game.setAbPropObject(abPropObject);
				}
				catch (Exception e) {
				}
			}
		}, false);
	}

	public abstract void initializeGame();

	private AdsHandler initializeAdsHandler() {
		return null;
	}

	/**
	 * Leaving out the super call keeps the back key from finishing the activity.
	 */
	@Override
	public void onBackPressed() {
		// back key is ignored
	}

	/*******************************************************************************
	 **********************Inapp payment****************
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// handleActivityResult returns true when it consumed the result; only otherwise is the
		// result passed on to super.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "Destroying helper.");
		// Nulling after dispose means a repeated onDestroy skips the helper.
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

}
