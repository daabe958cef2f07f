/*
 * After a group collapses, records which groups are still expanded in the owner's expandedStates,
 * so loadGroups can restore them after a reload.
 */
package com.caldavex.listeners;

import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener{
	final GroupScheduleFragment owner;
	
	GroupCollapseListener(GroupScheduleFragment owner){
		this.owner=owner;
	}
	public final void onGroupCollapse(int groupPosition) {
		owner.expandedStates=new boolean[owner.groupAdapter.getGroupCount()];
		for (int i = 0; i < owner.expandedStates.length; i++) {
			owner.expandedStates[i]=owner.groupList.isGroupExpanded(i);
		}
	}
}
