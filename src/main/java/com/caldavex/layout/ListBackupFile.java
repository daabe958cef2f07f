package com.caldavex.layout;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the backups in the Dropbox folder; a tapped one is restored over the database.
 */
public class ListBackupFile extends Activity {
	ArrayList backupFiles;
	ListView backupList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backupList = new ListView(this);
		backupList.setOnItemClickListener(new BackupFileItemClickListener(this));
		setContentView(backupList);
		new FileTransferTask(this, this, "/VaccinationBook/", null).execute();
	}

	final void showFileList() {
		backupList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, backupFiles));
	}
}
