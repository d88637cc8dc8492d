/*
 * Radio group listener that swaps which of two layouts is visible and records the choice on
 * MDUActivity as 0 or 1.
 */
package norvorix;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ixtalix.tab_bimadeep.MDUActivity;
import com.ixtalix.tab_bimadeep.R;

public final class RoleCheckedChangeListener implements
        RadioGroup.OnCheckedChangeListener {
    final MDUActivity activity;
    private final LinearLayout firstLayout;
    private final LinearLayout secondLayout;

    public RoleCheckedChangeListener(
            final MDUActivity activity,
            final LinearLayout linearLayout,
            final LinearLayout linearLayout2) {
        this.activity = activity;
        firstLayout = linearLayout;
        secondLayout = linearLayout2;
    }

    @Override
    public final void onCheckedChanged(
            final RadioGroup group, final int checkedId) {
        // Checking radio1, for example, hides firstLayout, shows secondLayout and stores 1; any
        // other id changes neither the layouts nor the stored option.
        if (checkedId == R.id.radio0) {
            firstLayout.setVisibility(View.VISIBLE);
            secondLayout.setVisibility(View.GONE);
            MDUActivity.setSelectedOption(activity, 0);

        } else if (checkedId == R.id.radio1) {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            MDUActivity.setSelectedOption(activity, 1);
        }
    }
}
