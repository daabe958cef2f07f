/*
 * Drives the vaccination-book tab of MainActivity under Robolectric. One test checks that the
 * upcoming, recent and per-disease pages follow the child picked in the action bar's spinner. The
 * other records a dose through the detail form, then checks the stored dose, the vaccine name
 * list, the next dose's date and the one alarm left. Both tests open the activity through openBook
 * and reach a page's list through page. They call idle after each UI action, before asserting.
 */
package com.caldavex.listeners;

import static com.caldavex.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.caldavex.TestApp;
import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.dao.UserScheduleDao;
import com.caldavex.dao.VaccineDao;
import com.caldavex.layout.MainActivity;
import com.caldavex.model.User;
import com.caldavex.model.Vaccination;
import com.caldavex.vaccinationbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BookTest {

	/**
	 * The activity is built and set up, then its tabHost is moved to index 1. page() then reads
	 * the TAB_VaccineBook stack, so index 1 is the book tab.
	 */
	private static MainActivity openBook() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.tabHost.setCurrentTab(1);
		idle();
		return main;
	}

	/**
	 * peek gives the fragment on top of the book tab's stack, and the cast needs it to be the
	 * ScheduleTabsFragment. If a detail fragment is on top, this throws ClassCastException. The
	 * pager adapter's a(position) returns that page's fragment. Only positions 0 and 1 hold a
	 * UserScheduleFragment, because page 2 is a GroupScheduleFragment.
	 */
	private static ListView page(MainActivity main, int position) {
		ScheduleTabsFragment book = (ScheduleTabsFragment) main.stackByTab.get("TAB_VaccineBook").peek();
		return ((UserScheduleFragment) book.pagerAdapter.a(position)).vaccineList;
	}

	@Test
	public void showsTheUpcomingRecentAndPerDiseasePagesOfTheSelectedChild() throws Exception {
		TestApp.started(1);
		User lan = TestApp.child("Lan", 3, 5);
		User minh = TestApp.child("Minh", 1, 1);
		// Set before the activity is built, so the book opens on Lan rather than on Minh.
		AppPreferences.getInstance().setInt("selected_userid", lan.getId());
		MainActivity main = openBook();
		// 6-in-1 at 2, 3, 4 and 18 months: two doses are past, two to come.
		assertEquals(2, page(main, 0).getAdapter().getCount());

		// Moving to page 1 also stores the page index as selected_tabid, which is checked below.
		// Page 1 lists the two doses already past.
		main.getActionBar().setSelectedNavigationItem(1);
		idle();
		assertEquals(2, page(main, 1).getAdapter().getCount());
		assertEquals(1, AppPreferences.getInstance().getInt("selected_tabid"));
		main.getActionBar().setSelectedNavigationItem(2);
		idle();
		ScheduleTabsFragment book = (ScheduleTabsFragment) main.stackByTab.get("TAB_VaccineBook").peek();
		GroupScheduleFragment groups = (GroupScheduleFragment) book.pagerAdapter.a(2);
		// The per-disease page has one group for Lan's single disease, holding all four doses.
		assertEquals(1, groups.groupList.getExpandableListAdapter().getGroupCount());
		assertEquals(4, groups.groupList.getExpandableListAdapter().getChildrenCount(0));

		((Spinner) main.getActionBar().getCustomView()).setSelection(1);
		// Spinner position 1 is Minh, the second child added. Picking him rewrites
		// selected_userid, and the group page reloads with Minh's doses.
		idle();
		assertEquals(minh.getId(), AppPreferences.getInstance().getInt("selected_userid"));
		assertEquals(1, groups.groupList.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void recordsAGivenDoseItsVaccineAndTheNextDoseWithItsReminder() throws Exception {
		TestApp.started(1);
		// These settings drive the alarm checked at the end. ReminderTime "8:0" means hour 8 and
		// minute 0, ReminderBefore "1" moves the alarm one day earlier, and ReminderRepeat "0"
		// gives a single alarm.
		AppPreferences.getInstance().setBooleanTrue("IsReminder").setString("ReminderTime", "8:0")
				.setString("ReminderBefore", "1").setString("ReminderRepeat", "0");
		User lan = TestApp.child("Lan", 3, 5);
		AppPreferences.getInstance().setInt("selected_userid", lan.getId());
		MainActivity main = openBook();
		ListView upcoming = page(main, 0);
		// The first upcoming row is Lan's third dose, since doses one and two are past. Clicking
		// it pushes InjectionDetailFragment onto the book stack and hands the dose over through
		// the static AppPreferences.injection.
		shadowOf(upcoming).performItemClick(0);
		idle();
		assertTrue(main.stackByTab.get("TAB_VaccineBook").peek() instanceof InjectionDetailFragment);
		Vaccination dose3 = AppPreferences.injection;
		assertEquals(3, dose3.getNumber());

		AutoCompleteTextView vaccine = (AutoCompleteTextView) main.findViewById(R.id.txtVaccineName);
		shadowOf(main).setCurrentFocus(vaccine);
		((CheckBox) main.findViewById(R.id.chkInjected)).setChecked(true);
		// Ticking the injected box fills in the next injection date as dose 3's date plus 14
		// months. For example, a dose at 4 months gives 18 months, the fourth dose's age.
		Calendar next = Calendar.getInstance();
		next.setTime(dose3.getDate());
		next.add(Calendar.MONTH, 14);
		assertEquals(AppUtils.formatDate(next.getTime()), ((EditText) main.findViewById(R.id.dteNextInjectionDate)).getText().toString());
		vaccine.setText("Hexaxim X");
		((EditText) main.findViewById(R.id.txtDescription)).setText("left thigh");
		// Saving pops the detail fragment, leaving the schedule tabs on top again.
		main.findViewById(R.id.btnSave).performClick();
		idle();

		assertTrue(main.stackByTab.get("TAB_VaccineBook").peek() instanceof ScheduleTabsFragment);
		UserScheduleDao book = new UserScheduleDao(main);
		book.open();
		Vaccination saved = book.getInjectionById(dose3.getDoseId());
		assertTrue(saved.isDone());
		assertEquals("Hexaxim X", saved.getVaccineName());
		assertEquals("left thigh", saved.getDescription());
		VaccineDao vaccines = new VaccineDao(main);
		vaccines.open();
		// The typed name joins the vaccine names listed under the same id 5 that was passed to
		// TestApp.child.
		assertTrue(vaccines.getVaccineNames(5).contains("Hexaxim X"));
		ArrayList doses = book.getInjectionsBySick(lan.getId(), 5);
		// The doses come back in order, so index 3 is the fourth dose, now dated to the computed
		// next date.
		Vaccination dose4 = (Vaccination) doses.get(3);
		assertEquals(AppUtils.formatDate(next.getTime()), AppUtils.formatDate(dose4.getDate()));
		// The given dose's reminder is gone; the next dose's is set a day before, at 8:00.
		ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
		next.add(Calendar.DATE, -1);
		next.set(Calendar.HOUR_OF_DAY, 8);
		next.set(Calendar.MINUTE, 0);
		assertEquals(1, alarms.getScheduledAlarms().size());
		// Both times are cut to whole minutes, because next keeps the seconds and milliseconds of
		// dose 3's stored date. For example, 90000 ms and 119999 ms both become minute 1.
		assertEquals(next.getTimeInMillis() / 60000, alarms.getNextScheduledAlarm().triggerAtTime / 60000);
	}
}
