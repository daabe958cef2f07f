package com.caldavex;

import android.app.Application;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.DatabaseHelper;
import com.dropbox.client2.android.AuthActivity;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test helper. Each test gets a new Application from Robolectric, but the app's static state
 * stays in the class loader: this clears it, then leaves the app as the start flow does (database
 * installed, English, the chosen region).
 */
public final class TestApp {

	public static Application reset() throws Exception {
		Field instance = AppPreferences.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppPreferences.isLinked = false;
		AppPreferences.isSynced = false;
		AppPreferences.dropboxApi = null;
		AppPreferences.mode = null;
		AuthActivity.a = null;
		return RuntimeEnvironment.getApplication();
	}

	public static Application started(int regionId) throws Exception {
		Application app = reset();
		new DatabaseHelper(app).copyDatabaseFromAssets();
		AppPreferences.getInstance().setString("Language", "en").setBooleanTrue("Is_Accept_Agreement")
				.setInt("RegionID", regionId).setString("Region", String.valueOf(regionId));
		return app;
	}
}
