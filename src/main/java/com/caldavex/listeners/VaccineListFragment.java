/*
 * Screen listing the vaccination schedules for the saved region. initViews wires the list, opens
 * an InjectionScheduleDao and loads it, and p() loads it again before calling super.p(). Taps go
 * to SickItemClickListener with this fragment as owner, and the menu handler shares the app for
 * the share item.
 */
package com.caldavex.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caldavex.adapter.VaccineListAdapter;
import com.caldavex.base.BaseFragment;
import com.caldavex.common.AppUtils;
import com.caldavex.dao.InjectionScheduleDao;
import com.caldavex.model.InjectionSchedule;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

public final class VaccineListFragment extends BaseFragment{
	ListView vaccineList;
	private InjectionScheduleDao vaccineDb;
	private ArrayList vaccines;
	private VaccineListAdapter vaccineAdapter;
	InjectionSchedule selectedVaccine;

	private AdapterView.OnItemClickListener itemClickListener=new SickItemClickListener(this);

	private void loadVaccines(){
		// Queries by the RegionID kept in appState and replaces the adapter each time, so a
		// changed region takes effect on the next load.
		vaccines = vaccineDb.getSchedules(appState.getInt("RegionID"));
		vaccineAdapter = new VaccineListAdapter(d(), vaccines);
		vaccineList.setAdapter(vaccineAdapter);
	}

	@Override
	protected final String getTitle() {
		return AppUtils.getResString(
			d(), R.string.str_injectionscheduler_title);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_list_vaccine;
	}
	@Override
	 public final boolean a(MenuItem item) {
	    switch (item.getItemId()) {
		    case R.id.mnuMoreShare:
		    	AppUtils.shareApp(d());
		        return true;
		    default:
		        return false;
	    }
	    
	}

	@Override
	public final void initViews(View v) {
		try {
			vaccineList = (ListView) v.findViewById(R.id.lstVaccine);
			vaccineList.setOnItemClickListener(itemClickListener);

			vaccineDb=new InjectionScheduleDao(d());
			vaccineDb.open();
			// Starts empty here but is replaced by loadVaccines right after.
			vaccines=new ArrayList();

			vaccineList.setOnCreateContextMenuListener(this);
			loadVaccines();
			 
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void p() {
	    loadVaccines();
	    super.p();
	}

}
