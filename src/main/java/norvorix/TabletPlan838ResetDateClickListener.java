package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.En_838;

public final class TabletPlan838ResetDateClickListener implements View.OnClickListener {

	final En_838 host;

	private final EditText field;

	public TabletPlan838ResetDateClickListener(En_838 host, EditText dobOrDod) {
		this.host = host;
		this.field = dobOrDod;

		
	}

	@Override
	public final void onClick(View v) {
			// Marks the host's age state valid, then puts the dd/mm/yyyy placeholder back into the
			// field.
			En_838.markAgeValid(this.host);
			this.field.setText("dd/mm/yyyy");
	}

} // end of date reset click listener
