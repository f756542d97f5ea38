/*
 * Builds and shows modal AlertDialogs whose message sits in a centered, padded TextView rather
 * than in the builder's own message area. showAlert wires the button handlers it is given, while
 * showReviewPopUP supplies its own: its positive button opens a review link and then notifies an
 * optional ReviewButtonHandler. Both methods call show() before returning, so the returned dialog
 * is already on screen and the caller keeps it only to dismiss it later.
 */
package com.veltafen.android.crosspromotion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertHandler {
	
	public static AlertDialog showAlert(Context ctx ,String title, String message, String button1String, String button2String, String button3String, Drawable popupIcon, android.content.DialogInterface.OnClickListener button1ClickHandler ,android.content.DialogInterface.OnClickListener button2ClickHandler, android.content.DialogInterface.OnClickListener button3ClickHandler )
	{
		AlertDialog alertDialog;
		
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		
		if(popupIcon != null)
			b.setIcon(popupIcon);
		b.setTitle(title);
		TextView msg = new TextView(ctx);
		msg.setText(message);
		msg.setPadding(10, 10, 10, 10);
		msg.setGravity(Gravity.CENTER);
		b.setView(msg);
		
		// Not cancelable, so the back key and outside taps leave the dialog up; only a button, or
		// a handler that calls cancel(), closes it, and the cancel listener then has nothing to
		// do.
		b.setCancelable(false)
				.setPositiveButton(button1String, button1ClickHandler)
				.setNegativeButton(button2String, button2ClickHandler)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		
		// The neutral button appears only when both its label and its handler are non-null, so
		// passing either as null gives a two-button dialog, as CrossPromotion.showPopup does.
		if(button3String != null && button3ClickHandler != null)
		{
			b.setNeutralButton(button3String, button3ClickHandler);
		}
		
		alertDialog = b.create();
		alertDialog.show();
		
		return alertDialog;
	}

	public static AlertDialog showReviewPopUP(final Activity ctx, String title, String message, String button1String, String button2String, int popupIconResId  ,final String reviewLink,ReviewButtonHandler handler) {
		AlertDialog alertDialog;
		
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		
		// The icon is looked up from a resource id, so an id that does not exist fails here,
		// before any dialog is built.
		Drawable popupIcon = ctx.getResources().getDrawable(popupIconResId);
		
		if(popupIcon != null)
			b.setIcon(popupIcon);
		b.setTitle(title);
		TextView msg = new TextView(ctx);
		msg.setText(message);
		msg.setPadding(10, 10, 10, 10);
		msg.setGravity(Gravity.CENTER);
		
		LinearLayout ll = new LinearLayout(ctx);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(lp);
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(msg);
		b.setView(ll);
		
		b.setCancelable(false)
				.setPositiveButton(button1String, new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is closed before the link is opened, and the optional handler
						// runs only after startActivity returns.
						dialog.cancel();
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(reviewLink));
						ctx.startActivity(browserIntent);
						if(handler != null)
							handler.onCLick();
					}
				})
				.setNegativeButton(button2String, new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		alertDialog = b.create();
		alertDialog.show();

		return alertDialog;
	}
}
