/*
 * Holds a user row's views and its User; the row's menu listener fetches it from the row's tag.
 */
package com.caldavex.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavex.model.User;

final class UserItemHolder {
	ImageView avatar;
	TextView detail;
	ImageButton menuButton;
	TextView name;
	Boolean selected;
	User user;
}
