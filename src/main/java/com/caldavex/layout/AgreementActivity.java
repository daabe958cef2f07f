package com.caldavex.layout;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.caldavex.common.AppPreferences;
import com.caldavex.vaccinationbook.R;

/**
 * Shows the agreement on first start; continuing needs its box checked.
 */
public class AgreementActivity extends Activity {
	AppPreferences settings;
	Button continueButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		settings = AppPreferences.getInstance();
		continueButton = (Button) findViewById(R.id.btnContinue);
		continueButton.setOnClickListener(new AcceptAgreementClickListener(this));
		((CheckBox) findViewById(R.id.chkAgree)).setOnCheckedChangeListener(new AgreementCheckedListener(this));
	}
}
