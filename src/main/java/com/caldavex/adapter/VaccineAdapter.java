package com.caldavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.caldavex.model.SickRegister;
import com.caldavex.vaccinationbook.R;

import java.util.ArrayList;

/**
 * The diseases a child can register, each with a check box bound to its isActive.
 */
public final class VaccineAdapter extends ArrayAdapter implements CompoundButton.OnCheckedChangeListener {

	public VaccineAdapter(Context context, ArrayList items) {
		super(context, R.layout.item_register_vaccine, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_register_vaccine, parent, false);
		}
		SickRegister registration = (SickRegister) getItem(position);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.chkRegister);
		// The tag changes before the state, so a recycled box never writes to its old row.
		box.setTag(registration);
		box.setOnCheckedChangeListener(this);
		box.setText(registration.getLocalizedName());
		box.setChecked(registration.isSelected());
		return convertView;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((SickRegister) buttonView.getTag()).setSelected(isChecked);
	}
}
