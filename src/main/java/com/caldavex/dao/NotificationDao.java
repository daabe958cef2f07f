package com.caldavex.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;
import com.caldavex.model.Attachment;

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

	/**
	 * Reads by position in the columns array order. A null Avatar blob leaves the data unset.
	 */
	private static Attachment fromCursor(Cursor cursor) {
		Attachment attachment = new Attachment();
		attachment.setOrder(cursor.getInt(0));
		attachment.setFileId(cursor.getInt(1));
		attachment.setPath(cursor.getString(2));
		if (cursor.getBlob(3) != null) {
			attachment.setData(cursor.getBlob(3));
		}
		attachment.setNameVi(cursor.getString(4));
		attachment.setNameEn(cursor.getString(5));
		attachment.setDescription(cursor.getString(6));
		// A date that fails to parse falls back to the current time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		try {
			d = formatter.parse(cursor.getString(7));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		attachment.setDate(d);
		return attachment;
	}

	public final Attachment findByBookId(int bookId) {
		Cursor cursor = database.query("viewNotification", columns,
				"InjectionBookID = ?", new String[] { String.valueOf(bookId) },
				null, null, null);
		// Never returns null. When there is no single match, an empty Attachment comes back, so
		// null cannot signal "not found".
		Attachment attachment = new Attachment();
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			attachment = fromCursor(cursor);
		}
		cursor.close();
		return attachment;
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}

	public final void close() {
		database.close();
	}
}
