/*
 * Save button handler that runs the owning detail fragment's saveInjection, which stores the dose
 * and leaves the screen.
 */
package com.caldavex.listeners;

import android.view.View;

final class SaveClickListener implements View.OnClickListener{
	final InjectionDetailFragment owner;
	SaveClickListener(InjectionDetailFragment owner){
		this.owner=owner;
	}
	public final void onClick(View view) {
		owner.saveInjection();
	}
}
