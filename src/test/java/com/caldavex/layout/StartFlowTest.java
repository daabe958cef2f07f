/*
 * Follows a first start from the splash through the agreement and region screens to the main
 * screen. next returns each screen started by the one before, and the assertions check the
 * preferences each step writes. It ends on the add form in the list tab.
 */
package com.caldavex.layout;

import static com.caldavex.TestApp.idle;
import static com.caldavex.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.caldavex.TestApp;
import com.caldavex.common.AppPreferences;
import com.caldavex.listeners.UserDetailFragment;
import com.caldavex.vaccinationbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

	@Test
	public void firstStartGoesThroughAgreementAndRegionToTheFirstAddForm() throws Exception {
		// Reset first, so this start is treated as the first one.
		TestApp.reset();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash stores "en" as the language and creates VaccinationBook.db.
		assertEquals("en", AppPreferences.getInstance().getString("Language"));
		assertTrue(splash.getDatabasePath("VaccinationBook.db").exists());
		// The main looper is moved on by one second so that work the splash posted with a delay
		// has run before the next screen is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		AgreementActivity agreement = next(splash, AgreementActivity.class);
		Button continueButton = (Button) agreement.findViewById(R.id.btnContinue);
		// Continue stays disabled until the agreement box is checked.
		assertFalse(continueButton.isEnabled());
		((CheckBox) agreement.findViewById(R.id.chkAgree)).setChecked(true);
		assertTrue(continueButton.isEnabled());
		continueButton.performClick();
		assertTrue(AppPreferences.getInstance().getBoolean("Is_Accept_Agreement"));

		SelectRegionActivity region = next(agreement, SelectRegionActivity.class);
		ListView list = (ListView) ((ViewGroup) region.findViewById(android.R.id.content)).getChildAt(0);
		// Picking list item 1 stores RegionID 2 and Region "2".
		shadowOf(list).performItemClick(1);
		assertEquals(2, AppPreferences.getInstance().getInt("RegionID"));
		assertEquals("2", AppPreferences.getInstance().getString("Region"));

		MainActivity main = next(region, MainActivity.class);
		idle();
		assertTrue(AppPreferences.noUsers);
		// With no children the list tab's stack holds two entries, with the add form on top.
		assertEquals(2, main.stackByTab.get("TAB_ListUser").size());
		assertTrue(main.stackByTab.get("TAB_ListUser").peek() instanceof UserDetailFragment);
	}
}
