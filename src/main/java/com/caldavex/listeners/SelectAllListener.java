/*
 * Sets every registration's selected flag to the checkbox state and redraws
 * RegisterVaccineFragment's list. It reads that fragment's vaccines and vaccineAdapter fields, so
 * loadVaccines must have filled them first.
 */
package com.caldavex.listeners;

import android.widget.CompoundButton;

import com.caldavex.model.SickRegister;

import java.util.ArrayList;

final class SelectAllListener implements CompoundButton.OnCheckedChangeListener { 
 SelectAllListener (RegisterVaccineFragment frag) {
	 fragment = frag;
 }
 final RegisterVaccineFragment fragment;
 
 @Override
 public final void onCheckedChanged(CompoundButton buttonView, 
		 boolean isChecked) {
	 	ArrayList vaccines = fragment.vaccines;
		for (Object obj : vaccines) {
		    final SickRegister registration = (SickRegister)obj;
		    registration.setSelected(isChecked);
		}
		fragment.vaccineAdapter.notifyDataSetChanged();
	}
 
}
