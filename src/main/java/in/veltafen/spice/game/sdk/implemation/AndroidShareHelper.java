/*
 * Builds share intents for the game: a general share with a store link, coupon requests and
 * offers, and WhatsApp-only variants of the coupon messages. General shares go through
 * SharingTextMessage, which attaches the app icon as a stream when one exists and opens a system
 * chooser. WhatsApp shares target that package directly and do nothing if it is not installed. The
 * coupon text sent is whatever SetSendCouponString last set.
 */
package in.veltafen.spice.game.sdk.implemation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import in.veltafen.feedbackHelper.ShareAppHelper;
import in.veltafen.popBrick.R;
import in.veltafen.popbrick.SocialSdkAndroidApp;

import java.util.List;

public class AndroidShareHelper implements ShareAppHelper {

	/**
	 * Must be an Activity for the chooser-based shares, which cast it; WhatsApp sharing only needs
	 * a Context.
	 */
	Context context;
	// The game's name, from its app_name string.
	String appName = SocialSdkAndroidApp.getContext().getString(R.string.app_name);
	/**
	 * Field initialisers run in declaration order, so appName must stay above every string that
	 * embeds it.
	 */
	String shareBody = "Try to beat my score in awesome \"" + appName + "\" Puzzle Game";


	String shareUrl = "https://play.google.com/store/apps/details?id=in.veltafen.twozerofoureight";
	String TextOnIntentChooser = "Share " + appName + " with Friends";
	String TextOnPopup=appName + "\nWould you like to Share\n this game with your\n friends.";

	String AskCouponShareSubject = "Please send me coupons for \"" + appName + "\"";
	String AskCouponShareText = "Download it fromhttp://download.example/gameand play 5 levels";
	String AskCouponIntentChooser = "Ask Coupon from friend";

	String SendCouponShareSubject = "\"" + appName + "\" coupon received:";
	/**
	 * SetSendCouponString replaces this, and both send-coupon paths read its current value.
	 */
	String SendCouponShareText = "Send Coupon to friend";
	String SendCouponIntentChooser = "Share Coupon  with Friends";

	public AndroidShareHelper(Context context) {
		this.context = context;
	}

	@Override
	public void ShareAppThroughAllMeduim() {
		SharingTextMessage(shareBody, shareUrl, TextOnIntentChooser);
	}
	@Override
	public String getShareTextOnPopup(){
		return TextOnPopup;
	}

	/**
	 * The subject goes to EXTRA_SUBJECT, the text to EXTRA_TEXT and the header titles the chooser;
	 * for the app share the text is the store URL.
	 */
	void SharingTextMessage(String SharingSubject, String ShareText,
			String SharingHeader) {

		final Activity currentActivity=(Activity) context;
		ApplicationInfo appInfo = null;
		try {
			appInfo = context
					.getApplicationContext()
					.getPackageManager()
					.getApplicationInfo(
							context.getApplicationContext().getPackageName(),
							0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		Uri url = null;
		if (appInfo.icon != 0) {
			url = Uri.parse("android.resource://"
					+ context.getApplicationContext().getPackageName() + "/"
					+ appInfo.icon);
		}

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				SharingSubject);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, ShareText);

		PackageManager pm = context.getPackageManager();
		// Lists matching share targets only to log their activity names; the loop does not change
		// the intent.
		List<ResolveInfo> activityList = pm.queryIntentActivities(sharingIntent,0);
		for (final ResolveInfo app : activityList)
		{
			if (app.activityInfo.name.indexOf("facebook") != -1)
			{
				System.out.println(app.activityInfo.name+"=Contains Intent");
			}
			System.out.println(app.activityInfo.name+"=Intent");
		}
		if (url != null) {
			System.out.println("url is not null");

			sharingIntent.putExtra(Intent.EXTRA_STREAM, url);
		} else {
			System.out.println("url is null");
		}

		// A chooser titled with SharingHeader lets the player pick a target each time.
		currentActivity.startActivity(Intent.createChooser(sharingIntent, SharingHeader));
	}

	@Override
	public void AskCouponThroughAllMedium() {
		SharingTextMessage(AskCouponShareSubject, AskCouponShareText,
				AskCouponIntentChooser);
	}

	@Override
	public void SendCouponThroughAllMedium() {
		SharingTextMessage(SendCouponShareSubject, SendCouponShareText,
				SendCouponIntentChooser);
	}

	@Override
	public void SetSendCouponString(String CouponStr) {
		SendCouponShareText = CouponStr;
	}

	@Override
	public void sendCouponThroghWhatsapp() {
		whatsAppSharing(SendCouponShareSubject, SendCouponShareText);
	}

	@Override
	public void AskCouponThroughWhatsapp() {
		whatsAppSharing(AskCouponShareSubject, AskCouponShareText);
	}

	void whatsAppSharing(String SharingSubject, String ShareText) {
		Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
		whatsappIntent.setType("text/plain");

		// Setting the package sends straight to WhatsApp without a chooser; if it is missing, the
		// exception is caught and nothing happens.
		whatsappIntent.setPackage("com.whatsapp");
		whatsappIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,SharingSubject);
		whatsappIntent.putExtra(Intent.EXTRA_TEXT, ShareText);
		try {
			context.startActivity(whatsappIntent);
		} catch (ActivityNotFoundException ex) {

		}
	}
}
