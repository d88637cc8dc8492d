/*
 * Click handler that calls P904_Activity.setAgeValid for its activity and then puts the
 * placeholder dd/mm/yyyy back into the given field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.P904_Activity;

public final class ClearDobListener implements View.OnClickListener {
	private final EditText text;
	final P904_Activity activity;
	
	public ClearDobListener(P904_Activity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		P904_Activity.setAgeValid(activity);
		text.setText("dd/mm/yyyy");
	}
}
