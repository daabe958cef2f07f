/*
 * Click handler that asks the owning injection detail fragment to navigate back when pressed.
 */
package com.caldavex.listeners;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
	final InjectionDetailFragment owner;
	CloseClickListener(InjectionDetailFragment owner){
		this.owner=owner;
	}

	public final void onClick(View v) {
		owner.navigateBack();
	}
}
