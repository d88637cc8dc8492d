/*
 * List click handler that looks up the name at the tapped position in the activity's adapter and
 * stores it as the selected item. It then calls openSelectedItem, so the name is already set when
 * that call runs.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.LICOnlineActivity;

public final class LicOnlineItemClickListener implements AdapterView.OnItemClickListener {
    final LICOnlineActivity activity;

    public LicOnlineItemClickListener(LICOnlineActivity liconlineactivity) {
        activity = liconlineactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        LICOnlineActivity.setSelectedItem(activity, LICOnlineActivity.getAdapter(activity).getNameAt(i));
        LICOnlineActivity.openSelectedItem(activity);
    }
}
