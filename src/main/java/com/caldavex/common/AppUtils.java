/*
 * Static helpers used across the app: date formatting chosen by the "Language" preference, bitmap
 * and byte conversion, toasts, resource lookups, share choosers and reminder alarms. The reminder
 * methods read IsReminder, ReminderTime ("H:M"), ReminderBefore (days) and ReminderRepeat
 * (minutes) from AppPreferences. From these they work out an alarm time and register a broadcast
 * to NotificationReceiver with AlarmManager. The dose id is used as the PendingIntent request
 * code, so the schedule and cancel paths find the same alarm only while all of them key on that
 * id.
 */
package com.caldavex.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.caldavex.dao.UserScheduleDao;
import com.caldavex.model.Vaccination;
import com.caldavex.notification.NotificationReceiver;
import com.caldavex.vaccinationbook.R;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class AppUtils {
	/**
	 * Captured once when the class loads, so a later change to the device locale is not seen
	 * unless this field is reassigned.
	 */
	public static Locale locale = java.util.Locale.getDefault();
	/**
	 * Sentinel user id meaning "every user" in scheduleReminders.
	 */
	private static int reminderAll = -1;

	/**
	 * Both parsers expect the "H:M" text stored for ReminderTime. "8:5" gives 8 and 5, and text
	 * without a colon throws ArrayIndexOutOfBoundsException in parseMinute.
	 */
	private static int parseHour(String time) {
		return Integer.parseInt(time.split(":")[0]);
	}
	private static int parseMinute(String time) {
		return Integer.parseInt(time.split(":")[1]);
	}
	public static Bitmap toBitmap(byte[] image) {	
		// Decodes the whole array. BitmapFactory returns null when the bytes are not a decodable
		// image.
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}
	
	public static String formatDate(Date date) {
		SimpleDateFormat dateFormat = null;
		// The Language preference must hold "en" (month/day/year) or "vi" (day/month/year) for a
		// pattern to be chosen.
		switch (AppPreferences.getInstance().getString("Language")) {
		case "en":
			dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			break;
		case "vi":
			dateFormat = new SimpleDateFormat("dd/MM/yyyy");
			break;
		default:
			break;
		}
		return dateFormat.format(date);
	}
	public static Date today() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
		
		try {
			// Formats now with a date-only pattern and parses it back, which drops hours, minutes,
			// seconds and milliseconds and gives local midnight of today. If the parse failed, the
			// unchanged current time would be returned.
			cal.setTime(format1.parse(format1.format(cal.getTime())));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return cal.getTime();
	}
	
	public static void showToastRes(Context context, int resId) {
		Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Sets one dose's alarm only while IsReminder is on; otherwise it returns without touching any
	 * existing alarm.
	 */
	public static void scheduleReminder(Context context, int userId, int doseID, Date injectionDate) {
		AppPreferences pref = AppPreferences.getInstance();
		
		if (pref.getBoolean("IsReminder")) {
			String time = pref.getString("ReminderTime");
			// Both values are stored as strings and must parse as integers, or
			// NumberFormatException propagates.
			int before = Integer.parseInt(pref.getString("ReminderBefore"));
			int repeat = Integer.parseInt(pref.getString("ReminderRepeat"));
			
			Calendar cal = Calendar.getInstance(java.util.Locale.getDefault());
			cal.setTime(injectionDate);
			// Example: an injection at midnight with before = 3 and time "8:30" gives an alarm
			// three days earlier at 08:30. Seconds and milliseconds are kept from the injection
			// date.
			cal.add(Calendar.DATE, before*(-1));
			cal.set(Calendar.HOUR_OF_DAY, AppUtils.parseHour(time));
			cal.set(Calendar.MINUTE, AppUtils.parseMinute(time));
			
			// Setup alarm manager
			AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, NotificationReceiver.class);
			Bundle b = new Bundle();
			b.putInt("injectionBookID", doseID);
			b.putInt("userID", userId);
			intent.putExtra("arg", b);
			
			// The dose id is the request code, so each dose has its own PendingIntent, and
			// FLAG_UPDATE_CURRENT replaces the extras of an existing one. Cancelling first removes
			// any alarm already set for this dose before the new time is registered.
			PendingIntent displayIntent = PendingIntent.getBroadcast(context, doseID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			if (displayIntent != null) {
				am.cancel(displayIntent);
			}
			// repeat is in minutes: 15 gives an interval of 15*60*1000 = 900000 ms. A value of 0
			// or less sets a single alarm.
			if (repeat > 0) {
				// Alarm repeat
				am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), repeat*60*1000, displayIntent);
			} else {
				// Alarm does not repeat
				am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), displayIntent);
			}
		}
	}
	
	public static void showToastText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Returns null for a null bitmap. PNG is lossless, so the compressor ignores the quality
	 * argument 0.
	 */
	public static byte[] toByteArray(Bitmap image) {
		byte[] imageByte = null;
		if (image != null) {		
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.PNG, 0, stream);
			imageByte = stream.toByteArray();
		}
		
		return imageByte;
	}
	
	public static String[] getTabTitles(Context context) {
		return context.getResources().getStringArray(R.array.arr_tab_title);
	}

	public static String getResString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static String formatDateTime(Date date) {
		// Fixed 24-hour pattern that ignores the Language preference.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}
	
	public static void hideKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The context must be an Activity that has a focused view; otherwise the cast or the
		// getWindowToken call throws.
		imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), 0);
	}
	
	public static String formatMonthYear(Date date) {
		String result = null;
		SimpleDateFormat format = null;
		// "en" gives the full month name and the year in the class locale. "vi" puts the str_month
		// resource before "MM/yyyy". Any other code returns null.
		switch (AppPreferences.getInstance().getString("Language")) {
		case "en":
			format = new SimpleDateFormat("MMMM yyyy", locale);
			result = format.format(date);
			break;
		case "vi":
			format = new SimpleDateFormat("MM/yyyy", locale);
			result = AppUtils.getResString(caldavexApplication.getContext(), R.string.str_month) + " " + format.format(date);
			break;
		default:
			break;
		}
		
		return result;
	}
	
	public static void scheduleAllReminders(Context context) {
		// Passing the sentinel schedules every user's upcoming injections, or cancels the alarms
		// of all schedules when reminders are off.
		scheduleReminders(context, reminderAll);
	}
	
	/**
	 * With reminders on, reschedules upcoming injections for one user, or for everyone when userId
	 * is reminderAll; with them off, cancels the alarms of every injection.
	 */
	public static void scheduleReminders(Context context, int userId) {
		ArrayList<Vaccination> injections = null;

		UserScheduleDao scheduleDao = new UserScheduleDao(context);
		// The DAO stays open across both branches and is closed only after the last alarm call.
		scheduleDao.open();

		AppPreferences pref = AppPreferences.getInstance();
		boolean isReminder = pref.getBoolean("IsReminder");
		
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if (isReminder) {
			if (userId == reminderAll) {
				// Only the injections the DAO returns as upcoming get alarms.
				injections = scheduleDao.getUpcomingInjectionsAll();
			} else {
				injections = scheduleDao.getUpcomingInjections(userId);
			}
			
			String time = pref.getString("ReminderTime");
			int before = Integer.parseInt(pref.getString("ReminderBefore"));
			int repeat = Integer.parseInt(pref.getString("ReminderRepeat"));
			
			// One Calendar serves every item. setTime overwrites it each pass before the day
			// offset and time of day are applied, the same way as in scheduleReminder.
			Calendar cal = Calendar.getInstance(java.util.Locale.getDefault());
			
			Iterator<Vaccination> iter = injections.iterator();
			while (iter.hasNext()) {
				Vaccination item = iter.next();
				cal.setTime(item.getDate());
				cal.add(Calendar.DATE, before*(-1));
				cal.set(Calendar.HOUR_OF_DAY, AppUtils.parseHour(time));
				cal.set(Calendar.MINUTE, AppUtils.parseMinute(time));

				Intent intent = new Intent(context, NotificationReceiver.class);
				Bundle b = new Bundle();
				b.putInt("injectionBookID", item.getDoseId());
				b.putInt("userID", item.getUserId());
				intent.putExtra("arg", b);
				
				// The request code must match what cancelReminder and cancelAllReminders pass,
				// which is the dose id.
				PendingIntent displayIntent = PendingIntent.getBroadcast(context, item.getDoseId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				if (displayIntent != null) {
					am.cancel(displayIntent);
				}
				if (repeat > 0) {
					// Alarm repeat
					am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), repeat*60*1000, displayIntent);
				} else {
					// Alarm does not repeat
					am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), displayIntent);
				}
			}
		} else {
			if (userId == reminderAll) {
				// Uses the full schedule lists rather than only upcoming injections, so past doses
				// are cancelled too.
				injections = scheduleDao.getAllSchedules();
			} else {
				injections = scheduleDao.getAllInjectionsByUser(userId);
			}
			
			Vaccination item;
			Iterator<Vaccination> iter = injections.iterator();
			while (iter.hasNext()) {
				item = iter.next();
				// Setup alarm manager
				Intent intent = new Intent(context, NotificationReceiver.class);
				// No extras are needed to cancel, because PendingIntent matching ignores extras
				// and compares the component and request code.
				PendingIntent displayIntent = PendingIntent.getBroadcast(context, item.getDoseId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				if (displayIntent != null) {
					am.cancel(displayIntent);
				}
			}
		}
		scheduleDao.close();
	}
	
	/**
	 * Builds a chooser around an rfc822 email intent and adds entries for apps returned by a
	 * text/plain send query. A package whose name contains "android.email" only pins the base
	 * email intent to that package. One containing "android.gm" gets its own explicit send intent
	 * with the address and subject. Any exception is caught and logged under "Feedback", and then
	 * no chooser opens.
	 */
	public static void sendFeedback(Context context) {
		try {
			Intent Email = new Intent();
			Email.setAction(Intent.ACTION_SEND);
			Email.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
			Email.putExtra(Intent.EXTRA_SUBJECT, getResString(context, R.string.str_feedback_subject));
			Email.setType("message/rfc822");
			
			PackageManager packageManager = context.getPackageManager();
			
			// Prepare to find all applications able to share text
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			
			Intent openInChooser = Intent.createChooser(Email, getResString(context, R.string.str_feedback));
			
			// Look for applications that match to share
			List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
			List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
			
			for (int i=0; i<resolveInfo.size(); i++) {
				// Extract name
				ResolveInfo info = resolveInfo.get(i);
				String packageName = info.activityInfo.packageName;
				
				// Matching is by substring, so any package name containing these strings
				// qualifies.
				if (packageName.contains("android.email")) {
					Email.setPackage(packageName);
				} else if (packageName.contains("android.gm")) {
					Intent intent2 = new Intent();
					intent2.setComponent(new ComponentName(packageName, info.activityInfo.name));
					intent2.setAction(Intent.ACTION_SEND);
					intent2.setType("text/plain");
					intent2.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
					intent2.putExtra(Intent.EXTRA_SUBJECT, getResString(context, R.string.str_feedback_subject));

					intentList.add(new LabeledIntent(intent2, packageName, info.loadLabel(packageManager), info.icon));
				}
			}
			
			// Set shared applications
			openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[ intentList.size() ]));
			
			// Open
			context.startActivity(openInChooser);
			
		} catch (Exception e) {
			Log.i("Feedback", e.getMessage());
		}
	}
	
	/**
	 * injectionID must be the dose id used as the request code when the alarm was scheduled.
	 */
	public static void cancelReminder(Context context, int injectionID) {
		// Setup alarm manager
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(context, NotificationReceiver.class);
		PendingIntent displayIntent = PendingIntent.getBroadcast(context, injectionID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		if (displayIntent != null) {
			am.cancel(displayIntent);
		}
	}
	
	/**
	 * Uses the same chooser scheme as sendFeedback but catches nothing. The base rfc822 intent
	 * carries the HTML share text and subject. Packages whose names contain twitter, facebook,
	 * plus, mms or android.gm get explicit text/plain intents. The first three get just the store
	 * link, mms gets the subject, ": " and the link, and android.gm gets the HTML text and subject
	 * as rfc822.
	 */
	public static void shareApp(Context context) {
		Intent shareIntentOnlyTitle = new Intent();
		shareIntentOnlyTitle.setAction(Intent.ACTION_SEND);
		// str_share_mail_content must have three format placeholders, and the same store link
		// fills each one.
		shareIntentOnlyTitle.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(String.format(getResString(context, R.string.str_share_mail_content), 
				playStoreLink, 
				playStoreLink, 
				playStoreLink)));
		shareIntentOnlyTitle.putExtra(Intent.EXTRA_SUBJECT, getResString(context, R.string.str_share_subject));
		shareIntentOnlyTitle.setType("message/rfc822");
		
		PackageManager packManager = context.getPackageManager();

		// Prepare to find all applications able to share text
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		Intent openInChooser = Intent.createChooser(shareIntentOnlyTitle, getResString(context, R.string.str_share));

		// Look for applications that match to share
		List<ResolveInfo> resInfo = packManager.queryIntentActivities(shareIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

		for (int i=0; i<resInfo.size(); i++) {
			// Extract name
			ResolveInfo info = resInfo.get(i);
			String packageName = info.activityInfo.packageName;
			
			if (packageName.contains("android.email")) {
				shareIntentOnlyTitle.setPackage(packageName);
			} else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("plus") || packageName.contains("mms") || packageName.contains("android.gm")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				if (packageName.contains("twitter")) {			
					intent.putExtra(Intent.EXTRA_TEXT, playStoreLink);
				} else if (packageName.contains("facebook")) {
					intent.putExtra(Intent.EXTRA_TEXT, playStoreLink);
				} else if (packageName.contains("plus")) {
					intent.putExtra(Intent.EXTRA_TEXT, playStoreLink);
				} else if (packageName.contains("mms")) {
					intent.putExtra(Intent.EXTRA_TEXT, getResString(context, R.string.str_share_subject)+ ": " + playStoreLink);
				} else if (packageName.contains("android.gm")) {
					intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(String.format(getResString(context, R.string.str_share_mail_content), 
							playStoreLink, 
							playStoreLink, 
							playStoreLink)));
					intent.putExtra(Intent.EXTRA_SUBJECT, getResString(context, R.string.str_share_subject));
					intent.setType("message/rfc822");
				}
				
				intentList.add(new LabeledIntent(intent, packageName, info.loadLabel(packManager), info.icon));
			}
		}

		// Set shared applications
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[ intentList.size() ]));
		
		// Open
		context.startActivity(openInChooser);
	}
	
	/**
	 * Declared after shareApp but set during class initialization, so it is assigned before any
	 * method runs.
	 */
	private static String playStoreLink = "https://play.google.com/store/apps/details?id=com.caldavex.vaccinationbook";
	
	/**
	 * Cancels every injection alarm of one user whatever IsReminder says. The DAO closes before
	 * the loop because only the returned list is needed.
	 */
	public static void cancelAllReminders(Context context, int userId) {
		UserScheduleDao scheduleDao = new UserScheduleDao(context);
		scheduleDao.open();

		ArrayList<Vaccination> injections = scheduleDao.getAllInjectionsByUser(userId);
		scheduleDao.close();
		// Setup alarm manager
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent;
		
		Iterator<Vaccination> iter = injections.iterator();
		while (iter.hasNext()) {
			Vaccination item = iter.next();
			intent = new Intent(context, NotificationReceiver.class);

			PendingIntent displayIntent = PendingIntent.getBroadcast(context, item.getDoseId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			if (displayIntent != null) {
				am.cancel(displayIntent);
			}
		}
	}
}
