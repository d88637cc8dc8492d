/*
 * Renders each name in the click listener's shared entry list as a row, resolving it under the
 * model's current directory to pick an icon. New rows are inflated from tablerow, and their views
 * are cached in a FileRowHolder tag for reuse.
 */
package norvorix;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import java.io.File;

public final class FileRowAdapter extends ArrayAdapter {
	final FileBrowserClickListener owner;

	public FileRowAdapter(FileBrowserClickListener ownerIn) {
		super(ownerIn.context, R.layout.tablerow, ownerIn.entries);
		owner = ownerIn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileRowHolder holder = null;

		// The path is read for each row, so every row resolves against the directory listed now.
		String currentPath = owner.browser.currentPath();
		File tmpFile = new File(currentPath + "/"
				+ (String) owner.entries.get(position));

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) owner.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.tablerow, parent, false);
			holder = new FileRowHolder((byte) 0);
			holder.label = (TextView) convertView.findViewById(R.id.top_view);
			holder.icon = (ImageView) convertView.findViewById(R.id.row_image);
			convertView.setTag(holder);
		} else {
			holder = (FileRowHolder) convertView.getTag();
		}

		// Files show the text icon. Readable directories with children show the full folder, and
		// all other directories show the plain folder. A name that is neither a file nor a
		// directory, such as a listing placeholder, keeps the recycled row's old icon.
		if (tmpFile.isFile()) {
			holder.icon.setImageResource(R.drawable.text);
		} else if (tmpFile.isDirectory()) {
			if (tmpFile.canRead()) {
				if (tmpFile.list().length > 0) {
					holder.icon.setImageResource(R.drawable.folder_full);

				} else {
					holder.icon.setImageResource(R.drawable.folder);
				}
			}
			else {
				holder.icon.setImageResource(R.drawable.folder);
			}
		}
		
		// The label is the last path segment, which for a plain entry name is the name itself.
		holder.label.setText(tmpFile.getName());
		holder.label.setTextColor(Color.BLACK);

		return convertView;
	}
}
