/*
 * Opens the restore dialog when its preference is clicked; returning false leaves the click
 * unconsumed, so the preference's default handling still runs.
 */
package com.caldavex.layout;

import android.preference.Preference;

final class RestorePreferenceClickListener implements Preference.OnPreferenceClickListener {
	
	final SettingsActivity activity;
	
	RestorePreferenceClickListener(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		SettingsActivity.showRestoreDialog(activity);
		return false;
	}
}
