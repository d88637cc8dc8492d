package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.PolicyRegActivity;
import com.ixtalix.tab_bimadeep.R;

public final class PolicyRegEndDatePicker implements View.OnClickListener {
	final PolicyRegActivity activity;

	public PolicyRegEndDatePicker(PolicyRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The end field is marked as the target before the dialog opens.
		PolicyRegActivity.setTargetDateField(
				activity, PolicyRegActivity.getEndDateField(activity));
		// Each click creates a new dialog with the stored month shifted down by one to the
		// dialog's zero-based index.
		PolicyRegActivity.setDatePicker(activity,
				new DatePickerDialog(new ContextThemeWrapper(activity,
						android.R.style.Theme_DeviceDefault_Dialog),
						new PolicyRegDateSetListener(activity, (byte) 0),
						PolicyRegActivity.getYear(activity), PolicyRegActivity.getMonth(activity) - 1, PolicyRegActivity.getDay(activity)));
		PolicyRegActivity.getDatePicker(activity).updateDate(PolicyRegActivity.getYear(activity), PolicyRegActivity.getMonth(activity) - 1, PolicyRegActivity.getDay(activity));
		PolicyRegActivity.getDatePicker(activity).setIcon(R.drawable.logodlg);
		PolicyRegActivity.getDatePicker(activity).show();
		// show() does not block, so this writes the activity's current date text, not the date
		// about to be picked.
		PolicyRegActivity.getEndDateField(activity).setText(PolicyRegActivity.getDateText(activity));
	}
}
