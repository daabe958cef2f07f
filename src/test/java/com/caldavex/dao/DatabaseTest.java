/*
 * Checks the data-access objects against the app's database: each test inserts children through
 * UserDao, marks diseases as selected through SickRegisterDao, then reads the dose rows
 * UserScheduleDao keeps and the counts ReportDao derives from them. setUp opens all four DAOs on
 * one Application before every test, so each read in a test sees the writes made through the
 * others. The helpers build dates relative to the current month and mark doses done by updating
 * the stored rows. Because of this, the expected dates do not depend on the day the suite runs.
 */
package com.caldavex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldavex.TestApp;
import com.caldavex.model.User;
import com.caldavex.model.Disease;
import com.caldavex.model.SickRegister;
import com.caldavex.model.ReportItem;
import com.caldavex.model.Vaccination;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private Application app;
	private UserDao users;
	private SickRegisterDao register;
	private UserScheduleDao book;
	private ReportDao report;

	@Before
	public void setUp() throws Exception {
		// Each DAO is opened right after it is built, before any test method calls it.
		app = TestApp.started(1);
		users = new UserDao(app);
		users.open();
		register = new SickRegisterDao(app);
		register.open();
		book = new UserScheduleDao(app);
		book.open();
		report = new ReportDao(app);
		report.open();
	}

	/** The 15th of the month, monthsFromNow away, at midnight. */
	private static Date day(int monthsFromNow) {
		Calendar cal = Calendar.getInstance();
		// Pinning the day to the 15th keeps month arithmetic from clamping: from the 31st of
		// January, adding one month would land on the 28th or 29th of February, but the 15th
		// survives any month added.
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 15, 0, 0, 0);
		// Calendar.set with six fields leaves the milliseconds of the current time, so two calls
		// would give Dates that differ and fail assertEquals without this.
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.MONTH, monthsFromNow);
		return cal.getTime();
	}

	private static Date plus(Date date, int months, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Months are added before days, so plus(birthday, 12, 7) is twelve months after the
		// birthday and then one week.
		cal.add(Calendar.MONTH, months);
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	/** As RegisterVaccineFragment saves: every entry written back, the chosen ones selected. */
	private void select(int userId, List<Integer> sickIds) {
		List<SickRegister> list = register.getRegistrations(userId);
		for (SickRegister n : list) {
			// Every entry is written back, not only the chosen ones, so an entry missing from
			// sickIds is cleared rather than left as it was.
			n.setSelected(sickIds.contains(n.getSickId()));
			register.updateSelection(n);
		}
	}

	/** The child's dose of a disease. */
	private Vaccination dose(int userId, int sickId, int number) {
		// Linear scan over all of the child's dose rows; null comes back when no dose matches, and
		// give would then throw a NullPointerException.
		for (Vaccination v : (List<Vaccination>) book.getAllInjectionsByUser(userId)) {
			if (v.getSickId() == sickId && v.getNumber() == number) {
				return v;
			}
		}
		return null;
	}

	private void give(int userId, int sickId, int number) {
		Vaccination v = dose(userId, sickId, number);
		v.setDone(true);
		book.updateInjection(v);
	}

	@Test
	public void aNewChildRegistersAndItsBookAndReportFollowTheSchedule() {
		Date birthday = day(-3);
		int id = users.insertUser("An", true, birthday, null, 1).getId();
		List<SickRegister> registrations = register.getRegistrations(id);
		// A child inserted with the last argument 1 gets 16 registration entries, none selected,
		// and no dose rows until something is selected.
		assertEquals(16, registrations.size());
		for (SickRegister n : registrations) {
			assertFalse(n.isSelected());
		}
		assertTrue(book.getAllInjectionsByUser(id).isEmpty());

		select(id, List.of(5, 9));
		// Selecting sick IDs 5 and 9 lays seven doses: four for 5 and three for 9, as the group
		// counts below confirm.
		assertEquals(7, book.getAllInjectionsByUser(id).size());
		// Month offsets from the birthday for doses 1 to 4 of sick ID 5; for example dose 4 is due
		// at birthday plus 18 months.
		int[] sixInOne = { 2, 3, 4, 18 };
		for (int n = 1; n <= 4; n++) {
			assertEquals(plus(birthday, sixInOne[n - 1], 0), dose(id, 5, n).getDate());
		}
		assertEquals(plus(birthday, 12, 7), dose(id, 9, 2).getDate());
		List<Disease> groups = book.getGroupSicks(id);
		assertEquals(2, groups.size());
		// The groups come back with sick ID 5 first (four doses) and sick ID 9 second (three).
		assertEquals(4, groups.get(0).getCount());
		assertEquals(3, groups.get(1).getCount());

		give(id, 5, 2);
		// With only dose 2 of 4 done, the first report row is sick ID 5, with total 4 and the
		// counts 3, 2, 1, 1, 0 in number1 to number5.
		ReportItem sixInOneReport = (ReportItem) report.getReport(id).get(0);
		assertEquals(5, sixInOneReport.getSickId());
		assertEquals(4, sixInOneReport.getTotal());
		assertEquals(3, sixInOneReport.getNumber1());
		assertEquals(2, sixInOneReport.getNumber2());
		assertEquals(1, sixInOneReport.getNumber3());
		assertEquals(1, sixInOneReport.getNumber4());
		assertEquals(0, sixInOneReport.getNumber5());
		assertEquals(2, report.getReport(id).size());
	}

	@Test
	public void theNextDueDateFollowsTheIntervalOrTheGivenDoseAndLaterDosesAreRelaid() {
		int id = users.insertUser("Binh", false, day(-1), null, 1).getId();
		select(id, List.of(5, 9));
		Date given = day(2);
		// The next date after dose 1 of sick ID 5, given on `given`, is one month later; after
		// dose 1 of sick ID 9 it is one week later; after the last dose, dose 4, it is null.
		assertEquals(plus(given, 1, 0), book.getNextDueDate(1, id, 5, 1, given, false));
		assertEquals(plus(given, 0, 7), book.getNextDueDate(1, id, 9, 1, given, false));
		assertNull(book.getNextDueDate(1, id, 5, 4, given, false));
		// With the last argument true, the stored date of the following dose is returned instead
		// of an interval from `given`.
		assertEquals(dose(id, 5, 2).getDate(), book.getNextDueDate(1, id, 5, 1, given, true));

		give(id, 5, 3);
		Date third = dose(id, 5, 3).getDate();
		// Once dose 3 is done, the date after dose 2 is dose 3's stored date rather than given
		// plus an interval.
		assertEquals(third, book.getNextDueDate(1, id, 5, 2, given, false));

		Date next = day(5);
		// Dose 2 moves to `next`; dose 3, already given, keeps its date; dose 4 is relaid from the
		// new date. In the schedule above dose 2 sits at 3 months and dose 4 at 18, so dose 4
		// lands 15 months after `next`.
		book.rescheduleFollowUps(id, 5, 1, next);
		assertEquals(next, dose(id, 5, 2).getDate());
		assertEquals(third, dose(id, 5, 3).getDate());
		assertEquals(plus(next, 15, 0), dose(id, 5, 4).getDate());
	}

	@Test
	public void aBirthdayChangeRedatesTheDosesNotGivenAndARegionChangeRelaysTheBook() {
		Date birthday = day(-2);
		users.insertUser("Chi", true, birthday, null, 1);
		// The only child, so index 0 is the one just inserted with region 1.
		User child = (User) users.getAllUsers().get(0);
		int id = child.getId();
		assertEquals(1, child.getRegionId());
		select(id, List.of(3, 5, 16));
		give(id, 5, 1);

		// The birthday moves one month later, after dose 1 of sick ID 5 was given.
		Date moved = plus(birthday, 1, 0);
		child.setBirthday(moved);
		users.updateUser(child);
		child = (User) users.getAllUsers().get(0);
		assertEquals(1, child.getRegionId());
		// The given dose keeps its date, birthday plus 2 months, while dose 2, not yet given, is
		// redated to the new birthday plus 3 months.
		assertEquals(plus(birthday, 2, 0), dose(id, 5, 1).getDate());
		assertEquals(plus(moved, 3, 0), dose(id, 5, 2).getDate());
		// Redating changes dates only: sick IDs 3, 5 and 16 still have nine dose rows in all.
		assertEquals(9, book.getAllInjectionsByUser(id).size());

		// Changing the region to 2 replaces the registrations: 10 entries with sick IDs 17, 18 and
		// 24 selected, six dose rows, and dose 1 of 24 at the moved birthday plus 144 months.
		child.setRegionId(2);
		users.updateUser(child);
		assertEquals(2, ((User) users.getAllUsers().get(0)).getRegionId());
		List<Integer> selected = new ArrayList<>();
		List<SickRegister> registrations = register.getRegistrations(id);
		for (SickRegister n : registrations) {
			if (n.isSelected()) {
				selected.add(n.getSickId());
			}
		}
		assertEquals(10, registrations.size());
		assertEquals(List.of(17, 18, 24), selected);
		assertEquals(6, book.getAllInjectionsByUser(id).size());
		assertEquals(plus(moved, 12 * 12, 0), dose(id, 24, 1).getDate());
	}

	@Test
	public void deletingAChildRemovesItsRowsOnly() {
		User gone = users.insertUser("Dung", true, day(-1), null, 1);
		int kept = users.insertUser("Em", false, day(-1), null, 1).getId();
		select(gone.getId(), List.of(1, 2));
		select(kept, List.of(1, 2));
		// Opened only to look up single dose rows by child, sick ID and dose number.
		InjectionBookDao rows = new InjectionBookDao(app);
		rows.open();

		// Deleting one child removes its registrations and dose rows, while the other child keeps
		// its 16 entries and its two doses for sick IDs 1 and 2.
		users.deleteUser(gone);
		assertEquals(1, users.getAllUsers().size());
		assertTrue(register.getRegistrations(gone.getId()).isEmpty());
		assertNull(rows.findInjection(gone.getId(), 1, 1));
		assertEquals(16, register.getRegistrations(kept).size());
		assertEquals(2, book.getAllInjectionsByUser(kept).size());
	}
}
