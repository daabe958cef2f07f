// Stand-in for the Dropbox SDK's server exception: an HTTP-like status and the error's text.
package com.dropbox.client2.a;

public final class i extends a_2 {
	public final int b;
	public final Reason a;
	
	public i(int status, String error, String userError) {
		super(status + " " + error);
		b = status;
		a = new Reason(error, userError);
	}
	
	public static final class Reason {
		// The error, and the text meant for the user (null when there is none)
		public final String a;
		public final String b;
		
		Reason(String a, String b) {
			this.a = a;
			this.b = b;
		}
	}
}
