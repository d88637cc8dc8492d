package norvorix;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a {@link TextView} and {@link ImageView}.
 */
final class FileRowHolder2 {
    // The icon associated with file (folder, etc.)
    ImageView icon;
    // Text which tells what file this is.
    TextView label;

    private FileRowHolder2() {}

    /**
     * The byte argument is ignored; it only exposes the private constructor.
     */
    FileRowHolder2(byte b) {
        this();
    }
}
