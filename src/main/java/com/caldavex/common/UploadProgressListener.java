/*
 * Forwards each progress callback's byte count to the owning upload task through reportProgress.
 */
package com.caldavex.common;

final class UploadProgressListener extends com.dropbox.client2.i {
	final DropboxUploadTask task;
	
	UploadProgressListener(DropboxUploadTask task) {
		this.task = task;
	}
	
	@Override
	public void a(long bytes) {
		task.reportProgress(bytes);
	}
}
