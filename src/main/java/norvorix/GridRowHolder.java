/*
 * Keeps a grid cell's title and icon views for reuse across recycled cells.
 */
package norvorix;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridRowHolder 
{
	public TextView title;
	public ImageView icon;
}
