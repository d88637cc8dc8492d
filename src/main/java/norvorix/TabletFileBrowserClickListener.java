package norvorix;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Handles the Back and SD Card buttons and keeps the entries list shown by FileListAdapter in step
 * with the browser.
 */
public final class TabletFileBrowserClickListener implements View.OnClickListener {
    // Context of the calling activity
    final Context context;


    final FileBrowser browser;
    // Holds data to pass to FileListAdapter
    public ArrayList entries;
    // Used for changing the path text
    // when changing directories
    public EditText pathView;
    // Adapter for binding data for navigation
    public FileListAdapter adapter;

    /**
     * Constructor for TabletFileBrowserClickListener.
     * @param context The context of the calling activity.
     * @param fb The instance of FileBrowser that's in use.
     */
    public TabletFileBrowserClickListener(Context context, FileBrowser fb) {
        this.context = context;
        this.browser = fb;
        // Starts at the external storage root; FileListAdapter is later built over this same list
        // object.
        this.entries = new ArrayList<>(
                browser.openPath(Environment.getExternalStorageDirectory()
                        .getPath()));
    }

    /**
     * Method called when we need to refresh the data inside the {@code ListView}
     * via {@code notifyDataSetChanged}.
     * @param list The list to populate {@code this.entries} with.
     */
    public final void replaceEntries(ArrayList list) {
        // Entries are replaced in place because the adapter holds this very list; assigning a new
        // list would leave the adapter showing the old one.
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }

        // Every element must be a String, or this loop throws ClassCastException.
        for (String entry : (ArrayList<String>) list) {
            this.entries.add(entry);
        }

        // adapter must be set before this is called, or this line throws NullPointerException.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Handles clicks on the navigation buttons.
     * @param view The {@link View} that was clicked.
     */
    @Override
    public final void onClick(View view) {
        /*
         * This switch which is based on id,
         * is for the navigation buttons:
         * #1 - Back
         * #2 - SD Card
         */
        switch (view.getId()) {
            case 0x1: // Back
            {
                // Only go back if we're not already at the root
                if (this.browser.getCurrentPath() != "/") {
                    FileBrowser fb = this.browser;
                    // With one path left nothing is popped, so Back lists the same directory
                    // again; an empty stack gets the root pushed first.
                    int size = fb.pathStack.size();
                    if (size >= 2) {
                        fb.pathStack.pop();
                    } else if (size == 0) {
                        fb.pathStack.push("/");
                    }
                    replaceEntries(fb.listFiles());
                    // pathView is optional; the path text is only updated when it is set.
                    if (this.pathView != null) {
                        this.pathView.setText(this.browser.getCurrentPath());
                    }
                }
            }
            break;

            case 0x2: // SD Card
            {
                // Uses the fixed /sdcard path, not the directory the constructor opened.
                replaceEntries(this.browser.openPath("/sdcard"));
                if (this.pathView != null) {
                    this.pathView.setText(this.browser.getCurrentPath());
                }
            }
            break;
            default: {
            }
            break;
        } // switch(view.getId())
    }
}
