/*
 * Click handler for the birthday input that opens the fragment's birthday DatePickerDialog.
 * UserDetailFragment attaches it in initViews.
 */
package com.caldavex.listeners;

import android.view.View;

final class BirthdayClickListener implements View.OnClickListener {
 BirthdayClickListener (UserDetailFragment frag) {
	 fragment = frag;
 }
 final UserDetailFragment fragment;
	 
 @Override
 public final void onClick(View v) {
	 fragment.showBirthdayPicker();
 }
}
