/*
 * Opens the app's store details page through a market URI, then closes the about screen whether or
 * not any app could open the page.
 */
package com.caldavex.layout;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class RateAppClickListener  implements  View.OnClickListener  {
    final AboutActivity aboutActivity;

    RateAppClickListener(AboutActivity paramAboutActivity) {
        aboutActivity = paramAboutActivity;
    }

    public final void onClick(View paramView) {
        try {
               aboutActivity.startActivity(new Intent(Intent.ACTION_VIEW,        
                            Uri.parse("market://details?id=com.caldavex.vaccinationbook")));
        } catch (ActivityNotFoundException localActivityNotFoundException) {
			// With no app to handle market URIs, the exception is only logged and the user gets no
			// message.
			Log.i("Rate", localActivityNotFoundException.getMessage());
        } finally {
			aboutActivity.finish();
		}
    }
}
