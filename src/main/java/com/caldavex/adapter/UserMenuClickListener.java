/*
 * Opens the per-user popup menu for a row's menu button and wires its items to
 * UserMenuItemClickListener.
 */
package com.caldavex.adapter;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.caldavex.vaccinationbook.R;

final class UserMenuClickListener implements View.OnClickListener {
	final UserListAdapter	adapter;

	UserMenuClickListener(UserListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The row's holder is recorded as the adapter's selection before the menu shows, because
		// the menu actions read it. The button's direct parent must carry that tag.
		adapter.selectedHolder = (UserItemHolder) ((View) v.getParent()).getTag();
		PopupMenu popup = new PopupMenu(adapter.context, v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.popup, popup.getMenu());
		popup.setOnMenuItemClickListener(new UserMenuItemClickListener(this));
		popup.show();
	}
}
