package norvorix;

import android.view.View;

import com.ixtalix.tab_bimadeep.ReadyMadePensionActivity;

/**
 * Parses the five input fields into the activity's int values.
 */
public final class ReadyMadePensionValuesListener implements
		View.OnClickListener {

	final ReadyMadePensionActivity activity;

	public ReadyMadePensionValuesListener(
			ReadyMadePensionActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Parsing stops at the first field that fails. Earlier fields keep their new values, later
		// ones keep their old values, and no message is shown.
		try {
			activity.ageValue = Integer
					.parseInt(activity.ageEditText
							.getText().toString());
			activity.planIdValue = Integer
					.parseInt(activity.planEditText
							.getText().toString());
			activity.asaValue = Integer
					.parseInt(activity.asaEditText
							.getText().toString());
			activity.utaValue = Integer
					.parseInt(activity.utaEditText
							.getText().toString());
			activity.aaaValue = Integer
					.parseInt(activity.aaaEditText
							.getText().toString());
		} catch (Exception ex) {
		}

	}
}
