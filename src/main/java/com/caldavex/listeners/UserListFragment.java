/*
 * Lists every stored user and opens UserDetailFragment in ADD mode from the Add menu. o() reloads
 * all users into a new adapter and, when there are none, opens the add form as a first add.
 * UserItemClickListener handles row taps. p() appends the user that the add form left in
 * AppPreferences.user and clears it, so the list picks up new users without a reload.
 */
package com.caldavex.listeners;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.caldavex.adapter.UserListAdapter;
import com.caldavex.base.BaseFragment;
import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.common.FormMode;
import com.caldavex.dao.UserDao;
import com.caldavex.model.User;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

public final class UserListFragment extends BaseFragment {
	@Override
	protected final String getTitle() {
		return AppUtils.getResString (d(), R.string.title_fragment_listuser);
	}
	@Override
	public final int getLayoutId() {
		return R.layout.activity_list_user;
	}
	@Override
	public final boolean onMenuItemSelected(MenuItem item){
		boolean handled = false;
		switch (item.getItemId()) {
			case R.id.mnu_Add:
				// firstAdd stays false in this class, so the Add menu opens a form with a working
				// Close button. Only o() passes true.
				openAddUser (firstAdd);
				handled = true;
				break;
		}
		return handled;
	}
	private boolean firstAdd = false;
	private void openAddUser (boolean isFirstAdd){
		try{
			// The static mode is set before the form is built, because its getTitle, initViews and
			// saveUser all read it.
			AppPreferences.mode = FormMode.ADD;
			final UserDetailFragment addFragment = new UserDetailFragment();

			final Bundle bundle = new Bundle();
			bundle.putBoolean("isFirstAdd", isFirstAdd);
			addFragment.a(bundle);
			
		try { mainActivity.showDetail(mainActivity.getCurrentTab(), addFragment, true, true, false); }
		catch(Exception e){}
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}		
	private UserDao userDao;
	ListView userList;
	private UserListAdapter userAdapter;
	private ArrayList users;
	private AdapterView.OnItemClickListener itemClickListener 
	= new UserItemClickListener (UserListFragment.this);

	@Override
	public final void initViews(final View view) {
		try {
			showAdd = true;
			showMore = false;
			
			userList = (ListView) view.findViewById (R.id.lstUser);
			userList.setOnItemClickListener(itemClickListener);

			userDao = new UserDao (d());
			userDao.open();   
			users = new ArrayList();
			
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public final void o(){
		// Users are reloaded on every call, replacing the adapter, and so also any user that p()
		// appended.
		users = userDao.getAllUsers();
		userAdapter = new UserListAdapter (d(), users);
		userList.setAdapter (userAdapter);
		
		if (users.size() == 0){
			// With no users, the add form opens as a first add, which disables Close and adds an
			// extra goBack.
			openAddUser (true);
		}
		
		super.o();
	}
	
	@Override
	public final void p(){
		// AppPreferences.user holds the user the add form just inserted. In ADD mode it is appended to the
		// adapter instead of reloading, then cleared so the next call cannot append it twice. In
		// EDIT mode it is the user the edit form, opened as this list pauses, reads and saves.
		if (AppPreferences.user != null){
			final User user = AppPreferences.user;
			userAdapter = (UserListAdapter)userList.getAdapter();
			if (AppPreferences.mode == FormMode.ADD){
				userAdapter.add (user);
				userAdapter.notifyDataSetChanged();
				AppPreferences.user = null;
			}
			else if (AppPreferences.mode == FormMode.EDIT) {
				
			}
		}
		super.p();
	}
	
}
