/*
 * Fills DOBReportActivity with the rows passed in the "list" extra, adding one table row per
 * entry. It dismisses the progress dialog once all are added, or at once for an empty list.
 */
package norvorix;

import android.os.Bundle;

import com.ixtalix.tab_bimadeep.DOBReportActivity;

import java.util.ArrayList;

public final class DobReportLoader implements Runnable{
	
	final DOBReportActivity activity;
	public DobReportLoader(DOBReportActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		Bundle bundle = this.activity.getIntent().getBundleExtra("bundle");
	    DOBReportActivity.setDataRows(this.activity, (ArrayList)bundle.getSerializable("list"));
	    for (int i = 0;; i++) {
	      if (i >= DOBReportActivity.getDataRows(this.activity).size()) {
	        DOBReportActivity.getProgressDialog().dismiss();
	        return;
	      }
	      // setHeaders receives the row itself before addRow; ReportCheckBox takes its initial
	      // check state from element 0 of that array.
	      DOBReportActivity.setHeaders(this.activity, (String[])DOBReportActivity.getDataRows(this.activity).get(i));
	      DOBReportActivity.addRow(this.activity, (String[])DOBReportActivity.getDataRows(this.activity).get(i), i);
	      // Requests garbage collection at rows 0, 50, 100 and so on.
	      if (i % 50 == 0) {
	        System.gc();
	      }
	    }		
	}
}
