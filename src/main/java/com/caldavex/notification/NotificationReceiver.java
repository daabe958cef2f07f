package com.caldavex.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Passes the broadcast's "arg" bundle unchanged to NotificationService. A failure
			// while starting the service is logged.
			Intent notificationService = new Intent(context, NotificationService.class);

			// set flags
			notificationService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// set parameters
			Bundle ex = intent.getBundleExtra("arg");
			notificationService.putExtra("arg", ex);

			// create service
			context.startService(notificationService);
		} catch (Exception ex) {
			Log.e("NotificationReceiver", "The reminder's service did not start", ex);
		}
	}
}
