/*
 * Abstract menu entry whose subclasses supply its view, icon, title and subtitle.
 */
package norvorix;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class MenuItemBase {
	public abstract View view();

	public abstract Drawable icon();

	public abstract CharSequence title();

	public abstract CharSequence subtitle();

}
