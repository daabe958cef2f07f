/*
 * Routes a popup menu choice to the adapter. Delete opens its confirmation dialog, while the
 * schedule and edit choices call the adapter's static helpers.
 */
package com.caldavex.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.caldavex.vaccinationbook.R;

final class UserMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	final UserMenuClickListener	listener;

	UserMenuItemClickListener(UserMenuClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.mnuDeleteUser: {
			listener.adapter.showDeleteDialog();
			break;
		}
		case R.id.mnuChangeSchedule: {
			UserListAdapter.showSchedule(listener.adapter);
			break;
		}
		case R.id.mnuEditUser: {
			UserListAdapter.editUser(listener.adapter);
			break;
		}
		default:
			break;
		}
		// Every item, including ids not matched above, is reported as handled.
		return true;
	}
}
