// Stand-in for the Dropbox SDK's I/O exception: reading or writing a file failed.
package com.dropbox.client2.a;

import java.io.IOException;

public final class c extends a_2 {
	public c(IOException cause) {
		super(cause.toString());
		initCause(cause);
	}
}
