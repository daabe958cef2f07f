/*
 * Handles the restore dialog's choice: item 0 opens local backup file selection, while any other
 * item opens the remote backup list once linked, or else starts linking, stores f() in linked and
 * records a pending restore.
 */
package com.caldavex.layout;

import android.content.DialogInterface;

import com.caldavex.common.AppPreferences;

final class RestoreDialogClickListener implements DialogInterface.OnClickListener {
	
	final SettingsActivity activity;

	RestoreDialogClickListener(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {// restore
			SettingsActivity.selectBackupFile(activity);
		} else if (activity.linked != true) {
			// Start the remote authentication
			((com.dropbox.client2.android.a_2) AppPreferences.dropboxApi.a()).a(activity);
			activity.linked = ((com.dropbox.client2.android.a_2) AppPreferences.dropboxApi.a()).f();
			SettingsActivity.setPendingRestore(activity);
		} else {
			activity.openBackupList();
		}
	}
	
}
