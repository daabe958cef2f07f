package com.caldavex.listeners;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
 CloseClickListener2 (UserDetailFragment frag) {
	 fragment = frag;
 }
 final UserDetailFragment fragment;
 
 @Override
 public final void onClick(View v) {
	 // Closing goes through navigateBack, so the extra first-add goBack applies here too.
	 fragment.navigateBack();
 } 
 
}
