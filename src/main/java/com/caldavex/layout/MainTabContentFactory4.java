/*
 * Hands the TabHost the view realtabcontent found in MainActivity, ignoring the tag, so each tab
 * using this factory shows that same container.
 */
package com.caldavex.layout;

import android.view.View;
import android.widget.TabHost;

import com.caldavex.vaccinationbook.R;

final class MainTabContentFactory4 implements TabHost.TabContentFactory {

	final MainActivity activity;

	MainTabContentFactory4(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final View createTabContent(String tag) {
		return activity.findViewById(R.id.realtabcontent);
	}
}
