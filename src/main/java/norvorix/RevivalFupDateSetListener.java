package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Revival;

public final class RevivalFupDateSetListener implements DatePickerDialog.OnDateSetListener{
	final Revival revival;

	public RevivalFupDateSetListener(Revival revival) {
		this.revival = revival;
	}


	/**
	 * Month stays 0-based, as the picker gives it, matching the payment date so the two compare
	 * directly.
	 */
	public final void onDateSet(DatePicker view, int year, int month,
			int day) {

		Revival.setFupYear(revival,  year);
		Revival.setFupMonth(revival,  month);
		Revival.setFupDay(revival,  day);
		
		Revival.refreshFupDateLabel(revival);
	}

}
