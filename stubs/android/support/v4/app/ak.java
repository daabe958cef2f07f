/*
 * Stand-in for the support library's big-text notification style, under its shrunk name.
 */
package android.support.v4.app;

import android.app.Notification;

public final class ak {
	final Notification.BigTextStyle style = new Notification.BigTextStyle();

	public ak a(CharSequence text) {
		style.bigText(text);
		return this;
	}
}
