/*
 * Click handler on the about screen that calls AppUtils.shareApp and then closes the about screen.
 */
package com.caldavex.layout;

import android.view.View;

import com.caldavex.common.AppUtils;

final class ShareClickListener implements View.OnClickListener {
    final AboutActivity aboutActivity;

    ShareClickListener(AboutActivity paramAboutActivity)
    {
      aboutActivity = paramAboutActivity;
    }

    public final void onClick(View paramView)
    {
    	AppUtils.shareApp(aboutActivity);
    	aboutActivity.finish();
    }
  };
