// Stand-in for the Dropbox SDK's file-too-large exception.
package com.dropbox.client2.a;

public final class b extends a_2 {
	public b(String message) {
		super(message);
	}
}
