package com.caldavex.dialog;

import android.content.Intent;
import android.view.View;

final class LaterListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // -1 equals Activity.RESULT_OK; "dontshowagain" is not written, so the prompt can return.
        activity.setResult(-1, intent);
        activity.finish();
        return;
    }

    LaterListener(DialogRateApp activity) {
        this.activity = activity;
    }

    final DialogRateApp activity;
}
