/*
 * Handles a dialog button by cancelling the dialog, whichever button was pressed; no adapter data
 * is changed.
 */
package com.caldavex.adapter;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final UserListAdapter	adapter;

	CancelClickListener(UserListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
