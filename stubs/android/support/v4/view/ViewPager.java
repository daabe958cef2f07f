/*
 * Stand-in for the support library's ViewPager: it shows one page fragment of its adapter at a
 * time, in itself, and tells its listener which page is selected. It does not swipe.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
	private FragmentPagerAdapter adapter;
	private bx listener;
	private Fragment shown;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(FragmentPagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void a(bx listener) {
		this.listener = listener;
	}

	/** Selects a page; it is shown once the current message is done. */
	public void a(final int position) {
		post(new Runnable() {
			@Override
			public void run() {
				show(position);
			}
		});
	}

	private void show(int position) {
		Fragment page = adapter.a(position);
		android.app.FragmentManager manager = page.isAdded() ? page.getFragmentManager() : ((android.app.Activity) getContext()).getFragmentManager();
		android.app.FragmentTransaction transaction = manager.beginTransaction();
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
		if (listener != null) {
			listener.a(position);
		}
	}
}
