/*
 * Handles a tap on a child row of the grouped schedule list by opening the injection detail screen
 * for that row's dose.
 */
package com.caldavex.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.ItemViewHolder;
import com.caldavex.layout.MainActivity;

final class GroupChildClickListener implements ExpandableListView.OnChildClickListener{
	final GroupScheduleFragment owner;
	
	GroupChildClickListener(GroupScheduleFragment owner){
		this.owner=owner;
	}
	public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		try{
			// Stores the tagged row's dose in AppPreferences.injection, the shared field
			// InjectionDetailFragment reads in initViews, so it must be set before showDetail
			// runs.
			AppPreferences.injection =((ItemViewHolder)view.getTag()).injection;

			MainActivity activity=(MainActivity)owner.d();
			activity.showDetail(activity.getCurrentTab(), new InjectionDetailFragment(),
				true, true, false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		 return false;
	}
}
