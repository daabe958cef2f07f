/*
 * Stand-in for the support library's FragmentActivity: d() gives the framework's fragment manager.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

	public FragmentManager d() {
		return getFragmentManager();
	}
}
