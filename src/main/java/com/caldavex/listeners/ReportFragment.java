/*
 * Shows the vaccination report for the user under "selected_userid", with a spinner in the action
 * bar for switching users. initViews opens ReportDao and UserDao. o() rebuilds the spinner from
 * all users and selects the current user, and ReportSpinnerListener then stores the chosen id and
 * calls reloadReport. p() sets the three legend labels that o() looked up, so o() has to run
 * first.
 */
package com.caldavex.listeners;

import android.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldavex.adapter.ReportAdapter;
import com.caldavex.adapter.UserSpinnerAdapter;
import com.caldavex.base.BaseFragment;
import com.caldavex.common.AppUtils;
import com.caldavex.dao.ReportDao;
import com.caldavex.dao.UserDao;
import com.caldavex.injectionbook.UserSpinnerEntry;
import com.caldavex.model.User;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

public final class ReportFragment extends BaseFragment {
	@Override
	protected final String getTitle() {
		return AppUtils.getResString (d(), R.string.str_report_title);
	}
	@Override
	public final int getLayoutId() {
		return R.layout.activity_report;
	}
	private ReportDao reportDao;
	private UserDao userDao;
	private ArrayList injections; 
	private ListView list;
	private ReportAdapter reportAdapter;
	private ArrayList users;
	
	private TextView notInjectedText;
	private TextView injectedText;
	private TextView missedText;

	private Spinner userSpinner;
	
	@Override
	public final void initViews(View view) {
		try {
			actionBar.setDisplayShowHomeEnabled(true); 
			reportDao = new ReportDao (d());
			reportDao.open();
			userDao = new UserDao (d());   
			userDao.open();
			
			users = new ArrayList();
			list = (ListView)view.findViewById (R.id.lstVaccine);
		}
		catch (Exception e){
			e.printStackTrace();
		}  
	}
	
	public final void reloadReport (){
		// Each reload reads the report for the stored user id and installs a new adapter over it.
		injections = reportDao.getReport(appState.getInt ("selected_userid"));
		reportAdapter = new ReportAdapter (d(), injections);
		list.setAdapter(reportAdapter);
	}
	
	@Override
	public final void o(){
		super.o();
		
		users = userDao.getAllUsers();
		// With no users, no spinner is built and the report list is emptied.
		if (users.size() > 0) {
			// Standard mode with a transparent icon and no title leaves room in the action bar for
			// the custom spinner view.
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setIcon (android.R.color.transparent);
			actionBar.setDisplayShowTitleEnabled(false);
			
			// This local list hides the ListView field. It holds one UserSpinnerEntry per user
			// for the spinner adapter.
			ArrayList list = new ArrayList();
	   		for (Object obj : users){
	   			User user = (User) obj;

	   			list.add(new UserSpinnerEntry (
						user.getId(), 
						user.getName(), 
						user.getAvatar(), 
						user.isBoy()));
	   		}

	   		UserSpinnerAdapter adapter 
	   			= new UserSpinnerAdapter(d().getApplicationContext(), list); 
	   		// The activity returned by d() must implement ActionBar.OnNavigationListener, or this
	   		// cast throws.
	   		actionBar.setListNavigationCallbacks(adapter, (ActionBar.OnNavigationListener) d());
	   		
	   		// A new Spinner is created and installed as the custom view on every call.
	   		userSpinner = new Spinner (d().getApplicationContext());
	   		userSpinner.setBackgroundResource(R.drawable.spinner_background_ab_caldavex);
	   		userSpinner.setAdapter(adapter);

	   		// Selections reach ReportSpinnerListener, including the one set below, and each one
	   		// reloads the report.
	   		userSpinner.setOnItemSelectedListener(userSelectedListener);
	   		actionBar.setCustomView (userSpinner);

	   		int userId = appState.getInt ("selected_userid");
	   		UserSpinnerAdapter spinnerAdp = ((UserSpinnerAdapter)userSpinner.getAdapter());
	   		// The position from getPositionOfUser goes straight to setSelection, with no check of
	   		// its own.
	   		int position = spinnerAdp.getPositionOfUser (userId);
	   		userSpinner.setSelection (position);
	   		
	   		
		}
		else list.setAdapter(null);
		
		// These labels are looked up in the activity's view hierarchy, not in the fragment view
		// passed to initViews.
		notInjectedText = (TextView) (d().findViewById(R.id.txtNotInjection));
		injectedText = (TextView) (d().findViewById(R.id.txtInjected));
		missedText = (TextView) (d().findViewById(R.id.txtMissInjection));
	}
	
	private AdapterView.OnItemSelectedListener userSelectedListener 
	= new ReportSpinnerListener (ReportFragment.this);
	
	@Override
	public final void p() {
		notInjectedText.setText (AppUtils.getResString (d(), R.string.str_notinjection));
		injectedText.setText(AppUtils.getResString (d(), R.string.str_injected));
		missedText.setText(AppUtils.getResString (d(), R.string.str_miss_injection));
		super.p();
	}
	
}
