package com.caldavex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;
import com.caldavex.model.Notification;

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

	/**
	 * The argument is bound to UserID, so it must be a user id.
	 */
	public final ArrayList getRegistrations(int regionId) {
		ArrayList list = new ArrayList();
		String where = "UserID = ?";
		Cursor cursor = database.query("viewSickRegister", columns, where,
				new String[] { String.valueOf(regionId) }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Notification n = new Notification();
			n.setOrder(cursor.getInt(0));
			n.setCount(cursor.getInt(1));
			n.setNameVi(cursor.getString(2));
			n.setNameEn(cursor.getString(3));
			n.setDescVi(cursor.getString(4));
			n.setNote(cursor.getString(5));
			n.setActive(cursor.getInt(6) > 0);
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

	public final void updateSelection(Notification n) {
		ContentValues args = new ContentValues();
		// Rows are matched on UserID from getOrder() and SickID from getCount(), the same fields
		// getRegistrations fills.
		args.put("Selected", Boolean.valueOf(n.isActive()));
		database.update("SickRegister", args,
				"UserID = ? AND SickID = ?",
				new String[] { String.valueOf(n.getOrder()),
						String.valueOf(n.getCount()) });
	}
}
