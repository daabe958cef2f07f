/*
 * Page-change handler for the schedule pager. On a new page it selects the matching tab, updates
 * selectedType and the saved tab index, opens any pending reminder dose, and reloads that page for
 * the saved user.
 */
package com.caldavex.listeners;

import android.support.v4.view.bx;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.ListFilter;
import com.caldavex.layout.MainActivity;

final class TabPageChangeListener implements bx{
	private final ScheduleTabsFragment owner;
	
	TabPageChangeListener(ScheduleTabsFragment owner){
		this.owner=owner;
	}
	@Override
	public final void a(int position, float offset) {
		
	}

	@Override
	public final void a(int position) {
		// When swiping between pages, select the
		// corresponding tab.
		owner.actionBar.setSelectedNavigationItem(position);

		// Positions 0, 1 and 2 map to NEW, RECENT and GROUP; any other position keeps the previous
		// filter but is still saved as the tab id.
		switch(position){
		case 0:
			owner.selectedType=ListFilter.NEW;
			break;
		case 1:
			owner.selectedType=ListFilter.RECENT;
			break;
		case 2:
			owner.selectedType=ListFilter.GROUP;
			break;
		}
		owner.appState.setInt("selected_tabid", position);

		// A dose opened from a reminder shows its detail screen once, then the flag is cleared.
		if(AppPreferences.openInjection){
			MainActivity activity=(MainActivity)owner.d();
			activity.showDetail(activity.getCurrentTab(), new InjectionDetailFragment(), true, true, false);
			AppPreferences.openInjection=false;
		}

		// GROUP pages reload their groups; other pages reload the schedule filtered by
		// selectedType.
		if(owner.selectedType!=ListFilter.GROUP){
			((UserScheduleFragment)owner.pagerAdapter.a(owner.selectedType.getValue())).
				loadSchedule(owner.appState.getInt("selected_userid"),
								owner.selectedType);
		}
		else{
			((GroupScheduleFragment)owner.pagerAdapter.a(owner.selectedType.getValue())).
				loadGroups(owner.appState.getInt("selected_userid"));
		}
	}

	@Override
	public final void b(int state) {

	}
}
