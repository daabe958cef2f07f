/*
 * Fetches one disease by id from the Sick table, with names and descriptions in both languages.
 * Calls must follow open(), and close() releases the database.
 */
package com.caldavex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;
import com.caldavex.model.Sick;

public final class SickDao {
	private String[] columns;
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public SickDao(Context context) {
		super();
		columns = new String[] { "SickID", "SickName", "SickNameEN",
				"Description", "DescriptionEN" };
		helper = new DatabaseHelper(context);
	}

	public final Sick findSick(int sickId) {
		Sick s = null;
		String where = "SickID = ?";
		Cursor cursor = database.query("Sick", columns, where,
				new String[] { String.valueOf(sickId) }, null, null, null);
		cursor.moveToFirst();
		// A Sick is built only for exactly one match; no match returns null, and the earlier
		// moveToFirst on an empty cursor just returns false.
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			s = new Sick();
			s.setSickId(cursor.getInt(0));
			s.setNameVi(cursor.getString(1));
			s.setNameEn(cursor.getString(2));
			s.setDescVi(cursor.getString(3));
			s.setDescEn(cursor.getString(4));
		}
		cursor.close();
		return s;
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}

	public final void close() {
		database.close();
	}
}
