/*
 * Handles the accept button on the agreement screen: it records Is_Accept_Agreement as true, opens
 * region selection and closes the agreement screen.
 */
package com.caldavex.layout;

import android.content.Intent;
import android.view.View;

final class AcceptAgreementClickListener implements View.OnClickListener {
    final AgreementActivity agreementActivity;

    AcceptAgreementClickListener(AgreementActivity paramAgreementActivity)
    {
      agreementActivity = paramAgreementActivity;
    }

    public final void onClick(View paramView)
    {
      agreementActivity.settings.setBooleanTrue("Is_Accept_Agreement");
      Intent localIntent = new Intent(agreementActivity.getApplication(), SelectRegionActivity.class);
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      agreementActivity.startActivity(localIntent);
      // Finishing removes the agreement screen, so Back from region selection does not return to
      // it.
      agreementActivity.finish();
    }
  };
