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

/**
 * Shows each entry name in a tablerow layout with a file or folder icon, resolving names against
 * the browser's current path.
 */
public final class FileListAdapter extends ArrayAdapter {
    // The listener holding the entries and the browser in use.
    final TabletFileBrowserClickListener owner;


    /**
     * Constructor for our adapter!
     * @param p Parent of the instance.
     */
    public FileListAdapter(TabletFileBrowserClickListener p) {
        // Wraps the listener's entries list itself, so replaceEntries followed by
        // notifyDataSetChanged updates the rows.
        super(p.context, R.layout.tablerow, p.entries);
        owner = p;
    }

    /**
     * Method overriden to get our custom view for the specified position.
     * This for the ListView so it creates the layout from our XML layout.
     * @param position The position within the {@code ListView} to populate.
     * @param convertView A previously-used view (if that even exists).
     * @param parent The parent {@code ViewGroup}.
     * @return The {@code View} for the row.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The actual view we're going to return
        View output = convertView;
        // Grab the current path
        String cPath = this.owner.browser.getCurrentPath();
        // The particular file we're referring to
        File target;
        // Our row mechanism
        FileListRowHolder mRow;

    /*
     * Create the filepath from what's in the ListView. If it's a file,
     * we get an icon of a file. If it's a folder, we get an icon of a
     * folder. If it's a folder and there're no files in it (or it can't
     * be read), we get an icon of an empty folder.
     */
        target = new File(cPath + "/"
                + (String) this.owner.entries.get(position));

        // Check if we're making a new row or recycling
        if (convertView == null) {
            // Build the row by inflating the layout we want...
            LayoutInflater lf = (LayoutInflater) owner.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Make it the view we're returning
            output = lf.inflate(R.layout.tablerow, parent, false);
            // Create and populate the new row
            mRow = new FileListRowHolder((byte) 0);
            mRow.label = (TextView) output.findViewById(R.id.top_view);
            mRow.icon = (ImageView) output.findViewById(R.id.row_image);

            // Attach the row; helps with recyclings
            output.setTag(mRow);
        } else {
            // Reuse the row we've already made.
            mRow = (FileListRowHolder) output.getTag();
        }

        // A path that is neither a file nor a directory gets no icon here, so a recycled row keeps
        // the icon it had before.
        if (target.isFile()) {
            mRow.icon.setImageResource(R.drawable.text);
        } else if (target.isDirectory()) {
            // The && stops before list() when the folder is unreadable; unreadable and empty
            // folders both get the plain folder icon.
            if ((target.canRead()) && (target.list().length > 0)) {
                mRow.icon.setImageResource(R.drawable.folder_full);
            }

            else {
                mRow.icon.setImageResource(R.drawable.folder);
            }
        }

        // The label is the name alone, e.g. entry docs under /sdcard shows docs.
        mRow.label.setText(target.getName());
        mRow.label.setTextColor(Color.BLACK);
        return output;
    }

}
