/*
 * Builds and posts a reminder notification each time the service is started. onCreate opens a
 * NotificationDao that onStart reads and onDestroy closes. Each start loads the reminder named by
 * injectionBookID in the "arg" bundle, builds a message and a localized title, and posts a
 * notification whose tap reopens MainActivity with that bundle.
 */
package com.caldavex.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ak;
import android.support.v4.app.al;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.common.caldavexApplication;
import com.caldavex.dao.NotificationDao;
import com.caldavex.model.Reminder;
import com.caldavex.layout.MainActivity;
import com.caldavex.vaccinationbook.R;

import java.text.SimpleDateFormat;

public class NotificationService extends Service {

	private NotificationManager notificationManager;

	private NotificationDao injectionBooks;
	// application preferences
	AppPreferences preferences = AppPreferences.getInstance();

	// service binding
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and works only through start requests.
		return null;
	}

	// create service
	@Override
	public void onCreate() {
		injectionBooks = new NotificationDao(getApplicationContext());
		injectionBooks.open();

		super.onCreate();
	}

	// destroy service
	@Override
	public void onDestroy() {
		injectionBooks.close();
		super.onDestroy();
	}

	// start service
	@Override
	public void onStart(Intent intent, int startId) {
		try {
			super.onStart(intent, startId);

			// create notification manager
			notificationManager = (NotificationManager) getApplicationContext().getSystemService(
					Context.NOTIFICATION_SERVICE);

			Bundle ex = intent.getBundleExtra("arg");

			// This id is reused as the PendingIntent request code and the notification id, so a
			// new reminder for the same book replaces its earlier notification.
			Reminder injectionBook = injectionBooks.findByBookId(ex.getInt("injectionBookID"));

			Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
			notificationIntent.putExtra("arg", ex);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// FLAG_UPDATE_CURRENT keeps one PendingIntent per book id and refreshes its "arg"
			// extras to the latest bundle.
			PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(),
					ex.getInt("injectionBookID"), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			AppPreferences prop = AppPreferences.getInstance();

			Uri enableSoundUri = Uri.parse("");

			if (prop.getString("ReminderRingtone") != null) {
				enableSoundUri = Uri.parse(prop.getString("ReminderRingtone"));
			}
			al notificationBuilder;

			Bitmap showIcon = null;

			if (injectionBook.getAvatar() != null)
				showIcon = AppUtils.toBitmap(injectionBook.getAvatar());

			// create notification message text
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE", AppUtils.locale);
			// "EEEE" gives the full weekday name in AppUtils.locale, so the message reads like
			// "Monday <date> <inject> <name> <dose> 2", ending in the injection number.
			String date = sdf.format(injectionBook.getDate());
			
			String message = date + " " + AppUtils.formatDate(injectionBook.getDate()) + " "
					+ AppUtils.getResString(getApplicationContext(), R.string.str_inject) + " "
					+ injectionBook.getLocalizedName() + " "
					+ AppUtils.getResString(getApplicationContext(), R.string.str_dose) + " " + injectionBook.getInjectionNumber();

			// create notification title
			String title = "";

			// Only "en" and "vi" set a title: en puts the user name first, vi puts its resource
			// text, a space, then the name; other languages leave it empty.
			switch (prop.getString("Language")) {
			case "en":
				title = injectionBook.getUserName()
						+ AppUtils.getResString(caldavexApplication.getContext(), R.string.str_injectionbook_en);
				break;
			case "vi":
				title = AppUtils.getResString(caldavexApplication.getContext(), R.string.str_injectionbook_vi) + " "
						+ injectionBook.getUserName() ;
				break;
			}
			notificationBuilder = new al(getApplicationContext()).a(showIcon) // icon
					.b().a(title).a(new ak().a(message)).b(message).c()
					.c(AppUtils.getResString(getApplicationContext(), R.string.str_notification_ticker)).a(enableSoundUri)
					.d().a().a(contentIntent);

			// Vibration is added only when IsReminderVibrate reads true; the pattern repeats 100,
			// 250 three times.
			if (prop.getBooleanDefaultTrue("IsReminderVibrate"))
				notificationBuilder.a(new long[] { 100, 250, 100, 250, 100, 250 });

			// actually shown the notification
			notificationManager.notify(ex.getInt("injectionBookID"), notificationBuilder.e());
		} catch (Exception ex) {
			// Any failure is caught and shown as a toast of its message, and no notification is
			// posted.
			AppUtils.showToastText(this, ex.getMessage());
		}
	}
}
