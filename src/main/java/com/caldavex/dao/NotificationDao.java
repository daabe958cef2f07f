/*
 * Looks up the data for one reminder in viewNotification by injection-book id. Each result
 * combines the user's name and avatar with the disease names, dose number and date. open() must
 * come before findByBookId and close() after it; fromCursor maps columns by position, in the order
 * of the columns array.
 */
package com.caldavex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;
import com.caldavex.model.Reminder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class NotificationDao {
	private String[] columns;
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public NotificationDao(Context context) {
		super();
		columns = new String[] { "InjectionBookID", "UserID", "Name", "Avatar", "SickName", "SickNameEN", "InjectionNumber",
				"InjectionDate" };
		helper = new DatabaseHelper(context);
	}

	private static Reminder fromCursor(Cursor cursor) {
		Reminder reminder = new Reminder();
		reminder.setBookId(cursor.getInt(0));
		reminder.setUserId(cursor.getInt(1));
		reminder.setUserName(cursor.getString(2));
		// The avatar is set only when the column holds data, so users without a picture keep the
		// Reminder's own default.
		if (cursor.getBlob(3) != null) {
			reminder.setAvatar(cursor.getBlob(3));
		}
		reminder.setNameVi(cursor.getString(4));
		reminder.setNameEn(cursor.getString(5));
		reminder.setInjectionNumber(cursor.getString(6));
		// A date that does not fit this pattern keeps the current time. For example, a date-only
		// value like 2024-03-05 fails to parse.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		try {
			d = formatter.parse(cursor.getString(7));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		reminder.setDate(d);
		return reminder;
	}

	public final Reminder findByBookId(int bookId) {
		Cursor cursor = database.query("viewNotification", columns,
				"InjectionBookID = ?", new String[] { String.valueOf(bookId) },
				null, null, null);
		// Never returns null. When there is no single match, an empty Reminder comes back, so
		// null cannot signal "not found".
		Reminder reminder = new Reminder();
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			reminder = fromCursor(cursor);
		}
		cursor.close();
		return reminder;
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}

	public final void close() {
		database.close();
	}
}
