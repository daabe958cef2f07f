package com.caldavex.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.caldavex.injectionbook.UserSpinnerEntry;

final class ReportSpinnerListener implements AdapterView.OnItemSelectedListener {
	 ReportSpinnerListener (ReportFragment frag) {
		 fragment = frag;
	 }
	 final ReportFragment fragment;
	 
	 /**
	  * The chosen entry's id is written to "selected_userid" before reloadReport, because the
	  * report reads that key.
	  */
	 @Override
	 public final void onItemSelected(
	   AdapterView<?> parent, View view, int pos, long id) {
		  UserSpinnerEntry bookEntry 
		  	= (UserSpinnerEntry) (parent.getItemAtPosition(pos));
		  fragment.appState.setInt("selected_userid", bookEntry.getId ());
		  fragment.reloadReport();
	 }
	 /**
	  * An empty selection keeps whatever report is already shown.
	  */
	 @Override
	 public final void onNothingSelected(AdapterView<?> arg0) {
	 
	 }
}
