/*
 * Drives AboutActivity and DialogRateApp, clicking their links and buttons and checking that each
 * click finishes the screen and what Intent it starts. click returns the next started Intent, and
 * chosen unwraps a chooser to the Intent inside it, so the assertions can check the mail type,
 * subject, shared text and store URI. The rate dialog test also checks the "dontshowagain" flag in
 * the "rate_app" preferences, which the rate and share buttons set and "Remind me later" leaves
 * unset.
 */
package com.caldavex.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.caldavex.TestApp;
import com.caldavex.dialog.DialogRateApp;
import com.caldavex.vaccinationbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	private static final Uri STORE_PAGE = Uri.parse("market://details?id=com.caldavex.vaccinationbook");

	/** Clicks the view on a new screen, checks the screen closes, and gives what it started. */
	private static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Every tested click is expected to finish the screen; getNextStartedActivity gives null
		// when the click started nothing.
		assertTrue(screen.isFinishing());
		return shadowOf(screen).getNextStartedActivity();
	}

	private static Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser carries the Intent it offers in EXTRA_INTENT.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static AboutActivity about() {
		// A new screen is built for each click, because each click finishes the screen it is made
		// on.
		return Robolectric.buildActivity(AboutActivity.class).setup().get();
	}

	private static DialogRateApp rate(Application app, boolean isExit) {
		Intent intent = new Intent(app, DialogRateApp.class);
		// The extra is only put for the exit case, so the other case has no "isExit" key at all.
		if (isExit) {
			intent.putExtra("isExit", true);
		}
		return Robolectric.buildActivity(DialogRateApp.class, intent).setup().get();
	}

	@Test
	public void aboutShowsTheVersionAndItsLinksOpenMailShareAndStore() throws Exception {
		TestApp.started(1);
		assertEquals("Version: 1.0", ((TextView) about().findViewById(R.id.txtVersion)).getText().toString());

		// Feedback opens a chooser for an rfc822 mail with a fixed subject.
		Intent mail = chosen(click(about(), R.id.lnkFeedback));
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Feedback on Vaccination Book", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// Share offers text that contains the store's web link.
		Intent share = chosen(click(about(), R.id.lnkShare));
		assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
				.contains("https://play.google.com/store/apps/details?id=com.caldavex.vaccinationbook"));

		assertEquals(STORE_PAGE, click(about(), R.id.lnkRate).getData());
	}

	@Test
	public void rateDialogRatesSharesOrAsksLater() throws Exception {
		Application app = TestApp.started(1);
		SharedPreferences prefs = app.getSharedPreferences("rate_app", Context.MODE_PRIVATE);

		Button exit = (Button) rate(app, true).findViewById(R.id.btnRemindLate);
		assertEquals("Exit", exit.getText().toString());
		DialogRateApp later = rate(app, false);
		assertEquals("Remind me later", ((Button) later.findViewById(R.id.btnRemindLate)).getText().toString());
		// "Remind me later" starts nothing, returns RESULT_OK and leaves "dontshowagain"
		// unwritten.
		assertEquals(null, click(later, R.id.btnRemindLate));
		assertEquals(Activity.RESULT_OK, shadowOf(later).getResultCode());
		assertFalse(prefs.contains("dontshowagain"));

		assertEquals(STORE_PAGE, click(rate(app, false), R.id.btnRateApp).getData());
		assertTrue(prefs.getBoolean("dontshowagain", false));

		// The flag is cleared so that the share button's own write is what the next assertion
		// sees.
		prefs.edit().clear().commit();
		assertEquals("message/rfc822", chosen(click(rate(app, false), R.id.btnShareFB)).getType());
		assertTrue(prefs.getBoolean("dontshowagain", false));
	}
}
