/*
 * Shows a disease's localized name and description: onCreate takes the "sickid" extra, defaulting
 * to -1, reads the Sick through SickDao, closes the DAO and fills two labels.
 */
package com.caldavex.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.caldavex.dao.SickDao;
import com.caldavex.model.Sick;
import com.caldavex.vaccinationbook.R;

public class DialogDetailSick extends Activity {

	private SickDao database;
	private TextView nameView;
	private TextView descriptionView;
	private Sick sick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_detail_sick);
		// database
		database = new SickDao(this);
		database.open();
		nameView = (TextView) findViewById(R.id.lblSickName);
		descriptionView = (TextView) findViewById(R.id.lblDescription);
		int sickId = getIntent().getIntExtra("sickid", -1);
		sick = database.findSick(sickId);
		// Closed before the labels are filled, since only the returned Sick is used after this.
		database.close();
		// With no match both labels keep their layout text.
		if (sick != null) {
			nameView.setText(sick.getLocalizedName());
			descriptionView.setText(sick.getLocalizedDescription());
		}
	}

}
