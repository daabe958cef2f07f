/*
 * Holds the child views of one schedule row, so a recycled row needs no repeated view lookups.
 */
package com.caldavex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ScheduleItemHolder {
	ImageView checkIcon;
	TextView doseNumber;
	TextView group;
	TextView injectionDate;
	LinearLayout sectionHeader;
	TextView vaccineName;
}
