/*
 * A report checkbox that registers itself in the activity's record list at its row index. It
 * starts checked unless element 0 of the headers array is "false".
 */
package norvorix;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TableRow;

import com.ixtalix.tab_bimadeep.DOBReportActivity;

public final class ReportCheckBox extends CheckBox{
	final DOBReportActivity activity;
	  private int index;
	  private TableRow row;

	public ReportCheckBox(DOBReportActivity activity,Context context, int index, TableRow row) {
	    super(context);
	    this.activity = activity;
		this.index = index;
	    this.row = row;
	    DOBReportActivity.getRecords(activity).add(index, this);
	    if (DOBReportActivity.getHeaders(activity)[0].equals("false"))
	    	this.setChecked(false);
	    else
	    	this.setChecked(true);
	    // The listener is attached after the initial setChecked, so that first state is not
	    // written back to the data row.
	    this.setOnCheckedChangeListener(new ReportCheckedChangeListener(this, index));
	  }

}
