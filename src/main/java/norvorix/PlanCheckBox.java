/*
 * Check box for one plan row in MainActivity's preview table. On creation it inserts itself into
 * the activity's preview list at its plan index, takes its initial checked state from that plan's
 * preview selection, and only then attaches a PlanCheckListener.
 */
package norvorix;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TableRow;

import com.ixtalix.tab_bimadeep.MainActivity;

public final class PlanCheckBox extends CheckBox {
    final MainActivity activity;
    private int index;
    private TableRow row;

    public PlanCheckBox(MainActivity activity, Context context, int index, TableRow row) {
        super(context);
        this.activity = activity;
        this.index = index;
        this.row = row;
        // List.add at an index inserts and shifts later entries, so the index must lie between
        // zero and the current list size.
        MainActivity.getPreviewList(this.activity).add(index, this);
        this.setChecked(((BIMData) MainActivity.getPlanList(this.activity).get(index)).isPreviewSelected());
        // The listener is attached after setChecked, so the initial state does not change the
        // running premium total.
        this.setOnCheckedChangeListener(new PlanCheckListener(this, index));
    }
}
