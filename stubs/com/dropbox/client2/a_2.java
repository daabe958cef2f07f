// Stand-in for the Dropbox SDK's API client. Its "server" is a folder under the app's own
// files (files/dropbox), so listings, downloads and uploads are real file operations.
package com.dropbox.client2;

import android.app.ActivityThread;

import com.dropbox.client2.a.c;
import com.dropbox.client2.a.k;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public final class a_2 {
	private final com.dropbox.client2.android.a_2 session;
	
	public a_2(com.dropbox.client2.android.a_2 session) {
		this.session = session;
	}
	
	public com.dropbox.client2.android.a_2 a() {
		return session;
	}
	
	// Lists a path: a folder gives its entries sorted by name, a file gives an entry whose o (its entries) is null.
	public e a(String path) throws com.dropbox.client2.a.a_2 {
		File file = existing(path);
		if (!file.isDirectory()) {
			return new e(clean(path), false, null);
		}
		String[] names = file.list();
		Arrays.sort(names);
		ArrayList<e> entries = new ArrayList<e>();
		for (String name : names) {
			String child = clean(path).replaceAll("/$", "") + "/" + name;
			entries.add(new e(child, new File(file, name).isDirectory(), null));
		}
		return new e(clean(path), true, entries);
	}
	
	// Writes the file at path into out, which stays open.
	public void a(String path, OutputStream out) throws com.dropbox.client2.a.a_2 {
		File file = existing(path);
		try (InputStream in = new FileInputStream(file)) {
			in.transferTo(out);
		} catch (IOException e) {
			throw new c(e);
		}
	}
	
	public h a(String path, InputStream in, long length, i listener) throws com.dropbox.client2.a.a_2 {
		return new h(local(path), in, length, listener);
	}
	
	// "/a/b/" and "a/b" both become "/a/b"; the root becomes "/".
	private static String clean(String path) {
		return "/" + path.replaceAll("^/+|/+$", "");
	}
	
	private File local(String path) throws k {
		if (!session.f()) {
			throw new k();
		}
		File root = new File(ActivityThread.currentApplication().getFilesDir(), "dropbox");
		return new File(root, clean(path));
	}
	
	private File existing(String path) throws com.dropbox.client2.a.a_2 {
		File file = local(path);
		if (!file.exists()) {
			throw new com.dropbox.client2.a.i(404, "Path " + clean(path) + " not found", null);
		}
		return file;
	}
}
