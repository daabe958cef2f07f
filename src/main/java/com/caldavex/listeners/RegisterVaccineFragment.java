/*
 * Shows the disease registrations of the user under "selected_userid" in a list with a select-all
 * checkbox, and saves their selection. initViews opens two DAOs, and loadVaccines fills the shared
 * vaccines list and adapter that SelectAllListener also changes. Save checks the paired diseases,
 * writes every entry through SickRegisterDao, and reschedules reminders for that user. It then
 * navigates back, either quietly or by two goBack calls plus a tab switch. onDestroy closes both
 * DAOs.
 */
package com.caldavex.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.caldavex.adapter.VaccineAdapter;
import com.caldavex.base.BaseFragment;
import com.caldavex.common.AppUtils;
import com.caldavex.dao.UserScheduleDao;
import com.caldavex.dao.SickRegisterDao;
import com.caldavex.layout.MainActivity;
import com.caldavex.model.SickRegister;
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
	@Override
	public final boolean isHandlingBack () {
		// Returns true only when neither homeAsUp nor navigatingBack is set.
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
				// With an empty list, Save shows str_must_register_sick instead of writing
				// anything.
				if (vaccines.size() != 0){
					// Diseases 3 and 4 form one pair, and 15 and 16 another. Save is refused with a
					// toast only when both of a pair are selected. One selected entry of a pair
					// passes.
					int rotaCount = 0; 
					for (Object obj : vaccines){
						SickRegister registration = (SickRegister)obj;
						if (registration.getSickId () == 3 || 
							registration.getSickId () == 4){
							if (registration.isSelected()){ rotaCount++; }
						}
					}
					if (rotaCount == 2){
						AppUtils.showToastRes(d(), R.string.str_select_double_rotavirus);
						handled = true;
					}
					else {
						
						int hpvCount = 0; 
						for(Object obj : vaccines){
							final SickRegister registration = (SickRegister)obj;
							if (registration.getSickId () == 15 || 
								registration.getSickId () == 16){
								if (registration.isSelected()){ hpvCount++; }
							}
						}
						if (hpvCount == 2){
							AppUtils.showToastRes(d(), R.string.str_select_double_hpv);
							handled = true;
						}
						else {
							// Every entry is passed to updateSelection, selected or not, so
							// cleared selections are written as well.
							for(Object obj : vaccines){
								final SickRegister registration = (SickRegister)obj;
								registerDao.updateSelection (registration);
							}
							// Reminders are rebuilt for the current "selected_userid" only after
							// all selections are written.
							AppUtils.scheduleReminders (d(), appState.getInt ("selected_userid"));
							
							// UserDetailFragment's add path sets homeAsUp to false. Save then
							// calls goBack twice on MainActivity and switches tabHost to tab 1
							// instead of a quiet back.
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
				// Save reports handled whether it saved, was refused over a pair, or found the
				// list empty.
				handled = true;
				break;
		}
		return handled;
	}
	
	private ListView vaccineList;
	private CheckBox selectAllBox;
	private SickRegisterDao registerDao;
	private UserScheduleDao vaccineDao;
	
	/**
	 * Raw list of SickRegister entries, shared with SelectAllListener. loadVaccines replaces it
	 * with the DAO result.
	 */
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
			
			// Both DAOs are opened here and closed in onDestroy.
			registerDao = new SickRegisterDao (d());
			registerDao.open();
			
			vaccineDao = new UserScheduleDao (d());
			vaccineDao.open();
			
			// The list starts empty, so it is not null if loadVaccines throws before replacing it.
			// The catch only prints the exception.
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

		// The box is checked only if every entry is selected. For example, 2 of 3 selected gives
		// false. An empty list leaves it true.
		boolean allSelected = true;
		for(Object obj : vaccines){
			final SickRegister registration = (SickRegister)obj;
			if (!registration.isSelected()){
				allSelected = false;
			}
		}
		
		selectAllBox.setChecked(allSelected);
	}
	
	public boolean initialized = false;
	 
}
