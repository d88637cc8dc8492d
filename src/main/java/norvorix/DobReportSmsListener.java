/*
 * Sends SMS for the selected report rows when the button is pressed; with no data rows it does
 * nothing.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.DOBReportActivity;

public final class DobReportSmsListener implements View.OnClickListener{
	
	final DOBReportActivity activity;
	public DobReportSmsListener(DOBReportActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
	    if (DOBReportActivity.getDataRows(this.activity).size() > 0)
	      DOBReportActivity.sendSelected(this.activity);

	}

}
