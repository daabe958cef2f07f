/*
 * Single process-wide wrapper around the app's default SharedPreferences, which also holds static
 * fields that act as shared global state: the current user and injection, the form mode, two flags
 * and the dropboxApi handle. Each setter removes the key, puts the new value and commits after
 * each step, then returns the instance so calls can be chained. Getters fall back to null, -1,
 * false or true when a key is absent.
 */
package com.caldavex.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.caldavex.model.User;
import com.caldavex.model.Vaccination;

public final class AppPreferences {
	private static AppPreferences instance = null;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	public static boolean openInjection = false;
	public static boolean noUsers = false;
	
	public static com.dropbox.client2.a_2 dropboxApi;
	public static User user = null;
	public static Vaccination injection = null;
	public static FormMode mode;
	
	/**
	 * Runs only once, on the first getInstance call. It also clears the static user and injection
	 * at that moment.
	 */
	private AppPreferences() {
		prefs = PreferenceManager.getDefaultSharedPreferences(caldavexApplication.getContext());
		editor = prefs.edit();
		user = null;
		injection = null;
	}
	
	/**
	 * Not synchronized; the first call must come after caldavexApplication.onCreate has set its
	 * context.
	 */
	public static AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}
	
	public AppPreferences setInt(String key, int value) {
		// commit writes synchronously, so each setter blocks the caller for two disk writes.
		editor.remove(key);
		editor.commit();
		editor.putInt(key, value);
		editor.commit();
		return this;
	}
	
	public AppPreferences setString(String key, String value) {
		editor.remove(key);
		editor.commit();
		editor.putString(key, value);
		editor.commit();
		return this;
	}
	
	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}
	
	public int getInt(String key) {
		// A stored -1 comes back the same as a missing key; use contains to tell them apart.
		return prefs.getInt(key, -1);
	}
	
	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}
	
	public boolean getBooleanDefaultTrue(String key) {
		return prefs.getBoolean(key, true);
	}
	
	public AppPreferences setBooleanTrue(String key) {
		editor.remove(key);
		editor.commit();
		editor.putBoolean(key, true);
		editor.commit();
		return this;
	}
}
