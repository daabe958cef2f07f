/*
 * Keeps the agreement screen's continue button enabled exactly while the checkbox is checked, so
 * the user can only go on after ticking it.
 */
package com.caldavex.layout;

import android.widget.CompoundButton;

final class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final AgreementActivity agreementActivity;

    AgreementCheckedListener(AgreementActivity paramAgreementActivity)
    {
      agreementActivity = paramAgreementActivity;
    }

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreementActivity.continueButton.setEnabled(isChecked);
	}
  };
