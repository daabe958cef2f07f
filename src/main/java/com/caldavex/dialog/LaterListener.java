/*
 * Handles the later button: ends the rating dialog with RESULT_OK and an intent that carries no
 * extras.
 */
package com.caldavex.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class LaterListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // "dontshowagain" is not written, so the prompt can return.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    LaterListener(DialogRateApp activity) {
        this.activity = activity;
    }

    /**
     * Set once by the constructor; the dialog it points to is finished on click.
     */
    final DialogRateApp activity;
}
