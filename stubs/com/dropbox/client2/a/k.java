// Stand-in for the Dropbox SDK's unlinked-session exception: the session has no token.
package com.dropbox.client2.a;

public final class k extends a_2 {
	public k() {
		super("The session is not linked");
	}
}
