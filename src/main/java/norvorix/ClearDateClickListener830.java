/*
 * Click handler that calls En_830.markDobValid on its activity and then writes the literal text
 * dd/mm/yyyy into the date field it was built with.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.En_830;

public final class ClearDateClickListener830 implements View.OnClickListener {
	final En_830 activity;
	private final EditText dateInput;

	public ClearDateClickListener830(En_830 activity,
								  EditText d) {
		this.activity = activity;
		this.dateInput = d;
	}

	@Override
	public final void onClick(View v) {
		En_830.markDobValid(activity);
		dateInput.setText("dd/mm/yyyy");
	}

}
