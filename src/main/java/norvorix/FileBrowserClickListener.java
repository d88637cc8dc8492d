/*
 * Handles the home and back buttons of a file browser. The browser keeps one shared entry list,
 * which an attached FileRowAdapter displays. Each press moves the model's path stack and relists
 * the directory. The result is copied into entries, and pathField is updated when it is set.
 */
package norvorix;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.R;

import java.util.ArrayList;

public final class FileBrowserClickListener implements View.OnClickListener {
	final Context context;
	final FileBrowserModel browser;
	public ArrayList entries;

	public FileRowAdapter adapter;
	public EditText pathField;

	public FileBrowserClickListener(Context context, FileBrowserModel m) {
		this.context = context;
		browser = m;
		// entries is a separate copy of the model's list, so clearing it later never empties the
		// model's own list.
		entries = new ArrayList(browser.resetTo(Environment
				.getExternalStorageDirectory().getPath()));
	}

	/**
	 * Refills the existing list instead of replacing it, because the adapter was built on this
	 * same list object. adapter must be set before the first call.
	 */
	public void refresh(ArrayList newEntries) {
		if (!entries.isEmpty()) {
			entries.clear();
		}
		for (String s : (ArrayList<String>) newEntries) {
			entries.add(s);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.home_btn:
			ArrayList newEntries = browser.resetTo("/sdcard");
			refresh(newEntries);

			if (pathField != null) {
				pathField.setText(browser.currentPath());
			}
			break;
		case R.id.back_btn:
			if (browser.currentPath() != "/") {
				// step up one directory
				int sz = browser.pathStack.size();
				// With two or more levels, one is popped and a single level stays as it is. An
				// empty stack gets root back so that listing has a path to read.
				if (sz >= 2) {
					browser.pathStack.pop();
				} else if (sz == 0) {
					browser.pathStack.push("/");
				}
				ArrayList upEntries = browser.listEntries();
				refresh(upEntries);
				if (pathField != null) {
					pathField.setText(browser.currentPath());
				}
			}
			break;
		}
	}

}
