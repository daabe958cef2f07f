/*
 * Asks the user to rate the app, share it, or put it off. Each button has its own listener object
 * holding this activity; the rate and share listeners write "dontshowagain" through the editor
 * field into the private "rate_app" preferences, and all three finish the activity.
 */
package com.caldavex.dialog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.caldavex.common.AppUtils;
import com.caldavex.vaccinationbook.R;

public class DialogRateApp extends Activity {

    Button rateButton;
    Button shareButton;
    Button laterButton;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Built before onCreate runs, but editor is read only on a click, after onCreate has set it.
     */
    private View.OnClickListener rateListener = new RateListener(this);
    private View.OnClickListener shareListener = new ShareListener(this);
    private View.OnClickListener laterListener = new LaterListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_app);
        rateButton = (Button) findViewById(R.id.btnRateApp);
        shareButton = (Button) findViewById(R.id.btnShareFB);
        laterButton = (Button) findViewById(R.id.btnRemindLate);
        rateButton.setOnClickListener(rateListener);
        shareButton.setOnClickListener(shareListener);
        laterButton.setOnClickListener(laterListener);
        boolean isExit = getIntent().getBooleanExtra("isExit", false);
        // When "isExit" is true the later button is relabelled and turned red; its listener is
        // unchanged.
        if (isExit) {
            laterButton.setText(AppUtils.getResString(getApplicationContext(),
                    R.string.str_exit));
            laterButton.setBackgroundResource(R.color.red);
        }
        preferences = getSharedPreferences("rate_app", MODE_PRIVATE);
        editor = preferences.edit();
    }
}
