/*
 * Pager page that lists a user's disease groups in an expandable list and keeps their expanded
 * state across reloads. Its view setup wires the three group listeners and opens a
 * UserScheduleDao, which loadGroups queries and onDestroyView closes. The collapse and expand
 * listeners write expandedStates, and loadGroups replays it onto each new adapter.
 */
package com.caldavex.listeners;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.caldavex.adapter.GroupListAdapter;
import com.caldavex.dao.UserScheduleDao;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

public final class GroupScheduleFragment extends Fragment{
	ExpandableListView groupList;
	private UserScheduleDao scheduleDb;
	private ArrayList groups;
	GroupListAdapter groupAdapter;
	/**
	 * One flag per group, true when expanded; null until a listener records it, and reset to null
	 * after a size mismatch.
	 */
	boolean[] expandedStates;
	boolean resetExpanded=true;
	private ExpandableListView.OnGroupExpandListener groupExpandListener=
		new GroupExpandListener(this);
	private ExpandableListView.OnGroupCollapseListener groupCollapseListener=
		new GroupCollapseListener(this);
	private ExpandableListView.OnChildClickListener childClickListener=
		new GroupChildClickListener(this);

	public final void resetAdapter(){
		if(groupList!=null){
			// Gives the list an adapter built with a null group list, for when no users exist.
			GroupListAdapter adapter = new GroupListAdapter(d(), null);
			groupList.setAdapter(adapter);
		}
	}
	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.activity_view_group_sick_schedule, container, false);	
		groupList = (ExpandableListView) view.findViewById(R.id.lstGroupSick);
		groupList.setOnChildClickListener(childClickListener);
		groupList.setOnGroupExpandListener(groupExpandListener);
		groupList.setOnGroupCollapseListener(groupCollapseListener);

		scheduleDb=new UserScheduleDao(d());
		scheduleDb.open();
		groups=new ArrayList();
		return view;
	}

	// Each view opens its own DAO, which closes with that view.
	@Override
	public void onDestroyView() {
		scheduleDb.close();
		super.onDestroyView();
	}

	public final void loadGroups(int userId){
		groups = scheduleDb.getGroupSicks(userId);
		groupList.setGroupIndicator(null);
		groupAdapter = new GroupListAdapter(d(), groups);
		groupList.setAdapter(groupAdapter);
		if(expandedStates!=null){
			// Flags saved for a different group count cannot map onto these groups, for example 4
			// saved flags against 5 groups, so they are dropped.
			if(groups.size()!=expandedStates.length){
				expandedStates=null;
			}
		}
		if(expandedStates!=null){
			for (int i = 0; i < expandedStates.length; i++) {
				if(expandedStates[i]){
					// Cleared before each expansion so the expand listener leaves the flags being
					// replayed unchanged.
					resetExpanded=false;
					groupList.expandGroup(i);
				}
			}
		}
	}

}
