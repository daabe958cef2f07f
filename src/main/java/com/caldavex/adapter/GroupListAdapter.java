/*
 * Backs an expandable list whose groups are Disease rows and whose children are the Vaccination
 * rows that UserScheduleDao returns for the child id stored under "selected_userid". Each group's
 * doses are fetched the first time the list asks for that group, then cached by group position in
 * the doses array. A cached group keeps the doses read under the id stored at that time. Child
 * rows are built by InjectionScheduleAdapter and tagged with an ItemViewHolder that carries the
 * dose.
 */
package com.caldavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.ItemViewHolder;
import com.caldavex.dao.UserScheduleDao;
import com.caldavex.model.Disease;
import com.caldavex.model.Vaccination;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

/**
 * The selected child's registered diseases, each with its doses as children. Null groups give an
 * empty list.
 */
public final class GroupListAdapter extends BaseExpandableListAdapter {
	private final Context context;
	/**
	 * Never null after construction. Positions here match slots in doses one to one.
	 */
	private final ArrayList groups;
	/** Each group's doses, read when the list first asks for them. */
	private final ArrayList[] doses;
	private UserScheduleDao scheduleDb;

	public GroupListAdapter(Context context, ArrayList groups) {
		this.context = context;
		this.groups = groups == null ? new ArrayList() : groups;
		// One slot per group, fixed at construction, so the size of groups must not change while
		// this adapter is in use.
		doses = new ArrayList[this.groups.size()];
		scheduleDb = new UserScheduleDao(context);
		// The DAO's queries need an open database, and doses() may run at any later list request.
		scheduleDb.open();
	}

	private ArrayList doses(int groupPosition) {
		// A null slot means not read yet. An empty result is stored as an empty list, so it is not
		// queried again.
		if (doses[groupPosition] == null) {
			doses[groupPosition] = scheduleDb.getInjectionsBySick(AppPreferences.getInstance().getInt("selected_userid"),
					((Disease) groups.get(groupPosition)).getSickId());
		}
		return doses[groupPosition];
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		// Asking for a count is what first triggers the query for that group.
		return doses(groupPosition).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return doses(groupPosition).get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		// Ids are only positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		// The label is the localized name plus the group's count in parentheses, so a count of 3
		// ends in " (3)".
		Disease disease = (Disease) groups.get(groupPosition);
		((TextView) convertView).setText(disease.getLocalizedName() + " (" + disease.getCount() + ")");
		return convertView;
	}

	/**
	 * A dose row as the book's other pages show it, under its month, tagged with its dose.
	 */
	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// A new InjectionScheduleAdapter is made over this group's doses and passed a null
		// convertView, so it inflates the row itself and the list's recycled view is not used.
		View view = new InjectionScheduleAdapter(context, doses(groupPosition)).getView(childPosition, null, parent);
		ItemViewHolder holder = new ItemViewHolder();
		// The tag lets code that only holds the row view find the dose it shows.
		holder.injection = (Vaccination) getChild(groupPosition, childPosition);
		view.setTag(holder);
		return view;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
