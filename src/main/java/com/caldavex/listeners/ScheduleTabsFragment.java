/*
 * Hosts the schedule screen: a three-page pager with matching action bar tabs, and a user spinner
 * in the action bar. The chosen tab and user persist in appState as selected_tabid and
 * selected_userid, and selectedType mirrors the tab as a ListFilter. TabPageChangeListener and
 * UserSpinnerListener update that state and reload the shown page. o() rebuilds the spinner from
 * UserDao, or empties the current page when there are no users.
 */
package com.caldavex.listeners;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;
import android.support.v4.view.bx;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.caldavex.adapter.SchedulePagerAdapter;
import com.caldavex.adapter.UserSpinnerAdapter;
import com.caldavex.base.BaseFragment;
import com.caldavex.common.AppUtils;
import com.caldavex.common.ListFilter;
import com.caldavex.dao.UserDao;
import com.caldavex.injectionbook.UserSpinnerEntry;
import com.caldavex.model.User;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleTabsFragment extends BaseFragment{
	private ViewPager pager;
	SchedulePagerAdapter pagerAdapter;
	private List fragments;
	private List users;
	private UserDao userDb;
	private Spinner userSpinner;
	/**
	 * NEW, RECENT or GROUP for tabs 0, 1 and 2; its getValue() is what the listeners pass to
	 * pagerAdapter.a.
	 */
	ListFilter selectedType;

	private AdapterView.OnItemSelectedListener itemSelectedListener=new UserSpinnerListener(this);
	
	bx pageChangeListener=new TabPageChangeListener(this);

	private void setupViewPager(View view) {
		try {

			pager = (ViewPager)view.findViewById(R.id.pager);

			// The listeners cast the page at selectedType.getValue() to UserScheduleFragment for
			// NEW and RECENT and to GroupScheduleFragment for GROUP, so this order must agree with
			// those values.
			fragments = new ArrayList();

			fragments.add(new UserScheduleFragment());
			fragments.add(new UserScheduleFragment());
			fragments.add(new GroupScheduleFragment());

			pagerAdapter = new SchedulePagerAdapter(d().d(), fragments);
			pager.a(pagerAdapter);

			String[] titles=AppUtils.getTabTitles(d());
			ActionBar.Tab tab;
			// One tab per title, added in the same order as the pages.
			for(String title:titles){
				tab=actionBar.newTab().setText(title)
						.setTabListener((ActionBar.TabListener) d());
				
				actionBar.addTab(tab);
			}

			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			actionBar.setSelectedNavigationItem(appState.getInt("selected_tabid"));

			pager.a(pageChangeListener);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected final String getTitle() {
		return AppUtils.getResString(d(),
			R.string.str_injectionbook_title);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_list_user_schedule;
	}

	public final void onTabSelected(ActionBar.Tab tab) {
		pager.a(tab.getPosition());
	}

	@Override
	public final void initViews(View v) {
		try {
			userDb=new UserDao(d());
			userDb.open();
			users=new ArrayList();
			// Any saved index other than 0, 1 or 2 leaves selectedType null.
			switch(appState.getInt("selected_tabid")){
			case 0:
				selectedType=ListFilter.NEW;
				break;
			case 1:
				selectedType=ListFilter.RECENT;
				break;
			case 2:
				selectedType=ListFilter.GROUP;
				break;
			}
			setupViewPager(v);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * With users present, the title gives way to a spinner of them, preselected to the saved user;
	 * with none, the current page's list is emptied instead.
	 */
	@Override
	public final void o(){
		super.o();
		
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Reloaded on each call, so users added elsewhere appear in the spinner.
		users=userDb.getAllUsers();
		if(users.size()>0){
			actionBar.setIcon(android.R.color.transparent);
			actionBar.setDisplayShowTitleEnabled(false);		

			ArrayList<UserSpinnerEntry> tmpUsers=new ArrayList<UserSpinnerEntry>();
			for (User user : (List<User>) users) {
				tmpUsers.add(new UserSpinnerEntry(user.getId(), user.getName(),
					user.getAvatar(), user.isBoy()));
			}
			UserSpinnerAdapter adapter1 = new UserSpinnerAdapter(
				d().getApplicationContext(),
				 tmpUsers);
			actionBar.setListNavigationCallbacks(adapter1, (ActionBar.OnNavigationListener) d());

			userSpinner=new Spinner(d().getApplicationContext());
			userSpinner.setBackgroundResource(R.drawable.spinner_background_ab_caldavex);
			userSpinner.setAdapter(adapter1);
			userSpinner.setOnItemSelectedListener(itemSelectedListener);

			actionBar.setCustomView(userSpinner);

			// selected_userid holds a user id, not a row, so the adapter maps it to that user's
			// spinner position.
			int selectedPosition = appState.getInt("selected_userid");
			int mapPosition= ((UserSpinnerAdapter)userSpinner.getAdapter()).getPositionOfUser(selectedPosition);
			userSpinner.setSelection(mapPosition);
		}
		else{
			// Null when initViews failed before setupViewPager created it, in which case nothing
			// is cleared.
			if(pagerAdapter!=null){
				if(selectedType!=ListFilter.GROUP){
					((UserScheduleFragment)pagerAdapter.a(selectedType.getValue())).clearList();
				}
				else{
					((GroupScheduleFragment)pagerAdapter.a(selectedType.getValue())).resetAdapter();
				}
			}
		}
	}

	@Override
	public final void p(){
		// Retitles each existing tab before super.p(); the title array needs at least as many
		// entries as there are tabs.
		if(actionBar.getTabCount()>0){
			String[] titles=AppUtils.getTabTitles(d());
			for (int i=0;i<actionBar.getTabCount();i++) {
				actionBar.getTabAt(i).setText(titles[i]); 
			}
		}
		super.p();
	}

}
