/*
 * Reads and updates a user's vaccination schedule in a local SQLite database: the viewUserSchedule
 * view is read into Vaccination objects, viewGroupSick into Disease objects, and writes go to the
 * InjectionBook table. Every query uses the database handle that open() sets, so open() must run
 * before any other public method and close() after the last one. Dates are stored as "yyyy-MM-dd
 * HH:mm:ss" text, a format whose text order is also its time order, so the date filters and sorts
 * work on plain strings. When a dose is rescheduled, its follow-ups are shifted by their month
 * intervals and reminders are set for the dates that are not in the past.
 */
package com.caldavex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.common.DatabaseHelper;
import com.caldavex.common.ListFilter;
import com.caldavex.model.Disease;
import com.caldavex.model.Interval;
import com.caldavex.model.Vaccination;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class UserScheduleDao {

	private DatabaseHelper dbHelper;
	private Context context;
	private SQLiteDatabase db;
	/**
	 * The order is fixed because readInjection reads these columns by index 0 to 10; adding or
	 * moving a name here means changing readInjection in step.
	 */
	private String[] scheduleColumns = { "InjectionBookID", "UserID", "SickID",
			"SickName", "SickNameEN", "Number", "InjectionNumber",
			"InjectionDate", "Description", "IsInjection", "VaccineName" };
	/**
	 * Read by index in rescheduleFollowUps: 0 is SickID, 1 is Number and 2 is SubMonth.
	 */
	private String[] subMonthColumns = { "SickID", "Number", "SubMonth" };
	/**
	 * Read by index in getGroupSicks, with CountInjection last at index 4.
	 */
	private String[] groupColumns = { "UserID", "SickID", "SickName",
			"SickNameEN", "CountInjection" };
	private AppPreferences settings = AppPreferences.getInstance();

	public UserScheduleDao(Context context) {
		dbHelper = new DatabaseHelper(context);
		this.context = context;
	}

	/**
	 * Maps the current cursor row, taken in scheduleColumns order, to a Vaccination and leaves the
	 * cursor where it is. If the InjectionDate text does not parse, the date stays at the time of
	 * the call.
	 */
	private static Vaccination readInjection(Cursor cursor) {
		Vaccination item = new Vaccination();

		item.setDoseId(cursor.getInt(0));
		item.setUserId(cursor.getInt(1));
		item.setSickId(cursor.getInt(2));
		item.setNameVi(cursor.getString(3));
		item.setNameEn(cursor.getString(4));
		item.setNumber(cursor.getInt(5));
		item.setInjectionNumber(cursor.getString(6));

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date vaccinationDate = new Date();

		try {
			vaccinationDate = sdf.parse(cursor.getString(7));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		item.setDate(vaccinationDate);
		item.setDescription(cursor.getString(8));
		// Any IsInjection value above zero counts as a dose already given.
		item.setDone(cursor.getInt(9) > 0);
		item.setVaccineName(cursor.getString(10));

		return item;
	}

	/**
	 * Looks at the given dose after number (Number = number + 1). Returns null when there is not
	 * exactly one such row or its date does not parse.
	 */
	private Date getDoneDate(int userId, int sickId, int number) {
		Date doneDate = null;
		String WHERE = "UserID = ? AND SickID = ? AND Number = ? AND IsInjection = 1";
		String[] WHERE_ARGS = { String.valueOf(userId), String.valueOf(sickId),
				String.valueOf(number + 1) };
		Cursor cursor = db.query("InjectionBook", 
				new String[] { "InjectionDate" }, WHERE, WHERE_ARGS, null,
				null, null);

		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			try {
				doneDate = sdf.parse(cursor.getString(0));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return doneDate;
	}

	/**
	 * Mirrors getDoneDate but looks only at a dose that has not been given yet (IsInjection = 0).
	 * It returns null when there is not exactly one such row.
	 */
	private Date getPlannedDate(int userId, int sickId, int number) {
		Date plannedDate = null;
		String WHERE = "UserID = ? AND SickID = ? AND Number = ? AND IsInjection = 0";
		String[] WHERE_ARGS = { String.valueOf(userId), String.valueOf(sickId),
				String.valueOf(number + 1) };
		Cursor cursor = db.query("InjectionBook", 
				new String[] { "InjectionDate" }, WHERE, WHERE_ARGS, null,
				null, null);

		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			try {
				plannedDate = sdf.parse(cursor.getString(0));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		cursor.close();
		return plannedDate;
	}

	/**
	 * Looks up the InjectionBook id for the exact dose number. Unlike the two date helpers, it
	 * does not add one to number. It returns -1 when the view has no match or more than one match.
	 */
	private int getBookId(int userId, int sickId, int number) {
		int bookId = -1;
		String WHERE = "UserID = ? AND SickID = ? AND Number = ?";
		String[] WHERE_ARGS = { String.valueOf(userId), String.valueOf(sickId),
				String.valueOf(number) };
		Cursor cursor = db.query("viewUserSchedule", 
			new String[] { "InjectionBookID" }, WHERE, WHERE_ARGS, null, null,
			null);

		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			bookId = cursor.getInt(0);
		}

		cursor.close();
		return bookId;
	}

	/**
	 * Returns this user's doses not yet given, dated from the start of today onward, in the order
	 * the view gives them.
	 */
	public final ArrayList getUpcomingInjections(int userId) {
		ArrayList list = new ArrayList();

		final String WHERE = "UserID = ? AND IsInjection = 0 AND InjectionDate >= ?";
		final String[] WHERE_ARGS = { String.valueOf(userId),
				AppUtils.formatDateTime(AppUtils.today()) };
		Cursor cursor = db.query("viewUserSchedule", this.scheduleColumns, WHERE,
				WHERE_ARGS, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			list.add(readInjection(cursor));
			cursor.moveToNext();
		}
		cursor.close();

		return list;
	}

	/**
	 * Returns every dose of one disease for the user, both given and planned, oldest first.
	 */
	public final ArrayList getInjectionsBySick(int userId,
			int sickId) {
		ArrayList list = new ArrayList();
		String WHERE = "UserID = ? AND SickID = ?";
		String[] WHERE_ARGS = { String.valueOf(userId), String.valueOf(sickId) };
		Cursor cursor = db.query("viewUserSchedule", 
			this.scheduleColumns, WHERE, WHERE_ARGS, null, null,
			"InjectionDate");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			list.add(readInjection(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	/**
	 * RECENT returns doses dated up to now, newest first; NEW returns doses from the start of
	 * today onward, oldest first; GROUP returns all of the user's doses, oldest first.
	 */
	public final ArrayList getInjectionsByFilter(
			int userId, ListFilter filter) {
		ArrayList list = new ArrayList();
		Cursor cursor = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		String WHERE;
		String[] WHERE_ARGS;
		switch (filter) {
		case RECENT:
			WHERE = "UserID = ? AND InjectionDate <= ?";
			WHERE_ARGS = new String[] { String.valueOf(userId), sdf.format(calendar.getTime()) };
			cursor = db.query("viewUserSchedule", this.scheduleColumns, WHERE, 
					WHERE_ARGS, null, null,
					"InjectionDate DESC");
			break;
		case NEW:
			// Truncate the current time to the start of the day
			SimpleDateFormat curFormater = new SimpleDateFormat("MM/dd/yyyy");

			try {
				// Formatting to "MM/dd/yyyy" and parsing it back drops the time of day. For
				// example, 14:30 becomes 00:00 of the same day, so doses from earlier today still
				// pass the >= test.
				Date temp = curFormater.parse(curFormater.format(calendar
						.getTime()));
				calendar.setTime(temp);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			WHERE = "UserID = ? AND InjectionDate >= ?";
			WHERE_ARGS = new String[] { String.valueOf(userId), sdf.format(calendar.getTime()) };
			cursor = db.query("viewUserSchedule", this.scheduleColumns, WHERE, 
					WHERE_ARGS, null, null,
					"InjectionDate");
			break;
		case GROUP:
			WHERE = "UserID = ?";
			WHERE_ARGS = new String[] { String.valueOf(userId) };
			cursor = db.query("viewUserSchedule", this.scheduleColumns, WHERE, 
					WHERE_ARGS, null, null,
					"InjectionDate");
		default:
			break;
		}

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			list.add(readInjection(cursor));
			cursor.moveToNext();
		}

		cursor.close();

		return list;
	}

	/**
	 * Works out the due date of dose prvNumber + 1. A recorded given date is used first, then the
	 * planned date. If the previous dose was not given (isInjected is false), the date is instead
	 * computed from prvDate and the region's month interval for that dose.
	 */
	public final Date getNextDueDate(int regionId, int userId, int sickId, int prvNumber, Date prvDate, boolean isInjected) {
		Date nextDueDate = getDoneDate(userId, sickId, prvNumber);

		if (nextDueDate == null) {
			nextDueDate = getPlannedDate(userId, sickId, prvNumber);

			if (!isInjected) {
				String WHERE = "RegionID = ? AND SickID = ? AND Number = ?";
				String[] WHERE_ARGS = { String.valueOf(regionId), String.valueOf(sickId), String.valueOf(prvNumber + 1) };
				Cursor cursor = db.query("viewSubMonth", 
						new String[] { "SubMonth" }, WHERE, WHERE_ARGS,
						null, null, null);
				// Stays -1 when the region has no single interval row for the dose, and the result
				// is then null.
				int subMonth = -1;

				if (cursor.getCount() == 1) {
					cursor.moveToFirst();

					subMonth = cursor.getInt(0);
				}
				cursor.close();

				Calendar cal = Calendar.getInstance(Locale.getDefault());
				cal.setTime(prvDate);

				// A zero month interval means one week later
				if (subMonth == 0) {
					cal.add(Calendar.DATE, 7);
					nextDueDate = cal.getTime();
				} else if (subMonth > 0) {
					// For example, a prvDate of 15 March with a SubMonth of 2 gives 15 May.
					cal.add(Calendar.MONTH, subMonth);
					nextDueDate = cal.getTime();
				} else {
					nextDueDate = null;
				}
			}
		}

		return nextDueDate;
	}

	public final void open() {
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * Sets dose number + 1 to doneDate, then moves each later dose of the disease forward from
	 * there. The month intervals add up in Number order. For example, a doneDate of 10 January
	 * followed by intervals of 1 and 6 months gives 10 February, then 10 August.
	 */
	public final void rescheduleFollowUps(int userId, int sickId, int number, Date doneDate) {
		ArrayList list = new ArrayList();
		String WHERE = "SickID = ? AND Number > ?";
		// Number > number + 1 picks only the doses after the one being set here; the interval rows
		// are not filtered by region.
		String[] WHERE_ARGS = { String.valueOf(sickId), String.valueOf(number + 1) };
		Cursor cursor = db.query("viewSubMonth", subMonthColumns, WHERE,
				WHERE_ARGS, null, null, "Number");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Interval item = new Interval();
			item.setSickId(cursor.getInt(0));
			item.setNumber(cursor.getInt(1));
			item.setSubMonth(cursor.getInt(2));

			list.add(item);
			cursor.moveToNext();
		}
		cursor.close();

		ContentValues editedValues = new ContentValues();

		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.setTime(doneDate);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		editedValues.put("InjectionDate", sdf.format(doneDate));
		WHERE = "UserID = ? AND SickID = ? AND Number = ?";
		WHERE_ARGS = new String[] { String.valueOf(userId),
				String.valueOf(sickId), String.valueOf(number + 1) };
		// This update has no IsInjection condition, so it also changes the date of a dose already
		// marked as given.
		db.update("InjectionBook", editedValues, WHERE,
				WHERE_ARGS);
		
		// Reminders are set only for dates from today onward, under the user id stored in
		// preferences rather than the userId argument.
		if (doneDate.compareTo(AppUtils.today()) >= 0) {
			int bookId = getBookId(userId, sickId, number + 1);
			AppUtils.scheduleReminder(context,
					settings.getInt("selected_userid"),
					bookId, doneDate);
		}
		
		// Shift every later, not yet given dose by its month interval
		if (list.size() > 0) {
			for (Interval item : (ArrayList<Interval>) list) {
				editedValues = new ContentValues();
				// cal is shared across the loop, so each dose's date builds on the previous dose's
				// date, not on doneDate.
				cal.add(Calendar.MONTH, item.getSubMonth());
				editedValues.put("InjectionDate", sdf.format(cal.getTime()));
				WHERE = "UserID = ? AND SickID = ? AND Number = ? AND IsInjection = 0";
				WHERE_ARGS = new String[] { String.valueOf(userId),
						String.valueOf(sickId), String.valueOf(item.getNumber()) };
				db.update("InjectionBook", editedValues, WHERE,
						WHERE_ARGS);
				
				if (cal.getTime().compareTo(AppUtils.today()) >= 0) {
					int bookId = getBookId(userId, sickId, item.getNumber());
					AppUtils.scheduleReminder(context,
						settings.getInt("selected_userid"),
						bookId, cal.getTime());
				}
			}
		}
	}

	/**
	 * Writes the given flag, date, description and vaccine name of one InjectionBook row, found by
	 * the dose id. The user, disease and number are left unchanged.
	 */
	public final void updateInjection(Vaccination vaccination) {
		ContentValues editedValues = new ContentValues();
		editedValues.put("IsInjection", vaccination.isDone());
		editedValues.put("InjectionDate", 
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", 
				Locale.getDefault()).format(vaccination.getDate()));
		editedValues.put("Description", vaccination.getDescription());		
		editedValues.put("VaccineName", vaccination.getVaccineName());

		String WHERE = "InjectionBookID = ?";
		String[] WHERE_ARGS = new String[] { String.valueOf(vaccination
				.getDoseId()) };
		db.update("InjectionBook", editedValues, WHERE, WHERE_ARGS);
	}

	/**
	 * Same rows as GROUP in getInjectionsByFilter but without a sort order.
	 */
	public final ArrayList getAllInjectionsByUser(int userId) {
		ArrayList list = new ArrayList();
		String WHERE = "UserID = ?";
		String[] WHERE_ARGS = new String[] { String.valueOf(userId) };
		Cursor cursor = db.query("viewUserSchedule", this.scheduleColumns,
				WHERE, WHERE_ARGS, null, null, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			list.add(readInjection(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public final void close() {
		db.close();
	}

	/**
	 * Like getUpcomingInjections, but for all users.
	 */
	public final ArrayList getUpcomingInjectionsAll() {
		ArrayList list = new ArrayList();
		final String WHERE = "IsInjection = 0 AND InjectionDate >= ?";
		final String[] WHERE_ARGS = new String[] { AppUtils
				.formatDateTime(AppUtils.today()) };
		Cursor cursor = db.query("viewUserSchedule", scheduleColumns, WHERE,
				WHERE_ARGS, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			list.add(readInjection(cursor));
			cursor.moveToNext();
		}
		cursor.close();

		return list;
	}

	/**
	 * Builds one Disease per row of viewGroupSick for the user, with the dose count taken from
	 * CountInjection.
	 */
	public final ArrayList getGroupSicks(int userId) {
		ArrayList list = new ArrayList();
		String WHERE = "UserID = ?";
		String[] WHERE_ARGS = { String.valueOf(userId) };
		Cursor cursor = db.query("viewGroupSick", groupColumns, WHERE, WHERE_ARGS, null, null, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Disease sick = new Disease();
			sick.setUserId(cursor.getInt(0));
			sick.setSickId(cursor.getInt(1));
			sick.setNameVi(cursor.getString(2));
			sick.setNameEn(cursor.getString(3));
			sick.setCount(cursor.getInt(4));
			
			list.add(sick);
			cursor.moveToNext();
		}
		cursor.close();

		return list;
	}

	/**
	 * Returns null unless exactly one row has this id.
	 */
	public final Vaccination getInjectionById(int injectionId) {
		Vaccination vaccination = null;
		String WHERE = "InjectionBookID = ?";
		String[] WHERE_ARGS = new String[] { String.valueOf(injectionId) };
		Cursor cursor = db.query("viewUserSchedule", this.scheduleColumns,
				WHERE, WHERE_ARGS, null, null, null);

		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			vaccination = readInjection(cursor);
		}
		cursor.close();

		return vaccination;
	}

	/**
	 * Returns every user's schedule rows, unfiltered and unsorted.
	 */
	public final ArrayList getAllSchedules() {
		ArrayList list = new ArrayList();
		Cursor cursor = db.query("viewUserSchedule", this.scheduleColumns, null,
				null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			list.add(readInjection(cursor));
			cursor.moveToNext();
		}

		cursor.close();
		return list;
	}
}
