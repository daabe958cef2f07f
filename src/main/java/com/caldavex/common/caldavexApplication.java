/*
 * Keeps the application context in a static field at startup, so code without a Context can reach
 * it through getContext. It is null until onCreate runs.
 */
package com.caldavex.common;

import android.app.Application;
import android.content.Context;

public class caldavexApplication extends Application {
	private static Context context;
	
	public static Context getContext() {
		return context;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
