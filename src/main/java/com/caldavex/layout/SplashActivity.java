/*
 * Launch screen that applies the saved language, with English as the first-run default, and
 * prepares the database from assets. After one second it hands control to SplashAgreementTask.
 * When copyDatabaseFromAssets returns false, the progress widgets are hidden and the app version
 * is shown instead. openMainScreen and openAgreementScreen start the next screen and finish this
 * one.
 */
package com.caldavex.layout;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.common.DatabaseHelper;
import com.caldavex.vaccinationbook.R;

import java.util.Locale;

/**
 * Class use to display splash to user. The splash is a screen that users see
 * when open the app.
 */
public class SplashActivity extends Activity {

	private final String languageKey = "Language";// key in settings
	private final String vietnameseCode = "vi";// vietnamese code
	private final String englishCode = "en";// english code
	private TextView processText;
	private TextView versionText;
	private ProgressBar progressBar;

	AppPreferences appPreferences;

	static void openMainScreen(SplashActivity activity) {
		Intent intent = new Intent(activity.getApplication(), MainActivity.class);
		// finish removes the splash, so Back from the main screen does not return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	static void openAgreementScreen(SplashActivity activity) {
		activity.startActivity(new Intent(activity.getApplication(), AgreementActivity.class));
		activity.finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back is disabled on the splash screen
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, and here it is requested even
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		appPreferences = AppPreferences.getInstance();
		String languageCode = appPreferences.getString(languageKey);
		// Null means no language has been saved yet. English is written back so later reads find
		// it.
		if (languageCode == null) {
			// default language is english
			languageCode = englishCode;
			appPreferences.setString(languageKey, englishCode);//
		}

		AppUtils.locale = new Locale(languageCode);
		// Both the default locale and the resource configuration are set, so formatting and string
		// lookup use the same language.
		Locale.setDefault(AppUtils.locale);

		Configuration config = getResources().getConfiguration();
		config.locale = AppUtils.locale;
		getResources().updateConfiguration(config,
				getResources().getDisplayMetrics());

		setContentView(R.layout.splash);
		try {
			final DatabaseHelper databaseHelper = new DatabaseHelper(this);

			processText = (TextView) findViewById(R.id.txtProcess);
			versionText = (TextView) findViewById(R.id.txtVersion);
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);

			try {
				if (!databaseHelper.copyDatabaseFromAssets()) {
					progressBar.setVisibility(View.INVISIBLE);
					processText.setVisibility(View.INVISIBLE);
					versionText.setVisibility(View.VISIBLE);

					PackageInfo pinfo = null;
					try {
						pinfo = getPackageManager().getPackageInfo(
								getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					String versionName = pinfo.versionName;

					versionText.setText(AppUtils.getResString(this,
							R.string.str_version)
							+ ": " + versionName);
				}
				Handler handler = new Handler();
				// Posted in both branches, so the next step runs about 1000 ms after onCreate
				// whatever the copy returned. An exception thrown earlier skips the post.
				handler.postDelayed(new SplashAgreementTask(
						SplashActivity.this), 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
