/*
 * Toggles every report checkbox at once and flips the button label between "Check All" and
 * "Uncheck All"; with no records nothing happens.
 */
package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.DOBReportActivity;

public final class DobReportCheckAllListener implements View.OnClickListener{
	final DOBReportActivity activity;
	public DobReportCheckAllListener(DOBReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	    if (DOBReportActivity.getRecords(this.activity).size() > 0)
	      for (int i = 0;; i++) {
	        if (i >= DOBReportActivity.getRecords(this.activity).size()) {
	          if (DOBReportActivity.isSelectAll(this.activity)) {
	        	  DOBReportActivity.getSelectAllButton(this.activity).setText("Check All");
	        	  DOBReportActivity.setSelectAll(this.activity, false);
	        	  break;
	            
	          }
	          DOBReportActivity.getSelectAllButton(this.activity).setText("Uncheck All");
	          DOBReportActivity.setSelectAll(this.activity, true);
	          break;
	        }
	        if (DOBReportActivity.isSelectAll(this.activity))
	        {
	        	((ReportCheckBox)DOBReportActivity.getRecords(this.activity).get(i)).setChecked(false);
	        }
	        else {
	        	((ReportCheckBox)DOBReportActivity.getRecords(this.activity).get(i)).setChecked(true);
	        }
	      
	      }

	  }

}
