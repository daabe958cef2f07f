/*
 * Shows one dose of a child's vaccination book on a read-only screen. onCreate takes the user id
 * stored under "selected_userid" and the "sickid" and "number" intent extras, fetches the dose
 * once through InjectionBookDao, then fills six labels, choosing the status text and colour from
 * the done flag and the dose date.
 */
package com.caldavex.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.AppUtils;
import com.caldavex.dao.InjectionBookDao;
import com.caldavex.model.Injection;
import com.caldavex.vaccinationbook.R;

public class DialogDetailInjection extends Activity {

	private AppPreferences settings;
	private InjectionBookDao database;
	private TextView sickNameView;
	private TextView injectionNumberView;
	private TextView injectionDateView;
	private TextView descriptionView;
	private TextView statusView;
	private TextView vaccineNameView;
	private Injection injection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_detail_injection);
		settings = AppPreferences.getInstance();
		// database
		database = new InjectionBookDao(this);
		// Opened before findInjection and closed right after it, so the view filling below never
		// touches the database.
		database.open();

		sickNameView = (TextView) findViewById(R.id.lblSickName);
		injectionNumberView = (TextView) findViewById(R.id.lblInjectionNumber);
		injectionDateView = (TextView) findViewById(R.id.lblInjectionDate);
		descriptionView = (TextView) findViewById(R.id.lblDescription);
		vaccineNameView = (TextView) findViewById(R.id.lblVaccineName);
		statusView = (TextView) findViewById(R.id.lblStatus);

		// Get params
		int userId = settings.getInt("selected_userid");
		// A missing extra gives -1, which is passed to findInjection as is.
		int sickId = getIntent().getIntExtra("sickid", -1);
		int number = getIntent().getIntExtra("number", -1);
		injection = database.findInjection(userId, sickId, number);
		database.close();
		// If nothing is found, every label keeps its layout text and the screen still opens.
		if (injection != null) {
			sickNameView.setText(injection.getLocalizedName());
			vaccineNameView.setText(injection.getVaccineName());
			injectionNumberView.setText(injection.getInjectionNumber());
			injectionDateView.setText(AppUtils.formatDate(injection.getDate()));
			descriptionView.setText(injection.getDescription());
			if (injection.isDone()) {
				statusView.setText(AppUtils.getResString(this.getApplicationContext(),
						R.string.str_injected));
				statusView.setTextColor(getResources().getColor(R.color.green));
			} else if (injection.getDate().compareTo(AppUtils.today()) < 0) {
				statusView.setText(AppUtils.getResString(this.getApplicationContext(),
						R.string.str_miss_injection));
				statusView.setTextColor(getResources().getColor(R.color.red));
			} else {
				statusView.setText(AppUtils.getResString(this.getApplicationContext(),
						R.string.str_notinjection));
			}
		}
	}

}
