/*
 * Fills one item_report row per ReportItem with its name, its total and six dose labels.
 * getNumber1 through getNumber6 give each label's status, which sets its visibility and colour.
 * Each label's tag holds an Intent for DialogDetailInjection carrying the disease id and that
 * dose's 1-based number. The shared onClick starts that Intent.
 */
package com.caldavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldavex.dialog.DialogDetailInjection;
import com.caldavex.model.ReportItem;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

/**
 * One row per registered disease: its name, its number of doses and each dose in the legend's
 * colours. Tapping a dose opens its detail.
 */
public final class ReportAdapter extends ArrayAdapter implements View.OnClickListener {
	/** viewReport's dose statuses. */
	private static final int NO_DOSE = 0;
	/**
	 * Any status other than 0, 2 or 3 is drawn grey.
	 */
	private static final int INJECTED = 2;
	private static final int MISSED = 3;
	/**
	 * Index i here matches index i of the statuses array and dose number i + 1.
	 */
	private static final int[] DOSE_IDS = { R.id.lblDose1, R.id.lblDose2, R.id.lblDose3,
			R.id.lblDose4, R.id.lblDose5, R.id.lblDose6 };

	public ReportAdapter(Context context, ArrayList items) {
		super(context, R.layout.item_report, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_report, parent, false);
		}
		ReportItem row = (ReportItem) getItem(position);
		((TextView) convertView.findViewById(R.id.lblSickName)).setText(row.toString());
		((TextView) convertView.findViewById(R.id.lblTotal)).setText(String.valueOf(row.getTotal()));
		int[] statuses = { row.getNumber1(), row.getNumber2(), row.getNumber3(), row.getNumber4(),
				row.getNumber5(), row.getNumber6() };
		for (int i = 0; i < DOSE_IDS.length; i++) {
			TextView dose = (TextView) convertView.findViewById(DOSE_IDS[i]);
			// INVISIBLE still keeps the label's space in the layout, unlike GONE.
			dose.setVisibility(statuses[i] == NO_DOSE ? View.INVISIBLE : View.VISIBLE);
			dose.setTextColor(getContext().getResources().getColor(statuses[i] == INJECTED ? R.color.green
					: statuses[i] == MISSED ? R.color.red : R.color.grey));
			// The Intent is rebuilt on every bind, so a recycled row never opens the dose it
			// showed before. For example, the third label gets number 3.
			dose.setTag(new Intent(getContext(), DialogDetailInjection.class)
					.putExtra("sickid", row.getSickId()).putExtra("number", i + 1));
			dose.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public final void onClick(View dose) {
		// Works only for views whose tag getView set to an Intent.
		getContext().startActivity((Intent) dose.getTag());
	}
}
