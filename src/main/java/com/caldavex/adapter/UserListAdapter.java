/*
 * Binds each User to an item_user row, keeping its views in a UserItemHolder stored as the row's
 * tag. The static helpers read the user from selectedHolder. They set AppPreferences state, either
 * the static mode and user fields or the "selected_userid" setting, and then ask MainActivity to
 * show a fragment on its current tab. That means the context must be a MainActivity.
 */
package com.caldavex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.common.FormMode;
import com.caldavex.layout.MainActivity;
import com.caldavex.listeners.RegisterVaccineFragment;
import com.caldavex.listeners.UserDetailFragment;
import com.caldavex.model.User;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

/**
 * The children's rows, each with a menu to edit the child, change its vaccines or delete it. The
 * menu acts on the row in selectedHolder.
 */
public final class UserListAdapter extends ArrayAdapter {
	Context context;
	ArrayList items;
	/**
	 * showDeleteDialog, editUser and showSchedule all dereference this, so it must be set before
	 * any of them runs.
	 */
	UserItemHolder selectedHolder;

	public UserListAdapter(Context context, ArrayList items) {
		super(context, R.layout.item_user, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		UserItemHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_user, parent, false);
			holder = new UserItemHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.imgAvatar);
			holder.name = (TextView) convertView.findViewById(R.id.lblName);
			holder.detail = (TextView) convertView.findViewById(R.id.lblBirthday);
			holder.menuButton = (ImageButton) convertView.findViewById(R.id.btnMenu);
			// The listener is made once per inflated row and holds the adapter rather than a row,
			// so a recycled row needs no new listener.
			holder.menuButton.setOnClickListener(new UserMenuClickListener(this));
			convertView.setTag(holder);
		} else {
			// A recycled row already has its holder and listener.
			holder = (UserItemHolder) convertView.getTag();
		}
		// Rebound on every call, so after recycling the holder points at the user now shown.
		holder.user = (User) items.get(position);
		holder.name.setText(holder.user.getName());
		holder.detail.setText(AppUtils.formatDate(holder.user.getBirthday()));
		// Stored avatar bytes take precedence. Without them, a boy or girl placeholder is chosen
		// from isBoy.
		if (holder.user.getAvatar() != null) {
			holder.avatar.setImageBitmap(AppUtils.toBitmap(holder.user.getAvatar()));
		} else {
			holder.avatar.setImageResource(holder.user.isBoy() ? R.drawable.ic_boy : R.drawable.ic_girl);
		}
		return convertView;
	}

	/**
	 * Both buttons get listeners holding this adapter, so they can act on the same selectedHolder.
	 */
	final void showDeleteDialog() {
		new AlertDialog.Builder(context)
				.setTitle(selectedHolder.user.getName())
				.setMessage(AppUtils.getResString(context, R.string.str_delete_user_confirm))
				.setPositiveButton(R.string.str_yes, new DeleteUserConfirmListener(this))
				.setNegativeButton(R.string.str_cancel, new CancelClickListener(this))
				.show();
	}

	static void editUser(UserListAdapter adapter) {
		// Static fields, not fragment arguments, carry the mode and user, and both are set before
		// the fragment is shown.
		AppPreferences.mode = FormMode.EDIT;
		AppPreferences.user = adapter.selectedHolder.user;
		// Throws ClassCastException if the adapter was built with any other context.
		MainActivity activity = (MainActivity) adapter.context;
		activity.showDetail(activity.getCurrentTab(), new UserDetailFragment(), true, true, false);
	}

	/**
	 * Opens the registration of the row's child, which returns here on save.
	 */
	static void showSchedule(UserListAdapter adapter) {
		// This is the same key that GroupListAdapter reads for its dose queries.
		AppPreferences.getInstance().setInt("selected_userid", adapter.selectedHolder.user.getId());
		RegisterVaccineFragment registerFragment = new RegisterVaccineFragment();
		registerFragment.homeAsUp = true;
		MainActivity activity = (MainActivity) adapter.context;
		activity.showDetail(activity.getCurrentTab(), registerFragment, true, true, true);
	}

	/**
	 * With no child left, the form opens in first-add mode, as on a first start.
	 */
	static void onAllUsersDeleted(UserListAdapter adapter) {
		// ADD mode with the "isFirstAdd" flag set to true in a Bundle.
		AppPreferences.mode = FormMode.ADD;
		UserDetailFragment addFragment = new UserDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFirstAdd", true);
		addFragment.a(bundle);
		MainActivity activity = (MainActivity) adapter.context;
		activity.showDetail(activity.getCurrentTab(), addFragment, true, true, false);
	}
}
