/*
 * When the injected checkbox toggles, hides the keyboard and recomputes the next due date and its
 * visibility, keeping the current date rather than resetting it.
 */
package com.caldavex.listeners;

import android.widget.CompoundButton;

import com.caldavex.common.AppUtils;

final class InjectionCheckedListener implements CompoundButton.OnCheckedChangeListener{
	final InjectionDetailFragment owner;
	
	InjectionCheckedListener(InjectionDetailFragment owner){
		this.owner=owner;
	}
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppUtils.hideKeyboard(owner.d());
		owner.updateNextDateVisibility(isChecked, false);
	}
}
