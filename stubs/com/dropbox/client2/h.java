// Stand-in for the Dropbox SDK's upload request: copies the stream into the file on the
// local "server" folder, reporting the bytes written so far.
package com.dropbox.client2;

import com.dropbox.client2.a.c;
import com.dropbox.client2.a.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class h {
	private final File target;
	private final InputStream input;
	private final long length;
	private final i listener;
	
	h(File target, InputStream input, long length, i listener) {
		this.target = target;
		this.input = input;
		this.length = length;
		this.listener = listener;
	}
	
	// Uploads length bytes; a stream that ends sooner leaves no file and throws f.
	public void a() throws com.dropbox.client2.a.a_2 {
		target.getParentFile().mkdirs();
		boolean complete = false;
		try (InputStream in = input; OutputStream out = new FileOutputStream(target)) {
			byte[] buffer = new byte[8192];
			long sent = 0;
			while (sent < length) {
				int count = in.read(buffer, 0, (int) Math.min(buffer.length, length - sent));
				if (count < 0) {
					throw new f();
				}
				out.write(buffer, 0, count);
				sent += count;
				listener.a(sent);
			}
			complete = true;
		} catch (IOException e) {
			throw new c(e);
		} finally {
			if (!complete) {
				target.delete();
			}
		}
	}
}
