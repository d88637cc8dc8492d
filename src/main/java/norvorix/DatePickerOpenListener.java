/*
 * Opens a themed date picker on an Si_816 screen, seeded with the screen's day, month and year.
 * The dialog is stored back on the screen, and the chosen date goes to an Si816AgeDateSetListener.
 */
package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.fenviro.bimadeep.Si_816;

public final class DatePickerOpenListener implements View.OnClickListener 
{

	final Si_816 screen;
	
	public DatePickerOpenListener(Si_816 si_)
	{
		this.screen = si_;
	}
	
	@Override
	public final void onClick(View v) 
	{
		// The month is passed minus one because DatePickerDialog counts months from 0, so a stored
		// 3 becomes 2.
		Si_816.setDatePicker(screen, new DatePickerDialog(new ContextThemeWrapper(screen,
				android.R.style.Theme_DeviceDefault_Dialog), 
				new Si816AgeDateSetListener(screen), 
				Si_816.getYear(screen), 
				Si_816.getMonth(screen)-1, 
				Si_816.getDay(screen)));
		
		Si_816.getDatePicker(screen).updateDate(Si_816.getYear(screen), 
				Si_816.getMonth(screen)-1, 
				Si_816.getDay(screen));
		Si_816.getDatePicker(screen).show();
	}

}
