/*
 * Tapping a user row stores that user's id under "selected_userid" and switches MainActivity's tab
 * host to tab 1, where screens that read that key pick it up.
 */
package com.caldavex.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.caldavex.layout.MainActivity;
import com.caldavex.model.User;

final class UserItemClickListener implements AdapterView.OnItemClickListener {
	 UserItemClickListener (UserListFragment frag) {
		 fragment = frag;
	 }
	 final UserListFragment fragment;
	 @Override
	 public final void onItemClick (AdapterView adapterview, 
			 View view, 
			 int i, 
			 long l) {
			try {
				// The row position indexes the list's adapter. A failed cast or lookup reaches the
				// catch and is only printed.
				User user = (User)fragment.userList.getAdapter().getItem (i);
				fragment.appState.setInt("selected_userid", user.getId());
				MainActivity mainActivity = ((MainActivity)fragment.d());
				mainActivity.tabHost.setCurrentTab(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}
