/*
 * Creates, reads, updates and deletes rows in the User table. Every call needs open() first, and
 * close() frees the database afterwards. Birthdays are stored as yyyy-MM-dd HH:mm:ss text, gender
 * as a flag read back as true when above zero, and the avatar as a blob. fromCursor maps the
 * columns by position.
 */
package com.caldavex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;
import com.caldavex.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class UserDao {
	private String[] columns;
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	public UserDao(Context context) {
		super();
		columns = new String[] { "UserID", "Name", "Gender",
				"Birthday", "Avatar", "RegionID" };
		helper = new DatabaseHelper(context);
	}

	private static User fromCursor(Cursor cursor) {
		User u = new User();
		u.setId(cursor.getInt(0));
		u.setName(cursor.getString(1));
		u.setBoy(Boolean.valueOf(cursor.getInt(2) > 0));
		// Example: a stored 2020-06-15 00:00:00 parses to midnight on that day, while a value that
		// fails to parse leaves the current time as the birthday.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		try {
			d = formatter.parse(cursor.getString(3));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		u.setBirthday(d);
		// A null avatar column is skipped, so the User keeps its default avatar.
		if (cursor.getBlob(4) != null)
			u.setAvatar(cursor.getBlob(4));
		u.setRegionId(cursor.getInt(5));
		return u;
	}

	public final User insertUser(String name, Boolean gender, Date birthday, byte[] photo, int regionId) {
		ContentValues args = new ContentValues();
		args.put("Name", name);
		args.put("Gender", gender);
		args.put("Birthday",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
						.getDefault()).format(birthday));
		args.put("Avatar", photo);
		args.put("RegionID", Integer.valueOf(regionId));
		// The row id returned by insert is used to read the stored row back, so the returned User
		// carries its new id.
		long insertId = database.insert("User", null, args);
		Cursor cursor = database.query("User", columns,
				"UserID = " + insertId, null, null, null, null);
		cursor.moveToFirst();
		User u = fromCursor(cursor);
		cursor.close();
		return u;
	}

	public final void open() {
		database = helper.getWritableDatabase();
	}

	public final void close() {
		database.close();
	}

	public final void updateUser(User u) {
		ContentValues args = new ContentValues();
		args.put("Name", u.getName());
		args.put("Gender", u.isBoy());
		args.put(
				"Birthday",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale
						.getDefault()).format(u.getBirthday()));
		args.put("Avatar", u.getAvatar());
		args.put("RegionID", Integer.valueOf(u.getRegionId()));
		database.update("User", args,
				"UserID = ?",
				new String[] { String.valueOf(u.getId()) });
	}

	public final ArrayList getAllUsers() {
		ArrayList list = new ArrayList();
		// No selection or ordering is given, so every user comes back in whatever order the table
		// yields.
		Cursor cursor = database.query("User", columns, null, null, null, null,
				null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			User u = fromCursor(cursor);
			list.add(u);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	public final void deleteUser(User u) {
		long id = u.getId();
		database.delete(
				"User",
				"UserID = " + id, null);
	}
}
