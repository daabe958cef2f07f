// Stand-in for the Dropbox SDK's progress listener: told the bytes sent so far.
package com.dropbox.client2;

public abstract class i {
	public abstract void a(long bytes);
}
