/*
 * Opens the next-dose date picker on the owning detail fragment when the next-date field is
 * clicked.
 */
package com.caldavex.listeners;

import android.view.View;

final class NextDateClickListener implements View.OnClickListener{
	final InjectionDetailFragment owner;
	
	NextDateClickListener(InjectionDetailFragment owner){
		this.owner=owner;
	}
	public final void onClick(View view) {
		owner.showNextDatePicker();
	}
}
