// Stand-in for the Dropbox SDK's sign-in screen. The sign-in service is not rebuilt: the
// screen grants a fresh single token ("oauth2:" key) and user id at once, and closes.
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class AuthActivity extends Activity {
	// The result of the last sign-in, read by the screen that started it
	public static Intent a;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("ACCESS_TOKEN", "oauth2:");
		result.putExtra("ACCESS_SECRET", UUID.randomUUID().toString());
		result.putExtra("UID", UUID.randomUUID().toString());
		a = result;
		finish();
	}
}
