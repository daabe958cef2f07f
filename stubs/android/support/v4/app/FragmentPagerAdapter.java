/*
 * Stand-in for the support library's FragmentPagerAdapter: the pages of a ViewPager. The pager
 * keeps them as children of the fragment that holds it, so the manager given is not needed.
 */
package android.support.v4.app;

import android.app.FragmentManager;

public abstract class FragmentPagerAdapter {
	public FragmentPagerAdapter(FragmentManager manager) {
	}

	/** The page at position. */
	public abstract Fragment a(int position);
}
