/*
 * Stores a picked date as the Revival payment year, month and day, then refreshes its label; the
 * month is kept 0-based, as DatePicker gives it.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenviro.bimadeep.Revival;

public final class EndDateSetListener2 implements DatePickerDialog.OnDateSetListener{
final Revival revival;

public EndDateSetListener2(Revival revival) {
	this.revival=revival;
}

public final void onDateSet(DatePicker view, int year, int month, int day) {
	
	Revival.setPaymentYear(revival, year);
	Revival.setPaymentMonth(revival, month);
	Revival.setPaymentDay(revival, day);
	Revival.refreshPaymentDateLabel(revival);
		
}


}
