/*
 * Holds the label and icon views of one NameIconAdapter row, so recycled rows skip view lookups.
 */
package norvorix;

import android.widget.ImageView;
import android.widget.TextView;

public final class NameIconRowHolder
{
    public TextView label;
    public ImageView icon;

    public NameIconRowHolder()
    {
    }
}
