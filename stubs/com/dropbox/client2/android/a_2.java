// Stand-in for the Dropbox SDK's Android session: the app keys and the token that links it,
// either a single token or a token pair. Sign-in is the plain stand-in in AuthActivity.
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.c.k;
import com.dropbox.client2.c.l;

public final class a_2 {
	private final l appKeys;
	private String token;
	private k tokenPair;
	
	public a_2(l appKeys) {
		this.appKeys = appKeys;
	}
	
	// Links the session with a single token, in place of any pair.
	public void a(String oauth2Token) {
		token = oauth2Token;
		tokenPair = null;
	}
	
	// Links the session with a token pair, in place of any single token.
	public void a(k pair) {
		tokenPair = pair;
		token = null;
	}
	
	public k b() {
		return tokenPair;
	}
	
	public String c() {
		return token;
	}
	
	// Starts sign-in; its result is left in AuthActivity.a for the caller's onResume.
	public void a(Context context) {
		AuthActivity.a = null;
		Intent intent = new Intent(context, AuthActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	public boolean f() {
		return token != null || tokenPair != null;
	}
}
