/*
 * Settings screen that shows preferences in a single pane before Honeycomb or on screens smaller
 * than extra-large, and from headers otherwise. It also handles local and Dropbox backup and
 * restore. onPostCreate fills the preferences, wires the backup and restore click listeners, and
 * builds the Dropbox API object kept in AppPreferences.dropboxApi, which onResume then reads. The
 * static helpers take the activity as an argument. backupDatabase records backupPath for
 * uploadBackup, and selectBackupFile starts a picker whose result onActivityResult copies over the
 * database. setPendingBackup and setPendingRestore mark work that onResume runs once a Dropbox
 * sign-in result arrives complete.
 */
package com.caldavex.layout;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import com.dropbox.client2.android.AuthActivity;
import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.common.DropboxUploadTask;
import com.caldavex.dao.UserDao;
import com.caldavex.model.User;
import com.caldavex.vaccinationbook.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SettingsActivity extends PreferenceActivity {

	/**
	 * Shared by all instances and assigned in onPostCreate, so it stays null until a settings
	 * screen has been created.
	 */
	static AppPreferences appPreferences;

	//dropbox
	boolean pendingBackup = false;
	/**
	 * Like pendingBackup, this is set by its static setter. onResume acts on both flags and clears
	 * them only after a completed sign-in; otherwise they stay set for the next resume.
	 */
	boolean pendingRestore = false;
	String newValue;
	/**
	 * Written by backupDatabase and read by uploadBackup, so a local copy must be made before an
	 * upload.
	 */
	String backupPath;
	int valueIndex;
	/**
	 * Set in onPostCreate from f() on the object held by dropboxApi, and set to true in onResume
	 * once tokens are saved.
	 */
	boolean linked;

	String oldRegion;
	ListPreference listPreference;

	/**
	 * For content URIs, returns the MediaStore DATA column of the first row. For file URIs,
	 * returns the URI path. Any other scheme, an empty cursor or any exception during the query
	 * returns null.
	 */
	private static String getPathFromUri(Context _context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { MediaStore.Images.Media.DATA };

			try {
				Cursor cursor = _context.getContentResolver().query(uri,
						projection, null, null, null);
				try {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.moveToFirst()) {
						return cursor.getString(column_index);
					}
				} finally {
					// Closed in finally so the cursor is released even when the column lookup
					// throws.
					cursor.close();
				}
			} catch (Exception e) {

			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Applies the given language to the app resources and reopens the main
	 * screen.
	 */
	static void changeLanguage(Context context, String languageCode) {
		// The locale is stored in AppUtils.locale and applied to the shared resource configuration
		// before MainActivity starts, so the new screen loads its strings in that language.
		AppUtils.locale = new Locale(languageCode);
		Resources resources = context.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		Configuration configuration = resources.getConfiguration();
		configuration.locale = AppUtils.locale;
		resources.updateConfiguration(configuration, displayMetrics);
		context.startActivity(new Intent(context, MainActivity.class));
	}

	/**
	 * Sets the given region on every child; the database lays each child's book again.
	 */
	static void updateAllReminders(SettingsActivity activity, int value) {
		// Every child is rewritten, so the new region replaces the one each was added with.
		UserDao dataSource = new UserDao(activity);
		dataSource.open();
		// Each user's reminders are cancelled before the new region is set and the row is written
		// back. The cast expects getAllUsers to return an ArrayList.
		for (User user : (ArrayList<User>) dataSource.getAllUsers()) {
			AppUtils.cancelAllReminders(activity, user.getId());
			user.setRegionId(value);
			dataSource.updateUser(user);
		}
		dataSource.close();
	}

	/**
	 * The dialog lists R.array.pref_list_backup, and BackupDialogClickListener receives the index
	 * of the tapped item.
	 */
	static void showBackupDialog(SettingsActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String[] items = activity.getResources().getStringArray(R.array.pref_list_backup);
		builder.setTitle(AppUtils.getResString(activity, R.string.pref_title_backup));
		builder.setItems(items, new BackupDialogClickListener(activity));
		builder.create().show();
	}

	/**
	 * Same pattern as showBackupDialog, using R.array.pref_list_restore and
	 * RestoreDialogClickListener.
	 */
	static void showRestoreDialog(SettingsActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String[] items = activity.getResources().getStringArray(R.array.pref_list_restore);
		builder.setTitle(AppUtils.getResString(activity, R.string.pref_title_restore));
		builder.setItems(items, new RestoreDialogClickListener(activity));
		builder.create().show();
	}

	/**
	 * Copies the database to a time-stamped file in the VaccinationBook folder
	 * on external storage and remembers its path.
	 */
	static void backupDatabase(SettingsActivity activity) throws IOException {
		// Copies the database file byte for byte in 1024-byte chunks. The loop ends when read
		// returns 0 or -1.
		InputStream myInput = new FileInputStream(
				activity.getDatabasePath("VaccinationBook.db"));
		try {
			// The name is VaccinationBook_, then the current time as
			// year-month-day-hour-minute-second, then .stc. Two backups within the same second get
			// the same name, and FileOutputStream overwrites the first.
			String fileName = "VaccinationBook_"
					+ new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(Calendar.getInstance().getTime())
					+ ".stc";
			String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/VaccinationBook";

			File folder = new File(folderPath);
			if (!folder.exists()) {
				// mkdirs also creates missing parent folders. Its result is not checked, so a
				// failure shows up when the output stream below is opened.
				folder.mkdirs();
			}

			activity.backupPath = folderPath + "/" + fileName;
			OutputStream myOutput = new FileOutputStream(activity.backupPath);
			try {
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

				myOutput.flush();
			} finally {
				// The nested finally blocks close the output and then the input even when the copy
				// throws, and the IOException still reaches the caller.
				myOutput.close();
			}
		} finally {
			myInput.close();
		}
	}

	static void setPendingBackup(SettingsActivity activity) {
		activity.pendingBackup = true;
	}

	static void selectBackupFile(SettingsActivity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("file/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		ArrayList<String> extensions = new ArrayList<String>();
		extensions.add(".stc");
		intent.putStringArrayListExtra("filterFileExtension", extensions);
		try {
			activity.startActivityForResult(Intent.createChooser(intent,
					AppUtils.getResString(activity, R.string.str_select_backup_file)), 0);
		} catch (ActivityNotFoundException e) {
			// If no app can pick a file, the user is told to select one and nothing else happens.
			AppUtils.showToastRes(activity, R.string.str_must_select_file);
		}
	}

	static void setPendingRestore(SettingsActivity activity) {
		activity.pendingRestore = true;
	}
	
	@Override
	public void onBackPressed() {
		// Reports RESULT_OK with an empty intent before the default Back handling finishes the
		// activity.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {			
		// Only successful results are handled. Request code 0 comes from selectBackupFile, and any
		// other code just reaches the superclass call.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode) {
			case 0: {
				Uri uri = data.getData();
				
				// A null path makes the FileInputStream constructor throw. The catch below then
				// shows the restore error, and the database file is left untouched.
				String filePath = getPathFromUri(this, uri);
				try {
					
					InputStream myInput = new FileInputStream(filePath);
					try {
						// Path to the database
						String outFileName = getDatabasePath("VaccinationBook.db").getPath();
				
						// Open the database as the output stream
						OutputStream myOutput = new FileOutputStream(outFileName);
						try {
							// transfer bytes from the inputfile to the outputfile
							byte[] buffer = new byte[1024];
							int length;
							while ((length = myInput.read(buffer)) > 0) {
								myOutput.write(buffer, 0, length);
							}
				
							myOutput.flush();
						} finally {
							//Close the streams, whether or not the copy failed
							myOutput.close();
						}
					} finally {
						myInput.close();
					}
			
					AppUtils
					.showToastText(
							SettingsActivity.this,
							AppUtils.getResString(this,
									R.string.str_restore_complete));
					// Sets RESULT_OK for the caller after a restore; the screen itself stays open.
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
				} catch (Exception e) {
					e.printStackTrace();
					AppUtils.showToastRes(this, R.string.str_restore_error);
				}				
			}
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A preference value change listener.
	 */
	final private Preference.OnPreferenceChangeListener preferenceChangeListener = new SettingsPreferenceChangeListener(this);

	/**
	 * Attaches the change listener to a preference and triggers it immediately
	 * with the preference's current value.
	 * 
	 * @see #preferenceChangeListener
	 */
	private void bindPreference(Preference preference) {
		
		// Set the listener to watch for value changes.
		preference
				.setOnPreferenceChangeListener(preferenceChangeListener);

		// Trigger the listener immediately with the preference's
		// current value.		
		preferenceChangeListener.onPreferenceChange(preference,
				PreferenceManager.getDefaultSharedPreferences(
						preference.getContext()).getString(
						preference.getKey(), ""));
	}

	/**
	 * Helper method to determine if the device has an extra-large screen.
	 */
	private static boolean isXLargeScreen(Context context) {
		// Masks out the size bits of screenLayout. XLARGE is 4, so a large screen (3) or anything
		// smaller gives false.
		if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
			return true;
		else
			return false;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		appPreferences = AppPreferences.getInstance();

		// Single-pane mode stacks all three preference resources on one screen, with categories as
		// headings. In multi-pane mode onBuildHeaders loads headers instead.
		if (isSinglePane(this)) {
			addPreferencesFromResource(R.xml.pref_general);

			// The category holds no preferences; it only serves as a visible heading between the
			// general and the notification preferences.
			PreferenceCategory fakeHeader = new PreferenceCategory(this);
			fakeHeader.setTitle(R.string.pref_header_notifications);
			// Add 'Notifications' preferences, and a corresponding header.
			getPreferenceScreen().addPreference(fakeHeader);

			addPreferencesFromResource(R.xml.pref_notification);

			fakeHeader = new PreferenceCategory(this);
			fakeHeader.setTitle(R.string.pref_header_backup_restore);
			getPreferenceScreen().addPreference(fakeHeader);

			addPreferencesFromResource(R.xml.pref_backup_restore);

			bindPreference(findPreference("Language"));

			Preference listPreferenceCountries = findPreference("Region");

			// The region is stored in AppPreferences as an int, so it is passed in string form.
			// bindPreference is not used here because it reads a string from the default shared
			// preferences.
			String sValue = String.valueOf(appPreferences.getInt("RegionID"));
			listPreferenceCountries
					.setOnPreferenceChangeListener(preferenceChangeListener);
			preferenceChangeListener.onPreferenceChange(listPreferenceCountries, sValue);

			bindPreference(findPreference("ReminderBefore"));
			bindPreference(findPreference("ReminderRepeat"));
			bindPreference(findPreference("ReminderTime"));
			bindPreference(findPreference("ReminderRingtone"));

			// 1. upload
			Preference backup_preference = findPreference("pref_backup");			
			backup_preference
					.setOnPreferenceClickListener(new BackupPreferenceClickListener(this));

			// 2. restore
			Preference restore_preference = findPreference("pref_restore");
			restore_preference
					.setOnPreferenceClickListener(new RestorePreferenceClickListener(this));
		}

		// Dropbox
		com.dropbox.client2.c.l appKeys = new com.dropbox.client2.c.l("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
		// The Dropbox setup below runs in both pane modes.
		com.dropbox.client2.android.a_2 mApi = new com.dropbox.client2.android.a_2(appKeys);

		SharedPreferences preferences = getSharedPreferences(
				"prefs", Context.MODE_PRIVATE);
		String tokenKey = preferences.getString(
				"ACCESS_KEY", null);
		String tokenSecret = preferences.getString(
				"ACCESS_SECRET", null);

		// Saved tokens are applied only when both are non-null and non-empty; otherwise mApi is
		// left without them.
		if (tokenKey != null && tokenSecret != null && tokenKey.length() != 0
				&& tokenSecret.length() != 0) {

			// oauth2: is the marker onResume writes as ACCESS_KEY when it saves a single token,
			// and in that case ACCESS_SECRET holds that token alone.
			if (tokenKey.equals("oauth2:")) {
				mApi.a(tokenSecret);
			} else {
				com.dropbox.client2.c.k accessToken = new com.dropbox.client2.c.k(tokenKey,
						tokenSecret);
				mApi.a(accessToken);	
			}
		}

		// onResume reads this back. The lifecycle calls onPostCreate before onResume, so it is set
		// in time.
		AppPreferences.dropboxApi = new com.dropbox.client2.a_2(mApi);

		// Close the screen if nothing handles the Dropbox auth scheme
		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		String scheme = "db-YOUR_DROPBOX_APP_KEY";
		// Builds the scheme, then ://1/test. If no installed activity answers a VIEW intent for
		// that URI, the screen closes.
		String uri = scheme + "://" + 1 + "/test";
		testIntent.setData(Uri.parse(uri));
		PackageManager pm = getPackageManager();
		if (0 == pm.queryIntentActivities(testIntent, 0).size()) {
			finish();
		}

		linked = ((com.dropbox.client2.android.a_2) AppPreferences.dropboxApi.a()).f();
	}

	@Override
	public void onBuildHeaders(List<Header> target) {
		// Headers load only in multi-pane mode; in single-pane mode onPostCreate adds every
		// preference directly.
		if (!isSinglePane(this)) {
			loadHeadersFromResource(R.xml.pref_headers, target);
		}
	}

	/**
	 * Determines whether the simplified single-pane settings UI should be
	 * shown. This is true on devices older than Honeycomb or without an
	 * extra-large screen.
	 */
	private static boolean isSinglePane(Context context) {
		// SDK 10 gives true whatever the screen size. SDK 11 or later on an XLARGE screen gives
		// false. SDK 11 or later on a smaller screen gives true.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			return true;
		if (isXLargeScreen(context))
			return false;
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onIsMultiPane() {
		// In effect this is true for an XLARGE screen on Honeycomb or later, the only case where
		// isSinglePane is false. That keeps it in step with onBuildHeaders.
		if (isXLargeScreen(this) && !isSinglePane(this))
			return true;
		
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow enabled in onPostCreate simply closes this screen.
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	// DROPBOX
	final void openBackupList() {		
		Intent intent = new Intent(SettingsActivity.this,
				ListBackupFile.class);
		// The new-task flag is added so ListBackupFile starts in a separate task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(intent);
	}

	final void uploadBackup() {
		// Needs backupPath from an earlier backupDatabase call. The local file is handed to
		// DropboxUploadTask with the remote folder /VaccinationBook/.
		File backupFile = new File(backupPath);
		new DropboxUploadTask(this, "/VaccinationBook/", backupFile).execute();
	}

	@Override
	protected void onResume() {

		// Depends on onPostCreate having set AppPreferences.dropboxApi.
		com.dropbox.client2.android.a_2 mApi = (com.dropbox.client2.android.a_2) AppPreferences.dropboxApi.a();
		boolean didComplete = false;

		Intent intent = AuthActivity.a;
		if (intent != null) {

			// didComplete becomes true only when ACCESS_TOKEN, ACCESS_SECRET and UID are all
			// present and non-empty.
			String tokenKey = intent.getStringExtra("ACCESS_TOKEN");
			String tokenSecret = intent.getStringExtra("ACCESS_SECRET");
			String uid = intent.getStringExtra("UID"); // The intent should also
														// contain the uid,
														// although we don't use
														// it

			didComplete = !(tokenKey == null || tokenKey.equals("")
					|| tokenSecret == null || tokenSecret.equals("")
					|| uid == null || uid.equals(""));
		}

		if (didComplete) {
			try {

				intent = AuthActivity.a;
				if (intent == null) {
					throw new IllegalStateException();
				}
				String key = intent.getStringExtra("ACCESS_TOKEN");
				if (key != null && key.length() != 0) {
					String secret = intent.getStringExtra("ACCESS_SECRET");
					if (secret == null || secret.length() == 0) {
						throw new IllegalArgumentException(
								"Invalid result intent passed in. Missing access secret.");
					}
					String uid = intent.getStringExtra("UID");
					if (uid == null || uid.length() == 0) {
						throw new IllegalArgumentException(
								"Invalid result intent passed in. Missing uid.");
					}

					// The oauth2: key means the secret alone goes to mApi.a; any other key is
					// paired with the secret.
					if (key.equals("oauth2:")) {
						mApi.a(secret);
					} else {
						mApi.a(new com.dropbox.client2.c.k(key, secret));
					}
				} else {
					throw new IllegalArgumentException(
							"Invalid result intent passed in. Missing access token.");
				}

				// If c() returns a value, it is saved under the oauth2: marker so onPostCreate can
				// pass it back alone. Otherwise the two fields of b()'s result are saved as key
				// and secret, and nothing is saved when that result is null.
				String oauth2AccessToken = mApi.c();
				if (oauth2AccessToken != null) {

					SharedPreferences prefs = getSharedPreferences(
							"prefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("ACCESS_KEY", "oauth2:");
					edit.putString("ACCESS_SECRET", oauth2AccessToken);
					edit.commit();
				} else {

					com.dropbox.client2.c.k tokens = mApi.b();

					if (tokens != null) {

						SharedPreferences prefs = getSharedPreferences(
								"prefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor edit = prefs.edit();
						edit.putString("ACCESS_KEY", tokens.a);
						edit.putString("ACCESS_SECRET", tokens.b);
						edit.commit();
					}
				}

				linked = true;

				// Upload backup after auth
				if (pendingBackup) uploadBackup();

				// Open backup list after auth
				if (pendingRestore) openBackupList();

				// Cleared only on this success path, so a request made before an incomplete
				// sign-in is still pending on the next resume.
				pendingBackup = false;
				pendingRestore = false;

			} catch (IllegalStateException e) {
				AppUtils.showToastText(this,
						"Couldn't authenticate with Dropbox:"
								+ e.getLocalizedMessage());
			}
		}
		super.onResume();
	}
}
