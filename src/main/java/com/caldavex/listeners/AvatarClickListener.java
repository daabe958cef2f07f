/*
 * Click handler for UserDetailFragment's avatar image. It calls openContextMenu on the clicked
 * view through d(), between two calls that each take that view.
 */
package com.caldavex.listeners;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
 AvatarClickListener (UserDetailFragment frag) {
	 fragment = frag;
 }
 final UserDetailFragment fragment;
	 
	 @Override
	 public final void onClick (View v) {
		 fragment.a(v);
		 fragment.d().openContextMenu(v);
		 UserDetailFragment.b(v);
	} 
}
