/*
 * Caches the ten TextViews of one list_mdu row and its position, so that MduListAdapter can fill
 * recycled rows without looking the views up again.
 */
package norvorix;

import android.widget.TextView;

/**
 * Holder pattern for list item.
 */
public final class MduViewHolder {
    TextView name;
    TextView pno;
    TextView term;
    TextView ppt;
    TextView fup;
    TextView mobile;
    TextView sumAssured;
    TextView mode;
    TextView premium;
    TextView plan;

    int position;

    MduViewHolder() {}
}
