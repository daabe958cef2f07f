/*
 * Opens the injection date picker on the owning detail fragment when the date field is clicked.
 */
package com.caldavex.listeners;

import android.view.View;

final class InjectionDateClickListener implements View.OnClickListener{
	final InjectionDetailFragment owner;
	
	InjectionDateClickListener(InjectionDetailFragment owner){
		this.owner=owner;
	}
	public final void onClick(View view) {
		owner.showInjectionDatePicker();
	}
}
