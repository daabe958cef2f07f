// Stand-in for the Dropbox SDK's listing entry: a file or a folder with its entries.
package com.dropbox.client2;

import java.util.ArrayList;
import java.util.List;

public final class e {
	// Whether the entry is a folder
	public final boolean d;
	// A folder's entries, sorted by name; null for a file
	public final List<e> o;
	// The entry's path, e.g. "/VaccinationBook/x.stc"
	public final String g;
	
	e(String path, boolean folder, ArrayList<e> entries) {
		g = path;
		d = folder;
		o = entries;
	}
	
	// The file name, as the backup list shows it
	@Override
	public String toString() {
		return g.substring(g.lastIndexOf('/') + 1);
	}
}
