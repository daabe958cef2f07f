package com.caldavex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;
import com.caldavex.model.Schedule;

import java.util.ArrayList;

public final class ReportDao {
	private String[] columns;
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public ReportDao(Context context) {
		super();
		columns = new String[] { "UserID", "SickID", "SickCode", "SickCodeEN", "SickName", "SickNameEN", "Total",
				"Number1", "Number2", "Number3", "Number4", "Number5", "Number6" };
		helper = new DatabaseHelper(context);
	}

	/**
	 * One entry per viewReport row for the user. With no rows, an empty list comes back.
	 */
	public final ArrayList getReport(int userId) {
		ArrayList list = new ArrayList();
		String where = "UserID = ?";
		Cursor cursor = database.query("viewReport", columns, where, new String[] { String.valueOf(userId) }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Schedule s = new Schedule();
			// Thirteen values, indexes 0 to 12, match the columns array, so reordering it shifts
			// every field.
			s.setAgeMin(cursor.getInt(0));
			s.setOrder(cursor.getInt(1));
			s.setNameVi(cursor.getString(2));
			s.setNameEn(cursor.getString(3));
			s.setDescVi(cursor.getString(4));
			s.setDescEn(cursor.getString(5));
			s.setAgeFrom(cursor.getInt(6));
			s.setAgeTo(cursor.getInt(7));
			s.setInterval(cursor.getInt(8));
			s.setStartMonth(cursor.getInt(9));
			s.setEndMonth(cursor.getInt(10));
			s.setGapDays(cursor.getInt(11));
			s.setReminderDays(cursor.getInt(12));
			list.add(s);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}
}
