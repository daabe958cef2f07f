/*
 * Renders a list of Vaccination entries as schedule rows, grouped under month-and-year headers.
 * getView reuses recycled rows through a ScheduleItemHolder kept as the view's tag, then fills in
 * the header, vaccine name, dose label, status icon and weekday-plus-date text. The header check
 * compares each entry only with the one before it, so each month appears once only if the list is
 * ordered by date.
 */
package com.caldavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavex.common.AppUtils;
import com.caldavex.model.Vaccination;
import com.caldavex.vaccinationbook.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class InjectionScheduleAdapter extends ArrayAdapter {
	Context context;
	/**
	 * This is the same list handed to the superclass, and getView reads entries from it by
	 * position, so every item must be a Vaccination.
	 */
	ArrayList items;

	public InjectionScheduleAdapter(Context context, ArrayList items) {
		super(context, R.layout.item_user_schedule, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ScheduleItemHolder holder;
		// A fresh row is inflated and its child views are looked up once; recycled rows get them
		// back from the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_user_schedule, parent, false);
			holder = new ScheduleItemHolder();
			holder.sectionHeader = ((LinearLayout) convertView.findViewById(R.id.dateSectionHeaderView));
			holder.group = ((TextView) convertView.findViewById(R.id.lblGroup));
			holder.vaccineName = ((TextView) convertView.findViewById(R.id.lblVaccineName));
			holder.injectionDate = ((TextView) convertView.findViewById(R.id.lblInjectionDate));
			holder.doseNumber = ((TextView) convertView.findViewById(R.id.lblInjectionNumber));
			holder.sectionHeader = ((LinearLayout) convertView.findViewById(R.id.dateSectionHeaderView));
			holder.checkIcon = ((ImageView) convertView.findViewById(R.id.imgCheck));
			convertView.setTag(holder);
		} else {
			holder = (ScheduleItemHolder) convertView.getTag();
		}
		Vaccination v = ((Vaccination) items.get(position));
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		calendar1.setTime(v.getDate());
		// A month header is shown only for the first entry of each month
		if (position == 0) {
			holder.sectionHeader.setVisibility(View.VISIBLE);
			holder.group.setText(AppUtils.formatMonthYear(calendar1.getTime()));
		} else {
			// Example: if the previous entry is dated 20 March 2024 and this one 3 March 2024, the
			// year and month match and the header is hidden; an April entry after a March one
			// shows a new header.
			calendar2.setTime(((Vaccination) items.get(position - 1)).getDate());
			if (calendar2.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR) && calendar2.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH)) {
				holder.sectionHeader.setVisibility(View.GONE);
			} else {
				holder.sectionHeader.setVisibility(View.VISIBLE);
				holder.group.setText(AppUtils.formatMonthYear(calendar1.getTime()));
			}
		}

		holder.vaccineName.setText(v.getLocalizedName());
		holder.doseNumber.setText(AppUtils.getResString(context, R.string.str_dose) + " " + v.getInjectionNumber());
		if (v.isDone()) {
			holder.checkIcon.setImageResource(R.drawable.ic_check);
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else if (!v.isDone() && v.getDate().compareTo(AppUtils.today()) < 0) {
			holder.checkIcon.setImageResource(R.drawable.ic_disable);
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}

		if (v.getDate() != null) {
			// The weekday name follows the app's locale, so a Tuesday date gives "Tuesday - "
			// followed by the formatted date.
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE", AppUtils.locale);
			String dayOfWeek = sdf.format(v.getDate());
			holder.injectionDate.setText(dayOfWeek + " - " + AppUtils.formatDate(v.getDate()));
		}

		return convertView;
	}
}
