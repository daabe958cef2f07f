// Stand-in for the Dropbox SDK's app key pair: the key and secret the app registers with.
package com.dropbox.client2.c;

public final class l {
	private final String key;
	private final String secret;
	
	public l(String key, String secret) {
		this.key = key;
		this.secret = secret;
	}
}
