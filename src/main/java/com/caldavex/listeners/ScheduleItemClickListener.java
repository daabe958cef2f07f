/*
 * Handles a tap on a row of the flat schedule list by storing that row's dose in
 * AppPreferences.injection and opening the injection detail screen, which reads that shared field.
 */
package com.caldavex.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.caldavex.common.AppPreferences;
import com.caldavex.layout.MainActivity;
import com.caldavex.model.Vaccination;

final class ScheduleItemClickListener implements AdapterView.OnItemClickListener{
	final UserScheduleFragment owner;
	
	ScheduleItemClickListener(UserScheduleFragment owner){
		this.owner=owner;
	}
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		try{
			// Any exception here, such as a failed cast, is printed and the detail screen is not
			// opened.
			AppPreferences.injection =(Vaccination) owner.vaccineList.getAdapter().getItem(position);

			MainActivity activity=(MainActivity)owner.d();
			activity.showDetail(activity.getCurrentTab(), new InjectionDetailFragment(),
				true, true, false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
