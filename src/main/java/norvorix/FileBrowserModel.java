/*
 * Tracks a stack of absolute directory paths whose top is the current directory, and lists that
 * directory's children into one internal list. resetTo and enterDirectory change the stack and
 * then relist. Each listing clears and returns the same list object, so an earlier result changes
 * with the next call.
 */
package norvorix;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public final class FileBrowserModel {

	private boolean listAll;
	private ArrayList entries;
	Stack pathStack; // List of directories as full-path, e.g. ('/', '/sdcard')
	public String extensionFilter;

	public FileBrowserModel() {
		listAll = false;
		entries = new ArrayList();
		pathStack = new Stack();
		pathStack.push("/");
		// peek returns "/", so the starting path becomes "/sdcard".
		pathStack.push(pathStack.peek() + "sdcard");
	}

	public String currentPath() {
		return (String) pathStack.peek();
	}

	ArrayList listEntries() {

		if (!entries.isEmpty()) {
			entries.clear();

		}
		File tmpParent = new File((String) pathStack.peek());
		if (tmpParent.exists() && tmpParent.canRead()) {
			String[] files = tmpParent.list();

			int len = files.length;

			for (int i = 0; i < len; i++) {
				// Unless listAll is set, names starting with a dot are skipped. A remaining name
				// is kept if it is a directory or ends with extensionFilter.
				if (!listAll) {

					if (files[i].toString().charAt(0) == '.')
					// Dont add entries that start with '.'
					{
						continue;
					}

					File tmpDir = new File(tmpParent.toString() + File.separator
							+ files[i]);
					if (tmpDir.isDirectory()) {
						entries.add(files[i]);
					} else if (tmpDir.getName().endsWith(extensionFilter)) {
						entries.add(files[i]);
					}
				} else {
					File tmpFile = new File(files[i]);
					if (tmpFile.isDirectory()) {
						entries.add(files[i]);
					} else if (tmpFile.getName().endsWith(extensionFilter)) {
						entries.add(files[i]);
					}
				}
			}
		} else {
			// A missing or unreadable directory gives a one-entry placeholder list instead of an
			// empty one.
			entries.add("Emtpy"); // No access or directory
		}
		return entries;
	}

	public ArrayList resetTo(String newStartingDir) {
		pathStack.clear();
		pathStack.push("/");
		pathStack.push(newStartingDir);
		return listEntries();
	}

	public ArrayList enterDirectory(String dir) {
		int sz = pathStack.size();
		if (!dir.equals(pathStack.peek())) {
			// With only root stacked, "Music" gives "/Music". Otherwise the name is appended, so
			// "/sdcard" becomes "/sdcard/Music". If the name equals the current top, nothing is
			// pushed and the same directory is relisted.
			if (sz == 1) // root directory /[dir]
				pathStack.push("/" + dir); // push new element on top of stack
			else
				// /dir1/dir2
				pathStack.push(pathStack.peek() + "/" + dir); // push new element
																// on top of
																// stack

		} else if (dir.equals(pathStack.peek())) {
		}
		return listEntries();
	}

}
