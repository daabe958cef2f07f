/*
 * Pager page showing one user's doses for a ListFilter in a flat list. Its view setup opens a
 * UserScheduleDao, which loadSchedule queries and onDestroyView closes. Taps go to
 * ScheduleItemClickListener, which reads vaccineList.
 */
package com.caldavex.listeners;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caldavex.adapter.InjectionScheduleAdapter;
import com.caldavex.common.ListFilter;
import com.caldavex.dao.UserScheduleDao;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

public final class UserScheduleFragment extends Fragment{
	/**
	 * Read by ScheduleItemClickListener to fetch the tapped dose from the adapter.
	 */
	ListView vaccineList;
	private UserScheduleDao scheduleDb;
	private ArrayList schedules;
	private InjectionScheduleAdapter vaccineAdapter;
	private AdapterView.OnItemClickListener itemClickListener=
		new ScheduleItemClickListener(this);

	public final void clearList(){
		if(vaccineList!=null){
			// Skipped before the view exists; otherwise the list is left with no adapter and shows
			// nothing.
			vaccineList.setAdapter(null);
		}
	}

	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.activity_view_user_schedule_all, container, false);
		vaccineList = (ListView) view.findViewById(R.id.lstVaccine);
		vaccineList.setOnItemClickListener(itemClickListener);
		scheduleDb=new UserScheduleDao(d());
		scheduleDb.open();
		schedules=new ArrayList();

		vaccineList.setOnCreateContextMenuListener(this);
		return view;
	}

	// Each view opens its own DAO, which closes with that view.
	@Override
	public void onDestroyView() {
		scheduleDb.close();
		super.onDestroyView();
	}

	public final void loadSchedule(int userId, ListFilter filter){
		// Each load builds a new adapter from a fresh query, so the list reflects the latest data
		// for userId and filter.
		schedules = scheduleDb.getInjectionsByFilter(userId, filter);
		vaccineAdapter = new InjectionScheduleAdapter(d(), schedules);
		vaccineList.setAdapter(vaccineAdapter);
	}
}
