package com.caldavex.listeners;

import android.view.View;

/**
 * The form's Add button runs the same save path as the Save menu item.
 */
final class UserSaveClickListener implements View.OnClickListener {
 UserSaveClickListener (UserDetailFragment frag) {
	 fragment = frag;
 }

 final UserDetailFragment fragment;

 @Override
 public final void onClick(View v) {
	 fragment.saveUser();
 }
}
