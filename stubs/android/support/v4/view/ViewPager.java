/*
 * Stand-in for the support library's ViewPager: it shows one page fragment of its adapter at a
 * time, in itself, and tells its listener which page is selected. It does not swipe. The pages are
 * children of the fragment whose view holds the pager, so their views are made with that
 * fragment's.
 */
package android.support.v4.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
	private FragmentPagerAdapter adapter;
	private bx listener;
	private android.app.Fragment host;
	private Fragment shown;
	private int current;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the pages; the first is shown. */
	public void a(FragmentPagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void a(bx listener) {
		this.listener = listener;
	}

	/**
	 * Selects a page and tells the listener of the change; a pager not yet in a fragment's view
	 * shows the page when it gets there.
	 */
	public void a(final int position) {
		if (position == current) {
			return;
		}
		current = position;
		if (host != null) {
			show();
		}
		// The listener hears of the page once the page's view is made.
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a(position);
				}
			}
		});
	}

	/** Called by the fragment whose view holds this pager, each time it makes that view. */
	public void setHost(android.app.Fragment host) {
		this.host = host;
		if (adapter != null) {
			show();
		}
	}

	private void show() {
		FragmentManager manager = host.getChildFragmentManager();
		Fragment page = adapter.a(current);
		FragmentTransaction transaction = manager.beginTransaction();
		if (shown != null && shown != page) {
			transaction.hide(shown);
		}
		if (page.isAdded()) {
			transaction.show(page);
		} else {
			transaction.add(getId(), page);
		}
		transaction.commit();
		manager.executePendingTransactions();
		shown = page;
	}
}
