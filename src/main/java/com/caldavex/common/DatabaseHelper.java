package com.caldavex.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prebuilt database from assets; onCreate and onUpgrade do nothing, so the schema comes
 * only from the copied file.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	private final Context context;
	
	public DatabaseHelper(Context context) {
		super(context, "VaccinationBook.db", null, 1);
		this.context = context;
	}
	
	/**
	 * Checks the path the context gives for the database; any exception counts as "missing".
	 */
	private boolean databaseFileExists() {
		boolean result = false;
		try {
			File dbFile = context.getDatabasePath("VaccinationBook.db");
			result = dbFile.exists();
		} catch (Exception e) {}
		return result;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onDowngrade(SQLiteDatabase db,int oldVersion, int newVersion) {
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	public boolean copyDatabaseFromAssets() {
		boolean result = false;
		if (!databaseFileExists()) {
			// Opening first creates the databases directory and an empty file, which the copy then
			// overwrites; the empty database is closed first, so no connection outlives it.
			this.getReadableDatabase();
			this.close();
			try {
				// Open your local db as the input stream
				InputStream myInput = context.getAssets().open("VaccinationBook.db");
				try {
					// Path to the just created blank db
					String outFile = context.getDatabasePath("VaccinationBook.db").getPath();
				 
					// Open the empty db as the output stream
					OutputStream myOutput = new FileOutputStream(outFile);
					try {
						// Transfer bytes from the inputfile to the outputfile
						byte[] buffer = new byte[1024];
						int length;
						// read returns -1 at end of stream, which ends the loop.
						while ((length = myInput.read(buffer))>0) {
							myOutput.write(buffer, 0, length);
						}
					 
						myOutput.flush();
					} finally {
						// Close the streams, whether or not the copy failed
						myOutput.close();
					}
				} finally {
					myInput.close();
				}
				
				result = true;
			} catch (Exception ex) {
				// On failure a toast shows the message and false is returned.
				AppUtils.showToastText(context, ex.getMessage());
			}
		}
		return result;
	}
}
