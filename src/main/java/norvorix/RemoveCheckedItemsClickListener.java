/*
 * On each click, hides the row of every P904RowCheckBox in getParentMembers that is checked. Rows
 * are set to GONE, not removed from the list, so a later click hides them again and unchecked rows
 * stay visible.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.P904_Activity;

public final class RemoveCheckedItemsClickListener implements View.OnClickListener {
    final P904_Activity activity;

    public RemoveCheckedItemsClickListener(P904_Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        while (i < P904_Activity.getParentMembers(this.activity).size()) {
            if (((P904RowCheckBox) P904_Activity.getParentMembers(this.activity).get(i)).isChecked()) {
                ((P904RowCheckBox) P904_Activity.getParentMembers(this.activity).get(i)).getRow().setVisibility(View.GONE);
            }
            ++i;
        }
    }
}
