package com.caldavex.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.caldavex.injectionbook.InjectionBookEntry;

final class ReportSpinnerListener implements AdapterView.OnItemSelectedListener {
	 ReportSpinnerListener (ReportFragment frag) {
		 fragment = frag;
	 }
	 final ReportFragment fragment;
	 
	 /**
	  * The chosen entry's id is written to "selected_userid" before reloadReport, because the
	  * report reads that key. The getInt on the following line discards its result.
	  */
	 @Override
	 public final void onItemSelected(
	   AdapterView<?> parent, View view, int pos, long id) {
		  InjectionBookEntry bookEntry 
		  	= (InjectionBookEntry) (parent.getItemAtPosition(pos));
		  fragment.appState.setInt("selected_userid", bookEntry.getId ());
		  fragment.appState.getInt("selected_userid");
		  fragment.reloadReport();
	 }
	 /**
	  * An empty selection keeps whatever report is already shown.
	  */
	 @Override
	 public final void onNothingSelected(AdapterView<?> arg0) {
	 
	 }
}
