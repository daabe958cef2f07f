/*
 * Stand-in for the support library's Fragment, under the shrunk names the app calls. It hands on
 * to the framework's android.app.Fragment, whose lifecycle calls reach the short-named hooks.
 */
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Fragment extends android.app.Fragment {

	/** The fragment's view; null for none. */
	public View a(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public void b(Bundle savedInstanceState) {
	}

	/** Resumed. */
	public void o() {
	}

	/** Paused. */
	public void p() {
	}

	public void a(Menu menu) {
	}

	public boolean a(MenuItem item) {
		return false;
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}

	public final FragmentActivity d() {
		return (FragmentActivity) getActivity();
	}

	/** Turns the fragment's options menu on. */
	public final void h() {
		setHasOptionsMenu(true);
	}

	public final void a(Bundle arguments) {
		setArguments(arguments);
	}

	public final Bundle c() {
		return getArguments();
	}

	public final void a(View view) {
		registerForContextMenu(view);
	}

	public static void b(View view) {
		view.setOnCreateContextMenuListener(null);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = a(inflater, container);
		if (view == null) {
			return null;
		}
		// As in the support library, the view is wrapped, so a fragment that keeps its view across
		// shows can take it from the wrapper it had.
		FrameLayout frame = new FrameLayout(getActivity());
		frame.addView(view);
		hostPagers(view);
		return frame;
	}

	/** Pagers in this fragment's view keep their pages as this fragment's children. */
	private void hostPagers(View view) {
		if (view instanceof ViewPager) {
			((ViewPager) view).setHost(this);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				hostPagers(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		b(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		o();
	}

	@Override
	public void onPause() {
		super.onPause();
		p();
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		a(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return a(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		a(requestCode, resultCode, data);
	}
}
