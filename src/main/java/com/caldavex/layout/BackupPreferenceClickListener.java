/*
 * Opens the backup dialog when its preference is clicked; returning false leaves the click
 * unconsumed, so the preference's default handling still runs.
 */
package com.caldavex.layout;

import android.preference.Preference;

final class BackupPreferenceClickListener implements Preference.OnPreferenceClickListener {
	
	final SettingsActivity activity;
	
	BackupPreferenceClickListener(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		SettingsActivity.showBackupDialog(activity);
		return false;
	}
}
