/*
 * Click handler that calls En_827.markDobValid on its activity and then writes the literal text
 * dd/mm/yyyy into the date field it was built with.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.En_827;

public final class ClearDateClickListener827 implements View.OnClickListener {
	final En_827 activity;
	private final EditText dateInput;

	public ClearDateClickListener827(En_827 activity,
								  EditText d) {
		this.activity = activity;
		this.dateInput = d;
	}

	@Override
	public final void onClick(View v) {
		En_827.markDobValid(activity);
		dateInput.setText("dd/mm/yyyy");
	}

}
