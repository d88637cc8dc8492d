/*
 * Writes a checkbox's state back into the report's row data, so each row's first string follows
 * that row's selection.
 */
package norvorix;

import android.widget.CompoundButton;

import com.ixtalix.tab_bimadeep.PremiumDueReportActivity;

final class PlanCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PremiumDueCheckBox checkBox;
	private final int index;

    PlanCheckChangeListener(PremiumDueCheckBox checkBox,
			int index) {
    	this.checkBox = checkBox;
		this.index = index;
	}

	/**
	 * The row index is fixed when the listener is built. Checking the box stores "true" in element
	 * 0 of rows[index], and unchecking it stores "false".
	 */
	public final void onCheckedChanged(
    		CompoundButton buttonView,
			boolean isChecked) {
		// PremiumDueCheckBox compares against this same string when it sets its initial state.
		((String[]) PremiumDueReportActivity.getRows(checkBox.activity)
				.get(index))[0] = String
				.valueOf(isChecked);

	}
}
