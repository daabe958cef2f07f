package com.caldavex.adapter;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The book's pages, in the order of the action bar's tabs.
 */
public final class SchedulePagerAdapter extends FragmentPagerAdapter {
	private final List fragments;

	public SchedulePagerAdapter(FragmentManager manager, List fragments) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public final Fragment a(int position) {
		return (Fragment) fragments.get(position);
	}
}
