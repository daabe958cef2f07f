/*
 * Click handler on the about screen that calls AppUtils.sendFeedback and then closes the about
 * screen.
 */
package com.caldavex.layout;

import android.view.View;

import com.caldavex.common.AppUtils;

final class FeedbackClickListener implements View.OnClickListener {
    final AboutActivity aboutActivity;

    FeedbackClickListener(AboutActivity paramAboutActivity)
    {
      aboutActivity = paramAboutActivity;
    }

    public final void onClick(View paramView)
    {
    	AppUtils.sendFeedback(aboutActivity);
    	aboutActivity.finish();
    }
  };
