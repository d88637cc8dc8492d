/*
 * Keeps a row's selection in its data: each change writes "true" or "false" into element 0 of the
 * data row at the checkbox's index, the same element ReportCheckBox reads.
 */
package norvorix;

import android.widget.CompoundButton;

import com.ixtalix.tab_bimadeep.DOBReportActivity;

final class ReportCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
	  final ReportCheckBox checkBox;
	  private final int index;

	  ReportCheckedChangeListener(ReportCheckBox checkBox, int index)
	  {
	    this.checkBox = checkBox;
	    this.index = index;
	  }

	  @Override
	  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	  {
	    ((String[])DOBReportActivity.getDataRows(this.checkBox.activity).get(this.index))[0] = String.valueOf(isChecked);
	  }
}
