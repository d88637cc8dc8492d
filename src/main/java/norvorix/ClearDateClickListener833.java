/*
 * Click handler that calls En_833.markDobValid on its activity and then writes the literal text
 * dd/mm/yyyy into the date field it was built with.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.En_833;

public final class ClearDateClickListener833 implements View.OnClickListener {
	final En_833 activity;
	private final EditText dateInput;

	public ClearDateClickListener833(En_833 activity,
								  EditText d) {
		this.activity = activity;
		this.dateInput = d;
	}

	@Override
	public final void onClick(View v) {
		En_833.markDobValid(activity);
		dateInput.setText("dd/mm/yyyy");
	}

}
