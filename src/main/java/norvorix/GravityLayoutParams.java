/*
 * Margin layout parameters that also carry a gravity, either read from XML attributes or set to a
 * fixed default.
 */
package norvorix;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public final class GravityLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity = -1;

    public GravityLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Reads index 0 of the StyleableIds.enabledAttrs set, which gives -1 when the attribute is
        // absent. The TypedArray is recycled once read.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet,
                StyleableIds.enabledAttrs);
        gravity = obtainStyledAttributes.getInt(0, -1);
        obtainStyledAttributes.recycle();
    }

    private GravityLayoutParams() {
        // The default is wrap-content width and match-parent height, with gravity centred
        // vertically on the left.
        super(WRAP_CONTENT, MATCH_PARENT);
        gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    }

    /**
     * Public route to the private default constructor; the byte is ignored.
     */
    public GravityLayoutParams(byte b) {
        this();
    }
}
