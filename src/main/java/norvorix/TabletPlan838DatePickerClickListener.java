package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.En_838;

public final class TabletPlan838DatePickerClickListener implements View.OnClickListener {
	final En_838 host;

	public TabletPlan838DatePickerClickListener(En_838 host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {

		// Stored months are 1-based while DatePickerDialog takes 0-based months, hence the -1;
		// stored 3 opens March.
		En_838.setDobPickerDialog(this.host, new DatePickerDialog(
				new ContextThemeWrapper(this.host,
						android.R.style.Theme_DeviceDefault_Dialog),
				new DateSetListener838(this.host, (byte) 0), En_838.getCurrentYear(this.host),
				En_838.getCurrentMonth(this.host) - 1, En_838
						.getCurrentDay(this.host)));

		// A new dialog is built on each click and opens on the last chosen date.
		En_838.getDobPickerDialog(this.host).updateDate(
				En_838.getCurrentYear(this.host),
				En_838.getCurrentMonth(this.host) - 1,
				En_838.getCurrentDay(this.host));

		En_838.getDobPickerDialog(this.host).show();
	}
}
