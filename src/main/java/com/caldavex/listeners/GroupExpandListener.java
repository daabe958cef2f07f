/*
 * Refreshes the owner's expandedStates record when a group expands, unless resetExpanded is false.
 * loadGroups clears that flag before each expansion it makes itself, and this call sets it back to
 * true.
 */
package com.caldavex.listeners;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener{
	final GroupScheduleFragment owner;
	
	GroupExpandListener(GroupScheduleFragment owner){
		this.owner=owner;
	}
	public final void onGroupExpand(int groupPosition) {
		if(owner.resetExpanded){
			owner.expandedStates=new boolean[owner.groupAdapter.getGroupCount()];
			for (int i = 0; i < owner.expandedStates.length; i++) {
				owner.expandedStates[i]=owner.groupList.isGroupExpanded(i);
			}
		}
		owner.resetExpanded=true;
	}
}
