/*
 * Opens the next-dose date picker when the next-date field gains focus; losing focus does nothing.
 */
package com.caldavex.listeners;

import android.view.View;

final class NextDateFocusListener implements View.OnFocusChangeListener{
	final InjectionDetailFragment owner;
	
	NextDateFocusListener(InjectionDetailFragment owner){
		this.owner=owner;
	}
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			owner.showNextDatePicker();
		}
	}
}
