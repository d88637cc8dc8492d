/*
 * Resets the date-of-birth entry on an Si_816 screen. A static helper marks the date valid, then
 * the field gets its "dd/mm/yyyy" placeholder back.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Si_816;

public final class ClearDateFieldListener implements View.OnClickListener
{
	public ClearDateFieldListener(Si_816 si_, EditText et)
	{
		this.screen = si_;
		this.dateField = et;
	}

	final Si_816 screen;
	private final EditText dateField;

	@Override
	public final void onClick(View v) 
	{
		Si_816.markDobValid(this.screen);
		dateField.setText("dd/mm/yyyy");
	}
	
}
