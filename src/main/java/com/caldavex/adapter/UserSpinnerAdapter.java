/*
 * Uses the framework's spinner item and dropdown TextViews, whose text ArrayAdapter takes from
 * each entry's toString, the child's name. A left compound drawable is then added to each.
 * getPositionOfUser maps a child id back to a spinner position.
 */
package com.caldavex.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldavex.common.AppUtils;
import com.caldavex.injectionbook.UserSpinnerEntry;
import com.caldavex.vaccinationbook.R;

import java.util.List;

/**
 * The children in the action bar's spinner, each with its avatar or the boy or girl placeholder.
 */
public final class UserSpinnerAdapter extends ArrayAdapter<UserSpinnerEntry> {

	public UserSpinnerAdapter(Context context, List<UserSpinnerEntry> items) {
		super(context, android.R.layout.simple_spinner_item, items);
		// The open list uses a different layout from the closed spinner, and both pass through
		// withAvatar.
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// super does the inflating, recycling and text, and withAvatar only adds the icon.
		return withAvatar(position, super.getView(position, convertView, parent));
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		return withAvatar(position, super.getDropDownView(position, convertView, parent));
	}

	private View withAvatar(int position, View view) {
		UserSpinnerEntry entry = getItem(position);
		// The cast holds because both simple spinner layouts are a single TextView.
		TextView text = (TextView) view;
		if (entry.getAvatar() != null) {
			text.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getContext().getResources(),
					AppUtils.toBitmap(entry.getAvatar())), null, null, null);
		} else {
			// Zeros leave the top, right and bottom drawables empty.
			text.setCompoundDrawablesWithIntrinsicBounds(entry.isBoy() ? R.drawable.ic_boy : R.drawable.ic_girl, 0, 0, 0);
		}
		return view;
	}

	/**
	 * The position of the child with this id, or the first child when none has it.
	 */
	public final int getPositionOfUser(int userId) {
		// A linear scan, so with duplicate ids the first match wins.
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).getId() == userId) {
				return i;
			}
		}
		// Also returned when there are no entries at all.
		return 0;
	}
}
