/*
 * LinearLayout child parameters that add per-item flags, a position and a span count, all
 * defaulting to false or zero.
 */
package norvorix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class ItemLayoutParams extends LinearLayout.LayoutParams
{
	public boolean checked;
	public boolean enabled;
	public int position;
	public boolean selected;
	public int spanCount;
	public boolean visible;

	public ItemLayoutParams()
	{
		super(WRAP_CONTENT, WRAP_CONTENT);
		this.checked = false;
	}

	public ItemLayoutParams(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ItemLayoutParams(ItemLayoutParams params)
	{
		// The cast picks the superclass constructor that takes margin params, so size and margins
		// are copied from params.
		super((ViewGroup.MarginLayoutParams)params);
		this.checked = params.checked;
	}
}
