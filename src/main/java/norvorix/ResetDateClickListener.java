/*
 * Click handler that calls markDobValid on the En_836 host and puts the placeholder "dd/mm/yyyy"
 * back into the given field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.En_836;

public final class ResetDateClickListener implements View.OnClickListener {

	final En_836 host;

	private final EditText field;

	public ResetDateClickListener(En_836 host, EditText dobOrDod) {
		this.host = host;
		this.field = dobOrDod;

		
	}

	@Override
	public final void onClick(View v) {
			En_836.markDobValid(this.host);
			this.field.setText("dd/mm/yyyy");
	}

} // end of date reset click listener
