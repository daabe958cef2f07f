/*
 * Handles the rate button: stores "dontshowagain", then tries to open the app's store page.
 */
package com.caldavex.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class RateListener implements View.OnClickListener {

    RateListener(DialogRateApp activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.editor.putBoolean("dontshowagain", true);
        // commit writes before the launch, so the flag stays saved even when no store app can take
        // the link.
        activity.editor.commit();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=com.caldavex.vaccinationbook")));
        } catch (ActivityNotFoundException e) {
            Log.i("Rate", e.getMessage());
        } finally {
            // Runs in both outcomes, so the dialog closes either way.
            activity.finish();
        }
    }

    final DialogRateApp activity;
}
