/*
 * Stand-in for the mobile ads SDK's ad listener, under its shrunk name. Ad services are not
 * rebuilt: see AdView.
 */
package com.google.android.gms.ads;

public abstract class a_2 {
	/** An ad was loaded. */
	public void a() {
	}

	/** No ad was loaded, with the error code. */
	public void a(int errorCode) {
	}
}
