/*
 * Reads and updates which diseases a user is registered for, reading from viewSickRegister and
 * writing to the SickRegister table. Both getRegistrations and updateSelection need open() first.
 * The Selected flag is written as a Boolean and read back as true when the stored number is above
 * zero.
 */
package com.caldavex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;
import com.caldavex.model.SickRegister;

import java.util.ArrayList;

public final class SickRegisterDao {
	private String[] columns;
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public SickRegisterDao(Context context) {
		super();
		columns = new String[] { "UserID", "SickID", "SickName", "SickNameEN",
				"Description", "DescriptionEN", "Selected" };
		helper = new DatabaseHelper(context);
	}

	public final ArrayList getRegistrations(int userId) {
		ArrayList list = new ArrayList();
		String where = "UserID = ?";
		Cursor cursor = database.query("viewSickRegister", columns, where,
				new String[] { String.valueOf(userId) }, null, null, null);
		// With no rows, isAfterLast is already true, so the list comes back empty.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			SickRegister n = new SickRegister();
			n.setUserId(cursor.getInt(0));
			n.setSickId(cursor.getInt(1));
			n.setNameVi(cursor.getString(2));
			n.setNameEn(cursor.getString(3));
			n.setDescVi(cursor.getString(4));
			n.setDescEn(cursor.getString(5));
			n.setSelected(cursor.getInt(6) > 0);
			list.add(n);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}

	public final void close() {
		database.close();
	}

	public final void updateSelection(SickRegister n) {
		ContentValues args = new ContentValues();
		args.put("Selected", Boolean.valueOf(n.isSelected()));
		// Only the Selected column changes, and only in the row matching both the user id and the
		// disease id; if no row matches, nothing is written.
		database.update("SickRegister", args,
				"UserID = ? AND SickID = ?",
				new String[] { String.valueOf(n.getUserId()),
						String.valueOf(n.getSickId()) });
	}
}
