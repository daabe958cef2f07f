/*
 * Close button handler that goes back through UserDetailFragment.navigateBack, which on a first
 * add also calls goBack on MainActivity.
 */
package com.caldavex.listeners;

import android.view.View;

final class UserCloseClickListener implements View.OnClickListener {
 UserCloseClickListener (UserDetailFragment frag) {
	 fragment = frag;
 }
 final UserDetailFragment fragment;
 
 @Override
 public final void onClick(View v) {
	 fragment.navigateBack();
 } 
 
}
