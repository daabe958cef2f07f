/*
 * Shows the version label followed by the installed package's versionName, and gives each of the
 * three links a click listener built with this activity.
 */
package com.caldavex.layout;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.caldavex.common.AppUtils;
import com.caldavex.vaccinationbook.R;

/**
 * The app's version, and links to send feedback, share the app and rate it.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		try {
			((TextView) findViewById(R.id.txtVersion)).setText(AppUtils.getResString(this, R.string.str_version) + ": "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// The failure is only logged, so the version text stays unset while the link listeners
			// below are still attached.
			e.printStackTrace();
		}
		findViewById(R.id.lnkFeedback).setOnClickListener(new FeedbackClickListener(this));
		findViewById(R.id.lnkShare).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.lnkRate).setOnClickListener(new RateAppClickListener(this));
	}
}
