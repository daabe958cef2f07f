/*
 * Plain holder for one list row's views and the Vaccination shown in it, with public fields and no
 * behavior.
 */
package com.caldavex.common;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldavex.model.Vaccination;

public final class ItemViewHolder {
	public Vaccination injection;
	public LinearLayout container;
	public TextView name;
	public TextView date;
	public TextView dose;
	public ImageView icon;
}
