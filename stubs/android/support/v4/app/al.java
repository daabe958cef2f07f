/*
 * Stand-in for the support library's notification builder, under its shrunk name. It hands on to
 * the framework's Notification.Builder, on the channel that SDK 26 and later need.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public final class al {
	private static final String CHANNEL = "reminders";
	private final Context context;
	private final Notification.Builder builder;

	public al(Context context) {
		this.context = context;
		context.getSystemService(NotificationManager.class).createNotificationChannel(
				new NotificationChannel(CHANNEL, context.getApplicationInfo().loadLabel(context.getPackageManager()),
						NotificationManager.IMPORTANCE_DEFAULT));
		builder = new Notification.Builder(context, CHANNEL);
	}

	/** Large icon. */
	public al a(Bitmap icon) {
		builder.setLargeIcon(icon);
		return this;
	}

	/** Small icon: the app's. */
	public al b() {
		builder.setSmallIcon(context.getApplicationInfo().icon);
		return this;
	}

	/** Title. */
	public al a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public al a(ak style) {
		builder.setStyle(style.style);
		return this;
	}

	/** Text. */
	public al b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** Cancelled when tapped. */
	public al c() {
		builder.setAutoCancel(true);
		return this;
	}

	/** Ticker. */
	public al c(CharSequence ticker) {
		builder.setTicker(ticker);
		return this;
	}

	/** Sound. */
	public al a(Uri sound) {
		builder.setSound(sound);
		return this;
	}

	/** Default lights. */
	public al d() {
		builder.setDefaults(Notification.DEFAULT_LIGHTS);
		return this;
	}

	/** Shows the time it was posted. */
	public al a() {
		builder.setWhen(System.currentTimeMillis()).setShowWhen(true);
		return this;
	}

	public al a(PendingIntent contentIntent) {
		builder.setContentIntent(contentIntent);
		return this;
	}

	/** Vibration pattern. */
	public al a(long[] pattern) {
		builder.setVibrate(pattern);
		return this;
	}

	public Notification e() {
		return builder.build();
	}
}
