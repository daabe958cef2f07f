/*
 * Carries out a confirmed deletion of the user in the adapter's selected holder. It cancels that
 * user's reminders, deletes the row through a UserDao, then removes the user from the adapter's
 * list and redraws it.
 */
package com.caldavex.adapter;

import android.content.DialogInterface;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.dao.UserDao;

final class DeleteUserConfirmListener implements DialogInterface.OnClickListener {
	final UserListAdapter	adapter;

	DeleteUserConfirmListener(UserListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppUtils.cancelAllReminders(adapter.context, adapter.selectedHolder.user.getId());
		UserDao dao = new UserDao(adapter.context);
		dao.open();

		dao.deleteUser(adapter.selectedHolder.user);
		dao.close();
		this.adapter.items.remove(this.adapter.selectedHolder.user);
		this.adapter.notifyDataSetChanged();
		// Emptying the list sets the shared no-users flag before the adapter's all-deleted hook
		// runs.
		if (this.adapter.items.size() == 0) {
			AppPreferences.noUsers = true;
			UserListAdapter.onAllUsersDeleted(this.adapter);
		}
	}
}
