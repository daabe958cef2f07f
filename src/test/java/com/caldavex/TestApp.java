package com.caldavex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.caldavex.common.AppPreferences;
import com.caldavex.common.DatabaseHelper;
import com.caldavex.dao.SickRegisterDao;
import com.caldavex.dao.UserDao;
import com.caldavex.model.User;
import com.caldavex.model.SickRegister;
import com.dropbox.client2.android.AuthActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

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
		AppPreferences.openInjection = false;
		AppPreferences.noUsers = false;
		AppPreferences.dropboxApi = null;
		AppPreferences.mode = null;
		AuthActivity.a = null;
		// The app's background work (MainActivity's reminder task) runs at once, so tests see it.
		AsyncTask.setDefaultExecutor(Runnable::run);
		return RuntimeEnvironment.getApplication();
	}

	public static Application started(int regionId) throws Exception {
		Application app = reset();
		new DatabaseHelper(app).copyDatabaseFromAssets();
		AppPreferences.getInstance().setString("Language", "en").setBooleanTrue("Is_Accept_Agreement")
				.setInt("RegionID", regionId).setString("Region", String.valueOf(regionId));
		return app;
	}

	/**
	 * A child born monthsOld months and 15 days ago, with the given diseases registered, as the add
	 * form and the registration screen leave it.
	 */
	public static User child(String name, int monthsOld, int... sickIds) {
		Calendar birthday = Calendar.getInstance();
		birthday.add(Calendar.MONTH, -monthsOld);
		birthday.add(Calendar.DATE, -15);
		UserDao users = new UserDao(RuntimeEnvironment.getApplication());
		users.open();
		User child = users.insertUser(name, true, birthday.getTime(), null, AppPreferences.getInstance().getInt("RegionID"));
		SickRegisterDao register = new SickRegisterDao(RuntimeEnvironment.getApplication());
		register.open();
		for (Object row : register.getRegistrations(child.getId())) {
			SickRegister disease = (SickRegister) row;
			disease.setSelected(Arrays.stream(sickIds).anyMatch(id -> id == disease.getSickId()));
			register.updateSelection(disease);
		}
		return child;
	}

	/** Runs what the main looper has queued, as a device does between taps. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that from started, of the expected class, built as the system builds it. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
