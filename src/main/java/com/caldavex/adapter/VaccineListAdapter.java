/*
 * Shows each InjectionSchedule in a two-line row, with the localized name on the first line and on
 * the second the due age from str_age_in_months formatted with getMonth.
 */
package com.caldavex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldavex.common.AppUtils;
import com.caldavex.model.InjectionSchedule;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

/**
 * The region's schedule: each dose's disease and the age in months it is due at.
 */
public final class VaccineListAdapter extends ArrayAdapter {

	public VaccineListAdapter(Context context, ArrayList items) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// super inflates or reuses the row and fills text1 with the item's toString, which the
		// next line replaces.
		View view = super.getView(position, convertView, parent);
		InjectionSchedule schedule = (InjectionSchedule) getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(schedule.getLocalizedName());
		((TextView) view.findViewById(android.R.id.text2)).setText(
				String.format(AppUtils.getResString(getContext(), R.string.str_age_in_months), schedule.getMonth()));
		return view;
	}
}
