package com.caldavex.layout;

import android.content.DialogInterface;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.vaccinationbook.R;

import java.io.IOException;

final class BackupDialogClickListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;
	
	BackupDialogClickListener(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Item 0 only backs up locally; any other item also uploads. A failed local backup shows
		// an error, and then nothing is uploaded.
		if (which == 0) {// backup file
			try {
				SettingsActivity.backupDatabase(activity);
				AppUtils.showToastText(activity.getApplicationContext(),
						AppUtils.getResString(activity.getApplicationContext(), R.string.str_backup_complete));
			} catch (IOException e) {
				e.printStackTrace();
				AppUtils.showToastRes(activity.getApplicationContext(), R.string.str_backup_error);
			}
		} else {// backup file and upload
			try {
				SettingsActivity.backupDatabase(activity);
			} catch (IOException e) {
				e.printStackTrace();
				AppUtils.showToastRes(activity.getApplicationContext(), R.string.str_backup_error);
				return;
			}
			// When not yet linked, authentication is started and linked is re-read at once. No
			// upload is sent during that call.
			if (activity.linked != true) {
				// Start the remote authentication
				((com.dropbox.client2.android.a_2) AppPreferences.dropboxApi.a()).a(activity);
				activity.linked = ((com.dropbox.client2.android.a_2) AppPreferences.dropboxApi.a()).f();
				SettingsActivity.setPendingBackup(activity);
			} else {
				activity.uploadBackup();
			}
		}
	}
}
