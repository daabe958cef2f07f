/*
 * Runs MainActivity through its tabs, menu, back stack, reminders and language. The tests check
 * which tab and fragment each step leaves on top. Children come from TestApp.child, and idle is
 * called after each step to run the work posted to the main looper before asserting. The reminder
 * test follows one alarm from AppUtils.scheduleAllReminders through NotificationReceiver and
 * NotificationService to a posted notification, whose tap intent reopens MainActivity on that
 * dose.
 */
package com.caldavex.layout;

import static com.caldavex.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavex.TestApp;
import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.dialog.DialogRateApp;
import com.caldavex.listeners.InjectionDetailFragment;
import com.caldavex.listeners.UserDetailFragment;
import com.caldavex.listeners.UserListFragment;
import com.caldavex.model.User;
import com.caldavex.notification.NotificationReceiver;
import com.caldavex.notification.NotificationService;
import com.caldavex.vaccinationbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void startsOnTheChildrenAndKeepsTheBookClosedUntilAChildIsAdded() throws Exception {
		TestApp.started(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// With no child, switching to the book tab shows the must-add-user toast and leaves the
		// list tab current.
		main.tabHost.setCurrentTab(1);
		idle();
		assertEquals(main.getString(R.string.str_must_add_user), ShadowToast.getTextOfLatestToast());
		assertEquals("TAB_ListUser", main.getCurrentTab());

		// A new MainActivity is built after the child is added; it then reports noUsers false,
		// shows one list row and lets the book tab open.
		TestApp.child("Lan", 3, 5);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertFalse(AppPreferences.noUsers);
		assertTrue(main.stackByTab.get("TAB_ListUser").peek() instanceof UserListFragment);
		assertEquals(1, ((ListView) main.findViewById(R.id.lstUser)).getAdapter().getCount());
		main.tabHost.setCurrentTab(1);
		idle();
		assertEquals("TAB_VaccineBook", main.getCurrentTab());
	}

	@Test
	public void aReminderIsPostedAndItsTapOpensTheDose() throws Exception {
		Application app = TestApp.started(1);
		// Reminders are switched on at 8:0 with ReminderBefore "1" and ReminderRepeat "0" before
		// the alarms are laid.
		AppPreferences.getInstance().setBooleanTrue("IsReminder").setString("ReminderTime", "8:0")
				.setString("ReminderBefore", "1").setString("ReminderRepeat", "0");
		User lan = TestApp.child("Lan", 3, 5);
		AppUtils.scheduleAllReminders(app);
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		// The first scheduled alarm's PendingIntent gives the Intent the receiver is handed, as
		// when the alarm fires.
		Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();

		new NotificationReceiver().onReceive(app, alarm);
		Intent start = shadowOf(app).getNextStartedService();
		// The service is built with the Intent the receiver started it with, then created and
		// given one start command.
		Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
		Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		// The notification title is the child's name followed by the str_injectionbook_en string.
		assertEquals("Lan" + app.getString(R.string.str_injectionbook_en),
				reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		// Opening MainActivity with the notification's content Intent selects the book tab, puts
		// InjectionDetailFragment on top, loads the alarm's dose into AppPreferences.injection and
		// stores the child as selected_userid.
		Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
		idle();
		assertEquals("TAB_VaccineBook", main.getCurrentTab());
		assertTrue(main.stackByTab.get("TAB_VaccineBook").peek() instanceof InjectionDetailFragment);
		assertEquals(alarm.getBundleExtra("arg").getInt("injectionBookID"), AppPreferences.injection.getDoseId());
		assertEquals(lan.getId(), AppPreferences.getInstance().getInt("selected_userid"));
	}

	@Test
	public void backGoesDownTheTabsStackThenLeavesThroughTheRateDialog() throws Exception {
		TestApp.started(1);
		TestApp.child("Lan", 3, 5);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// The Add menu pushes UserDetailFragment onto the list tab's stack, and back pops it,
		// leaving a single entry.
		shadowOf(main).clickMenuItem(R.id.mnu_Add);
		idle();
		assertTrue(main.stackByTab.get("TAB_ListUser").peek() instanceof UserDetailFragment);
		main.onBackPressed();
		idle();
		assertEquals(1, main.stackByTab.get("TAB_ListUser").size());

		// Back on a one-entry stack starts DialogRateApp with isExit set instead of closing at
		// once.
		main.onBackPressed();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(DialogRateApp.class.getName(), rate.getComponent().getClassName());
		assertTrue(rate.getBooleanExtra("isExit", false));
		DialogRateApp dialog = Robolectric.buildActivity(DialogRateApp.class, rate).setup().get();
		dialog.findViewById(R.id.btnRemindLate).performClick();
		// The dialog's result is handed back to the main screen, which finishes when the
		// remind/exit button was pressed.
		shadowOf(main).receiveResult(rate, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertTrue(main.isFinishing());
	}

	@Test
	public void theMenuOpensSettingsAboutAndShareAndTheScreenShowsWhatSettingsChanged() throws Exception {
		TestApp.started(1);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		idle();
		// Tab 3 is selected before the menu items are clicked.
		main.tabHost.setCurrentTab(3);
		idle();
		// Share opens a chooser, About starts AboutActivity, and Settings is started for a result.
		shadowOf(main).clickMenuItem(R.id.mnuMoreShare);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
		shadowOf(main).clickMenuItem(R.id.mnuMoreAbout);
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.mnuMoreSettings);
		Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

		// A restore in the settings brought a child back: the screen is built again with it.
		TestApp.child("Lan", 3, 5);
		// RESULT_OK from the settings rebuilds the screen, so it is read again from the controller
		// before checking the list.
		shadowOf(main).receiveResult(settings, Activity.RESULT_OK, new Intent());
		idle();
		main = controller.get();
		assertFalse(AppPreferences.noUsers);
		assertEquals(1, ((ListView) main.findViewById(R.id.lstUser)).getAdapter().getCount());
	}

	@Test
	public void theScreensOpenInVietnamese() throws Exception {
		TestApp.started(1);
		AppPreferences.getInstance().setString("Language", "vi");
		// Every start goes through the splash, which applies the stored language.
		Robolectric.buildActivity(SplashActivity.class).setup();
		User lan = TestApp.child("Lan", 3, 5);
		AppPreferences.getInstance().setInt("selected_userid", lan.getId());
		// This only checks that each of these screens sets up in Vietnamese without throwing.
		for (Class<? extends Activity> screen : new Class[] { AgreementActivity.class, SelectRegionActivity.class,
				AboutActivity.class, SettingsActivity.class, DialogRateApp.class }) {
			Robolectric.buildActivity(screen).setup();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		String[] titles = { "Danh sách trẻ", "Sổ tiêm chủng", "Báo cáo", "Lịch tiêm chủng" };
		// Tabs are visited from 3 down to 0, so the list tab is current when the Add menu is
		// clicked next.
		for (int tab = 3; tab >= 0; tab--) {
			main.tabHost.setCurrentTab(tab);
			idle();
			assertEquals(titles[tab], main.getActionBar().getTitle());
		}
		shadowOf(main).clickMenuItem(R.id.mnu_Add);
		idle();
		assertEquals("Thêm trẻ", main.getActionBar().getTitle());
		main.tabHost.setCurrentTab(1);
		idle();
		ListView upcoming = (ListView) main.findViewById(R.id.lstVaccine);
		// The first row of the upcoming list has a group label beginning "Tháng ".
		assertTrue(((TextView) upcoming.getAdapter().getView(0, null, upcoming).findViewById(R.id.lblGroup))
				.getText().toString().startsWith("Tháng "));
		shadowOf(upcoming).performItemClick(0);
		idle();
		assertEquals("Mũi tiêm", main.getActionBar().getTitle());
		// The dose's date on the detail form is shown as dd/MM/yyyy.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(AppPreferences.injection.getDate()),
				((TextView) main.findViewById(R.id.dteInjectionDate)).getText().toString());
	}
}
