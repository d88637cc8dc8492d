package norvorix;

import android.view.View;
import android.widget.Toast;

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
		// All five fields are parsed first. The values are updated only if every field parses,
		// otherwise they all keep their old values and a message is shown.
		try {
			int age = Integer
					.parseInt(activity.ageEditText
							.getText().toString());
			int planId = Integer
					.parseInt(activity.planEditText
							.getText().toString());
			int asa = Integer
					.parseInt(activity.asaEditText
							.getText().toString());
			int uta = Integer
					.parseInt(activity.utaEditText
							.getText().toString());
			int aaa = Integer
					.parseInt(activity.aaaEditText
							.getText().toString());
			activity.ageValue = age;
			activity.planIdValue = planId;
			activity.asaValue = asa;
			activity.utaValue = uta;
			activity.aaaValue = aaa;
		} catch (Exception ex) {
			Toast.makeText(activity,
					"Some values are Invalid.Enter right values.",
					Toast.LENGTH_SHORT).show();
		}

	}
}
