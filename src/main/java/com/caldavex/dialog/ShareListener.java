/*
 * Handles the share button: calls AppUtils.shareApp with the dialog, then saves "dontshowagain"
 * and finishes.
 */
package com.caldavex.dialog;

import android.view.View;

import com.caldavex.common.AppUtils;

final class ShareListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        AppUtils.shareApp(activity);
        activity.editor.putBoolean("dontshowagain", true);
        // Committed before finish, so the flag is stored by the time the dialog closes.
        activity.editor.commit();
        activity.finish();
    }

    ShareListener(DialogRateApp activity) {
        this.activity = activity;
    }

    final DialogRateApp activity;
}
