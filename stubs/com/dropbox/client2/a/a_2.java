// Stand-in for the Dropbox SDK's base exception: every client failure extends it.
package com.dropbox.client2.a;

public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
