/*
 * Stand-in for the mobile ads SDK's banner view. The ad service is not rebuilt: this view serves no
 * ad, and every load ends in its listener's "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	/** The ad service's code for a request that got no ad. */
	public static final int ERROR_CODE_NO_FILL = 3;
	private a_2 listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdListener(a_2 listener) {
		this.listener = listener;
	}

	public void loadAd() {
		listener.a(ERROR_CODE_NO_FILL);
	}
}
