package com.caldavex.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.caldavex.adapter.VaccineAdapter;
import com.caldavex.base.BaseFragment;
import com.caldavex.common.AppUtils;
import com.caldavex.dao.InjectionScheduleDao2;
import com.caldavex.dao.SickRegisterDao;
import com.caldavex.layout.MainActivity;
import com.caldavex.model.Notification;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

public final class RegisterVaccineFragment extends BaseFragment {
	@Override
	protected final String getTitle() {
		return AppUtils.getResString (d(), R.string.str_register_title);
	}
	@Override
	public final int getLayoutId() {
		return R.layout.activity_register_vaccine;
	}
	/**
	 * This screen handles back itself only when opened without home-as-up and not already
	 * navigating back.
	 */
	@Override
	public final boolean isHandlingBack () {
		return (!homeAsUp && !navigatingBack);
	}
	@Override
	public final boolean onMenuItemSelected(MenuItem item){
		boolean handled = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				navigateBack();
				handled = true;
				break;
			case R.id.mnu_Save:
				if (vaccines.size() != 0){
					// Entries with getCount() 3 or 4 form one pair, and 15 or 16 another. Save is
					// refused with a toast only when exactly 2 of a pair are active. One active
					// entry of a pair passes.
					int rotaCount = 0; 
					for (Object obj : vaccines){
						Notification notification = (Notification)obj;
						if (notification.getCount () == 3 || 
							notification.getCount () == 4){
							if (notification.isActive()){ rotaCount++; }
						}
					}
					if (rotaCount == 2){
						AppUtils.showToastRes(d(), R.string.str_select_double_rotavirus);
						handled = true;
					}
					else {
						
						int hpvCount = 0; 
						for(Object obj : vaccines){
							final Notification notification = (Notification)obj;
							if (notification.getCount () == 15 || 
								notification.getCount () == 16){
								if (notification.isActive()){ hpvCount++; }
							}
						}
						if (hpvCount == 2){
							AppUtils.showToastRes(d(), R.string.str_select_double_hpv);
							handled = true;
						}
						else {
							// Every entry is written back, active or not. Reminders are then
							// rescheduled for the selected user.
							for(Object obj : vaccines){
								final Notification notification = (Notification)obj;
								registerDao.updateSelection (notification);
							}
							AppUtils.scheduleReminders (d(), appState.getInt ("selected_userid"));
							
							// Opened from a new user (homeAsUp false), save calls goBack twice and
							// then switches to tab 1.
							if (homeAsUp){
								navigateBackQuietly();
							}
							else{
								((MainActivity) d()).goBack();
								((MainActivity) d()).goBack();
								((MainActivity) d()).tabHost.setCurrentTab(1);
							}
							
						}
					}
				}
				else AppUtils.showToastRes(d(), R.string.str_must_register_sick);
				// Save reports handled in every branch, including refusals and the empty-list
				// toast.
				handled = true;
				break;
		}
		return handled;
	}
	
	private ListView vaccineList;
	private CheckBox selectAllBox;
	private SickRegisterDao registerDao;
	private InjectionScheduleDao2 vaccineDao;
	
	ArrayList vaccines; 
	VaccineAdapter vaccineAdapter;
	
	private CompoundButton.OnCheckedChangeListener selectedAllListener 
	= new SelectAllListener (RegisterVaccineFragment.this);
	
	@Override
	public final void initViews(final View view) {
		try {
			showSave = true;
			showMore = false;
			vaccineList = (ListView)view.findViewById(R.id.lstRegisterVaccine);
			selectAllBox = (CheckBox) view.findViewById (R.id.chkSeletedAll);
			selectAllBox.setOnCheckedChangeListener(selectedAllListener);
			
			registerDao = new SickRegisterDao (d());
			registerDao.open();
			
			vaccineDao = new InjectionScheduleDao2 (d());
			vaccineDao.open();
			
			vaccines = new ArrayList();
			vaccineList.setOnCreateContextMenuListener(this);
			loadVaccines();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The registration is not shown again once it is left, so its DAOs close with it.
	@Override
	public void onDestroy() {
		registerDao.close();
		vaccineDao.close();
		super.onDestroy();
	}
	
	private void loadVaccines (){
		vaccines = registerDao.getRegistrations (appState.getInt ("selected_userid"));
		
		vaccineAdapter = new VaccineAdapter (d(), vaccines);
		vaccineList.setAdapter(vaccineAdapter);

		// The box is checked only when every entry is active, and an empty list leaves it checked.
		// A state change here runs SelectAllListener, which notifies vaccineAdapter, so the
		// adapter must be set first.
		boolean allSelected = true;
		for(Object obj : vaccines){
			final Notification notification = (Notification)obj;
			if (!notification.isActive()){
				allSelected = false;
			}
		}
		
		selectAllBox.setChecked(allSelected);
	}
	
	public boolean initialized = false;
	 
}
