// Stand-in for the Dropbox SDK's exception for any other failure.
package com.dropbox.client2.a;

public final class e extends a_2 {
	public e(String message) {
		super(message);
	}
}
