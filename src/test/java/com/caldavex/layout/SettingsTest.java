/*
 * Checks SettingsActivity through its list of preferences: tap clicks a preference's row and
 * choose then picks an item in the list dialog it opens. The first test switches language,
 * reminders and region, and checks that the alarms match the upcoming doses before and after the
 * region change. Then come the file and Dropbox backup and restore tests. Each restore inserts a
 * child after the backup and expects the count back at zero. The last test checks the toast for
 * each Dropbox failure: no sign-in, missing folder, empty folder and a vanished file.
 */
package com.caldavex.layout;

import static com.caldavex.TestApp.idle;
import static com.caldavex.TestApp.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TimePicker;

import com.caldavex.TestApp;
import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.common.DropboxUploadTask;
import com.caldavex.dao.UserScheduleDao;
import com.caldavex.dao.SickRegisterDao;
import com.caldavex.dao.UserDao;
import com.caldavex.model.SickRegister;
import com.caldavex.model.Vaccination;
import com.caldavex.vaccinationbook.R;
import com.dropbox.client2.android.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Taps the preference's row, as a user does, and idles the looper. */
	private static void tap(SettingsActivity settings, String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are matched by identity with the Preference object, and each matching row is
			// clicked.
			if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
				shadowOf(list).performItemClick(i);
			}
		}
		idle();
	}

	/** Taps the preference, then the given item of the list dialog that it opens. */
	private static void choose(SettingsActivity settings, String key, int item) {
		tap(settings, key);
		// The dialog clicked is whichever was opened last, that is, the one the tap just opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	@Test
	public void languageRegionAndRemindersChangeAsSet() throws Exception {
		Application app = TestApp.started(1);
		// The birthday is the first of the current month, which fixes the alarm time checked at
		// the end.
		Calendar birthday = Calendar.getInstance();
		birthday.setTime(AppUtils.today());
		birthday.set(Calendar.DAY_OF_MONTH, 1);
		UserDao users = new UserDao(app);
		users.open();
		int child = users.insertUser("An", true, birthday.getTime(), null, 1).getId();
		SickRegisterDao registers = new SickRegisterDao(app);
		registers.open();
		// Only the registration entry at index 4 is selected, so the book holds that one disease.
		SickRegister sixInOne = (SickRegister) registers.getRegistrations(child).get(4);
		sixInOne.setSelected(true);
		registers.updateSelection(sixInOne);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(settings.isFinishing());

		// Item 1 switches the locale to "vi": app strings then resolve in Vietnamese and
		// MainActivity is started; item 0 turns them back to English.
		choose(settings, "Language", 1);
		assertEquals("vi", AppUtils.locale.getLanguage());
		assertEquals("Cài đặt", app.getString(R.string.str_settings));
		assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		choose(settings, "Language", 0);
		assertEquals("Settings", app.getString(R.string.str_settings));

		// Reminders are turned on, ReminderBefore is set to item 2, and the time dialog is
		// confirmed at 9:30.
		tap(settings, "IsReminder");
		choose(settings, "ReminderBefore", 2);
		tap(settings, "ReminderTime");
		AlertDialog timeDialog = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker picker = (TimePicker) ((ViewGroup) timeDialog.findViewById(android.R.id.custom)).getChildAt(0);
		picker.setHour(9);
		picker.setMinute(30);
		timeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		// The main screen lays the alarms; the region is changed from its menu, and it is built
		// again on the return.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Building the main screen lays four alarms, one for each upcoming dose.
		assertEquals(4, alarms.getScheduledAlarms().size());
		assertEquals(upcomingDoses(app), alarmedDoses(alarms));
		shadowOf(main.get()).clickMenuItem(R.id.mnuMoreSettings);
		Intent opened = shadowOf(main.get()).getNextStartedActivityForResult().intent;
		settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
		// Region item 1 stores RegionID 2 and replaces the child's registrations with 10 entries,
		// the first, sick ID 17, already selected.
		choose(settings, "Region", 1);
		assertEquals(2, AppPreferences.getInstance().getInt("RegionID"));
		ArrayList<SickRegister> registrations = registers.getRegistrations(child);
		assertEquals(10, registrations.size());
		assertEquals(17, registrations.get(0).getSickId());
		assertTrue(registrations.get(0).isSelected());
		// Returning RESULT_OK rebuilds the main screen, which lays the alarms again.
		shadowOf(main.get()).receiveResult(opened, Activity.RESULT_OK, new Intent());
		idle();

		// Only the new region's doses have alarms: those of the old book were cancelled.
		assertEquals(3, alarms.getScheduledAlarms().size());
		assertEquals(upcomingDoses(app), alarmedDoses(alarms));
		// The earliest alarm falls two days before a date two months after the birthday, at 9:30.
		birthday.add(Calendar.MONTH, 2);
		birthday.add(Calendar.DATE, -2);
		birthday.set(Calendar.HOUR_OF_DAY, 9);
		birthday.set(Calendar.MINUTE, 30);
		assertEquals(birthday.getTimeInMillis(), Collections.min(alarms.getScheduledAlarms()).triggerAtTime);
	}

	private static Set<Integer> upcomingDoses(Application app) {
		UserScheduleDao schedule = new UserScheduleDao(app);
		schedule.open();
		// Dose IDs are gathered into a set, so the comparison ignores order and duplicates.
		Set<Integer> doses = new HashSet<Integer>();
		for (Object dose : schedule.getUpcomingInjectionsAll()) {
			doses.add(((Vaccination) dose).getDoseId());
		}
		return doses;
	}

	private static Set<Integer> alarmedDoses(ShadowAlarmManager alarms) {
		Set<Integer> doses = new HashSet<Integer>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Each alarm's Intent carries an "arg" bundle whose "injectionBookID" names its dose.
			doses.add(shadowOf(alarm.operation).getSavedIntent().getBundleExtra("arg").getInt("injectionBookID"));
		}
		return doses;
	}

	@Test
	public void backupToAFileAndRestoreFromIt() throws Exception {
		Application app = TestApp.started(1);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Item 0 of pref_backup writes one file into VaccinationBook on external storage, named
		// VaccinationBook_, then four digits and five dash-separated pairs of digits, ending in
		// .stc.
		choose(settings, "pref_backup", 0);
		File[] backups = new File(Environment.getExternalStorageDirectory(), "VaccinationBook").listFiles();
		assertEquals(1, backups.length);
		assertTrue(backups[0].getName().matches("VaccinationBook_\\d{4}(-\\d\\d){5}\\.stc"));
		// The backup is a byte-for-byte copy of VaccinationBook.db.
		assertArrayEquals(Files.readAllBytes(app.getDatabasePath("VaccinationBook.db").toPath()), Files.readAllBytes(backups[0].toPath()));
		assertEquals("Backup complete", ShadowToast.getTextOfLatestToast());

		// A child is inserted after the backup, so the restore is seen to bring the count back to
		// zero.
		UserDao users = new UserDao(app);
		users.open();
		users.insertUser("An", true, new Date(), null, 1);
		choose(settings, "pref_restore", 0);
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(0, pick.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// The picker's result hands back the backup file's Uri, which starts the restore.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backups[0])));
		assertEquals("Restore complete", ShadowToast.getTextOfLatestToast());
		// A newly opened UserDao reads the count after the restore.
		users = new UserDao(app);
		users.open();
		assertEquals(0, users.getAllUsers().size());
	}

	@Test
	public void dropboxSignInUploadListAndRestore() throws Exception {
		Application app = TestApp.started(1);
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		// The Dropbox backup first starts AuthActivity; pausing and resuming the settings
		// completes the sign-in and the upload.
		choose(settings, "pref_backup", 1);
		next(settings, AuthActivity.class);
		controller.pause().resume();
		idle();
		assertEquals("Backup uploaded to Dropbox", ShadowToast.getTextOfLatestToast());
		File[] uploaded = new File(app.getFilesDir(), "dropbox/VaccinationBook").listFiles();
		assertEquals(1, uploaded.length);
		// The uploaded file matches the local backup at settings.backupPath byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(settings.backupPath).toPath()), Files.readAllBytes(uploaded[0].toPath()));

		UserDao users = new UserDao(app);
		users.open();
		users.insertUser("An", true, new Date(), null, 1);
		TestApp.reset(); // the app starts again: the sign-in is kept in the settings alone
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The Dropbox restore opens ListBackupFile, which lists the one uploaded file; picking it
		// restores and finishes the list.
		choose(settings, "pref_restore", 1);
		ListBackupFile list = next(settings, ListBackupFile.class);
		idle();
		assertEquals(1, list.backupList.getAdapter().getCount());
		assertEquals(uploaded[0].getName(), list.backupList.getAdapter().getItem(0).toString());
		shadowOf(list.backupList).performItemClick(0);
		idle();
		assertEquals("Restore complete", ShadowToast.getTextOfLatestToast());
		assertTrue(list.isFinishing());
		users = new UserDao(app);
		users.open();
		assertEquals(0, users.getAllUsers().size());
	}

	@Test
	public void dropboxFailuresShowTheirMessage() throws Exception {
		Application app = TestApp.started(1);
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		// An upload before any sign-in ends with the not-linked toast.
		new DropboxUploadTask(settings, "/VaccinationBook/", app.getDatabasePath("VaccinationBook.db")).execute();
		idle();
		assertEquals("This app is not linked to Dropbox", ShadowToast.getTextOfLatestToast());

		// After sign-in, a missing remote folder gives a not-found toast and the list screen
		// finishes.
		choose(settings, "pref_restore", 1);
		next(settings, AuthActivity.class);
		controller.pause().resume();
		ListBackupFile list = next(settings, ListBackupFile.class);
		idle();
		assertEquals("Path /VaccinationBook not found", ShadowToast.getTextOfLatestToast());
		assertTrue(list.isFinishing());

		// An existing but empty folder gives "No backup files found" and the list finishes again.
		assertTrue(new File(app.getFilesDir(), "dropbox/VaccinationBook").mkdirs());
		list = Robolectric.buildActivity(ListBackupFile.class, list.getIntent()).setup().get();
		idle();
		assertEquals("No backup files found", ShadowToast.getTextOfLatestToast());
		assertTrue(list.isFinishing());

		// A backup that is gone when it is picked leaves the database as it was.
		UserDao users = new UserDao(app);
		users.open();
		users.insertUser("An", true, new Date(), null, 1);
		File remote = new File(app.getFilesDir(), "dropbox/VaccinationBook/VaccinationBook_1.stc");
		Files.copy(app.getDatabasePath("VaccinationBook.db").toPath(), remote.toPath());
		list = Robolectric.buildActivity(ListBackupFile.class, list.getIntent()).setup().get();
		idle();
		// The file is deleted after the list has shown it and before it is picked.
		assertTrue(remote.delete());
		shadowOf(list.backupList).performItemClick(0);
		idle();
		assertEquals("Path /VaccinationBook/VaccinationBook_1.stc not found", ShadowToast.getTextOfLatestToast());
		users = new UserDao(app);
		users.open();
		// The failed download leaves the child inserted above in place.
		assertEquals(1, users.getAllUsers().size());
	}
}
