/*
 * Caches a file row's icon and label views so recycled rows skip lookups.
 */
package norvorix;

import android.widget.ImageView;
import android.widget.TextView;

final class FileRowHolder {
	ImageView icon;
	TextView label;

	private FileRowHolder() {
	}

	FileRowHolder(byte b) {
		this();
	}
}
