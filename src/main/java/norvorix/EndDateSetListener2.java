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
	
	revival.setPaymentYear(year);
	// The month is kept 0-based, as the picker gives it, matching the fup date it is compared
	// with.
	revival.setPaymentMonth(month);
	revival.setPaymentDay(day);
	revival.refreshPaymentDateLabel();
		
}


}
