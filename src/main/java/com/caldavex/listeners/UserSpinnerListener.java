/*
 * Handles a user picked in the action bar spinner. It saves the user's id as selected_userid,
 * opens any pending reminder dose once, then reloads the current page for that user using the
 * current selectedType.
 */
package com.caldavex.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.ListFilter;
import com.caldavex.injectionbook.UserSpinnerEntry;
import com.caldavex.layout.MainActivity;

final class UserSpinnerListener implements AdapterView.OnItemSelectedListener{
	final ScheduleTabsFragment owner;
	
	UserSpinnerListener(ScheduleTabsFragment owner){
		this.owner=owner;
	}
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The stored value is the entry's user id, not the spinner position; ScheduleTabsFragment
		// maps it back to a position when it rebuilds the spinner.
		UserSpinnerEntry selectedUser = (UserSpinnerEntry) parent.getItemAtPosition(position);
		owner.appState.setInt("selected_userid", selectedUser.getId());

		// A dose opened from a reminder shows its detail screen once. The flag is then cleared, so
		// later selections do not reopen it.
		if(AppPreferences.openInjection){
			MainActivity activity=(MainActivity)owner.d();
			activity.showDetail(activity.getCurrentTab(), new InjectionDetailFragment(), true, true, false);
			AppPreferences.openInjection=false;
		}

		// Same page reload as the page-change listener, reading the id back from appState.
		if(owner.selectedType!=ListFilter.GROUP){
			((UserScheduleFragment)owner.pagerAdapter.a(owner.selectedType.getValue())).
			loadSchedule(owner.appState.getInt("selected_userid"), owner.selectedType);
		}
		else{
			((GroupScheduleFragment)owner.pagerAdapter.a(owner.selectedType.getValue())).
			loadGroups(owner.appState.getInt("selected_userid"));
		}

	}
	
	public final void onNothingSelected(AdapterView parent) {
		
	}
}
