// Stand-in for the Dropbox SDK's partial-file exception: a transfer ended before all its bytes.
package com.dropbox.client2.a;

public final class f extends a_2 {
	public f() {
		super("The transfer ended before all its bytes");
	}
}
