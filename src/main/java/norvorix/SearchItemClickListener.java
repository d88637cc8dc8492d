/*
 * Item click listener that copies the tapped search result into MDUActivity's policy holder input
 * and stores another column of the same row as the policy holder.
 */
package norvorix;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.MDUActivity;

public final class SearchItemClickListener implements
        AdapterView.OnItemClickListener {
    final MDUActivity activity;

    public SearchItemClickListener(
            final MDUActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> av,
            final View arg1, final int index,
            final long arg3) {
        // The cast assumes the adapter's items are Cursors positioned on the tapped row; column 2
        // is shown and column 1 is stored.
        Cursor cursor = (Cursor) MDUActivity.getAdapter(activity)
                .getItem(index);
        String pulled_name = cursor.getString(2);
        MDUActivity.getPolicyHolderInput(activity).setText(
                pulled_name);
        MDUActivity.getPolicyHolderInput(activity)
                .setSelection(
                        MDUActivity.getPolicyHolderInput(activity)
                                .getText().length(),
                        MDUActivity.getPolicyHolderInput(activity)
                                .getText().length());
        // Stored after setText, so text watchers on the input, which run during setText, act
        // before this value is written.
        MDUActivity.setPolicyHolder(activity, cursor.getString(1));
    }
}
