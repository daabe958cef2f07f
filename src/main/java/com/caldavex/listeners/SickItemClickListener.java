/*
 * Opens the DialogDetailSick activity for a tapped row of VaccineListFragment's vaccine list.
 */
package com.caldavex.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldavex.dialog.DialogDetailSick;
import com.caldavex.model.InjectionSchedule;

final class SickItemClickListener implements AdapterView.OnItemClickListener {
 SickItemClickListener (final VaccineListFragment frag) {
	 fragment = frag;
 }
 final VaccineListFragment fragment;
 
 @Override
 public final void onItemClick (final AdapterView adapterview, 
		 final View view, 
		 final int i, 
		 final long l) {
		try {
			// The tapped row's InjectionSchedule is kept in the fragment's selectedVaccine before
			// the activity starts.
			fragment.selectedVaccine = 
					(InjectionSchedule)fragment.vaccineList.getAdapter().getItem (i);
			
			final Intent sickDetail = new 
					Intent (fragment.d(), DialogDetailSick.class);
			
			// The activity receives only the disease id, under the key "sickid".
			sickDetail.putExtra("sickid", fragment.selectedVaccine.getSickId());
			fragment.d().startActivity (sickDetail);
			
		} catch (Exception e) {
			// A failed cast or a failed start is printed here and the tap does nothing.
			e.printStackTrace();
		}
	}
 
}
