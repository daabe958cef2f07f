/*
 * Applies a date picked in the injection date dialog. It stores the date in the owner's
 * injectionDate, shows it formatted in the date field, then recomputes the next due date for the
 * new date.
 */
package com.caldavex.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.caldavex.common.AppUtils;

final class InjectionDateSetListener implements DatePickerDialog.OnDateSetListener{
	final InjectionDetailFragment owner;
	
	InjectionDateSetListener(InjectionDetailFragment owner){
		this.owner=owner;
	}
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		
		owner.calendar.set(year, monthOfYear, dayOfMonth);
		
		owner.injectionDate=owner.calendar.getTime();
		owner.injectionDateEdit.setText(AppUtils.formatDate(owner.injectionDate));
		owner.updateNextDateVisibility(owner.injectedCheckBox.isChecked(), false);
	}
	
}
