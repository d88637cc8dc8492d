/*
 * Click handler that reads two edit texts into the activity's agency and date queries, then starts
 * PolicySearchTask2 using the holder query as policy-number query or, failing that, the agency
 * query. With both empty it shows a prompt instead.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.PolicySearchActivity;
import com.ixtalix.tab_bimadeep.R;

// initiates search
// displays message if no name is specified
public final class PolicySearchClickListener implements View.OnClickListener {
	final PolicySearchActivity activity;

	public PolicySearchClickListener(PolicySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setAgencyQuery(((EditText) activity
				.findViewById(R.id.edPolicyNo)).getText().toString());
		activity.setDateQuery(((EditText) activity
				.findViewById(R.id.edAgency)).getText()
				.toString());

		// The holder query wins when both it and the agency query are non-empty.
		if (!activity.getHolderQuery().equals("")) {
			activity.setPolicyNoQuery(activity.getHolderQuery());
			(new PolicySearchTask2(activity, (byte) 0)).execute();
		} else if (!activity.getAgencyQuery().equals("")) {
			activity.setPolicyNoQuery(activity.getAgencyQuery());
			(new PolicySearchTask2(activity, (byte) 0)).execute();
		} else {
			PolicySearchActivity.showMessageDialog(activity,
					"Please Enter Policy Holder Name or Policy Number.",
					activity);
		}
	}
}
