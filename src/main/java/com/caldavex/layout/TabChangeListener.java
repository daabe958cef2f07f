/*
 * Switches MainActivity between tabs that each keep a fragment stack in stackByTab. The tab being
 * left is unwound to its root, then the new tab becomes current and either gets its root fragment
 * created or shows its top fragment. While noUsers is set, unwinding is skipped and the book and
 * report tabs redirect to tab 0.
 */
package com.caldavex.layout;

import android.widget.TabHost;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.listeners.ReportFragment;
import com.caldavex.listeners.ScheduleTabsFragment;
import com.caldavex.listeners.UserListFragment;
import com.caldavex.listeners.VaccineListFragment;
import com.caldavex.vaccinationbook.R;

final class TabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;

	TabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		// pop the previous tab back to its root fragment
		if (activity.currentTab != null && !AppPreferences.noUsers) {
			// n is read once before looping, so goBack runs exactly n - 1 times whatever it does
			// to the stack; a stack of 3 fragments gets 2 calls, leaving the root.
			if (activity.stackByTab.get(activity.currentTab).size() > 1) {
				int n = activity.stackByTab.get(activity.currentTab).size();
				for (int i = 0; i < n - 1; i++) {
					activity.goBack();
				}
			}
		}
		activity.currentTab = tabId;
		// An empty stack means the tab has no fragment yet, so its root fragment is created here;
		// an unknown tab id does nothing.
		if (activity.stackByTab.get(tabId).size() == 0) {
			switch (tabId) {
			case "TAB_ListUser":
				activity.showDetail(tabId, new UserListFragment(), false, true, true);
				break;
			case "TAB_VaccineBook":
				// While noUsers is set, the book and report tabs are blocked. A toast asks to add
				// a user and tab 0 is selected instead.
				if (AppPreferences.noUsers) {
					AppUtils.showToastRes(activity.getApplicationContext(), R.string.str_must_add_user);
					// setCurrentTab fires this listener again for tab 0, which then opens or shows
					// the user list.
					activity.tabHost.setCurrentTab(0);
				} else {
					activity.showDetail(tabId, new ScheduleTabsFragment(), false, true, true);
				}
				break;
			case "TAB_Report":
				if (AppPreferences.noUsers) {
					AppUtils.showToastRes(activity.getApplicationContext(), R.string.str_must_add_user);
					activity.tabHost.setCurrentTab(0);
				} else {
					activity.showDetail(tabId, new ReportFragment(), false, true, true);
				}
				break;
			case "TAB_Vaccine":
				activity.showDetail(tabId, new VaccineListFragment(), false, true, true);
				break;
			default:
				break;
			}

		} else {
			if (!AppPreferences.noUsers) {
				activity.stackByTab.get(tabId).lastElement().show(null);
			}
			if (AppPreferences.noUsers
					&& (tabId == "TAB_VaccineBook" || tabId == "TAB_Report")) {
				AppUtils.showToastRes(activity.getApplicationContext(), R.string.str_must_add_user);
				activity.tabHost.setCurrentTab(0);
			} else
				activity.showDetail(tabId, activity.stackByTab.get(tabId).lastElement(), false, false, true);
		}
	}
}
