/*
 * Loads one region's vaccination schedule from viewInjectionSchedule as InjectionSchedule objects,
 * sorted by the Month column. open() must run first to set the database that getSchedules queries.
 */
package com.caldavex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;
import com.caldavex.model.InjectionSchedule;

import java.util.ArrayList;

public final class InjectionScheduleDao {
	private String[] columns;
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public InjectionScheduleDao(Context context) {
		super();
		columns = new String[] { "InjectionScheduleID", "SickID", "SickName", "SickNameEN", "Description", "DescriptionEN", "Month" };
		helper = new DatabaseHelper(context);
	}

	public final ArrayList getSchedules(int regionId) {
		ArrayList list = new ArrayList();
		String where = "RegionID = ?";
		Cursor cursor = database.query("viewInjectionSchedule", columns, where, new String[] { String.valueOf(regionId) }, null, null, "Month");
		// For an empty result isAfterLast is already true, so the loop is skipped and an empty
		// list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			InjectionSchedule s = new InjectionSchedule();
			s.setScheduleId(cursor.getInt(0));
			s.setSickId(cursor.getInt(1));
			s.setNameVi(cursor.getString(2));
			s.setNameEn(cursor.getString(3));
			s.setDescVi(cursor.getString(4));
			s.setDescEn(cursor.getString(5));
			// Month is read as a whole number, and ordering by it puts earlier months first.
			s.setMonth(cursor.getInt(6));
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
