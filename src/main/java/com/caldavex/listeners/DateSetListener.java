package com.caldavex.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.caldavex.common.AppUtils;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
 DateSetListener (UserDetailFragment frag) {
	 fragment = frag;
 }

 final UserDetailFragment fragment;

 @Override
 public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	 // Only the date fields change; the calendar keeps its time of day.
	 fragment.calendar.set(year, monthOfYear, dayOfMonth);
	 fragment.birthday = fragment.calendar.getTime();
	 fragment.birthdayInput.setText(AppUtils.formatDate(fragment.birthday));
 }
}
