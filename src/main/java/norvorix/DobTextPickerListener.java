package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.DOBActivity;
import com.ixtalix.tab_bimadeep.R;

public final class DobTextPickerListener  implements View.OnClickListener {
	final DOBActivity args;
	
	public DobTextPickerListener(DOBActivity arg)
	{
		this.args=arg;
	}


	public final void onClick(final View v) {
		
		DOBActivity.setStartDateDisplay(args,DOBActivity.getEndDateInput(args));
		DOBActivity.setDatePicker(args,new DatePickerDialog(new ContextThemeWrapper(args, android.R.style.Theme_DeviceDefault_Dialog),
				new DobDateSetListener2(args), DOBActivity.getYear(args), DOBActivity.getMonth(args)-1, DOBActivity.getDay(args)));
		DOBActivity.getDatePicker(args).updateDate(DOBActivity.getYear(args), DOBActivity.getMonth(args) -1, DOBActivity.getDay(args));
		
		DOBActivity.getDatePicker(args).setIcon(R.drawable.logodlg);
		DOBActivity.getDatePicker(args).show();
}
}
