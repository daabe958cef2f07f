/*
 * Tracks in showAdContainer whether adContainer should show: a() sets it and reveals the container
 * unless the activity's intent holds an "arg" bundle, while a(int) clears it and hides the
 * container.
 */
package com.caldavex.layout;

import android.view.View;

final class MainAdListener extends com.google.android.gms.ads.a_2 {
	final MainActivity activity;

	MainAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		this.activity.showAdContainer = true;
		if (activity.getIntent().getBundleExtra("arg") == null) {
			activity.adContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void a(int arg0) {
		this.activity.showAdContainer = false;
		activity.adContainer.setVisibility(View.GONE);
	}
}
