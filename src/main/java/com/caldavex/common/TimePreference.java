/*
 * A preference that edits a time of day in a TimePicker dialog and stores it as the "H:M" string
 * that AppUtils.parseHour and parseMinute read. hour and minute mirror the stored value.
 * onSetInitialValue loads them, onBindDialogView pushes them into the picker made by
 * onCreateDialogView, and a positive close reads them back and persists them. getSummary formats
 * them for display.
 */
package com.caldavex.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.caldavex.vaccinationbook.R;

import java.util.Calendar;
import java.util.Date;

public class TimePreference extends DialogPreference {
	private int hour = 0;
	private int minute = 0;
	private TimePicker picker = null;
	
	public TimePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPositiveButtonText(AppUtils.getResString(context, R.string.str_yes));
		setNegativeButtonText(AppUtils.getResString(context, R.string.str_cancel));
	}
	
	@Override
	public CharSequence getSummary() {
		// Get time
		Calendar calendar = Calendar.getInstance();
		// The date fields are fixed and never shown. Only hour and minute reach the output, which
		// follows the device's 12- or 24-hour setting.
		calendar.set(1, 2, 5, hour, minute);
		
		// Get user's time format
		java.text.DateFormat timeFormat = DateFormat.getTimeFormat(getContext());
				
		// Convert time picker value to this format
		return timeFormat.format(new Date(calendar.getTimeInMillis()));
	}
	
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
	}
	
	@Override
	protected View onCreateDialogView() {
		picker = new TimePicker(getContext());
		return(picker);
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		
		if (positiveResult) {
			// Get time from time picker
			hour = picker.getCurrentHour();
			// Values are not zero-padded: 8:05 is saved as "8:5", which still parses back to 8 and
			// 5.
			minute = picker.getCurrentMinute();
			
			// Generate value to save
			String value = String.valueOf(hour) + ":" + String.valueOf(minute);
			
			// Save this value
			if (callChangeListener(value)) {
				// A listener returning false blocks persisting, but hour and minute have already
				// changed above.
				persistString(value);
			}
		}
	}
	
	@Override
	protected Object onGetDefaultValue(TypedArray a,int index) {
		return(a.getString(index));
	}
	
	@Override
	protected void onSetInitialValue(boolean restoreValue,Object defaultValue) {
		// Save default value
		
		String value;
		
		if (restoreValue) {
			// Restore existing state
			if (defaultValue==null) {
				// With no declared default, a missing stored value falls back to "08:00".
				value = getPersistedString("08:00");
			} else {
				value = getPersistedString(defaultValue.toString());
			}
		}
		else {
			// Set default state from attribute
			value = defaultValue.toString();
			if (callChangeListener(value)) {
				persistString(value);
			}
		}
		
		// The value must hold integers on both sides of a colon, or parsing throws.
		hour = Integer.parseInt(value.split(":")[0]);
		minute = Integer.parseInt(value.split(":")[1]);
	}
}
