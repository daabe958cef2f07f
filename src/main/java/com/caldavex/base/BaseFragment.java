package com.caldavex.base;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.layout.MainActivity;
import com.caldavex.vaccinationbook.R;

/**
 * Base for screens that inflate one root view and reuse it, and that set action bar items through
 * the show flags.
 */
public abstract class BaseFragment extends Fragment {
	public ActionBar actionBar;
	public AppPreferences appState;
	public boolean homeAsUp;
	public MainActivity mainActivity;
	protected boolean navigatingBack;
	public boolean showAdd;
	public boolean showMore;
	public boolean showSave;
	protected View rootView;

	public BaseFragment() {
		super();
		// Defaults: no up arrow, no add or save item, and the overflow item shown.
		homeAsUp = false;
		showAdd = false;
		showSave = false;
		showMore = true;
		navigatingBack = false;
	}

	protected abstract String getTitle();

	public abstract int getLayoutId();

	protected final void navigateBackQuietly() {
		// navigatingBack is true only during the back call, so code reached from it can tell this
		// back came from here.
		navigatingBack = true;
		d().onBackPressed();
		navigatingBack = false;
		AppUtils.hideKeyboard(d());
	}

	public void navigateBack() {
		d().onBackPressed();
		AppUtils.hideKeyboard(d());
	}

	public boolean isHandlingBack() {
		return false;
	}

	/**
	 * Handles an options or context menu item that MainActivity routes to the top fragment.
	 */
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Called on a revisited tab's top fragment before it is shown again; its state is refreshed in
	 * o().
	 */
	public void show(Bundle args) {
	}

	// Inflates the layout once and reuses it, detaching it from its previous parent
	@Override
	public final View a(LayoutInflater inflater, ViewGroup container) {
		actionBar = d().getActionBar();
		// initViews runs only on the first inflation, so its setup persists across later calls.
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			initViews(rootView);
		} else {
			// A reused root view must leave its old container first, if it is still in one,
			// because a view can have only one parent.
			ViewGroup p = (ViewGroup) rootView.getParent();
			if (p != null) {
				p.removeView(rootView);
			}
		}
		return rootView;
	}

	public abstract void initViews(View view);

	// Shows only the action items this fragment enables
	@Override
	public final void a(Menu menu) {
		menu.findItem(R.id.mnu_Add).setVisible(showAdd);
		menu.findItem(R.id.mnu_Save).setVisible(showSave);
		menu.findItem(R.id.mnu_More).setVisible(showMore);
	}

	@Override
	public final void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		appState = AppPreferences.getInstance();
		h();
		mainActivity = (MainActivity) d();
	}

	@Override
	public void o() {
		// The menu is invalidated so a(Menu) reapplies this fragment's flags. Uses the actionBar
		// set in a(LayoutInflater, ViewGroup), which is null until that runs.
		d().invalidateOptionsMenu();
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
		actionBar.setIcon(R.drawable.ic_injection_48);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getTitle());
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setCustomView(null);
		super.o();
	}

	@Override
	public void p() {
		actionBar.setTitle(getTitle());
		super.p();
	}
}
