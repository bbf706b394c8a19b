/*
 * Stand-in for the Google+ share builder, which can't be had here: it builds a plain text share
 * intent that carries the text and the link.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND);
		private CharSequence text = "";
		private Uri contentUrl;

		/**
		 * Ignores the activity; the real builder aims its intent at the Google+ app.
		 */
		public Builder(Activity activity) {
		}

		public Builder setType(String type) {
			intent.setType(type);
			return this;
		}

		public Builder setText(CharSequence text) {
			this.text = text;
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			contentUrl = uri;
			return this;
		}

		public Intent getIntent() {
			return intent.putExtra(Intent.EXTRA_TEXT, contentUrl == null ? text : text + " " + contentUrl);
		}
	}
}
