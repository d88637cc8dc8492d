/*
 * Checkbox for one premium-due report row. It adds itself to the activity's selected-records list,
 * takes its first state from the current row, and then reports later changes through
 * PlanCheckChangeListener.
 */
package norvorix;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TableRow;

import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;

public final class PremiumDueCheckBox extends CheckBox {

	final PremiumDueReportActivity activity;
	private TableRow tableRow;
	private int index;

	public PremiumDueCheckBox(PremiumDueReportActivity activity, Context context, int index,
			TableRow tableRow) {
		super(context);
		this.activity = activity;
		this.index = index;
		this.tableRow = tableRow;
		PremiumDueReportActivity.getSelectedRecords(activity).add(index, this);
		// Only the exact string "false" leaves the box unchecked. "true" or any other value checks
		// it.
		if (PremiumDueReportActivity.getCurrentRow(activity)[0].equals("false")) {
			this.setChecked(false);
		} else {
			this.setChecked(true);
		}
		// The listener is attached after setChecked, so setting the first state does not write
		// back into the row data.
		this.setOnCheckedChangeListener(new PlanCheckChangeListener(this,
				index));
	}
}
