// Stand-in for the Facebook SDK 3.x: sign-in is not rebuilt; no session ever opens and requests and dialogs answer with an error.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

/** A Facebook dialog; showing it answers its listener with an error. */
public class WebDialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final OnCompleteListener listener;

	WebDialog(OnCompleteListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows no dialog and calls the listener at once with an error.
	 */
	public void show() {
		if (listener != null) {
			listener.onComplete(null, new FacebookException("No open Facebook session"));
		}
	}

	private static class BuilderBase<T extends BuilderBase<?>> {
		private OnCompleteListener listener;

		@SuppressWarnings("unchecked")
		public T setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return (T) this;
		}

		public WebDialog build() {
			return new WebDialog(listener);
		}
	}

	public static class Builder extends BuilderBase<Builder> {
		public Builder(Context context, Session session, String action, Bundle parameters) {
		}
	}

	public static class RequestsDialogBuilder extends BuilderBase<RequestsDialogBuilder> {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
		}
	}
}
