// Stand-in for the Dropbox SDK's access token pair: a token key and its secret.
package com.dropbox.client2.c;

public final class k {
	public final String a;
	public final String b;
	
	public k(String a, String b) {
		this.a = a;
		this.b = b;
	}
}
