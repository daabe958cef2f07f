/*
 * Reads single injection-book entries from the viewInjectionBook view as Injection objects. open()
 * must be called before findInjection, since the query uses the database it obtains, and close()
 * releases it afterwards. Rows are mapped by column position, so the columns array and fromCursor
 * must stay in the same order.
 */
package com.caldavex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;
import com.caldavex.model.Injection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class InjectionBookDao {
	private String[] columns;
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public InjectionBookDao(Context context) {
		super();
		columns = new String[] { "UserID", "SickID", "SickName", "SickNameEN", "InjectionNumber", "InjectionDate", "Description", "IsInjection", "Number", "VaccineName" };
		helper = new DatabaseHelper(context);
	}

	private static Injection fromCursor(Cursor cursor) {
		Injection injection = new Injection();
		injection.setUserId(cursor.getInt(0));
		injection.setSickId(cursor.getInt(1));
		injection.setNameVi(cursor.getString(2));
		injection.setNameEn(cursor.getString(3));
		injection.setInjectionNumber(cursor.getString(4));
		// Dates are read as text in yyyy-MM-dd HH:mm:ss form, such as 2024-03-05 08:00:00. If
		// parsing fails, the entry keeps the current time instead.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		try {
			d = formatter.parse(cursor.getString(5));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		injection.setDate(d);
		injection.setDescription(cursor.getString(6));
		injection.setDone(cursor.getInt(7) > 0);
		// Index 8, the Number column, is used only for filtering and is not copied into the
		// Injection.
		injection.setVaccineName(cursor.getString(9));
		return injection;
	}

	public final Injection findInjection(int userId, int sickId, int number) {
		Injection injection = null;
		String where = "UserID = ? AND SickID = ? AND Number = ?";
		Cursor cursor = database.query("viewInjectionBook", columns, where, new String[] {
				String.valueOf(userId),
				String.valueOf(sickId),
				String.valueOf(number) }, null, null, null);
		// Zero matches and more than one match both yield null.
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			injection = fromCursor(cursor);
		}
		cursor.close();
		return injection;
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}

	public final void close() {
		database.close();
	}
}
