/*
 * AsyncTask with two modes, chosen by whether an entry was passed in. In list mode it reads an
 * entry for remotePath and copies that entry's list into listBackupActivity.backupFiles for
 * showFileList. In restore mode it writes the remote data into a side file and then renames that
 * file over the app database. The constructor shows a progress dialog straight away, and
 * doInBackground runs transferFile on a worker thread. onPostExecute then dismisses the dialog and
 * shows either the list or a toast.
 */
package com.caldavex.layout;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.vaccinationbook.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

final class FileTransferTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * Created and shown in the constructor, so the task must be built on the UI thread. It is
	 * dismissed in onPostExecute after both success and failure.
	 */
	private final ProgressDialog progressDialog;
	final ListBackupFile listBackupActivity;
	private Context appContext;
	private File dbFile;
	/**
	 * Null selects list mode. Non-null selects restore mode, and its g field is the name passed to
	 * dropboxApi.a.
	 */
	private com.dropbox.client2.e remoteEntry;
	/**
	 * Read only in list mode; restore mode ignores it.
	 */
	private String remotePath;
	/**
	 * Set on every path that makes transferFile return false, and shown as a toast in
	 * onPostExecute.
	 */
	private String errorMessage;

	public FileTransferTask(ListBackupFile listBackupAct, Context paramContext, String paramString, com.dropbox.client2.e paramDropboxAPI_Entry)
	{
		listBackupActivity = listBackupAct;
	    // The application context is used for strings, the database path and toasts. The dialog
	    // below is given the activity context that was passed in.
	    appContext = paramContext.getApplicationContext();
	    remotePath = paramString;
	    remoteEntry = paramDropboxAPI_Entry;

	    progressDialog = new ProgressDialog(paramContext);
	    if (remoteEntry == null)
	      progressDialog.setMessage(AppUtils.getResString(appContext, R.string.str_loading_file));
	    else
	      progressDialog.setMessage(AppUtils.getResString(appContext, R.string.str_restoring));

	    progressDialog.show();
	}

	private Boolean transferFile()
	{
	    try{
		      if (remoteEntry == null)
		      {
		    	com.dropbox.client2.e localDropboxAPI_Entry = AppPreferences.dropboxApi.a(remotePath);
		        // Both the d flag and a non-null o must hold. Anything else is reported as a file
		        // or empty directory, and the list screen closes.
		        if ((localDropboxAPI_Entry.d) && (localDropboxAPI_Entry.o != null)){
		        	listBackupActivity.backupFiles = (ArrayList)localDropboxAPI_Entry.o;
			        // An empty list also counts as failure and gets its own folder-empty message,
			        // so the list screen closes instead of showing nothing.
			        if (listBackupActivity.backupFiles.size() == 0) {
			        	errorMessage = AppUtils.getResString(appContext, R.string.str_folder_empty);
			            return Boolean.valueOf(false);
			        }
			    }else{
			    	errorMessage = "File or empty directory";
			        return Boolean.valueOf(false);    	
			    }
		      } else{
		    	 String str = remoteEntry.g; 
		        // The download goes into a file beside the database, which replaces the database
		        // only once the whole file has arrived.
		        dbFile = appContext.getDatabasePath("VaccinationBook.db");
		        // Data goes to VaccinationBook.db.part first, so an exception during the write
		        // leaves the live database file as it was. The stream is closed in finally before
		        // the rename.
		        File partFile = new File(dbFile.getPath() + ".part");
		        FileOutputStream partOutput = new FileOutputStream(partFile);
		        try {
		        	AppPreferences.dropboxApi.a(str, partOutput);
		        } finally {
		        	partOutput.close();
		        }
		        // renameTo reports failure by returning false rather than by throwing, so that
		        // case is turned into the restore error here.
		        if (!partFile.renameTo(dbFile)) {
		        	errorMessage = AppUtils.getResString(appContext, R.string.str_restore_error);
		        	return Boolean.valueOf(false);
		        }
		      }
		      return Boolean.valueOf(true);
		  
		}
		catch (com.dropbox.client2.a.k localUnlinkedException) {
			errorMessage = AppUtils.getResString(appContext, R.string.str_DropboxUnlinkedException);
		} catch (com.dropbox.client2.a.f localCanceledException) {
			errorMessage = "Download canceled";
		} catch (com.dropbox.client2.a.i localDropboxServerException) {
			// Uses the b field of the exception's a object, and falls back to its a field when b
			// is null.
			errorMessage = localDropboxServerException.a.b;
			if (errorMessage == null) {
				errorMessage = localDropboxServerException.a.a;
			}
		} catch (com.dropbox.client2.a.c localDropboxIOException) {
			errorMessage = AppUtils.getResString(appContext, R.string.strNetworkError);
		} catch (com.dropbox.client2.a.e localRestoreException) {
			errorMessage = AppUtils.getResString(appContext, R.string.str_restore_error);
		} catch (com.dropbox.client2.a.a_2 localDropboxException) {
			errorMessage = AppUtils.getResString(appContext, R.string.str_restore_error);
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			errorMessage = AppUtils.getResString(appContext, R.string.str_restore_error);
		}

		// Reached only from the catch blocks, and each of them has set errorMessage.
		return false;
	}

	@Override
	protected final Boolean doInBackground(Void[] params) {
		return transferFile();
	}

	/**
	 * Runs on the UI thread. A successful list fetch keeps the activity open to show the files. A
	 * finished restore or any failure shows a toast and closes the activity.
	 */
	protected final void onPostExecute(Boolean success){
	    progressDialog.dismiss();
	    if (success.booleanValue())
	    {
	      if (remoteEntry == null){
	    	  listBackupActivity.showFileList();
	      } else{
	    	  AppUtils.showToastText(appContext, AppUtils.getResString(appContext, R.string.str_restore_complete));
	    	  listBackupActivity.finish();
	      }
	    }else{
		      AppUtils.showToastText(appContext, errorMessage);
		      listBackupActivity.finish();
	    }
	}
}
