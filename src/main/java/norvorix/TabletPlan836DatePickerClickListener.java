package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.En_836;

public final class TabletPlan836DatePickerClickListener implements View.OnClickListener {
	final En_836 host;

	public TabletPlan836DatePickerClickListener(En_836 host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {

		// Stored months are 1-based while DatePickerDialog takes 0-based months, hence the -1;
		// stored 3 opens March.
		En_836.setDatePicker(this.host, new DatePickerDialog(
				new ContextThemeWrapper(this.host,
						android.R.style.Theme_DeviceDefault_Dialog),
				new DateSetListener(this.host), En_836.getCurrentYear(this.host),
				En_836.getCurrentMonth(this.host) - 1, En_836
						.getCurrentDay(this.host)));
		// A new dialog is built on each click and opens on the last chosen date.
		En_836.getDatePicker(this.host).updateDate(
				En_836.getCurrentYear(this.host),
				En_836.getCurrentMonth(this.host) - 1,
				En_836.getCurrentDay(this.host));

		En_836.getDatePicker(this.host).show();
	}
}
