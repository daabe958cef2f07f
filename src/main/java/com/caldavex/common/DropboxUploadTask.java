/*
 * Uploads one local file on a background thread and reports the outcome as a toast. The
 * constructor shows a progress dialog at once on the calling thread. doInBackground then runs
 * runUpload off the UI thread, and onPostExecute, back on the UI thread, dismisses the dialog and
 * shows the completion text or errorMessage. runUpload needs AppPreferences.dropboxApi to be set
 * before execute, and it maps each caught exception type to a message in errorMessage.
 */
package com.caldavex.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dropbox.client2.a.k;
import com.caldavex.vaccinationbook.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class DropboxUploadTask extends AsyncTask<Void, Long, Boolean> {
	private final ProgressDialog progressDialog;
	
	private com.dropbox.client2.h client;
	private Context context;
	private String remoteDir;
	private File file;
	private String errorMessage;
	
	public DropboxUploadTask(Context context, String remoteDir, File file) {
		this.context = context.getApplicationContext();
		this.remoteDir = remoteDir;
		this.file = file;
		
		// The dialog uses the caller's context rather than the stored application context, because
		// a dialog needs an Activity window.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(AppUtils.getResString(this.context, R.string.str_uploading));
		progressDialog.show();
	}
	
	@Override
	protected Boolean doInBackground(Void... unused) {
		return runUpload();
	}
	
	@Override
	protected void onPostExecute(Boolean success) {
		progressDialog.dismiss();
		
		// errorMessage stays null when no request object is returned.
		if (success) {
			AppUtils.showToastRes(context, R.string.str_backup_dropbox_complete);
		} else {
			AppUtils.showToastText(context, errorMessage);
		}
	}
	
	// Lets the progress listener publish progress, which AsyncTask only exposes to subclasses
	void reportProgress(long bytes) {
		publishProgress(bytes);
	}
	
	private Boolean runUpload() {
		try {
			FileInputStream inputStream = new FileInputStream(file);
			try {
				// The remote path is plain concatenation, so remoteDir must end with a separator:
				// "/backup/" plus "a.db" gives "/backup/a.db".
				String dropboxUrl = remoteDir + file.getName();
				client = AppPreferences.dropboxApi.a(dropboxUrl, inputStream, file.length(), new UploadProgressListener(this));
				if (client != null) {
					client.a();
					return true;
				}
			} finally {
				// Closes the stream on success, on a null result and when an exception is thrown.
				inputStream.close();
			}
		} catch (k e) {
			errorMessage = AppUtils.getResString(context, R.string.str_DropboxUnlinkedException);
		} catch (com.dropbox.client2.a.b e) {
			errorMessage = AppUtils.getResString(context, R.string.str_DropboxFileSizeException);
		} catch (com.dropbox.client2.a.f e) {
			errorMessage = AppUtils.getResString(context, R.string.str_DropboxPartialFileException);
		} catch (com.dropbox.client2.a.i e) {
			// Prefers the first message string of this exception and falls back to the second when
			// the first is null.
			errorMessage = e.a.b;
			if (errorMessage == null) {
				errorMessage = e.a.a;
			}
		} catch (com.dropbox.client2.a.c e) {
			errorMessage = AppUtils.getResString(context, R.string.strNetworkError);
		} catch (com.dropbox.client2.a.e e) {
			errorMessage = AppUtils.getResString(context, R.string.str_backup_error);
		} catch (com.dropbox.client2.a.a_2 e) {
			errorMessage = AppUtils.getResString(context, R.string.str_backup_error);
		} catch (IOException e) {
			errorMessage = AppUtils.getResString(context, R.string.str_backup_error);
		}
		
		return false;
	}
}
