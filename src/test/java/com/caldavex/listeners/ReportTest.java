/*
 * Checks the two report tabs of MainActivity: the per-child dose report at tab index 2 and the
 * region's schedule at tab index 3. Each test opens the activity through open and inflates rows
 * straight from the list's adapter. It then clicks a row or a dose label and builds the detail
 * activity from the intent MainActivity started. This lets the detail's fields be compared with
 * the row or the dose.
 */
package com.caldavex.listeners;

import static com.caldavex.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavex.TestApp;
import com.caldavex.dao.UserScheduleDao;
import com.caldavex.dialog.DialogDetailInjection;
import com.caldavex.dialog.DialogDetailSick;
import com.caldavex.layout.MainActivity;
import com.caldavex.model.User;
import com.caldavex.model.Vaccination;
import com.caldavex.vaccinationbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/**
	 * Builds and sets up the activity, then moves its tabHost to the given index, calling idle
	 * after each step.
	 */
	private static MainActivity open(int tab) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.tabHost.setCurrentTab(tab);
		idle();
		return main;
	}

	@Test
	public void reportsEachDoseInTheLegendsColoursAndOpensADose() throws Exception {
		TestApp.started(1);
		User lan = TestApp.child("Lan", 3, 5);
		UserScheduleDao book = new UserScheduleDao(RuntimeEnvironment.getApplication());
		book.open();
		Vaccination dose1 = (Vaccination) book.getInjectionsBySick(lan.getId(), 5).get(0);
		// The first dose is marked done in the database before the activity is built, so the
		// report reads it as given.
		dose1.setDone(true);
		book.updateInjection(dose1);
		MainActivity main = open(2);

		ListView report = (ListView) main.findViewById(R.id.lstVaccine);
		assertEquals(1, report.getAdapter().getCount());
		View row = report.getAdapter().getView(0, null, report);
		assertEquals("4", ((TextView) row.findViewById(R.id.lblTotal)).getText().toString());
		// Dose 1 is given, so green. Dose 2 is past and not given, so red. Dose 3 is not yet due,
		// so grey. With four doses there is no fifth, so its label is hidden.
		assertEquals(main.getColor(R.color.green), ((TextView) row.findViewById(R.id.lblDose1)).getCurrentTextColor());
		assertEquals(main.getColor(R.color.red), ((TextView) row.findViewById(R.id.lblDose2)).getCurrentTextColor());
		assertEquals(main.getColor(R.color.grey), ((TextView) row.findViewById(R.id.lblDose3)).getCurrentTextColor());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.lblDose5).getVisibility());

		// Clicking a dose label starts DialogDetailInjection. The intent is replayed into a real
		// build of that activity, which shows the dose as number/total and, for dose 2, the missed
		// status.
		row.findViewById(R.id.lblDose2).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		DialogDetailInjection detail = Robolectric.buildActivity(DialogDetailInjection.class, intent).setup().get();
		assertEquals("2/4", ((TextView) detail.findViewById(R.id.lblInjectionNumber)).getText().toString());
		assertEquals(main.getString(R.string.str_miss_injection), ((TextView) detail.findViewById(R.id.lblStatus)).getText().toString());
	}

	@Test
	public void listsTheRegionsScheduleAndOpensADisease() throws Exception {
		TestApp.started(2);
		MainActivity main = open(3);
		ListView schedule = (ListView) main.findViewById(R.id.lstVaccine);
		View first = schedule.getAdapter().getView(0, null, schedule);
		// The first schedule row of region 2 gives its age as 2 months, formatted through the
		// str_age_in_months string.
		assertEquals(String.format(main.getString(R.string.str_age_in_months), 2),
				((TextView) first.findViewById(android.R.id.text2)).getText().toString());

		// Clicking the row starts DialogDetailSick. Its disease name has to match the row's first
		// text.
		shadowOf(schedule).performItemClick(0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		DialogDetailSick detail = Robolectric.buildActivity(DialogDetailSick.class, intent).setup().get();
		assertEquals(((TextView) first.findViewById(android.R.id.text1)).getText().toString(),
				((TextView) detail.findViewById(R.id.lblSickName)).getText().toString());
	}
}
