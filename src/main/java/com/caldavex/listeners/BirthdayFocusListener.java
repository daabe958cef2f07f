/*
 * Focus handler for the birthday input that opens the same date picker when the field gains focus.
 * Losing focus does nothing.
 */
package com.caldavex.listeners;

import android.view.View;

final class BirthdayFocusListener implements View.OnFocusChangeListener {
 BirthdayFocusListener (UserDetailFragment frag) {
	 fragment = frag;
 }
 final UserDetailFragment fragment;
 
 @Override
 public final void onFocusChange(View birthdayInput, boolean hasFocus){
		if(hasFocus) fragment.showBirthdayPicker();
	}
 
}
