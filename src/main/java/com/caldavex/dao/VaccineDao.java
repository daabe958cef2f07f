/*
 * Reads and adds the vaccine names stored for each disease in the Vaccine table. As with the
 * schedule access class, open() must set the database handle before getVaccineNames or addVaccine
 * run, and close() releases it.
 */
package com.caldavex.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldavex.common.DatabaseHelper;

import java.util.ArrayList;

public final class VaccineDao {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public VaccineDao(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Returns the names in the order SQLite gives them; an unknown sickId gives an empty list.
	 */
	public final ArrayList getVaccineNames(int sickId) {
		ArrayList list = new ArrayList();
		final String WHERE = "SickID = ?";
		final String[] WHERE_ARGS = { String.valueOf(sickId) }; 
		final Cursor cursor = db.query("Vaccine", 
				new String[] { "VaccineName" }, WHERE, WHERE_ARGS, null, null, null);

		cursor.moveToFirst();
		while(!cursor.isAfterLast()) {
			list.add(cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		
		return list;
	}

	public final void open() {
		db = dbHelper.getWritableDatabase();
	}

	public final void close() {
		db.close();
	}

	/**
	 * Inserts one row without checking for duplicates, so the same name can appear more than once
	 * for a disease.
	 */
	public final void addVaccine(int sickId, String vaccineName) {
		ContentValues newValues = new ContentValues();
		newValues.put("SickID", sickId);
		newValues.put("VaccineName", vaccineName);

		db.insert("Vaccine", null, newValues);
	}
}
