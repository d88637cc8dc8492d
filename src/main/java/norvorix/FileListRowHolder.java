package norvorix;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a {@link TextView} and {@link ImageView}.
 */
final class FileListRowHolder {
    // The icon associated with file (folder, etc.)
    ImageView icon;
    // Text which tells what file this is.
    TextView label;

    private FileListRowHolder() {}

    /**
     * The byte argument is ignored; it only exposes the private constructor.
     */
    FileListRowHolder(byte b) {
        this();
    }
}
