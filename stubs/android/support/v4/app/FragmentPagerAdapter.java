/*
 * Stand-in for the support library's FragmentPagerAdapter: the pages of a ViewPager, shown through
 * a fragment manager.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public abstract class FragmentPagerAdapter {
	public final FragmentManager manager;

	public FragmentPagerAdapter(FragmentManager manager) {
		this.manager = manager;
	}

	/** The page at position. */
	public abstract Fragment a(int position);
}
