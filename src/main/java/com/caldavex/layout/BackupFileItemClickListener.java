/*
 * Starts a restore when a backup is tapped in ListBackupFile. The tapped adapter item becomes the
 * entry of a FileTransferTask, and a non-null entry puts that task in restore mode.
 */
package com.caldavex.layout;

import android.view.View;
import android.widget.AdapterView;

final class BackupFileItemClickListener implements AdapterView.OnItemClickListener {
    final ListBackupFile listBackupActivity;

    BackupFileItemClickListener(ListBackupFile paramListBackupFile)
    {
    	listBackupActivity = paramListBackupFile;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      try
      {    
        // FileTransferTask reads the /VaccinationBook/ path only in list mode, so it is unused
        // here. A failed cast or a failed start is only logged and gives the user no message.
        new FileTransferTask(listBackupActivity, listBackupActivity, "/VaccinationBook/", (com.dropbox.client2.e)listBackupActivity.backupList.getAdapter().getItem(paramInt)).execute(new Void[0]);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  };
