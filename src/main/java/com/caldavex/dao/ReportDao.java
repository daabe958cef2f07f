/*
 * Builds a per-disease report for one user from viewReport, with one ReportItem per row holding a
 * total and six numbered counts. open() must be called before getReport. Rows keep the order the
 * view returns, since no ordering is requested.
 */
package com.caldavex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;
import com.caldavex.model.ReportItem;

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

	public final ArrayList getReport(int userId) {
		ArrayList list = new ArrayList();
		String where = "UserID = ?";
		Cursor cursor = database.query("viewReport", columns, where, new String[] { String.valueOf(userId) }, null, null, null);
		// An empty result makes isAfterLast true at once, giving an empty list.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ReportItem s = new ReportItem();
			s.setUserId(cursor.getInt(0));
			s.setSickId(cursor.getInt(1));
			s.setCodeVi(cursor.getString(2));
			s.setCodeEn(cursor.getString(3));
			s.setNameVi(cursor.getString(4));
			s.setNameEn(cursor.getString(5));
			s.setTotal(cursor.getInt(6));
			// Number1 through Number6 come from indexes 7 to 12, in the same order as the columns
			// array.
			s.setNumber1(cursor.getInt(7));
			s.setNumber2(cursor.getInt(8));
			s.setNumber3(cursor.getInt(9));
			s.setNumber4(cursor.getInt(10));
			s.setNumber5(cursor.getInt(11));
			s.setNumber6(cursor.getInt(12));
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
