/*
 * Applies a date chosen in the next-dose dialog. It stores the date in nextInjectionDate, which
 * saveInjection later uses to reschedule follow-ups, and shows it formatted, without recomputing
 * anything.
 */
package com.caldavex.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.caldavex.common.AppUtils;

final class NextDateSetListener implements DatePickerDialog.OnDateSetListener{
	final InjectionDetailFragment owner;
	
	NextDateSetListener(InjectionDetailFragment owner){
		this.owner=owner;
	}
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		
		owner.calendar.set(year, monthOfYear, dayOfMonth);
		
		owner.nextInjectionDate=owner.calendar.getTime();
		owner.nextDateEdit.setText(AppUtils.formatDate(owner.nextInjectionDate));
	}
	
}
